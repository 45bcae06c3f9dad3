package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSource {

    /**
     * This is fixed when the object is constructed, so an instance kept alive past midnight keeps
     * stamping the previous day.
     */
    private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
    private static String KEY_DATAINSERTED = "dataInserted";

    private SQLiteDatabase mDatabase;
    private SessionManager session;

    //parse date from string
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns the number of member rows for a family number within the session's anganwadi centre;
     * returns 0 when none match.
     */
    public int memberCount(int number) {
        Cursor mCount = null;
        try {
            String[] columns = new String[]{"family_number"};
            String selection = "family_number=? AND awc_id=?";
            String[] selectionArgs = new String[]{String.valueOf(number), String.valueOf(session.getAwcId())};

            mCount = mDatabase.query("members", columns, selection, selectionArgs, null, null, null, null);
            int mCountValue = mCount.getCount();

            return mCountValue;
        } finally {
            if (mCount != null) {
                mCount.close();
            }
        }
    }

    /**
     * All child_care updates match on ec_code plus child_no, so every row with that pair is
     * changed, and updated_date is stamped with the date captured when this DataSource was
     * created.
     */
    public void updateChildDeath(String ecCode, int childNo, String bDeathDate) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("baby_death_date", bDeathDate);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    public void updateChildImage(String ecCode, int childNo, byte[] img) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("baby_photo", img);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    public void updateChildImageUrl(String ecCode, int childNo, String url) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("img_url", url);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    /**
     * Builds the register list for the current session and tags each entry as EC, ANC, PNC, IMNCI
     * or DIED. It can also update ecs.activity_status as a side effect.
     */
    public ArrayList<Mwp> getRchEcs() {
        Cursor mRch = null;
        try {
            String selection = "sub_center_id=?";
            String[] selectionArgs = new String[]{String.valueOf(session.getScId())};

            // ASHA and AWW users see only their own anganwadi centre's records, replacing the
            // sub-centre filter; every other role sees the whole sub-centre.
            if (session.isAsha() || session.isAww()) {
                // asha and aww are filtered by their own awc
                selection = "awc_id = ?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }

            Boolean hasResult = false;

            // where clausule to not take deleted records
            selection = "is_deleted = 0 AND " + selection;

            ArrayList<Mwp> mEcLists = new ArrayList<>();

            mRch = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, selection, selectionArgs, null, null, null);


            while (mRch.moveToNext()) {
                Mwp mEcList = new Mwp();

                mEcList.setId(mRch.getInt(mRch.getColumnIndex("id")));
                mEcList.setAwcId(mRch.getInt(mRch.getColumnIndex("awc_id")));
                mEcList.setVillageId(mRch.getInt(mRch.getColumnIndex("village_id")));
                int activityStatus = mRch.getInt(mRch.getColumnIndex("activity_status"));
                mEcList.setaStatus(activityStatus);
                mEcList.setwName(mRch.getString(mRch.getColumnIndex("w_name")));
                mEcList.setwMobile(mRch.getString(mRch.getColumnIndex("w_mobile")));
                mEcList.sethName(mRch.getString(mRch.getColumnIndex("h_name")));
                String mEcCode = mRch.getString(mRch.getColumnIndex("ec_code"));
                mEcList.setEcCode(mEcCode);
                mEcList.setUserId(mRch.getInt(mRch.getColumnIndex("user_id")));
                mEcList.setIsApproved(mRch.getInt(mRch.getColumnIndex("is_approved")));
                mEcList.setEcNumber(mRch.getInt(mRch.getColumnIndex("ec_number")));
                mEcList.setwPhoto(mRch.getBlob(mRch.getColumnIndex("w_photo")));
                mEcList.setType("EC");

                // activity_status drives the list type. 1 means pregnant and goes to ANC or PNC, 2
                // means post delivery and goes to PNC or back to EC, 4 means died, and any other
                // value is checked for a child under five.
                if (activityStatus != 1 && activityStatus != 2) {

                    if (activityStatus == 4) { // check if activity status is 4(Died)

                        mEcList.setType("DIED");
                    } else {

                        String[] ancColums = new String[]{"ec_code", "dob", "id", "is_imnci"};
                        String ancWhereClause = "ec_code =?";
                        String[] ancWhereArgs = new String[]{mEcCode};
                        Cursor mChild = null;
                        try {
                            // Passing "1" as the groupBy argument groups every row into one, so
                            // the loop sees at most one child row for this ec_code; which row it
                            // is does not follow from the "id DESC" order, since ordering applies
                            // after grouping.
                            mChild = mDatabase.query("child_care", ancColums, ancWhereClause, ancWhereArgs, "1", null, "id DESC");
                            while (mChild.moveToNext()) {

                                // get baby dob date
                                String dobDate = mChild.getString(mChild.getColumnIndex("dob"));

                                // convert string date into actual date
                                Date currentDate = new Date();
                                Date mChildDate = null;
                                try {
                                    mChildDate = dateParser.parse(dobDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // check if baby has not completed 5 years
                                if (currentDate.before(Helper.Years(mChildDate, 5))) {

                                    mEcList.setType("IMNCI");
                                    mEcList.setBirthDate(dobDate);
                                } else {

                                    mEcList.setType("EC");
                                }
                            }

                        } finally {
                            if (mChild != null) {
                                mChild.close();
                            }
                        }
                    }

                } else if (activityStatus == 1) { // pregnant women

                    String[] ancColums = new String[]{"ec_code", "registration_date", "lmp", "edd", "last_anc_checkup"};
                    String ancWhereClause = "ec_code =?";
                    String[] ancWhereArgs = new String[]{mEcCode};

                    Cursor mAnc = null;
                    try {
                        mAnc = mDatabase.query("anc", ancColums, ancWhereClause, ancWhereArgs, null, null, null);
                        while (mAnc.moveToNext()) {

                            mEcList.setType("ANC");
                            mEcList.setLmpDate(mAnc.getString(mAnc.getColumnIndex("lmp")));

                            String aRegdDate = mAnc.getString(mAnc.getColumnIndex("registration_date"));
                            String exDDate = mAnc.getString(mAnc.getColumnIndex("edd"));
                            int ancNumber = mAnc.getInt(mAnc.getColumnIndex("last_anc_checkup"));

                            mEcList.setAncNumber(ancNumber);
                            mEcList.setaRegdDate(aRegdDate);
                            mEcList.setExDDate(exDDate);

                            // convert to date
                            Date currentDate = new Date();
                            Date dDate = null;
                            try {
                                if (exDDate != null && !exDDate.isEmpty()) {
                                    dDate = dateParser.parse(exDDate);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // check if recent delivery
                            if (currentDate.after(Helper.Days(dDate, 15)) || ancNumber == 4) {
                                mEcList.setType("PNC");
                            }
                        }
                    } finally {
                        if (mAnc != null) {
                            mAnc.close();
                        }
                    }

                } else {

                    String[] pncColumns = new String[]{"ec_code", "dob", "last_pnc_checkup"};
                    String pncWhereClause = "ec_code =?";
                    String[] pncWhereArgs = new String[]{mEcCode};

                    Cursor mPnc = null;
                    // get pnc details related to ecs && check if the status is on going
                    try {
                        // The "1" here is the groupBy argument, not a limit, so at most one pnc
                        // row per ec_code is examined.
                        mPnc = mDatabase.query("pnc", pncColumns, pncWhereClause, pncWhereArgs, "1", null, null);
                        while (mPnc.moveToNext()) {

                            // get pnc dob date
                            String dobDate = mPnc.getString(mPnc.getColumnIndex("dob"));
                            mEcList.setDeliveryDate(dobDate);

                            mEcList.setType("PNC");
                            hasResult = true;

                            int pncNumber = mPnc.getInt(mPnc.getColumnIndex("last_pnc_checkup"));
                            mEcList.setPncNumber(pncNumber);
                            Date dDate = new Date();
                            // If dob is null the delivery date is taken as 50 days ago, which is
                            // already past the 42-day window, so the record falls back to EC
                            // below. For example, with today as day 100 the fallback is day 50,
                            // and day 50 plus 42 is day 92, which is before today.
                            Date dDate1 = Helper.Days(new Date(), -50);
                            if (dobDate != null) {
                                try {
                                    dDate1 = dateParser.parse(dobDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The PNC period ends either 42 days after delivery or after the
                            // seventh PNC checkup; either one returns the woman to EC and writes
                            // status 3 back to ecs while the cursor over ecs is still open.
                            if (dDate.after(Helper.Days(dDate1, 42)) || pncNumber == 7) {

                                mEcList.setType("EC");

                                // update ec status to 3
                                updateEcStatus(mEcCode, 3);
                            }
                        }
                    } finally {
                        if (mPnc != null) {
                            mPnc.close();
                        }
                    }


                }
                mEcLists.add(mEcList);
            }
            return mEcLists;

        } finally {
            if (mRch != null) {
                mRch.close();
            }
        }

    }

    /******** Get child care details to be send to server **********/
    public Cursor getChildCareToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCare = mDatabase.query(
                "child_care",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mCare;
    }

    /******** Get child care checkup details to be send to server **********/
    public Cursor getChildCareCheckupToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCare = mDatabase.query(
                "child_care_checkup",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mCare;
    }

    /******* Get members from members table  and send to server **********/
    public Cursor getMembersSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMembers = mDatabase.query(
                "members",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMembers;
    }

    /******* Get all death from death details table and send to server ************/
    public Cursor getDeathSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mDeath = mDatabase.query(
                "death_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mDeath;
    }

    /******* Get all refers from refer details table and send to server ************/
    public Cursor getReferSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mRefer = mDatabase.query(
                "refer_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mRefer;
    }

    /******* Get all ec abortion from abortion details table and send to server *****/
    public Cursor getAbortionSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAbortion = mDatabase.query(
                "abortion_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mAbortion;
    }

    /******* Get unsent attendance **********/
    public Cursor getAttendanceSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAttendance = mDatabase.query(
                "attendance",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null
        );

        return mAttendance;
    }

    /******* Get unsent family planning records **********/
    public Cursor getFamilyPlanSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mFamilyPlan = mDatabase.query(
                "family_planning",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mFamilyPlan;
    }

    /******* Get unsent mchn records **********/
    public Cursor getMchnSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMchn = mDatabase.query(
                "mchn",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMchn;
    }

    /******* Get unsent migrations **********/
    public Cursor getMigrateSend(){

        String selection = "is_sent=?";
        String[] selectionArgs = { "0" };
        String groupBy = null;

        // SELECT * FROM MIGRATE_DETAILS where is_sent=? LIMIT 10

        Cursor mMigrate = mDatabase.query(
                "migrate_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMigrate;
    }

    /******* Get unsent answers ***************/
    public Cursor getAnswerSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAns = mDatabase.query(
                "answers",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mAns;
    }

    /******* Get cbac from cbac form table and send to server ************/
    public Cursor getCBACToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCbac = mDatabase.query(
                "cbac_form",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mCbac;
    }

    /******* Get adw from asha work table and send to server ************/
    public Cursor getADWToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mWork = mDatabase.query(
                "asha_work",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mWork;
    }

    /******* Get motivated ashas from motivation table and send to server ************/
    public Cursor getMotivationToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMotivation = mDatabase.query(
                "motivated_by_asha",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMotivation;
    }

    /******* Get all rows of anganwadi table ************/
    public Cursor getAwcsSend() {

        Cursor mAwcs = mDatabase.query(
                "anganwadi",
                null,
                null,
                null,
                null,
                null,
                null
        );

        return mAwcs;
    }

    // Get ecs to be send
    public Cursor getEcToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mEcs = mDatabase.query(
                "ecs",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mEcs;
    }

    /******** Get anc to be send to server ***********/
    public Cursor getAncToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM anc where is_sent=? LIMIT 5

        Cursor mAnc = mDatabase.query(
                "anc",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mAnc;
    }

    /******** Get anc visits that are not synced to the server ***********/
    public Cursor getAncVisitToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAnc = mDatabase.query(
                "anc_visits",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mAnc;
    }

    /******** Get pnc that are not to be send to server ***********/
    public Cursor getPncToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM pnc where is_sent=? LIMIT 5

        Cursor mPnc = mDatabase.query(
                "pnc",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mPnc;
    }

    /******** Get pnc visits that are not to be send to server ***********/
    public Cursor getPncVisitToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM pnc_visits where is_sent=? LIMIT 5

        Cursor mPnc = mDatabase.query(
                "pnc_visits",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mPnc;
    }

    /******** Get help details that are not synced to server *********/
    public Cursor getHelpSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mHelp = mDatabase.query(
                "help",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null
        );

        return mHelp;
    }

    /**** GET EC BY THE ID (UPDATE ECS) ********/
    public Cursor getUaEc(int id) {

        // select query
        //SELECT * FROM ecs where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "ecs",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET ANC BY THE ID (UPDATE ANC) *******/
    public Cursor getUaAnc(int id) {

        // select query
        //SELECT * FROM anc where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "anc",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**
     * Returns a non-null Anc even when no row matches, leaving its fields at their defaults, so
     * callers cannot tell a missing id from an empty record.
     */
    public Anc getAncView(int id) {

        Anc item = null;
        Cursor cur = null;
        try {
            item = new Anc();
            String where = "id=?";
            String[] whereArgs = {String.valueOf(id)};

            cur = mDatabase.query(
                    "anc",
                    null,
                    where,
                    whereArgs,
                    null,
                    null,
                    null
            );

            while (cur.moveToNext()) {

                // the columns of anc table
                item.setId(cur.getInt(cur.getColumnIndex("id")));
                item.setRegistrationDate(cur.getString(cur.getColumnIndex("registration_date")));
                item.setIsNomadic(cur.getInt(cur.getColumnIndex("mahila_migratory_category")));
                item.setLmpDate(cur.getString(cur.getColumnIndex("lmp")));
                item.setEddDate(cur.getString(cur.getColumnIndex("edd")));
                item.setBloodGroup(cur.getString(cur.getColumnIndex("blood_group")));
                item.setFirstPreg(cur.getInt(cur.getColumnIndex("first_preg")));
                item.setLastPregYears(cur.getInt(cur.getColumnIndex("lp_years")));
                item.setTtInjection(cur.getInt(cur.getColumnIndex("last_preg_tt")));
                item.setTotalPreg(cur.getInt(cur.getColumnIndex("total_preg")));
                item.setTotalDelivery(cur.getInt(cur.getColumnIndex("total_delivery")));
                item.setLiveBirth(cur.getInt(cur.getColumnIndex("live_birth")));
                item.setMiscarriage(cur.getInt(cur.getColumnIndex("miscarriage")));
                item.setDeathBirth(cur.getInt(cur.getColumnIndex("death_birth")));
                item.setPregComp(cur.getInt(cur.getColumnIndex("preg_comp")));
                item.setWeight(cur.getFloat(cur.getColumnIndex("weight")));
                item.setHeight(cur.getString(cur.getColumnIndex("height")));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return item;
    }

    /**** GET ANC VISIT BY THE ID (UPDATE ANC VISIT) *******/
    public Cursor getUaAncVisit(int id) {

        // select query
        //SELECT * FROM anc_visits where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "anc_visits",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET PNC BY THE ID (UPDATE PNC) *******/
    public Cursor getUaPnc(int id) {

        // select query
        //SELECT * FROM pnc where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "pnc",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET PNC VISIT BY THE ID (UPDATE PNC VISIT) *******/
    public Cursor getUaPncVisit(int id) {

        // select query
        //SELECT * FROM pnc_visits where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "pnc_visits",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET ALL CHILD CARE DETAILS *******/
    public Cursor getChildcare(int id) {

        // select from child_care where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};
        String sortorder = null;

        Cursor mChild = mDatabase.query(
                "child_care",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                sortorder
        );

        return mChild;
    }

    /**** GET CHILD CARE DETAILS BY ID *******/
    public Cursor getChildcareDetails(int id) {

        // select from child_care where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mChild = mDatabase.query(
                "child_care",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        return mChild;
    }

    /**** GET LAST CHILD CARE CHECKUP BY EC CODE AND CHILD NO *******/
    public Cursor getLastChildcareCheckupDetails(String eCode, int childNo) {

        // select the latest checkup from child_care_checkup where ec_code = ? and child_no = ?
        String whereClause = "ec_code=? AND "
                + "child_no=?";

        String[] whereArgs = {eCode, String.valueOf(childNo)};

        Cursor mCheck = mDatabase.query(
                "child_care_checkup",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                "checkup_number DESC",
                "1"
        );

        return mCheck;
    }

    /******* Send MCHN *****/
    public boolean sendMCHNJson(Context context) {

        // setup the progress dialog
        final boolean[] value = new boolean[1];
        final ProgressDialog myProgress = new ProgressDialog(context);
        myProgress.setTitle(context.getString(R.string.sendingData));
        myProgress.setCancelable(false);
        myProgress.show();

        // This cursor is never closed in this method.
        Cursor mMchns = getMchnSend();

        JSONObject jmchn = new JSONObject();

        try {
            JSONArray jarray = new JSONArray();

            mMchns.getCount();

            while (mMchns.moveToNext()) {
                JSONObject jobj = new JSONObject();
                jobj.put("id", mMchns.getInt(mMchns.getColumnIndex("id")));
                jobj.put("sub_center_id", mMchns.getInt(mMchns.getColumnIndex("sub_center_id")));
                jobj.put("village_id", mMchns.getInt(mMchns.getColumnIndex("village_id")));
                jobj.put("awc_id", mMchns.getInt(mMchns.getColumnIndex("awc_id")));
                jobj.put("mchn_awcs", mMchns.getString(mMchns.getColumnIndex("mchn_awcs")));
                jobj.put("mchn_beneficiaries", mMchns.getString(mMchns.getColumnIndex("mchn_beneficiaries")));
                jobj.put("hr_area", mMchns.getInt(mMchns.getColumnIndex("hr_area")));
                jobj.put("population", mMchns.getString(mMchns.getColumnIndex("population")));
                jobj.put("imnci_day", mMchns.getString(mMchns.getColumnIndex("imnci_day")));
                jobj.put("imnci_place", mMchns.getString(mMchns.getColumnIndex("imnci_place")));
                jobj.put("imnci_place_other", mMchns.getString(mMchns.getColumnIndex("imnci_place_other")));
                jobj.put("session_freq", mMchns.getInt(mMchns.getColumnIndex("session_freq")));
                jobj.put("mobilizer", mMchns.getString(mMchns.getColumnIndex("mobilizer")));
                jobj.put("vaccine_avd", mMchns.getInt(mMchns.getColumnIndex("vaccine_avd")));
                jobj.put("vd_distance", mMchns.getInt(mMchns.getColumnIndex("vd_distance")));
                jobj.put("user_id", mMchns.getInt(mMchns.getColumnIndex("user_id")));
                jobj.put("is_mchn_planned", mMchns.getInt(mMchns.getColumnIndex("is_mchn_planned")));
                jobj.put("is_single", mMchns.getInt(mMchns.getColumnIndex("is_single")));
                jobj.put("entry_date", mMchns.getString(mMchns.getColumnIndex("entry_date")));
                jobj.put("updated_date", mMchns.getString(mMchns.getColumnIndex("updated_date")));
                jobj.put("gps", mMchns.getString(mMchns.getColumnIndex("gps")));

                jarray.put(jobj);
            }

            jmchn.put("mchnArray", jarray);
            Log.i("mchnArray", String.valueOf(jmchn));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonMchnRequest = new JsonObjectRequest(
                AppConfig.POST_URL_MCHN, jmchn,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // This runs on every successful response, before the inserted ids are
                        // processed and even if parsing them fails.
                        updateAwcServer();

                        try {
                            JSONArray jArray = response.getJSONArray(KEY_DATAINSERTED);
                            for (int i = 0; i < jArray.length(); i++) {
                                int mchn = jArray.getInt(i);
                                // mark the mchn record as sent
                                updateMCHNSend(mchn);
                                value[0] = true;
                                myProgress.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myProgress.hide();
                        }

                        // A success response with a missing or malformed dataInserted still counts
                        // as success and dismisses the dialog; in that case no rows are marked as
                        // sent.
                        value[0] = true;
                        myProgress.hide();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error nothing is marked as sent, so the same rows are
                // picked up again on the next attempt.
                value[0] = false;
                myProgress.hide();
            }
        }) {
            //add header
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every MCHN request carries the session token as a bearer credential.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };

        //sending data
        AppController.getInstance().addToRequestQueue(jsonMchnRequest);

        // Volley delivers the response asynchronously, so this returns before onResponse or
        // onErrorResponse runs; the result is false unless a callback has already set it, and
        // nothing waits for the request.
        return value[0];
    }
}
