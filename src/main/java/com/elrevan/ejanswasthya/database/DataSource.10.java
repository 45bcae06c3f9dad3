package com.elrevan.ejanswasthya.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Village;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the anganwadi, villages, ecs and child_care tables through mDatabase. The child
 * lists join child_care to ecs on ec_code. Both fields must be set before any query runs;
 * getAdwListChild also reads session.
 */
public class DataSource {

     private SQLiteDatabase mDatabase;
     private SessionManager session;

    /**
     * Builds the list of children at awcId with at least one vaccine due on mDate. Each row is
     * checked against every vaccine rule, and a child enters the list at most once however many
     * rules match.
     */
    public ArrayList<Child> getDueListChild(Date mDate, int awcId) {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // Both tables supply ec_code, and awc_id is listed twice. The join condition makes the
            // duplicate values equal, so getColumnIndex may resolve either copy of a name.
            String[] filter1 = new String[38];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "bcg";
            filter1[15] = "heb0";
            filter1[16] = "polio_birth";
            filter1[17] = "polio_booster_1";
            filter1[18] = "pentavalent1";
            filter1[19] = "pentavalent2";
            filter1[20] = "pentavalent3";
            filter1[21] = "rota_virus_1";
            filter1[22] = "rota_virus_2";
            filter1[23] = "rota_virus_3";
            filter1[24] = "pcv_1";
            filter1[25] = "pcv_2";
            filter1[26] = "pcv_3";
            filter1[27] = "polio_1";
            filter1[28] = "polio_2";
            filter1[29] = "polio_3";
            filter1[30] = "ipv1";
            filter1[31] = "ipv2";
            filter1[32] = "khasra";
            filter1[33] = "khasra_2";
            filter1[34] = "dpt_booster_1";
            filter1[35] = "dpt_booster_2";
            filter1[36] = "vitamin_a1";
            filter1[37] = "vitamin_a2";

            // Implicit join of child_care and ecs. A child with no matching ecs row is left out of
            // every due list.
            String selection1 = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";

            String[] selectionArgs1 = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            // One Child object is built per joined row, and all the rules below share that object.
            while (cursor.moveToNext()) {

                Child c = new Child();

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                // This runs an extra lookup for every row, so the cost grows with the number of
                // children at the centre.
                c.setFamilyNo(getFamilyNumberEcCode(cursor.getString(cursor.getColumnIndex("ec_code"))));
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                // All first-dose windows below are measured from this birth date. Later doses are
                // measured from the date recorded for the previous dose.
                Date birthDate = Helper.mDate(cursor.getString(cursor.getColumnIndex("dob")));

                // a child is added once if any vaccine is due within its window
                if (mDate.before(Helper.Days(birthDate,15)))
                {
                    // Birth doses are only offered while mDate is strictly before birth plus 15
                    // days. Any one of the three being due is enough.
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("bcg"))) ||
                    Helper.isDue(cursor.getString(cursor.getColumnIndex("heb0"))) ||
                    Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_birth"))))
                    {
                        // This is the same object on every check in the loop, so contains always
                        // finds it once added. That keeps one entry per row even when several
                        // vaccines are due.
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The comparisons are strict. For example, with a birth on the 1st, mDate must
                // fall after the cutoff from Helper.Days(birthDate, 42) and before the first
                // birthday. Both boundary days are excluded.
                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("ipv1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                // polio_1 uses the same 42-day start as the other first doses but stays open until
                // age five, not one.
                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }



                // A second dose becomes due 28 days after the stored date of the first dose. The
                // rule therefore depends on Helper.mDate parsing whatever pentavalent1 holds,
                // including values that mean no date was given.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Third doses chain the same way: 28 days after the stored date of the second
                // dose.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("ipv1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("ipv2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Measles and vitamin A first doses open after 270 days of age. Either one being
                // due adds the child.
                if (mDate.after(Helper.Days(birthDate,270)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("khasra"))) || Helper.isDue(cursor.getString(cursor.getColumnIndex("vitamin_a1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The second measles dose is timed from the stored first measles date, not from
                // birth.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("khasra"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("khasra_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("vitamin_a1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("vitamin_a2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Boosters open after 480 days of age. Either booster being due adds the child.
                if (mDate.after(Helper.Days(birthDate,480)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_booster_1"))) || Helper.isDue(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The second booster is timed 28 days after the stored date of dpt_booster_1.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("dpt_booster_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }



            }
        } finally {
            // The cursor is closed even when parsing or a nested lookup throws part way through
            // the rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists children at awcId for whom the single vaccine named by type is due on mDate. The
     * windows are the same as in getDueListChild, but only the branch matching type is tested.
     */
    public ArrayList<Child> getDueList(Date mDate, String type, int awcId) {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // The projection must include every column that a type branch reads, for example the
            // previous dose's date column.
            String[] filter1 = new String[38];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "bcg";
            filter1[15] = "heb0";
            filter1[16] = "polio_birth";
            filter1[17] = "polio_booster_1";
            filter1[18] = "pentavalent1";
            filter1[19] = "pentavalent2";
            filter1[20] = "pentavalent3";
            filter1[21] = "rota_virus_1";
            filter1[22] = "rota_virus_2";
            filter1[23] = "rota_virus_3";
            filter1[24] = "pcv_1";
            filter1[25] = "pcv_2";
            filter1[26] = "pcv_3";
            filter1[27] = "polio_1";
            filter1[28] = "polio_2";
            filter1[29] = "polio_3";
            filter1[30] = "ipv1";
            filter1[31] = "ipv2";
            filter1[32] = "khasra";
            filter1[33] = "khasra_2";
            filter1[34] = "dpt_booster_1";
            filter1[35] = "dpt_booster_2";
            filter1[36] = "vitamin_a1";
            filter1[37] = "vitamin_a2";

            // only rows where the given vaccine column has no recorded date
            String selection1 = "child_care.ec_code = ecs.ec_code AND " +
                    type + " IN ('','N/A','0000-00-00','3333-03-03') " +
                    " AND child_care.awc_id = ? ";

            String[] selectionArgs1 = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            // Here a row can only be added by its one matching branch, so no duplicate check is
            // needed.
            while (cursor.moveToNext()) {

                Child c = new Child();

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                Date birthDate = Helper.mDate(cursor.getString(cursor.getColumnIndex("dob")));

                // This bound is taken from the current date, not from mDate.
                if (birthDate.before(Helper.Years(new Date(), 5))) {

                    // If type matches none of these names, no branch runs and the list stays
                    // empty.
                    if (type.equals("bcg") || type.equals("heb0") || type.equals("polio_birth")) {
                        if (mDate.before(Helper.Days(birthDate, 15))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("ipv1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent2")) {
                        // Dose two is due 28 days after the date stored for dose one, and before
                        // the fifth birthday.
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_2")) {
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_2")) {
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("ipv2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("ipv1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("khasra") || type.equals("vitamin_a1")) {

                        // Measles and vitamin A first doses share one window, opening after 270
                        // days of age.
                        if (mDate.after(Helper.Days(birthDate, 270)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("khasra_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("khasra"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("vitamin_a2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("vitamin_a1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_booster_1") || type.equals("dpt_booster_1")) {

                        // Both first boosters share one window, opening after 480 days of age.
                        if (mDate.after(Helper.Days(birthDate, 480)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("dpt_booster_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    }
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Lists children at the session's anganwadi who are under six months old on today's date. Each
     * entry carries birth weight, immediate treatment and, when a checkup exists, the latest MUAC
     * tape reading.
     */
    public ArrayList<Child> getAdwListChild() {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // child_no appears twice in the projection. getColumnIndex returns one index, and both
            // copies hold the same value.
            String[] filter1 = new String[17];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "baby_birth_weight";
            filter1[15] = "baby_treat_imme";
            filter1[16] = "child_no";


            String selection1 = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";

            // The centre comes from the session rather than from a parameter, so session must hold
            // the current awc id.
            String[] selectionArgs1 = {
                    String.valueOf(session.getAwcId())
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {

                Child c = new Child();

                int mChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));
                String mEcCode = cursor.getString(cursor.getColumnIndex("ec_code"));

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(mEcCode);
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(mChildNo);
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));

                // only children younger than six months
                if (new Date().before(Helper.Months(Helper.mDate(cursor.getString(cursor.getColumnIndex("dob"))), 6))) {

                    c.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));
                    // A zero result means no checkup of kind 1 exists. MUAC is then left unset
                    // instead of being read from a missing record.
                    if (childCheckUpExists(mEcCode, mChildNo, 1) != 0) {
                        c.setMuacTap(getLastMuacTap(mEcCode, mChildNo));
                    }

                    c.setcTreatment(cursor.getString(cursor.getColumnIndex("baby_treat_imme")));
                    // Here c is new for every row, so contains depends on how Child defines
                    // equality.
                    if (!list.contains(c))
                        list.add(c);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return list;
    }

    /**
     * SQLiteDatabase.insert reports failure by returning -1, not by throwing. That result is
     * discarded here, so a failed row goes unnoticed by callers.
     */
    public void createAwc(Awc awc) {
        ContentValues values = awc.toValues();
        mDatabase.insert("anganwadi", null, values);
    }

    /**
     * As with createAwc, an insert failure is not passed back to the caller.
     */
    public void createVillage(Village village) {
        ContentValues values = village.toValues();
        mDatabase.insert("villages", null, values);
    }

    /**
     * Returns the name of the village with id vil_code. The query is limited to one row, so the
     * first match wins if ids repeat.
     */
    public String getVillageName(int vil_code) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "village_id";
            filter[1] = "village_name";


            String selection = "village_id =?";

            String[] selectionArgs = {
                    String.valueOf(vil_code)
            };

            cursor = mDatabase.query(
                    "villages",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            // The return value of moveToFirst is not checked. When no row matches, the read below
            // throws instead of returning null, so the id must exist.
            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("village_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }


    /**
     * Joins anganwadi to villages to resolve the centre's village name in one query. The same rule
     * applies: with no row, the read throws.
     */
    public String getAwcVillageName(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[4];
            filter[0] = "anganwadi.awc_id";
            filter[1] = "anganwadi.village_id";
            filter[2] = "villages.village_id";
            filter[3] = "villages.village_name";


            String selection = "anganwadi.village_id = villages.village_id AND anganwadi.awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query("villages,anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("village_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns awc_name for awcId. awcId must exist, because an empty cursor makes the read throw.
     */
    public String getAwcName(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "awc_name";
            filter[1] = "awc_id";


            String selection = "awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("awc_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns the awc_id stored on the ecs row for ecCode. When several rows share the code, the
     * first one returned is used.
     */
    public int getAwcId(String ecCode) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "ec_code";
            filter[1] = "awc_id";


            String selection = "ec_code =?";

            String[] selectionArgs = {
                    ecCode
            };

            cursor = mDatabase.query(
                    "ecs",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("awc_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns village_id from ecs for ecCode, with the same single-row, must-exist rule as
     * getAwcId.
     */
    public int getVilId(String ecCode) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "ec_code";
            filter[1] = "village_id";


            String selection = "ec_code =?";

            String[] selectionArgs = {
                    ecCode
            };

            cursor = mDatabase.query(
                    "ecs",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("village_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns the village of the anganwadi. The id must exist, or the cursor read throws.
     */
    public int getVillageId(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "awc_id";
            filter[1] = "village_id";


            String selection = "awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("village_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }


}
