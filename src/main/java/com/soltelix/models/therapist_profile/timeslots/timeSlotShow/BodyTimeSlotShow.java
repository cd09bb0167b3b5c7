package com.soltelix.models.therapist_profile.timeslots.timeSlotShow;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a therapist's week of time slots, serialized by Gson. The therapist goes under
 * "user_id", as in the day request and as the reply echoes it.
 */
public class BodyTimeSlotShow
{
	@SerializedName("date")
	private String date;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("user_id")
	private String therapistId;

	@SerializedName("token")
	private String token;

	/**
	 * Arguments go in the order date, device id, therapist id, token; all are strings, so a swap
	 * is not caught at compile time.
	 */
	public BodyTimeSlotShow(String date, String deviceId, String therapistId, String token){
		this.date = date;
		this.deviceId = deviceId;
		this.therapistId = therapistId;
		this.token = token;
	}
}
