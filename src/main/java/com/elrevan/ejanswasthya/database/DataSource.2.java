package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyPlan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Data-access helper over the app's SQLite tables. Most queries are scoped to the session's AWC id
 * or sub-center id, so results change when the session does.
 */
public class DataSource {
    /**
     * Computed once when the object is created and never refreshed. Every updated_date written by
     * this instance carries that day, even if the instance outlives midnight.
     */
    private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
    private SessionManager session;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
    private SQLiteDatabase mDatabase;

    /**
     * Lists eligible couples that have an anc row, for the session's AWC. Only records created by
     * the current user, or already approved, are returned.
     */
    public ArrayList<Ecs> getAncPNCR() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"ecs.id", "ec_number", "w_mobile",
                    "is_deleted", "anc.ec_code", "ecs.ec_code",
                    "w_name", "h_name", "w_photo", "anc.awc_id", "anc.is_approved", "anc.user_id", "last_anc_checkup", "activity_status", "ec_family_no"};
            // The comma join plus the ec_code equality is an inner join. An ecs row with no anc
            // row never appears, and one with several anc rows appears once per anc row.
            String whereCondition = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND ecs.awc_id=?";
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            cursor = mDatabase.query("anc,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                // The projection asks for "ecs.id", and the cursor reports that column as "id",
                // which is why the lookup uses the bare name.
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                // Only anc.awc_id is in the projection, so this value comes from the anc row, not
                // the ecs row.
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                // Both anc.ec_code and ecs.ec_code are selected under the same name. The join
                // condition makes them equal, so it does not matter which one getColumnIndex
                // returns.
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                // The family number is looked up within the record's own AWC. When it is not found
                // there, the house number falls back to 0 rather than being left unset.
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                // Unapproved records are hidden from every user except their creator.
                if (e.getUserId() == session.getUserId() || e.getApprove() == 1) {
                    ecs.add(e);
                }
            }
            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Family-planning couples for the session's AWC, minus the resource ids in the NOT IN list.
     * Photo, approval and house number are not loaded here.
     */
    public ArrayList<Ecs> getAllEcNames() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> ecs = new ArrayList<>();
            cursor = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, "is_deleted = 0 AND fp_is_family_planning = 1 AND fp_resource_id NOT IN (5,9,10,11,12,13,14) AND awc_id=?", whereArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the highest live ec_number in the session's AWC, or 0 when there is none. For
     * example, rows numbered 3, 7 and 5 yield 7.
     */
    public int getLastEcNumber() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            String col[] = {"is_deleted", "awc_id", "ec_number"};
            cursor = mDatabase.query("ecs", col, "is_deleted = 0 AND awc_id=?", whereArgs, null, null, "ec_number DESC", "1");
            // moveToFirst returns false on an empty result. The count check below is what actually
            // decides which value is returned.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                return cursor.getInt(cursor.getColumnIndex("ec_number"));
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filtering as getAncPNCR, but it does not require an anc row and does not check
     * activity_status.
     */
    public ArrayList<Ecs> getEcForChild() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> ecs = new ArrayList<>();
            cursor = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, "is_deleted = 0 AND awc_id=?", whereArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                // Same rule as elsewhere: only the creator sees a record until it is approved.
                if (e.getUserId() == session.getUserId() || e.getApprove() == 1)
                    ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Total births is the sum of the three fp_birth columns. For example, 2 sons, 1 daughter and 0
     * trans gives 3. The ec_code is expected to exist.
     */
    public int ecTotalBirth(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_birth_son", "fp_birth_daughter", "fp_birth_trans"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int tbirth = cursor.getInt(cursor.getColumnIndex("fp_birth_son"))
                    + cursor.getInt(cursor.getColumnIndex("fp_birth_daughter"))
                    + cursor.getInt(cursor.getColumnIndex("fp_birth_trans"));
            // Closing the cursor here and again in finally is harmless, because a second close on
            // the same cursor does nothing.
            cursor.close();
            return tbirth;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same shape as ecTotalBirth, but it sums the fp_alive columns. For example, 1 + 2 + 0 gives
     * 3.
     */
    public int ecTotalAlive(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_alive_daughter", "fp_alive_son", "fp_alive_trans"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int talive = cursor.getInt(cursor.getColumnIndex("fp_alive_son"))
                    + cursor.getInt(cursor.getColumnIndex("fp_alive_daughter"))
                    + cursor.getInt(cursor.getColumnIndex("fp_alive_trans"));
            cursor.close();
            return talive;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Age of the youngest child in years, read directly from fp_ychild_year for the given ec_code.
     */
    public int ecYcAgeYears(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_ychild_year"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int age = cursor.getInt(cursor.getColumnIndex("fp_ychild_year"));
            cursor.close();
            return age;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The where argument is spliced into the SQL as a column name, and only code is bound as a
     * parameter. Callers must therefore pass a fixed column name.
     */
    public ArrayList<Ecs> getEc(String where, String code) {
        Cursor cursor = null;
        try {
            // Deleted couples are always excluded, whatever column is being matched.
            String whereCond = "is_deleted = 0 AND " + where + "=?";
            String args[] = {code};
            ArrayList<Ecs> ecs = new ArrayList<>();
            // A null projection selects every ecs column, which is required because this method
            // reads survey_date, is_sent and several fp_ fields.
            cursor = mDatabase.query("ecs", null, whereCond, args, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("survey_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setSend(cursor.getInt(cursor.getColumnIndex("is_sent")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("fp_resource_id")));
                e.setWantChild(cursor.getInt(cursor.getColumnIndex("fp_is_want_child")));
                e.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("ec_family_no")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    public ArrayList<Ecs> getFpEc() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code", "w_name",
                    "w_mobile", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.village_id",
                    "family_planning.sub_center_id",
                    "visit_date",
                    "resource_id",
                    "fp_status",
                    "last_fp_visit_date",
                    "ec_family_no",
            };
            String whereCondition;
            String whereArgs[];
            // ANM users see the whole sub-center. Other users see only their own AWC.
            if (session.isAnm()) {
                whereCondition = "fp_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "family_planning.ec_code = ecs.ec_code AND " +
                        "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                        "family_planning.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                whereCondition = "fp_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "family_planning.ec_code = ecs.ec_code AND " +
                        "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                        "family_planning.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }

            cursor = mDatabase.query("family_planning,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                // The id comes from family_planning.id, the only id in the projection, so it is
                // the visit's id, not the couple's.
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("visit_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);

                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The today parameter shadows the string field of the same name. Only the parameter is used in
     * this method.
     */
    public ArrayList<Ecs> getAdwFpEc(Date today) {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code", "w_name",
                    "w_mobile", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.sub_center_id",
                    "visit_date",
                    "resource_id",
                    "fp_status",
                    "last_fp_visit_date",
                    "ec_family_no"};

            String whereCondition = "fp_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "family_planning.ec_code = ecs.ec_code AND " +
                    "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                    "family_planning.awc_id=?";
            String[] whereArgs = {String.valueOf(session.getAwcId())};
            cursor = mDatabase.query("family_planning,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                String vDate = cursor.getString(cursor.getColumnIndex("visit_date"));
                e.setSurveyDate(vDate);
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                try {
                    // only visits more than 45 days before the given date
                    Date vDate2 = Helper.Days(dateParser.parse(vDate), 45);
                    // Date.after is strict. With a 45-day offset, a visit 45 days back is excluded
                    // and one 46 days back is included.
                    if (today.after(vDate2))
                        ecs.add(e);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Scoped by sub-center regardless of role. It returns every visit with fp_status 1 for couples
     * whose activity_status is 0 or 3. A couple may appear several times, with the highest
     * visit_number first.
     */
    public ArrayList<Ecs> getFamilyPlans() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code",
                    "w_mobile",
                    "visit_date",
                    "visit_number",
                    "w_name", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.sub_center_id",
                    "family_planning.resource_id"
            };
            String whereCondition = "activity_status IN (0,3) AND is_deleted = 0 AND ecs.ec_code = family_planning.ec_code AND family_planning.sub_center_id=? AND family_planning.fp_status=1 ";
            String[] whereArgs = {String.valueOf(session.getScId())};
            String orderBy = "family_planning.visit_number"
                    + " DESC";
            cursor = mDatabase.query("ecs,"
                    + "family_planning", col, whereCondition, whereArgs,
                    null, null, orderBy);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("visit_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * True if a family_planning row exists for this couple on this exact visit_date string.
     */
    public boolean familyPlanVisitExist(String ecCode, String date) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "visit_number"};
            String whereArgs[] = {ecCode, date};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code =? AND visit_date = ? ", whereArgs, null, null, "1");
            cursor.moveToFirst();
            return cursor.getCount() > 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the resource_id of the couple's earliest family_planning row, by id. When the couple
     * has no row, reading the empty cursor throws, and the default "0" is returned instead.
     */
    public String getFpRes(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"id", "ec_code", "resource_id"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code = ? ", whereArgs, null, null, "id ASC", "1");
            cursor.moveToFirst();
            String fpResId = "0";
            try {
                fpResId = cursor.getString(cursor.getColumnIndex("resource_id"));
            } catch (Exception ignored) {
            }
            return fpResId;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites every row that matches both ec_code and visit_date with the plan's values.
     * Nothing is inserted when no row matches.
     */
    public void updateFamilyPlan(FamilyPlan familyPlan) {
        String[] whereArgs = {familyPlan.getEcCode(), familyPlan.getVisitDate()};
        mDatabase.update("family_planning", familyPlan.toValues(), "ec_code =? AND visit_date = ? ",
                whereArgs);
    }

    /**
     * True when a visit for this couple and date already exists. It can be used to choose between
     * updateFamilyPlan and an insert.
     */
    public boolean familyPlanExist(FamilyPlan familyPlan) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "visit_date"};
            String whereArgs[] = {familyPlan.getEcCode(), familyPlan.getVisitDate()};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code =? AND visit_date = ? ", whereArgs, null, null, "1");
            cursor.moveToFirst();
            return cursor.getCount() > 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an open cursor of at most one live row with every ecs column. The caller owns it and
     * must close it.
     */
    public Cursor getEcDetails(String ec_code) {
        String whereArgs[] = {ec_code};
        return mDatabase.query("ecs", null, "is_deleted = 0 AND ec_code = ? ", whereArgs, null, null, null, "1");
    }

    /**
     * Each ecs update below also resets is_sent to 0 and stamps updated_date, so the changed row
     * is treated as not yet sent.
     */
    public void updateEcLYD(String ecCode, int lyd) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("w_lydeath", lyd);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    public void updateEcWifeDeath(String ecCode, String date) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("w_death_date", date);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    public void updateEcHusDeath(String ecCode, String date) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("h_death_date", date);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    /**
     * Reads activity_status for the couple. The code expects the ec_code to exist, because reading
     * an empty cursor throws.
     */
    public int getEcStatus(String ec_code) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "activity_status"};
            String whereArgs[] = {ec_code};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("activity_status"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets activity_status, for example the 0, 1 or 3 values that other queries filter on, and
     * marks the row as not sent.
     */
    public void updateEcStatus(String ecCode, int status) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("activity_status", status);
        cv.put("is_sent", 0);
        cv.put("updated_date", today);
        mDatabase.update("ecs", cv, "ec_code = ? ", whereArgs);
    }

}
