/*
 * Holds one record of work entered by a user, with location ids, dates, GPS text, house and child
 * numbers, an incentive and three status ints, and flattens it into an Android ContentValues map
 * through toValues. Values arrive either all at once through the full constructor or one by one
 * through the setters after the empty constructor, and nothing here checks or derives any of them.
 * The fields have no access modifier, so other classes in this package can read and write them
 * directly without going through the setters.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class AshaWork {
	
	int awcId;
	int scId;
	int userId;
	String serviceType;
	String surveyDate;
	String ecCode;
	String entryDate;
	String gps;
	int houseNo;
	int childNo;
	int incentive;
	/**
	 * send, approve and delete are plain ints written unchanged under is_sent, is_approved and
	 * is_deleted; no method here limits them to 0 or 1.
	 */
	int send;
	int approve;
	int delete;
	
	/**
	 * After this constructor every int is 0 and every String is null, so toValues on an untouched
	 * instance yields zeros and null entries rather than leaving keys out.
	 */
	public AshaWork(){
		
	}
	
	

	public AshaWork(int awcId, int scId, int userId, String serviceType,
			String surveyDate, String ecCode, String entryDate, String gps,
			int houseNo, int childNo, int incentive, int send,
			int approve, int delete) {
		super();
		this.awcId = awcId;
		this.scId = scId;
		this.userId = userId;
		this.serviceType = serviceType;
		this.surveyDate = surveyDate;
		this.ecCode = ecCode;
		this.entryDate = entryDate;
		this.gps = gps;
		this.houseNo = houseNo;
		this.childNo = childNo;
		this.incentive = incentive;
		this.send = send;
		this.approve = approve;
		this.delete = delete;
	}



	/**
	 * Builds a fresh map on each call with one entry for each of the fourteen fields, keyed by the
	 * literal strings below. Several keys differ from the field names (scId becomes sub_center_id,
	 * houseNo becomes house_number, send becomes is_sent), so any code that reads this map must
	 * use these exact spellings.
	 */
	public ContentValues toValues(){
		ContentValues values = new ContentValues();
		values.put("awc_id", awcId);
		values.put("sub_center_id", scId);
		values.put("user_id", userId);
		values.put("survice_type", serviceType);
		values.put("survey_date", surveyDate);
		values.put("ec_code", ecCode);
		values.put("entry_date", entryDate);
		values.put("gps", gps);
		values.put("house_number", houseNo);
		
		values.put("child_number", childNo);
		values.put("incentive", incentive);
		values.put("is_sent", send);
		values.put("is_approved", approve);
		values.put("is_deleted", delete);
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

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
	}

	public String getEcCode() {
		return ecCode;
	}

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public int getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(int houseNo) {
		this.houseNo = houseNo;
	}

	public int getChildNo() {
		return childNo;
	}

	public void setChildNo(int childNo) {
		this.childNo = childNo;
	}

	public int getIncentive() {
		return incentive;
	}

	public void setIncentive(int incentive) {
		this.incentive = incentive;
	}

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

	public int getDelete() {
		return delete;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}

	
	
	
	
	

}
