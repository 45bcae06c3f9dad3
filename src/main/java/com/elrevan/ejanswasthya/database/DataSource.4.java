package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.House;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Read-only queries over the local SQLite tables. AWC, sub-centre and user filters come from the
 * session, so results are limited to the logged-in worker's area.
 */
public class DataSource {

	private SQLiteDatabase mDatabase;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

	private SessionManager session;

    /**
     * Builds the label/value rows shown for an earlier PNC visit. The visit is identified by the
     * EC code, the child's date of birth and the checkup number; only the first matching row is
     * read.
     */
    public ArrayList<StringWithTag> getOldPnc(Context context, String ec, String dob, String pnc) {
        ArrayList<StringWithTag> items;

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "dob",
                    "pnc_checkup",
                    "mstate",
                    "pad_no",
                    "vdischarge",
                    "talk_normal",
                    "leg_swelling",
                    "breast_pain",
                    "w_rest",
                    "hfood",
                    "breast_swell",
                    "breast_inside",
                    "breast_tens",
                    "wtemp",
            };

            String where = "ec_code =?  and dob =? and pnc_checkup =?";
            String[] whereArgs = { ec, dob, pnc };
            String limitCount = "1";

            items = new ArrayList<>();

            c = mDatabase.query(
                    "pnc_visits",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount                                     // The row limit
            );
            c.moveToFirst();


            // The mother's condition row is added only for ALIVE, DEAD, UNHEALTHY or MIGRATE. Any
            // other stored value leaves that row out, and the temperature row then comes first.
            String mstate = c.getString(c.getColumnIndex("mstate"));

            if (mstate.equals("ALIVE")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon1)));
            } else if (mstate.equals("DEAD")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon2)));
            }else if (mstate.equals("UNHEALTHY")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon6)));
            }else if (mstate.equals("MIGRATE")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon3)));
            }

            items.add(new StringWithTag(context.getString(R.string.label_bodyTemp), c.getString(c.getColumnIndex("wtemp"))));
            // The pad count is boxed as an Integer, while the other rows carry strings, so
            // StringWithTag receives mixed value types here.
            items.add(new StringWithTag(context.getString(R.string.label_padCount), Integer.valueOf(c.getInt(c.getColumnIndex("pad_no")))));
            // Each of these flag columns is stored as an int and turned into display text by
            // Codes.yesNo.
            items.add(new StringWithTag(context.getString(R.string.label_Sectraction), Codes.yesNo(c.getInt(c.getColumnIndex("vdischarge")))));
            items.add(new StringWithTag(context.getString(R.string.label_wSwelling), Codes.yesNo(c.getInt(c.getColumnIndex("leg_swelling")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastSwelling), Codes.yesNo(c.getInt(c.getColumnIndex("breast_pain")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastTP), Codes.yesNo(c.getInt(c.getColumnIndex("breast_tens")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastStale), Codes.yesNo(c.getInt(c.getColumnIndex("breast_inside")))));


        }finally {
            if(c != null){
                c.close();
            }
        }

        return items;
    }


    /**
     * Returns the pnc_date of the visit that matches the same three keys as getOldPnc.
     */
    public String getPncDate(String ec, String dob, String pnc) {
        String date;

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "dob",
                    "pnc_checkup",
                    "pnc_date",
            };

            String where = "ec_code =?  and dob =? and pnc_checkup =?";
            String[] whereArgs = { ec, dob, pnc };
            String limitCount = "1";

            c = mDatabase.query(
                    "pnc_visits",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount                                     // The row limit
            );
            c.moveToFirst();
            date = c.getString(c.getColumnIndex("pnc_date"));
        }finally {
            if(c != null){
                c.close();
            }
        }
        return date;
    }


	/**
	 * Returns the anc_visits row id for this EC, registration date and ANC number, or 0 when no
	 * such visit exists. A return of 0 therefore means "not recorded".
	 */
	public int ancVisitExists(String ec, String date, String anc) {
		int id = 0;
		Cursor c = null;
		try {
			String[] projection = {
					"ec_code",
					"registration_date",
					"anc_number",
					"id",
			};

			String where = "ec_code =?  and registration_date =? and anc_number =?";
			String[] whereArgs = { ec, date, anc };
			String limitCount = "1";

			c = mDatabase.query(
					"anc_visits",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount                                     // The row limit
			);

			// The count check keeps the cursor from being read when it is empty, which is what
			// makes 0 a valid answer.
			if(c.getCount()>0){
				c.moveToFirst();
				id = c.getInt(c.getColumnIndex("id"));
			}

		}finally {
			if(c != null){
				c.close();
			}
		}
		return id;
	}

	/**
	 * Registered ANC cases for the session's AWC, joined to their eligible couple. Only rows with
	 * activity_status 1 and is_deleted 0 are kept.
	 */
	public ArrayList<Anc> getrAnc(){
		ArrayList<Anc> ancList;

		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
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
					"anc.awc_id",
                    "anc.is_approved",
                    "anc.user_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";

			String[] whereArgs = {String.valueOf(session.getAwcId())};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);


			while(c.moveToNext()){
				Anc newAnc = new Anc();
				// Only anc.id is projected, so "id" is unambiguous. "ec_code" appears twice, but
				// the join condition makes both copies equal.
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				newAnc.setEcCode(c.getString(c.getColumnIndex("ec_code")));
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				newAnc.setLancc(c.getInt(c.getColumnIndex("last_anc_checkup")));
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));
                newAnc.setApprove(c.getInt(c.getColumnIndex("is_approved")));
                newAnc.setUserId(c.getInt(c.getColumnIndex("user_id")));
                try {

                    // Get Date object
                    Date dateObj = dateParser.parse(strDate);

                    if (dateObj.before(Helper.Days(dateObj, 154))) {

                        // Keep records created by this user or already approved
                        if (newAnc.getUserId() == session.getUserId() || newAnc.getApprove() == 1) {
                            ancList.add(newAnc);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Lists the ANC cases whose next checkup is due on the given day. An ANM sees her whole
	 * sub-centre; other users see their AWC.
	 */
	public ArrayList<Anc> getDueAnc(Date today){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
					"activity_status",
					"ec_number",
					"is_deleted",
					"anc.id",
					"anc.ec_code",
					"ecs.ec_code",
					"ecs.awc_id",
					"registration_date",
					"w_name",
					"w_mobile",
					"h_name",
					"w_photo",
					"village_id",
					"anc.awc_id",
					"anc.sub_center_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where;
			String[] whereArgs;

			// The role decides the filter column. The join and the active/not-deleted conditions
			// are the same in both branches.
			if(session.isAnm()){
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
				whereArgs = new String[]{String.valueOf(session.getScId())};
			}else{
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
				whereArgs = new String[]{String.valueOf(session.getAwcId())};
			}

			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
				Anc newAnc = new Anc();
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				String ecCode = c.getString(c.getColumnIndex("ec_code"));
				newAnc.setEcCode(ecCode);
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				int lancc = c.getInt(c.getColumnIndex("last_anc_checkup"));
				newAnc.setLancc(lancc);
				newAnc.setAnganwadiId(c.getInt(c.getColumnIndex("awc_id")));
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));

				try {
					lmpDate = dateParser.parse(strDate);

					// The due window depends on how many checkups are already done
					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							// The continue adds each record at most once. It also skips the later
							// checks, which could not match anyway because lancc has a single
							// value.
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					// A count above 3, or a day that falls between windows, adds nothing. For
					// example, after 1 checkup at week 22, the case is not listed.
					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Same due-window rules as getDueAnc. Here the checkup count comes from getAncVisitCount for
	 * the EC code and registration date, not from the stored last_anc_checkup column. This runs
	 * one extra query for each row.
	 */
	public ArrayList<Anc> getDueAncHouse(Date today){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
					"activity_status",
					"ec_number",
					"is_deleted",
					"anc.id",
					"anc.ec_code",
					"ecs.ec_code",
					"ecs.awc_id",
					"registration_date",
					"w_name",
					"w_mobile",
					"h_name",
					"w_photo",
					"village_id",
					"anc.awc_id",
					"anc.sub_center_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where;
			String[] whereArgs;

			if(session.isAnm()){
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
				whereArgs = new String[]{String.valueOf(session.getScId())};
			}else{
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
				whereArgs = new String[]{String.valueOf(session.getAwcId())};
			}

			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
                // Only the EC code, registration date, EDD, LMP and visit count are filled in
                // here. The id, names, photo and village are left at the Anc defaults.
                Anc newAnc = new Anc();
				String ecCode = c.getString(c.getColumnIndex("ec_code"));
				String regDate = c.getString(c.getColumnIndex("registration_date"));
				newAnc.setEcCode(ecCode);
				newAnc.setRegistrationDate(regDate);
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				int lancc = getAncVisitCount(ecCode, regDate);
				newAnc.setLancc(lancc);

				try {
					lmpDate = dateParser.parse(strDate);

					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Same due-window rules as getDueAnc, but for an explicit AWC id. The role of the session user
	 * is not considered.
	 */
	public ArrayList<Anc> getDueAncAwc(Date today, int awcId){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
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
					"anc.awc_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
			String[] whereArgs = {String.valueOf(awcId)};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
				Anc newAnc = new Anc();
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				newAnc.setEcCode(c.getString(c.getColumnIndex("ec_code")));
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				int lancc = c.getInt(c.getColumnIndex("last_anc_checkup"));
				newAnc.setLancc(lancc);
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));

				try {
					lmpDate = dateParser.parse(strDate);

					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}



	/**
	 * Counts active, non-deleted ANC registrations joined to an EC for the session's AWC. Unlike
	 * getrAnc, there is no date, owner or approval filter here, so this count can be larger than
	 * the size of that list.
	 */
	public int rancCount(){
		int count = 0;
		Cursor c = null;
		try {
			String[] projection = {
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
					"anc.awc_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
			String[] whereArgs = {String.valueOf(session.getAwcId())};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			// getCount makes SQLite run the whole join. The projected columns are not read.
			count = c.getCount();
		}finally {
			if(c != null){
				c.close();
			}
		}

		return count;
	}

	/**
	 * Builds one House for each family head (relation SELF) in the session's AWC, ordered by
	 * family number. Each house's member list is loaded with a separate query, one per head row.
	 */
	public ArrayList<House> getHouses(){
		ArrayList<House> items;
		ArrayList<FamilyMember> membersList;

		Cursor c = null;
		try {
			items = new ArrayList<>();
			String[] projection = {
					"family_number", "house_number",
					"name", "relation_with_head",
                    "awc_id",
                    "user_id", "is_approved"
			};

			String where = "relation_with_head=? AND awc_id=?";

			String[] whereArgs = {"SELF", String.valueOf(session.getAwcId())};
			String sortOrder = "family_number ASC";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					sortOrder                                 // The sort order
			);

			while(c.moveToNext()){
				House house = new House();
				int houseNo = c.getInt(c.getColumnIndex("house_number"));
				house.setHouseNo(houseNo);
				membersList = getFamiliesHouse(houseNo);
				house.setFamilyList(membersList);
				items.add(house);
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return items;
	}

	/**
	 * Returns the house number of any member of the family in the session's AWC, or 0 when there
	 * is no match.
	 */
	public int getHouseNumber(int familyNo) {
		int houseNo = 0;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"house_number", "name",
					"relation_with_head", "awc_id",
					"user_id", "is_approved"
			};

			String where = "family_number=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			// On an empty cursor, reading throws. The empty catch turns that into the default
			// value of 0.
			try {
				houseNo = c.getInt(c.getColumnIndex("house_number"));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return houseNo;
	}

	/**
	 * Reads the family head's house number, caste and religion. If no head row exists, the
	 * exception is swallowed and an empty FamilyMember is returned, never null.
	 */
	public FamilyMember getFamilyDetails(int familyNo) {
		FamilyMember member;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"house_number", "relation_with_head",
					"awc_id", "user_id",
					"caste", "religion"
			};

			String where = "family_number=? AND relation_with_head=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), "SELF", String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			member = new FamilyMember();

			try {
				member.setHouseNumber(c.getInt(c.getColumnIndex("house_number")));
				member.setCaste(c.getString(c.getColumnIndex("caste")));
				member.setReligion(c.getString(c.getColumnIndex("religion")));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return member;
	}

	/**
	 * Returns the caste of the family head.
	 */
	public String getFamilyCaste(int familyNo) {
		String caste;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"caste", "relation_with_head",
					"awc_id"
			};

			String where = "family_number=? AND relation_with_head=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), "SELF", String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			// No catch is present here, so an empty result makes the getString call throw to the
			// caller.
			caste = c.getString(c.getColumnIndex("caste"));

		}finally {
			if(c != null){
				c.close();
			}
		}

		return caste;
	}

	/**
	 * Relation to the head for the member carrying this EC code. Returns "" when no member
	 * matches.
	 */
	public String getEcRelation(String ecCode) {
		String relation = "";

		Cursor c = null;
		try {
			String[] projection = {
					"ec_code",
					"relation_with_head"
			};

			String where = "ec_code = ? ";

			String[] whereArgs = { ecCode };
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			try {
				relation = c.getString(c.getColumnIndex("relation_with_head"));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return relation;
	}

    /**
     * Relation to the head for a child, matched by the mother's EC code and the child number.
     * Returns "NONE" when no member matches.
     */
    public String getChildRelation(String ecCode, int childNo) {
        String relation = "NONE";

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "child_no",
                    "relation_with_head"
            };

            String where = "ec_code = ? AND child_no = ? ";

            String[] whereArgs = { ecCode, String.valueOf(childNo) };
            String limitCount = "1";

            c = mDatabase.query(
                    "members",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount// The row limit
            );

            c.moveToNext();

            try {
                relation = c.getString(c.getColumnIndex("relation_with_head"));
            } catch (Exception e) {

            }

        }finally {
            if(c != null){
                c.close();
            }
        }

        return relation;
    }

}
