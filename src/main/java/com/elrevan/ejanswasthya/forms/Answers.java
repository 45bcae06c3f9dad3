/*
 * One answer is turned into database column values in three shapes. toValues gives the full row,
 * toServerValues gives that row plus the submission number, and toUpdateValues gives only the
 * columns that approval may change. In FormActivity, submitForm builds these with the full
 * constructor for createAnswersServer. approveForm builds one for updateAnswer and leaves zeros
 * and nulls in the fields that toUpdateValues never reads.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.ContentValues;

/**
 * One answer of a filled checklist, a row of the answers table. Like Submission, the local value
 * set leaves submission_no out, and the server value set adds it.
 */
public class Answers {
    /**
     * The question's code, stored in the uniq_code column.
     */
    private String qCode;
    private String clCode;
    private String answer;
    private String vDate;
    private int userId;
    private int villId;
    private int scId;
    private int awcId;
    /**
     * Only toServerValues writes this field.
     */
    private int subNo;
    /**
     * Flags held as 0 or 1. FormActivity passes 0,0 when a form is filled and 0,1 when it is
     * approved.
     */
    private int isSent;
    private int isApproved;
    private String updateDate;
    private String entryDate;

    /**
     * The arguments are positional and several neighbours share a type, so swapping two ints or
     * two strings compiles but writes the wrong columns.
     */
    public Answers(String qCode, String clCode, String answer, String vDate, int userId, int villId, int scId, int awcId, int subNo, int isSent, int isApproved, String updateDate, String entryDate) {
        this.qCode = qCode;
        this.clCode = clCode;
        this.answer = answer;
        this.vDate = vDate;
        this.userId = userId;
        this.villId = villId;
        this.scId = scId;
        this.awcId = awcId;
        this.subNo = subNo;
        this.isSent = isSent;
        this.isApproved = isApproved;
        this.updateDate = updateDate;
        this.entryDate = entryDate;
    }

    /**
     * Leaves the ints at 0 and the strings null, and ContentValues stores the nulls as SQL NULL.
     */
    public Answers() {
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("uniq_code", qCode);
        values.put("checklist_code", clCode);
        values.put("answer", answer);
        values.put("visit_date", vDate);
        values.put("user_id", userId);
        values.put("village_id", villId);
        values.put("subcenter_id", scId);
        values.put("awc_id", awcId);
        values.put("is_sent", isSent);
        values.put("is_approve", isApproved);
        values.put("update_date", updateDate);
        values.put("entry_date", entryDate);
        return values;
    }

    public ContentValues toServerValues() {
        // Builds on toValues, so the two column sets can differ only by submission_no.
        ContentValues values = toValues();
        values.put("submission_no", subNo);
        return values;
    }

    public ContentValues toUpdateValues() {
        // No identifying columns are included, so the caller must choose the row. FormActivity
        // does this by question code, user and submission number.
        ContentValues values = new ContentValues();
        values.put("answer", answer);
        values.put("is_approve", isApproved);
        values.put("is_sent", isSent);
        values.put("update_date", updateDate);
        return values;
    }

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getvDate() {
        return vDate;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }
}
