/*
 * Holds one child's record (identifiers, birth and newborn details, growth measurements, a photo,
 * and a date string for each of 31 scheduled doses) and turns it into Android ContentValues keyed
 * by column name. Callers fill an instance through one of three positional constructors or the
 * setters, then call one of three builders: toChildCareValues for the widest set of keys,
 * updateChildValues for birth and newborn details plus death date, or toValues for state, dose
 * dates and sync flags. Each builder only reads fields, so any field never set keeps Java's
 * default (null, 0 or 0.0f) and is written out as that value. No method checks, parses or converts
 * anything; strings, numbers and the photo bytes go out exactly as stored.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

/**
 * A plain mutable holder with no synchronization, so an instance shared across threads needs
 * outside locking; all state lives in the fields below and every method reads or writes them
 * directly.
 */
public class ChildCare {

    /**
     * Has a getter and setter, but no constructor sets it and none of the three builders writes
     * it, so it never reaches a ContentValues through this class.
     */
    private int id;
    private String ecCode;
    /**
     * Written as "sub_center_id" by toChildCareValues only; in the first and third constructors it
     * is the third argument, after anganwadiId, and both are int, so swapping the two compiles
     * silently.
     */
    private int scId;
    /**
     * Written as "awc_id" by toChildCareValues only; it is the second constructor argument, ahead
     * of scId despite this declaration order.
     */
    private int anganwadiId;
    private int childNo;
    /**
     * Kept as a plain string with no format check; toChildCareValues and updateChildValues both
     * write it as "dob".
     */
    private String birthDate;
    private String birthTime;
    private String birthPlace;
    private String deliveryType;
    /**
     * Written as "baby_state" by toChildCareValues and toValues, but not by updateChildValues, so
     * that update leaves the stored state alone.
     */
    private String cState;
    private int maritualStatus;
    /**
     * Together with cHeight, written only by toChildCareValues, as "baby_current_weight" and
     * "baby_current_height"; ContentValues stores it as a boxed Float, so 0.0f from an unset field
     * is written as a real 0.0, not as null.
     */
    private float cWeight;
    private float cHeight;
    /**
     * Together with cCry, an int that defaults to 0 when unset; the third constructor never sets
     * either, so a record built that way writes 0 for "baby_breast_feeding_imme" and
     * "baby_cry_imme".
     */
    private int cBreastFeed;
    private int cCry;
    private String cProblem;
    private String cTreatment;
    private String cRefer;
    /**
     * Written under "baby_defect_by_birth", a key that does not echo the field name, so searching
     * stored data by this field name finds nothing.
     */
    private String cDisorder;
    private String cDisease;
    /**
     * First of 31 dose-date strings running through dptBooster2Date; all three constructors set
     * every one of them, and both toChildCareValues and toValues write every one, each under its
     * own key such as "bcg" for this field.
     */
    private String bcg0Date;
    private String heb0Date;
    private String polioBirthDate;
    private String pentavalent1Date;
    private String rotaVirus1Date;
    private String pcv1Date;
    private String polio1Date;
    private String ipv1Date;
    private String pentavalent2Date;
    private String pcv2Date;
    private String rotaVirus2Date;
    private String polio2Date;
    private String pentavalent3Date;
    private String rotaVirus3Date;
    private String pcv3Date;
    private String polio3Date;
    private String ipv2Date;
    private String khasraDate;
    private String khasra2Date;
    private String vitaminA1Date;
    private String dptBooster1Date;
    private String polioBooster1Date;
    private String vitaminA2Date;
    /**
     * vitaminA3Date through vitaminA9Date, and dptBooster2Date further down, have no getter or
     * setter, so only a constructor can set them and only the builders read them.
     */
    private String vitaminA3Date;
    private String vitaminA4Date;
    private String vitaminA5Date;
    private String vitaminA6Date;
    private String vitaminA7Date;
    private String vitaminA8Date;
    private String vitaminA9Date;
    private String dptBooster2Date;
    private String cName;
    private String cSex;
    private String cBloodGroup;
    private float cBirthWeight;
    /**
     * The constructors, setter and getter all pass this array itself without copying, so later
     * changes to the caller's array show up here; it is written as "baby_photo" by
     * toChildCareValues and updateChildValues.
     */
    private byte[] cPhoto;
    /**
     * Together with approve, written as "is_sent" and "is_approved" by all three builders, so
     * every write path carries both flags.
     */
    private int send;
    private int approve;
    /**
     * Written as "entry_date" only by toChildCareValues, whereas updateDate goes out as
     * "updated_date" from all three builders.
     */
    private String entryDate;
    private String updateDate;
    private int userId;
    private int isPnc;
    private int isImnci;
    /**
     * Set by the first and third constructors but written only by updateChildValues, as
     * "baby_death_date"; toChildCareValues never includes it.
     */
    private String deathDate;
    /**
     * The first constructor is the only one that sets it, and only toChildCareValues writes it, as
     * "img_url".
     */
    private String imageUrl;
    /**
     * Together with isPerRes, set by all three constructors, but only toChildCareValues writes
     * them, as "gps" and "is_permanent_resident"; toValues leaves both out even after the second
     * constructor sets them.
     */
    private String gps;
    private int isPerRes;
    /**
     * wName, mName, ecNumber and wMobile are set by no constructor and written by no builder; they
     * travel only through their own setters and getters.
     */
    private String wName;
    private String mName;
    private int ecNumber;
    private String wMobile;

    public String getwMobile() {
        return wMobile;
    }

    public void setwMobile(String wMobile) {
        this.wMobile = wMobile;
    }

    public String getmName() {
        return mName;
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

    public void setmName(String mName) {
        this.mName = mName;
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

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /**
     * Hands back the stored array itself, so a caller that edits the returned bytes changes this
     * record's photo too.
     */
    public byte[] getcPhoto() {
        return cPhoto;
    }

    public void setcPhoto(byte[] cPhoto) {
        this.cPhoto = cPhoto;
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

    public int getAnganwadiId() {
        return anganwadiId;
    }

    public void setAnganwadiId(int anganwadiId) {
        this.anganwadiId = anganwadiId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }









    public String getBcg0Date() {
        return bcg0Date;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBcg0Date(String bcg0Date) {
        this.bcg0Date = bcg0Date;
    }

    public String getHeb0Date() {
        return heb0Date;
    }

    public void setHeb0Date(String heb0Date) {
        this.heb0Date = heb0Date;
    }

    public String getPolioBirthDate() {
        return polioBirthDate;
    }

    public void setPolioBirthDate(String polioBirthDate) {
        this.polioBirthDate = polioBirthDate;
    }

    public String getPentavalent1Date() {
        return pentavalent1Date;
    }

    public void setPentavalent1Date(String pentavalent1Date) {
        this.pentavalent1Date = pentavalent1Date;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getcSex() {
        return cSex;
    }

    public void setcSex(String cSex) {
        this.cSex = cSex;
    }

    public String getcState() {
        return cState;
    }

    public void setcState(String cState) {
        this.cState = cState;
    }

    public int getMaritualStatus() {
        return maritualStatus;
    }

    public void setMaritualStatus(int maritualStatus) {
        this.maritualStatus = maritualStatus;
    }

    public float getcBirthWeight() {
        return cBirthWeight;
    }

    public void setcBirthWeight(float cBirthWeight) {
        this.cBirthWeight = cBirthWeight;
    }

    public float getcWeight() {
        return cWeight;
    }

    public void setcWeight(float cWeight) {
        this.cWeight = cWeight;
    }

    public float getcHeight() {
        return cHeight;
    }

    public void setcHeight(float cHeight) {
        this.cHeight = cHeight;
    }

    public String getcDisease() {
        return cDisease;
    }

    public void setcDisease(String cDisease) {
        this.cDisease = cDisease;
    }

    public String getcBloodGroup() {
        return cBloodGroup;
    }

    public void setcBloodGroup(String cBloodGroup) {
        this.cBloodGroup = cBloodGroup;
    }

    public int getcBreastFeed() {
        return cBreastFeed;
    }

    public void setcBreastFeed(int cBreastFeed) {
        this.cBreastFeed = cBreastFeed;
    }

    public int getcCry() {
        return cCry;
    }

    public void setcCry(int cCry) {
        this.cCry = cCry;
    }

    public String getcProblem() {
        return cProblem;
    }

    public void setcProblem(String cProblem) {
        this.cProblem = cProblem;
    }

    public String getcTreatment() {
        return cTreatment;
    }

    public void setcTreatment(String cTreatment) {
        this.cTreatment = cTreatment;
    }

    public String getcRefer() {
        return cRefer;
    }

    public void setcRefer(String cRefer) {
        this.cRefer = cRefer;
    }

    public String getcDisorder() {
        return cDisorder;
    }

    public void setcDisorder(String cDisorder) {
        this.cDisorder = cDisorder;
    }

    public int getIsImnci() {
        return isImnci;
    }

    public void setIsImnci(int isImnci) {
        this.isImnci = isImnci;
    }

    public int getIsPnc() {
        return isPnc;
    }

    public void setIsPnc(int isPnc) {
        this.isPnc = isPnc;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getIsPerRes() {
        return isPerRes;
    }

    public void setIsPerRes(int isPerRes) {
        this.isPerRes = isPerRes;
    }

    public String getRotaVirus1Date() {
        return rotaVirus1Date;
    }

    public void setRotaVirus1Date(String rotaVirus1Date) {
        this.rotaVirus1Date = rotaVirus1Date;
    }

    public String getPcv1Date() {
        return pcv1Date;
    }

    public void setPcv1Date(String pcv1Date) {
        this.pcv1Date = pcv1Date;
    }

    public String getPolio1Date() {
        return polio1Date;
    }

    public void setPolio1Date(String polio1Date) {
        this.polio1Date = polio1Date;
    }

    public String getIpv1Date() {
        return ipv1Date;
    }

    public void setIpv1Date(String ipv1Date) {
        this.ipv1Date = ipv1Date;
    }

    public String getPentavalent2Date() {
        return pentavalent2Date;
    }

    public void setPentavalent2Date(String pentavalent2Date) {
        this.pentavalent2Date = pentavalent2Date;
    }

    public String getPcv2Date() {
        return pcv2Date;
    }

    public void setPcv2Date(String pcv2Date) {
        this.pcv2Date = pcv2Date;
    }

    public String getRotaVirus2Date() {
        return rotaVirus2Date;
    }

    public void setRotaVirus2Date(String rotaVirus2Date) {
        this.rotaVirus2Date = rotaVirus2Date;
    }

    public String getPolio2Date() {
        return polio2Date;
    }

    public void setPolio2Date(String polio2Date) {
        this.polio2Date = polio2Date;
    }

    public String getPentavalent3Date() {
        return pentavalent3Date;
    }

    public void setPentavalent3Date(String pentavalent3Date) {
        this.pentavalent3Date = pentavalent3Date;
    }

    public String getRotaVirus3Date() {
        return rotaVirus3Date;
    }

    public void setRotaVirus3Date(String rotaVirus3Date) {
        this.rotaVirus3Date = rotaVirus3Date;
    }

    public String getPcv3Date() {
        return pcv3Date;
    }

    public void setPcv3Date(String pcv3Date) {
        this.pcv3Date = pcv3Date;
    }

    public String getPolio3Date() {
        return polio3Date;
    }

    public void setPolio3Date(String polio3Date) {
        this.polio3Date = polio3Date;
    }

    public String getIpv2Date() {
        return ipv2Date;
    }

    public void setIpv2Date(String ipv2Date) {
        this.ipv2Date = ipv2Date;
    }

    public String getKhasraDate() {
        return khasraDate;
    }

    public void setKhasraDate(String khasraDate) {
        this.khasraDate = khasraDate;
    }

    public String getVitaminA1Date() {
        return vitaminA1Date;
    }

    public void setVitaminA1Date(String vitaminA1Date) {
        this.vitaminA1Date = vitaminA1Date;
    }

    public String getKhasra2Date() {
        return khasra2Date;
    }

    public void setKhasra2Date(String khasra2Date) {
        this.khasra2Date = khasra2Date;
    }

    public String getDptBooster1Date() {
        return dptBooster1Date;
    }

    public void setDptBooster1Date(String dptBooster1Date) {
        this.dptBooster1Date = dptBooster1Date;
    }

    public String getPolioBooster1Date() {
        return polioBooster1Date;
    }

    public void setPolioBooster1Date(String polioBooster1Date) {
        this.polioBooster1Date = polioBooster1Date;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVitaminA2Date() {
        return vitaminA2Date;
    }

    public void setVitaminA2Date(String vitaminA2Date) {
        this.vitaminA2Date = vitaminA2Date;
    }

    /**
     * Leaves every field at its default; calling toValues on such an instance yields 35 entries:
     * "baby_state", the 31 dose dates and "updated_date" as null, with "is_sent" and "is_approved"
     * as 0.
     */
    public ChildCare() {
    }

    /**
     * Takes 66 positional arguments and sets every field toChildCareValues reads, plus deathDate,
     * leaving only id and the four fields declared last at their defaults. The argument order
     * differs from the field declarations: cWeight and cHeight follow cDisease late in the list,
     * and runs of same-typed values such as send, approve, userId and isPnc sit side by side. A
     * misplaced argument of the same type therefore compiles and quietly lands in the wrong
     * column.
     */
    public ChildCare(String ecCode, int anganwadiId, int scId, int childNo, String birthDate, String birthTime, String birthPlace,
                     String deliveryType, String cName, String cSex, String cState, int maritualStatus,  float cBirthWeight,  String cBloodGroup, String imageUrl,
                     byte[] cPhoto, int cBreastFeed, int cCry, String cProblem, String cTreatment, String cRefer, String cDisorder, String cDisease, float cWeight, float cHeight,
                     String bcg0Date, String heb0Date, String polioBirthDate, String pentavalent1Date, String rotaVirus1Date, String pcv1Date, String polio1Date, String ipv1Date,
                     String pentavalent2Date, String pcv2Date, String rotaVirus2Date, String polio2Date, String pentavalent3Date, String rotaVirus3Date, String pcv3Date,
                     String polio3Date, String ipv2Date, String khasraDate, String vitaminA1Date, String khasra2Date, String dptBooster1Date, String polioBooster1Date,
                     String vitaminA2Date, String vitaminA3Date, String vitaminA4Date, String vitaminA5Date, String vitaminA6Date, String vitaminA7Date, String vitaminA8Date,
                     String vitaminA9Date, String dptBooster2Date, int send, int approve, int userId, int isPnc, String deathDate, String entryDate, String updateDate, int isImnci, int isPerRes, String gps) {

        this.ecCode = ecCode;
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.childNo = childNo;
        this.birthDate = birthDate;
        this.birthTime = birthTime;
        this.birthPlace = birthPlace;
        this.deliveryType = deliveryType;
        this.cName = cName;
        this.cSex = cSex;
        this.cState = cState;
        this.maritualStatus = maritualStatus;
        this.cBirthWeight = cBirthWeight;
        this.cBloodGroup = cBloodGroup;
        this.imageUrl = imageUrl;
        this.cPhoto = cPhoto;
        this.cBreastFeed = cBreastFeed;
        this.cCry = cCry;
        this.cProblem = cProblem;
        this.cTreatment = cTreatment;
        this.cRefer = cRefer;
        this.cDisorder = cDisorder;
        this.cDisease = cDisease;
        this.cWeight = cWeight;
        this.cHeight = cHeight;
        this.bcg0Date = bcg0Date;
        this.heb0Date = heb0Date;
        this.polioBirthDate = polioBirthDate;
        this.pentavalent1Date = pentavalent1Date;
        this.rotaVirus1Date = rotaVirus1Date;
        this.pcv1Date = pcv1Date;
        this.polio1Date = polio1Date;
        this.ipv1Date = ipv1Date;
        this.pentavalent2Date = pentavalent2Date;
        this.pcv2Date = pcv2Date;
        this.rotaVirus2Date = rotaVirus2Date;
        this.polio2Date = polio2Date;
        this.pentavalent3Date = pentavalent3Date;
        this.rotaVirus3Date = rotaVirus3Date;
        this.pcv3Date = pcv3Date;
        this.polio3Date = polio3Date;
        this.ipv2Date = ipv2Date;
        this.khasraDate = khasraDate;
        this.vitaminA1Date = vitaminA1Date;
        this.khasra2Date = khasra2Date;
        this.dptBooster1Date = dptBooster1Date;
        this.polioBooster1Date = polioBooster1Date;
        this.vitaminA2Date = vitaminA2Date;
        this.vitaminA3Date = vitaminA3Date;
        this.vitaminA4Date = vitaminA4Date;
        this.vitaminA5Date = vitaminA5Date;
        this.vitaminA6Date = vitaminA6Date;
        this.vitaminA7Date = vitaminA7Date;
        this.vitaminA8Date = vitaminA8Date;
        this.vitaminA9Date = vitaminA9Date;
        this.dptBooster2Date = dptBooster2Date;
        this.send = send;
        this.approve = approve;
        this.userId = userId;
        this.isPnc = isPnc;
        this.deathDate = deathDate;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.isImnci = isImnci;
        this.isPerRes = isPerRes;
        this.gps = gps;
    }




    /**
     * Sets just the fields toValues writes (state, the 31 dose dates, updateDate, send and
     * approve) plus isPerRes and gps; every other field keeps its default. Here updateDate comes
     * before send and approve, unlike the other two constructors, where it comes after them.
     */
    public ChildCare(String cState,
                     String bcg0Date, String heb0Date, String polioBirthDate, String pentavalent1Date, String rotaVirus1Date, String pcv1Date, String polio1Date, String ipv1Date,
                     String pentavalent2Date, String pcv2Date, String rotaVirus2Date, String polio2Date, String pentavalent3Date, String rotaVirus3Date, String pcv3Date,
                     String polio3Date, String ipv2Date, String khasraDate, String vitaminA1Date, String khasra2Date, String dptBooster1Date, String polioBooster1Date,
                     String vitaminA2Date, String vitaminA3Date, String vitaminA4Date, String vitaminA5Date, String vitaminA6Date, String vitaminA7Date, String vitaminA8Date,
                     String vitaminA9Date, String dptBooster2Date, String updateDate, int send, int approve, int isPerRes, String gps) {

        this.cState = cState;
        this.bcg0Date = bcg0Date;
        this.heb0Date = heb0Date;
        this.polioBirthDate = polioBirthDate;
        this.pentavalent1Date = pentavalent1Date;
        this.rotaVirus1Date = rotaVirus1Date;
        this.pcv1Date = pcv1Date;
        this.polio1Date = polio1Date;
        this.ipv1Date = ipv1Date;
        this.pentavalent2Date = pentavalent2Date;
        this.pcv2Date = pcv2Date;
        this.rotaVirus2Date = rotaVirus2Date;
        this.polio2Date = polio2Date;
        this.pentavalent3Date = pentavalent3Date;
        this.rotaVirus3Date = rotaVirus3Date;
        this.pcv3Date = pcv3Date;
        this.polio3Date = polio3Date;
        this.ipv2Date = ipv2Date;
        this.khasraDate = khasraDate;
        this.vitaminA1Date = vitaminA1Date;
        this.khasra2Date = khasra2Date;
        this.dptBooster1Date = dptBooster1Date;
        this.polioBooster1Date = polioBooster1Date;
        this.vitaminA2Date = vitaminA2Date;
        this.vitaminA3Date = vitaminA3Date;
        this.vitaminA4Date = vitaminA4Date;
        this.vitaminA5Date = vitaminA5Date;
        this.vitaminA6Date = vitaminA6Date;
        this.vitaminA7Date = vitaminA7Date;
        this.vitaminA8Date = vitaminA8Date;
        this.vitaminA9Date = vitaminA9Date;
        this.dptBooster2Date = dptBooster2Date;
        this.updateDate = updateDate;
        this.send = send;
        this.approve = approve;
        this.isPerRes = isPerRes;
        this.gps = gps;
    }



    /**
     * Like the first constructor minus 13 fields: birthTime, birthPlace, deliveryType,
     * cBirthWeight, cBloodGroup, imageUrl, cPhoto, cBreastFeed, cCry, cProblem, cTreatment, cRefer
     * and cDisorder. An instance built here and passed to toChildCareValues writes "birth_time"
     * and "baby_photo" as null, "baby_birth_weight" as 0.0 and "baby_cry_imme" as 0. Passed to
     * updateChildValues, it writes null or zero over those same stored values.
     */
    public ChildCare(String ecCode, int anganwadiId, int scId, int childNo, String birthDate, String cName, String cSex, String cState,
                     int maritualStatus, String cDisease,  float cWeight, float cHeight, String bcg0Date, String heb0Date, String polioBirthDate,
                     String pentavalent1Date, String rotaVirus1Date, String pcv1Date, String polio1Date, String ipv1Date,
                     String pentavalent2Date, String pcv2Date, String rotaVirus2Date, String polio2Date, String pentavalent3Date,
                     String rotaVirus3Date, String pcv3Date, String polio3Date, String ipv2Date, String khasraDate, String vitaminA1Date,
                     String khasra2Date, String dptBooster1Date, String polioBooster1Date, String vitaminA2Date, String vitaminA3Date,
                     String vitaminA4Date, String vitaminA5Date, String vitaminA6Date, String vitaminA7Date, String vitaminA8Date,
                     String vitaminA9Date, String dptBooster2Date, int send, int approve, int userId, int isPnc, String deathDate, String entryDate,
                     String updateDate, int isImnci, int isPerRes, String gps) {
        this.ecCode = ecCode;
        this.anganwadiId = anganwadiId;
        this.scId = scId;
        this.childNo = childNo;
        this.birthDate = birthDate;
        this.cName = cName;
        this.cState = cState;
        this.cSex = cSex;
        this.maritualStatus = maritualStatus;
        this.cDisease = cDisease;
        this.cWeight = cWeight;
        this.cHeight = cHeight;
        this.bcg0Date = bcg0Date;
        this.heb0Date = heb0Date;
        this.polioBirthDate = polioBirthDate;
        this.pentavalent1Date = pentavalent1Date;
        this.rotaVirus1Date = rotaVirus1Date;
        this.pcv1Date = pcv1Date;
        this.polio1Date = polio1Date;
        this.ipv1Date = ipv1Date;
        this.pentavalent2Date = pentavalent2Date;
        this.pcv2Date = pcv2Date;
        this.rotaVirus2Date = rotaVirus2Date;
        this.polio2Date = polio2Date;
        this.pentavalent3Date = pentavalent3Date;
        this.rotaVirus3Date = rotaVirus3Date;
        this.pcv3Date = pcv3Date;
        this.polio3Date = polio3Date;
        this.ipv2Date = ipv2Date;
        this.khasraDate = khasraDate;
        this.vitaminA1Date = vitaminA1Date;
        this.khasra2Date = khasra2Date;
        this.dptBooster1Date = dptBooster1Date;
        this.polioBooster1Date = polioBooster1Date;
        this.vitaminA2Date = vitaminA2Date;
        this.vitaminA3Date = vitaminA3Date;
        this.vitaminA4Date = vitaminA4Date;
        this.vitaminA5Date = vitaminA5Date;
        this.vitaminA6Date = vitaminA6Date;
        this.vitaminA7Date = vitaminA7Date;
        this.vitaminA8Date = vitaminA8Date;
        this.vitaminA9Date = vitaminA9Date;
        this.dptBooster2Date = dptBooster2Date;
        this.send = send;
        this.approve = approve;
        this.userId = userId;
        this.isPnc = isPnc;
        this.deathDate = deathDate;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.isImnci = isImnci;
        this.isPerRes = isPerRes;
        this.gps = gps;
    }

    /**
     * Builds the widest map, 65 entries: identifiers, birth and newborn details, current
     * measurements, all 31 dose dates, flags, user, dates, residency and gps. Every key is put
     * even when its field is null, so unset strings appear as explicit null values rather than as
     * missing keys. It leaves out id, deathDate and the four fields declared last. Keys are
     * literal column names, so renaming a field changes nothing stored, but editing a key string
     * here does.
     */
    public ContentValues toChildCareValues() {
        ContentValues values = new ContentValues();
        values.put("ec_code", ecCode);
        values.put("awc_id", anganwadiId);
        values.put("sub_center_id", scId);
        values.put("child_no", childNo);
        values.put("dob", birthDate);
        values.put("birth_time", birthTime);
        values.put("birth_place", birthPlace);
        values.put("delivery_type", deliveryType);
        // ContentValues has overloads for each boxed type, so the float, int and byte[] fields
        // keep their Java types as they go in.
        values.put("baby_current_weight", cWeight);
        values.put("baby_current_height", cHeight);
        values.put("baby_disease", cDisease);
        values.put("baby_name", cName);
        values.put("baby_sex", cSex);
        values.put("baby_state", cState);
        values.put("marital_status", maritualStatus);
        values.put("baby_birth_weight", cBirthWeight);
        values.put("baby_blood_group", cBloodGroup);
        values.put("img_url", imageUrl);
        // A null photo is put as a null value under "baby_photo" rather than skipped.
        values.put("baby_photo", cPhoto);
        values.put("baby_breast_feeding_imme", cBreastFeed);
        values.put("baby_cry_imme", cCry);
        values.put("baby_problem_imme", cProblem);
        values.put("baby_treat_imme", cTreatment);
        values.put("baby_refer", cRefer);
        values.put("baby_defect_by_birth", cDisorder);
        // The dose keys follow a different order from the field declarations (for example
        // "vitamin_a1" comes near the end), so checking that a dose is covered means scanning the
        // whole list; toValues repeats this same order.
        values.put("bcg", bcg0Date);
        values.put("heb0", heb0Date);
        values.put("polio_birth", polioBirthDate);
        values.put("polio_1", polio1Date);
        values.put("pentavalent1", pentavalent1Date);
        values.put("ipv1", ipv1Date);
        values.put("polio_2", polio2Date);
        values.put("pentavalent2", pentavalent2Date);
        values.put("polio_3", polio3Date);
        values.put("pentavalent3", pentavalent3Date);
        values.put("khasra", khasraDate);
        values.put("vitamin_a2", vitaminA2Date);
        values.put("vitamin_a3", vitaminA3Date);
        values.put("vitamin_a4", vitaminA4Date);
        values.put("vitamin_a5", vitaminA5Date);
        values.put("vitamin_a6", vitaminA6Date);
        values.put("vitamin_a7", vitaminA7Date);
        values.put("vitamin_a8", vitaminA8Date);
        values.put("vitamin_a9", vitaminA9Date);
        values.put("khasra_2", khasra2Date);
        values.put("dpt_booster_1", dptBooster1Date);
        values.put("polio_booster_1", polioBooster1Date);
        values.put("dpt_booster_2", dptBooster2Date);
        values.put("ipv2", ipv2Date);
        values.put("vitamin_a1", vitaminA1Date);
        values.put("rota_virus_1", rotaVirus1Date);
        values.put("rota_virus_2", rotaVirus2Date);
        values.put("rota_virus_3", rotaVirus3Date);
        values.put("pcv_1", pcv1Date);
        values.put("pcv_2", pcv2Date);
        values.put("pcv_3", pcv3Date);
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("is_pnc", isPnc);
        values.put("is_imnci", isImnci);
        values.put("user_id", userId);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        values.put("is_permanent_resident", isPerRes);
        values.put("gps", gps);
        return values;
    }

    /**
     * Builds 19 entries: the birth and newborn details, both flags, "updated_date" and
     * "baby_death_date". It carries no identifiers, state, measurements or dose dates, so callers
     * must add any row selection themselves. Since every key is put regardless of value, fields
     * left unset on this instance go out as null or 0 and overwrite whatever those columns held.
     */
    public ContentValues updateChildValues() {
        ContentValues values = new ContentValues();
        values.put("dob", birthDate);
        values.put("birth_time", birthTime);
        values.put("birth_place", birthPlace);
        values.put("delivery_type", deliveryType);
        values.put("baby_name", cName);
        values.put("baby_sex", cSex);
        values.put("baby_birth_weight", cBirthWeight);
        values.put("baby_blood_group", cBloodGroup);
        values.put("baby_photo", cPhoto);
        values.put("baby_breast_feeding_imme", cBreastFeed);
        values.put("baby_cry_imme", cCry);
        values.put("baby_problem_imme", cProblem);
        values.put("baby_treat_imme", cTreatment);
        values.put("baby_refer", cRefer);
        values.put("baby_defect_by_birth", cDisorder);
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("updated_date", updateDate);
        // This is the only builder that writes the death date.
        values.put("baby_death_date", deathDate);
        return values;
    }

    /**
     * Builds 35 entries: "baby_state", the 31 dose dates, "is_sent", "is_approved" and
     * "updated_date". It reads exactly the fields the second constructor sets, apart from isPerRes
     * and gps, which it leaves out. Unset dose dates are put as null, so on an update they clear
     * any date already stored for that dose.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("baby_state", cState);
        values.put("bcg", bcg0Date);
        values.put("heb0", heb0Date);
        values.put("polio_birth", polioBirthDate);
        values.put("polio_1", polio1Date);
        values.put("pentavalent1", pentavalent1Date);
        values.put("ipv1", ipv1Date);
        values.put("polio_2", polio2Date);
        values.put("pentavalent2", pentavalent2Date);
        values.put("polio_3", polio3Date);
        values.put("pentavalent3", pentavalent3Date);
        values.put("khasra", khasraDate);
        values.put("vitamin_a2", vitaminA2Date);
        values.put("vitamin_a3", vitaminA3Date);
        values.put("vitamin_a4", vitaminA4Date);
        values.put("vitamin_a5", vitaminA5Date);
        values.put("vitamin_a6", vitaminA6Date);
        values.put("vitamin_a7", vitaminA7Date);
        values.put("vitamin_a8", vitaminA8Date);
        values.put("vitamin_a9", vitaminA9Date);
        values.put("khasra_2", khasra2Date);
        values.put("dpt_booster_1", dptBooster1Date);
        values.put("polio_booster_1", polioBooster1Date);
        values.put("dpt_booster_2", dptBooster2Date);
        values.put("ipv2", ipv2Date);
        values.put("vitamin_a1", vitaminA1Date);
        values.put("rota_virus_1", rotaVirus1Date);
        values.put("rota_virus_2", rotaVirus2Date);
        values.put("rota_virus_3", rotaVirus3Date);
        values.put("pcv_1", pcv1Date);
        values.put("pcv_2", pcv2Date);
        values.put("pcv_3", pcv3Date);
        values.put("is_sent", send);
        values.put("is_approved", approve);
        values.put("updated_date", updateDate);
        return values;
    }

}
