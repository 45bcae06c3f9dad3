/*
 * Defines the SQLite schema of the ecs table as string constants: the table name, one constant per
 * column, a projection array holding some of those columns, and the CREATE and DROP statements
 * built from the same constants. All the SQL here is joined together from the KEY_ names, so
 * changing a constant's value renames that column in the DDL and in the projection at the same
 * time. The class holds no state and runs no code. The table must exist before any query that uses
 * these names, so CREATE_TABLE has to be run against the database first.
 */
package com.elrevan.ejanswasthya.database;

/**
 * Every member is public static final. Apart from the ECS_COLUMNS array, they are compile-time
 * constant strings, and Java copies those into each class that reads them, so changing a value
 * here means those classes must be recompiled to pick it up.
 */
public class TableEcs {

	/**
	 * This single declaration holds the table name and every column name, separated by commas, so
	 * a new column is added as one more name = value pair before the closing semicolon. Each value
	 * is the literal SQLite column name. The Java names do not always match their values:
	 * KEY_RATION is ec_rashan, KEY_W_CAST_ID is w_caste_id and KEY_W_LYD is w_lydeath, so
	 * hand-written SQL must use the values. Several values, such as ec_code, sub_center_id,
	 * awc_id, user_id and is_sent, are also column names in the other table classes.
	 */
	public static final String TABLE_ECS								    = "ecs",

			KEY_ID                 							    			    = "id",

	// Personal
			KEY_SC_ID                 							    		= "sub_center_id",
			KEY_ANGANWADI_ID          							    		= "awc_id",
			KEY_VILLAGE_ID          								 	    = "village_id",

			KEY_SURVEY_DATE       								            = "survey_date",
			KEY_EC_NUMBER         								            = "ec_number",
			KEY_EC_CODE                 								    = "ec_code",

			KEY_W_NAME             							    			= "w_name",

			KEY_W_AGE           		    							    = "w_age",
			KEY_W_MOBILE        								     	    = "w_mobile",
			KEY_W_MOBILE_OWNER        								     	= "w_mobile_owner",

			KEY_W_AADHAR             			   				            = "w_aadhar",
			KEY_W_QUALIFICATION_ID            					    		= "w_qualification_id",
			KEY_W_CAST_ID                 								    = "w_caste_id",

			KEY_W_RELIGION_ID             					    			= "w_religion_id",
			KEY_W_PHOTO           								            = "w_photo",
			KEY_W_DISEASE       		    							    = "w_disease",

			KEY_W_BANK             								    		= "w_bank",
			KEY_W_BANK_AC_NO                    							= "w_bank_ac_no",
			KEY_W_BANK_IFSC         							         	= "w_bank_ifsc",

			KEY_W_BANK_BRANCH         									    = "w_bank_branch",

			KEY_H_NAME                 							        	= "h_name",
			KEY_H_AGE              					        				= "h_age",
			KEY_H_MOBILE               	             				 		= "h_mobile",

			KEY_H_AADHAR             					      			    = "h_aadhar",
			KEY_H_QUALIFICATION_ID                 					    = "h_qualification_id",

			KEY_H_DISEASE            							    		= "h_disease",
			KEY_H_BANK         											= "h_bank",
			KEY_H_BANK_AC_NO         									= "h_bank_ac_no",

			KEY_H_BANK_IFSC         	              					    = "h_bank_ifsc",	
			KEY_H_BANK_BRANCH         									= "h_bank_branch",

	// EC Family Data
			KEY_FAMILY_NUMBER                 					    	    = "ec_family_no",
			KEY_RATION            							            	= "ec_rashan",
			KEY_BHAMASHAH        								     	    = "ec_bhamashah",
			KEY_PCTS                 								        = "ec_pcts",
			KEY_ADDRESS                 								    = "ec_address",
			KEY_STATE                      				     				= "ec_belongs_to_state",
			KEY_BPL        										            = "ec_is_bpl",
			KEY_MARRIAGE_DATE            					        		= "ec_mrg_date",
			KEY_LAST_MENSTURATION_DATE        							    = "ec_lmp",
			KEY_H_MARRIAGE_AGE          								    = "ec_h_mrg_age",
			KEY_W_MARRIAGE_AGE                							    = "ec_w_mrg_age",
			KEY_W_LYD              										    = "w_lydeath",

	// Family Planning
			KEY_BIRTH_SON          											= "fp_birth_son",
			KEY_BIRTH_DAUGHTER          									= "fp_birth_daughter",
			KEY_BIRTH_TRANS          									    = "fp_birth_trans",

			KEY_ALIVE_SON          											= "fp_alive_son",
			KEY_ALIVE_DAUGHTER          								    = "fp_alive_daughter",
			KEY_ALIVE_TRANS          									    = "fp_alive_trans",

			KEY_IS_SONLESS          										= "fp_is_sonless",
			KEY_UNMARRIED_CHILD          								    = "unmarried_child",

			KEY_YCHILD_YEAR          									    = "fp_ychild_year",
			KEY_YCHILD_MONTH          									= "fp_ychild_month",
			KEY_YCHILD_GENDER          								        = "fp_ychild_gender",

			KEY_IS_PREGNANT          										= "fp_is_pregnant",
			KEY_WANT_CHID          											= "fp_is_want_child",
			KEY_WANT_CHLID_MONTHS          								    = "fp_want_child_in_months",

			KEY_FAMILY_PLANNING          								    = "fp_is_family_planning",
			KEY_RESOURCE_ID          									    = "fp_resource_id",
			KEY_REASON_ID          										    = "fp_reason_id",

			KEY_FUTURE_PLANNING          								    = "fp_is_future_planning",
			KEY_LAST_VISIT_DATE          								    = "last_fp_visit_date",


	// lYD
			KEY_LYD          												= "is_lyd",
			KEY_LYD_YEARS          											= "lyd_d_years",
			KEY_LYD_MONTHS          									    = "lyd_d_months",
			KEY_LYD_DAYS          											= "lyd_d_days",
			KEY_LYD_SEX          											= "lyd_sex",
			KEY_LYD_DOB          										    = "lyd_dob",
			KEY_LYD_DATE          											= "lyd_death_date",
	// Delivery
			KEY_LY_DELIVERY          										= "dlvry_is_last_year",
			KEY_DELIVERY_DATE          									    = "dlvry_date",
			KEY_DELIVERY_PERSON          								    = "dlvry_person",
			KEY_DELIVERY_PLACE          									= "dlvry_place",
			KEY_DELIVERY_ANC          									    = "dlvry_anc",
			KEY_JSSY         												= "dlvry_is_jssy",
			KEY_DELIVERY_RESULT         									= "dlvry_result",
			KEY_ACTIVITY_STATUS         									= "activity_status",
			KEY_GPS          							 			 = "gps",
			KEY_WDEATH          							 		 = "w_death_date",
			KEY_HDEATH          							 		 = "h_death_date",
			KEY_UPDATE_DATE          									 = "updated_date",
			KEY_ENTRY_DATE          									 = "entry_date",
			KEY_IMAGE_URL          									     = "img_url",
			KEY_USER_ID          									     = "user_id",
			KEY_IS_PERRES          									     = "is_permanent_resident",
			KEY_SEND          						       				 = "is_sent",
			KEY_APPROVE          						       			 = "is_approved",
			KEY_DELETED          					       			 	 = "is_deleted";
	/**
	 * Lists 17 of the table's columns for use as a query projection. A cursor built from this
	 * array returns columns in the array's order, not in the CREATE order, so positional reads
	 * must count from here: index 0 is id, index 8 is ec_code and index 16 is ec_family_no.
	 */
	public static final String ECS_COLUMNS[]= new String[]{
			KEY_ID, KEY_SC_ID, KEY_ANGANWADI_ID, KEY_VILLAGE_ID, KEY_W_NAME, KEY_H_NAME, KEY_EC_NUMBER, KEY_W_MOBILE, KEY_EC_CODE,
			KEY_W_PHOTO, KEY_DELETED, KEY_ACTIVITY_STATUS, KEY_FAMILY_PLANNING, KEY_RESOURCE_ID, KEY_USER_ID, KEY_APPROVE, KEY_FAMILY_NUMBER
	};

	/**
	 * Builds the DDL by appending each column constant with its type. Every fragment except the
	 * last must end in a comma or the statement fails to parse. In SQLite, id INTEGER PRIMARY KEY
	 * AUTOINCREMENT becomes the rowid, and ids of deleted rows are not reused. INTEGER unsigned
	 * gets INTEGER affinity and the word unsigned is not enforced, so negative numbers are stored
	 * as given. Because ec_code is TEXT unique, inserting a second row with an existing ec_code
	 * breaks the constraint, but any number of rows may leave it NULL. IF NOT EXISTS makes a rerun
	 * do nothing, so a table that already exists keeps its old columns.
	 */
	public static final String CREATE_TABLE= "CREATE TABLE IF NOT EXISTS " + TABLE_ECS + "("

			+ KEY_ID			              		+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ KEY_VILLAGE_ID			        	+"  INTEGER unsigned,"
			+ KEY_ANGANWADI_ID			       	+"  INTEGER unsigned,"
			+ KEY_SC_ID					           	+ "  INTEGER unsigned,"

			+ KEY_SURVEY_DATE			        	+ "  TEXT,"
			+ KEY_EC_NUMBER			            + "  INTEGER,"
			+ KEY_EC_CODE       					+ "  TEXT unique,"

			+ KEY_W_NAME              			+ "  TEXT,"
			+ KEY_W_AGE                 			+ "  INTEGER unsigned,"
			+ KEY_W_MOBILE             			+ "  TEXT,"
			+ KEY_W_MOBILE_OWNER	        		+ "  TEXT,"
			+ KEY_W_AADHAR		             		+ "  TEXT,"
			+ KEY_W_QUALIFICATION_ID 		    	+ "  TEXT,"
			+ KEY_W_CAST_ID 					   + "  TEXT,"
			+ KEY_W_RELIGION_ID             			+ "  TEXT,"
			+ KEY_W_PHOTO             					+ "  TEXT,"
			+ KEY_W_DISEASE       						+ "  TEXT,"

			+ KEY_W_BANK       							+ "  TEXT,"
			+ KEY_W_BANK_AC_NO       					+ "  TEXT,"
			+ KEY_W_BANK_IFSC       					+ "  TEXT,"
			+ KEY_W_BANK_BRANCH       					+ "  TEXT,"

			+ KEY_H_NAME			        		+ "  TEXT,"
			+ KEY_H_AGE			        			+ "  INTEGER unsigned,"
			+ KEY_H_MOBILE			            + "  TEXT,"
			+ KEY_H_AADHAR                 		+ "  TEXT,"
			+ KEY_H_QUALIFICATION_ID 		    + "  TEXT,"
			+ KEY_H_DISEASE      		    		+ "  TEXT,"

			+ KEY_H_BANK       							+ "  TEXT,"
			+ KEY_H_BANK_AC_NO       					+ "  TEXT,"
			+ KEY_H_BANK_IFSC       					+ "  TEXT,"
			+ KEY_H_BANK_BRANCH       					+ "  TEXT,"

			+ KEY_FAMILY_NUMBER       				+ "  INTEGER unsigned,"
			+ KEY_RATION       							+ "  TEXT,"
			+ KEY_BHAMASHAH       						+ "  TEXT,"
			+ KEY_PCTS             						+ "  TEXT,"
			+ KEY_ADDRESS       							+ "  TEXT,"
			+ KEY_STATE										+ "  TEXT,"
			+ KEY_BPL											+ "  TEXT,"
			+ KEY_MARRIAGE_DATE							+ "  TEXT,"
			+ KEY_LAST_MENSTURATION_DATE				+ "  TEXT,"
			+ KEY_H_MARRIAGE_AGE			      	+ "  INTEGER unsigned,"
			+ KEY_W_MARRIAGE_AGE                   + "  INTEGER unsigned,"
			+ KEY_W_LYD								   	+ "  INTEGER unsigned,"

			+ KEY_BIRTH_SON				        		+ "  INTEGER unsigned,"
			+ KEY_BIRTH_DAUGHTER		          	+ "  INTEGER unsigned,"
			+ KEY_BIRTH_TRANS			          	+ "  INTEGER unsigned,"

			+ KEY_ALIVE_SON				        		+ "  INTEGER unsigned,"
			+ KEY_ALIVE_DAUGHTER                   + "  INTEGER unsigned,"
			+ KEY_ALIVE_TRANS			             + "  INTEGER unsigned,"

			+ KEY_IS_SONLESS			          		+ "  INTEGER unsigned,"
			+ KEY_UNMARRIED_CHILD			        + "  INTEGER unsigned,"

			+ KEY_YCHILD_YEAR				        	+ "  INTEGER unsigned,"
			+ KEY_YCHILD_MONTH			          + "  INTEGER unsigned,"
			+ KEY_YCHILD_GENDER			          + "  TEXT,"

			+ KEY_IS_PREGNANT				        	+ "  INTEGER unsigned,"
			+ KEY_WANT_CHID			          		+ "  INTEGER unsigned,"
			+ KEY_WANT_CHLID_MONTHS			        + "  INTEGER unsigned,"

			+ KEY_FAMILY_PLANNING			     	+ "  INTEGER unsigned,"
			+ KEY_RESOURCE_ID			          	+ "  TEXT,"
			+ KEY_REASON_ID			        			+ "  TEXT,"

			+ KEY_FUTURE_PLANNING				    + "  INTEGER unsigned,"

			+ KEY_LYD				        					+ "  INTEGER unsigned,"
			+ KEY_LYD_YEARS			               + "  INTEGER unsigned,"
			+ KEY_LYD_MONTHS			          		+ "  INTEGER unsigned,"
			+ KEY_LYD_DAYS			          			+ "  INTEGER unsigned,"
			+ KEY_LYD_SEX				        			+ "  TEXT,"
			+ KEY_LYD_DOB				        			+ "  TEXT,"
			+ KEY_LYD_DATE				        	 		+ "  TEXT,"

			+ KEY_LY_DELIVERY			          	+ "  INTEGER unsigned,"
			+ KEY_DELIVERY_DATE			        	+ "  TEXT,"
			+ KEY_DELIVERY_PERSON               	+ "  TEXT,"
			+ KEY_DELIVERY_PLACE                 	+ "  TEXT,"
			+ KEY_DELIVERY_ANC                   + "  INTEGER unsigned,"
			+ KEY_JSSY			  					      	+ "  INTEGER unsigned,"
			+ KEY_DELIVERY_RESULT               		+ "  TEXT,"
			+ KEY_ACTIVITY_STATUS               			+ " INTEGER unsigned,"
			+ KEY_GPS			        					+ " TEXT,"
			+ KEY_WDEATH						+ " TEXT,"
			+ KEY_HDEATH						+ " TEXT,"
			+ KEY_ENTRY_DATE             + " TEXT,"
			+ KEY_UPDATE_DATE             + " TEXT,"
			+ KEY_LAST_VISIT_DATE         + " TEXT,"
			+ KEY_IMAGE_URL                 + " TEXT,"
			+ KEY_USER_ID               	   + " INTEGER,"
			+ KEY_IS_PERRES               + " INTEGER," //permanent resident
			+ KEY_SEND             + " INTEGER,"
			+ KEY_APPROVE                 + " INTEGER,"
			+ KEY_DELETED           + " INTEGER)";

	/**
	 * IF EXISTS lets this succeed whether or not the table is present. When the table does exist,
	 * it is removed together with all of its rows.
	 */
	public static final String DELETE_TABLE= "DROP TABLE IF EXISTS " + TABLE_ECS ;
}
