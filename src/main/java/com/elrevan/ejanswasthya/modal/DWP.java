/*
 * Holds one entry's identifying, household, contact, photo and date fields, each with a plain
 * getter and setter and no checks or conversions. Equality and hashing look only at the house
 * number. In a HashSet, or as a HashMap key, two entries for the same house therefore collapse
 * into one, whatever their other fields hold. Dates are kept as Strings and the photo as a raw
 * byte array.
 */
package com.elrevan.ejanswasthya.modal;

public class DWP {

    /**
     * Not used by equals or hashCode, so two entries with different ids but the same house number
     * compare equal.
     */
    private int id;
    private int ecNumber;
    private String ecCode;
    private int villageId;
    private int awcId;
    private String rId;
    private String type;
    private int wChild;
    /**
     * Public, unlike every other field, so code can change it directly without setwName; both
     * routes write the same field.
     */
    public String wName;
    private int houseNO;
    private int familyNo;
    private String cName;
    private String hName;
    /**
     * getwPhoto returns and setwPhoto stores this array reference itself, so changing the array's
     * bytes after either call changes the photo held here.
     */
    private byte[] wPhoto;
    private String wMobile;
    private String lmpDate;
    private String aRegdDate;
    private String deliveryDate;
    private String exDDate;
    private String birthDate;
    private int ancNumber;
    private int pncNumber;
    private int userId;
    private int childNo;
    private int benCount;
    private String visDate;


    // Two entries are considered equal when they share the same house number
    @Override
    public boolean equals(Object object) {
        // Stays false for null and for any non-DWP object, because instanceof is false for both.
        boolean result = false;
        if (object instanceof DWP) {
            DWP dwp = (DWP) object;
            // Two entries with the default house number 0 compare equal to each other. hashCode is
            // also based on the house number, so equal entries hash alike in hash-based
            // collections.
            result = (this.houseNO == dwp.houseNO);
        }
        return result;
    }

    /**
     * Returning the house number directly, e.g. 17 for house 17, means entries that differ only in
     * other fields land in the same bucket and are then judged equal.
     */
    @Override
    public int hashCode() {
        return houseNO;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getwMobile() {
        return wMobile;
    }

    public void setwMobile(String wMobile) {
        this.wMobile = wMobile;
    }

    public String getLmpDate() {
        return lmpDate;
    }

    public void setLmpDate(String lmpDate) {
        this.lmpDate = lmpDate;
    }

    public String getaRegdDate() {
        return aRegdDate;
    }

    public void setaRegdDate(String aRegdDate) {
        this.aRegdDate = aRegdDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getExDDate() {
        return exDDate;
    }

    public void setExDDate(String exDDate) {
        this.exDDate = exDDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getAncNumber() {
        return ancNumber;
    }

    public void setAncNumber(int ancNumber) {
        this.ancNumber = ancNumber;
    }

    public int getPncNumber() {
        return pncNumber;
    }

    public void setPncNumber(int pncNumber) {
        this.pncNumber = pncNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(int familyNo) {
        this.familyNo = familyNo;
    }

    public int getHouseNO() {
        return houseNO;
    }

    /**
     * Changing the house number of an entry already held in a HashSet or used as a HashMap key
     * alters its hash, so the collection can no longer find it by lookup.
     */
    public void setHouseNO(int houseNO) {
        this.houseNO = houseNO;
    }

    public int getwChild() {
        return wChild;
    }

    public void setwChild(int wChild) {
        this.wChild = wChild;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    /**
     * A plain String like the other dates; it takes no part in equals.
     */
    public String getVisDate() {
        return visDate;
    }

    public void setVisDate(String visDate) {
        this.visDate = visDate;
    }

    public int getChildNo() {
        return childNo;
    }

    public void setChildNo(int childNo) {
        this.childNo = childNo;
    }

    public int getBenCount() {
        return benCount;
    }

    /**
     * Stored as given; nothing in this class computes it.
     */
    public void setBenCount(int benCount) {
        this.benCount = benCount;
    }
}
