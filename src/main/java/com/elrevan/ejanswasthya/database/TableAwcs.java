/*
 * Names three SQLite tables (anganwadi, villages and districts) and gives the SQL to create all
 * three and to drop the first two. Two String arrays list chosen subsets of the anganwadi and
 * villages columns.
 */
package com.elrevan.ejanswasthya.database;

public class TableAwcs {

    /**
     * Only the districts table name is public; the villages and anganwadi names are
     * package-private and usable only inside this package.
     */
    public static final String TABLE_DISTRICTS = "districts";
    static final String TABLE_VILLAGES = "villages";
    // table anganwadi
    static final String TABLE_AWC = "anganwadi";

    // Table Columns names
    public static final String KEY_ID = "id";
    public static final String KEY_STATE_ID = "state_id";
    public static final String KEY_ZONE_ID = "zone_id";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_DISTRICT_ID = "district_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_AWC_ID = "awc_id";
    public static final String KEY_AWC_CODE = "awc_code";
    public static final String KEY_AWC_NAME = "awc_name";
    public static final String KEY_VILLAGE_ID = "village_id";
    public static final String KEY_VILLAGE_NAME = "village_name";
    public static final String KEY_MCHN = "is_mchn";
    public static final String KEY_C_TYPE = "is_c_type";

    /**
     * awc_code is UNIQUE, so inserting a second row with an existing code fails with a constraint
     * error unless the insert names a conflict rule such as REPLACE or IGNORE.
     */
    public static final String CREATE_TABLE_AWC = "CREATE TABLE IF NOT EXISTS " + TABLE_AWC + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_AWC_ID + " INTEGER,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_C_TYPE + "  INTEGER unsigned,"
            + KEY_MCHN + "  INTEGER unsigned,"
            + KEY_AWC_CODE + " TEXT UNIQUE,"
            + KEY_VILLAGE_ID + " INTEGER,"
            + KEY_AWC_NAME + " TEXT)";

    public static final String CREATE_TABLE_VILLAGES = "CREATE TABLE IF NOT EXISTS " + TABLE_VILLAGES + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_VILLAGE_ID + " INTEGER,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_VILLAGE_NAME + " TEXT)";

    /**
     * district_id is unique, so districts can hold one row per district id; "unsigned" adds no
     * check in SQLite.
     */
    public static final String CREATE_TABLE_DISTRICTS = "CREATE TABLE IF NOT EXISTS " + TABLE_DISTRICTS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_STATE_ID + "  INTEGER unsigned,"
            + KEY_ZONE_ID + "  INTEGER unsigned,"
            + KEY_DISTRICT + "  TEXT,"
            + KEY_DISTRICT_ID + " INTEGER unsigned unique)";

    //-------------------------------------------------------------------------------------------
    public static final String DELETE_TABLE_AWC = "DROP TABLE IF EXISTS " + TABLE_AWC;
    /**
     * Both drops use IF EXISTS, so they succeed when the table is missing.
     */
    public static final String DELETE_TABLE_VILLAGES = "DROP TABLE IF EXISTS " + TABLE_VILLAGES;

    //-------------------------------------------------------------------------------------------
    public static final String[] AWC_COLUMNS = {KEY_AWC_ID, KEY_AWC_CODE, KEY_AWC_NAME, KEY_VILLAGE_ID, KEY_MCHN, KEY_C_TYPE};
    /**
     * AWC_COLUMNS lists six of anganwadi's eight columns, leaving out id and sub_center_id.
     * VILLAGE_COLUMNS lists every villages column except id. Positions follow array order; for
     * example, VILLAGE_COLUMNS[2] is village_name.
     */
    public static final String[] VILLAGE_COLUMNS = {KEY_VILLAGE_ID, KEY_SC_ID, KEY_VILLAGE_NAME};

}
