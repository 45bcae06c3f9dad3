package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.DWP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads from the local SQLite database and turns rows into DWP entries for the due-work list. The
 * database handle and the session must be set before any query is made.
 */
public class DataSource {

    private SQLiteDatabase mDatabase;
    private SessionManager session;

    @SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds the list of due-visit entries for one house, drawing on four sources in turn: PNC,
     * ANC, child immunisation and family planning. A record is added only when its resolved house
     * number equals houseNo. Every cursor opened here is closed in the finally block, even when a
     * query or a parse throws.
     */
    public ArrayList<DWP> getDueHouseData(Date today, int houseNo) {

        ArrayList<DWP> mList = new ArrayList<>();

        String ecCode = "", date = "";
        String table = "";
        String columns[] = new String[]{};
        String whereClause = "";
        String args[] = new String[]{};
        Cursor pncCursor = null, ancCursor = null, childCursor = null, fpCursor = null;

        try {
            columns = new String[]{"activity_status", "ec_number", "is_deleted", "w_mobile", "pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "w_name", "h_name", "w_photo", "village_id", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup"};
            args = new String[]{String.valueOf(session.getScId())};
            table = "pnc";
            // PNC rows are restricted by sub-center, not by AWC, whatever the session role.
            // Matching activity_status = 2 keeps only PNC-stage rows, and the ec_code equality is
            // the join condition for the comma join with ecs.
            whereClause = "activity_status = 2 AND is_deleted = 0 AND pnc.ec_code = ecs.ec_code AND pnc.sub_center_id=?";
            // Passing "pnc,ecs" as the table gives an implicit inner join. Because both tables
            // carry an ec_code column, getColumnIndex("ec_code") returns one of the two. This is
            // harmless only because the where clause forces them to be equal.
            pncCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);

            while (pncCursor.moveToNext()) {
                DWP record = new DWP();
                date = pncCursor.getString(pncCursor.getColumnIndex("dob"));
                // After the join this value always equals pnc.ec_code. It is passed to the family
                // and visit-count lookups below.
                ecCode = pncCursor.getString(pncCursor.getColumnIndex("ec_code"));

                record.setDeliveryDate(date);
                record.setEcCode(ecCode);
                record.setwName(pncCursor.getString(pncCursor.getColumnIndex("w_name")));
                record.setwMobile(pncCursor.getString(pncCursor.getColumnIndex("w_mobile")));
                record.sethName(pncCursor.getString(pncCursor.getColumnIndex("h_name")));
                record.setwPhoto(pncCursor.getBlob(pncCursor.getColumnIndex("w_photo")));
                record.setEcNumber(pncCursor.getInt(pncCursor.getColumnIndex("ec_number")));
                // Both tables have an awc_id column in the projection, so the index returned here
                // resolves to one of them. They are not required to match by the where clause.
                record.setAwcId(pncCursor.getInt(pncCursor.getColumnIndex("awc_id")));
                record.setDeliveryDate(date);
                record.setFamilyNo(getFamilyNumberEcCode(ecCode));
                // The house number is reached through the family number. If that lookup yields a
                // family with no house, the record cannot match houseNo and is dropped below.
                record.setHouseNO(getHouseNumber(record.getFamilyNo()));
                record.setType("PNC");
                // The count of PNC visits already made, measured from the delivery date. It
                // chooses which deadline applies below.
                int pncNumber = getPncVisitCount(record.getEcCode(), record.getDeliveryDate());
                record.setPncNumber(pncNumber);
                if (record.getHouseNO() == houseNo) {
                    try {

                        Date delivery = dateParser.parse(date);

                        // Each completed visit count has its own cutoff after delivery: 1, 3, 7,
                        // 14, 21, 28 and 42 days. A record is due only while today is strictly
                        // before that cutoff. For example, with delivery on 2024-01-10 and one
                        // visit done, the record shows through 2024-01-12 and drops out from
                        // 2024-01-13. A count above 6 matches no branch and is never listed.
                        if (pncNumber == 0) {
                            if (today.before(Helper.Days(delivery, 1))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 1) {
                            if (today.before(Helper.Days(delivery, 3))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 2) {
                            if (today.before(Helper.Days(delivery, 7))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 3) {
                            if (today.before(Helper.Days(delivery, 14))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 4) {
                            if (today.before(Helper.Days(delivery, 21))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 5) {
                            if (today.before(Helper.Days(delivery, 28))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 6) {
                            if (today.before(Helper.Days(delivery, 42))) {
                                mList.add(record);
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

            columns = new String[]{"activity_status", "ec_number", "is_deleted", "anc.id", "anc.ec_code", "ecs.ec_code", "ecs.awc_id", "registration_date", "w_name", "w_mobile", "h_name", "w_photo", "village_id", "anc.awc_id", "anc.sub_center_id", "lmp", "edd", "last_anc_checkup"};
            // An ANM sees every ANC row in its sub-center, while other roles see only their own
            // AWC. The columns and the join stay the same in both cases.
            if (session.isAnm()) {
                table = "anc";
                whereClause = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
                args = new String[]{String.valueOf(session.getScId())};
            } else {
                table = "anc";
                whereClause = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
                args = new String[]{String.valueOf(session.getAwcId())};
            }
            ancCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);


            while (ancCursor.moveToNext()) {
                DWP record = new DWP();
                ecCode = ancCursor.getString(ancCursor.getColumnIndex("ec_code"));
                String lmp = ancCursor.getString(ancCursor.getColumnIndex("lmp"));
                String regdDate = ancCursor.getString(ancCursor.getColumnIndex("registration_date"));
                String exDelDate = ancCursor.getString(ancCursor.getColumnIndex("edd"));

                record.setEcCode(ecCode);
                record.setaRegdDate(regdDate);
                record.setExDDate(exDelDate);
                record.setwName(ancCursor.getString(ancCursor.getColumnIndex("w_name")));
                record.setwMobile(ancCursor.getString(ancCursor.getColumnIndex("w_mobile")));
                record.sethName(ancCursor.getString(ancCursor.getColumnIndex("h_name")));
                record.setwPhoto(ancCursor.getBlob(ancCursor.getColumnIndex("w_photo")));
                record.setEcNumber(ancCursor.getInt(ancCursor.getColumnIndex("ec_number")));
                record.setAwcId(ancCursor.getInt(ancCursor.getColumnIndex("awc_id")));
                record.setLmpDate(lmp);
                record.setFamilyNo(getFamilyNumberEcCode(ecCode));
                record.setHouseNO(getHouseNumber(record.getFamilyNo()));
                record.setType("ANC");
                // The ANC count is taken from the registration date, but the due windows below are
                // measured from the LMP.
                int ancNumber = getAncVisitCount(record.getEcCode(), record.getaRegdDate());
                record.setAncNumber(ancNumber);

                if (record.getHouseNO() == houseNo) {

                    try {
                        Date lmpDate = dateParser.parse(lmp);

                        // The windows are in weeks from the LMP. No visits yet means due before
                        // week 12. One visit means due strictly between weeks 14 and 20. Two
                        // visits means due between weeks 26 and 28. Three means due any time after
                        // week 28. In the gaps, such as weeks 20 to 26 with one visit done,
                        // nothing is listed, and a count of 4 or more never is.
                        if (ancNumber == 0) {
                            if (today.before(Helper.Weeks(lmpDate, 12))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 1) {
                            // Both after() and before() are strict, so the exact boundary instants
                            // fall outside the window.
                            if ((today.after(Helper.Weeks(lmpDate, 14))) && ((today.before(Helper.Weeks(lmpDate, 20))))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 2) {
                            if ((today.after(Helper.Weeks(lmpDate, 26))) && ((today.before(Helper.Weeks(lmpDate, 28))))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 3) {
                            if (today.after(Helper.Weeks(lmpDate, 28))) {
                                mList.add(record);
                            }
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }


            }

            columns = new String[]{"child_care.id", "child_care.awc_id", "child_care.ec_code", "ecs.ec_code", "ecs.ec_number", "w_name", "h_name", "baby_photo", "baby_name", "dob", "child_care.awc_id", "child_care.sub_center_id", "child_no","is_imnci", "bcg", "heb0", "polio_birth", "polio_booster_1", "pentavalent1", "pentavalent2", "pentavalent3", "rota_virus_1", "rota_virus_2", "rota_virus_3", "pcv_1", "pcv_2", "pcv_3", "polio_1", "polio_2", "polio_3", "ipv1", "ipv2", "khasra", "is_pnc", "khasra_2", "dpt_booster_1", "dpt_booster_2", "vitamin_a1", "vitamin_a2"};

            args = new String[]{String.valueOf(session.getAwcId())};
            // Child rows are always filtered by the session's AWC, even for an ANM session. No
            // is_deleted or activity_status condition applies here.
            whereClause = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";
            table = "child_care";
            childCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);

            while (childCursor.moveToNext()) {
                // only children not flagged as PNC are checked for due vaccinations
                int pnc = childCursor.getInt(childCursor.getColumnIndex("is_pnc"));
                // Rows flagged as PNC are skipped entirely, so they add nothing for this house.
                if (pnc == 0) {

                    DWP record = new DWP();
                    ecCode = childCursor.getString(childCursor.getColumnIndex("ec_code"));
                    date = childCursor.getString(childCursor.getColumnIndex("dob"));
                    // "id" is not in the projection by that bare name, only as child_care.id. The
                    // lookup depends on SQLite labelling that column "id" in the result.
                    record.setId(childCursor.getInt(childCursor.getColumnIndex("id")));
                    record.setcName(childCursor.getString(childCursor.getColumnIndex("baby_name")));
                    record.setwPhoto(childCursor.getBlob(childCursor.getColumnIndex("baby_photo")));
                    record.setEcCode(ecCode);
                    record.setEcNumber(childCursor.getInt(childCursor.getColumnIndex("ec_number")));
                    record.setBirthDate(date);
                    record.setAwcId(childCursor.getInt(childCursor.getColumnIndex("awc_id")));
                    record.setwName(childCursor.getString(childCursor.getColumnIndex("w_name")));
                    record.sethName(childCursor.getString(childCursor.getColumnIndex("h_name")));
                    record.setChildNo(childCursor.getInt(childCursor.getColumnIndex("child_no")));
                    int familyNumber = getFamilyNumberEcCode(ecCode);
                    record.setFamilyNo(familyNumber);
                    record.setType("IMNCI");
                    // A family number that does not exist under this AWC maps to house 0. Such a
                    // child is listed only when the caller asks for house 0.
                    if (familyNumberExists(String.valueOf(familyNumber), record.getAwcId())) {
                        record.setHouseNO(getHouseNumber(familyNumber));
                    } else
                        record.setHouseNO(0);

                    if (houseNo == record.getHouseNO()) {
                        // Unlike the dateParser calls elsewhere, no ParseException is caught here.
                        // Whatever Helper.mDate does with a bad or null dob decides the outcome
                        // for the whole method.
                        Date birthDate = Helper.mDate(date);

                        // This is the birth-dose window: strictly before day 15 of life. Any one
                        // of the three birth doses still due is enough to list the child.
                        if (today.before(Helper.Days(birthDate, 15))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("bcg"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("heb0"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_birth")))) {

                                // A child motivated recently is held back even when a dose is due.
                                // That check repeats before every add below.
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    // Each due dose adds the same child once at most. Only the
                                    // first matching check adds it, and later ones are blocked by
                                    // the contains check. How reliable that is depends on how DWP
                                    // defines equality.
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }
                        // First doses are listed from day 42 up to the first birthday, except
                        // polio_1, whose window runs to age 5.
                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("ipv1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // A follow-up dose becomes due 28 days after the previous dose's stored
                        // date, and up to age 5. If the previous dose has no date, the result
                        // depends on Helper.mDate's handling of that value.
                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pentavalent1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pcv_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("rota_virus_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("polio_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pentavalent2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pcv_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("rota_virus_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("ipv1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("ipv2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("polio_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // The first measles-type and vitamin dose window opens after day 270,
                        // which is about nine months, and closes at age 5.
                        if ((today.after(Helper.Days(birthDate, 270))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("khasra"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("vitamin_a1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("khasra"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("khasra_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("vitamin_a1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("vitamin_a2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // Boosters open after day 480, which is about 16 months, and close at age
                        // 5.
                        if ((today.after(Helper.Days(birthDate, 480))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_booster_1"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("dpt_booster_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("dpt_booster_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("dpt_booster_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }
                    }
                }


            }


            columns = new String[]{"activity_status", "ec_number", "fp_is_want_child", "is_deleted", "family_planning.id", "family_planning.ec_code", "ecs.ec_code", "w_name", "w_mobile", "h_name", "w_photo", "family_planning.awc_id", "family_planning.sub_center_id", "visit_date", "resource_id", "fp_status", "last_fp_visit_date", "ec_family_no"};
            table = "family_planning";
            // Only the family-planning row whose visit_date matches ecs.last_fp_visit_date is
            // kept, so each couple contributes its latest visit at most.
            whereClause = "fp_status = 1 AND is_deleted = 0 AND family_planning.ec_code = ecs.ec_code AND family_planning.visit_date = ecs.last_fp_visit_date AND family_planning.awc_id=?";
            args = new String[]{String.valueOf(session.getAwcId())};
            fpCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);


            while (fpCursor.moveToNext()) {
                DWP record = new DWP();
                ecCode = fpCursor.getString(fpCursor.getColumnIndex("ec_code"));
                date = fpCursor.getString(fpCursor.getColumnIndex("visit_date"));
                // The family number comes straight from ecs here, not from a lookup by ec_code as
                // it does in the other sections.
                int familyNo = fpCursor.getInt(fpCursor.getColumnIndex("ec_family_no"));

                record.setEcCode(ecCode);
                record.setVisDate(date);
                record.setwName(fpCursor.getString(fpCursor.getColumnIndex("w_name")));
                record.setwMobile(fpCursor.getString(fpCursor.getColumnIndex("w_mobile")));
                record.sethName(fpCursor.getString(fpCursor.getColumnIndex("h_name")));
                record.setwPhoto(fpCursor.getBlob(fpCursor.getColumnIndex("w_photo")));
                record.setEcNumber(fpCursor.getInt(fpCursor.getColumnIndex("ec_number")));
                record.setAwcId(fpCursor.getInt(fpCursor.getColumnIndex("awc_id")));
                record.setrId(fpCursor.getString(fpCursor.getColumnIndex("resource_id")));
                record.setwChild(fpCursor.getInt(fpCursor.getColumnIndex("fp_is_want_child")));
                record.setType("FAM. PLAN");
                record.setFamilyNo(familyNo);
                if (familyNumberExists(String.valueOf(familyNo), record.getAwcId())) {
                    record.setHouseNO(getHouseNumber(familyNo));
                } else
                    record.setHouseNO(0);
                if (record.getHouseNO() == houseNo) {
                    try {

                        Date visDate = dateParser.parse(date);
                        // A family-planning couple is due once more than 28 days have passed since
                        // the last visit. There is no upper limit. For example, a visit on
                        // 2024-01-01 is listed from 2024-01-30 onwards.
                        if (today.after(Helper.Days(visDate, 28))) {
                            mList.add(record);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }


            }

        } finally {
            // Any cursor not yet opened stays null and is skipped. The cursors that were opened
            // are closed no matter where an exception occurred.
            if (pncCursor != null)
                pncCursor.close();
            if (ancCursor != null)
                ancCursor.close();
            if (childCursor != null)
                childCursor.close();
            if (fpCursor != null)
                fpCursor.close();
        }
        // The entries are returned in source order: PNC, then ANC, then child, then family
        // planning. An empty list means nothing is due for this house.
        return mList;
    }


}
