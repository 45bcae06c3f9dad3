/*
 * Holds one delivery and discharge record for an ecCode and turns it into ContentValues maps keyed
 * by column names. A record is filled either through one of the two 31-argument constructors or
 * field by field through the setters after the empty constructor. toValues carries the photo bytes
 * under "mphoto". toServerValues carries the same keys but swaps the photo for the "img_url" text.
 * updateValues writes only the subset of fields that is rewritten after entry, and none of the
 * three maps include the row id or the woman and household display fields.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

/**
 * Every field defaults to 0 or null until set, and no method checks ranges or ties fields
 * together, so values are written exactly as given.
 */
public class Pnc {

    /**
     * Integer flags and counts. send and approve go out as is_sent and is_approved, and lastPnc as
     * last_pnc_checkup; id is never put into any of the three maps.
     */
    private int id, anganwadiId, scId, forDelivery, is_nomad, dResultTotal, dResultAlive, dBoy, dGirl, is_refered, send, approve, lastPnc,stillBirth;
    /**
     * Dates and times are plain strings passed through unchanged, since nothing here parses or
     * formats them. imgUrl has no setter and is filled only by the second full constructor.
     */
    private String ecCode, dDate, dTime, dPlace, dType, dPerson, compareEdd, dischargeDate, dischargeTime, dischargeInstitute, ppsPpiucd, imgUrl, referedInstitute, entryDate,
            updateDate, gps, mState;
    /**
     * Held by reference from the constructor or setter, so later edits a caller makes to the same
     * array still appear in what toValues writes.
     */
    private byte[] mPhoto;

    //this field is for get method only
    public String wName;
    /**
     * hName, wMobile, villageId, ecNumber, familyNo, houseNo and wPhoto are reachable only through
     * their getters and setters. No map builder here writes them, so setting them changes nothing
     * that is saved.
     */
    private String hName,  wMobile;
    private int villageId, ecNumber, familyNo, houseNo;
    private byte[] wPhoto;

    public int getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(int houseNo) {
        this.houseNo = houseNo;
    }

    public int getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(int familyNo) {
        this.familyNo = familyNo;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getwMobile() {
        return wMobile;
    }

    public void setwMobile(String wMobile) {
        this.wMobile = wMobile;
    }

    public int getEcNumber() {
        return ecNumber;
    }

    public void setEcNumber(int ecNumber) {
        this.ecNumber = ecNumber;
    }

    /**
     * lastPnc is written as last_pnc_checkup by toValues and toServerValues only; updateValues
     * leaves it out, so an update keeps the stored value.
     */
    public int getLastPnc() {
        return lastPnc;
    }

    public void setLastPnc(int lastPnc) {
        this.lastPnc = lastPnc;
    }

    /**
     * mState goes out as last_mstate in the two full maps but not in updateValues.
     */
    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public int getIs_refered() {
        return is_refered;
    }

    public void setIs_refered(int is_refered) {
        this.is_refered = is_refered;
    }

    public String getReferedInstitute() {
        return referedInstitute;
    }

    public void setReferedInstitute(String referedInstitute) {
        this.referedInstitute = referedInstitute;
    }

    /**
     * Written as user_id only in the two full maps; an update built from updateValues keeps the
     * stored user_id.
     */
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * entryDate is in the two full maps only, while updateDate is in all three, so an update
     * refreshes updated_date but never entry_date.
     */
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

    /**
     * gps is written only by toValues and toServerValues.
     */
    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getStillBirth() {
        return stillBirth;
    }

    public void setStillBirth(int stillBirth) {
        this.stillBirth = stillBirth;
    }

    /**
     * For filling a record through setters. imgUrl then stays null because it has no setter, so
     * toServerValues sends img_url as null and updateValues skips the key.
     */
    public Pnc() {
    }


    /**
     * Builds a record that carries photo bytes and leaves imgUrl null. Both full constructors take
     * 31 arguments of matching types except the 21st, which is byte[] here and String in the
     * other. A bare null in that position is therefore ambiguous at compile time and needs a cast
     * to choose one.
     */
    public Pnc(int anganwadiId, int scId, String ecCode, int forDelivery, int is_nomad,
               String dDate, String dTime, String dPlace, String dType, String dPerson,
               String compareEdd, int dResultTotal, int dResultAlive, int dBoy, int dGirl,
               int stillBirth, String dischargeDate, String dischargeTime, String dischargeInstitute, String ppsPpiucd,
               byte[] mPhoto, int is_refered, String referedInstitute, int send, int approve, int lastPnc,
               String mState, int userId, String entryDate, String updateDate, String gps) {
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.ecCode = ecCode;
        this.forDelivery = forDelivery;
        this.is_nomad = is_nomad;
        this.dDate = dDate;
        this.dTime = dTime;
        this.dPlace = dPlace;
        this.dType = dType;
        this.dPerson = dPerson;
        this.compareEdd = compareEdd;
        this.dResultTotal = dResultTotal;
        this.dResultAlive = dResultAlive;
        this.dBoy = dBoy;
        this.dGirl = dGirl;
        this.stillBirth = stillBirth;
        this.dischargeDate = dischargeDate;
        this.dischargeTime = dischargeTime;
        this.dischargeInstitute = dischargeInstitute;
        this.ppsPpiucd = ppsPpiucd;
        this.mPhoto = mPhoto;
        this.is_refered = is_refered;
        this.referedInstitute = referedInstitute;
        this.send = send;
        this.approve = approve;
        this.lastPnc = lastPnc;
        this.mState = mState;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
    }

    /**
     * Same fields as the byte[] constructor, but this one fills imgUrl and leaves mPhoto null.
     * toValues then writes a null mphoto, while toServerValues and updateValues carry img_url.
     */
    public Pnc(int anganwadiId, int scId, String ecCode, int forDelivery, int is_nomad,
               String dDate, String dTime, String dPlace, String dType, String dPerson,
               String compareEdd, int dResultTotal, int dResultAlive, int dBoy, int dGirl,
               int stillBirth, String dischargeDate, String dischargeTime, String dischargeInstitute,
               String ppsPpiucd, String imgUrl, int is_refered, String referedInstitute, int send,
               int approve, int lastPnc, String mState, int userId, String entryDate, String updateDate,
               String gps) {
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.ecCode = ecCode;
        this.forDelivery = forDelivery;
        this.is_nomad = is_nomad;
        this.dDate = dDate;
        this.dTime = dTime;
        this.dPlace = dPlace;
        this.dType = dType;
        this.dPerson = dPerson;
        this.compareEdd = compareEdd;
        this.dResultTotal = dResultTotal;
        this.dResultAlive = dResultAlive;
        this.dBoy = dBoy;
        this.dGirl = dGirl;
        this.stillBirth = stillBirth;
        this.dischargeDate = dischargeDate;
        this.dischargeTime = dischargeTime;
        this.dischargeInstitute = dischargeInstitute;
        this.ppsPpiucd = ppsPpiucd;
        this.imgUrl=imgUrl;
        this.is_refered = is_refered;
        this.referedInstitute = referedInstitute;
        this.send = send;
        this.approve = approve;
        this.lastPnc = lastPnc;
        this.mState = mState;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
    }

    //get method extra

    public String gethName() {
        return hName;
    }


    public void sethName(String hName) {
        this.hName = hName;
    }

    public byte[] getwPhoto() {
        return wPhoto;
    }

    public void setwPhoto(byte[] wPhoto) {
        this.wPhoto = wPhoto;
    }

    public String getwName() {
        return wName;
    }

    public void setwName(String wName) {
        this.wName = wName;
    }

    /**
     * The constructors leave id at 0 and no map includes it, so a caller that needs the row key
     * must set it through setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * anganwadiId, scId, ecCode and forDelivery are written only by the two full maps, so
     * updateValues cannot change them.
     */
    public int getAnganwadiId() {
        return anganwadiId;
    }

    public void setAnganwadiId(int anganwadiId) {
        this.anganwadiId = anganwadiId;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public int getForDelivery() {
        return forDelivery;
    }

    public void setForDelivery(int forDelivery) {
        this.forDelivery = forDelivery;
    }

    public int getIs_nomad() {
        return is_nomad;
    }

    public void setIs_nomad(int is_nomad) {
        this.is_nomad = is_nomad;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    public String getdPlace() {
        return dPlace;
    }

    public void setdPlace(String dPlace) {
        this.dPlace = dPlace;
    }

    public String getdType() {
        return dType;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    public String getdPerson() {
        return dPerson;
    }

    public void setdPerson(String dPerson) {
        this.dPerson = dPerson;
    }

    public String getCompareEdd() {
        return compareEdd;
    }

    public void setCompareEdd(String compareEdd) {
        this.compareEdd = compareEdd;
    }

    /**
     * Stored as total_deliver_child. Nothing checks it against total_alive_child, still_birth or
     * the boy and girl counts; for example, dBoy 1 and dGirl 1 with dResultAlive 1 are written
     * unchanged.
     */
    public int getdResultTotal() {
        return dResultTotal;
    }

    public void setdResultTotal(int dResultTotal) {
        this.dResultTotal = dResultTotal;
    }

    public int getdResultAlive() {
        return dResultAlive;
    }

    public void setdResultAlive(int dResultAlive) {
        this.dResultAlive = dResultAlive;
    }

    public int getdBoy() {
        return dBoy;
    }

    public void setdBoy(int dBoy) {
        this.dBoy = dBoy;
    }

    public int getdGirl() {
        return dGirl;
    }

    public void setdGirl(int dGirl) {
        this.dGirl = dGirl;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public String getDischargeTime() {
        return dischargeTime;
    }

    public void setDischargeTime(String dischargeTime) {
        this.dischargeTime = dischargeTime;
    }

    public String getDischargeInstitute() {
        return dischargeInstitute;
    }

    public void setDischargeInstitute(String dischargeInstitute) {
        this.dischargeInstitute = dischargeInstitute;
    }

    /**
     * Returns the held array itself, so changing it changes this record's photo.
     */
    public byte[] getmPhoto() {
        return mPhoto;
    }

    public void setmPhoto(byte[] mPhoto) {
        this.mPhoto = mPhoto;
    }

    public String getPpsPpiucd() {
        return ppsPpiucd;
    }

    public void setPpsPpiucd(String ppsPpiucd) {
        this.ppsPpiucd = ppsPpiucd;
    }

    /**
     * send is in all three maps, so an update also rewrites is_sent from this object; a record
     * built through the empty constructor without setSend writes 0.
     */
    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    /**
     * Builds the full local insert map with 31 keys, the photo bytes under mphoto and no img_url.
     * The 21 passed to ContentValues is only an initial capacity, and the map grows to hold every
     * key. Null strings and a null mPhoto still get their keys, with a null value.
     */
    public ContentValues toValues() {
        ContentValues contentValues = new ContentValues(21);
        contentValues.put("sub_center_id", scId);
        contentValues.put("awc_id", anganwadiId);
        contentValues.put("ec_code", ecCode);
        contentValues.put("for_delivery", forDelivery);
        contentValues.put("is_nomad", is_nomad);
        contentValues.put("dob", dDate);
        contentValues.put("dtime", dTime);
        contentValues.put("dplace", dPlace);
        contentValues.put("dtype", dType);
        contentValues.put("deliv_by", dPerson);
        contentValues.put("d_edd", compareEdd);
        contentValues.put("total_deliver_child", dResultTotal);
        contentValues.put("total_alive_child", dResultAlive);
        contentValues.put("total_boys", dBoy);
        contentValues.put("total_girls", dGirl);
        contentValues.put("still_birth", stillBirth);

        contentValues.put("discharge_date", dischargeDate);
        contentValues.put("discharge_time", dischargeTime);
        contentValues.put("discharge_institute", dischargeInstitute);
        contentValues.put("pps_ppiucd", ppsPpiucd);
        // put with a byte[] stores the array as a blob value; for a record from the imgUrl
        // constructor this value is null.
        contentValues.put("mphoto", mPhoto);
        contentValues.put("is_refered", is_refered);
        contentValues.put("refered_institute", referedInstitute);
        contentValues.put("is_sent", send);
        contentValues.put("is_approved", approve);
        contentValues.put("last_pnc_checkup", lastPnc);
        contentValues.put("last_mstate", mState);
        contentValues.put("user_id", userId);
        contentValues.put("entry_date", entryDate);
        contentValues.put("updated_date", updateDate);
        contentValues.put("gps", gps);

        return contentValues;
    }


    /**
     * Same 31 keys as toValues except that mphoto is replaced by img_url, so the photo travels as
     * text and no bytes go into this map. The two key lists have to be kept in step when a column
     * is added.
     */
    public ContentValues toServerValues() {
        ContentValues contentValues = new ContentValues(21);
        contentValues.put("sub_center_id", scId);
        contentValues.put("awc_id", anganwadiId);
        contentValues.put("ec_code", ecCode);
        contentValues.put("for_delivery", forDelivery);
        contentValues.put("is_nomad", is_nomad);
        contentValues.put("dob", dDate);
        contentValues.put("dtime", dTime);
        contentValues.put("dplace", dPlace);
        contentValues.put("dtype", dType);
        contentValues.put("deliv_by", dPerson);
        contentValues.put("d_edd", compareEdd);
        contentValues.put("total_deliver_child", dResultTotal);
        contentValues.put("total_alive_child", dResultAlive);
        contentValues.put("total_boys", dBoy);
        contentValues.put("total_girls", dGirl);
        contentValues.put("still_birth", stillBirth);

        contentValues.put("discharge_date", dischargeDate);
        contentValues.put("discharge_time", dischargeTime);
        contentValues.put("discharge_institute", dischargeInstitute);
        contentValues.put("pps_ppiucd", ppsPpiucd);
        contentValues.put("img_url", imgUrl);
        contentValues.put("is_refered", is_refered);
        contentValues.put("refered_institute", referedInstitute);
        contentValues.put("is_sent", send);
        contentValues.put("is_approved", approve);
        contentValues.put("last_pnc_checkup", lastPnc);
        contentValues.put("last_mstate", mState);
        contentValues.put("user_id", userId);
        contentValues.put("entry_date", entryDate);
        contentValues.put("updated_date", updateDate);
        contentValues.put("gps", gps);

        return contentValues;
    }

    /**
     * Holds 21 keys, or 22 when imgUrl is set. It omits sub_center_id, awc_id, ec_code,
     * for_delivery, mphoto, last_pnc_checkup, last_mstate, user_id, entry_date and gps, so an
     * update with this map keeps those stored values.
     */
    public ContentValues updateValues() {
        ContentValues contentValues = new ContentValues();
        // Unlike img_url below, these string fields are put even when null, so a null here
        // overwrites the stored column with null.
        contentValues.put("is_nomad", is_nomad);
        contentValues.put("dob", dDate);
        contentValues.put("dtime", dTime);
        contentValues.put("dplace", dPlace);
        contentValues.put("dtype", dType);
        contentValues.put("deliv_by", dPerson);
        contentValues.put("d_edd", compareEdd);
        contentValues.put("total_deliver_child", dResultTotal);
        contentValues.put("total_alive_child", dResultAlive);
        contentValues.put("total_boys", dBoy);
        contentValues.put("total_girls", dGirl);
        contentValues.put("still_birth", stillBirth);
        contentValues.put("discharge_date", dischargeDate);
        contentValues.put("discharge_time", dischargeTime);
        contentValues.put("discharge_institute", dischargeInstitute);
        contentValues.put("pps_ppiucd", ppsPpiucd);
        // imgUrl is only set by setter-free construction through the second constructor, so when a
        // row came from the byte[] constructor "img_url" is left out and the stored link is kept.
        if (imgUrl != null) {
            contentValues.put("img_url", imgUrl);
        }
        contentValues.put("is_refered", is_refered);
        contentValues.put("refered_institute", referedInstitute);
        // Both the sent and approved flags are rewritten on update, so an object built with them
        // left at 0 resets them.
        contentValues.put("is_sent", send);
        contentValues.put("is_approved", approve);
        // updated_date is the only date column refreshed here.
        contentValues.put("updated_date", updateDate);
        return contentValues;
    }


}
