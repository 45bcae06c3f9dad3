/*
 * Holds one child's record: location ids, family and house numbers, parent names, child code and
 * name, birth date, age in months, photo bytes, two float measures, contact and treatment text,
 * and status ints. It is a plain container with private fields, the implicit no-argument
 * constructor, and getters and setters. Unlike the other records in this package, it has no method
 * that builds a ContentValues map from its fields.
 */
package com.elrevan.ejanswasthya.modal;

public class Child {
		
		private int id ;
		/**
		 * AwcId starts with a capital letter unlike the other fields, which is why setAwcId can
		 * assign it without this.
		 */
		private int AwcId;
		private int scId;
		private String ecCode;
		private int familyNo;
		private int houseNo;
		private int villageId;
		/**
		 * ecNumber is an int kept alongside the String ecCode; the two are set separately and
		 * nothing keeps them in step.
		 */
		private int ecNumber;
		private String fatherName;
		private String motherName;
		private int childCode;
		private String cName;
		private String bDate;
		/**
		 * ageInMonths is not derived from bDate, and setbDate leaves it unchanged, so a caller
		 * changing one has to set the other itself.
		 */
		private int ageInMonths;
		private int userId;
		private int isPnc;
		private int approve;
		private byte[] cPhoto;
		private float bWeight;
		private float muacTap;
		private String wMobile;
		private String cTreatment;
		private String entryDate;
		private String updateDate;
		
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
		


		public int getScId() {
			return scId;
		}
		public void setScId(int scId) {
			this.scId = scId;
		}
		public int getAwcId() {
			return AwcId;
		}
		public void setAwcId(int awcId) {
			AwcId = awcId;
		}
		public int getVillageId() {
			return villageId;
		}
		public void setVillageId(int villageId) {
			this.villageId = villageId;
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
		public String getMotherName() {
			return motherName;
		}
		public void setMotherName(String motherName) {
			this.motherName = motherName;
		}
		public String getFatherName() {
			return fatherName;
		}
		public void setFatherName(String fatherName) {
			this.fatherName = fatherName;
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
		public int getChildCode() {
			return childCode;
		}
		public void setChildCode(int childCode) {
			this.childCode = childCode;
		}
		public String getcName() {
			return cName;
		}
		public void setcName(String cName) {
			this.cName = cName;
		}
		public String getbDate() {
			return bDate;
		}
		public int getAgeInMonths() {
			return ageInMonths;
		}
		public void setAgeInMonths(int ageInMonths) {
			this.ageInMonths = ageInMonths;
		}
		public void setbDate(String bDate) {
			this.bDate = bDate;
		}
		/**
		 * The getter and setter hand over the array itself with no copy, so edits a caller makes
		 * to the array also change this record.
		 */
		public byte[] getcPhoto() {
			return cPhoto;
		}
		public void setcPhoto(byte[] cPhoto) {
			this.cPhoto = cPhoto;
		}
		public float getbWeight() {
			return bWeight;
		}
		public void setbWeight(float bWeight) {
			this.bWeight = bWeight;
		}
		public int getUserId() {
			return userId;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public int getIsPnc() {
			return isPnc;
		}
		public void setIsPnc(int isPnc) {
			this.isPnc = isPnc;
		}
		public int getApprove() {
			return approve;
		}
		public void setApprove(int approve) {
			this.approve = approve;
		}
		public String getcTreatment() {
			return cTreatment;
		}
		public void setcTreatment(String cTreatment) {
			this.cTreatment = cTreatment;
		}
		public float getMuacTap() {
			return muacTap;
		}
		public void setMuacTap(float muacTap) {
			this.muacTap = muacTap;
		}
		

}
