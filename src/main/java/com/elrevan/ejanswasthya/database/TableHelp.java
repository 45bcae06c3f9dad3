/*
 * Defines the help table's name, its column names, and the CREATE and DROP statements built from
 * them, as constants with no logic.
 */
package com.elrevan.ejanswasthya.database;

public class TableHelp {

	/**
	 * The table name and all thirteen column names share one declaration, and the CREATE statement
	 * below uses each of the thirteen.
	 */
	public static final String TABLE_HELP					= "help",

			KEY_ID							   	= "id",

			KEY_AWC_ID							= "awc_id",
			KEY_SC_ID							= "sub_center_id",
			KEY_USER_ID							= "user_id",

			KEY_TITLE							= "title",
			KEY_MESSAGE							= "message",
			KEY_HDATE							= "h_date",
			KEY_REF_NO							= "ref_number",
			KEY_ENTRY_DATE						= "entry_date",
			KEY_UPDATE_DATE						= "updated_date",
			KEY_GPS					      		= "gps",
			KEY_IS_SENT							= "is_sent",
			KEY_IS_OPEN							= "is_open";


	/**
	 * Only id carries a constraint. Every other column accepts NULL and duplicates, so ref_number
	 * is not unique and a row may be inserted with any subset of its fields.
	 */
	public static final String CREATE_TABLE_HELP= "CREATE TABLE IF NOT EXISTS " + TABLE_HELP + "("

			+ KEY_ID			              				+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_AWC_ID			        				+" INTEGER,"
			+ KEY_SC_ID			        					+" INTEGER,"
			+ KEY_USER_ID			        				+" INTEGER ,"

			+ KEY_TITLE			      					+ " TEXT ,"
			+ KEY_MESSAGE			      					+ " TEXT ,"
			+ KEY_HDATE			      					+ " TEXT ,"
			+ KEY_REF_NO			      					+ " TEXT ,"
			+ KEY_ENTRY_DATE			      	 + " TEXT ,"
			+ KEY_UPDATE_DATE			      	 + " TEXT ,"
			+ KEY_GPS					      	 + " TEXT ,"
			+ KEY_IS_SENT			      					+ " INTEGER ,"
			+ KEY_IS_OPEN			      				   + "  INTEGER )";

	public static final String DELETE_TABLE_HELP= "DROP TABLE IF EXISTS " + TABLE_HELP ;
}
