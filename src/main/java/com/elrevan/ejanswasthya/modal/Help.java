/*
 * Holds one help request as plain fields and turns it into ContentValues keyed by the help table's
 * columns. The full constructor and toValues cover every field except the local id, which only
 * setId sets. The reference number and the sent and open flags have setters, so they can be
 * changed on the object and written out again through toValues.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

/**
 * A help request sent to the sub-center, a row of the help table. The server answers a reference number for it.
 */
public class Help {
    /**
     * Local row id; it is 0 until setId is called and is never put into the values.
     */
    private int id;
    private int awcId;
    /**
     * Sub-center id; its column is sub_center_id, a name not derived from the field name.
     */
    private int scId;
    private int userId;
    private String title;
    private String message;
    /**
     * Date string of the request, written to h_date; the class does not check its format.
     */
    private String hDate;
    /**
     * Reference number string; the class keeps whatever is set, null included.
     */
    private String refNumber;
    private String entryDate;
    private String updatedDate;
    private String gps;
    /**
     * Int flags written unchanged to is_sent and is_open; no range is enforced here.
     */
    private int isSent;
    private int isOpen;

    public Help() {
    }

    /**
     * Takes every column value in table order; id stays 0.
     */
    public Help(int awcId, int scId, int userId, String title, String message, String hDate, String refNumber, String entryDate, String updatedDate, String gps, int isSent, int isOpen) {
        this.awcId = awcId;
        this.scId = scId;
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.hDate = hDate;
        this.refNumber = refNumber;
        this.entryDate = entryDate;
        this.updatedDate = updatedDate;
        this.gps = gps;
        this.isSent = isSent;
        this.isOpen = isOpen;
    }

    /**
     * Builds a new ContentValues on each call with twelve entries, one for each field except id,
     * e.g. scId under sub_center_id and hDate under h_date; null strings are stored as null
     * values.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("awc_id", awcId);
        values.put("sub_center_id", scId);
        values.put("user_id", userId);
        values.put("title", title);
        values.put("message", message);
        values.put("h_date", hDate);
        values.put("ref_number", refNumber);
        values.put("entry_date", entryDate);
        values.put("updated_date", updatedDate);
        values.put("gps", gps);
        values.put("is_sent", isSent);
        values.put("is_open", isOpen);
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

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHDate() {
        return hDate;
    }

    public void setHDate(String hDate) {
        this.hDate = hDate;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
