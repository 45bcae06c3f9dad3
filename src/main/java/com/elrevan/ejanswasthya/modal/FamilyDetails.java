/*
 * Holds one household's survey answers and converts them into ContentValues maps. The answers are
 * an address plus house, washroom, water, electricity and vehicle types, each type with a
 * free-text other value. toValues produces the full row, including the identifying numbers and
 * both dates. toUpdateValues produces only the editable answers, the update date and a reset sync
 * flag. The id field is reached only through its accessors and is put into neither map.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class FamilyDetails {

    /**
     * Not assigned by the constructor and not written by either map; it is filled only through
     * setId.
     */
    private int id;
    private int userId;
    private int awcId;
    private int scId;
    private String address;
    private int houseNumber;
    private int familyNumber;
    /**
     * Each types string has a matching other string for free text, stored side by side as
     * house_types and house_type_other, and likewise for the other four categories.
     */
    private String houseTypes;
    private String hTypeOther;
    private String washroomTypes;
    /**
     * Despite the s prefix, this holds the free text for the washroom type and is written to
     * washroom_type_other.
     */
    private String sTypeOther;
    private String waterTypes;
    private String wTypeOther;
    private String electricityTypes;
    private String eTypeOther;
    private String vehicleTypes;
    private String vTypeOther;
    private String entryDate;
    private String updateDate;
    private int isSent;

    public FamilyDetails() {
    }

    /**
     * Order differs from toValues: awcId comes first, userId last, and houseNumber precedes
     * familyNumber before address. Callers passing values by position must follow this order,
     * since mixing two ints or two of the many strings compiles without error.
     */
    public FamilyDetails(int awcId, int scId, int houseNumber, int familyNumber, String address, String houseTypes, String hTypeOther, String washroomTypes, String sTypeOther, String waterTypes, String wTypeOther, String electricityTypes, String eTypeOther, String vehicleTypes, String vTypeOther, String entryDate, String updateDate, int isSent, int userId) {
        this.awcId = awcId;
        this.scId = scId;
        this.houseNumber = houseNumber;
        this.familyNumber = familyNumber;
        this.address = address;
        this.houseTypes = houseTypes;
        this.hTypeOther = hTypeOther;
        this.washroomTypes = washroomTypes;
        this.sTypeOther = sTypeOther;
        this.waterTypes = waterTypes;
        this.wTypeOther = wTypeOther;
        this.electricityTypes = electricityTypes;
        this.eTypeOther = eTypeOther;
        this.vehicleTypes = vehicleTypes;
        this.vTypeOther = vTypeOther;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.isSent = isSent;
        this.userId = userId;
    }

    /**
     * Writes all nineteen columns, including the user, AWC, sub-centre, house and family numbers
     * and both dates, so the map carries the whole record.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("sub_center_id", scId);
        values.put("house_number", houseNumber);
        values.put("family_number", familyNumber);
        values.put("address", address);
        values.put("house_types", houseTypes);
        values.put("house_type_other", hTypeOther);
        values.put("washroom_types", washroomTypes);
        values.put("washroom_type_other", sTypeOther);
        values.put("water_types", waterTypes);
        values.put("water_type_other", wTypeOther);
        values.put("electricity_types", electricityTypes);
        values.put("electricity_type_other", eTypeOther);
        values.put("vehicle_types", vehicleTypes);
        values.put("vehicle_type_other", vTypeOther);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        // Here is_sent takes the field's value, whereas toUpdateValues ignores the field and
        // writes 0.
        values.put("is_sent", isSent);

        return values;

    }

    /**
     * Leaves out the user, AWC, sub-centre, house and family numbers and the entry date, so those
     * columns keep their stored values when this map drives an update. Only the answers,
     * updated_date and is_sent change.
     */
    public ContentValues toUpdateValues() {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("house_types", houseTypes);
        values.put("house_type_other", hTypeOther);
        values.put("washroom_types", washroomTypes);
        values.put("washroom_type_other", sTypeOther);
        values.put("water_types", waterTypes);
        values.put("water_type_other", wTypeOther);
        values.put("electricity_types", electricityTypes);
        values.put("electricity_type_other", eTypeOther);
        values.put("vehicle_types", vehicleTypes);
        values.put("vehicle_type_other", vTypeOther);
        // updateDate is taken from the field, so the caller must set it before building the map,
        // or the column is written as null.
        values.put("updated_date", updateDate);
        // An edited record must be synced again
        values.put("is_sent", 0);

        return values;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(int familyNumber) {
        this.familyNumber = familyNumber;
    }

    public String getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }

    public String gethTypeOther() {
        return hTypeOther;
    }

    public void sethTypeOther(String hTypeOther) {
        this.hTypeOther = hTypeOther;
    }

    public String getWashroomTypes() {
        return washroomTypes;
    }

    public void setWashroomTypes(String washroomTypes) {
        this.washroomTypes = washroomTypes;
    }

    public String getsTypeOther() {
        return sTypeOther;
    }

    public void setsTypeOther(String sTypeOther) {
        this.sTypeOther = sTypeOther;
    }

    public String getWaterTypes() {
        return waterTypes;
    }

    public void setWaterTypes(String waterTypes) {
        this.waterTypes = waterTypes;
    }

    public String getwTypeOther() {
        return wTypeOther;
    }

    public void setwTypeOther(String wTypeOther) {
        this.wTypeOther = wTypeOther;
    }

    public String getElectricityTypes() {
        return electricityTypes;
    }

    public void setElectricityTypes(String electricityTypes) {
        this.electricityTypes = electricityTypes;
    }

    public String geteTypeOther() {
        return eTypeOther;
    }

    public void seteTypeOther(String eTypeOther) {
        this.eTypeOther = eTypeOther;
    }

    public String getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(String vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    public String getvTypeOther() {
        return vTypeOther;
    }

    public void setvTypeOther(String vTypeOther) {
        this.vTypeOther = vTypeOther;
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

    /**
     * Reflects only the value set on this object; toUpdateValues does not read it.
     */
    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }
}
