/*
 * Holds the SQL names and statements for three SQLite tables: anc, with registration, history and
 * last-checkup columns; anc_visits, with per-visit examination columns; and anc_gains, with a week
 * number and three REAL values per row. The KEY_* constants are shared by all three CREATE
 * strings, so a column such as weight or gps has the same name in every table that declares it.
 * The CREATE and DROP strings are package-private, so only classes in this package can reach them.
 * Every CREATE uses IF NOT EXISTS, so a changed column list reaches an existing database only
 * after that table has been dropped.
 */
package com.elrevan.ejanswasthya.database;

public class TableAncs {

    /**
     * The table names are public, so code outside this package can name these tables in queries
     * even though the statements that build or drop them stay package-private.
     */
    public static final String TABLE_ANC = "anc";

    public static final String TABLE_ANC_GAINS = "anc_gains";
    public static final String TABLE_ANC_VISITS = "anc_visits";

    /**
     * KEY_AVID holds the same string "id" as KEY_ID, so either constant names the autoincrement
     * key column that all three tables declare first.
     */
    public static final String KEY_ID = "id";

    // Table Columns names
    public static final String KEY_AVID = "id";
    /**
     * awc_id, sub_center_id, ec_code and registration_date come right after id in both anc and
     * anc_visits, with the same types in each table.
     */
    public static final String KEY_ANGANWADI_ID = "awc_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_EC_CODE = "ec_code";
    public static final String KEY_REGISTER_DATE = "registration_date";

    public static final String KEY_IS_NOMAD = "mahila_migratory_category";
    public static final String KEY_BLOOD_GROUP = "blood_group";
    /**
     * SQLite has no date type, so lmp, edd and the other date columns are TEXT; any SQL comparison
     * or ORDER BY on them compares strings, and the stored format decides whether that order
     * matches the calendar.
     */
    public static final String KEY_LMP_DATE = "lmp";
    public static final String KEY_ED_DATE = "edd";
    public static final String KEY_FIRST_PREG = "first_preg";
    public static final String KEY_LP_YEAR = "lp_years";
    public static final String KEY_TTINJECTION = "last_preg_tt";
    public static final String KEY_LAST_TT_DATE = "last_preg_tt_date";
    public static final String KEY_TOTAL_PREG = "total_preg";
    public static final String KEY_TOTAL_DELIVERY = "total_delivery";
    public static final String KEY_LIVE_BIRTH = "live_birth";
    public static final String KEY_MISCARRIAGE = "miscarriage";
    public static final String KEY_DEATH_BIRTH = "death_birth";
    public static final String KEY_PREG_COMP = "preg_comp";
    public static final String KEY_LPREG_COMP = "last_preg_comp";
    public static final String KEY_WEIGHT = "weight";
    /**
     * height is TEXT in anc but REAL in anc_visits, so one name carries two affinities: a written
     * "152.5" stays the string "152.5" in anc, but anc_visits turns it into the number 152.5.
     */
    public static final String KEY_HEIGHT = "height";
    /**
     * Only the anc table declares these last_* columns; anc_visits declares none of them.
     */
    public static final String KEY_L_ANCC = "last_anc_checkup";
    public static final String KEY_LCAL_WT = "last_cal_weight";
    public static final String KEY_LCAL_HB = "last_cal_hb";
    public static final String KEY_LCAL_SBP = "last_cal_s_bp";
    public static final String KEY_LCAL_DBP = "last_cal_d_bp";
    public static final String KEY_LCAL_ALB = "last_cal_urine_albumin";
    public static final String KEY_LAST_TT_NO = "last_tt_no";
    public static final String KEY_L_STATE = "last_wstate";

    /**
     * This status block also ends anc_visits. is_sent and is_approved are INTEGER because SQLite
     * has no boolean type.
     */
    public static final String KEY_UPDATE_DATE = "updated_date";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SEND = "is_sent";
    public static final String KEY_GPS = "gps";
    public static final String KEY_APPROVE = "is_approved";

    // anc_visits table
    public static final String KEY_ANC_DATE = "anc_date";
    public static final String KEY_ANC_NUMBER = "anc_number";
    public static final String KEY_ANC_PLACE = "place_anc_checkup";
    /**
     * bmi, hb, s_bp, d_bp and the sugar columns are TEXT in anc_visits, so they keep the exact
     * string written and sort as text, unlike that table's REAL weight and height.
     */
    public static final String KEY_BMI = "bmi";
    public static final String KEY_HIMOGLOBIN = "hb";
    public static final String KEY_IFA_QTY = "ifa_qty";
    public static final String KEY_IFA_DATE = "ifa_date";
    public static final String KEY_IFA_TAKE = "ifa_take";
    public static final String KEY_ELBENDAJOL = "elbendajola";
    public static final String KEY_ELBENDAJOL_QTY = "elbendajola_qty";
    public static final String KEY_CAL_VIT_D3 = "calcium_vitamin_d3";
    public static final String KEY_CAL_VIT_D3_QTY = "calcium_vitamin_qty_d3";
    /**
     * tt_no is TEXT in anc_visits, while last_tt_no in anc is INTEGER, so the same kind of value
     * has different affinity depending on the table.
     */
    public static final String KEY_TT_NO = "tt_no";
    public static final String KEY_TT_BOOSTER = "tt_booster";
    public static final String KEY_TT1 = "tt_1";
    public static final String KEY_TT2 = "tt_2";
    public static final String KEY_STOMACH_HIGHT = "stomach_height";
    public static final String KEY_CHILD_HB = "child_heart_beat";
    public static final String KEY_S_BP = "s_bp";
    public static final String KEY_D_BP = "d_bp";
    public static final String KEY_URINE = "urine";
    public static final String KEY_URINE_ALBUMIN = "urine_albumin";
    public static final String KEY_URINE_SUGAR = "urine_sugar";
    public static final String KEY_SWELLING = "swelling";
    public static final String KEY_DIABITIES = "dib";
    public static final String KEY_SUGAR_BEFORE = "sugar_before";
    public static final String KEY_SUGAR_AFTER = "sugar_after";
    public static final String KEY_FEVER = "fever";
    public static final String KEY_BODYPAIN = "bodypain";
    public static final String KEY_VOMIT = "vomit";
    public static final String KEY_THYROID = "is_thyroid_test";
    public static final String KEY_THYROID_COUNT = "is_thyroxin_count";
    public static final String KEY_DISCHARGE = "discharge";
    public static final String KEY_DISCHARGE_TYPE = "discharge_type";
    public static final String KEY_CHILD_MOVEMENT = "child_movement";
    public static final String KEY_CHILD_NO_MOVE_DAYS = "child_no_movement_days";
    public static final String KEY_VDRL_TEST = "vdrl_test";
    public static final String KEY_VDRL_DATE = "vdrl_test_date";
    public static final String KEY_VDRL_RESULT = "vdrl_result";
    public static final String KEY_HIV_TEST = "hiv_test";
    public static final String KEY_HIV_DATE = "hiv_test_date";
    public static final String KEY_HIV_RESULT = "hiv_result";
    public static final String KEY_RTI_STI = "rti_sti";
    public static final String KEY_TREATMENT_CODE = "treatment_code";
    public static final String KEY_HIGH_RISK_PREG_CODE = "high_risk_preg_code";
    public static final String KEY_REFER_INSTITUTE = "refer_inst";
    public static final String KEY_NO_REFER_REASON = "no_refer_reason";
    public static final String KEY_W_STATE = "wstate";

    // anc_gains table
    public static final String KEY_ANC_WEEKS = "weeks";
    public static final String KEY_ANC_GAIN_LOW = "gain_low";
    public static final String KEY_ANC_GAIN_B_AVERAGE = "gain_below_average";
    public static final String KEY_ANC_GAIN_AVERAGE = "gain_average";

    /**
     * The statement is built by joining each column name to its type. Every fragment except the
     * last ends in a comma, and the last one closes the parenthesis, so a new column goes before
     * the final fragment or the comma and ")" must move with it. The extra spaces inside fragments
     * don't matter to the parser. SQLite takes INTEGER affinity from any type name containing INT,
     * so "unsigned" is accepted but does not block negative values.
     */
    static final String CREATE_TABLE_ANC = "CREATE TABLE IF NOT EXISTS " + TABLE_ANC + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_ANGANWADI_ID + "  INTEGER unsigned,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_EC_CODE + " TEXT,"
            + KEY_REGISTER_DATE + " TEXT,"

            + KEY_IS_NOMAD + " INTEGER,"
            + KEY_LMP_DATE + " TEXT, "
            + KEY_ED_DATE + " TEXT, "
            + KEY_BLOOD_GROUP + " TEXT, "
            + KEY_FIRST_PREG + " INTEGER,"
            + KEY_LP_YEAR + " INTEGER,"
            + KEY_TTINJECTION + " INTEGER,"
            + KEY_LAST_TT_DATE + " TEXT,"
            + KEY_TOTAL_PREG + " INTEGER,"
            + KEY_TOTAL_DELIVERY + " INTEGER,"
            + KEY_LIVE_BIRTH + " INTEGER,"
            + KEY_MISCARRIAGE + " INTEGER, "
            + KEY_DEATH_BIRTH + " INTEGER, "
            + KEY_PREG_COMP + " INTEGER,"
            + KEY_LPREG_COMP + " TEXT,"

            + KEY_WEIGHT + " REAL, "
            + KEY_HEIGHT + " TEXT, "
            + KEY_L_ANCC + " INTEGER, "
            + KEY_LCAL_WT + " REAL, "
            + KEY_LCAL_HB + " REAL, "
            + KEY_LCAL_SBP + " INTEGER,"
            + KEY_LCAL_DBP + " INTEGER,"
            + KEY_LCAL_ALB + " INTEGER,"
            + KEY_LAST_TT_NO + " INTEGER,"
            + KEY_L_STATE + " TEXT,"

            + KEY_ENTRY_DATE + " TEXT,"
            + KEY_UPDATE_DATE + " TEXT,"
            + KEY_USER_ID + " INTEGER,"
            + KEY_SEND + " INTEGER,"
            + KEY_GPS + "    TEXT,"
            + KEY_APPROVE + " INTEGER)";

    /**
     * It follows the same comma rule as CREATE_TABLE_ANC. The id column is an alias for the SQLite
     * rowid, and AUTOINCREMENT keeps the ids of deleted rows from being given out again.
     */
    static final String CREATE_TABLE_ANC_VISITS = "CREATE TABLE IF NOT EXISTS " + TABLE_ANC_VISITS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

            + KEY_ANGANWADI_ID + "  INTEGER unsigned,"
            + KEY_SC_ID + "  INTEGER unsigned,"
            + KEY_EC_CODE + " TEXT,"
            + KEY_REGISTER_DATE + " TEXT,"

            + KEY_ANC_DATE + " TEXT,"
            + KEY_ANC_NUMBER + " INTEGER,"
            + KEY_ANC_PLACE + " TEXT,"

            + KEY_WEIGHT + " REAL, "
            + KEY_HEIGHT + " REAL, "
            + KEY_BMI + "  TEXT,"
            + KEY_HIMOGLOBIN + "  TEXT,"
            + KEY_IFA_QTY + "  INTEGER,"
            + KEY_IFA_DATE + "  TEXT,"
            + KEY_IFA_TAKE + "  TEXT,"
            + KEY_ELBENDAJOL + "  TEXT,"
            + KEY_ELBENDAJOL_QTY + "  INTEGER,"
            + KEY_CAL_VIT_D3 + "  TEXT,"
            + KEY_CAL_VIT_D3_QTY + "   INTEGER,"
            + KEY_TT_NO + "    TEXT, "
            + KEY_TT_BOOSTER + "    TEXT, "
            + KEY_TT1 + "    TEXT, "
            + KEY_TT2 + "    TEXT, "
            + KEY_STOMACH_HIGHT + "    TEXT, "
            + KEY_CHILD_HB + "    TEXT, "
            + KEY_S_BP + "   TEXT,"
            + KEY_D_BP + "   TEXT,"
            + KEY_URINE + "   INTEGER,"
            + KEY_URINE_ALBUMIN + "   INTEGER,"
            + KEY_URINE_SUGAR + "   INTEGER,"
            + KEY_SWELLING + "    INTEGER, "
            + KEY_DIABITIES + "    INTEGER, "
            + KEY_SUGAR_BEFORE + "   TEXT,"
            + KEY_SUGAR_AFTER + "   TEXT,"
            + KEY_FEVER + "    INTEGER, "
            + KEY_BODYPAIN + "    INTEGER, "
            + KEY_VOMIT + "    INTEGER, "
            + KEY_THYROID + "    INTEGER, "
            + KEY_THYROID_COUNT + "    INTEGER, "
            + KEY_DISCHARGE + "    INTEGER, "
            + KEY_DISCHARGE_TYPE + "    TEXT, "
            + KEY_CHILD_MOVEMENT + "    INTEGER, "
            + KEY_CHILD_NO_MOVE_DAYS + "    INTEGER, "
            + KEY_VDRL_TEST + "   INTEGER,"
            + KEY_VDRL_DATE + "   TEXT,"
            + KEY_VDRL_RESULT + "   TEXT,"
            + KEY_HIV_TEST + "   INTEGER,"
            + KEY_HIV_DATE + "   TEXT,"
            + KEY_HIV_RESULT + "   TEXT, "
            + KEY_RTI_STI + "    INTEGER,"
            + KEY_TREATMENT_CODE + "   TEXT,"
            + KEY_HIGH_RISK_PREG_CODE + "   TEXT,"
            + KEY_REFER_INSTITUTE + "   TEXT,"
            + KEY_NO_REFER_REASON + "   TEXT,"
            + KEY_GPS + "    TEXT,"

            + KEY_W_STATE + " TEXT,"
            + KEY_ENTRY_DATE + " TEXT,"
            + KEY_UPDATE_DATE + " TEXT,"
            + KEY_USER_ID + " INTEGER,"
            + KEY_SEND + " INTEGER,"
            + KEY_APPROVE + " INTEGER)";

    /**
     * The joined text is "CREATE TABLE IF NOT EXISTS anc_gains(id INTEGER PRIMARY KEY
     * AUTOINCREMENT ,weeks INTEGER, gain_low REAL, gain_below_average REAL, gain_average REAL)".
     * Each row is a week number plus three REAL columns.
     */
    static final String CREATE_TABLE_ANC_GAIN = "CREATE TABLE IF NOT EXISTS " + TABLE_ANC_GAINS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"

            + KEY_ANC_WEEKS + " INTEGER, "
            + KEY_ANC_GAIN_LOW + " REAL, "
            + KEY_ANC_GAIN_B_AVERAGE + " REAL, "
            + KEY_ANC_GAIN_AVERAGE + " REAL)";

    //-------------------------------------------------------------------------------------------------------------------------------
    static final String DELETE_TABLE_ANC = "DROP TABLE IF EXISTS " + TABLE_ANC;
    /**
     * IF EXISTS lets both DROP statements succeed when the table is absent. Running them before
     * the CREATE strings rebuilds anc and anc_visits with the current column lists and deletes
     * every row they held.
     */
    static final String DELETE_TABLE_ANC_VISITS = "DROP TABLE IF EXISTS " + TABLE_ANC_VISITS;
}
