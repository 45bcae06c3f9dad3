/*
 * Holds a set of int flags for one family member, identified by user, AWC, family and member
 * numbers. It builds two ContentValues maps from them: toValues gives the full row and
 * toUpdateValues gives only the flag columns and is_sent. The flags are copied as given, with no
 * range check.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class FamAwc {
    private int userId;
    private int awcId;
    private int familyNo;
    private int memberNo;
    private int isAwcPr;
    private int isIcdf;
    private int isNutriSup;
    private int isPreSchEdu;
    private String entryDate;
    private int isSent;

    public FamAwc() {
    }

    /**
     * The four flags sit between memberNo and entryDate as adjacent ints, so swapping two of them
     * compiles unnoticed and stores each in the other's column.
     */
    public FamAwc(int userId, int awcId, int familyNo, int memberNo, int isAwcPr, int isIcdf, int isNutriSup, int isPreSchEdu, String entryDate, int isSent) {
        this.userId = userId;
        this.awcId = awcId;
        this.familyNo = familyNo;
        this.memberNo = memberNo;
        this.isAwcPr = isAwcPr;
        this.isIcdf = isIcdf;
        this.isNutriSup = isNutriSup;
        this.isPreSchEdu = isPreSchEdu;
        this.entryDate = entryDate;
        this.isSent = isSent;
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("family_number", familyNo);
        values.put("member_number", memberNo);
        values.put("is_awc_permanent_resident", isAwcPr);
        values.put("is_icdf", isIcdf);
        values.put("icdf_nutri_supplements", isNutriSup);
        values.put("icdf_pre_school_edu", isPreSchEdu);
        values.put("entry_date", entryDate);
        values.put("is_sent", isSent);

        return values;

    }

    /**
     * Leaves out the user, AWC, family and member numbers and the entry date, so an update built
     * from this map changes only the four flags and is_sent. Unlike FamilyDetails, is_sent here
     * comes from the field, so the caller must set it to the wanted sync state first.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("is_awc_permanent_resident", isAwcPr);
        values.put("is_icdf", isIcdf);
        values.put("icdf_nutri_supplements", isNutriSup);
        values.put("icdf_pre_school_edu", isPreSchEdu);
        values.put("is_sent", isSent);

        return values;

    }

    public int getIsAwcPr() {
        return isAwcPr;
    }

    public void setIsAwcPr(int isAwcPr) {
        this.isAwcPr = isAwcPr;
    }

    public int getIsIcdf() {
        return isIcdf;
    }

    public void setIsIcdf(int isIcdf) {
        this.isIcdf = isIcdf;
    }

    public int getIsNutriSup() {
        return isNutriSup;
    }

    public void setIsNutriSup(int isNutriSup) {
        this.isNutriSup = isNutriSup;
    }

    public int getIsPreSchEdu() {
        return isPreSchEdu;
    }

    public void setIsPreSchEdu(int isPreSchEdu) {
        this.isPreSchEdu = isPreSchEdu;
    }
}
