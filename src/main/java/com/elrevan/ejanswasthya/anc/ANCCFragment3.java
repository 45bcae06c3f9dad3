/*
 * Builds the third page of an antenatal-care visit form, which covers RTI/STI, VDRL and HIV test
 * questions, test dates and results, treatment given and high-risk pregnancy. Each answer is
 * pushed into the hosting ANCCActivity through its setters as soon as it changes, so the activity
 * holds the shared form state, and this page only reads that state back in edit mode. The date
 * buttons ask the activity to show a picker, and the two nested dialog classes write the chosen
 * date into static edit texts and into the activity. The submit button inserts a new visit,
 * updates an existing one in edit mode, or marks unanswered radio groups. Every callback casts
 * getActivity() to ANCCActivity, so the fragment only works inside that activity.
 */
package com.elrevan.ejanswasthya.anc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ANCCFragment3 extends Fragment {

    /**
     * Each group's checked-change listener turns the Yes or No state into activity calls or into
     * layout visibility changes.
     */
    RadioGroup radiowRTI, radioGroupwVDRLTest, radioGroupHIVTest, radioGroupwRefered;

    RadioButton radiowRTIYes, radiowRTINo, radiowReferedYes, radiowReferedNo, radiowVDRLTestYes, radiowVDRLTestNo;

    RadioButton radioHIVTestYes, radioHIVTestNo;

    /**
     * These are static so the static nested picker dialogs can write into them without a fragment
     * reference. They point at the views from the most recent onCreateView.
     */
    static MaterialEditText etVDRLTestDate, etHIVTestDate;

    MaterialEditText etGivenTreatmentOther, etHighRiskPregnancyOther;

    TableLayout anccwVDRLTestLayout, anccwHIVTestLayout;

    ImageButton ibVDRLTestDate, ibHIVTestDate;

    MaterialBetterSpinner GivenTreatmentSpinner, HighRiskPregnancySpinner, VDRLTestResultSpinner, HIVTestResultSpinner;

    /**
     * Each StringWithTag pairs a shown label with a tag. The tag is the code sent to the activity
     * and the code that setUAncVisit maps back to a label.
     */
    List<StringWithTag> GivenTReatment, HighriskPregnancy, TestResult;

    AwesomeValidation formValidation;

    SessionManager session;

    ScrollView scrollView;

    Button anccSubmitButton, ancPrevButton, sumButton;

    /**
     * Each flag is true while OTHER is the chosen item in its spinner. On submit, a true flag
     * makes the matching free-text box required and puts its text in place of the code.
     */
    boolean hrPregOther = false, treatmentOther = false;

    /**
     * File path handed to the activity's playVideo when a new visit is submitted.
     */
    String ancFinVid = "/storage/emulated/0/Download/ejanVideos/anc4.mp4";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ancc3, container, false);
        // Validation rules are added further down for the high-risk and treatment spinners, and
        // they are checked only on the new-visit submit path.
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);

        session = new SessionManager(getContext());

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        ancPrevButton = (Button) view.findViewById(R.id.ancPrevButton);
        anccSubmitButton = (Button) view.findViewById(R.id.submitButton);
        sumButton = (Button) view.findViewById(R.id.sumButton);
        radiowRTI = (RadioGroup) view.findViewById(R.id.radiowRTI);
        radiowRTIYes = (RadioButton) view.findViewById(R.id.radiowRTIYes);
        radiowRTINo = (RadioButton) view.findViewById(R.id.radiowRTINo);

        radioGroupwVDRLTest = (RadioGroup) view.findViewById(R.id.radioGroupwVDRLTest);
        radiowVDRLTestYes = (RadioButton) view.findViewById(R.id.radiowVDRLTestYes);
        radiowVDRLTestNo = (RadioButton) view.findViewById(R.id.radiowVDRLTestNo);

        radioGroupHIVTest = (RadioGroup) view.findViewById(R.id.radioGroupHIVTest);
        radioHIVTestYes = (RadioButton) view.findViewById(R.id.radioHIVTestYes);
        radioHIVTestNo = (RadioButton) view.findViewById(R.id.radioHIVTestNo);

        radioGroupwRefered = (RadioGroup) view.findViewById(R.id.radioGroupwRefered);
        radiowReferedYes = (RadioButton) view.findViewById(R.id.radiowReferedYes);
        radiowReferedNo = (RadioButton) view.findViewById(R.id.radiowReferedNo);

        anccwVDRLTestLayout = (TableLayout) view.findViewById(R.id.anccwVDRLTestLayout);
        // Both test layouts start hidden and become visible only when their Yes button is checked,
        // either by the user or by the edit-mode restore below.
        anccwVDRLTestLayout.setVisibility(View.GONE);
        anccwHIVTestLayout = (TableLayout) view.findViewById(R.id.anccwHIVTestLayout);
        anccwHIVTestLayout.setVisibility(View.GONE);

        ibVDRLTestDate = (ImageButton) view.findViewById(R.id.ibVDRLTestDate);
        ibHIVTestDate = (ImageButton) view.findViewById(R.id.ibHIVTestDate);

        etVDRLTestDate = (MaterialEditText) view.findViewById(R.id.etVDRLTestDate);
        etHIVTestDate = (MaterialEditText) view.findViewById(R.id.etHIVTestDate);
        etGivenTreatmentOther = (MaterialEditText) view.findViewById(R.id.etGivenTreatmentOther);
        etHighRiskPregnancyOther = (MaterialEditText) view.findViewById(R.id.etHighRiskPregnancyOther);

        GivenTreatmentSpinner = (MaterialBetterSpinner) view.findViewById(R.id.GivenTreatmentSpinner);
        HighRiskPregnancySpinner = (MaterialBetterSpinner) view.findViewById(R.id.HighRiskPregnancySpinner);
        VDRLTestResultSpinner = (MaterialBetterSpinner) view.findViewById(R.id.VDRLTestResultSpinner);
        HIVTestResultSpinner = (MaterialBetterSpinner) view.findViewById(R.id.HIVTestResultSpinner);

        // List order is the dropdown order. The tags are compared as plain strings in the click
        // listener and in setUAncVisit, so a changed tag must be changed in both places.
        GivenTReatment = new ArrayList<>();
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment1), "NOT_NEEDED"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment2), "HOME_TREATMENT"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment3), "ADVICE_HOME_TREATMENT"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment4), "IV_IRON_SUCROSE"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment6), "BLOOD_TRANS"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment7), "ANTIHYPER"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment8), "REFER"));
        GivenTReatment.add(new StringWithTag(getString(R.string.givenTreatment9), "OTHER"));

        // The same two-item list backs both the VDRL and the HIV result spinners.
        TestResult = new ArrayList<>();
        TestResult.add(new StringWithTag(getString(R.string.reactive), "REACTIVE"));
        TestResult.add(new StringWithTag(getString(R.string.nonreactive), "NON_REACTIVE"));

        HighriskPregnancy = new ArrayList<>();
        HighriskPregnancy.add(new StringWithTag(getString(R.string.None), "NONE"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode1), "HIGH_ANIMIC"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode2), "HIGH_BP"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode3), "AGE_LT_18_GT_35"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode4), "SHORT_HIEGHT"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode5), "OLD_DELIVERY_PROBLEM"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode6), "APH"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode7), "TRANSVERSE_LIE_BREECH"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode8), "DIABETES"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode9), "HEART_DIGEASE"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode10), "LIVER_DIGEASE"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode11), "MALARIA"));
        HighriskPregnancy.add(new StringWithTag(getString(R.string.highRiskPregCode12), "OTHER"));

        // Edit mode restores the radio state from the activity. This runs before any listener is
        // attached below, so these setChecked calls reach no listener, and checking No here stores
        // no date in the activity.
        if (((ANCCActivity) getActivity()).isEditing == true) {

            String HivTest = ((ANCCActivity) getActivity()).getHivTestDate();

            // The Yes or No answer is derived from whether a test date exists. For example, a
            // non-null HIV date checks Yes and shows its layout, while null checks No.
            if (HivTest != null) {
                radioHIVTestYes.setChecked(true);
                anccwHIVTestLayout.setVisibility(View.VISIBLE);
            } else if (HivTest == null) {
                radioHIVTestNo.setChecked(true);
            }

            String VDrlTest = ((ANCCActivity) getActivity()).getVdrlTestDate();

            if (VDrlTest != null) {
                radiowVDRLTestYes.setChecked(true);
                anccwVDRLTestLayout.setVisibility(View.VISIBLE);
            } else if (VDrlTest == null) {
                radiowVDRLTestNo.setChecked(true);
            }

            // RTI/STI is stored as 1 for Yes and 2 for No. Any other value, such as 0, leaves both
            // buttons unchecked.
            int rti_sti = ((ANCCActivity) getActivity()).getRtiSti();
            if (rti_sti == 1) {
                radiowRTIYes.setChecked(true);
            } else if (rti_sti == 2) {
                radiowRTINo.setChecked(true);
            }

            // Fills the spinners and date fields from the activity's saved values.
            setUAncVisit();

        }

        // Moves the activity's pager back to page index 1.
        ancPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ANCCActivity) getActivity()).setViewPager(1);
            }
        });

        // Mirrors the group into the activity as 1 for Yes or 2 for No. No call is made if neither
        // button is checked.
        radiowRTI.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (radiowRTIYes.isChecked()) {
                    ((ANCCActivity) getActivity()).setRtiSti(1);
                } else if (radiowRTINo.isChecked()) {
                    ((ANCCActivity) getActivity()).setRtiSti(2);
                }
            }

        });

        // ArrayAdapter shows each item's toString(), so the dropdown text comes from
        // StringWithTag.
        ArrayAdapter<StringWithTag> ancgivenTreatmentAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, GivenTReatment);

        GivenTreatmentSpinner.setAdapter(ancgivenTreatmentAdapter);
        GivenTreatmentSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is the StringWithTag itself. Its tag becomes the treatment
                // code, which is stored before any special handling.
                StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String GivenTreatmentCode = String.valueOf(stringWithTag.tag);
                ((ANCCActivity) getActivity()).setTreatmentCode(GivenTreatmentCode);

                // REFER stores its code and also opens the activity's referral dialog.
                if (GivenTreatmentCode.equals("REFER")) {
                    ((ANCCActivity) getActivity()).referDialog();

                }

                // OTHER reveals the free-text box. Any other choice hides it, clears it and resets
                // the flag, so text typed earlier is not used on submit.
                if (GivenTreatmentCode.equals("OTHER")) {
                    treatmentOther = true;
                    etGivenTreatmentOther.setVisibility(View.VISIBLE);
                } else {
                    treatmentOther = false;
                    etGivenTreatmentOther.setVisibility(View.GONE);
                    etGivenTreatmentOther.setText("");
                }
            }
        });

        ArrayAdapter<StringWithTag> HighriskPregAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, HighriskPregnancy);


        HighRiskPregnancySpinner.setAdapter(HighriskPregAdapter);
        HighRiskPregnancySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String HighRiskCode = String.valueOf(stringWithTag.tag);
                ((ANCCActivity) getActivity()).setHighRiskPregCode(HighRiskCode);

                // Unlike the treatment box, this box keeps its text when hidden, so choosing OTHER
                // again shows what was typed before.
                if (HighRiskCode.equals("OTHER")) {
                    hrPregOther = true;
                    etHighRiskPregnancyOther.setVisibility(View.VISIBLE);
                } else {
                    hrPregOther = false;
                    etHighRiskPregnancyOther.setVisibility(View.GONE);
                }
            }

        });

        ArrayAdapter<StringWithTag> ancVDRLResultAdapter = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, TestResult);

        // The pattern needs at least one letter, mark, punctuation, space or digit, so a spinner
        // with nothing chosen (empty text) fails and shows spinner_error.
        formValidation.addValidation(HighRiskPregnancySpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",
                getResources().getString(R.string.spinner_error));

        formValidation.addValidation(GivenTreatmentSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",
                getResources().getString(R.string.spinner_error));

        // Stores the picked VDRL result tag, either REACTIVE or NON_REACTIVE, in the activity.
        VDRLTestResultSpinner.setAdapter(ancVDRLResultAdapter);
        VDRLTestResultSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String VDRLResultCode = String.valueOf(stringWithTag.tag);
                ((ANCCActivity) getActivity()).setVdrlResult(VDRLResultCode);
            }

        });

        // Reuses the VDRL adapter, so the HIV result shows the same two TestResult choices.
        HIVTestResultSpinner.setAdapter(ancVDRLResultAdapter);
        HIVTestResultSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String HIVResultCode = String.valueOf(stringWithTag.tag);
                ((ANCCActivity) getActivity()).setHivResult(HIVResultCode);
            }

        });

        // Yes only shows the date and result layout, and the date arrives later from the picker.
        // No hides the layout, blanks the date field and stores the fixed string "3333-03-03" as
        // the VDRL date in the activity. The chosen result is left as it was.
        radioGroupwVDRLTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (radiowVDRLTestYes.isChecked()) {
                    anccwVDRLTestLayout.setVisibility(View.VISIBLE);
                } else if (radiowVDRLTestNo.isChecked()) {
                    anccwVDRLTestLayout.setVisibility(View.GONE);
                    etVDRLTestDate.setText("");
                    ((ANCCActivity) getActivity()).setVdrlTestDate("3333-03-03");
                }
            }

        });

        // Same Yes/No handling as the VDRL group, applied to the HIV layout, date field and
        // activity date.
        radioGroupHIVTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (radioHIVTestYes.isChecked()) {
                    anccwHIVTestLayout.setVisibility(View.VISIBLE);
                } else if (radioHIVTestNo.isChecked()) {
                    anccwHIVTestLayout.setVisibility(View.GONE);
                    etHIVTestDate.setText("");
                    ((ANCCActivity) getActivity()).setHivTestDate("3333-03-03");
                }
            }

        });

        // Picker display is handed to the activity. The nested showVDRLDatePicker dialog below
        // writes the chosen date back.
        ibVDRLTestDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ANCCActivity) getActivity()).showVDRLDatePicker(v);
            }
        });

        ibHIVTestDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ANCCActivity) getActivity()).showHIVDatePicker(v);
            }
        });

        // In viewing mode the submit button keeps its click handler and only its label changes.
        if (((ANCCActivity) getActivity()).isViewing) {
            anccSubmitButton.setText(getString(R.string.complete));
        }

        // Lets the activity build and show a summary dialog over the current activity.
        sumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ANCCActivity) getActivity()).showSummaryDialog(getActivity());
            }
        });

        anccSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new visit is submitted only when all three radio groups have a checked button,
                // since getCheckedRadioButtonId returns -1 when none is checked. Otherwise control
                // falls through to the marking branch, unless the page is in edit mode.
                if (((ANCCActivity) getActivity()).isEditing == false
                        && radioGroupHIVTest.getCheckedRadioButtonId() != -1 && radioGroupwVDRLTest.getCheckedRadioButtonId() != -1
                        && radiowRTI.getCheckedRadioButtonId() != -1
                        ) {


                                // validate() shows errors on the failing spinners and returns
                                // false, and submitting stops here.
                                if (!formValidation.validate()) {
                                    return;
                                }

                                ((ANCCActivity) getActivity()).playVideo(ancFinVid);

								// When OTHER was chosen, the typed text is required. Empty text
								// sets an error and returns without saving. Otherwise the text
								// replaces the stored code, so "OTHER" becomes whatever the user
								// typed.
								if (hrPregOther) {
									if (etHighRiskPregnancyOther.getText().toString().isEmpty()) {
										etHighRiskPregnancyOther.setError(getResources().getString(R.string.error));
										return;
									} else {
										((ANCCActivity) getActivity()).setHighRiskPregCode(etHighRiskPregnancyOther.getText().toString());
									}
								}

								// Same rule for the treatment box. These checks run in order, so
								// an empty high-risk box returns before the treatment box is
								// checked.
								if (treatmentOther) {
									if (etGivenTreatmentOther.getText().toString().isEmpty()) {
										etGivenTreatmentOther.setError(getResources().getString(R.string.error));
										return;
									} else {
										((ANCCActivity) getActivity()).setTreatmentCode(etGivenTreatmentOther.getText().toString());
									}
								}

                                // insertIntoAncVisits reports success as a boolean. True hands off
                                // to RegistrationSuccess, and false only shows a toast, which
                                // leaves the form open for another try.
                                if (((ANCCActivity) getActivity()).insertIntoAncVisits() == true) {
                                    ((ANCCActivity) getActivity()).RegistrationSuccess();
                                } else {
                                    // Shown when insertIntoAncVisits returns false.
                                    Toast.makeText(getActivity(), getString(R.string.ancvError), Toast.LENGTH_SHORT).show();
                                }

                } else if (((ANCCActivity) getActivity()).isEditing == true) {
                    // The edit path runs no radio checks and no spinner validation. Typed text
                    // replaces the code only when it is non-empty, so otherwise the code already
                    // in the activity is kept.
                    if (hrPregOther && !etHighRiskPregnancyOther.getText().toString().isEmpty()) {
                        ((ANCCActivity) getActivity()).setHighRiskPregCode(etHighRiskPregnancyOther.getText().toString());
                    }
                    if (treatmentOther && !etGivenTreatmentOther.getText().toString().isEmpty()) {
                        ((ANCCActivity) getActivity()).setTreatmentCode(etGivenTreatmentOther.getText().toString());
                    }
                    ((ANCCActivity) getActivity()).updateAncVisits();
                    ((ANCCActivity) getActivity()).approveSuccess();

                } else {
                    // a new visit needs all three questions answered
                    radioHIVTestNo.setError("");
                    // Only the No buttons get the error mark. An empty message still shows the
                    // error indicator on the view.
                    radiowVDRLTestNo.setError("");
                    radiowRTINo.setError("");

                }

            }
        });

        // This runs after every listener is attached, and it disables the controls under the
        // scroll view so the viewing page is read-only.
        if (((ANCCActivity) getActivity()).isViewing) {
            ((ANCCActivity) getActivity()).disableEnableControls(false, scrollView);
        }

        return view;
    }

    /**
     * Copies saved values from the activity into the widgets. Test results are shown as the stored
     * string itself. Treatment and high-risk codes are mapped back to their labels by exact string
     * match, and a null code clears the spinner. A code that matches no branch, such as typed
     * OTHER text saved earlier, leaves the spinner text unchanged.
     */
    public void setUAncVisit() {

        String HIV = ((ANCCActivity) getActivity()).getHivResult();
        if (HIV != null) {
            HIVTestResultSpinner.setText(HIV);
        }
        String VDRL = ((ANCCActivity) getActivity()).getVdrlResult();
        if (VDRL != null) {
            VDRLTestResultSpinner.setText(VDRL);
        }
        // Dates are set exactly as the activity returns them, including a null date or the fixed
        // string stored when No was chosen.
        etHIVTestDate.setText(((ANCCActivity) getActivity()).getHivTestDate());
        etVDRLTestDate.setText(((ANCCActivity) getActivity()).getVdrlTestDate());

        // Same labels as the GivenTReatment list, so a label change there must be repeated here.
        String GTreatment = ((ANCCActivity) getActivity()).getTreatmentCode();

        if (GTreatment == null) {
            GivenTreatmentSpinner.setText("");
        }else if(GTreatment.equals("NOT_NEEDED")) {
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment1));
        } else if (GTreatment.equals("HOME_TREATMENT")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment2));
        } else if (GTreatment.equals("ADVICE_HOME_TREATMENT")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment3));
        } else if (GTreatment.equals("IV_IRON_SUCROSE")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment4));
        } else if (GTreatment.equals("BLOOD_TRANS")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment6));
        } else if (GTreatment.equals("ANTIHYPER")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment7));
        } else if (GTreatment.equals("REFER")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment8));
        } else if (GTreatment.equals("OTHER")){
            GivenTreatmentSpinner.setText(getString(R.string.givenTreatment9));
            // OTHER also shows the free-text box and puts the stored code into it.
            etGivenTreatmentOther.setVisibility(View.VISIBLE);
            etGivenTreatmentOther.setText(GTreatment);
        }

        // Same codes and labels as the HighriskPregnancy list. The OTHER branch here does not show
        // the free-text box.
        String HRPregnant = ((ANCCActivity) getActivity()).getHighRiskPregCode();

        if (HRPregnant == null) {
            HighRiskPregnancySpinner.setText("");
        }else if(HRPregnant.equals("NONE")){
            HighRiskPregnancySpinner.setText(getString(R.string.None));
        } else if (HRPregnant.equals("HIGH_ANIMIC")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode1));
        } else if (HRPregnant.equals("HIGH_BP")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode2));
        } else if (HRPregnant.equals("AGE_LT_18_GT_35")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode3));
        } else if (HRPregnant.equals("SHORT_HIEGHT")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode4));
        } else if (HRPregnant.equals("OLD_DELIVERY_PROBLEM")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode5));
        } else if (HRPregnant.equals("APH")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode6));
        } else if (HRPregnant.equals("TRANSVERSE_LIE_BREECH")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode7));
        } else if (HRPregnant.equals("DIABETES")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode8));
        } else if (HRPregnant.equals("HEART_DIGEASE")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode9));
        } else if (HRPregnant.equals("LIVER_DIGEASE")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode10));
        } else if (HRPregnant.equals("MALARIA")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode11));
        } else if (HRPregnant.equals("OTHER")){
            HighRiskPregnancySpinner.setText(getString(R.string.highRiskPregCode12));
        }
    }

	/**
	 * Date dialog for the VDRL test. It opens on today and blocks later dates. The chosen date
	 * goes both to the shared static field and to the activity.
	 */
	public static class showVDRLDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The current date from the device clock is the dialog's starting selection.
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			// Uses the current time in milliseconds as the newest date that can be picked, so
			// future dates cannot be selected.
			datePicker.setMaxDate(new Date().getTime());

			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker gives a zero-based month, and the raw value is handed to
			// ANCCActivity.formatDate. The same formatted string is shown in the field and stored
			// in the activity.
			String maxDate = ANCCActivity.formatDate(year, month, day);
			etVDRLTestDate.setText(maxDate);
			((ANCCActivity) getActivity()).setVdrlTestDate(maxDate);
		}
	}

	/**
	 * HIV counterpart of the VDRL dialog above. It writes to etHIVTestDate and setHivTestDate.
	 */
	public static class showHIVDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			// Future dates are blocked here as in the VDRL dialog.
			datePicker.setMaxDate(new Date().getTime());

			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The formatted date fills the static HIV field and is stored in the activity, which
			// replaces any fixed string stored earlier by choosing No.
			String maxDate = ANCCActivity.formatDate(year, month, day);
			etHIVTestDate.setText(maxDate);
			((ANCCActivity) getActivity()).setHivTestDate(maxDate);
		}
	}
}
