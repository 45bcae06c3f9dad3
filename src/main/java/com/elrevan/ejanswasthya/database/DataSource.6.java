package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.AncGains;
import com.elrevan.ejanswasthya.modal.AncVisits;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.PncVisits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataSource {
	private SQLiteDatabase mDatabase;
	private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
	private SessionManager session;

	/**
	 * Matching is on the trimmed, lower-cased name, so "Ravi " and "ravi" count as the same child;
	 * the member must also be in the given family and the session's AWC.
	 */
	public boolean childExistsInMember(int familyNumber, String name) {
		Cursor fCursor = null;
		name = name.toLowerCase().trim();
		boolean enrolled = false;
		try {
			String[] fcolumns = {
					"family_number","name", "awc_id", "member_number"
			};
			String[] fselectionArgs = { String.valueOf(familyNumber), String.valueOf(session.getAwcId()) };
			fCursor = mDatabase.query("members", fcolumns,
					"family_number=? AND awc_id=?", fselectionArgs, null, null, null);

			while (fCursor.moveToNext()) {
				int column = fCursor.getColumnIndex("name");
				String pregName = fCursor.getString(column);
				// A null name in a member row throws here, since toLowerCase is called on it.
				if (name.equals(pregName.toLowerCase().trim()))
					enrolled = true;
			}
			return enrolled;
		} finally {
			if (fCursor != null){
				fCursor.close();
			}
		}
	}

	/**
	 * Every member in the family and AWC whose name matches gets the EC code and child number, so
	 * duplicate names are all updated, and no match updates nothing.
	 */
	public void updateFamilyMemberChild(int fNumber, String name, String ecCode, int childNo) {
		Cursor fCursor = null;
		name = name.toLowerCase().trim();

		try {
			String[] fcolumns = {
					"id", "family_number","name", "awc_id", "member_number", "gender"
			};
			String[] fselectionArgs = { String.valueOf(fNumber), String.valueOf(session.getAwcId()) };
			fCursor = mDatabase.query("members", fcolumns,
					"family_number=? AND awc_id=?", fselectionArgs, null, null, null);
			while (fCursor.moveToNext()){
				int column = fCursor.getColumnIndex("name");
				String pregName = fCursor.getString(column);
				if (name.equals(pregName.toLowerCase().trim())){
					int firstId = fCursor.getInt(fCursor.getColumnIndex("id"));
					updateFamilyMemberChild(firstId, ecCode, childNo);
				}

			}
		} finally {
			if (fCursor != null){
				fCursor.close();
			}
		}
	}

	/**
	 * Returns true even when no row has this id, since update reports no error for zero rows;
	 * false only if update throws.
	 */
	public boolean updateFamilyMemberChild(int id, String ecCode, int childNo) {
		String[] fselectionArgs = { id + "" };
		ContentValues values = new ContentValues();
		values.put("ec_code", ecCode);
		values.put("child_no", childNo);

		try {
			mDatabase.update("members", values, "id =?", fselectionArgs);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean updateFamilyMemberEc(int memberId, String ecCode) {
		String[] fselectionArgs = { memberId + "" };
		ContentValues values = new ContentValues();
		values.put("ec_code", ecCode);

		try {
			mDatabase.update("members", values, "id =?", fselectionArgs);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public ArrayList<Anc> getAncUa() {

		ArrayList<Anc> ancs = null;

		Cursor cursor = null;
		try {
			ancs = new ArrayList<Anc>();
			{
				String[] columns = { "activity_status", "ec_number", "is_deleted",
						"anc.id", "anc.ec_code", "anc.user_id", "ecs.ec_code", "w_mobile",
						"registration_date", "w_name", "h_name", "w_photo", "anc.awc_id", "anc.is_approved",
						"anc.is_sent", "anc.sub_center_id" };

				String[] selectionArgs;
				String selection;

				// Only unapproved, non-deleted ANCs of the session's sub centre that have a
				// matching ecs row are returned.
				selection = "is_deleted = 0 "
						+ "AND anc.ec_code = ecs.ec_code "
						+ "AND anc.sub_center_id = ? "
						+ "AND anc.is_approved = ?";
				selectionArgs = new String[] { String.valueOf(session.getScId()), "0" };


				// Two-table query with the join written in the selection; an unqualified name like
				// "id" read back from the cursor picks one of the same-named columns, so both
				// tables must not gain clashing names that matter here.
				cursor = mDatabase.query("anc,ecs", columns, selection,
						selectionArgs, null, null, null);
			}
			while (cursor.moveToNext()) {
				Anc anc = new Anc();
				anc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				anc.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
				anc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				anc.setRegistrationDate(cursor.getString(cursor
						.getColumnIndex("registration_date")));
				anc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				anc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				anc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				anc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				anc.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));

				ancs.add(anc);

			}

			return ancs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAncDetails(String id, String rDate) {

		String[] columns = { "ec_code", "registration_date", "lmp", "height",
				"weight", "lp_years", "last_preg_tt", "last_anc_checkup",
                "last_tt_no" };
		String selection = "ec_code = ? AND registration_date = ?";
		String[] selectionArgs = { id, rDate };

		Cursor cursor = mDatabase.query("anc", columns, selection,
				selectionArgs, null, null, null, null);

		return cursor;
	}

	public ArrayList<AncVisits> getAncVisitUa() {

		ArrayList<AncVisits> ancVisits = null;

		Cursor cursor = null;
		try {
			ancVisits = new ArrayList<AncVisits>();
			{
				String[] columns = { "ec_number","is_deleted",
						"anc_visits.id", "w_mobile", "anc_visits.ec_code", "registration_date",
						"ecs.ec_code", "anc_number", "w_name", "h_name", "w_photo", "anc_visits.awc_id", "anc_visits.is_approved",
						"anc_visits.is_sent", "anc_visits.user_id" };

				String[] selectionArgs;
				String selection;

                selection = "is_deleted = 0 "
                        + "AND anc_visits.ec_code = ecs.ec_code "
                        + "AND anc_visits.sub_center_id = ? "
                        + "AND anc_visits.is_approved=?";
                selectionArgs = new String[] { String.valueOf(session.getScId()), "0" };

				cursor = mDatabase.query("anc_visits,ecs", columns, selection,
						selectionArgs, null, null, null);
			}
			while (cursor.moveToNext()) {
				AncVisits ancVisit = new AncVisits();
				ancVisit.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ancVisit.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				ancVisit.setrDAte(cursor.getString(cursor
						.getColumnIndex("registration_date")));
				ancVisit.setAncNumber((cursor.getInt(cursor.getColumnIndex("anc_number"))));
				ancVisit.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				ancVisit.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				ancVisit.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				ancVisit.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				ancVisit.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));


				ancVisits.add(ancVisit);

			}

			return ancVisits;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Removes only ANCs already marked sent, leaving unsent local edits in place.
	 */
	public void deleteAnc() {

		String[] selectionArgs = { "1" };
		mDatabase.delete("anc", "is_sent =?", selectionArgs);
	}

	public void deleteAncVisits() {

		String[] selectionArgs = { "1" };
		mDatabase.delete("anc_visits", "is_sent =?", selectionArgs);
	}

	private void createAncGains(AncGains ag) {
		ContentValues values = ag.toValues();
		mDatabase.insert("anc_gains", null, values);
	}

	/**
	 * Seeds one row per two-week step from week 0 to 40; the four arrays are matched by index and
	 * must keep the same length as weeks. Nothing here checks for existing rows, so callers should
	 * run it only when ancGainEmpty() is true, or the sums double.
	 */
	public void insertAancGains(){
		int[] weeks = {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
		float[] gainLow = {0.0f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.4f, 0.4f, 0.4f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f};
		float[] gainBelow = {0.0f, 0.14f, 0.14f, 0.14f, 0.14f, 0.14f, 0.14f, 0.5f, 0.5f, 0.5f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f};
		float[] gainAverage = {0.0f, 0.16f, 0.16f, 0.16f, 0.16f, 0.16f, 0.16f, 0.6f, 0.6f, 0.6f, 0.8f, 0.8f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f};

		for (int i = 0; i < weeks.length; i++) {
			AncGains ag = new AncGains(
					weeks[i],
					gainLow[i],
					gainBelow[i],
					gainAverage[i]);
			createAncGains(ag);
		}
	}

	/**
	 * True only when anc_gains has no rows at all; used as the guard before seeding.
	 */
	public boolean ancGainEmpty() {
		Cursor cursor = null;
		boolean length = false;
		try {

			cursor = mDatabase.query("anc_gains", null, null, null, null, null, null);

			if (cursor.getCount() == 0) {
				length = true;
			}


		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return length;
	}

	public float ancLowGain(int fromWeek, int toWeek) {
		Cursor cursor2 = null;
		float total = 0.0f;
		try {
			// Both bounds are inclusive, so fromWeek 0 and toWeek 4 sums the rows for weeks 0, 2
			// and 4: 0.0 + 0.1 + 0.1 = 0.2 with the seeded values.
			String selectQuery = "SELECT SUM(gain_low) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor2 = mDatabase.rawQuery(selectQuery, null);
			cursor2.moveToFirst();
			// SUM over no matching rows yields NULL, which getFloat reads as 0, so an empty range
			// or an empty table returns 0 rather than failing.
			total = cursor2.getFloat(0);

		} finally {
			if (cursor2 != null) {
				cursor2.close();
			}
		}
		return total;
	}

	public float ancBelowGain(int fromWeek, int toWeek) {
		Cursor cursor3 = null;
		float total = 0.0f;
		try {
			String selectQuery = "SELECT SUM(gain_below_average) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor3 = mDatabase.rawQuery(selectQuery, null);
			cursor3.moveToFirst();
			total = cursor3.getFloat(0);

		} finally {
			if (cursor3 != null) {
				cursor3.close();
			}
		}
		return total;
	}

	public float ancAverageGain(int fromWeek, int toWeek) {
		Cursor cursor4 = null;
		float total = 0.0f;
		try {
			String selectQuery = "SELECT SUM(gain_average) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor4 = mDatabase.rawQuery(selectQuery, null);
			cursor4.moveToFirst();
			total = cursor4.getFloat(0);

		} finally {
			if (cursor4 != null) {
				cursor4.close();
			}
		}
		return total;
	}

	/**
	 * Stores the latest calculated values against the ANC row keyed by EC code and registration
	 * date, and resets is_sent to 0 so the row is sent again.
	 */
	public void updateLastCalValues(String ec_code, String registrationDate,
									int lastAnc, float weight, String sSystolic, String sDiostolic,
									String sHb, String sUrineAlbumin,int ttNo) {
		String[] userSelectionArgs = { ec_code, registrationDate };

		ContentValues userUpdateValues = new ContentValues();
		userUpdateValues.put("last_cal_weight", weight);
		userUpdateValues.put("last_cal_s_bp", sSystolic);
		userUpdateValues.put("last_cal_d_bp", sDiostolic);
		userUpdateValues.put("last_cal_hb", sHb);
		userUpdateValues.put("last_cal_urine_albumin", sUrineAlbumin);
		userUpdateValues.put("last_anc_checkup", lastAnc);
		// today is fixed when this object is built, so a long-lived instance stamps the same date
		// after midnight.
		userUpdateValues.put("updated_date", today);
		// A ttNo of 0 means no new TT dose, so the stored tt_no is kept rather than overwritten.
		if(ttNo!=0) {
			userUpdateValues.put("tt_no", ttNo);
		}
		userUpdateValues.put("is_sent", 0);

		mDatabase.update("anc", userUpdateValues,
				"ec_code =? AND registration_date =?", userSelectionArgs);

	}

	public boolean createPnc(Pnc pnc) {
		ContentValues values = pnc.toValues();
		boolean saved = false;
		try {
			// insert returns -1 on failure, and a thrown exception also leaves saved false.
			saved = mDatabase.insert("pnc", null, values) != -1;
		} catch (Exception e) {

		}
		return saved;
	}

	/**
	 * Unlike createPnc, an insert that fails without throwing (a -1 row id) is still reported as
	 * saved.
	 */
	public boolean createServerPnc(Pnc pnc) {
		ContentValues values = pnc.toServerValues();
		boolean saved = true;
		try {
			mDatabase.insert("pnc", null, values);
		} catch (Exception e) {
			saved = false;
		}
		return saved;
	}

	public void updatePnc(Pnc pnc, int id) {

		String[] userSelectionArgs = { String.valueOf(id) };

		ContentValues userUpdateValues = pnc.updateValues();

		mDatabase.update("pnc", userUpdateValues, "id =?", userSelectionArgs);

	}

	public boolean createPncVisit(PncVisits pncVisit) {
		ContentValues values = pncVisit.toValues();
		boolean saved = false;
		try {
			saved = mDatabase.insert("pnc_visits", null, values) != -1;
		} catch (Exception e) {

		}
		return saved;
	}

	public void updatePncVisit(PncVisits pncVisit, int id) {

		String[] userSelectionArgs = { String.valueOf(id) };

		ContentValues userUpdateValues = pncVisit.updateValues();

		mDatabase.update("pnc_visits", userUpdateValues, "id =?", userSelectionArgs);

	}

	/**
	 * Returns the id of the first PNC with this dob and EC code, or 0 when none exists, so 0
	 * cannot be a real id for callers.
	 */
	public int pncExists(String date, String ecCode) {
		Cursor cursor = null;
		try {
			int pncId;
			String[] columns = {
					"dob", "ec_code", "id"
			};
			String[] selectionArgs = { date, ecCode };

			cursor = mDatabase.query("pnc", columns,
					"dob =? and ec_code =?", selectionArgs, null, null, null, "1");

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				pncId = cursor.getInt(cursor.getColumnIndex("id"));

				return pncId;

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
	 * Same rule as pncExists with the checkup number added to the key; 0 means no visit found.
	 */
	public int pncVisitExists(String date, String ecCode,
							  String checkup) {
		Cursor c = null;
		try {
			int pncId;
			String[] columns = {
					"dob", "ec_code", "pnc_checkup", "id"
			};
			String[] selectionArgs = { date, ecCode, checkup };

			c = mDatabase.query("pnc_visits", columns,
					"dob =?  AND ec_code =? AND pnc_checkup =?", selectionArgs, null,
					null, null, "1");

			if (c.getCount() > 0) {
				c.moveToFirst();
				pncId = c.getInt(c.getColumnIndex("id"));

				return pncId;
			} else {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return 0;
	}

	public ArrayList<Pnc> getDashPnc() {

		ArrayList<Pnc> pncs = null;

		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			{
				String[] columns = { "activity_status", "ec_number","is_deleted", "w_mobile",
						"pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "dtype", "w_name", "h_name", "w_photo",
						"village_id", "pnc.sub_center_id", "last_pnc_checkup", "dplace", "total_alive_child", "still_birth", "total_deliver_child" };

				String[] selectionArgs;
				String selection;

				// ANM users see every PNC of their sub centre, other users only those of their own
				// AWC.
				if (session.isAnm()) {
					selection = "activity_status = 2 "
							+ "AND is_deleted = 0 "
							+ "AND pnc.ec_code = ecs.ec_code "
							+ "AND pnc.sub_center_id=?";
					selectionArgs = new String[] { String.valueOf(session.getScId()) };
				} else {
					selection = "activity_status = 2 "
							+ "AND is_deleted = 0 "
							+ "AND pnc.ec_code = ecs.ec_code "
							+ "AND pnc.awc_id=?";
					selectionArgs = new String[] { String.valueOf(session.getAwcId()) };
				}

				cursor = mDatabase.query("pnc,ecs", columns,
						selection, selectionArgs, null, null,
						null);
			}
			while (cursor.moveToNext()) {
				Pnc pnc = new Pnc();
				pnc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				pnc.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
				pnc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				pnc.setdDate(cursor.getString(cursor
						.getColumnIndex("dob")));
				pnc.setdPlace(cursor.getString(cursor
						.getColumnIndex("dplace")));
				pnc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				pnc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				pnc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				pnc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				pnc.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				pnc.setVillageId((cursor.getInt(cursor.getColumnIndex("village_id"))));
				pnc.setLastPnc((cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"))));
				pnc.setdResultTotal((cursor.getInt(cursor.getColumnIndex("total_deliver_child"))));
				pnc.setdResultAlive((cursor.getInt(cursor.getColumnIndex("total_alive_child"))));
				pnc.setStillBirth((cursor.getInt(cursor.getColumnIndex("still_birth"))));
				pnc.setdType(cursor.getString(cursor.getColumnIndex("dtype")));

				pncs.add(pnc);

			}

			return pncs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns PNCs of the session's sub centre that still have a checkup within its day limit at
	 * time d; unlike getDashPnc it never filters by AWC, even for non-ANM users.
	 */
	public ArrayList<Pnc> getDuePnc(Date d) {

		ArrayList<Pnc> pncs = null;

		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			{
				String[] columns = { "activity_status", "ec_number", "is_deleted", "w_mobile",
						"pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "w_name", "h_name", "w_photo",
						"village_id", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup" };

				String[] selectionArgs;
				String selection;

				selection = "activity_status = 2 "
						+ "AND is_deleted = 0 "
						+ "AND pnc.ec_code = ecs.ec_code "
						+ "AND pnc.sub_center_id=?";
				selectionArgs = new String[] { String.valueOf(session.getScId()) };


				cursor = mDatabase.query("pnc,ecs", columns,
						selection, selectionArgs, null, null,
						null);
			}
			while (cursor.moveToNext()) {
				Pnc pnc = new Pnc();
				pnc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				pnc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				String dob = cursor.getString(cursor
						.getColumnIndex("dob"));
				pnc.setdDate(dob);
				pnc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				pnc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				pnc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				pnc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				pnc.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				pnc.setVillageId((cursor.getInt(cursor.getColumnIndex("village_id"))));
				pnc.setAnganwadiId((cursor.getInt(cursor.getColumnIndex("awc_id"))));
				int lastPnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
				pnc.setLastPnc(lastPnc);

				// Keep the PNC only while the next checkup's day limit after delivery has not passed
				try {
					Date date = dateParser.parse(dob);
					// Each checkup count maps to a day limit after dob (0 to 1, 1 to 3, 2 to 7, 3
					// to 14, 4 to 21, 5 to 28, 6 to 42); any other value, including 7 or more,
					// leaves the record out.
					if (lastPnc == 0) {
						// before() is strict, so a dob of 2020-01-01 with lastPnc 1 is kept for
						// any d before dob plus 3 days and dropped from that instant on.
						if (d.before(Helper.Days(date, 1))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 1) {
						if (d.before(Helper.Days(date, 3))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 2) {
						if (d.before(Helper.Days(date, 7))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 3) {
						if (d.before(Helper.Days(date, 14))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 4) {
						if (d.before(Helper.Days(date, 21))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 5) {
						if (d.before(Helper.Days(date, 28))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 6) {
						if (d.before(Helper.Days(date, 42))) {
							pncs.add(pnc);
						}
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			}

			return pncs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
