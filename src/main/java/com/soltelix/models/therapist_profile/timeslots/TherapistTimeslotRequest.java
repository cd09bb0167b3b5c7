package com.soltelix.models.therapist_profile.timeslots;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for one day's time slots, serialized by Gson with the keys of the other request
 * bodies.
 */
public class TherapistTimeslotRequest
{
	/**
	 * A field left unset stays null, and by default Gson omits null fields from the body.
	 */
	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("token")
	private String token;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("date")
	private String date;

	public void setDeviceId(String deviceId){
		this.deviceId = deviceId;
	}

	public void setToken(String token){
		this.token = token;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public void setDate(String date){
		this.date = date;
	}
}
