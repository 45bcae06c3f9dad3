/*
 * Merges ANC, PNC and child records from the local DataSource into one list of Mwp rows, first
 * shows the rows whose AWC id matches the session's, and lets the user narrow the list by type,
 * village, AWC or free-text search. A village choice fills filVillList. An AWC choice fills
 * filAwcList, drawing from filVillList when it is non-empty. A type choice draws from filAwcList,
 * else filVillList, else every row. Each filter path puts a new MwpAdapter on the RecyclerView,
 * while mwpAdapter keeps the initial session-AWC list and is the one refreshed on resume and
 * restart.
 */
package com.elrevan.ejanswasthya.workplan;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MwpAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.Village;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthlyWPActivity extends AppCompatActivity {
    EditText searchEc;
    SearchView searchView;
    DataSource mDataSource;
    MwpAdapter mwpAdapter;
    RecyclerView rvMwp;
    /**
     * Every merged row, built once in onCreate. It is the source for text search and for filters
     * when no village or AWC filter is active.
     */
    List<Mwp> mwpList;
    List<Mwp> filteredList;
    /**
     * Rows whose AWC id equals the session's AWC id; this list backs mwpAdapter.
     */
    List<Mwp> filteredListMain;
    /**
     * Rows of the last chosen village. It starts empty, and an empty list is what AWC and type
     * selection take to mean that no village filter is active.
     */
    List<Mwp> filVillList;
    /**
     * Rows of the last chosen AWC. Type selection prefers this list whenever it is non-empty.
     */
    List<Mwp> filAwcList;
    SessionManager session;
    /**
     * Spinner entries pairing a display name with an id tag. VILLAGES gets an extra "All" entry
     * with tag 0 first.
     */
    List<StringWithTag> VILLAGES;
    List<StringWithTag> AWCS;
    List<Awc> awcList;
    List<Village> villageList;
    MaterialBetterSpinner selectType, selectVillage, selectAwc;
    TextInputLayout layVillage, layAwc;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search view use the whole toolbar width instead of
        // its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    // The query and the compared fields are all lowercased, so matching ignores
                    // case; for example, "ra" matches the name "Radha". An empty query matches
                    // every row, because contains("") is true, so clearing the search lists all of
                    // mwpList, not only the session AWC's rows.
                    newText = newText.toLowerCase();

                    List<Mwp> filterdNames = new ArrayList<Mwp>();
                    for (int i = 0; i < mwpList.size(); i++) {
                        Mwp mwp = mwpList.get(i);
                        String name = mwp.getwName().toLowerCase();
                        String ecCode = mwp.getEcCode().toLowerCase();
                        // A null mobile becomes "", which only an empty query matches. Name and EC
                        // code are lowercased without a null check.
                        String mobile = mwp.getwMobile() == null ? "" : mwp.getwMobile().toLowerCase();
                        if (name.contains(newText) || ecCode.contains(newText) || mobile.contains(newText)) {
                            filterdNames.add(mwpList.get(i));
                        }
                    }

                    // A fresh adapter is made on every keystroke. mwpAdapter is left as it was, so
                    // the refresh in onResume still targets the initial list.
                    MwpAdapter adapter = new MwpAdapter(MonthlyWPActivity.this, filterdNames, false);
                    rvMwp.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    return true;
                }

                public boolean onQueryTextSubmit(String query) {
                    // Submit needs no work because the list was already filtered on each change.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_wp);

        setTitle(getResources().getString(R.string.mwp));
        mDataSource = new DataSource(this);
        // The database must be open before the reads below.
        mDataSource.open();
        session = new SessionManager(this);
        rvMwp = (RecyclerView)findViewById(R.id.ancEclist);
        searchEc = (EditText) findViewById(R.id.searchEc);
        // Stays 1 while this screen is open; onBackPressed sets it back to 0.
        session.setRefreshMwp(1);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        selectType = (MaterialBetterSpinner) findViewById(R.id.selectType);
        selectVillage = (MaterialBetterSpinner) findViewById(R.id.selectVillage);
        selectAwc = (MaterialBetterSpinner) findViewById(R.id.selectAwc);
        layVillage = (TextInputLayout) findViewById(R.id.layVillage);
        layAwc = (TextInputLayout) findViewById(R.id.layAwc);

        mwpList = new ArrayList<>();
        filteredList = new ArrayList<>();
        filVillList = new ArrayList<>();
        filAwcList = new ArrayList<>();
        filteredListMain = new ArrayList<>();

        ArrayList<Anc> ancScReg = mDataSource.getrAncSc();
        ArrayList<Pnc> pncScReg = mDataSource.getrPncSc();
        ArrayList<Child> childScReg = mDataSource.getrChildSc();

        for(int i=0;i<ancScReg.size();i++) {
            Anc anc = ancScReg.get(i);
            Mwp mwp = new Mwp();
            mwp.setwName(anc.getwName());
            mwp.sethName(anc.gethName());
            mwp.setEcCode(anc.getEcCode());
            mwp.setEcNumber(anc.getEcNumber());
            mwp.setwMobile(anc.getwMobile());
            mwp.setaRegdDate(anc.getRegistrationDate());
            // The ANC number is the visit count looked up by EC code and registration date.
            mwp.setAncNumber(mDataSource.getAncVisitCount(anc.getEcCode(), anc.getRegistrationDate()));
            mwp.setwPhoto(anc.getwPhoto());
            mwp.setLmpDate(anc.getLmpDate());
            mwp.setExDDate(anc.getEddDate());
            mwp.setAwcId(anc.getAnganwadiId());
            mwp.setVillageId(anc.getVillageId());
            mwp.setUserId(anc.getUserId());
            mwp.setType("ANC");
            mwpList.add(mwp);
        }
        for(int i=0;i<pncScReg.size();i++) {
            Pnc pnc = pncScReg.get(i);
            Mwp mwp = new Mwp();
            mwp.setwName(pnc.getwName());
            mwp.sethName(pnc.gethName());
            mwp.setEcCode(pnc.getEcCode());
            mwp.setEcNumber(pnc.getEcNumber());
            mwp.setwMobile(pnc.getwMobile());
            mwp.setwPhoto(pnc.getmPhoto());
            // The PNC number is the visit count looked up by EC code and delivery date.
            mwp.setPncNumber(mDataSource.getPncVisitCount(pnc.getEcCode(), pnc.getdDate()));
            mwp.setDeliveryDate(pnc.getdDate());
            mwp.setAwcId(pnc.getAnganwadiId());
            mwp.setVillageId(pnc.getVillageId());
            mwp.setUserId(pnc.getUserId());
            mwp.setType("PNC");
            mwpList.add(mwp);
        }

        for(int i=0;i<childScReg.size();i++) {
            Child child = childScReg.get(i);
            // If getbDate() cannot be parsed, birthDate keeps this current time and the loop goes
            // on with it.
            Date birthDate = new Date();
            try {
                birthDate = dateFormatter.parse(child.getbDate());
            }catch (ParseException e){
                e.printStackTrace();
            }
            // dT is the cutoff that Helper.Days derives from the birth date and 42.
            Date dT = Helper.Days(birthDate, 42);
            Date calDate = new Date();
            // A child is listed when it is not flagged as PNC (getIsPnc() == 0) or once the
            // current time is past dT. A PNC-flagged child whose cutoff is still ahead is skipped.
            if (child.getIsPnc() == 0 || calDate.after(dT)) {
                Mwp mwp = new Mwp();
                // Only child rows carry a record id; ANC and PNC rows leave it unset.
                mwp.setId(child.getId());
                mwp.setwName(child.getMotherName());
                mwp.sethName(child.getFatherName());
                mwp.setcName(child.getcName());
                mwp.setwPhoto(child.getcPhoto());
                mwp.setEcCode(child.getEcCode());
                mwp.setEcNumber(child.getEcNumber());
                mwp.setwMobile(child.getwMobile());
                mwp.setBirthDate(child.getbDate());
                mwp.setUserId(child.getUserId());
                mwp.setAwcId(child.getAwcId());
                mwp.setVillageId(child.getVillageId());
                mwp.setType("IMNCI");
                mwpList.add(mwp);
            }
        }

        for(int i=0;i<mwpList.size();i++){
            Mwp mwp = mwpList.get(i);
            String mType = mwp.getType();
            int awcId = mwp.getAwcId();
            int sAwcId = session.getAwcId();

            // Keeps a row only when its AWC id equals the session's. Every row built above has one
            // of the three listed types, so in practice only the AWC comparison decides.
            if(awcId == sAwcId && (mType.equals("ANC") || mType.equals("PNC") || mType.equals("IMNCI"))){
                filteredListMain.add(mwpList.get(i));
            }
        }

        selectAwc.setText(session.getAwcName());
        // The village field shows the village of the session's AWC, so both fields agree with the
        // list first shown.
        selectVillage.setText(mDataSource.getAwcVillageName(session.getAwcId()));
        mwpAdapter = new MwpAdapter(this, filteredListMain, false);
        rvMwp.setAdapter(mwpAdapter);

        // AWW and ASHA users get no village or AWC filter; they can narrow only by type or search.
        if(session.isAww() || session.isAsha()){
            layVillage.setVisibility(View.GONE);
            layAwc.setVisibility(View.GONE);
        }

        String[] typeSp = new String[] {"ANC", "PNC", "IMNCI"};
        ArrayAdapter typeAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,typeSp);
        selectType.setAdapter(typeAdapter);
        selectType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addType = (String) parent.getItemAtPosition(position);

                filteredList = new ArrayList<>();;

                // Sources are tried in priority order: an AWC filter, then a village filter, then
                // all rows. For example, after a village yields 5 rows, 2 of them PNC, choosing
                // "PNC" shows those 2.
                if(filAwcList.size() > 0) {
                    for (int i = 0; i < filAwcList.size(); i++) {
                        if (filAwcList.get(i).getType().equals(addType)) {
                            filteredList.add(filAwcList.get(i));
                        }
                    }
                }else if(filVillList.size() > 0) {
                    selectVillage.setText("");
                    for (int i = 0; i < filVillList.size(); i++) {
                        if (filVillList.get(i).getType().equals(addType)) {
                            filteredList.add(filVillList.get(i));
                        }
                    }
                }else{
                    // With neither location filter active, the type filter covers all of mwpList,
                    // so the location fields are blanked rather than left showing the session AWC.
                    selectAwc.setText("");
                    selectVillage.setText("");
                    for (int i = 0; i < mwpList.size(); i++) {
                        if (mwpList.get(i).getType().equals(addType)) {
                            filteredList.add(mwpList.get(i));
                        }
                    }
                }

                MwpAdapter adapter = new MwpAdapter(MonthlyWPActivity.this, filteredList, false);
                rvMwp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        VILLAGES = new ArrayList<>();
        AWCS = new ArrayList<>();
        // The AWC spinner has no "All" entry, unlike the village spinner.
        awcList = mDataSource.getAllAwc();
        for(int i=0;i<awcList.size();i++) {
            Awc awc = awcList.get(i);
            AWCS.add(new StringWithTag(awc.getAwcName(), awc.getAwcId()));
        }

        villageList = mDataSource.getAllVillage();
        // Tag 0 stands for "All". The village listener shows mwpAdapter's session-AWC list for it.
        VILLAGES.add(new StringWithTag("All", 0));
        for(int i=0;i<villageList.size();i++){
            Village village=villageList.get(i);
            VILLAGES.add(new StringWithTag(village.getVillageName(), village.getVillageId()));
        }

        ArrayAdapter villAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, VILLAGES);
        selectVillage.setAdapter(villAdapter);

        ArrayAdapter awcAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, AWCS);
        selectAwc.setAdapter(awcAdapter);

        selectAwc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swTagAwc = (StringWithTag) parent.getItemAtPosition(position);
                // The tag is read through its string form, so it must print as an integer or
                // parseInt throws.
                int awcId = Integer.parseInt(String.valueOf(swTagAwc.tag));
                // Picking an AWC sets the village field to that AWC's village and clears the type
                // field, because the list shown changes.
                String vilName = mDataSource.getAwcVillageName(awcId);
                selectVillage.setText(vilName);
                filAwcList = new ArrayList<>();
                selectType.setText("");

                // A non-empty village filter is narrowed further by AWC; otherwise every row is
                // searched for the AWC id.
                if(filVillList.size() > 0) {
                    for(int i=0; i<filVillList.size();i++){
                        Mwp mwp = filVillList.get(i);
                        String mType = mwp.getType();
                        int awcId1 = mwp.getAwcId();
                        if(awcId1 == awcId && (mType.equals("ANC") || mType.equals("PNC") || mType.equals("IMNCI"))) {
                            filAwcList.add(filVillList.get(i));
                        }
                    }
                }else {
                    for (int i = 0; i < mwpList.size(); i++) {
                        Mwp mwp = mwpList.get(i);
                        String mType = mwp.getType();
                        int awcId1 = mwp.getAwcId();
                        if (awcId1 == awcId && (mType.equals("ANC") || mType.equals("PNC") || mType.equals("IMNCI"))) {
                            filAwcList.add(mwpList.get(i));
                        }
                    }
                }

                MwpAdapter adapter = new MwpAdapter(MonthlyWPActivity.this, filAwcList, false);
                rvMwp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });


        selectVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                StringWithTag swTagVill = (StringWithTag) parent.getItemAtPosition(position);
                // filVillList is replaced before the loop, so an AWC or type choice made
                // afterwards works from this village's rows only.
                int villageId = Integer.parseInt(String.valueOf(swTagVill.tag));
                filVillList = new ArrayList<>();
                selectAwc.setText("");
                selectType.setText("");
                // The adapter gets replaced on each matching row, and when every row matches it is
                // replaced many times. Because filVillList is shared, the last adapter holds every
                // match. If no row matches and the id is not 0, an empty list replaces the
                // previous one.
                for(int i=0; i<mwpList.size();i++){
                    // if village is selected
                    if(mwpList.get(i).getVillageId() == villageId){
                        filVillList.add(mwpList.get(i));
                        MwpAdapter adapter = new MwpAdapter(MonthlyWPActivity.this, filVillList, false);
                        rvMwp.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else if(villageId == 0) {
                        // For "All", each row that does not match puts mwpAdapter back. A row
                        // whose own village id is 0 would instead join filVillList and be shown
                        // through a new adapter.
                        rvMwp.setAdapter(mwpAdapter);
                        mwpAdapter.notifyDataSetChanged();
                    }
                }
                // When no row matches a real village id, the loop set no adapter, so this shows
                // the empty list in place of the previous one.
                if(villageId != 0 && filVillList.isEmpty()){
                    MwpAdapter adapter = new MwpAdapter(MonthlyWPActivity.this, filVillList, false);
                    rvMwp.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        // Only mwpAdapter is notified, and no rows are reloaded from the database; the lists still
        // hold what onCreate built.
        mwpAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        mwpAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Resets the flag set in onCreate; finish() then closes the screen directly.
        session.setRefreshMwp(0);
        finish();
    }
}
