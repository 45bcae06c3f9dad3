/*
 * Carries one McDetails record and converts it into ContentValues keyed by column name, in two
 * forms. toValues gives the full row for an insert. toUpdateValues gives only the answer fields
 * plus is_sent, so an update built from it leaves the identifying columns and entry_date
 * unchanged. The identifying fields (userId, awcId, ecCode, sType, familyNo, memberNo, childNo)
 * and entryDate are set only through the constructor and have no setters. Each answer field has
 * both a getter and a setter, so a caller can change answers and then call toUpdateValues.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class McDetails {

    private int userId;
    private int awcId;
    private String ecCode;
    private String sType;
    /**
     * With ecCode and sType, these three numbers identify the record; they go into the full row
     * but never into the update map.
     */
    private int familyNo, memberNo, childNo;
    private int isMc;
    private int startAge;
    private int mcGap;
    private String mcUsing;
    private String mcClothClean;
    private String mcClothDry;
    private String mcNapkinDispose;
    private String mcConception;
    private String mcProblem;
    private int mcAdvice;
    private String entryDate;
    private int isSent;

    public McDetails() {
    }

    /**
     * Argument order matches field order. familyNo, memberNo, childNo, isMc, startAge and mcGap
     * are consecutive ints, so a misplaced argument is not caught by the compiler.
     */
    public McDetails(int userId, int awcId, String ecCode, String sType, int familyNo, int memberNo, int childNo, int isMc,
                     int startAge, int mcGap, String mcUsing, String mcClothClean, String mcClothDry, String mcNapkinDispose, String mcConception,
                     String mcProblem, int mcAdvice, String entryDate, int isSent) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.sType = sType;
        this.familyNo = familyNo;
        this.memberNo = memberNo;
        this.childNo = childNo;
        this.isMc = isMc;
        this.startAge = startAge;
        this.mcGap = mcGap;
        this.mcUsing = mcUsing;
        this.mcClothClean = mcClothClean;
        this.mcClothDry = mcClothDry;
        this.mcNapkinDispose = mcNapkinDispose;
        this.mcConception = mcConception;
        this.mcProblem = mcProblem;
        this.mcAdvice = mcAdvice;
        this.entryDate = entryDate;
        this.isSent = isSent;
    }

    /**
     * Puts all 19 fields, one key each. Some keys differ from field names: sType goes to
     * survey_type, isMc to is_mc_started and mcAdvice to is_mc_advice.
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
        values.put("is_mc_started", isMc);
        values.put("mc_start_age", startAge);
        values.put("mc_gap", mcGap);
        values.put("mc_using", mcUsing);
        values.put("mc_cloth_cleaning", mcClothClean);
        values.put("mc_cloth_drying", mcClothDry);
        values.put("mc_napkin_dispose", mcNapkinDispose);
        values.put("mc_conception", mcConception);
        values.put("mc_problem", mcProblem);
        values.put("is_mc_advice", mcAdvice);
        values.put("entry_date", entryDate);
        values.put("is_sent", isSent);
        return values;
    }

    /**
     * Holds 11 keys: is_mc_started through is_mc_advice, plus is_sent. Keys that are absent are
     * not touched by a SQLite update, so the identifying columns keep their stored values. A new
     * answer column must be added both here and in toValues, or it will be saved on insert but not
     * on edit, or the other way round.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("is_mc_started", isMc);
        values.put("mc_start_age", startAge);
        values.put("mc_gap", mcGap);
        values.put("mc_using", mcUsing);
        values.put("mc_cloth_cleaning", mcClothClean);
        values.put("mc_cloth_drying", mcClothDry);
        values.put("mc_napkin_dispose", mcNapkinDispose);
        values.put("mc_conception", mcConception);
        values.put("mc_problem", mcProblem);
        values.put("is_mc_advice", mcAdvice);
        // isSent has no setter, so the value written here is always the one given to the
        // constructor, which is 0 when the empty constructor is used.
        values.put("is_sent", isSent);
        return values;
    }

    public int getIsMc() {
        return isMc;
    }

    public void setIsMc(int isMc) {
        this.isMc = isMc;
    }

    public int getStartAge() {
        return startAge;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public int getMcGap() {
        return mcGap;
    }

    public void setMcGap(int mcGap) {
        this.mcGap = mcGap;
    }

    public String getMcUsing() {
        return mcUsing;
    }

    public void setMcUsing(String mcUsing) {
        this.mcUsing = mcUsing;
    }

    public String getMcClothClean() {
        return mcClothClean;
    }

    public void setMcClothClean(String mcClothClean) {
        this.mcClothClean = mcClothClean;
    }

    public String getMcClothDry() {
        return mcClothDry;
    }

    public void setMcClothDry(String mcClothDry) {
        this.mcClothDry = mcClothDry;
    }

    public String getMcNapkinDispose() {
        return mcNapkinDispose;
    }

    public void setMcNapkinDispose(String mcNapkinDispose) {
        this.mcNapkinDispose = mcNapkinDispose;
    }

    public String getMcConception() {
        return mcConception;
    }

    public void setMcConception(String mcConception) {
        this.mcConception = mcConception;
    }

    public String getMcProblem() {
        return mcProblem;
    }

    public void setMcProblem(String mcProblem) {
        this.mcProblem = mcProblem;
    }

    public int getMcAdvice() {
        return mcAdvice;
    }

    public void setMcAdvice(int mcAdvice) {
        this.mcAdvice = mcAdvice;
    }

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
