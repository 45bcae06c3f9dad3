/*
 * Second page of a child-care questionnaire hosted by CCActivity. It records a child's answers
 * about loose motion, irritability, eyes, blood in stool, pimples, cough, cold, mouth ulcers and
 * breastfeeding, plus a skin-pinch result and the food given besides breastfeeding. Every answer
 * is written straight into the hosting CCActivity through its setters, so that activity holds all
 * the shared state, and this fragment only shows and edits it. A yes/no click colours its row red
 * or green and may open a warning dialog. Some rows are hidden by the child's age. In viewing mode
 * the stored answers are loaded back into the widgets, which are then disabled.
 */
package com.elrevan.ejanswasthya.childCare;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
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
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick method can handle every button, radio button and
 * label below, telling them apart by object identity.
 */
public class CCFragment2 extends Fragment implements View.OnClickListener{

    ScrollView scrollView;
    Button ccNextButton, ccPrevButton;
    NumberPicker looseMotiondays;
    TextView tvlooseMotiondays;
    RadioButton coughYes,coughNo,coldYes,coldNo,breastfproblemYes,breastfproblemNo,ulcersYes,ulcersNo,
            looseMotionYes,looseMotionNo,irritatedYes,irritatedNo,eyeRustYes,eyeRustNo,fecalbloodYes,fecalbloodNo,pimpleYes,pimpleNo,
            breastfeedingYes,breastfeedingNo;
    TableRow trFood,rLomo,rLoMoDay,rIrrit,rEyeR,rFeBlood,rPimple,rCough,rCold,rUlcers,trowBfeed,trbfeedProb;
    TableLayout bFeedQuestions,lmDetails;
    /**
     * Answer codes shared with CCActivity: 1 is yes and 2 is no. A stored 0 means unanswered,
     * because the viewing-mode restore checks neither radio button for 0 and the loose-motion "No"
     * branch resets dependent answers to 0.
     */
    int yes = 1, no = 2;
    MaterialBetterSpinner IskinPinchSpinner,IexceptBreastfeedingSpinner;
    /**
     * Skin-pinch choices. Each pairs a localized label shown in the dropdown with a fixed tag, and
     * only the tag is stored on the activity.
     */
    List<StringWithTag> skinPinch;
    SessionManager session;
    ImageButton ibCLooseMotionMess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container that hosts the fragment attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_cc2, container, false);
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);

        session = new SessionManager(getContext());

        // The order here sets the dropdown positions: 0 is NORMAL, 1 is SLOW, 2 is VERY_SLOW. The
        // viewing-mode restore maps tags back to these same strings.
        skinPinch = new ArrayList<StringWithTag>();
        skinPinch.add(new StringWithTag(getString(R.string.pinch1),"NORMAL"));
        skinPinch.add(new StringWithTag(getString(R.string.pinch2),"SLOW"));
        skinPinch.add(new StringWithTag(getString(R.string.pinch3),"VERY_SLOW"));

        IskinPinchSpinner = (MaterialBetterSpinner)rootView.findViewById(R.id.IskinPinchSpinner);

        final ArrayAdapter<StringWithTag> skinPinchAdapter = new ArrayAdapter<StringWithTag>(getActivity(),android.R.layout.simple_dropdown_item_1line,skinPinch);
        IskinPinchSpinner.setAdapter(skinPinchAdapter);

        IskinPinchSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag of the chosen item is saved before any dialog opens, so the answer is
                // recorded even if the dialog is dismissed. For example, picking position 1 stores
                // "SLOW" and shows a warning, position 2 stores "VERY_SLOW" and shows a danger
                // dialog, and "NORMAL" stores its tag with no dialog.
                String bPinch = String.valueOf(((StringWithTag) adapterView.getItemAtPosition(i)).tag);
                ((CCActivity)getActivity()).setbPinch(bPinch);
                if (bPinch.equals("SLOW")){
                    Helper.dialogWarn(getActivity(),getString(R.string.titlePinchSlow),getString(R.string.messPinchSlow));
                }else if(bPinch.equals("VERY_SLOW")){
                    Helper.dialogDanger(getActivity(),getString(R.string.titlePinchVerySlow),getString(R.string.messPinchVerySlow));
                }
            }
        });

        /*
        * bfeedingOther Spinner
        * */
        IexceptBreastfeedingSpinner = (MaterialBetterSpinner)rootView.findViewById(R.id.IexceptBreastfeedingSpinner);

        // Food choices given besides breastfeeding, each with a tag for storage. The four tags
        // must match the strings checked when restoring in viewing mode.
        final List<StringWithTag> babyFood = new ArrayList<>();
        babyFood.add(new StringWithTag(getString(R.string.babyFood0), "NOTHING"));
        babyFood.add(new StringWithTag(getString(R.string.babyFood1), "SOLID"));
        babyFood.add(new StringWithTag(getString(R.string.babyFood2), "SEMI_SOLID"));
        babyFood.add(new StringWithTag(getString(R.string.babyFood3), "LIQUID"));

        final ArrayAdapter<StringWithTag> babyFoodAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, babyFood);

        IexceptBreastfeedingSpinner.setAdapter(babyFoodAdapter);
        IexceptBreastfeedingSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tag, for example "SEMI_SOLID", is passed to the activity. The label
                // shown is not stored.
                String bfOther = String.valueOf( ((StringWithTag) parent.getItemAtPosition(position)).tag);
                ((CCActivity)getActivity()).setbFeedingOther(bfOther);
            }
        });

        ccNextButton = (Button)rootView.findViewById(R.id.ccNextButton);
        ccPrevButton = (Button)rootView.findViewById(R.id.ccPrevButton);

        looseMotiondays = (NumberPicker)rootView.findViewById(R.id.looseMotiondays);

        lmDetails = (TableLayout)rootView.findViewById(R.id.lmDetails);
        bFeedQuestions = (TableLayout)rootView.findViewById(R.id.bFeedQuestions);

        rLomo = (TableRow)rootView.findViewById(R.id.rLomo);
        rLoMoDay = (TableRow)rootView.findViewById(R.id.rLoMoDay);
        rIrrit = (TableRow)rootView.findViewById(R.id.rIrrit);
        rEyeR = (TableRow)rootView.findViewById(R.id.rEyeR);
        rFeBlood = (TableRow)rootView.findViewById(R.id.rFeBlood);
        rPimple = (TableRow)rootView.findViewById(R.id.rPimple);
        rCough = (TableRow)rootView.findViewById(R.id.rCough);
        rCold = (TableRow)rootView.findViewById(R.id.rCold);
        rUlcers = (TableRow)rootView.findViewById(R.id.rUlcers);
        trowBfeed = (TableRow)rootView.findViewById(R.id.trowBfeed);
        trbfeedProb = (TableRow)rootView.findViewById(R.id.trbfeedProb);
        trFood = (TableRow)rootView.findViewById(R.id.trFood);

        // The loose-motion detail table starts hidden. It appears only when loose motion is
        // answered yes, either by a click or by the viewing-mode restore.
        lmDetails.setVisibility(View.GONE);

        // Age gating uses the activity's age in months. At 6 months the breastfeeding-problem row
        // is shown, and at 7 months it is hidden.
        if(((CCActivity) getActivity()).getAgeMonths()>6){
            trbfeedProb.setVisibility(View.GONE);
        }else{
            trbfeedProb.setVisibility(View.VISIBLE);
        }

        // At 24 months or less the breastfeeding and other-food rows are shown. From 25 months on
        // both rows are hidden.
        if (((CCActivity) getActivity()).getAgeMonths()>24){
            trowBfeed.setVisibility(View.GONE);
            trFood.setVisibility(View.GONE);
        }else {
            trowBfeed.setVisibility(View.VISIBLE);
            trFood.setVisibility(View.VISIBLE);
        }

        // Every view registered with this listener must also have a matching branch in onClick,
        // otherwise its clicks do nothing.
        ibCLooseMotionMess = (ImageButton)rootView.findViewById(R.id.ibCLooseMotionMess);
        ibCLooseMotionMess.setOnClickListener(this);
        looseMotionYes = (RadioButton)rootView.findViewById(R.id.looseMotionYes);
        looseMotionYes.setOnClickListener(this);
        looseMotionNo = (RadioButton)rootView.findViewById(R.id.looseMotionNo);
        looseMotionNo.setOnClickListener(this);
        irritatedYes = (RadioButton)rootView.findViewById(R.id.irritatedYes);
        irritatedYes.setOnClickListener(this);
        irritatedNo = (RadioButton)rootView.findViewById(R.id.irritatedNo);
        irritatedNo.setOnClickListener(this);
        eyeRustYes = (RadioButton)rootView.findViewById(R.id.eyeRustYes);
        eyeRustYes.setOnClickListener(this);
        eyeRustNo = (RadioButton)rootView.findViewById(R.id.eyeRustNo);
        eyeRustNo.setOnClickListener(this);
        fecalbloodYes = (RadioButton)rootView.findViewById(R.id.fecalbloodYes);
        fecalbloodYes.setOnClickListener(this);
        fecalbloodNo = (RadioButton)rootView.findViewById(R.id.fecalbloodNo);
        fecalbloodNo.setOnClickListener(this);
        pimpleYes = (RadioButton)rootView.findViewById(R.id.pimpleYes);
        pimpleYes.setOnClickListener(this);
        pimpleNo = (RadioButton)rootView.findViewById(R.id.pimpleNo);
        pimpleNo.setOnClickListener(this);
        coughYes = (RadioButton)rootView.findViewById(R.id.coughYes);
        coughYes.setOnClickListener(this);
        coughNo = (RadioButton)rootView.findViewById(R.id.coughNo);
        coughNo.setOnClickListener(this);
        // The cold radio buttons are bound to the feverYes and feverNo layout ids, and their
        // clicks write through setbCold.
        coldYes = (RadioButton)rootView.findViewById(R.id.feverYes);
        coldYes.setOnClickListener(this);
        coldNo = (RadioButton)rootView.findViewById(R.id.feverNo);
        coldNo.setOnClickListener(this);
        breastfproblemYes = (RadioButton)rootView.findViewById(R.id.breastfproblemYes);
        breastfproblemYes.setOnClickListener(this);
        breastfproblemNo = (RadioButton)rootView.findViewById(R.id.breastfproblemNo);
        breastfproblemNo.setOnClickListener(this);
        breastfeedingYes = (RadioButton)rootView.findViewById(R.id.breastfeedingYes);
        breastfeedingYes.setOnClickListener(this);
        breastfeedingNo = (RadioButton)rootView.findViewById(R.id.breastfeedingNo);
        breastfeedingNo.setOnClickListener(this);
        ulcersYes = (RadioButton)rootView.findViewById(R.id.ulcersYes);
        ulcersYes.setOnClickListener(this);
        ulcersNo = (RadioButton)rootView.findViewById(R.id.ulcersNo);
        ulcersNo.setOnClickListener(this);

        // Tapping this label turns the days picker on or off. The toggle happens in onClick
        // through the activity's NpEnable.
        tvlooseMotiondays = (TextView)rootView.findViewById(R.id.tvlooseMotiondays);
        tvlooseMotiondays.setOnClickListener(this);

        ccNextButton.setOnClickListener(this);
        ccPrevButton.setOnClickListener(this);

        // Viewing mode shows an existing record read-only. setChecked does not fire
        // OnClickListener, so the restore writes nothing back to the activity, opens no dialogs
        // and leaves row backgrounds uncoloured.
        if (((CCActivity)getActivity()).isViewing){
            int diarrhea = ((CCActivity)getActivity()).getbDiarrhea();
            // A stored 0 leaves both radio buttons unchecked. Each block below follows the same 0
            // / yes / no pattern for its own question.
            if (diarrhea == 0){

            }else if (diarrhea == yes){
                looseMotionYes.setChecked(true);
                // The details table must be shown here explicitly, since it was hidden at the top
                // of this method and no click handler runs during the restore.
                lmDetails.setVisibility(View.VISIBLE);
            }else if (diarrhea == no){
                looseMotionNo.setChecked(true);
            }

            int irritate = ((CCActivity)getActivity()).getbNervous();
            if (irritate == 0){

            }else if (irritate == yes){
                irritatedYes.setChecked(true);
            }else if (irritate == no){
                irritatedNo.setChecked(true);
            }

            int eyeRust = ((CCActivity)getActivity()).getbEyesInside();
            if (eyeRust == 0){

            }else if (eyeRust == yes){
                eyeRustYes.setChecked(true);
            }else if (eyeRust == no){
                eyeRustNo.setChecked(true);
            }

            int fecalblood = ((CCActivity)getActivity()).getbFecalBlood();
            if (fecalblood == 0){

            }else if (fecalblood == yes){
                fecalbloodYes.setChecked(true);
            }else if (fecalblood == no){
                fecalbloodNo.setChecked(true);
            }

            int pimple = ((CCActivity)getActivity()).getbBoilsLess10();
            if (pimple == 0){

            }else if (pimple == yes){
                pimpleYes.setChecked(true);
            }else if (pimple == no){
                pimpleNo.setChecked(true);
            }

            int cough = ((CCActivity)getActivity()).getbCough();
            if (cough == 0){

            }else if (cough == yes){
                coughYes.setChecked(true);
            }else if (cough == no){
                coughNo.setChecked(true);
            }

            int bfeedProb = ((CCActivity)getActivity()).getbBreastFeedingProblem();
            if (bfeedProb == 0){

            }else if (bfeedProb == yes){
                breastfproblemYes.setChecked(true);
            }else if (bfeedProb == no){
                breastfproblemNo.setChecked(true);
            }

            int bfeed = ((CCActivity)getActivity()).getbBreastFeeding();
            if (bfeed == 0){

            }else if (bfeed == yes){
                breastfeedingYes.setChecked(true);
            }else if (bfeed == no){
                breastfeedingNo.setChecked(true);
            }

            int ulcers = ((CCActivity)getActivity()).getBabyMouthBlisler();
            if (ulcers == 0){

            }else if (ulcers == yes){
                ulcersYes.setChecked(true);
            }else if (ulcers == no){
                ulcersNo.setChecked(true);
            }

            int cold = ((CCActivity)getActivity()).getbCold();
            if (cold == 0){

            }else if (cold == yes){
                coldYes.setChecked(true);
            }else if (cold == no){
                coldNo.setChecked(true);
            }

            // A stored day count of 0 leaves the picker at whatever value the layout gives it.
            int diarrheaDays = ((CCActivity)getActivity()).getbDiarrheaDays();
            if (diarrheaDays == 0){

            }else {
                looseMotiondays.setValue(diarrheaDays);
            }

            // Turns the stored pinch tag back into its label. "NA", which the loose-motion "No"
            // branch stores, matches no branch here, so the spinner text stays as the layout left
            // it.
            String skinPinch = ((CCActivity)getActivity()).getbPinch();
            if (skinPinch.equals("NORMAL")){
                IskinPinchSpinner.setText(getString(R.string.pinch1));
            }else if (skinPinch.equals("SLOW")){
                IskinPinchSpinner.setText(getString(R.string.pinch2));
            }else if (skinPinch.equals("VERY_SLOW")){
                IskinPinchSpinner.setText(getString(R.string.pinch3));
            }

            // Same tag-to-label mapping for the food spinner. A tag outside the four listed leaves
            // the text unchanged.
            String food = ((CCActivity)getActivity()).getbFeedingOther();
            if (food.equals("NOTHING")){
                IexceptBreastfeedingSpinner.setText(getString(R.string.babyFood0));
            }else if (food.equals("SOLID")){
                IexceptBreastfeedingSpinner.setText(getString(R.string.babyFood1));
            }else if (food.equals("SEMI_SOLID")){
                IexceptBreastfeedingSpinner.setText(getString(R.string.babyFood2));
            }else if (food.equals("LIQUID")){
                IexceptBreastfeedingSpinner.setText(getString(R.string.babyFood3));
            }

            ((CCActivity)getActivity()).disableEnableControls(false,scrollView);
        }

        return rootView;
    }

    /**
     * One handler for every registered view. The if-else chain compares the clicked view by
     * reference, and at most one branch runs for each click.
     */
    @Override
    public void onClick(View view) {
        // Moves to page index 2. The day count is saved only here, so changing the picker and then
        // pressing Previous does not store the new value.
        if (view == ccNextButton){
            // Copies the picker's current value to the activity before the page changes.
            setValues();
            ((CCActivity)getActivity()).setViewPager(2);
        }
        else if(view == ccPrevButton){
            ((CCActivity)getActivity()).setViewPager(0);
        }
        else if(view == looseMotionYes){
            // A yes answer to loose motion marks the row red and opens the detail questions. The
            // danger message depends on age: 6 months or less gets messLoosemotion, and 7 months
            // or more gets messLoosemotion2.
            rLomo.setBackground(getResources().getDrawable(R.drawable.ul_red));
            lmDetails.setVisibility(View.VISIBLE);
            if(((CCActivity) getActivity()).getAgeMonths()<=6) {
                Helper.dialogDanger(getActivity(),
                        getString(R.string.titleLooseMotion),
                        getString(R.string.messLoosemotion));
            }else{
                Helper.dialogDanger(getActivity(),
                        getString(R.string.titleLooseMotion),
                        getString(R.string.messLoosemotion2));
            }
            ((CCActivity)getActivity()).setbDiarrhea(yes);
        }
        else if(view == looseMotionNo){
            // Answering no clears every answer that depends on loose motion. Pinch becomes "NA";
            // fecal blood, sunken eyes and irritability become 0; their radio buttons are
            // unchecked; the day picker goes to 0; and the pinch spinner text is emptied. This
            // keeps stale detail answers from being stored with a "no".
            rLomo.setBackground(getResources().getDrawable(R.drawable.ul_green));
            lmDetails.setVisibility(View.GONE);
            ((CCActivity)getActivity()).setbDiarrhea(no);
            ((CCActivity)getActivity()).setbPinch("NA");
            ((CCActivity)getActivity()).setbFecalBlood(0);
            ((CCActivity)getActivity()).setbEyesInside(0);
            ((CCActivity)getActivity()).setbNervous(0);
            irritatedYes.setChecked(false);
            irritatedNo.setChecked(false);
            eyeRustYes.setChecked(false);
            eyeRustNo.setChecked(false);
            fecalbloodYes.setChecked(false);
            fecalbloodNo.setChecked(false);
            // Setting 0 here resets the picker view only. The activity's day count changes only
            // when setValues runs on Next.
            looseMotiondays.setValue(0);
            IskinPinchSpinner.setText("");
        }
        else if(view == irritatedYes){
            // The red row and danger dialog mark irritability as serious, while the green "no"
            // below just records the answer.
            rIrrit.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbNervous(yes);
            Helper.dialogDanger(getActivity(),getString(R.string.titleIrritate),getString(R.string.messIrritate));
        }
        else if(view == irritatedNo){
            rIrrit.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbNervous(no);
        }
        else if(view == eyeRustYes){
            // Same red, store, danger-dialog pattern for the sunken-eyes question, stored through
            // setbEyesInside.
            rEyeR.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbEyesInside(yes);
            Helper.dialogDanger(getActivity(),getString(R.string.titleEye),getString(R.string.messEye));
        }
        else if(view == eyeRustNo) {
            rEyeR.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbEyesInside(no);
        }
        else if(view == fecalbloodYes){
            // Blood in stool follows the same danger pattern.
            rFeBlood.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbFecalBlood(yes);
            Helper.dialogDanger(getActivity(),getString(R.string.titlefecalBlood),getString(R.string.messFecalBlood));
        }
        else if(view == fecalbloodNo){
            rFeBlood.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbFecalBlood(no);
        }
        else if(view == pimpleYes){
            // Pimples get a milder warning dialog than the danger dialog. The dialog is shown
            // before the answer is stored, which makes no difference to the outcome because both
            // happen in the same click.
            rPimple.setBackground(getResources().getDrawable(R.drawable.ul_red));
            Helper.dialogWarn(getActivity(),getString(R.string.titlepimple),getString(R.string.messPimple));
            ((CCActivity)getActivity()).setbBoilsLess10(yes);
        }
        else if(view == pimpleNo){
            rPimple.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbBoilsLess10(no);
        }
        else if(view == coughYes){
            // Cough uses the warning level too, as do cold and mouth ulcers below.
            rCough.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbCough(yes);
            Helper.dialogWarn(getActivity(),getString(R.string.titleCough),getString(R.string.messCough));
        }
        else if(view == coughNo){
            rCough.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbCough(no);
        }
        else if(view == coldYes){
            rCold.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbCold(yes);
            Helper.dialogWarn(getActivity(),getString(R.string.titlecold),getString(R.string.messCold));
        }
        else if(view == coldNo){
            rCold.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbCold(no);
        }
        else if (view == ibCLooseMotionMess){
            // Reads the picker's live value, not the saved one. A value of 14 or more opens the
            // activity's refer dialog, while 13 or less does nothing.
            if(looseMotiondays.getValue()>13) {
                ((CCActivity) getActivity()).dialogDangerRefer(getActivity(),
                        getString(R.string.titleLMdays),
                        getString(R.string.messLMdays));
            }
        }
        else if(view == breastfproblemYes){
            // The breastfeeding-problem row exists only for children up to 6 months, but its
            // handler does not check age itself. It relies on the row being hidden.
            trbfeedProb.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbBreastFeedingProblem(yes);
            Helper.dialogDanger(getActivity(),getString(R.string.titleBfeedProb),getString(R.string.messBfeedProb));
        }
        else if(view == breastfproblemNo){
            trbfeedProb.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbBreastFeedingProblem(no);
        }
        else if(view == breastfeedingYes){
            // Here the colours are reversed compared with the symptom rows: breastfeeding yes is
            // green with a success dialog, and no is red with a danger dialog.
            trowBfeed.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setbBreastFeeding(yes);
            Helper.dialogSuccess(getActivity(),getString(R.string.titleBfeedYes),getString(R.string.messBfeedYes));
        }
        else if(view == breastfeedingNo){
            trowBfeed.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setbBreastFeeding(no);
            Helper.dialogDanger(getActivity(),getString(R.string.titleBfeedNo),getString(R.string.messBfeedNo));
        }else if(view == ulcersYes){
            // Mouth ulcers are stored through setBabyMouthBlisler with the same 1/2 codes.
            rUlcers.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity)getActivity()).setBabyMouthBlisler(yes);
            Helper.dialogWarn(getActivity(),getString(R.string.titleUlcers),getString(R.string.messUlcers));
        }
        else if(view == ulcersNo){
            rUlcers.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity)getActivity()).setBabyMouthBlisler(no);
        }
        else if(view == tvlooseMotiondays){
            // Flips the picker's enabled state. The activity's NpEnable applies the change, and
            // this branch only decides the new direction.
            if (looseMotiondays.isEnabled()){
                ((CCActivity)getActivity()).NpEnable(false, looseMotiondays);
            }else{
                ((CCActivity)getActivity()).NpEnable(true, looseMotiondays);
            }
        }
    }

    /**
     * Copies the picker's day count to the activity. Its only caller in this class is the Next
     * branch of onClick, so other changes to the picker stay unsaved until then.
     */
    public void setValues(){
        ((CCActivity)getActivity()).setbDiarrheaDays(looseMotiondays.getValue());
    }
}
