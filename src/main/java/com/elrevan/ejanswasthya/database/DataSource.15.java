package com.elrevan.ejanswasthya.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSource {
    private SQLiteDatabase mDatabase;
    private SessionManager session;

    /**
     * Uploads an EC image as multipart and stores the returned server path on the local EC row.
     */
    public void sendEcImage(final String ecCode, final byte[] image){
        Log.i("VOLLEY MULTIPART EC","SENDING EC IMAGE");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_EC,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The response body is decoded with the platform default charset. A
                            // body that is not JSON, or that lacks "path", ends in the catch
                            // block, and then the local image URL is left unchanged.
                            JSONObject obj = new JSONObject(new String(response.data));
                            String path = obj.getString("path");
                            // The local EC row is updated only after the server returns the stored
                            // path. A failed upload leaves the local URL as it was.
                            updateEcImageUrl(ecCode,path);
                            Log.i("VOLLEY MULTIPART EC",obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART EC","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read each time Volley asks for headers, not when the request is
                // built, so it must still be valid once the request is actually sent.
                headers.put("Authorization", "Bearer " + session.getToken());
                // Only header names are logged, the token stays out of the log
                Log.i("VOLLEY MULTIPART EC",headers.keySet().toString());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.i("VOLLEY MULTIPART EC",params.toString());
                // The server links the uploaded file to its EC row through ec_code.
                params.put("ec_code",ecCode);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part name "file" is the field name the server reads. The second argument is
                // the raw image bytes, which are sent as they are.
                params.put("file", new DataPart("file", image));
                Log.i("VOLLEY MULTIPART EC",params.toString());
                return params;
            }
        };

        // The request is queued and the method returns at once. The local update happens later, in
        // onResponse.
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Uploads a child photo as multipart and stores the returned path against that child.
     */
    public void sendChildPhoto(final String ecCode, final String dob, final String childNo, final byte[] image){
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_CHILD,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject obj = new JSONObject(new String(response.data));
                            Log.i("VOLLEY MULTIPART CHILD",obj.toString());
                            String path = obj.getString("path");
                            // childNo is sent to the server as text but parsed to an int for the
                            // local update, so a non-numeric value throws NumberFormatException
                            // here. That exception is not caught by the JSONException handler.
                            updateChildImageUrl(ecCode, Integer.parseInt(childNo),path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART CHILD","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // ec_code, dob and child_no together identify which child the photo belongs to.
                params.put("ec_code",ecCode);
                params.put("dob",dob);
                params.put("child_no",childNo);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("file", new DataPart("file", image));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Uploads a PNC photo as multipart and stores the returned path against that PNC record.
     */
    public void sendPncPhoto(final String ecCode, final String dob, final byte[] image){
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_PNC,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject obj = new JSONObject(new String(response.data));
                            String path = obj.getString("path");
                            // The PNC record is looked up locally by ec_code together with dob,
                            // the same pair that is sent in getParams.
                            updatePncImageUrl(ecCode,dob,path);
                            Log.i("VOLLEY MULTIPART PNC",obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART PNC","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server identifies the PNC record by ec_code and dob.
                params.put("ec_code",ecCode);
                params.put("dob",dob);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("file", new DataPart("file", image));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Counts members of one AWC who match an EC couple, with each match counted as two people.
     */
    private int getEcMemberPopulation(int awcId){

        Cursor c = null;
        try {
            // Two tables listed with commas form an implicit join, so the WHERE clause below
            // carries the join condition as well as the filter. A member matching several EC rows
            // is counted once per match.
            String table = "members,ecs";

            String[] projection = {
                    "ecs.ec_family_no",
                    "members.family_number",
                    "ecs.w_name",
                    "ecs.h_name",
                    "members.name",
                    "members.s_name",
                    "members.awc_id",
            };

            // The EC row is matched to a member by family number plus both names, with the
            // member's name equal to ecs.h_name and the member's s_name equal to ecs.w_name. Rows
            // whose names differ in any way, including case or spacing, do not match and are not
            // counted.
            String whereClause = "members.family_number = ecs.ec_family_no AND " +
                    "members.name = ecs.h_name AND " +
                    "members.s_name = ecs.w_name AND " +
                    "members.awc_id =? ";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    table, // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            // Only the row count is used, and getCount does not depend on the cursor position. An
            // empty result returns 0.
            c.moveToFirst();
            int count = c.getCount();
            // Each matched row stands for a couple, so the row count is doubled. Example: 4
            // matching rows return 8.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts the members of one AWC without a living spouse.
     */
    private int getunmarriedMemCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "is_spouse_alive",
            };

            String whereClause = "is_spouse_alive = 0  AND awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            // Not doubled: a member without a living spouse is one person.
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getmarriedMemCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "is_spouse_alive",
            };

            String whereClause = "is_spouse_alive = 1 AND awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Married members are counted as two people each, the member and the living spouse.
            // Example: 7 rows return 14.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts child_care rows for the given AWC.
     */
    private int getChildCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
            };

            String whereClause =
                    "awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getPopulation(int awcId){
        // Same rule as getTotalPopulation but for one given AWC instead of the session scope, so 3
        // married and 4 unmarried members give 6 + 4 = 10.
        int population = getmarriedMemCount(awcId) + getunmarriedMemCount(awcId);
        return population;
    }

    /**
     * Counts EC couples in the session scope as people, two per row.
     */
    private int getTotalEcsPopu(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            // An ANM session counts the whole sub center, and any other session counts only its
            // own AWC. The same split is repeated in every getTotal method below.
            if(session.isAnm()){
                whereClause =
                        "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause =
                        "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Each EC row stands for a couple, so the count is doubled. Example: 10 rows return
            // 20.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts members in the session scope who match an EC couple, two people per match.
     */
    private int getTotalEcMember(){
        Cursor c = null;
        try {
            String table = "members,ecs";

            String[] projection = {
                    "ecs.ec_family_no",
                    "members.family_number",
                    "ecs.w_name",
                    "ecs.h_name",
                    "members.name",
                    "members.s_name",
                    "members.sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "members.family_number = ecs.ec_family_no AND " +
                        "members.name = ecs.h_name AND " +
                        "members.s_name = ecs.w_name AND " +
                        "members.sub_center_id =? ";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "members.family_number = ecs.ec_family_no AND " +
                        "members.name = ecs.h_name AND " +
                        "members.s_name = ecs.w_name AND " +
                        "members.awc_id =? ";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    table, // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Doubled for the same reason as getEcMemberPopulation. This value is only used as the
            // overlap subtracted in getTotalPopulationOldAll.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getTotalUnmarriedMem(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "is_spouse_alive",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "is_spouse_alive = 0  AND sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "is_spouse_alive = 0  AND awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            // Unmarried members, meaning rows with is_spouse_alive = 0, count as one person each
            // and are not doubled.
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getTotalMarriedMem(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "is_spouse_alive",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "is_spouse_alive = 1  AND sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "is_spouse_alive = 1  AND awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Doubled as in getmarriedMemCount, with the scope taken from the session instead of a
            // parameter.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts child_care rows in the session scope, one per row.
     */
    private int getTotalChild(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalPopulationOldAll(){
        // Combines counts that overlap: each EC row already counts two people, and any married
        // member who also matches an EC row would be counted again, so the matched EC members are
        // subtracted back out. Example: 10 ECs (20), 5 unmarried, 8 married (16), 12 children, 6
        // matched EC members (12) gives 20 + 5 + 16 + 12 - 12 = 41.
        int population = getTotalEcsPopu() + getTotalUnmarriedMem() + getTotalMarriedMem() + getTotalChild() - getTotalEcMember();
        return population;
    }

    public int getTotalPopulation(){
        // Population here is members only: married rows count two each, unmarried rows one each.
        // Example: 8 married and 5 unmarried give 16 + 5 = 21. Children and EC rows are not added.
        int population = getTotalUnmarriedMem() + getTotalMarriedMem();
        return population;
    }



    public int getTotalFamilies() {
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "relation_with_head",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "relation_with_head = ? AND sub_center_id= ?";
                // A family is counted through its head, the one member whose relation_with_head is
                // SELF. Any other spelling or case of that value is not counted.
                whereArgs = new String[]{"SELF",String.valueOf(session.getScId())};
            }else{
                whereClause = "relation_with_head = ? AND awc_id= ?";
                whereArgs = new String[]{"SELF",String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts EC rows in the session scope. Rows are not doubled here.
     */
    public int getTotalEcs() {
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts active, non-deleted ANC records joined to their EC rows in the session scope.
     */
    public int getTotalAncs() {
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
                    "anc.sub_center_id",
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                // activity_status = 1 selects ANC records, while the PNC counts use 2. Deleted
                // rows are excluded. The ANM filter is on anc.sub_center_id, but the PNC counts
                // filter on ecs columns instead.
                whereClause = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            // The comma join repeats an ANC row once for every EC row with the same ec_code. An
            // ANC row with no EC row is not counted at all.
            c = mDatabase.query(
                    "anc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts active, non-deleted PNC records in the session scope.
     */
    public int getTotalPncs() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_deleted",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "pnc.awc_id",
                    "activity_status",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                // Here the scope comes from the joined EC row and not from the pnc row. Only
                // records with activity_status 2 and is_deleted 0 are counted.
                whereClause = "activity_status = 2 AND " +
                        "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "ecs.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "activity_status = 2 AND " +
                        "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "ecs.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "pnc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalAWCFamilies(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "relation_with_head",
            };
            String whereClause =
                    "relation_with_head = ? AND awc_id= ?";
            // Same head-of-family rule as getTotalFamilies, but for the given AWC only.
            String[] whereArgs = {"SELF",String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalAWCEcs(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
            };
            String whereClause =
                    "awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same as getTotalAncs but for a given AWC.
     */
    public int getTotalAWCAncs(int awcId) {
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
                    "anc.sub_center_id",
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",

            };
            String whereClause =
                    "activity_status = 1 AND " +
                            "is_deleted = 0 AND " +
                            "anc.ec_code = ecs.ec_code AND " +
                            "anc.awc_id=?";
            String[] whereArgs = {String.valueOf(awcId)};


            c = mDatabase.query(
                    "anc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same as getTotalPncs but scoped by ecs.awc_id for the given AWC.
     */
    public int getTotalAWCPncs(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_deleted",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "pnc.awc_id",
                    "activity_status",
            };
            String whereClause =
                    "activity_status = 2 AND " +
                            "is_deleted = 0 AND " +
                            "pnc.ec_code = ecs.ec_code AND " +
                            "ecs.awc_id=?";
            String[] whereArgs = {String.valueOf(awcId)};


            c = mDatabase.query(
                    "pnc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSEcCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            // is_sent = 0 marks rows not yet uploaded. These counts cover the whole local table,
            // with no AWC or sub center filter, unlike the getTotal methods.
            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSAncCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "anc", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSAncVisitCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "anc_visits", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSPncCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "pnc", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSPncVisitCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "pnc_visits", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSChildCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSChildCheckCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "child_care_checkup", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSFamilyCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            // Counts unsent member rows individually, not families, even though the method name
            // says family.
            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSFamilyPlanCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "family_planning", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSDeathCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "death_details", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


}
