/*
 * Reads rows from the local SQLite tables and uploads ecs rows to a server. The constructor opens
 * a readable database for the query methods, opens a DataSource used later to mark uploaded rows,
 * and creates a SessionManager that supplies the user type and the bearer token. sendEcJson
 * selects the ecs rows whose is_sent is 1 and turns each into a JSON record. It then posts them
 * all in one ecArray through the app's Volley queue and passes each id the server returns to
 * updateEcSend. ecJson builds a smaller JSON string from the same rows and does not send it.
 */
package com.elrevan.ejanswasthya.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataServerOLD {

    private Context mContext;
    private DataSource mDataSource;
    /**
     * Database handle used by every query method; open() replaces it.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Owns the connection behind mDatabase; close() closes it.
     */
    SQLiteOpenHelper mDBHelper;
    SessionManager session;

    /**
     * Both the helper's database and the DataSource are opened here, so queries work right after
     * construction; the DataSource stays open for the object's life, because close() only closes
     * the helper.
     */
    public DataServerOLD(Context context) {
        mContext = context;

        mDBHelper = new DBHelper(mContext);
        mDatabase = mDBHelper.getReadableDatabase();

        mDataSource = new DataSource(mContext);
        mDataSource.open();

        session = new SessionManager(mContext);
    }

    /**
     * After close(), call this before running any query; getReadableDatabase reopens the helper's
     * database and the new handle replaces the old one.
     */
    public void open() {
        mDatabase = mDBHelper.getReadableDatabase();
    }

    public void close() {
        mDBHelper.close();
    }

    /**
     * Selects all columns of ecs where is_sent equals "1", bound as a string argument; the caller
     * owns the returned Cursor and must close it.
     */
    public Cursor getEcToSend() {
        String[] columns = null;
        String where = "is_sent=?";
        String[] wp = {"1"};
        return mDatabase.query("ecs", columns, where, wp, null, null, null);
    }

    /**
     * Each getUa method and getChildcare runs this same lookup on the id column and differs only
     * in its table: ecs, anc, anc_visits, pnc, pnc_visits or child_care. When no row matches, the
     * Cursor is empty.
     */
    public Cursor getUaEc(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("ecs", columns, where, wp, null, null, null);
    }

    public Cursor getUaAnc(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("anc", columns, where, wp, null, null, null);
    }

    public Cursor getUaAncVisit(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("anc_visits", columns, where, wp, null, null, null);
    }

    public Cursor getUaPnc(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("pnc", columns, where, wp, null, null, null);
    }

    public Cursor getUaPncVisit(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("pnc_visits", columns, where, wp, null, null, null);
    }

    public Cursor getChildcare(int id) {
        String[] columns = null;
        String where = "id=?";
        String[] wp = {String.valueOf(id)};
        return mDatabase.query("child_care", columns, where, wp, null, null, null);
    }

    /**
     * Produces {"ecArray":[...]} with id, awc_id, ec_code, ec_number, survey_date and w_name for
     * each pending row, or {"ecArray":[]} when none are pending; it returns null if a put fails,
     * and it marks nothing as sent.
     */
    public String ecJson() {
        Cursor cursor = getEcToSend();
        try {
            JSONArray jsonArray = new JSONArray();
            int rows = cursor.getCount();

            // The cursor starts before its first row, so this loop visits each row once and does
            // nothing on an empty result.
            while (cursor.moveToNext()) {
                JSONObject jsonRecord = new JSONObject();
                jsonRecord.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                jsonRecord.put("awc_id", cursor.getInt(cursor.getColumnIndex("awc_id")));
                jsonRecord.put("ec_code", cursor.getString(cursor.getColumnIndex("ec_code")));
                jsonRecord.put("ec_number", cursor.getInt(cursor.getColumnIndex("ec_number")));
                jsonRecord.put("survey_date", cursor.getString(cursor.getColumnIndex("survey_date")));
                jsonRecord.put("w_name", cursor.getString(cursor.getColumnIndex("w_name")));
                jsonArray.put(jsonRecord);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ecArray", jsonArray);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asynchronous: the method returns once the request is queued, and rows are marked only later
     * in the response callback.
     */
    public void sendEcJson() {

        Cursor cursor = getEcToSend();
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            int rows = cursor.getCount();

            while (cursor.moveToNext()) {
                JSONObject jsonRecord = new JSONObject();
                jsonRecord.put("awc_id", cursor.getInt(cursor.getColumnIndex("awc_id")));
                jsonRecord.put("sub_center_id", cursor.getInt(cursor.getColumnIndex("sub_center_id")));
                jsonRecord.put("survey_date", cursor.getString(cursor.getColumnIndex("survey_date")));
                jsonRecord.put("ec_code", cursor.getString(cursor.getColumnIndex("ec_code")));
                jsonRecord.put("ec_number", cursor.getInt(cursor.getColumnIndex("ec_number")));
                jsonRecord.put("w_name", cursor.getString(cursor.getColumnIndex("w_name")));
                jsonRecord.put("w_age", cursor.getInt(cursor.getColumnIndex("w_age")));
                jsonRecord.put("w_mobile", cursor.getString(cursor.getColumnIndex("w_mobile")));
                jsonRecord.put("w_mobile_owner", cursor.getString(cursor.getColumnIndex("w_mobile_owner")));
                jsonRecord.put("w_aadhar", cursor.getString(cursor.getColumnIndex("w_aadhar")));
                jsonRecord.put("w_qualification_id", cursor.getInt(cursor.getColumnIndex("w_qualification_id")));
                jsonRecord.put("w_caste_id", cursor.getInt(cursor.getColumnIndex("w_caste_id")));
                jsonRecord.put("w_religion_id", cursor.getInt(cursor.getColumnIndex("w_religion_id")));
                // NO_WRAP keeps line breaks out of the Base64 text inside the JSON. A NULL blob
                // yields null, and JSONObject.put with a null value removes the key, so such a
                // record has no w_photo; the same holds for any getString that returns null.
                byte[] photo = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                jsonRecord.put("w_photo", photo == null ? null : Base64.encodeToString(photo, Base64.NO_WRAP));
                jsonRecord.put("w_bank", cursor.getString(cursor.getColumnIndex("w_bank")));
                jsonRecord.put("w_bank_ac_no", cursor.getString(cursor.getColumnIndex("w_bank_ac_no")));
                jsonRecord.put("w_bank_ifsc", cursor.getString(cursor.getColumnIndex("w_bank_ifsc")));
                jsonRecord.put("w_bank_branch", cursor.getString(cursor.getColumnIndex("w_bank_branch")));
                jsonRecord.put("h_name", cursor.getString(cursor.getColumnIndex("h_name")));
                jsonRecord.put("h_age", cursor.getString(cursor.getColumnIndex("h_age")));
                jsonRecord.put("h_mobile", cursor.getString(cursor.getColumnIndex("h_mobile")));
                jsonRecord.put("h_aadhar", cursor.getString(cursor.getColumnIndex("h_aadhar")));
                jsonRecord.put("h_qualification_id", cursor.getInt(cursor.getColumnIndex("h_qualification_id")));
                jsonRecord.put("h_bank", cursor.getString(cursor.getColumnIndex("h_bank")));
                jsonRecord.put("h_bank_ac_no", cursor.getString(cursor.getColumnIndex("h_bank_ac_no")));
                jsonRecord.put("h_bank_ifsc", cursor.getString(cursor.getColumnIndex("h_bank_ifsc")));
                jsonRecord.put("h_bank_branch", cursor.getString(cursor.getColumnIndex("h_bank_branch")));
                jsonRecord.put("ec_family_no", cursor.getInt(cursor.getColumnIndex("ec_family_no")));
                jsonRecord.put("ec_rashan", cursor.getString(cursor.getColumnIndex("ec_rashan")));
                jsonRecord.put("ec_bhamashah", cursor.getString(cursor.getColumnIndex("ec_bhamashah")));
                jsonRecord.put("ec_pcts", cursor.getString(cursor.getColumnIndex("ec_pcts")));
                jsonRecord.put("ec_address", cursor.getString(cursor.getColumnIndex("ec_address")));
                jsonRecord.put("ec_belongs_to_state", cursor.getInt(cursor.getColumnIndex("ec_belongs_to_state")));
                jsonRecord.put("ec_is_bpl", cursor.getInt(cursor.getColumnIndex("ec_is_bpl")));
                jsonRecord.put("ec_mrg_date", cursor.getString(cursor.getColumnIndex("ec_mrg_date")));
                jsonRecord.put("ec_lmp", cursor.getString(cursor.getColumnIndex("ec_lmp")));
                jsonRecord.put("ec_w_mrg_age", cursor.getInt(cursor.getColumnIndex("ec_w_mrg_age")));
                jsonRecord.put("ec_h_mrg_age", cursor.getInt(cursor.getColumnIndex("ec_h_mrg_age")));
                jsonRecord.put("fp_birth_son", cursor.getInt(cursor.getColumnIndex("fp_birth_son")));
                jsonRecord.put("fp_birth_daughter", cursor.getInt(cursor.getColumnIndex("fp_birth_daughter")));
                jsonRecord.put("fp_birth_trans", cursor.getInt(cursor.getColumnIndex("fp_birth_trans")));
                jsonRecord.put("fp_alive_son", cursor.getInt(cursor.getColumnIndex("fp_alive_son")));
                jsonRecord.put("fp_alive_daughter", cursor.getInt(cursor.getColumnIndex("fp_alive_daughter")));
                jsonRecord.put("fp_alive_trans", cursor.getInt(cursor.getColumnIndex("fp_alive_trans")));
                jsonRecord.put("fp_ychild_year", cursor.getInt(cursor.getColumnIndex("fp_ychild_year")));
                jsonRecord.put("fp_ychild_month", cursor.getInt(cursor.getColumnIndex("fp_ychild_month")));
                jsonRecord.put("fp_ychild_gender", cursor.getString(cursor.getColumnIndex("fp_ychild_gender")));
                jsonRecord.put("fp_is_pregnant", cursor.getInt(cursor.getColumnIndex("fp_is_pregnant")));
                jsonRecord.put("fp_is_want_child", cursor.getInt(cursor.getColumnIndex("fp_is_want_child")));
                jsonRecord.put("fp_want_child_in_months", cursor.getInt(cursor.getColumnIndex("fp_want_child_in_months")));
                jsonRecord.put("fp_is_family_planning", cursor.getInt(cursor.getColumnIndex("fp_is_family_planning")));
                jsonRecord.put("fp_resource_id", cursor.getInt(cursor.getColumnIndex("fp_resource_id")));
                jsonRecord.put("fp_reason_id", cursor.getInt(cursor.getColumnIndex("fp_reason_id")));
                jsonRecord.put("fp_is_future_planning", cursor.getInt(cursor.getColumnIndex("fp_is_future_planning")));
                jsonRecord.put("lyd_d_years", cursor.getInt(cursor.getColumnIndex("lyd_d_years")));
                jsonRecord.put("lyd_d_months", cursor.getInt(cursor.getColumnIndex("lyd_d_months")));
                jsonRecord.put("lyd_d_days", cursor.getInt(cursor.getColumnIndex("lyd_d_days")));
                jsonRecord.put("lyd_sex", cursor.getString(cursor.getColumnIndex("lyd_sex")));
                jsonRecord.put("lyd_dob", cursor.getString(cursor.getColumnIndex("lyd_dob")));
                jsonRecord.put("lyd_death_date", cursor.getString(cursor.getColumnIndex("lyd_death_date")));
                jsonRecord.put("dlvry_is_last_year", cursor.getInt(cursor.getColumnIndex("dlvry_is_last_year")));
                jsonRecord.put("dlvry_date", cursor.getString(cursor.getColumnIndex("dlvry_date")));
                jsonRecord.put("dlvry_place", cursor.getString(cursor.getColumnIndex("dlvry_place")));
                jsonRecord.put("dlvry_person", cursor.getString(cursor.getColumnIndex("dlvry_person")));
                jsonRecord.put("dlvry_anc", cursor.getInt(cursor.getColumnIndex("dlvry_anc")));
                jsonRecord.put("dlvry_is_jssy", cursor.getInt(cursor.getColumnIndex("dlvry_is_jssy")));
                jsonRecord.put("dlvry_result", cursor.getString(cursor.getColumnIndex("dlvry_result")));
                // The user type is read from the session and is the same for every record in the
                // batch.
                jsonRecord.put("user_type", session.getUserType());
                jsonArray.put(jsonRecord);
            }

            jsonObject.put("ecArray", jsonArray);
            Log.i("JSON ARRAY", "records: " + jsonArray.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley sends a JsonObjectRequest with a non-null body as a POST, here to
        // AppConfig.POST_URL_ECs.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(AppConfig.POST_URL_ECs,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                try {
                    // The response must carry an "id" array whose elements are JSON strings, given
                    // the cast; each id is passed to updateEcSend. A missing "id" throws
                    // JSONException, which is caught, so no row is updated.
                    JSONArray jsonArray = response.getJSONArray("id");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s = (String) jsonArray.get(i);
                        mDataSource.updateEcSend(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the message is logged. Nothing here changes the rows, so they still match
                // is_sent=1 on the next call to getEcToSend.
                VolleyLog.e("Error: ", error.getMessage());

            }
        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };

        // Queued on the app-wide queue held by AppController; Volley delivers both listeners on
        // the main thread by default.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
