package com.elrevan.ejanswasthya.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.AncVisits;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSource {
    private SQLiteDatabase mDatabase;
    /**
     * Computed once when the object is built, so every updated_date written by this instance
     * carries that day, even if the app stays open past midnight.
     */
    private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());

    private SessionManager session;

    /**
     * Stores the photo bytes in the row. updateEcImageUrl keeps a separate URL column.
     */
    public void updateEcImage(String ecCode, byte[] image) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("w_photo", image);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    public void updateEcImageUrl(String ecCode, String imgeUrl) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("img_url", imgeUrl);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * Resets is_sent to 0 so that the changed visit data goes up again on the next sync.
     */
    public void updateEcVisit(String ecCode, String lastFpVisitDate, String eclmp) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("last_fp_visit_date", lastFpVisitDate);
        values.put("ec_lmp",eclmp);
        values.put("is_sent", 0);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * Soft delete. The row stays, and is_sent is cleared so that the deletion is uploaded.
     */
    public void updateEcDelete(String ecCode) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("is_deleted", 1);
        values.put("is_sent", 0);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * The argument is matched against the id column, not ec_code. Callers pass the numeric row id
     * as a string.
     */
    public void updateEcSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "id =?", whereArgs);
    }

    /**
     * All rows are marked in one transaction. If any update throws, none of the flags are kept. An
     * empty list commits nothing.
     */
    public void updateEcsSend(List<Integer> ecs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ecs) {
                updateEcSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateAncSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("anc", values, "id =?", whereArgs);
    }

    /**
     * All rows commit or none do. An id with no matching row is skipped without error.
     */
    public void updateAncsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updateAncSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateAncVisitSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("anc_visits", values, "id =?", whereArgs);
    }

    public void updateAncVisitsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updateAncVisitSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updatePncSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("pnc", values, "id =?", whereArgs);
    }

    public void updatePncsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updatePncSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updatePncVisitSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("pnc_visits", values, "id =?", whereArgs);
    }

    public void updatePncVisitsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updatePncVisitSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateChildSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, "id =?", whereArgs);
    }

    public void updateChildsSend(List<Integer> childs) {
        mDatabase.beginTransaction();
        try {
            for (int id : childs) {
                updateChildSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }



    public void updateChildCareSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("child_care_checkup", values, "id =?", whereArgs);
    }

    public void updateChildCaresSend(List<Integer> childCares) {
        mDatabase.beginTransaction();
        try {
            for (int id : childCares) {
                updateChildCareSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateMemberSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("members", values, "id =?", whereArgs);
    }

    public void updateMembersSend(List<Integer> members) {
        mDatabase.beginTransaction();
        try {
            for (int id : members) {
                updateMemberSend(id);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateFamilyPlanSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("family_planning", values, "id =?", whereArgs);
    }

    public void updateFamilyPlansSend(List<Integer> family_plans) {
        mDatabase.beginTransaction();
        try {
            for (int id : family_plans) {
                updateFamilyPlanSend(id);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Single-row marker only. No batch form wraps it in a transaction.
     */
    public void updateMCHNSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("mchn", values, "id =?", whereArgs);
    }

    /**
     * Single-row marker. Each call commits on its own.
     */
    public void updateAbortionSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("abortion_details", values, "id =?", whereArgs);
    }

    /**
     * Unlike most send markers, this one leaves updated_date untouched.
     */
    public void updateAttendanceSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("attendance", values, "id =?", whereArgs);
    }

    public void updateMigrationSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("migrate_details", values, "id =?", whereArgs);
    }

    public void updateDeathSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("death_details", values, "id =?", whereArgs);
    }

    public void updateDeathsSend(List<Integer> deaths) {
        mDatabase.beginTransaction();
        try {
            for (int id : deaths) {
                updateDeathSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateReferSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("refer_details", values, "id =?", whereArgs);
    }

    public void updateRefersSend(List<Integer> referrals) {
        mDatabase.beginTransaction();
        try {
            for (int id : referrals) {
                updateReferSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched. The list overload below wraps calls to this in one
     * transaction.
     */
    public void updateAnswersSend(String ans_id) {
        String[] whereArgs = {ans_id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("answers", values, "id =?", whereArgs);
    }

    public void updateAnswersSend(List<Integer> ans_ids) {
        mDatabase.beginTransaction();
        try {
            for (int ans_id : ans_ids) {
                updateAnswersSend(String.valueOf(ans_id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched, as in answers.
     */
    public void updateCbacSend(String cbac_id) {
        String[] whereArgs = {cbac_id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("cbac_form", values, "id =?", whereArgs);
    }

    public void updateCbacsSend(List<Integer> cbac_ids) {
        mDatabase.beginTransaction();
        try {
            for (int cbac_id : cbac_ids) {
                updateCbacSend(String.valueOf(cbac_id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched.
     */
    public void updateAdwSend(String id) {
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("asha_work", values, "id =?", whereArgs);
    }

    /**
     * Leaves updated_date untouched.
     */
    public void updateMotivationSend(String id) {
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("motivated_by_asha", values, "id =?", whereArgs);
    }

    public void updateMotivationsSend(List<Integer> motivatedbyAshas) {
        mDatabase.beginTransaction();
        try {
            for (int id : motivatedbyAshas) {
                updateMotivationSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateAdwsSend(List<Integer> ashas) {
        mDatabase.beginTransaction();
        try {
            for (int id : ashas) {
                updateAdwSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Removes every EC row already marked as sent, whatever its other flags. Unsent rows stay.
     */
    public void deleteEc() {
        String[] whereAgrs = {"1"};
        mDatabase.delete("ecs", "is_sent =?", whereAgrs);
    }

    /**
     * Returns whether the row was stored. Nothing is thrown to the caller.
     */
    public boolean createAnc(Anc anc) {
        ContentValues values = anc.toValues();

        boolean createSuccessful = false;
        try {
            // insert returns -1 on failure. Exceptions are swallowed as well, so callers see only
            // false.
            if (mDatabase.insert("anc", null, values) != -1) {
                createSuccessful = true;
            }
        } catch (Exception e) {
            // Do Nothing.
        }

        return createSuccessful;
    }


    /**
     * Writes the fields from Anc.updateValues over the row with this local id.
     */
    public void updateAnc(Anc anc, int id) {
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = anc.updateValues();
        mDatabase.update("anc", values, "id =?", whereArgs);
    }


    /**
     * Same contract as createAnc: false on any failure, never an exception.
     */
    public boolean createAncVisit(AncVisits ancVisits) {
        ContentValues values = ancVisits.toValues();
        boolean createSuccessful = false;
        try {
            if (mDatabase.insert("anc_visits", null, values) != -1) {
                createSuccessful = true;
            }
        } catch (Exception e) {
            // Do Nothing.
        }
        return createSuccessful;
    }


    /**
     * Writes the full toValues set over the existing row, the same set that is used on insert.
     */
    public void updateAncVisit(AncVisits ancVisits, int id) {
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = ancVisits.toValues();
        mDatabase.update("anc_visits", values, "id =?", whereArgs);
    }

    /**
     * The status parameter is not used in the filter, so every value gives the same count.
     */
    public int ancCount(int status) {
        Cursor ancCursor = null;
        try {
            String[] ancColumns = {"activity_status", "ec_number", "is_deleted", "anc.id", "anc.ec_code", "ecs.ec_code",
                    "registration_date", "w_name", "w_mobile", "h_name", "w_photo", "village_id", "anc.sub_center_id",
                    "anc.is_approved", "anc.awc_id", "anc.user_id", "anc.is_approved", "lmp", "edd","last_anc_checkup"};
            // The session field must be set before this is called, or this line throws a
            // NullPointerException.
            String[] ancArgs = {String.valueOf(session.getAwcId())};
            // Two-table join on ec_code. It counts only ANC rows whose woman is active and not
            // deleted, within the session's AWC.
            ancCursor = mDatabase.query("anc,ecs", ancColumns, "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?", ancArgs, null, null, null);
            // The row count is the result. The many selected columns do not change it.
            return ancCursor.getCount();
        } finally {
            if (ancCursor != null) {
                ancCursor.close();
            }
        }
    }

    /**
     * Returns the stored mahila_migratory_category of the first ANC registration, as an int.
     */
    public int ancIsNomad(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"id", "ec_code", "mahila_migratory_category"};
            String[] args = {ec_code};
            // When several ANC rows share an ec_code, the oldest, with the lowest id, is used.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, "id ASC", "1");
            // With no ANC row for this ec_code, moveToFirst returns false and the read below
            // throws. Callers must know a record exists.
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("mahila_migratory_category"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String edDate(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"id", "ec_code", "edd"};
            String[] args = {ec_code};
            // Takes the oldest registration, with the lowest id, like ancIsNomad.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, "id ASC", "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("edd"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public int getLastTTnumber(String ec_code, String reg_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "last_tt_no"};
            String[] args = {ec_code, reg_date};
            // No ordering is given, so if duplicates exist, which matching row comes back is up to
            // SQLite. An empty match throws on the read below.
            cursor = mDatabase.query("anc", columns, "ec_code =? AND registration_date =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("last_tt_no"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public float ancRegWeight(String ec_code, String reg_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "weight"};
            String[] args = {ec_code, reg_date};
            cursor = mDatabase.query("anc", columns, "ec_code =? AND registration_date =?", args, null, null, null, "1");
            cursor.moveToFirst();
            // A NULL weight reads as 0.0 through Cursor.getFloat.
            return cursor.getFloat(cursor.getColumnIndex("weight"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String lmpDate(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "lmp"};
            String[] args = {ec_code};
            // No ordering is given, so with several registrations for one woman, which lmp is
            // returned is not fixed.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("lmp"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }




    /**
     * Returns the id of the matching ANC row, or 0 when none exists. This relies on real ids never
     * being 0.
     */
    public int ancExists(String registration_date, String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"registration_date", "ec_code", "id"};
            String[] args = {registration_date, ec_code};
            cursor = mDatabase.query("anc", columns, "registration_date =? and ec_code =?", args, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("id"));

            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when at least one ANC row exists for this ec_code.
     */
    public boolean isAnc(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code"};
            String[] args = {ec_code};
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, null, "1");
            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }


    public String getAncDate(String ec_code, String registration_date, String ancNumber) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "anc_number", "anc_date"};
            String[] args = {ec_code, registration_date, ancNumber};
            // An empty match throws on the read below rather than returning null.
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =? and anc_number =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("anc_date"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getAncVisitCount(String ec_code, String registration_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date"};
            String[] args = {ec_code, registration_date};
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =?", args, null, null, null, null);
            // The count does not depend on the cursor position, so an empty result gives 0 without
            // error.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getPncVisitCount(String ec_code, String dob) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "dob"};
            String[] args = {ec_code, dob};
            cursor = mDatabase.query("pnc_visits", columns, "ec_code =?  and dob =?", args, null, null, null, null);
            // Counts PNC visits for one delivery, keyed by woman and date of birth. No matches
            // gives 0.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds label/value pairs for one earlier ANC visit, picked by woman, registration date and
     * visit number. The labels are resolved through the given context.
     */
    public ArrayList<StringWithTag> getOldAnc(Context context, String ec_code, String registration_date, String anc_num) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "anc_number", "anc_date", "weight", "hb", "ifa_qty", "tt_booster", "tt_1", "tt_2", "place_anc_checkup"
                    , "d_bp", "s_bp", "sugar_before", "sugar_after", "urine_albumin", "urine_sugar"};
            String[] args = {ec_code, registration_date, anc_num};
            ArrayList<StringWithTag> stringWithTags = new ArrayList<>();
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =? and anc_number =?", args, null, null, null, "1");
            // If no visit matches the three keys, the cursor is empty and the first read below
            // throws instead of returning an empty list.
            cursor.moveToFirst();
            // TT dates are read as raw strings here and only run through Codes.imnciDate below, to
            // decide which one is shown.
            String tt1 = cursor.getString(cursor.getColumnIndex("tt_1"));
            String tt2 = cursor.getString(cursor.getColumnIndex("tt_2"));
            String ttB = cursor.getString(cursor.getColumnIndex("tt_booster"));
            // Entries are added in display order. Callers that read by position depend on this
            // order.
            stringWithTags.add(new StringWithTag(context.getString(R.string.anc_weight), cursor.getFloat(cursor.getColumnIndex("weight"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.input_anccHimoglobin), cursor.getString(cursor.getColumnIndex("hb"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_AncCheckUpPlace), Codes.setPlace(context, cursor.getString(cursor.getColumnIndex("place_anc_checkup")))));
            // The most recent TT date: booster first, then TT2, then TT1
            if (Codes.imnciDate(ttB).equals("NA")) {
                if (Codes.imnciDate(tt2).equals("NA")) {
                    if (Codes.imnciDate(tt1).equals("NA")) {
                        stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), "NA"));
                    } else {
                        stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), tt1));
                    }
                } else {
                    stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), tt2));
                }
            } else {
                stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), ttB));
            }
            stringWithTags.add(new StringWithTag(context.getString(R.string.givenIfaCount), cursor.getInt(cursor.getColumnIndex("ifa_qty"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_ancwBPs), cursor.getString(cursor.getColumnIndex("s_bp"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_ancwBPd), cursor.getString(cursor.getColumnIndex("d_bp"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_wUrineAlbumin), cursor.getInt(cursor.getColumnIndex("urine_albumin"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_wUrineSugar), cursor.getInt(cursor.getColumnIndex("urine_sugar"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.sugarbefore), cursor.getInt(cursor.getColumnIndex("sugar_before"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.sugarafter), cursor.getInt(cursor.getColumnIndex("sugar_after"))));
            return stringWithTags;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



}
