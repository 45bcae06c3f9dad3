/*
 * Holds one death record from a survey and flattens it into a ContentValues map whose keys are
 * database column names. A caller either passes every value to the full constructor, or starts
 * from the empty constructor and fills fields through the setters. toValues reads the fields only
 * when it is called, so every setter must run before it. Nothing is validated: dates and GPS stay
 * plain strings, unset ints go out as 0 and unset strings as null.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Death {
    private String ecCode;
    private String surveyType;
    private String personType;
    private String gender;
    /**
     * Written under child_number; like the other int fields, it is 0 when neither the constructor
     * nor a setter assigns it.
     */
    private int childNumber;
    private int userId, awcId;
    private int famNo;
    /**
     * Kept as an int rather than a boolean and copied to is_spouse unchanged, so whatever flag
     * values callers use reach the row as they are.
     */
    private int isSpouse;
    /**
     * The death dates are free strings with no format check here, so the row holds exactly the
     * text the caller supplied.
     */
    private String dDate;
    private String dPlace;
    private String dReason;
    private String dRegDate;
    private String dRegBy;
    private String entryDate;
    private String updateDate;
    private String gps;
    /**
     * Stored under the is_sent column rather than a name matching the field, so anything reading
     * sync state from the row must use is_sent.
     */
    private int toSend;

    /**
     * Leaves every field at its default, for filling through setters before toValues is called.
     */
    public Death() {
    }

    /**
     * Parameters start with userId and awcId, then ecCode; several neighbours share a type, so
     * swapping two ints or two strings compiles without error and lands in the wrong column.
     */
    public Death(int userId, int awcId, String ecCode, String surveyType, String personType, String gender, int childNumber, int famNo,
                 int isSpouse, String dDate, String dPlace, String dReason, String dRegDate, String dRegBy, String entryDate, String updateDate, String gps, int toSend) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.surveyType = surveyType;
        this.personType = personType;
        this.gender = gender;
        this.childNumber = childNumber;
        this.famNo = famNo;
        this.isSpouse = isSpouse;
        this.dDate = dDate;
        this.dPlace = dPlace;
        this.dReason = dReason;
        this.dRegDate = dRegDate;
        this.dRegBy = dRegBy;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
        this.toSend = toSend;
    }

    /**
     * Builds a fresh map on each call, so changing a field later does not alter a map already
     * returned. Key names differ from field names in places: famNo becomes family_number, dRegBy
     * becomes death_regby and updateDate becomes updated_date. All eighteen fields are written,
     * including is_sent, so the map carries the whole record.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", surveyType);
        values.put("person_type", personType);
        values.put("gender", gender);
        values.put("child_number", childNumber);
        values.put("family_number", famNo);
        values.put("is_spouse", isSpouse);
        values.put("death_date", dDate);
        values.put("death_place", dPlace);
        values.put("death_reason", dReason);
        values.put("death_reg_date", dRegDate);
        values.put("death_regby", dRegBy);
        values.put("is_sent", toSend);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        values.put("gps", gps);
        return values;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public void setSurveyType(String surveyType) {
        this.surveyType = surveyType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getdPlace() {
        return dPlace;
    }

    public void setdPlace(String dPlace) {
        this.dPlace = dPlace;
    }

    public String getdReason() {
        return dReason;
    }

    public void setdReason(String dReason) {
        this.dReason = dReason;
    }

    public String getdRegDate() {
        return dRegDate;
    }

    public void setdRegDate(String dRegDate) {
        this.dRegDate = dRegDate;
    }

    public String getdRegBy() {
        return dRegBy;
    }

    public void setdRegBy(String dRegBy) {
        this.dRegBy = dRegBy;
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

    public int getToSend() {
        return toSend;
    }

    public void setToSend(int toSend) {
        this.toSend = toSend;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public int getFamNo() {
        return famNo;
    }

    public void setFamNo(int famNo) {
        this.famNo = famNo;
    }

    public int getIsSpouse() {
        return isSpouse;
    }

    public void setIsSpouse(int isSpouse) {
        this.isSpouse = isSpouse;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
