/*
 * Loads any saved MCHN plan for the area named in the intent and prefills the form. It then sets
 * up three pickers: the beneficiary-area list, whose picks arrive as local "ben-area" broadcasts
 * into areaIds; a day spinner limited to days not used by other plans of the session's sub-centre;
 * and a place spinner. iDay and iPlace hold the chosen codes rather than the shown labels, and
 * saveMchn writes them with the rest of the form. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.elrevan.ejanswasthya.mchn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * MCHN session plan of one area ("awc", "awcId"): the areas whose beneficiaries attend, the day
 * (MON1..THU4, one per day within the sub-centre), the place and the session details. A new plan
 * picks its areas; a saved plan shows its areas locked and edits the rest.
 */
public class MchnMicroplanActivity extends AppCompatActivity {
    DataSource mDataSource;
    SessionManager session;
    AppPermission appPermission;
    /**
     * iDay and iPlace hold codes such as MON1 or AWC, and empty means nothing is chosen; entryDate
     * keeps the date of the first save.
     */
    String awcName, iDay = "", iPlace = "", entryDate;
    int awcId, villId;
    /**
     * Ids of the areas in the plan, always starting with this area's id.
     */
    List<Integer> areaIds = new ArrayList<>();

    TextView tvAwcName;
    RecyclerView rvBenArea;
    CheckBox cbHrArea, cbAvd;
    MaterialEditText etPopulation, etPlaceOther, etFrequency, etMobilizer, etDistance;
    MaterialBetterSpinner selectDay, selectPlace;
    Button btnSave;

    /**
     * Adds or removes an area picked in the beneficiary-area list.
     */
    private BroadcastReceiver areaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // id is boxed so that remove(id) removes the value; with an int it would remove by
            // index. A missing extra gives 0.
            Integer id = intent.getIntExtra("areaId", 0);
            if (intent.getBooleanExtra("add", false)) {
                // An area picked twice is stored only once.
                if (!areaIds.contains(id))
                    areaIds.add(id);
            } else {
                areaIds.remove(id);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_mchn_microplan);
        setTitle(getResources().getString(R.string.mchnTitle));

        session = new SessionManager(this);
        appPermission = new AppPermission(this);
        mDataSource = new DataSource(this);
        mDataSource.open();
        awcName = getIntent().getStringExtra("awc");
        awcId = getIntent().getIntExtra("awcId", 0);

        tvAwcName = (TextView) findViewById(R.id.tvAwcName);
        rvBenArea = (RecyclerView) findViewById(R.id.rvBenArea);
        cbHrArea = (CheckBox) findViewById(R.id.cbHrArea);
        cbAvd = (CheckBox) findViewById(R.id.cbAvd);
        etPopulation = (MaterialEditText) findViewById(R.id.etPopulation);
        etPlaceOther = (MaterialEditText) findViewById(R.id.etPlaceOther);
        etFrequency = (MaterialEditText) findViewById(R.id.etFrequency);
        etMobilizer = (MaterialEditText) findViewById(R.id.etMobilizer);
        etDistance = (MaterialEditText) findViewById(R.id.etDistance);
        selectDay = (MaterialBetterSpinner) findViewById(R.id.selectDay);
        selectPlace = (MaterialBetterSpinner) findViewById(R.id.selectPlace);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvAwcName.setText(awcName);

        // Prefill from the saved plan, if any.
        boolean exists = mDataSource.mchnExists(awcId);
        List<Integer> savedIds = new ArrayList<>();
        // A new plan uses today's date, and a saved plan replaces it below with its stored date,
        // so editing keeps the original entry date.
        entryDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        if (exists) {
            Cursor cursor = mDataSource.mchnDetails(awcId);
            if (cursor.moveToFirst()) {
                String ben = cursor.getString(cursor.getColumnIndex("mchn_beneficiaries"));
                // Example: "[3, 7]" loses its brackets, splits into "3" and " 7", and is trimmed
                // to 3 and 7. A null value or "[]" leaves no digits, so no ids are added.
                for (String s : nn(ben).replaceAll("[\\[\\]]", "").split(",")) {
                    if (s.trim().matches("\\d+"))
                        savedIds.add(Integer.parseInt(s.trim()));
                }
                cbHrArea.setChecked(cursor.getInt(cursor.getColumnIndex("hr_area")) == 1);
                etPopulation.setText(cursor.getString(cursor.getColumnIndex("population")));
                iDay = nn(cursor.getString(cursor.getColumnIndex("imnci_day")));
                iPlace = nn(cursor.getString(cursor.getColumnIndex("imnci_place")));
                etPlaceOther.setText(cursor.getString(cursor.getColumnIndex("imnci_place_other")));
                // These two columns are read as ints, so a missing value shows as "0".
                etFrequency.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("session_freq"))));
                etMobilizer.setText(cursor.getString(cursor.getColumnIndex("mobilizer")));
                cbAvd.setChecked(cursor.getInt(cursor.getColumnIndex("vaccine_avd")) == 1);
                etDistance.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("vd_distance"))));
                entryDate = cursor.getString(cursor.getColumnIndex("entry_date"));
            }
            cursor.close();
        }

        // This area comes first (BenAreaAdapter locks row 0). A new plan may add areas not yet
        // covered by an MCHN; a saved plan lists its own areas, all locked.
        List<Awc> areaList = new ArrayList<>();
        List<Awc> others = new ArrayList<>();
        for (Awc awc : mDataSource.getAllAwc()) {
            // This area always goes first, and villId comes from it; if awcId is not among
            // getAllAwc, villId stays 0.
            if (awc.getAwcId() == awcId) {
                areaList.add(awc);
                villId = awc.getVillageId();
            } else if (exists ? savedIds.contains(awc.getAwcId()) : awc.getIsMchn() == 0) {
                others.add(awc);
            }
        }
        areaList.addAll(others);
        // This area's id goes in first, then the saved ids, skipping any already present.
        areaIds.add(awcId);
        for (Integer id : savedIds) {
            if (!areaIds.contains(id))
                areaIds.add(id);
        }
        rvBenArea.setAdapter(new BenAreaAdapter(this, areaList, exists));
        LocalBroadcastManager.getInstance(this).registerReceiver(areaReceiver, new IntentFilter("ben-area"));

        // Days taken by other areas of the sub-centre are not offered.
        List<String> usedDays = new ArrayList<>();
        for (MCHN m : mDataSource.usedMchnDays(session.getScId())) {
            // The plan's own saved day stays available; String.valueOf turns a null day into
            // "null" rather than throwing.
            if (!String.valueOf(m.getiDay()).equals(iDay))
                usedDays.add(m.getiDay());
        }
        List<StringWithTag> days = new ArrayList<>();
        // Builds eight days in week order: MON1, THU1, then on to MON4, THU4.
        for (int week = 1; week <= 4; week++) {
            days.add(new StringWithTag(getString(R.string.dayMon, week), "MON" + week));
            days.add(new StringWithTag(getString(R.string.dayThu, week), "THU" + week));
        }
        List<StringWithTag> freeDays = new ArrayList<>();
        for (StringWithTag day : days) {
            if (!usedDays.contains(String.valueOf(day.tag)))
                freeDays.add(day);
            // Shows the saved day's label; that day is never excluded, because its own day was
            // kept out of usedDays.
            if (String.valueOf(day.tag).equals(iDay))
                selectDay.setText(day.toString());
        }
        selectDay.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, freeDays));
        selectDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iDay = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });

        List<StringWithTag> places = new ArrayList<>();
        places.add(new StringWithTag(getString(R.string.place13), "AWC"));
        places.add(new StringWithTag(getString(R.string.place14), "SCHOOL"));
        places.add(new StringWithTag(getString(R.string.place15), "OTHER"));
        for (StringWithTag place : places) {
            if (String.valueOf(place.tag).equals(iPlace))
                selectPlace.setText(place.toString());
        }
        // The other-place field is shown only when the saved place is OTHER.
        etPlaceOther.setVisibility("OTHER".equals(iPlace) ? View.VISIBLE : View.GONE);
        selectPlace.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, places));
        selectPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iPlace = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                etPlaceOther.setVisibility(iPlace.equals("OTHER") ? View.VISIBLE : View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMchn();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(areaReceiver);
        super.onDestroy();
    }

    /**
     * Turns null into "" so the string calls and comparisons above do not throw.
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * An empty field counts as 0; text that is not a whole number throws NumberFormatException.
     */
    private static int toInt(MaterialEditText et) {
        String s = et.getText().toString().trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /**
     * Stores the plan (beneficiary areas as a List.toString such as "[3, 7]"), marks its areas as
     * MCHN areas and sends it when online.
     */
    void saveMchn() {
        // A day is required, but the place is not checked, so it may be saved empty.
        if (iDay.isEmpty()) {
            Toast.makeText(this, getString(R.string.selectDay), Toast.LENGTH_SHORT).show();
            return;
        }
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        // areaIds.toString() gives the "[3, 7]" form that onCreate parses back. The argument
        // before the 0 is 1 only when the plan covers just this area.
        MCHN mchn = new MCHN(session.getScId(), villId, awcId, awcName, areaIds.toString(),
                cbHrArea.isChecked() ? 1 : 0, etPopulation.getText().toString(), iDay, iPlace,
                etPlaceOther.getText().toString(), toInt(etFrequency), etMobilizer.getText().toString(),
                cbAvd.isChecked() ? 1 : 0, toInt(etDistance), 1, areaIds.size() == 1 ? 1 : 0, 0,
                session.getUserId(), entryDate, today, session.getLastLocation(this));
        // The existence check runs again here and chooses between updating and creating.
        if (mDataSource.mchnExists(awcId))
            mDataSource.updateMchn(mchn, awcId);
        else
            mDataSource.createMchn(mchn);
        // Each area in the plan is marked, so new plans elsewhere no longer offer it as a
        // beneficiary area.
        for (Integer id : areaIds)
            mDataSource.updateAwcMchn(id, 1);
        // Without a network the plan is only stored on the device.
        if (appPermission.isNetworkAvailable())
            mDataSource.sendMCHNJson(this);
        Toast.makeText(this, getString(R.string.mchnSaved), Toast.LENGTH_SHORT).show();
        finish();
    }
}
