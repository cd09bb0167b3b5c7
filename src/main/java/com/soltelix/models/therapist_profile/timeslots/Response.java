/*
 * Holds one JSON object whose keys are the 96 quarter-hour times of a 12-hour-clock day, from
 * "12:00 AM" through "11:45 PM", each bound to its own String field through Gson's SerializedName
 * annotation. Gson fills the fields by reflection when JSON is parsed into this type, and writes
 * them back under the same keys when an instance is serialized. Keys absent from the input leave
 * their fields null. Callers read or overwrite single slots through matching getter and setter
 * pairs. toString lists every slot, labelled with its key, in the order the fields are declared.
 */
package com.soltelix.models.therapist_profile.timeslots;

import com.google.gson.annotations.SerializedName;

/**
 * The class holds no state beyond the 96 fields and declares no constructor, so the implicit
 * no-argument one is used by Gson and by callers alike; a fresh instance has every slot null until
 * parsing or a setter fills it.
 */
public class Response {

    /**
     * Gson matches the key text exactly, including the colon and the single space before AM or PM,
     * so a payload spelling this slot as "3:15am" or "03:15 AM" never reaches this field and it
     * stays null.
     */
    @SerializedName("3:15 AM")
    private String jsonMember315AM;

    /**
     * Declaration order is not chronological: "4:45 PM" follows "3:15 AM" here. Nothing in the
     * class sorts slots by time, so any code that needs them in time-of-day order has to order
     * them itself from the keys.
     */
    @SerializedName("4:45 PM")
    private String jsonMember445PM;

    /**
     * Every field is a String, whatever the slot carries. Gson's String handling also accepts a
     * JSON number or boolean under the key and stores its text, leaves the field null for a JSON
     * null, and fails the parse if the value is an object or array.
     */
    @SerializedName("2:45 AM")
    private String jsonMember245AM;

    /**
     * Field names follow one rule: drop the colon and the space from the key and prefix
     * jsonMember, so "10:15 AM" becomes jsonMember1015AM. Because minutes always have two digits,
     * "1:15 AM" (115AM) and "11:15 AM" (1115AM) never produce the same name.
     */
    @SerializedName("10:15 AM")
    private String jsonMember1015AM;

    /**
     * Hours use the 12-hour clock with no leading zero, so "1:00 AM" is the fifth quarter hour of
     * the day, coming after the four "12:xx AM" slots that start it.
     */
    @SerializedName("1:00 AM")
    private String jsonMember100AM;

    /**
     * The annotation, not the field name, fixes the JSON key. Renaming this field leaves parsing
     * unchanged, but editing the annotation string moves the field to a different key, and
     * incoming data for "3:00 PM" would then be dropped.
     */
    @SerializedName("3:00 PM")
    private String jsonMember300PM;

    /**
     * "2:15 PM" is 14:15 on a 24-hour clock and is slot 58 of 96 when counted from midnight: 48 AM
     * slots, plus 2 hours times 4, plus 2 quarters past the hour.
     */
    @SerializedName("2:15 PM")
    private String jsonMember215PM;

    @SerializedName("1:45 PM")
    private String jsonMember145PM;

    @SerializedName("2:30 PM")
    private String jsonMember230PM;

    @SerializedName("5:30 PM")
    private String jsonMember530PM;

    @SerializedName("10:30 AM")
    private String jsonMember1030AM;

    /**
     * AM and PM slots with the same digits are separate fields. This "8:15 PM" field and the "8:15
     * AM" field further down hold independent values twelve hours apart.
     */
    @SerializedName("8:15 PM")
    private String jsonMember815PM;

    @SerializedName("7:30 AM")
    private String jsonMember730AM;

    @SerializedName("5:00 AM")
    private String jsonMember500AM;

    @SerializedName("6:45 AM")
    private String jsonMember645AM;

    @SerializedName("8:00 AM")
    private String jsonMember800AM;

    @SerializedName("5:15 PM")
    private String jsonMember515PM;

    @SerializedName("9:45 AM")
    private String jsonMember945AM;

    /**
     * "12:45 PM" is 12:45 on a 24-hour clock, the last slot before "1:00 PM". In this listing it
     * sits far from its neighbours "12:30 PM" and "1:00 PM".
     */
    @SerializedName("12:45 PM")
    private String jsonMember1245PM;

    @SerializedName("7:45 PM")
    private String jsonMember745PM;

    @SerializedName("6:00 PM")
    private String jsonMember600PM;

    @SerializedName("11:00 PM")
    private String jsonMember1100PM;

    @SerializedName("7:15 AM")
    private String jsonMember715AM;

    @SerializedName("9:15 AM")
    private String jsonMember915AM;

    @SerializedName("4:00 PM")
    private String jsonMember400PM;

    @SerializedName("11:15 AM")
    private String jsonMember1115AM;

    @SerializedName("8:45 AM")
    private String jsonMember845AM;

    @SerializedName("3:30 PM")
    private String jsonMember330PM;

    @SerializedName("10:45 AM")
    private String jsonMember1045AM;

    @SerializedName("1:15 PM")
    private String jsonMember115PM;

    /**
     * Every key ends in exactly " AM" or " PM" in upper case, and Gson compares keys
     * case-sensitively, so a lower-case suffix in the JSON misses this field.
     */
    @SerializedName("10:30 PM")
    private String jsonMember1030PM;

    @SerializedName("1:30 AM")
    private String jsonMember130AM;

    @SerializedName("4:30 AM")
    private String jsonMember430AM;

    @SerializedName("11:00 AM")
    private String jsonMember1100AM;

    @SerializedName("2:00 AM")
    private String jsonMember200AM;

    @SerializedName("6:15 AM")
    private String jsonMember615AM;

    @SerializedName("7:00 PM")
    private String jsonMember700PM;

    @SerializedName("6:30 PM")
    private String jsonMember630PM;

    @SerializedName("12:15 PM")
    private String jsonMember1215PM;

    @SerializedName("8:30 AM")
    private String jsonMember830AM;

    @SerializedName("3:45 PM")
    private String jsonMember345PM;

    @SerializedName("4:15 PM")
    private String jsonMember415PM;

    /**
     * "11:45 PM" is the final quarter hour of the day, 23:45 on a 24-hour clock. No slot covers
     * the quarter hour after it on the same day.
     */
    @SerializedName("11:45 PM")
    private String jsonMember1145PM;

    @SerializedName("9:00 AM")
    private String jsonMember900AM;

    @SerializedName("5:45 AM")
    private String jsonMember545AM;

    @SerializedName("9:30 PM")
    private String jsonMember930PM;

    /**
     * Under the 12-hour convention "12:00 PM" is noon, slot 49 of 96, while "12:00 AM" further
     * down is midnight, slot 1. The two share digits but sit twelve hours apart.
     */
    @SerializedName("12:00 PM")
    private String jsonMember1200PM;

    @SerializedName("5:30 AM")
    private String jsonMember530AM;

    @SerializedName("5:00 PM")
    private String jsonMember500PM;

    @SerializedName("6:45 PM")
    private String jsonMember645PM;

    @SerializedName("8:15 AM")
    private String jsonMember815AM;

    @SerializedName("11:45 AM")
    private String jsonMember1145AM;

    @SerializedName("10:00 AM")
    private String jsonMember1000AM;

    @SerializedName("7:30 PM")
    private String jsonMember730PM;

    @SerializedName("1:15 AM")
    private String jsonMember115AM;

    @SerializedName("9:45 PM")
    private String jsonMember945PM;

    @SerializedName("8:00 PM")
    private String jsonMember800PM;

    @SerializedName("6:00 AM")
    private String jsonMember600AM;

    @SerializedName("7:15 PM")
    private String jsonMember715PM;

    @SerializedName("5:15 AM")
    private String jsonMember515AM;

    @SerializedName("7:45 AM")
    private String jsonMember745AM;

    /**
     * "11:30 PM" converts to 23:30 by adding 12 to the hour. That rule applies to every PM key
     * except the "12:xx PM" ones, which stay at hour 12.
     */
    @SerializedName("11:30 PM")
    private String jsonMember1130PM;

    @SerializedName("1:00 PM")
    private String jsonMember100PM;

    @SerializedName("2:30 AM")
    private String jsonMember230AM;

    @SerializedName("2:45 PM")
    private String jsonMember245PM;

    @SerializedName("10:45 PM")
    private String jsonMember1045PM;

    @SerializedName("3:15 PM")
    private String jsonMember315PM;

    @SerializedName("3:00 AM")
    private String jsonMember300AM;

    @SerializedName("10:15 PM")
    private String jsonMember1015PM;

    @SerializedName("4:45 AM")
    private String jsonMember445AM;

    /**
     * "12:30 AM" is 00:30 on a 24-hour clock, half an hour after midnight, because the AM hour 12
     * maps to 0.
     */
    @SerializedName("12:30 AM")
    private String jsonMember1230AM;

    /**
     * "12:15 AM" is the second slot of the day, fifteen minutes after midnight, not a slot near
     * noon.
     */
    @SerializedName("12:15 AM")
    private String jsonMember1215AM;

    @SerializedName("2:15 AM")
    private String jsonMember215AM;

    @SerializedName("1:45 AM")
    private String jsonMember145AM;

    @SerializedName("6:15 PM")
    private String jsonMember615PM;

    @SerializedName("7:00 AM")
    private String jsonMember700AM;

    @SerializedName("6:30 AM")
    private String jsonMember630AM;

    @SerializedName("8:30 PM")
    private String jsonMember830PM;

    @SerializedName("3:45 AM")
    private String jsonMember345AM;

    /**
     * "12:30 PM" is 12:30 on a 24-hour clock, slot 51 of 96: the 48 AM slots plus 2 quarters past
     * noon, counted from one.
     */
    @SerializedName("12:30 PM")
    private String jsonMember1230PM;

    @SerializedName("4:15 AM")
    private String jsonMember415AM;

    @SerializedName("9:00 PM")
    private String jsonMember900PM;

    @SerializedName("12:45 AM")
    private String jsonMember1245AM;

    @SerializedName("9:30 AM")
    private String jsonMember930AM;

    @SerializedName("5:45 PM")
    private String jsonMember545PM;

    @SerializedName("11:15 PM")
    private String jsonMember1115PM;

    @SerializedName("4:00 AM")
    private String jsonMember400AM;

    @SerializedName("8:45 PM")
    private String jsonMember845PM;

    @SerializedName("3:30 AM")
    private String jsonMember330AM;

    /**
     * With "12:00 AM" as slot 1 and "11:45 PM" as slot 96, 24 hours times four quarters accounts
     * for exactly the 96 fields declared here, each key appearing once.
     */
    @SerializedName("12:00 AM")
    private String jsonMember1200AM;

    @SerializedName("1:30 PM")
    private String jsonMember130PM;

    @SerializedName("4:30 PM")
    private String jsonMember430PM;

    @SerializedName("10:00 PM")
    private String jsonMember1000PM;

    @SerializedName("11:30 AM")
    private String jsonMember1130AM;

    @SerializedName("2:00 PM")
    private String jsonMember200PM;

    /**
     * This is the last field. No slot off the quarter-hour grid, such as "9:20 PM", exists in the
     * class, so Gson skips such keys in the input by default rather than storing them anywhere.
     */
    @SerializedName("9:15 PM")
    private String jsonMember915PM;

    /**
     * Setters store the value as given, with no format or content check, so null, an empty string
     * or any text is accepted. Under Gson's default settings a null field is left out of
     * serialized output, so setting null here drops the "3:15 AM" key from the output.
     */
    public void setJsonMember315AM(String jsonMember315AM){
        this.jsonMember315AM = jsonMember315AM;
    }

    /**
     * Getters return the stored value directly. A null result can mean the key was missing, was
     * JSON null, or was never set, and the class keeps nothing that tells these apart.
     */
    public String getJsonMember315AM(){
        return jsonMember315AM;
    }

    /**
     * Each getter and setter touches only its own field, so writing one slot never clears or
     * changes another. No method relates slots to each other or sets several at once.
     */
    public void setJsonMember445PM(String jsonMember445PM){
        this.jsonMember445PM = jsonMember445PM;
    }

    public String getJsonMember445PM(){
        return jsonMember445PM;
    }

    public void setJsonMember245AM(String jsonMember245AM){
        this.jsonMember245AM = jsonMember245AM;
    }

    public String getJsonMember245AM(){
        return jsonMember245AM;
    }

    public void setJsonMember1015AM(String jsonMember1015AM){
        this.jsonMember1015AM = jsonMember1015AM;
    }

    public String getJsonMember1015AM(){
        return jsonMember1015AM;
    }

    public void setJsonMember100AM(String jsonMember100AM){
        this.jsonMember100AM = jsonMember100AM;
    }

    public String getJsonMember100AM(){
        return jsonMember100AM;
    }

    /**
     * The suffix in each method name is the only difference between AM and PM pairs. Calling
     * setJsonMember300AM instead of this method writes a value twelve hours earlier, with no
     * error.
     */
    public void setJsonMember300PM(String jsonMember300PM){
        this.jsonMember300PM = jsonMember300PM;
    }

    public String getJsonMember300PM(){
        return jsonMember300PM;
    }

    public void setJsonMember215PM(String jsonMember215PM){
        this.jsonMember215PM = jsonMember215PM;
    }

    public String getJsonMember215PM(){
        return jsonMember215PM;
    }

    public void setJsonMember145PM(String jsonMember145PM){
        this.jsonMember145PM = jsonMember145PM;
    }

    public String getJsonMember145PM(){
        return jsonMember145PM;
    }

    public void setJsonMember230PM(String jsonMember230PM){
        this.jsonMember230PM = jsonMember230PM;
    }

    public String getJsonMember230PM(){
        return jsonMember230PM;
    }

    public void setJsonMember530PM(String jsonMember530PM){
        this.jsonMember530PM = jsonMember530PM;
    }

    public String getJsonMember530PM(){
        return jsonMember530PM;
    }

    /**
     * "10:30 AM" maps to 1030AM. Adding a leading zero elsewhere would not match, because the
     * names and keys never pad the hour.
     */
    public void setJsonMember1030AM(String jsonMember1030AM){
        this.jsonMember1030AM = jsonMember1030AM;
    }

    public String getJsonMember1030AM(){
        return jsonMember1030AM;
    }

    public void setJsonMember815PM(String jsonMember815PM){
        this.jsonMember815PM = jsonMember815PM;
    }

    public String getJsonMember815PM(){
        return jsonMember815PM;
    }

    public void setJsonMember730AM(String jsonMember730AM){
        this.jsonMember730AM = jsonMember730AM;
    }

    public String getJsonMember730AM(){
        return jsonMember730AM;
    }

    public void setJsonMember500AM(String jsonMember500AM){
        this.jsonMember500AM = jsonMember500AM;
    }

    public String getJsonMember500AM(){
        return jsonMember500AM;
    }

    public void setJsonMember645AM(String jsonMember645AM){
        this.jsonMember645AM = jsonMember645AM;
    }

    public String getJsonMember645AM(){
        return jsonMember645AM;
    }

    public void setJsonMember800AM(String jsonMember800AM){
        this.jsonMember800AM = jsonMember800AM;
    }

    public String getJsonMember800AM(){
        return jsonMember800AM;
    }

    public void setJsonMember515PM(String jsonMember515PM){
        this.jsonMember515PM = jsonMember515PM;
    }

    public String getJsonMember515PM(){
        return jsonMember515PM;
    }

    public void setJsonMember945AM(String jsonMember945AM){
        this.jsonMember945AM = jsonMember945AM;
    }

    public String getJsonMember945AM(){
        return jsonMember945AM;
    }

    /**
     * The accessors follow field declaration order, so this "12:45 PM" pair is not next to the
     * "12:30 PM" or "1:00 PM" accessors. Find slots by name rather than by position.
     */
    public void setJsonMember1245PM(String jsonMember1245PM){
        this.jsonMember1245PM = jsonMember1245PM;
    }

    public String getJsonMember1245PM(){
        return jsonMember1245PM;
    }

    public void setJsonMember745PM(String jsonMember745PM){
        this.jsonMember745PM = jsonMember745PM;
    }

    public String getJsonMember745PM(){
        return jsonMember745PM;
    }

    public void setJsonMember600PM(String jsonMember600PM){
        this.jsonMember600PM = jsonMember600PM;
    }

    public String getJsonMember600PM(){
        return jsonMember600PM;
    }

    public void setJsonMember1100PM(String jsonMember1100PM){
        this.jsonMember1100PM = jsonMember1100PM;
    }

    public String getJsonMember1100PM(){
        return jsonMember1100PM;
    }

    public void setJsonMember715AM(String jsonMember715AM){
        this.jsonMember715AM = jsonMember715AM;
    }

    public String getJsonMember715AM(){
        return jsonMember715AM;
    }

    public void setJsonMember915AM(String jsonMember915AM){
        this.jsonMember915AM = jsonMember915AM;
    }

    public String getJsonMember915AM(){
        return jsonMember915AM;
    }

    public void setJsonMember400PM(String jsonMember400PM){
        this.jsonMember400PM = jsonMember400PM;
    }

    public String getJsonMember400PM(){
        return jsonMember400PM;
    }

    public void setJsonMember1115AM(String jsonMember1115AM){
        this.jsonMember1115AM = jsonMember1115AM;
    }

    public String getJsonMember1115AM(){
        return jsonMember1115AM;
    }

    public void setJsonMember845AM(String jsonMember845AM){
        this.jsonMember845AM = jsonMember845AM;
    }

    public String getJsonMember845AM(){
        return jsonMember845AM;
    }

    public void setJsonMember330PM(String jsonMember330PM){
        this.jsonMember330PM = jsonMember330PM;
    }

    public String getJsonMember330PM(){
        return jsonMember330PM;
    }

    public void setJsonMember1045AM(String jsonMember1045AM){
        this.jsonMember1045AM = jsonMember1045AM;
    }

    public String getJsonMember1045AM(){
        return jsonMember1045AM;
    }

    public void setJsonMember115PM(String jsonMember115PM){
        this.jsonMember115PM = jsonMember115PM;
    }

    public String getJsonMember115PM(){
        return jsonMember115PM;
    }

    /**
     * Only the AM/PM suffix separates this method from setJsonMember1030AM. A typo in the suffix
     * reads or writes a slot twelve hours away without any error.
     */
    public void setJsonMember1030PM(String jsonMember1030PM){
        this.jsonMember1030PM = jsonMember1030PM;
    }

    public String getJsonMember1030PM(){
        return jsonMember1030PM;
    }

    public void setJsonMember130AM(String jsonMember130AM){
        this.jsonMember130AM = jsonMember130AM;
    }

    public String getJsonMember130AM(){
        return jsonMember130AM;
    }

    public void setJsonMember430AM(String jsonMember430AM){
        this.jsonMember430AM = jsonMember430AM;
    }

    public String getJsonMember430AM(){
        return jsonMember430AM;
    }

    public void setJsonMember1100AM(String jsonMember1100AM){
        this.jsonMember1100AM = jsonMember1100AM;
    }

    public String getJsonMember1100AM(){
        return jsonMember1100AM;
    }

    public void setJsonMember200AM(String jsonMember200AM){
        this.jsonMember200AM = jsonMember200AM;
    }

    public String getJsonMember200AM(){
        return jsonMember200AM;
    }

    public void setJsonMember615AM(String jsonMember615AM){
        this.jsonMember615AM = jsonMember615AM;
    }

    public String getJsonMember615AM(){
        return jsonMember615AM;
    }

    public void setJsonMember700PM(String jsonMember700PM){
        this.jsonMember700PM = jsonMember700PM;
    }

    public String getJsonMember700PM(){
        return jsonMember700PM;
    }

    public void setJsonMember630PM(String jsonMember630PM){
        this.jsonMember630PM = jsonMember630PM;
    }

    public String getJsonMember630PM(){
        return jsonMember630PM;
    }

    /**
     * No getter or setter calls another method of the class. toString reads the fields directly
     * rather than through the getters, so changing a getter does not change what toString prints.
     */
    public void setJsonMember1215PM(String jsonMember1215PM){
        this.jsonMember1215PM = jsonMember1215PM;
    }

    public String getJsonMember1215PM(){
        return jsonMember1215PM;
    }

    public void setJsonMember830AM(String jsonMember830AM){
        this.jsonMember830AM = jsonMember830AM;
    }

    public String getJsonMember830AM(){
        return jsonMember830AM;
    }

    public void setJsonMember345PM(String jsonMember345PM){
        this.jsonMember345PM = jsonMember345PM;
    }

    public String getJsonMember345PM(){
        return jsonMember345PM;
    }

    public void setJsonMember415PM(String jsonMember415PM){
        this.jsonMember415PM = jsonMember415PM;
    }

    public String getJsonMember415PM(){
        return jsonMember415PM;
    }

    public void setJsonMember1145PM(String jsonMember1145PM){
        this.jsonMember1145PM = jsonMember1145PM;
    }

    public String getJsonMember1145PM(){
        return jsonMember1145PM;
    }

    public void setJsonMember900AM(String jsonMember900AM){
        this.jsonMember900AM = jsonMember900AM;
    }

    public String getJsonMember900AM(){
        return jsonMember900AM;
    }

    public void setJsonMember545AM(String jsonMember545AM){
        this.jsonMember545AM = jsonMember545AM;
    }

    public String getJsonMember545AM(){
        return jsonMember545AM;
    }

    public void setJsonMember930PM(String jsonMember930PM){
        this.jsonMember930PM = jsonMember930PM;
    }

    public String getJsonMember930PM(){
        return jsonMember930PM;
    }

    /**
     * The name says 1200PM for noon. Its midnight counterpart, setJsonMember1200AM, comes much
     * later in the class, and swapping the two moves a value twelve hours.
     */
    public void setJsonMember1200PM(String jsonMember1200PM){
        this.jsonMember1200PM = jsonMember1200PM;
    }

    public String getJsonMember1200PM(){
        return jsonMember1200PM;
    }

    public void setJsonMember530AM(String jsonMember530AM){
        this.jsonMember530AM = jsonMember530AM;
    }

    public String getJsonMember530AM(){
        return jsonMember530AM;
    }

    public void setJsonMember500PM(String jsonMember500PM){
        this.jsonMember500PM = jsonMember500PM;
    }

    public String getJsonMember500PM(){
        return jsonMember500PM;
    }

    public void setJsonMember645PM(String jsonMember645PM){
        this.jsonMember645PM = jsonMember645PM;
    }

    public String getJsonMember645PM(){
        return jsonMember645PM;
    }

    public void setJsonMember815AM(String jsonMember815AM){
        this.jsonMember815AM = jsonMember815AM;
    }

    public String getJsonMember815AM(){
        return jsonMember815AM;
    }

    public void setJsonMember1145AM(String jsonMember1145AM){
        this.jsonMember1145AM = jsonMember1145AM;
    }

    public String getJsonMember1145AM(){
        return jsonMember1145AM;
    }

    public void setJsonMember1000AM(String jsonMember1000AM){
        this.jsonMember1000AM = jsonMember1000AM;
    }

    public String getJsonMember1000AM(){
        return jsonMember1000AM;
    }

    public void setJsonMember730PM(String jsonMember730PM){
        this.jsonMember730PM = jsonMember730PM;
    }

    public String getJsonMember730PM(){
        return jsonMember730PM;
    }

    /**
     * "1:15 AM" is slot 6 of the day: 1 hour times 4 quarters, plus 1 quarter, plus 1 for counting
     * from midnight's slot 1.
     */
    public void setJsonMember115AM(String jsonMember115AM){
        this.jsonMember115AM = jsonMember115AM;
    }

    public String getJsonMember115AM(){
        return jsonMember115AM;
    }

    public void setJsonMember945PM(String jsonMember945PM){
        this.jsonMember945PM = jsonMember945PM;
    }

    public String getJsonMember945PM(){
        return jsonMember945PM;
    }

    public void setJsonMember800PM(String jsonMember800PM){
        this.jsonMember800PM = jsonMember800PM;
    }

    public String getJsonMember800PM(){
        return jsonMember800PM;
    }

    public void setJsonMember600AM(String jsonMember600AM){
        this.jsonMember600AM = jsonMember600AM;
    }

    public String getJsonMember600AM(){
        return jsonMember600AM;
    }

    public void setJsonMember715PM(String jsonMember715PM){
        this.jsonMember715PM = jsonMember715PM;
    }

    public String getJsonMember715PM(){
        return jsonMember715PM;
    }

    public void setJsonMember515AM(String jsonMember515AM){
        this.jsonMember515AM = jsonMember515AM;
    }

    public String getJsonMember515AM(){
        return jsonMember515AM;
    }

    public void setJsonMember745AM(String jsonMember745AM){
        this.jsonMember745AM = jsonMember745AM;
    }

    public String getJsonMember745AM(){
        return jsonMember745AM;
    }

    public void setJsonMember1130PM(String jsonMember1130PM){
        this.jsonMember1130PM = jsonMember1130PM;
    }

    public String getJsonMember1130PM(){
        return jsonMember1130PM;
    }

    public void setJsonMember100PM(String jsonMember100PM){
        this.jsonMember100PM = jsonMember100PM;
    }

    public String getJsonMember100PM(){
        return jsonMember100PM;
    }

    public void setJsonMember230AM(String jsonMember230AM){
        this.jsonMember230AM = jsonMember230AM;
    }

    public String getJsonMember230AM(){
        return jsonMember230AM;
    }

    public void setJsonMember245PM(String jsonMember245PM){
        this.jsonMember245PM = jsonMember245PM;
    }

    public String getJsonMember245PM(){
        return jsonMember245PM;
    }

    public void setJsonMember1045PM(String jsonMember1045PM){
        this.jsonMember1045PM = jsonMember1045PM;
    }

    public String getJsonMember1045PM(){
        return jsonMember1045PM;
    }

    public void setJsonMember315PM(String jsonMember315PM){
        this.jsonMember315PM = jsonMember315PM;
    }

    public String getJsonMember315PM(){
        return jsonMember315PM;
    }

    public void setJsonMember300AM(String jsonMember300AM){
        this.jsonMember300AM = jsonMember300AM;
    }

    public String getJsonMember300AM(){
        return jsonMember300AM;
    }

    public void setJsonMember1015PM(String jsonMember1015PM){
        this.jsonMember1015PM = jsonMember1015PM;
    }

    public String getJsonMember1015PM(){
        return jsonMember1015PM;
    }

    public void setJsonMember445AM(String jsonMember445AM){
        this.jsonMember445AM = jsonMember445AM;
    }

    public String getJsonMember445AM(){
        return jsonMember445AM;
    }

    /**
     * Half past midnight. This setter and setJsonMember1230PM differ only in the suffix, and the
     * matching keys sit twelve hours apart.
     */
    public void setJsonMember1230AM(String jsonMember1230AM){
        this.jsonMember1230AM = jsonMember1230AM;
    }

    public String getJsonMember1230AM(){
        return jsonMember1230AM;
    }

    public void setJsonMember1215AM(String jsonMember1215AM){
        this.jsonMember1215AM = jsonMember1215AM;
    }

    public String getJsonMember1215AM(){
        return jsonMember1215AM;
    }

    public void setJsonMember215AM(String jsonMember215AM){
        this.jsonMember215AM = jsonMember215AM;
    }

    public String getJsonMember215AM(){
        return jsonMember215AM;
    }

    public void setJsonMember145AM(String jsonMember145AM){
        this.jsonMember145AM = jsonMember145AM;
    }

    public String getJsonMember145AM(){
        return jsonMember145AM;
    }

    public void setJsonMember615PM(String jsonMember615PM){
        this.jsonMember615PM = jsonMember615PM;
    }

    public String getJsonMember615PM(){
        return jsonMember615PM;
    }

    public void setJsonMember700AM(String jsonMember700AM){
        this.jsonMember700AM = jsonMember700AM;
    }

    public String getJsonMember700AM(){
        return jsonMember700AM;
    }

    public void setJsonMember630AM(String jsonMember630AM){
        this.jsonMember630AM = jsonMember630AM;
    }

    public String getJsonMember630AM(){
        return jsonMember630AM;
    }

    public void setJsonMember830PM(String jsonMember830PM){
        this.jsonMember830PM = jsonMember830PM;
    }

    public String getJsonMember830PM(){
        return jsonMember830PM;
    }

    public void setJsonMember345AM(String jsonMember345AM){
        this.jsonMember345AM = jsonMember345AM;
    }

    public String getJsonMember345AM(){
        return jsonMember345AM;
    }

    public void setJsonMember1230PM(String jsonMember1230PM){
        this.jsonMember1230PM = jsonMember1230PM;
    }

    public String getJsonMember1230PM(){
        return jsonMember1230PM;
    }

    public void setJsonMember415AM(String jsonMember415AM){
        this.jsonMember415AM = jsonMember415AM;
    }

    public String getJsonMember415AM(){
        return jsonMember415AM;
    }

    public void setJsonMember900PM(String jsonMember900PM){
        this.jsonMember900PM = jsonMember900PM;
    }

    public String getJsonMember900PM(){
        return jsonMember900PM;
    }

    public void setJsonMember1245AM(String jsonMember1245AM){
        this.jsonMember1245AM = jsonMember1245AM;
    }

    public String getJsonMember1245AM(){
        return jsonMember1245AM;
    }

    public void setJsonMember930AM(String jsonMember930AM){
        this.jsonMember930AM = jsonMember930AM;
    }

    public String getJsonMember930AM(){
        return jsonMember930AM;
    }

    public void setJsonMember545PM(String jsonMember545PM){
        this.jsonMember545PM = jsonMember545PM;
    }

    public String getJsonMember545PM(){
        return jsonMember545PM;
    }

    public void setJsonMember1115PM(String jsonMember1115PM){
        this.jsonMember1115PM = jsonMember1115PM;
    }

    public String getJsonMember1115PM(){
        return jsonMember1115PM;
    }

    public void setJsonMember400AM(String jsonMember400AM){
        this.jsonMember400AM = jsonMember400AM;
    }

    public String getJsonMember400AM(){
        return jsonMember400AM;
    }

    public void setJsonMember845PM(String jsonMember845PM){
        this.jsonMember845PM = jsonMember845PM;
    }

    public String getJsonMember845PM(){
        return jsonMember845PM;
    }

    public void setJsonMember330AM(String jsonMember330AM){
        this.jsonMember330AM = jsonMember330AM;
    }

    public String getJsonMember330AM(){
        return jsonMember330AM;
    }

    /**
     * Writes the midnight slot, the first quarter hour of the day under the "12:00 AM" key, not
     * the noon slot.
     */
    public void setJsonMember1200AM(String jsonMember1200AM){
        this.jsonMember1200AM = jsonMember1200AM;
    }

    /**
     * A null here, as for any slot, can mean the source JSON had no "12:00 AM" key at all. It does
     * not by itself show that the JSON held a null value.
     */
    public String getJsonMember1200AM(){
        return jsonMember1200AM;
    }

    public void setJsonMember130PM(String jsonMember130PM){
        this.jsonMember130PM = jsonMember130PM;
    }

    public String getJsonMember130PM(){
        return jsonMember130PM;
    }

    public void setJsonMember430PM(String jsonMember430PM){
        this.jsonMember430PM = jsonMember430PM;
    }

    public String getJsonMember430PM(){
        return jsonMember430PM;
    }

    public void setJsonMember1000PM(String jsonMember1000PM){
        this.jsonMember1000PM = jsonMember1000PM;
    }

    public String getJsonMember1000PM(){
        return jsonMember1000PM;
    }

    public void setJsonMember1130AM(String jsonMember1130AM){
        this.jsonMember1130AM = jsonMember1130AM;
    }

    public String getJsonMember1130AM(){
        return jsonMember1130AM;
    }

    public void setJsonMember200PM(String jsonMember200PM){
        this.jsonMember200PM = jsonMember200PM;
    }

    public String getJsonMember200PM(){
        return jsonMember200PM;
    }

    /**
     * The last accessor pair matches the last declared field, "9:15 PM", or 21:15 on a 24-hour
     * clock, slot 86 of 96.
     */
    public void setJsonMember915PM(String jsonMember915PM){
        this.jsonMember915PM = jsonMember915PM;
    }

    public String getJsonMember915PM(){
        return jsonMember915PM;
    }

    /**
     * Builds one label per slot from the same key text the annotations use, in declaration order,
     * with a comma and no space between entries. For example: Response{3:15 AM = 'x',4:45 PM =
     * 'null',...}.
     */
    @Override
    public String toString(){
        // String concatenation turns a null field into the text null inside the quotes, so a
        // missing slot and one holding the string "null" print the same way. The result is a
        // readable dump, not JSON that Gson could parse back into this class.
        return
                "Response{" + 
                        "3:15 AM = '" + jsonMember315AM + '\'' +
                        ",4:45 PM = '" + jsonMember445PM + '\'' +
                        ",2:45 AM = '" + jsonMember245AM + '\'' +
                        ",10:15 AM = '" + jsonMember1015AM + '\'' +
                        ",1:00 AM = '" + jsonMember100AM + '\'' +
                        ",3:00 PM = '" + jsonMember300PM + '\'' +
                        ",2:15 PM = '" + jsonMember215PM + '\'' +
                        ",1:45 PM = '" + jsonMember145PM + '\'' +
                        ",2:30 PM = '" + jsonMember230PM + '\'' +
                        ",5:30 PM = '" + jsonMember530PM + '\'' +
                        ",10:30 AM = '" + jsonMember1030AM + '\'' +
                        ",8:15 PM = '" + jsonMember815PM + '\'' +
                        ",7:30 AM = '" + jsonMember730AM + '\'' +
                        ",5:00 AM = '" + jsonMember500AM + '\'' +
                        ",6:45 AM = '" + jsonMember645AM + '\'' +
                        ",8:00 AM = '" + jsonMember800AM + '\'' +
                        ",5:15 PM = '" + jsonMember515PM + '\'' +
                        ",9:45 AM = '" + jsonMember945AM + '\'' +
                        ",12:45 PM = '" + jsonMember1245PM + '\'' +
                        ",7:45 PM = '" + jsonMember745PM + '\'' +
                        ",6:00 PM = '" + jsonMember600PM + '\'' +
                        ",11:00 PM = '" + jsonMember1100PM + '\'' +
                        ",7:15 AM = '" + jsonMember715AM + '\'' +
                        ",9:15 AM = '" + jsonMember915AM + '\'' +
                        ",4:00 PM = '" + jsonMember400PM + '\'' +
                        ",11:15 AM = '" + jsonMember1115AM + '\'' +
                        ",8:45 AM = '" + jsonMember845AM + '\'' +
                        ",3:30 PM = '" + jsonMember330PM + '\'' +
                        ",10:45 AM = '" + jsonMember1045AM + '\'' +
                        ",1:15 PM = '" + jsonMember115PM + '\'' +
                        ",10:30 PM = '" + jsonMember1030PM + '\'' +
                        ",1:30 AM = '" + jsonMember130AM + '\'' +
                        ",4:30 AM = '" + jsonMember430AM + '\'' +
                        ",11:00 AM = '" + jsonMember1100AM + '\'' +
                        ",2:00 AM = '" + jsonMember200AM + '\'' +
                        ",6:15 AM = '" + jsonMember615AM + '\'' +
                        ",7:00 PM = '" + jsonMember700PM + '\'' +
                        ",6:30 PM = '" + jsonMember630PM + '\'' +
                        ",12:15 PM = '" + jsonMember1215PM + '\'' +
                        ",8:30 AM = '" + jsonMember830AM + '\'' +
                        ",3:45 PM = '" + jsonMember345PM + '\'' +
                        ",4:15 PM = '" + jsonMember415PM + '\'' +
                        ",11:45 PM = '" + jsonMember1145PM + '\'' +
                        ",9:00 AM = '" + jsonMember900AM + '\'' +
                        ",5:45 AM = '" + jsonMember545AM + '\'' +
                        ",9:30 PM = '" + jsonMember930PM + '\'' +
                        ",12:00 PM = '" + jsonMember1200PM + '\'' +
                        ",5:30 AM = '" + jsonMember530AM + '\'' +
                        ",5:00 PM = '" + jsonMember500PM + '\'' +
                        ",6:45 PM = '" + jsonMember645PM + '\'' +
                        ",8:15 AM = '" + jsonMember815AM + '\'' +
                        ",11:45 AM = '" + jsonMember1145AM + '\'' +
                        ",10:00 AM = '" + jsonMember1000AM + '\'' +
                        ",7:30 PM = '" + jsonMember730PM + '\'' +
                        ",1:15 AM = '" + jsonMember115AM + '\'' +
                        ",9:45 PM = '" + jsonMember945PM + '\'' +
                        ",8:00 PM = '" + jsonMember800PM + '\'' +
                        ",6:00 AM = '" + jsonMember600AM + '\'' +
                        ",7:15 PM = '" + jsonMember715PM + '\'' +
                        ",5:15 AM = '" + jsonMember515AM + '\'' +
                        ",7:45 AM = '" + jsonMember745AM + '\'' +
                        ",11:30 PM = '" + jsonMember1130PM + '\'' +
                        ",1:00 PM = '" + jsonMember100PM + '\'' +
                        ",2:30 AM = '" + jsonMember230AM + '\'' +
                        ",2:45 PM = '" + jsonMember245PM + '\'' +
                        ",10:45 PM = '" + jsonMember1045PM + '\'' +
                        ",3:15 PM = '" + jsonMember315PM + '\'' +
                        ",3:00 AM = '" + jsonMember300AM + '\'' +
                        ",10:15 PM = '" + jsonMember1015PM + '\'' +
                        ",4:45 AM = '" + jsonMember445AM + '\'' +
                        ",12:30 AM = '" + jsonMember1230AM + '\'' +
                        ",12:15 AM = '" + jsonMember1215AM + '\'' +
                        ",2:15 AM = '" + jsonMember215AM + '\'' +
                        ",1:45 AM = '" + jsonMember145AM + '\'' +
                        ",6:15 PM = '" + jsonMember615PM + '\'' +
                        ",7:00 AM = '" + jsonMember700AM + '\'' +
                        ",6:30 AM = '" + jsonMember630AM + '\'' +
                        ",8:30 PM = '" + jsonMember830PM + '\'' +
                        ",3:45 AM = '" + jsonMember345AM + '\'' +
                        ",12:30 PM = '" + jsonMember1230PM + '\'' +
                        ",4:15 AM = '" + jsonMember415AM + '\'' +
                        ",9:00 PM = '" + jsonMember900PM + '\'' +
                        ",12:45 AM = '" + jsonMember1245AM + '\'' +
                        ",9:30 AM = '" + jsonMember930AM + '\'' +
                        ",5:45 PM = '" + jsonMember545PM + '\'' +
                        ",11:15 PM = '" + jsonMember1115PM + '\'' +
                        ",4:00 AM = '" + jsonMember400AM + '\'' +
                        ",8:45 PM = '" + jsonMember845PM + '\'' +
                        ",3:30 AM = '" + jsonMember330AM + '\'' +
                        ",12:00 AM = '" + jsonMember1200AM + '\'' +
                        ",1:30 PM = '" + jsonMember130PM + '\'' +
                        ",4:30 PM = '" + jsonMember430PM + '\'' +
                        ",10:00 PM = '" + jsonMember1000PM + '\'' +
                        ",11:30 AM = '" + jsonMember1130AM + '\'' +
                        ",2:00 PM = '" + jsonMember200PM + '\'' +
                        ",9:15 PM = '" + jsonMember915PM + '\'' +
                        "}";
    }
}
