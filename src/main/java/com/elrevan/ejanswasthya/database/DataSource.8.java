package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.ChildCheckup;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.PncVisits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataSource {
	
	private SQLiteDatabase mDatabase;

	
	private String today = (String) DateFormat.format("yyyy-MM-dd",new java.util.Date().getTime());	
	private SessionManager session;
	
		
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateParser = new  SimpleDateFormat("yyyy-MM-dd");
	
	
	/**
	 * Lists the sub-centre's active deliveries (activity_status 2, not deleted) whose next
	 * postnatal checkup is still due on the given day. The sub-centre comes from the session, so a
	 * session must be set before calling.
	 */
	public ArrayList<Pnc> getDuePncHouse(Date current) {
		ArrayList<Pnc> pncs = null;
		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			String[] cols = new String[] {
				"activity_status", "ec_number",
				"is_deleted", "w_mobile", "pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup"	
			};
			// The ec_code equality turns the two-table FROM into a join. Without it every pnc row
			// would pair with every ecs row.
			String where = "activity_status = 2" + " AND " + "is_deleted = 0" + " AND " +
					"pnc.ec_code = ecs.ec_code" + " AND " + 
					"pnc.sub_center_id=?";
			String[] args = new String[] {
					String.valueOf(session.getScId()), 
			};
			
			cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
			while (cursor.moveToNext()) {
				Pnc ta = new Pnc();	

				
				// SQLite names the result column of "pnc.id" plain "id", so the short name is what
				// the cursor finds here.
				ta.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				
			
				// Both pnc.ec_code and ecs.ec_code are selected. The join makes them equal, so
				// either match gives the same value.
				ta.setEcCode(cursor.getString(cursor
						.getColumnIndex("ec_code")));
					
				String dob = cursor.getString(cursor
						.getColumnIndex("dob"));
				
				ta.setdDate(dob);	
				
				int lastpnc = cursor.getInt(cursor
						.getColumnIndex("last_pnc_checkup"));
				
				ta.setLastPnc(lastpnc);

				// A dob that does not parse as yyyy-MM-dd leaves the row out of the list. Nothing
				// is thrown to the caller.
				Date dobdate;
				try {
					dobdate = dateParser.parse(dob);

					// the next checkup stays due until its day after the delivery date
					if(lastpnc==0)
						{		
							// Due windows in days after delivery, by last checkup done: 0 gives 1,
							// 1 gives 3, 2 gives 7, 3 gives 14, 4 gives 21, 5 gives 28, 6 gives
							// 42. For example, with lastpnc 2 and delivery on day D, the row is
							// listed while current is before D+7. Any lastpnc outside 0 to 6 is
							// never listed.
							if(current.before(Helper.Days(dobdate, 1))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==1)
						{
							if(current.before(Helper.Days(dobdate, 3))){
								pncs.add(ta) ;
							}	
						}
						else if(lastpnc==2)
						{
							if(current.before(Helper.Days(dobdate, 7))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==3)
						{
							if(current.before(Helper.Days(dobdate, 14))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==4)
						{
							if(current.before(Helper.Days(dobdate, 21))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==5)
						{
							if(current.before(Helper.Days(dobdate, 28))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==6)
						{
							if(current.before(Helper.Days(dobdate, 42))){
								pncs.add(ta) ;
							}
						}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			
		}
		return pncs;
	}	
	
/**
 * Same due-checkup rules as getDuePncHouse, but it filters by the given anganwadi id instead of
 * the session sub-centre. It also fills the name, mobile, photo, EC number and village fields for
 * display.
 */
public ArrayList<Pnc> getDuePncAwc(Date current,int awcid) {
	ArrayList<Pnc> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<Pnc>();
		String[] cols = new String[] {
				"activity_status","ec_number",
				"is_deleted", "w_mobile","pnc.id", "pnc.ec_code", "ecs.ec_code", "dob","w_name","h_name", "w_photo","village_id", "pnc.awc_id", "last_pnc_checkup"	
		};
		String where = "activity_status = 2" + " AND " + "is_deleted = 0" + " AND " +
				"pnc.ec_code = ecs.ec_code" + " AND " + 
				"pnc.awc_id=?";
		String[] args = new String[] {
				String.valueOf(awcid), 
		};
		
		cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
		while (cursor.moveToNext()) {
			Pnc ta = new Pnc();	

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));			
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			String dob = cursor.getString(cursor
					.getColumnIndex("dob"));
			
			ta.setdDate(dob);			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
			
			ta.setVillageId(cursor.getInt(cursor
					.getColumnIndex("village_id")));
			
			int lastpnc = cursor.getInt(cursor
					.getColumnIndex("last_pnc_checkup"));
			
			ta.setLastPnc(lastpnc);

			Date dobdate;
			try {
				// dateParser is one shared SimpleDateFormat, which keeps parsing state. Calls on
				// one DataSource must not parse at the same time.
				dobdate = dateParser.parse(dob);

				// the next checkup stays due until its day after the delivery date
				if(lastpnc==0)
					{		
						if(current.before(Helper.Days(dobdate, 1))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==1)
					{
						if(current.before(Helper.Days(dobdate, 3))){
							pncs.add(ta) ;
						}	
					}
					else if(lastpnc==2)
					{
						if(current.before(Helper.Days(dobdate, 7))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==3)
					{
						if(current.before(Helper.Days(dobdate, 14))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==4)
					{
						if(current.before(Helper.Days(dobdate, 21))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==5)
					{
						if(current.before(Helper.Days(dobdate, 28))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==6)
					{
						if(current.before(Helper.Days(dobdate, 42))){
							pncs.add(ta) ;
						}
					}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
		
	}
	return pncs;
}
/**
 * Returns every non-deleted pnc row of the session sub-centre that is not yet approved. There is
 * no activity_status or due-date filter here, unlike the due lists.
 */
public ArrayList<Pnc> getPncUa() {
	ArrayList<Pnc> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<Pnc>();
		String[] cols = new String[] {
				"ec_number",
				"is_deleted", "w_mobile","pnc.is_sent","pnc.id", "pnc.ec_code", "ecs.ec_code", "dob","w_name","h_name", "w_photo", "pnc.awc_id", "pnc.user_id"	
		};
		String where = "is_deleted = 0" + " AND " +
				"pnc.ec_code = ecs.ec_code" + " AND " + 
				"pnc.sub_center_id = ?" + " AND " + "pnc.is_approved = ? ";
		String[] args = new String[] {
				String.valueOf(session.getScId()),
				String.valueOf("0")
		};
		
		cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
		while (cursor.moveToNext()) {
			Pnc ta = new Pnc();	

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));
			
			ta.setUserId(cursor.getInt(cursor
					.getColumnIndex("user_id")));
			
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			String dob = cursor.getString(cursor
					.getColumnIndex("dob"));
			
			ta.setdDate(dob);			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
		
				pncs.add(ta) ;
			
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
		
	}
	return pncs;
}

/**
 * colName is joined into the SQL text and only colID is bound. colName must therefore be a real
 * pnc_visits column name.
 */
public ArrayList<PncVisits> getpncVisits(String colName , String colID) {
	ArrayList<PncVisits> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<PncVisits>();
		String[] cols = new String[] {
				"ec_number","is_deleted","pnc_visits.id", 
				"pnc_visits.ec_code", "ecs.ec_code", "pnc_checkup","w_name","h_name", "w_photo", "w_mobile", "pnc_visits.awc_id", "pnc_visits.is_approved", "pnc_visits.is_sent", "pnc_visits.user_id"	
		};
		
		// The "pnc_visits." prefix keeps the column from being ambiguous with a same-named ecs
		// column.
		String where = "is_deleted = 0" + " AND " + "pnc_visits.ec_code = ecs.ec_code" + " AND " + "pnc_visits." + colName + "=?";
		
		String[] args = new String[] {
				(colID),		
		};
		

		cursor = mDatabase.query("pnc_visits,ecs", cols, where, args, null, null, null);

		while (cursor.moveToNext()) {
			PncVisits ta = new PncVisits();

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));
			
			ta.setUserId(cursor.getInt(cursor
					.getColumnIndex("user_id")));
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			ta.setPncCheckup(cursor.getInt(cursor
					.getColumnIndex("pnc_checkup")));
			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
			
	
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));

			
			pncs.add(ta) ;
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return pncs;
}
	
	/**
	 * Removes only the pnc rows already marked sent (is_sent 1). Unsent rows stay on the device.
	 */
	public void deletePnc(){
		
		String where = "is_sent =?";
		String[] args = new String[] {
				"1",
		};
		mDatabase.delete("pnc", where, args);
		
	}
	/**
	 * Same rule as deletePnc, applied to pnc_visits.
	 */
	public void deletePncVisits(){
		
		String where = "is_sent =?";
		String[] args = new String[] {
				"1",
		};
		mDatabase.delete("pnc_visits", where, args);
		
	}
	
	/**
	 * Matches on ec_code plus dob, so every pnc row of that delivery gets the new checkup count.
	 * updated_date is today's date as fixed when this object was built.
	 */
	public void updateLastPncNumber(String ec_code, String dob, int lastpnc) {
		
		String strFilter = "ec_code =?" + " AND " + "dob =?";
		String[] args = new String[] {
				ec_code,dob,
		};
		
		ContentValues cv = new ContentValues();
		cv.put("last_pnc_checkup",lastpnc);
		cv.put("updated_date",today);
		mDatabase.update("pnc", cv, strFilter,args);
	}
	
	/**
	 * Returns true only when insert gives a row id. A -1 result or any exception gives false.
	 */
	public boolean createChildCareServer(ChildCare childcare) {
		
		boolean flag = false;
		
		ContentValues values = childcare.toChildCareValues();
		
		 try {
	            long row = mDatabase.insert("child_care",null,values);  
	            if(row != -1) 
	            { 
	               flag = true;
	            }  
		 }
		 catch (Exception e) {
		 }
		 
		return flag;		

	}

	
	/**
	 * The insert result is not checked. True means no exception was thrown, not that a row was
	 * stored.
	 */
	public boolean createChildCheckup(ChildCheckup childcare) {
		
		ContentValues values = childcare.toValues();

		try {
			mDatabase.insert("child_care_checkup",null,values);
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	public void updateChildCheckup(ChildCheckup childcare, int child_id) {	
		
		String where = "id =?";
		
		String[] args = new String[] {
			String.valueOf(child_id),		
		};
		
		ContentValues values = childcare.toValues();
		
		mDatabase.update("child_care_checkup", values, where, args);
	}
	
	
	public void updateChildCare(ChildCare childcare, int child_id) {	

		Log.i("CHILD UPDATED", String.valueOf(child_id));
		String where = "id =?";
		
		
		String[] args = new String[] {
			String.valueOf(child_id),		
		};
		
		ContentValues values = childcare.toValues();
		try {
			mDatabase.update("child_care", values, where, args);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects a matching child_care row, because the cursor is read right after moveToFirst. Only
	 * the first row is used (limit 1).
	 */
	public float getChildbWeight(String ec_code,int child_no) {	
		
		Cursor cursor = null;
		try {

			String[] cols = new String[] {
					"ec_code",
					"child_no","baby_birth_weight"	
					
			};
			
			String where = "ec_code =?" + " AND " + "child_no =?";
			String[] args = new String[] {
					ec_code,String.valueOf(child_no)
			};

			cursor = mDatabase.query("child_care", cols, where, args, null, null, null,"1");
			cursor.moveToFirst();
			return cursor.getFloat(cursor.getColumnIndex("baby_birth_weight"));
			
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	
	/**
	 * Looks the child up by delivery date rather than child number. Returns 0 when the weight
	 * cannot be read, for example when no row matches.
	 */
	public float getChildbWeightDash(String ec_code,String dob) {	
		Cursor cursor = null;
		try {

		ArrayList<ChildCare> child = new ArrayList<ChildCare>();
		
		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_birth_weight"	
				
		};
		
		String where = "ec_code =?" + " AND " + "dob =?";
		String[] args = new String[] {
				ec_code,dob
		};


		cursor = mDatabase.query("child_care", cols, where, args, null, null, null,"1");
		cursor.moveToFirst();
		float bweight = 0;
		try {
			bweight = cursor.getFloat(cursor.getColumnIndex("baby_birth_weight"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bweight;
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	/**
	 * Weight recorded at one given checkup of one child. A matching row is expected.
	 */
	public float getChildLastWeight(String ec_code,int child_no,int checkup_no) {
		Cursor cursor = null;
		try {

		
		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_weight","checkup_number"	,
				"age_months"	
		
		};
		
		String where = "ec_code =?" + " AND " +
				"child_no =?" + " AND " +
				"checkup_number =?";
		String[] args = new String[] {
				ec_code,String.valueOf(child_no),String.valueOf(checkup_no)
		};
		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, null,"1");
		cursor.moveToFirst();
		return cursor.getFloat(cursor.getColumnIndex("baby_weight"));
		
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	
	/**
	 * Rows come back in ascending checkup_number order, so the list follows the checkup sequence.
	 * Only age and weight are filled in.
	 */
	public ArrayList<ChildCheckup> getChildCheckup(String ec_code,int child_no) {
		Cursor cursor = null;
		try {
			ArrayList<ChildCheckup> checkup = new ArrayList<ChildCheckup>();;

		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_weight","checkup_number"	,
				"age_months"	
		
		};
		
		String where = "ec_code =?" + " AND " +
				"child_no =?" ;
		String[] args = new String[] {
				ec_code,String.valueOf(child_no)
		};
		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, "checkup_number");

			while (cursor.moveToNext()) {
				ChildCheckup ta = new ChildCheckup();
				
				
				ta.setAgeMonths(cursor.getInt(cursor
						.getColumnIndex("age_months")));
				
				ta.setbWeight(cursor.getFloat(cursor
						.getColumnIndex("baby_weight")));
				
				checkup.add(ta) ;
			}
			return checkup;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Setting is_sent back to 0 marks the row as changed since the last send.
	 */
	public void updateChildState(String ec_code, int child_no,
			String child_state) {

		String strFilter = "ec_code =?" + " AND " + "child_no =?";
		String[] args = new String[] {
				ec_code,String.valueOf(child_no)
		};
		
		ContentValues cv = new ContentValues();
		cv.put("baby_state",child_state);
		cv.put("updated_date",today);
		cv.put("is_sent",0);

		mDatabase.update("child_care", cv, strFilter,args);
	
	}
	
	public int getChildStateOld(String ec_code,int child_no)
	{
		Cursor cursor = null;
		try {

		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_state","checkup_number"	
		};
		
		String where = "baby_state = ?" + " AND " + "ec_code =?" + " AND " +
				"child_no =?" ;
				
		String[] args = new String[] {
				ec_code,String.valueOf(child_no),
		};

		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, "checkup_number DESC", null);
		if(cursor.getCount()>0){
			return cursor.getCount();
		}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	
/**
 * Counts the child_care rows for this child whose baby_state is "DEAD". Returns 0 when there are
 * none.
 */
public int getChildState(String ec_code,int child_no)
{
	Cursor cursor = null;
	try {

	String[] cols = new String[] {
			"ec_code",
			"child_no","baby_state"
	};
	String where = "baby_state = ?" + " AND " + "ec_code =?" + " AND " +
			"child_no =?" ;
			
	String[] args = new String[] {
			"DEAD",ec_code,String.valueOf(child_no),
	};

	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	if(cursor.getCount()>0){
		return cursor.getCount();
	}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return 0;
}

/**
 * Writes the server-side value set (toChildCareValues). updateChild writes updateChildValues and
 * updateChildCare writes toValues, so each call may touch different columns.
 */
public void approveChildCare(ChildCare childcare, int child_id) {
	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(child_id),		
	};
	
	ContentValues values = childcare.toChildCareValues();
	
	mDatabase.update("child_care", values, where, args);
}

public void updateChild(ChildCare childcare, int child_id) {
	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(child_id),		
	};
	
	ContentValues values = childcare.updateChildValues();
	
	mDatabase.update("child_care", values, where, args);
}
	
/**
 * Number of child_care rows for the EC, counting children across all deliveries.
 */
public int getEcChildNumber(String ec_code) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ?";
		
		String[] args = new String[] {
				ec_code,
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount() );
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * child_no of the first child_care row for that EC and birth date. At least one such row must
 * exist.
 */
public int getEcTwinChildNumber(String ec_code,String date) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,date
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getInt(cursor.getColumnIndex("child_no")));
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * How many children share the EC and birth date. A value above 1 means a multiple birth.
 */
public int getEcTwinChildCount(String ec_code,String date) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,date
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount());
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * True only for children of that EC and birth date that have is_imnci set to 1.
 */
public boolean getEcChildExistsForCheckup(String ec_code,String dob) {
	
	Cursor cursor = null;
	try {
		
		String where = "is_imnci = 1 AND ec_code = ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,dob
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount() > 0 )? true : false;
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

public int getEcChildCount(String ec_code) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ?";
		
		String[] args = new String[] {
				ec_code,
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount());
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

public int getChildId(String ec_code,String dob,int child_number) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =? and child_no =?";
	String[] args = new String[] {
			ec_code,dob,String.valueOf(child_number)
	};
	// Grouping by the constant "1" folds all matches into a single row. Which matching row's id
	// comes back is left to SQLite.
	cursor = mDatabase.query("child_care", cols, where, args, "1", null, null, null);
	cursor.moveToFirst();
	return cursor.getInt(cursor.getColumnIndex("id"));
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

/**
 * id of the first child_care row for the EC and date. Expects at least one match.
 */
public int getChildIdFirst(String ec_code,String dob) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =?";
	String[] args = new String[] {
			ec_code,dob
	};
	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	cursor.moveToFirst();
	return cursor.getInt(cursor.getColumnIndex("id"));
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

public int getChildCountSamebday(String ec_code,String dob) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =?";
	String[] args = new String[] {
			ec_code,dob
	};
	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	return(cursor.getCount());
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

/**
 * Returns the child's row id, or 0 when none exists. Callers therefore treat 0 as "no such child",
 * and a real id is never 0.
 */
public int childExists(String ec_code,int child_no)
{
	Cursor cursor = null;
	try {
	String[] cols = new String[] {
			"ec_code",
			"child_no","id"	,
	};
	
	String where = "ec_code =? and child_no =?";
	String[] args = new String[] {
			ec_code,String.valueOf(child_no)
	};

	// The constant group-by collapses all matches to one row, so any count above zero means the
	// child is present.
	cursor = mDatabase.query("child_care", cols, where, args, "1", null, null, null);
	if(cursor.getCount()>0){
		cursor.moveToFirst();
		return cursor.getInt(cursor.getColumnIndex("id"));
	}}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return 0;
}
/**
 * The parameter is compared with the id column, so it must be the row id, not the child number its
 * name suggests.
 */
public void updateCCServer(ChildCare childcare,int child_no) {	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(child_no),		
	};
	
	ContentValues values = childcare.toChildCareValues();
	
	mDatabase.update("child_care", values, where, args);
}
}
