/*
 * Defines the app's local SQLite store: on a new file it creates every survey, visit, lookup,
 * checklist and user table in one pass, and when the version rises it rebuilds a chosen set of
 * those tables. onCreate issues CREATE TABLE IF NOT EXISTS for each table, which lets onUpgrade
 * drop only some tables and then call onCreate to recreate just those. Before the household and
 * survey tables are dropped, their unsent rows are copied into temporary tables. After onCreate,
 * those rows are copied back through the columns the old and new layouts share. The one instance
 * field is the SessionManager built in the constructor, which onUpgrade uses to clear the login.
 */
package com.elrevan.ejanswasthya.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elrevan.ejanswasthya.app.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no query or insert methods beyond the inherited SQLiteOpenHelper ones. The first
 * getWritableDatabase or getReadableDatabase call on an instance is what opens the file and
 * triggers onCreate or onUpgrade.
 */
public class DBHelper extends SQLiteOpenHelper {

    // All Static variables

    // Database Version
    private static final int DATABASE_VERSION = 55;

    // Database Name
    public static final String DATABASE_NAME = "ejanswasthya.db";

    /**
     * Built once per helper in the constructor and read only in onUpgrade, after the rebuilt
     * tables have been dropped.
     */
    private SessionManager session;

    /**
     * Package-private, so only classes in this package can build the helper. Building it does not
     * open the file; the name and version passed up are used later, on the first open.
     */
    DBHelper( Context context) {
        // Passing null as the cursor factory keeps SQLite's default cursors. The fixed name means
        // every helper in the process points at the same ejanswasthya.db file in the app's
        // database directory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The session object has to exist before any open, because an upgrade triggered by the
        // first open calls into it.
        session = new SessionManager(context);
    }

    /**
     * Called by SQLiteOpenHelper on a brand-new file and called directly at the end of onUpgrade.
     * On a new file IF NOT EXISTS changes nothing. During an upgrade it leaves the kept tables
     * untouched and builds only the dropped ones with the column lists below. No table declares a
     * FOREIGN KEY, so rows in different tables are tied together only by matching values such as
     * ec_code, awc_id or user_id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite reads a declared type such as INTEGER unsigned by its affinity. Any type name
        // containing INT gets INTEGER affinity, and the word unsigned is not enforced, so a
        // negative number is stored as given. The same holds for every unsigned column in this
        // file.
        String CREATE_ECS_TABLE="CREATE TABLE IF NOT EXISTS ecs(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "village_id  INTEGER unsigned," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "survey_date  TEXT," +
                "ec_number  INTEGER," +
                "ec_code  TEXT unique," +
                "w_name  TEXT," +
                "w_age  INTEGER unsigned," +
                "w_mobile  TEXT," +
                "w_mobile_owner  TEXT," +
                "w_aadhar  TEXT," +
                "w_qualification_id  TEXT," +
                "w_caste_id  TEXT," +
                "w_religion_id  TEXT," +
                "w_photo  TEXT," +
                "w_disease  TEXT," +
                "w_bank  TEXT," +
                "w_bank_ac_no  TEXT," +
                "w_bank_ifsc  TEXT," +
                "w_bank_branch  TEXT," +
                "h_name  TEXT," +
                "h_age  INTEGER unsigned," +
                "h_mobile  TEXT," +
                "h_aadhar  TEXT," +
                "h_qualification_id  TEXT," +
                "h_disease  TEXT," +
                "h_bank  TEXT," +
                "h_bank_ac_no  TEXT," +
                "h_bank_ifsc  TEXT," +
                "h_bank_branch  TEXT," +
                "ec_family_no  INTEGER unsigned," +
                "ec_rashan  TEXT," +
                "ec_bhamashah  TEXT," +
                "ec_pcts  TEXT," +
                "ec_address  TEXT," +
                "ec_belongs_to_state  TEXT," +
                "ec_is_bpl  TEXT," +
                "ec_mrg_date  TEXT," +
                "ec_lmp  TEXT," +
                "ec_h_mrg_age  INTEGER unsigned," +
                "ec_w_mrg_age  INTEGER unsigned," +
                "w_lydeath  INTEGER unsigned," +
                "fp_birth_son  INTEGER unsigned," +
                "fp_birth_daughter  INTEGER unsigned," +
                "fp_birth_trans  INTEGER unsigned," +
                "fp_alive_son  INTEGER unsigned," +
                "fp_alive_daughter  INTEGER unsigned," +
                "fp_alive_trans  INTEGER unsigned," +
                "fp_is_sonless  INTEGER unsigned," +
                "unmarried_child  INTEGER unsigned," +
                "fp_ychild_year  INTEGER unsigned," +
                "fp_ychild_month  INTEGER unsigned," +
                "fp_ychild_gender  TEXT," +
                "fp_is_pregnant  INTEGER unsigned," +
                "fp_is_want_child  INTEGER unsigned," +
                "fp_want_child_in_months  INTEGER unsigned," +
                "fp_is_family_planning  INTEGER unsigned," +
                "fp_resource_id  TEXT," +
                "fp_reason_id  TEXT," +
                "fp_is_future_planning  INTEGER unsigned," +
                "is_lyd  INTEGER unsigned," +
                "lyd_d_years  INTEGER unsigned," +
                "lyd_d_months  INTEGER unsigned," +
                "lyd_d_days  INTEGER unsigned," +
                "lyd_sex  TEXT," +
                "lyd_dob  TEXT," +
                "lyd_death_date  TEXT," +
                "dlvry_is_last_year  INTEGER unsigned," +
                "dlvry_date  TEXT," +
                "dlvry_person  TEXT," +
                "dlvry_place  TEXT," +
                "dlvry_anc  INTEGER unsigned," +
                "dlvry_is_jssy  INTEGER unsigned," +
                "dlvry_result  TEXT," +
                "activity_status INTEGER unsigned," +
                "gps TEXT," +
                "w_death_date TEXT," +
                "h_death_date TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "last_fp_visit_date TEXT," +
                "img_url TEXT," +
                "user_id INTEGER," +
                "is_permanent_resident INTEGER," +
                "is_sent INTEGER," +
                "is_approved INTEGER," +
                "is_deleted INTEGER)";
        // The unique ec_code is checked on every insert and update of ecs: a second row with an
        // ec_code already present fails. Rows whose ec_code is NULL do not clash with each other,
        // since SQLite treats NULLs as distinct in a UNIQUE index. ecs is not dropped in
        // onUpgrade, so an upgraded install keeps the ecs column set it already has.
        db.execSQL(CREATE_ECS_TABLE);
        //anc start
        String CREATE_ANC_TABLE="CREATE TABLE IF NOT EXISTS anc(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code TEXT," +
                "registration_date TEXT," +
                "mahila_migratory_category INTEGER," +
                "lmp TEXT, " +
                "edd TEXT, " +
                "blood_group TEXT, " +
                "first_preg INTEGER," +
                "lp_years INTEGER," +
                "last_preg_tt INTEGER," +
                "last_preg_tt_date TEXT," +
                "total_preg INTEGER," +
                "total_delivery INTEGER," +
                "live_birth INTEGER," +
                "miscarriage INTEGER, " +
                "death_birth INTEGER, " +
                "preg_comp INTEGER," +
                "last_preg_comp TEXT," +
                "weight REAL, " +
                "height TEXT, " +
                "last_anc_checkup INTEGER, " +
                "last_cal_weight REAL, " +
                "last_cal_hb REAL, " +
                "last_cal_s_bp INTEGER," +
                "last_cal_d_bp INTEGER," +
                "last_cal_urine_albumin INTEGER," +
                "last_tt_no INTEGER," +
                "last_wstate TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "user_id INTEGER," +
                "is_sent INTEGER," +
                "gps    TEXT," +
                "is_approved INTEGER)";
        // anc stores ec_code with no unique constraint, so several anc rows may share one code,
        // and nothing in the schema links them to the ecs row with that code. weight,
        // last_cal_weight and last_cal_hb use REAL affinity, so fractional values survive, whereas
        // height is TEXT and keeps whatever string is written.
        db.execSQL(CREATE_ANC_TABLE);
        //anc end

        //anc visits start
        String CREATE_ANC_VISITS_TABLE="CREATE TABLE IF NOT EXISTS anc_visits(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code TEXT," +
                "registration_date TEXT," +
                "anc_date TEXT," +
                "anc_number INTEGER," +
                "place_anc_checkup TEXT," +
                "weight REAL, " +
                "height REAL, " +
                "bmi  TEXT," +
                "hb  TEXT," +
                "ifa_qty  INTEGER," +
                "ifa_date  TEXT," +
                "ifa_take  TEXT," +
                "elbendajola  TEXT," +
                "elbendajola_qty  INTEGER," +
                "calcium_vitamin_d3  TEXT," +
                "calcium_vitamin_qty_d3   INTEGER," +
                "tt_no    TEXT, " +
                "tt_booster    TEXT, " +
                "tt_1    TEXT, " +
                "tt_2    TEXT, " +
                "stomach_height    TEXT, " +
                "child_heart_beat    TEXT, " +
                "s_bp   TEXT," +
                "d_bp   TEXT," +
                "urine   INTEGER," +
                "urine_albumin   INTEGER," +
                "urine_sugar   INTEGER," +
                "swelling    INTEGER, " +
                "dib    INTEGER, " +
                "sugar_before   TEXT," +
                "sugar_after   TEXT," +
                "fever    INTEGER, " +
                "bodypain    INTEGER, " +
                "vomit    INTEGER, " +
                "is_thyroid_test    INTEGER, " +
                "is_thyroxin_count    INTEGER, " +
                "discharge    INTEGER, " +
                "discharge_type    TEXT, " +
                "child_movement    INTEGER, " +
                "child_no_movement_days    INTEGER, " +
                "vdrl_test   INTEGER," +
                "vdrl_test_date   TEXT," +
                "vdrl_result   TEXT," +
                "hiv_test   INTEGER," +
                "hiv_test_date   TEXT," +
                "hiv_result   TEXT, " +
                "rti_sti    INTEGER," +
                "treatment_code   TEXT," +
                "high_risk_preg_code   TEXT," +
                "refer_inst   TEXT," +
                "no_refer_reason   TEXT," +
                "gps    TEXT," +
                "wstate TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "user_id INTEGER," +
                "is_sent INTEGER," +
                "is_approved INTEGER)";
        // Visit rows carry ec_code, registration_date and anc_number but no uniqueness over them,
        // so writing the same visit number twice for one code inserts a second row rather than
        // failing. Here height is REAL, unlike the TEXT height in anc, and s_bp and d_bp are TEXT.
        db.execSQL(CREATE_ANC_VISITS_TABLE);
        //anc visits end

        //anc gains start

        String CREATE_ANC_GAINS_TABLE="CREATE TABLE IF NOT EXISTS anc_gains(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "weeks INTEGER, " +
                "gain_low REAL, " +
                "gain_below_average REAL, " +
                "gain_average REAL)";
        // Holds weeks and three REAL gain columns, with no user, area or is_sent column and no
        // uniqueness on weeks. Nothing in this class fills it, so a new file starts with it empty.
        db.execSQL(CREATE_ANC_GAINS_TABLE);
        //anc gains end

        //pnc start
        String CREATE_PNC_TABLE="CREATE TABLE IF NOT EXISTS pnc(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code TEXT," +
                "for_delivery   INTEGER," +
                "is_nomad   INTEGER," +
                "dob TEXT," +
                "dtime   TEXT," +
                "dplace   TEXT," +
                "dtype   TEXT," +
                "deliv_by   TEXT," +
                "d_edd   TEXT," +
                "total_deliver_child   INTEGER," +
                "total_alive_child   INTEGER," +
                "total_boys   INTEGER," +
                "total_girls   INTEGER," +
                "still_birth   INTEGER," +
                "discharge_date   TEXT," +
                "discharge_time   TEXT," +
                "discharge_institute   TEXT," +
                "mphoto TEXT," +
                "pps_ppiucd   TEXT," +
                "is_refered INTEGER, " +
                "refered_institute   TEXT," +
                "last_pnc_checkup INTEGER, " +
                "last_mstate TEXT, " +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "gps TEXT,"+
                "img_url TEXT,"+
                "user_id INTEGER," +
                "is_sent INTEGER,"+
                "is_approved INTEGER)";
        // pnc rows key a delivery only by ec_code, with no uniqueness. total_deliver_child,
        // total_alive_child, total_boys, total_girls and still_birth are independent INTEGER
        // columns, so the schema does not check that they add up.
        db.execSQL(CREATE_PNC_TABLE);
        //pnc end

        //pnc visits start
        String CREATE_PNC_VISITS_TABLE="CREATE TABLE IF NOT EXISTS pnc_visits(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code   TEXT," +
                "dob TEXT," +
                "pnc_checkup INTEGER," +
                "pnc_date   TEXT," +
                "mstate   TEXT," +
                "mproblem   TEXT," +
                "pad_no   TEXT," +
                "wtemp   REAL," +
                "vdischarge   TEXT," +
                "stomach_pain   TEXT," +
                "leg_swelling   TEXT," +
                "talk_normal   TEXT," +
                "urine_problem   TEXT," +
                "breast_pain   TEXT," +
                "breast_tens   TEXT," +
                "breast_swell   TEXT," +
                "breast_inside   TEXT," +
                "problem_fecal_urine   TEXT," +
                "hfood   TEXT," +
                "w_rest   TEXT," +
                "mahila_problem_treatment   TEXT," +
                "nxt_checkup   TEXT," +
                "gps   TEXT ," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "user_id INTEGER," +
                "is_sent INTEGER," +
                "is_approved INTEGER)";
        // wtemp is REAL, so a decimal temperature keeps its fraction. Most symptom columns here
        // are TEXT, so a number written into them is converted to its text form by TEXT affinity.
        db.execSQL(CREATE_PNC_VISITS_TABLE);
        //pnc visits end

        //awc start
        String CREATE_ANGANWADI_TABLE="CREATE TABLE IF NOT EXISTS anganwadi(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id INTEGER," +
                "sub_center_id  INTEGER unsigned," +
                "is_c_type  INTEGER unsigned," +
                "is_mchn  INTEGER unsigned," +
                "awc_code TEXT UNIQUE," +
                "village_id INTEGER," +
                "awc_name TEXT)";
        // awc_code is UNIQUE, so inserting a centre whose code already exists fails. awc_id, the
        // number other tables store, has no constraint, and id is a separate local row number. The
        // table has no is_sent column and is not touched by onUpgrade.
        db.execSQL(CREATE_ANGANWADI_TABLE);
        //awc end

        //villages start
        String CREATE_VILLAGES_TABLE="CREATE TABLE IF NOT EXISTS villages(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "village_id INTEGER," +
                "sub_center_id  INTEGER unsigned," +
                "village_name TEXT)";
        // Only id is constrained, so duplicate village_id values are accepted.
        db.execSQL(CREATE_VILLAGES_TABLE);
        //villages end

        //district start
        String CREATE_DISTRICTS_TABLE="CREATE TABLE IF NOT EXISTS districts(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "state_id  INTEGER unsigned," +
                "zone_id  INTEGER unsigned," +
                "district  TEXT," +
                "district_id INTEGER unsigned unique)";
        // district_id is unique, so a second insert of the same district_id fails unless the
        // insert names a conflict strategy such as replace.
        db.execSQL(CREATE_DISTRICTS_TABLE);
        //district end

        //child_care start
        String CREATE_CHILD_CARE_TABLE="CREATE TABLE IF NOT EXISTS child_care(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code TEXT," +
                "child_no INTEGER ," +
                "dob TEXT NOT NULL DEFAULT '0000-00-00'," +
                "birth_time TEXT," +
                "birth_place TEXT," +
                "delivery_type INTEGER, " +
                "baby_name TEXT, " +
                "baby_sex TEXT, " +
                "marital_status INTEGER, " +
                "baby_state TEXT, " +
                "baby_disease TEXT, " +
                "baby_birth_weight REAL, " +
                "baby_current_weight REAL, " +
                "baby_current_height REAL, " +
                "baby_blood_group TEXT, " +
                "baby_photo TEXT," +
                "baby_breast_feeding_imme INTEGER," +
                "baby_cry_imme INTEGER," +
                "baby_problem_imme INTEGER," +
                "baby_treat_imme TEXT," +
                "baby_refer TEXT," +
                "baby_defect_by_birth TEXT," +
                "bcg TEXT," +
                "heb0 TEXT," +
                "polio_birth TEXT," +
                "pentavalent1 TEXT," +
                "rota_virus_1 TEXT," +
                "pcv_1 TEXT," +
                "polio_1 TEXT," +
                "ipv1 TEXT," +
                "pentavalent2 TEXT," +
                "pcv_2 TEXT," +
                "rota_virus_2 TEXT," +
                "polio_2 TEXT," +
                "pentavalent3 TEXT," +
                "rota_virus_3 TEXT," +
                "pcv_3 TEXT," +
                "polio_3 TEXT," +
                "ipv2 TEXT," +
                "khasra TEXT," +
                "vitamin_a1 TEXT," +
                "khasra_2 TEXT," +
                "dpt_booster_1 TEXT," +
                "polio_booster_1 TEXT," +
                "vitamin_a2 TEXT," +
                "vitamin_a3 TEXT," +
                "vitamin_a4 TEXT," +
                "vitamin_a5 TEXT," +
                "vitamin_a6 TEXT," +
                "vitamin_a7 TEXT," +
                "vitamin_a8 TEXT," +
                "vitamin_a9 TEXT," +
                "dpt_booster_2 TEXT," +
                "is_pnc INTEGER," +
                "is_imnci INTEGER," +
                "is_sent INTEGER," +
                "is_approved INTEGER," +
                "baby_death_date TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "img_url TEXT," +
                "is_permanent_resident INTEGER," +
                "user_id INTEGER," +
                "gps  TEXT)";
        // dob is NOT NULL with a default. An insert that leaves dob out gets the default string,
        // but one that supplies an explicit NULL fails the constraint. child_care is rebuilt on
        // upgrade, so its unsent rows pass through restorePending and are inserted under this
        // definition.
        db.execSQL(CREATE_CHILD_CARE_TABLE);

        // Carries the same ec_code and child_no columns as child_care with no constraint between
        // the two tables, and checkup_number is not unique. This table is outside onUpgrade's
        // lists, so it keeps all its rows across a version bump.
        String CREATE_CHILD_CARE_CHECKUP_TABLE="CREATE TABLE IF NOT EXISTS child_care_checkup(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "ec_code TEXT," +
                "child_no INTEGER ," +
                "checkup_date   TEXT," +
                "checkup_number   INTEGER," +
                "baby_state   TEXT," +
                "baby_condition   TEXT," +

                "baby_weight   REAL," +
                "baby_height   REAL," +
                "baby_attack   INTEGER," +
                "muac_tap   REAL," +

                "baby_breath_per_minute   INTEGER," +
                "baby_breath_speed   INTEGER," +
                "baby_bribs   INTEGER," +
                "baby_nose_blossom   INTEGER," +
                "baby_cry   INTEGER," +
                "baby_temp   REAL," +
                "baby_fever   INTEGER," +
                "baby_fever_days   INTEGER," +
                "baby_daily_fever_daily   INTEGER," +
                "baby_neck_lug   INTEGER," +
                "baby_bolis   INTEGER," +
                "baby_diarrhea   INTEGER," +
                "baby_diarrhea_days   INTEGER," +
                "baby_nervours   INTEGER," +
                "baby_eyes_inside   INTEGER," +
                "baby_pinch   TEXT," +
                "baby_shit_blood   INTEGER," +

                "baby_boil_less_10   INTEGER," +
                "baby_red_belly   INTEGER," +
                "baby_cough   INTEGER," +
                "baby_cold   INTEGER," +
                "baby_breast_feeding   INTEGER," +
                "baby_breast_feeding_24   INTEGER," +
                "baby_breast_feeding_problem   INTEGER," +
                "baby_breast_attachment   INTEGER," +
                "baby_chin   INTEGER," +
                "baby_mouth_open   INTEGER," +
                "baby_lower_lip_fold   INTEGER," +
                "baby_upper_areola   INTEGER," +
                "baby_effective_breast_feeding   INTEGER," +
                "baby_feeding_other   TEXT," +
                "baby_mouth_blisler   INTEGER," +
                "baby_treatment   TEXT," +
                "nxt_checkup   TEXT," +
                "refer_inst   TEXT," +
                "no_refer_reason   TEXT," +
                "age_months   INTEGER," +
                "growth_color   INTEGER," +
                "is_sent INTEGER," +
                "is_approved INTEGER," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "user_id INTEGER," +
                "gps    TEXT)";
        db.execSQL(CREATE_CHILD_CARE_CHECKUP_TABLE);
        //child_care end

        //user start
        String CREATE_USER_TABLE="CREATE TABLE IF NOT EXISTS users(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER," +
                "username TEXT UNIQUE," +
                "token TEXT ," +
                "name TEXT ," +
                "mobile TEXT ," +
                "awc_id TEXT ," +
                "village TEXT ," +
                "subcenter TEXT ," +
                "sub_center_id INTEGER ," +
                "sector TEXT ," +
                "block TEXT ," +
                "dist TEXT ," +
                "image TEXT ," +
                "qr TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "last_login TEXT )";
        // username is UNIQUE, which allows one local row per username. awc_id is TEXT here while
        // most tables store it as INTEGER; SQLite still matches '5' to 5 in a comparison by
        // applying numeric affinity. The table has no is_sent column and is not dropped on
        // upgrade, so stored token and last_login values survive a version bump.
        db.execSQL(CREATE_USER_TABLE);
        //user end

        String CREATE_MCHN_TABLE="CREATE TABLE IF NOT EXISTS mchn(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "sub_center_id INTEGER," +
                "village_id INTEGER," +
                "awc_id INTEGER," +
                "mchn_awcs TEXT," +
                "mchn_beneficiaries TEXT," +
                "hr_area INTEGER ," +
                "population TEXT ," +
                "imnci_day TEXT ," +
                "imnci_place TEXT ," +
                "imnci_place_other TEXT ," +
                "session_freq INTEGER ," +
                "mobilizer TEXT ," +
                "vaccine_avd INTEGER ," +
                "vd_distance INTEGER ," +
                "is_mchn_planned INTEGER ," +
                "is_single INTEGER ," +
                "is_sent INTEGER ," +
                "user_id INTEGER ," +
                "gps TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT )";
        // mchn_awcs and mchn_beneficiaries are single TEXT columns, so whatever is written to them
        // is kept as one string. mchn has is_sent but no is_approved, and it is kept across
        // upgrades.
        db.execSQL(CREATE_MCHN_TABLE);

        //Death Start
        String CREATE_DEATH_DETAILS_TABLE="CREATE TABLE IF NOT EXISTS death_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "person_type TEXT,"+
                "gender TEXT,"+
                "family_number INTEGER,"+
                "is_spouse INTEGER,"+
                "child_number INTEGER,"+
                "death_date TEXT ," +
                "death_place TEXT ," +
                "death_reason TEXT ," +
                "death_reg_date TEXT ," +
                "death_regby TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "is_sent INTEGER )";
        // ec_code, survey_type, person_type, family_number, is_spouse and child_number carry no
        // unique constraint, so two reports with identical values are both stored. death_details
        // is not rebuilt in onUpgrade.
        db.execSQL(CREATE_DEATH_DETAILS_TABLE);
        //Death Complete

        //attendance Start
        String CREATE_ATTENDANCE_TABLE="CREATE TABLE IF NOT EXISTS attendance(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "sub_center_id INTEGER   ," +
                "awc_id INTEGER   ," +
                "attendance_datetime TEXT,"+
                "attendance_place TEXT,"+
                "attendance_timestamp TEXT,"+
                "gps TEXT ," +
                "is_sent INTEGER )";
        // attendance is one of the rebuilt tables: onUpgrade drops it, with its sent rows, and it
        // is recreated here, where IF NOT EXISTS goes ahead because the drop has just happened.
        // attendance_datetime and attendance_timestamp are both TEXT.
        db.execSQL(CREATE_ATTENDANCE_TABLE);
        //attendance Complete

        //migrate Start
        String CREATE_MIGRATE_DETAILS_TABLE="CREATE TABLE IF NOT EXISTS migrate_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "in_same_state INTEGER,"+
                "migrate_district TEXT ," +
                "migrate_block TEXT ," +
                "migrate_sector TEXT ," +
                "migrate_subcenter TEXT ," +
                "migrate_awc TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "is_sent INTEGER )";
        // in_same_state is an INTEGER flag, while the destination district, block, sector,
        // subcenter and AWC are TEXT. Whatever is written to them is stored as strings, with no
        // link to the districts or anganwadi tables.
        db.execSQL(CREATE_MIGRATE_DETAILS_TABLE);
        //migrate Complete

        //abortion Start
        String CREATE_ABORTION_DETAILS_TABLE="CREATE TABLE IF NOT EXISTS abortion_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "anc_reg_date TEXT,"+
                "abortion_type INTEGER ," +
                "abortion_date TEXT ," +
                "abortion_place  TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "is_sent INTEGER )";
        // ec_code and anc_reg_date are plain TEXT with no constraint, so an abortion row may name
        // a registration date that no anc row has.
        db.execSQL(CREATE_ABORTION_DETAILS_TABLE);
        //abortion Complete


        //refer Start
        String CREATE_REFER_DETAILS_TABLE="CREATE TABLE IF NOT EXISTS refer_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "person_type TEXT,"+
                "child_or_checkup_number INTEGER,"+
                "refer_date TEXT ," +
                "refer_inst TEXT ," +
                "no_refer_reason TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "is_sent INTEGER )";
        // Like death_details, it has no uniqueness, so each insert adds a row. refer_date is TEXT,
        // so ordering by it follows string comparison. That matches calendar order only for
        // zero-padded, year-first formats: '2024-01-09' sorts before '2024-01-10', but '9/1/2024'
        // sorts after '10/1/2024'.
        db.execSQL(CREATE_REFER_DETAILS_TABLE);
        //refer Complete

        //diease Start
        String CREATE_DISEASE_TABLE="CREATE TABLE IF NOT EXISTS diseases(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "person_type TEXT,"+
                "dob TEXT,"+
                "family_no INTEGER,"+
                "member_no INTEGER,"+
                "child_number INTEGER,"+
                "disease_code TEXT ," +
                "disease_name TEXT ," +
                "entry_date TEXT ," +
                "is_sent INTEGER )";
        // diseases is rebuilt on upgrade and its unsent rows restored. Unlike most survey tables
        // here, it has no updated_date or gps column, so restorePending has fewer shared columns
        // to match.
        db.execSQL(CREATE_DISEASE_TABLE);
        //disease Complete

        String CREATE_HELP_TABLE="CREATE TABLE IF NOT EXISTS help(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id INTEGER," +
                "sub_center_id INTEGER," +
                "user_id INTEGER ," +
                "title TEXT ," +
                "message TEXT ," +
                "h_date TEXT ," +
                "ref_number TEXT ," +
                "entry_date TEXT ," +
                "updated_date TEXT ," +
                "gps TEXT ," +
                "is_sent INTEGER ," +
                "is_open  INTEGER )";
        // is_open and is_sent are separate INTEGER flags, and ref_number is TEXT with no unique
        // constraint. help is not touched by onUpgrade.
        db.execSQL(CREATE_HELP_TABLE);
        //Members start
        String CREATE_MEMBERS_TABLE="CREATE TABLE IF NOT EXISTS members(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id INTEGER," +
                "sub_center_id INTEGER," +
                "house_number INTEGER ," +
                "family_number INTEGER ," +
                "relation_with_head TEXT ," +
                "member_number INTEGER ," +
                "caste TEXT ," +
                "religion TEXT ," +
                "name TEXT ," +
                "age INTEGER ," +
                "gender TEXT ," +
                "disease TEXT ," +
                "h_aadhar TEXT ," +
                "h_mobile TEXT ," +
                "h_weight TEXT," +
                "h_height TEXT," +
                "h_bmi TEXT," +
                "is_alive INTEGER ," +
                "is_spouse_alive INTEGER ," +
                "s_name TEXT ," +
                "s_age INTEGER ," +
                "s_disease TEXT ," +
                "s_aadhar TEXT ," +
                "s_mobile TEXT ," +
                "s_weight TEXT," +
                "s_height TEXT," +
                "s_bmi TEXT," +
                "is_sent INTEGER ," +
                "is_approved INTEGER ," +
                "member_death_date TEXT,"+
                "spouse_death_date TEXT,"+
                "entry_date TEXT,"+
                "updated_date TEXT,"+
                "domestic_fuel TEXT,"+
                "polution_risk TEXT,"+
                "gps TEXT,"+
                "user_id INTEGER,"+
                "ec_code TEXT,"+
                "child_no INTEGER,"+
                "is_permanent_resident INTEGER,"+
                "is_deleted INTEGER )";
        // members is rebuilt on upgrade, so this column list is what restorePending matches
        // against. A column present in the old table but missing here is dropped from restored
        // rows, and a column new here is left NULL for them.
        db.execSQL(CREATE_MEMBERS_TABLE);

        //family planning_table start
        String CREATE_FAMILY_PLANNING_TABLE="CREATE TABLE IF NOT EXISTS family_planning(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "village_id  INTEGER unsigned," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "fp_status  INTEGER unsigned," +
                "ec_code  TEXT NOT NULL," +
                "visit_date  TEXT," +
                "visit_number  INTEGER unsigned," +
                "is_couple_alive  INTEGER unsigned," +
                "resource_date  TEXT," +
                "resource_id  TEXT," +
                "resource_qty INTEGER unsigned," +
                "any_problem INTEGER unsigned," +
                "is_failure INTEGER unsigned," +
                "is_satisfied INTEGER unsigned," +
                "no_satisfied_reason TEXT," +
                "want_resources INTEGER unsigned," +
                "lmp_date  TEXT," +
                "is_pregnant INTEGER unsigned," +
                "camp_date  TEXT," +
                "camp_place  TEXT," +
                "gps TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "user_id INTEGER,"+
                "is_sent INTEGER)";
        // ec_code is NOT NULL, so an insert without one fails. It is not unique, so any number of
        // visit rows can share one code.
        db.execSQL(CREATE_FAMILY_PLANNING_TABLE);
        //family planning table end


        //videos table start
        String CREATE_VIDEOS_TABLE="CREATE TABLE IF NOT EXISTS videos(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "video_id INTEGER UNIQUE ," +
                "type_id INTEGER ," +
                "category_id INTEGER   ," +
                "location TEXT,"+
                "name TEXT ," +
                "file_name TEXT ," +
                "type TEXT ," +
                "extension TEXT ," +
                "uri TEXT ," +
                "is_downloaded INTEGER )";
        // video_id is UNIQUE, so the same video_id cannot be stored twice. The table has no
        // is_sent column and survives upgrades.
        db.execSQL(CREATE_VIDEOS_TABLE);
        //videos table end

        String CREATE_CHECKLIST_TABLE="CREATE TABLE IF NOT EXISTS checklists("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "uniq_code TEXT, " +
                "name TEXT, " +
                "type_id TEXT, " +
                "visible_on TEXT )";
        // uniq_code here, checklist_code in questions and checklist_code in answers are neither
        // unique nor constrained, so a repeated code adds another row. checklists has no is_sent
        // column.
        db.execSQL(CREATE_CHECKLIST_TABLE);

        // The constrnt_ and visible_if_ columns are only stored; the schema does not evaluate
        // them. sort_order is INTEGER, so ORDER BY sort_order sorts numerically, putting 2 before
        // 10, whereas a TEXT column would put '10' before '2'.
        String CREATE_QUESTION_TABLE="CREATE TABLE IF NOT EXISTS questions("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "uniq_code TEXT, " +
                "belongs_to_group TEXT, " +
                "checklist_code TEXT, " +
                "type_id TEXT, " +
                "label TEXT, " +
                "applicable_for TEXT, " +
                "hint TEXT, " +
                "is_required INTEGER, " +
                "constrnt TEXT, " +
                "constrnt_ques_code TEXT, " +
                "constrnt_value TEXT, " +
                "constrnt_msg TEXT, " +
                "visible_has_condition INTEGER, " +
                "visible_if_ques_code TEXT, " +
                "visible_if_constrnt TEXT, " +
                "visible_if_constrnt_value TEXT, " +
                "appearance TEXT, " +
                "text_color TEXT, " +
                "bg_color TEXT, " +
                "status INTEGER, " +
                "sort_order INTEGER, " +
                "is_group INTEGER )";
        db.execSQL(CREATE_QUESTION_TABLE);

        // answers and submission spell their flags is_approve and update_date rather than
        // is_approved and updated_date, and name the area column subcenter_id rather than
        // sub_center_id. Queries over these two tables must use these exact names. submission_no
        // becomes 0 when an insert leaves it out.
        String CREATE_ANSWER_TABLE="CREATE TABLE IF NOT EXISTS answers"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "uniq_code TEXT, " +
                "checklist_code TEXT, " +
                "answer TEXT, " +
                "visit_date TEXT, " +
                "user_id INTEGER, " +
                "village_id INTEGER, " +
                "subcenter_id INTEGER, " +
                "awc_id INTEGER, " +
                "submission_no INTEGER DEFAULT 0, " +
                "is_sent INTEGER, " +
                "is_approve INTEGER, " +
                "update_date TEXT, " +
                "entry_date TEXT )";
        db.execSQL(CREATE_ANSWER_TABLE);

        // options rows point to a question only through ques_code; sort_order, an INTEGER, orders
        // them numerically.
        String CREATE_OPTION_TABLE="CREATE TABLE IF NOT EXISTS options"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "ques_code TEXT, "
                + "option_value TEXT, "
                + "sort_order INTEGER )";
        db.execSQL(CREATE_OPTION_TABLE);

        // visit_number and submission_no are separate integers. submission_no falls back to 0 when
        // omitted, the same default answers uses, so rows inserted without it carry 0 in both
        // tables.
        String CREATE_SUBMISSON_TABLE="CREATE TABLE IF NOT EXISTS submission"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "checklist_code TEXT, "
                + "visit_date TEXT, "
                + "asha_name TEXT, "
                + "user_id INTEGER, "
                + "visit_number INTEGER, "
                + "village_id INTEGER, "
                + "subcenter_id INTEGER, "
                + "submission_no INTEGER DEFAULT 0, "
                + "awc_id INTEGER, "
                + "is_sent INTEGER, "
                + "is_approve INTEGER, "
                + "update_date TEXT, "
                + "entry_date TEXT )";
        db.execSQL(CREATE_SUBMISSON_TABLE);

        //asha work start
        String CREATE_ASHA_WORK_TABLE="CREATE TABLE IF NOT EXISTS asha_work(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "user_id  INTEGER unsigned," +
                "survey_date TEXT," +
                "survice_type TEXT," +
                "ec_code TEXT," +
                "entry_date TEXT," +
                "house_number INTEGER," +
                "child_number INTEGER," +
                "incentive INTEGER," +
                "is_sent INTEGER," +
                "is_deleted INTEGER," +
                "gps    TEXT," +
                "is_approved INTEGER)";
        // asha_work is dropped on upgrade. Unsent incentive records are copied aside and put back.
        db.execSQL(CREATE_ASHA_WORK_TABLE);
        //asha_work end

        //motivated_by_asha start
        String CREATE_MOTIVATED_ASHA_TABLE="CREATE TABLE IF NOT EXISTS motivated_by_asha(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "user_id  INTEGER unsigned," +
                "motivation_date TEXT," +
                "survice_type TEXT," +
                "anc_reg_date TEXT," +
                "ec_code TEXT," +
                "entry_date TEXT," +
                "house_number INTEGER," +
                "child_number INTEGER," +
                "checkup_number INTEGER," +
                "is_sent INTEGER," +
                "gps    TEXT," +
                "is_complete INTEGER)";
        // motivated_by_asha is rebuilt on upgrade. is_complete is a flag separate from is_sent,
        // and keepPending selects only on is_sent. A completed but unsent row is therefore kept,
        // while a sent but incomplete one is lost.
        db.execSQL(CREATE_MOTIVATED_ASHA_TABLE);
        //motivated_by_asha end

        //incentives start
        String CREATE_INCENTIVES_TABLE="CREATE TABLE IF NOT EXISTS incentives(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id  INTEGER unsigned," +
                "sub_center_id  INTEGER unsigned," +
                "survice_type TEXT," +
                "incentive INTEGER)";
        // incentives has no is_sent, date or user column and is not rebuilt on upgrade.
        // survice_type, spelled as in asha_work and motivated_by_asha, is the column those tables
        // share with it.
        db.execSQL(CREATE_INCENTIVES_TABLE);
        //incentives end


        //cbac start
        String CREATE_CBAC_TABLE="CREATE TABLE IF NOT EXISTS cbac_form(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "awc_id INTEGER,"+
                "sub_center_id INTEGER,"+
                "family_number INTEGER ," +
                "member_number INTEGER ," +
                "ec_code TEXT ," +
                "user_id INTEGER ," +
                "is_head INTEGER ," +
                "survey_type TEXT ," +
                "name TEXT ," +
                "aadhar_number TEXT ," +
                "age INTEGER ," +
                "health_insurance INTEGER ," +
                "gender TEXT ," +
                "contact_number TEXT ," +
                "age_code INTEGER ," +
                "tobacco_code INTEGER ," +
                "drink_code INTEGER ," +
                "waist_code INTEGER ," +
                "exercise_code INTEGER ," +
                "f_bp_dia_code INTEGER ," +
                "breathe INTEGER ," +
                "seizure INTEGER ," +
                "cough INTEGER ," +
                "mouth INTEGER ," +
                "sputum INTEGER ," +
                "ulcers INTEGER ," +
                "fever INTEGER ," +
                "voice INTEGER ," +
                "weight INTEGER ," +
                "skin_rash INTEGER ," +
                "sweating INTEGER ," +
                "fingers INTEGER ," +
                "palm INTEGER ," +
                "tb_medicine INTEGER ," +
                "fam_tb_patient_present INTEGER ," +
                "fam_tb_patient_old INTEGER ," +
                "breast_lump INTEGER ," +
                "menopause_blood INTEGER ," +
                "nipple_blood INTEGER ," +
                "sex_blood INTEGER ," +
                "breast_size INTEGER ," +
                "secretion INTEGER ," +
                "mc_blood INTEGER ," +
                "score1 INTEGER ," +
                "score2 INTEGER ," +
                "is_sent INTEGER ," +
                "is_approved INTEGER ," +
                "survey_date TEXT," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "gps TEXT )";
        // score1 and score2 are ordinary INTEGER columns, not computed by SQLite, so they change
        // only when written. cbac_form is rebuilt on upgrade and its unsent rows restored.
        db.execSQL(CREATE_CBAC_TABLE);
        //cbac end

        //attendance start
        String CREATE_ATTENDANCE= "CREATE TABLE IF NOT EXISTS attendance(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "sub_center_id INTEGER   ," +
                "awc_id INTEGER   ," +
                "attendance_datetime TEXT,"+
                "attendance_place TEXT,"+
                "attendance_timestamp TEXT,"+
                "gps TEXT ," +
                "is_sent INTEGER )";
        // attendance has already been created above with the same column list, so IF NOT EXISTS
        // makes this statement do nothing. If the two definitions ever differ, the earlier one
        // decides the columns.
        db.execSQL(CREATE_ATTENDANCE);
        //attendance end

        //user details start
        String CREATE_USER_DETAILS = "CREATE TABLE IF NOT EXISTS user_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "sub_center_id INTEGER   ," +
                "awc_id INTEGER   ," +
                "user_name TEXT ," +
                "user_type TEXT )";
        // user_id has no unique constraint, so repeated inserts for one user add rows.
        // user_details is kept across upgrades.
        db.execSQL(CREATE_USER_DETAILS);
        //user details end

        //mc details start
        String CREATE_MC_DETAILS = "CREATE TABLE IF NOT EXISTS mc_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "family_number INTEGER,"+
                "member_number INTEGER,"+
                "child_number INTEGER,"+
                "is_mc_started INTEGER ," +
                "mc_start_age INTEGER ," +
                "mc_gap INTEGER ," +
                "mc_using TEXT ," +
                "mc_cloth_cleaning TEXT ," +
                "mc_cloth_drying TEXT ," +
                "mc_napkin_dispose TEXT ," +
                "mc_conception TEXT ," +
                "mc_problem TEXT ," +
                "is_mc_advice INTEGER ," +
                "entry_date TEXT ," +
                "is_sent INTEGER )";
        // mc_details is rebuilt on upgrade. is_mc_started, mc_start_age, mc_gap and is_mc_advice
        // are INTEGER; the other answers are TEXT.
        db.execSQL(CREATE_MC_DETAILS);
        //mc details end

        //school details start
        String CREATE_SCHOOL_DETAILS = "CREATE TABLE IF NOT EXISTS school_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "family_number INTEGER,"+
                "member_number INTEGER,"+
                "child_number INTEGER,"+
                "is_school INTEGER ," +
                "school_type TEXT ," +
                "class_name TEXT ," +
                "no_school_reason TEXT ," +
                "drop_out_class TEXT ," +
                "out_of_school_reason TEXT ," +
                "entry_date TEXT ," +
                "is_sent INTEGER )";
        // school_details is rebuilt on upgrade. It has entry_date but no updated_date or gps
        // column, and is_school is its only INTEGER flag.
        db.execSQL(CREATE_SCHOOL_DETAILS);
        //school details end

        //work details start
        String CREATE_WORK_DETAILS = "CREATE TABLE IF NOT EXISTS work_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "ec_code TEXT,"+
                "survey_type TEXT,"+
                "family_number INTEGER,"+
                "member_number INTEGER,"+
                "child_number INTEGER,"+
                "is_spouse INTEGER,"+
                "work_type TEXT ," +
                "work_name TEXT ," +
                "entry_date TEXT ," +
                "is_sent INTEGER )";
        // work_details is rebuilt on upgrade. is_spouse sits next to family_number, member_number
        // and child_number with no uniqueness, so any number of rows can share those values.
        db.execSQL(CREATE_WORK_DETAILS);
        //work details end

        //family awc details start
        String CREATE_FAMILY_AWC_DETAILS = "CREATE TABLE IF NOT EXISTS family_awc_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "member_number INTEGER,"+
                "family_number INTEGER,"+
                "is_awc_permanent_resident INTEGER ," +
                "is_icdf INTEGER ," +
                "icdf_nutri_supplements INTEGER ," +
                "icdf_pre_school_edu INTEGER ," +
                "entry_date TEXT ," +
                "is_sent INTEGER )";
        // Unlike family_details below, this table is in neither pendingTables nor the drop list,
        // so it keeps all its rows, sent or not, across a version bump.
        db.execSQL(CREATE_FAMILY_AWC_DETAILS);
        //family awc details end

        //family details start
        String CREATE_FAMILY_DETAILS = "CREATE TABLE IF NOT EXISTS family_details(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "user_id INTEGER ," +
                "awc_id INTEGER   ," +
                "sub_center_id INTEGER   ," +
                "house_number INTEGER,"+
                "family_number INTEGER,"+
                "address TEXT ," +
                "house_types TEXT ," +
                "house_type_other TEXT ," +
                "washroom_types TEXT ," +
                "washroom_type_other TEXT ," +
                "water_types TEXT ," +
                "water_type_other TEXT ," +
                "electricity_types TEXT ," +
                "electricity_type_other TEXT ," +
                "vehicle_types TEXT ," +
                "vehicle_type_other TEXT ," +
                "entry_date TEXT," +
                "updated_date TEXT," +
                "is_sent INTEGER )";
        // family_details is the last rebuilt table created here. Each *_types column is TEXT and
        // has a matching *_other TEXT column.
        db.execSQL(CREATE_FAMILY_DETAILS);
        //family details end

    }

    /**
     * Runs when the stored schema version is older than DATABASE_VERSION. Only the tables listed
     * below are dropped, so their sent local rows are lost. Every other table keeps its rows and its
     * old column set. onCreate's IF NOT EXISTS skips tables that still exist, so a column added to
     * a kept table never reaches an upgraded install.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the tables that are rebuilt on upgrade
        db.execSQL("DROP TABLE IF EXISTS answers");
        // submission, like answers just above, has an is_sent column but is not in pendingTables.
        // Unsent rows in both tables are discarded along with the rest.
        db.execSQL("DROP TABLE IF EXISTS submission");
        // checklists, questions and options have no is_sent column, so they are simply emptied,
        // and onCreate rebuilds them with no rows.
        db.execSQL("DROP TABLE IF EXISTS checklists");
        db.execSQL("DROP TABLE IF EXISTS questions");
        db.execSQL("DROP TABLE IF EXISTS options");

        // Household and survey detail tables rebuilt on upgrade. Any of these rows still marked
        // is_sent = 0 are copied aside first and put back after the rebuild. Keep the logout below
        // after these drops.
        String[] pendingTables = {"members", "diseases", "school_details", "mc_details",
                "cbac_form", "asha_work", "motivated_by_asha", "attendance", "work_details",
                "child_care", "family_details"};
        // The copies must be taken while the old tables still exist, which is why this loop runs
        // before the drops. Each name may appear only once, because a second CREATE TEMP TABLE of
        // the same pending_ name in this connection would fail. If any statement in onUpgrade
        // throws, SQLiteOpenHelper rolls back its transaction, the stored version stays unchanged,
        // and the upgrade runs again on the next open.
        for (String table : pendingTables) {
            // Runs against the old table, so each copy holds the old column set, which
            // restorePending later reconciles with the new one.
            keepPending(db, table);
        }
        // A table dropped from here on keeps its unsent rows only if it is also in pendingTables.
        // A table dropped here but missing from the array loses every row.
        db.execSQL("DROP TABLE IF EXISTS members");
        db.execSQL("DROP TABLE IF EXISTS diseases");
        db.execSQL("DROP TABLE IF EXISTS school_details");
        db.execSQL("DROP TABLE IF EXISTS mc_details");
        db.execSQL("DROP TABLE IF EXISTS cbac_form");
        db.execSQL("DROP TABLE IF EXISTS asha_work");
        db.execSQL("DROP TABLE IF EXISTS motivated_by_asha");
        db.execSQL("DROP TABLE IF EXISTS attendance");
        db.execSQL("DROP TABLE IF EXISTS work_details");
        db.execSQL("DROP TABLE IF EXISTS child_care");
        db.execSQL("DROP TABLE IF EXISTS family_details");
        // Logs the user out after the drops. Sent rows in the rebuilt tables are gone, so the next
        // login starts against those tables rather than a session that assumes they are filled.
        session.setLogin(false, null, null, 0, 0);

        // Create tables again
        onCreate(db);
        // Runs after onCreate, so each table exists again with its new column list. The temp
        // copies are untouched by onCreate because they live in the temp schema, not the main one.
        for (String table : pendingTables) {
            restorePending(db, table);
        }
    }

    private static List<String> columnsOf(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return columns;
    }

    /**
     * Copies every row whose is_sent is 0 or NULL into a temp table named pending_ plus the table
     * name; IFNULL turns NULL into 0. For rows with is_sent 1, 0 and NULL, the last two are
     * copied. The is_sent check skips tables that are missing or lack that column, leaving no
     * pending_ table, which restorePending reads as nothing to restore.
     */
    private static void keepPending(SQLiteDatabase db, String table) {
        if (columnsOf(db, table).contains("is_sent")) {
            // CREATE TABLE AS SELECT copies column names and values, including id, but no
            // constraints or defaults. The temp table lasts until this connection closes unless
            // restorePending drops it first.
            db.execSQL("CREATE TEMP TABLE pending_" + table + " AS SELECT * FROM " + table
                    + " WHERE IFNULL(is_sent, 0) = 0");
        }
    }

    /**
     * Inserts the copied rows into the freshly created table through the columns both layouts
     * share, then drops the temp copy. Example: the copy has id, name, old_col, is_sent and the
     * new table has id, name, is_sent, new_col. The shared list is id, name, is_sent, so old_col
     * is discarded and new_col takes its default or NULL.
     */
    private static void restorePending(SQLiteDatabase db, String table) {
        List<String> kept = columnsOf(db, "pending_" + table);
        // An empty list means keepPending made no copy for this table.
        if (kept.isEmpty()) {
            return;
        }
        // Starting from the new table's columns makes the insert list follow the new declaration
        // order; retainAll then removes any name the copy lacks.
        List<String> common = columnsOf(db, table);
        common.retainAll(kept);
        String cols = TextUtils.join(",", common);
        // id is among the shared columns, so restored rows keep their old ids, and AUTOINCREMENT
        // gives later inserts ids above the largest restored one. Naming the same list on both
        // sides keeps each value in its own column even when the old and new layouts order columns
        // differently.
        db.execSQL("INSERT INTO " + table + " (" + cols + ") SELECT " + cols
                + " FROM pending_" + table);
        // Dropping the copy frees the pending_ name, so a later CREATE TEMP TABLE of that name on
        // this connection can succeed.
        db.execSQL("DROP TABLE pending_" + table);
    }
}
