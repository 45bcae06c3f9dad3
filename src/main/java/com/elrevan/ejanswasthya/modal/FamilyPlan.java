/*
 * Holds one family-planning visit for the couple identified by ecCode: location ids, visit number,
 * resource date, id and quantity, problem, failure and satisfaction flags, pregnancy and camp
 * details, plus sync fields. Callers fill it through the long constructor or the setters, then
 * toValues turns it into ContentValues keyed by column name. Every value is written exactly as
 * held: unlike FamilyMember, no null or "null" text is replaced, so an unset String is written as
 * null.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class FamilyPlan {
    /**
     * All of these ints, flags included, are copied into ContentValues without range checks; id is
     * the one field toValues never writes.
     */
    private int id,villageId,awcId, subCenterId, fpStatus,visitNumber,isCoupleAlive,resourceQty,anyProb,isFailed,isSatisfied,isMotivated;
    /**
     * Dates are plain text and are never parsed here; resourceId is text too, so it goes to
     * resource_id as a String value.
     */
    private String ecCode, visitDate, resourceDate,resourceId,nsReason, lmpDate, campDate, campPlace;
    private String gps, entryDate, updateDate;
    private int isPregnant, isSent, userId;

    /**
     * Leaves ints at 0 and Strings null; toValues then writes those zeros and nulls as they are.
     */
    public FamilyPlan() {
    }

    /**
     * Sets every field except id, which stays 0 until setId. The 25 arguments are positional and
     * many adjacent ones share a type, for example the run anyProb, isFailed, isSatisfied, so a
     * swap compiles and stores values under the wrong columns.
     */
    public FamilyPlan(int villageId, int awcId, int subCenterId, int fpStatus, String ecCode, String visitDate, int visitNumber, int isCoupleAlive, String resourceDate, String resourceId, int resourceQty, int anyProb, int isFailed, int isSatisfied, String nsReason, int isMotivated, String lmpDate, int isPregnant, String campDate, String campPlace, String gps, int isSent, String entryDate, String updateDate, int userId) {
        this.villageId = villageId;
        this.awcId = awcId;
        this.subCenterId = subCenterId;
        this.fpStatus = fpStatus;
        this.ecCode = ecCode;
        this.visitDate = visitDate;
        this.visitNumber = visitNumber;
        this.isCoupleAlive = isCoupleAlive;
        this.resourceDate = resourceDate;
        this.resourceId = resourceId;
        this.resourceQty = resourceQty;
        this.anyProb = anyProb;
        this.isFailed = isFailed;
        this.isSatisfied = isSatisfied;
        this.nsReason = nsReason;
        this.isMotivated = isMotivated;
        this.lmpDate = lmpDate;
        this.isPregnant = isPregnant;
        this.campDate = campDate;
        this.campPlace = campPlace;
        this.gps = gps;
        this.isSent = isSent;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.userId = userId;
    }

    /**
     * Several columns are named differently from their fields: anyProb goes to any_problem,
     * isFailed to is_failure, nsReason to no_satisfied_reason, isMotivated to want_resources and
     * updateDate to updated_date.
     */
    public ContentValues toValues(){
        ContentValues v = new ContentValues();
        v.put("awc_id", awcId);
        v.put("sub_center_id", subCenterId);
        v.put("village_id",villageId);
        v.put("ec_code",ecCode);
        v.put("fp_status",fpStatus);
        v.put("visit_date", visitDate);
        v.put("visit_number", visitNumber);
        v.put("is_couple_alive",isCoupleAlive);
        v.put("resource_date", resourceDate);
        v.put("resource_id", resourceId);
        v.put("resource_qty", resourceQty);
        v.put("any_problem", anyProb);
        v.put("is_failure",isFailed);
        v.put("is_satisfied", isSatisfied);
        v.put("no_satisfied_reason", nsReason);
        v.put("want_resources", isMotivated);
        v.put("lmp_date", lmpDate);
        v.put("is_pregnant",isPregnant);
        v.put("camp_date", campDate);
        v.put("camp_place",campPlace);
        v.put("gps",gps);
        v.put("is_sent",isSent);
        v.put("user_id",userId);
        v.put("entry_date",entryDate);
        v.put("updated_date",updateDate);
        return v;
    }

    /**
     * id is not part of toValues, so it only carries a value the caller sets with setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public int getSubCenterId() {
        return subCenterId;
    }

    public void setSubCenterId(int subCenterId) {
        this.subCenterId = subCenterId;
    }

    public int getFpStatus() {
        return fpStatus;
    }

    public void setFpStatus(int fpStatus) {
        this.fpStatus = fpStatus;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public int getIsCoupleAlive() {
        return isCoupleAlive;
    }

    public void setIsCoupleAlive(int isCoupleAlive) {
        this.isCoupleAlive = isCoupleAlive;
    }

    public String getResourceDate() {
        return resourceDate;
    }

    public void setResourceDate(String resourceDate) {
        this.resourceDate = resourceDate;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceQty() {
        return resourceQty;
    }

    public void setResourceQty(int resourceQty) {
        this.resourceQty = resourceQty;
    }

    public int getIsMotivated() {
        return isMotivated;
    }

    public void setIsMotivated(int isMotivated) {
        this.isMotivated = isMotivated;
    }

    public int getAnyProb() {
        return anyProb;
    }

    public void setAnyProb(int anyProb) {
        this.anyProb = anyProb;
    }

    public int getIsFailed() {
        return isFailed;
    }

    public void setIsFailed(int isFailed) {
        this.isFailed = isFailed;
    }

    public int getIsSatisfied() {
        return isSatisfied;
    }

    public void setIsSatisfied(int isSatisfied) {
        this.isSatisfied = isSatisfied;
    }

    public String getNsReason() {
        return nsReason;
    }

    public void setNsReason(String nsReason) {
        this.nsReason = nsReason;
    }

    public String getLmpDate() {
        return lmpDate;
    }

    public void setLmpDate(String lmpDate) {
        this.lmpDate = lmpDate;
    }

    public int getIsPregnant() {
        return isPregnant;
    }

    public void setIsPregnant(int isPregnant) {
        this.isPregnant = isPregnant;
    }

    public String getCampDate() {
        return campDate;
    }

    public void setCampDate(String campDate) {
        this.campDate = campDate;
    }

    public String getCampPlace() {
        return campPlace;
    }

    public void setCampPlace(String campPlace) {
        this.campPlace = campPlace;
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

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
