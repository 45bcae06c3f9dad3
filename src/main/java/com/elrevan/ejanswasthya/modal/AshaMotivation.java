/*
 * Holds one motivation entry tied to ecCode, carrying a service type, two dates, GPS text, house,
 * checkup and child numbers, and send and completion flags. The only constructor takes all
 * fourteen fields, so every value toValues writes is set when the object is created. toValues
 * converts the entry to a ContentValues row keyed by column names. Setters allow later changes to
 * every field except ancDate, which has no accessor.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class AshaMotivation {
	private int awcId;
	private int scId;
	private int userId;
	private String serviceType;
	/**
	 * No getter or setter exists for ancDate, so the constructor fixes it and toValues writes it
	 * as anc_reg_date.
	 */
	private String ancDate;
	private String motiDate;
	private String ecCode;
	private String entryDate;
	private String gps;
	private int houseNo;
	private int checkNo;
	private int childNo;
	private int send;
	private int complete;

	/**
	 * houseNo, checkNo and childNo are adjacent int parameters, as are send and complete. Passing
	 * them in the wrong order compiles silently and puts values in the wrong columns.
	 */
	public AshaMotivation(int awcId, int scId, int userId, String serviceType, String ancDate, String motiDate,
			String ecCode, String entryDate, String gps, int houseNo, int checkNo, int childNo, int send,
			int complete) {
		this.awcId = awcId;
		this.scId = scId;
		this.userId = userId;
		this.serviceType = serviceType;
		this.ancDate = ancDate;
		this.motiDate = motiDate;
		this.ecCode = ecCode;
		this.entryDate = entryDate;
		this.gps = gps;
		this.houseNo = houseNo;
		this.checkNo = checkNo;
		this.childNo = childNo;
		this.send = send;
		this.complete = complete;
	}

	/**
	 * Writes all fourteen fields: ints as Integer entries, and Strings as given, with null Strings
	 * kept as null entries.
	 */
	public ContentValues toValues() {
		ContentValues values = new ContentValues();
		values.put("awc_id", awcId);
		values.put("sub_center_id", scId);
		values.put("user_id", userId);
		// The key is spelled survice_type. ContentValues keys are matched to column names exactly,
		// so this string has to stay in step with the table definition.
		values.put("survice_type", serviceType);
		values.put("anc_reg_date", ancDate);
		values.put("motivation_date", motiDate);
		values.put("ec_code", ecCode);
		values.put("entry_date", entryDate);
		values.put("gps", gps);
		values.put("house_number", houseNo);
		// child_number is put before checkup_number here. Entry order in ContentValues carries no
		// meaning, so only the key-to-field pairing matters.
		values.put("child_number", childNo);
		values.put("checkup_number", checkNo);
		values.put("is_sent", send);
		values.put("is_complete", complete);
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

	public String getMotiDate() {
		return motiDate;
	}

	public void setMotiDate(String motiDate) {
		this.motiDate = motiDate;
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

	public int getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(int checkNo) {
		this.checkNo = checkNo;
	}

	public int getChildNo() {
		return childNo;
	}

	public void setChildNo(int childNo) {
		this.childNo = childNo;
	}

	public int getSend() {
		return send;
	}

	public void setSend(int send) {
		this.send = send;
	}

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

}
