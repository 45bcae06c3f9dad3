/*
 * Holds one attendance check-in by a worker, with place, time, GPS and a sent flag, and turns it
 * into an 8-column map for an insert. Every field has a getter and setter, and toValues reads all
 * of them.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class UserAttendance {

    private int awcId, scId, userId, send;
    private String date, place, timestamp, gps;

    public UserAttendance() {
    }

    /**
     * date and timestamp are separate strings, and each is written to its own column.
     */
    public UserAttendance(int awcId, int scId, int userId, String date, String place, String timestamp, String gps, int send) {
        this.awcId = awcId;
        this.scId = scId;
        this.userId = userId;
        this.date = date;
        this.place = place;
        this.timestamp = timestamp;
        this.gps = gps;
        this.send = send;
    }

    /**
     * date goes to "attendance_datetime" and timestamp to "attendance_timestamp". send becomes
     * "is_sent", and the caller sets it to record whether the check-in has been uploaded.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("sub_center_id", scId);
        values.put("attendance_datetime", date);
        values.put("attendance_place", place);
        values.put("attendance_timestamp", timestamp);
        values.put("gps", gps);
        values.put("is_sent", send);
        return values;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
