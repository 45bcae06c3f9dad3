/*
 * Defines three SQLite tables as string constants: members, family_awc_details and family_details.
 * The two family tables are built partly from the members column constants (id, user_id, awc_id,
 * family_number, entry_date, is_sent, plus member_number or house_number), so changing one of
 * those values renames the column in every table that uses it. The three tables share columns such
 * as family_number but declare no foreign key or unique constraint, so the database does not tie
 * their rows together. The class holds no state and runs no code.
 */
package com.elrevan.ejanswasthya.database;

/**
 * Column-name constants and the two family CREATE statements are public; the table names,
 * CREATE_TABLE_HEAD and all three DROP statements are package-private.
 */
public class TableMembers {

	static final String TABLE_MEMBERS	      = "members";
	/**
	 * Some Java names differ from their column values: KEY_HEAD_NAME, KEY_HEAD_AGE,
	 * KEY_HEAD_GENDER and KEY_HEAD_DIGEASE map to name, age, gender and disease, so hand-written
	 * SQL must use the values.
	 */
	public static final String KEY_ID                   = "id",
			KEY_ANGANWADI_ID	   	 = "awc_id",
			KEY_SC_ID				 = "sub_center_id",
			KEY_HOUSE_NUMBER		 = "house_number",
			KEY_FAMILY_NUMBER		 = "family_number",
			KEY_RELATION_WITH_HEAD   = "relation_with_head",
			KEY_MEMBER_NUMBER        = "member_number",
			KEY_CASTE                = "caste",
			KEY_RELIGION             = "religion",
			KEY_HEAD_NAME            = "name",
			KEY_HEAD_AGE             = "age",
			KEY_HEAD_GENDER	         = "gender",
			KEY_HEAD_DIGEASE         = "disease",
			KEY_H_AADHAR             = "h_aadhar",
			KEY_H_MOBILE             = "h_mobile",
			KEY_IS_ALIVE             = "is_alive",
			KEY_IS_SPOUSE_ALIVE      = "is_spouse_alive",
			KEY_SPOUSE_NAME          = "s_name",
			KEY_SPOUSE_AGE           = "s_age",
			KEY_SPOUSE_DIGEASE       = "s_disease", 
			KEY_S_AADHAR             = "s_aadhar",
			KEY_S_MOBILE             = "s_mobile",

			KEY_MDEATH	    		 = "member_death_date",
			KEY_SDEATH	             = "spouse_death_date",
			KEY_ENTRY_DATE           = "entry_date",
			KEY_UPDATE_DATE          = "updated_date",
			KEY_DOM_FUEL          	 = "domestic_fuel",
			KEY_POLUTION_RISK        = "polution_risk",
			KEY_H_HEIGHT             = "h_height",
			KEY_H_WEIGHT             = "h_weight",
			KEY_H_BMI                = "h_bmi",
			KEY_S_HEIGHT             = "s_height",
			KEY_S_WEIGHT             = "s_weight",
			KEY_S_BMI                = "s_bmi",
			KEY_GPS					 = "gps",
			KEY_USER_ID				 = "user_id",
			KEY_EC_CODE			 	 = "ec_code",
			KEY_CHILD_NUMBER		 = "child_no",
			KEY_IS_PERRES = "is_permanent_resident",
			KEY_SEND				 = "is_sent",
			KEY_APPROVE              = "is_approved",
			KEY_DELETED 			 = "is_deleted";


	/**
	 * Height, weight and BMI columns are TEXT, so they are stored and sorted as strings; ORDER BY
	 * h_bmi puts '9.5' after '10.2'. The DDL lists h_weight before h_height, the reverse of the
	 * declaration order, which matters only to code that reads columns by position.
	 */
	static final String CREATE_TABLE_HEAD= "CREATE TABLE IF NOT EXISTS " + TABLE_MEMBERS + "("

			+ KEY_ID			              +" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_ANGANWADI_ID			        +" INTEGER,"
			+ KEY_SC_ID			        +" INTEGER,"
			+ KEY_HOUSE_NUMBER				      + " INTEGER ,"
			+ KEY_FAMILY_NUMBER				      + " INTEGER ,"
			+ KEY_RELATION_WITH_HEAD	            + " TEXT ,"
			+ KEY_MEMBER_NUMBER				      + " INTEGER ,"
			+ KEY_CASTE			      + " TEXT ,"
			+ KEY_RELIGION			      + " TEXT ,"
			+ KEY_HEAD_NAME			      + " TEXT ,"
			+ KEY_HEAD_AGE			      + " INTEGER ,"
			+ KEY_HEAD_GENDER			      + " TEXT ,"
			+ KEY_HEAD_DIGEASE			      + " TEXT ,"
			+ KEY_H_AADHAR				      + " TEXT ,"
			+ KEY_H_MOBILE				      + " TEXT ,"
			+ KEY_H_WEIGHT			        	+ " TEXT, "
			+ KEY_H_HEIGHT			       	+ " TEXT, "
			+ KEY_H_BMI				      	+ " TEXT, "
			+ KEY_IS_ALIVE				      + " INTEGER ,"
			+ KEY_IS_SPOUSE_ALIVE			      + " INTEGER ,"
			+ KEY_SPOUSE_NAME			      + " TEXT ,"
			+ KEY_SPOUSE_AGE			      + " INTEGER ,"
			+ KEY_SPOUSE_DIGEASE			      + " TEXT ,"
			+ KEY_S_AADHAR			      + " TEXT ,"
			+ KEY_S_MOBILE			      + " TEXT ,"
			+ KEY_S_WEIGHT			        	+ " TEXT, "
			+ KEY_S_HEIGHT			       	+ " TEXT, "
			+ KEY_S_BMI				      	+ " TEXT, "
			+ KEY_SEND			      + " INTEGER ,"
			+ KEY_APPROVE			      + " INTEGER ,"
			+ KEY_MDEATH			      + " TEXT,"
			+ KEY_SDEATH			      + " TEXT,"
			+ KEY_ENTRY_DATE              + " TEXT,"
			+ KEY_UPDATE_DATE             + " TEXT,"
			+ KEY_DOM_FUEL              + " TEXT,"
			+ KEY_POLUTION_RISK              + " TEXT,"
			+ KEY_GPS              + " TEXT,"
			+ KEY_USER_ID           	   + " INTEGER,"
			+ KEY_EC_CODE					+" TEXT,"
			+ KEY_CHILD_NUMBER					+" INTEGER,"
			+ KEY_IS_PERRES               + " INTEGER," //permanent resident
			+ KEY_DELETED              + " INTEGER )";
	/**
	 * Drops only the members table; the two family tables have their own DROP statements below.
	 */
	static final String DELETE_TABLE_MEMBERS= "DROP TABLE IF EXISTS " + TABLE_MEMBERS ;


	// start awc details
	static final String TABLE_FAMILY_AWC	      = "family_awc_details";
	/**
	 * These are the four columns of family_awc_details that have no counterpart among the members
	 * constants; its other columns reuse those constants.
	 */
	public static final String KEY_IS_PRAWC	   = "is_awc_permanent_resident",
			KEY_IS_ICDF	 	 = "is_icdf",
			KEY_ICDF_NUTRI_SUPS	         = "icdf_nutri_supplements",
			KEY_ICDF_PRE_SCHOOL_EDU	     = "icdf_pre_school_edu";

	/**
	 * This table has no sub_center_id or updated_date column, so SQLite rejects an insert or
	 * update that sets either one with an unknown-column error. The four columns declared just
	 * above are INTEGER.
	 */
	public static final String CREATE_TABLE_FAMILY_AWC= "CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_AWC + "("

			+ KEY_ID			              +" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_USER_ID 		+" INTEGER ,"
			+ KEY_ANGANWADI_ID 	+" INTEGER   ,"
			+ KEY_MEMBER_NUMBER	 	+" INTEGER,"
			+ KEY_FAMILY_NUMBER          + " INTEGER,"
			+ KEY_IS_PRAWC	      + " INTEGER ,"
			+ KEY_IS_ICDF	      + " INTEGER ,"
			+ KEY_ICDF_NUTRI_SUPS      + " INTEGER ,"
			+ KEY_ICDF_PRE_SCHOOL_EDU      + " INTEGER ,"
			+ KEY_ENTRY_DATE             + " TEXT ,"
			+ KEY_SEND             + " INTEGER )";
	/**
	 * Removes family_awc_details only; the members and family_details tables are left untouched.
	 */
	static final String DELETE_TABLE_FAMILY_AWC= "DROP TABLE IF EXISTS " + TABLE_FAMILY_AWC ;

	// other family details
	static final String TABLE_FAMILY_DETAILS	         = "family_details";
	/**
	 * Columns that appear only in family_details; each type column is paired with a separate text
	 * column whose value ends in _other.
	 */
	public static final String KEY_ADDRESS	    = "address",
			KEY_HTYPE	 	 = "house_types",
			KEY_HTYPE_OTR	 	 = "house_type_other",
			KEY_WRTYPE	               = "washroom_types",
			KEY_WRTYPE_OTR	          = "washroom_type_other",
			KEY_WTYPE	                    = "water_types",
			KEY_WTYPE_OTR	        	 = "water_type_other",
			KEY_ETYPE	               = "electricity_types",
			KEY_ETYPE_OTR	            = "electricity_type_other",
			KEY_VTYPE	          	= "vehicle_types",
			KEY_VTYPE_OTR	          	= "vehicle_type_other";

	/**
	 * Unlike family_awc_details, this table has sub_center_id, house_number and updated_date but
	 * no member_number. house_number and family_number are plain INTEGER with no uniqueness, so
	 * the same family number can appear in more than one row.
	 */
	public static final String CREATE_TABLE_FAMILY_DETAILS= "CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_DETAILS + "("

			+ KEY_ID			              +" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_USER_ID 		+" INTEGER ,"
			+ KEY_ANGANWADI_ID 	+" INTEGER   ,"
			+ KEY_SC_ID 	+" INTEGER   ,"
			+ KEY_HOUSE_NUMBER	 	+" INTEGER,"
			+ KEY_FAMILY_NUMBER          + " INTEGER,"
			+ KEY_ADDRESS	      + " TEXT ,"
			+ KEY_HTYPE	      + " TEXT ,"
			+ KEY_HTYPE_OTR	      + " TEXT ,"
			+ KEY_WRTYPE	      + " TEXT ,"
			+ KEY_WRTYPE_OTR	      + " TEXT ,"
			+ KEY_WTYPE      + " TEXT ,"
			+ KEY_WTYPE_OTR      + " TEXT ,"
			+ KEY_ETYPE      + " TEXT ,"
			+ KEY_ETYPE_OTR      + " TEXT ,"
			+ KEY_VTYPE      + " TEXT ,"
			+ KEY_VTYPE_OTR      + " TEXT ,"
			+ KEY_ENTRY_DATE             + " TEXT,"
			+ KEY_UPDATE_DATE             + " TEXT,"
			+ KEY_SEND             + " INTEGER )";
	/**
	 * Removes family_details only; the members and family_awc_details tables are left as they are.
	 */
	static final String DELETE_TABLE_FAMILY_DETAILS= "DROP TABLE IF EXISTS " + TABLE_FAMILY_DETAILS ;


}
