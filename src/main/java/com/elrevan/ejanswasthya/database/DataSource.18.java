package com.elrevan.ejanswasthya.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.forms.Answers;
import com.elrevan.ejanswasthya.forms.ClQuestions;
import com.elrevan.ejanswasthya.forms.Submission;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.FamilyDetails;
import com.elrevan.ejanswasthya.modal.McDetails;
import com.elrevan.ejanswasthya.modal.SchoolDetails;
import com.elrevan.ejanswasthya.modal.WorkDetails;
import java.util.ArrayList;
import java.util.List;

public class DataSource {

	
	private SessionManager session;
	private SQLiteDatabase mDatabase;

	/**
	 * Builds the question list for one checklist in the order the database returns rows. No ORDER
	 * BY is used, so sort_order is only carried in each question, not applied. Each row triggers
	 * up to two more answer queries.
	 */
	public ArrayList<ClQuestions> getUaQuestions(String clCode,
			int userId, int submissionNo) {
		Cursor cursor = null;
		try {
	
			ArrayList<ClQuestions> qlist = new ArrayList<>();
			
			String[] qargs = { clCode };
			cursor = mDatabase.query("questions", null, "checklist_code =?",
					qargs, null, null, null);
			while (cursor.moveToNext()) {
				ClQuestions q = new ClQuestions();
				String qCode = cursor.getString(cursor
						.getColumnIndex("uniq_code"));
				q.setUniqCode(qCode);

				q.setBelongsGroup(cursor.getString(cursor
						.getColumnIndex("belongs_to_group")));
				q.setClCode(cursor.getString(cursor
						.getColumnIndex("checklist_code")));
				q.setTypeId(cursor.getString(cursor
						.getColumnIndex("type_id")));
				q.setLabel(cursor.getString(cursor
						.getColumnIndex("label")));
				q.setApplicableFor(cursor.getString(cursor
						.getColumnIndex("applicable_for")));
				q.setHint(cursor.getString(cursor
						.getColumnIndex("hint")));
				q.setIsRequired(cursor.getInt(cursor
						.getColumnIndex("is_required")));
				q.setConstrnt(cursor.getString(cursor
						.getColumnIndex("constrnt")));
				q.setConstrntCode(cursor.getString(cursor
						.getColumnIndex("constrnt_value")));
				q.setConstrntQuesCode(cursor.getString(cursor
						.getColumnIndex("constrnt_ques_code")));
				q.setConstrntMsg(cursor.getString(cursor
						.getColumnIndex("constrnt_msg")));
				q.setAppearance(cursor.getString(cursor
						.getColumnIndex("appearance")));
				q.setTextColor(cursor.getString(cursor
						.getColumnIndex("text_color")));
				q.setBgColor(cursor.getString(cursor
						.getColumnIndex("bg_color")));
				q.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				q.setSortOrder(cursor.getInt(cursor
						.getColumnIndex("sort_order")));
				q.setIsGroup(cursor.getInt(cursor
						.getColumnIndex("is_group")));
				
				q.setVisCondition(cursor.getInt(cursor
						.getColumnIndex("visible_has_condition")));
				
				q.setVisQueCode(cursor.getString(cursor
						.getColumnIndex("visible_if_ques_code")));
				q.setVisConst(cursor.getString(cursor
						.getColumnIndex("visible_if_constrnt")));
				q.setVisConstValue(cursor.getString(cursor
						.getColumnIndex("visible_if_constrnt_value")));
				Log.i("GET ANSWER ", qCode + " uID " + String.valueOf(userId) + " S " + String.valueOf(submissionNo));
				// A question with no saved answer for this user and submission gets the literal
				// "NA", so callers always see a non-null answer string for each row, provided
				// getUaAnswer itself returns one.
				if(answerExist(qCode, userId, submissionNo)){
				q.setAnswer(getUaAnswer(qCode, userId,submissionNo));
				Log.i("GET ANSWER ADDED", qCode + " uID " + String.valueOf(userId) + " S " + String.valueOf(submissionNo));
				}
				else{
					q.setAnswer("NA");
				}
				qlist.add(q);
			}
			return qlist;

		} finally {
			// The cursor is closed even if a column read throws. A missing column gives index -1
			// and fails on read.
			if (cursor != null)
				cursor.close();
		}
	}
	
	
	/**
	 * Returns the answer column of the first row matching question code, user and submission
	 * number. The query is limited to one row, so if duplicates exist only one is read. Callers
	 * check answerExist first, because with no match moveToFirst fails and reading the column
	 * throws.
	 */
	public String getUaAnswer(String qCode,
			int userId, int submissionNo){
		
		Cursor cursor = null;
		try {
	
			String[] qargs = { qCode, String.valueOf(userId), String.valueOf(submissionNo) }; 
			 cursor = mDatabase
					.query("answers", null, "uniq_code = ? AND user_id = ? AND submission_no = ? ",
							qargs, null, null, null, "1");
			
			 cursor.moveToFirst();
			 Log.i("GET ANSWER = ", cursor.getString(cursor
						.getColumnIndex("answer")));
			return cursor.getString(cursor
					.getColumnIndex("answer"));
			

		} finally {
			if (cursor != null)
				cursor.close();
		}
		
	}
		
	public void updateQuestion(String qCode, ClQuestions clQuestion) {
		ContentValues values = clQuestion.toValues();
		String[] args = { qCode };
		mDatabase.update("questions", values, "uniq_code" + " =?", args);
	}
	public boolean answerExist(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
			cursor = mDatabase.query("answers", null,
					"uniq_code = ? AND user_id = ? AND submission_no = ? ", value, null, null, null);
			
			Log.i("GET ANSWER COUNT ",  String.valueOf(cursor.getCount())
					);
			// Any count above zero counts as existing, so duplicate answer rows still return true.
			return (cursor.getCount() > 0);

		} finally {
			if (cursor != null)
				cursor.close();
		}

	}



	public void updateAnswer(String qCode, int userId,int submissionNo,
			Answers answer) {
		// The argument order here is code, submission number, user id, which matches the order of
		// the placeholders in this method's where clause. It differs from the order used by
		// getUaAnswer and answerExist, so keep the two in step if either changes.
		String[] value = { qCode, String.valueOf(submissionNo), String.valueOf(userId) };
		ContentValues values = answer.toUpdateValues();
		mDatabase.update("answers", values, "uniq_code =? AND submission_no =? AND user_id = ? ", value);
	}

	public void deleteQuestion(String qCode) {

		String[] value = { qCode };
		mDatabase.delete("questions", "uniq_code" + " =?", value);
	}
	
	public void deleteAnswer(String qCode) {

		String[] value = { qCode };
		mDatabase.delete("questions", "uniq_code" + " =?", value);
	}
	
	/**
	 * Clears checklists, questions and options but leaves answers and submissions in place. This
	 * runs outside a transaction, so a failure partway can leave some tables cleared.
	 */
	public void deleteChecklistData() {

		mDatabase.delete("checklists", null, null);
		mDatabase.delete("questions", null, null);
		mDatabase.delete("options", null, null);
	}
	
	public void createSubmission(Submission submission){
		ContentValues values = submission.toValues();
		mDatabase.insert("submission", null, values);
	}
	public void createSubmissionServer(Submission submission){
		ContentValues values = submission.toServerValues();
		mDatabase.insert("submission", null, values);
	}
	
	/**
	 * Returns all unsent submissions with no limit. The caller must close the cursor.
	 */
	public Cursor getSubmissionSend(){
		String[] value = { "0" };
		return mDatabase.query("submission", null,  "is_sent=?",
				value,null,null,null);
	}
	

	public List<Submission> getUaSubmission() {
		Cursor cursor = null;
		try {
			ArrayList<Submission> slist = new ArrayList<>();
			// Only submissions not yet approved (is_approve 0) for the session's sub-centre are
			// listed.
			String[] args = { "0", String.valueOf(session.getScId())};
			cursor = mDatabase.query("submission", null,
								"is_approve =? AND subcenter_id = ? ", args, null, null, null);
			while (cursor.moveToNext()) {
				Submission s = new Submission();
				s.setClCode(cursor.getString(cursor.getColumnIndex(
						"checklist_code")));

				s.setAshaName(cursor.getString(cursor
						.getColumnIndex("asha_name")));
				s.setvDate(cursor.getString(cursor
						.getColumnIndex("visit_date")));
				s.setSubNumber(cursor.getInt(cursor
						.getColumnIndex("submission_no")));
				s.setUserId(cursor.getInt(cursor
						.getColumnIndex("user_id")));
			
				slist.add(s);
			}
			return slist;

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	public List<Answers> getUaAnswers(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			ArrayList<Answers> alist = new ArrayList<>();
			// The first argument is matched against checklist_code, not uniq_code, so this returns
			// every answer row of one checklist for the given submission and user.
			String[] args = { qCode, String.valueOf(submissionNo), String.valueOf(userId) };
			cursor = mDatabase
					.query("answers", null, "checklist_code =? AND submission_no =? AND user_id = ? ", args, null,
							null, null);
			while (cursor.moveToNext()) {
				Answers a = new Answers();

				a.setClCode(cursor
						.getString(cursor
								.getColumnIndex("checklist_code")));
				a.setAnswer(cursor
						.getString(cursor
								.getColumnIndex("answer")));
				a.setvDate(cursor
						.getString(cursor
								.getColumnIndex("visit_date")));
				a.setqCode(cursor
						.getString(cursor
								.getColumnIndex("uniq_code")));
				alist.add(a);
			}
			return alist;

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	public void updateSubmissionSend(String submissionId) {

		String[] args = { submissionId };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("submission", values, "id" + " =?", args);
	}
	
	public void updateSubmission(String qCode, int userId, int submissionNo,
			Submission submit) {
		String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
		ContentValues values = submit.toUpdateValues();
		mDatabase.update("submission", values,  "checklist_code = ? AND user_id = ? AND submission_no = ? ", value);
	}

	/**
	 * Limited to one row because only existence matters.
	 */
	public boolean submissionExist(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
			cursor = mDatabase.query("submission", null,
				"checklist_code = ? AND user_id = ? AND submission_no = ? ", value, null, null, null, "1");
			return (cursor.getCount() > 0);

		} finally {
			if (cursor != null)
				cursor.close();
		}

	}
	
	public void createDisease(Disease disease){
		ContentValues values = disease.toValues();
		mDatabase.insert("diseases", null, values);
	}
	
	public void deleteDisease(int famNo, int memNo, int awc, String type){
		String selection = "person_type = "+type+" AND family_no = ? AND member_no = ? AND awc_id = ?";
		String[] selectionArgs = {String.valueOf(famNo), String.valueOf(memNo), String.valueOf(awc)};
		mDatabase.delete("diseases", selection, selectionArgs);
	}
	
	/**
	 * Returns at most 10 unsent rows per call; the other send queries cap at 20, 25 or 100. The
	 * caller owns the returned cursor and must close it.
	 */
	public Cursor getDiseaseSend(){
		String[] value = { "0" };
		return mDatabase.query("diseases", null,  "is_sent=?",
				value,null,null,null,"10");
	}
	
	public void updateDiseaseSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("diseases", values,
				"id" + " =?", args);
	}
	/**
	 * All id updates run in one transaction: either every row is marked sent or, if any update
	 * throws, none are. An empty list commits nothing.
	 */
	public void updateDiseasesSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateDiseaseSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	
	public void createMcDetails(McDetails mc){
		ContentValues values = mc.toValues();
		mDatabase.insert("mc_details", null, values);
	}
	public Cursor getMcDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("mc_details", null,  "is_sent=?",
				value,null,null,null,"20");
	}
	
	public void updateMcDetailsSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("mc_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given mc_details ids as sent in one transaction. This is the same all-or-nothing
	 * rule as for diseases.
	 */
	public void updateMcDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateMcDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Returns an empty McDetails with isMc set to 3 when no row exists for this family and member
	 * in the session's AWC. Callers use 3 to tell "never entered" apart from stored values.
	 */
	public McDetails getMemberMcDetail(int familyNumber, int memNumber){
		Cursor cursor = null;
		McDetails mc = new McDetails();
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId()) };
			cursor = mDatabase.query("mc_details", null,  "family_number=? AND member_number=? AND awc_id=?",	value,null,null,null,"1");
			// The cursor is moved before getCount is checked, and the column reads happen only
			// when a row exists, so an empty result never reads from the cursor.
			cursor.moveToNext();
			Log.i("MEMBER MC DATA", String.valueOf(familyNumber)+ " " + String.valueOf(memNumber)+ " " + String.valueOf(cursor.getCount()));
			if(cursor.getCount()>0){
				mc.setIsMc(cursor.getInt(cursor.getColumnIndex("is_mc_started")));
				mc.setStartAge(cursor.getInt(cursor.getColumnIndex("mc_start_age")));
				mc.setMcGap(cursor.getInt(cursor.getColumnIndex("mc_gap")));
				mc.setMcAdvice(cursor.getInt(cursor.getColumnIndex("is_mc_advice")));
				mc.setMcUsing(cursor.getString(cursor.getColumnIndex("mc_using")));
				mc.setMcClothClean(cursor.getString(cursor.getColumnIndex("mc_cloth_cleaning")));
				mc.setMcClothDry(cursor.getString(cursor.getColumnIndex("mc_cloth_drying")));
				mc.setMcNapkinDispose(cursor.getString(cursor.getColumnIndex("mc_napkin_dispose")));
				mc.setMcProblem(cursor.getString(cursor.getColumnIndex("mc_problem")));
				mc.setMcConception(cursor.getString(cursor.getColumnIndex("mc_conception")));
			}
			else
				mc.setIsMc(3); //no data entry available
		}
		finally{
			if(cursor!=null)
			cursor.close();
		}
		
		return mc;
	}
	
	public void updateMcDetail(int familyNumber, int memNumber, McDetails mc){
		ContentValues values = mc.toUpdateValues();
		// The update matches only survey_type "FAMILY". A row with another survey type for the
		// same member is not updated, so the insert below can add a second row for that member.
		String[] selectionArgs = {"FAMILY", String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId())};
		mDatabase.update("mc_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		// The number of rows this update touches decides whether a new mc_details row is inserted.
		// A zero count means no FAMILY survey row exists for this family, member and the session's
		// AWC.
		int rowCount = mDatabase.update("mc_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		if(rowCount==0)
			createMcDetails(mc);
	}
	
	public void createSchoolDetails(SchoolDetails school){
		ContentValues values = school.toValues();
		mDatabase.insert("school_details", null, values);
	}
	public Cursor getSchoolDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("school_details", null,  "is_sent=?",
				value,null,null,null,"100");
	}
	public void updateSchoolDetailsSend(String id){
		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("school_details", values, "id" + " =?", args);
	}
	
	/**
	 * Marks the given school_details ids as sent in one transaction.
	 */
	public void updateSchoolDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateSchoolDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
		
	}
	/**
	 * Follows the same rule as getMemberMcDetail: isSchool is 3 when no row is found for this
	 * member in the session's AWC.
	 */
	public SchoolDetails getMemberSchDetail(int familyNumber, int memNumber){
		Cursor cursor = null;
		SchoolDetails school = new SchoolDetails();
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId()) };
			cursor = mDatabase.query("school_details", null,  "family_number=? AND member_number=? AND awc_id=?",	value,null,null,null,"1");
			cursor.moveToNext();
			Log.i("MEMBER SCHOOL DATA", String.valueOf(familyNumber)+ " " + String.valueOf(memNumber)+ " " + String.valueOf(cursor.getCount()));
			if(cursor.getCount()>0){
				school.setIsSchool(cursor.getInt(cursor.getColumnIndex("is_school")));
				school.setSchoolType(cursor.getString(cursor.getColumnIndex("school_type")));
				school.setSchoolClass(cursor.getString(cursor.getColumnIndex("class_name")));
				school.setNsReason(cursor.getString(cursor.getColumnIndex("no_school_reason")));
				school.setDropOutClass(cursor.getString(cursor.getColumnIndex("drop_out_class")));
				school.setOutReason(cursor.getString(cursor.getColumnIndex("out_of_school_reason")));
			}
			else
				school.setIsSchool(3); //no data entry available
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		return school;
	}
	
	public void updateSchoolDetail(int familyNumber, int memNumber, SchoolDetails school){
		ContentValues values = school.toUpdateValues();
		String[] selectionArgs = {"FAMILY", String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId())};
		// Updates the FAMILY row if one exists and otherwise inserts one, so repeated saves for
		// one member keep a single row of that survey type.
		int rowCount = mDatabase.update("school_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		if(rowCount==0)
			createSchoolDetails(school);
	}
	
	public void createFamDetails(FamilyDetails fam){
		ContentValues values = fam.toValues();
		Log.i("Fam Details", values.toString());
		mDatabase.insert("family_details", null, values);
	}
	public Cursor getFamDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("family_details", null,  "is_sent=?",
				value,null,null,null,"25");
	}
	public void updateFamDetailSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("family_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given family_details ids as sent in one transaction.
	 */
	public void updateFamDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateFamDetailSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	public void updateFamDetail(FamilyDetails fam){
		ContentValues values = fam.toUpdateValues();
		String[] selectionArgs = {String.valueOf(fam.getFamilyNumber()), String.valueOf(fam.getAwcId())};
		// This matches on family number and AWC only, so every row sharing that pair receives the
		// new values.
		mDatabase.update("family_details", values, "family_number=? AND awc_id=?", selectionArgs);
		
	}
	/**
	 * Looks for a row with the same family number and AWC id as the one updateFamDetail targets,
	 * so callers can choose between update and create.
	 */
	public boolean famDetailExists(FamilyDetails fam){
		Cursor cursor = null;
		try {
			String[] value = { String.valueOf(fam.getFamilyNumber()),String.valueOf(fam.getAwcId())};
			cursor = mDatabase.query("family_details", null, "family_number=? AND awc_id=?",	value, null, null, null);
			int count = cursor.getCount(); 
			if(count>0)
				return true;
			else
				return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	public FamilyDetails getFamDetails(int familyNumber, int awcId) {
		Cursor cursor = null;
		
	
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(awcId) };
			cursor = mDatabase.query("family_details", null,  "family_number=? AND awc_id=?",	value,null,null,null,"1");
			// Nothing here checks whether a row was found. With no match, the column reads throw,
			// the catch below logs the error, and an empty FamilyDetails is returned instead of
			// null. A partly filled object can also come back if a read fails midway.
			cursor.moveToNext();
			FamilyDetails fam = new FamilyDetails();
			try{
			Log.i("member FamD", "EXISTS");
			Log.i("member FamD count", 
					String.valueOf(cursor.getCount()));
			fam.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			fam.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
			fam.setScId(cursor.getInt(cursor.getColumnIndex("sub_center_id")));
			fam.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			fam.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
			fam.setHouseNumber(cursor.getInt(cursor.getColumnIndex("house_number")));
			fam.setHouseTypes(cursor.getString(cursor.getColumnIndex("house_types")));
			fam.sethTypeOther(cursor.getString(cursor.getColumnIndex("house_type_other")));
			fam.setWashroomTypes(cursor.getString(cursor.getColumnIndex("washroom_types")));
			fam.setsTypeOther(cursor.getString(cursor.getColumnIndex("washroom_type_other")));
			fam.setWaterTypes(cursor.getString(cursor.getColumnIndex("water_types")));
			fam.setwTypeOther(cursor.getString(cursor.getColumnIndex("water_type_other")));
			fam.setElectricityTypes(cursor.getString(cursor.getColumnIndex("electricity_types")));
			fam.seteTypeOther(cursor.getString(cursor.getColumnIndex("electricity_type_other")));
			fam.setVehicleTypes(cursor.getString(cursor.getColumnIndex("vehicle_types")));
			fam.setvTypeOther(cursor.getString(cursor.getColumnIndex("vehicle_type_other")));
			fam.setEntryDate(cursor.getString(cursor.getColumnIndex("entry_date")));
			fam.setUpdateDate(cursor.getString(cursor.getColumnIndex("updated_date")));
			}
			catch (Exception e) {
				Log.i("member FamD", "ERROR");
				e.printStackTrace();
			}
			return fam;
		}
			
		
		finally{
			
			if(cursor!=null)
				cursor.close();
		}

	}
	
	public void createWorkDetails(WorkDetails work){
		ContentValues values = work.toValues();
		mDatabase.insert("work_details", null, values);
	}
	public Cursor getWorkDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("work_details", null,  "is_sent=?",
				value,null,null,null,"25");
	}
	public void updateWorkDetailsSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("work_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given work_details ids as sent in one transaction.
	 */
	public void updateWorkDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateWorkDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}

}
