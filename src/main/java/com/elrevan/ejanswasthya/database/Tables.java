/*
 * Defines the column names and the CREATE and DROP statement pairs for twelve SQLite tables. They
 * cover user details, videos, images, migration, death, referral, diseases, school, work,
 * menstrual-cycle details, attendance and abortion records. Most survey tables share user_id,
 * awc_id, ec_code and is_sent, and many add survey_type, entry_date and gps. The shared constants
 * are declared once here and reused across the schemas. Every CREATE uses IF NOT EXISTS, so a
 * changed schema reaches an existing database only after its table is dropped with the matching
 * DELETE string. Some CREATE strings are public and the rest package-private.
 */
package com.elrevan.ejanswasthya.database;

public class Tables {
    /**
     * Names "user_details", a different table from the "users" table defined in TableUser. The two
     * are not interchangeable in queries.
     */
    static final String TABLE_USER = "user_details";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SC_ID = "sub_center_id";
    public static final String KEY_AWC_ID = "awc_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_ENTRY_DATE = "entry_date";
    public static final String KEY_UPDATE_DATE = "updated_date";
    public static final String KEY_GPS = "gps";
    public static final String KEY_SEND = "is_sent";
    public static final String KEY_APPROVE = "is_approved";
    public static final String KEY_EC_CODE = "ec_code";
    public static final String KEY_SURVEY_TYPE = "survey_type";
    public static final String KEY_PERSON_TYPE = "person_type";
    public static final String KEY_CHILD_NO = "child_number";
    public static final String KEY_CHILD_CHECKUP_NO = "child_or_checkup_number";
    /**
     * Stores one user's id, sub-center id, awc id, name and type. It has no flag or date columns.
     */
    static final String CREATE_TABLE_USER = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_USER + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_SC_ID + " INTEGER   " + "," + KEY_AWC_ID + " INTEGER   " + ","
            + KEY_USER_NAME + " TEXT " + "," + KEY_USER_TYPE + " TEXT " + ")";
    static final String DELETE_TABLE_USER = "DROP TABLE IF EXISTS " + TABLE_USER;
    /**
     * The only TABLE_ name here that is public, so code outside the package can query videos by
     * name.
     */
    public static final String TABLE_VIDEOS = "videos";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_URI = "uri";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DOWNLOADED = "is_downloaded";
    public static final String KEY_FILE_NAME = "file_name";
    public static final String KEY_CAT_ID = "category_id";
    public static final String KEY_TYPE_ID = "type_id";
    public static final String KEY_EXT = "extension";
    /**
     * video_id is UNIQUE, so inserting the same video_id twice fails unless a conflict strategy
     * replaces or ignores the row. The local id and video_id are separate values.
     */
    static final String CREATE_TABLE_VIDEOS = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_VIDEOS + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_VIDEO_ID + " INTEGER UNIQUE"
            + " ," + KEY_TYPE_ID + " INTEGER " + "," + KEY_CAT_ID + " INTEGER   " + ","
            + KEY_LOCATION + " TEXT," + KEY_NAME + " TEXT " + "," + KEY_FILE_NAME + " TEXT " + "," + KEY_TYPE + " TEXT " + "," + KEY_EXT + " TEXT " + "," + KEY_URI + " TEXT " + "," + KEY_DOWNLOADED + " INTEGER " + ")";
    static final String DELETE_TABLE_VIDEOS = "DROP TABLE IF EXISTS " + TABLE_VIDEOS;
    /**
     * Package-private, unlike the public column constants used with it.
     */
    static final String TABLE_IMAGES = "images";
    public static final String KEY_PATH = "path";
    public static final String KEY_URL = "url";
    /**
     * An image row is tied to a person through ec_code, person_type and child_number. It keeps
     * both the url and the local path, with is_downloaded and is_sent as integer flags.
     */
    static final String CREATE_TABLE_IMAGES = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_IMAGES + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_PERSON_TYPE + " TEXT," + KEY_CHILD_NO + " INTEGER," + KEY_FILE_NAME + " TEXT " + "," + KEY_URL + " TEXT " + "," + KEY_PATH + " TEXT " + "," + KEY_DOWNLOADED + " INTEGER," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_IMAGES = "DROP TABLE IF EXISTS " + TABLE_IMAGES;
    static final String TABLE_MIGRATE = "migrate_details";
    /**
     * Stored as INTEGER, so it is read as a number, not a boolean.
     */
    public static final String KEY_IN_SAME_STATE = "in_same_state";
    public static final String KEY_MIG_DISTRICT = "migrate_district";
    public static final String KEY_MIG_BLOCK = "migrate_block";
    public static final String KEY_MIG_SECTOR = "migrate_sector";
    public static final String KEY_MIG_SUBCENTER = "migrate_subcenter";
    public static final String KEY_MIG_AWC = "migrate_awc";
    /**
     * Stores a migration destination as five TEXT columns, from district down to awc, alongside
     * the entry and update dates and gps.
     */
    static final String CREATE_TABLE_MIGRATE = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_MIGRATE + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_IN_SAME_STATE + " INTEGER," + KEY_MIG_DISTRICT + " TEXT " + "," + KEY_MIG_BLOCK + " TEXT " + "," + KEY_MIG_SECTOR + " TEXT " + "," + KEY_MIG_SUBCENTER + " TEXT " + "," + KEY_MIG_AWC + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_UPDATE_DATE + " TEXT " + "," + KEY_GPS + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_MIGRATE = "DROP TABLE IF EXISTS " + TABLE_MIGRATE;
    /**
     * Death rows refer to family members through family_number, is_spouse and child_number.
     */
    static final String TABLE_DEATH = "death_details";
    public static final String KEY_DEATH_DATE = "death_date";
    public static final String KEY_DEATH_PLACE = "death_place";
    public static final String KEY_DEATH_REASONS = "death_reason";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_FAMILY_NUMBER = "family_number";
    public static final String KEY_IS_SPOUSE = "is_spouse";
    public static final String KEY_D_REG_DATE = "death_reg_date";
    public static final String KEY_D_REG_BY = "death_regby";
    /**
     * Gender is declared TEXT, while family_number, is_spouse and child_number are INTEGER.
     */
    static final String CREATE_TABLE_DEATH = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_DEATH + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_PERSON_TYPE + " TEXT," + KEY_GENDER + " TEXT," + KEY_FAMILY_NUMBER + " INTEGER," + KEY_IS_SPOUSE + " INTEGER," + KEY_CHILD_NO + " INTEGER," + KEY_DEATH_DATE + " TEXT " + "," + KEY_DEATH_PLACE + " TEXT " + "," + KEY_DEATH_REASONS + " TEXT " + "," + KEY_D_REG_DATE + " TEXT " + "," + KEY_D_REG_BY + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_UPDATE_DATE + " TEXT " + "," + KEY_GPS + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_DEATH = "DROP TABLE IF EXISTS " + TABLE_DEATH;
    static final String TABLE_REFER = "refer_details";
    public static final String KEY_REFER_DATE = "refer_date";
    public static final String KEY_REFER_INST = "refer_inst";
    public static final String KEY_NO_REFER_REASONS = "no_refer_reason";
    /**
     * Uses child_or_checkup_number where the other survey tables use child_number. Querying this
     * table with KEY_CHILD_NO fails with a missing-column error.
     */
    static final String CREATE_TABLE_REFER = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_REFER + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_PERSON_TYPE + " TEXT," + KEY_CHILD_CHECKUP_NO + " INTEGER," + KEY_REFER_DATE + " TEXT " + "," + KEY_REFER_INST + " TEXT " + "," + KEY_NO_REFER_REASONS + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_UPDATE_DATE + " TEXT " + "," + KEY_GPS + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_REFER = "DROP TABLE IF EXISTS " + TABLE_REFER;
    static final String TABLE_DISEASES = "diseases";
    public static final String KEY_DOB = "dob";
    /**
     * The diseases table names its family and member columns family_no and member_no. School, work
     * and menstrual-cycle rows use family_number and member_number instead, so each table must be
     * queried with its own pair of constants.
     */
    public static final String KEY_FAMILY_NO = "family_no";
    public static final String KEY_MEMBER_NO = "member_no";
    public static final String KEY_MEMBER_NUMBER = "member_number";
    public static final String KEY_DISEASE = "disease_code";
    public static final String KEY_DISEASE_NAME = "disease_name";
    /**
     * Besides the shared columns, holds a dob, the family and member numbers, a disease code and
     * name, entry_date and is_sent. It has no update date or gps.
     */
    static final String CREATE_TABLE_DISEASES = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_DISEASES + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_PERSON_TYPE + " TEXT," + KEY_DOB + " TEXT," + KEY_FAMILY_NO + " INTEGER," + KEY_MEMBER_NO + " INTEGER," + KEY_CHILD_NO + " INTEGER," + KEY_DISEASE + " TEXT " + "," + KEY_DISEASE_NAME + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_DISEASES = "DROP TABLE IF EXISTS " + TABLE_DISEASES;
    static final String TABLE_SCHOOL = "school_details";
    public static final String KEY_SCHOOL = "is_school";
    public static final String KEY_SCHOOL_TYPE = "school_type";
    public static final String KEY_CLASS = "class_name";
    public static final String KEY_NS_REASON = "no_school_reason";
    public static final String KEY_DROPOUT_CLASS = "drop_out_class";
    public static final String KEY_OUT_REASON = "out_of_school_reason";
    /**
     * Public, like the work, menstrual-cycle and attendance CREATE strings, while the table name
     * itself stays package-private. is_school is an INTEGER flag; the class, the non-school
     * reason, the drop-out class and the out-of-school reason are TEXT.
     */
    public static final String CREATE_TABLE_SCHOOL = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_SCHOOL + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_FAMILY_NUMBER + " INTEGER," + KEY_MEMBER_NUMBER + " INTEGER," + KEY_CHILD_NO + " INTEGER," + KEY_SCHOOL + " INTEGER ," + KEY_SCHOOL_TYPE + " TEXT " + "," + KEY_CLASS + " TEXT " + "," + KEY_NS_REASON + " TEXT " + "," + KEY_DROPOUT_CLASS + " TEXT " + "," + KEY_OUT_REASON + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_SCHOOL = "DROP TABLE IF EXISTS " + TABLE_SCHOOL;
    static final String TABLE_WORK = "work_details";
    public static final String KEY_WORK_TYPE = "work_type";
    public static final String KEY_WORK = "work_name";
    /**
     * Adds is_spouse to the family and member numbers, so a work row can refer to a spouse as well
     * as to a family member or child.
     */
    public static final String CREATE_TABLE_WORK = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_WORK + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_FAMILY_NUMBER + " INTEGER," + KEY_MEMBER_NUMBER + " INTEGER," + KEY_CHILD_NO + " INTEGER," + KEY_IS_SPOUSE + " INTEGER," + KEY_WORK_TYPE + " TEXT " + "," + KEY_WORK + " TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_WORK = "DROP TABLE IF EXISTS " + TABLE_WORK;
    static final String TABLE_MC = "mc_details";
    public static final String KEY_MC_START = "is_mc_started";
    public static final String KEY_MC_START_AGE = "mc_start_age";
    public static final String KEY_MC_GAP = "mc_gap";
    public static final String KEY_MC_CLOTH_DRY = "mc_cloth_drying";
    public static final String KEY_MC_CLOTH_CLEANING = "mc_cloth_cleaning";
    public static final String KEY_MC_NAPKIN_DISPOSE = "mc_napkin_dispose";
    public static final String KEY_MC_CONCEPTION = "mc_conception";
    public static final String KEY_MC_ADVICE = "is_mc_advice";
    public static final String KEY_MC_USING = "mc_using";
    public static final String KEY_MC_PROBLEM = "mc_problem";
    /**
     * The start age and the gap are INTEGER columns, so they store whole numbers. is_mc_started
     * and is_mc_advice are integer flags, and the remaining menstrual-cycle answers are TEXT.
     */
    public static final String CREATE_TABLE_MC = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_MC + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_SURVEY_TYPE + " TEXT," + KEY_FAMILY_NUMBER + " INTEGER," + KEY_MEMBER_NUMBER + " INTEGER," + KEY_CHILD_NO + " INTEGER," + KEY_MC_START + " INTEGER ," + KEY_MC_START_AGE + " INTEGER ," + KEY_MC_GAP + " INTEGER ," + KEY_MC_USING + " TEXT " + "," + KEY_MC_CLOTH_CLEANING + " TEXT " + "," + KEY_MC_CLOTH_DRY + " TEXT " + "," + KEY_MC_NAPKIN_DISPOSE + " TEXT " + "," + KEY_MC_CONCEPTION + " TEXT " + "," + KEY_MC_PROBLEM + " TEXT " + "," + KEY_MC_ADVICE + " INTEGER " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_MC = "DROP TABLE IF EXISTS " + TABLE_MC;
    static final String TABLE_ATTENDANCE = "attendance";
    public static final String KEY_ATTEN_DATE = "attendance_datetime";
    public static final String KEY_ATTEN_PLACE = "attendance_place";
    public static final String KEY_ATTEN_TIMESTAMP = "attendance_timestamp";
    /**
     * Attendance rows have no ec_code. They are keyed only by user_id, sub_center_id and awc_id,
     * plus the attendance date, place, timestamp and gps.
     */
    public static final String CREATE_TABLE_ATTENDANCE = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_ATTENDANCE + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_SC_ID + " INTEGER   " + "," + KEY_AWC_ID + " INTEGER   " + ","
            + KEY_ATTEN_DATE + " TEXT," + KEY_ATTEN_PLACE + " TEXT," + KEY_ATTEN_TIMESTAMP + " TEXT," + KEY_GPS + " TEXT "
            + "," + KEY_SEND + " INTEGER " + ")";
    static final String DELETE_TABLE_ATTENDANCE = "DROP TABLE IF EXISTS " + TABLE_ATTENDANCE;
    static final String TABLE_ABORTION = "abortion_details";
    public static final String KEY_ANC_REG_DATE = "anc_reg_date";
    public static final String KEY_ABORTION_TYPE = "abortion_type";
    public static final String KEY_ABORTION_DATE = "abortion_date";
    public static final String KEY_ABORTION_PLACE = "abortion_place";
    /**
     * Declares abortion_type as INTEGER, so the type is stored as a code, while the ANC
     * registration date, abortion date and place are TEXT.
     */
    static final String CREATE_TABLE_ABORTION = "CREATE " +
            "TABLE IF NOT EXISTS " + TABLE_ABORTION + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_USER_ID + " INTEGER " + ","
            + KEY_AWC_ID + " INTEGER   " + "," + KEY_EC_CODE + " TEXT" + "," + KEY_ANC_REG_DATE + " TEXT," + KEY_ABORTION_TYPE + " INTEGER ," + KEY_ABORTION_DATE + " TEXT " + "," + KEY_ABORTION_PLACE + "  TEXT " + "," + KEY_ENTRY_DATE + " TEXT " + "," + KEY_UPDATE_DATE + " TEXT " + "," + KEY_GPS + " TEXT " + "," + KEY_SEND + " INTEGER " + ")";
    /**
     * Like the other DELETE strings, it removes the table and all its rows, and it does nothing if
     * the table is absent.
     */
    static final String DELETE_TABLE_ABORTION = "DROP TABLE IF EXISTS " + TABLE_ABORTION;


}
