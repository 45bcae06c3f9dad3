/*
 * Plain record of one abortion entry, filled by setters or by the full constructor, and turned
 * into ContentValues by toValues so it can be written as a database row. Each field maps to one
 * column, with toSend stored as "is_sent".
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Abortion {
    /**
     * userId and awcId have no getters or setters; only the full constructor sets them, and
     * toValues writes them.
     */
    private int userId,awcId,aborType,toSend;
    private String ecCode,andRegDate,aborDate,aborPlace,entryDate,updatedDate,gps;

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getAndRegDate() {
        return andRegDate;
    }

    public void setAndRegDate(String andRegDate) {
        this.andRegDate = andRegDate;
    }

    public int getAborType() {
        return aborType;
    }

    public void setAborType(int aborType) {
        this.aborType = aborType;
    }

    public String getAborDate() {
        return aborDate;
    }

    public void setAborDate(String aborDate) {
        this.aborDate = aborDate;
    }

    public String getAborPlace() {
        return aborPlace;
    }

    public void setAborPlace(String aborPlace) {
        this.aborPlace = aborPlace;
    }

    public int getToSend() {
        return toSend;
    }

    public void setToSend(int toSend) {
        this.toSend = toSend;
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

    /**
     * With this constructor userId and awcId stay 0, and toValues then writes 0 into user_id and
     * awc_id.
     */
    public Abortion(){}

    public Abortion(int userId, int awcId, String ecCode, String andRegDate, int aborType, String aborDate, String aborPlace, String entryDate, String updatedDate, String gps, int toSend) {
        this.userId = userId;
        this.awcId = awcId;
        this.ecCode = ecCode;
        this.andRegDate = andRegDate;
        this.aborType = aborType;
        this.aborDate = aborDate;
        this.aborPlace = aborPlace;
        this.entryDate = entryDate;
        this.updatedDate = updatedDate;
        this.gps = gps;
        this.toSend = toSend;
    }

    /**
     * Puts all eleven fields under fixed column keys that must match the table's column names.
     * Null strings are stored as null values.
     */
    public ContentValues toValues(){
        ContentValues value = new ContentValues();
        value.put("user_id",userId);
        value.put("awc_id",awcId);
        value.put("ec_code",ecCode);
        // The field andRegDate is stored under the key "anc_reg_date"; the two names differ, so
        // searches by one will not find the other.
        value.put("anc_reg_date",andRegDate);
        value.put("abortion_type",aborType);
        value.put("abortion_date",aborDate);
        value.put("abortion_place",aborPlace);
        value.put("entry_date",entryDate);
        value.put("updated_date",updatedDate);
        value.put("gps",gps);
        // The toSend int is written as "is_sent".
        value.put("is_sent",toSend);
        return value;
    }

}
