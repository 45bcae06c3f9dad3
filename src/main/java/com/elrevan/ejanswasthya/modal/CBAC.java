/*
 * Carries one person's answers to a screening form: household position, identity, age, gender,
 * many int-coded answers, a score, status flags, dates and GPS text. toValues turns the whole
 * record into a ContentValues map for a first write. toUpdateValues produces a narrower map
 * holding only the answer codes, the score, the status flags and the update date, so a later write
 * can leave identity and survey details alone. Fields have package access and are filled either by
 * the long constructor or by setters after the empty one; nothing here validates or computes any
 * value.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class CBAC {

	int id;
	
	int awcId;
	int scId;
	int famNo;
	int memNo;
	int userId;
	/**
	 * isHead is an int written unchanged; like famNo and memNo, it goes only into the toValues map
	 * and never into the update map.
	 */
	int isHead;
	String name;
	String ecCode;
	int age;
	String gender;
	int insurance;
	/**
	 * ageCode is kept apart from age and nothing converts one into the other, so changing age
	 * leaves ageCode as it was.
	 */
	int ageCode;
	/**
	 * The fields from tobacco through famBpDia are written under keys ending in _code
	 * (tobacco_code through f_bp_dia_code). The symptom fields from breathe onward are written
	 * under the snake_case form of their own names.
	 */
	int tobacco;
	int drink;
	int waist;
	int exercise;
	int famBpDia;
	int breathe;
	int seizure;
	int cough;
	int mouth;
	int sputum;
	int ulcers;
	int fever;
	int voice;
	int weight;
	int skinRash;
	int sweating;
	int fingers;
	int palm;
	int tbMedicine;
	int pFamTbPatient;
	int oFamTbPatient;
	int breastLump;
	/**
	 * The answers from breastLump to mcBlood are plain ints like the rest; nothing here ties them
	 * to gender, so they are stored for every person with whatever value they hold.
	 */
	int menopauseBlood;
	int nippleBlood;
	int sexBlood;
	int breastSize;
	int secretion;
	int mcBlood;
	/**
	 * score1 is stored exactly as given and no method here sums the answer codes. After any code
	 * changes, the stored score keeps its old value until setScore1 is called.
	 */
	int score1;
	int score2;
	int send;
	int approve;
	/**
	 * Dates and gps are kept as free text; no format is parsed or checked here, so whatever string
	 * is set is what both maps carry.
	 */
	String surveyDate;
	String surveyType;
	String entryDate;
	String updateDate;
	String gps;

	public CBAC() {
	}


	/**
	 * The parameters take ecCode before name while the fields list them the other way round. Since
	 * both are Strings, swapped arguments compile and silently land in the wrong fields. This
	 * constructor does not assign id.
	 */
	public CBAC(int awcId, int scId, int famNo, int memNo, int userId,
			int isHead, String ecCode, String name, int age, String gender, int insurance,
			int ageCode, int tobacco, int drink, int waist, int exercise,
			int famBpDia, int breathe, int seizure, int cough, int mouth,
			int sputum, int ulcers, int fever, int voice, int weight,
			int skinRash, int sweating, int fingers, int palm,
			int tbMedicine, int pFamTbPatient, int oFamTbPatient,
			int breastLump, int menopauseBlood, int nippleBlood,
			int sexBlood, int breastSize, int secretion, int mcBlood,
			int score1, int send, int approve, String surveyDate,
			String surveyType, String entryDate, String updateDate, String gps) {
		super();
		this.awcId = awcId;
		this.scId = scId;
		this.famNo = famNo;
		this.memNo = memNo;
		this.userId = userId;
		this.isHead = isHead;
		this.name = name;
		this.ecCode = ecCode;
		this.age = age;
		this.gender = gender;
		this.insurance = insurance;
		this.ageCode = ageCode;
		this.tobacco = tobacco;
		this.drink = drink;
		this.waist = waist;
		this.exercise = exercise;
		this.famBpDia = famBpDia;
		this.breathe = breathe;
		this.seizure = seizure;
		this.cough = cough;
		this.mouth = mouth;
		this.sputum = sputum;
		this.ulcers = ulcers;
		this.fever = fever;
		this.voice = voice;
		this.weight = weight;
		this.skinRash = skinRash;
		this.sweating = sweating;
		this.fingers = fingers;
		this.palm = palm;
		this.tbMedicine = tbMedicine;
		this.pFamTbPatient = pFamTbPatient;
		this.oFamTbPatient = oFamTbPatient;
		this.breastLump = breastLump;
		this.menopauseBlood = menopauseBlood;
		this.nippleBlood = nippleBlood;
		this.sexBlood = sexBlood;
		this.breastSize = breastSize;
		this.secretion = secretion;
		this.mcBlood = mcBlood;
		this.score1 = score1;
		this.send = send;
		this.approve = approve;
		this.surveyDate = surveyDate;
		this.surveyType = surveyType;
		this.entryDate = entryDate;
		this.updateDate = updateDate;
		this.gps = gps;
	}
	
	/**
	 * Builds a new map on each call, keyed by the literal strings below. Some keys differ from
	 * field names (scId to sub_center_id, insurance to health_insurance, updateDate to
	 * updated_date, pFamTbPatient to fam_tb_patient_present, oFamTbPatient to fam_tb_patient_old),
	 * so readers must use these spellings. Null Strings, such as those left by the empty
	 * constructor, are put as null entries rather than left out.
	 */
	public ContentValues toValues(){
		ContentValues values = new ContentValues();
		
		// ContentValues identifies entries by key alone, so the order of the put calls has no
		// effect on the result.
		values.put("awc_id", awcId);
		values.put("sub_center_id", scId);
		values.put("family_number", famNo);
		values.put("member_number", memNo);
		values.put("ec_code", ecCode);
		values.put("user_id", userId);
		values.put("is_head", isHead);
		values.put("name", name);
		values.put("age", age);
		values.put("gender", gender);
		values.put("age_code", ageCode);
		values.put("tobacco_code", tobacco);
		values.put("drink_code", drink);
		values.put("waist_code", waist);
		values.put("exercise_code", exercise);
		values.put("f_bp_dia_code", famBpDia);
		values.put("breathe", breathe);
		values.put("seizure", seizure);
		values.put("cough", cough);
		values.put("mouth", mouth);
		values.put("sputum", sputum);
		values.put("ulcers", ulcers);
		values.put("fever", fever);
		values.put("voice", voice);
		values.put("weight", weight);
		values.put("skin_rash", skinRash);
		values.put("sweating", sweating);
		values.put("fingers", fingers);
		values.put("palm", palm);
		values.put("tb_medicine", tbMedicine);
		values.put("fam_tb_patient_present", pFamTbPatient);
		values.put("fam_tb_patient_old", oFamTbPatient);
		values.put("breast_lump", breastLump);
		values.put("menopause_blood", menopauseBlood);
		values.put("nipple_blood", nippleBlood);
		values.put("sex_blood", sexBlood);
		values.put("breast_size", breastSize);
		values.put("secretion", secretion);
		values.put("mc_blood", mcBlood);
		values.put("is_sent", send);
		values.put("is_approved", approve);
		values.put("survey_date", surveyDate);
		values.put("survey_type", surveyType);
		values.put("health_insurance", insurance);
		values.put("score1", score1);
		values.put("entry_date", entryDate);
		values.put("updated_date", updateDate);
		values.put("gps", gps);
		return values;
		
	}
	
	/**
	 * Leaves out awc_id, sub_center_id, family_number, member_number, ec_code, user_id, is_head,
	 * name, age, gender, age_code, health_insurance, survey_date, survey_type, entry_date and gps.
	 * An update driven by a ContentValues map touches only the keys present, so those stored
	 * values stay as first written. A new answer field has to be added here as well as in toValues
	 * to reach both writes.
	 */
	public ContentValues toUpdateValues(){
		ContentValues values = new ContentValues();
		
		values.put("tobacco_code", tobacco);
		values.put("drink_code", drink);
		values.put("waist_code", waist);
		values.put("exercise_code", exercise);
		values.put("f_bp_dia_code", famBpDia);
		values.put("breathe", breathe);
		values.put("seizure", seizure);
		values.put("cough", cough);
		values.put("mouth", mouth);
		values.put("sputum", sputum);
		values.put("ulcers", ulcers);
		values.put("fever", fever);
		values.put("voice", voice);
		values.put("weight", weight);
		values.put("skin_rash", skinRash);
		values.put("sweating", sweating);
		values.put("fingers", fingers);
		values.put("palm", palm);
		values.put("tb_medicine", tbMedicine);
		values.put("fam_tb_patient_present", pFamTbPatient);
		values.put("fam_tb_patient_old", oFamTbPatient);
		values.put("breast_lump", breastLump);
		values.put("menopause_blood", menopauseBlood);
		values.put("nipple_blood", nippleBlood);
		values.put("sex_blood", sexBlood);
		values.put("breast_size", breastSize);
		values.put("secretion", secretion);
		values.put("mc_blood", mcBlood);
		values.put("score1", score1);
		values.put("is_sent", send);
		values.put("is_approved", approve);
		// updateDate is copied as held, not stamped here, so it needs to be set before this map is
		// built.
		values.put("updated_date", updateDate);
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

	public int getFamNo() {
		return famNo;
	}

	public void setFamNo(int famNo) {
		this.famNo = famNo;
	}

	public int getMemNo() {
		return memNo;
	}

	public void setMemNo(int memNo) {
		this.memNo = memNo;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getIsHead() {
		return isHead;
	}

	public void setIsHead(int isHead) {
		this.isHead = isHead;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAgeCode() {
		return ageCode;
	}

	public void setAgeCode(int ageCode) {
		this.ageCode = ageCode;
	}

	public int getTobacco() {
		return tobacco;
	}

	public void setTobacco(int tobacco) {
		this.tobacco = tobacco;
	}

	public int getDrink() {
		return drink;
	}

	public void setDrink(int drink) {
		this.drink = drink;
	}

	public int getWaist() {
		return waist;
	}

	public void setWaist(int waist) {
		this.waist = waist;
	}

	public int getExercise() {
		return exercise;
	}

	public void setExercise(int exercise) {
		this.exercise = exercise;
	}

	public int getFamBpDia() {
		return famBpDia;
	}

	public void setFamBpDia(int famBpDia) {
		this.famBpDia = famBpDia;
	}

	public int getBreathe() {
		return breathe;
	}

	public void setBreathe(int breathe) {
		this.breathe = breathe;
	}

	public int getSeizure() {
		return seizure;
	}

	public void setSeizure(int seizure) {
		this.seizure = seizure;
	}

	public int getCough() {
		return cough;
	}

	public void setCough(int cough) {
		this.cough = cough;
	}

	public int getMouth() {
		return mouth;
	}

	public void setMouth(int mouth) {
		this.mouth = mouth;
	}

	public int getSputum() {
		return sputum;
	}

	public void setSputum(int sputum) {
		this.sputum = sputum;
	}

	public int getUlcers() {
		return ulcers;
	}

	public void setUlcers(int ulcers) {
		this.ulcers = ulcers;
	}

	public int getFever() {
		return fever;
	}

	public void setFever(int fever) {
		this.fever = fever;
	}

	public int getVoice() {
		return voice;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getSkinRash() {
		return skinRash;
	}

	public void setSkinRash(int skinRash) {
		this.skinRash = skinRash;
	}

	public int getSweating() {
		return sweating;
	}

	public void setSweating(int sweating) {
		this.sweating = sweating;
	}

	public int getFingers() {
		return fingers;
	}

	public void setFingers(int fingers) {
		this.fingers = fingers;
	}

	public int getPalm() {
		return palm;
	}

	public void setPalm(int palm) {
		this.palm = palm;
	}

	public int getTbMedicine() {
		return tbMedicine;
	}

	public void setTbMedicine(int tbMedicine) {
		this.tbMedicine = tbMedicine;
	}

	public int getpFamTbPatient() {
		return pFamTbPatient;
	}

	public void setpFamTbPatient(int pFamTbPatient) {
		this.pFamTbPatient = pFamTbPatient;
	}

	public int getoFamTbPatient() {
		return oFamTbPatient;
	}

	public void setoFamTbPatient(int oFamTbPatient) {
		this.oFamTbPatient = oFamTbPatient;
	}

	public int getBreastLump() {
		return breastLump;
	}

	public void setBreastLump(int breastLump) {
		this.breastLump = breastLump;
	}

	public int getMenopauseBlood() {
		return menopauseBlood;
	}

	public void setMenopauseBlood(int menopauseBlood) {
		this.menopauseBlood = menopauseBlood;
	}

	public int getNippleBlood() {
		return nippleBlood;
	}

	public void setNippleBlood(int nippleBlood) {
		this.nippleBlood = nippleBlood;
	}

	public int getSexBlood() {
		return sexBlood;
	}

	public void setSexBlood(int sexBlood) {
		this.sexBlood = sexBlood;
	}

	public int getBreastSize() {
		return breastSize;
	}

	public void setBreastSize(int breastSize) {
		this.breastSize = breastSize;
	}

	public int getSecretion() {
		return secretion;
	}

	public void setSecretion(int secretion) {
		this.secretion = secretion;
	}

	public int getMcBlood() {
		return mcBlood;
	}

	public void setMcBlood(int mcBlood) {
		this.mcBlood = mcBlood;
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

	public String getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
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

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	/**
	 * insurance goes into the map only under health_insurance in toValues, so a change made
	 * through this setter does not reach an update built from toUpdateValues.
	 */
	public int getInsurance() {
		return insurance;
	}

	public void setInsurance(int insurance) {
		this.insurance = insurance;
	}

	public int getScore1() {
		return score1;
	}

	public void setScore1(int score1) {
		this.score1 = score1;
	}

	/**
	 * surveyType, like surveyDate, is written only by toValues; later changes to either are not
	 * carried by the update map.
	 */
	public String getSurveyType() {
		return surveyType;
	}

	public void setSurveyType(String surveyType) {
		this.surveyType = surveyType;
	}



	public String getEcCode() {
		return ecCode;
	}



	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	
	
 
 
}
