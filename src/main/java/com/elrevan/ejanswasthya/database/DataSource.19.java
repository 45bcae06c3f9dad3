package com.elrevan.ejanswasthya.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.Districts;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamAwc;
import com.elrevan.ejanswasthya.modal.McDetails;
import com.elrevan.ejanswasthya.modal.SchoolDetails;
import com.elrevan.ejanswasthya.modal.WorkDetails;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSource {
    private SQLiteDatabase mDatabase;
    private SessionManager session;

    public WorkDetails getMemberWorkDetail(int familyNo, int memberNo, int isSpouse, int awcId) {
        Cursor cursor = null;
        WorkDetails wDetail;
        try {
            wDetail = new WorkDetails();
            // Logs the lookup keys to trace which member row is requested.
            Log.i("member work", familyNo + " " + memberNo + " spose" +isSpouse);
            // Limited to one row; the FAMILY survey type separates these rows from EC rows that
            // share the table.
            cursor = mDatabase.query("work_details", null, "survey_type" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ "FAMILY", String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(isSpouse), String.valueOf(awcId) }, null, null, null, "1");
            // Advances onto the first row before getCount is checked; with zero rows the cursor is
            // past the end and the branch below must not read columns.
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                Log.i("member work", "found");
                wDetail.setWorkType(cursor.getString(cursor.getColumnIndex("work_type")));
                wDetail.setWork(cursor.getString(cursor.getColumnIndex("work_name")));
                wDetail.setsType(cursor.getString(cursor.getColumnIndex("survey_type")));
            } else {
                Log.i("member work", "not found");
                wDetail.setsType("");
                wDetail.setWorkType("");
                wDetail.setWork("");
            }
        } finally {
            // Closed even when a query or column read throws, so no cursor is leaked.
            if(cursor != null) cursor.close();
        }
        return wDetail;
    }

    public WorkDetails getEcWorkDetail(String ecCode, int isSpouse, int familyNo, int memberNo, int awcId) {
        Cursor cursor = null;
        WorkDetails wDetail;
        try {
            wDetail = new WorkDetails();
            cursor = mDatabase.query("work_details", null, "survey_type" + "=? AND " +
                            "ec_code" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ "EC", ecCode, String.valueOf(isSpouse), String.valueOf(awcId) }, null, null, null, "1");
            // Same ordering as the member lookup: move first, read only when a row exists.
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                wDetail.setWorkType(cursor.getString(cursor.getColumnIndex("work_type")));
                wDetail.setWork(cursor.getString(cursor.getColumnIndex("work_name")));
                wDetail.setsType(cursor.getString(cursor.getColumnIndex("survey_type")));
            } else {
                // No stored EC row, so fall back to the family survey row; the spouse flag is
                // flipped by gender because is_spouse there is relative to the family member, not
                // to the EC. A gender other than "M" or "F" leaves the empty WorkDetails created
                // above, whose fields are not reset to "".
                String gender = getMemberGender(familyNo, memberNo);
                if(isSpouse == 1){
                    if(gender.equals("M"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 1, awcId);
                    else if(gender.equals("F"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 0, awcId);
                }else {
                    if(gender.equals("M"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 0, awcId);
                    else if(gender.equals("F"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 1, awcId);
                }
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return wDetail;
    }

    public void updateWorkDetail(int familyNo, int memberNo, int isSpouse, WorkDetails workDetail){
        ContentValues values = workDetail.toUpdateValues();
        // Matches on family, member, spouse flag and AWC only, so both FAMILY and EC survey rows
        // for that member are updated.
        mDatabase.update("work_details", values, "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "is_spouse" + "=? AND " +
                        "awc_id" + "=?",
                new String[]{ String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(isSpouse), String.valueOf(workDetail.getAwcId()) });
    }

    /**
     * A disease record is keyed by person type, family, member, child number, disease code and
     * AWC; all six must match.
     */
    public boolean diseaseDetailExists(Disease disease) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("diseases", null, "person_type" + "=? AND " +
                    "family_no" + "=? AND " +
                    "member_no" + "=? AND " +
                    "child_number" + "=? AND " +
                    "disease_code" + "=? AND " +
                    "awc_id" + "=?",
                    new String[]{disease.getpType(), String.valueOf(disease.getFamilyNo()),
                            String.valueOf(disease.getMemberNo()), String.valueOf(disease.getChildNo()),
                            disease.getDiseaseCode(), String.valueOf(disease.getAwcId())}, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Uses the same four keys as updateWorkDetail, so a true result means that update will touch
     * at least one row.
     */
    public boolean workDetailExists(WorkDetails workDetail) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("work_details", null, "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ String.valueOf(workDetail.getFamilyNo()), String.valueOf(workDetail.getMemberNo()), String.valueOf(workDetail.getIsSpouse()), String.valueOf(workDetail.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();        }
    }

    public boolean mcDetailExists(McDetails mcDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("mc_details", null, "ec_code" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ mcDetails.getEcCode(), String.valueOf(mcDetails.getFamilyNo()), String.valueOf(mcDetails.getMemberNo()), String.valueOf(mcDetails.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public boolean schoolDetailExists(SchoolDetails schoolDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("school_details", null, "ec_code" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ schoolDetails.getEcCode(), String.valueOf(schoolDetails.getFamilyNo()), String.valueOf(schoolDetails.getMemberNo()), String.valueOf(schoolDetails.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }


    public void createfawcDetails(FamAwc fAwc){
        ContentValues values = fAwc.toValues();
        mDatabase.insert("family_awc_details", null, values);
    }

    /**
     * Returns an open cursor of rows not yet sent; the caller owns it and must close it.
     */
    public Cursor getfawcDetailsSend() {
        return mDatabase.query("family_awc_details", null,
                "is_sent"+ "=?",
                new String[] {"0"}, null, null, null);
    }

    /**
     * Marks one row as sent so getfawcDetailsSend no longer returns it.
     */
    public void updatefawcDetailsSend(String id) {
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("family_awc_details", values, "id" + " =?",
                new String[] {id});
    }


    /**
     * Scoped to the AWC stored in the session, not one passed in.
     */
    public FamAwc getMemberFAwcDetail(int familyNo, int memberNo) {
        Cursor cursor = null;
        FamAwc fAwc;
        try {
            fAwc = new FamAwc();
            cursor = mDatabase.query("family_awc_details", null, "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(session.getAwcId()) }, null, null, null, "1");
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                fAwc.setIsAwcPr(cursor.getInt(cursor.getColumnIndex("is_awc_permanent_resident")));
                fAwc.setIsIcdf(cursor.getInt(cursor.getColumnIndex("is_icdf")));
                fAwc.setIsNutriSup(cursor.getInt(cursor.getColumnIndex("icdf_nutri_supplements")));
                fAwc.setIsPreSchEdu(cursor.getInt(cursor.getColumnIndex("icdf_pre_school_edu")));

            } else {
                // 3 is the value set when no row exists for this member in the session's AWC; the
                // other flags keep their FamAwc defaults.
                fAwc.setIsAwcPr(3);
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return fAwc;
    }

    public void updateFamAwcDetail(int familyNo, int memberNo, FamAwc fawcDetail){
        ContentValues values = fawcDetail.toUpdateValues();
        String[] params = {String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(session.getAwcId())};

        mDatabase.update("family_awc_details", values,
                "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "awc_id" +"=?",
                params);

        // The same update is run twice with the same values and selection; only this second count
        // decides whether a new row is inserted. Zero rows matched means no record exists yet for
        // this family, member and session AWC.
        int updated = mDatabase.update("family_awc_details", values,
                "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "awc_id" +"=?",
                params);
        if(updated == 0){
            // Inserts the whole FamAwc via toValues, so the new row takes its keys from the
            // object, not from the familyNo, memberNo and session AWC used in the selection above.
            createfawcDetails(fawcDetail);
        }
    }

    private void createDistrict(Districts districts){
        ContentValues values = districts.toDistrict();
        mDatabase.insert("districts", null, values);
    }

    public void getDistrictFromServer() {
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, AppConfig.URL_DIST,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i = 0; i < response.length(); i++){
                        JSONObject dataObject = (JSONObject)response.get(i);
                        Districts districts = new Districts(
                                dataObject.getInt("state_id"),
                                dataObject.getInt("zone_id"),
                                dataObject.getInt("id"),
                                dataObject.getString("district")
                        );
                        // District ids from the server are only inserted once; a row already keyed
                        // by this id is left as it is, so server-side renames are not picked up.
                        if(!locationExists("districts", "district_id", dataObject.getInt("id"))){
                            createDistrict(districts);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request carries the current session token; an empty token still sends the
                // header.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };;

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * type and column are joined into SQL as is, so they must be fixed table and column names;
     * only the id is bound as an argument.
     */
    boolean locationExists(String type, String column, int locId) {
        Cursor cursor = null;
        try {
            cursor =  mDatabase.query(type, new String[] {column},
                    column + " =?", new String[]{String.valueOf(locId)}, null, null, null, "1");
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    /**
     * Returns an empty list when no districts are stored.
     */
    public List<StringWithTag> districtList() {
        List<StringWithTag> districts;
        districts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor =  mDatabase.query("districts", new String[] {"district_id", "district"},
                    null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                districts.add(new StringWithTag(cursor.getString(cursor.getColumnIndex("district")),
                        cursor.getInt(cursor.getColumnIndex("district_id"))));
            }
            return districts;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    void insertECs(List<Ecs> ecsList) {
        // Existing ECs are removed before the batch, outside the transaction, so a failing insert
        // loop leaves the table without the old rows.
        deleteEc();
        // One transaction makes the batch of inserts commit together and is much faster than one
        // commit per row.
        mDatabase.beginTransaction();
        try {
            for (Ecs ec : ecsList)
            {
                ContentValues values = ec.toServerValues();
                mDatabase.insert("ecs", null, values);
            }
            // Without this call endTransaction rolls back every insert in the batch.
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Always returns 0 regardless of its arguments.
     */
    public int getIncentive(String ecCode, int w_t) {
        return 0;
    }


}
