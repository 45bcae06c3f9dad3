/*
 * Holds the schema of the mchn table as constants: the table name, 22 column names, and the CREATE
 * and DROP statements joined together from them. The table name and both statements are
 * package-private, so only classes in this database package can read them, while the column-name
 * constants are public and can be used anywhere.
 */
package com.elrevan.ejanswasthya.database;

/**
 * Apart from the autoincrementing id, the CREATE statement declares no constraint, so every other
 * column accepts NULL and repeated values. hr_area, session_freq, vaccine_avd, vd_distance,
 * is_mchn_planned and is_single have INTEGER affinity, while population, mchn_awcs and
 * mchn_beneficiaries are TEXT, so values are read back with the types set here.
 */
public class TableMCHN {

	// MCHN table name
	static final String TABLE_MCHN					= "mchn";

	// MCHN Table Columns names
	public static final String KEY_ID							= "id",
			KEY_MCHN_SC_ID       		      		= "sub_center_id",
			KEY_MCHN_VILL_ID         			  	= "village_id",
			KEY_MCHN_AWC_ID			         		= "awc_id",
			KEY_MCHN_AWC							= "mchn_awcs",
			KEY_MCHN_BENEFICIARIES					= "mchn_beneficiaries",
			KEY_HR_AREA				              	= "hr_area",
			KEY_POPULATION            				= "population",

			KEY_IMNCI_DAY				        		= "imnci_day",
			KEY_IMNCI_PLACE				        	= "imnci_place",
			KEY_IMNCI_PLACE_OTHER			        = "imnci_place_other",

			KEY_SESSION_FREQ        				= "session_freq",
			KEY_MOBILIZER				        		= "mobilizer",
			KEY_VACCINE_AVD       					= "vaccine_avd",
			KEY_VACCINE_DEPO               			= "vd_distance",
			KEY_IS_PLANNED       			     	= "is_mchn_planned",
			KEY_SINGLE_MCHN						= "is_single",
			KEY_IS_SENT                    		= "is_sent",
			KEY_USER_ID                    			= "user_id",
			KEY_GPS 						    	= "gps",
			KEY_ENTRY_DATE                  		= "entry_date",
			KEY_UPDATED_DATE                  		= "updated_date";


	// Table Create Statements
	static final String CREATE_TABLE_MCHN= "CREATE TABLE IF NOT EXISTS " + TABLE_MCHN + "("

			+ KEY_ID			              	+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_MCHN_SC_ID			            +" INTEGER,"
			+ KEY_MCHN_VILL_ID			            +" INTEGER,"
			+ KEY_MCHN_AWC_ID			            +" INTEGER,"
			+ KEY_MCHN_AWC			            		+" TEXT,"
			+ KEY_MCHN_BENEFICIARIES			        +" TEXT,"

			+ KEY_HR_AREA			      				+ " INTEGER ,"
			+ KEY_POPULATION			      			+ " TEXT ,"

			+ KEY_IMNCI_DAY			      				+ " TEXT ,"
			+ KEY_IMNCI_PLACE			      		+ " TEXT ,"
			+ KEY_IMNCI_PLACE_OTHER				+ " TEXT ,"

			+ KEY_SESSION_FREQ			      		+ " INTEGER ,"
			+ KEY_MOBILIZER			      			+ " TEXT ,"
			+ KEY_VACCINE_AVD			     			+ " INTEGER ,"

			+ KEY_VACCINE_DEPO	      				+ " INTEGER ," // depo distance
			+ KEY_IS_PLANNED			      		+ " INTEGER ,"
			+ KEY_SINGLE_MCHN			      			+ " INTEGER ,"

			+ KEY_IS_SENT			      					+ " INTEGER ,"
			+ KEY_USER_ID			      				+ " INTEGER ,"
			+ KEY_GPS					      			+ " TEXT ,"

			+ KEY_ENTRY_DATE			      				+ " TEXT ,"
			+ KEY_UPDATED_DATE			      			+ " TEXT )";

	// Drop MCHN Table
	static final String DELETE_TABLE_MCHN= "DROP TABLE IF EXISTS " + TABLE_MCHN ;


}
