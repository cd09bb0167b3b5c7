/*
 * Gson mapping for the slot-display reply: a user_id, MinTime and MaxTime strings, a
 * MinmaxTimeSlot list of strings and a date-keyed slot payload. Fields are set only by Gson or by
 * the plain setters, none of them validated, and any missing key stays null, the list included.
 */
package com.soltelix.models.therapist_profile.timeslots.timeSlotShow;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTimeSlotShow
{
	@SerializedName("user_id")
	private String userId;

	@SerializedName("MinmaxTimeSlot")
	private List<String> minmaxTimeSlot;

	@SerializedName("MaxTime")
	private String maxTime;

	@SerializedName("MinTime")
	private String minTime;

	/**
	 * Left as a raw JsonElement because its shape is not fixed here, so readers must test
	 * isJsonObject or isJsonArray before walking it.
	 */
	@SerializedName("aDateWiseSlot")
	private JsonElement aDateWiseSlot;

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setMinmaxTimeSlot(List<String> minmaxTimeSlot){
		this.minmaxTimeSlot = minmaxTimeSlot;
	}

	public List<String> getMinmaxTimeSlot(){
		return minmaxTimeSlot;
	}

	public void setMaxTime(String maxTime){
		this.maxTime = maxTime;
	}

	public String getMaxTime(){
		return maxTime;
	}

	public void setMinTime(String minTime){
		this.minTime = minTime;
	}

	public String getMinTime(){
		return minTime;
	}

	public void setADateWiseSlot(JsonElement aDateWiseSlot){
		this.aDateWiseSlot = aDateWiseSlot;
	}

	public JsonElement getADateWiseSlot(){
		return aDateWiseSlot;
	}

	@Override
 	public String toString(){
		return 
			"ResponseTimeSlotShow{" + 
			"user_id = '" + userId + '\'' + 
			",minmaxTimeSlot = '" + minmaxTimeSlot + '\'' + 
			",maxTime = '" + maxTime + '\'' + 
			",minTime = '" + minTime + '\'' + 
			",aDateWiseSlot = '" + aDateWiseSlot + '\'' + 
			"}";
		}
}
