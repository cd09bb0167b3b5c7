/*
 * Holds one String value for each quarter-hour of a 24-hour day as a Gson data model: 96 private
 * fields, each bound by @SerializedName to a clock label such as "3:15 AM" or "12:00 PM", so a
 * JSON object keyed by those labels maps straight onto the class. Gson fills and reads the fields
 * directly by reflection. The paired get/set methods give the rest of the program typed access to
 * the same fields without spelling out the JSON keys. No field is initialised, so any label the
 * parsed JSON lacks reads back as null, and toString renders all 96 slots on one line.
 */
package com.soltelix.models.therapist_profile.timeslots.update_timeslots;

import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so Gson and callers both use the implicit no-argument one, and
 * every slot starts as null. Setters and getters accept and return any String, null included, and
 * nothing checks the value's format. Setting a slot to null makes it indistinguishable from a slot
 * that the JSON never contained.
 */
public class Timeslot{

	/**
	 * Stores the value bound to the "3:15 AM" key. Gson does not call this method when parsing; it
	 * writes the field directly. Logic added here would therefore run only for callers in the
	 * program, never for parsed JSON.
	 */
	public void setJsonMember315AM(String a315AM){
		slot315AM=a315AM;
	}

	/**
	 * Returns null in three cases: the parsed JSON had no "3:15 AM" property, the property held a
	 * JSON null, or nothing has set the slot since construction.
	 */
	public String getJsonMember315AM(){
		return slot315AM;
	}


	/**
	 * Accessor names take the label's digits and meridiem without the colon, so 445PM stands for
	 * the "4:45 PM" key. Reading the digits as a 12-hour time decides which slot a name refers to.
	 */
	public void setJsonMember445PM(String a445PM){
		slot445PM=a445PM;
	}

	public String getJsonMember445PM(){
		return slot445PM;
	}

	public void setJsonMember245AM(String a245AM){
		slot245AM=a245AM;
	}

	public String getJsonMember245AM(){
		return slot245AM;
	}

	public void setJsonMember1015AM(String a1015AM){
		slot1015AM=a1015AM;
	}

	public String getJsonMember1015AM(){
		return slot1015AM;
	}

	/**
	 * Bound to "1:00 AM". The three-digit 100AM is the one o'clock slot; the four-digit 1000AM is
	 * the "10:00 AM" slot, reached through setJsonMember1000AM.
	 */
	public void setJsonMember100AM(String a100AM){
		slot100AM=a100AM;
	}

	public String getJsonMember100AM(){
		return slot100AM;
	}

	public void setJsonMember300PM(String a300PM){
		slot300PM=a300PM;
	}

	public String getJsonMember300PM(){
		return slot300PM;
	}

	public void setJsonMember215PM(String a215PM){
		slot215PM=a215PM;
	}

	public String getJsonMember215PM(){
		return slot215PM;
	}

	public void setJsonMember145PM(String a145PM){
		slot145PM=a145PM;
	}

	public String getJsonMember145PM(){
		return slot145PM;
	}

	public void setJsonMember230PM(String a230PM){
		slot230PM=a230PM;
	}

	public String getJsonMember230PM(){
		return slot230PM;
	}

	public void setJsonMember530PM(String a530PM){
		slot530PM=a530PM;
	}

	public String getJsonMember530PM(){
		return slot530PM;
	}

	public void setJsonMember1030AM(String a1030AM){
		slot1030AM=a1030AM;
	}

	public String getJsonMember1030AM(){
		return slot1030AM;
	}

	public void setJsonMember815PM(String a815PM){
		slot815PM=a815PM;
	}

	public String getJsonMember815PM(){
		return slot815PM;
	}

	public void setJsonMember730AM(String a730AM){
		slot730AM=a730AM;
	}

	public String getJsonMember730AM(){
		return slot730AM;
	}

	/**
	 * The parameter prefix differs from most neighbouring setters, but the method is the same
	 * plain assignment, here to slot500AM, the "5:00 AM" key.
	 */
	public void setJsonMember500AM(String s500AM){
		slot500AM=s500AM;
	}

	public String getJsonMember500AM(){
		return slot500AM;
	}

	public void setJsonMember645AM(String s645AM){
		slot645AM=s645AM;
	}

	public String getJsonMember645AM(){
		return slot645AM;
	}

	public void setJsonMember800AM(String s800AM){
		slot800AM=s800AM;
	}

	public String getJsonMember800AM(){
		return slot800AM;
	}

	public void setJsonMember515PM(String a515PM){
		slot515PM=a515PM;
	}

	public String getJsonMember515PM(){
		return slot515PM;
	}

	public void setJsonMember945AM(String a945AM){
		slot945AM=a945AM;
	}

	public String getJsonMember945AM(){
		return slot945AM;
	}

	/**
	 * "12:45 PM" is a quarter to one in the afternoon, not late evening. Under the 12-hour
	 * convention the 12 o'clock hour comes before 1 within each half of the day.
	 */
	public void setJsonMember1245PM(String a1245PM){
		slot1245PM=a1245PM;
	}

	public String getJsonMember1245PM(){
		return slot1245PM;
	}

	public void setJsonMember745PM(String a745PM){
		slot745PM=a745PM;
	}

	public String getJsonMember745PM(){
		return slot745PM;
	}

	public void setJsonMember600PM(String a600PM){
		slot600PM=a600PM;
	}

	public String getJsonMember600PM(){
		return slot600PM;
	}

	/**
	 * The "11:00 PM" slot, separate from the 1100AM pair. A caller that drops the meridiem when
	 * building a method or key name lands on the wrong half of the day.
	 */
	public void setJsonMember1100PM(String a1100PM){
		slot1100PM=a1100PM;
	}

	public String getJsonMember1100PM(){
		return slot1100PM;
	}

	public void setJsonMember715AM(String a715AM){
		slot715AM=a715AM;
	}

	public String getJsonMember715AM(){
		return slot715AM;
	}

	public void setJsonMember915AM(String a915AM){
		slot915AM=a915AM;
	}

	public String getJsonMember915AM(){
		return slot915AM;
	}

	public void setJsonMember400PM(String a400PM){
		slot400PM=a400PM;
	}

	public String getJsonMember400PM(){
		return slot400PM;
	}

	public void setJsonMember1115AM(String a1115AM){
		slot1115AM=a1115AM;
	}

	public String getJsonMember1115AM(){
		return slot1115AM;
	}

	public void setJsonMember845AM(String a845AM){
		slot845AM=a845AM;
	}

	public String getJsonMember845AM(){
		return slot845AM;
	}

	public void setJsonMember330PM(String a330PM){
		slot330PM=a330PM;
	}

	public String getJsonMember330PM(){
		return slot330PM;
	}

	public void setJsonMember1045AM(String a1045AM){
		slot1045AM=a1045AM;
	}

	public String getJsonMember1045AM(){
		return slot1045AM;
	}

	public void setJsonMember115PM(String a115PM){
		slot115PM=a115PM;
	}

	public String getJsonMember115PM(){
		return slot115PM;
	}

	public void setJsonMember1030PM(String a1030PM){
		slot1030PM=a1030PM;
	}

	public String getJsonMember1030PM(){
		return slot1030PM;
	}

	public void setJsonMember130AM(String a130AM){
		slot130AM=a130AM;
	}

	/**
	 * Bound to "1:30 AM". It is distinct from 1130AM ("11:30 AM") and 130PM ("1:30 PM"), which
	 * differ only by a digit or by the meridiem.
	 */
	public String getJsonMember130AM(){
		return slot130AM;
	}

	public void setJsonMember430AM(String a430AM){
		slot430AM=a430AM;
	}

	public String getJsonMember430AM(){
		return slot430AM;
	}

	public void setJsonMember1100AM(String a1100AM){
		slot1100AM=a1100AM;
	}

	public String getJsonMember1100AM(){
		return slot1100AM;
	}

	public void setJsonMember200AM(String a200AM){
		slot200AM=a200AM;
	}

	public String getJsonMember200AM(){
		return slot200AM;
	}

	public void setJsonMember615AM(String a615AM){
		slot615AM=a615AM;
	}

	public String getJsonMember615AM(){
		return slot615AM;
	}

	public void setJsonMember700PM(String a700PM){
		slot700PM=a700PM;
	}

	public String getJsonMember700PM(){
		return slot700PM;
	}

	public void setJsonMember630PM(String a630PM){
		slot630PM=a630PM;
	}

	public String getJsonMember630PM(){
		return slot630PM;
	}

	public void setJsonMember1215PM(String a1215PM){
		slot1215PM=a1215PM;
	}

	public String getJsonMember1215PM(){
		return slot1215PM;
	}

	public void setJsonMember830AM(String a830AM){
		slot830AM=a830AM;
	}

	public String getJsonMember830AM(){
		return slot830AM;
	}

	public void setJsonMember345PM(String a345PM){
		slot345PM=a345PM;
	}

	public String getJsonMember345PM(){
		return slot345PM;
	}

	public void setJsonMember415PM(String a415PM){
		slot415PM=a415PM;
	}

	public String getJsonMember415PM(){
		return slot415PM;
	}

	public void setJsonMember1145PM(String a1145PM){
		slot1145PM=a1145PM;
	}

	public String getJsonMember1145PM(){
		return slot1145PM;
	}

	public void setJsonMember900AM(String a900AM){
		slot900AM=a900AM;
	}

	public String getJsonMember900AM(){
		return slot900AM;
	}

	public void setJsonMember545AM(String a545AM){
		slot545AM=a545AM;
	}

	public String getJsonMember545AM(){
		return slot545AM;
	}

	public void setJsonMember930PM(String a930PM){
		slot930PM=a930PM;
	}

	public String getJsonMember930PM(){
		return slot930PM;
	}

	/**
	 * Bound to "12:00 PM", which is noon under the 12-hour convention. Midnight is the separate
	 * 1200AM pair further down. Code that maps a 24-hour time onto these names must treat hour 12
	 * as PM and hour 0 as 12 AM: 00:30 maps to 1230AM, 12:30 to 1230PM and 13:30 to 130PM.
	 */
	public void setJsonMember1200PM(String a1200PM){
		slot1200PM=a1200PM;
	}

	public String getJsonMember1200PM(){
		return slot1200PM;
	}

	public void setJsonMember530AM(String a530AM){
		slot530AM=a530AM;
	}

	public String getJsonMember530AM(){
		return slot530AM;
	}

	public void setJsonMember500PM(String a500PM){
		slot500PM=a500PM;
	}

	public String getJsonMember500PM(){
		return slot500PM;
	}

	public void setJsonMember645PM(String a645PM){
		slot645PM=a645PM;
	}

	public String getJsonMember645PM(){
		return slot645PM;
	}

	public void setJsonMember815AM(String a815AM){
		slot815AM=a815AM;
	}

	public String getJsonMember815AM(){
		return slot815AM;
	}

	public void setJsonMember1145AM(String a1145AM){
		slot1145AM=a1145AM;
	}

	public String getJsonMember1145AM(){
		return slot1145AM;
	}

	public void setJsonMember1000AM(String a1000AM){
		slot1000AM=a1000AM;
	}

	public String getJsonMember1000AM(){
		return slot1000AM;
	}

	public void setJsonMember730PM(String a730PM){
		slot730PM=a730PM;
	}

	public String getJsonMember730PM(){
		return slot730PM;
	}

	public void setJsonMember115AM(String a115AM){
		slot115AM=a115AM;
	}

	public String getJsonMember115AM(){
		return slot115AM;
	}

	public void setJsonMember945PM(String a945PM){
		slot945PM=a945PM;
	}

	public String getJsonMember945PM(){
		return slot945PM;
	}

	public void setJsonMember800PM(String a800PM){
		slot800PM=a800PM;
	}

	public String getJsonMember800PM(){
		return slot800PM;
	}

	/**
	 * "6:00 AM" and "6:00 PM" are twelve hours apart, yet their accessor names differ only in the
	 * last two letters.
	 */
	public void setJsonMember600AM(String a600AM){
		slot600AM=a600AM;
	}

	public String getJsonMember600AM(){
		return slot600AM;
	}

	public void setJsonMember715PM(String a715PM){
		slot715PM=a715PM;
	}

	public String getJsonMember715PM(){
		return slot715PM;
	}

	public void setJsonMember515AM(String a515AM){
		slot515AM=a515AM;
	}

	public String getJsonMember515AM(){
		return slot515AM;
	}

	public void setJsonMember745AM(String a745AM){
		slot745AM=a745AM;
	}

	public String getJsonMember745AM(){
		return slot745AM;
	}

	public void setJsonMember1130PM(String a1130PM){
		slot1130PM=a1130PM;
	}

	public String getJsonMember1130PM(){
		return slot1130PM;
	}

	public void setJsonMember100PM(String a100PM){
		slot100PM=a100PM;
	}

	public String getJsonMember100PM(){
		return slot100PM;
	}

	public void setJsonMember230AM(String a230AM){
		slot230AM=a230AM;
	}

	public String getJsonMember230AM(){
		return slot230AM;
	}

	public void setJsonMember245PM(String a245PM){
		slot245PM=a245PM;
	}

	public String getJsonMember245PM(){
		return slot245PM;
	}

	public void setJsonMember1045PM(String a1045PM){
		slot1045PM=a1045PM;
	}

	public String getJsonMember1045PM(){
		return slot1045PM;
	}

	public void setJsonMember315PM(String a315PM){
		slot315PM=a315PM;
	}

	public String getJsonMember315PM(){
		return slot315PM;
	}

	public void setJsonMember300AM(String a300AM){
		slot300AM=a300AM;
	}

	public String getJsonMember300AM(){
		return slot300AM;
	}

	public void setJsonMember1015PM(String a1015PM){
		slot1015PM=a1015PM;
	}

	public String getJsonMember1015PM(){
		return slot1015PM;
	}

	public void setJsonMember445AM(String a445AM){
		slot445AM=a445AM;
	}

	public String getJsonMember445AM(){
		return slot445AM;
	}

	/**
	 * Bound to "12:30 AM", half an hour after midnight. It is one of the earliest slots of the
	 * day, even though its digits look later than 11:45.
	 */
	public void setJsonMember1230AM(String a1230AM){
		slot1230AM=a1230AM;
	}

	public String getJsonMember1230AM(){
		return slot1230AM;
	}

	public void setJsonMember1215AM(String a1215AM){
		slot1215AM=a1215AM;
	}

	public String getJsonMember1215AM(){
		return slot1215AM;
	}

	public void setJsonMember215AM(String a215AM){
		slot215AM=a215AM;
	}

	public String getJsonMember215AM(){
		return slot215AM;
	}

	/**
	 * The "1:45 AM" slot. Its PM twin, setJsonMember145PM, sits near the top of the class, because
	 * the accessors follow no chronological order.
	 */
	public void setJsonMember145AM(String a145AM){
		slot145AM=a145AM;
	}

	public String getJsonMember145AM(){
		return slot145AM;
	}

	public void setJsonMember615PM(String a615PM){
		slot615PM=a615PM;
	}

	public String getJsonMember615PM(){
		return slot615PM;
	}

	public void setJsonMember700AM(String a700AM){
		slot700AM=a700AM;
	}

	public String getJsonMember700AM(){
		return slot700AM;
	}

	public void setJsonMember630AM(String a630AM){
		slot630AM=a630AM;
	}

	public String getJsonMember630AM(){
		return slot630AM;
	}

	public void setJsonMember830PM(String a830PM){
		slot830PM=a830PM;
	}

	public String getJsonMember830PM(){
		return slot830PM;
	}

	public void setJsonMember345AM(String a345AM){
		slot345AM=a345AM;
	}

	public String getJsonMember345AM(){
		return slot345AM;
	}

	public void setJsonMember1230PM(String a1230PM){
		slot1230PM=a1230PM;
	}

	public String getJsonMember1230PM(){
		return slot1230PM;
	}

	public void setJsonMember415AM(String a415AM){
		slot415AM=a415AM;
	}

	public String getJsonMember415AM(){
		return slot415AM;
	}

	public void setJsonMember900PM(String a900PM){
		slot900PM=a900PM;
	}

	public String getJsonMember900PM(){
		return slot900PM;
	}

	public void setJsonMember1245AM(String a1245AM){
		slot1245AM=a1245AM;
	}

	public String getJsonMember1245AM(){
		return slot1245AM;
	}

	public void setJsonMember930AM(String a930AM){
		slot930AM=a930AM;
	}

	public String getJsonMember930AM(){
		return slot930AM;
	}

	public void setJsonMember545PM(String a545PM){
		slot545PM=a545PM;
	}

	public String getJsonMember545PM(){
		return slot545PM;
	}

	public void setJsonMember1115PM(String a1115PM){
		slot1115PM=a1115PM;
	}

	public String getJsonMember1115PM(){
		return slot1115PM;
	}

	public void setJsonMember400AM(String a400AM){
		slot400AM=a400AM;
	}

	public String getJsonMember400AM(){
		return slot400AM;
	}

	public void setJsonMember845PM(String a845PM){
		slot845PM=a845PM;
	}

	public String getJsonMember845PM(){
		return slot845PM;
	}

	public void setJsonMember330AM(String a330AM){
		slot330AM=a330AM;
	}

	public String getJsonMember330AM(){
		return slot330AM;
	}

	/**
	 * Bound to "12:00 AM", midnight. To convert a 24-hour hour h to these names: h 0 becomes 12
	 * AM, h 1 to 11 keep AM, h 12 becomes 12 PM, and h 13 to 23 lose 12 and take PM. For example,
	 * 21:15 becomes 915PM, the last pair below.
	 */
	public void setJsonMember1200AM(String a1200AM){
		slot1200AM=a1200AM;
	}

	public String getJsonMember1200AM(){
		return slot1200AM;
	}

	public void setJsonMember130PM(String a130PM){
		slot130PM=a130PM;
	}

	public String getJsonMember130PM(){
		return slot130PM;
	}

	public void setJsonMember430PM(String a430PM){
		slot430PM=a430PM;
	}

	public String getJsonMember430PM(){
		return slot430PM;
	}

	public void setJsonMember1000PM(String a1000PM){
		slot1000PM=a1000PM;
	}

	public String getJsonMember1000PM(){
		return slot1000PM;
	}

	public void setJsonMember1130AM(String a1130AM){
		slot1130AM=a1130AM;
	}

	public String getJsonMember1130AM(){
		return slot1130AM;
	}

	public void setJsonMember200PM(String a200PM){
		slot200PM=a200PM;
	}

	public String getJsonMember200PM(){
		return slot200PM;
	}

	/**
	 * The last accessor pair. Together with the others it covers all 96 quarter-hours, 48 AM and
	 * 48 PM, each with exactly one getter and one setter.
	 */
	public void setJsonMember915PM(String a915PM){
		slot915PM=a915PM;
	}

	public String getJsonMember915PM(){
		return slot915PM;
	}

	/**
	 * Gson matches this label against the JSON property name exactly, including the colon, the
	 * space and the uppercase meridiem. A property spelled "3:15 am" or "03:15 AM" matches no
	 * field and is skipped, which leaves slot315AM null.
	 */
	@SerializedName("3:15 AM")
	private String slot315AM;

	@SerializedName("4:45 PM")
	private String slot445PM;

	@SerializedName("2:45 AM")
	private String slot245AM;

	@SerializedName("10:15 AM")
	private String slot1015AM;

	/**
	 * The label has no leading zero on the hour: "1:00 AM", not "01:00 AM". Every single-digit
	 * hour in these labels follows that pattern, while the minutes always have two digits (00, 15,
	 * 30 or 45).
	 */
	@SerializedName("1:00 AM")
	private String slot100AM;

	@SerializedName("3:00 PM")
	private String slot300PM;

	@SerializedName("2:15 PM")
	private String slot215PM;

	@SerializedName("1:45 PM")
	private String slot145PM;

	@SerializedName("2:30 PM")
	private String slot230PM;

	@SerializedName("5:30 PM")
	private String slot530PM;

	@SerializedName("10:30 AM")
	private String slot1030AM;

	@SerializedName("8:15 PM")
	private String slot815PM;

	@SerializedName("7:30 AM")
	private String slot730AM;

	@SerializedName("5:00 AM")
	private String slot500AM;

	@SerializedName("6:45 AM")
	private String slot645AM;

	@SerializedName("8:00 AM")
	private String slot800AM;

	@SerializedName("5:15 PM")
	private String slot515PM;

	@SerializedName("9:45 AM")
	private String slot945AM;

	@SerializedName("12:45 PM")
	private String slot1245PM;

	@SerializedName("7:45 PM")
	private String slot745PM;

	@SerializedName("6:00 PM")
	private String slot600PM;

	/**
	 * When serialising, Gson by default leaves out fields that are null. A Timeslot with only this
	 * field set therefore writes an object whose only key is "11:00 PM", not all 96 labels.
	 */
	@SerializedName("11:00 PM")
	private String slot1100PM;

	@SerializedName("7:15 AM")
	private String slot715AM;

	@SerializedName("9:15 AM")
	private String slot915AM;

	@SerializedName("4:00 PM")
	private String slot400PM;

	@SerializedName("11:15 AM")
	private String slot1115AM;

	@SerializedName("8:45 AM")
	private String slot845AM;

	@SerializedName("3:30 PM")
	private String slot330PM;

	@SerializedName("10:45 AM")
	private String slot1045AM;

	@SerializedName("1:15 PM")
	private String slot115PM;

	@SerializedName("10:30 PM")
	private String slot1030PM;

	@SerializedName("1:30 AM")
	private String slot130AM;

	@SerializedName("4:30 AM")
	private String slot430AM;

	@SerializedName("11:00 AM")
	private String slot1100AM;

	@SerializedName("2:00 AM")
	private String slot200AM;

	@SerializedName("6:15 AM")
	private String slot615AM;

	@SerializedName("7:00 PM")
	private String slot700PM;

	@SerializedName("6:30 PM")
	private String slot630PM;

	@SerializedName("12:15 PM")
	private String slot1215PM;

	@SerializedName("8:30 AM")
	private String slot830AM;

	@SerializedName("3:45 PM")
	private String slot345PM;

	@SerializedName("4:15 PM")
	private String slot415PM;

	@SerializedName("11:45 PM")
	private String slot1145PM;

	@SerializedName("9:00 AM")
	private String slot900AM;

	@SerializedName("5:45 AM")
	private String slot545AM;

	@SerializedName("9:30 PM")
	private String slot930PM;

	/**
	 * Noon. Its midnight counterpart, "12:00 AM", is slot1200AM.
	 */
	@SerializedName("12:00 PM")
	private String slot1200PM;

	@SerializedName("5:30 AM")
	private String slot530AM;

	@SerializedName("5:00 PM")
	private String slot500PM;

	@SerializedName("6:45 PM")
	private String slot645PM;

	@SerializedName("8:15 AM")
	private String slot815AM;

	@SerializedName("11:45 AM")
	private String slot1145AM;

	@SerializedName("10:00 AM")
	private String slot1000AM;

	@SerializedName("7:30 PM")
	private String slot730PM;

	@SerializedName("1:15 AM")
	private String slot115AM;

	@SerializedName("9:45 PM")
	private String slot945PM;

	@SerializedName("8:00 PM")
	private String slot800PM;

	@SerializedName("6:00 AM")
	private String slot600AM;

	@SerializedName("7:15 PM")
	private String slot715PM;

	@SerializedName("5:15 AM")
	private String slot515AM;

	@SerializedName("7:45 AM")
	private String slot745AM;

	@SerializedName("11:30 PM")
	private String slot1130PM;

	@SerializedName("1:00 PM")
	private String slot100PM;

	@SerializedName("2:30 AM")
	private String slot230AM;

	@SerializedName("2:45 PM")
	private String slot245PM;

	@SerializedName("10:45 PM")
	private String slot1045PM;

	@SerializedName("3:15 PM")
	private String slot315PM;

	@SerializedName("3:00 AM")
	private String slot300AM;

	@SerializedName("10:15 PM")
	private String slot1015PM;

	@SerializedName("4:45 AM")
	private String slot445AM;

	@SerializedName("12:30 AM")
	private String slot1230AM;

	@SerializedName("12:15 AM")
	private String slot1215AM;

	@SerializedName("2:15 AM")
	private String slot215AM;

	@SerializedName("1:45 AM")
	private String slot145AM;

	@SerializedName("6:15 PM")
	private String slot615PM;

	@SerializedName("7:00 AM")
	private String slot700AM;

	@SerializedName("6:30 AM")
	private String slot630AM;

	@SerializedName("8:30 PM")
	private String slot830PM;

	@SerializedName("3:45 AM")
	private String slot345AM;

	@SerializedName("12:30 PM")
	private String slot1230PM;

	@SerializedName("4:15 AM")
	private String slot415AM;

	@SerializedName("9:00 PM")
	private String slot900PM;

	@SerializedName("12:45 AM")
	private String slot1245AM;

	@SerializedName("9:30 AM")
	private String slot930AM;

	@SerializedName("5:45 PM")
	private String slot545PM;

	@SerializedName("11:15 PM")
	private String slot1115PM;

	@SerializedName("4:00 AM")
	private String slot400AM;

	@SerializedName("8:45 PM")
	private String slot845PM;

	@SerializedName("3:30 AM")
	private String slot330AM;

	/**
	 * Midnight, under the same convention as noon above. Fields are declared out of time order, so
	 * neither this list nor toString, which follows it, is chronological. Sorting the labels as
	 * plain text fails too, since "10:00 AM" sorts before "2:00 AM" as text.
	 */
	@SerializedName("12:00 AM")
	private String slot1200AM;

	@SerializedName("1:30 PM")
	private String slot130PM;

	@SerializedName("4:30 PM")
	private String slot430PM;

	@SerializedName("10:00 PM")
	private String slot1000PM;

	@SerializedName("11:30 AM")
	private String slot1130AM;

	@SerializedName("2:00 PM")
	private String slot200PM;

	@SerializedName("9:15 PM")
	private String slot915PM;

	/**
	 * Lists every field in declaration order as the label, " = ", and the value in single quotes.
	 * A null slot prints as 'null'. For example, an instance with only slot315AM set to "1"
	 * renders as Timeslot{3:15 AM = '1',4:45 PM = 'null',2:45 AM = 'null', and so on up to ,9:15
	 * PM = 'null'}. The result is not JSON, because labels are unquoted, so Gson cannot read it
	 * back.
	 */
	@Override
 	public String toString(){
		// The first entry has no comma and every later entry starts with one. The braces therefore
		// enclose exactly 96 pairs, separated by commas with no space after them and with no
		// trailing comma.
		return 
			"Timeslot{" + 
			"3:15 AM = '" + slot315AM + '\'' + 
			",4:45 PM = '" + slot445PM + '\'' + 
			",2:45 AM = '" + slot245AM + '\'' + 
			",10:15 AM = '" + slot1015AM + '\'' + 
			",1:00 AM = '" + slot100AM + '\'' + 
			",3:00 PM = '" + slot300PM + '\'' + 
			",2:15 PM = '" + slot215PM + '\'' + 
			",1:45 PM = '" + slot145PM + '\'' + 
			",2:30 PM = '" + slot230PM + '\'' + 
			",5:30 PM = '" + slot530PM + '\'' + 
			",10:30 AM = '" + slot1030AM + '\'' + 
			",8:15 PM = '" + slot815PM + '\'' + 
			",7:30 AM = '" + slot730AM + '\'' + 
			",5:00 AM = '" + slot500AM + '\'' + 
			",6:45 AM = '" + slot645AM + '\'' + 
			",8:00 AM = '" + slot800AM + '\'' + 
			",5:15 PM = '" + slot515PM + '\'' + 
			",9:45 AM = '" + slot945AM + '\'' + 
			",12:45 PM = '" + slot1245PM + '\'' + 
			",7:45 PM = '" + slot745PM + '\'' + 
			",6:00 PM = '" + slot600PM + '\'' + 
			",11:00 PM = '" + slot1100PM + '\'' + 
			",7:15 AM = '" + slot715AM + '\'' + 
			",9:15 AM = '" + slot915AM + '\'' + 
			",4:00 PM = '" + slot400PM + '\'' + 
			",11:15 AM = '" + slot1115AM + '\'' + 
			",8:45 AM = '" + slot845AM + '\'' + 
			",3:30 PM = '" + slot330PM + '\'' + 
			",10:45 AM = '" + slot1045AM + '\'' + 
			",1:15 PM = '" + slot115PM + '\'' + 
			",10:30 PM = '" + slot1030PM + '\'' + 
			",1:30 AM = '" + slot130AM + '\'' + 
			",4:30 AM = '" + slot430AM + '\'' + 
			",11:00 AM = '" + slot1100AM + '\'' + 
			",2:00 AM = '" + slot200AM + '\'' + 
			",6:15 AM = '" + slot615AM + '\'' + 
			",7:00 PM = '" + slot700PM + '\'' + 
			",6:30 PM = '" + slot630PM + '\'' + 
			",12:15 PM = '" + slot1215PM + '\'' + 
			",8:30 AM = '" + slot830AM + '\'' + 
			",3:45 PM = '" + slot345PM + '\'' + 
			",4:15 PM = '" + slot415PM + '\'' + 
			",11:45 PM = '" + slot1145PM + '\'' + 
			",9:00 AM = '" + slot900AM + '\'' + 
			",5:45 AM = '" + slot545AM + '\'' + 
			",9:30 PM = '" + slot930PM + '\'' + 
			",12:00 PM = '" + slot1200PM + '\'' + 
			",5:30 AM = '" + slot530AM + '\'' + 
			",5:00 PM = '" + slot500PM + '\'' + 
			",6:45 PM = '" + slot645PM + '\'' + 
			",8:15 AM = '" + slot815AM + '\'' + 
			",11:45 AM = '" + slot1145AM + '\'' + 
			",10:00 AM = '" + slot1000AM + '\'' + 
			",7:30 PM = '" + slot730PM + '\'' + 
			",1:15 AM = '" + slot115AM + '\'' + 
			",9:45 PM = '" + slot945PM + '\'' + 
			",8:00 PM = '" + slot800PM + '\'' + 
			",6:00 AM = '" + slot600AM + '\'' + 
			",7:15 PM = '" + slot715PM + '\'' + 
			",5:15 AM = '" + slot515AM + '\'' + 
			",7:45 AM = '" + slot745AM + '\'' + 
			",11:30 PM = '" + slot1130PM + '\'' + 
			",1:00 PM = '" + slot100PM + '\'' + 
			",2:30 AM = '" + slot230AM + '\'' + 
			",2:45 PM = '" + slot245PM + '\'' + 
			",10:45 PM = '" + slot1045PM + '\'' + 
			",3:15 PM = '" + slot315PM + '\'' + 
			",3:00 AM = '" + slot300AM + '\'' + 
			",10:15 PM = '" + slot1015PM + '\'' + 
			",4:45 AM = '" + slot445AM + '\'' + 
			",12:30 AM = '" + slot1230AM + '\'' + 
			",12:15 AM = '" + slot1215AM + '\'' + 
			",2:15 AM = '" + slot215AM + '\'' + 
			",1:45 AM = '" + slot145AM + '\'' + 
			",6:15 PM = '" + slot615PM + '\'' + 
			",7:00 AM = '" + slot700AM + '\'' + 
			",6:30 AM = '" + slot630AM + '\'' + 
			",8:30 PM = '" + slot830PM + '\'' + 
			",3:45 AM = '" + slot345AM + '\'' + 
			",12:30 PM = '" + slot1230PM + '\'' + 
			",4:15 AM = '" + slot415AM + '\'' + 
			",9:00 PM = '" + slot900PM + '\'' + 
			",12:45 AM = '" + slot1245AM + '\'' + 
			",9:30 AM = '" + slot930AM + '\'' + 
			",5:45 PM = '" + slot545PM + '\'' + 
			",11:15 PM = '" + slot1115PM + '\'' + 
			",4:00 AM = '" + slot400AM + '\'' + 
			",8:45 PM = '" + slot845PM + '\'' + 
			",3:30 AM = '" + slot330AM + '\'' + 
			",12:00 AM = '" + slot1200AM + '\'' + 
			",1:30 PM = '" + slot130PM + '\'' + 
			",4:30 PM = '" + slot430PM + '\'' + 
			",10:00 PM = '" + slot1000PM + '\'' + 
			",11:30 AM = '" + slot1130AM + '\'' + 
			",2:00 PM = '" + slot200PM + '\'' + 
			",9:15 PM = '" + slot915PM + '\'' + 
			"}";
		}
}
