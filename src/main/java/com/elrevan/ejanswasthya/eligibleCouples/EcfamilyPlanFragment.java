/*
 * Provides the family-planning page of the eligible-couple form, hosted by ECActivity, which holds
 * every answer through its getters and setters. Each radio group's listener shows the rows that
 * depend on the answer and resets the answers below it to 0 or "0", so stale choices are not kept.
 * In edit or view mode, the stored codes are first pushed into the radios and rows, then setUEc
 * fills the spinner texts and the date. The submit button walks a validation tree before onSubmit
 * inserts or updates the record and shows a dialog that routes onward. A nested dialog fragment
 * picks the last menstruation date and can reveal the pregnancy row.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.rchRegister.RchEcActivity;
import com.elrevan.ejanswasthya.viewAndApprove.EcUaActivity;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every call to the host casts getActivity() to ECActivity, so this fragment only works inside
 * that activity. The static pregnancyRow and MenstruationDate let the static nested picker reach
 * views, and they point at the views of the most recently created instance.
 */
public class EcfamilyPlanFragment extends Fragment {

    /**
     * radiofutureplan is bound to the R.id.radiofamilyplan group, and radioisFamilyplan is bound
     * to R.id.radioisFamilyplan.
     */
    RadioGroup radioGroupisPregnant, radioisFamilyplan, radiofutureplan,radioGroupwantChild;
    AppCompatRadioButton radioisPregnantYes, radioisPregnantNo,radiofutureplanNo,radiofutureplanYes,radioFamilyplanYes,radioFamilyplanNo,radiowantChildYes,radiowantChildNo;
    List<StringWithTag> listReason,listResource;
    TableRow resourcesRow,reasonsRow,familyplanRow,familyplanRadioRow,exResourcesRow,wantChildTime,wantChildRow,familyplannedRow;
    /**
     * Static so MenstruationDatePicker, a static nested class with no outer instance, can show or
     * hide it after a date is picked.
     */
    static TableRow pregnancyRow;
    MaterialBetterSpinner resourcesSpinner,reasonsSpinner,exResourcesSpinner,wantChildTimeSpinner;
    Button ecfpPrevButton,ecSubmitButton;
    /**
     * Passed to regChild after registration. The checks made during onCreateView run before the
     * pregnancy listener is attached, so this stays null until the user changes the pregnancy
     * answer.
     */
    Boolean pregnant;
    SessionManager session;
    /**
     * exTime comes from a string array whose first three entries line up with 6, 12 and 24 months
     * in both the spinner listener and setUEc. Reasons and Reasources are loaded but not read
     * elsewhere here.
     */
    String[] exTime,Reasons,Reasources;
    ScrollView scrollView;
    /**
     * Static for the same reason as pregnancyRow: the nested picker writes the chosen date into
     * it.
     */
    static MaterialEditText MenstruationDate;
    ImageButton ibMenstruationDatePicker;
    /**
     * formValidation holds only the date rule added in onCreateView. formValidation2, 3 and 4
     * receive their spinner rules inside the submit click handler, once per click.
     */
    AwesomeValidation formValidation,formValidation2,formValidation3,formValidation4,formValidation5;
    /**
     * Answer codes stored in ECActivity: 1 for Yes, 2 for No, and 0, used throughout, for
     * unanswered or reset.
     */
    int yes = 1;
    int no = 2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ecfp, container, false);

        session = new SessionManager(getContext());
        scrollView = (ScrollView) v.findViewById(R.id.ecfpFormView);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation2 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation3 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation4 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation5 = new AwesomeValidation(ValidationStyle.BASIC);

        wantChildTimeSpinner = (MaterialBetterSpinner) v.findViewById(R.id.wantChildTimeSpinner);
        resourcesSpinner = (MaterialBetterSpinner) v.findViewById(R.id.resourcesSpinner);
        reasonsSpinner = (MaterialBetterSpinner) v.findViewById(R.id.reasonsSpinner);
        exResourcesSpinner = (MaterialBetterSpinner) v.findViewById(R.id.exResourcesSpinner);

        ecfpPrevButton = (Button) v.findViewById(R.id.ecfpPrevButton);
        ecSubmitButton = (Button) v.findViewById(R.id.ecfpNextButton);

        pregnancyRow = (TableRow) v.findViewById(R.id.pregnancyRow);
        wantChildRow = (TableRow) v.findViewById(R.id.wantChildRow);
        // Dependent rows start hidden; only the restore block or the radio listeners make them
        // visible. wantChildRow is not hidden here, so its starting state comes from the layout.
        pregnancyRow.setVisibility(View.GONE);

        familyplannedRow = (TableRow) v.findViewById(R.id.familyplannedRow);
        familyplannedRow.setVisibility(View.GONE);

        wantChildTime = (TableRow) v.findViewById(R.id.wantChildTime);
        wantChildTime.setVisibility(View.GONE);

        resourcesRow = (TableRow) v.findViewById(R.id.resourcesRow);
        resourcesRow.setVisibility(View.GONE);

        reasonsRow = (TableRow) v.findViewById(R.id.reasonsRow);
        reasonsRow.setVisibility(View.GONE);

        familyplanRow = (TableRow) v.findViewById(R.id.familyplanRow);
        familyplanRow.setVisibility(View.GONE);

        familyplanRadioRow = (TableRow) v.findViewById(R.id.familyplanRadioRow);
        familyplanRadioRow.setVisibility(View.GONE);

        exResourcesRow = (TableRow) v.findViewById(R.id.exResourcesRow);
        exResourcesRow.setVisibility(View.GONE);

        radioGroupisPregnant = (RadioGroup) v.findViewById(R.id.radioGroupisPregnant);
        radioisPregnantYes = (AppCompatRadioButton) v.findViewById(R.id.radioisPregnantYes);
        radioisPregnantNo = (AppCompatRadioButton) v.findViewById(R.id.radioisPregnantNo);
        // Checked before radioGroupisPregnant gets its listener, so ECActivity is not told "No"
        // here and pregnant stays null.
        radioisPregnantNo.setChecked(true);

        radiofutureplan = (RadioGroup) v.findViewById(R.id.radiofamilyplan);
        radiofutureplanYes = (AppCompatRadioButton) v.findViewById(R.id.radiofamilyplanYes);
        radiofutureplanNo = (AppCompatRadioButton) v.findViewById(R.id.radiofamilyplanNo);

        radioGroupwantChild = (RadioGroup) v.findViewById(R.id.radioGroupwantChild);
        radiowantChildYes = (AppCompatRadioButton) v.findViewById(R.id.radiowantChildYes);
        radiowantChildNo = (AppCompatRadioButton) v.findViewById(R.id.radiowantChildNo);

        radioisFamilyplan = (RadioGroup) v.findViewById(R.id.radioisFamilyplan);
        radioFamilyplanYes = (AppCompatRadioButton) v.findViewById(R.id.radioFamilyplanYes);
        radioFamilyplanNo = (AppCompatRadioButton) v.findViewById(R.id.radioFamilyplanNo);

        // Must load before setUEc runs at the end of the restore block, since setUEc indexes
        // exTime[0] to exTime[2].
        exTime = getResources().getStringArray(R.array.wantChildTime_array);
        Reasons = getResources().getStringArray(R.array.fpReasons_array);
        Reasources = getResources().getStringArray(R.array.fpResources_array);

        // Each entry pairs a display label with the tag stored through setReasonId. The list order
        // differs from tag order, for example the second entry carries tag "5", so the spinner
        // position is never used as the id. setUEc maps the same tags back to labels.
        listReason = new ArrayList<>();
        listReason.add(new StringWithTag(getString(R.string.rsn1_1), "1"));
        listReason.add(new StringWithTag(getString(R.string.rsn2_5), "5"));
        listReason.add(new StringWithTag(getString(R.string.rsn3_6), "6"));
        listReason.add(new StringWithTag(getString(R.string.rsn5_3), "3"));
        listReason.add(new StringWithTag(getString(R.string.rsn6_8), "8"));
        listReason.add(new StringWithTag(getString(R.string.rsn7_12), "12"));
        listReason.add(new StringWithTag(getString(R.string.rsn8_11), "11"));
        listReason.add(new StringWithTag(getString(R.string.rsn9_14), "14"));
        listReason.add(new StringWithTag(getString(R.string.rsn10_15), "15"));
        listReason.add(new StringWithTag(getString(R.string.rsn11_10), "10"));
        listReason.add(new StringWithTag(getString(R.string.rsn12_9), "9"));
        listReason.add(new StringWithTag(getString(R.string.rsn13_7), "7"));

        // One list feeds both resourcesSpinner and exResourcesSpinner. The tags are the ids stored
        // through setResourceId; "21" is the None entry and "20" the Other entry.
        listResource = new ArrayList<>();
        listResource.add(new StringWithTag(getString(R.string.rss11_2), "2"));
        listResource.add(new StringWithTag(getString(R.string.rss10_3), "3"));
        listResource.add(new StringWithTag(getString(R.string.rss6_5), "5"));
        listResource.add(new StringWithTag(getString(R.string.rss7_14), "14"));
        listResource.add(new StringWithTag(getString(R.string.rss1_9), "9"));
        listResource.add(new StringWithTag(getString(R.string.rss2_10), "10"));
        listResource.add(new StringWithTag(getString(R.string.rss3_11), "11"));
        listResource.add(new StringWithTag(getString(R.string.rss4_12), "12"));
        listResource.add(new StringWithTag(getString(R.string.rss5_13), "13"));
        listResource.add(new StringWithTag(getString(R.string.rss9_16), "16"));
        listResource.add(new StringWithTag(getString(R.string.rss8_15), "15"));
        listResource.add(new StringWithTag(getString(R.string.None), "21"));
        listResource.add(new StringWithTag(getString(R.string.Other), "20"));

        ibMenstruationDatePicker = (ImageButton) v.findViewById(R.id.ibMenstruationdate);
        MenstruationDate = (MaterialEditText) v.findViewById(R.id.editTextEcMenstruationDate);

        // The date rule is added only when getlYearDelivery() is not 1; otherwise formValidation
        // has no rule to check in onSubmit. The pattern requires a four-digit year, a month 1 to
        // 12 and a day 1 to 31, each optionally zero-padded and joined by hyphens. It does not
        // check the day against the month's length.
        if(((ECActivity) getActivity()).getlYearDelivery() != 1){
            formValidation.addValidation(MenstruationDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        }


        // The dialog is opened by ECActivity; the picked date comes back through
        // MenstruationDatePicker.onDateSet.
        ibMenstruationDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).showMenstruationDatePicker(v);
            }
        });

        // The radios are checked before their listeners exist, so no reset logic runs here. Each
        // branch therefore sets the row visibility that the matching listener would set. A stored
        // 0 leaves the group unchecked and its rows hidden.
        if(((ECActivity) getActivity()).isEditing || ((ECActivity) getActivity()).isViewing){
            int isPregnantDetails = ((ECActivity) getActivity()).getIsPregnant();
            if(isPregnantDetails != 0){
                if(isPregnantDetails == yes){
                    radioisPregnantYes.setChecked(true);
                }
                else if(isPregnantDetails == no){
                    radioisPregnantNo.setChecked(true);
                    // The want-child question appears only when the stored pregnancy answer is No,
                    // matching the pregnancy listener.
                    wantChildRow.setVisibility(View.VISIBLE);
                }
            }

            int wantChildDetails = ((ECActivity) getActivity()).getWantChild();
            if(wantChildDetails != 0){
                if(wantChildDetails == yes){
                    radiowantChildYes.setChecked(true);
                    wantChildTime.setVisibility(View.VISIBLE);
                }
                else if(wantChildDetails == no){
                    radiowantChildNo.setChecked(true);
                    familyplannedRow.setVisibility(View.VISIBLE);
                }
            }

            int familyPlannedDetails = ((ECActivity) getActivity()).getIsFamilyPlanned();
            if(familyPlannedDetails != 0){
                if(familyPlannedDetails == yes){
                    radioFamilyplanYes.setChecked(true);
                    resourcesRow.setVisibility(View.VISIBLE);
                }
                else if(familyPlannedDetails == no){
                    radioFamilyplanNo.setChecked(true);
                    reasonsRow.setVisibility(View.VISIBLE);
                    // A stored No for family planning shows the reasons row plus both future-plan
                    // rows, as the family-plan listener does.
                    familyplanRow.setVisibility(View.VISIBLE);
                    familyplanRadioRow.setVisibility(View.VISIBLE);
                }
            }

            int futurePlannedDetails = ((ECActivity) getActivity()).getIsFuturePlanning();
            if(futurePlannedDetails != 0){
                if(futurePlannedDetails == yes){
                    radiofutureplanYes.setChecked(true);
                    exResourcesRow.setVisibility(View.VISIBLE);
                }
                else if(futurePlannedDetails == no){
                    radiofutureplanNo.setChecked(true);
                }
            }

            // Runs after the radios are set, so spinner texts fill in for rows already made
            // visible.
            setUEc();
        }


        // Plain string adapter; the selection is turned into months by position, not by text.
        ArrayAdapter<String> exTimeAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line,exTime);
        wantChildTimeSpinner.setAdapter(exTimeAdapter);

        wantChildTimeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps position to months: 0 gives 6, 1 gives 12, 2 gives 24, and any later
                // position stores 0.
                if(position == 0){
                    ((ECActivity) getActivity()).setWantChildMonths(6);
                } else if(position == 1){
                    ((ECActivity) getActivity()).setWantChildMonths(12);
                }else if(position == 2){
                    ((ECActivity) getActivity()).setWantChildMonths(24);
                }else{
                    ((ECActivity) getActivity()).setWantChildMonths(0);
                }
            }
        });


        //resources

        ArrayAdapter<StringWithTag> listResourceAdapter = new ArrayAdapter<StringWithTag>(getActivity(),android.R.layout.simple_dropdown_item_1line,listResource);
        // Selecting an entry stores its tag string, for example "14", as the resource id in
        // ECActivity.
        resourcesSpinner.setAdapter(listResourceAdapter);

        resourcesSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                String tags=String.valueOf(s.tag);
                ((ECActivity) getActivity()).setResourceId(tags);
            }
        });


        // Uses the same list and the same setResourceId as resourcesSpinner, so both spinners
        // write one shared resource id and the later selection wins.
        ArrayAdapter<StringWithTag> listExResourceAdapter = new ArrayAdapter<StringWithTag>(getActivity(),android.R.layout.simple_dropdown_item_1line,listResource);
        exResourcesSpinner.setAdapter(listExResourceAdapter);

        exResourcesSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                String tags=String.valueOf(s.tag);
                ((ECActivity) getActivity()).setResourceId(tags);
            }
        });

        // Selecting a reason stores its tag, for example "5" for the second entry, through
        // setReasonId.
        ArrayAdapter<StringWithTag> ReasonsListAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_dropdown_item_1line,listReason);
        reasonsSpinner.setAdapter(ReasonsListAdapter);
        reasonsSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag s = (StringWithTag) parent.getItemAtPosition(position);
                String tags=String.valueOf(s.tag);
                ((ECActivity) getActivity()).setReasonId(tags);
            }
        });

        // Moves the host's pager to page 4 without validating or saving this page.
        ecfpPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).setViewPager(4);
            }
        });

        // Decides by the checked radios which spinner rule must pass before onSubmit. Each path
        // adds its rule again on every click.
        ecSubmitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // In view mode the button reads "complete" and only returns to RchEcActivity,
                // finishing this activity without saving.
                if(((ECActivity) getActivity()).isViewing){
                    Intent refresh = new Intent(getActivity(), RchEcActivity.class);
                    startActivity(refresh);
                    getActivity().finish();
                }
                else{
                    // There is no return after this call, so the checks below still run. A
                    // pregnant answer clears the later groups, so those checks fall into the final
                    // else branch and place error marks.
                    if (radioisPregnantYes.isChecked()) {
                        onSubmit();
                    }
                    // getCheckedRadioButtonId returns -1 when nothing is checked, which here means
                    // the want-child question is unanswered.
                    if (radioGroupwantChild.getCheckedRadioButtonId() != -1) {
                        if (radiowantChildYes.isChecked()) {
                            // Accepts one or more punctuation, letter, mark, space or digit
                            // characters, so an empty spinner text fails. Digits are allowed here,
                            // unlike the two resource and reason rules below.
                            formValidation2.addValidation(wantChildTimeSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}0-9\\s]+", getResources().getString(R.string.spinner_error));
                            if(formValidation2.validate()) {
                                onSubmit();
                            }
                        }
                        else if (radiowantChildNo.isChecked()) {
                            if (radioisFamilyplan.getCheckedRadioButtonId() != -1) {
                                if (radioFamilyplanYes.isChecked()) {
                                    // Requires non-empty resource text made of letters, marks,
                                    // punctuation or spaces only; a label containing a digit would
                                    // fail this rule.
                                    formValidation3.addValidation(resourcesSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
                                    if(formValidation3.validate()) {
                                        onSubmit();
                                    }
                                } else if (radioFamilyplanNo.isChecked()) {
                                    formValidation4.addValidation(reasonsSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
                                    if(formValidation4.validate()) {
                                        // With a No for family planning, a reason must pass and
                                        // the future-plan question must be answered before saving.
                                        if (radiofutureplan.getCheckedRadioButtonId() != -1) {
                                            onSubmit();
                                        } else
                                            radiofutureplanNo.setError("");
                                    }
                                } else
                                    radioFamilyplanNo.setError("");
                            } else
                                radioFamilyplanNo.setError("");
                        }
                    } else {
                        // Marks the missing want-child answer but still evaluates the family-plan
                        // group. A restored family-plan answer can therefore still lead to
                        // onSubmit.
                        radiowantChildNo.setError("");
                        if (radioisFamilyplan.getCheckedRadioButtonId() != -1) {
                            if (radioFamilyplanYes.isChecked()) {
                                formValidation3.addValidation(resourcesSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
                                if(formValidation3.validate()) {
                                    onSubmit();
                                }
                            } else if (radioFamilyplanNo.isChecked()) {
                                formValidation4.addValidation(reasonsSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
                                if(formValidation4.validate()) {
                                    if (radiofutureplan.getCheckedRadioButtonId() != -1) {
                                        onSubmit();
                                    } else
                                        radiofutureplanNo.setError("");
                                }
                            } else
                                radioFamilyplanNo.setError("");
                        } else
                            radioFamilyplanNo.setError("");
                    }
                }
            }

        });



        // Listens for a new pregnancy answer and resets everything below it.
        radioGroupisPregnant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radioisPregnantYes.isChecked()){
                    wantChildRow.setVisibility(View.GONE);
                    familyplannedRow.setVisibility(View.GONE);
                    wantChildTime.setVisibility(View.GONE);
                    resourcesRow.setVisibility(View.GONE);
                    reasonsRow.setVisibility(View.GONE);
                    familyplanRow.setVisibility(View.GONE);
                    familyplanRadioRow.setVisibility(View.GONE);
                    exResourcesRow.setVisibility(View.GONE);

                    // Yes hides all dependent rows and resets want-child, family plan, future
                    // plan, the reason, the resource and the months to 0 or "0".
                    pregnant = true;

                    ((ECActivity) getActivity()).setIsPregnant(yes);
                    // Informational only; both of PregnantAlert's buttons have empty handlers.
                    PregnantAlert();

                    ((ECActivity) getActivity()).setWantChild(0);
                    ((ECActivity) getActivity()).setIsFamilyPlanned(0);
                    ((ECActivity) getActivity()).setIsFuturePlanning(0);
                    ((ECActivity) getActivity()).setReasonId("0");
                    ((ECActivity) getActivity()).setResourceId("0");
                    ((ECActivity) getActivity()).setWantChildMonths(0);

                    wantChildTimeSpinner.setText("");
                    resourcesSpinner.setText("");
                    reasonsSpinner.setText("");
                    exResourcesSpinner.setText("");

                    // clearCheck fires each group's listener with neither Yes nor No checked, and
                    // those listeners act only on a checked button, so this reset is not undone.
                    radioGroupwantChild.clearCheck();
                    radioisFamilyplan.clearCheck();
                    radiofutureplan.clearCheck();

                } else if(radioisPregnantNo.isChecked()) {
                    // No shows the want-child question but keeps any stored want-child answer. It
                    // clears only the answers below that question.
                    wantChildRow.setVisibility(View.VISIBLE);
                    ((ECActivity) getActivity()).setIsPregnant(no);

                    pregnant = false;

                    ((ECActivity) getActivity()).setIsFamilyPlanned(0);
                    ((ECActivity) getActivity()).setIsFuturePlanning(0);
                    ((ECActivity) getActivity()).setReasonId("0");
                    ((ECActivity) getActivity()).setResourceId("0");
                    ((ECActivity) getActivity()).setWantChildMonths(0);

                    resourcesSpinner.setText("");
                    reasonsSpinner.setText("");
                    exResourcesSpinner.setText("");

                    radioisFamilyplan.clearCheck();
                    radiofutureplan.clearCheck();
                }
            }
        });


        // Want-child listener: Yes asks for a time frame, No asks whether the couple uses family
        // planning. Each branch clears the answers of the other.
        radioGroupwantChild.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radiowantChildYes.isChecked()){
                    ((ECActivity) getActivity()).setWantChild(yes);
                    wantChildTime.setVisibility(View.VISIBLE);
                    familyplannedRow.setVisibility(View.GONE);

                    // The Yes branch leaves the stored months and the time spinner text as they
                    // are; only the No branch clears them.
                    resourcesRow.setVisibility(View.GONE);
                    reasonsRow.setVisibility(View.GONE);
                    familyplanRow.setVisibility(View.GONE);
                    familyplanRadioRow.setVisibility(View.GONE);
                    exResourcesRow.setVisibility(View.GONE);

                    ((ECActivity) getActivity()).setIsFamilyPlanned(0);
                    ((ECActivity) getActivity()).setIsFuturePlanning(0);
                    ((ECActivity) getActivity()).setReasonId("0");
                    ((ECActivity) getActivity()).setResourceId("0");

                    resourcesSpinner.setText("");
                    reasonsSpinner.setText("");
                    exResourcesSpinner.setText("");

                    // Clearing these groups triggers their listeners with nothing checked, which
                    // do nothing, so the rows are hidden explicitly above.
                    radioisFamilyplan.clearCheck();
                    radiofutureplan.clearCheck();

                } else if(radiowantChildNo.isChecked()) {
                    ((ECActivity) getActivity()).setWantChild(no);
                    // familyplannedRow holds the family-plan question; its dependent rows stay
                    // hidden until it is answered.
                    familyplannedRow.setVisibility(View.VISIBLE);

                    wantChildTime.setVisibility(View.GONE);
                    resourcesRow.setVisibility(View.GONE);
                    reasonsRow.setVisibility(View.GONE);
                    familyplanRow.setVisibility(View.GONE);
                    familyplanRadioRow.setVisibility(View.GONE);
                    exResourcesRow.setVisibility(View.GONE);


                    ((ECActivity) getActivity()).setIsFamilyPlanned(0);
                    ((ECActivity) getActivity()).setIsFuturePlanning(0);
                    ((ECActivity) getActivity()).setReasonId("0");
                    ((ECActivity) getActivity()).setResourceId("0");
                    ((ECActivity) getActivity()).setWantChildMonths(0);

                    wantChildTimeSpinner.setText("");
                    resourcesSpinner.setText("");
                    reasonsSpinner.setText("");
                    exResourcesSpinner.setText("");

                    radioisFamilyplan.clearCheck();
                    radiofutureplan.clearCheck();
                }
            }
        });



        // Family-plan listener: Yes asks for the resource in use. No asks for a reason and whether
        // planning is intended later.
        radioisFamilyplan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radioFamilyplanYes.isChecked()){
                    resourcesRow.setVisibility(View.VISIBLE);

                    reasonsRow.setVisibility(View.GONE);
                    familyplanRow.setVisibility(View.GONE);
                    familyplanRadioRow.setVisibility(View.GONE);
                    exResourcesRow.setVisibility(View.GONE);

                    ((ECActivity) getActivity()).setIsFamilyPlanned(yes);
                    ((ECActivity) getActivity()).setIsFuturePlanning(0);
                    ((ECActivity) getActivity()).setReasonId("0");

                    // Yes clears the reason and future planning but not the resource chosen
                    // earlier in resourcesSpinner.
                    reasonsSpinner.setText("");
                    exResourcesSpinner.setText("");

                    radiofutureplan.clearCheck();

                }else if (radioFamilyplanNo.isChecked()){
                    reasonsRow.setVisibility(View.VISIBLE);

                    resourcesRow.setVisibility(View.GONE);
                    // familyplanRow and familyplanRadioRow together show the future-plan question.
                    familyplanRow.setVisibility(View.VISIBLE);
                    familyplanRadioRow.setVisibility(View.VISIBLE);
                    exResourcesRow.setVisibility(View.GONE);

                    ((ECActivity) getActivity()).setIsFamilyPlanned(no);
                    ((ECActivity) getActivity()).setResourceId("0");

                    resourcesSpinner.setText("");
                    exResourcesSpinner.setText("");

                    // Unchecking future planning fires its listener with nothing checked, a no-op,
                    // so exResourcesRow is hidden explicitly above.
                    radiofutureplan.clearCheck();
                }
            }
        });

        // Future-plan listener: Yes asks which resource is planned, through exResourcesSpinner.
        radiofutureplan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radiofutureplanYes.isChecked()){
                    exResourcesRow.setVisibility(View.VISIBLE);
                    ((ECActivity) getActivity()).setIsFuturePlanning(yes);
                    // Clears only the displayed text; the shared resource id in ECActivity keeps
                    // its value until a new selection is made.
                    exResourcesSpinner.setText("");
                } else if(radiofutureplanNo.isChecked()) {
                    // No hides the planned-resource row and leaves the stored resource id
                    // unchanged.
                    exResourcesRow.setVisibility(View.GONE);
                    ((ECActivity) getActivity()).setIsFuturePlanning(no);
                }
            }
        });

        // Runs after all listeners are attached. Disabling the controls under scrollView keeps the
        // restored answers from being changed in view mode.
        if(((ECActivity) getActivity()).isViewing){
            ((ECActivity) getActivity()).disableEnableControls(false, scrollView);
            // The new label goes with the view-mode branch of the submit handler, which only
            // returns to RchEcActivity.
            ecSubmitButton.setText(getString(R.string.complete));
        }

        return v;
    }


    // This method is call when you click Submit Button .
    public void onSubmit(){
        // Called with zeros, false, nulls and four empty strings before validation, so it runs
        // even when the date check below fails.
        session.setEcToReg
                (
                        0, 0,
                        false, null,
                        0,
                        null, null,
                        0,
                        null,null,null,
                        null, null,
                        null, null,
                        null, null,
                        0,
                        "", "", "",""
                );
        // Fails only through the date rule, which exists only when getlYearDelivery() was not 1 at
        // view creation.
        if (formValidation.validate()) {

            // A new record is inserted; a true result opens the success dialog and a false result
            // shows the ecError toast.
            if (!((ECActivity) getActivity()).isEditing) {
                if(((ECActivity) getActivity()).insertIntoEc()){
                    RegistrationSuccess();
                } else{
                    Toast.makeText(getActivity(), getString(R.string.ecError), Toast.LENGTH_SHORT).show();
                }
            }
            else if (((ECActivity) getActivity()).isEditing) {
                ((ECActivity) getActivity()).updateApproveEc();
                // The update path calls updateApproveEc and shows approveSuccess without reading
                // any result.
                approveSuccess();
            }
        }
        else radioisPregnantNo.setError("");
    }


//*************************	Date Picker For the Menstruation Date ************************************/

    public static class MenstruationDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        public MenstruationDatePicker() {

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Gives the dialog its starting year, month and day, then serves as the base for the
            // minimum date below.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The latest selectable date is the current moment.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            // getMinimum(DAY_OF_MONTH) is 1, so the day is set to 1 - 249 = -248. Calendar's
            // lenient default rolls this back to 249 days before the first of the current month,
            // and that becomes the earliest selectable date.
            c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DAY_OF_MONTH) - 249);
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());

            return dialog;
        }

        /**
         * Called by the dialog with the chosen date. It writes the date to both the field and
         * ECActivity, then compares it with the survey date.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // ECActivity.formatDate builds the text that the "yyyy-MM-dd" parser below reads back.
            String date = ECActivity.formatDate(year, month, day);
            MenstruationDate.setText(date);
            ((ECActivity) getActivity()).setLastMensturationDate(date);

            //pregnant check

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date menDate;
            try {
                menDate = dateFormat.parse(date);
                // If either date fails to parse, ParseException is caught and printed and the
                // pregnancy row keeps its state.
                Date etDate = dateFormat.parse(((ECActivity) getActivity()).getSurveyDate());

                // Helper.Days derives a cut-off date from the last menstruation date and 31. A
                // survey date after that cut-off prompts a pregnancy test.
                Date preg31 = Helper.Days(menDate,31);

                if(etDate.after(preg31)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setTitle(R.string.testpreg)
                    .setMessage(R.string.lmpmore)
                    .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            pregnancyRow.setVisibility(View.VISIBLE);
                        }
                    });
                    AlertDialog successDialog = builder.create();
                    // Not cancelable, so only the positive button closes it, and the pregnancy row
                    // becomes visible only then.
                    successDialog.setCancelable(false);
                    successDialog.show();

                } else {
                    // A survey date on or before the cut-off hides the pregnancy question again.
                    pregnancyRow.setVisibility(View.GONE);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }




    /**
     * Shown when Yes is chosen for pregnancy. Both buttons simply close it and it is cancelable,
     * so it changes no state.
     */
    public void PregnantAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.startANCdialog);
        builder.setMessage(R.string.startANCdialogMessage)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown after a successful insert. Its only button routes onward and it cannot be dismissed
     * any other way.
     */
    public void RegistrationSuccess(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.ec_success)
                .setMessage(R.string.ec_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Branches run in order: no alive children and pregnant Yes starts ANC.
                        // Any alive child calls regChild with the pregnant flag, whatever the
                        // pregnancy answer. Everything else, such as no children and not pregnant,
                        // goes to main.
                        if(((ECActivity) getActivity()).getTotalAliveChild() == 0 && radioisPregnantYes.isChecked()) {
                            ((ECActivity) getActivity()).startAnc();
                        } else if(((ECActivity) getActivity()).getTotalAliveChild() > 0) {
                            ((ECActivity) getActivity()).regChild(pregnant);
                        } else if(((ECActivity) getActivity()).getTotalAliveChild() > 0 && radioisPregnantYes.isChecked()) {
                            ((ECActivity) getActivity()).regChild(pregnant);
                        }
                        else {
                            ((ECActivity) getActivity()).gotoMain();
                        } 
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown after an update. Its only button leaves this activity, and it cannot be dismissed
     * otherwise.
     */
    public void approveSuccess(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.ec_appsuccess)
            .setMessage(R.string.ec_appsuccess_mess)
            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // A refreshMwp() value of 5 returns to EcUaActivity; any other value returns
                    // to RchEcActivity. Both branches finish the current activity.
                    if(session.refreshMwp() == 5) {
                        Intent refresh = new Intent(getActivity(), EcUaActivity.class);
                        startActivity(refresh);
                        getActivity().finish();
                    } else {
                        Intent refresh = new Intent(getActivity(), RchEcActivity.class);
                        startActivity(refresh);
                        getActivity().finish();
                    }
                }
            });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Reverses the spinner listeners: it turns stored months and tag ids back into labels and
     * restores the date text. It needs exTime loaded first.
     */
    public void setUEc() {

        //**************** setting wantChildTimeSpinner ***************************************
        int wantChild = ((ECActivity) getActivity()).getWantChildMonths();

        // 6, 12 and 24 pick exTime entries 0, 1 and 2, and 0 clears the text. Any other value
        // leaves the spinner text as it was.
        if(wantChild == 6) {
            wantChildTimeSpinner.setText(exTime[0]);
        } else if(wantChild == 12) {
            wantChildTimeSpinner.setText(exTime[1]);
        } else if(wantChild == 24) {
            wantChildTimeSpinner.setText(exTime[2]);
        } else if(wantChild == 0) {
            wantChildTimeSpinner.setText("");
        }

        //**************** setting resourcesSpinner ***************************************
        String res = ((ECActivity) getActivity()).getResourceId();
        // Stays 0, which shows an empty spinner, when the stored id is null, empty or the text
        // "null". Non-numeric text makes Integer.parseInt throw NumberFormatException.
        int resId = 0;

        if(res != null && !res.isEmpty() && !res.equals("null")){
            resId = Integer.parseInt(res);
        }

        // Each id must match a tag in listResource; ids 7 and 14 both show the rss7_14 label, and
        // 20 shows the Other label, while ids 0 and 21 show an empty spinner.
        if(resId == 2) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss11_2));
        } else if(resId == 3) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss10_3));
        } else if(resId == 5) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss6_5));
        } else if(resId == 14) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss7_14));
        } else if(resId == 7) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss7_14));
        } else if(resId == 9) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss1_9));
        } else if(resId == 10) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss2_10));
        } else if(resId == 11) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss3_11));
        } else if(resId == 12) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss4_12));
        } else if(resId == 13) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss5_13));
        } else if(resId == 16) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss9_16));
        } else if(resId == 15) {
            resourcesSpinner.setText(getActivity().getString(R.string.rss8_15));
        }
        else if(resId == 20) {
            resourcesSpinner.setText(getActivity().getString(R.string.Other));
        } else resourcesSpinner.setText("");

        //**************** setting reasonsSpinner ***************************************
        String rea = ((ECActivity) getActivity()).getReasonId();
        int reasonId = 0;

        // Unlike the resource parse, this check does not skip the text "null", so that value makes
        // Integer.parseInt throw.
        if(rea != null && !rea.isEmpty()){
            reasonId = Integer.parseInt(rea);
        }

        // Each id matches a tag in listReason. An id outside that set, including 0, leaves the
        // spinner empty.
        if(reasonId== 1) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn1_1));
        } else if(reasonId == 5) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn2_5));
        } else if(reasonId == 6) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn3_6));
        } else if(reasonId == 3) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn5_3));
        } else if(reasonId == 8) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn6_8));
        } else if(reasonId == 12) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn7_12));
        } else if(reasonId == 11) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn8_11));
        } else if(reasonId == 14) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn9_14));
        } else if(reasonId == 15) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn10_15));
        } else if(reasonId == 10) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn11_10));
        } else if(reasonId == 9) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn12_9));
        } else if(reasonId == 7) {
            reasonsSpinner.setText(getActivity().getString(R.string.rsn13_7));
        } else reasonsSpinner.setText("");


        //**************** setting exResourcesSpinner ***************************************
        String exRes = ((ECActivity) getActivity()).getResourceId();
        // Reads the same stored resource id as resourcesSpinner, so both spinners show the same
        // label after a restore.
        int exResId = 0;

        if(exRes != null && !exRes.isEmpty() && !exRes.equals("null")){ exResId = Integer.parseInt(exRes); }

        // Same mapping as resourcesSpinner.
        if(exResId == 2) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss11_2));
        } else if(exResId == 3) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss10_3));
        } else if(exResId == 5) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss6_5));
        } else if(exResId == 7 || exResId == 14) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss7_14));
        } else if(exResId == 9) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss1_9));
        } else if(exResId == 10) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss2_10));
        } else if(exResId == 11) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss3_11));
        } else if(exResId == 12) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss4_12));
        } else if(exResId == 13) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss5_13));
        } else if(exResId == 16) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss9_16));
        } else if(exResId == 15) {
            exResourcesSpinner.setText(getActivity().getString(R.string.rss8_15));
        }
        else if(exResId == 20) {
            exResourcesSpinner.setText(getActivity().getString(R.string.Other));
        } else exResourcesSpinner.setText("");

        // Fills the static date field with the stored date, so the date rule in onSubmit sees the
        // saved value.
        String menDate = ((ECActivity) getActivity()).getLastMensturationDate();

        MenstruationDate.setText(menDate);


    }

}
