/*
 * Plain holder for one Mwp entry that is read and written only through its fields and accessors.
 * Unlike the other record classes in this package, it has no constructor with arguments and no
 * ContentValues conversion, so the code that fills it decides how each value is stored. Dates are
 * kept as strings and counts such as ancNumber and pncNumber as ints, with no parsing or range
 * checks.
 */
package com.elrevan.ejanswasthya.modal;

public class Mwp {

    /**
     * id is separate from userId, villageId and awcId; only setId assigns it, so it is 0 until
     * then.
     */
    private int id;
    private int userId;
    private int villageId;
    private int awcId;
    private String ecCode;
    private int ecNumber;
    /**
     * wName is public and also has a getter and setter, so code may assign it directly.
     */
    public String wName;
    private String wMobile;
    private String cName;
    /**
     * setwPhoto stores the array reference itself and getwPhoto returns that same reference, so
     * changing the array afterward changes the photo held here.
     */
    private byte[] wPhoto;
    private String hName;
    private String type;
    private String lmpDate;
    private String aRegdDate;
    private String deliveryDate;
    private String exDDate;
    private String birthDate;
    private int ancNumber;
    private int pncNumber;
    /**
     * aStatus has a setter but no getter, so once set, its value cannot be read back through this
     * class.
     */
    private int aStatus;
    /**
     * isApproved is an int with no range check; any value passed to setIsApproved is kept as is.
     */
    private int isApproved;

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

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }
}
