/*
 * Moves data both ways between the local SQLite tables and the server as chains of asynchronous
 * Volley calls. Each response callback starts the next request, so a run has one request in flight
 * at a time. upload walks the Up list and download walks the Down list, both through call, which
 * adds the Bearer header and sends any network or JSON failure to a continuation that moves on to
 * the next table. store writes each downloaded page in one transaction, and toJson turns a local
 * row into the posted JSON. The running counter, raised and lowered by every public entry point,
 * is what isBusy reports.
 */
package com.elrevan.ejanswasthya.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.LoadDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Syncs the local database with the server. syncDataServer posts every unsent row, table by table, as
 * {"&lt;x&gt;Array":[row...]} and marks as sent only the rows whose ids the server lists in "dataInserted";
 * then it downloads. refreshData fetches each table's rows of the sub-centre page by page and stores them:
 * a row with the same key columns is updated, any other is inserted. Rows travel keyed by the DB column
 * names (photos go separately through DataSource's image uploads); downloaded rows come with is_sent=1.
 * Requests run one after another; isBusy() tells whether a run is still going.
 */
public class DataUpdater {
    private final Context context;
    /**
     * The DataSource whose cursors give the unsent rows, whose mark methods record what the server
     * took, and whose database store writes into.
     */
    private final DataSource ds;
    private final SessionManager session;
    /**
     * Set only by refreshData(page, true); download updates it, and the finish of refreshData
     * dismisses and clears it.
     */
    private LoadDialog loadDialog;
    /**
     * Count of runs started and not yet finished: each entry point adds one, and its final
     * callback, success or failure, takes it away.
     */
    private int running;

    /**
     * Re-queries one table's unsent rows; it is called again after every accepted batch.
     */
    private interface Rows { Cursor get(); }

    /**
     * Records the accepted local ids; the parsed server answer is passed too, for tables that keep
     * something from it.
     */
    private interface Mark { void sent(List<Integer> ids, JSONObject response); }

    private interface Done { void next(); }

    /** An upload: where to post, the array's key, the unsent rows and how to mark the accepted ones. */
    private static class Up {
        final String url, key; final Rows rows; final Mark mark;
        Up(String url, String key, Rows rows, Mark mark) { this.url = url; this.key = key; this.rows = rows; this.mark = mark; }
    }

    /** A download: the search URL up to the page parameters, the table and the columns that identify a row. */
    private static class Down {
        final String url, table; final String[] keys;
        Down(String url, String table, String... keys) { this.url = url; this.table = table; this.keys = keys; }
    }

    public DataUpdater(Context context) {
        this.context = context;
        ds = new DataSource(context);
        session = new SessionManager(context);
    }

    public boolean isBusy() {
        return running > 0;
    }

    /**
     * The list order is the order tables are posted in. Most marks hand over the whole id list,
     * and the per-id ones convert to text where their DataSource method takes a string. The mchn
     * entry also calls updateAwcServer on every answer, even when no id was accepted, and the help
     * entry stores the answer's refNo on each accepted row.
     */
    private List<Up> uploads() {
        return Arrays.asList(
                new Up(AppConfig.POST_URL_ECs, "ecArray", ds::getEcToSend, (ids, r) -> ds.updateEcsSend(ids)),
                new Up(AppConfig.POST_URL_ANC, "ancArray", ds::getAncToSend, (ids, r) -> ds.updateAncsSend(ids)),
                new Up(AppConfig.POST_URL_ANC_VISIT, "ancVisitsArray", ds::getAncVisitToSend, (ids, r) -> ds.updateAncVisitsSend(ids)),
                new Up(AppConfig.POST_URL_PNC, "pncArray", ds::getPncToSend, (ids, r) -> ds.updatePncsSend(ids)),
                new Up(AppConfig.POST_URL_PNC_VISIT, "pncVisitsArray", ds::getPncVisitToSend, (ids, r) -> ds.updatePncVisitsSend(ids)),
                new Up(AppConfig.POST_URL_CHILD_CARE, "childCareArray", ds::getChildCareToSend, (ids, r) -> ds.updateChildsSend(ids)),
                new Up(AppConfig.POST_URL_CHILD_CHECKUP, "childCheckupArray", ds::getChildCareCheckupToSend, (ids, r) -> ds.updateChildCaresSend(ids)),
                new Up(AppConfig.POST_URL_MEMBER, "membersArray", ds::getMembersSend, (ids, r) -> ds.updateMembersSend(ids)),
                new Up(AppConfig.POST_URL_DEATH, "deathDetailsArray", ds::getDeathSend, (ids, r) -> ds.updateDeathsSend(ids)),
                new Up(AppConfig.POST_URL_REFER, "referDetailsArray", ds::getReferSend, (ids, r) -> ds.updateRefersSend(ids)),
                new Up(AppConfig.POST_URL_DISEASE, "diseasesArray", ds::getDiseaseSend, (ids, r) -> ds.updateDiseasesSend(ids)),
                new Up(AppConfig.POST_URL_FAMILY_PLAN, "familyPlanningArray", ds::getFamilyPlanSend, (ids, r) -> ds.updateFamilyPlansSend(ids)),
                new Up(AppConfig.POST_URL_MIGRATION, "migrationDetailsArray", ds::getMigrateSend, (ids, r) -> { for (int id : ids) ds.updateMigrationSend(String.valueOf(id)); }),
                new Up(AppConfig.POST_URL_ABORTION, "abortionDetailsArray", ds::getAbortionSend, (ids, r) -> { for (int id : ids) ds.updateAbortionSend(String.valueOf(id)); }),
                new Up(AppConfig.POST_ATTENDANCE, "attendanceArray", ds::getAttendanceSend, (ids, r) -> { for (int id : ids) ds.updateAttendanceSend(String.valueOf(id)); }),
                new Up(AppConfig.POST_URL_MCHN, "mchnArray", ds::getMchnSend, (ids, r) -> { for (int id : ids) ds.updateMCHNSend(id); ds.updateAwcServer(); }),
                new Up(AppConfig.POST_URL_HELP, "helpArray", ds::getHelpSend, (ids, r) -> { for (int id : ids) ds.updateHelpRef(id, r.optString("refNo")); }),
                new Up(AppConfig.POST_CBAC, "cbacArray", ds::getCBACToSend, (ids, r) -> ds.updateCbacsSend(ids)),
                new Up(AppConfig.POST_ADW, "ashaWorkArray", ds::getADWToSend, (ids, r) -> ds.updateAdwsSend(ids)),
                new Up(AppConfig.POST_ASHA_MOTIVATION, "ashaMotivationArray", ds::getMotivationToSend, (ids, r) -> ds.updateMotivationsSend(ids)),
                new Up(AppConfig.POST_MC_DETAILS, "mcDetailsArray", ds::getMcDetailsSend, (ids, r) -> ds.updateMcDetailsSend(ids)),
                new Up(AppConfig.POST_SCHOOL_DETAILS, "schoolDetailsArray", ds::getSchoolDetailsSend, (ids, r) -> ds.updateSchoolDetailsSend(ids)),
                new Up(AppConfig.POST_WORK_DETAILS, "workDetailsArray", ds::getWorkDetailsSend, (ids, r) -> ds.updateWorkDetailsSend(ids)),
                new Up(AppConfig.POST_FAMAWC, "familyAwcArray", ds::getfawcDetailsSend, (ids, r) -> { for (int id : ids) ds.updatefawcDetailsSend(String.valueOf(id)); }),
                new Up(AppConfig.POST_SUBMISSION, "submissionArray", ds::getSubmissionSend, (ids, r) -> { for (int id : ids) ds.updateSubmissionSend(String.valueOf(id)); }),
                new Up(AppConfig.POST_ANSWERS, "answersArray", ds::getAnswerSend, (ids, r) -> ds.updateAnswersSend(ids)));
    }

    private List<Down> downloads() {
        // The sub-centre id closes most search URLs, and download then appends the page-size
        // parameter and the page number; the checklist and question lists are not tied to a
        // sub-centre.
        String sc = String.valueOf(session.getScId());
        List<Down> list = new ArrayList<>(Arrays.asList(
                new Down(AppConfig.URL_ECS + sc, "ecs", "ec_code"),
                new Down(AppConfig.URL_ANC + sc, "anc", "ec_code", "registration_date"),
                new Down(AppConfig.URL_ANC_VISIT + sc, "anc_visits", "ec_code", "registration_date", "anc_number"),
                new Down(AppConfig.URL_PNC + sc, "pnc", "ec_code", "dob"),
                new Down(AppConfig.URL_PNC_VISIT + sc, "pnc_visits", "ec_code", "dob", "pnc_checkup"),
                new Down(AppConfig.URL_CHILD + sc, "child_care", "ec_code", "child_no"),
                new Down(AppConfig.URL_CHILD_CHEKUP + sc, "child_care_checkup", "ec_code", "child_no", "checkup_number"),
                new Down(AppConfig.URL_MEMBERS + sc, "members", "awc_id", "family_number", "member_number"),
                new Down(AppConfig.URL_MCHN + sc, "mchn", "awc_id"),
                new Down(AppConfig.URL_HELP + sc, "help", "ref_number"),
                new Down(AppConfig.URL_FAMILY_PLANNING + sc, "family_planning", "ec_code", "visit_date"),
                new Down(AppConfig.URL_DEATH + sc, "death_details", "awc_id", "family_number", "ec_code", "person_type", "child_number"),
                new Down(AppConfig.URL_REFER + sc, "refer_details", "ec_code", "survey_type", "person_type", "child_or_checkup_number", "refer_date"),
                new Down(AppConfig.URL_MIGRATE + sc, "migrate_details", "ec_code"),
                new Down(AppConfig.URL_ABORTION + sc, "abortion_details", "ec_code", "abortion_date"),
                new Down(AppConfig.URL_DISEASES + sc, "diseases", "awc_id", "family_no", "member_no", "person_type", "child_number", "disease_code"),
                new Down(AppConfig.URL_CBAC + sc, "cbac_form", "awc_id", "family_number", "member_number", "gender"),
                new Down(AppConfig.URL_CHECKLIST, "checklists", "uniq_code"),
                new Down(AppConfig.URL_CQUESTION, "questions", "uniq_code"),
                new Down(AppConfig.URL_SUBMISSION + sc, "submission", "checklist_code", "user_id", "submission_no"),
                new Down(AppConfig.URL_ANSWERS + sc, "answers", "uniq_code", "user_id", "submission_no"),
                new Down(AppConfig.URL_ADW + sc, "asha_work", "user_id", "ec_code", "survice_type", "survey_date", "child_number"),
                new Down(AppConfig.URL_ASHA_MOTIVATION + sc, "motivated_by_asha", "user_id", "ec_code", "survice_type", "motivation_date", "child_number", "checkup_number"),
                new Down(AppConfig.URL_ASHA_INCENTIVE + sc, "incentives", "awc_id", "survice_type"),
                new Down(AppConfig.URL_ATTENDANCE + sc, "attendance", "user_id", "attendance_datetime"),
                new Down(AppConfig.URL_SC_USERS + sc, "user_details", "user_id"),
                new Down(AppConfig.URL_MC_DETAILS + sc, "mc_details", "awc_id", "ec_code", "family_number", "member_number"),
                new Down(AppConfig.URL_SCHOOL_DETAILS + sc, "school_details", "awc_id", "ec_code", "family_number", "member_number"),
                new Down(AppConfig.URL_WORK_DETAILS + sc, "work_details", "awc_id", "family_number", "member_number", "is_spouse"),
                new Down(AppConfig.URL_FAMAWC + sc, "family_awc_details", "awc_id", "family_number", "member_number"),
                new Down(AppConfig.URL_FAMDETAILS + sc, "family_details", "awc_id", "family_number")));
        // the video screens show categories 12 to 18
        for (int category = 12; category <= 18; category++)
            list.add(new Down(AppConfig.URL_VIDEOS + category, "videos", "video_id"));
        // The seven video entries share the videos table and the video_id key, so the list has one
        // Down per category.
        return list;
    }

    /** Sends every unsent row, then downloads from the given page on (refreshData(page, false)). */
    public void syncDataServer(final int page) {
        // Counted before the upload chain starts, so isBusy is true from the first request.
        running++;
        upload(uploads(), 0, () -> {
            // refreshData raises the counter before the next statement lowers it, so it never
            // drops to zero between upload and download. The upload chain reaches here even when
            // every table failed, because failures only skip ahead.
            refreshData(page, false);
            running--;
        });
    }

    /** Downloads every table from the given page on; with show, a LoadDialog tells the progress. */
    public void refreshData(final int page, boolean show) {
        running++;
        if (show) {
            loadDialog = new LoadDialog(context, context.getString(R.string.refresh), "");
            loadDialog.show();
        }
        ds.getDistrictFromServer();
        final List<Down> list = downloads();
        // page is the page to fetch now, and the second copy is where each following table
        // restarts: refreshData(2, false) asks page 2 onward of the first table, then page 2
        // onward of the next.
        download(list, 0, page, page, () -> {
            // Stamped once the last table is done, even if some tables were skipped after a failed
            // request.
            session.setLastUpdated(DateFormat.format(Codes.REFDATE_FORMAT, new Date().getTime()).toString());
            if (loadDialog != null) loadDialog.dismiss();
            loadDialog = null;
            running--;
        });
    }

    /**
     * Stores the server's population figure in a SessionManager built on the given context, while
     * the sub-centre id comes from this object's session.
     */
    public void getPopulationServer(Context context) {
        final SessionManager sm = new SessionManager(context);
        running++;
        call(Request.Method.GET, AppConfig.URL_POPULATION + "sub_center_id=" + session.getScId(), null, body -> {
            // If the body is not JSON or lacks the key, the JSONException skips the decrement
            // below and call runs the failure branch instead, so the counter still drops exactly
            // once.
            sm.setPopulation(new JSONObject(body).getInt(Codes.KEY_POPULATION));
            running--;
        }, () -> running--);
    }

    /** Posts the unsent rows of uploads[i] (5 or 10 at a time, as the cursors give them) until none is left. */
    private void upload(final List<Up> uploads, final int i, final Done done) {
        if (i == uploads.size()) {
            done.next();
            return;
        }
        final Up up = uploads.get(i);
        final List<Integer> sent = new ArrayList<>();
        JSONArray rows = new JSONArray();
        Cursor c = up.rows.get();
        try {
            while (c.moveToNext()) {
                rows.put(toJson(c));
                // The local id of each posted row is kept so it can be matched against the ids the
                // server returns.
                sent.add(c.getInt(c.getColumnIndex("id")));
            }
        } catch (JSONException e) {
            // A row that cannot be turned into JSON empties the batch, so the whole table is
            // skipped below rather than posted in part.
            sent.clear();
        } finally {
            c.close();
        }
        // If nothing is unsent, or a conversion failed, go straight to the next table without a
        // request.
        if (sent.isEmpty()) {
            upload(uploads, i + 1, done);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put(up.key, rows);
        } catch (JSONException ignored) {
        }
        call(Request.Method.POST, up.url, body, response -> {
            JSONObject r = new JSONObject(response);
            // A missing dataInserted array, like a body that is not JSON, throws here, and call
            // routes it to the failure branch, which moves to the next table.
            JSONArray inserted = r.getJSONArray("dataInserted");
            List<Integer> ids = new ArrayList<>();
            // Only ids that were in this batch count: with sent [4, 5, 6] and dataInserted [5, 6,
            // 9], ids becomes [5, 6].
            for (int k = 0; k < inserted.length(); k++)
                if (sent.contains(inserted.getInt(k))) ids.add(inserted.getInt(k));
            // mark runs on every answer, even with an empty list. When the server accepted none of
            // the batch, the chain moves to the next table, so a refused batch is not posted again
            // in this run.
            up.mark.sent(ids, r);
            // rows the server took are marked, so the cursor now gives the next ones
            upload(uploads, ids.isEmpty() ? i + 1 : i, done);
        }, () -> upload(uploads, i + 1, done));
    }

    /** Fetches page after page of downloads[i] while pages come full, storing each. */
    private void download(final List<Down> list, final int i, final int page, final int firstPage, final Done done) {
        if (i == list.size()) {
            done.next();
            return;
        }
        // Progress counts tables, not pages: table i of list.size().
        if (loadDialog != null) loadDialog.setProgress(context.getString(R.string.refresh), i, list.size());
        final Down d = list.get(i);
        // The URL ends with the page-size parameter and then the page number. A failed request or
        // an unreadable page skips the rest of this table.
        call(Request.Method.GET, d.url + AppConfig.PAGE_SIZE_100 + page, null, response -> {
            JSONArray rows = new JSONArray(response);
            store(d, rows);
            // A full page of exactly IPP rows may have more after it, so the same table is asked
            // for page + 1. A shorter or empty page ends the table, and the next table starts
            // again at firstPage. A table of 2.5 × IPP rows therefore takes three requests from
            // the first page asked.
            if (rows.length() == AppConfig.IPP) download(list, i, page + 1, firstPage, done);
            else download(list, i + 1, firstPage, firstPage, done);
        }, () -> download(list, i + 1, firstPage, firstPage, done));
    }

    /** Writes the rows' values for the table's own columns (the local id stays local): update by key, else insert. */
    private void store(Down d, JSONArray rows) throws JSONException {
        SQLiteDatabase db = ds.getmDatabase();
        // A query limited to 0 rows returns no data but still carries the table's column names,
        // which decide which JSON fields are written.
        Cursor c = db.query(d.table, null, null, null, null, null, null, "0");
        String[] columns = c.getColumnNames();
        c.close();
        // One transaction per page: if any row throws, endTransaction without
        // setTransactionSuccessful rolls back the whole page, and the JSONException reaches call,
        // which skips to the next table.
        db.beginTransaction();
        try {
            for (int n = 0; n < rows.length(); n++) {
                JSONObject row = rows.getJSONObject(n);
                // a known video keeps its row, with the path of its downloaded file
                if (d.table.equals("videos") && ds.videoExist(row.getInt("video_id"))) continue;
                ContentValues values = new ContentValues();
                for (String col : columns) {
                    // The local id is never overwritten. A column absent from the JSON is left out
                    // of the values, so an update keeps its local value and an insert gets the
                    // column default.
                    if (col.equals("id") || !row.has(col)) continue;
                    Object v = row.get(col);
                    // JSON null becomes SQL NULL; Integer and Long become a long, other numbers a
                    // double, and anything else its text, so true is stored as "true" and a nested
                    // object or array as its JSON text.
                    if (v == JSONObject.NULL) values.putNull(col);
                    else if (v instanceof Integer || v instanceof Long) values.put(col, ((Number) v).longValue());
                    else if (v instanceof Number) values.put(col, ((Number) v).doubleValue());
                    else values.put(col, v.toString());
                }
                // The condition starts from 1=1 so each key can be appended with AND. A null or
                // absent key needs IS NULL because =? never matches NULL: keys ec_code and dob
                // with dob null give "1=1 AND ec_code=? AND dob IS NULL" and one argument.
                StringBuilder where = new StringBuilder("1=1");
                List<String> args = new ArrayList<>();
                for (String key : d.keys) {
                    if (row.isNull(key)) {
                        where.append(" AND ").append(key).append(" IS NULL");
                    } else {
                        where.append(" AND ").append(key).append("=?");
                        args.add(row.getString(key));
                    }
                }
                // update reports the number of rows changed; zero means no local row has these key
                // values, so the row is inserted. Every local row that matches the keys is
                // updated.
                if (db.update(d.table, values, where.toString(), args.toArray(new String[0])) == 0)
                    db.insert(d.table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A row as JSON keyed by column name; photos (blobs) are left to the image uploads. */
    private static JSONObject toJson(Cursor c) throws JSONException {
        JSONObject o = new JSONObject();
        for (int k = 0; k < c.getColumnCount(); k++) {
            // Only integer, float, text and null columns are written; a blob column falls through
            // the switch and is absent from the JSON.
            switch (c.getType(k)) {
                case Cursor.FIELD_TYPE_INTEGER: o.put(c.getColumnName(k), c.getLong(k)); break;
                case Cursor.FIELD_TYPE_FLOAT: o.put(c.getColumnName(k), c.getDouble(k)); break;
                case Cursor.FIELD_TYPE_STRING: o.put(c.getColumnName(k), c.getString(k)); break;
                case Cursor.FIELD_TYPE_NULL: o.put(c.getColumnName(k), JSONObject.NULL); break;
            }
        }
        return o;
    }

    private interface Ok { void on(String body) throws JSONException; }

    /** One request with the session's Bearer token; a failed call or an unreadable answer goes to failed. */
    private void call(int method, String url, JSONObject body, final Ok ok, final Done failed) {
        // The body is sent as the object's JSON text, or with no body when the object is null, as
        // for the GETs. A JSONException thrown by ok is turned into the failure path.
        Request<String> req = new JsonRequest<String>(method, url, body == null ? null : body.toString(), response -> {
            try {
                ok.on(response);
            } catch (JSONException e) {
                failed.next();
            }
        }, (VolleyError error) -> failed.next()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read from the session each time Volley asks for headers.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is decoded with the charset from the response headers, UTF-8 when
                    // none is given, and handed on as a plain string.
                    return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        };
        // Not cached, so repeated page requests go to the server.
        req.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(req);
    }
}
