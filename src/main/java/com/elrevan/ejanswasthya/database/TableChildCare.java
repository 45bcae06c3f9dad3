/*
 * Defines the SQLite schema for two child health tables, child_care for per-child records and
 * child_care_checkup for checkup records, as public name constants plus CREATE and DROP statements
 * built by joining those constants. Many keys, among them id, ec_code, child_no, awc_id,
 * sub_center_id, baby_state, is_sent, is_approved, entry_date, updated_date, user_id and gps, name
 * columns in both tables, so one constant addresses either table. CHILD_COLUMNS collects four
 * child_care column names into a ready list. Because the CREATE strings use IF NOT EXISTS, a
 * changed column list affects an installed database only after the matching DROP runs, which
 * discards that table's rows.
 */
package com.elrevan.ejanswasthya.database;

/**
 * Holds no state; every member is a compile-time String constant or the CHILD_COLUMNS array.
 */
public class TableChildCare {

    //Table Name for child_care table
    public static final String TABLE_CHILD_CARE="child_care";

    //Column Names for child_care table
    public static final String KEY_ID="id";
    /**
     * ec_code and child_no appear in both tables with no foreign key or unique constraint, so
     * SQLite accepts a checkup row naming a child with no child_care row, and two child_care rows
     * sharing the same pair.
     */
    public static final String KEY_EC_CODE="ec_code";
    /**
     * CHILD_COLUMNS repeats this name, along with ec_code, dob and is_imnci, as literal strings
     * rather than through these constants, so changing a constant's value leaves that array naming
     * the old column.
     */
    public static final String KEY_CHILD_NUMBER="child_no";
    /**
     * Declared TEXT NOT NULL DEFAULT '0000-00-00' in child_care: an insert that omits dob stores
     * that placeholder string, while an insert that passes null explicitly breaks the constraint
     * and fails.
     */
    public static final String KEY_BIRTH_DATE="dob";
    public static final String KEY_BIRTH_TIME="birth_time";
    public static final String KEY_BIRTH_PLACE="birth_place";
    public static final String KEY_DELIVERY_TYPE="delivery_type";
    public static final String KEY_CHILD_NAME="baby_name";
    public static final String KEY_CHILD_SEX="baby_sex";
    public static final String KEY_MARITAL_STATUS="marital_status";
    public static final String KEY_B_STATE="baby_state";
    public static final String KEY_DISEASE="baby_disease";
    /**
     * Birth weight, current weight and current height are REAL columns, so a value such as 2.75
     * keeps its decimals.
     */
    public static final String KEY_BIRTH_WEIGHT="baby_birth_weight";

    public static final String KEY_CURRENT_WEIGHT="baby_current_weight";
    public static final String KEY_CURRENT_HEIGHT="baby_current_height";
    public static final String KEY_CHILD_BG="baby_blood_group";
    public static final String KEY_CHILD_PHOTO="baby_photo";
    /**
     * These three immediate-after-birth fields are INTEGER columns, while the treat, refer and
     * defect fields that follow are TEXT.
     */
    public static final String KEY_BFEED_IMME="baby_breast_feeding_imme";
    public static final String KEY_CRY_IMME="baby_cry_imme";
    public static final String KEY_PROB_IMME="baby_problem_imme";
    public static final String KEY_TREAT_IMME="baby_treat_imme";
    public static final String KEY_REFER_IMME="baby_refer";
    public static final String KEY_DEFECT_IMME="baby_defect_by_birth";
    /**
     * Every vaccine and vitamin column, khasra and khasra_2 included, is TEXT with no format
     * enforced, so comparisons on these values are string comparisons.
     */
    public static final String KEY_BCG="bcg";
    public static final String KEY_HEP="heb0";
    public static final String KEY_POLIOBD="polio_birth";
    /**
     * The CREATE statement lists these columns in a different order from the constants here, for
     * example pentavalent1 followed by rota_virus_1, pcv_1, polio_1 and ipv1, and that declared
     * order is what SELECT * and index-based cursor reads return.
     */
    public static final String KEY_PENTA1="pentavalent1";
    public static final String KEY_PENTA2="pentavalent2";
    public static final String KEY_PENTA3="pentavalent3";
    public static final String KEY_POLIO1="polio_1";
    public static final String KEY_POLIO2="polio_2";
    public static final String KEY_POLIO3="polio_3";
    public static final String KEY_IPV1="ipv1";
    public static final String KEY_IPV2="ipv2";
    public static final String KEY_ROTA1="rota_virus_1";
    public static final String KEY_ROTA2="rota_virus_2";
    public static final String KEY_ROTA3="rota_virus_3";
    public static final String KEY_PCV1="pcv_1";
    public static final String KEY_PCV2="pcv_2";
    public static final String KEY_PCV3="pcv_3";
    public static final String KEY_DPTB1="dpt_booster_1";
    public static final String KEY_DPTB2="dpt_booster_2";
    public static final String KEY_POLIOB1="polio_booster_1";
    public static final String KEY_VITA1="vitamin_a1";
    public static final String KEY_VITA2="vitamin_a2";
    public static final String KEY_VITA3="vitamin_a3";
    public static final String KEY_VITA4="vitamin_a4";
    public static final String KEY_VITA5="vitamin_a5";
    public static final String KEY_VITA6="vitamin_a6";
    public static final String KEY_VITA7="vitamin_a7";
    public static final String KEY_VITA8="vitamin_a8";
    public static final String KEY_VITA9="vitamin_a9";
    public static final String KEY_KHASRA="khasra";
    public static final String KEY_KHASRA2="khasra_2";

    /**
     * is_pnc and is_imnci are INTEGER columns that exist only in child_care; the checkup table has
     * neither.
     */
    public static final String KEY_IS_PNC="is_pnc";
    public static final String KEY_IMNCI="is_imnci";
    /**
     * is_sent through gps are declared in both tables, so each child row and each checkup row
     * carries its own send and approval state.
     */
    public static final String KEY_SEND="is_sent";
    /**
     * Spelled is_approved, unlike the is_approve column of the checklist tables, so the approval
     * constants of the two schema classes cannot be swapped.
     */
    public static final String KEY_APPROVE="is_approved";
    /**
     * Declared INTEGER unsigned in both tables, as is sub_center_id; SQLite gives the column
     * INTEGER affinity because the type name contains INT, and it does not enforce unsigned, so
     * negative values are stored as given.
     */
    public static final String KEY_ANGANWADI_ID="awc_id";
    public static final String KEY_SC_ID="sub_center_id";
    public static final String KEY_DEATH_DATE="baby_death_date";
    public static final String KEY_ENTRY_DATE="entry_date";
    public static final String KEY_UPDATE_DATE="updated_date";
    public static final String KEY_IMAGE_URL="img_url";
    /**
     * None of the INTEGER flag columns has a default, so an omitted value reads back as NULL
     * rather than 0.
     */
    public static final String KEY_IS_PERRES="is_permanent_resident";
    public static final String KEY_USER_ID="user_id";
    /**
     * Declared TEXT in both tables, so whatever coordinate format a caller writes is kept as one
     * string.
     */
    public static final String KEY_GPS="gps";

    //Table Name for child_care_checkup table
    public static final String TABLE_CHILD_CARE_CHECKUP="child_care_checkup";

    //Column Names for child_care_checkup table
    public static final String KEY_CHECKUP_DATE="checkup_date";
    /**
     * checkup_number has no unique constraint with ec_code and child_no, so two checkups with the
     * same number for one child are both accepted.
     */
    public static final String KEY_CHECKUP_NUMBER="checkup_number";
    /**
     * In the checkup table, weight, height, muac_tap and baby_temp are REAL, and the measurements
     * through baby_mouth_blisler are INTEGER, except baby_pinch and baby_feeding_other, which are
     * TEXT.
     */
    public static final String KEY_B_WEIGHT="baby_weight";
    public static final String KEY_B_HEIGHT="baby_height";

    public static final String KEY_B_ATTACK="baby_attack";
    public static final String KEY_MUAC_TAP="muac_tap";
    public static final String KEY_B_BREATH_PER_MINUTE="baby_breath_per_minute";
    public static final String KEY_B_BREATH_SPEED="baby_breath_speed";
    public static final String KEY_B_RIBS="baby_bribs";
    public static final String KEY_B_NOSE="baby_nose_blossom";
    public static final String KEY_B_CRY="baby_cry";
    public static final String KEY_B_TEMP="baby_temp";
    public static final String KEY_B_FEVER="baby_fever";
    public static final String KEY_B_FEVER_DAYS="baby_fever_days";
    public static final String KEY_B_FEVER_DAILY="baby_daily_fever_daily";
    public static final String KEY_B_NECK_LUG="baby_neck_lug";
    public static final String KEY_B_BOLIS="baby_bolis";
    public static final String KEY_B_DIARHEA="baby_diarrhea";
    public static final String KEY_B_DIARHEA_DAYS="baby_diarrhea_days";
    public static final String KEY_B_NERVOS="baby_nervours";
    public static final String KEY_B_EYES="baby_eyes_inside";
    public static final String KEY_B_PINCH="baby_pinch";
    public static final String KEY_B_SHIT_BLOOD="baby_shit_blood";
    public static final String KEY_B_BOIL_10="baby_boil_less_10";
    public static final String KEY_B_RED_BELLY="baby_red_belly";
    public static final String KEY_B_COUGH="baby_cough";
    public static final String KEY_B_COLD="baby_cold";
    public static final String KEY_B_BREAST_FEEDING="baby_breast_feeding";
    public static final String KEY_B_BREAST_FEEDING_24="baby_breast_feeding_24";
    public static final String KEY_B_BREAST_FEEDING_PROB="baby_breast_feeding_problem";
    /**
     * In the CREATE statement, baby_effective_breast_feeding sits after baby_upper_areola rather
     * than next to baby_breast_attachment, which shifts the column indexes a SELECT * cursor sees.
     */
    public static final String KEY_B_BREAST_ATTACH="baby_breast_attachment";
    public static final String KEY_B_EFFECTIVE_BFEEDING="baby_effective_breast_feeding";
    public static final String KEY_B_CHIN="baby_chin";
    public static final String KEY_B_MOUTH="baby_mouth_open";
    public static final String KEY_B_LOWER_LIP="baby_lower_lip_fold";
    public static final String KEY_B_AREOLA="baby_upper_areola";
    public static final String KEY_B_FEEDING_OTHER="baby_feeding_other";
    public static final String KEY_B_MOUTH_BLISTER="baby_mouth_blisler";
    public static final String KEY_B_TREATMENT="baby_treatment";
    /**
     * The next checkup date, referral institute and no-referral reason are TEXT, so each date is
     * stored in whatever string format the caller writes.
     */
    public static final String KEY_NEXTCHECKUP_DATE="nxt_checkup";
    public static final String KEY_REFER_INSTITUTE="refer_inst";
    public static final String KEY_NO_REFER_REASON="no_refer_reason";
    /**
     * In the table, baby_condition comes right after baby_state near the start, although its
     * constant is declared among the last here.
     */
    public static final String KEY_B_CONDITION="baby_condition";
    /**
     * age_months and growth_color are INTEGER columns found only in child_care_checkup, placed
     * just before the shared is_sent column.
     */
    public static final String KEY_AGE_MONTHS="age_months";
    public static final String KEY_GROWTH_COLOR="growth_color";

    //Contains Important fields in child care table
    public static final String[] CHILD_COLUMNS = new String[]{"ec_code","dob","child_no","is_imnci"};


    /*
    * Below code snippet is the SQL query to create child_care table
     */
    public static final String CREATE_TABLE_CHILD_CARE="CREATE TABLE IF NOT EXISTS "
            + TABLE_CHILD_CARE + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_ANGANWADI_ID+ "  INTEGER unsigned,"
            + KEY_SC_ID+"  INTEGER unsigned,"
            + KEY_EC_CODE+" TEXT,"
            + KEY_CHILD_NUMBER +" INTEGER ,"
            + KEY_BIRTH_DATE +" TEXT NOT NULL DEFAULT '0000-00-00',"
            + KEY_BIRTH_TIME+" TEXT,"
            + KEY_BIRTH_PLACE+" TEXT,"
            + KEY_DELIVERY_TYPE+" INTEGER, "
            + KEY_CHILD_NAME+" TEXT, "
            + KEY_CHILD_SEX +" TEXT, "
            + KEY_MARITAL_STATUS+" INTEGER, "
            + KEY_B_STATE+" TEXT, "
            + KEY_DISEASE+" TEXT, "
            + KEY_BIRTH_WEIGHT+" REAL, "
            + KEY_CURRENT_WEIGHT +" REAL, "
            + KEY_CURRENT_HEIGHT+" REAL, "
            + KEY_CHILD_BG+" TEXT, "
            + KEY_CHILD_PHOTO+" TEXT, "
            + KEY_BFEED_IMME+" INTEGER,"
            + KEY_CRY_IMME+" INTEGER,"
            + KEY_PROB_IMME+" INTEGER,"
            + KEY_TREAT_IMME+" TEXT,"
            + KEY_REFER_IMME+" TEXT,"
            + KEY_DEFECT_IMME+" TEXT,"
            + KEY_BCG+" TEXT,"
            + KEY_HEP+" TEXT,"
            + KEY_POLIOBD+" TEXT,"
            + KEY_PENTA1+" TEXT,"
            + KEY_ROTA1+" TEXT,"
            + KEY_PCV1+" TEXT,"
            + KEY_POLIO1+" TEXT,"
            + KEY_IPV1+" TEXT,"
            + KEY_PENTA2+" TEXT,"
            + KEY_PCV2+" TEXT,"
            + KEY_ROTA2+" TEXT,"
            + KEY_POLIO2+" TEXT,"
            + KEY_PENTA3+" TEXT,"
            + KEY_ROTA3+" TEXT,"
            + KEY_PCV3+" TEXT,"
            + KEY_POLIO3+" TEXT,"
            + KEY_IPV2+" TEXT,"
            + KEY_KHASRA +" TEXT,"
            + KEY_VITA1 +" TEXT,"
            + KEY_KHASRA2 +" TEXT,"
            + KEY_DPTB1 +" TEXT,"
            + KEY_POLIOB1 +" TEXT,"
            + KEY_VITA2 +" TEXT,"
            + KEY_VITA3 +" TEXT,"
            + KEY_VITA4 +" TEXT,"
            + KEY_VITA5 +" TEXT,"
            + KEY_VITA6 +" TEXT,"
            + KEY_VITA7 +" TEXT,"
            + KEY_VITA8 +" TEXT,"
            + KEY_VITA9 +" TEXT,"
            + KEY_DPTB2 +" TEXT,"
            + KEY_IS_PNC +" INTEGER,"
            + KEY_IMNCI +" INTEGER,"
            + KEY_SEND+" INTEGER,"
            + KEY_APPROVE+" INTEGER,"
            + KEY_DEATH_DATE+" TEXT,"
            + KEY_ENTRY_DATE+" TEXT,"
            + KEY_UPDATE_DATE+" TEXT,"
            + KEY_IMAGE_URL+" TEXT,"
            + KEY_IS_PERRES+" INTEGER,"
            + KEY_USER_ID+" INTEGER,"
            + KEY_GPS+"  TEXT" + ")";

    // Query to delete the entire 'child_care' table
    public static final String DELETE_TABLE_CHILD_CARE="DROP TABLE IF EXISTS "+TABLE_CHILD_CARE;

    /*
     * Below code snippet is the SQL query to create child_care_checkup table
     */
    public static final String CREATE_TABLE_CHILD_CARE_CHECKUP="CREATE TABLE IF NOT EXISTS "
            + TABLE_CHILD_CARE_CHECKUP + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_ANGANWADI_ID+ "  INTEGER unsigned,"
            + KEY_SC_ID+"  INTEGER unsigned,"
            + KEY_EC_CODE+" TEXT,"
            + KEY_CHILD_NUMBER +" INTEGER ,"
            + KEY_CHECKUP_DATE+"   TEXT,"
            + KEY_CHECKUP_NUMBER+"   INTEGER,"
            + KEY_B_STATE+"   TEXT,"
            + KEY_B_CONDITION+"   TEXT,"
            + KEY_B_WEIGHT+"   REAL,"
            + KEY_B_HEIGHT+"   REAL,"
            + KEY_B_ATTACK+"   INTEGER,"
            + KEY_MUAC_TAP+"   REAL,"
            + KEY_B_BREATH_PER_MINUTE+"   INTEGER,"
            + KEY_B_BREATH_SPEED+"   INTEGER,"
            + KEY_B_RIBS+"   INTEGER,"
            + KEY_B_NOSE+"   INTEGER,"
            + KEY_B_CRY+"   INTEGER,"
            + KEY_B_TEMP +"   REAL,"
            + KEY_B_FEVER+"   INTEGER,"
            + KEY_B_FEVER_DAYS+"   INTEGER,"
            + KEY_B_FEVER_DAILY+"   INTEGER,"
            + KEY_B_NECK_LUG+"   INTEGER,"
            + KEY_B_BOLIS+"   INTEGER,"
            + KEY_B_DIARHEA+"   INTEGER,"
            + KEY_B_DIARHEA_DAYS+"   INTEGER,"
            + KEY_B_NERVOS+"   INTEGER,"
            + KEY_B_EYES+"   INTEGER,"
            + KEY_B_PINCH+"   TEXT,"
            + KEY_B_SHIT_BLOOD+"   INTEGER,"
            + KEY_B_BOIL_10 +"   INTEGER,"
            + KEY_B_RED_BELLY+"   INTEGER,"
            + KEY_B_COUGH+"   INTEGER,"
            + KEY_B_COLD+"   INTEGER,"
            + KEY_B_BREAST_FEEDING+"   INTEGER,"
            + KEY_B_BREAST_FEEDING_24 +"   INTEGER,"
            + KEY_B_BREAST_FEEDING_PROB +"   INTEGER,"
            + KEY_B_BREAST_ATTACH +"   INTEGER,"
            + KEY_B_CHIN+"   INTEGER,"
            + KEY_B_MOUTH+"   INTEGER,"
            + KEY_B_LOWER_LIP+"   INTEGER,"
            + KEY_B_AREOLA+"   INTEGER,"
            + KEY_B_EFFECTIVE_BFEEDING+"   INTEGER,"
            + KEY_B_FEEDING_OTHER+"   TEXT,"
            + KEY_B_MOUTH_BLISTER+"   INTEGER,"
            + KEY_B_TREATMENT+"   TEXT,"
            + KEY_NEXTCHECKUP_DATE+"   TEXT,"
            + KEY_REFER_INSTITUTE+"   TEXT,"
            + KEY_NO_REFER_REASON+"   TEXT,"
            + KEY_AGE_MONTHS+"   INTEGER,"
            + KEY_GROWTH_COLOR+"   INTEGER,"
            + KEY_SEND+" INTEGER,"
            + KEY_APPROVE+" INTEGER,"
            + KEY_ENTRY_DATE+" TEXT,"
            + KEY_UPDATE_DATE+" TEXT,"
            + KEY_USER_ID+" INTEGER,"
            + KEY_GPS+"    TEXT" + ")";

    // Query to delete the entire 'child_care_checkup' table
    public static final String DELETE_TABLE_CHILD_CARE_CHECKUP="DROP TABLE IF EXISTS "+TABLE_CHILD_CARE_CHECKUP;
}
