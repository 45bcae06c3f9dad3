/*
 * Describes one record with its ids, code, name, village and two int flags, and converts it to a
 * ContentValues map in toValues. The seven-argument constructor fills every field except id, while
 * the two-argument one fills only awcId and awcName.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Awc {
	
	/**
	 * id never appears in the map built by toValues and is filled only through setId.
	 */
	private int id;
	private int awcId;
	private int scId;
	private int villageId;
	private String awcCode;
	private String awcName;
	private int isMchn;
	private int isCtype;
	
	public int getIsCtype() {
		return isCtype;
	}

	public void setIsCtype(int isCtype) {
		this.isCtype = isCtype;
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

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}

	public String getAwcCode() {
		return awcCode;
	}

	public void setAwcCode(String awcCode) {
		this.awcCode = awcCode;
	}

	public String getAwcName() {
		return awcName;
	}

	public void setAwcName(String awcName) {
		this.awcName = awcName;
	}

	

	public int getIsMchn() {
		return isMchn;
	}

	public void setIsMchn(int isMchn) {
		this.isMchn = isMchn;
	}



	public Awc() {
		
	}

	/**
	 * Parameter order differs from field order: the two flags come third and fourth and villageId
	 * comes last. Because all of these are ints, swapped arguments compile without complaint.
	 */
	public Awc(int awcId, int scId,int isCtype, int isMchn, String awcCode, String awcName, int villageId) {
		super();
		this.awcId = awcId;
		this.scId = scId;
		this.isCtype = isCtype;
		this.isMchn = isMchn;
		this.villageId = villageId;
		this.awcCode = awcCode;
		this.awcName = awcName;
	}

	public Awc(int awcId, String awcName) {
		super();
		this.awcId = awcId;
		this.awcName = awcName;
	}
	
	/**
	 * On an instance built by the two-argument constructor, scId, villageId and both flags come
	 * out as 0 and awcCode as null.
	 */
	public ContentValues toValues(){
		ContentValues values = new ContentValues();
		
		values.put("awc_id", awcId);
		values.put("sub_center_id", scId);
		values.put("village_id", villageId);
		values.put("is_c_type", isCtype);
		values.put("is_mchn", isMchn);
		values.put("awc_code", awcCode);
		values.put("awc_name", awcName);
		return values;
		
	}

}
