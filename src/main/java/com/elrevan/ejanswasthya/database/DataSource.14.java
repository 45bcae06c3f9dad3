package com.elrevan.ejanswasthya.database;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads locally stored records to the server as JSON with Volley, and downloads or uploads
 * photos. Each upload response lists the ids the server accepted, and only those rows are then
 * marked as sent.
 */
public class DataSource {
    /**
     * Key of the response array holding the ids the server stored. All upload responses share it.
     */
    private static String KEY_DATAINSERTED = "dataInserted";

    // SQLiteDatabase object used throughout the class
    private SQLiteDatabase mDatabase;

    // Session Manager Class
    private SessionManager session;

    /**
     * Posts every row from getHelpSend as "helpArray". An empty cursor still sends an empty array.
     * On success, every accepted id gets the single "refNo" from the response through
     * updateHelpRef.
     */
    public void sendHelpJson() {
        Cursor helpDetails = getHelpSend();
        JSONObject helpData = new JSONObject();
        try {
            JSONArray helpJA = new JSONArray();
            int snd_help_count = helpDetails.getCount();
            // moveToNext starts before the first row, so each row is visited once. The cursor is
            // not closed in this method.
            while (helpDetails.moveToNext()) {
                JSONObject obj_help = new JSONObject();
                // getColumnIndex returns -1 for a column that is not in the projection, and the
                // getter then throws. These names must match the columns getHelpSend selects.
                obj_help.put("id", helpDetails.getInt(helpDetails.getColumnIndex("id")));
                obj_help.put("awc_id", helpDetails.getInt(helpDetails.getColumnIndex("awc_id")));
                obj_help.put("sub_center_id", helpDetails.getInt(helpDetails.getColumnIndex("sub_center_id")));
                obj_help.put("user_id", helpDetails.getInt(helpDetails.getColumnIndex("user_id")));
                obj_help.put("title", helpDetails.getString(helpDetails.getColumnIndex("title")));
                obj_help.put("message", helpDetails.getString(helpDetails.getColumnIndex("message")));
                obj_help.put("h_date", helpDetails.getString(helpDetails.getColumnIndex("h_date")));
                obj_help.put("ref_number", helpDetails.getString(helpDetails.getColumnIndex("ref_number")));
                obj_help.put("is_open", helpDetails.getInt(helpDetails.getColumnIndex("is_open")));
                obj_help.put("entry_date", helpDetails.getString(helpDetails.getColumnIndex("entry_date")));
                obj_help.put("updated_date", helpDetails.getString(helpDetails.getColumnIndex("updated_date")));
                obj_help.put("gps", helpDetails.getString(helpDetails.getColumnIndex("gps")));

                helpJA.put(obj_help);
            }
            // If a JSONException is thrown in the loop, the request is still queued with whatever
            // helpData holds by then.
            helpData.put("helpArray", helpJA);
            Log.i("helpArray", String.valueOf(helpData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqHelp = new JsonObjectRequest(AppConfig.POST_URL_HELP, helpData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "refNo" throws before any row is updated, so no row is
                            // marked in that case.
                            String key_Ref_No = response.getString("refNo");
                            JSONArray datarrayh = response.getJSONArray(KEY_DATAINSERTED);
                            // Rows whose ids are not returned keep their unsent state and are
                            // picked up again on the next call.
                            for (int k = 0; k < datarrayh.length(); k++) {
                                int iuploaded_help = datarrayh.getInt(k);
                                updateHelpRef(iuploaded_help, key_Ref_No);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Built when Volley asks for headers, so the token is read at send time, not when
                // the request is queued.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqHelp);
    }

    private boolean sendDeathJson(Context context) {
        // A one-element array lets the anonymous listeners write a result, because captured locals
        // must be effectively final.
        final boolean[] is_sent = new boolean[1];

        // The dialog cannot be cancelled by the user, so every response path below hides it. The
        // context must be able to show a dialog.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.sendingData));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Same row-to-JSON pattern as help, sent as "deathDetailsArray".
        Cursor deathDetails = getDeathSend();
        JSONObject deathData = new JSONObject();
        try {
            JSONArray deathJA = new JSONArray();
            int snd_death_count = deathDetails.getCount();
            while (deathDetails.moveToNext()) {
                JSONObject obj_death = new JSONObject();
                obj_death.put("id", deathDetails.getInt(deathDetails.getColumnIndex("id")));
                obj_death.put("ec_code", deathDetails.getString(deathDetails.getColumnIndex("ec_code")));
                obj_death.put("survey_type", deathDetails.getString(deathDetails.getColumnIndex("survey_type")));
                obj_death.put("person_type", deathDetails.getString(deathDetails.getColumnIndex("person_type")));
                obj_death.put("child_number", deathDetails.getInt(deathDetails.getColumnIndex("person_type")));
                obj_death.put("death_date", deathDetails.getString(deathDetails.getColumnIndex("death_date")));
                obj_death.put("death_place", deathDetails.getString(deathDetails.getColumnIndex("death_place")));
                obj_death.put("death_reason", deathDetails.getString(deathDetails.getColumnIndex("death_reason")));
                obj_death.put("death_reg_date", deathDetails.getString(deathDetails.getColumnIndex("death_reg_date")));
                obj_death.put("death_regby", deathDetails.getString(deathDetails.getColumnIndex("death_regby")));
                obj_death.put("entry_date", deathDetails.getString(deathDetails.getColumnIndex("entry_date")));
                obj_death.put("updated_date", deathDetails.getString(deathDetails.getColumnIndex("updated_date")));
                obj_death.put("gps", deathDetails.getString(deathDetails.getColumnIndex("gps")));

                deathJA.put(obj_death);
            }
            deathData.put("deathDetailsArray", deathJA);
            Log.i("deathDetailsArray", String.valueOf(deathData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqDeath = new JsonObjectRequest(AppConfig.POST_URL_DEATH, deathData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without "dataInserted" goes to the catch block, which
                            // still hides the dialog.
                            JSONArray datarrayd = response.getJSONArray(KEY_DATAINSERTED);

                            for (int l = 0; l < datarrayd.length(); l++) {

                                int iuploaded_death = datarrayd.getInt(l);
                                updateDeathSend(String.valueOf(iuploaded_death));
                                is_sent[0] = true;
                                // This runs once per accepted id. Hiding an already hidden dialog
                                // has no further effect.
                                progressDialog.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.hide();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                is_sent[0] = false;
                // On a network or server error no row is marked, so the same records are sent
                // again next time.
                progressDialog.hide();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqDeath);
        if (deathData.isNull("deathDetailsArray")) {
            return true;
        } else {
            return is_sent[0];
        }
    }

    /**
     * Posts every row from getAbortionSend as "abortionDetailsArray". Accepted ids are marked
     * through updateAbortionSend, and the rest stay pending.
     */
    private void sendAbortionJson() {
        Cursor abortionDetails = getAbortionSend();
        JSONObject abortionData = new JSONObject();
        try {
            JSONArray abortionJA = new JSONArray();
            int snd_abortion_count = abortionDetails.getCount();
            while (abortionDetails.moveToNext()) {
                JSONObject obj_abortion = new JSONObject();
                obj_abortion.put("id", abortionDetails.getInt(abortionDetails.getColumnIndex("id")));
                obj_abortion.put("ec_code", abortionDetails.getString(abortionDetails.getColumnIndex("ec_code")));
                obj_abortion.put("anc_reg_date", abortionDetails.getString(abortionDetails.getColumnIndex("anc_reg_date")));
                obj_abortion.put("abortion_type", abortionDetails.getInt(abortionDetails.getColumnIndex("abortion_type")));
                obj_abortion.put("abortion_date", abortionDetails.getString(abortionDetails.getColumnIndex("abortion_date")));
                obj_abortion.put("abortion_place", abortionDetails.getString(abortionDetails.getColumnIndex("abortion_place")));
                obj_abortion.put("entry_date", abortionDetails.getString(abortionDetails.getColumnIndex("entry_date")));
                obj_abortion.put("updated_date", abortionDetails.getString(abortionDetails.getColumnIndex("updated_date")));
                obj_abortion.put("gps", abortionDetails.getString(abortionDetails.getColumnIndex("gps")));

                abortionJA.put(obj_abortion);
            }
            abortionData.put("abortionDetailsArray", abortionJA);
            Log.i("abortionDetailsArray", String.valueOf(abortionData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAbortion = new JsonObjectRequest(AppConfig.POST_URL_ABORTION, abortionData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "dataInserted" key leaves every row unmarked.
                            JSONArray datarraya = response.getJSONArray(KEY_DATAINSERTED);

                            for (int m = 0; m < datarraya.length(); m++) {

                                int iuploaded_abortion = datarraya.getInt(m);
                                updateAbortionSend(String.valueOf(iuploaded_abortion));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAbortion);
    }

    /**
     * Posts every row from getMigrateSend as "migrationDetailsArray". Accepted ids are marked
     * through updateMigrationSend.
     */
    private void sendMigrationJson() {
        Cursor migrationDetails = getMigrateSend();
        JSONObject migrationData = new JSONObject();
        try {
            JSONArray migrationJA = new JSONArray();
            int snd_migration_count = migrationDetails.getCount();
            while (migrationDetails.moveToNext()) {
                JSONObject obj_migration = new JSONObject();
                obj_migration.put("id", migrationDetails.getInt(migrationDetails.getColumnIndex("id")));
                obj_migration.put("ec_code", migrationDetails.getString(migrationDetails.getColumnIndex("ec_code")));
                obj_migration.put("in_same_state", migrationDetails.getInt(migrationDetails.getColumnIndex("in_same_state")));
                obj_migration.put("migrate_district", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_district")));
                obj_migration.put("migrate_block", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_block")));
                obj_migration.put("migrate_sector", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_sector")));
                obj_migration.put("migrate_subcenter", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_subcenter")));
                obj_migration.put("migrate_awc", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_awc")));
                obj_migration.put("entry_date", migrationDetails.getString(migrationDetails.getColumnIndex("entry_date")));
                obj_migration.put("updated_date", migrationDetails.getString(migrationDetails.getColumnIndex("updated_date")));
                obj_migration.put("gps", migrationDetails.getString(migrationDetails.getColumnIndex("gps")));

                migrationJA.put(obj_migration);
            }
            migrationData.put("migrationDetailsArray", migrationJA);
            Log.i("migrationDetailsArray", String.valueOf(migrationData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqMigration = new JsonObjectRequest(AppConfig.POST_URL_MIGRATION, migrationData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray datarrayg = response.getJSONArray(KEY_DATAINSERTED);

                            for (int n = 0; n < datarrayg.length(); n++) {

                                int iuploaded_migration = datarrayg.getInt(n);
                                updateMigrationSend(String.valueOf(iuploaded_migration));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqMigration);
    }

    /**
     * Posts every row from getAttendanceSend under the key "attendanceArray". Accepted ids are
     * marked through updateAttendanceSend.
     */
    private void sendAttendanceJson() {
        Cursor attendanceDetails = getAttendanceSend();
        JSONObject attendanceData = new JSONObject();
        try {
            JSONArray attendanceJA = new JSONArray();
            int snd_attendance_count = attendanceDetails.getCount();
            while (attendanceDetails.moveToNext()) {
                JSONObject obj_attendance = new JSONObject();
                obj_attendance.put("id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("id")));
                obj_attendance.put("user_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("user_id")));
                obj_attendance.put("sub_center_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("sub_center_id")));
                obj_attendance.put("awc_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("awc_id")));
                obj_attendance.put("attendance_datetime", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_datetime")));
                obj_attendance.put("attendance_place", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_place")));
                obj_attendance.put("attendance_timestamp", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_timestamp")));
                obj_attendance.put("gps", attendanceDetails.getString(attendanceDetails.getColumnIndex("gps")));
                attendanceJA.put(obj_attendance);
            }
            attendanceData.put("attendanceArray", attendanceJA);
            Log.i("attendanceArray", String.valueOf(attendanceData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAttendance = new JsonObjectRequest(AppConfig.POST_URL_ABORTION, attendanceData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray datarrayf = response.getJSONArray(KEY_DATAINSERTED);

                            for (int o = 0; o < datarrayf.length(); o++) {

                                int iuploaded_attendance = datarrayf.getInt(o);
                                updateAttendanceSend(String.valueOf(iuploaded_attendance));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAttendance);
    }

    /**
     * Posts awc_id and is_mchn for each row from getAwcsSend as "awcsArray". The response is
     * ignored and no row is marked, so each call sends the same rows again.
     */
    public void updateAwcServer() {
        Cursor awcDetails = getAwcsSend();
        JSONObject awcData = new JSONObject();
        try {
            JSONArray awcsJA = new JSONArray();
            int awcs_count = awcDetails.getCount();
            while (awcDetails.moveToNext()) {
                JSONObject objawc = new JSONObject();
                objawc.put("awc_id", awcDetails.getInt(awcDetails.getColumnIndex("awc_id")));
                objawc.put("is_mchn", awcDetails.getString(awcDetails.getColumnIndex("is_mchn")));
                awcsJA.put(objawc);
            }
            awcData.put("awcsArray", awcsJA);
            Log.i("awcsArray", String.valueOf(awcData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAwc = new JsonObjectRequest(AppConfig.POST_URL_AWCS, awcData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAwc);
    }


    /**
     * Counts the "ecs" rows for one awc and doubles the count. For example, 15 rows give 30. An
     * awc with no rows gives 0.
     */
    private int getEcPopulation(int awcId) {
        // Data to return
        int numEc = 0;

        // List of columns for which data is returned
        String[] cEc = {"awc_id"};

        Cursor cursor = null;

        try {
            // Select field value
            String selection = "awc_id= ?";
            // Selection arguments for the WHERE clause
            String[] selectionArgs = {String.valueOf(awcId)};

            // Query the database
            cursor = mDatabase.query("ecs", cEc, selection, selectionArgs, null, null, null);

            // Move to the first record
            cursor.moveToFirst();
            // Get data
            numEc = (cursor.getCount());
        } finally {
            // The finally block closes the cursor even when the query or the count throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Two persons per eligible couple
        return numEc * 2;
    }


    /**
     * Handles only the first row with a non-empty img_url, so one photo goes out per call. A NULL
     * img_url also fails the comparison in SQL, so those rows are never selected.
     */
    public void sendUnsendEcImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "img_url", "w_photo"};

            // Query the ecs that have an image url
            cursor = mDatabase.query("ecs", cEc, "img_url != ?", new String[]{""}, null, null, null);

            // Only getCount is relied on. The move positions the cursor on row 0 before the reads.
            cursor.moveToFirst();

            // Send the photo of the first row, if it has one
            if (cursor.getCount() > 0) {
                String EcCode;
                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                byte[] image = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                // A row without a stored blob is skipped and nothing is sent.
                if (image != null) {
                    sendEcImage(EcCode, image);
                }

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same single-row pattern for "pnc". The photo blob is passed on as read, which may be null.
     */
    public void sendUnsendPncImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "img_url", "mphoto"};

            // Query the pnc rows that have an image url
            cursor = mDatabase.query("pnc", cEc, "img_url != ?", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Send the photo of the first row
            if (cursor.getCount() > 0) {
                sendPncPhoto(cursor.getString(cursor.getColumnIndex("ec_code")), cursor.getString(cursor.getColumnIndex("dob")), cursor.getBlob(cursor.getColumnIndex("mphoto")));
            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same single-row pattern for "child_care". child_no is sent as a string, so 2 becomes "2".
     */
    public void sendUnsendChildImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "child_no", "img_url", "baby_photo"};

            // Query the child rows that have an image url
            cursor = mDatabase.query("child_care", cEc, "img_url != ?", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Send the photo of the first row
            if (cursor.getCount() > 0) {
                String EcCode, date_of_birth;
                int ChildNo;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                date_of_birth = cursor.getString(cursor.getColumnIndex("dob"));
                ChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));

                byte[] image = cursor.getBlob(cursor.getColumnIndex("baby_photo"));
                sendChildPhoto(EcCode, date_of_birth, String.valueOf(ChildNo), image);
            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects "ecs" rows whose img_url is empty and that hold a photo, and handles only the first
     * per call.
     */
    public void downloadEcImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "img_url", "w_photo"};

            // Query the ecs with an empty image url and a stored photo
            cursor = mDatabase.query("ecs", cEc, "img_url = ?" + " AND " + "w_photo NOT NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl;
                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));
                updateEcImageFromUrl(EcUrl, EcCode);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The request path is AppConfig.URL_WEB followed by the given url. Width and height 0 make
     * Volley decode at full size, and a null config uses its default. Errors are ignored, so the
     * row is unchanged.
     */
    public void updateEcImageFromUrl(String url, final String ecCode) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // The decoded bitmap is converted back to bytes before it is stored
                        // against the ec code.
                        updateEcImage(ecCode, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }

    /**
     * Same single-row pattern for "pnc". The pnc row is identified by both ec_code and dob.
     */
    public void downloadPncImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "img_url", "mphoto"};

            // Query the pnc rows with an empty image url and a stored photo
            cursor = mDatabase.query("pnc", cEc, "img_url = ?" + " AND " + "mphoto NOT NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl, date_of_birth;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                date_of_birth = cursor.getString(cursor.getColumnIndex("dob"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));

                updatePncImageFromUrl(EcUrl, EcCode, date_of_birth);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same request as for ecs. The image is stored against the pair of ec code and date of birth.
     */
    public void updatePncImageFromUrl(String url, final String ecCode, final String date_of_birth) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        updatePncImage(ecCode, date_of_birth, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }

    /**
     * Same single-row pattern for "child_care". The child row is identified by ec_code and
     * child_no.
     */
    public void downloadChildImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "child_no", "img_url", "baby_photo"};

            // Query the child rows with an empty image url and a stored photo
            cursor = mDatabase.query("child_care", cEc, "img_url = ?" + " AND " + "baby_photo NOT NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl;
                int ChildNo;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                ChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));
                updateChildImageFromUrl(EcUrl, EcCode, ChildNo);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same request as for ecs. The image is stored against the ec code and the child number.
     */
    public void updateChildImageFromUrl(String url, final String ecCode, final int cNo) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        updateChildImage(ecCode, cNo, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }
}
