package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Pnc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the pending-upload counters and the ANC/PNC list queries. Every query runs against
 * mDatabase and filters by the current session's sub center or anganwadi, so both fields must be
 * set before any method is called.
 */
public class DataSource {

    private SQLiteDatabase mDatabase;
    private SessionManager session;
    /**
     * One formatter is shared by every parse in this class, and SimpleDateFormat keeps internal
     * state, so these methods should not run on several threads at once.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Counts refer_details rows with is_sent = 0, meaning not yet uploaded. The count is taken
     * from the cursor, so it is 0 when nothing is pending, and the finally block closes the cursor
     * on every path.
     */
    public int getUSReferCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            // Only is_sent is fetched because just the row count is used.
            cursor = mDatabase.query("refer_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same pending count as the other getUS*Count methods, for the mchn table.
     */
    public int getUSMCHNCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("mchn", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for cbac_form.
     */
    public int getUSCbacCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("cbac_form", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for asha_work.
     */
    public int getUSadwCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("asha_work", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for motivated_by_asha.
     */
    public int getUSmotiCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("motivated_by_asha", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for diseases.
     */
    public int getUSDiseaseCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("diseases", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for answers.
     */
    public int getUSAnswersCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("answers", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for mc_details.
     */
    public int getUSMCCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("mc_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for school_details.
     */
    public int getUSSchoolCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("school_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for work_details.
     */
    public int getUSWorkCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("work_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for family_details.
     */
    public int getUSFamDetailCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent",
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("family_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Total number of rows still waiting to be sent. It adds one is_sent = 0 count per table, so a
     * table added to the sync must also be added here or its pending rows are left out of the
     * total.
     */
    public int unsendData() {
        return getUSFamilyCount()
                + getUSEcCount()
                + getUSAncCount()
                + getUSAncVisitCount()
                + getUSPncCount()
                + getUSPncVisitCount()
                + getUSChildCount()
                + getUSChildCheckCount()
                + getUSMCHNCount()
                + getUSDeathCount()
                + getUSReferCount()
                + getUSDiseaseCount()
                + getUSCbacCount()
                + getUSadwCount()
                + getUSmotiCount()
                + getUSMCCount()
                + getUSSchoolCount()
                + getUSWorkCount()
                + getUSFamilyPlanCount()
                + getUSAnswersCount();
    }


    /**
     * Looks up the display label for one user id and returns it as name followed by type in
     * brackets, e.g. user_name "abc" with user_type "2" gives "abc(2)". It returns an empty string
     * when no row matches.
     */
    public String getUserName(int code) {
        Cursor cursor = null;
        try {
            String selection = "user_id" + " =?";
            String[] selectionArgs = new String[]{
                    String.valueOf(code)
            };
            String limit = "1";

            cursor = mDatabase.query("user_details", null, selection, selectionArgs, null, null, null, limit);
            // user_type starts empty but is overwritten by the row's value, so a null type in the
            // table shows up as "(null)" in the label.
            String userName = null, user_type = "";
            // With a limit of 1 the loop runs at most once; when there are no rows, userName stays
            // null and the empty-string branch is taken.
            while (cursor.moveToNext()) {
                userName = cursor.getString(cursor.getColumnIndex("user_name"));
                user_type = cursor.getString(cursor.getColumnIndex("user_type"));
            }
            return userName != null ? (userName + "(" + user_type + ")") : "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Lists active, non-deleted ANC cases joined to their eligible couple record. Each case must
     * be either approved or entered by the current user, and its lmp date must parse.
     */
    public ArrayList<Anc> getrAncSc() {
        Cursor cursor = null;
        ArrayList<Anc> ancArrayList;
        try {
            ancArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "anc.id",
                    "anc.ec_code",
                    "ecs.ec_code",
                    "registration_date",
                    "w_name",
                    "w_mobile",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "anc.sub_center_id",
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup"
            };

            String selectionArgs[];
            // "anc,ecs" together with the ec_code equality makes this an inner join. Unqualified
            // columns such as activity_status and lmp must exist in only one of the two tables, or
            // SQLite rejects the query as ambiguous.
            String selection = "activity_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "anc.ec_code = ecs.ec_code AND " +
                    "anc.sub_center_id=?";
            selectionArgs = new String[]{String.valueOf(session.getScId())};


            // ASHA and AWW users see only their own anganwadi. Every other role is filtered by sub
            // center, and the awc filter replaces the sub center filter rather than adding to it.
            if (session.isAsha()||session.isAww()) {
                selection = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }
            cursor = mDatabase.query("anc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Anc anc = new Anc();
                // The cursor reports "anc.id" under the bare name "id", which is why the
                // unqualified lookup works. The two ec_code columns hold equal values because of
                // the join condition, so it does not matter which one getColumnIndex returns.
                int Id = cursor.getInt(cursor.getColumnIndex("id"));
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                String registrationDate = cursor.getString(cursor.getColumnIndex("registration_date"));
                String eddDate = cursor.getString(cursor.getColumnIndex("edd"));
                String lmpDate = cursor.getString(cursor.getColumnIndex("lmp"));
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int lastAncCheckup = cursor.getInt(cursor.getColumnIndex("last_anc_checkup"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                anc.setId(Id);
                anc.setEcCode(ecCode);
                anc.setRegistrationDate(registrationDate);
                anc.setEddDate(eddDate);
                anc.setLmpDate(lmpDate);
                anc.setwName(wName);
                anc.setwMobile(wMobile);
                anc.sethName(hName);
                anc.setwPhoto(wPhoto);
                anc.setEcNumber(ecNumber);
                anc.setLancc(lastAncCheckup);
                anc.setAnganwadiId(awcId);
                anc.setVillageId(villageId);
                anc.setUserId(userId);
                anc.setApprove(is_approve);
                try {
                    // Records from other users that are not yet approved are skipped before the
                    // date check, so the lmp of those rows is never parsed.
                    if (anc.getApprove() == 1 || anc.getUserId() == session.getUserId()) {
                        Date date = dateParser.parse(lmpDate);
                        if (date.before(Helper.Days(date, 154))) {
                            ancArrayList.add(anc);
                        }

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ancArrayList;
    }

    /**
     * Same selection as getrAncSc, but it keeps only cases where at least one last measured value
     * is out of range. For example, systolic 150 qualifies on its own, and so does hb 6.5 with
     * everything else normal.
     */
    public ArrayList<Anc> getAncHrp() {
        Cursor cursor = null;
        ArrayList<Anc> ancArrayList;
        try {
            ancArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "anc.id",
                    "anc.ec_code",
                    "ecs.ec_code",
                    "registration_date",
                    "w_name",
                    "w_mobile",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "anc.sub_center_id",
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",
                    "last_cal_urine_albumin",
                    "last_cal_s_bp",
                    "last_cal_d_bp",
                    "last_cal_weight",
                    "last_cal_hb"
            };

            String selectionArgs[];
            String selection = "activity_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "anc.ec_code = ecs.ec_code AND " +
                    "anc.sub_center_id=?";
            selectionArgs = new String[]{String.valueOf(session.getScId())};


            if (session.isAsha()||session.isAww()) {
                selection = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }
            cursor = mDatabase.query("anc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Anc anc = new Anc();
                int Id = cursor.getInt(cursor.getColumnIndex("id"));
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                String registrationDate = cursor.getString(cursor.getColumnIndex("registration_date"));
                String eddDate = cursor.getString(cursor.getColumnIndex("edd"));
                String lmpDate = cursor.getString(cursor.getColumnIndex("lmp"));
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int lastAncCheckup = cursor.getInt(cursor.getColumnIndex("last_anc_checkup"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_approve = cursor.getInt(cursor.getColumnIndex("is_approved"));
                // getInt and getFloat return 0 for a NULL column. A missing weight or hb therefore
                // reads as below the limit and marks the case as high risk.
                int urine = cursor.getInt(cursor.getColumnIndex("last_cal_urine_albumin"));
                int sbp = cursor.getInt(cursor.getColumnIndex("last_cal_s_bp"));
                int dbp = cursor.getInt(cursor.getColumnIndex("last_cal_d_bp"));
                float weight = cursor.getFloat(cursor.getColumnIndex("last_cal_weight"));
                float hb = cursor.getFloat(cursor.getColumnIndex("last_cal_hb"));

                anc.setId(Id);
                anc.setEcCode(ecCode);
                anc.setRegistrationDate(registrationDate);
                anc.setEddDate(eddDate);
                anc.setLmpDate(lmpDate);
                anc.setwName(wName);
                anc.setwMobile(wMobile);
                anc.sethName(hName);
                anc.setwPhoto(wPhoto);
                anc.setEcNumber(ecNumber);
                anc.setLancc(lastAncCheckup);
                anc.setAnganwadiId(awcId);
                anc.setVillageId(villageId);
                anc.setUserId(userId);
                anc.setApprove(is_approve);
                try {
                    if (anc.getApprove() == 1 || anc.getUserId() == session.getUserId()) {
                        Date date = dateParser.parse(lmpDate);
                        if (date.before(Helper.Days(date, 154))) {
                            // high risk: any last measured value outside its limit
                            if(urine>1||sbp>140||dbp>90||weight<40||hb<7){
                                ancArrayList.add(anc);
                            }
                        }

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ancArrayList;
    }

    /**
     * Lists PNC cases for the session's sub center, or for its anganwadi for ASHA and AWW users.
     * Unlike the ANC queries, it applies no activity_status filter.
     */
    public ArrayList<Pnc> getrPncSc() {
        Cursor cursor = null;
        ArrayList<Pnc> pncArrayList;
        try {
            pncArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "pnc.id",
                    "pnc.user_id",
                    "pnc.is_approved",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "dob",
                    "dtype",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "pnc.sub_center_id",
                    "pnc.awc_id",
                    "last_pnc_checkup",
                    "dplace",
                    "mphoto"
            };

            String selection = "is_deleted = 0 AND " +
                    "pnc.ec_code = ecs.ec_code AND " +
                    "pnc.sub_center_id=?";
            String[] selectionArgs = new String[]{String.valueOf(session.getScId())};
            if (session.isAsha() || session.isAww()) {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "pnc.awc_id=?";
            }
            cursor = mDatabase.query("pnc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Pnc pnc = new Pnc();
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String doB = cursor.getString(cursor.getColumnIndex("dob"));
                // mdate defaults to now, so a dob that fails to parse is treated as a delivery
                // today. That keeps the record inside the window and it is listed if it passes the
                // user check.
                Date mdate = new Date();
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                byte[] mPhoto = cursor.getBlob(cursor.getColumnIndex("mphoto"));
                int lastpnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
                int user_Id = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_Approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                pnc.setId(id);
                pnc.setEcCode(ecCode);
                pnc.setdDate(doB);
                pnc.setwName(wName);
                pnc.setwMobile(wMobile);
                pnc.sethName(hName);
                pnc.setwPhoto(wPhoto);
                pnc.setEcNumber(ecNumber);
                pnc.setVillageId(villageId);
                pnc.setAnganwadiId(awcId);
                pnc.setmPhoto(mPhoto);
                pnc.setLastPnc(lastpnc);
                pnc.setUserId(user_Id);
                pnc.setApprove(is_Approve);
                try {
                    mdate = dateParser.parse(doB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // past the 42-day postnatal period: move the couple to status 3 instead of listing
                if (new Date().after(Helper.Days(mdate, 42))) {
                    // The status is read first so the row is updated only when it is not already
                    // 3.
                    if (getEcStatus(ecCode) != 3)
                        updateEcStatus(ecCode, 3);
                } else {
                    if(pnc.getUserId()==session.getUserId()||pnc.getApprove()==1){
                        pncArrayList.add(pnc);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pncArrayList;
    }

    /**
     * Anganwadi-only PNC list that requires activity_status = 2. It always filters by the
     * session's awc id, whatever the user's role.
     */
    public ArrayList<Pnc> getrPncAwc() {
        Cursor cursor = null;
        ArrayList<Pnc> pncArrayList;
        try {
            pncArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "pnc.id",
                    "pnc.user_id",
                    "pnc.is_approved",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "dob",
                    "dtype",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "pnc.sub_center_id",
                    "pnc.awc_id",
                    "last_pnc_checkup",
                    "dplace",
                    "mphoto"
            };
            String selectionArgs[];
            String selection;

            selection = "activity_status = 2 AND " +
                    "is_deleted = 0 AND " +
                    "pnc.ec_code = ecs.ec_code AND " +
                    "pnc.awc_id=?";
            selectionArgs = new String[]{String.valueOf(session.getAwcId())};


            cursor = mDatabase.query("pnc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Pnc pnc = new Pnc();
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String doB = cursor.getString(cursor.getColumnIndex("dob"));
                Date mdate = new Date();
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                byte[] mPhoto = cursor.getBlob(cursor.getColumnIndex("mphoto"));
                int lastpnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
                int user_Id = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_Approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                pnc.setId(id);
                pnc.setEcCode(ecCode);
                pnc.setdDate(doB);
                pnc.setwName(wName);
                pnc.setwMobile(wMobile);
                pnc.sethName(hName);
                pnc.setwPhoto(wPhoto);
                pnc.setEcNumber(ecNumber);
                pnc.setVillageId(villageId);
                pnc.setAnganwadiId(awcId);
                pnc.setmPhoto(mPhoto);
                pnc.setLastPnc(lastpnc);
                pnc.setUserId(user_Id);
                pnc.setApprove(is_Approve);
                try {
                    // As in getrPncSc, a dob that fails to parse leaves mdate at the current time.
                    mdate = dateParser.parse(doB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Past the 42-day postnatal period, the couple is moved to status 3 and the case
                // is not listed. Inside the period, only records that are approved or were entered
                // by the current user are returned.
                if (new Date().after(Helper.Days(mdate, 42))) {
                    if (getEcStatus(ecCode) != 3)
                        updateEcStatus(ecCode, 3);
                } else {
                    if(pnc.getUserId()==session.getUserId()||pnc.getApprove()==1){
                        pncArrayList.add(pnc);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pncArrayList;
    }


}
