/*
 * Defines the SQLite column names and the CREATE and DROP statements for two tables: "pnc", with
 * one row per delivery record, and "pnc_visits", with one row per checkup. The column-name
 * constants are public so other code can build queries and content values from them. The DDL
 * strings are package-private, so only classes in this package can run them. Both CREATE strings
 * are built once, when the class loads, by joining the constants. Renaming a constant therefore
 * renames the column in both the schema and every query that uses it.
 */
package com.elrevan.ejanswasthya.database;

public class TablePncs {
     public static final String TABLE_PNC = "pnc";
     /**
      * Has the same value as KEY_ID but is package-private. The pnc table's primary key is built
      * from it, while pnc_visits uses KEY_ID, so both tables end up with a column named "id".
      */
     static final String KEY_PVID = "id";
	 public static final String KEY_ID = "id";
	 /**
	  * Both tables declare awc_id and sub_center_id with the same names. A single constant
	  * therefore addresses the column in either table.
	  */
	 public static final String KEY_ANGANWADI_ID = "awc_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_EC_CODE = "ec_code";
    public static final String KEY_FOR_DELIVERY = "for_delivery";
    public static final String KEY_IS_NOMAD = "is_nomad";
    /**
     * The delivery date is stored under the column name "dob". The pnc_visits schema reuses this
     * constant, so visit rows carry the same date column.
     */
    public static final String KEY_DELIVERY_DATE = "dob";
    public static final String KEY_DELIVERY_TIME = "dtime";
    public static final String KEY_DELIVERY_PLACE = "dplace";
    public static final String KEY_DELIVERY_TYPE = "dtype";
    public static final String KEY_DELIVERY_BY = "deliv_by";
    /**
     * Dates and times in these tables are declared TEXT. Any ordering or comparison on them
     * follows string order, not calendar order.
     */
    public static final String KEY_DELIVERY_EDD = "d_edd";
    public static final String KEY_TOTAL_DELIVER = "total_deliver_child";
    public static final String KEY_TOTAL_ALIVE = "total_alive_child";
    public static final String KEY_TOTAL_BOYS = "total_boys";
    public static final String KEY_TOTAL_GIRLS = "total_girls";
    public static final String KEY_STILL_BIRTH = "still_birth";
    public static final String KEY_DISCHARGE_DATE = "discharge_date";
    public static final String KEY_DISCHARGE_TIME = "discharge_time";
    public static final String KEY_DISCHARGE_INSTITUTE = "discharge_institute";
    public static final String KEY_M_PHOTO = "mphoto";
    public static final String KEY_PPS_PPIUCD = "pps_ppiucd";
    public static final String KEY_IS_REFERED = "is_refered";
    public static final String KEY_REFERED_INST = "refered_institute";
    /**
     * Declared INTEGER in the pnc schema, while the last state beside it is TEXT.
     */
    public static final String KEY_L_PNCC = "last_pnc_checkup";
    public static final String KEY_L_STATE = "last_mstate";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_UPDATE_DATE = "updated_date";
    public static final String KEY_GPS = "gps";
    public static final String KEY_IMAGE_URL = "img_url";
    public static final String KEY_USER_ID = "user_id";
    /**
     * Kept as INTEGER because SQLite has no boolean type. Flags are read and written as numbers,
     * not as true or false.
     */
    public static final String KEY_SEND = "is_sent";
    public static final String KEY_APPROVE = "is_approved";

    /**
     * Constants from here down name the columns that belong to the visits table. The visits schema
     * also reuses ec_code, dob, gps, the date columns and the flag columns from above.
     */
    public static final String TABLE_PNC_VISITS = "pnc_visits";
    /**
     * Declared INTEGER in the visits schema, so the checkup number sorts and compares as a number.
     */
    public static final String KEY_PNC_NUMBER = "pnc_checkup";
    public static final String KEY_PNC_DATE = "pnc_date";
    public static final String KEY_M_STATE = "mstate";
    public static final String KEY_M_PROBLEM = "mproblem";
    public static final String KEY_PAD_NUMBER = "pad_no";
    /**
     * The only REAL column in either table, so a temperature keeps its fractional part.
     */
    public static final String KEY_W_TEMP = "wtemp";
    public static final String KEY_VDISCHARGE = "vdischarge";
    public static final String KEY_STOMACH_PAIN = "stomach_pain";
    public static final String KEY_LEG_SWELLING = "leg_swelling";
    public static final String KEY_TALK_NORMAL = "talk_normal";
    public static final String KEY_URINE_PROB = "urine_problem";
    public static final String KEY_BREAST_PAIN = "breast_pain";
    public static final String KEY_BREAST_TENS = "breast_tens";
    public static final String KEY_BREAST_SWELL = "breast_swell";
    public static final String KEY_BREAST_INSIDE = "breast_inside";
    public static final String KEY_PROB_FECAL_URINE = "problem_fecal_urine";
    public static final String KEY_HFOOD = "hfood";
    public static final String KEY_W_REST = "w_rest";
    public static final String KEY_TREATMENT = "mahila_problem_treatment";
    public static final String KEY_NEXTCHECKUP_DATE = "nxt_checkup";

    /**
     * Because of IF NOT EXISTS, this is a no-op on a device where "pnc" already exists. A column
     * added here reaches existing installs only after the table is dropped and recreated, or
     * altered. "INTEGER unsigned" gets INTEGER affinity in SQLite, and the word "unsigned" does
     * not restrict the range. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
     */
    static final String CREATE_TABLE_PNC = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_PNC + "(" + KEY_PVID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_ANGANWADI_ID + "  INTEGER unsigned," +
            KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_EC_CODE + " TEXT," + KEY_FOR_DELIVERY + "   INTEGER,"
            + KEY_IS_NOMAD + "   INTEGER," + KEY_DELIVERY_DATE + " TEXT," + KEY_DELIVERY_TIME
            + "   TEXT," + KEY_DELIVERY_PLACE + "   TEXT," + KEY_DELIVERY_TYPE + "   TEXT,"
            + KEY_DELIVERY_BY + "   TEXT," + KEY_DELIVERY_EDD + "   TEXT," + KEY_TOTAL_DELIVER + "   INTEGER,"
            + KEY_TOTAL_ALIVE + "   INTEGER," + KEY_TOTAL_BOYS + "   INTEGER," + KEY_TOTAL_GIRLS + "   INTEGER,"
            + KEY_STILL_BIRTH + "   INTEGER,"
            + KEY_DISCHARGE_DATE + "   TEXT," + KEY_DISCHARGE_TIME + "   TEXT," + KEY_DISCHARGE_INSTITUTE
            + "   TEXT," + KEY_M_PHOTO + " TEXT,"
            + KEY_PPS_PPIUCD + "   TEXT," + KEY_IS_REFERED + " INTEGER, " + KEY_REFERED_INST
            + "   TEXT," + KEY_L_PNCC + " INTEGER, " + KEY_L_STATE + " TEXT, " + KEY_ENTRY_DATE + " TEXT,"
            + KEY_UPDATE_DATE + " TEXT," + KEY_GPS + " TEXT," + KEY_IMAGE_URL + " TEXT," + KEY_USER_ID
            + " INTEGER," + KEY_SEND + " INTEGER," + KEY_APPROVE + " INTEGER)";

    /**
     * Declares the visit columns in the order shown. It has gps but no img_url or photo column,
     * unlike the pnc schema.
     */
    static final String CREATE_TABLE_PNC_VISITS = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_PNC_VISITS + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_ANGANWADI_ID + "  INTEGER unsigned," +
            KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_EC_CODE + "   TEXT," + KEY_DELIVERY_DATE + " TEXT,"
            + KEY_PNC_NUMBER + " INTEGER," + KEY_PNC_DATE + "   TEXT," + KEY_M_STATE + "   TEXT,"
            + KEY_M_PROBLEM + "   TEXT," + KEY_PAD_NUMBER + "   TEXT," + KEY_W_TEMP + "   REAL,"
            + KEY_VDISCHARGE + "   TEXT," + KEY_STOMACH_PAIN + "   TEXT," + KEY_LEG_SWELLING + "   TEXT,"
            + KEY_TALK_NORMAL + "   TEXT," + KEY_URINE_PROB + "   TEXT," + KEY_BREAST_PAIN + "   TEXT,"
            + KEY_BREAST_TENS + "   TEXT," + KEY_BREAST_SWELL + "   TEXT," + KEY_BREAST_INSIDE + "   TEXT,"
            + KEY_PROB_FECAL_URINE + "   TEXT," + KEY_HFOOD + "   TEXT," + KEY_W_REST + "   TEXT,"
            + KEY_TREATMENT + "   TEXT," + KEY_NEXTCHECKUP_DATE + "   TEXT," + KEY_GPS + "   TEXT ,"
            + KEY_ENTRY_DATE + " TEXT," + KEY_UPDATE_DATE + " TEXT," + KEY_USER_ID + " INTEGER,"
            + KEY_SEND + " INTEGER," + KEY_APPROVE + " INTEGER)";

    /**
     * IF EXISTS makes these drops succeed even when a table was never created. Running one deletes
     * every stored row of that table.
     */
    static final String DELETE_TABLE_PNC = "DROP TABLE IF EXISTS " + TABLE_PNC;
    static final String DELETE_TABLE_PNC_VISITS = "DROP TABLE IF EXISTS " + TABLE_PNC_VISITS;
}
