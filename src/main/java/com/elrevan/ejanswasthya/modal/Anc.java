/*
 * Holds one pregnancy registration record in memory and turns it into column-keyed ContentValues
 * for database writes. Callers fill it through one of two long positional constructors or through
 * setters. They then call toValues for a full row, or updateValues for the smaller set of columns
 * an edit may change. The id, village, house, family, name, mobile, ancCode and photo fields are
 * carried only through accessors. Neither values method writes them, so setting them does not
 * change what either method returns.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Anc {
	/**
	 * Neither constructor sets id, villageId or houseNo, and toValues does not write them; they
	 * are filled only through setters.
	 */
	private int id,anganwadiId,scId,villageId,houseNo;
	/**
	 * These two ints are also setter-only; the link to the couple record that toValues does write
	 * is the String ecCode.
	 */
	private int familyNo,ecNumber;
	private String hName,wMobile;
	/**
	 * Public, unlike the other text fields, so code can read or change it without going through
	 * getwName or setwName.
	 */
	public String wName;
	private String ecCode;
	private String ancCode;
	private String registrationDate;
	/**
	 * Kept as an int flag and written under the mahila_migratory_category key.
	 */
	private int isNomadic;
	private String lmpDate,eddDate,bloodGroup;
	private int firstPreg,totalPreg,totalDelivery,liveBirth,lastPregYears;
	private int ttInjection;
	private String lastTtDate,lastPregComp;
	private String lastAncState;
	/**
	 * Weight is a float but height is a String, so toValues puts height in as text and weight as a
	 * Float.
	 */
	private float weight;
	private String height;
	private int miscarriage;
	/**
	 * A float even though the neighbouring counts are ints; toValues passes it through unchanged
	 * as a Float.
	 */
	private float deathBirth;
	private int pregComp;
	/**
	 * send, approve and lancc are written as is_sent, is_approved and last_anc_checkup
	 * respectively.
	 */
	private int lancc,send,approve,userId;
	private String entryDate,updateDate,gps;
	/**
	 * Only the second constructor or the setters fill these; after the first constructor they keep
	 * Java's default of 0, and toValues still writes those zeros.
	 */
	private float lcWeight,lcHimoglobin;
	private int lcSbp,lcDbp,lcAlbumin,lTtno;
	/**
	 * Public and stored by reference: setwPhoto keeps the caller's array, so later edits to that
	 * array show through getwPhoto.
	 */
	public byte[] wPhoto;
	
	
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
	public int getEcNumber() {
		return ecNumber;
	}
	public void setEcNumber(int ecNumber) {
		this.ecNumber = ecNumber;
	}
	public String getLastAncState() {
		return lastAncState;
	}
	public void setLastAncState(String lastAncState) {
		this.lastAncState = lastAncState;
	}
	/**
	 * The odd getter name matches the field lTtno, which toValues writes as last_tt_no.
	 */
	public int getlTtno() {
		return lTtno;
	}
	public void setlTtno(int lTtno) {
		this.lTtno = lTtno;
	}

	/**
	 * Leaves every number at 0 and every String null, so toValues on a fresh instance writes 0 to
	 * numeric keys and null to text keys.
	 */
	public Anc(){}	
	/**
	 * Sets every field toValues writes except the lc values and lTtno. Many neighbouring
	 * parameters share a type, so swapped arguments still compile. This overload takes totalPreg
	 * right after firstPreg and lastAncState before userId; the other overload orders both
	 * differently.
	 */
	public Anc(int anganwadiId, int scId, String ecCode,
			String registrationDate, int isNomadic, String lmpDate,
			String eddDate, String bloodGroup, int firstPreg, int totalPreg,
			int totalDelivery, int liveBirth, int lastPregYears,
			int ttInjection, String lastTtDate, float weight,
			String height, int miscarriage, float deathBirth, int pregComp,
			String lastPregComp, int lancc, int send, int approve,
			String lastAncState, int userId, String entryDate, String updateDate, String gps) {
		super();
		this.anganwadiId = anganwadiId;
		this.scId = scId;
		this.ecCode = ecCode;
		this.registrationDate = registrationDate;
		this.isNomadic = isNomadic;
		this.lmpDate = lmpDate;
		this.eddDate = eddDate;
		this.bloodGroup = bloodGroup;
		this.firstPreg = firstPreg;
		this.totalPreg = totalPreg;
		this.totalDelivery = totalDelivery;
		this.liveBirth = liveBirth;
		this.lastPregYears = lastPregYears;
		this.ttInjection = ttInjection;
		this.lastTtDate = lastTtDate;
		this.weight = weight;
		this.height = height;
		this.miscarriage = miscarriage;
		this.deathBirth = deathBirth;
		this.pregComp = pregComp;
		this.lastPregComp = lastPregComp;
		this.lancc = lancc;
		this.send = send;
		this.approve = approve;
		this.lastAncState = lastAncState;
		this.userId=userId;
		this.entryDate=entryDate;
		this.updateDate=updateDate;
		this.gps=gps;
	}
	/**
	 * Sets every field toValues writes, including the latest-checkup values and lTtno. Here
	 * lastPregYears, ttInjection and lastTtDate come before totalPreg, and userId comes before
	 * lastAncState, the reverse of the shorter overload. Match callers against the exact order.
	 */
	public Anc(int anganwadiId, int scId, String ecCode,
			String registrationDate, int isNomadic, String lmpDate,
			String eddDate, String bloodGroup, int firstPreg, int lastPregYears,
			int ttInjection, String lastTtDate,int totalPreg, int totalDelivery,
			int liveBirth, float weight, String height, int miscarriage,
			float deathBirth, int pregComp, String lastPregComp,float lcWeight, float lcHimoglobin, int lcSbp,
			int lcDbp, int lcAlbumin, int lTtno,
			int lancc,  int send, int approve,int userId,String lastAncState,String entryDate,String updateDate, String gps) {
		super();
		this.anganwadiId = anganwadiId;
		this.scId = scId;
		this.ecCode = ecCode;
		this.registrationDate = registrationDate;
		this.isNomadic = isNomadic;
		this.lmpDate = lmpDate;
		this.eddDate = eddDate;
		this.bloodGroup = bloodGroup;
		this.firstPreg = firstPreg;
		this.lastPregYears = lastPregYears;
		this.ttInjection = ttInjection;
		this.lastTtDate = lastTtDate;
		this.totalPreg = totalPreg;
		this.totalDelivery = totalDelivery;
		this.liveBirth = liveBirth;
		this.weight = weight;
		this.height = height;
		this.miscarriage = miscarriage;
		this.deathBirth = deathBirth;
		this.pregComp = pregComp;
		this.lastPregComp = lastPregComp;
		
		this.lcWeight = lcWeight;
		this.lcHimoglobin = lcHimoglobin;
		this.lcSbp = lcSbp;
		this.lcDbp = lcDbp;
		this.lcAlbumin = lcAlbumin;
		this.lTtno = lTtno;
		this.lancc = lancc;
	
		this.send = send;
		this.approve = approve;
		this.userId=userId;
		this.lastAncState=lastAncState;
		this.entryDate=entryDate;
		this.updateDate=updateDate;
		this.gps=gps;
	}
	public int getVillageId() {
		return villageId;
	}
	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}
	
	
	public int getLancc() {
		return lancc;
	}
	public void setLancc(int lancc) {
		this.lancc = lancc;
	}
	public float getLcWeight() {
		return lcWeight;
	}
	public void setLcWeight(float lcWeight) {
		this.lcWeight = lcWeight;
	}
	public float getLcHimoglobin() {
		return lcHimoglobin;
	}
	public void setLcHimoglobin(float lcHimoglobin) {
		this.lcHimoglobin = lcHimoglobin;
	}
	public int getLcSbp() {
		return lcSbp;
	}
	public void setLcSbp(int lcSbp) {
		this.lcSbp = lcSbp;
	}
	public int getLcDbp() {
		return lcDbp;
	}
	public void setLcDbp(int lcDbp) {
		this.lcDbp = lcDbp;
	}
	public int getLcAlbumin() {
		return lcAlbumin;
	}
	public void setLcAlbumin(int lcAlbumin) {
		this.lcAlbumin = lcAlbumin;
	}
	/**
	 * Returns the stored array itself, so changes the caller makes to it change this record.
	 */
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
	
	/**
	 * hName, like wMobile and wName, is never written by toValues or updateValues.
	 */
	public String gethName() {
		return hName;
	}
	public void sethName(String hName) {
		this.hName = hName;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
	public String getEcCode() {
		return ecCode;
	}
	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}
	
	public String getAncCode() {
		return ancCode;
	}
	public void setAncCode(String ancCode) {
		this.ancCode = ancCode;
	}
	public String getRegistrationDate() {
		return registrationDate;
	}
	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}
	public int getIsNomadic() {
		return isNomadic;
	}
	public void setIsNomadic(int isNomadic) {
		this.isNomadic = isNomadic;
	}
	public String getLmpDate() {
		return lmpDate;
	}
	public void setLmpDate(String lmpDate) {
		this.lmpDate = lmpDate;
	}
	public String getEddDate() {
		return eddDate;
	}
	public void setEddDate(String eddDate) {
		this.eddDate = eddDate;
	}
	public String getBloodGroup() {
		return bloodGroup;
	}
	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}
	public int getFirstPreg() {
		return firstPreg;
	}
	public void setFirstPreg(int firstPreg) {
		this.firstPreg = firstPreg;
	}
	public int getLastPregYears() {
		return lastPregYears;
	}
	public void setLastPregYears(int lastPregYears) {
		this.lastPregYears = lastPregYears;
	}
	public int getTtInjection() {
		return ttInjection;
	}
	public void setTtInjection(int ttInjection) {
		this.ttInjection = ttInjection;
	}
	public String getLastTtDate() {
		return lastTtDate;
	}
	public void setLastTtDate(String lastTtDate) {
		this.lastTtDate = lastTtDate;
	}
	/**
	 * totalPreg, totalDelivery and liveBirth are independent ints; nothing here checks that they
	 * agree with each other.
	 */
	public int getTotalPreg() {
		return totalPreg;
	}
	public void setTotalPreg(int totalPreg) {
		this.totalPreg = totalPreg;
	}
	
	
	public int getTotalDelivery() {
		return totalDelivery;
	}
	public void setTotalDelivery(int totalDelivery) {
		this.totalDelivery = totalDelivery;
	}
	
	public int getLiveBirth() {
		return liveBirth;
	}
	public void setLiveBirth(int liveBirth) {
		this.liveBirth = liveBirth;
	}
	public float getWeight() {
		return weight;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public int getMiscarriage() {
		return miscarriage;
	}
	public void setMiscarriage(int miscarriage) {
		this.miscarriage = miscarriage;
	}
	public float getDeathBirth() {
		return deathBirth;
	}
	public void setDeathBirth(float deathBirth) {
		this.deathBirth = deathBirth;
	}
	public int getPregComp() {
		return pregComp;
	}
	public void setPregComp(int pregComp) {
		this.pregComp = pregComp;
	}
	public String getLastPregComp() {
		return lastPregComp;
	}
	public void setLastPregComp(String lastPregComp) {
		this.lastPregComp = lastPregComp;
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
	
	
	
	
	/**
	 * Carried only in memory; neither ContentValues builder writes it.
	 */
	public String getwMobile() {
		return wMobile;
	}
	public void setwMobile(String wMobile) {
		this.wMobile = wMobile;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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
	 * Builds the full row keyed by column name from every field either constructor sets. For
	 * example, new Anc() followed by setSend(1) yields is_sent 1, 0 for the other numeric keys and
	 * null for the text keys.
	 */
	public ContentValues toValues(){
		ContentValues values=new ContentValues();
		values.put("sub_center_id", this.scId);
		values.put("awc_id", this.anganwadiId);
		values.put("ec_code", this.ecCode);
		values.put("registration_date", this.registrationDate);
		values.put("mahila_migratory_category", this.isNomadic);
		values.put("lmp", this.lmpDate);
		values.put("edd", this.eddDate);
		values.put("blood_group", this.bloodGroup);
		values.put("first_preg", this.firstPreg);
		values.put("lp_years", this.lastPregYears);
		values.put("last_preg_tt", this.ttInjection);
		values.put("last_preg_tt_date", this.lastTtDate);
		values.put("weight", this.weight);
		values.put("height", this.height);
		values.put("miscarriage", this.miscarriage);
		values.put("live_birth", this.liveBirth);
		values.put("total_preg", this.totalPreg);
		values.put("total_delivery", this.totalDelivery);
		values.put("death_birth", this.deathBirth);
		values.put("preg_comp", this.pregComp);
		values.put("last_preg_comp", this.lastPregComp);
		
		values.put("is_sent", this.send);
		values.put("is_approved", this.approve);
		values.put("last_anc_checkup", this.lancc);
		
		values.put("last_cal_weight", this.lcWeight);
		values.put("last_cal_weight", this.lcWeight);
		values.put("last_cal_hb", this.lcHimoglobin);
		values.put("last_cal_s_bp", this.lcSbp);
		values.put("last_cal_d_bp", this.lcDbp);
		values.put("last_cal_urine_albumin", this.lcAlbumin);
		// lTtno goes under last_tt_no, separate from last_preg_tt, which carries ttInjection.
		values.put("last_tt_no", this.lTtno);
		// lastAncState is written under last_wstate, not under a key named after the field.
		values.put("last_wstate", this.lastAncState);
		values.put("user_id", this.userId);
		values.put("entry_date", this.entryDate);
		values.put("updated_date", this.updateDate);
		values.put("gps", this.gps);
		return values;
	}
	/**
	 * Leaves out the sub-center, awc, ec code, registration date, last-checkup, measurement, tt
	 * number, state, user, entry date and gps keys. An update built from these values therefore
	 * changes only the columns listed here and keeps the stored values of the others.
	 */
	public ContentValues updateValues(){
		ContentValues values=new ContentValues();
		values.put("mahila_migratory_category", this.isNomadic);
		values.put("lmp", this.lmpDate);
		values.put("edd", this.eddDate);
		values.put("blood_group", this.bloodGroup);
		values.put("first_preg", this.firstPreg);
		values.put("lp_years", this.lastPregYears);
		values.put("last_preg_tt", this.ttInjection);
		values.put("last_preg_tt_date", this.lastTtDate);
		values.put("weight", this.weight);
		values.put("height", this.height);
		values.put("miscarriage", this.miscarriage);
		values.put("live_birth", this.liveBirth);
		values.put("total_preg", this.totalPreg);
		values.put("total_delivery", this.totalDelivery);
		values.put("death_birth", this.deathBirth);
		values.put("preg_comp", this.pregComp);
		values.put("last_preg_comp", this.lastPregComp);
		
		values.put("is_sent", this.send);
		values.put("is_approved", this.approve);
		// Of the timestamps only updated_date goes out, so set updateDate before calling, or null
		// is written.
		values.put("updated_date", this.updateDate);
		return values;
	}
	
}
