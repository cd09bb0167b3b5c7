/*
 * Holds the Gson-mapped reply of a time-slot call, made of date, iSlotID and user_id plus message,
 * status and a free-form response payload. Each field has a plain getter and setter with no
 * checks, so any key missing from the JSON stays null.
 */
package com.soltelix.models.therapist_profile.timeslots;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class TherapistTimeSlotResponse
{
	@SerializedName("date")
	private String date;

	@SerializedName("iSlotID")
	private String iSlotID;

	@SerializedName("user_id")
	private String userId;

	/**
	 * Kept as a raw JsonElement so the payload can be an object, array or primitive, and callers
	 * must check its kind before reading it.
	 */
	@SerializedName("response")
	private JsonElement response;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setISlotID(String iSlotID){
		this.iSlotID = iSlotID;
	}

	public String getISlotID(){
		return iSlotID;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setResponse(JsonElement response){
		this.response = response;
	}

	public JsonElement getResponse(){
		return response;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Labels userId as user_id, which is the JSON key and not the Java field name.
	 */
	@Override
 	public String toString(){
		return 
			"TherapistTimeSlotResponse{" + 
			"date = '" + date + '\'' + 
			",iSlotID = '" + iSlotID + '\'' + 
			",user_id = '" + userId + '\'' + 
			",response = '" + response + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
