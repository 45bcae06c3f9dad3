/*
 * Holds one child checkup record as plain fields and turns it into an Android ContentValues map
 * whose keys are snake_case column names. A record is built either empty and filled through
 * setters, or all at once through the long constructor. toValues then reads the fields into the
 * map, with nothing computed or validated on the way. The long constructor and toValues both leave
 * out id and the four death fields, so those pass only through their own setters and getters.
 * referInst, noReferReason, gps, send, approve and userId have no accessors and can be set only
 * through the long constructor.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class ChildCheckup {
    /**
     * Left at 0 by both constructors and not put by toValues, so it is set only through setId, and
     * a map built from this object carries no id.
     */
    private int id;
    private String ecCode;
    private int anganwadiId;
    private int scId;
    private int childNo;
    private String checkupDate;
    /**
     * Held as an int and written as checkup_number; nothing ties it to checkupDate or
     * nextCheckupDate.
     */
    private int checkupNo;
    private String bState;
    /**
     * This field and the next three are not parameters of the long constructor and have no key in
     * toValues; they stay null or 0 unless their setters are called, and they never reach the map.
     */
    private String bDeathDate;
    private String bDeathPlace;
    private int bDeathDays;
    private String bDeathReason;
    private String bCondition;
    /**
     * Held as a float along with muacTap and bTemp; toValues boxes each into a Float.
     */
    private float bWeight;
    private int bAttack;
    private float muacTap;
    private int bBreathPerMinute;
    private int bBreathSpeed;
    private int bBribs;
    private int bNoseBlossom;
    private int bCry;
    private float bTemp;
    private int bFever;
    private int bFeverDays;
    private int bFeverDaily;
    private int bNeckLug;
    private int bBolis;
    private int bDiarrhea;
    private int bDiarrheaDays;
    private int bNervous;
    private int bEyesInside;
    /**
     * Unlike most of its neighbours this observation is held as a String, so toValues writes it as
     * text under baby_pinch.
     */
    private String bPinch;
    private int bFecalBlood;
    private int bBoilsLess10;
    private int bRedBelly;
    private int bCough;
    private int bCold;
    private int bBreastFeeding;
    private int bBreastFeeding24;
    private int bBreastFeedingProblem;
    private int bBreastAttachment;
    private int bChin;
    private int bMouthOpen;
    private int bLowerLipFold;
    private int bUpperAreola;
    private int bEffectiveBreastFeeding;
    private String bFeedingOther;
    private int babyMouthBlisler;
    private String bTreatment;
    private String nextCheckupDate;
    /**
     * This field, gps, send, approve and userId have no getter or setter; their only way in is the
     * long constructor and their only way out is toValues.
     */
    private String referInst;
    private String noReferReason;
    private String gps;
    /**
     * Stored as given; no age or growth value is derived here, even though checkupDate and weight
     * are held in the same object.
     */
    private int ageMonths;
    private int growthColor;
    /**
     * With the empty constructor this and approve stay 0, because nothing else in the class can
     * change them.
     */
    private int send;
    private int approve;
    private int userId;
    /**
     * Dates here and elsewhere are plain Strings; no format is parsed or checked, so toValues
     * writes whatever text was given.
     */
    private String entryDate;
    private String updateDate;

    /**
     * Leaves every field at its Java default (0, 0.0f or null); since several fields have no
     * setter, a record made this way always maps referInst, noReferReason and gps as null and
     * send, approve and userId as 0.
     */
    public ChildCheckup() {
    }

    /**
     * Assigns its arguments one to one in parameter order. Many adjacent parameters share a type,
     * so swapping bFeverDays and bFeverDaily at a call site still compiles and quietly stores each
     * under the other's key.
     */
    public ChildCheckup(String ecCode, int anganwadiId, int scId, int childNo, String checkupDate, int checkupNo, String bState, String bCondition, float bWeight, int bAttack, float muacTap, int bBreathPerMinute, int bBreathSpeed, int bBribs, int bNoseBlossom, int bCry, float bTemp, int bFever, int bFeverDays, int bFeverDaily, int bNeckLug, int bBolis, int bDiarrhea, int bDiarrheaDays, int bNervous, int bEyesInside, String bPinch, int bFecalBlood, int bBoilsLess10, int bRedBelly, int bCough, int bCold, int bBreastFeeding, int bBreastFeeding24, int bBreastFeedingProblem, int bBreastAttachment, int bChin, int bMouthOpen, int bLowerLipFold, int bUpperAreola, int bEffectiveBreastFeeding, String bFeedingOther,int babyMouthBlisler, String bTreatment, String nextCheckupDate, String referInst, String noReferReason, String gps, int ageMonths, int growthColor, int send, int approve, int userId, String entryDate, String updateDate) {
        this.ecCode = ecCode;
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.childNo = childNo;
        this.checkupDate = checkupDate;
        this.checkupNo = checkupNo;
        this.bState = bState;
        this.bCondition = bCondition;
        this.bWeight = bWeight;
        this.bAttack = bAttack;
        this.muacTap = muacTap;
        this.bBreathPerMinute = bBreathPerMinute;
        this.bBreathSpeed = bBreathSpeed;
        this.bBribs = bBribs;
        this.bNoseBlossom = bNoseBlossom;
        this.bCry = bCry;
        this.bTemp = bTemp;
        this.bFever = bFever;
        this.bFeverDays = bFeverDays;
        this.bFeverDaily = bFeverDaily;
        this.bNeckLug = bNeckLug;
        this.bBolis = bBolis;
        this.bDiarrhea = bDiarrhea;
        this.bDiarrheaDays = bDiarrheaDays;
        this.bNervous = bNervous;
        this.bEyesInside = bEyesInside;
        this.bPinch = bPinch;
        this.bFecalBlood = bFecalBlood;
        this.bBoilsLess10 = bBoilsLess10;
        this.bRedBelly = bRedBelly;
        this.bCough = bCough;
        this.bCold = bCold;
        this.bBreastFeeding = bBreastFeeding;
        this.bBreastFeeding24 = bBreastFeeding24;
        this.bBreastFeedingProblem = bBreastFeedingProblem;
        this.bBreastAttachment = bBreastAttachment;
        this.bChin = bChin;
        this.bMouthOpen = bMouthOpen;
        this.bLowerLipFold = bLowerLipFold;
        this.bUpperAreola = bUpperAreola;
        this.bEffectiveBreastFeeding = bEffectiveBreastFeeding;
        this.bFeedingOther = bFeedingOther;
        this.babyMouthBlisler = babyMouthBlisler;
        this.bTreatment = bTreatment;
        this.nextCheckupDate = nextCheckupDate;
        this.referInst = referInst;
        this.noReferReason = noReferReason;
        this.gps = gps;
        this.ageMonths = ageMonths;
        this.growthColor = growthColor;
        this.send = send;
        this.approve = approve;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
    }

    public int getId() {
        return id;
    }

    /**
     * The only writer of id apart from its default; nothing else in the class reads it except
     * getId.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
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

    public int getChildNo() {
        return childNo;
    }

    public void setChildNo(int childNo) {
        this.childNo = childNo;
    }

    public String getCheckupDate() {
        return checkupDate;
    }

    public void setCheckupDate(String checkupDate) {
        this.checkupDate = checkupDate;
    }

    public String getbState() {
        return bState;
    }

    public void setbState(String bState) {
        this.bState = bState;
    }

    public String getbDeathDate() {
        return bDeathDate;
    }

    /**
     * Setting this, or any other death field, changes only the object; toValues does not carry it,
     * so a death recorded here does not reach the map.
     */
    public void setbDeathDate(String bDeathDate) {
        this.bDeathDate = bDeathDate;
    }

    public String getbDeathPlace() {
        return bDeathPlace;
    }

    public void setbDeathPlace(String bDeathPlace) {
        this.bDeathPlace = bDeathPlace;
    }

    public int getbDeathDays() {
        return bDeathDays;
    }

    public void setbDeathDays(int bDeathDays) {
        this.bDeathDays = bDeathDays;
    }

    public String getbDeathReason() {
        return bDeathReason;
    }

    public void setbDeathReason(String bDeathReason) {
        this.bDeathReason = bDeathReason;
    }

    public String getbCondition() {
        return bCondition;
    }

    public void setbCondition(String bCondition) {
        this.bCondition = bCondition;
    }

    public float getbWeight() {
        return bWeight;
    }

    public void setbWeight(float bWeight) {
        this.bWeight = bWeight;
    }

    public int getbAttack() {
        return bAttack;
    }

    public void setbAttack(int bAttack) {
        this.bAttack = bAttack;
    }

    public float getMuacTap() {
        return muacTap;
    }

    public void setMuacTap(float muacTap) {
        this.muacTap = muacTap;
    }

    public int getbBreathPerMinute() {
        return bBreathPerMinute;
    }

    public void setbBreathPerMinute(int bBreathPerMinute) {
        this.bBreathPerMinute = bBreathPerMinute;
    }

    public int getbBreathSpeed() {
        return bBreathSpeed;
    }

    public void setbBreathSpeed(int bBreathSpeed) {
        this.bBreathSpeed = bBreathSpeed;
    }

    public int getbBribs() {
        return bBribs;
    }

    public void setbBribs(int bBribs) {
        this.bBribs = bBribs;
    }

    public int getbNoseBlossom() {
        return bNoseBlossom;
    }

    public void setbNoseBlossom(int bNoseBlossom) {
        this.bNoseBlossom = bNoseBlossom;
    }

    public int getbCry() {
        return bCry;
    }

    public void setbCry(int bCry) {
        this.bCry = bCry;
    }

    public float getbTemp() {
        return bTemp;
    }

    public void setbTemp(float bTemp) {
        this.bTemp = bTemp;
    }

    public int getbFever() {
        return bFever;
    }

    public void setbFever(int bFever) {
        this.bFever = bFever;
    }

    public int getbFeverDays() {
        return bFeverDays;
    }

    public void setbFeverDays(int bFeverDays) {
        this.bFeverDays = bFeverDays;
    }

    public int getbFeverDaily() {
        return bFeverDaily;
    }

    public void setbFeverDaily(int bFeverDaily) {
        this.bFeverDaily = bFeverDaily;
    }

    public int getbNeckLug() {
        return bNeckLug;
    }

    public void setbNeckLug(int bNeckLug) {
        this.bNeckLug = bNeckLug;
    }

    public int getbBolis() {
        return bBolis;
    }

    public void setbBolis(int bBolis) {
        this.bBolis = bBolis;
    }

    public int getbDiarrhea() {
        return bDiarrhea;
    }

    public void setbDiarrhea(int bDiarrhea) {
        this.bDiarrhea = bDiarrhea;
    }

    public int getbDiarrheaDays() {
        return bDiarrheaDays;
    }

    public void setbDiarrheaDays(int bDiarrheaDays) {
        this.bDiarrheaDays = bDiarrheaDays;
    }

    public int getbNervous() {
        return bNervous;
    }

    public void setbNervous(int bNervous) {
        this.bNervous = bNervous;
    }

    public int getbEyesInside() {
        return bEyesInside;
    }

    public void setbEyesInside(int bEyesInside) {
        this.bEyesInside = bEyesInside;
    }

    public String getbPinch() {
        return bPinch;
    }

    public void setbPinch(String bPinch) {
        this.bPinch = bPinch;
    }

    public int getbFecalBlood() {
        return bFecalBlood;
    }

    public void setbFecalBlood(int bFecalBlood) {
        this.bFecalBlood = bFecalBlood;
    }

    public int getbBoilsLess10() {
        return bBoilsLess10;
    }

    public void setbBoilsLess10(int bBoilsLess10) {
        this.bBoilsLess10 = bBoilsLess10;
    }

    public int getbRedBelly() {
        return bRedBelly;
    }

    public void setbRedBelly(int bRedBelly) {
        this.bRedBelly = bRedBelly;
    }

    public int getbCough() {
        return bCough;
    }

    public void setbCough(int bCough) {
        this.bCough = bCough;
    }

    public int getbCold() {
        return bCold;
    }

    public void setbCold(int bCold) {
        this.bCold = bCold;
    }

    public int getbBreastFeeding() {
        return bBreastFeeding;
    }

    public void setbBreastFeeding(int bBreastFeeding) {
        this.bBreastFeeding = bBreastFeeding;
    }

    public int getbBreastFeeding24() {
        return bBreastFeeding24;
    }

    public void setbBreastFeeding24(int bBreastFeeding24) {
        this.bBreastFeeding24 = bBreastFeeding24;
    }

    public int getbBreastFeedingProblem() {
        return bBreastFeedingProblem;
    }

    public void setbBreastFeedingProblem(int bBreastFeedingProblem) {
        this.bBreastFeedingProblem = bBreastFeedingProblem;
    }

    public int getbBreastAttachment() {
        return bBreastAttachment;
    }

    public void setbBreastAttachment(int bBreastAttachment) {
        this.bBreastAttachment = bBreastAttachment;
    }

    public int getbChin() {
        return bChin;
    }

    public void setbChin(int bChin) {
        this.bChin = bChin;
    }

    public int getbMouthOpen() {
        return bMouthOpen;
    }

    public void setbMouthOpen(int bMouthOpen) {
        this.bMouthOpen = bMouthOpen;
    }

    public int getbLowerLipFold() {
        return bLowerLipFold;
    }

    public void setbLowerLipFold(int bLowerLipFold) {
        this.bLowerLipFold = bLowerLipFold;
    }

    public int getbUpperAreola() {
        return bUpperAreola;
    }

    public void setbUpperAreola(int bUpperAreola) {
        this.bUpperAreola = bUpperAreola;
    }

    public int getbEffectiveBreastFeeding() {
        return bEffectiveBreastFeeding;
    }

    public void setbEffectiveBreastFeeding(int bEffectiveBreastFeeding) {
        this.bEffectiveBreastFeeding = bEffectiveBreastFeeding;
    }

    public String getbFeedingOther() {
        return bFeedingOther;
    }

    public void setbFeedingOther(String bFeedingOther) {
        this.bFeedingOther = bFeedingOther;
    }

    public int getBabyMouthBlisler() {
        return babyMouthBlisler;
    }

    public void setBabyMouthBlisler(int babyMouthBlisler) {
        this.babyMouthBlisler = babyMouthBlisler;
    }

    public String getbTreatment() {
        return bTreatment;
    }

    public void setbTreatment(String bTreatment) {
        this.bTreatment = bTreatment;
    }

    public String getNextCheckupDate() {
        return nextCheckupDate;
    }

    public void setNextCheckupDate(String nextCheckupDate) {
        this.nextCheckupDate = nextCheckupDate;
    }

    public int getCheckupNo() {
        return checkupNo;
    }

    public void setCheckupNo(int checkupNo) {
        this.checkupNo = checkupNo;
    }

    public int getAgeMonths() {
        return ageMonths;
    }

    public void setAgeMonths(int ageMonths) {
        this.ageMonths = ageMonths;
    }

    public int getGrowthColor() {
        return growthColor;
    }

    public void setGrowthColor(int growthColor) {
        this.growthColor = growthColor;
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
     * Builds a fresh ContentValues on each call, putting fields one by one under fixed keys;
     * values are boxed primitives or Strings, so later changes to this object do not alter a map
     * already returned.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        // Keys do not all mirror field names: anganwadiId goes to awc_id and scId to
        // sub_center_id, and any reader must use these key strings as spelled.
        values.put("awc_id", anganwadiId);
        values.put("sub_center_id", scId);
        values.put("ec_code", ecCode);
        values.put("child_no", childNo);
        values.put("checkup_date", checkupDate);
        values.put("checkup_number", checkupNo);
        // bState and bCondition are written as baby_state and baby_condition; a null String
        // becomes a key with a null value rather than a missing key.
        values.put("baby_state", bState);
        values.put("baby_condition", bCondition);
        values.put("baby_attack", bAttack);
        values.put("baby_breath_per_minute", bBreathPerMinute);
        values.put("baby_breath_speed", bBreathSpeed);
        values.put("baby_bribs", bBribs);
        values.put("baby_nose_blossom", bNoseBlossom);
        values.put("baby_cry", bCry);
        values.put("baby_temp", bTemp);
        values.put("baby_fever_days", bFeverDays);
        // bFeverDaily is written under baby_daily_fever_daily, and bFever separately under
        // baby_fever further down; ContentValues is keyed, so the order of puts has no effect.
        values.put("baby_daily_fever_daily", bFeverDaily);
        values.put("baby_neck_lug", bNeckLug);
        values.put("baby_bolis", bBolis);
        values.put("baby_diarrhea", bDiarrhea);
        values.put("baby_diarrhea_days", bDiarrheaDays);
        // bNervous goes under baby_nervours and bFecalBlood under baby_shit_blood; changing a key
        // string here changes which column name the value is stored under.
        values.put("baby_nervours", bNervous);
        values.put("baby_eyes_inside", bEyesInside);
        values.put("baby_pinch", bPinch);
        values.put("baby_shit_blood", bFecalBlood);
        values.put("baby_boil_less_10", bBoilsLess10);
        values.put("baby_red_belly", bRedBelly);
        // bWeight and muacTap keep only float precision: 3.2f, for example, reads back as
        // 3.2000000476837158 when widened to double.
        values.put("baby_weight", bWeight);
        values.put("muac_tap", muacTap);
        values.put("baby_breast_feeding_problem", bBreastFeedingProblem);
        values.put("baby_breast_feeding", bBreastFeeding);
        values.put("baby_breast_feeding_24", bBreastFeeding24);
        // bFeedingOther is a String among int breast-feeding items, so when unset it becomes a
        // null value while the int items default to 0.
        values.put("baby_feeding_other", bFeedingOther);
        values.put("baby_breast_attachment", bBreastAttachment);
        values.put("baby_chin", bChin);
        values.put("baby_mouth_open", bMouthOpen);
        values.put("baby_lower_lip_fold", bLowerLipFold);
        values.put("baby_upper_areola", bUpperAreola);
        values.put("baby_effective_breast_feeding", bEffectiveBreastFeeding);
        values.put("baby_mouth_blisler", babyMouthBlisler);
        values.put("baby_fever", bFever);
        values.put("baby_cold", bCold);
        values.put("baby_cough", bCough);
        values.put("baby_treatment", bTreatment);
        // nextCheckupDate is keyed nxt_checkup, unlike checkupDate's checkup_date.
        values.put("nxt_checkup", nextCheckupDate);
        values.put("refer_inst", referInst);
        values.put("no_refer_reason", noReferReason);
        values.put("age_months", ageMonths);
        values.put("growth_color", growthColor);
        // send and approve are written as is_sent and is_approved, both plain ints with no range
        // check.
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("gps", gps);
        values.put("user_id", userId);
        values.put("entry_date", entryDate);
        // updateDate maps to updated_date, while entryDate keeps its own stem as entry_date.
        values.put("updated_date", updateDate);
        return values;
    }
}
