/*
 * Maps a JSON object whose keys are clock times to one String field per key, so Gson can bind a
 * fixed day grid of slots. The 33 keys run from 9:00 AM to 5:00 PM in 15-minute steps: 9:00 to
 * 5:00 is 8 hours, which is 32 steps and 33 keys. Fields are declared in no time order, and each
 * is reached only through its own getter and setter pair, since nothing here iterates them. A key
 * the server leaves out leaves its field null, and Gson drops any key outside this set while
 * parsing.
 */
package com.soltelix.models.therapist_profile.timeslots.therapist_time_slots_res_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Java names can't start with a digit, so each field takes a leading underscore, and its
     * SerializedName carries the exact key including the space and the AM/PM suffix. A key sent as
     * 11:15AM or 11:15 am would not match.
     */
    @SerializedName("11:15 AM")
    @Expose
    private String _1115AM;

    @SerializedName("3:30 PM")
    @Expose
    private String _330PM;

    @SerializedName("1:30 PM")
    @Expose
    private String _130PM;

    /**
     * 9:00 AM is the earliest key, so any earlier time in the JSON has no field and is dropped.
     */
    @SerializedName("9:00 AM")
    @Expose
    private String _900AM;

    @SerializedName("9:45 AM")
    @Expose
    private String _945AM;

    @SerializedName("1:15 PM")
    @Expose
    private  String _115PM;

    @SerializedName("12:30 PM")
    @Expose
    private String _1230PM;

    @SerializedName("11:45 AM")
    @Expose
    private String _1145AM;

    /**
     * 5:00 PM is the latest key, so any slot after it in the JSON has no field and is lost.
     */
    @SerializedName("5:00 PM")
    @Expose
    private String _500PM;

    @SerializedName("11:30 AM")
    @Expose
    private String _1130AM;

    @SerializedName("12:15 PM")
    @Expose
    private String _1215PM;

    @SerializedName("9:15 AM")
    @Expose
    private String _915AM;

    @SerializedName("4:15 PM")
    @Expose
    private String _415PM;

    /**
     * As text, 10:00 AM sorts before 9:00 AM because '1' comes before '9', and AM/PM is only a
     * suffix. Any ordering of these keys must parse the time rather than compare strings.
     */
    @SerializedName("10:00 AM")
    @Expose
    private String _1000AM;

    @SerializedName("10:45 AM")
    @Expose
    private String _1045AM;

    @SerializedName("10:30 AM")
    @Expose
    private String _1030AM;

    /**
     * 12:00 PM is noon in the 12-hour format, and the PM keys after 12:45 restart at 1:00 rather
     * than going on to 13:00.
     */
    @SerializedName("12:00 PM")
    @Expose
    private String _1200PM;

    @SerializedName("2:45 PM")
    @Expose
    private String _245PM;

    @SerializedName("2:15 PM")
    @Expose
    private String _215PM;

    @SerializedName("2:30 PM")
    @Expose
    private String _230PM;

    @SerializedName("1:00 PM")
    @Expose
    private String _100PM;

    @SerializedName("9:30 AM")
    @Expose
    private String _930AM;

    @SerializedName("4:00 PM")
    @Expose
    private String _400PM;

    @SerializedName("4:30 PM")
    @Expose
    private String _430PM;

    @SerializedName("11:00 AM")
    @Expose
    private String _1100AM;

    @SerializedName("12:45 PM")
    @Expose
    private String _1245PM;

    @SerializedName("2:00 PM")
    @Expose
    private String _200PM;

    @SerializedName("3:00 PM")
    @Expose
    private String _300PM;

    @SerializedName("3:15 PM")
    @Expose
    private String _315PM;

    @SerializedName("1:45 PM")
    @Expose
    private String _145PM;

    @SerializedName("10:15 AM")
    @Expose
    private String _1015AM;

    @SerializedName("3:45 PM")
    @Expose
    private String _345PM;

    @SerializedName("4:45 PM")
    @Expose
    private String _445PM;


    /**
     * Getter and setter names drop the underscore but keep the digits and AM/PM, so get1115AM
     * reads the field bound to the 11:15 AM key. None of these accessors checks or formats the
     * value.
     */
    public String get1115AM() {
        return _1115AM;
    }

    public void set1115AM(String _1115AM) {
        this._1115AM = _1115AM;
    }

    public String get330PM() {
        return _330PM;
    }

    public void set330PM(String _330PM) {
        this._330PM = _330PM;
    }

    public String get130PM() {
        return _130PM;
    }

    public void set130PM(String _130PM) {
        this._130PM = _130PM;
    }

    public String get900AM() {
        return _900AM;
    }

    public void set900AM(String _900AM) {
        this._900AM = _900AM;
    }

    public String get945AM() {
        return _945AM;
    }

    public void set945AM(String _945AM) {
        this._945AM = _945AM;
    }

    public String get115PM() {
        return _115PM;
    }

    public void set115PM(String _115PM) {
        this._115PM = _115PM;
    }

    public String get1230PM() {
        return _1230PM;
    }

    public void set1230PM(String _1230PM) {
        this._1230PM = _1230PM;
    }

    public String get1145AM() {
        return _1145AM;
    }

    public void set1145AM(String _1145AM) {
        this._1145AM = _1145AM;
    }

    /**
     * Together with get900AM it bounds the grid. Code that walks the day must call all 33 getters
     * by name, because there is no list or map view.
     */
    public String get500PM() {
        return _500PM;
    }

    public void set500PM(String _500PM) {
        this._500PM = _500PM;
    }

    public String get1130AM() {
        return _1130AM;
    }

    public void set1130AM(String _1130AM) {
        this._1130AM = _1130AM;
    }

    public String get1215PM() {
        return _1215PM;
    }

    public void set1215PM(String _1215PM) {
        this._1215PM = _1215PM;
    }

    public String get915AM() {
        return _915AM;
    }

    public void set915AM(String _915AM) {
        this._915AM = _915AM;
    }

    public String get415PM() {
        return _415PM;
    }

    public void set415PM(String _415PM) {
        this._415PM = _415PM;
    }

    public String get1000AM() {
        return _1000AM;
    }

    public void set1000AM(String _1000AM) {
        this._1000AM = _1000AM;
    }

    public String get1045AM() {
        return _1045AM;
    }

    public void set1045AM(String _1045AM) {
        this._1045AM = _1045AM;
    }

    public String get1030AM() {
        return _1030AM;
    }

    public void set1030AM(String _1030AM) {
        this._1030AM = _1030AM;
    }

    public String get1200PM() {
        return _1200PM;
    }

    public void set1200PM(String _1200PM) {
        this._1200PM = _1200PM;
    }

    public String get245PM() {
        return _245PM;
    }

    public void set245PM(String _245PM) {
        this._245PM = _245PM;
    }

    public String get215PM() {
        return _215PM;
    }

    public void set215PM(String _215PM) {
        this._215PM = _215PM;
    }

    public String get230PM() {
        return _230PM;
    }

    public void set230PM(String _230PM) {
        this._230PM = _230PM;
    }

    public String get100PM() {
        return _100PM;
    }

    public void set100PM(String _100PM) {
        this._100PM = _100PM;
    }

    public String get930AM() {
        return _930AM;
    }

    public void set930AM(String _930AM) {
        this._930AM = _930AM;
    }

    public String get400PM() {
        return _400PM;
    }

    public void set400PM(String _400PM) {
        this._400PM = _400PM;
    }

    public String get430PM() {
        return _430PM;
    }

    public void set430PM(String _430PM) {
        this._430PM = _430PM;
    }

    public String get1100AM() {
        return _1100AM;
    }

    public void set1100AM(String _1100AM) {
        this._1100AM = _1100AM;
    }

    public String get1245PM() {
        return _1245PM;
    }

    public void set1245PM(String _1245PM) {
        this._1245PM = _1245PM;
    }

    public String get200PM() {
        return _200PM;
    }

    public void set200PM(String _200PM) {
        this._200PM = _200PM;
    }

    public String get300PM() {
        return _300PM;
    }

    public void set300PM(String _300PM) {
        this._300PM = _300PM;
    }

    public String get315PM() {
        return _315PM;
    }

    public void set315PM(String _315PM) {
        this._315PM = _315PM;
    }

    public String get145PM() {
        return _145PM;
    }

    public void set145PM(String _145PM) {
        this._145PM = _145PM;
    }

    public String get1015AM() {
        return _1015AM;
    }

    public void set1015AM(String _1015AM) {
        this._1015AM = _1015AM;
    }

    public String get345PM() {
        return _345PM;
    }

    public void set345PM(String _345PM) {
        this._345PM = _345PM;
    }

    public String get445PM() {
        return _445PM;
    }

    /**
     * Setters only replace the field, and when the object is serialized back, Gson by default
     * leaves a null field out unless serializeNulls is enabled.
     */
    public void set445PM(String _445PM) {
        this._445PM = _445PM;
    }

}
