/*
 * Defines column names and the SQL to create and drop three SQLite tables: motivated_by_asha,
 * asha_work and incentives. All three start with the same id key followed by awc_id and
 * sub_center_id. The first two also record user_id, service type, ec_code, entry date, house and
 * child numbers, is_sent and gps, and differ in the columns that remain. The CREATE strings are
 * public, and the DROP strings are package-private.
 */
package com.elrevan.ejanswasthya.database;

public class TableAsha {

    // Table name
    public static final String TABLE_ASHA_INCENTIVE = "incentives";
    public static final String TABLE_ASHA_MOTIVATION = "motivated_by_asha";
    public static final String TABLE_ASHA_WORK = "asha_work";

    // Table Columns names
    public static final String KEY_ID = "id";
    /**
     * These columns are declared "INTEGER unsigned" in every table here; SQLite gives them INTEGER
     * affinity and does not enforce the unsigned part.
     */
    public static final String KEY_ANGANWADI_ID = "awc_id";
    public static final String KEY_SC_ID = "sub_center_id";

    public static final String KEY_USER_ID = "user_id";
    /**
     * motivation_date, anc_reg_date, checkup_number and is_complete appear only in
     * motivated_by_asha, and survey_date, is_deleted and is_approved only in asha_work.
     */
    public static final String KEY_MOTIVATION_DATE = "motivation_date";
    public static final String KEY_SURVEY_DATE = "survey_date";
    public static final String KEY_SERVICE_TYPE = "survice_type";
    public static final String KEY_EC_CODE = "ec_code";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_HOUSE_NO = "house_number";
    public static final String KEY_CHILD_NO = "child_number";
    public static final String KEY_CHECKUP_NO = "checkup_number";
    /**
     * incentive is INTEGER in both asha_work and incentives, so a whole-number value written to
     * either table is stored as an integer.
     */
    public static final String KEY_INCENTIVE = "incentive";
    public static final String KEY_SEND = "is_sent";
    public static final String KEY_GPS = "gps";
    public static final String KEY_ANC_REG_DATE = "anc_reg_date";
    public static final String KEY_VILLAGE_ID = "village_id";
    public static final String KEY_COMPLETE = "is_complete";
    public static final String KEY_APPROVE = "is_approved";
    public static final String KEY_DELETED = "is_deleted";

    public static final String CREATE_TABLE_ASHA_MOTIVATION = "CREATE TABLE IF NOT EXISTS " + TABLE_ASHA_MOTIVATION + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_ANGANWADI_ID + "  INTEGER unsigned,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_USER_ID + "  INTEGER unsigned,"
            + KEY_MOTIVATION_DATE + " TEXT,"
            + KEY_SERVICE_TYPE + " TEXT,"
            + KEY_ANC_REG_DATE + " TEXT,"
            + KEY_EC_CODE + " TEXT,"
            + KEY_ENTRY_DATE + " TEXT,"
            + KEY_HOUSE_NO + " INTEGER,"
            + KEY_CHILD_NO + " INTEGER,"
            + KEY_CHECKUP_NO + " INTEGER,"
            + KEY_SEND + " INTEGER,"
            + KEY_GPS + "    TEXT,"
            + KEY_COMPLETE + " INTEGER)";


    public static final String CREATE_TABLE_ASHA_WORK = "CREATE TABLE IF NOT EXISTS " + TABLE_ASHA_WORK + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_ANGANWADI_ID + "  INTEGER unsigned,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_USER_ID + "  INTEGER unsigned,"
            + KEY_SURVEY_DATE + " TEXT,"
            + KEY_SERVICE_TYPE + " TEXT,"
            + KEY_EC_CODE + " TEXT,"
            + KEY_ENTRY_DATE + " TEXT,"
            + KEY_HOUSE_NO + " INTEGER,"
            + KEY_CHILD_NO + " INTEGER,"
            + KEY_INCENTIVE + " INTEGER,"
            + KEY_SEND + " INTEGER,"
            + KEY_DELETED + " INTEGER,"
            + KEY_GPS + "    TEXT,"
            + KEY_APPROVE + " INTEGER)";

    /**
     * Each row holds awc_id, sub_center_id, a TEXT service type and an INTEGER incentive, with
     * none of the user, date or status columns the other two tables carry.
     */
    public static final String CREATE_TABLE_ASHA_INCENTIVE = "CREATE TABLE IF NOT EXISTS " + TABLE_ASHA_INCENTIVE + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_ANGANWADI_ID + "  INTEGER unsigned,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_SERVICE_TYPE + " TEXT,"
            + KEY_INCENTIVE + " INTEGER)";
    //-------------------------------------------------------------------------------------------------------------------------------
    static final String DELETE_TABLE_ASHA_WORK = "DROP TABLE IF EXISTS " + TABLE_ASHA_WORK;
    /**
     * All three DROP statements use IF EXISTS, so they run without error on a database where the
     * table was never created, and they delete all rows of a table that does exist.
     */
    static final String DELETE_TABLE_ASHA_MOTIVATION = "DROP TABLE IF EXISTS " + TABLE_ASHA_MOTIVATION;
    static final String DELETE_TABLE_ASHA_INCENTIVE = "DROP TABLE IF EXISTS " + TABLE_ASHA_INCENTIVE;
}
