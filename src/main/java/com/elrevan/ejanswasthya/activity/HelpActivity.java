/*
 * Keeps the sub-centre's help requests in the local database and shows them in a list. onCreate
 * opens DataSource and shows the stored requests before any server call, so the list appears even
 * without a network; getHelpServer rebuilds it once an answer arrives. onClick builds a Help from
 * the session (anganwadi, sub-centre, user, last location) plus the chosen type and message,
 * inserts it locally and asks DataSource to send it, then clears the text and rebuilds the list.
 * The list is rebuilt only through showHelps, which rereads the database.
 */
package com.elrevan.ejanswasthya.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.HelpAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Help;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Help requests of the sub-centre: the list, and a form for a new request, which is saved and sent.
 * With "first" the requests are refreshed from the server (their reference numbers and open state).
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Supplies the sub-centre, anganwadi, user id, token and last location used both for new
     * requests and for the server query.
     */
    SessionManager session;
    DataSource mDataSource;
    RecyclerView helpList;
    Spinner spHelpType;
    EditText etHelpMessage;
    Button btnHelpSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_help);
        setTitle(getString(R.string.L4_help));
        session = new SessionManager(this);
        mDataSource = new DataSource(this);
        // The database must be open before showHelps reads from it below.
        mDataSource.open();

        helpList = findViewById(R.id.rvHelpList);
        spHelpType = findViewById(R.id.spHelpType);
        etHelpMessage = findViewById(R.id.etHelpMessage);
        btnHelpSend = findViewById(R.id.btnHelpSend);
        btnHelpSend.setOnClickListener(this);
        showHelps();
        // The server is queried only when the "first" extra is set; otherwise the list comes from
        // the database alone.
        if (getIntent().getBooleanExtra("first", false)) {
            getHelpServer();
        }
    }

    public void showHelps() {
        // A new adapter replaces the old one each time, so the list matches the database at this
        // call; only this sub-centre's requests are read.
        helpList.setAdapter(new HelpAdapter(this, mDataSource.getAllHelps(session.getScId())));
    }

    @Override
    public void onClick(View v) {
        String message = etHelpMessage.getText().toString().trim();
        // The text was trimmed, so a blank or whitespace-only message is refused and nothing is
        // saved.
        if (message.isEmpty()) {
            etHelpMessage.setError(getString(R.string.error));
            return;
        }
        // This one date fills the request date and both the entry and updated dates.
        String today = DateFormat.format("yyyy-MM-dd", new Date().getTime()).toString();
        // The reference number starts null. The next-to-last argument is 0 here and 1 for rows
        // read in getHelpServer, and the last argument is the open flag, which getHelpServer reads
        // from is_open.
        Help help = new Help(session.getAwcId(), session.getScId(), session.getUserId(),
                spHelpType.getSelectedItem().toString(), message, today, null, today, today,
                session.getLastLocation(this), 0, 1);
        mDataSource.insertHelp(help);
        // The reference number comes back from the server and is stored by DataSource.
        mDataSource.sendHelpJson();
        // Only the message is cleared; the selected help type stays.
        etHelpMessage.setText("");
        showHelps();
    }

    /** Stores the sub-centre's requests from the server, updating those already known by reference number. */
    public void getHelpServer() {
        // The sub-centre id is appended directly to the URL, and the answer is read as a JSON
        // array of request objects.
        JsonArrayRequest request = new JsonArrayRequest(AppConfig.URL_HELP + session.getScId(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                // getString throws when ref_number is absent, which ends the loop
                                // at that row; rows stored before it stay stored. The other fields
                                // use opt methods, which give 0 or an empty string when missing.
                                String ref = o.getString("ref_number");
                                Help help = new Help(o.optInt("awc_id"), o.optInt("sub_center_id"), o.optInt("user_id"),
                                        o.optString("title"), o.optString("message"), o.optString("h_date"), ref,
                                        o.optString("entry_date"), o.optString("updated_date"), o.optString("gps"),
                                        1, o.optInt("is_open"));
                                // Matching by reference number means a request returned again is
                                // updated in place instead of being inserted a second time.
                                if (mDataSource.helpExist(ref)) {
                                    mDataSource.updateHelp(help, ref);
                                } else {
                                    mDataSource.insertHelp(help);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the loop even when parsing stopped early, so whatever rows
                        // were stored are shown.
                        showHelps();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The session token is sent as a bearer token on this request.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };
        // Volley runs the request off the main thread and delivers onResponse on the main thread,
        // so showHelps can touch the views there.
        AppController.getInstance().addToRequestQueue(request);
    }
}
