/*
 * Declares the SQLite schema of the family_planning table as constants: the table name, the column
 * names, and CREATE and DROP statements assembled from them. Its rows carry an ec_code column with
 * the same name as the one in the ecs table, but no foreign key is declared, so the schema itself
 * does not tie a row here to a row there.
 */
package com.elrevan.ejanswasthya.database;

/**
 * Holds only static string constants, which can be read without creating an instance.
 */
public class TableFamilyPlan {

	/**
	 * Some Java names differ from their column values, for example KEY_IS_MOTIVATED is
	 * want_resources and KEY_NO_SAT_REASON is no_satisfied_reason, so hand-written SQL must use
	 * the values.
	 */
	public static final String TABLE_FAMILYPLAN		      = "family_planning",

			KEY_ID							   	= "id",

			KEY_SC_ID						   	= "sub_center_id",
			KEY_VILLAGE_ID						   	= "village_id",
			KEY_ANGANWADI_ID					= "awc_id",

			KEY_VISIT_DATE                  	= "visit_date",
			KEY_VISIT_NUMBER				 	= "visit_number",
			KEY_FP_STATUS                   		= "fp_status",

			KEY_EC_CODE                  	 		= "ec_code",
			KEY_IS_COUPLE_ALIVE                 	= "is_couple_alive",

	// resources
			KEY_RESOURCE_DATE                   = "resource_date",
			KEY_RESOURCE_ID                     = "resource_id",
			KEY_RESOURCE_QTY                    = "resource_qty",

	// conditional
			KEY_ANY_PROBLEM                     = "any_problem",
			KEY_IS_FAILURE                      = "is_failure",
			KEY_IS_SATISFIED                    = "is_satisfied",

	// dis-satisfied reason
			KEY_NO_SAT_REASON 				    = "no_satisfied_reason",
			KEY_IS_MOTIVATED 					= "want_resources",

	// pregnancy
			KEY_LMP_DATE                  		= "lmp_date",
			KEY_IS_PREGNANT                     = "is_pregnant",

	// camp
			KEY_CAMP_DATE                       = "camp_date",
			KEY_CAMP_PLACE                      = "camp_place",

			KEY_GPS					      	= "gps",
			KEY_UPDATE_DATE					= "updated_date",
			KEY_ENTRY_DATE					= "entry_date",
			KEY_USER_ID					    = "user_id",
			KEY_SEND							= "is_sent";


	/**
	 * ec_code is TEXT NOT NULL, so an insert that leaves it out fails. It is not unique, so one
	 * ec_code can have many rows, each with its own autoincremented id. INTEGER unsigned gives
	 * INTEGER affinity without rejecting negative numbers.
	 */
	public static final String CREATE_TABLE_FP= "CREATE TABLE IF NOT EXISTS " + TABLE_FAMILYPLAN + "("

			+ KEY_ID			              		+" INTEGER PRIMARY KEY AUTOINCREMENT ,"

			+ KEY_VILLAGE_ID			        	+"  INTEGER unsigned,"
			+ KEY_ANGANWADI_ID			       	+"  INTEGER unsigned,"
			+ KEY_SC_ID					           	+ "  INTEGER unsigned,"

			+ KEY_FP_STATUS				        	+ "  INTEGER unsigned,"

			+ KEY_EC_CODE			            		+ "  TEXT NOT NULL,"

			+ KEY_VISIT_DATE              		+ "  TEXT,"
			+ KEY_VISIT_NUMBER                 	+ "  INTEGER unsigned,"

			+ KEY_IS_COUPLE_ALIVE             	+ "  INTEGER unsigned,"

			+ KEY_RESOURCE_DATE			         + "  TEXT,"
			+ KEY_RESOURCE_ID			          + "  TEXT,"
			+ KEY_RESOURCE_QTY			          + " INTEGER unsigned,"

			+ KEY_ANY_PROBLEM				        + " INTEGER unsigned,"
			+ KEY_IS_FAILURE			          	+ " INTEGER unsigned,"
			+ KEY_IS_SATISFIED			          + " INTEGER unsigned,"

			+ KEY_NO_SAT_REASON				        + " TEXT,"
			+ KEY_IS_MOTIVATED			          + " INTEGER unsigned,"

			+ KEY_LMP_DATE			        			+ "  TEXT,"
			+ KEY_IS_PREGNANT					  	+ " INTEGER unsigned,"

			+ KEY_CAMP_DATE              		+ "  TEXT,"
			+ KEY_CAMP_PLACE                 	+ "  TEXT,"
			+ KEY_GPS			     +" TEXT,"
			+ KEY_ENTRY_DATE             + " TEXT,"
			+ KEY_UPDATE_DATE             + " TEXT,"
			+ KEY_USER_ID           	   + " INTEGER,"
			+ KEY_SEND             + " INTEGER)";

	/**
	 * Removes the table and every row in it; IF EXISTS keeps the statement from failing when the
	 * table was never created.
	 */
	public static final String DELETE_TABLE_FP= "DROP TABLE IF EXISTS " + TABLE_FAMILYPLAN ;
}
