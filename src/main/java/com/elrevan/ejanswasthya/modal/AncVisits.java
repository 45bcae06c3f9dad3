/*
 * Holds one ANC visit record, keyed by ecCode and ancNumber, and turns it into an Android
 * ContentValues map whose keys are database column names. A caller picks one of three
 * constructors, or the no-argument one plus setters, and then calls toValues to get a row for a
 * SQLite insert or update. Only the long constructor assigns lastAncState, userId, entryDate and
 * updateDate. toValues always writes those four, so a visit built any other way yields zero and
 * nulls for them. Some fields are carried on the object but never written by toValues: id, ifa,
 * tt, wName, hName, wPhoto, rDAte, wMobile and ecNumber.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class AncVisits{
	private int id;
	private int anganwadiId;
	private int scId;
	private String ecCode;
	private String ancCode;
	private String ancDate;
	private int ancNumber;
	private String placeAncCheckup;
	private float weight;
	private String height;
	private String bmi;
	private String himoglobin;
	private int ifa;
	private int ifaQty;
	private String ifaDate;
	private String ifaTake;
	private String elbendajolDate;
	private int elbendajolQuantity;
	private String calciumvitaminD3Date;
	private int calciumvitaminD3Quantity;
	private int tt;
	/**
	 * Four String fields share this line, and toValues writes each of them. The int tt just above
	 * is not written by toValues.
	 */
	private String ttNumber, tt1Date, tt2Date, ttBooster;
	private String stomachHeight;
	private String childHeartBeat;
	private String sBp,dBp;
	private String urine;
	private String urineAlbumin;
	private String urineSugar;
	private int swelling;
	private int diabatic; //Diabatic  Test for sugar
	private int sugarBefore;
	private int sugarAfter;
	private int fever;
	private int bodypain;
	private int vomit;
	private int discharge;

	private int thyroid;

	public String getDischargeType() {
		return dischargeType;
	}

	public void setDischargeType(String dischargeType) {
		this.dischargeType = dischargeType;
	}

	/**
	 * Declared below its accessors, which Java allows. It is filled by the long constructor and
	 * written under discharge_type, next to the int discharge flag.
	 */
	private String dischargeType;
	private int fetelMovement;
	private int fetelDays;
	private String vdrlTestDate;
	private String vdrlResult;
	private String hivTestDate;
	private String hivResult;
	private int rtiSti;
	private String treatmentCode;
	private String highRiskPregCode;
	private String referInst;
	private String noReferReason;
	private String gps;
	private String lastAncState;
	private String wName;
	private String hName;
	/**
	 * getwPhoto and setwPhoto pass this array reference straight through without copying. A caller
	 * that edits the returned array therefore changes this object's photo. toValues does not
	 * include it.
	 */
	private byte[] wPhoto;
	private String rDAte;
	private String wMobile;
	private int ecNumber;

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

	public String getwName() {
		return wName;
	}

	public void setwName(String wName) {
		this.wName = wName;
	}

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

	public String getrDAte() {
		return rDAte;
	}

	public void setrDAte(String rDAte) {
		this.rDAte = rDAte;
	}

	public String getTtBooster() {
		return ttBooster;
	}

	public void setTtBooster(String ttBooster) {
		this.ttBooster = ttBooster;
	}

	/**
	 * These three have no getters or setters, so only the long constructor assigns them. toValues
	 * writes them regardless, so an object from any other constructor yields user_id 0 and null
	 * entry_date and updated_date.
	 */
	private int userId;
	private String entryDate;
	private String updateDate;

	/**
	 * Every constructor except the no-argument one takes both values explicitly. toValues writes
	 * them as is_sent and is_approved.
	 */
	private int send;
	private int approve;

	/**
	 * Short form that sets identity fields, ancDate and ancNumber only. Every clinical field keeps
	 * its Java default: null for Strings, 0 for ints, 0.0f for weight. toValues writes those
	 * defaults out, so weight goes in as 0.0 and place_anc_checkup as null.
	 */
	public AncVisits(int anganwadiId, int scId, String ecCode, String ancCode, String ancDate, int ancNumber, int send, int approve){
		this.anganwadiId=anganwadiId;
		this.scId = scId;
		this.ecCode=ecCode;
		this.ancCode=ancCode;
		this.ancDate=ancDate;
		this.ancNumber=ancNumber;
		this.send=send;
		this.approve=approve;
	}

	/**
	 * Full form that fills every field toValues writes. Many neighbouring parameters share a type;
	 * for example sBp and dBp are both String, and houseNo-style int runs such as swelling through
	 * vomit are all int. Arguments passed in the wrong order therefore compile and land in the
	 * wrong columns. It does not set id, ifa, tt, wName, hName, wPhoto, rDAte, wMobile or
	 * ecNumber.
	 */
	public AncVisits(int anganwadiId, int scId, String ecCode, String ancCode, String ancDate, int ancNumber, String placeAncCheckup, float weight, String height, String bmi, String himoglobin, int ifaQty, String ifaDate, String ifaTake, String elbendajolDate, int elbendajolQuantity, String calciumvitaminD3Date, int calciumvitaminD3Quantity, String ttNumber, String tt1Date, String tt2Date, String ttBooster, String stomachHeight, String childHeartBeat, String sBp, String dBp, String urine, String urineAlbumin, String urineSugar, int swelling, int diabatic, int sugarBefore, int sugarAfter, int fever, int bodypain, int vomit, int discharge, int thyroid, String dischargeType, int fetelMovement, int fetelDays, String vdrlTestDate, String vdrlResult, String hivTestDate, String hivResult, int rtiSti, String treatmentCode, String highRiskPregCode, String referInst, String noReferReason, String gps, int send, int approve, String lastAncState, int userId, String entryDate, String updateDate) {
		this.anganwadiId = anganwadiId;
		this.scId = scId;
		this.ecCode = ecCode;
		this.ancCode = ancCode;
		this.ancDate = ancDate;
		this.ancNumber = ancNumber;
		this.placeAncCheckup = placeAncCheckup;
		this.weight = weight;
		this.height = height;
		this.bmi = bmi;
		this.himoglobin = himoglobin;
		this.ifaQty = ifaQty;
		this.ifaDate = ifaDate;
		this.ifaTake = ifaTake;
		this.elbendajolDate = elbendajolDate;
		this.elbendajolQuantity = elbendajolQuantity;
		this.calciumvitaminD3Date = calciumvitaminD3Date;
		this.calciumvitaminD3Quantity = calciumvitaminD3Quantity;
		this.ttNumber = ttNumber;
		this.tt1Date = tt1Date;
		this.tt2Date = tt2Date;
		this.ttBooster = ttBooster;
		this.stomachHeight = stomachHeight;
		this.childHeartBeat = childHeartBeat;
		this.sBp = sBp;
		this.dBp = dBp;
		this.urine = urine;
		this.urineAlbumin = urineAlbumin;
		this.urineSugar = urineSugar;
		this.swelling = swelling;
		this.diabatic = diabatic;
		this.sugarBefore = sugarBefore;
		this.sugarAfter = sugarAfter;
		this.fever= fever;
		this.bodypain = bodypain;
		this.vomit = vomit;
		this.thyroid = thyroid;
		this.discharge = discharge;
		this.dischargeType = dischargeType;
		this.fetelMovement = fetelMovement;
		this.fetelDays = fetelDays;
		this.vdrlTestDate = vdrlTestDate;
		this.vdrlResult = vdrlResult;
		this.hivTestDate = hivTestDate;
		this.hivResult = hivResult;
		this.rtiSti = rtiSti;
		this.treatmentCode = treatmentCode;
		this.highRiskPregCode = highRiskPregCode;
		this.referInst = referInst;
		this.noReferReason = noReferReason;
		this.gps = gps;
		this.send = send;
		this.approve = approve;
		this.lastAncState = lastAncState;
		this.userId = userId;
		this.entryDate = entryDate;
		this.updateDate = updateDate;
	}

	/**
	 * Same as the first short constructor but without ancDate. ancDate stays null, so toValues
	 * writes anc_date as null until setAncDate is called.
	 */
	public AncVisits(int anganwadiId, int scId, String ecCode, String ancCode, int ancNumber, int send, int approve){
		this.anganwadiId=anganwadiId;
		this.scId = scId;
		this.ecCode=ecCode;
		this.ancCode=ancCode;
		this.ancNumber=ancNumber;
		this.send=send;
		this.approve=approve;
	}

	/**
	 * id is not among the keys toValues writes, so a value set here must be used by the caller
	 * separately from the returned map.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getAncDate() {
		return ancDate;
	}

	public void setAncDate(String ancDate) {
		this.ancDate = ancDate;
	}

	public int getAncNumber() {
		return ancNumber;
	}

	public void setAncNumber(int ancNumber) {
		this.ancNumber = ancNumber;
	}

	public String getPlaceAncCheckup() {
		return placeAncCheckup;
	}

	public void setPlaceAncCheckup(String placeAncCheckup) {
		this.placeAncCheckup = placeAncCheckup;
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

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getHimoglobin() {
		return himoglobin;
	}

	public void setHimoglobin(String himoglobin) {
		this.himoglobin = himoglobin;
	}

	/**
	 * Neither ifa nor tt is written by toValues, so values set through these accessors stay on the
	 * object only.
	 */
	public int getIfa() {
		return ifa;
	}

	public void setIfa(int ifa) {
		this.ifa = ifa;
	}

	public int getIfaQty() {
		return ifaQty;
	}

	public void setIfaQty(int ifaQty) {
		this.ifaQty = ifaQty;
	}

	public String getIfaDate() {
		return ifaDate;
	}

	public void setIfaDate(String ifaDate) {
		this.ifaDate = ifaDate;
	}

	public String getIfaTake() {
		return ifaTake;
	}

	public void setIfaTake(String ifaTake) {
		this.ifaTake = ifaTake;
	}

	public String getElbendajolDate() {
		return elbendajolDate;
	}

	public void setElbendajolDate(String elbendajolDate) {
		this.elbendajolDate = elbendajolDate;
	}

	public int getElbendajolQuantity() {
		return elbendajolQuantity;
	}

	public void setElbendajolQuantity(int elbendajolQuantity) {
		this.elbendajolQuantity = elbendajolQuantity;
	}

	public String getCalciumvitaminD3Date() {
		return calciumvitaminD3Date;
	}

	public void setCalciumvitaminD3Date(String calciumvitaminD3Date) {
		this.calciumvitaminD3Date = calciumvitaminD3Date;
	}

	public int getCalciumvitaminD3Quantity() {
		return calciumvitaminD3Quantity;
	}

	public void setCalciumvitaminD3Quantity(int calciumvitaminD3Quantity) {
		this.calciumvitaminD3Quantity = calciumvitaminD3Quantity;
	}

	public int getTt() {
		return tt;
	}

	public void setTt(int tt) {
		this.tt = tt;
	}

	public String getTtNumber() {
		return ttNumber;
	}

	public void setTtNumber(String ttNumber) {
		this.ttNumber = ttNumber;
	}

	public String getTt1Date() {
		return tt1Date;
	}

	public void setTt1Date(String tt1Date) {
		this.tt1Date = tt1Date;
	}

	public String getTt2Date() {
		return tt2Date;
	}

	public void setTt2Date(String tt2Date) {
		this.tt2Date = tt2Date;
	}

	public String getStomachHeight() {
		return stomachHeight;
	}

	public void setStomachHeight(String stomachHeight) {
		this.stomachHeight = stomachHeight;
	}

	public String getChildHeartBeat() {
		return childHeartBeat;
	}

	public void setChildHeartBeat(String childHeartBeat) {
		this.childHeartBeat = childHeartBeat;
	}

	public String getsBp() {
		return sBp;
	}

	public void setsBp(String sBp) {
		this.sBp = sBp;
	}

	public String getdBp() {
		return dBp;
	}

	public void setdBp(String dBp) {
		this.dBp = dBp;
	}

	public String getUrine() {
		return urine;
	}

	public void setUrine(String urine) {
		this.urine = urine;
	}

	public String getUrineAlbumin() {
		return urineAlbumin;
	}

	public void setUrineAlbumin(String urineAlbumin) {
		this.urineAlbumin = urineAlbumin;
	}

	public String getUrineSugar() {
		return urineSugar;
	}

	public void setUrineSugar(String urineSugar) {
		this.urineSugar = urineSugar;
	}

	public int getSwelling() {
		return swelling;
	}

	public void setSwelling(int swelling) {
		this.swelling = swelling;
	}

	public int getDiabatic() {
		return diabatic;
	}

	public void setDiabatic(int diabatic) {
		this.diabatic = diabatic;
	}

	public int getSugarBefore() {
		return sugarBefore;
	}

	public void setSugarBefore(int sugarBefore) {
		this.sugarBefore = sugarBefore;
	}

	public int getSugarAfter() {
		return sugarAfter;
	}

	public void setSugarAfter(int sugarAfter) {
		this.sugarAfter = sugarAfter;
	}

	public int getFever() {
		return fever;
	}

	public void setFever(int fever) {
		this.fever = fever;
	}

	public int getBodypain() {
		return bodypain;
	}

	public void setBodypain(int bodypain) {
		this.bodypain = bodypain;
	}

	public int getVomit() {
		return vomit;
	}

	public void setVomit(int vomit) {
		this.vomit = vomit;
	}

	public int getDischarge() {
		return discharge;
	}

	public void setDischarge(int discharge) {
		this.discharge = discharge;
	}

	public int getFetelMovement() {
		return fetelMovement;
	}

	public void setFetelMovement(int fetelMovement) {
		this.fetelMovement = fetelMovement;
	}

	public int getFetelDays() {
		return fetelDays;
	}

	public void setFetelDays(int fetelDays) {
		this.fetelDays = fetelDays;
	}

	public String getVdrlTestDate() {
		return vdrlTestDate;
	}

	public void setVdrlTestDate(String vdrlTestDate) {
		this.vdrlTestDate = vdrlTestDate;
	}

	public String getVdrlResult() {
		return vdrlResult;
	}

	public void setVdrlResult(String vdrlResult) {
		this.vdrlResult = vdrlResult;
	}

	public String getHivTestDate() {
		return hivTestDate;
	}

	public void setHivTestDate(String hivTestDate) {
		this.hivTestDate = hivTestDate;
	}

	public String getHivResult() {
		return hivResult;
	}

	public void setHivResult(String hivResult) {
		this.hivResult = hivResult;
	}

	public int getRtiSti() {
		return rtiSti;
	}

	public void setRtiSti(int rtiSti) {
		this.rtiSti = rtiSti;
	}

	public String getTreatmentCode() {
		return treatmentCode;
	}

	public void setTreatmentCode(String treatmentCode) {
		this.treatmentCode = treatmentCode;
	}

	public String getHighRiskPregCode() {
		return highRiskPregCode;
	}

	public void setHighRiskPregCode(String highRiskPregCode) {
		this.highRiskPregCode = highRiskPregCode;
	}

	public String getReferInst() {
		return referInst;
	}

	public void setReferInst(String referInst) {
		this.referInst = referInst;
	}

	public String getNoReferReason() {
		return noReferReason;
	}

	public void setNoReferReason(String noReferReason) {
		this.noReferReason = noReferReason;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	/**
	 * Leaves every field at its Java default. lastAncState, userId, entryDate and updateDate have
	 * no setters, so after this constructor toValues can only write null or 0 for them.
	 */
	public AncVisits() {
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
	 * Each put adds one column-to-value entry. A later put with the same key would replace an
	 * earlier one. Null Strings are stored as null entries rather than skipped, so the row
	 * receives NULL in those columns. The 50 given to ContentValues is only a starting size for
	 * its backing map, which grows to hold every entry put here.
	 */
	public ContentValues toValues(){
		ContentValues values = new ContentValues(50);
		values.put("sub_center_id",scId);
		values.put("awc_id",anganwadiId);
		values.put("ec_code", ecCode);
		// ancCode is stored under the key registration_date, so code reading the table must map
		// that column back to ancCode.
		values.put("registration_date", ancCode);
		values.put("anc_date",ancDate);
		values.put("anc_number",ancNumber);
		values.put("place_anc_checkup",placeAncCheckup);
		// weight goes in as a Float, so the column gets a floating value such as 52.5. height, bmi
		// and hb are put as Strings.
		values.put("weight",weight);
		values.put("height",height);
		values.put("bmi",bmi);
		values.put("hb",himoglobin);
		values.put("ifa_qty",ifaQty);
		values.put("ifa_date",ifaDate);
		values.put("ifa_take",ifaTake);
		values.put("elbendajola",elbendajolDate);
		values.put("elbendajola_qty",elbendajolQuantity);
		values.put("calcium_vitamin_d3",calciumvitaminD3Date);
		values.put("calcium_vitamin_qty_d3",calciumvitaminD3Quantity);
		values.put("tt_no",ttNumber);
		values.put("tt_1",tt1Date);
		values.put("tt_2",tt2Date);
		values.put("tt_booster",ttBooster);
		values.put("stomach_height",stomachHeight);
		values.put("child_heart_beat",childHeartBeat);
		values.put("s_bp",sBp);
		values.put("d_bp",dBp);
		values.put("urine",urine);
		values.put("urine_albumin",urineAlbumin);
		values.put("urine_sugar",urineSugar);
		values.put("swelling",swelling);
		// diabatic is written under the short key dib. ContentValues keys are matched to column
		// names exactly, so this key must stay in step with the table definition.
		values.put("dib",diabatic);
		values.put("sugar_before",sugarBefore);
		values.put("sugar_after",sugarAfter);
		values.put("fever",fever);
		values.put("bodypain",bodypain);
		values.put("vomit",vomit);
		values.put("discharge",discharge);
		// The int thyroid is written under is_thyroid_test.
		values.put("is_thyroid_test",thyroid);
		values.put("discharge_type",dischargeType);
		// fetelMovement goes to child_movement, and fetelDays goes to child_no_movement_days on
		// the next line.
		values.put("child_movement",fetelMovement);
		values.put("child_no_movement_days",fetelDays);
		values.put("vdrl_test_date",vdrlTestDate);
		values.put("vdrl_result",vdrlResult);
		values.put("hiv_test_date",hivTestDate);
		values.put("hiv_result",hivResult);
		values.put("rti_sti",rtiSti);
		values.put("treatment_code",treatmentCode);
		values.put("high_risk_preg_code",highRiskPregCode);
		values.put("refer_inst",referInst);
		values.put("no_refer_reason",noReferReason);
		values.put("gps",gps);
		values.put("is_sent", send);
		values.put("is_approved", approve);
		// lastAncState is written under wstate. It is only set by the long constructor, so it is
		// null for visits built any other way.
		values.put("wstate", lastAncState);
		values.put("user_id",userId);
		values.put("entry_date",entryDate);
		values.put("updated_date",updateDate);
		return values;
	}

}
