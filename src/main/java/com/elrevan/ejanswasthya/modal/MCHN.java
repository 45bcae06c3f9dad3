/*
 * Holds one MCHN record and turns it into an Android ContentValues map whose keys are database
 * column names. Callers build it either with the full constructor or with the empty constructor
 * followed by setters, then call toValues to get a row. That map carries every field except id,
 * which is reached only through getId and setId. Dates, population and gps are kept as strings
 * exactly as passed. Flag fields such as isPlanned, isSingle and isSent are plain ints written as
 * given.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class MCHN {

    /**
     * id is not written by toValues and is not a constructor parameter, so it stays 0 until setId
     * is called.
     */
    private int id;
    /**
     * scId, villId and userId have no getters or setters here. They can be set only by the full
     * constructor and leave the object only through toValues, so an object built with the empty
     * constructor writes 0 for all three.
     */
    private int scId;
    private int villId;
    private int awcId;
    private String awcName;
    private String mBenificiaries;
    /**
     * hrArea is public as well as having a getter and setter, so it can be changed without
     * setHrArea; toValues reads whatever it holds at call time.
     */
    public int hrArea;
    private String population;
    /**
     * iDay is public in the same way as hrArea, so code can assign it directly as well as through
     * setiDay.
     */
    public String iDay;
    private String iPlace;
    private String iPlaceOther;
    private int mFrequency;
    private String mobilizer;
    private int vAvd;
    private int vdDistance;
    private int isPlanned;
    private int isSingle;
    private int userId;
    private String entryDate;
    private String updateDate;
    private String gps;
    private int isSent;

    public MCHN(){
    }
    /**
     * Parameter order differs from field order, since isSent comes before userId. The run of ints
     * vAvd, vdDistance, isPlanned, isSingle, isSent, userId all share one type, so a swapped
     * argument still compiles and ends up under the wrong column.
     */
    public MCHN(int scId,int villId,int awcId, String awcName, String mBenificiaries, int hrArea, String population, String iDay, String iPlace, String iPlaceOther, int mFrequency, String mobilizer, int vAvd,
                int vdDistance, int isPlanned, int isSingle, int isSent, int userId, String entryDate, String updateDate, String gps) {
        this.scId=scId;
        this.villId=villId;
        this.awcId = awcId;
        this.awcName = awcName;
        this.mBenificiaries = mBenificiaries;
        this.hrArea = hrArea;
        this.population = population;
        this.iDay = iDay;
        this.iPlace = iPlace;
        this.iPlaceOther = iPlaceOther;
        this.mFrequency = mFrequency;
        this.mobilizer = mobilizer;
        this.vAvd = vAvd;
        this.vdDistance = vdDistance;
        this.isPlanned = isPlanned;
        this.isSingle = isSingle;
        this.isSent = isSent;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
    }

    /**
     * Builds a new map on each call, so setter calls made afterward do not change a map already
     * returned. Keys do not follow field names: awcName goes to mchn_awcs, iDay to imnci_day,
     * mFrequency to session_freq and updateDate to updated_date, so a column rename has to be made
     * here. A null string field is put as a null value rather than being left out.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("sub_center_id", scId);
        values.put("village_id", villId);
        values.put("awc_id", awcId);
        values.put("mchn_awcs", awcName);
        values.put("mchn_beneficiaries", mBenificiaries);
        values.put("hr_area", hrArea);
        values.put("population", population);
        values.put("imnci_day", iDay);
        values.put("imnci_place", iPlace);
        values.put("imnci_place_other", iPlaceOther);
        values.put("session_freq", mFrequency);
        values.put("mobilizer", mobilizer);
        values.put("vaccine_avd", vAvd);
        values.put("vd_distance", vdDistance);
        values.put("is_mchn_planned", isPlanned);
        values.put("is_single", isSingle);
        values.put("is_sent", isSent);
        values.put("user_id", userId);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        values.put("gps", gps);
        return values;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public String getAwcName() {
        return awcName;
    }

    public void setAwcName(String awcName) {
        this.awcName = awcName;
    }

    public String getmBenificiaries() {
        return mBenificiaries;
    }

    public void setmBenificiaries(String mBenificiaries) {
        this.mBenificiaries = mBenificiaries;
    }

    public int getHrArea() {
        return hrArea;
    }

    public void setHrArea(int hrArea) {
        this.hrArea = hrArea;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getiDay() {
        return iDay;
    }

    public void setiDay(String iDay) {
        this.iDay = iDay;
    }

    public String getiPlace() {
        return iPlace;
    }

    public void setiPlace(String iPlace) {
        this.iPlace = iPlace;
    }

    public String getiPlaceOther() {
        return iPlaceOther;
    }

    public void setiPlaceOther(String iPlaceOther) {
        this.iPlaceOther = iPlaceOther;
    }

    public int getmFrequency() {
        return mFrequency;
    }

    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public String getMobilizer() {
        return mobilizer;
    }

    public void setMobilizer(String mobilizer) {
        this.mobilizer = mobilizer;
    }

    public int getvAvd() {
        return vAvd;
    }

    public void setvAvd(int vAvd) {
        this.vAvd = vAvd;
    }

    public int getVdDistance() {
        return vdDistance;
    }

    public void setVdDistance(int vdDistance) {
        this.vdDistance = vdDistance;
    }

    public int getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(int isPlanned) {
        this.isPlanned = isPlanned;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public int getIsSingle() {
        return isSingle;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }
}
