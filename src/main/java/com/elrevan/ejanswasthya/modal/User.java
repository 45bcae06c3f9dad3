/*
 * Represents the logged-in health worker's profile and session data and turns it into a 14-column
 * map. The constructor fills exactly the fields that toValues writes. id, entryDate, updateDate
 * and gps sit outside both and are reached only through their getters and setters.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class User {
    /**
     * uId is written as "user_id" and scCode as "sub_center_id". id is set only by setId and is
     * never written by toValues.
     */
    private int id, uId, scCode;
    /**
     * These fields are public, so callers can assign them directly as well as through the setters.
     * Both paths change the same value that toValues reads.
     */
    public String token, uImage, uQR, uMobile, uSubcenter, uDist, uBlock, lastLogin;
    /**
     * entryDate, updateDate and gps are not constructor parameters and are not included in
     * toValues.
     */
    private String username, uName, uVillage, uSector, entryDate, updateDate, gps;

    public User() {
    }

    /**
     * uSubcenter is the text value and scCode is the numeric id. Both are passed back to back,
     * separated only by uVillage and uSector on either side.
     */
    public User(int uId, String username, String token, String uName, String uMobile, String uVillage, String uSubcenter, int scCode, String uSector, String uBlock, String uDist, String uImage, String uQR, String lastLogin) {
        this.uId = uId;
        this.username = username;
        this.token = token;
        this.uName = uName;
        this.uMobile = uMobile;
        this.uVillage = uVillage;
        this.uSubcenter = uSubcenter;
        this.scCode = scCode;
        this.uSector = uSector;
        this.uBlock = uBlock;
        this.uDist = uDist;
        this.uImage = uImage;
        this.uQR = uQR;
        this.lastLogin = lastLogin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuMobile() {
        return uMobile;
    }

    public void setuMobile(String uMobile) {
        this.uMobile = uMobile;
    }

    public String getuVillage() {
        return uVillage;
    }

    public void setuVillage(String uVillage) {
        this.uVillage = uVillage;
    }

    public String getuSubcenter() {
        return uSubcenter;
    }

    public void setuSubcenter(String uSubcenter) {
        this.uSubcenter = uSubcenter;
    }

    public int getScCode() {
        return scCode;
    }

    public void setScCode(int scCode) {
        this.scCode = scCode;
    }

    public String getuSector() {
        return uSector;
    }

    public void setuSector(String uSector) {
        this.uSector = uSector;
    }

    public String getuBlock() {
        return uBlock;
    }

    public void setuBlock(String uBlock) {
        this.uBlock = uBlock;
    }

    public String getuDist() {
        return uDist;
    }

    public void setuDist(String uDist) {
        this.uDist = uDist;
    }

    public String getuImage() {
        return uImage;
    }

    public void setuImage(String uImage) {
        this.uImage = uImage;
    }

    public String getuQR() {
        return uQR;
    }

    public void setuQR(String uQR) {
        this.uQR = uQR;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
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

    /**
     * Writes all 14 constructor values, including the session token and lastLogin, under short
     * column names such as "name", "dist" and "qr".
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues(12);
        values.put("user_id", uId);
        values.put("username", username);
        values.put("token", token);
        values.put("name", uName);
        values.put("mobile", uMobile);
        values.put("village", uVillage);
        values.put("subcenter", uSubcenter);
        values.put("sub_center_id", scCode);
        values.put("sector", uSector);
        values.put("block", uBlock);
        values.put("dist", uDist);
        values.put("image", uImage);
        values.put("qr", uQR);
        values.put("last_login", lastLogin);
        return values;
    }
}
