/*
 * Collects the first page of a child check-up: condition, breath count, temperature, weight, MUAC
 * and yes/no danger signs, or death or migration details instead. onCreateView fills the spinners
 * and presets the pickers from the age and mode held by the hosting CCActivity. It also wires
 * listeners that write each answer into that activity and colour rows red or green. onClick routes
 * the Next button: death and migration records are saved at once, otherwise the pager moves to
 * page 1. Static date-picker dialogs write back through static fields, including the shared
 * deathDate, and in viewing mode stored answers are restored and the controls disabled.
 */
package com.elrevan.ejanswasthya.childCare;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
 * The fragment is its own click listener. Every button, radio button and picker label that
 * registers `this` is handled in the single onClick, which compares the clicked view against the
 * stored fields.
 */
public class CCFragment1 extends Fragment implements View.OnClickListener{
    /**
     * formValidation checks the living-child path (checkup date and condition spinner) and
     * dFormValidation checks the death path (death date, reason and place). onClick picks which
     * one runs from isDied.
     */
    AwesomeValidation formValidation, dFormValidation;
    Date today = new Date();
    /**
     * Static so the static dialog classes can share it: bDeathDatePicker stores the parsed death
     * date here and dRegDatePicker uses it as the earliest date it allows. Until a death date is
     * picked, it holds the time the class was initialised.
     */
    static Date deathDate = new Date();
    /**
     * Static so the static nested date-picker dialogs, which hold no reference to this fragment,
     * can write the chosen dates into these fields. Each onCreateView reassigns them to the views
     * of the current layout.
     */
    static MaterialEditText etccCheckUpDate,etPncDeathRegDate,etInfantDeathDate;
    static NumberPicker InfantDeathDaysPicker;
    MaterialBetterSpinner IConditionSpinner,InfantReasonSpinner,InfantplaceSpinner,districtSpinner,blockSpinner,MdeathRegBySpinner;
    Button ccNextButton;
    TextView tvInfantDeathDaysPicker,tvIweightPicker, tvIBreathCount,tvImuacPicker,tvIBodyTemp,tvfeverDays,labelBreathSpeed;
    /**
     * Answer codes passed to the activity's yes/no setters. The viewing-mode restore switches read
     * them back as 1 for Yes and 2 for No, and treat 0 as unanswered.
     */
    int yes=1, no=2;
    ImageButton ibInfantDeathDate, ibccCheckUpDate,ibChildWeightMess,ibMuacMess,ibTimerMess,ibChildGrowChart,ibChildTempMess,ibChildfeverMess,ibPncDeathRegDate;
    RadioButton pockNo,pockYes,ifeverNo,ifeverYes,seizureNo,seizureYes,groaningNo,groaningYes,ribsNo,ribsYes,noseNo,noseYes,navelYes,navelNo,breathSpeedYes,breathSpeedNo,deathregisterYes,deathregisterNo,radioMigrateIN,radioMigrateOUT;
    RadioGroup radioccInfantCondition,rgAncMigrateState;
    /**
     * These flags decide which branch the Next button takes in onClick. The condition spinner and
     * the alive/died radio group set them, and both start false for a fresh form.
     */
    Boolean isDied,isMigrate;
    RadioButton radioInfantAlive,radioInfantDied;
    TableRow distRow,blockRow,rCweight,rSeiz,rBcount,rRibs ,rNose,rPocks,rGroan,rTemp,rFever,InfantDeathRow,fdayrow,muacRow,navelRow,breathspeedRow,PncDRegDateRow,PncDRegByRow,deathDayRow;
    TableLayout childDetailsLayout,childMigrateDetails;
    NumberPicker Imuac1Picker,Imuac2Picker,IBodyTemp1,IBodyTemp2,IweightPicker,IweightPickerg,IBreathCount,feverDays;
    SessionManager session;
    List<StringWithTag> DeathPlaces,Conditions;
    ScrollView scrollView;
    /**
     * Calls Helper.setLocale on every resume, so the locale setting it applies is applied again
     * whenever the fragment returns to the foreground, not only when the view is first built.
     */
    @Override
    public void onResume() {
        super.onResume();
        Helper.setLocale(getContext());
    }

    /**
     * Builds and wires the form in a fixed order: views are looked up, spinner adapters set, and
     * rows and picker defaults chosen from the activity's age and mode. Listeners are attached
     * next, then the stored weight is loaded and viewing-mode values restored. Validations are
     * registered last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc1, container, false);
        scrollView = view.findViewById(R.id.scrollView);
        session = new SessionManager(getContext());
        ccNextButton = view.findViewById(R.id.ccNextButton);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        dFormValidation = new AwesomeValidation(ValidationStyle.BASIC);
        InfantDeathDaysPicker = view.findViewById(R.id.InfantDeathDaysPicker);
        IBreathCount = view.findViewById(R.id.IBreathCount);
        IBodyTemp1 = view.findViewById(R.id.IBodyTemp1);
        IBodyTemp2 = view.findViewById(R.id.IBodyTemp2);
        IweightPicker = view.findViewById(R.id.IweightPicker);
        IweightPickerg = view.findViewById(R.id.IweightPickerg);
        Imuac1Picker = view.findViewById(R.id.Imuac1Picker);
        Imuac2Picker = view.findViewById(R.id.Imuac2Picker);
        feverDays = view.findViewById(R.id.feverDays);
        PncDRegDateRow = view.findViewById(R.id.PncDRegDateRow);
        PncDRegByRow = view.findViewById(R.id.PncDRegByRow);
        muacRow = view.findViewById(R.id.muacRow);
        navelRow = view.findViewById(R.id.navelRow);
        deathDayRow = view.findViewById(R.id.deathDayRow);
        labelBreathSpeed = view.findViewById(R.id.labelBreathSpeed);
        // Both flags start false, so an untouched form takes the living-child path when Next is
        // pressed.
        isDied = false;
        isMigrate = false;
        // The registration-by and registration-date rows stay hidden until deathregisterYes is
        // tapped, which onClick handles.
        PncDRegByRow.setVisibility(View.GONE);
        PncDRegDateRow.setVisibility(View.GONE);
        ibPncDeathRegDate = view.findViewById(R.id.ibPncDeathRegDate);
        ibMuacMess = view.findViewById(R.id.ibMuacMess);
        etPncDeathRegDate = view.findViewById(R.id.etPncDeathRegDate);
        ibMuacMess.setOnClickListener(this);
        // The MUAC info button starts hidden; the MUAC listeners show it only while the composed
        // value is below 11.5.
        ibMuacMess.setVisibility(View.GONE);

        ibPncDeathRegDate.setOnClickListener(this);

        deathregisterYes = view.findViewById(R.id.deathregisterYes);
        deathregisterYes.setOnClickListener(this);
        deathregisterNo = view.findViewById(R.id.deathregisterNo);
        deathregisterNo.setOnClickListener(this);

        MdeathRegBySpinner = view.findViewById(R.id.MdeathRegBySpinner);
        // Each StringWithTag pairs a localised label with a fixed tag. The listeners pass the tag,
        // not the label, to the activity, so the stored code does not depend on the display
        // language.
        DeathPlaces = new ArrayList<StringWithTag>();
        DeathPlaces.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place2), "DH"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place3), "SDH"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place5), "CHC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place6), "PHC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place7), "SC"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place9), "HOME"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place10), "ONWAY"));
        DeathPlaces.add(new StringWithTag(getString(R.string.place11), "AMBULANCE"));

        List<StringWithTag> DeathRegBy;
        DeathRegBy = new ArrayList<StringWithTag>();
        DeathRegBy.add(new StringWithTag(getString(R.string.deathRegBy1), "BY_MEDICAL_OFFICER"));
        DeathRegBy.add(new StringWithTag(getString(R.string.deathRegBy2), "BY_BCMO"));
        DeathRegBy.add(new StringWithTag(getString(R.string.deathRegBy3), "BY_RCHO"));
        InfantReasonSpinner = view.findViewById(R.id.InfantReasonSpinner);
        List<StringWithTag> CDeathReasons = new ArrayList<StringWithTag>();
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn1), "DIRTY_WATER"));
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn2), "BREATH"));
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn3), "LOW_WEIGHT"));
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn4), "PRETERM"));
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn5), "BIRTH_DEFECT"));
        CDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn6), "ACCIDENT"));
        CDeathReasons.add(new StringWithTag(getString(R.string.deathRsn7), "OTHER"));

        // Reason list used outside PNC mode; it shares the PRETERM, ACCIDENT and OTHER tags with
        // the first list, so those codes mean the same in both modes.
        List<StringWithTag> iDeathReasons = new ArrayList<StringWithTag>();
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn7), "DIARRHEA"));
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn10), "PNEUMONIA"));
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn8), "ARI"));
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn4), "PRETERM"));
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn9), "MALNUTRITION"));
        iDeathReasons.add(new StringWithTag(getString(R.string.cDeathRsn6), "ACCIDENT"));
        iDeathReasons.add(new StringWithTag(getString(R.string.deathRsn7), "OTHER"));

        final ArrayAdapter<StringWithTag> CreasonAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, CDeathReasons);
        final ArrayAdapter<StringWithTag> IreasonAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, iDeathReasons);
        // PNC shows CDeathReasons, and non-PNC shows iDeathReasons.
        if (((CCActivity) getActivity()).getPnc()) {
            InfantReasonSpinner.setAdapter(CreasonAdapter);
        } else {
            InfantReasonSpinner.setAdapter(IreasonAdapter);
        }
        InfantReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tag of the tapped entry, so the activity receives a code such as
                // DIRTY_WATER or DIARRHEA rather than the translated text.
                String s = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                ((CCActivity) getActivity()).setbDeathReason(s);
            }
        });
        InfantplaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.InfantplaceSpinner);
        final ArrayAdapter<StringWithTag> placeAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, DeathPlaces);
        InfantplaceSpinner.setAdapter(placeAdapter);
        InfantplaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same tag lookup as the reason spinner; a place code such as HOME or PHC goes to
                // setbDeathPlace.
                String s = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                ((CCActivity) getActivity()).setbDeathPlace(s);
            }
        });
        final ArrayAdapter<StringWithTag> regByAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, DeathRegBy);
        MdeathRegBySpinner.setAdapter(regByAdapter);
        MdeathRegBySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });
        radioccInfantCondition = view.findViewById(R.id.radioccInfantCondition);
        radioInfantAlive = view.findViewById(R.id.radioInfantAlive);
        radioInfantDied = view.findViewById(R.id.radioInfantDied);

        childDetailsLayout = view.findViewById(R.id.childDetailsLayout);
        childMigrateDetails = view.findViewById(R.id.childMigrateDetails);
        InfantDeathRow = view.findViewById(R.id.InfantDeathRow);
        // The death and migration sections start hidden; the condition spinner and radio group
        // listeners reveal them.
        InfantDeathRow.setVisibility(View.GONE);
        childMigrateDetails.setVisibility(View.GONE);
        fdayrow = view.findViewById(R.id.fdayrow);
        fdayrow.setVisibility(View.GONE);
        breathspeedRow = view.findViewById(R.id.breathspeedRow);
        breathspeedRow.setVisibility(View.GONE);

        rCweight = view.findViewById(R.id.rCweight);
        rSeiz = view.findViewById(R.id.rSeiz);
        rBcount = view.findViewById(R.id.rBcount);
        rRibs = view.findViewById(R.id.rRibs);
        rNose = view.findViewById(R.id.rNose);
        rPocks = view.findViewById(R.id.rPocks);
        rGroan = view.findViewById(R.id.rGroan);
        rTemp = view.findViewById(R.id.rTemp);
        rFever = view.findViewById(R.id.rFever);
        // The fever row stays hidden until the temperature listeners see a value above 37.5.
        rFever.setVisibility(View.GONE);

        // Mirrors the DEAD choice of the condition spinner. Died shows the death row, hides the
        // check-up details, relabels Next as Submit and sets isDied, so onClick saves a death
        // record. Alive hides the death row, shows the details again and records the state ALIVE.
        radioccInfantCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (radioInfantDied.isChecked()) {
                    InfantDeathRow.setVisibility(View.VISIBLE);
                    ((CCActivity) getActivity()).setbState("DEAD");
                    childDetailsLayout.setVisibility(View.GONE);
                    ccNextButton.setText(getString(R.string.label_submit));
                    isDied = true;
                } else
                if (radioInfantAlive.isChecked()) {
                    InfantDeathRow.setVisibility(View.GONE);
                    isDied = false;
                    ((CCActivity) getActivity()).setbState("ALIVE");
                    childDetailsLayout.setVisibility(View.VISIBLE);

                }
            }
        });
        String[] blocks =  new String[]{"Block","Block","Block","Block","Block","Block",};

        rgAncMigrateState = (RadioGroup) view.findViewById(R.id.rgAncMigrateState);
        radioMigrateIN = (RadioButton) view.findViewById(R.id.radioMigrateIN);
        radioMigrateOUT = (RadioButton) view.findViewById(R.id.radioMigrateOUT);

        districtSpinner=(MaterialBetterSpinner) view.findViewById(R.id.districtSpinner);
        blockSpinner=(MaterialBetterSpinner) view.findViewById(R.id.blockSpinner);
        distRow=(TableRow) view.findViewById(R.id.distRow);
        distRow.setVisibility(View.GONE);
        blockRow=(TableRow) view.findViewById(R.id.blockRow);
        blockRow.setVisibility(View.GONE);

        // Migration direction goes to the activity as 1 for IN and 0 for OUT. Only IN shows the
        // district row; OUT also hides the block row.
        rgAncMigrateState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (radioMigrateIN.isChecked()) {
                    ((CCActivity) getActivity()).setMigState(1);
                    distRow.setVisibility(View.VISIBLE);
                } else
                if (radioMigrateOUT.isChecked()) {
                    ((CCActivity) getActivity()).setMigState(0);
                    distRow.setVisibility(View.GONE);
                    blockRow.setVisibility(View.GONE);
                }
            }
        });
        // District entries come from the activity's list. The click listener passes the result of
        // swt.toString() to setMigDist, rather than the tag field the other spinners send.
        final ArrayAdapter<StringWithTag> dAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, ((CCActivity) getActivity()).getDistList());
        districtSpinner.setAdapter(dAdapter);
        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                StringWithTag swt = (StringWithTag) arg0.getItemAtPosition(position);
                ((CCActivity) getActivity()).setMigDist(swt.toString());
            }

        });
        final ArrayAdapter<String> bAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, blocks);
        blockSpinner.setAdapter(bAdapter);
        blockSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            }

        });

        // Each yes/no radio button is routed to onClick, which colours its row and sends code 1 or
        // 2 to the matching activity setter.
        pockYes = (RadioButton) view.findViewById(R.id.pockYes);
        pockYes.setOnClickListener(this);
        pockNo = (RadioButton) view.findViewById(R.id.pockNo);
        pockNo.setOnClickListener(this);
        ifeverYes = (RadioButton) view.findViewById(R.id.ifeverYes);
        ifeverYes.setOnClickListener(this);
        ifeverNo = (RadioButton) view.findViewById(R.id.ifeverNo);
        ifeverNo.setOnClickListener(this);
        seizureYes = (RadioButton) view.findViewById(R.id.seizureYes);
        seizureYes.setOnClickListener(this);
        seizureNo = (RadioButton) view.findViewById(R.id.seizureNo);
        seizureNo.setOnClickListener(this);
        navelYes = (RadioButton) view.findViewById(R.id.navelYes);
        navelYes.setOnClickListener(this);
        navelNo = (RadioButton) view.findViewById(R.id.navelNo);
        navelNo.setOnClickListener(this);
        breathSpeedYes = (RadioButton) view.findViewById(R.id.breathSpeedYes);
        breathSpeedYes.setOnClickListener(this);
        breathSpeedNo = (RadioButton) view.findViewById(R.id.breathSpeedNo);
        breathSpeedNo.setOnClickListener(this);
        ribsYes = (RadioButton) view.findViewById(R.id.ribsYes);
        ribsYes.setOnClickListener(this);
        ribsNo = (RadioButton) view.findViewById(R.id.ribsNo);
        ribsNo.setOnClickListener(this);
        noseYes = (RadioButton) view.findViewById(R.id.noseYes);
        noseYes.setOnClickListener(this);
        noseNo = (RadioButton) view.findViewById(R.id.noseNo);
        noseNo.setOnClickListener(this);
        groaningYes = (RadioButton) view.findViewById(R.id.groaningYes);
        groaningYes.setOnClickListener(this);
        groaningNo = (RadioButton) view.findViewById(R.id.groaningNo);
        groaningNo.setOnClickListener(this);

        // Tapping a picker's label toggles whether that picker can be edited; the toggling is done
        // by the label branches at the end of onClick.
        tvInfantDeathDaysPicker = view.findViewById(R.id.tvInfantDeathDaysPicker);
        tvInfantDeathDaysPicker.setOnClickListener(this);
        tvIweightPicker = view.findViewById(R.id.tvIweightPicker);
        tvIweightPicker.setOnClickListener(this);
        tvIBreathCount = view.findViewById(R.id.tvIBreathCount);
        tvIBreathCount.setOnClickListener(this);
        tvIBodyTemp = view.findViewById(R.id.tvIBodyTemp);
        tvIBodyTemp.setOnClickListener(this);
        tvImuacPicker = view.findViewById(R.id.tvImuacPicker);
        tvImuacPicker.setOnClickListener(this);
        tvfeverDays = view.findViewById(R.id.tvfeverDays);
        tvfeverDays.setOnClickListener(this);

        ibccCheckUpDate = view.findViewById(R.id.ibccCheckUpDate);
        ibInfantDeathDate = view.findViewById(R.id.ibInfantDeathDate);
        ibChildWeightMess = view.findViewById(R.id.ibChildWeightMess);
        ibChildGrowChart = view.findViewById(R.id.ibChildGrowChart);
        ibTimerMess = view.findViewById(R.id.ibTimerMess);
        ibChildTempMess = view.findViewById(R.id.ibChildTempMess);
        ibChildfeverMess = view.findViewById(R.id.ibChildfeverMess);
        etccCheckUpDate = view.findViewById(R.id.etccCheckUpDate);
        // With no visit date stored yet, today's date in yyyy-MM-dd form becomes both the field
        // text and the activity's visit date. That is the same form the checkup-date validation
        // pattern accepts.
        if (((CCActivity) getActivity()).getVisitDate() == ""){
            String s = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
            etccCheckUpDate.setText(s);
            ((CCActivity) getActivity()).setVisitDate(s);
        } else {
            etccCheckUpDate.setText(((CCActivity) getActivity()).getVisitDate());
        }
        etccCheckUpDate.setText(((CCActivity) getActivity()).getVisitDate());
        etInfantDeathDate = view.findViewById(R.id.etInfantDeathDate);
        ibccCheckUpDate.setOnClickListener(this);
        ibChildWeightMess.setOnClickListener(this);
        ibChildGrowChart.setOnClickListener(this);
        ibInfantDeathDate.setOnClickListener(this);
        ibTimerMess.setOnClickListener(this);
        ibChildTempMess.setOnClickListener(this);
        ibChildfeverMess.setOnClickListener(this);

        ccNextButton.setOnClickListener(this);

        // Weight defaults depend on age in months. Under 1 month the picker starts at 2.5 and the
        // growth chart is hidden. Over 36 months it allows up to 99 kg, starts at 10.0 and hides
        // both weight buttons. Otherwise it allows up to 50 kg and starts at 5.0, so the chart
        // button shows only from 1 to 36 months.
        if (((CCActivity) getActivity()).getAgeMonths() < 1){
            IweightPicker.setValue(2);
            IweightPickerg.setValue(5);
            ibChildGrowChart.setVisibility(View.GONE);
        } else if (((CCActivity) getActivity()).getAgeMonths() > 36){
            IweightPicker.setMaxValue(99);
            IweightPicker.setValue(10);
            IweightPickerg.setValue(0);
            ibChildWeightMess.setVisibility(View.GONE);
            ibChildGrowChart.setVisibility(View.GONE);
        } else {
            IweightPicker.setMaxValue(50);
            IweightPicker.setValue(5);
            IweightPickerg.setValue(0);
            ibChildWeightMess.setVisibility(View.VISIBLE);
            ibChildGrowChart.setVisibility(View.VISIBLE);
        }
        // A check-up number above 1 resets the weight to 2.5 at any age. The stored weight loaded
        // further down then overrides all of these defaults.
        if (((CCActivity) getActivity()).getCheckUpNo() > 1) {
            IweightPicker.setValue(2);
            IweightPickerg.setValue(5);
        }

        // Builds the temperature from this whole-degree picker's new value and the decimal picker,
        // for example 37 and 6 giving 37.6. Above 37.5 the temperature and fever rows turn red,
        // the fever-days row appears and fever is recorded as 1. Otherwise fever is recorded as 0,
        // fever days reset to 0 and both fever radio buttons are cleared.
        IBodyTemp1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = String.valueOf(i1) + "." + String.valueOf(IBodyTemp2.getValue());
                Float fevertemp = Float.parseFloat(s);
                ((CCActivity) getActivity()).setbTemp(fevertemp);
                if (fevertemp > 37.5){
                    rTemp.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    fdayrow.setVisibility(View.VISIBLE);
                    rFever.setVisibility(View.VISIBLE);
                    ((CCActivity) getActivity()).setbFever(1);
                    ifeverYes.setChecked(true);
                } else {
                    rTemp.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    fdayrow.setVisibility(View.GONE);
                    rFever.setVisibility(View.GONE);
                    ((CCActivity) getActivity()).setbFever(0);
                    feverDays.setValue(0);
                    ifeverYes.setChecked(false);
                    ifeverNo.setChecked(false);
                }
            }
        });
        // Same computation as IBodyTemp1 but driven by the decimal picker, so moving either wheel
        // re-evaluates the 37.5 threshold; exactly 37.5 counts as no fever.
        IBodyTemp2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = String.valueOf(IBodyTemp1.getValue()) + "." + String.valueOf(i1);
                Float fevertemp = Float.parseFloat(s);
                ((CCActivity) getActivity()).setbTemp(fevertemp);
                if (fevertemp > 37.5){
                    rTemp.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    fdayrow.setVisibility(View.VISIBLE);
                    rFever.setVisibility(View.VISIBLE);
                    ((CCActivity) getActivity()).setbFever(1);
                    ifeverYes.setChecked(true);
                } else {
                    rTemp.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    fdayrow.setVisibility(View.GONE);
                    rFever.setVisibility(View.GONE);
                    ((CCActivity) getActivity()).setbFever(0);
                    ifeverYes.setChecked(false);
                }
            }
        });

        // MUAC is composed the same way, for example 11 and 4 giving 11.4. Any value below 11.5
        // turns the row red and reveals the info button that opens the MUAC message.
        Imuac1Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = i1 + "." + Imuac2Picker.getValue();
                Float newmuac = Float.parseFloat(s);
                ((CCActivity) getActivity()).setMuacTap(newmuac);
                if (newmuac < 11.5){
                    muacRow.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    ibMuacMess.setVisibility(View.VISIBLE);

                } else {
                    muacRow.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ibMuacMess.setVisibility(View.GONE);
                }
            }
        });
        // Decimal MUAC wheel: re-evaluates the same 11.5 threshold using the whole-number picker's
        // current value.
        Imuac2Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = Imuac1Picker.getValue() + "." + i1;
                Float newmuac = Float.parseFloat(s);
                ((CCActivity) getActivity()).setMuacTap(newmuac);
                if (newmuac < 11.5){
                    ibMuacMess.setVisibility(View.VISIBLE);

                } else {
                    ibMuacMess.setVisibility(View.GONE);
                }
            }
        });
        // Weight is whole kilograms plus the second picker's digit, for example 2 and 5 giving
        // 2.5. The growth colour is refreshed only for ages under 37 months.
        IweightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = String.valueOf(i1) + "." + String.valueOf(IweightPickerg.getValue());
                Float weight = Float.parseFloat(s);
                ((CCActivity) getActivity()).setbWeight(weight);
                if (((CCActivity) getActivity()).getAgeMonths() < 37) {
                    ((CCActivity) getActivity()).setCurrGrowthColor();
                }
            }
        });
        IweightPickerg.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String s = String.valueOf(IweightPicker.getValue()) + "." + String.valueOf(i1);
                Float weight = Float.parseFloat(s);
                ((CCActivity) getActivity()).setbWeight(weight);
                if (((CCActivity) getActivity()).getAgeMonths() < 37) {
                    ((CCActivity) getActivity()).setCurrGrowthColor();
                }
            }
        });
        // More than 9 fever days turns the row red and opens the referral dialog. isRdShowing is
        // checked first, so further wheel steps past 9 do not stack a second dialog on an open
        // one.
        feverDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if (i1 > 9) {
                    fdayrow.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    if (!((CCActivity) getActivity()).isRdShowing()) {
                        ((CCActivity) getActivity()).finalReferDialog(true, "", "");
                    }

                }
            }
        });
        // The breath count starts at a value set by age in whole months: 60 up to 2 months, 50
        // from 3 to 11 months, and 40 from 12 months on.
        if (((CCActivity) getActivity()).getAgeMonths() <= 2) {
            IBreathCount.setValue(60);
        }
        else if(((CCActivity) getActivity()).getAgeMonths() > 2 && ((CCActivity) getActivity()).getAgeMonths() < 12) {
            IBreathCount.setValue(50);
        }
        else {
            IBreathCount.setValue(40);
        }

        // PNC mode shows the death-day and navel rows and hides MUAC; otherwise the reverse.
        if (((CCActivity) getActivity()).getPnc()) {
            deathDayRow.setVisibility(View.VISIBLE);
            navelRow.setVisibility(View.VISIBLE);
            muacRow.setVisibility(View.GONE);
        } else {
            deathDayRow.setVisibility(View.GONE);
            navelRow.setVisibility(View.GONE);
            muacRow.setVisibility(View.VISIBLE);
        }

        IConditionSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IConditionSpinner);
        // These condition tags drive the spinner listener below. DEAD and MIGRATE switch the page
        // to a submit-only form, UNCONSCIOUS triggers a referral, and the other tags keep the
        // check-up details.
        Conditions = new ArrayList<StringWithTag>();
        Conditions.add(new StringWithTag(getString(R.string.conditon1), "ALIVE"));
        Conditions.add(new StringWithTag(getString(R.string.conditon6), "UNHEALTHY"));
        Conditions.add(new StringWithTag(getString(R.string.conditon7), "WEAK"));
        Conditions.add(new StringWithTag(getString(R.string.conditon8), "UNCONSCIOUS"));
        Conditions.add(new StringWithTag(getString(R.string.conditon2), "DEAD"));
        Conditions.add(new StringWithTag(getString(R.string.conditon3), "MIGRATE"));
        final ArrayAdapter<StringWithTag> conditionAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, Conditions);
        IConditionSpinner.setAdapter(conditionAdapter);
        // Fast-breathing thresholds by age in months: above 12 months, more than 39 breaths; from
        // 3 to 12 months, more than 49; at 2 months or under, more than 59. Crossing the threshold
        // turns the row red and shows the breath-speed question with an age-specific label. For
        // example, 45 breaths at 6 months stays green.
        IBreathCount.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if (((CCActivity) getActivity()).getAgeMonths() > 12 ) {
                    if (i1 > 39) {
                        rBcount.setBackground(getResources().getDrawable(R.drawable.ul_red));
                        breathspeedRow.setVisibility(View.VISIBLE);
                        labelBreathSpeed.setText(getResources().getString(R.string.label_IBreathSpeed3));

                    } else {
                        breathspeedRow.setVisibility(View.GONE);
                        rBcount.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    }
                }
                else if(((CCActivity) getActivity()).getAgeMonths() > 2 && ((CCActivity) getActivity()).getAgeMonths() <= 12 ) {
                    if (i1 > 49) {
                        rBcount.setBackground(getResources().getDrawable(R.drawable.ul_red));
                        breathspeedRow.setVisibility(View.VISIBLE);
                        labelBreathSpeed.setText(getResources().getString(R.string.label_IBreathSpeed2));

                    } else {
                        breathspeedRow.setVisibility(View.GONE);
                        rBcount.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    }
                }
                else {
                if (i1 > 59) {
                    rBcount.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    breathspeedRow.setVisibility(View.VISIBLE);
                    labelBreathSpeed.setText(getResources().getString(R.string.label_IBreathSpeed1));

                } else {
                    breathspeedRow.setVisibility(View.GONE);
                    breathSpeedNo.setChecked(false);
                    breathSpeedYes.setChecked(false);
                    rBcount.setBackground(getResources().getDrawable(R.drawable.ul_green));
                }
                }
            }
        });


        // Loads the stored weight into the two pickers by splitting its text on the first dot, so
        // 2.5 fills 2 and 5. This runs after the age-based defaults, so a stored weight replaces
        // them.
        String s = String.valueOf(((CCActivity) getActivity()).getbWeight());   //13.0
        if (s != null) {
            String[] mStrings = s.split("[.]", 2);          //first match to 0, second one to 1 num 13.0
            String weightOne = mStrings[0];
            String weightTwo = mStrings[1];
            IweightPicker.setValue(Integer.parseInt(weightOne));
            IweightPickerg.setValue(Integer.parseInt(weightTwo));
        }

        // Applies the chosen condition to the page. UNCONSCIOUS opens the referral dialog and
        // keeps the state ALIVE. DEAD shows the death row and sets isDied, and MIGRATE shows the
        // migration details and sets isMigrate. Any other tag restores the check-up details and
        // the Next label. Each branch blanks the fields of the sections it leaves, so earlier
        // death or migration input is not saved under a different outcome.
        IConditionSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                if (s.equals("UNCONSCIOUS")) {
                    ((CCActivity) getActivity()).finalReferDialog(true, "", "");
                    ((CCActivity) getActivity()).setbState("ALIVE");
                    isDied = false;
                    isMigrate = false;

                    etInfantDeathDate.setText("");
                    InfantDeathDaysPicker.setValue(0);
                    InfantReasonSpinner.setText("");
                    InfantplaceSpinner.setText("");
                    MdeathRegBySpinner.setText("");
                    deathregisterYes.setChecked(false);
                    deathregisterNo.setChecked(false);
                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");

                } else
                    if (s.equals("DEAD")) {
                    InfantDeathRow.setVisibility(View.VISIBLE);
                    childMigrateDetails.setVisibility(View.GONE);
                    ((CCActivity) getActivity()).setbState("DEAD");
                    childDetailsLayout.setVisibility(View.GONE);
                    ccNextButton.setText(getString(R.string.label_submit));
                    isDied = true;
                    isMigrate = false;
                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");

                } else if (s.equals("MIGRATE")) {
                    childMigrateDetails.setVisibility(View.VISIBLE);
                    InfantDeathRow.setVisibility(View.GONE);
                    ((CCActivity) getActivity()).setbState("MIGRATE");
                    childDetailsLayout.setVisibility(View.GONE);
                    ccNextButton.setText(getString(R.string.label_submit));
                    isDied = false;
                    isMigrate = true;

                    etInfantDeathDate.setText("");
                    InfantDeathDaysPicker.setValue(0);
                    InfantReasonSpinner.setText("");
                    InfantplaceSpinner.setText("");
                    MdeathRegBySpinner.setText("");
                    deathregisterYes.setChecked(false);
                    deathregisterNo.setChecked(false);
                } else {
                    childMigrateDetails.setVisibility(View.GONE);
                    InfantDeathRow.setVisibility(View.GONE);
                    childDetailsLayout.setVisibility(View.VISIBLE);
                    ((CCActivity) getActivity()).setbState("ALIVE");
                    ccNextButton.setText(getString(R.string.label_btn_next));
                    isDied = false;
                    isMigrate = false;

                    etInfantDeathDate.setText("");
                    InfantDeathDaysPicker.setValue(0);
                    InfantReasonSpinner.setText("");
                    InfantplaceSpinner.setText("");
                    MdeathRegBySpinner.setText("");
                    deathregisterYes.setChecked(false);
                    deathregisterNo.setChecked(false);
                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");
                }
                // The condition sent to the activity is the tag itself, except ALIVE, which is
                // stored as NORMAL. The separate bState set above keeps ALIVE, DEAD or MIGRATE.
                if (s.equals("ALIVE")){
                    ((CCActivity) getActivity()).setbCondition("NORMAL");
                } else {
                ((CCActivity) getActivity()).setbCondition(s);
                }
            }
        });

        // Viewing mode replays a saved visit. With no stored visit date the pager jumps to page 3.
        // In any case, each yes/no answer is then restored from its code, and setValues fills the
        // pickers before the controls inside the scroll view are passed to disableEnableControls
        // with false.
        if (((CCActivity) getActivity()).isViewing){
            String s1 = ((CCActivity) getActivity()).getVisitDate();
            if (s1 != null && !s1.isEmpty()) {
                ((CCActivity) getActivity()).setChekupExist(true);
                etccCheckUpDate.setText(((CCActivity) getActivity()).getVisitDate());
            } else {
                ((CCActivity) getActivity()).setChekupExist(false);
                ((CCActivity) getActivity()).setViewPager(3);
            }

            // Code 0 leaves both buttons unchecked. setChecked does not go through onClick, so
            // during the restore no rows are recoloured and no danger dialogs open.
            int n = ((CCActivity) getActivity()).getbAttack();
            switch (n) {
                case 0:
                    break;
                case 1:
                    seizureYes.setChecked(true);
                    break;
                case 2:
                    seizureNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getbBolis();
            switch (n) {
                case 0:
                    break;
                case 1:
                    pockYes.setChecked(true);
                    break;
                case 2:
                    pockNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getbBreathSpeed();
            switch (n) {
                case 0:
                    break;
                case 1:
                    breathSpeedYes.setChecked(true);
                    break;
                case 2:
                    breathSpeedNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getBribs();
            switch (n) {
                case 0:
                    break;
                case 1:
                    ribsYes.setChecked(true);
                    break;
                case 2:
                    ribsNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getbNoseBlossom();
            switch (n) {
                case 0:
                    break;
                case 1:
                    noseYes.setChecked(true);
                    break;
                case 2:
                    noseNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getbRedBelly();
            switch (n) {
                case 0:
                    break;
                case 1:
                    navelYes.setChecked(true);
                    break;
                case 2:
                    navelNo.setChecked(true);
                    break;
                default:
                    break;
            }
            n = ((CCActivity) getActivity()).getbCry();
            switch (n) {
                case 0:
                    break;
                case 1:
                    groaningYes.setChecked(true);
                    break;
                case 2:
                    groaningNo.setChecked(true);
                    break;
                default:
                    break;
            }
            // A stored fever answer of 1 also reveals the fever-days row, so the day count
            // restored by setValues is visible.
            n = ((CCActivity) getActivity()).getbFever();
            switch (n) {
                case 0:
                    break;
                case 1:
                    ifeverYes.setChecked(true);
                    fdayrow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ifeverNo.setChecked(true);
                    break;
                default:
                    break;
            }

            setValues();
            ((CCActivity)getActivity()).disableEnableControls(false,scrollView);
        }

        // The date must have a four-digit year, a month from 1 to 12 and a day from 1 to 31,
        // separated by hyphens, with optional leading zeros on month and day.
        formValidation.addValidation(etccCheckUpDate,"^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getResources().getString(R.string.date_error));
        dFormValidation.addValidation(etInfantDeathDate,"^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getResources().getString(R.string.date_error));
        // Spinner text must be one or more letters, marks, punctuation or spaces, so an empty,
        // unselected spinner fails, and so would text containing digits.
        formValidation.addValidation(IConditionSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+",
                getResources().getString(R.string.spinner_error));
        dFormValidation.addValidation(InfantReasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+",
                getResources().getString(R.string.spinner_error));
        dFormValidation.addValidation(InfantplaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+",
                getResources().getString(R.string.spinner_error));
        return view;
    }
    /**
     * Dispatches on the clicked view by identity. The Next path depends on isViewing, isDied and
     * isMigrate, and the date buttons open the dialogs. Yes/no buttons colour their row, store 1
     * or 2 and may open warnings or referrals. Info buttons show advice dialogs, and picker labels
     * toggle editing.
     */
    public void onClick(View v) {
        String s;
        if (v == ccNextButton) {
            // In viewing mode nothing is saved; Next only advances the pager.
            if (((CCActivity) getActivity()).isViewing){
                ((CCActivity) getActivity()).setViewPager(1);
            } else {
                if (isDied){
            // Death path: the picker values are copied and the death record inserted only when the
            // date, reason and place validations pass.
            if (dFormValidation.validate()) {
                getValues();
                ((CCActivity) getActivity()).insertIntoDeath();
                ((CCActivity) getActivity()).RegistrationSuccess();
            }
                } else
                if (isMigrate){
                    // The migration path saves without running either validator; getValues still
                    // copies all picker values to the activity first.
                    getValues();
                    ((CCActivity) getActivity()).insertIntoMigration();
                    ((CCActivity) getActivity()).RegistrationSuccess();
                } else {
                    // Living-child path: the checkup date and condition must validate, and the
                    // whole-kilogram picker must be non-zero. A weight of 0.8 therefore shows the
                    // weight toast instead of moving on.
                    if (formValidation.validate()) {
                        if (IweightPicker.getValue() == 0){
                            Toast.makeText(getActivity(), getResources().getString(R.string.chooseChildWeight), Toast.LENGTH_SHORT).show();
                        } else {
                            getValues();
                            ((CCActivity) getActivity()).setViewPager(1);
                        }

                    }
                }
            }
        } else if (v == ibccCheckUpDate) {
            // The dialog classes are static, so they reach this form only through the static
            // fields assigned in onCreateView.
            DialogFragment newFragment = new CheckupDatePicker();
            newFragment.show(getActivity().getSupportFragmentManager(), "CheckupDatePicker");
        } else
        if (v == ibInfantDeathDate) {
            DialogFragment newFragment = new bDeathDatePicker();
            newFragment.show(getActivity().getSupportFragmentManager(), "bDeathDatePicker");
        }

        else if (v == pockYes) {
            // A pock Yes stores code 1 and also opens the danger dialog every time it is tapped.
            rPocks.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbBolis(yes);
            Helper.dialogDanger(getActivity(), getString(R.string.titlepock), getString(R.string.messpock));
        } else if (v == pockNo) {
            rPocks.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbBolis(no);
        } else if (v == seizureYes) {
            rSeiz.setBackground(getResources().getDrawable(R.drawable.ul_red));
            // A seizure Yes opens a referral dialog with seizure-specific yes and no messages,
            // unless one is already showing, and then stores code 1.
            if (!((CCActivity) getActivity()).isRdShowing()) {
                ((CCActivity) getActivity()).finalReferDialog(false, getString(R.string.childSeizureRefYesMess), getString(R.string.childSeizureRefNoMess));
            }
            ((CCActivity) getActivity()).setbAttack(yes);
        } else if (v == seizureNo) {
            rSeiz.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbAttack(no);
        }else if (v == breathSpeedYes) {
            breathspeedRow.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbBreathSpeed(yes);
        } else if (v == breathSpeedNo) {
            breathspeedRow.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbBreathSpeed(no);
        } else if (v == ribsYes) {
            rRibs.setBackground(getResources().getDrawable(R.drawable.ul_red));
            // The breathing referral opens only when ribs Yes is tapped while breath speed Yes is
            // already checked. The check runs only in this branch, so tapping ribs before breath
            // speed opens nothing.
            if(breathSpeedYes.isChecked()) {
                ((CCActivity) getActivity()).finalReferBreathDialog();
            }
            ((CCActivity) getActivity()).setBribs(yes);
        } else if (v == ribsNo) {
            rRibs.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setBribs(no);
        } else if (v == noseYes) {
            rNose.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbNoseBlossom(yes);
        } else if (v == noseNo) {
            rNose.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbNoseBlossom(no);
        } else if (v == groaningYes) {
            rGroan.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbCry(yes);
        } else if (v == groaningNo) {
            rGroan.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbCry(no);
        } else if (v == ibTimerMess){
            ((CCActivity) getActivity()).showTimer();
        } else if (v == ibChildfeverMess){
            // The info button refers only for more than 6 fever days, while the fever-days wheel
            // refers automatically above 9.
            if (feverDays.getValue() > 6) {
                ((CCActivity) getActivity()).dialogDangerRefer(getActivity(), getString(R.string.titleCfever), getString(R.string.messCFever));
            }
        } else if (v == ibChildTempMess){
            // Composes the temperature as the listeners do and picks advice. Below 36.5 it shows a
            // low-temperature warning. Above 37.5 it shows a fever message chosen by stored weight
            // band: under 3, 3 to 8, 8 to 15 and over 15 kg. For example, 38.0 at 6.5 kg shows
            // messCfev2. A weight of exactly 3, 8 or 15 matches no band, so only the row colour
            // and the fever fields change.
            String s1 = String.valueOf(IBodyTemp1.getValue()) + "." + String.valueOf(IBodyTemp2.getValue());
            Float fevertemp = Float.parseFloat(s1);
                if (fevertemp < 36.5){
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    Helper.dialogDanger(getActivity(), getString(R.string.titleCTemp)+": "+s1, getString(R.string.messCtempLow));
                } else
                if (fevertemp > 37.5){
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    if (((CCActivity) getActivity()).getbWeight() < 3.0f) {
                        Helper.dialogDanger(getActivity(), getString(R.string.titleCTemp)+": "+s1, getString(R.string.messCfev1));
                    } else
                    if (((CCActivity) getActivity()).getbWeight() > 3.0f && ((CCActivity) getActivity()).getbWeight() < 8.0f) {
                        Helper.dialogDanger(getActivity(), getString(R.string.titleCTemp)+": "+s1, getString(R.string.messCfev2));
                    } else
                    if (((CCActivity) getActivity()).getbWeight() > 8.0f && ((CCActivity) getActivity()).getbWeight() < 15.0f) {
                        Helper.dialogDanger(getActivity(), getString(R.string.titleCTemp)+": "+s1, getString(R.string.messCfev3));
                    } else
                    if (((CCActivity) getActivity()).getbWeight() > 15.0f) {
                        Helper.dialogDanger(getActivity(), getString(R.string.titleCTemp)+": "+s1, getString(R.string.messCfev4));
                    }
                    // Any reading above 37.5 reached through this button also shows the fever-days
                    // row and checks fever Yes, whichever weight band applied.
                    fdayrow.setVisibility(View.VISIBLE);
                    ifeverYes.setChecked(true);
                } else {
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_green));
                }
        }
        else if (v == ibChildWeightMess) {
            // Stores the picked weight, then grades it under 2 months. Up to 1.8 gives a danger
            // dialog plus the KMC dialog, and above 1.8 but below 2.4 gives a warning plus KMC.
            // Above 2.5 gives a success dialog, while 2.4 to 2.5 shows nothing. For example, 2.1
            // gives the warning. Older children get the activity's own weight message.
            s = String.valueOf(IweightPicker.getValue()) + "." + String.valueOf(IweightPickerg.getValue());
            Float weight = Float.parseFloat(s);
            ((CCActivity) getActivity()).setbWeight(weight);
            if (((CCActivity) getActivity()).getAgeMonths() < 2) {
                if (weight <= 1.8) {
                    Helper.dialogDanger(getActivity(), getString(R.string.titleCweight) + ": " + s, getString(R.string.messCweightLow));
                    ((CCActivity) getActivity()).dialogKMC(getActivity(), getString(R.string.titleCweight) + ": " + s, getString(R.string.messCweightLow));
                } else if (weight > 1.8 && weight < 2.4) {
                    Helper.dialogWarn(getActivity(), getString(R.string.titleCweight) + ": " + s, getString(R.string.messCweightBetween));
                    ((CCActivity) getActivity()).dialogKMC(getActivity(), getString(R.string.titleCweight) + ": " + s, getString(R.string.messCweightLow));
                } else if (weight > 2.5) {
                    Helper.dialogSuccess(getActivity(), getString(R.string.titleCweight) + ": " + s, getString(R.string.messCweightNormal));
                }
            } else {
                ((CCActivity) getActivity()).showChildWeightMessage();
            }
        }
            else if (v == ibChildGrowChart) {
                ((CCActivity) getActivity()).showChildGrowthChart(((CCActivity) getActivity()).getbWeight());
            } else if (v == ifeverYes) {
            // Fever Yes shows the fever-days row and stores 1; No hides the row and stores 2.
            rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
            fdayrow.setVisibility(View.VISIBLE);
                ((CCActivity) getActivity()).setbFever(yes);
        } else if (v == ifeverNo) {
            rFever.setBackground(getResources().getDrawable(R.drawable.ul_green));
            fdayrow.setVisibility(View.GONE);
            ((CCActivity) getActivity()).setbFever(no);
        } else if (v == ibPncDeathRegDate) {
            DialogFragment newFragment = new dRegDatePicker();
            newFragment.show(getActivity().getSupportFragmentManager(), "showDatePicker");
        }
        else if (v == deathregisterYes) {
            // The registration-by and registration-date rows follow the death-registration answer.
            PncDRegByRow.setVisibility(View.VISIBLE); PncDRegDateRow.setVisibility(View.VISIBLE);
        } else if (v == deathregisterNo) {
            PncDRegByRow.setVisibility(View.GONE); PncDRegDateRow.setVisibility(View.GONE);
        } else if (v == navelYes) {
            // A navel Yes stores code 1 and shows a warning dialog.
            navelRow.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbRedBelly(yes);
            Helper.dialogWarn(getActivity(), getString(R.string.titleNavel), getString(R.string.messNavel));
        } else if (v == navelNo) {
            navelRow.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbRedBelly(no);
        } else if (v == ibMuacMess) {
            Helper.dialogWarn(getActivity(), getString(R.string.label_muac), getString(R.string.messMuac));
        } else
        if (v == tvIweightPicker ) {
            // Tapping a label toggles its pickers through NpEnable. If both wheels of a pair are
            // enabled, both are disabled; otherwise both are enabled, so a half-enabled pair is
            // brought back in step.
            if (IweightPicker.isEnabled() && IweightPickerg.isEnabled()) {
                ((CCActivity) getActivity()).NpEnable(false, IweightPicker);
                ((CCActivity) getActivity()).NpEnable(false, IweightPickerg);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, IweightPicker);
                ((CCActivity) getActivity()).NpEnable(true, IweightPickerg);
            }

        } else if (v == tvIBodyTemp) {
            if (IBodyTemp1.isEnabled() && IBodyTemp2.isEnabled()) {
            ((CCActivity) getActivity()).NpEnable(false, IBodyTemp1);
            ((CCActivity) getActivity()).NpEnable(false, IBodyTemp2);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, IBodyTemp1);
                ((CCActivity) getActivity()).NpEnable(true, IBodyTemp2);
            }
        } else if (v == tvImuacPicker) {
            if (Imuac1Picker.isEnabled() && Imuac2Picker.isEnabled()) {
            ((CCActivity) getActivity()).NpEnable(false, Imuac1Picker);
            ((CCActivity) getActivity()).NpEnable(false, Imuac2Picker);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, Imuac1Picker);
                ((CCActivity) getActivity()).NpEnable(true, Imuac2Picker);
            }
        } else if (v == tvIBreathCount) {
            if (IBreathCount.isEnabled()) {
            ((CCActivity) getActivity()).NpEnable(false, IBreathCount);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, IBreathCount);
            }
        } else if (v == tvInfantDeathDaysPicker) {
            if (InfantDeathDaysPicker.isEnabled()) {
            ((CCActivity) getActivity()).NpEnable(false, InfantDeathDaysPicker);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, InfantDeathDaysPicker);
            }
        } else if (v == tvfeverDays ) {
            if (feverDays.isEnabled()) {
            ((CCActivity) getActivity()).NpEnable(false, feverDays);
            } else {
                ((CCActivity) getActivity()).NpEnable(true, feverDays);
            }}

    }
    /**
     * Grades a value against three limits. Below limit1 it shows the danger dialog with s1, and
     * strictly between limit1 and limit2 the warning with s2. Above limit3 it shows the success
     * dialog with s3. A value equal to limit1, or falling between limit2 and limit3, shows
     * nothing. The title is always Weight.
     */
    public void showMessage(float value, float limit1, float limit2, float limit3, String s1, String s2, String s3){

        if (value<limit1){
            Helper.dialogDanger(getActivity(), "Weight", s1);
        } else if (value>limit1 && value<limit2){
            Helper.dialogWarn(getActivity(), "Weight", s2);
        } else if (value>limit3){
            Helper.dialogSuccess(getActivity(), "Weight", s3);
        }
    }
    /**
     * Registration-date dialog, opened on today's date. Dates before the static deathDate are
     * blocked, so a registration cannot precede the death chosen in bDeathDatePicker.
     */
    public static class dRegDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(deathDate.getTime());
            return dpd;
        }
        /**
         * Writes the formatted date into the static registration field only; no activity setter is
         * called here.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            CCActivity activity = (CCActivity) getActivity();
            String date = activity.formatDate(year, month, day);
            etPncDeathRegDate.setText(date);
        }
    }
/**
 * Death-date dialog, opened on today's date and bounded below by the birth date.
 */
public static class bDeathDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        dialog.getDatePicker().setMinDate(((CCActivity) getActivity()).getBirthDate().getTime());

        return dialog;
    }
    /**
     * Stores the date, then derives the age at death in days. The millisecond gap is divided by
     * 86,400,000 and rounded, so a gap of 864,000,000 ms gives age 10. A day one hour longer or
     * shorter still rounds to the whole count.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        CCActivity activity = (CCActivity) getActivity();
        String date = activity.formatDate(year, month, day);
        etInfantDeathDate.setText(date);
        ((CCActivity) getActivity()).setbDeathDate(date);
        String dateF = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateF);
        // Parsing the formatted text back fills the shared deathDate used by the registration
        // dialog. If parsing fails, the previous deathDate stays and the age below is computed
        // from it.
        try {
            deathDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date bDate = ((CCActivity) getActivity()).getBirthDate();
        long diff = deathDate.getTime() - bDate.getTime();
        float days = (diff / (1000f * 60 * 60 * 24));
        int age = Math.round(days);
        InfantDeathDaysPicker.setValue(age);
        // Outside PNC mode the day count is only shown on the picker; getValues later copies the
        // picker value to the activity on every save path.
        if (((CCActivity) getActivity()).getPnc()){
            ((CCActivity) getActivity()).setbDeathDays(age);
        }
    }
}
    /**
     * Check-up date dialog limited to the span from the birth date to now.
     */
    public static class CheckupDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(((CCActivity) getActivity()).getBirthDate().getTime());
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }
        /**
         * Recomputes the age in months from birth to the chosen date before storing the visit
         * date. The listeners read getAgeMonths on each change, so their age bands follow the new
         * age, while the defaults chosen in onCreateView stay as set.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            CCActivity activity = (CCActivity) getActivity();
            String date = activity.formatDate(year, month, day);
            etccCheckUpDate.setText(date);
            try {
                int age = ((CCActivity) getActivity()).ageInMonth(((CCActivity) getActivity()).getBirthDate(), ((CCActivity) getActivity()).dateParser.parse(date));
                ((CCActivity) getActivity()).setAgeMonths(age);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((CCActivity) getActivity()).setVisitDate(date);
        }
    }
    /**
     * Copies every picker into the activity in one pass, composing temperature and weight as
     * whole.decimal text, for example 36 and 8 giving 36.8. It runs on all three save paths, so
     * death and migration records carry these values too.
     */
    public void getValues() {
        int n;
        n = InfantDeathDaysPicker.getValue();
        ((CCActivity) getActivity()).setbDeathDays(n);
        n = IBreathCount.getValue();
        ((CCActivity) getActivity()).setbBreathPerMinute(n);
        String s = String.valueOf(IBodyTemp1.getValue()) + "." + String.valueOf(IBodyTemp2.getValue());
        Float temp = Float.parseFloat(s);
        ((CCActivity) getActivity()).setbTemp(temp);
        s = String.valueOf(IweightPicker.getValue()) + "." + String.valueOf(IweightPickerg.getValue());
        float weight = Float.parseFloat(s);
        ((CCActivity) getActivity()).setbWeight(weight);
        n = feverDays.getValue();
        ((CCActivity) getActivity()).setbFeverDays(n);
    }
    /**
     * Fills the pickers and spinner texts back from the activity, reversing getValues for viewing
     * mode. A stored fever-day or breath count of zero leaves the picker's current value.
     */
    public void setValues(){
        int n = ((CCActivity) getActivity()).getbFeverDays();
        if (n != 0) {
            feverDays.setValue(n);
        }
        InfantReasonSpinner.setText(((CCActivity) getActivity()).getbDeathReason());
        IConditionSpinner.setText(((CCActivity) getActivity()).getbCondition());
        etInfantDeathDate.setText(((CCActivity) getActivity()).getbDeathDate());
        n = ((CCActivity) getActivity()).getbDeathDays();
        if (n == 0){
            InfantDeathDaysPicker.setValue(0);
        } else if (n != 0) {
            InfantDeathDaysPicker.setValue(n);
        }
        n = ((CCActivity) getActivity()).getbBreathPerMinute();
        if (n != 0) {
            IBreathCount.setValue(n);
        }
        String temp = String.valueOf((((CCActivity) getActivity()).getbTemp()));
        if (temp != null) {
            // A float's text form here contains a dot, such as 37.0 for a whole number, so
            // splitting on the first dot yields the whole and decimal parts, for example 36.8 into
            // 36 and 8.
            String[] splitTemp = temp.split("[.]", 2);
            String tempOne = splitTemp[0];
            String tempTwo = splitTemp[1];
            IBodyTemp1.setValue(Integer.parseInt(tempOne));
            IBodyTemp2.setValue(Integer.parseInt(tempTwo));
        }
        String m = String.valueOf((((CCActivity) getActivity()).getMuacTap()));
        if (m != null) {
            String[] splitMuac = m.split("[.]", 2);
            String muacOne = splitMuac[0];
            String muacTwo = splitMuac[1];
            Imuac1Picker.setValue(Integer.parseInt(muacOne));
            Imuac2Picker.setValue(Integer.parseInt(muacTwo));
        }
    }
}
