package com.soltelix.models.therapist_profile.timeslots.update_timeslots;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving time slots; iSlotID names the stored slot record, as in the load reply.
 */
public class UpdateTimeslotResponse
{
	/**
	 * Only these three keys are filled; Gson drops anything else in the save reply.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("iSlotID")
	private String iSlotID;

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public String getISlotID(){
		return iSlotID;
	}
}
