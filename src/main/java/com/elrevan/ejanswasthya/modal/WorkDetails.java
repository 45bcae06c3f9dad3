/*
 * Holds one record of work logged against a surveyed person and turns it into Android
 * ContentValues whose keys are database column names. toValues fills every column for an insert,
 * while toUpdateValues carries only the work columns and the send flag, so an update built from it
 * leaves the identifying columns untouched. The getters and setters give plain field access with
 * no checks.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class WorkDetails {

    private int userId;
    private int awcId;
    /**
     * Written under the ec_code column; a null here is put into ContentValues as a null column
     * value.
     */
    private String ecCode;
    /**
     * Stored in the survey_type column; the field and column names differ, so renaming one does
     * not rename the other.
     */
    private String sType;
    private int familyNo;
    private int memberNo;
    private int childNo;
    /**
     * Kept as an int rather than boolean and written unchanged to is_spouse, so whatever number a
     * caller sets reaches the database as is.
     */
    private int isSpouse;
    private String workType;
    private String work;
    private String entryDate;
    /**
     * Stored as an int under is_sent and included in both insert and update values, so setting it
     * before toUpdateValues decides what the update writes.
     */
    private int isSent;

    /**
     * Leaves every int field at 0 and every String at null until setters are called.
     */
    public WorkDetails(){

    }

    public WorkDetails(int userId, int awcId, String ecCode, String sType,
                       int familyNo, int memberNo, int childNo, int isSpouse,
                       String workType, String work, String entryDate, int isSent) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.sType = sType;
        this.familyNo = familyNo;
        this.memberNo = memberNo;
        this.childNo = childNo;
        this.isSpouse = isSpouse;
        this.workType = workType;
        this.work = work;
        this.entryDate = entryDate;
        this.isSent = isSent;
    }

    /*Values to enter to save data*/
    public ContentValues toValues() {
        // Builds a new ContentValues on each call with all twelve columns, ints as integers and
        // Strings as text, so the caller can change it without touching this object.
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", sType);
        values.put("family_number", familyNo);
        values.put("member_number", memberNo);
        values.put("child_number", childNo);
        values.put("is_spouse", isSpouse);
        values.put("work_type", workType);
        values.put("work_name", work);
        values.put("entry_date", entryDate);
        values.put("is_sent", isSent);

        return values;
    }

    /**
     * Holds just work_type, work_name and is_sent; the row to update must be chosen by the
     * caller's where clause, since no identifying column is included here.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("work_type", workType);
        values.put("work_name", work);
        values.put("is_sent", isSent);
        return values;
    }

    /*getters and setters*/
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

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public int getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(int familyNo) {
        this.familyNo = familyNo;
    }

    public int getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(int memberNo) {
        this.memberNo = memberNo;
    }

    public int getChildNo() {
        return childNo;
    }

    public void setChildNo(int childNo) {
        this.childNo = childNo;
    }

    public int getIsSpouse() {
        return isSpouse;
    }

    public void setIsSpouse(int isSpouse) {
        this.isSpouse = isSpouse;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }
}
