/*
 * Carries one checklist submission's header data (village, subcenter, AWC, visit number and date,
 * checklist code, user, send and approval flags, entry and update dates) and turns it into
 * ContentValues keyed by column name. There are three views of the data. toValues gives a full
 * local row, toServerValues also adds asha_name and submission_no, and toUpdateValues holds only
 * the approval flag, send flag and update date. The id field is kept for callers but is never
 * written into any ContentValues.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.ContentValues;

public class Submission {
    private int id;
    private int villId;
    private int scId;
    private String vDate;
    private int visitNo;
    private String clCode;
    private int userId;
    private int isSent;
    private String  entryDate;
    private String ashaName;
    private int subNumber;
    private int isApproved;
    private int awcId;
    private String updateDate;

    /**
     * Leaves ashaName null and subNumber 0, so toServerValues on such an instance puts null and 0
     * in those columns.
     */
    public Submission(int villId, int scId, int awcId, int visitNo, String vDate, String clCode, int userId, int isSent, int isApproved, String entryDate, String updateDate) {
        this.villId=villId;
        this.scId = scId;
        this.awcId = awcId;
        this.visitNo = visitNo;
        this.vDate = vDate;
        this.clCode = clCode;
        this.userId = userId;
        this.isSent = isSent;
        this.isApproved=isApproved;
        this.updateDate = updateDate;
        this.entryDate = entryDate;
    }

    /**
     * Parameter order differs from the other constructor: awcId comes before scId, isApproved
     * before isSent and updateDate before entryDate, so callers switching between the two must
     * reorder their arguments or values land in the wrong columns.
     */
    public Submission(int villId, int awcId, int scId, int visitNo, String vDate, String clCode, String ashaName , int subNumber, int userId, int isApproved,int isSent,  String updateDate, String entryDate) {
        this.villId=villId;
        this.awcId = awcId;
        this.scId = scId;
        this.visitNo = visitNo;
        this.vDate = vDate;
        this.clCode = clCode;
        this.ashaName = ashaName;
        this.subNumber = subNumber;
        this.userId = userId;
        this.isApproved=isApproved;
        this.isSent = isSent;
        this.updateDate = updateDate;
        this.entryDate = entryDate;
    }

    public Submission(){

    }
    /**
     * Omits asha_name and submission_no, so ashaName and subNumber are not carried by these
     * values.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("visit_date", vDate);
        values.put("visit_number", visitNo);
        values.put("checklist_code", clCode);
        values.put("user_id", userId);
        values.put("is_sent", isSent);
        values.put("subcenter_id", scId);
        values.put("village_id", villId);
        values.put("awc_id", awcId);
        values.put("is_approve", isApproved);
        values.put("update_date", updateDate);
        values.put("entry_date", entryDate);
        return values;
    }
    public ContentValues toServerValues() {
        ContentValues values = new ContentValues();
        values.put("visit_date", vDate);
        values.put("visit_number", visitNo);
        values.put("checklist_code", clCode);
        values.put("user_id", userId);
        values.put("is_approve", isApproved);
        values.put("is_sent", isSent);
        values.put("subcenter_id", scId);
        values.put("village_id", villId);
        values.put("asha_name", ashaName);
        values.put("submission_no", subNumber);
        // A second put for the same key replaces the first with the same value, so the result
        // holds a single village_id entry.
        values.put("village_id", villId);
        values.put("awc_id", awcId);
        values.put("update_date", updateDate);
        values.put("entry_date", entryDate);
        return values;
    }
    /**
     * Holds only the three columns that change after a submission exists, so an update built from
     * it leaves the rest of the row as it was.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("is_approve", isApproved);
        values.put("is_sent", isSent);
        values.put("update_date", updateDate);
        return values;
    }

    /**
     * No constructor sets id; it changes only through setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getVisitNo() {
        return visitNo;
    }

    public void setVisitNo(int visitNo) {
        this.visitNo = visitNo;
    }

    public String getvDate() {
        return vDate;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getAshaName() {
        return ashaName;
    }

    public void setAshaName(String ashaName) {
        this.ashaName = ashaName;
    }

    public int getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(int subNumber) {
        this.subNumber = subNumber;
    }
}
