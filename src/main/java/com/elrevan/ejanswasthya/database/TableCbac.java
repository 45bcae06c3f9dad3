/*
 * Defines column names and the SQL to create and drop one SQLite table, cbac_form. A row holds an
 * autoincrement key, location and household identifiers, personal details, a long run of INTEGER
 * answer columns, two INTEGER scores, and columns for send and approval status, dates and gps. The
 * CREATE string is package-private and the DROP string is public, so only classes in this package
 * can create the table, but others can reach the drop statement.
 */
package com.elrevan.ejanswasthya.database;

public class TableCbac {
    /*table cbac Columns names*/

    public static final String KEY_ANGANWADI_ID = "awc_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_ID = "id";
    public static final String KEY_FAMILY_NUMBER = "family_number";
    public static final String KEY_HOUSE_NUMBER = "house_number";
    public static final String KEY_MEMBER_NUMBER = "member_number";
    public static final String KEY_EC_CODE = "ec_code";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IS_HEAD = "is_head";
    public static final String KEY_SURVEY_TYPE = "survey_type";
    public static final String KEY_NAME = "name";
    /**
     * aadhar_number and contact_number are TEXT, so digit strings keep leading zeros and their
     * full length. An INTEGER column would turn "0123" into 123.
     */
    public static final String KEY_AADHAR = "aadhar_number";
    /**
     * age is INTEGER, so a numeric string written here is stored as a number and compares
     * numerically in SQL.
     */
    public static final String KEY_AGE = "age";
    public static final String KEY_H_INSURANCE = "health_insurance";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_MOBILE = "contact_number";

    /**
     * These *_code columns and the answer columns after them are all INTEGER, so each answer is
     * stored as a number rather than as text.
     */
    public static final String KEY_AGE_CODE = "age_code";
    public static final String KEY_TOBACCO = "tobacco_code";
    public static final String KEY_DRINK = "drink_code";
    public static final String KEY_WAIST = "waist_code";
    public static final String KEY_EXERCISE = "exercise_code";
    public static final String KEY_F_BP_DIA = "f_bp_dia_code";

    public static final String KEY_BREATHE = "breathe";
    public static final String KEY_SEIZURE = "seizure";
    public static final String KEY_COUGH = "cough";
    public static final String KEY_MOUTH = "mouth";
    public static final String KEY_SPUTUM = "sputum";
    public static final String KEY_ULCERS = "ulcers";
    public static final String KEY_FEVER = "fever";
    public static final String KEY_VOICE = "voice";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_SKIN_RASH = "skin_rash";
    public static final String KEY_SWEATING = "sweating";
    public static final String KEY_FINGERS = "fingers";
    public static final String KEY_PALM = "palm";
    public static final String KEY_TB_MEDICINE = "tb_medicine";
    public static final String KEY_FAM_TB_PATIENT_PRESENT = "fam_tb_patient_present";
    public static final String KEY_FAM_TB_PATIENT_OLD = "fam_tb_patient_old";

    public static final String KEY_BREAST_LUMP = "breast_lump";
    public static final String KEY_MENOPAUSE_BLOOD = "menopause_blood";
    public static final String KEY_NIPPLE_BLOOD = "nipple_blood";
    public static final String KEY_SEX_BLOOD = "sex_blood";
    public static final String KEY_BREAST_SIZE = "breast_size";
    public static final String KEY_SECRETION = "secretion";
    public static final String KEY_MC_BLOOD = "mc_blood";
    /**
     * score1 and score2 are ordinary stored columns with no trigger or generated expression.
     * Changing the answer columns leaves the scores as they were until a new value is written to
     * them.
     */
    public static final String KEY_SCORE1 = "score1";
    public static final String KEY_SCORE2 = "score2";

    /**
     * is_sent and is_approved are INTEGER because SQLite has no boolean type. The survey, entry
     * and update dates below are TEXT, so any SQL comparison on them is a string comparison.
     */
    public static final String KEY_SEND = "is_sent";
    public static final String KEY_APPROVE = "is_approved";
    public static final String KEY_SURVEY_DATE = "survey_date";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_UPDATE_DATE = "updated_date";
    public static final String KEY_GPS = "gps";


    /**
     * The table name is public, so code outside this package can query cbac_form directly.
     */
    public static final String TABLE_CBAC = "cbac_form";

    /**
     * Fragments are joined in order. Each one except the last ends in a comma, and gps closes the
     * parenthesis, so a new column must go before gps or take over the closing ")". The space
     * before each comma is ignored by the parser. The DROP string below uses IF EXISTS, so it
     * succeeds on a database where the table was never created.
     */
    static final String CREATE_TABLE_CBAC = "CREATE TABLE IF NOT EXISTS " + TABLE_CBAC + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_ANGANWADI_ID + " INTEGER,"
            + KEY_SC_ID + " INTEGER,"
            + KEY_FAMILY_NUMBER + " INTEGER ,"
            + KEY_MEMBER_NUMBER + " INTEGER ,"
            + KEY_EC_CODE + " TEXT ,"
            + KEY_USER_ID + " INTEGER ,"
            + KEY_IS_HEAD + " INTEGER ,"
            + KEY_SURVEY_TYPE + " TEXT ,"
            + KEY_NAME + " TEXT ,"
            + KEY_AADHAR + " TEXT ,"
            + KEY_AGE + " INTEGER ,"
            + KEY_H_INSURANCE + " INTEGER ,"
            + KEY_GENDER + " TEXT ,"
            + KEY_MOBILE + " TEXT ,"

            + KEY_AGE_CODE + " INTEGER ,"
            + KEY_TOBACCO + " INTEGER ,"
            + KEY_DRINK + " INTEGER ,"
            + KEY_WAIST + " INTEGER ,"
            + KEY_EXERCISE + " INTEGER ,"
            + KEY_F_BP_DIA + " INTEGER ,"

            + KEY_BREATHE + " INTEGER ,"
            + KEY_SEIZURE + " INTEGER ,"
            + KEY_COUGH + " INTEGER ,"
            + KEY_MOUTH + " INTEGER ,"
            + KEY_SPUTUM + " INTEGER ,"
            + KEY_ULCERS + " INTEGER ,"
            + KEY_FEVER + " INTEGER ,"
            + KEY_VOICE + " INTEGER ,"
            + KEY_WEIGHT + " INTEGER ,"
            + KEY_SKIN_RASH + " INTEGER ,"
            + KEY_SWEATING + " INTEGER ,"
            + KEY_FINGERS + " INTEGER ,"
            + KEY_PALM + " INTEGER ,"
            + KEY_TB_MEDICINE + " INTEGER ,"
            + KEY_FAM_TB_PATIENT_PRESENT + " INTEGER ,"
            + KEY_FAM_TB_PATIENT_OLD + " INTEGER ,"

            + KEY_BREAST_LUMP + " INTEGER ,"
            + KEY_MENOPAUSE_BLOOD + " INTEGER ,"
            + KEY_NIPPLE_BLOOD + " INTEGER ,"
            + KEY_SEX_BLOOD + " INTEGER ,"
            + KEY_BREAST_SIZE + " INTEGER ,"
            + KEY_SECRETION + " INTEGER ,"
            + KEY_MC_BLOOD + " INTEGER ,"

            + KEY_SCORE1 + " INTEGER ,"
            + KEY_SCORE2 + " INTEGER ,"
            + KEY_SEND + " INTEGER ,"
            + KEY_APPROVE + " INTEGER ,"
            + KEY_SURVEY_DATE + " TEXT,"
            + KEY_ENTRY_DATE + " TEXT,"
            + KEY_UPDATE_DATE + " TEXT,"
            + KEY_GPS + " TEXT )";

    //-------------------------------------------------------------------------------------------------------------------------------
    public static final String DELETE_TABLE_CBAC = "DROP TABLE IF EXISTS " + TABLE_CBAC;
}
