/*
 * Holds one survey record as a flat set of fields and turns it into Android ContentValues maps
 * whose keys are column names. Callers fill it through one of two long constructors, or through
 * the no-argument constructor plus setters, and then call one of three builders. toValues builds a
 * full row with the photo bytes. updateValues builds a partial row that leaves out the awc,
 * village, sub-centre, number, code, user, entry-date, death-date and gps keys. toServerValues
 * builds a full row with the image URL instead of the bytes. The three builders read the same
 * fields and share most keys, but each takes last_fp_visit_date from a different date field.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

/**
 * All fields are plain mutable state, and nothing here validates or derives a value, so what a
 * builder puts in a map is exactly what a constructor or the last setter stored. Dates are kept as
 * strings and passed through unchanged, in whatever format the caller supplied.
 */
public class Ecs {
	
	/**
	 * Set only through setId. None of the three builders writes it, so a map built from this class
	 * never carries an id key.
	 */
	private int id;
    /**
     * The place ids anganwadiId, villageId and scId are written as awc_id, village_id and
     * sub_center_id by toValues and toServerValues. updateValues leaves all three out.
     */
    private int anganwadiId;
    private int villageId;
    private int scId;
    /**
     * toValues uses this value twice, under survey_date and as last_fp_visit_date. updateValues
     * and toServerValues write it only under survey_date.
     */
    private String surveyDate;
    private int ecNumber;
    private String ecCode;
    /**
     * Public, like wPhoto and imgUrl, so callers may read or replace it directly as well as
     * through getwName and setwName. Both paths act on the same field.
     */
    public String wName;
    private int wAge;
    private String wMobile;
    private String wMobileOwner;
    private String wAadhar;
    private String wQualificationId;
    private String wCasteId;
    private String wReligionId;
    private String wDigease;
    private String wBank;
    private String wAccountNumber;
    private String wIfsc;
    private String wBranch;
    /**
     * Photo bytes, written under w_photo by toValues and updateValues. Only the second constructor
     * or setwPhoto fills it, so an object from the first constructor keeps it null and those maps
     * hold a null w_photo entry.
     */
    public byte[] wPhoto;
    /**
     * Image location, written under img_url by toServerValues only. It has no accessor and is
     * filled by the first constructor or by direct assignment. An object from the second
     * constructor keeps it null.
     */
    public String imgUrl;
    
    /**
     * Every builder writes the m-prefixed fields under h_ keys, for example mName as h_name and
     * mAge as h_age. The map keys therefore differ from the field names used here.
     */
    private String mName;
    private int mAge;
    private String mMobile;
    private String mAadhar;
    private String mQualificationId;
    private String mDigease;
    private String mBank;
    private String mAccountNumber;
    private String mIfsc;
    private String mBranch;
    
    private int familyNumber;
    private int houseNo;
    /**
     * rationNumber goes out under ec_rashan and pctsId under ec_pcts. The other fields in this
     * group use ec_ keys that follow their own names, for example isBpl under ec_is_bpl.
     */
    private String rationNumber;
    private String bhamashah;
    private String pctsId;
    private String address;
    private String state;
    private int isBpl;
    
    private String marriageDate;
    private String lastMensturationDate;
    private String wLydDate;
    private String wLydPlace;
    private String wLydReason;
    private int wLydReg;
    private String wLydRegDate;
    
    /**
     * Stored as whole numbers and written as ints under ec_w_mrg_age and ec_h_mrg_age. A value
     * never set reads as 0, not null.
     */
    private int wMarryAge;
    private int hMarryAge;
    private int wLydeath;
    // Family planning fields from here
    private int birthSon;
    /**
     * Birth and alive counts per sex are separate ints stored as given, and this class keeps no
     * relation between them. For example, birthSon 2 with aliveSon 3 goes out unchanged under
     * fp_birth_son and fp_alive_son.
     */
    private int birthDaughter;
    private int birthTrans;
    private int aliveSon;
    private int aliveDaughter;
    private int aliveTrans;
    private int isSonless;
    private int unmarriedChild;
    private int yChildYear;
    private int yChildMonth;
    private String yChildGender;
    private int isPregnant;
    private int wantChild;
    private int wantChildMonths;
    private int isFamilyPlanned;
    private String resourceId;
    private String reasonId;
    private int isFuturePlanning;
    private int isLyd;
    /**
     * The last-year death age is kept as three separate counts rather than one duration. Years 1,
     * months 2 and days 3 go out as lyd_d_years 1, lyd_d_months 2 and lyd_d_days 3. Nothing
     * normalises them, so months 14 is stored as 14.
     */
    private int lYearDeathYears;
    private int lYearDeathMonths;
    private int lYearDeathDays;
    private String lYearDeathSex;
    private String lYearDeathBirthDate;
    private String lYearDeathDate;
    private int lYearDelivery;
    private String deliveryDate;
    private String deliveryPlace;
    private String deliveryPerson;
    private int deliveryAnc;
    private int jssy;
    private String deliveryResult;
    
    /**
     * The status fields aStatus, send, approve and delete are written by all three builders under
     * activity_status, is_sent, is_approved and is_deleted. Nothing in this class changes them, so
     * each map holds whatever the constructor or a setter last stored.
     */
    private int aStatus;
    private int send;
    private int approve;
    private int delete;
    private int userId;
    /**
     * Plays two roles. toValues and toServerValues write it under entry_date, while updateValues
     * writes it under last_fp_visit_date and leaves entry_date out.
     */
    private String entryDate;
    private String updateDate;
    private String gps;
    /**
     * wdDate and hdDate are written under w_death_date and h_death_date by toValues and
     * toServerValues. updateValues leaves both out.
     */
    private String wdDate;
    private String hdDate;
    /**
     * Read only by toServerValues. The local insert map takes last_fp_visit_date from surveyDate,
     * the update map from entryDate.
     */
    private String lastVisitDate;
    /**
     * Written under is_permanent_resident by all three builders.
     */
    private int isPerRes;
    
    
    
	/**
	 * Leaves every reference field null and every int 0, so a map built right away holds null for
	 * each string key and 0 for each int key. lastVisitDate has no setter, so toServerValues on
	 * such an object always sends a null last_fp_visit_date.
	 */
	public Ecs()
    {
    	
    }
    
    /**
     * Builds a record meant for the server map. It takes imgUrl and lastVisitDate, which only
     * toServerValues reads, and leaves wPhoto null. id, houseNo, wLydDate, wLydPlace, wLydReason,
     * wLydReg and wLydRegDate are not parameters and keep their defaults. Arguments are positional
     * and many share a type, so swapping two adjacent String or int arguments still compiles but
     * stores values under the wrong keys.
     */
    public Ecs(int anganwadiId, int villageId, int scId, String surveyDate, int ecNumber, String ecCode, String wName,
			int wAge, String wMobile, String wMobileOwner, String wAadhar, String wQualificationId, String wCasteId, String wReligionId,
			String wDigease, String wBank, String wAccountNumber, String wIfsc, String wBranch, String imgUrl, String mName, int mAge, String mMobile, String mAadhar,
			String mQualificationId, String mDigease, String mBank, String mAccountNumber, String mIfsc, String mBranch, int familyNumber,
			String rationNumber, String bhamashah, String pctsId, String address, String state, int isBpl, String marriageDate,
			String lastMensturationDate, int wMarryAge, int hMarryAge, int wLydeath, int birthSon, int birthDaughter, int birthTrans,
			int aliveSon, int aliveDaughter, int aliveTrans, int isSonless, int unmarriedChild, int yChildYear, int yChildMonth, String yChildGender,
			int isPregnant, int wantChild, int wantChildMonths, int isFamilyPlanned, String resourceId, String reasonId, int isFuturePlanning, 
			int isLyd, int lYearDeathYears, int lYearDeathMonths, int lYearDeathDays,
			String lYearDeathSex, String lYearDeathBirthDate, String lYearDeathDate, int lYearDelivery, String deliveryDate, String deliveryPlace,
			String deliveryPerson,  int deliveryAnc, int jssy, String deliveryResult, int aStatus, int send, int approve,
			 int delete, int userId, String entryDate, String updateDate, String gps, String lastVisitDate,
			 String wdDate, String hdDate ,int isPerRes)
	   {
    	
        this.anganwadiId = anganwadiId;
        this.villageId = villageId;
        this.scId = scId;
        this.surveyDate = surveyDate;
        this.ecNumber = ecNumber;
        this.ecCode = ecCode;
        this.wName = wName;
        this.wAge = wAge;
        this.wMobile = wMobile;
        this.wMobileOwner = wMobileOwner;
        this.wAadhar = wAadhar;
        this.wQualificationId = wQualificationId;
        this.wCasteId = wCasteId;
        this.wReligionId = wReligionId;
        this.wDigease = wDigease;
        this.wBank = wBank;
        this.wAccountNumber = wAccountNumber;
        this.wIfsc = wIfsc;
        this.wBranch = wBranch;
        // This constructor stores a URL string here. The second constructor stores photo bytes in
        // the same parameter slot.
        this.imgUrl = imgUrl;
        this.mName = mName;
        this.mAge = mAge;
        this.mMobile = mMobile;
        this.mAadhar = mAadhar;
        this.mQualificationId = mQualificationId;
        this.mDigease = mDigease;
        this.mBank = mBank;
        this.mAccountNumber = mAccountNumber;
        this.mIfsc = mIfsc;
        this.mBranch = mBranch;
        this.familyNumber = familyNumber;
        this.rationNumber = rationNumber;
        this.bhamashah = bhamashah;
        this.pctsId = pctsId;
        this.address = address;
        this.state = state;
        this.isBpl = isBpl;
        this.marriageDate = marriageDate;
        this.lastMensturationDate = lastMensturationDate;
        this.wMarryAge = wMarryAge;
        this.hMarryAge = hMarryAge;
        this.wLydeath = wLydeath;
        this.birthSon = birthSon;
        this.birthDaughter = birthDaughter;
        this.birthTrans = birthTrans;
        this.aliveSon = aliveSon;
        this.aliveDaughter = aliveDaughter;
        this.aliveTrans = aliveTrans;
        this.isSonless = isSonless;
        this.unmarriedChild = unmarriedChild;
        this.yChildYear = yChildYear;
        this.yChildMonth = yChildMonth;
        this.yChildGender = yChildGender;
        this.isPregnant = isPregnant;
        this.wantChild = wantChild;
        this.wantChildMonths = wantChildMonths;
        this.isFamilyPlanned = isFamilyPlanned;
        this.resourceId = resourceId;
        this.reasonId = reasonId;
        this.isFuturePlanning = isFuturePlanning;
        this.isLyd = isLyd;
        this.lYearDeathYears = lYearDeathYears;
        this.lYearDeathMonths = lYearDeathMonths;
        this.lYearDeathDays = lYearDeathDays;
        this.lYearDeathSex = lYearDeathSex;
        this.lYearDeathBirthDate = lYearDeathBirthDate;
        this.lYearDeathDate = lYearDeathDate;
        this.lYearDelivery = lYearDelivery;
        this.deliveryDate = deliveryDate;
        this.deliveryPlace = deliveryPlace;
        this.deliveryPerson = deliveryPerson;
        this.deliveryAnc = deliveryAnc;
        this.jssy = jssy;
        this.deliveryResult = deliveryResult;
        this.aStatus = aStatus;
        this.send = send;
        this.approve = approve;
        this.delete = delete;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.wdDate = wdDate;
        this.hdDate = hdDate;
        this.gps = gps;
        // The only assignment of lastVisitDate anywhere in the class. Any object built another way
        // sends a null last_fp_visit_date from toServerValues.
        this.lastVisitDate = lastVisitDate;
        this.isPerRes = isPerRes;
        
	   }


    /**
     * Builds a record meant for the local maps. It takes photo bytes where the first constructor
     * takes imgUrl and has no lastVisitDate parameter, so toServerValues on such an object sends
     * null under both img_url and last_fp_visit_date. Its parameters otherwise follow the first
     * constructor's order, except that wdDate and hdDate come straight after gps.
     */
    public Ecs(int anganwadiId, int villageId, int scId, String surveyDate, int ecNumber, String ecCode, String wName,
			int wAge, String wMobile, String wMobileOwner, String wAadhar, String wQualificationId, String wCasteId, String wReligionId,
			String wDigease, String wBank, String wAccountNumber, String wIfsc, String wBranch, byte[] wPhoto, String mName, int mAge, String mMobile, String mAadhar,
			String mQualificationId, String mDigease, String mBank, String mAccountNumber, String mIfsc, String mBranch, int familyNumber,
			String rationNumber, String bhamashah, String pctsId, String address, String state, int isBpl, String marriageDate,
			String lastMensturationDate, int wMarryAge, int hMarryAge, int wLydeath, int birthSon, int birthDaughter, int birthTrans,
			int aliveSon, int aliveDaughter, int aliveTrans, int isSonless, int unmarriedChild, int yChildYear, int yChildMonth, String yChildGender,
			int isPregnant, int wantChild, int wantChildMonths, int isFamilyPlanned, String resourceId, String reasonId, int isFuturePlanning, 
			int isLyd, int lYearDeathYears, int lYearDeathMonths, int lYearDeathDays,
			String lYearDeathSex, String lYearDeathBirthDate, String lYearDeathDate, int lYearDelivery, String deliveryDate, String deliveryPlace,
			String deliveryPerson,  int deliveryAnc, int jssy, String deliveryResult, int aStatus, int send, int approve,
			 int delete, int userId, String entryDate, String updateDate, String gps, String wdDate, String hdDate,int isPerRes)
	   {
    	
        this.anganwadiId = anganwadiId;
        this.villageId = villageId;
        this.scId = scId;
        this.surveyDate = surveyDate;
        this.ecNumber = ecNumber;
        this.ecCode = ecCode;
        this.wName = wName;
        this.wAge = wAge;
        this.wMobile = wMobile;
        this.wMobileOwner = wMobileOwner;
        this.wAadhar = wAadhar;
        this.wQualificationId = wQualificationId;
        this.wCasteId = wCasteId;
        this.wReligionId = wReligionId;
        this.wDigease = wDigease;
        this.wBank = wBank;
        this.wAccountNumber = wAccountNumber;
        this.wIfsc = wIfsc;
        this.wBranch = wBranch;
        // Keeps the caller's array itself, not a copy. Changes the caller makes to that array
        // before a map is built show up in that map.
        this.wPhoto = wPhoto;
        this.mName = mName;
        this.mAge = mAge;
        this.mMobile = mMobile;
        this.mAadhar = mAadhar;
        this.mQualificationId = mQualificationId;
        this.mDigease = mDigease;
        this.mBank = mBank;
        this.mAccountNumber = mAccountNumber;
        this.mIfsc = mIfsc;
        this.mBranch = mBranch;
        this.familyNumber = familyNumber;
        this.rationNumber = rationNumber;
        this.bhamashah = bhamashah;
        this.pctsId = pctsId;
        this.address = address;
        this.state = state;
        this.isBpl = isBpl;
        this.marriageDate = marriageDate;
        this.lastMensturationDate = lastMensturationDate;
        this.wMarryAge = wMarryAge;
        this.hMarryAge = hMarryAge;
        this.wLydeath = wLydeath;
        this.birthSon = birthSon;
        this.birthDaughter = birthDaughter;
        this.birthTrans = birthTrans;
        this.aliveSon = aliveSon;
        this.aliveDaughter = aliveDaughter;
        this.aliveTrans = aliveTrans;
        this.isSonless = isSonless;
        this.unmarriedChild = unmarriedChild;
        this.yChildYear = yChildYear;
        this.yChildMonth = yChildMonth;
        this.yChildGender = yChildGender;
        this.isPregnant = isPregnant;
        this.wantChild = wantChild;
        this.wantChildMonths = wantChildMonths;
        this.isFamilyPlanned = isFamilyPlanned;
        this.resourceId = resourceId;
        this.reasonId = reasonId;
        this.isFuturePlanning = isFuturePlanning;
        this.isLyd = isLyd;
        this.lYearDeathYears = lYearDeathYears;
        this.lYearDeathMonths = lYearDeathMonths;
        this.lYearDeathDays = lYearDeathDays;
        this.lYearDeathSex = lYearDeathSex;
        this.lYearDeathBirthDate = lYearDeathBirthDate;
        this.lYearDeathDate = lYearDeathDate;
        this.lYearDelivery = lYearDelivery;
        this.deliveryDate = deliveryDate;
        this.deliveryPlace = deliveryPlace;
        this.deliveryPerson = deliveryPerson;
        this.deliveryAnc = deliveryAnc;
        this.jssy = jssy;
        this.deliveryResult = deliveryResult;
        this.aStatus = aStatus;
        this.send = send;
        this.approve = approve;
        this.delete = delete;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
        this.isPerRes = isPerRes;
        this.wdDate = wdDate;
        this.hdDate = hdDate;
        
	   }


	/**
	 * A plain accessor with no conversion. This getter and the ones after it return stored values
	 * unchanged, and the setters store them with no range or null checks.
	 */
	public String getwLydDate() {
		return wLydDate;
	}


	public void setwLydDate(String wLydDate) {
		this.wLydDate = wLydDate;
	}


	public String getwLydPlace() {
		return wLydPlace;
	}


	public void setwLydPlace(String wLydPlace) {
		this.wLydPlace = wLydPlace;
	}


	public String getwLydReason() {
		return wLydReason;
	}


	public void setwLydReason(String wLydReason) {
		this.wLydReason = wLydReason;
	}


	public int getwLydReg() {
		return wLydReg;
	}


	public void setwLydReg(int wLydReg) {
		this.wLydReg = wLydReg;
	}


	public String getwLydRegDate() {
		return wLydRegDate;
	}


	public void setwLydRegDate(String wLydRegDate) {
		this.wLydRegDate = wLydRegDate;
	}


	/**
	 * Written under activity_status by toValues, updateValues and toServerValues.
	 */
	public int getaStatus() {
		return aStatus;
	}


	public void setaStatus(int aStatus) {
		this.aStatus = aStatus;
	}


	/**
	 * Only a stored value written under is_deleted. Setting it changes that column in the next map
	 * built, but removes nothing by itself.
	 */
	public int getDelete() {
		return delete;
	}


	public void setDelete(int delete) {
		this.delete = delete;
	}


	public int getScId() {
		return scId;
	}


	public void setScId(int scId) {
		this.scId = scId;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	/**
	 * Changing this after a row exists does not reach that row through updateValues, which never
	 * writes awc_id.
	 */
	public int getAnganwadiId() {
		return anganwadiId;
	}


	public void setAnganwadiId(int anganwadiId) {
		this.anganwadiId = anganwadiId;
	}


	public int getVillageId() {
		return villageId;
	}


	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}


	public String getSurveyDate() {
		return surveyDate;
	}


	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
	}


	/**
	 * ecNumber and ecCode go out as ec_number and ec_code from toValues and toServerValues only.
	 * An edit built with updateValues cannot change them.
	 */
	public int getEcNumber() {
		return ecNumber;
	}


	public void setEcNumber(int ecNumber) {
		this.ecNumber = ecNumber;
	}


	public String getEcCode() {
		return ecCode;
	}


	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}


	public String getwName() {
		return wName;
	}


	public void setwName(String wName) {
		this.wName = wName;
	}


	public int getwAge() {
		return wAge;
	}


	public void setwAge(int wAge) {
		this.wAge = wAge;
	}


	public String getwMobile() {
		return wMobile;
	}


	public void setwMobile(String wMobile) {
		this.wMobile = wMobile;
	}


	public String getwMobileOwner() {
		return wMobileOwner;
	}


	public void setwMobileOwner(String wMobileOwner) {
		this.wMobileOwner = wMobileOwner;
	}


	public String getwAadhar() {
		return wAadhar;
	}


	public void setwAadhar(String wAadhar) {
		this.wAadhar = wAadhar;
	}


	public String getwQualificationId() {
		return wQualificationId;
	}


	public void setwQualificationId(String wQualificationId) {
		this.wQualificationId = wQualificationId;
	}


	public String getwCasteId() {
		return wCasteId;
	}


	public void setwCasteId(String wCasteId) {
		this.wCasteId = wCasteId;
	}


	public String getwReligionId() {
		return wReligionId;
	}


	public void setwReligionId(String wReligionId) {
		this.wReligionId = wReligionId;
	}


	public String getwBank() {
		return wBank;
	}


	public void setwBank(String wBank) {
		this.wBank = wBank;
	}


	public String getwAccountNumber() {
		return wAccountNumber;
	}


	public void setwAccountNumber(String wAccountNumber) {
		this.wAccountNumber = wAccountNumber;
	}


	public String getwIfsc() {
		return wIfsc;
	}


	public void setwIfsc(String wIfsc) {
		this.wIfsc = wIfsc;
	}


	public String getwBranch() {
		return wBranch;
	}


	public void setwBranch(String wBranch) {
		this.wBranch = wBranch;
	}


	/**
	 * Returns the stored array itself, so a caller that writes into the returned array also
	 * changes this record's photo.
	 */
	public byte[] getwPhoto() {
		return wPhoto;
	}


	/**
	 * Stores the given reference without copying. Passing null makes toValues and updateValues put
	 * a null w_photo entry.
	 */
	public void setwPhoto(byte[] wPhoto) {
		this.wPhoto = wPhoto;
	}


	/**
	 * Written under h_name, not under a key starting with m, in every builder.
	 */
	public String getmName() {
		return mName;
	}


	public void setmName(String mName) {
		this.mName = mName;
	}


	public int getmAge() {
		return mAge;
	}


	public void setmAge(int mAge) {
		this.mAge = mAge;
	}


	public String getmMobile() {
		return mMobile;
	}


	public void setmMobile(String mMobile) {
		this.mMobile = mMobile;
	}


	public String getmAadhar() {
		return mAadhar;
	}


	public void setmAadhar(String mAadhar) {
		this.mAadhar = mAadhar;
	}


	public String getmQualificationId() {
		return mQualificationId;
	}


	public void setmQualificationId(String mQualificationId) {
		this.mQualificationId = mQualificationId;
	}


	public String getmBank() {
		return mBank;
	}


	public void setmBank(String mBank) {
		this.mBank = mBank;
	}


	public String getmAccountNumber() {
		return mAccountNumber;
	}


	public void setmAccountNumber(String mAccountNumber) {
		this.mAccountNumber = mAccountNumber;
	}


	public String getmIfsc() {
		return mIfsc;
	}


	public void setmIfsc(String mIfsc) {
		this.mIfsc = mIfsc;
	}


	public String getmBranch() {
		return mBranch;
	}


	public void setmBranch(String mBranch) {
		this.mBranch = mBranch;
	}


	/**
	 * Written as an int under ec_family_no by all three builders.
	 */
	public int getFamilyNumber() {
		return familyNumber;
	}


	public void setFamilyNumber(int familyNumber) {
		this.familyNumber = familyNumber;
	}


	/**
	 * Written under ec_rashan in all three builders.
	 */
	public String getRationNumber() {
		return rationNumber;
	}


	public void setRationNumber(String rationNumber) {
		this.rationNumber = rationNumber;
	}


	public String getBhamashah() {
		return bhamashah;
	}


	public void setBhamashah(String bhamashah) {
		this.bhamashah = bhamashah;
	}


	public String getPctsId() {
		return pctsId;
	}


	public void setPctsId(String pctsId) {
		this.pctsId = pctsId;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}


	/**
	 * Kept as an int and written under ec_is_bpl. The code gives no meaning to particular values.
	 */
	public int getIsBpl() {
		return isBpl;
	}


	public void setIsBpl(int isBpl) {
		this.isBpl = isBpl;
	}


	public String getMarriageDate() {
		return marriageDate;
	}


	public void setMarriageDate(String marriageDate) {
		this.marriageDate = marriageDate;
	}


	public String getLastMensturationDate() {
		return lastMensturationDate;
	}


	public void setLastMensturationDate(String lastMensturationDate) {
		this.lastMensturationDate = lastMensturationDate;
	}


	public int getwMarryAge() {
		return wMarryAge;
	}


	public void setwMarryAge(int wMarryAge) {
		this.wMarryAge = wMarryAge;
	}


	public int gethMarryAge() {
		return hMarryAge;
	}


	public void sethMarryAge(int hMarryAge) {
		this.hMarryAge = hMarryAge;
	}


	public int getwLydeath() {
		return wLydeath;
	}


	public void setwLydeath(int wLydeath) {
		this.wLydeath = wLydeath;
	}


	public int getBirthSon() {
		return birthSon;
	}


	public void setBirthSon(int birthSon) {
		this.birthSon = birthSon;
	}


	public int getBirthDaughter() {
		return birthDaughter;
	}


	public void setBirthDaughter(int birthDaughter) {
		this.birthDaughter = birthDaughter;
	}


	public int getBirthTrans() {
		return birthTrans;
	}


	public void setBirthTrans(int birthTrans) {
		this.birthTrans = birthTrans;
	}


	public int getAliveSon() {
		return aliveSon;
	}


	public void setAliveSon(int aliveSon) {
		this.aliveSon = aliveSon;
	}


	public int getAliveDaughter() {
		return aliveDaughter;
	}


	public void setAliveDaughter(int aliveDaughter) {
		this.aliveDaughter = aliveDaughter;
	}


	public int getAliveTrans() {
		return aliveTrans;
	}


	public void setAliveTrans(int aliveTrans) {
		this.aliveTrans = aliveTrans;
	}


	/**
	 * yChildYear and yChildMonth go out as separate ints under fp_ychild_year and fp_ychild_month.
	 * As with the last-year death counts, no value is carried between them, so month 13 stays 13.
	 */
	public int getyChildYear() {
		return yChildYear;
	}


	public void setyChildYear(int yChildYear) {
		this.yChildYear = yChildYear;
	}


	public int getyChildMonth() {
		return yChildMonth;
	}


	public void setyChildMonth(int yChildMonth) {
		this.yChildMonth = yChildMonth;
	}


	public int getIsSonless() {
		return isSonless;
	}


	public void setIsSonless(int isSonless) {
		this.isSonless = isSonless;
	}


	public String getyChildGender() {
		return yChildGender;
	}


	public void setyChildGender(String yChildGender) {
		this.yChildGender = yChildGender;
	}


	public int getIsPregnant() {
		return isPregnant;
	}


	public void setIsPregnant(int isPregnant) {
		this.isPregnant = isPregnant;
	}


	public int getWantChild() {
		return wantChild;
	}


	public void setWantChild(int wantChild) {
		this.wantChild = wantChild;
	}


	public int getWantChildMonths() {
		return wantChildMonths;
	}


	public void setWantChildMonths(int wantChildMonths) {
		this.wantChildMonths = wantChildMonths;
	}


	public int getIsFamilyPlanned() {
		return isFamilyPlanned;
	}


	public void setIsFamilyPlanned(int isFamilyPlanned) {
		this.isFamilyPlanned = isFamilyPlanned;
	}


	/**
	 * resourceId and reasonId are strings here even though their keys end in _id. They are written
	 * as text values under fp_resource_id and fp_reason_id, not converted to numbers.
	 */
	public String getResourceId() {
		return resourceId;
	}


	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}


	public String getReasonId() {
		return reasonId;
	}


	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}


	public int getIsFuturePlanning() {
		return isFuturePlanning;
	}


	public void setIsFuturePlanning(int isFuturePlanning) {
		this.isFuturePlanning = isFuturePlanning;
	}


	public int getIsLyd() {
		return isLyd;
	}


	public void setIsLyd(int isLyd) {
		this.isLyd = isLyd;
	}


	public int getlYearDeathYears() {
		return lYearDeathYears;
	}


	public void setlYearDeathYears(int lYearDeathYears) {
		this.lYearDeathYears = lYearDeathYears;
	}


	public int getlYearDeathMonths() {
		return lYearDeathMonths;
	}


	public void setlYearDeathMonths(int lYearDeathMonths) {
		this.lYearDeathMonths = lYearDeathMonths;
	}


	public int getlYearDeathDays() {
		return lYearDeathDays;
	}


	public void setlYearDeathDays(int lYearDeathDays) {
		this.lYearDeathDays = lYearDeathDays;
	}


	public String getlYearDeathSex() {
		return lYearDeathSex;
	}


	public void setlYearDeathSex(String lYearDeathSex) {
		this.lYearDeathSex = lYearDeathSex;
	}


	public String getlYearDeathBirthDate() {
		return lYearDeathBirthDate;
	}


	public void setlYearDeathBirthDate(String lYearDeathBirthDate) {
		this.lYearDeathBirthDate = lYearDeathBirthDate;
	}


	public String getlYearDeathDate() {
		return lYearDeathDate;
	}


	public void setlYearDeathDate(String lYearDeathDate) {
		this.lYearDeathDate = lYearDeathDate;
	}


	/**
	 * Written under dlvry_is_last_year. The delivery fields after it go out under dlvry_ keys in
	 * all three builders.
	 */
	public int getlYearDelivery() {
		return lYearDelivery;
	}


	public void setlYearDelivery(int lYearDelivery) {
		this.lYearDelivery = lYearDelivery;
	}


	public String getDeliveryDate() {
		return deliveryDate;
	}


	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}


	public String getDeliveryPlace() {
		return deliveryPlace;
	}


	public void setDeliveryPlace(String deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}


	public String getDeliveryPerson() {
		return deliveryPerson;
	}


	public void setDeliveryPerson(String deliveryPerson) {
		this.deliveryPerson = deliveryPerson;
	}


	public int getDeliveryAnc() {
		return deliveryAnc;
	}


	public void setDeliveryAnc(int deliveryAnc) {
		this.deliveryAnc = deliveryAnc;
	}


	/**
	 * Written under dlvry_is_jssy by all three builders.
	 */
	public int getJssy() {
		return jssy;
	}


	public void setJssy(int jssy) {
		this.jssy = jssy;
	}


	public String getDeliveryResult() {
		return deliveryResult;
	}


	public void setDeliveryResult(String deliveryResult) {
		this.deliveryResult = deliveryResult;
	}


	/**
	 * Written under is_sent by all three builders, so every map built from this object carries the
	 * current value.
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
	 * The field spelled wDigease is written under w_disease. Each builder uses a literal key, so
	 * renaming the field does not change the key.
	 */
	public String getwDigease() {
		return wDigease;
	}


	public void setwDigease(String wDigease) {
		this.wDigease = wDigease;
	}


	/**
	 * Written under h_disease, a literal key independent of this field's spelling.
	 */
	public String getmDigease() {
		return mDigease;
	}


	public void setmDigease(String mDigease) {
		this.mDigease = mDigease;
	}


	/**
	 * Written under unmarried_child, without the fp_ prefix that the nearby counts use.
	 */
	public int getUnmarriedChild() {
		return unmarriedChild;
	}


	public void setUnmarriedChild(int unmarriedChild) {
		this.unmarriedChild = unmarriedChild;
	}





	/**
	 * toValues and toServerValues write this value, but updateValues does not include gps. An edit
	 * through that map therefore leaves the stored location as it was.
	 */
	public String getGps() {
		return gps;
	}


	public void setGps(String gps) {
		this.gps = gps;
	}


	/**
	 * Besides entry_date, this value feeds last_fp_visit_date in updateValues. Changing it before
	 * that call changes the visit date the edit records.
	 */
	public String getEntryDate() {
		return entryDate;
	}


	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}


	/**
	 * Written under user_id by toValues and toServerValues. updateValues leaves it out.
	 */
	public int getUserId() {
		return userId;
	}


	public void setUserId(int userId) {
		this.userId = userId;
	}


	/**
	 * All three builders write this field under updated_date. Nothing here stamps the current
	 * time, so the map holds whatever the caller last stored, possibly null.
	 */
	public String getUpdateDate() {
		return updateDate;
	}


	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}


	public int getHouseNo() {
		return houseNo;
	}


	public void setHouseNo(int houseNo) {
		this.houseNo = houseNo;
	}


	/**
	 * Builds the full map for a new local row, with literal column names as keys. It includes
	 * wPhoto under w_photo but not imgUrl. ContentValues.put boxes ints to Integer and stores a
	 * null string or a null photo as a key with a null value, not as a missing key. For an object
	 * from the first constructor, w_photo is null. For one from the second, it holds the bytes
	 * passed in.
	 */
	public ContentValues toValues()
    {
        // A new map on each call, so adding or removing keys in the result does not affect this
        // object or maps built later.
        ContentValues valuesEcs = new ContentValues();
        valuesEcs.put("awc_id", anganwadiId);
        valuesEcs.put("village_id", villageId);
        valuesEcs.put("sub_center_id", scId);
        valuesEcs.put("survey_date", surveyDate);
        valuesEcs.put("ec_number", ecNumber);
        valuesEcs.put("ec_code", ecCode);
        valuesEcs.put("w_name", wName);
        valuesEcs.put("w_age", wAge);
        valuesEcs.put("w_mobile", wMobile);
        valuesEcs.put("w_mobile_owner", wMobileOwner);
        valuesEcs.put("w_aadhar", wAadhar);
        valuesEcs.put("w_qualification_id", wQualificationId);
        valuesEcs.put("w_caste_id",wCasteId );
        valuesEcs.put("w_religion_id", wReligionId);
        valuesEcs.put("w_disease", wDigease);
        valuesEcs.put("w_bank", wBank);
        valuesEcs.put("w_bank_ac_no", wAccountNumber);
        valuesEcs.put("w_bank_ifsc", wIfsc);
        valuesEcs.put("w_bank_branch", wBranch);
        valuesEcs.put("w_photo", wPhoto);
        valuesEcs.put("h_name", mName);
        valuesEcs.put("h_age", mAge);
        valuesEcs.put("h_mobile", mMobile);
        valuesEcs.put("h_aadhar", mAadhar);
        valuesEcs.put("h_qualification_id", mQualificationId);
        valuesEcs.put("h_disease", mDigease);
        valuesEcs.put("h_bank", mBank);
        valuesEcs.put("h_bank_ac_no",mAccountNumber );
        valuesEcs.put("h_bank_ifsc", mIfsc);
        valuesEcs.put("h_bank_branch", mBranch);
        valuesEcs.put("ec_family_no", familyNumber);
        valuesEcs.put("ec_rashan", rationNumber);
        valuesEcs.put("ec_bhamashah", bhamashah);
        valuesEcs.put("ec_pcts",pctsId );
        valuesEcs.put("ec_address", address);
        valuesEcs.put("ec_belongs_to_state", state);
        valuesEcs.put("ec_is_bpl", isBpl);
        valuesEcs.put("ec_mrg_date", marriageDate);
        valuesEcs.put("ec_lmp", lastMensturationDate);
        valuesEcs.put("ec_w_mrg_age", wMarryAge);
        valuesEcs.put("ec_h_mrg_age", hMarryAge);
        valuesEcs.put("w_lydeath", wLydeath);
        valuesEcs.put("fp_birth_son", birthSon);
        valuesEcs.put("fp_birth_daughter", birthDaughter);
        valuesEcs.put("fp_birth_trans", birthTrans);
        valuesEcs.put("fp_alive_son", aliveSon);
        valuesEcs.put("fp_alive_daughter", aliveDaughter);
        valuesEcs.put("fp_alive_trans", aliveTrans);
        valuesEcs.put("fp_is_sonless", isSonless);
        valuesEcs.put("unmarried_child", unmarriedChild);
        valuesEcs.put("fp_ychild_year", yChildYear);
        valuesEcs.put("fp_ychild_month", yChildMonth);
        valuesEcs.put("fp_ychild_gender", yChildGender);
        valuesEcs.put("fp_is_pregnant", isPregnant);
        valuesEcs.put("fp_is_want_child", wantChild);
        valuesEcs.put("fp_want_child_in_months", wantChildMonths);
        valuesEcs.put("fp_is_family_planning", isFamilyPlanned);
        valuesEcs.put("fp_resource_id", resourceId);
        valuesEcs.put("fp_reason_id", reasonId);
        valuesEcs.put("fp_is_future_planning", isFuturePlanning);
        valuesEcs.put("is_lyd", isLyd);
        valuesEcs.put("lyd_d_years", lYearDeathYears);
        valuesEcs.put("lyd_d_months", lYearDeathMonths);
        valuesEcs.put("lyd_d_days", lYearDeathDays);
        valuesEcs.put("lyd_sex", lYearDeathSex);
        valuesEcs.put("lyd_dob", lYearDeathBirthDate);
        valuesEcs.put("lyd_death_date", lYearDeathDate);
        valuesEcs.put("dlvry_is_last_year", lYearDelivery);
        valuesEcs.put("dlvry_date", deliveryDate);
        valuesEcs.put("dlvry_place", deliveryPlace);
        valuesEcs.put("dlvry_person", deliveryPerson);
        valuesEcs.put("dlvry_anc", deliveryAnc);
        valuesEcs.put("dlvry_is_jssy", jssy);
        valuesEcs.put("dlvry_result", deliveryResult);
        // The status columns are copied as stored. toValues does not reset is_sent or any other
        // status for a new row.
        valuesEcs.put("activity_status", aStatus);
        valuesEcs.put("is_sent", send);
        valuesEcs.put("is_approved",approve);
        valuesEcs.put("is_deleted", delete);
        valuesEcs.put("user_id", userId);
        valuesEcs.put("entry_date", entryDate);
        // A local insert records the survey date, the date the first family-planning visit is
        // stored on, as the last visit. toServerValues sends lastVisitDate under the same key.
        valuesEcs.put("last_fp_visit_date", surveyDate);
        // Taken straight from updateDate, so a new row carries null here when the caller never set
        // one.
        valuesEcs.put("updated_date", updateDate);
        valuesEcs.put("is_permanent_resident",isPerRes);
        // The death dates are written here and in toServerValues but not in updateValues.
        valuesEcs.put("w_death_date", wdDate);
        valuesEcs.put("h_death_date", hdDate);
        valuesEcs.put("gps", gps);
        return valuesEcs;
       
    }
	/**
	 * Builds the map for changing an existing row. It leaves out awc_id, village_id,
	 * sub_center_id, ec_number, ec_code, user_id, entry_date, w_death_date, h_death_date and gps,
	 * so an SQLite update with this map keeps those columns as stored. Example: with surveyDate S
	 * and entryDate E, toValues stores S as last_fp_visit_date, while this map stores E.
	 */
	public ContentValues updateValues(){
		
		ContentValues valuesEcs = new ContentValues();
		
		// survey_date is included, so an edit can change the recorded survey date even though the
		// number and code keys are fixed.
		valuesEcs.put("survey_date", surveyDate);
	    valuesEcs.put("w_name", wName);
	    valuesEcs.put("w_age", wAge);
	    valuesEcs.put("w_mobile", wMobile);
	    valuesEcs.put("w_mobile_owner", wMobileOwner);
	    valuesEcs.put("w_aadhar", wAadhar);
	    valuesEcs.put("w_qualification_id", wQualificationId);
	    valuesEcs.put("w_caste_id",wCasteId );
	    valuesEcs.put("w_religion_id", wReligionId);
	    valuesEcs.put("w_disease", wDigease);
	    valuesEcs.put("w_bank", wBank);
	    valuesEcs.put("w_bank_ac_no", wAccountNumber);
	    valuesEcs.put("w_bank_ifsc", wIfsc);
	    valuesEcs.put("w_bank_branch", wBranch);
	    // The photo bytes go in as stored. If wPhoto is null, the map carries a null w_photo, and
	    // an SQLite update with it sets that column to NULL.
	    valuesEcs.put("w_photo", wPhoto);
	    valuesEcs.put("h_name", mName);
	    valuesEcs.put("h_age", mAge);
	    valuesEcs.put("h_mobile", mMobile);
	    valuesEcs.put("h_aadhar", mAadhar);
	    valuesEcs.put("h_qualification_id", mQualificationId);
	    valuesEcs.put("h_disease", mDigease);
	    valuesEcs.put("h_bank", mBank);
	    valuesEcs.put("h_bank_ac_no",mAccountNumber );
	    valuesEcs.put("h_bank_ifsc", mIfsc);
	    valuesEcs.put("h_bank_branch", mBranch);
	    valuesEcs.put("ec_family_no", familyNumber);
	    valuesEcs.put("ec_rashan", rationNumber);
	    valuesEcs.put("ec_bhamashah", bhamashah);
	    valuesEcs.put("ec_pcts",pctsId );
	    valuesEcs.put("ec_address", address);
	    valuesEcs.put("ec_belongs_to_state", state);
	    valuesEcs.put("ec_is_bpl", isBpl);
	    valuesEcs.put("ec_mrg_date", marriageDate);
	    valuesEcs.put("ec_lmp", lastMensturationDate);
	    valuesEcs.put("ec_w_mrg_age", wMarryAge);
	    valuesEcs.put("ec_h_mrg_age", hMarryAge);
	    valuesEcs.put("w_lydeath", wLydeath);
	    valuesEcs.put("fp_birth_son", birthSon);
	    valuesEcs.put("fp_birth_daughter", birthDaughter);
	    valuesEcs.put("fp_birth_trans", birthTrans);
	    valuesEcs.put("fp_alive_son", aliveSon);
	    valuesEcs.put("fp_alive_daughter", aliveDaughter);
	    valuesEcs.put("fp_alive_trans", aliveTrans);
	    valuesEcs.put("fp_is_sonless", isSonless);
	    valuesEcs.put("unmarried_child", unmarriedChild);
	    valuesEcs.put("fp_ychild_year", yChildYear);
	    valuesEcs.put("fp_ychild_month", yChildMonth);
	    valuesEcs.put("fp_ychild_gender", yChildGender);
	    valuesEcs.put("fp_is_pregnant", isPregnant);
	    valuesEcs.put("fp_is_want_child", wantChild);
	    valuesEcs.put("fp_want_child_in_months", wantChildMonths);
	    valuesEcs.put("fp_is_family_planning", isFamilyPlanned);
	    valuesEcs.put("fp_resource_id", resourceId);
	    valuesEcs.put("fp_reason_id", reasonId);
	    valuesEcs.put("fp_is_future_planning", isFuturePlanning);
	    valuesEcs.put("is_lyd", isLyd);
	    valuesEcs.put("lyd_d_years", lYearDeathYears);
	    valuesEcs.put("lyd_d_months", lYearDeathMonths);
	    valuesEcs.put("lyd_d_days", lYearDeathDays);
	    valuesEcs.put("lyd_sex", lYearDeathSex);
	    valuesEcs.put("lyd_dob", lYearDeathBirthDate);
	    valuesEcs.put("lyd_death_date", lYearDeathDate);
	    valuesEcs.put("dlvry_is_last_year", lYearDelivery);
	    valuesEcs.put("dlvry_date", deliveryDate);
	    valuesEcs.put("dlvry_place", deliveryPlace);
	    valuesEcs.put("dlvry_person", deliveryPerson);
	    valuesEcs.put("dlvry_anc", deliveryAnc);
	    valuesEcs.put("dlvry_is_jssy", jssy);
	    valuesEcs.put("dlvry_result", deliveryResult);
	    valuesEcs.put("activity_status", aStatus);
	    valuesEcs.put("is_sent", send);
	    valuesEcs.put("is_approved",approve);
	    // is_deleted travels with every edit, so whatever the caller last stored in delete
	    // replaces the row's value.
	    valuesEcs.put("is_deleted", delete);
	    // To record a new visit date with this edit, put it in entryDate before calling.
	    // surveyDate plays no part in this key here.
	    valuesEcs.put("last_fp_visit_date", entryDate);
	    valuesEcs.put("updated_date", updateDate);
	    // is_permanent_resident is the last key in this map. Unlike the other two builders, it is
	    // not followed by the death dates or gps.
	    valuesEcs.put("is_permanent_resident",isPerRes);
	    
		// Returns a new map on each call. Building it changes nothing in this object.
		return valuesEcs;
		
	}
	
	/**
	 * Builds the full map sent to the server. It matches toValues key for key, except that it
	 * writes imgUrl under img_url in place of the bytes under w_photo and takes last_fp_visit_date
	 * from lastVisitDate. For an object from the second constructor, both img_url and
	 * last_fp_visit_date are null, because that constructor sets neither field.
	 */
	public ContentValues toServerValues()
    {
        ContentValues valuesEcs = new ContentValues();
        valuesEcs.put("awc_id", anganwadiId);
        valuesEcs.put("village_id", villageId);
        valuesEcs.put("sub_center_id", scId);
        valuesEcs.put("survey_date", surveyDate);
        valuesEcs.put("ec_number", ecNumber);
        valuesEcs.put("ec_code", ecCode);
        valuesEcs.put("w_name", wName);
        valuesEcs.put("w_age", wAge);
        valuesEcs.put("w_mobile", wMobile);
        valuesEcs.put("w_mobile_owner", wMobileOwner);
        valuesEcs.put("w_aadhar", wAadhar);
        valuesEcs.put("w_qualification_id", wQualificationId);
        valuesEcs.put("w_caste_id",wCasteId );
        valuesEcs.put("w_religion_id", wReligionId);
        valuesEcs.put("w_disease", wDigease);
        valuesEcs.put("w_bank", wBank);
        valuesEcs.put("w_bank_ac_no", wAccountNumber);
        valuesEcs.put("w_bank_ifsc", wIfsc);
        valuesEcs.put("w_bank_branch", wBranch);
        // The only builder that reads imgUrl. The photo byte array is never part of this map.
        valuesEcs.put("img_url", imgUrl);
        valuesEcs.put("h_name", mName);
        valuesEcs.put("h_age", mAge);
        valuesEcs.put("h_mobile", mMobile);
        valuesEcs.put("h_aadhar", mAadhar);
        valuesEcs.put("h_qualification_id", mQualificationId);
        valuesEcs.put("h_disease", mDigease);
        valuesEcs.put("h_bank", mBank);
        valuesEcs.put("h_bank_ac_no",mAccountNumber );
        valuesEcs.put("h_bank_ifsc", mIfsc);
        valuesEcs.put("h_bank_branch", mBranch);
        valuesEcs.put("ec_family_no", familyNumber);
        valuesEcs.put("ec_rashan", rationNumber);
        valuesEcs.put("ec_bhamashah", bhamashah);
        valuesEcs.put("ec_pcts",pctsId );
        valuesEcs.put("ec_address", address);
        valuesEcs.put("ec_belongs_to_state", state);
        valuesEcs.put("ec_is_bpl", isBpl);
        valuesEcs.put("ec_mrg_date", marriageDate);
        valuesEcs.put("ec_lmp", lastMensturationDate);
        valuesEcs.put("ec_w_mrg_age", wMarryAge);
        valuesEcs.put("ec_h_mrg_age", hMarryAge);
        valuesEcs.put("w_lydeath", wLydeath);
        valuesEcs.put("fp_birth_son", birthSon);
        valuesEcs.put("fp_birth_daughter", birthDaughter);
        valuesEcs.put("fp_birth_trans", birthTrans);
        valuesEcs.put("fp_alive_son", aliveSon);
        valuesEcs.put("fp_alive_daughter", aliveDaughter);
        valuesEcs.put("fp_alive_trans", aliveTrans);
        valuesEcs.put("fp_is_sonless", isSonless);
        valuesEcs.put("unmarried_child", unmarriedChild);
        valuesEcs.put("fp_ychild_year", yChildYear);
        valuesEcs.put("fp_ychild_month", yChildMonth);
        valuesEcs.put("fp_ychild_gender", yChildGender);
        valuesEcs.put("fp_is_pregnant", isPregnant);
        valuesEcs.put("fp_is_want_child", wantChild);
        valuesEcs.put("fp_want_child_in_months", wantChildMonths);
        valuesEcs.put("fp_is_family_planning", isFamilyPlanned);
        valuesEcs.put("fp_resource_id", resourceId);
        valuesEcs.put("fp_reason_id", reasonId);
        valuesEcs.put("fp_is_future_planning", isFuturePlanning);
        valuesEcs.put("is_lyd", isLyd);
        valuesEcs.put("lyd_d_years", lYearDeathYears);
        valuesEcs.put("lyd_d_months", lYearDeathMonths);
        valuesEcs.put("lyd_d_days", lYearDeathDays);
        valuesEcs.put("lyd_sex", lYearDeathSex);
        valuesEcs.put("lyd_dob", lYearDeathBirthDate);
        valuesEcs.put("lyd_death_date", lYearDeathDate);
        valuesEcs.put("dlvry_is_last_year", lYearDelivery);
        valuesEcs.put("dlvry_date", deliveryDate);
        valuesEcs.put("dlvry_place", deliveryPlace);
        valuesEcs.put("dlvry_person", deliveryPerson);
        valuesEcs.put("dlvry_anc", deliveryAnc);
        valuesEcs.put("dlvry_is_jssy", jssy);
        valuesEcs.put("dlvry_result", deliveryResult);
        valuesEcs.put("activity_status", aStatus);
        valuesEcs.put("is_sent", send);
        valuesEcs.put("is_approved",approve);
        valuesEcs.put("is_deleted", delete);
        // user_id and entry_date are included, as in toValues, so this map carries the user id and
        // entry date that updateValues never writes.
        valuesEcs.put("user_id", userId);
        valuesEcs.put("entry_date", entryDate);
        valuesEcs.put("updated_date", updateDate);
        valuesEcs.put("last_fp_visit_date", lastVisitDate);
        valuesEcs.put("is_permanent_resident",isPerRes);
        valuesEcs.put("w_death_date", wdDate);
        valuesEcs.put("h_death_date", hdDate);
        // Ends with the same keys as toValues: the death dates and gps go to the server as the
        // stored strings.
        valuesEcs.put("gps", gps);
        return valuesEcs;
       
    }
	
	

}
