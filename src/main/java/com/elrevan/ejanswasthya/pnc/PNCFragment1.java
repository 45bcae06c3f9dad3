/*
 * Runs the first page of a postnatal checkup form. It records the mother's condition (alive,
 * unhealthy, dead or migrated), a set of yes/no danger signs, the pad count and the body
 * temperature. Nearly every answer is pushed at once into the hosting PNCCActivity, which holds
 * the record and does the inserts. The activity's isViewing and isEditing flags decide whether the
 * form shows past visit dates, restores saved answers, or validates and submits. The Next button
 * routes by condition: a death or migration is saved on the spot, while an alive or unhealthy
 * mother moves on to pager page 1. Static fields let the nested date-picker dialogs write back
 * into the current view, and every host cast assumes the activity is a PNCCActivity.
 */
package com.elrevan.ejanswasthya.pnc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.OldSumAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A fragment that is also the single click listener for its buttons, radios and labels; onClick
 * tells the sources apart by comparing the clicked view against the stored fields.
 */
public class PNCFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Body temperature is split across two pickers: bodyTempPicker1 holds whole degrees and
     * bodyTempPicker2 the digits after the point, which are joined with a "." wherever the value
     * is read.
     */
    NumberPicker mDeathDaysPicker, mpadPicker, bodyTempPicker1, bodyTempPicker2;
    Button pncNextButton;
    MaterialBetterSpinner pncCondition,blockSpinner, districtSpinner;
    MaterialBetterSpinner MdeathplaceSpinner, pncDeathReasonSpinner, MdeathRegBySpinner;
    RadioButton deathregisterYes, deathregisterNo, sectractionYes, sectractionNo,
            painYes, painNo, swellingYes, swellingNo, talkingYes, talkingNo, urineProbYes, urineProbNo,
            breastTPYes, breastTPNo, breastStrainYes, breastStrainNo, breastSwellingYes, breastSwellingNo;
    /**
     * These are static so that the static nested DialogFragment pickers can set their text without
     * holding a fragment reference. Each onCreateView call overwrites them, so they point at the
     * most recently created view.
     */
    static MaterialEditText etMdeathTime,etPncDeathRegDate, etPncCheckUpDate;
    /**
     * Becomes true the first time the pad warning dialog is built, so later pad values above four
     * dismiss the held mDialog before a new one is shown.
     */
    private boolean isShown;
    TextView tvmDeathDaysPicker, tvmpadPicker, tvbodyTempPicker;
    ScrollView scrollView;
    /**
     * Mirrors the answer to the discharge question (true after Yes, false after No) so that the
     * fever-referral check can be made from the pain and temperature handlers as well.
     */
    Boolean secration = false;
    private Dialog mDialog;
    /**
     * pncNumber is one past the activity's last recorded PNC number. chkupNo is the checkup number
     * the activity reports for this visit and drives the title, the earliest selectable date and
     * which past visit rows appear.
     */
    int pncNumber,chkupNo;
    SessionManager session;
    /**
     * Three validators, one per outcome: formValidation for the alive/unhealthy path,
     * formValidationDeath for the death fields, and formValidationMigrate for the migration path.
     * onClick picks the one that matches the current flag.
     */
    AwesomeValidation formValidation,formValidationDeath, formValidationMigrate;
    ImageButton ibpncCheckUpDate,ibPncDeathRegDate,ibMdeathTime, ibTempMess;
    String[] DISTRICTS;
    String[] BLOCK;
    MaterialEditText etPnc1Date,etPnc2Date,etPnc3Date,etPnc4Date,etPnc5Date,etPnc6Date,etPnc7Date,etPncNum;
    String[] PncCheckup;
    /**
     * Earliest date the checkup date picker allows. It is static because CheckupDatePicker is a
     * static nested class that reads it when its dialog is created.
     */
    static Date lastChekupDate;
    TextView ibpncSum, ibpnc1Sum, ibpnc2Sum, ibpnc3Sum, ibpnc4Sum, ibpnc5Sum, ibpnc6Sum, ibpnc7Sum;
    /**
     * Each list pairs a display string with a tag; the death spinners send the tag to the
     * activity, while the condition spinner is matched by position.
     */
    List<StringWithTag> Conditions,deathReasons,DeathPlaces,PncDRegBy;
    /**
     * Answer codes: "1" and "2" are written to the activity for yes and no. When restoring, both
     * the numeric codes and "Y"/"N" are accepted as yes and no.
     */
    String yes = "1", no = "2",Y="Y",N="N";
    RadioGroup rgAncMigrateState;
    RadioButton radioMigrateIN,radioMigrateOUT;

    /**
     * dateParser is created anew in CheckupDatePicker.onDateSet. dDate holds the delivery date
     * read from the activity and is the lower bound for the first checkup.
     */
    static SimpleDateFormat dateParser;
    static Date dDate;
    /**
     * Exactly one of these is meant to be true at a time; each condition handler sets all three
     * together. onClick uses them to choose between the death, migration and alive paths, in that
     * order.
     */
    Boolean isDied=false, isMigrate=false, isAlive=true;

    TableRow PncDRegDateRow,PncDRegByRow;
    TableLayout pncc1Details, pncMigrateDetails;
    TableRow distRow,blockRow;

    /**
     * Rows of the checkup entry section. They are hidden together in viewing mode and shown
     * together otherwise, at the end of onCreateView.
     */
    TableRow rPncDate,rSec,rPain,rSwell,rTalk,rIrri,rBtp,rBstain,rBswell,rPad,rTemp,rPncCon,rPncNo;

    TableRow rowPnc1Date,rowPnc2Date,rowPnc3Date,rowPnc4Date,rowPnc5Date,rowPnc6Date,rowPnc7Date;

    TableRow MotherDeathRow;
    RadioGroup radiopncMotherCondition;
    RadioButton radioMotherAlive,radioMotherDied,radioMotherunhealthy;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_pnc1, container, false);

        // Each validator uses the BASIC style, which puts errors on the fields it checks. Rules
        // are attached near the end of onCreateView, after the spinners have been looked up.
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationDeath = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationMigrate = new AwesomeValidation(ValidationStyle.BASIC);

        session = new SessionManager(getContext());
        scrollView = rootView.findViewById(R.id.scrollView);
        mDeathDaysPicker = rootView.findViewById(R.id.mDeathDaysPicker);
        mpadPicker = rootView.findViewById(R.id.mpadPicker);
        bodyTempPicker1 = rootView.findViewById(R.id.bodyTempPicker1);
        bodyTempPicker2 = rootView.findViewById(R.id.bodyTempPicker2);
        PncCheckup = getResources().getStringArray(R.array.pncCheckup_array);
        MdeathplaceSpinner = rootView.findViewById(R.id.MdeathplaceSpinner);

        pncDeathReasonSpinner = rootView.findViewById(R.id.pncDeathReasonSpinner);
        MdeathRegBySpinner = rootView.findViewById(R.id.MdeathRegBySpinner);
        // The tags are the codes that the death place spinner's listener sends to the activity;
        // the list order sets the dropdown order.
        DeathPlaces = new ArrayList<>();
        DeathPlaces.add(new StringWithTag(getString(R.string.place1),"MEDICAL"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place2),"DH"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place3),"SDH"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place4),"SATELLITE"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place5),"CHC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place6),"PHC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place7),"SC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place8),"PRIVATE"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place9),"HOME"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place10),"ONWAY"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place11),"AMBULANCE"));

        // Death reasons, with tags passed on through setDeathReason. The string resources used are
        // not consecutive, so the label and tag pairs are fixed here instead of following the
        // resource numbering.
        deathReasons = new ArrayList<>();
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn1),"AFTER_DEL_BLEEDING"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn3),"OBSTRUCTED_LABOUR"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn4),"HIGH_ANIMIC"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn5),"ECLAMPSIA"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn7),"OTHER"));

        PncDRegBy =new ArrayList<>();
        PncDRegBy.add(new StringWithTag(getString(R.string.deathRegBy1),"BY_MEDICAL_OFFICER"));
        PncDRegBy.add(new StringWithTag(getString(R.string.deathRegBy2),"BY_BCMO"));
        PncDRegBy.add(new StringWithTag(getString(R.string.deathRegBy3),"BY_RCHO"));

        radiopncMotherCondition = rootView.findViewById(R.id.radiopncMotherCondition);
        radioMotherAlive = rootView.findViewById(R.id.radioMotherAlive);
        radioMotherDied = rootView.findViewById(R.id.radioMotherDied);
        radioMotherunhealthy = rootView.findViewById(R.id.radioMotherunhealthy);

        MotherDeathRow = rootView.findViewById(R.id.MotherDeathRow);


        PncDRegDateRow = rootView.findViewById(R.id.PncDRegDateRow);
        PncDRegByRow = rootView.findViewById(R.id.PncDRegByRow);

        rPncNo = rootView.findViewById(R.id.rPncNo);
        rPncDate = rootView.findViewById(R.id.rPncDate);
        rPncCon = rootView.findViewById(R.id.wConditionRow2);
        rSec = rootView.findViewById(R.id.rSec);
        rPain = rootView.findViewById(R.id.rPain);
        rSwell = rootView.findViewById(R.id.rSwell);
        rTalk = rootView.findViewById(R.id.rTalk);
        rIrri = rootView.findViewById(R.id.rIrri);
        rBtp = rootView.findViewById(R.id.rBtp);
        rBstain = rootView.findViewById(R.id.rBstain);
        rBswell = rootView.findViewById(R.id.rBswell);
        rPad = rootView.findViewById(R.id.rPad);
        rTemp = rootView.findViewById(R.id.rTemp);


        ibpncSum = rootView.findViewById(R.id.ibpncSum);
        ibpncSum.setOnClickListener(this);

        ibpnc1Sum = rootView.findViewById(R.id.ibpnc1Sum);
        ibpnc1Sum.setOnClickListener(this);

        ibpnc2Sum = rootView.findViewById(R.id.ibpnc2Sum);
        ibpnc2Sum.setOnClickListener(this);

        ibpnc3Sum = rootView.findViewById(R.id.ibpnc3Sum);
        ibpnc3Sum.setOnClickListener(this);

        ibpnc4Sum = rootView.findViewById(R.id.ibpnc4Sum);
        ibpnc4Sum.setOnClickListener(this);

        ibpnc5Sum = rootView.findViewById(R.id.ibpnc5Sum);
        ibpnc5Sum.setOnClickListener(this);

        ibpnc6Sum = rootView.findViewById(R.id.ibpnc6Sum);
        ibpnc6Sum.setOnClickListener(this);

        ibpnc7Sum = rootView.findViewById(R.id.ibpnc7Sum);
        ibpnc7Sum.setOnClickListener(this);

        etPnc1Date = rootView.findViewById(R.id.etPnc1Date);
        etPnc2Date = rootView.findViewById(R.id.etPnc2Date);
        etPnc3Date = rootView.findViewById(R.id.etPnc3Date);
        etPnc4Date = rootView.findViewById(R.id.etPnc4Date);
        etPnc5Date = rootView.findViewById(R.id.etPnc5Date);
        etPnc6Date = rootView.findViewById(R.id.etPnc6Date);
        etPnc7Date = rootView.findViewById(R.id.etPnc7Date);

        rowPnc1Date = rootView.findViewById(R.id.rowPnc1Date);
        rowPnc2Date = rootView.findViewById(R.id.rowPnc2Date);
        rowPnc3Date = rootView.findViewById(R.id.rowPnc3Date);
        rowPnc4Date = rootView.findViewById(R.id.rowPnc4Date);
        rowPnc5Date = rootView.findViewById(R.id.rowPnc5Date);
        rowPnc6Date = rootView.findViewById(R.id.rowPnc6Date);
        rowPnc7Date = rootView.findViewById(R.id.rowPnc7Date);

        pncc1Details = rootView.findViewById(R.id.pncc1Details);
        pncMigrateDetails = rootView.findViewById(R.id.pncMigrateDetails);
        // The death registration rows, migration details and death section start hidden; the
        // condition spinner, the mother-condition radios and the registration radios reveal them
        // later.
        PncDRegByRow.setVisibility(View.GONE);
        pncMigrateDetails.setVisibility(View.GONE);
        PncDRegDateRow.setVisibility(View.GONE);

        MotherDeathRow.setVisibility(View.GONE);


        ibpncCheckUpDate = rootView.findViewById(R.id.ibpncCheckUpDate);
        ibPncDeathRegDate = rootView.findViewById(R.id.ibPncDeathRegDate);
        ibMdeathTime = rootView.findViewById(R.id.ibMdeathTime);
        ibTempMess = rootView.findViewById(R.id.ibTempMess);
        etPncNum = rootView.findViewById(R.id.etPncNum);

        etPncCheckUpDate = rootView.findViewById(R.id.etPncCheckUpDate);
        // Pre-fills the checkup date with today's date in yyyy-MM-dd form, which matches the
        // pattern formValidation checks on this field.
        String currentDate = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
        etPncCheckUpDate.setText(currentDate);







        etPncDeathRegDate = rootView.findViewById(R.id.etPncDeathRegDate);
        etMdeathTime = rootView.findViewById(R.id.etMdeathTime);

        ibPncDeathRegDate.setOnClickListener(this);
        ibpncCheckUpDate.setOnClickListener(this);
        etPncCheckUpDate.setOnClickListener(this);
        ibTempMess.setOnClickListener(this);
        ibMdeathTime.setOnClickListener(this);

        pncNextButton = rootView.findViewById(R.id.pncNextButton);
        pncNextButton.setOnClickListener(this);

        deathregisterYes = rootView.findViewById(R.id.deathregisterYes);
        deathregisterYes.setOnClickListener(this);

        deathregisterNo = rootView.findViewById(R.id.deathregisterNo);
        deathregisterNo.setOnClickListener(this);

        sectractionYes = rootView.findViewById(R.id.sectractionYes);
        sectractionYes.setOnClickListener(this);

        sectractionNo = rootView.findViewById(R.id.sectractionNo);
        sectractionNo.setOnClickListener(this);

        painYes = rootView.findViewById(R.id.painYes);
        painYes.setOnClickListener(this);

        painNo = rootView.findViewById(R.id.painNo);
        painNo.setOnClickListener(this);

        swellingYes = rootView.findViewById(R.id.swellingYes);
        swellingYes.setOnClickListener(this);

        swellingNo = rootView.findViewById(R.id.swellingNo);
        swellingNo.setOnClickListener(this);

        talkingYes = rootView.findViewById(R.id.talkingYes);
        talkingYes.setOnClickListener(this);

        talkingNo = rootView.findViewById(R.id.talkingNo);
        talkingNo.setOnClickListener(this);

        urineProbYes = rootView.findViewById(R.id.toiletirritationYes);
        urineProbYes.setOnClickListener(this);

        urineProbNo = rootView.findViewById(R.id.toiletirritationNo);
        urineProbNo.setOnClickListener(this);

        breastTPYes = rootView.findViewById(R.id.breastTPYes);
        breastTPYes.setOnClickListener(this);

        breastTPNo = rootView.findViewById(R.id.breastTPNo);
        breastTPNo.setOnClickListener(this);

        breastStrainYes = rootView.findViewById(R.id.breastStrainYes);
        breastStrainYes.setOnClickListener(this);

        breastStrainNo = rootView.findViewById(R.id.breastStrainNo);
        breastStrainNo.setOnClickListener(this);

        breastSwellingYes = rootView.findViewById(R.id.breastSwellingYes);
        breastSwellingYes.setOnClickListener(this);

        breastSwellingNo = rootView.findViewById(R.id.breastSwellingNo);
        breastSwellingNo.setOnClickListener(this);



        tvmDeathDaysPicker = rootView.findViewById(R.id.tvmDeathDaysPicker);
        tvmDeathDaysPicker.setOnClickListener(this);

        tvmpadPicker = rootView.findViewById(R.id.tvmpadPicker);
        tvmpadPicker.setOnClickListener(this);

        tvbodyTempPicker = rootView.findViewById(R.id.tvbodyTempPicker);
        tvbodyTempPicker.setOnClickListener(this);

        // Both the cast and the call need the host to be a PNCCActivity; any other host throws
        // ClassCastException here.
        pncNumber = ((PNCCActivity) getActivity()).getLastPncc();
        pncNumber++;

        DISTRICTS = new String[]{"District", "District", "District", "District", "District", "District",
        };
        BLOCK = new String[]{"Block", "Block", "Block", "Block", "Block", "Block",
        };

        // The order here is significant: the condition listener below checks positions 0 and 2 for
        // alive and unhealthy, 1 for dead and 3 for migrate.
        Conditions = new ArrayList<>();
        Conditions.add(new StringWithTag(getString(R.string.conditon1),"ALIVE"));
        Conditions.add(new StringWithTag(getString(R.string.conditon2),"DEAD"));
        Conditions.add(new StringWithTag(getString(R.string.conditon6),"UNHEALTHY"));
        Conditions.add(new StringWithTag(getString(R.string.conditon3),"MIGRATE"));

        pncCondition = rootView.findViewById(R.id.pncCondition);
        final ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, Conditions);
        pncCondition.setAdapter(adapter);

        // Selecting a condition sets the three outcome flags, swaps the visible section and
        // relabels the button. It also clears whatever the other outcome had collected, so stale
        // death or migration input is not left in the fields.
        pncCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Alive or unhealthy: shows the checkup details and wipes every death field, the
                // death-days picker, the registration radios and the migration choice.
                if(i ==0 || i==2){
                    isAlive =true;
                    isDied = false;
                    isMigrate = false;
                    pncc1Details.setVisibility(View.VISIBLE);
                    MotherDeathRow.setVisibility(View.GONE);

                    pncMigrateDetails.setVisibility(View.GONE);
                    etPncDeathRegDate.setText("");
                    MdeathplaceSpinner.setText("");
                    pncDeathReasonSpinner.setText("");
                    MdeathRegBySpinner.setText("");
                    etPncDeathRegDate.setText("");

                    mDeathDaysPicker.setValue(0);
                    deathregisterNo.setChecked(false);
                    deathregisterYes.setChecked(false);
                    // rgAncMigrateState and districtSpinner are assigned further down in
                    // onCreateView. This listener only runs on a later user selection, after those
                    // assignments have been made.
                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");
                    pncNextButton.setText(R.string.label_btn_next);

                }else if(i ==1) {
                    // Dead: only the death section is shown and the button reads Submit, because
                    // the death path in onClick saves the record directly instead of moving to the
                    // next page.
                    isAlive =false;
                    isDied = true;
                    isMigrate = false;
                    MotherDeathRow.setVisibility(View.VISIBLE);
                    pncMigrateDetails.setVisibility(View.GONE);
                    pncc1Details.setVisibility(View.GONE);
                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");
                    pncNextButton.setText(R.string.label_submit);

                }
                else if(i ==3) {
                    // Migrate: shows the migration details and clears the death inputs, but leaves
                    // an earlier migration choice in place.
                    isMigrate = true;
                    isAlive =false;
                    isDied = false;
                    pncMigrateDetails.setVisibility(View.VISIBLE);
                    MotherDeathRow.setVisibility(View.GONE);
                    pncc1Details.setVisibility(View.GONE);

                    etPncDeathRegDate.setText("");
                    MdeathplaceSpinner.setText("");
                    pncDeathReasonSpinner.setText("");
                    MdeathRegBySpinner.setText("");
                    etPncDeathRegDate.setText("");

                    mDeathDaysPicker.setValue(0);
                    deathregisterNo.setChecked(false);
                    deathregisterYes.setChecked(false);

                    pncNextButton.setText(R.string.label_submit);

                }
            }
        });




        // The delivery date is read before the checkup number so that the first checkup can use it
        // as its earliest allowed date.
        dDate = ((PNCCActivity) getActivity()).getDeliveryDate();

        chkupNo = ((PNCCActivity) getActivity()).getPncCheckup();

        // For checkup n (1 to 7) the title shows PNC n and the earliest date is the date of
        // checkup n-1; the first checkup uses the delivery date. For example, chkupNo 4 uses
        // getLastPncDate(3). The summary link is hidden only for the first checkup, since there
        // are no earlier visits to list.
        if(chkupNo ==1){
            etPncNum.setText(getString(R.string.Pnc1));
            ibpncSum.setVisibility(View.GONE);
            lastChekupDate = dDate;

        }else if(chkupNo ==2) {
            etPncNum.setText(getString(R.string.Pnc2));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(1);

        }else if(chkupNo ==3) {
            etPncNum.setText(getString(R.string.Pnc3));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(2);

        }else if(chkupNo ==4) {
            etPncNum.setText(getString(R.string.Pnc4));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(3);

        }else if(chkupNo ==5) {
            etPncNum.setText(getString(R.string.Pnc5));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(4);

        }else if(chkupNo ==6) {
            etPncNum.setText(getString(R.string.Pnc6));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(5);

        }else if(chkupNo ==7) {
            etPncNum.setText(getString(R.string.Pnc7));
            ibpncSum.setVisibility(View.VISIBLE);
            lastChekupDate = ((PNCCActivity) getActivity()).getLastPncDate(6);

        }else{
            // Any other checkup number leaves lastChekupDate unchanged. Because the field is
            // static, it keeps whatever an earlier instance stored.
            ibpncSum.setVisibility(View.VISIBLE);
        }

        rgAncMigrateState = (RadioGroup) rootView.findViewById(R.id.rgAncMigrateState);
        radioMigrateIN = (RadioButton) rootView.findViewById(R.id.radioMigrateIN);
        radioMigrateOUT = (RadioButton) rootView.findViewById(R.id.radioMigrateOUT);
        districtSpinner = rootView.findViewById(R.id.districtSpinner);
        blockSpinner = rootView.findViewById(R.id.blockSpinner);
        distRow = rootView.findViewById(R.id.distRow);
        distRow.setVisibility(View.GONE);
        blockRow = rootView.findViewById(R.id.blockRow);
        blockRow.setVisibility(View.GONE);

        // Migrating in sets the activity's migration state to 1 and asks for a district. Migrating
        // out sets it to 0 and hides both the district and block rows.
        rgAncMigrateState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( final RadioGroup radioGroup, @IdRes int i) {
                if (radioMigrateIN.isChecked()) {
                    ((PNCCActivity) getActivity()).setMigState(1);
                    distRow.setVisibility(View.VISIBLE);
                }else if (radioMigrateOUT.isChecked()) {
                    ((PNCCActivity) getActivity()).setMigState(0);
                    distRow.setVisibility(View.GONE);
                    blockRow.setVisibility(View.GONE);
                }
            }
        });

        // The district entries come from the activity; the listener below casts each one to
        // StringWithTag, so getDistList is expected to supply that type.
        final ArrayAdapter adapter1 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, ((PNCCActivity) getActivity()).getDistList());

        districtSpinner.setAdapter(adapter1);

        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Unlike the death spinners, which pass the tag, this passes the item's toString()
                // value to setMigDist.
                StringWithTag district = (StringWithTag)adapterView.getItemAtPosition(i);
                ((PNCCActivity) getActivity()).setMigDist(district.toString());
            }
        });

        // The block spinner is filled from the fixed BLOCK array, and selecting a block triggers
        // no action.
        final ArrayAdapter adapter2 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, BLOCK);
        blockSpinner.setAdapter(adapter2);

        blockSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // Editing an existing visit: the summary link is hidden, and the saved condition and
        // yes/no answers are loaded from the activity into the widgets.
        if (((PNCCActivity) getActivity()).isEditing) {
            ibpncSum.setVisibility(View.GONE);
            String state = ((PNCCActivity) getActivity()).getmState();
            // Restoring only sets the spinner text. The item click listener does not fire, so a
            // dead state sets the flags and sections here; otherwise isAlive/isDied/isMigrate keep
            // their defaults of alive.
            if (state.equals("ALIVE")) {
                pncCondition.setText(getString(R.string.conditon1));
            } else if (state.equals("DEAD")) {
                pncCondition.setText(getString(R.string.conditon2));
                isAlive = false; isDied = true; isMigrate = false;
                MotherDeathRow.setVisibility(View.VISIBLE);
                pncc1Details.setVisibility(View.GONE);
                pncNextButton.setText(R.string.label_submit);
            }else if (state.equals("UNHEALTHY")) {
                pncCondition.setText(getString(R.string.conditon6));
            } else if (state.equals("MIGRATE")) {
                pncCondition.setText(getString(R.string.conditon3));
            }

            // Each restored answer checks Yes for "1" or "Y" and No for "2" or "N". A null or any
            // other value leaves both radios unchecked, and radioValidations later treats that as
            // unanswered.
            String discharge = ((PNCCActivity) getActivity()).getvDischarge();
            if(discharge !=null){
                if (discharge.equals(yes) || discharge.equals(Y)) {
                    sectractionYes.setChecked(true);
                } else if (discharge.equals(no) || discharge.equals(N)) {
                    sectractionNo.setChecked(true);
                }
            }

            String abdominalPain = ((PNCCActivity) getActivity()).getStomachPain();
            if(abdominalPain !=null) {
                if (abdominalPain.equals(yes) || abdominalPain.equals(Y)) {
                    painYes.setChecked(true);
                } else if (abdominalPain.equals(no) || abdominalPain.equals(N)) {
                    painNo.setChecked(true);
                }
            }

            String legSwelling = ((PNCCActivity) getActivity()).getLegSwelling();
            if(legSwelling !=null) {
                if (legSwelling.equals(yes) || legSwelling.equals(Y)) {
                    swellingYes.setChecked(true);
                } else if (legSwelling.equals(no) || legSwelling.equals(N)) {
                    swellingNo.setChecked(true);
                }
            }

            String talkNormally = ((PNCCActivity) getActivity()).getTalkNormally();
            if(talkNormally !=null) {
                if (talkNormally.equals(yes) || talkNormally.equals(Y)) {
                    talkingYes.setChecked(true);
                } else if (talkNormally.equals(no) || talkNormally.equals(N)) {
                    talkingNo.setChecked(true);
                }
            }

            String urineProblem = ((PNCCActivity) getActivity()).getUrineProblem();
            if(urineProblem !=null) {
                if (urineProblem.equals(yes) || urineProblem.equals(Y)) {
                    urineProbYes.setChecked(true);
                } else if (urineProblem.equals(no) || urineProblem.equals(N)) {
                    urineProbNo.setChecked(true);
                }
            }

            String breastPain = ((PNCCActivity) getActivity()).getBreastPain();
            if(breastPain !=null) {
                if (breastPain.equals(yes) || breastPain.equals(Y)) {
                    breastTPYes.setChecked(true);
                } else if (breastPain.equals(no) || breastPain.equals(N)) {
                    breastTPNo.setChecked(true);
                }
            }

            String breastTens = ((PNCCActivity) getActivity()).getBreastTens();
            if(breastTens!=null) {
                if (breastTens.equals(yes) || breastTens.equals(Y)) {
                    breastStrainYes.setChecked(true);
                } else if (breastTens.equals(no) || breastTens.equals(N)) {
                    breastStrainNo.setChecked(true);
                }
            }

            String breastSwelling = ((PNCCActivity) getActivity()).getBreastSwelling();
            if(breastSwelling!=null) {
                if (breastSwelling.equals(yes) || breastSwelling.equals(Y)) {
                    breastSwellingYes.setChecked(true);
                } else if (breastSwelling.equals(no) || breastSwelling.equals(N)) {
                    breastSwellingNo.setChecked(true);
                }
            }

            // Loads the date, pad count and temperature last, after the radio answers have been
            // restored.
            setUaPnc();
        }

        // Each change stores the new pad count in the activity. For example, moving from 4 to 5
        // turns the row red and opens the pad warning, while moving back to 4 turns it green
        // again.
        mpadPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // more than four pads is a danger sign
                if(newVal >4){


                    rPad.setBackground(getResources().getDrawable(R.drawable.ul_red));

                    // If a warning dialog was built earlier, it is dismissed first, so moving
                    // through values above four keeps only one dialog on screen.
                    if(isShown){
                        mDialog.dismiss();
                        showPadInfoDialog();
                    } else {
                        showPadInfoDialog();
                    }

                }else{
                    rPad.setBackground(getResources().getDrawable(R.drawable.ul_green));
                }
                ((PNCCActivity)getActivity()).setPadNumber(String.valueOf(newVal));

            }
        });

        // The three death spinners share one pattern: each selection casts the item to
        // StringWithTag and sends its tag to the matching activity setter.
        final ArrayAdapter adapter3 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, DeathPlaces);

        MdeathplaceSpinner.setAdapter(adapter3);
        MdeathplaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, picking the entry tagged "HOME" calls setDeathPlace("HOME"); the
                // display text is not stored.
                StringWithTag deathPlace = (StringWithTag)adapterView.getItemAtPosition(i);
                String val = String.valueOf(deathPlace.tag);
                ((PNCCActivity) getActivity()).setDeathPlace(val);

            }
        });

        final ArrayAdapter adapter4 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, deathReasons);

        pncDeathReasonSpinner.setAdapter(adapter4);
        pncDeathReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag deathPlace = (StringWithTag)adapterView.getItemAtPosition(i);
                String val = String.valueOf(deathPlace.tag);
                ((PNCCActivity) getActivity()).setDeathReason(val);

            }
        });

        final ArrayAdapter adapter5 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_dropdown_item_1line, PncDRegBy);

        MdeathRegBySpinner.setAdapter(adapter5);
        MdeathRegBySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag deathPlace = (StringWithTag)adapterView.getItemAtPosition(i);
                String val = String.valueOf(deathPlace.tag);
                ((PNCCActivity) getActivity()).setDeathRegBy(val);

            }
        });

        // A second way to set the outcome. It sets the same flags and sections as the spinner, and
        // also records the state string ("DEAD", "ALIVE" or "UNHEALTHY") in the activity. Unlike
        // the spinner, it does not clear the death fields.
        radiopncMotherCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radioMotherDied.isChecked()) {
                    isAlive = false; isDied = true; isMigrate = false;
                    MotherDeathRow.setVisibility(View.VISIBLE);
                    ((PNCCActivity) getActivity()).setmState("DEAD");
                    pncNextButton.setText(getString(R.string.label_submit));
                    pncc1Details.setVisibility(View.GONE);

                }else if (radioMotherAlive.isChecked()) {
                    isAlive = true; isDied = false; isMigrate = false;
                    MotherDeathRow.setVisibility(View.GONE);
                    ((PNCCActivity) getActivity()).setmState("ALIVE");
                    pncNextButton.setText(getString(R.string.label_btn_next));
                    pncc1Details.setVisibility(View.VISIBLE);

                }else if (radioMotherunhealthy.isChecked()) {
                    isAlive = true; isDied = false; isMigrate = false;
                    MotherDeathRow.setVisibility(View.GONE);
                    ((PNCCActivity) getActivity()).setmState("UNHEALTHY");
                    pncc1Details.setVisibility(View.VISIBLE);
                    pncNextButton.setText(getString(R.string.label_btn_next));
                }
            }
        });





        // The date pattern accepts four digits, a month of 1 to 12 and a day of 1 to 31, with
        // optional leading zeros. A value with month 13 or day 32 fails.
        formValidation.addValidation(etPncCheckUpDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",getResources().getString(R.string.date_error));
        formValidationDeath.addValidation(etMdeathTime, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",getResources().getString(R.string.date_error));
        // The spinner pattern needs at least one letter, mark, punctuation mark, space or digit,
        // so an empty spinner fails with the spinner error. Death registration-by is not one of
        // the validated fields.
        formValidation.addValidation(pncCondition, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
        formValidationDeath.addValidation(MdeathplaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
        formValidationDeath.addValidation(pncDeathReasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));


        // Viewing mode turns the button into Complete, lists the earlier visit dates and hides
        // every entry row. Any other mode shows all entry rows.
        if (((PNCCActivity) getActivity()).isViewing) {
            pncNextButton.setText(getString(R.string.complete));
            showOldChkUps();
            rPncDate.setVisibility(View.GONE);
            rPncNo.setVisibility(View.GONE);
            rPncCon.setVisibility(View.GONE);
            rSec.setVisibility(View.GONE);
            rPain.setVisibility(View.GONE);
            rSwell.setVisibility(View.GONE);
            rTalk.setVisibility(View.GONE);
            rIrri.setVisibility(View.GONE);
            rBtp.setVisibility(View.GONE);
            rBstain.setVisibility(View.GONE);
            rBswell.setVisibility(View.GONE);
            rPad.setVisibility(View.GONE);
            rTemp.setVisibility(View.GONE);
        }else{
            rPncDate.setVisibility(View.VISIBLE);
            rPncNo.setVisibility(View.VISIBLE);
            rPncCon.setVisibility(View.VISIBLE);
            rSec.setVisibility(View.VISIBLE);
            rPain.setVisibility(View.VISIBLE);
            rSwell.setVisibility(View.VISIBLE);
            rTalk.setVisibility(View.VISIBLE);
            rIrri.setVisibility(View.VISIBLE);
            rBtp.setVisibility(View.VISIBLE);
            rBstain.setVisibility(View.VISIBLE);
            rBswell.setVisibility(View.VISIBLE);
            rPad.setVisibility(View.VISIBLE);
            rTemp.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Handles every click in the fragment. The Next button submits or advances; the rest record
     * answers, colour their row red or green, open warnings, toggle pickers or show past-visit
     * summaries.
     */
    @Override
    public void onClick(View view) {

        // setValues runs before any mode check, so the pad count and temperature reach the
        // activity even when validation then fails.
        if (view == pncNextButton) {
            setValues();

            if (((PNCCActivity) getActivity()).isViewing) {
                getActivity().finish();
            } else if(!((PNCCActivity) getActivity()).isEditing) {
                // New record, death: after the death form validates, the PNC visit is inserted
                // first; the death record and child registration follow only if that insert
                // reports success. Otherwise a toast is shown and nothing more happens.
                if(isDied) {
                    if(formValidationDeath.validate()) {
                        if (((PNCCActivity) getActivity()).insertIntoPncVisit()) {
                            ((PNCCActivity) getActivity()).insertIntoDeath();
                            ((PNCCActivity) getActivity()).startChildRegistration();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.pncvError), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(isMigrate) {
                    // Migration needs the migrate validator to pass and an in/out choice to be
                    // made. If either is missing, an empty error is set on the Out radio to mark
                    // the group.
                    if(formValidationMigrate.validate() && rgAncMigrateState.getCheckedRadioButtonId() != -1){
                        ((PNCCActivity) getActivity()).insertIntoMigration();
                        ((PNCCActivity) getActivity()).startChildRegistration();
                    }else {
                        radioMigrateOUT.setError("");
                    }
                }else if(isAlive) {
                    // Alive or unhealthy moves to pager page 1 only when the field rules pass and
                    // radioValidations finds all five core questions answered.
                    if(formValidation.validate() && radioValidations()) {
                        ((PNCCActivity) getActivity()).setViewPager(1);
                    }
                }

            }else if(((PNCCActivity) getActivity()).isEditing){
                // When editing, a death inserts the death record and calls approveSuccess. No
                // visit insert and no child registration happen here, unlike the new-record path.
                if(isDied) {
                    if(formValidationDeath.validate()) {
                        ((PNCCActivity) getActivity()).insertIntoDeath();
                        ((PNCCActivity) getActivity()).approveSuccess();
                    }
                }else if(isMigrate) {
                    if(formValidationMigrate.validate() && rgAncMigrateState.getCheckedRadioButtonId() != -1){
                        ((PNCCActivity) getActivity()).insertIntoMigration();
                        ((PNCCActivity) getActivity()).startChildRegistration();
                    }else {
                        radioMigrateOUT.setError("");
                    }
                }else {
                    // The editing alive path checks only the field rules; radioValidations is not
                    // applied here.
                    if(formValidation.validate() ) {
                        ((PNCCActivity) getActivity()).setViewPager(1);
                    }
                }
            }
        }else if (view == ibMdeathTime) {
            ((PNCCActivity) getActivity()).showDeathTimePicker(view);
        }else if (view == etPncCheckUpDate) {
            ((PNCCActivity) getActivity()).showCheckupDatePicker(view);
        }  else if (view == ibpncCheckUpDate) {
            ((PNCCActivity) getActivity()).showCheckupDatePicker(view);
        }  else if (view == ibPncDeathRegDate) {
            // The registration date picker is shown through the activity's fragment manager; its
            // onDateSet writes into the static etPncDeathRegDate.
            DialogFragment fr = new dRegDatePicker();
            fr.show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (view == deathregisterYes) {
            // Registration Yes reveals the "registered by" and registration date rows, and No
            // hides them; the values already entered are kept.
            PncDRegByRow.setVisibility(View.VISIBLE);
            PncDRegDateRow.setVisibility(View.VISIBLE);
        }  else if (view == deathregisterNo) {
            PncDRegByRow.setVisibility(View.GONE);
            PncDRegDateRow.setVisibility(View.GONE);
        }  else if (view == sectractionYes) {
            // A Yes on discharge turns the row red, stores "1" and opens a danger dialog. It then
            // offers a fever referral if pain is already Yes and the whole-degree picker is above
            // 37.
            rSec.setBackground(getResources().getDrawable(R.drawable.ul_red));
            secration = true;
            ((PNCCActivity) getActivity()).setvDischarge(yes);
            Helper.dialogDanger(getActivity(), getString(R.string.titleSecration),getString(R.string.messSecration));
            // The referral needs discharge Yes, pain Yes and whole degrees above 37, which means
            // 38 or more. The same test is repeated in the pain and temperature handlers so that
            // it fires whichever answer comes last.
            if(painYes.isChecked() && bodyTempPicker1.getValue()>37) {
                ((PNCCActivity) getActivity()).referDialog(getString(R.string.feverRefYesMess), getString(R.string.feverRefNoMess));
            }
        }  else if (view == sectractionNo) {
            rSec.setBackground(getResources().getDrawable(R.drawable.ul_green));
            secration = false;
            ((PNCCActivity) getActivity()).setvDischarge(no);
        }  else if (view == painYes) {
            rPain.setBackground(getResources().getDrawable(R.drawable.ul_red));
            // Pain Yes checks the referral condition before storing its own answer, using the
            // secration flag set by the discharge handler.
            if(secration && bodyTempPicker1.getValue()>37) {
                ((PNCCActivity) getActivity()).referDialog(getString(R.string.feverRefYesMess), getString(R.string.feverRefNoMess));
            }
            ((PNCCActivity) getActivity()).setStomachPain(yes);
        }  else if (view == painNo) {
            rPain.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setStomachPain(no);
        }  else if (view == swellingYes) {
            rSwell.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setLegSwelling(yes);
            Helper.dialogDanger(getActivity(), getString(R.string.titleSwelling),getString(R.string.messSwelling));
        }  else if (view == swellingNo) {
            rSwell.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setLegSwelling(no);
        }  else if (view == talkingYes) {
            // Talking normally is the reverse of the other questions: Yes is the healthy answer
            // and turns the row green, while No turns it red and shows a warning.
            rTalk.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setTalkNormally(yes);
        }  else if (view == talkingNo) {
            rTalk.setBackground(getResources().getDrawable(R.drawable.ul_red));
            Helper.dialogDanger(getActivity(), getString(R.string.message), getString(R.string.talknormalNoMess));
            ((PNCCActivity) getActivity()).setTalkNormally(no);
        }  else if (view == urineProbYes) {
            rIrri.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setUrineProblem(yes);
        }  else if (view == urineProbNo) {
            rIrri.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setUrineProblem(no);
        }  else if (view == breastTPYes) {
            // Each of the three breast questions stores its answer and, on Yes, shows the same
            // activity warning with the same message.
            rBtp.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setBreastPain(yes);
            ((PNCCActivity) getActivity()).dialogWarnBreastTp(getActivity(), getString(R.string.message),getString(R.string.messBreastTumor));
        }  else if (view == breastTPNo) {
            rBtp.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setBreastPain(no);
        }  else if (view == breastStrainYes) {
            rBstain.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setBreastTens(yes);
            ((PNCCActivity) getActivity()).dialogWarnBreastTp(getActivity(), getString(R.string.message),getString(R.string.messBreastTumor));
        }  else if (view == breastStrainNo) {
            rBstain.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setBreastTens(no);
        } else if (view == tvbodyTempPicker) {
            // The label toggles both temperature pickers together. If only one of them is enabled,
            // both are enabled, since disabling happens only when both are enabled.
            if (bodyTempPicker1.isEnabled() && bodyTempPicker2.isEnabled()) {
                ((PNCCActivity) getActivity()).NpEnable(false,bodyTempPicker1);
                ((PNCCActivity) getActivity()).NpEnable(false,bodyTempPicker2);
            } else {
               ((PNCCActivity) getActivity()).NpEnable(true,bodyTempPicker1);
               ((PNCCActivity) getActivity()).NpEnable(true,bodyTempPicker2);
            }
        } else if (view == tvmDeathDaysPicker) {
            if (mDeathDaysPicker.isEnabled()) {
                ((PNCCActivity) getActivity()).NpEnable(false,mDeathDaysPicker);

            } else {
                ((PNCCActivity) getActivity()).NpEnable(true,mDeathDaysPicker);
            }
        } else if (view == tvmpadPicker) {
            if (mpadPicker.isEnabled()) {
                ((PNCCActivity) getActivity()).NpEnable(false,mpadPicker);
            } else {
               ((PNCCActivity) getActivity()).NpEnable(true,mpadPicker);
            }
        }else if (view == breastSwellingYes) {
            rBswell.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setBreastSwelling(yes);

            ((PNCCActivity) getActivity()).dialogWarnBreastTp(getActivity(), getString(R.string.message),getString(R.string.messBreastTumor));
        }else if (view == breastSwellingNo) {
            rBswell.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setBreastSwelling(no);
        }else if (view == ibTempMess) {

            // Builds the temperature from the two pickers. For example, 37 and 6 give "37.6",
            // which parses to 37.6.
            String finalVal = String.valueOf(bodyTempPicker1.getValue())+"."+ String.valueOf(bodyTempPicker2.getValue());
            float tempValue = Float.valueOf(Float.parseFloat(finalVal));
            // Anything above 37.5 turns the row red and shows the fever danger dialog, so 37.5
            // itself stays green.
            if (tempValue>37.5) {
                rTemp.setBackground(getResources().getDrawable(R.drawable.ul_red));
                Helper.dialogDanger(getActivity(), getString(R.string.titleFever),getString(R.string.tempMessage));

            }else{
                rTemp.setBackground(getResources().getDrawable(R.drawable.ul_green));
            }
            // The referral test uses the whole-degree picker alone. A reading of 37.9 turns the
            // row red but does not trigger a referral, while 38.0 does when discharge and pain are
            // both Yes.
            if(painYes.isChecked() && secration && bodyTempPicker1.getValue()>37) {
                ((PNCCActivity) getActivity()).referDialog(getString(R.string.feverRefYesMess), getString(R.string.feverRefNoMess));
            }
        }else if (view == ibpncSum) {
            // The summary link lists the dates of earlier checkups in the date rows, using the
            // same rules as viewing mode.
            showOldChkUps();

        }else if (view == ibpnc1Sum) {
            // Each numbered summary link opens the stored answers of that checkup number in a
            // dialog.
            showOldPnc(1);
        }else if (view == ibpnc2Sum) {
            showOldPnc(2);
        }else if (view == ibpnc3Sum) {
            showOldPnc(3);
        }else if (view == ibpnc4Sum) {
            showOldPnc(4);
        }else if (view == ibpnc5Sum) {
            showOldPnc(5);
        }else if (view == ibpnc6Sum) {
            showOldPnc(6);
        }else if (view == ibpnc7Sum) {
            showOldPnc(7);
        }
    }

    /**
     * Returns false at the first of the discharge, pain, leg swelling, talking and urine questions
     * that has neither radio checked, putting an empty error on its No radio. The three breast
     * questions are not required.
     */
    public boolean radioValidations() {

        // Only one error is shown per call, because each branch returns straight away; the next
        // unanswered question is flagged on the following attempt.
        if (!sectractionYes.isChecked() && !sectractionNo.isChecked()) {
            sectractionNo.setError("");
            return false;
        } else if (!painYes.isChecked() && !painNo.isChecked()) {
            painNo.setError("");
            return false;
        }else if (!swellingNo.isChecked() && !swellingYes.isChecked()) {
            swellingNo.setError("");
            return false;
        }else if (!talkingNo.isChecked() && !talkingYes.isChecked()) {
            talkingNo.setError("");
            return false;
        }else if (!urineProbNo.isChecked() && !urineProbYes.isChecked()) {
            urineProbNo.setError("");
            return false;
        }
        return true;
    }

    /**
     * Date dialog for the time of death. The latest selectable date is now, and the chosen date
     * goes both to the static etMdeathTime and to the activity.
     */
    public static class DeathDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month,
                    day);
            // Setting the maximum to the current time stops future dates from being selected.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The activity formats the picked date, and the same string is shown and stored, so
            // the field and the record stay in step.
            String date = ((PNCCActivity) getActivity()).formatDate(year, monthOfYear, dayOfMonth);
            etMdeathTime.setText(date);
            ((PNCCActivity) getActivity()).setDeathDate(date);
        }
    }

    /**
     * Checkup date dialog limited to the range from the previous checkup (or delivery) up to now,
     * using the static lastChekupDate set in onCreateView.
     */
    public static class CheckupDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month,
                    day);
            // lastChekupDate must be non-null when this dialog is created; onCreateView sets it
            // for checkup numbers 1 to 7.
            datePickerDialog.getDatePicker().setMinDate(lastChekupDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is written to the field and the activity as text, and then also
            // stored as a Date for the visit.
            String date = ((PNCCActivity) getActivity()).formatDate(year, monthOfYear, dayOfMonth);
            etPncCheckUpDate.setText(date);
            ((PNCCActivity) getActivity()).setPncDate(date);

            // The parse succeeds only if formatDate returns yyyy-MM-dd text, the same shape the
            // checkup-date validation expects.
            dateParser = new SimpleDateFormat("yyyy-MM-dd");

            // If parsing fails, the stack trace is printed and setVisitDate is not called, so the
            // visit date keeps its previous value while the text date has already changed.
            try {
                ((PNCCActivity) getActivity()).setVisitDate(dateParser.parse(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Date dialog for the death registration date; the picked date fills the static
     * etPncDeathRegDate and is stored with setDeathRegDate.
     */
    public static class dRegDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month,
                    day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Formatting goes through the activity, as in the other two pickers, so all three
            // dialogs produce dates in the same form.
            String date = ((PNCCActivity) getActivity()).formatDate(year, monthOfYear, dayOfMonth);
            etPncDeathRegDate.setText(date);
            ((PNCCActivity) getActivity()).setDeathRegDate(date);

        }
    }


    /**
     * Copies the pad count and the two-part temperature from the pickers into the activity;
     * onClick calls this before every Next action.
     */
    public void setValues(){

        ((PNCCActivity)getActivity()).setPadNumber(String.valueOf(mpadPicker.getValue()));
        // Whole degrees and decimal digits are joined with a point. For example, 36 and 8 give
        // "36.8", which parses to 36.8.
        String finalVal = bodyTempPicker1.getValue()+"."+ bodyTempPicker2.getValue();
        ((PNCCActivity)getActivity()).setWtemp(Float.parseFloat(finalVal));

    }

    /**
     * Restores the checkup date, pad count and temperature from the activity into the widgets
     * while editing.
     */
    public void setUaPnc(){

        etPncCheckUpDate.setText(((PNCCActivity)getActivity()).getPncDate());

        // A null or empty saved pad count resets the picker to 0; any other value must parse as an
        // integer.
        String  padNumber = ((PNCCActivity)getActivity()).getPadNumber();
        if(padNumber!=null && !padNumber.isEmpty()){
            mpadPicker.setValue(Integer.parseInt(padNumber));
        }else{
            mpadPicker.setValue(0);

        }


        // Reads back the temperature stored by setValues and splits it at the first point for the
        // two pickers.
        String temperatureText = String.valueOf(((PNCCActivity)getActivity()).getWtemp());
        if(temperatureText!=null){
            // whole degrees and the decimal part go to separate pickers
            String[] parts = temperatureText.split("[.]", 2);
            // For example, "37.5" splits into "37" and "5", setting the pickers to 37 and 5. The
            // text must contain a point, because parts[1] is read without a check.
            String temp1 = parts[0];
            String temp2 = parts[1];
            bodyTempPicker1.setValue(Integer.parseInt(temp1));
            bodyTempPicker2.setValue(Integer.parseInt(temp2));

        }
    }



    /**
     * Builds and shows the pad warning with the danger layout, and keeps it in mDialog so the pad
     * listener can dismiss it later.
     */
    private boolean showPadInfoDialog() {
        mDialog = new Dialog((getActivity()));
        mDialog.setContentView(R.layout.dialog_alert_danger);
        mDialog.setCancelable(true);
        isShown = true;
        mDialog.show();
        Button dismissButton;
        TextView dTitle,dMessage;
        dTitle = mDialog.findViewById(R.id.dTitle);
        dMessage = mDialog.findViewById(R.id.dMessage);
        dismissButton = mDialog.findViewById(R.id.dSubmit);

        dTitle.setText(getString(R.string.titleRefer));
        dMessage.setText(getString(R.string.messPad));


        // Closing the warning opens the activity's referral dialog with the pad-specific messages,
        // so the referral prompt always follows the warning instead of appearing beside it.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ((PNCCActivity) getActivity()).referDialog(getString(R.string.padReferYesMess),getString(R.string.padReferNoMess));
            }
        });
        // Always returns false; the pad listener ignores the result.
        return false;
    }

    /**
     * Shows the stored answers of checkup pncNum in a list dialog, titled with the PNC label
     * followed by the number.
     */
    public void showOldPnc(int pncNum) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(R.layout.dialog_old_anc);

        AlertDialog alertDialog = dialogBuilder.create();

        if (!alertDialog.isShowing()) {

            // The views are looked up after show(), because an AlertDialog installs its content
            // view when it is first shown.
            alertDialog.show();
            TextView dTitle, dDiscription;
            Button dismissButton;
            RecyclerView recyclerView;
            dTitle = alertDialog.findViewById(R.id.dTitle);
            dDiscription = alertDialog.findViewById(R.id.dDiscription);
            recyclerView = alertDialog.findViewById(R.id.rvOldAnc);
             // OldSumAdapter gets whatever getOldPnc returns for this number, and that decides the
             // rows in the list.
             OldSumAdapter adapter = new OldSumAdapter(getActivity(), ((PNCCActivity) getActivity()).getOldPnc(pncNum));
            recyclerView.setAdapter(adapter);
            dismissButton = alertDialog.findViewById(R.id.dSubmit);

            // For example, pncNum 3 produces the PNC label, a space and "3".
            dTitle.setText(getResources().getString(R.string.pnc) + " " + String.valueOf(pncNum));
            dDiscription.setText(getResources().getString(R.string.oldpncsum));
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fills the past-visit date rows. In viewing mode, rows 1 to chkupNo are considered; otherwise
     * rows 1 to chkupNo-1, the visits before the current one. Each row is shown with its date only
     * when checkPncVisit says that visit exists, and hidden otherwise.
     */
    public void showOldChkUps() {

    if(((PNCCActivity)getActivity()).isViewing){
        // Viewing mode includes the current checkup's own row. For example, chkupNo 3 checks
        // visits 1, 2 and 3. Rows above chkupNo are left at their layout visibility.
        if(chkupNo ==1){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==2){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==3){

            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==4){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==5){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(5)) {
                rowPnc5Date.setVisibility(View.VISIBLE);
                etPnc5Date.setText(((PNCCActivity)getActivity()).getPncDate(5));
            } else {
                rowPnc5Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==6){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(5)) {
                rowPnc5Date.setVisibility(View.VISIBLE);
                etPnc5Date.setText(((PNCCActivity)getActivity()).getPncDate(5));
            } else {
                rowPnc5Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(6)) {
                rowPnc6Date.setVisibility(View.VISIBLE);
                etPnc6Date.setText(((PNCCActivity)getActivity()).getPncDate(6));
            } else {
                rowPnc6Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==7){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(5)) {
                rowPnc5Date.setVisibility(View.VISIBLE);
                etPnc5Date.setText(((PNCCActivity)getActivity()).getPncDate(5));
            } else {
                rowPnc5Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(6)) {
                rowPnc6Date.setVisibility(View.VISIBLE);
                etPnc6Date.setText(((PNCCActivity)getActivity()).getPncDate(6));
            } else {
                rowPnc6Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(7)) {
                rowPnc7Date.setVisibility(View.VISIBLE);
                etPnc7Date.setText(((PNCCActivity)getActivity()).getPncDate(7));
            } else {
                rowPnc7Date.setVisibility(View.GONE);
            }
        }
    }else{
        // Outside viewing mode, the current visit is excluded. For example, chkupNo 3 checks only
        // visits 1 and 2, and chkupNo 1 has no branch, so no rows are changed.
        if(chkupNo ==2){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==3){

            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==4){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==5){

            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==6){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(5)) {
                rowPnc5Date.setVisibility(View.VISIBLE);
                etPnc5Date.setText(((PNCCActivity)getActivity()).getPncDate(5));
            } else {
                rowPnc5Date.setVisibility(View.GONE);
            }
        }else if(chkupNo ==7){
            if (((PNCCActivity) getActivity()).checkPncVisit(1)) {
                rowPnc1Date.setVisibility(View.VISIBLE);
                etPnc1Date.setText(((PNCCActivity)getActivity()).getPncDate(1));
            } else {
                rowPnc1Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(2)) {
                rowPnc2Date.setVisibility(View.VISIBLE);
                etPnc2Date.setText(((PNCCActivity)getActivity()).getPncDate(2));
            } else {
                rowPnc2Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(3)) {
                rowPnc3Date.setVisibility(View.VISIBLE);
                etPnc3Date.setText(((PNCCActivity)getActivity()).getPncDate(3));
            } else {
                rowPnc3Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(4)) {
                rowPnc4Date.setVisibility(View.VISIBLE);
                etPnc4Date.setText(((PNCCActivity)getActivity()).getPncDate(4));
            } else {
                rowPnc4Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(5)) {
                rowPnc5Date.setVisibility(View.VISIBLE);
                etPnc5Date.setText(((PNCCActivity)getActivity()).getPncDate(5));
            } else {
                rowPnc5Date.setVisibility(View.GONE);
            }
            if (((PNCCActivity) getActivity()).checkPncVisit(6)) {
                rowPnc6Date.setVisibility(View.VISIBLE);
                etPnc6Date.setText(((PNCCActivity)getActivity()).getPncDate(6));
            } else {
                rowPnc6Date.setVisibility(View.GONE);
            }
        }
    }



    }
}
