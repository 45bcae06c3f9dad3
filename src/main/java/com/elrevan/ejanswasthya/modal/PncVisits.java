/*
 * Holds one postnatal checkup record for a woman and turns it into column/value maps for local
 * table writes. The 30-argument constructor fills every field that toValues reads, so an object
 * built that way can go straight to an insert. updateValues later writes the same clinical columns
 * but leaves out the ownership, location and creation columns. Name, husband name, mobile, photo,
 * ecNumber and the death details are outside both maps, so they reach or leave the object only
 * through their getters and setters.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class PncVisits {
    /**
     * id and ecNumber are absent from the constructor and from both value maps, so they stay 0
     * unless a setter is called. send and approve are written as is_sent and is_approved.
     */
    private int id, ecNumber, anganwadiId, scId, pncCheckup, approve, send, userId;
    public String wName;
    /**
     * hName, wMobile and the four mDeath fields are not written by the constructor or by either
     * ContentValues builder. Every other String here maps to one column in toValues.
     */
    private String hName, wMobile, ecCode, pncCode, pncDate, mState, mProblem, padNumber, vDischarge, stomachPain, legSwelling, talkNormally, urineProblem, breastPain, breastTens, breastSwelling, breastInside, problemFecelUrine, healthyFood, wRest, wTreatment, gps, nextCheckupDate, entryDate, updateDate, mDeathDays, mDeathPlace, mDeathtime, mDeathRegister;
    /**
     * Written under "wtemp" as a Float through autoboxing in both toValues and updateValues.
     */
    private float wtemp;
    /**
     * The getter returns this same array reference, not a copy, so a caller that edits the
     * returned bytes changes this object's photo.
     */
    private byte[] wPhoto;

    /**
     * Leaves ints at 0, wtemp at 0.0f and all references null. toValues on such an object writes
     * those defaults, for example is_sent 0 and a null ec_code.
     */
    public PncVisits() {
    }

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

    /**
     * The parameter order differs from the field declaration order: wtemp comes between padNumber
     * and vDischarge, and nextCheckupDate comes before gps. Positional callers must follow this
     * signature. Several adjacent parameters are Strings, so a swap still compiles and silently
     * stores values in the wrong columns.
     */
    public PncVisits(int anganwadiId, int scId, String ecCode, String pncCode, int pncCheckup, String pncDate, String mState, String mProblem, String padNumber, float wtemp, String vDischarge, String stomachPain, String legSwelling, String talkNormally, String urineProblem, String breastPain, String breastTens, String breastSwelling, String breastInside, String problemFecelUrine, String healthyFood, String wRest, String wTreatment, String nextCheckupDate, String gps, int send, int approve, int userId, String entryDate, String updateDate) {
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.ecCode = ecCode;
        this.pncCode = pncCode;
        this.pncCheckup = pncCheckup;
        this.pncDate = pncDate;
        this.mState = mState;
        this.mProblem = mProblem;
        this.padNumber = padNumber;
        this.wtemp = wtemp;
        this.vDischarge = vDischarge;
        this.stomachPain = stomachPain;
        this.legSwelling = legSwelling;
        this.talkNormally = talkNormally;
        this.urineProblem = urineProblem;
        this.breastPain = breastPain;
        this.breastTens = breastTens;
        this.breastSwelling = breastSwelling;
        this.breastInside = breastInside;
        this.problemFecelUrine = problemFecelUrine;
        this.healthyFood = healthyFood;
        this.wRest = wRest;
        this.wTreatment = wTreatment;
        this.nextCheckupDate = nextCheckupDate;
        this.gps = gps;
        this.send = send;
        this.approve = approve;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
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

    public String getPncCode() {
        return pncCode;
    }

    public void setPncCode(String pncCode) {
        this.pncCode = pncCode;
    }

    public int getPncCheckup() {
        return pncCheckup;
    }

    public void setPncCheckup(int pncCheckup) {
        this.pncCheckup = pncCheckup;
    }

    public String getPncDate() {
        return pncDate;
    }

    public void setPncDate(String pncDate) {
        this.pncDate = pncDate;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmDeathtime() {
        return mDeathtime;
    }

    public void setmDeathtime(String mDeathtime) {
        this.mDeathtime = mDeathtime;
    }

    public String getmDeathPlace() {
        return mDeathPlace;
    }

    public void setmDeathPlace(String mDeathPlace) {
        this.mDeathPlace = mDeathPlace;
    }

    public String getmDeathDays() {
        return mDeathDays;
    }

    public void setmDeathDays(String mDeathDays) {
        this.mDeathDays = mDeathDays;
    }

    public String getmDeathRegister() {
        return mDeathRegister;
    }

    public void setmDeathRegister(String mDeathRegister) {
        this.mDeathRegister = mDeathRegister;
    }

    public String getmProblem() {
        return mProblem;
    }

    public void setmProblem(String mProblem) {
        this.mProblem = mProblem;
    }

    public String getPadNumber() {
        return padNumber;
    }

    public void setPadNumber(String padNumber) {
        this.padNumber = padNumber;
    }

    public float getWtemp() {
        return wtemp;
    }

    public void setWtemp(float wtemp) {
        this.wtemp = wtemp;
    }

    public String getvDischarge() {
        return vDischarge;
    }

    public void setvDischarge(String vDischarge) {
        this.vDischarge = vDischarge;
    }

    public String getStomachPain() {
        return stomachPain;
    }

    public void setStomachPain(String stomachPain) {
        this.stomachPain = stomachPain;
    }

    public String getLegSwelling() {
        return legSwelling;
    }

    public void setLegSwelling(String legSwelling) {
        this.legSwelling = legSwelling;
    }

    public String getTalkNormally() {
        return talkNormally;
    }

    public void setTalkNormally(String talkNormally) {
        this.talkNormally = talkNormally;
    }

    public String getUrineProblem() {
        return urineProblem;
    }

    public void setUrineProblem(String urineProblem) {
        this.urineProblem = urineProblem;
    }

    public String getBreastPain() {
        return breastPain;
    }

    public void setBreastPain(String breastPain) {
        this.breastPain = breastPain;
    }

    public String getBreastTens() {
        return breastTens;
    }

    public void setBreastTens(String breastTens) {
        this.breastTens = breastTens;
    }

    public String getBreastSwelling() {
        return breastSwelling;
    }

    public void setBreastSwelling(String breastSwelling) {
        this.breastSwelling = breastSwelling;
    }

    public String getBreastInside() {
        return breastInside;
    }

    public void setBreastInside(String breastInside) {
        this.breastInside = breastInside;
    }

    public String getProblemFecelUrine() {
        return problemFecelUrine;
    }

    public void setProblemFecelUrine(String problemFecelUrine) {
        this.problemFecelUrine = problemFecelUrine;
    }

    public String getHealthyFood() {
        return healthyFood;
    }

    public void setHealthyFood(String healthyFood) {
        this.healthyFood = healthyFood;
    }

    public String getwRest() {
        return wRest;
    }

    public void setwRest(String wRest) {
        this.wRest = wRest;
    }

    public String getwTreatment() {
        return wTreatment;
    }

    public void setwTreatment(String wTreatment) {
        this.wTreatment = wTreatment;
    }

    public String getNextCheckupDate() {
        return nextCheckupDate;
    }

    public void setNextCheckupDate(String nextCheckupDate) {
        this.nextCheckupDate = nextCheckupDate;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }



    /**
     * Builds the full insert row with 30 keys. It includes sub_center_id, awc_id, ec_code, user_id
     * and entry_date, which tie the visit to its centre, household code, worker and creation time.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues(29);
        values.put("sub_center_id", scId);
        values.put("awc_id", anganwadiId);
        values.put("ec_code", ecCode);
        // pncCode is stored under the column "dob", not under a pnc-named column, and updateValues
        // does the same. Readers of the table must take the code from that column.
        values.put("dob", pncCode);
        values.put("pnc_checkup", pncCheckup);
        values.put("pnc_date", pncDate);
        values.put("mstate", mState);
        values.put("vdischarge", vDischarge);
        values.put("pad_no", padNumber);
        values.put("talk_normal", talkNormally);
        values.put("stomach_pain", stomachPain);
        values.put("urine_problem", urineProblem);
        values.put("leg_swelling", legSwelling);
        values.put("breast_tens", breastTens);
        values.put("mproblem", mProblem);
        values.put("hfood", healthyFood);
        values.put("gps", gps);
        values.put("nxt_checkup", nextCheckupDate);
        values.put("wtemp", wtemp);
        values.put("breast_swell", breastSwelling);
        values.put("breast_inside", breastInside);
        values.put("problem_fecal_urine", problemFecelUrine);
        values.put("w_rest", wRest);
        values.put("mahila_problem_treatment", wTreatment);
        values.put("breast_pain", breastPain);
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("user_id", userId);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);

        return values;
    }

    /**
     * Holds the same clinical keys as toValues but drops sub_center_id, awc_id, ec_code, user_id
     * and entry_date. An update built from it keeps the row's owner, centre, household link and
     * creation date. updated_date changes only to whatever updateDate currently holds.
     */
    public ContentValues updateValues() {
        ContentValues values = new ContentValues();
        values.put("dob", pncCode);
        values.put("pnc_checkup", pncCheckup);
        values.put("pnc_date", pncDate);
        values.put("mstate", mState);
        values.put("vdischarge", vDischarge);
        values.put("pad_no", padNumber);
        values.put("talk_normal", talkNormally);
        values.put("stomach_pain", stomachPain);
        values.put("urine_problem", urineProblem);
        values.put("leg_swelling", legSwelling);
        values.put("breast_tens", breastTens);
        values.put("mproblem", mProblem);
        values.put("hfood", healthyFood);
        values.put("gps", gps);
        values.put("nxt_checkup", nextCheckupDate);
        values.put("wtemp", wtemp);
        values.put("breast_swell", breastSwelling);
        values.put("breast_inside", breastInside);
        values.put("problem_fecal_urine", problemFecelUrine);
        values.put("w_rest", wRest);
        values.put("mahila_problem_treatment", wTreatment);
        values.put("breast_pain", breastPain);
        // is_sent and is_approved are overwritten on every update. For example, an object built
        // with send 0 resets the stored is_sent to 0, so set send and approve to the intended
        // state before calling this.
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("updated_date", updateDate);

        return values;
    }
}
