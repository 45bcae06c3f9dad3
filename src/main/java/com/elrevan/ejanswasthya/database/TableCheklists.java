/*
 * Defines the SQLite schema for checklists: five table names, column-name constants, and CREATE
 * and DROP statements built by joining those constants into SQL strings. Callers run the CREATE_
 * strings to build the checklist, question, option, answer and submission tables, and the DELETE_
 * strings to drop them. Because each CREATE uses IF NOT EXISTS, it leaves an existing table
 * untouched, so a changed column list reaches an installed database only after the matching DROP
 * runs first, which discards that table's rows. The column constants are public so queries
 * elsewhere can name columns without repeating literals.
 */
package com.elrevan.ejanswasthya.database;

public class TableCheklists {

	/**
	 * Table names have package access, so only code in the database package can reach them through
	 * these constants, while the column keys below are public.
	 */
	static final String TABLE_CHECKLIST = "checklists";
	static final String TABLE_QUESTIONS = "questions";
	static final String TABLE_OPTIONS = "options";
	static final String TABLE_ANSWERS = "answers";
	static final String TABLE_SUBMISSION = "submission";

	//STANDARD COLUMNS
	public static final String KEY_ID = "id";
	/**
	 * Most of these standard columns appear in both the answers and submission tables, so one
	 * constant serves queries on either; visit_number is declared only in submission.
	 */
	public static final String KEY_SEND = "is_sent";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_VILLAGE = "village_id";
	public static final String KEY_SCID = "subcenter_id";
	public static final String KEY_AWCID = "awc_id";
	public static final String KEY_VNUMBER = "visit_number";
	public static final String KEY_VDATE = "visit_date";
	/**
	 * Spelled is_approve here, while the child care tables use is_approved, so this constant
	 * matches only columns created by this class.
	 */
	public static final String KEY_APPROVE = "is_approve";
	/**
	 * Declared with DEFAULT 0 in both answers and submission, so an insert that omits it stores 0
	 * instead of NULL.
	 */
	public static final String KEY_SUBMISSON_NO = "submission_no";

	//CHECKLIST TABLE
	public static final String KEY_UNIQ_CODE = "uniq_code";
	public static final String KEY_NAME = "name";
	public static final String KEY_TYPE_ID = "type_id";
	public static final String KEY_VISIBLE = "visible_on";


	//SUBMISSION TABLE
	public static final String KEY_CL_CODE = "checklist_code";
	public static final String KEY_ASHA_NAME = "asha_name";
	public static final String KEY_UPDATE_DATE = "update_date";
	public static final String KEY_ENTRY_DATE = "entry_date";

	//QUESTIONS TABLE
	public static final String KEY_BELONG_CODE = "belongs_to_group";
	/**
	 * Holds the same string as KEY_TYPE_ID, and the questions table is created with KEY_TYPE_ID,
	 * so both constants address the one type_id column there.
	 */
	public static final String KEY_TYPE = "type_id";
	public static final String KEY_LABEL = "label";
	public static final String KEY_APPLICABLE= "applicable_for";
	public static final String KEY_HINT= "hint";
	public static final String KEY_REQUIRED= "is_required";
	public static final String KEY_CONSTRNT= "constrnt";
	public static final String KEY_CONSTRNT_QUE= "constrnt_ques_code";
	public static final String KEY_CONSTRNT_VALUE= "constrnt_value";
	public static final String KEY_CONSTRNT_MESS= "constrnt_msg";
	/**
	 * The visibility columns are separate, with visible_has_condition stored as INTEGER and the
	 * other three as TEXT.
	 */
	public static final String KEY_VISIBLE_CONDITION ="visible_has_condition";
	public static final String KEY_VISIBLE_QUES_CODE ="visible_if_ques_code";
	public static final String KEY_VISIBLE_CONST ="visible_if_constrnt";
	public static final String KEY_VISIBLE_CONST_VALUE ="visible_if_constrnt_value";
	public static final String KEY_APPEARANCE ="appearance";
	public static final String KEY_TCOLOR ="text_color";
	public static final String KEY_BGCOLOR ="bg_color";
	public static final String KEY_STATUS ="status";
	public static final String KEY_SORDER ="sort_order";
	public static final String KEY_GROUP ="is_group";
	
	//OPTIONS TABLE
	public static final String KEY_VALUE ="option_value";
	public static final String KEY_QUE_CODE ="ques_code";

	//ANSWERS TABLE
	public static final String KEY_ANSWER = "answer";
	
	/***************** TABLE  ******************/
	public static final String CREATE_TABLE_CHECKLIST = "CREATE TABLE IF NOT EXISTS "
		+ TABLE_CHECKLIST + "("
		+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
		+KEY_UNIQ_CODE+" TEXT, "
		+KEY_NAME+" TEXT, "
		+KEY_TYPE_ID+" TEXT, "
		+KEY_VISIBLE+" TEXT )";
	
	/**
	 * Every column fragment ends in a comma except the last, which closes with " )"; a new column
	 * must be inserted before that last fragment, or the statement will not parse.
	 */
	public static final String CREATE_TABLE_QUESTION = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_QUESTIONS + "("
			+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+KEY_UNIQ_CODE+" TEXT, "
			+KEY_BELONG_CODE+" TEXT, "
			+KEY_CL_CODE+" TEXT, "

			+KEY_TYPE_ID+" TEXT, "
			+KEY_LABEL+" TEXT, "
			+KEY_APPLICABLE+" TEXT, "
			+KEY_HINT+" TEXT, "
			+KEY_REQUIRED+" INTEGER, "

			+KEY_CONSTRNT+" TEXT, "
			+KEY_CONSTRNT_QUE+" TEXT, "
			+KEY_CONSTRNT_VALUE+" TEXT, "
			+KEY_CONSTRNT_MESS+" TEXT, "
			
			+KEY_VISIBLE_CONDITION+" INTEGER, "
			+KEY_VISIBLE_QUES_CODE+" TEXT, "
			+KEY_VISIBLE_CONST+" TEXT, "
			+KEY_VISIBLE_CONST_VALUE+" TEXT, "
			+KEY_APPEARANCE+" TEXT, "

			+KEY_TCOLOR+" TEXT, "
			+KEY_BGCOLOR+" TEXT, "
			+KEY_STATUS+" INTEGER, "
			+KEY_SORDER+" INTEGER, "
			+KEY_GROUP+" INTEGER )";

	/**
	 * Concatenation yields "CREATE TABLE IF NOT EXISTS options(id INTEGER PRIMARY KEY
	 * AUTOINCREMENT ,ques_code TEXT, option_value TEXT, sort_order INTEGER )".
	 */
	public static final String CREATE_TABLE_OPTIONS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_OPTIONS + "("
			+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+KEY_QUE_CODE +" TEXT, "
			+KEY_VALUE +" TEXT, "
			+KEY_SORDER+" INTEGER )";

	/**
	 * uniq_code and checklist_code are plain TEXT with no foreign key, so SQLite does not check
	 * that these codes exist in any other table.
	 */
	public static final String CREATE_TABLE_ANSWERS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_ANSWERS + "("
			+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+KEY_UNIQ_CODE +" TEXT, "
			+KEY_CL_CODE +" TEXT, "
			+KEY_ANSWER +" TEXT, "
			+KEY_VDATE +" TEXT, "
			+KEY_USER_ID+ " INTEGER, "
			+KEY_VILLAGE+ " INTEGER, "
			+KEY_SCID+ " INTEGER, "
			+KEY_AWCID+ " INTEGER, "
			+KEY_SUBMISSON_NO+ " INTEGER DEFAULT 0, "
			+KEY_SEND+ " INTEGER, "
			+KEY_APPROVE+" INTEGER, "
			+KEY_UPDATE_DATE+" TEXT, "
			+KEY_ENTRY_DATE+" TEXT )";
	
	/**
	 * Column order differs from answers (submission_no comes before awc_id), which matters to code
	 * that reads a SELECT * result by column index.
	 */
	public static final String CREATE_TABLE_SUBMISSION = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_SUBMISSION + "("
			+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+KEY_CL_CODE +" TEXT, "
			+KEY_VDATE +" TEXT, "
			+KEY_ASHA_NAME +" TEXT, "
			+KEY_USER_ID+ " INTEGER, "
			+KEY_VNUMBER+ " INTEGER, "
			+KEY_VILLAGE+ " INTEGER, "
			+KEY_SCID+ " INTEGER, "
			+KEY_SUBMISSON_NO + " INTEGER DEFAULT 0, "
			+KEY_AWCID +" INTEGER, "
			+KEY_SEND+ " INTEGER, "
			+KEY_APPROVE+" INTEGER, "
			+KEY_UPDATE_DATE+" TEXT, "
			+KEY_ENTRY_DATE+" TEXT )";
	/**
	 * IF EXISTS makes each DROP do nothing when the table is absent, so these can run before the
	 * matching CREATE without error; dropping deletes every stored row.
	 */
	public static final String DELETE_TABLE_QUESTIONS = "DROP TABLE IF EXISTS " + TABLE_QUESTIONS;
	public static final String DELETE_TABLE_OPTIONS = "DROP TABLE IF EXISTS " + TABLE_OPTIONS;
	public static final String DELETE_TABLE_CHECKLIST = "DROP TABLE IF EXISTS " + TABLE_CHECKLIST;
	public static final String DELETE_TABLE_ANSWERS = "DROP TABLE IF EXISTS " + TABLE_ANSWERS;
	public static final String DELETE_TABLE_SUBMISSION = "DROP TABLE IF EXISTS " + TABLE_SUBMISSION;
}
