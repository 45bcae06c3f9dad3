/*
 * Builds a list of up to ten houses with due PNC, ANC, child or family-planning work for one date,
 * and shows it in a RecyclerView through HouseAdapter. On start the date comes from the stored
 * MCHN day for the session's AWC; when none exists, a date picker is shown and its onDateSet
 * triggers the same load. getHouseData waits one second on the UI thread, then queries each
 * category in turn on a worker thread. Each record becomes a DWP passed to addToList, which
 * enforces the cap and fills in the beneficiary count. The finished list goes to a new adapter
 * back on the UI thread.
 */
package com.elrevan.ejanswasthya.workplan;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.DWP;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AshaHouses extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    /**
     * Opened in onCreate before any query runs; the worker thread in getHouseData uses this same
     * instance for every lookup.
     */
    DataSource mDataSource;
    SessionManager session;
    RecyclerView rvMwp;
    HouseAdapter houseAdapter;
    MaterialEditText etMchnDate;
    ImageButton ibMchnDate;
    ProgressBar progressBar;
    /**
     * The date the list is built for; defaults to now but is set in onCreate or onDateSet before
     * each load, and addToList reads this field for the beneficiary count.
     */
    Date mchnDate = new Date();
    /**
     * Created once in onCreate and never cleared, so items left by an earlier load stay in the
     * list and count toward the ten-item cap.
     */
    List<DWP> mwpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asha_houses);
        setTitle(R.string.dwp);

        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        rvMwp = (RecyclerView) findViewById(R.id.rvHouseList);
        etMchnDate = (MaterialEditText) findViewById(R.id.etMchnDate);
        ibMchnDate = (ImageButton) findViewById(R.id.ibMchnDate);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // flag to check activity referrer for refreshing data
        session.setRefreshMwp(6);

        mwpList = new ArrayList<>();

        // Today's date preselects the picker; Calendar.MONTH is zero-based, the same convention
        // DatePickerDialog takes.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month  = c.get(Calendar.MONTH);
        int day  = c.get(Calendar.DAY_OF_MONTH);

        //date dialogue
        final DatePickerDialog dpd = new DatePickerDialog(this,  AshaHouses.this, year, month, day);

        // With a stored MCHN day the list loads at once; without one nothing loads until the user
        // picks a date, because onDateSet starts the load.
        if (mDataSource.mchnExists(session.getAwcId())){
            mchnDate = Helper.mchnDate(mDataSource.mchnDay(session.getAwcId()));
            etMchnDate.setText(Helper.dateToString(mchnDate));
            //load recycler view
            getHouseData(mchnDate);
        } else dpd.show();

    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear arrives zero-based from the picker and is passed to Helper.formatDate
        // unchanged; the formatted string is both displayed and parsed back into mchnDate.
        String date = Helper.formatDate(year, monthOfYear, dayOfMonth);

        mchnDate = Helper.mDate(date);
        etMchnDate.setText(date);

        getHouseData(mchnDate);
    }


    @Override
    public void onBackPressed() {
        // Resets the refresh flag that onCreate set to 6, so 6 holds only while this screen is
        // open.
        session.setRefreshMwp(0);
        finish();
    }

    /**
     * Appends a house only while fewer than ten are held and no equal DWP is already present, with
     * equality as DWP.equals defines it. The beneficiary count is the number of due records
     * getDueHouseData returns for that house on mchnDate. It is computed only for accepted houses,
     * so rejected ones cost no extra query.
     */
    public void addToList( DWP singleMotivationWork ){
        if (mwpList.size() < 10 && !mwpList.contains(singleMotivationWork) ){
            int benCount = mDataSource.getDueHouseData(mchnDate, singleMotivationWork.getHouseNO()).size();
            singleMotivationWork.setBenCount(benCount);
            mwpList.add(singleMotivationWork);
        }
    }

    /**
     * Shows the progress bar, then after a 1000 ms delay runs every database query on a new
     * thread; only the adapter swap returns to the UI thread. Categories are tried in priority
     * order and each later one is skipped once ten houses are held, so with eight PNC houses at
     * most two houses from later categories can join.
     */
    public void getHouseData(final Date date){
        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                //PNC today
                                ArrayList<Pnc> pncListToday = mDataSource.getDuePncHouse(date);
                                // PNC rows get no motivation check, so every due PNC house is
                                // offered to addToList with only family and house numbers filled.
                                for (int i = 0; i < pncListToday.size(); i++) {

                                    Pnc single = pncListToday.get(i);
                                    DWP dwp = new DWP();

                                    dwp.setFamilyNo(mDataSource.getFamilyNumberEcCode(single.getEcCode()));
                                    dwp.setHouseNO(mDataSource.getHouseNumber(dwp.getFamilyNo()));
                                    addToList(dwp);
                                }

                                // The cap is checked between categories, not inside the loops, so
                                // later records in a loop still run their queries while addToList
                                // drops them.
                                if (mwpList.size() < 10) {
                                    //ANC dues
                                    ArrayList<Anc> ancListToday = mDataSource.getDueAncHouse(date);
                                    for (int i = 0; i < ancListToday.size(); i++) {

                                        Anc single = ancListToday.get(i);
                                        DWP dwp = new DWP();

                                        dwp.setEcCode(single.getEcCode());
                                        dwp.setaRegdDate(single.getRegistrationDate());
                                        //get ANC visit number
                                        int currentAncCount = mDataSource.getAncVisitCount(single.getEcCode(), single.getRegistrationDate());
                                        dwp.setAncNumber(currentAncCount);

                                        //get lmp, exp delivery date
                                        dwp.setLmpDate(single.getLmpDate());
                                        dwp.setExDDate(single.getEddDate());

                                        int familyNumber = mDataSource.getFamilyNumberEcCode(single.getEcCode());
                                        dwp.setFamilyNo(familyNumber);
                                        //finding house number
                                        int houseNumber = mDataSource.getHouseNumber(familyNumber);
                                        dwp.setHouseNO(houseNumber);
                                        //motivation visit for this ANC visit has completed
                                        String motivationDate = mDataSource.motivationExistsAnc(dwp.getEcCode(),
                                                dwp.getaRegdDate(),
                                                dwp.getAncNumber() + 1
                                        );
                                        // The house is skipped when Helper.motivatedRecently
                                        // reports a recent motivation visit for that upcoming ANC
                                        // visit.
                                        if (!Helper.motivatedRecently(motivationDate)) addToList(dwp);
                                    }

                                    if (mwpList.size() < 10) {
                                        //child dues
                                        ArrayList<Child> dueListChild_today = mDataSource.getDueListChild(date, session.getAwcId());
                                        for (int i = 0; i < dueListChild_today.size(); i++) {
                                            DWP dwp;
                                            Child child = dueListChild_today.get(i);
                                            //Not add pnc child
                                            if (child.getIsPnc() == 0) {
                                                dwp = new DWP();
                                                dwp.setId(child.getId());
                                                dwp.setEcCode(child.getEcCode());
                                                dwp.setVillageId(child.getVillageId());
                                                dwp.setChildNo(child.getChildCode());

                                                int familyNumber = mDataSource.getFamilyNumberEcCode(child.getEcCode());
                                                dwp.setFamilyNo(familyNumber);

                                                //preventing null value
                                                if (mDataSource.familyNumberExists(String.valueOf(familyNumber), child.getAwcId())) {
                                                    int houseNumber = mDataSource.getHouseNumber(familyNumber);
                                                    dwp.setHouseNO(houseNumber);
                                                }

                                                //motivation visit for this child has completed
                                                String motivationDate = mDataSource.motivationExistsChild(dwp.getEcCode(),
                                                        dwp.getChildNo());
                                                if (!Helper.motivatedRecently(motivationDate)) addToList(dwp);
                                            }
                                        }


                                        if (mwpList.size() < 10) {
                                            //family planning eligible couples
                                            ArrayList<Ecs> ecfplistToday = mDataSource.getAdwFpEc(date);

                                            for (int i = 0; i < ecfplistToday.size(); i++) {
                                                Ecs single = ecfplistToday.get(i);

                                                DWP dwp = new DWP();

                                                dwp.setwName(single.getwName());
                                                dwp.sethName(single.getmName());
                                                dwp.setEcCode(single.getEcCode());
                                                dwp.setVisDate(single.getSurveyDate());

                                                int familyNumber = mDataSource.getFamilyNumberEcCode(single.getEcCode());
                                                dwp.setFamilyNo(familyNumber);

                                                //check family exists, preventing null value
                                                if (mDataSource.familyNumberExists(String.valueOf(familyNumber), session.getAwcId())) {
                                                    int houseNumber = mDataSource.getHouseNumber(familyNumber);
                                                    dwp.setHouseNO(houseNumber);
                                                } else dwp.setHouseNO(0);
                                                //check 28 days completed after survey date
                                                String surveyDate = single.getSurveyDate();
                                                // The couple is added only once the current time is
                                                // past the date Helper.Days gives for the survey
                                                // date and 28; the selected list date plays no part
                                                // in this check.
                                                Date dateAfter28 = Helper.Days(Helper.mDate(surveyDate), 28);
                                                if (new Date().after(dateAfter28)) {
                                                    addToList(dwp);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Views may only be changed on the UI thread; a new adapter is
                                // built on each load so it carries this load's date string, which
                                // rows pass on to the next screen.
                                AshaHouses.this.runOnUiThread(
                                        new Runnable() {
                                            public void run() {
                                                houseAdapter = new HouseAdapter(AshaHouses.this, mwpList, Helper.dateToString(date));
                                                rvMwp.setAdapter(houseAdapter);
                                                houseAdapter.notifyDataSetChanged();
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }
                                );
                            }
                        }).start();
                    }
                },
                1000
        );
    }
}
