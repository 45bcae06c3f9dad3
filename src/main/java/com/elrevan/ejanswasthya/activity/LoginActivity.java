/*
 * Signs a health worker in and seeds the local database and session from the server's answer.
 * onCreate sends an already signed-in user on before any layout is set; otherwise it asks for
 * external storage permission and wires the button. onClick checks both fields and the network
 * before login posts the username and password as JSON. The button stays disabled while the
 * request runs and loginFailed turns it back on. On success, saveLogin writes anganwadis, villages
 * and the user row, then the session, and only after that is the next screen started; a
 * JSONException inside saveLogin is shown as a login error instead.
 */
package com.elrevan.ejanswasthya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.User;
import com.elrevan.ejanswasthya.modal.Village;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Signs the worker in at AppConfig.URL_LOGIN, saves the session and the sub-centre's
 * anganwadi, village and user rows, then opens MainActivity with "first" so it downloads the data.
 * A user already signed in goes straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    SessionManager session;
    DataSource mDataSource;
    AppPermission appPermission;
    EditText etUsername, etPassword;
    Button btnLogin;
    ProgressBar progressLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        session = new SessionManager(this);
        // This check runs before setContentView, so a signed-in user never sees the login layout.
        // The return keeps the rest of onCreate from running on an activity that is already
        // finishing.
        if (session.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        mDataSource = new DataSource(this);
        appPermission = new AppPermission(this);
        // Videos are downloaded to the public Downloads folder.
        if (!appPermission.checkPermissionForExternalStorage()) {
            appPermission.requestPermissionForExternalStorage();
        }
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        progressLogin = findViewById(R.id.progressLogin);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String username = etUsername.getText().toString().trim();
        // Unlike the username, the password is not trimmed, so any spaces in it are sent as typed.
        String password = etPassword.getText().toString();
        if (username.isEmpty()) {
            etUsername.setError(getString(R.string.error));
        } else if (password.isEmpty()) {
            etPassword.setError(getString(R.string.error));
        } else if (appPermission.isNetworkAvailable()) {
            login(username, password);
        } else {
            appPermission.noInternetDialog();
        }
    }

    public void login(String username, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled so a second tap cannot queue another login while this one is running; each
        // failure path reaches loginFailed, which enables it again, and success finishes the
        // activity.
        btnLogin.setEnabled(false);
        progressLogin.setVisibility(View.VISIBLE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConfig.URL_LOGIN, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // saveLogin runs before the intent, so MainActivity starts with the
                            // session and rows already in place. If a required field is missing,
                            // getInt or getString throws part way, and whatever was written before
                            // that point stays in the database and session.
                            saveLogin(response);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("first", true);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginFailed(R.string.loginError);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An answer with an error status is a refused sign-in; no answer is a network fault.
                loginFailed(error.networkResponse != null ? R.string.wrongLogin : R.string.loginError);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Restores the form for another try: the button is enabled again, the progress bar hidden and
     * the message shown as a long toast.
     */
    private void loginFailed(int message) {
        btnLogin.setEnabled(true);
        progressLogin.setVisibility(View.GONE);
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Session, profile and location from the answer; the sub-centre's anganwadis and villages and
     * the user row into the database; then the worker's own anganwadi (the first one for an ANM).
     */
    private void saveLogin(JSONObject r) throws JSONException {
        // Read first, so a missing sub_center_id stops saveLogin before anything is written.
        int scId = r.getInt("sub_center_id");
        JSONArray awcs = r.getJSONArray("awcs");
        for (int i = 0; i < awcs.length(); i++) {
            JSONObject awc = awcs.getJSONObject(i);
            // Anganwadis already in the database are skipped, so signing in again does not add
            // them twice; the id is looked up as a string.
            if (!mDataSource.awcExists(String.valueOf(awc.getInt("awc_id")))) {
                mDataSource.createAwc(new Awc(awc.getInt("awc_id"), awc.getInt("sub_center_id"), awc.getInt("is_c_type"),
                        awc.getInt("is_mchn"), awc.getString("awc_code"), awc.getString("awc_name"), awc.getInt("village_id")));
            }
        }
        JSONArray villages = r.getJSONArray("villages");
        for (int i = 0; i < villages.length(); i++) {
            JSONObject village = villages.getJSONObject(i);
            // Each village goes to createVillage with no existence check here, unlike the
            // anganwadis above.
            mDataSource.createVillage(new Village(village.getInt("village_id"), village.getInt("sub_center_id"), village.getString("village_name")));
        }
        // The user row carries this answer's token and the scId read at the top.
        mDataSource.createUser(new User(r.getInt("user_id"), r.getString("username"), r.getString("token"),
                r.getString("name"), r.getString("mobile"), r.getString("village"), r.getString("sub_center"), scId,
                r.getString("sector"), r.getString("block"), r.getString("district"), r.getString("image"),
                r.getString("qr"), r.getString("last_login")));

        // The user type is stored here, before the isAnm check below reads the session.
        session.setLogin(true, r.getString("token"), r.getString("user_type"), r.getInt("user_id"), scId);
        session.setUsername(r.getString("username"));
        session.setProfileData(r.getString("name"), r.getString("mobile"), r.getString("address"), r.getString("photo"));
        session.setLocationData(r.getString("village"), r.getString("sub_center"), r.getString("sector"),
                r.getString("block"), r.getString("district"));
        session.setScCode(r.getString("subcenter_code"));
        if (session.isAnm()) {
            // As MainActivity does after restoring a database: the ANM starts on the first anganwadi
            // and changes it in SelectAwcActivity.
            Awc nAwc = mDataSource.getFirstAwc();
            // Replaces the sub-centre id just stored by setLogin with the first anganwadi's own.
            session.setScId(nAwc.getScId());
            session.setSelectedAwc(true, nAwc.getAwcName(), nAwc.getAwcId(), nAwc.getAwcCode());
        } else {
            // Any other user type takes awc_name, awc_id and awc_code from the answer. These must
            // be present, or saveLogin throws here after everything else has been saved.
            session.setSelectedAwc(true, r.getString("awc_name"), r.getInt("awc_id"), r.getString("awc_code"));
        }
    }
}
