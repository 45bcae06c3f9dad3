/*
 * Records a child's school status within a household survey and produces two maps: a full insert
 * row and a narrower update row. The identifying fields (worker, centre, household code, survey
 * type, family, member and child numbers) are set only by the constructor and are read back
 * through getters with no setters. The status fields have both getters and setters, so a caller
 * can change them before calling toUpdateValues.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class SchoolDetails {

    /**
     * isSchool and isSent are ints written as is-flags. familyNo, memberNo and childNo together
     * with ecCode and sType locate the child within a survey.
     */
    private int isSchool, awcId, userId, familyNo, memberNo, childNo, isSent;
    private String ecCode, schoolType, schoolClass, nsReason, dropOutClass, outReason, entryDate, sType;

    public SchoolDetails() {
    }

    /**
     * Sets all 15 columns that toValues writes. sType is the survey type and is passed fourth,
     * after ecCode.
     */
    public SchoolDetails(int userId, int awcId, String ecCode, String sType, int familyNo, int memberNo, int childNo, int isSchool, String schoolType, String schoolClass, String nsReason, String dropOutClass, String outReason, String entryDate, int isSent) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.sType = sType;
        this.familyNo = familyNo;
        this.memberNo = memberNo;
        this.childNo = childNo;
        this.isSchool = isSchool;
        this.schoolType = schoolType;
        this.schoolClass = schoolClass;
        this.nsReason = nsReason;
        this.dropOutClass = dropOutClass;
        this.outReason = outReason;
        this.entryDate = entryDate;
        this.isSent = isSent;
    }

    /**
     * Full insert row with 15 keys. sType is written as "survey_type", and schoolClass is written
     * as "class_name".
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", sType);
        values.put("family_number", familyNo);
        values.put("member_number", memberNo);
        values.put("child_number", childNo);
        values.put("is_school", isSchool);
        values.put("school_type", schoolType);
        values.put("class_name", schoolClass);
        values.put("no_school_reason", nsReason);
        values.put("drop_out_class", dropOutClass);
        values.put("out_of_school_reason", outReason);
        values.put("entry_date", entryDate);
        values.put("is_sent", isSent);
        return values;
    }

    /**
     * Writes only the school-status columns plus is_sent. The identifying columns and entry_date
     * keep their stored values, so the caller's update must select the row by those identifiers
     * separately.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("is_school", isSchool);
        values.put("school_type", schoolType);
        values.put("class_name", schoolClass);
        values.put("no_school_reason", nsReason);
        values.put("drop_out_class", dropOutClass);
        values.put("out_of_school_reason", outReason);
        values.put("is_sent", isSent);
        return values;
    }

    public int getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(int isSchool) {
        this.isSchool = isSchool;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolClass() {
        return schoolClass;
    }

    public void setSchoolClass(String schoolClass) {
        this.schoolClass = schoolClass;
    }

    public String getNsReason() {
        return nsReason;
    }

    public void setNsReason(String nsReason) {
        this.nsReason = nsReason;
    }

    public String getDropOutClass() {
        return dropOutClass;
    }

    public void setDropOutClass(String dropOutClass) {
        this.dropOutClass = dropOutClass;
    }

    public String getOutReason() {
        return outReason;
    }

    public void setOutReason(String outReason) {
        this.outReason = outReason;
    }

    /**
     * These identity getters have no matching setters. A caller can use them to build the
     * where-clause for toUpdateValues, but cannot change them afterwards.
     */
    public int getAwcId() {
        return awcId;
    }

    public String getEcCode() {
        return ecCode;
    }

    public String getsType() {
        return sType;
    }

    public int getFamilyNo() {
        return familyNo;
    }

    public int getMemberNo() {
        return memberNo;
    }

    public int getChildNo() {
        return childNo;
    }
}
