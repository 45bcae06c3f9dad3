/*
 * Records where a surveyed entry, identified by ecCode and surveyType, has moved to. The
 * destination is held as five strings (district, block, sector, subcenter, AWC) plus an
 * inSameState int. toValues turns the record into ContentValues for storage. The object is filled
 * either by the full constructor or by the empty one plus setters, and toValues then writes every
 * field. userId and awcId have no accessors, so an object built with the empty constructor writes
 * 0 for both.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Migrate {

    private int userId;
    private int awcId;
    private String ecCode;
    private String surveyType;
    private int inSameState;
    private String migDist,migBlock,migSector,migSubcenter,migAwc;
    private String entryDate;
    private String updateDate;
    private String gps;
    /**
     * toSend is stored under the is_sent column, not under a key named after the field.
     */
    private int toSend;

    public int getToSend() {
        return toSend;
    }

    public void setToSend(int toSend) {
        this.toSend = toSend;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public void setSurveyType(String surveyType) {
        this.surveyType = surveyType;
    }

    public int getInSameState() {
        return inSameState;
    }

    public void setInSameState(int inSameState) {
        this.inSameState = inSameState;
    }

    public String getMigDist() {
        return migDist;
    }

    public void setMigDist(String migDist) {
        this.migDist = migDist;
    }

    public String getMigBlock() {
        return migBlock;
    }

    public void setMigBlock(String migBlock) {
        this.migBlock = migBlock;
    }

    public String getMigSector() {
        return migSector;
    }

    public void setMigSector(String migSector) {
        this.migSector = migSector;
    }

    public String getMigSubcenter() {
        return migSubcenter;
    }

    public void setMigSubcenter(String migSubcenter) {
        this.migSubcenter = migSubcenter;
    }

    public String getMigAwc() {
        return migAwc;
    }

    public void setMigAwc(String migAwc) {
        this.migAwc = migAwc;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * The accessor names say UpdatedDate while the field is updateDate; toValues writes it under
     * updated_date.
     */
    public String getUpdatedDate() {
        return updateDate;
    }

    public void setUpdatedDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public Migrate(){}

    /**
     * Parameter order matches the key order in toValues. The five location strings sit next to
     * each other and share one type, so swapping two of them compiles but stores them under the
     * wrong keys.
     */
    public Migrate(int userId,int awcId,String ecCode, String surveyType,int inSameState,String migDist,
                   String migBlock,String migSector,String migSubcenter,String migAwc,String entryDate, String updateDate, String gps, int toSend) {

        this.userId=userId;
        this.awcId = awcId;
        this.ecCode=ecCode;
        this.surveyType=surveyType;
        this.inSameState=inSameState;
        this.migDist=migDist;
        this.migBlock=migBlock;
        this.migSector=migSector;
        this.migSubcenter=migSubcenter;
        this.migAwc=migAwc;
        this.entryDate=entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
        this.toSend=toSend;
    }
    /**
     * Writes all 14 fields in a new map. String fields that are null are put as null values rather
     * than left out.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id",userId);
        values.put("awc_id",awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", surveyType);
        values.put("in_same_state", inSameState);
        values.put("migrate_district", migDist);
        values.put("migrate_block", migBlock);
        values.put("migrate_sector", migSector);
        values.put("migrate_subcenter",migSubcenter);
        values.put("migrate_awc",migAwc);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        values.put("gps", gps);
        values.put("is_sent", toSend);
        return values;
    }
}
