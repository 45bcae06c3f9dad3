/*
 * Holds one disease entry for a family member and converts it into a ContentValues map keyed by
 * column name. Values come either from the full constructor or from the empty constructor plus
 * setters, and toValues reads the fields at call time. The member name and age travel with the
 * object but are never written by toValues, so they exist only in memory.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Disease {
    /**
     * userId, awcId, ecCode, childNo, entryDate and isSent have no private modifier, so other
     * classes in this package can read or change them directly, bypassing the setters.
     */
    int userId, awcId;
    String ecCode;
    private String sType;
    private String pType;
    private String dob;
    private int familyNo;
    private int memberNo;
    int childNo;
    private String diseaseCode;
    private String diseaseName;
    String entryDate;
    int isSent;

    /**
     * Neither the constructor nor toValues touches mName or mAge; they must be set separately and
     * are dropped once the record is reduced to its map.
     */
    private String mName;
    private int mAge;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmAge() {
        return mAge;
    }

    public void setmAge(int mAge) {
        this.mAge = mAge;
    }

    public Disease() {
    }

    /**
     * Takes thirteen values in the same order toValues writes them, leaving out the member name
     * and age; adjacent parameters often share a type, so a swapped argument compiles silently.
     */
    public Disease(int userId, int awcId, String ecCode, String sType, String pType, String dob, int familyNo, int memberNo,
                   int childNo, String diseaseCode, String diseaseName, String entryDate, int isSent) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.sType = sType;
        this.pType = pType;
        this.dob = dob;
        this.familyNo = familyNo;
        this.memberNo = memberNo;
        this.childNo = childNo;
        this.diseaseCode = diseaseCode;
        this.diseaseName = diseaseName;
        this.entryDate = entryDate;
        this.isSent = isSent;
    }

    /**
     * Writes thirteen keys. The family and member numbers go under family_no and member_no, while
     * sType and pType become survey_type and person_type, the same column names Death uses for its
     * survey and person types.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", sType);
        values.put("person_type", pType);
        values.put("dob", dob);
        values.put("family_no", familyNo);
        values.put("member_no", memberNo);
        values.put("child_number", childNo);
        values.put("disease_code", diseaseCode);
        values.put("disease_name", diseaseName);
        values.put("entry_date", entryDate);
        values.put("is_sent", isSent);
        return values;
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

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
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

    public String getDiseaseCode() {
        return diseaseCode;
    }

    public void setDiseaseCode(String diseaseCode) {
        this.diseaseCode = diseaseCode;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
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
