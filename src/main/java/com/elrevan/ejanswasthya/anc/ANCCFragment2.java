/*
 * Runs the middle page of a paged visit form hosted by ANCCActivity, between pager pages 0 and 2.
 * It offers number wheels for blood pressure, urine albumin and sugar, blood sugar before and
 * after food, fetal heart rate, abdomen height and movement days, plus yes/no radio groups for
 * symptoms and tests. Most changes go straight into the host activity through its setters, so the
 * activity holds the entered data, and setvalues copies the two wheels that have no listener here.
 * In editing mode, saved answers are restored before the radio listeners are attached. A local
 * "Hospital" broadcast shows or hides the diabetic and thyroid questions, and the Next button
 * checks the required answers before moving to page 2.
 */
package com.elrevan.ejanswasthya.anc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ANCCFragment2 extends Fragment {
    SessionManager session;

    TextView tvEmbryoMovementdaypicker,tvanccAbdomenHieght_picker,
            tvEmbryoHB_picker, tvancwBPspicker, tvancwBPdpicker, tvwUrineAlbuminpicker,
            tvwUrineSugarpicker, tvwDbeforeFoodpicker, tvwDafterFoodpicker, tvwThyropicker;
    NumberPicker EmbryoMovementdaypicker, EmbryoHB_picker, anccAbdomenHieght_picker, ancwBPspicker, ancwBPdpicker,
            wUrineAlbuminpicker, wUrineSugarpicker, wDbeforeFoodpicker,
            wDafterFoodpicker, wThyropicker;
    /**
     * nums labels both urine wheels, from "nill" to "+4". emhbNums lists fetal heart rates from 50
     * to 200 in steps of 10. It is indexed by the heart-rate wheel's value minus that wheel's
     * minimum.
     */
    String[] nums, emhbNums;
    Button ancNextButton, ancPrevButton;

    RadioGroup radioGroupEmbryoMovement, radioGroupwSectration, radioGroupwDiabetic, wfever, wBodyPain, wVomit, wSwelling, radioGroupwUrineTest, radioGroupwThyroid;
    RadioButton radiowSectrationYes, radiowSectrationNo, radioEmbryoMovementYes, radioEmbryoMovementNo, radiowDiabeticYes, radiowDiabeticNo, radiowUrineTestYes, radiowUrineTestNo, radiowThyroYes, radiowThyroNo;
    RadioButton wfeverYes, wfeverNo, wBodyPainYes, wBodyPainNo, wVomitYes, wVomitNo, wSwellingYes, wSwellingNo;

    MaterialBetterSpinner SectrationTypeSpinner;
    List<StringWithTag> SectrationType;
    TableLayout anccwUrineTestLayout, anccwDiabeticLayout;
    TableRow anccwThyroLayout, sectrationRow, embryoMoveRow, embryoHBRow, abdomenHRow;
    TableRow rEmMove, rUtest, rSwell, rFever, rPain, rVomit, rSec,rThyro,rDia;
    ImageButton ibBpMess, ibuTestVideo;

    ScrollView scrollView;

    /**
     * Set after a blood pressure wheel's first change, or after a stored reading is restored.
     * Until then, the next change on that wheel is treated as the start signal that moves the
     * wheel and sets its range.
     */
    boolean sbpTouched = false;
    boolean dbpTouched = false;

    /**
     * Same role for the fasting and after-food sugar wheels. sugBfrTouch also decides whether the
     * after-food wheel's first change raises its minimum to the fasting value.
     */
    boolean sugBfrTouch = false;
    boolean sugaftTouch = false;
    /**
     * Holds the last "hos" extra from the Hospital broadcast and stays false until one arrives.
     * When true, the Next button also requires the diabetic answer and compares the two sugar
     * readings.
     */
    boolean isHospital = false;

    /**
     * File path handed to the activity's playVideo when the urine test video button is tapped.
     */
    String uVideo = "/storage/emulated/0/Download/ejanVideos/anc5.mp4";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ancc2, container, false);
        session = new SessionManager(getContext());

        scrollView = (ScrollView)view.findViewById(R.id.scrollView);

        ibBpMess = (ImageButton) view.findViewById(R.id.ibBpMess);
        ibuTestVideo = (ImageButton) view.findViewById(R.id.ibuTestVideo);

        //xml ID
        EmbryoHB_picker = (NumberPicker) view.findViewById(R.id.EmbryoHB_picker);
        wDafterFoodpicker = (NumberPicker) view.findViewById(R.id.wDafterFoodpicker);

        rThyro = (TableRow)view.findViewById(R.id.rThyro);
        rDia = (TableRow)view.findViewById(R.id.rDia);

        // Listens on the activity's LocalBroadcastManager for the "Hospital" action. A true "hos"
        // extra shows the diabetic and thyroid question rows. False hides both rows and also hides
        // the diabetic reading table, which may already be open from an earlier yes. The stored
        // flag is read later by the Next button.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isHospital = intent.getBooleanExtra("hos",false);

                if(isHospital){
                    rDia.setVisibility(View.VISIBLE);
                    rThyro.setVisibility(View.VISIBLE);
                }else {
                    rDia.setVisibility(View.GONE);
                    rThyro.setVisibility(View.GONE);

                    anccwDiabeticLayout.setVisibility(View.GONE);
                }
            }
        },new IntentFilter("Hospital"));

        ancwBPspicker = (NumberPicker) view.findViewById(R.id.ancwBPspicker);
        ancwBPdpicker = (NumberPicker) view.findViewById(R.id.ancwBPdpicker);
        ancwBPspicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first change on the systolic wheel is treated as a start signal, not a
                // reading: the wheel jumps to 100 and takes its 50 to 180 range, and 100 is stored
                // in place of the new value. On later changes this block is skipped, so only the new
                // value is stored.
                if (!sbpTouched) {
                    ancwBPspicker.setValue(100);
                    ancwBPspicker.setMinValue(50);
                    ancwBPspicker.setMaxValue(180);
                    ((ANCCActivity) getActivity()).setsBp(String.valueOf(100));
                    ((ANCCActivity) getActivity()).setsBpNo(100);
                    sbpTouched = true;
                }
                ((ANCCActivity) getActivity()).setsBp(String.valueOf(ancwBPspicker.getValue()));
                ((ANCCActivity) getActivity()).setsBpNo(ancwBPspicker.getValue());
            }
        });
        // Uses the same start-signal handling as the systolic wheel, but with 80 and a 50 to 120
        // range. After storing the value, it colours the diastolic wheel in the underline colour
        // when systolic is below diastolic, for example 90 over 100, and in the primary colour
        // otherwise.
        ancwBPdpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if(!dbpTouched) {
                    ancwBPdpicker.setValue(80);
                    ancwBPdpicker.setMinValue(50);
                    ancwBPdpicker.setMaxValue(120);
                    ((ANCCActivity) getActivity()).setdBp(String.valueOf(80));
                    ((ANCCActivity) getActivity()).setdBpNo(80);
                    dbpTouched = true;
                }

                ((ANCCActivity) getActivity()).setdBp(String.valueOf(ancwBPdpicker.getValue()));
                ((ANCCActivity) getActivity()).setdBpNo(ancwBPdpicker.getValue());
                // This colour check runs only when the diastolic wheel moves. Turning the systolic
                // wheel afterwards does not recolour the diastolic wheel.
                if(ancwBPspicker.getValue()<ancwBPdpicker.getValue()){
                    ancwBPdpicker.setTextColorResource(R.color.underline);
                    ancwBPdpicker.setSelectedTextColorResource(R.color.underline);
                }else{
                    ancwBPdpicker.setTextColorResource(R.color.colorPrimary);
                    ancwBPdpicker.setSelectedTextColorResource(R.color.colorPrimary);
                }
            }
        });

        // Wrap is turned off on both urine wheels so they stop at the ends instead of cycling from
        // "+4" back to "nill".
        nums = new String[]{"nill", "+1", "+2", "+3", "+4"};
        wUrineAlbuminpicker =  (NumberPicker)view.findViewById(R.id.wUrineAlbuminpicker);
        wUrineSugarpicker =  (NumberPicker)view.findViewById(R.id.wUrineSugarpicker);
        wUrineAlbuminpicker.setMaxValue(nums.length-1);
        wUrineAlbuminpicker.setWrapSelectorWheel(false);
        wUrineAlbuminpicker.setDisplayedValues(nums);
        wUrineSugarpicker.setMaxValue(nums.length-1);
        wUrineSugarpicker.setWrapSelectorWheel(false);
        wUrineSugarpicker.setDisplayedValues(nums);

        emhbNums = new String[]{"50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150", "160","170","180","190","200"};
        // The layout's minimum is 3, so value v shows entry v - 3 and the maximum is the last
        // index plus 3, so every rate, up to 200, can be picked.
        EmbryoHB_picker.setMaxValue(emhbNums.length - 1 + 3);
        EmbryoHB_picker.setWrapSelectorWheel(false);
        EmbryoHB_picker.setDisplayedValues(emhbNums);
        // Stores the label text rather than the wheel number. For example, wheel value 8 maps to
        // emhbNums[5], which is "100".
        EmbryoHB_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ((ANCCActivity) getActivity()).setChildHeartBeat(emhbNums[EmbryoHB_picker.getValue()-3]);
            }
        });

        anccAbdomenHieght_picker =  (NumberPicker)view.findViewById(R.id.anccAbdomenHieght_picker);
        wDbeforeFoodpicker =  (NumberPicker)view.findViewById(R.id.wDbeforeFoodpicker);
        EmbryoMovementdaypicker =  (NumberPicker)view.findViewById(R.id.EmbryoMovementdaypicker);
        wThyropicker =  (NumberPicker)view.findViewById(R.id.wThyropicker);

        ancNextButton = (Button)view.findViewById(R.id.ancNextButton);
        ancPrevButton = (Button)view.findViewById(R.id.ancPrevButton);

        wSwelling = (RadioGroup)view.findViewById(R.id.wSwelling);
        wSwellingYes = (RadioButton)view.findViewById(R.id.wSwellingYes);
        wSwellingNo = (RadioButton)view.findViewById(R.id.wSwellingNo);

        wfever = (RadioGroup)view.findViewById(R.id.wfever);
        wfeverYes = (RadioButton)view.findViewById(R.id.wfeverYes);
        wfeverNo = (RadioButton)view.findViewById(R.id.wfeverNo);

        wBodyPain = (RadioGroup)view.findViewById(R.id.wBodyPain);
        wBodyPainYes = (RadioButton)view.findViewById(R.id.wBodyPainYes);
        wBodyPainNo = (RadioButton)view.findViewById(R.id.wBodyPainNo);

        wVomit = (RadioGroup)view.findViewById(R.id.wVomit);
        wVomitYes = (RadioButton)view.findViewById(R.id.wVomitYes);
        wVomitNo = (RadioButton)view.findViewById(R.id.wVomitNo);

        radioGroupwThyroid = (RadioGroup)view.findViewById(R.id.radioGroupwThyroid);
        radiowThyroYes = (RadioButton)view.findViewById(R.id.radiowThyroYes);
        radiowThyroNo = (RadioButton)view.findViewById(R.id.radiowThyroNo);

        radioGroupwDiabetic = (RadioGroup)view.findViewById(R.id.radioGroupwDiabetic);
        radiowDiabeticYes = (RadioButton)view.findViewById(R.id.radiowDiabeticYes);
        radiowDiabeticNo = (RadioButton)view.findViewById(R.id.radiowDiabeticNo);

        radioGroupwUrineTest = (RadioGroup)view.findViewById(R.id.radioGroupwUrineTest);
        radiowUrineTestYes = (RadioButton)view.findViewById(R.id.radiowUrineTestYes);
        radiowUrineTestNo = (RadioButton)view.findViewById(R.id.radiowUrineTestNo);

        radioGroupEmbryoMovement = (RadioGroup)view.findViewById(R.id.radioGroupEmbryoMovement);
        radioEmbryoMovementYes = (RadioButton)view.findViewById(R.id.radioEmbryoMovementYes);
        radioEmbryoMovementNo = (RadioButton)view.findViewById(R.id.radioEmbryoMovementNo);

        radioGroupwSectration = (RadioGroup)view.findViewById(R.id.radioGroupwSectration);
        radiowSectrationYes = (RadioButton)view.findViewById(R.id.radiowSectrationYes);
        radiowSectrationNo = (RadioButton)view.findViewById(R.id.radiowSectrationNo);

        // These follow-up sections start hidden. Their radio answers reveal them, or the editing
        // restore below does.
        anccwDiabeticLayout = (TableLayout)view.findViewById(R.id.anccwDiabeticLayout);
        anccwDiabeticLayout.setVisibility(View.GONE);
        anccwUrineTestLayout=(TableLayout)view.findViewById(R.id.anccwUrineTestLayout);
        anccwUrineTestLayout.setVisibility(View.GONE);
        anccwThyroLayout=(TableRow)view.findViewById(R.id.anccwThyroLayout);
        anccwThyroLayout.setVisibility(View.GONE);
        sectrationRow=(TableRow)view.findViewById(R.id.sectrationRow);
        sectrationRow.setVisibility(View.GONE);
        embryoMoveRow=(TableRow)view.findViewById(R.id.embryoMoveRow);
        embryoMoveRow.setVisibility(View.GONE);
        abdomenHRow = (TableRow)view.findViewById(R.id.abdomenHRow);
        abdomenHRow.setVisibility(View.GONE);
        embryoHBRow = (TableRow)view.findViewById(R.id.embryoHBRow);
        embryoHBRow.setVisibility(View.GONE);

        // Question rows whose underline drawable the radio listeners switch between red and green
        // to mark the answer.
        rEmMove = (TableRow)view.findViewById(R.id.rEmMove);
        rUtest = (TableRow)view.findViewById(R.id.rUtest);
        rSwell = (TableRow)view.findViewById(R.id.rSwell);
        rFever = (TableRow)view.findViewById(R.id.rFever);
        rPain = (TableRow)view.findViewById(R.id.rPain);
        rVomit = (TableRow)view.findViewById(R.id.rVomit);
        rSec = (TableRow)view.findViewById(R.id.rSec);

        tvanccAbdomenHieght_picker= (TextView)view.findViewById(R.id.tvanccAbdomenHieght_picker);
        tvEmbryoHB_picker= (TextView)view.findViewById(R.id.tvEmbryoHB_picker);

        tvancwBPspicker= (TextView)view.findViewById(R.id.tvancwBPspicker);
        tvancwBPdpicker= (TextView)view.findViewById(R.id.tvancwBPdpicker);
        tvwUrineAlbuminpicker= (TextView)view.findViewById(R.id.tvwUrineAlbuminpicker);
        tvwUrineSugarpicker= (TextView)view.findViewById(R.id.tvwUrineSugarpicker);
        tvwDbeforeFoodpicker= (TextView)view.findViewById(R.id.tvwDbeforeFoodpicker);
        tvwDafterFoodpicker= (TextView)view.findViewById(R.id.tvwDafterFoodpicker);

        tvEmbryoMovementdaypicker=(TextView)view.findViewById(R.id.tvEmbryoMovementdaypicker);
        tvwThyropicker=(TextView)view.findViewById(R.id.tvwThyropicker);

        SectrationTypeSpinner= (MaterialBetterSpinner) view.findViewById(R.id.wSectrationTypeSpinner);
        // Each option pairs a localized label with a fixed tag. The spinner lists these objects,
        // and its item handler passes only the tag to the activity.
        SectrationType = new ArrayList<>();
        SectrationType.add(new StringWithTag(getString(R.string.secType1),"NORMAL"));
        SectrationType.add(new StringWithTag(getString(R.string.secType2),"STINKING"));

        // The age-gated rows are decided once, when the view is built, by comparing today with
        // Helper.Weeks of the activity's LMP date. The abdomen height row uses 12 and the fetal
        // movement question uses 20. Neither row is rechecked later.
        if(new Date().after(Helper.Weeks(((ANCCActivity)getActivity()).getLmpDate(),12))){
            abdomenHRow.setVisibility(View.VISIBLE);
        }else{
            abdomenHRow.setVisibility(View.GONE);
        }

        if(new  Date().after(Helper.Weeks(((ANCCActivity)getActivity()).getLmpDate(),20))){
            rEmMove.setVisibility(View.VISIBLE);
        }else{
            rEmMove.setVisibility(View.GONE);
        }

        // The activity receives the wheel value minus one, as text. The referral dialog opens when
        // this wheel and the sugar wheel are both above 2. For example, moving albumin to 3 while
        // sugar sits at 4 triggers it.
        wUrineAlbuminpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ((ANCCActivity) getActivity()).setUrineAlbumin(String.valueOf(newVal-1));
                if(newVal>2&&wUrineSugarpicker.getValue()>2){
                    ((ANCCActivity)getActivity()).referDialog();

                }
            }
        });

        // Mirrors the albumin listener with the roles swapped. The referral check therefore runs
        // on whichever urine wheel is moved second.
        wUrineSugarpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ((ANCCActivity) getActivity()).setUrineSugar(String.valueOf(newVal-1));
                if(newVal>2&&wUrineAlbuminpicker.getValue()>2){
                    ((ANCCActivity)getActivity()).referDialog();

                }
            }
        });

        ((ANCCActivity) getActivity()).setSugarBefore(0);
        ((ANCCActivity) getActivity()).setSugarAfter(0);

        // Both sugar values were just reset to 0 in the activity. The Next button reads 0 as "not
        // entered" and then skips the check that fasting is below after-food.
        wDbeforeFoodpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first change on the fasting wheel moves it to 100 and stores the 100 it
                // shows, as the blood pressure wheels do. Until then the activity keeps the 0 set
                // above.
                if(!sugBfrTouch){
                    wDbeforeFoodpicker.setValue(100);
                    ((ANCCActivity) getActivity()).setSugarBefore(100);
                    sugBfrTouch = true;
                }else {
                    ((ANCCActivity) getActivity()).setSugarBefore(newVal);
                }
            }
        });

        wDafterFoodpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first change on the after-food wheel moves it to 100. If the fasting wheel
                // was used first, its stored value becomes the after-food minimum, so after-food
                // cannot be set below fasting. For example, fasting 110 gives an after-food floor
                // of 110. The value the wheel then shows is stored.
                if(!sugaftTouch){
                    wDafterFoodpicker.setValue(100);
                    if(sugBfrTouch) {
                        wDafterFoodpicker.setMinValue(((ANCCActivity) getActivity()).getSugarBefore());
                    }
                    ((ANCCActivity) getActivity()).setSugarAfter(wDafterFoodpicker.getValue());
                    sugaftTouch = true;
                }else {
                    ((ANCCActivity) getActivity()).setSugarAfter(newVal);
                }
            }
        });

        // Tapping each label below flips its wheel through the activity's NpEnable. An enabled
        // wheel is passed false and a disabled one true, so repeated taps alternate.
        tvanccAbdomenHieght_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(anccAbdomenHieght_picker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,anccAbdomenHieght_picker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,anccAbdomenHieght_picker);
                }

            }
        });

        tvEmbryoHB_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(EmbryoHB_picker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,EmbryoHB_picker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,EmbryoHB_picker);
                }

            }
        });

        tvancwBPspicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ancwBPspicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,ancwBPspicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,ancwBPspicker);
                }
            }
        });

        tvancwBPdpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ancwBPdpicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,ancwBPdpicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,ancwBPdpicker);
                }
            }
        });

        tvwUrineAlbuminpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wUrineAlbuminpicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,wUrineAlbuminpicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,wUrineAlbuminpicker);
                }
            }
        });

        tvwUrineSugarpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wUrineSugarpicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,wUrineSugarpicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,wUrineSugarpicker);
                }
            }
        });

        tvwDbeforeFoodpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wDbeforeFoodpicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,wDbeforeFoodpicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,wDbeforeFoodpicker);
                }
            }
        });

        tvwDafterFoodpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wDafterFoodpicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,wDafterFoodpicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,wDafterFoodpicker);
                }
            }
        });
        tvEmbryoMovementdaypicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(EmbryoMovementdaypicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,EmbryoMovementdaypicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,EmbryoMovementdaypicker);
                }
            }
        });
        tvwThyropicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wThyropicker.isEnabled()){
                    ((ANCCActivity)getActivity()).NpEnable(false,wThyropicker);
                }else {
                    ((ANCCActivity)getActivity()).NpEnable(true,wThyropicker);
                }
            }
        });

        // This block runs before any radio group listener further down is attached. Checking saved
        // answers here therefore fires no dialogs, referrals or setters, which is why the
        // follow-up sections are made visible by hand. Answers are coded 1 for yes and 2 for no;
        // any other value leaves both buttons unchecked.
        if(((ANCCActivity)getActivity()).isEditing){
            // The urine answer is stored as the text "1" or "2", while the other answers below are
            // ints.
            String urine = ((ANCCActivity)getActivity()).getUrine();
            if("1".equals(urine)){
                radiowUrineTestYes.setChecked(true);
                anccwUrineTestLayout.setVisibility(View.VISIBLE);

            }else if("2".equals(urine)){
                radiowUrineTestNo.setChecked(true);

            }

            int Swelling = ((ANCCActivity)getActivity()).getSwelling();
            if (Swelling==1){
                wSwellingYes.setChecked(true);
            }else if(Swelling == 2){
                wSwellingNo.setChecked(true);
            }

            int Diabetic = ((ANCCActivity)getActivity()).getDiabatic();
            if (Diabetic == 1){
                radiowDiabeticYes.setChecked(true);
                anccwDiabeticLayout.setVisibility(View.VISIBLE);

            }else if(Diabetic == 2){
                radiowDiabeticNo.setChecked(true);
            }

            int Fever = ((ANCCActivity)getActivity()).getFever();
            if (Fever == 1){
                wfeverYes.setChecked(true);

            }else if(Fever == 2){
                wfeverNo.setChecked(true);
            }

            int Bodypain =((ANCCActivity)getActivity()).getBodypain();
            if (Bodypain == 1){
                wBodyPainYes.setChecked(true);

            }else if(Bodypain == 2){
                wBodyPainNo.setChecked(true);
            }

            int Vomit = ((ANCCActivity)getActivity()).getVomit();
            if (Vomit == 1){
                wVomitYes.setChecked(true);

            }else if(Vomit == 2){
                wVomitNo.setChecked(true);
            }

            int Discharge = ((ANCCActivity)getActivity()).getDischarge();
            if (Discharge == 1){
                radiowSectrationYes.setChecked(true);
                sectrationRow.setVisibility(View.VISIBLE);

            }else if(Discharge == 2){
                radiowSectrationNo.setChecked(true);

            }

            // For fetal movement, the follow-up row opens on a "no" answer (2), the reverse of the
            // other sections restored above.
            int Fetel= ((ANCCActivity)getActivity()).getFetelMovement();
            if (Fetel == 1){
                radioEmbryoMovementYes.setChecked(true);

            }else if(Fetel == 2){
                radioEmbryoMovementNo.setChecked(true);
                embryoMoveRow.setVisibility(View.VISIBLE);
            }
            // Wheels and the discharge spinner are restored only in editing mode, because the call
            // sits inside this branch.
            setUAncVisit();
        }


        // Yes turns the swelling row's underline red, stores 1 and opens the activity's referral
        // dialog. No turns it green and stores 2. Most groups below follow the same 1/2 coding and
        // red/green marking.
        wSwelling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(wSwellingYes.isChecked()){
                    rSwell.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    ((ANCCActivity) getActivity()).setSwelling(1);
                    ((ANCCActivity)getActivity()).referDialog();
                }else
                if(wSwellingNo.isChecked()) {
                    rSwell.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ((ANCCActivity) getActivity()).setSwelling(2);
                }
            }
        });

        // A yes on both fever and body pain opens the referral dialog, whichever of the two is
        // answered second. A yes on fever also shows the fever danger message, whether or not body
        // pain is yes. The referral check runs before the fever value is stored.
        wfever.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(wfeverYes.isChecked()){
                    if(wBodyPainYes.isChecked()){
                        ((ANCCActivity)getActivity()).referDialog();
                    }
                    ((ANCCActivity) getActivity()).setFever(1);
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    Helper.dialogDanger(getActivity(),getString(R.string.message), getString(R.string.messFever));
                }else
                if(wfeverNo.isChecked()) {
                    ((ANCCActivity) getActivity()).setFever(2);
                    rFever.setBackground(getResources().getDrawable(R.drawable.ul_green));
                }
            }
        });

        // Mirrors the fever group: referral when fever is also yes, then the body pain danger
        // message. No stores 2 and marks the row green.
        wBodyPain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(wBodyPainYes.isChecked()){
                    if(wfeverYes.isChecked()){
                        ((ANCCActivity)getActivity()).referDialog();
                    }
                    ((ANCCActivity) getActivity()).setBodypain(1);
                    rPain.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    Helper.dialogDanger(getActivity(),getString(R.string.message), getString(R.string.messBodypain));
                }else
                if(wBodyPainNo.isChecked()) {
                    ((ANCCActivity) getActivity()).setBodypain(2);
                    rPain.setBackground(getResources().getDrawable(R.drawable.ul_green));
                }
            }
        });

        // Vomiting uses the warning dialog instead of the danger dialog. Otherwise it follows the
        // same 1/2 coding and red/green marking as the groups above.
        wVomit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(wVomitYes.isChecked()){
                    rVomit.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    Helper.dialogWarn(getActivity(),getString(R.string.message), getString(R.string.messVomit));
                    ((ANCCActivity) getActivity()).setVomit(1);
                }else
                if(wVomitNo.isChecked()) {
                    rVomit.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ((ANCCActivity) getActivity()).setVomit(2);
                }
            }
        });

        // Yes hides the movement-days row and marks the question green. It shows the heart-rate
        // row only when today is after Helper.Weeks of the LMP date and 24. No shows the
        // movement-days row, hides the heart-rate row and marks the question red.
        radioGroupEmbryoMovement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(radioEmbryoMovementYes.isChecked()){
                    embryoMoveRow.setVisibility(View.GONE);
                    rEmMove.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    if(new  Date().after(Helper.Weeks(((ANCCActivity)getActivity()).getLmpDate(),24))){
                        embryoHBRow.setVisibility(View.VISIBLE);
                    }
                    ((ANCCActivity) getActivity()).setFetelMovement(1);
                }else
                if(radioEmbryoMovementNo.isChecked()) {
                    embryoMoveRow.setVisibility(View.VISIBLE);
                    embryoHBRow.setVisibility(View.GONE);
                    rEmMove.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    ((ANCCActivity) getActivity()).setFetelMovement(2);
                }
            }
        });

        // Yes opens the discharge type row. No closes it and clears the type, both in the activity
        // and in the spinner text, so an earlier type choice is not kept once the answer becomes
        // no.
        radioGroupwSectration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(radiowSectrationYes.isChecked()){
                    sectrationRow.setVisibility(View.VISIBLE);
                    rSec.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    ((ANCCActivity) getActivity()).setDischarge(1);

                }else
                if(radiowSectrationNo.isChecked()){
                    sectrationRow.setVisibility(View.GONE);
                    ((ANCCActivity) getActivity()).setDischargeType("");
                    SectrationTypeSpinner.setText("");
                    rSec.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ((ANCCActivity) getActivity()).setDischarge(2);

                }
            }
        });

        // Yes opens the albumin and sugar wheels. No hides them and reapplies their labels but
        // does not reset the wheel values. The activity keeps whatever albumin and sugar text the
        // wheels last stored.
        radioGroupwUrineTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(radiowUrineTestYes.isChecked()){
                    anccwUrineTestLayout.setVisibility(View.VISIBLE);
                    rUtest.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ((ANCCActivity) getActivity()).setUrine("1");
                }else
                if(radiowUrineTestNo.isChecked()) {
                    anccwUrineTestLayout.setVisibility(View.GONE);
                    wUrineAlbuminpicker.setDisplayedValues(nums);
                    wUrineSugarpicker.setDisplayedValues(nums);
                    ((ANCCActivity) getActivity()).setUrine("2");
                    rUtest.setBackground(getResources().getDrawable(R.drawable.ul_red));
                }
            }
        });

        // Here yes is marked green and no red, the opposite of the symptom groups. Yes also shows
        // the sugar danger message and opens the sugar reading table.
        radioGroupwDiabetic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(radiowDiabeticYes.isChecked()){
                    rDia.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    Helper.dialogDanger(getActivity(),getString(R.string.message), getString(R.string.messSugar));
                    anccwDiabeticLayout.setVisibility(View.VISIBLE);
                    ((ANCCActivity) getActivity()).setDiabatic(1);
                }else
                if(radiowDiabeticNo.isChecked()) {
                    rDia.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    anccwDiabeticLayout.setVisibility(View.GONE);
                    ((ANCCActivity) getActivity()).setDiabatic(2);
                }
            }
        });

        // The thyroid group follows the same green-for-yes colouring as the diabetic group. Yes
        // opens the thyroid reading row and no closes it.
        radioGroupwThyroid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(radiowThyroYes.isChecked()){
                    rThyro.setBackground(getResources().getDrawable(R.drawable.ul_green));
                    ((ANCCActivity) getActivity()).setThyroid(1);
                    anccwThyroLayout.setVisibility(View.VISIBLE);
                }else if(radiowThyroNo.isChecked()) {
                    rThyro.setBackground(getResources().getDrawable(R.drawable.ul_red));
                    ((ANCCActivity) getActivity()).setThyroid(2);
                    anccwThyroLayout.setVisibility(View.GONE);
                }
            }
        });

        // fill data in MaterialBetterSpinner
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, SectrationType);
        SectrationTypeSpinner.setAdapter(adapter);

        // Stores the chosen option's tag, NORMAL or STINKING, as the discharge type. It shows the
        // discharge danger message when the tag compares equal to "STINKING".
        SectrationTypeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String SectrationCode = String.valueOf(swt.tag);
                ((ANCCActivity) getActivity()).setDischargeType(SectrationCode);
                if(SectrationCode == "STINKING"){
                    Helper.dialogDanger(getActivity(),getString(R.string.message),getString(R.string.messSecration));
                }

            }
        });

        // Goes back to pager page 0. This fragment has already pushed its values into the
        // activity, so nothing is saved here.
        ancPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ANCCActivity)getActivity()).setViewPager(0);
            }
        });

        // In view mode this only moves to page 2. Otherwise it checks, in order: both blood
        // pressure wheels non-zero; urine, fever and discharge answered; and, when isHospital is
        // true, the diabetic answer. A failed check marks the missing input and stays on this
        // page.
        ancNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((ANCCActivity)getActivity()).isViewing){
                    ((ANCCActivity)getActivity()).setViewPager(2);
                }else {
                    if(ancwBPspicker.getValue()!=0 && ancwBPdpicker.getValue()!=0) {
                        if(radioGroupwUrineTest.getCheckedRadioButtonId()!=-1 && wfever.getCheckedRadioButtonId()!=-1 && radioGroupwSectration.getCheckedRadioButtonId()!=-1 ){
                            if(isHospital){
                                if(radioGroupwDiabetic.getCheckedRadioButtonId()!=-1){
                                    // setvalues runs before paging so that abdomen height and
                                    // movement days reach the activity. The non-hospital branch
                                    // below calls it too.
                                    setvalues();
                                    // Sugar order is compared only when both values are non-zero.
                                    // Fasting 100 with after-food 140 moves on, fasting 120 with
                                    // after-food 110 shows the sugar warning and stays, and a 0 on
                                    // either side skips the check.
                                    if(((ANCCActivity) getActivity()).getSugarBefore()!=0 && ((ANCCActivity) getActivity()).getSugarAfter() !=0){
                                        if(((ANCCActivity) getActivity()).getSugarBefore() < ((ANCCActivity) getActivity()).getSugarAfter()){
                                            ((ANCCActivity) getActivity()).setViewPager(2);
                                        }else{
                                            Helper.dialogDanger(getActivity(),getResources().getString(R.string.message),getResources().getString(R.string.sugarCntMoreThanBefore));
                                        }

                                    }else {
                                        ((ANCCActivity) getActivity()).setViewPager(2);
                                    }

                                }else{
                                    radiowDiabeticNo.setError("Please select a option");

                                }
                            }else{
                                setvalues();
                                ((ANCCActivity) getActivity()).setViewPager(2);
                            }
                        }else {
                            // All three No buttons get the error, including those in groups
                            // already answered.
                            radiowUrineTestNo.setError("Please select a option");
                            wfeverNo.setError("Please select a option");
                            radiowSectrationNo.setError("Please select a option");

                        }

                    }else {
                        // Red wheel text is the only feedback when a blood pressure wheel still
                        // reads 0.
                        ancwBPspicker.setTextColor(Color.RED);
                        ancwBPdpicker.setTextColor(Color.RED);
                    }
                }
            }
        });
        // Reads both blood pressure wheels when the info button is tapped. Diastolic above 80 or
        // systolic above 120 shows the danger message titled with the reading, for example
        // "130/85". Otherwise, systolic below diastolic, such as 70/75, shows a non-cancelable
        // error dialog whose button only dismisses it. Readings inside both limits show nothing.
        ibBpMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int diaBP = ancwBPdpicker.getValue();
                int sysBP = ancwBPspicker.getValue();
                if(diaBP>80 || sysBP>120){
                    Helper.dialogDanger(getActivity(),getString(R.string.label_bp) + ": " + String.valueOf(sysBP)+"/"+String.valueOf(diaBP), getString(R.string.messBP));
                } else if ((sysBP < diaBP)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.messBPerror);
                    builder.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

        ibuTestVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ANCCActivity)getActivity()).playVideo(uVideo);
            }
        });

        // This runs last, after every listener is attached. In view mode it passes false and the
        // scroll view holding the form to the activity's disableEnableControls.
        if (((ANCCActivity) getActivity()).isViewing) {
            ((ANCCActivity)getActivity()).disableEnableControls(false,scrollView);
        }

        return view;
    }

    /**
     * Copies the two wheels that have no change listener here, abdomen height and movement days,
     * into the activity. The Next button calls it just before paging on, so the values shown at
     * that moment are the ones the activity keeps.
     */
    public void setvalues() {
        ((ANCCActivity) getActivity()).setStomachHeight(String.valueOf(anccAbdomenHieght_picker.getValue()));
        ((ANCCActivity) getActivity()).setFetelDays(EmbryoMovementdaypicker.getValue());
    }
    /**
     * Puts stored values back on the wheels and spinner for editing. Abdomen height is parsed from
     * its stored text. Heart rate reverses the listener's mapping by finding the label's index and
     * adding the wheel minimum: "100" sits at index 5, so with minimum 3 the wheel is set to 8.
     */
    public void setUAncVisit(){

        String AbHieght = ((ANCCActivity)getActivity()).getStomachHeight();
        if (AbHieght != null)
            anccAbdomenHieght_picker.setValue(Integer.parseInt(AbHieght));
        String cHeart = ((ANCCActivity)getActivity()).getChildHeartBeat();
        if (cHeart != null)
            EmbryoHB_picker.setValue(Arrays.asList(emhbNums).indexOf(cHeart) + EmbryoHB_picker.getMinValue());

        String sBp = ((ANCCActivity) getActivity()).getsBp();
        // The range is set to 50 to 180 before the value, so a stored reading such as 150 falls
        // inside it. Marking the wheel as touched stops its next change from being read as the
        // start signal, which would jump back to 100.
        if (sBp != null) {
            ancwBPspicker.setMinValue(50);
            ancwBPspicker.setMaxValue(180);
            ancwBPspicker.setValue(Integer.parseInt(sBp));
            ((ANCCActivity) getActivity()).setsBpNo(Integer.parseInt(sBp));
            sbpTouched = true;
        }

        String dBp = ((ANCCActivity) getActivity()).getdBp();
        // Same restore for diastolic, with a 50 to 120 range, so later changes are stored as they
        // are.
        if (dBp != null) {
            ancwBPdpicker.setMinValue(50);
            ancwBPdpicker.setMaxValue(120);
            ancwBPdpicker.setValue(Integer.parseInt(dBp));
            ((ANCCActivity) getActivity()).setdBpNo(Integer.parseInt(dBp));
            dbpTouched = true;
        }

        // The sugar wheels take whatever the activity holds now. The sugar flags are not set here,
        // so the first change on either wheel still moves it to 100.
        wDafterFoodpicker.setValue(((ANCCActivity) getActivity()).getSugarAfter());
        wDbeforeFoodpicker.setValue(((ANCCActivity) getActivity()).getSugarBefore());

        EmbryoMovementdaypicker.setValue(((ANCCActivity) getActivity()).getFetelDays());

        // The spinner text becomes the stored discharge type, which the item handler sets to the
        // tag rather than the localized label.
        String discType = ((ANCCActivity) getActivity()).getDischargeType();
        if (discType != null)
            SectrationTypeSpinner.setText(discType);

    }
}
