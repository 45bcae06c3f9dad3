package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.ChildCare;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Read-only queries over child_care, ecs and child_care_checkup for the current session. The
 * session decides the scope: ANM users filter by sub-centre, everyone else by AWC. mDatabase and
 * session must both be set before any method is called.
 */
public class DataSource {


    private SQLiteDatabase mDatabase;
    private SessionManager session;

    /**
     * SimpleDateFormat keeps mutable state and is not thread safe. This single instance is shared
     * by every method, so calls must not run in parallel on one DataSource.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns the AWC's living children who are not PNC-flagged and whose dob parses, limited by
     * the five-year check below. The list is empty, never null, when nothing matches.
     */
    public ArrayList<Child> getrChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "dob",
                    "child_care.awc_id",
                    "child_care.user_id",
                    "child_care.is_approved",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "baby_state",
                    "is_pnc"

            };
            // The AWC filter is bound through a ? placeholder, not concatenated into the string.
            // The state list and is_pnc = 0 are literals because they never vary.
            String selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                    +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.is_pnc= 0 AND child_care.awc_id=? ";
            String[] selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            // Listing both tables is an implicit join; the child_care.ec_code = ecs.ec_code clause
            // in the selection is the join condition, so dropping it would pair every child with
            // every eligible couple.
            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                // A qualified column such as child_care.id comes back in the cursor under its bare
                // name, which is why the lookups here use "id", "awc_id" and so on.
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // ec_code appears twice in the projection. getColumnIndex returns the first match,
                // child_care.ec_code, and the join condition makes both values equal anyway.
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                String b_date = cursor.getString(cursor.getColumnIndex("dob"));
                child.setbDate(b_date);
                // now is taken once per row, so the age test uses the moment that row is read.
                Date now = new Date();
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                try {
                    // A dob that is not in yyyy-MM-dd form throws here. The child is then skipped
                    // and the loop carries on, so one bad row does not empty the list.
                    Date birthDate = dateParser.parse(b_date);
                    // only children younger than five years, own or approved
                    if (now.before(Helper.Years(birthDate, 5))) {
                        // Children recorded by the current user are shown before approval.
                        // Children recorded by anyone else appear only once is_approved is 1.
                        if (child.getUserId() == session.getUserId() || child.getApprove()==1) {
                            childArrayList.add(child);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns PNC-flagged children (is_pnc = 1) with no age or baby_state filter. The scope is the
     * sub-centre for ANM users and the AWC otherwise.
     */
    public ArrayList<Child> getAllChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "is_pnc",
            };

            String selection;
            String[] selectionArgs;

            // The ANM branch scopes by sub-centre and every other role by AWC. Both branches bind
            // exactly one argument to match the single ? in the clause.
            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND is_pnc"
                        + "=1 AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND is_pnc"
                        + "=1 AND child_care.awc_id=? ";
            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds ChildCare records carrying each vaccine column as a raw string. No state or age
     * filter is applied, so dead and migrated children are included.
     */
    public ArrayList<ChildCare> getAllChildCare() {
        Cursor cursor = null;
        try {
            ArrayList<ChildCare> childArrayList = new ArrayList<>();

            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "bcg",
                    "heb0",
                    "polio_birth",
                    "polio_1",
                    "polio_2",
                    "polio_3",
                    "polio_booster_1",
                    "pentavalent1",
                    "pentavalent2",
                    "pentavalent3",
                    "rota_virus_1",
                    "rota_virus_2",
                    "rota_virus_3",
                    "khasra",
                    "dpt_booster_1",
                    "vitamin_a1",
                    "ipv1",
                    "ipv2",
                    "pcv_1",
                    "pcv_2",
                    "pcv_3",
            };

            String selection;
            String[] selectionArgs;

            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND child_care.awc_id=? ";

            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                ChildCare child = new ChildCare();

                child.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildNo(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                // h_name is stored through setmName here, while getrChild stores it through
                // setFatherName.
                child.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setBirthDate(cursor.getString(cursor.getColumnIndex("dob")));
                // A vaccine column that is NULL in the row comes through as a null string, which
                // callers can read as not given.
                child.setBcg0Date(cursor.getString(cursor.getColumnIndex("bcg")));
                child.setHeb0Date(cursor.getString(cursor.getColumnIndex("heb0")));
                child.setPolioBirthDate(cursor.getString(cursor.getColumnIndex("polio_birth")));
                child.setPolio1Date(cursor.getString(cursor.getColumnIndex("polio_1")));
                child.setPolio2Date(cursor.getString(cursor.getColumnIndex("polio_2")));
                child.setPolio3Date(cursor.getString(cursor.getColumnIndex("polio_3")));
                child.setPentavalent1Date(cursor.getString(cursor.getColumnIndex("pentavalent1")));
                child.setPentavalent2Date(cursor.getString(cursor.getColumnIndex("pentavalent2")));
                child.setPentavalent3Date(cursor.getString(cursor.getColumnIndex("pentavalent3")));
                child.setRotaVirus1Date(cursor.getString(cursor.getColumnIndex("rota_virus_1")));
                child.setRotaVirus2Date(cursor.getString(cursor.getColumnIndex("rota_virus_2")));
                child.setRotaVirus3Date(cursor.getString(cursor.getColumnIndex("rota_virus_3")));
                child.setIpv1Date(cursor.getString(cursor.getColumnIndex("ipv1")));
                child.setIpv2Date(cursor.getString(cursor.getColumnIndex("ipv2")));
                child.setPcv1Date(cursor.getString(cursor.getColumnIndex("pcv_1")));
                child.setPcv2Date(cursor.getString(cursor.getColumnIndex("pcv_2")));
                child.setPcv3Date(cursor.getString(cursor.getColumnIndex("pcv_3")));
                child.setKhasraDate(cursor.getString(cursor.getColumnIndex("khasra")));
                child.setVitaminA1Date(cursor.getString(cursor.getColumnIndex("vitamin_a1")));
                child.setDptBooster1Date(cursor.getString(cursor.getColumnIndex("dpt_booster_1")));
                child.setPolioBooster1Date(cursor.getString(cursor.getColumnIndex("polio_booster_1")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same scope rule as getAllChildCare, but children whose baby_state is DEAD, MIGRATE or
     * ABORTION are left out. There is no age limit.
     */
    public ArrayList<Child> getAllAliveChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
            };

            String selection;
            String[] selectionArgs;

            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                        +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                        +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.awc_id=? ";

            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the id of the checkup that matches child, family code and checkup number, or 0 when
     * none exists. Callers can therefore tell an update from an insert, provided ids start above
     * 0.
     */
    public int childCheckUpExists(String ecCode, int childNo, int checkUpNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "child_no",
                    "ec_code",
                    "checkup_number",
                    "id"

            };

            String selection = "child_no =? "
                    + " AND ec_code =? "
                    + " AND checkup_number =?";

            String[] selectionArgs = new String[]{
                    String.valueOf(childNo),
                    ecCode, String.valueOf(checkUpNo)
            };

            // A limit of "1" is enough because only existence and one id are needed.
            cursor = mDatabase.query("child_care_checkup", column, selection, selectionArgs, null, null, null, "1");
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
     * Lists unapproved, non-deleted children in the session's sub-centre. Unlike the other lists
     * it also fetches the photo blob.
     */
    public ArrayList<ChildCare> getUnapprovedChild() {
        Cursor cursor = null;
        try {
            ArrayList<ChildCare> motherArrayList = new ArrayList<>();
            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "child_care.dob",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "baby_name",
                    "child_care.awc_id",
                    "child_care.is_sent",
                    "child_care.is_approved",
                    "child_care.user_id",
                    "is_imnci",
            };


            String selection = "is_deleted = 0 AND child_care.ec_code = ecs.ec_code" +
                    " AND child_care.is_approved = ? AND child_care.sub_center_id = ? ";
            // The "0" binds is_approved = ?, so only unapproved rows are returned.
            String[] selectionArgs = new String[]{
                    "0",
                    String.valueOf(session.getScId()),
            };

            cursor = mDatabase.query("child_care" + "," + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                ChildCare child = new ChildCare();
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                // The photo is loaded into memory for every matching row, so large sub-centres
                // make this list heavy.
                child.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                String b_date = cursor.getString(cursor.getColumnIndex("dob"));

                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(b_date);
                    // Only the age check applies here. No user check is needed because every row
                    // is already unapproved.
                    if (now.before(Helper.Years(birthDate, 5))) {
                        motherArrayList.add(child);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            return motherArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts IMNCI children of one AWC who fall between the first and second birthday checks of
     * Helper.Years. A child on either boundary instant is counted by neither test.
     */
    public int child12Count(int awcId) {
        Cursor cursor = null;
        try {
            int child1Count = 0;
            String[] column = new String[]{
                    "awc_id",
                    "is_imnci",
                    "dob",
            };
            // awc_id is not qualified here because only child_care is queried.
            String selection = "is_imnci = 1 " + " AND "
                    + "awc_id =?";
            String[] selectionArgs = new String[]{String.valueOf(awcId)};
            cursor = mDatabase.query("child_care", column, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(cursor.getString(cursor.getColumnIndex("dob")));
                    // after and before are both strict, so the two Helper.Years boundaries are
                    // excluded from the count.
                    if (now.after(Helper.Years(birthDate, 1)) && now.before(Helper.Years(birthDate, 2))) {
                        child1Count++;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return child1Count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts IMNCI children of one AWC whose current time is still before Helper.Years(birthDate,
     * 1). Rows with an unparsable dob are skipped, not counted.
     */
    public int child01Count(int awcId) {
        Cursor cursor = null;
        try {
            int child0Count = 0;

            String[] column = new String[]{
                    "awc_id",
                    "is_imnci",
                    "dob",
            };
            String selection = "is_imnci = 1 " + " AND "
                    + "awc_id =?";
            String[] selectionArgs = new String[]{String.valueOf(awcId)};
            cursor = mDatabase.query("child_care", column, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(cursor.getString(cursor.getColumnIndex("dob")));
                    if (now.before(Helper.Years(birthDate, 1))) {
                        child0Count++;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return child0Count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // returns total checkup count of child
    public int getChildCheckupCount(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup",
                    column, selection, selectionArgs, null, null, null);
            // getCount does not depend on the cursor position, so this call has no effect on the
            // result.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sorting by checkup_number DESC puts the highest number first. This is the largest number
     * stored, not the most recently inserted row. For example, rows 1, 3 and 2 give 3.
     */
    public int getLastCheckupNo(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup",
                    column, selection, selectionArgs, null, null, "checkup_number" + " DESC");
            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("checkup_number"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Like getLastCheckupNo, this reads muac_tap from the row with the highest checkup_number.
     */
    private Float getLastMuacTap(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number",
                    "muac_tap"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup", column, selection,
                    selectionArgs, null, null,
                    "checkup_number" + " DESC");
            cursor.moveToFirst();

            return cursor.getFloat(cursor.getColumnIndex("muac_tap"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads growth_color for one specific checkup number, not the latest one. A NULL column reads
     * as 0 through getInt and so falls back as well.
     */
    public int getLastGrowthColor(String ecCode, int childNo, int checkupNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number",
                    "growth_color"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ? AND " +
                    "checkup_number" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo),
                    String.valueOf(checkupNo)

            };

            cursor = mDatabase.query("child_care_checkup", column, selection,
                    selectionArgs, null, null, null, "1");
            cursor.moveToFirst();
            int growthColor = cursor.getInt(cursor.getColumnIndex("growth_color"));

            // 0 is treated as "not recorded", so a real colour code must never be 0.
            if (growthColor != 0) {
                return growthColor;
            }

            // no stored colour falls back to 1
            return 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
