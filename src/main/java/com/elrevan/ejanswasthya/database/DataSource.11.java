package com.elrevan.ejanswasthya.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.AshaMotivation;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.CBAC;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.User;
import com.elrevan.ejanswasthya.modal.Village;
import java.util.ArrayList;
import java.util.List;

/**
 * Thin data-access layer over one SQLiteDatabase; every query method opens a cursor and closes it
 * in a finally block so the cursor is released even when a read throws.
 */
public class DataSource {

    private SQLiteDatabase mDatabase;
    private SessionManager session;

    /**
     * Returns true when at least one anganwadi row has this awc_id; the query is capped at one row
     * because only existence matters, not the count.
     */
    public boolean awcExists(String awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id"},
                    "awc_id =?",
                    new String[]{awcId},
                    null,
                    null,
                    null,
                    "1");

            // A capped query yields a count of 0 or 1, so this is a plain presence test.
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the anganwadi row with the smallest id; on an empty table the returned Awc is still a
     * new object with only its default field values, never null.
     */
    public Awc getFirstAwc() {
        Cursor cursor = null;
        try {
            Awc awc = new Awc();
            // LIMIT 1 with ORDER BY id ASC makes the loop below run at most once, so the single
            // Awc is filled from the lowest id only.
            cursor = mDatabase.rawQuery("SELECT * FROM anganwadi ORDER BY id ASC LIMIT 1",
                    null,
                    null);

            while (cursor.moveToNext()) {
                // Unlike getAllAwc, this fills sub_center_id but not is_c_type or is_mchn.
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setScId(cursor.getInt(cursor
                        .getColumnIndex("sub_center_id")));
            }
            return awc;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists the anganwadi rows of the sub-centre held in the session; an empty list, not null, is
     * returned when none match.
     */
    public ArrayList<Awc> getAllAwc() {
        Cursor cursor = null;
        try {
            ArrayList<Awc> list = new ArrayList<Awc>();
            // The filter reads session.getScId() at call time, so the result follows whichever
            // sub-centre the session currently holds.
            cursor = mDatabase.query("anganwadi",
                    TableAwcs.AWC_COLUMNS,
                    "sub_center_id =?",
                    new String[]{ String.valueOf(session.getScId())},
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Awc awc = new Awc();
                // Each row becomes a new Awc; sub_center_id is not copied onto it, as every row
                // shares the session's value.
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setIsCtype(cursor.getInt(cursor
                        .getColumnIndex("is_c_type")));
                awc.setIsMchn(cursor.getInt(cursor
                        .getColumnIndex("is_mchn")));
                list.add(awc);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same mapping as getAllAwc, but filtered by the given village instead of the session's
     * sub-centre.
     */
    public ArrayList<Awc> getAllAwcVill(int villageId) {
        Cursor cursor = null;
        try {
            ArrayList<Awc> list = new ArrayList<Awc>();
            cursor = mDatabase.query("anganwadi",
                    TableAwcs.AWC_COLUMNS,
                    "village_id =?",
                    new String[]{ String.valueOf(villageId)},
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Awc awc = new Awc();
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setIsCtype(cursor.getInt(cursor
                        .getColumnIndex("is_c_type")));
                awc.setIsMchn(cursor.getInt(cursor
                        .getColumnIndex("is_mchn")));
                list.add(awc);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when a row has this awc_id and is_mchn equal to 1; the flag is part of the WHERE
     * clause, so a row with any other value counts as absent.
     */
    public boolean awcIsMchn(int id) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id", "is_mchn"},
                    "is_mchn = 1 AND awc_id =?",
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null,
                    "1");
            // The cursor position does not affect getCount below; the result depends on the count
            // alone.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists villages of the session's sub-centre, mapping name and id only; an empty list is
     * returned when none match.
     */
    public ArrayList<Village> getAllVillage() {
        Cursor cursor = null;
        try {
            ArrayList<Village> list = new ArrayList<Village>();
            cursor = mDatabase.query("villages",
                    TableAwcs.VILLAGE_COLUMNS,
                    "sub_center_id =?",
                    new String[]{String.valueOf(session.getScId())},
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                Village village = new Village();
                village.setVillageName(cursor.getString(cursor
                        .getColumnIndex("village_name")));
                village.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                list.add(village);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the awc_code of the given anganwadi. The cursor is not checked after moveToNext, so
     * the awc_id is expected to exist; with no row the read below runs on an unpositioned cursor.
     */
    public String getAwcCode(int awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id", "awc_code"},
                    "awc_id=?",
                    new String[]{String.valueOf(awcId)},
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToNext();
            return cursor.getString(cursor.getColumnIndex("awc_code"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an open cursor over every anganwadi row; unlike the other readers, closing it is
     * left to the caller.
     */
    public Cursor getAwcs() {
        return mDatabase.query("anganwadi",
                TableAwcs.AWC_COLUMNS,
                null,
                null,
                null,
                null,
                null);
    }


    /**
     * Removes every anganwadi row; a null where clause deletes the whole table.
     */
    public void truncateAwc() {
        mDatabase.delete("anganwadi", null, null);
    }

    /**
     * Removes every village row, as truncateAwc does for anganwadi.
     */
    public void truncateVillage() {
        mDatabase.delete("villages", null, null);
    }


    /**
     * The insert result is not checked, so a failed insert is not reported to the caller.
     */
    public void createUser(User user) {
        ContentValues values = user.toValues();
        mDatabase.insert("users", null, values);
    }

    /**
     * Returns true only when insert gives a row id; insert returns -1 on a failed write, and any
     * exception thrown is also turned into false.
     */
    public boolean createFamilyMember(FamilyMember famMember) {
        ContentValues values = famMember.toValues();
        try {
            if (mDatabase.insert("members", null, values) != -1) return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Updates the member matched by family number, member number and anganwadi. Returns true
     * whenever no exception is thrown, even if zero rows matched.
     */
    public boolean updateFamilyMember(FamilyMember famMember, int familyNumber, int memberNo, int awcId) {
        String selection = "family_number=? AND member_number=? AND awc_id=?";
        String[] selectionArgs = {String.valueOf(familyNumber), String.valueOf(memberNo), String.valueOf(awcId)};
        ContentValues values = famMember.updateValues();
        try {
            mDatabase.update("members", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same update as updateFamilyMember, but the row is matched by its primary id.
     */
    public boolean updateFamilyMemberId(FamilyMember famMember, int id) {
        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = famMember.updateValues();
        try {
            mDatabase.update("members", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The insert's -1 failure value is not checked, so true only means no exception was thrown.
     */
    public boolean createCbacDetails(CBAC cbacDetails) {
        ContentValues values = cbacDetails.toValues();
        try {
            mDatabase.insert("cbac_form", null, values);
            Log.i("CBAC", "CREATED");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The CBAC row is matched by family, member, anganwadi and gender, all read from the given
     * object; zero matched rows still returns true.
     */
    public boolean updateCbacDetails(CBAC cbacDetails) {
        String selection = "family_number=? AND member_number=? AND " +
                "awc_id=? AND gender=?";
        String[] selectionArgs = {String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()};
        ContentValues values = cbacDetails.toUpdateValues();
        try {
            mDatabase.update("cbac_form", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes only members already sent (is_sent = 1); unsent rows stay for the next upload. The
     * delete methods below apply the same rule to their own tables.
     */
    public void deleteMember() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("members", selection, selectionArgs);
    }

    public void deleteMc() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("mc_details", selection, selectionArgs);
    }

    public void deleteWork() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("work_details", selection, selectionArgs);
    }

    public void deleteFamPlan() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("family_planning", selection, selectionArgs);
    }

    public void deleteSchool() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("school_details", selection, selectionArgs);
    }

    public void deleteDisease() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("diseases", selection, selectionArgs);
    }

    public void deleteCbac() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("cbac_form", selection, selectionArgs);
    }

    public void deleteChild() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("child_care", selection, selectionArgs);
    }

    public void deleteChildCheckUps() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("child_care_checkup", selection, selectionArgs);
    }

    /**
     * True when any cbac_form row matches the four keys; no row limit is set, so duplicate rows
     * count the same as one.
     */
    public boolean cbacExists(int familyNo, int memberNo, String gender, int awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(awcId), gender},
                    null,
                    null,
                    null,
                    null);

            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same test as the four-argument overload, taking the keys from a CBAC object.
     */
    public boolean cbacExists(CBAC cbacDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()},
                    null,
                    null,
                    null,
                    null);

            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the matching CBAC row into a new object. With no match the defaults are returned
     * rather than null; if duplicates exist, the fields from the last row read win.
     */
    public CBAC getCbac(CBAC cbacDetails) {
        Cursor cursor = null;
        try {
            CBAC value = new CBAC();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                value.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                value.setFamNo(cursor.getInt(cursor.getColumnIndex("family_number")));
                value.setMemNo(cursor.getInt(cursor.getColumnIndex("member_number")));
                value.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                value.setInsurance(cursor.getInt(cursor.getColumnIndex("health_insurance")));
                value.setAgeCode(cursor.getInt(cursor.getColumnIndex("age_code")));
                value.setTobacco(cursor.getInt(cursor.getColumnIndex("tobacco_code")));
                value.setDrink(cursor.getInt(cursor.getColumnIndex("drink_code")));
                value.setWaist(cursor.getInt(cursor.getColumnIndex("waist_code")));
                value.setExercise(cursor.getInt(cursor.getColumnIndex("exercise_code")));
                value.setFamBpDia(cursor.getInt(cursor.getColumnIndex("f_bp_dia_code")));
                value.setBreathe(cursor.getInt(cursor.getColumnIndex("breathe")));
                value.setSeizure(cursor.getInt(cursor.getColumnIndex("seizure")));
                value.setCough(cursor.getInt(cursor.getColumnIndex("cough")));
                value.setMouth(cursor.getInt(cursor.getColumnIndex("mouth")));
                value.setSputum(cursor.getInt(cursor.getColumnIndex("sputum")));
                value.setUlcers(cursor.getInt(cursor.getColumnIndex("ulcers")));
                value.setFever(cursor.getInt(cursor.getColumnIndex("fever")));
                value.setVoice(cursor.getInt(cursor.getColumnIndex("voice")));
                value.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                value.setSkinRash(cursor.getInt(cursor.getColumnIndex("skin_rash")));
                value.setSweating(cursor.getInt(cursor.getColumnIndex("sweating")));
                value.setFingers(cursor.getInt(cursor.getColumnIndex("fingers")));
                value.setPalm(cursor.getInt(cursor.getColumnIndex("palm")));
                value.setTbMedicine(cursor.getInt(cursor.getColumnIndex("tb_medicine")));
                value.setpFamTbPatient(cursor.getInt(cursor.getColumnIndex("fam_tb_patient_present")));
                value.setoFamTbPatient(cursor.getInt(cursor.getColumnIndex("fam_tb_patient_old")));
                value.setBreastLump(cursor.getInt(cursor.getColumnIndex("breast_lump")));
                value.setMenopauseBlood(cursor.getInt(cursor.getColumnIndex("menopause_blood")));
                value.setNippleBlood(cursor.getInt(cursor.getColumnIndex("nipple_blood")));
                value.setSexBlood(cursor.getInt(cursor.getColumnIndex("sex_blood")));
                value.setBreastSize(cursor.getInt(cursor.getColumnIndex("breast_size")));
                value.setSecretion(cursor.getInt(cursor.getColumnIndex("secretion")));
                value.setMcBlood(cursor.getInt(cursor.getColumnIndex("mc_blood")));
                value.setScore1(cursor.getInt(cursor.getColumnIndex("score1")));
            }
            return value;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds one FamilyMember per cbac_form row of the session's sub-centre, copying only
     * identity, name, gender and age; no score filter applies here.
     */
    public List<FamilyMember> getCbacToApproveMember() {
        Cursor cursor = null;
        try {
            List<FamilyMember> list = new ArrayList<FamilyMember>();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "sub_center_id=? ",
                    new String[]{ String.valueOf(session.getScId())},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {

                FamilyMember mem = new FamilyMember();

                mem.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                mem.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                mem.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                mem.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                mem.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                mem.sethName(cursor.getString(cursor.getColumnIndex("name")));
                mem.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                list.add(mem);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns CBAC rows of the session's sub-centre that pass the score and registration check
     * below.
     */
    public List<CBAC> getSCasesMember() {
        Cursor cursor = null;
        try {
            List<CBAC> list = new ArrayList<CBAC>();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "sub_center_id=? ",
                    new String[]{String.valueOf(session.getScId())},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {

                CBAC mem = new CBAC();

                mem.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                mem.setFamNo(cursor.getInt(cursor.getColumnIndex("family_number")));
                mem.setMemNo(cursor.getInt(cursor.getColumnIndex("member_number")));
                mem.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                mem.setName(cursor.getString(cursor.getColumnIndex("name")));
                mem.setAge(cursor.getInt(cursor.getColumnIndex("age")));
                // Only suspected cases (score 4 or more) whose member is registered
                if (cursor.getInt(cursor.getColumnIndex("score1")) >= 4 &&
                        (getMemberId(String.valueOf(mem.getFamNo()), mem.getMemNo(), mem.getAwcId()) != 0))
                    list.add(mem);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only on a real row id. An exception is caught without logging and falls through
     * to false.
     */
    public boolean createAdwDetails(AshaWork ashaWork) {
        ContentValues values = ashaWork.toValues();
        try {
            if (mDatabase.insert("asha_work", null, values) != -1) return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same insert contract as createFamilyMember: -1 or an exception both give false.
     */
    public boolean createAMotivationDetails(AshaMotivation ashaMotivation) {
        ContentValues values = ashaMotivation.toValues();
        try {
            if (mDatabase.insert("motivated_by_asha", null, values) != -1) return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Stores the month argument in survey_date. True only means no exception; insert's -1 result
     * is not checked.
     */
    public boolean createIncentiveDetails(int awcId, int scId, String month, int incentive) {
        ContentValues values = new ContentValues();
        values.put("awc_id", awcId);
        values.put("sub_center_id", scId);
        values.put("survey_date", month);
        values.put("incentive", incentive);
        try {
            mDatabase.insert("incentives", null, values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches rows on survice_type, not survey_date, using the month argument; the column names
     * here differ from those written by createIncentiveDetails.
     */
    public boolean updateIncentiveDetails(int awcId, String month, int incentive) {
        String selection = "awc_id=? AND survice_type=?";
        String[] selectionArgs = {String.valueOf(awcId), month};
        ContentValues values = new ContentValues();
        values.put("incentive", incentive);
        try {
            mDatabase.update("incentives", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The key depends on getChildNo: when it is nonzero the row is matched by child_number,
     * otherwise by checkup_number. A child record is therefore expected to carry a nonzero child
     * number.
     */
    public boolean updateMotivationDetails(AshaMotivation ashaMotivation) {
        String selection;
        String[] selectionArgs;
        if (ashaMotivation.getChildNo() != 0) {
            selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                    "survey_date=? AND child_number=?";
            selectionArgs = new String[]{String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(), ashaMotivation.getServiceType(),
                    ashaMotivation.getMotiDate(), String.valueOf(ashaMotivation.getChildNo())};
        } else {
            selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                    "survey_date=? AND checkup_number=?";
            selectionArgs = new String[]{String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(), ashaMotivation.getServiceType(),
                    ashaMotivation.getMotiDate(), String.valueOf(ashaMotivation.getCheckNo())};
        }
        // The full toValues set is written, so key columns are rewritten with the same values they
        // were matched on.
        ContentValues values = ashaMotivation.toValues();

        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Marks the matching ANC_CHECKUP motivation complete and resets is_sent to 0, so the change is
     * queued for upload again.
     */
    public boolean updateMotivationAnmANC(String ecCode, String ancRegDate, String surveyDate, int checkNo) {
        String selection = "ec_code=? AND survice_type=? AND anc_reg_date=? AND " +
                "survey_date=? AND checkup_number=?";
        String[] selectionArgs = {ecCode, "ANC_CHECKUP", ancRegDate, surveyDate, String.valueOf(checkNo)};

        ContentValues values = new ContentValues();
        // Both flags change together; setting is_complete without clearing is_sent would leave the
        // change unsent, because deletes remove rows with is_sent = 1.
        values.put("is_complete", 1);
        values.put("is_sent", 0);
        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as updateMotivationAnmANC for IMNCI entries, keyed by child number instead of ANC date
     * and checkup.
     */
    public boolean updateMotivationAnmCHILD(String ecCode, String surveyDate, int childNo) {
        String selection = "ec_code=? AND survice_type=? AND survey_date=? AND " +
                "child_number=?";
        String[] selectionArgs = {ecCode, "IMNCI", surveyDate, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("is_complete", 1);
        values.put("is_sent", 0);
        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The key always includes child_number; rows without a child should carry the same default
     * child number used when they were inserted, or no row will match.
     */
    public boolean updateAdwDetails(AshaWork ashaWork) {
        String selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                "survey_date=? AND child_number=?";
        String[] selectionArgs = {String.valueOf(ashaWork.getUserId()), ashaWork.getEcCode(), ashaWork.getServiceType(),
                ashaWork.getSurveyDate(), String.valueOf(ashaWork.getChildNo())};

        ContentValues values = ashaWork.toValues();

        try {
            mDatabase.update("asha_work", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Existence test on the same five-column key used by updateAdwDetails, so a true result means
     * that update has a row to match.
     */
    public boolean adwExists(int userId, String ecCode, String serviceType, String surveyDate, int childNo) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("asha_work",
                    null,
                    "user_id=? AND ec_code=? AND survice_type=? AND " +
                            "survey_date=? AND child_number=?",
                    new String[]{String.valueOf(userId), ecCode, serviceType, surveyDate, String.valueOf(childNo)},
                    null,
                    null,
                    null,
                    null);
            // This empty loop only moves through the rows; getCount below does not depend on
            // cursor position.
            while (cursor.moveToNext()) {

            }
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
