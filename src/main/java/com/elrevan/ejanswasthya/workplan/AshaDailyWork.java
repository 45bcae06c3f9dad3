/*
 * Shows a daily work plan. onCreate loads the due entries for the house and date passed in the
 * launching Intent into mwpList and shows them through DwpAdapter. A dropdown narrows the view to
 * one entry type, and an add button opens dialogs that jump to registration and check-up screens.
 * getAdwData builds DWP items from due PNC, child, HRP, ANC and family-planning records. It tags
 * each item with a type string matching the dropdown labels and appends it to the same mwpList.
 * The session's refresh value is set to 6 on entry and reset to 0 on back.
 */
package com.elrevan.ejanswasthya.workplan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.FpEcActivity;
import com.elrevan.ejanswasthya.anc.ANCR1;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCR1;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.DwpAdapter;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.DWP;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.pnc.PNCFragment;
import com.elrevan.ejanswasthya.pnc.PNCR1;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AshaDailyWork extends AppCompatActivity {

    RecyclerView rvMwp;
    List<DWP> mwpList;
    DwpAdapter DwpAdapter;
    EditText searchEc;
    SessionManager session;
    Button btnAddMore;
    MaterialEditText etMchnDate;
    ImageButton ibMchnDate;
    Date mchnDate = new Date();
    DataSource mDataSource;
    MaterialBetterSpinner selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asha_daily_work);
        setTitle(R.string.dwp);
        // Every query in onCreate and getAdwData goes through this data source, so it is opened
        // before any of them run.
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);

        rvMwp = (RecyclerView) findViewById(R.id.ancEclist);
        searchEc = (EditText) findViewById(R.id.searchEc);
        btnAddMore = (Button) findViewById(R.id.btnAddMore);
        etMchnDate = (MaterialEditText) findViewById(R.id.etMchnDate);
        ibMchnDate = (ImageButton) findViewById(R.id.ibMchnDate);
        // Sets the session's refresh value to 6 while this screen is in use; onBackPressed puts it
        // back to 0.
        session.setRefreshMwp(6);
        // Both values come from the launching Intent, and houseNo falls back to 0 when absent. The
        // mchnDate string is parsed with Helper.mDate before the query for that house's due
        // entries.
        String houseDate = getIntent().getStringExtra("mchnDate");
        int houseNo = getIntent().getIntExtra("houseNo",0);
        mwpList = mDataSource.getDueHouseData(Helper.mDate(houseDate),houseNo);
        DwpAdapter = new DwpAdapter(AshaDailyWork.this, mwpList,false,this);
        rvMwp.setAdapter(DwpAdapter);
        selectType = (MaterialBetterSpinner) findViewById(R.id.selectType);
        // These labels must equal the type strings set in getAdwData exactly, because the filter
        // below compares them with equals on getType().
        String[] SPINNERLIST = {"PNC", "MUAC", "MTC", "SNCU", "HRP", "ANC", "FAM. PLAN", "IMNCI"};
        ArrayAdapter<String> stringArrayAdapter;
        stringArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line, SPINNERLIST);
        selectType.setAdapter(stringArrayAdapter);
        // Show only the entries of the chosen type
        selectType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);

                // Filters from mwpList, which is left untouched, so each pick starts again from
                // the full list rather than from the previous result. For example, choosing ANC
                // and then HRP shows the HRP entries, not an empty list.
                List<DWP> mutableList = new ArrayList<>();
                for(int i = 0;i < mwpList.size();i++){
                    if(mwpList.get(i).getType().equals(selectedItem)){
                        mutableList.add(mwpList.get(i));
                    }
                }
                com.elrevan.ejanswasthya.helper.DwpAdapter DwpAdapter;
                // A new adapter over the filtered copy replaces the current one, built with the
                // same arguments as in onCreate apart from the list.
                DwpAdapter = new com.elrevan.ejanswasthya.helper.DwpAdapter(AshaDailyWork.this, mutableList,false,AshaDailyWork.this);
                rvMwp.setAdapter(DwpAdapter);
                DwpAdapter.notifyDataSetChanged();





            }
        });
        btnAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the index of the tapped item, so this array's order must
                // match the branches below. The order is 0 PNC registration, 1 PNC check-up, 2 ANC
                // registration, 3 family planning, and 4 the cc entry, which leads to CCR1.
                final CharSequence[] items = {getResources().getString(R.string.label_PNCRegistration), getResources().getString(R.string.label_PNCCheckUp), getResources().getString(R.string.label_ANCRegistration), getResources().getString(R.string.familyplanning), getResources().getString(R.string.cc)};
                    AlertDialog.Builder selectCaffeine = new AlertDialog.Builder(AshaDailyWork.this);
                    selectCaffeine.setTitle(R.string.selectOption);
                    selectCaffeine.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Index 0 opens a second dialog instead of a screen. Each other index
                            // starts its screen and finishes this one, so pressing back there does
                            // not come back here.
                            if (item == 0) {
                               pncRegButtonClick();
                            } else if (item == 1) {
                                Intent main = new Intent(AshaDailyWork.this, PNCFragment.class);
                                startActivity(main);
                                finish();
                            } else if (item == 2) {
                                Intent main = new Intent(AshaDailyWork.this, ANCR1.class);
                                startActivity(main);
                                finish();
                            } else if (item == 3) {
                                Intent main = new Intent(AshaDailyWork.this, FpEcActivity.class);
                                startActivity(main);
                                finish();
                            }else if (item == 4) {
                                Intent main = new Intent(AshaDailyWork.this, CCR1.class);
                                startActivity(main);
                                finish();
                            }
                        }
                    });
                    selectCaffeine.show();
                }
        });
    }
    /**
     * Second-level choice for PNC registration. Both options open PNCR1 and differ only in the
     * boolean isAnc extra: false for the fromEc option and true for fromAnc. This activity is
     * finished after either one.
     */
    public void pncRegButtonClick(){
        final CharSequence[] items = {getResources().getString(R.string.fromEc), getResources().getString(R.string.fromAnc)};
        AlertDialog.Builder selectCaffeine = new AlertDialog.Builder(AshaDailyWork.this);
        selectCaffeine.setTitle(R.string.selectOption);
        selectCaffeine.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {

                    Intent main = new Intent(AshaDailyWork.this, PNCR1.class);
                    main.putExtra("isAnc",false);
                    startActivity(main);
                    finish();
                } else if (item == 1) {
                    Intent main = new Intent(AshaDailyWork.this, PNCR1.class);
                    main.putExtra("isAnc",true);
                    startActivity(main);
                    finish();
                }
            }
        });
        selectCaffeine.show();
    }



    /**
     * Resets the refresh value set in onCreate. The default back handling is not called; finish
     * alone closes the screen.
     */
    public void onBackPressed() {
        session.setRefreshMwp(0);
        AshaDailyWork.this.finish();
    }

    /**
     * Runs six queries and turns each qualifying record into a DWP appended to mwpList. The order
     * is PNC, MUAC-list children, HRP, ANC, family planning and IMNCI children. mwpList is not
     * cleared here, so entries only accumulate. The date argument drives the family-planning, ANC
     * and PNC queries. The child due list uses the current time and session.getAwcId() instead.
     */
    public void getAdwData(Date date){
        ArrayList<Ecs> ecs = mDataSource.getAdwFpEc(date);
        ArrayList<Anc> ancs = mDataSource.getDueAnc(date);
        ArrayList<Anc> ancsHrp = mDataSource.getAncHrp();
        ArrayList<Pnc> pncs = mDataSource.getDuePnc(date);
        ArrayList<Child> childList = mDataSource.getDueListChild(new Date(), session.getAwcId());
        ArrayList<Child> muac = mDataSource.getAdwListChild();
        // PNC records are added with no motivation or family-exists check. The house number is
        // looked up straight from the family number found by EC code.
        for (int p = 0; p < pncs.size(); p++) {
            Pnc pnc = pncs.get(p);
            DWP dwppnc = new DWP();
            dwppnc.setwName(pnc.getwName());
            dwppnc.sethName(pnc.gethName());
            dwppnc.setEcCode(pnc.getEcCode());
            dwppnc.setEcNumber(pnc.getEcNumber());
            dwppnc.setwMobile(pnc.getwMobile());
            dwppnc.setwPhoto(pnc.getmPhoto());
            dwppnc.setPncNumber(pnc.getLastPnc());
            dwppnc.setDeliveryDate(pnc.getdDate());
            dwppnc.setAwcId(pnc.getAnganwadiId());
            dwppnc.setVillageId(pnc.getVillageId());
            dwppnc.setUserId(pnc.getUserId());
            dwppnc.setFamilyNo(mDataSource.getFamilyNumberEcCode(pnc.getEcCode()));
            dwppnc.setHouseNO(mDataSource.getHouseNumber(dwppnc.getFamilyNo()));
            dwppnc.setType("PNC");
            mwpList.add(dwppnc);
        }


        for (int i = 0; i < muac.size(); i++) {
            Child child1 = muac.get(i);
            // Only children whose isPnc value is 0 become entries.
            if(child1.getIsPnc()==0) {
                DWP dwp = new DWP();
                dwp.setId(child1.getId());
                dwp.setwName(child1.getMotherName());
                dwp.sethName(child1.getFatherName());
                dwp.setcName(child1.getcName());
                dwp.setwPhoto(child1.getcPhoto());
                dwp.setEcCode(child1.getEcCode());
                dwp.setEcNumber(child1.getEcNumber());
                dwp.setwMobile(child1.getwMobile());
                dwp.setBirthDate(child1.getbDate());
                dwp.setUserId(child1.getUserId());
                dwp.setAwcId(child1.getAwcId());
                dwp.setVillageId(child1.getVillageId());
                dwp.setChildNo(child1.getChildCode());
                int familyNo=mDataSource.getFamilyNumberEcCode(child1.getEcCode());
                dwp.setFamilyNo(familyNo);
                // The house number is 0 when familyNumberExists finds no such family number for
                // the child's AWC id.
                if(mDataSource.familyNumberExists(String.valueOf(familyNo),child1.getAwcId()))
                    dwp.setHouseNO(mDataSource.getHouseNumber(familyNo));
                else
                    dwp.setHouseNO(0);
                // The checks run in order and each match overwrites the type, so the last true one
                // wins: MUAC for a reading below 11.5, MTC for treatment REFER, SNCU for birth
                // weight below 2.5. A child with reading 11.0, treatment REFER and weight 2.0 ends
                // up as SNCU. One with reading 12.0, no REFER and weight 3.0 gets no type set
                // here.
                if (child1.getMuacTap() < 11.5)
                    dwp.setType("MUAC");
                if(child1.getcTreatment().equals("REFER"))
                    dwp.setType("MTC");
                if(child1.getbWeight()<2.5)
                    dwp.setType("SNCU");
                // The entry is skipped when Helper.motivatedRecently reports a recent motivation
                // for this EC code and child number. It is also skipped when an equal DWP, as
                // judged by DWP.equals, is already in the list.
                if (!Helper.motivatedRecently(mDataSource.motivationExistsChild(dwp.getEcCode(), dwp.getChildNo())))
                    if(!mwpList.contains(dwp))
                    mwpList.add(dwp);

            }
        }
        for (int i = 0; i < ancsHrp.size(); i++) {
            Anc anc = ancsHrp.get(i);
            DWP dwp = new DWP();
            dwp.setwName(anc.getwName());
            dwp.sethName(anc.gethName());
            dwp.setEcCode(anc.getEcCode());
            dwp.setEcNumber(anc.getEcNumber());
            dwp.setwMobile(anc.getwMobile());
            dwp.setaRegdDate(anc.getRegistrationDate());
            // The ANC number is the visit count returned for this EC code and registration date.
            dwp.setAncNumber(mDataSource.getAncVisitCount(anc.getEcCode(), anc.getRegistrationDate()));
            dwp.setwPhoto(anc.getwPhoto());
            dwp.setLmpDate(anc.getLmpDate());
            dwp.setExDDate(anc.getEddDate());
            dwp.setAwcId(anc.getAnganwadiId());
            dwp.setVillageId(anc.getVillageId());
            dwp.setUserId(anc.getUserId());
            dwp.setType("HRP");
            int familyNo=mDataSource.getFamilyNumberEcCode(anc.getEcCode());
            dwp.setFamilyNo(familyNo);
            dwp.setHouseNO(mDataSource.getHouseNumber(familyNo));
            // The motivation lookup asks about the next visit, the count plus one. With 2 visits
            // counted, it checks motivation for visit 3.
            if (!Helper.motivatedRecently(mDataSource.motivationExistsAnc(dwp.getEcCode(), dwp.getaRegdDate(), dwp.getAncNumber() + 1))) {
                mwpList.add(dwp);

            }
        }

        // Routine ANC entries are built the same way as HRP ones but tagged ANC, with no contains
        // check. A woman returned by both queries therefore appears twice, once under each type.
        for (int i = 0; i < ancs.size(); i++) {
            Anc anc = ancs.get(i);
            DWP dwp = new DWP();
            dwp.setwName(anc.getwName());
            dwp.sethName(anc.gethName());
            dwp.setEcCode(anc.getEcCode());
            dwp.setEcNumber(anc.getEcNumber());
            dwp.setwMobile(anc.getwMobile());
            dwp.setaRegdDate(anc.getRegistrationDate());
            dwp.setAncNumber(mDataSource.getAncVisitCount(anc.getEcCode(), anc.getRegistrationDate()));
            dwp.setwPhoto(anc.getwPhoto());
            dwp.setLmpDate(anc.getLmpDate());
            dwp.setExDDate(anc.getEddDate());
            dwp.setAwcId(anc.getAnganwadiId());
            dwp.setVillageId(anc.getVillageId());
            dwp.setUserId(anc.getUserId());
            dwp.setType("ANC");
            int familyNo=mDataSource.getFamilyNumberEcCode(anc.getEcCode());
            dwp.setFamilyNo(familyNo);
            dwp.setHouseNO(mDataSource.getHouseNumber(familyNo));
            if (!Helper.motivatedRecently(mDataSource.motivationExistsAnc(dwp.getEcCode(), dwp.getaRegdDate(), dwp.getAncNumber() + 1))) {
                mwpList.add(dwp);

            }
        }


        // Family-planning entries carry the survey date, resource id and wantChild from the EC
        // record. Unlike the child and ANC groups, inclusion depends on elapsed time rather than
        // on a motivation check.
        for (int i = 0; i < ecs.size(); i++) {
            Ecs ec = ecs.get(i);
            DWP dwp = new DWP();
            dwp.setwName(ec.getwName());
            dwp.sethName(ec.getmName());
            dwp.setEcCode(ec.getEcCode());
            dwp.setVisDate(ec.getSurveyDate());
            dwp.setEcNumber(ec.getEcNumber());
            dwp.setwMobile(ec.getwMobile());
            dwp.setwPhoto(ec.getwPhoto());
            dwp.setAwcId(ec.getAnganwadiId());
            dwp.setrId(ec.getResourceId());
            dwp.setwChild(ec.getWantChild());
            dwp.setVillageId(ec.getVillageId());
            dwp.setUserId(ec.getUserId());
            dwp.setType("FAM. PLAN");
            int familyNo=mDataSource.getFamilyNumberEcCode(ec.getEcCode());
            dwp.setFamilyNo(familyNo);
            if(mDataSource.familyNumberExists(String.valueOf(familyNo),dwp.getAwcId()))
                dwp.setHouseNO(mDataSource.getHouseNumber(familyNo));
            else
                dwp.setHouseNO(0);
            // Due again once 45 days have passed since the survey
            String visitDateString = ec.getSurveyDate();
            Date visitDate = Helper.mDate(visitDateString);
            Date currentDate = new Date();
            // The cutoff is the survey date moved 45 days on, and the entry is added only when now
            // is strictly after it. A survey 30 days ago gives a cutoff 15 days ahead, so the
            // entry is left out. A survey 50 days ago gives a cutoff 5 days past, so it is added.
            Date nextMonthDate = Helper.Days(visitDate, 45);
            if (currentDate.after(nextMonthDate)) {
                mwpList.add(dwp);

            }

        }

        // These children come from the due list queried with the current time and the session's
        // AWC id, not the date argument.
        for (int i = 0; i < childList.size(); i++) {
            Child child = childList.get(i);
            if(child.getIsPnc()==0) {
                DWP dwp = new DWP();
                dwp.setId(child.getId());
                dwp.setwName(child.getMotherName());
                dwp.sethName(child.getFatherName());
                dwp.setcName(child.getcName());
                dwp.setwPhoto(child.getcPhoto());
                dwp.setEcCode(child.getEcCode());
                dwp.setEcNumber(child.getEcNumber());
                dwp.setwMobile(child.getwMobile());
                dwp.setBirthDate(child.getbDate());
                dwp.setUserId(child.getUserId());
                dwp.setAwcId(child.getAwcId());
                dwp.setVillageId(child.getVillageId());
                dwp.setChildNo(child.getChildCode());
                int familyNo=mDataSource.getFamilyNumberEcCode(child.getEcCode());
                dwp.setFamilyNo(familyNo);
                if(mDataSource.familyNumberExists(String.valueOf(familyNo),child.getAwcId()))
                    dwp.setHouseNO(mDataSource.getHouseNumber(familyNo));
                else
                    dwp.setHouseNO(0);
                // Every qualifying child here is tagged IMNCI. The contains check below also stops
                // a child already added by the MUAC loop from being listed twice, when DWP.equals
                // treats the two as equal.
                dwp.setType("IMNCI");
                if (!Helper.motivatedRecently(mDataSource.motivationExistsChild(dwp.getEcCode(), dwp.getChildNo())))
                    if(!mwpList.contains(dwp))
                        mwpList.add(dwp);

            }
        }



    }





}
