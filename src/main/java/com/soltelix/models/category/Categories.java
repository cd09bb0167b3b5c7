/*
 * Holds three lists, one each of Beautician, Both and Massage elements. Each list is stored and
 * returned as the same reference with no copy, so changes made through a getter alter this
 * object's state.
 */
package com.soltelix.models.category;

import java.util.ArrayList;

public class Categories {

    private ArrayList<Beautician> beautician;

    private ArrayList<Both> both;

    private ArrayList<Massage> massage;

    public ArrayList<Massage> getMassage() {
        return massage;
    }

    public void setMassage(ArrayList<Massage> massage) {
        this.massage = massage;
    }

    public ArrayList<Both> getBoth() {
        return both;
    }

    public void setBoth(ArrayList<Both> both) {
        this.both = both;
    }

    public ArrayList<Beautician> getBeautician() {
        return beautician;
    }

    public void setBeautician(ArrayList<Beautician> beautician) {
        this.beautician = beautician;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a list that was never set prints as the
        // word null.
        return "ClassPojo [massage = " + massage + ", both = " + both + ", beautician = " + beautician + "]";
    }
}
