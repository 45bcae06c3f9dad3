/*
 * Builds a table of unsent record counts, one label and count row per table, and shows a total
 * from DataSource.unsendData and the last update time kept in the session. showCounts pairs its
 * count array with R.array.pendingTables by position, so both must list the tables in the same
 * order. onClick checks the network, calls DataUpdater's sync, stamps the session's last-updated
 * time and closes the screen; without a network it only shows the no-internet dialog.
 */
package com.elrevan.ejanswasthya.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.database.DataUpdater;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;

import java.util.Date;

/**
 * Shows how many records of each table are not yet sent, the total and the last update, and sends
 * them on request.
 */
public class PendingDataActivity extends AppCompatActivity implements View.OnClickListener {

    SessionManager session;
    DataSource mDataSource;
    AppPermission appPermission;
    TableLayout pendingTable;
    TextView tvTotal, tvLastUpdate;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_pending_data);
        setTitle(getString(R.string.L4_pending_data));
        session = new SessionManager(this);
        appPermission = new AppPermission(this);
        mDataSource = new DataSource(this);
        // Opened before showCounts, which reads every count from it.
        mDataSource.open();

        pendingTable = findViewById(R.id.pendingTable);
        tvTotal = findViewById(R.id.tvTotal);
        tvLastUpdate = findViewById(R.id.tvLastUpdate);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        showCounts();
    }

    /** One row per table, in the order of R.array.pendingTables. */
    public void showCounts() {
        // Twenty-one counts; a count's position in this array decides which label from
        // pendingTables it gets.
        int[] counts = {mDataSource.getUSFamilyCount(), mDataSource.getUSEcCount(), mDataSource.getUSAncCount(),
                mDataSource.getUSAncVisitCount(), mDataSource.getUSPncCount(), mDataSource.getUSPncVisitCount(),
                mDataSource.getUSChildCount(), mDataSource.getUSChildCheckCount(), mDataSource.getUSMCHNCount(),
                mDataSource.getUSDeathCount(), mDataSource.getUSReferCount(), mDataSource.getUSDiseaseCount(),
                mDataSource.getUSCbacCount(), mDataSource.getUSadwCount(), mDataSource.getUSmotiCount(),
                mDataSource.getUSMCCount(), mDataSource.getUSSchoolCount(), mDataSource.getUSWorkCount(),
                mDataSource.getUSFamilyPlanCount(), mDataSource.getUSAnswersCount(), mDataSource.getUSFamDetailCount()};
        String[] labels = getResources().getStringArray(R.array.pendingTables);
        // Cleared first, so calling showCounts again rebuilds the table instead of adding more
        // rows.
        pendingTable.removeAllViews();
        // The loop runs over counts, so labels needs at least as many entries or labels[i] throws.
        for (int i = 0; i < counts.length; i++) {
            TableRow row = new TableRow(this);
            TextView label = new TextView(this);
            label.setText(labels[i]);
            // The padding is in pixels: 24 to the right of the label, 6 above and below.
            label.setPadding(0, 6, 24, 6);
            TextView count = new TextView(this);
            count.setText(String.valueOf(counts[i]));
            row.addView(label);
            row.addView(count);
            pendingTable.addView(row);
        }
        // The total comes from its own query, not from adding up the rows above.
        tvTotal.setText(String.valueOf(mDataSource.unsendData()));
        tvLastUpdate.setText(session.getLastUpdated());
    }

    @Override
    public void onClick(View v) {
        if (appPermission.isNetworkAvailable()) {
            // After the sync call returns, the current time is stored in Codes.REFDATE_FORMAT;
            // showCounts displays it the next time the screen opens.
            new DataUpdater(this).syncDataServer(1);
            session.setLastUpdated(DateFormat.format(Codes.REFDATE_FORMAT, new Date().getTime()).toString());
            // The counts are not refreshed here; they are read again only when the screen is
            // opened anew.
            finish();
        } else {
            appPermission.noInternetDialog();
        }
    }
}
