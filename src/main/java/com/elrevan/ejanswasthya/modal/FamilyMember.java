/*
 * Holds one household member record with the matching spouse fields, location ids, sync flags and
 * dates, and turns it into ContentValues keyed by column name. Fields prefixed h feed the member's
 * columns (name, age, h_mobile) and those prefixed s feed the spouse columns (s_name, s_age).
 * toValues writes the fuller column set, while updateValues writes only an editable subset plus
 * updated_date. Callers fill the record either through the long constructor or through the
 * setters, then pick one of the two maps.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class FamilyMember {
    /**
     * id and maritualStatus are reached only through accessors and are never written by toValues
     * or updateValues.
     */
    private int id,awcId,scId,houseNumber,memberNumber,maritualStatus;
    /**
     * familyNumber is public as well as having accessors, so code can change it without going
     * through setFamilyNumber.
     */
    public int familyNumber;
    public String headRelation,hName,hGender,hDisease,sName,sDisease;
    /**
     * These ages and int flags are copied into ContentValues unchanged; nothing in this class
     * checks their range.
     */
    public int hAge,isSpouseAlive,sAge,isSent,isApproved;
    /**
     * Height, weight and BMI are kept as text, and nothing here derives BMI from height and
     * weight; dates and gps are text too and are written without parsing.
     */
    private String hHeight,hWeight,hBmi,sHeight,sWeight,sBmi, entryDate, updateDate,gps,fuel,polution,caste,religion, mdDate, sdDate;
    public String hAadhar,hMobile,sMobile,sAadhar;
    /**
     * deleted maps to the is_deleted column, cNumber to child_no and isPr to
     * is_permanent_resident; of these four fields only isPr is also written by updateValues.
     */
    private int deleted, userId, cNumber, isPr;
    /**
     * isEditable lives only in memory: neither constructor sets it, so it starts false, and
     * neither values method writes it.
     */
    private boolean isEditable;
    /**
     * ecCode goes to ec_code in toValues only; updateValues does not carry it.
     */
    private String ecCode;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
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

    public int getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(int familyNumber) {
        this.familyNumber = familyNumber;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getHeadRelation() {
        return headRelation;
    }

    public void setHeadRelation(String headRelation) {
        this.headRelation = headRelation;
    }

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public int gethAge() {
        return hAge;
    }

    public void sethAge(int hAge) {
        this.hAge = hAge;
    }

    public String gethGender() {
        return hGender;
    }

    public void sethGender(String hGender) {
        this.hGender = hGender;
    }

    public String gethDisease() {
        return hDisease;
    }

    public void sethDisease(String hDisease) {
        this.hDisease = hDisease;
    }

    public int getIsSpouseAlive() {
        return isSpouseAlive;
    }

    public void setIsSpouseAlive(int isSpouseAlive) {
        this.isSpouseAlive = isSpouseAlive;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public int getsAge() {
        return sAge;
    }

    public void setsAge(int sAge) {
        this.sAge = sAge;
    }

    public String getsDisease() {
        return sDisease;
    }

    public void setsDisease(String sDisease) {
        this.sDisease = sDisease;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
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

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    /**
     * maritualStatus is not assigned by the long constructor, so it stays 0 unless
     * setMaritualStatus is called.
     */
    public int getMaritualStatus() {
        return maritualStatus;
    }

    public void setMaritualStatus(int maritualStatus) {
        this.maritualStatus = maritualStatus;
    }

    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String gethAadhar() {
        return hAadhar;
    }

    public void sethAadhar(String hAadhar) {
        this.hAadhar = hAadhar;
    }

    public String gethMobile() {
        return hMobile;
    }

    public void sethMobile(String hMobile) {
        this.hMobile = hMobile;
    }

    public String getsAadhar() {
        return sAadhar;
    }

    public void setsAadhar(String sAadhar) {
        this.sAadhar = sAadhar;
    }

    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    /**
     * Stored under the polution_risk column rather than a column named after the field.
     */
    public String getPolution() {
        return polution;
    }

    public void setPolution(String polution) {
        this.polution = polution;
    }

    /**
     * Stored under the domestic_fuel column.
     */
    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public int getcNumber() {
        return cNumber;
    }

    public void setcNumber(int cNumber) {
        this.cNumber = cNumber;
    }

    public int getIsPr() {
        return isPr;
    }

    public void setIsPr(int isPr) {
        this.isPr = isPr;
    }

    /**
     * Neither constructor assigns id, so it stays 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMdDate() {
        return mdDate;
    }

    public void setMdDate(String mdDate) {
        this.mdDate = mdDate;
    }

    public String getSdDate() {
        return sdDate;
    }

    public void setSdDate(String sdDate) {
        this.sdDate = sdDate;
    }

    public String gethWeight() {
        return hWeight;
    }

    public void sethWeight(String hWeight) {
        this.hWeight = hWeight;
    }

    public String gethHeight() {
        return hHeight;
    }

    public void sethHeight(String hHeight) {
        this.hHeight = hHeight;
    }

    public String gethBmi() {
        return hBmi;
    }

    /**
     * Stores the text as given; hHeight and hWeight are not consulted.
     */
    public void sethBmi(String hBmi) {
        this.hBmi = hBmi;
    }

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    public String getsHeight() {
        return sHeight;
    }

    public void setsHeight(String sHeight) {
        this.sHeight = sHeight;
    }

    public String getsBmi() {
        return sBmi;
    }

    public void setsBmi(String sBmi) {
        this.sBmi = sBmi;
    }

    /**
     * Two members are equal when both the member name and the spouse name match after trimming and
     * ignoring case. Ages, numbers and ids are ignored. For example, " Ravi " with "Sita" equals
     * "ravi" with "SITA ". A null name matches only another null name; otherwise each side is
     * lower-cased and trimmed before comparing.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and so returns false, as does any object of another
        // type.
        if (obj instanceof FamilyMember) {
            FamilyMember fm = (FamilyMember) obj;
            return sameName(hName, fm.hName)
                    && sameName(sName, fm.sName);
        } else
            return false;
    }

    /**
     * The null guard comes first because calling toLowerCase on a null name would throw;
     * lower-casing uses the default locale of the running JVM.
     */
    private static boolean sameName(String a, String b) {
        if (a == null || b == null)
            return a == b;
        return a.toLowerCase().trim().equals(b.toLowerCase().trim());
    }

    /**
     * Assigns every field except id, maritualStatus and isEditable, which keep 0, 0 and false. The
     * 40 arguments are positional and many neighbours share a type (hHeight, hWeight and hBmi are
     * all String), so a swapped argument still compiles and the value lands under the wrong
     * column. gps is the 34th argument even though it is assigned last.
     */
    public FamilyMember(int awcId, int scId, int houseNumber, int familyNumber, int memberNumber, String headRelation, String hName, int hAge, String hGender, String hDisease, String hMobile, String hAadhar, String hHeight, String hWeight, String hBmi, int isSpouseAlive, String sName, int sAge, String sDisease, String sMobile, String sAadhar, String sHeight, String sWeight, String sBmi, int isSent, int isApproved, int deleted, int userId, String ecCode, int cNumber, int isPr, String entryDate, String updateDate,String gps,String fuel,String polution,String caste,String religion, String mdDate, String sdDate) {
        this.awcId = awcId;
        this.scId = scId;
        this.houseNumber = houseNumber;
        this.familyNumber = familyNumber;
        this.memberNumber = memberNumber;
        this.headRelation = headRelation;
        this.hName = hName;
        this.hAge = hAge;
        this.hGender = hGender;
        this.hDisease = hDisease;
        this.hMobile = hMobile;
        this.hAadhar = hAadhar;
        this.hHeight = hHeight;
        this.hWeight = hWeight;
        this.hBmi = hBmi;
        this.isSpouseAlive = isSpouseAlive;
        this.sName = sName;
        this.sAge = sAge;
        this.sDisease = sDisease;
        this.sMobile = sMobile;
        this.sAadhar = sAadhar;
        this.sHeight = sHeight;
        this.sWeight = sWeight;
        this.sBmi = sBmi;
        this.isSent = isSent;
        this.isApproved = isApproved;
        this.deleted = deleted;
        this.userId = userId;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.ecCode = ecCode;
        this.cNumber = cNumber;
        this.isPr = isPr;
        this.fuel = fuel;
        this.polution = polution;
        this.caste = caste;
        this.religion = religion;
        this.mdDate = mdDate;
        this.sdDate = sdDate;
        this.gps = gps;
    }
    /**
     * Leaves every int at 0 and every String null; toValues then writes empty text for the
     * null-checked columns and null for the rest.
     */
    public FamilyMember() {
    }
    /**
     * Builds the full column map from every field except id, maritualStatus and isEditable. Some
     * column names differ from field names, for example scId goes to sub_center_id, mdDate to
     * member_death_date and sdDate to spouse_death_date.
     */
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("awc_id", awcId);
        v.put("sub_center_id", scId);
        v.put("house_number", houseNumber);
        v.put("family_number", familyNumber);
        v.put("member_number", memberNumber);
        v.put("relation_with_head", headRelation);
        v.put("name", hName);
        v.put("age", hAge);
        v.put("gender", hGender);
        v.put("disease", hDisease);
        // These first h_mobile and h_aadhar entries are replaced further down, because
        // ContentValues keeps one value per key and the later put wins; with hAadhar null, the
        // final h_aadhar is empty text.
        v.put("h_mobile", hMobile);
        v.put("h_aadhar", hAadhar);
        v.put("is_spouse_alive", isSpouseAlive);
        v.put("s_name", sName);
        v.put("s_age", sAge);
        v.put("s_disease", sDisease);
        v.put("is_sent", isSent);
        v.put("is_approved", isApproved);
        v.put("is_deleted", deleted);
        v.put("user_id", userId);
        v.put("is_permanent_resident", isPr);
        v.put("h_height", hHeight);
        v.put("h_weight", hWeight);
        v.put("h_bmi", hBmi);
        v.put("s_height", sHeight);
        v.put("s_weight", sWeight);
        v.put("s_bmi", sBmi);
        // Null becomes empty text only for these eight columns; other Strings such as name,
        // disease, the BMI values and the dates stay null. Unlike updateValues, the literal text
        // "null" is kept as it is here.
        if (hAadhar == null)
            v.put("h_aadhar", "");
        else
            v.put("h_aadhar", hAadhar);
        if (sAadhar == null)
            v.put("s_aadhar", "");
        else
            v.put("s_aadhar", sAadhar);
        if (hMobile == null)
            v.put("h_mobile", "");
        else
            v.put("h_mobile", hMobile);
        if (sMobile == null)
            v.put("s_mobile", "");
        else
            v.put("s_mobile", sMobile);
        if (fuel == null)
            v.put("domestic_fuel", "");
        else
            v.put("domestic_fuel", fuel);
        if (polution == null)
            v.put("polution_risk", "");
        else
            v.put("polution_risk", polution);
        if (caste == null)
            v.put("caste", "");
        else
            v.put("caste", caste);
        if (religion == null)
            v.put("religion", "");
        else
            v.put("religion", religion);
        // ec_code, child_no, entry_date, gps and the two death dates are written only by this
        // method, never by updateValues.
        v.put("ec_code", ecCode);
        v.put("child_no", cNumber);
        v.put("entry_date", entryDate);
        v.put("updated_date", updateDate);
        v.put("member_death_date",mdDate);
        v.put("spouse_death_date",sdDate);
        v.put("gps", gps);
        return v;
    }

    /**
     * Builds the map for an edit. It omits awc_id, sub_center_id, family_number, member_number,
     * user_id, is_deleted, ec_code, child_no, entry_date, gps and both death dates, so changing
     * those fields shows up only through toValues; for example, a new value from setMdDate never
     * reaches this map.
     */
    public ContentValues updateValues() {
        ContentValues v = new ContentValues();
        v.put("house_number", houseNumber);
        v.put("relation_with_head", headRelation);
        v.put("name", hName);
        v.put("age", hAge);
        v.put("gender", hGender);
        v.put("disease", hDisease);
        // caste and religion are put raw here and then overwritten by the checked puts below, so
        // their final values follow the null and "null" rule.
        v.put("caste", caste);
        v.put("religion", religion);
        v.put("is_permanent_resident", isPr);
        v.put("is_spouse_alive", isSpouseAlive);
        v.put("s_name", sName);
        v.put("s_age", sAge);
        v.put("s_disease", sDisease);
        v.put("is_sent", isSent);
        v.put("is_approved", isApproved);
        v.put("h_height", hHeight);
        v.put("h_weight", hWeight);
        v.put("h_bmi", hBmi);
        v.put("s_height", sHeight);
        v.put("s_weight", sWeight);
        v.put("s_bmi", sBmi);
        // a missing value or the literal text "null" is stored as an empty value
        if (hAadhar == null || hAadhar.equals("null"))
            v.put("h_aadhar", "");
        else
            v.put("h_aadhar", hAadhar);
        if (sAadhar == null || sAadhar.equals("null"))
            v.put("s_aadhar", "");
        else
            v.put("s_aadhar", sAadhar);
        // For example, hMobile holding the four-letter text "null" gives h_mobile "" here but
        // "null" in toValues.
        if (hMobile == null || hMobile.equals("null"))
            v.put("h_mobile", "");
        else
            v.put("h_mobile", hMobile);
        if (sMobile == null || sMobile.equals("null"))
            v.put("s_mobile", "");
        else
            v.put("s_mobile", sMobile);
        if (fuel == null || fuel.equals("null"))
            v.put("domestic_fuel", "");
        else
            v.put("domestic_fuel", fuel);
        if (polution == null || polution.equals("null"))
            v.put("polution_risk", "");
        else
            v.put("polution_risk", polution);
        if (caste == null || caste.equals("null"))
            v.put("caste", "");
        else
            v.put("caste", caste);
        if (religion == null || religion.equals("null"))
            v.put("religion", "");
        else
            v.put("religion", religion);

        // updated_date is the only date column in this map; entry_date is not included.
        v.put("updated_date", updateDate);
        return v;
    }
}
