/*
 * Second page of a postnatal-care visit form, shown inside PNCCActivity's pager: it inflates the
 * layout, wires four yes/no questions, a treatment dropdown and a next-checkup date, and pushes
 * every answer straight into the host activity through its setters. In edit mode the stored
 * answers are read back from the activity's getters and shown again, and in view mode the controls
 * are disabled and the next button ends the visit. Pressing next runs field validation and
 * checkRadion, then tells the activity to insert or update the visit. The static date picker
 * writes its result into the shared static date field and into the activity.
 */
package com.elrevan.ejanswasthya.pnc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableRow;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.rchRegister.RCHActivity;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Click handling for every button and radio button on this page goes through the single onClick
 * method, which tells them apart by reference comparison.
 */
public class PNCFragment2 extends Fragment implements View.OnClickListener {
    Button pncNextButton, pncPrevButton, sumButton;
    RadioButton breastInsideYes, breastInsideNo, fecalUrineYes, fecalUrineNo, hFoodYes, hFoodNo, restYes, restNo;
    /**
     * Static so the static NextCheckupDatePicker can reach it; it points at the view of whichever
     * instance of this fragment ran onCreateView last.
     */
    static MaterialEditText etpncNextCheckUpDate;
    ImageButton ibpncNextCheckUpDate;
    /**
     * Codes stored in the activity for each yes/no answer; prefill compares stored values against
     * these, and onClick passes the same literals.
     */
    String yes = "1", no = "2";
    MaterialBetterSpinner etpncTreatment;
    MaterialEditText etotherTreatment;
    /**
     * Set when "OTHER" is picked or a free-text treatment is loaded; on next it makes the free
     * text required and saved in place of the tag.
     */
    boolean treatOther = false;
    TableRow rBin, rFu, rFood, rTalk, otherTreatmentRow;
    List<StringWithTag> wTreatment;
    SessionManager session;
    ScrollView scrollView;
    boolean stop = false;
    AwesomeValidation formValidation;
    AwesomeValidation formValidationOthr;
    Handler handler = new Handler();

    /**
     * Passed to playVideo only when a new visit with a free-text treatment is saved.
     */
    String pncFinVid = "/storage/emulated/0/Download/ejanVideos/imnci.3gp";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pnc2, container, false);

        // Two validators: formValidation is checked on every next press, formValidationOthr only
        // when treatOther is set.
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationOthr = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        pncNextButton = (Button) rootView.findViewById(R.id.pncNextButton);
        pncPrevButton = (Button) rootView.findViewById(R.id.pncPrevButton);
        sumButton = (Button) rootView.findViewById(R.id.sumButton);

        rBin = (TableRow) rootView.findViewById(R.id.rBin);
        rFu = (TableRow) rootView.findViewById(R.id.rFu);
        rFood = (TableRow) rootView.findViewById(R.id.rFood);
        rTalk = (TableRow) rootView.findViewById(R.id.rTalk);
        otherTreatmentRow = (TableRow) rootView.findViewById(R.id.otherTreatmentRow);

        // Stays hidden until "OTHER" is chosen or setUaPnc loads a free-text or "OTHER" treatment.
        otherTreatmentRow.setVisibility(View.GONE);
        etotherTreatment = (MaterialEditText) rootView.findViewById(R.id.etotherTreatment);
        // The filter below drops typed characters from its special-character list.
        etotherTreatment.setFilters(new InputFilter[]{filter});

        ibpncNextCheckUpDate = (ImageButton) rootView.findViewById(R.id.ibpncNextCheckUpDate);
        ibpncNextCheckUpDate.setOnClickListener(this);

        etpncNextCheckUpDate = (MaterialEditText) rootView.findViewById(R.id.etpncNextCheckUpDate);
        etpncTreatment = (MaterialBetterSpinner) rootView.findViewById(R.id.etpncTreatment);


        pncNextButton.setOnClickListener(this);
        pncPrevButton.setOnClickListener(this);

        breastInsideYes = (RadioButton) rootView.findViewById(R.id.breastInsideYes);
        breastInsideYes.setOnClickListener(this);

        breastInsideNo = (RadioButton) rootView.findViewById(R.id.breastInsideNo);
        breastInsideNo.setOnClickListener(this);

        fecalUrineYes = (RadioButton) rootView.findViewById(R.id.fecalUrineYes);
        fecalUrineYes.setOnClickListener(this);

        fecalUrineNo = (RadioButton) rootView.findViewById(R.id.fecalUrineNo);
        fecalUrineNo.setOnClickListener(this);

        hFoodYes = (RadioButton) rootView.findViewById(R.id.hFoodYes);
        hFoodYes.setOnClickListener(this);

        hFoodNo = (RadioButton) rootView.findViewById(R.id.hFoodNo);
        hFoodNo.setOnClickListener(this);

        restYes = (RadioButton) rootView.findViewById(R.id.restYes);
        restYes.setOnClickListener(this);

        restNo = (RadioButton) rootView.findViewById(R.id.restNo);
        restNo.setOnClickListener(this);

        sumButton.setOnClickListener(this);


        // Edit mode prefill: a null value, or anything other than "1" or "2", leaves both buttons
        // unchecked, so checkRadion blocks saving until the question is answered again. setChecked
        // does not fire the click listener, so row colours and advice dialogs do not appear during
        // prefill.
        if (((PNCCActivity) getActivity()).isEditing) {
            String bI = ((PNCCActivity) getActivity()).getBreastInside();
            if (bI != null) {
                if (bI.equals(yes)) {
                    breastInsideYes.setChecked(true);
                } else if (bI.equals(no)) {
                    breastInsideNo.setChecked(true);
                }
            }
            String fU = ((PNCCActivity) getActivity()).getProblemFecelUrine();
            if (fU != null) {
                if (fU.equals(yes)) {
                    fecalUrineYes.setChecked(true);
                } else if (fU.equals(no)) {
                    fecalUrineNo.setChecked(true);
                }
            }

            String hF = ((PNCCActivity) getActivity()).getHealthyFood();
            if (hF != null) {
                if (hF.equals(yes)) {
                    hFoodYes.setChecked(true);
                } else if (hF.equals(no)) {
                    hFoodNo.setChecked(true);
                }
            }


            String wR = ((PNCCActivity) getActivity()).getwRest();
            if (wR != null) {
                if (wR.equals(yes)) {
                    restYes.setChecked(true);
                } else if (wR.equals(no)) {
                    restNo.setChecked(true);
                }
            }
            setUaPnc();
        }

        // Display text and stored tag for each treatment; the tag is what reaches the activity,
        // and setUaPnc maps tags back to these strings, so a new option must be added in both
        // places.
        wTreatment = new ArrayList<StringWithTag>();
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment1), "NOT_NEEDED"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment2), "HOME_TREATMENT"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment3), "ADVICE_HOME_TREATMENT"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment4), "IV_IRON_SUCROSE"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment6), "BLOOD_TRANS"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment7), "ANTIHYPER"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment10), "MEDICINE"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment8), "REFER"));
        wTreatment.add(new StringWithTag(getString(R.string.givenTreatment9), "OTHER"));
        ArrayAdapter<StringWithTag> adapterWt = new ArrayAdapter<StringWithTag>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, wTreatment);
        etpncTreatment.setAdapter(adapterWt);
        etpncTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                StringWithTag twt = (StringWithTag) parent.getItemAtPosition(position);
                // The tag, not the shown text, is saved immediately on selection, before next is
                // pressed.
                String typeTreatment = String.valueOf(twt.tag);
                ((PNCCActivity) getActivity()).setwTreatment(typeTreatment);
                // A referral opens the activity's refer dialog with two empty strings.
                if (typeTreatment.equals("REFER")) {
                    ((PNCCActivity) getActivity()).referDialog("","");
                } else if (typeTreatment.equals("OTHER")) {
                    otherTreatmentRow.setVisibility(View.VISIBLE);
                    treatOther = true;

                } else {
                    otherTreatmentRow.setVisibility(View.GONE);
                    treatOther = false;
                    // Clearing the free text means a later switch back to "OTHER" starts with an
                    // empty field.
                    etotherTreatment.setText("");
                }

            }
        });

        // In view mode the next button becomes "complete" and onClick leaves the visit instead of
        // saving.
        if (((PNCCActivity) getActivity()).isViewing) {

            pncNextButton.setText(getString(R.string.complete));

        }
        // Accepts four digits, a hyphen, month 1 to 12 and day 1 to 31, each with an optional
        // leading zero; an empty field fails.
        formValidation.addValidation(etpncNextCheckUpDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        // Requires at least one letter, mark, punctuation, space or digit, so an unselected
        // dropdown fails validation.
        formValidation.addValidation(etpncTreatment, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

        formValidationOthr.addValidation(etotherTreatment, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

        // Runs after all listeners and prefill are set up, so it disables controls that already
        // hold their stored values.
        if (((PNCCActivity) getActivity()).isViewing) {
            ((PNCCActivity) getActivity()).disableEnableControls(false, scrollView);
        }

        return rootView;
    }

    /**
     * Date picker dialog for the next checkup; it reads its bounds from the activity and writes
     * its result back to both the static field and the activity.
     */
    public static class NextCheckupDatePicker extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Date vDate = ((PNCCActivity) getActivity()).getVisitDate();
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // No date before the activity's visit date can be chosen.
            dialog.getDatePicker().setMinDate(vDate.getTime());
            // The latest selectable date is the Date that Helper.Days returns for today and 91.
            Date vChild = Helper.Days(new Date(), 91);
            dialog.getDatePicker().setMaxDate(vChild.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker supplies a zero-based month, which formatDate receives as is.
            String dateIn = PNCCActivity.formatDate(year, month, day);
            // Goes through the static field, so the text lands on the most recently created page
            // view.
            etpncNextCheckUpDate.setText(dateIn);
            ((PNCCActivity) getActivity()).setNextCheckupDate(dateIn);
        }
    }

    @Override
    public void onClick(View view) {

        // Next: in view mode it leaves; otherwise it saves only when all checks pass, and on any
        // failure it stays on the page showing the errors.
        if (view == pncNextButton) {
            stop = true;
            if (((PNCCActivity) getActivity()).isViewing) {
                // The PNC activity is finished after starting RCHActivity, so back does not return
                // to this finished visit.
                startActivity(new Intent(getActivity(), RCHActivity.class));
                getActivity().finish();

            } else {
                // The && short-circuits: radio errors appear only once the date and treatment
                // fields pass.
                if (formValidation.validate() && checkRadion()) {

                    // With a free-text treatment, the "OTHER" tag set at selection is overwritten
                    // with the typed text before saving.
                    if (treatOther) {
                        // If the free text fails validation, nothing is saved.
                        if (formValidationOthr.validate()) {
                            ((PNCCActivity) getActivity()).setwTreatment(etotherTreatment.getText().toString());
                            // A new visit is inserted and child registration starts; an edited
                            // visit is updated and approveSuccess is called instead.
                            if (!((PNCCActivity) getActivity()).isEditing) {
                                ((PNCCActivity) getActivity()).playVideo(pncFinVid);
                                ((PNCCActivity) getActivity()).insertIntoPncVisit();
                                ((PNCCActivity) getActivity()).startChildRegistration();

                            } else if (((PNCCActivity) getActivity()).isEditing) {
                                ((PNCCActivity) getActivity()).updatePncVisit();
                                ((PNCCActivity) getActivity()).approveSuccess();
                            }
                        }
                    } else {

                        // Same insert or update split as above, without the video and with the
                        // dropdown tag left as saved on selection.
                        if (!((PNCCActivity) getActivity()).isEditing) {
                            ((PNCCActivity) getActivity()).insertIntoPncVisit();
                            ((PNCCActivity) getActivity()).startChildRegistration();

                        } else if (((PNCCActivity) getActivity()).isEditing) {
                            ((PNCCActivity) getActivity()).updatePncVisit();
                            ((PNCCActivity) getActivity()).approveSuccess();
                        }
                    }
                }
            }
        } else if (view == pncPrevButton) {
            // Back moves the pager to page 0 without validating this page.
            stop = true;
            ((PNCCActivity) getActivity()).setViewPager(0);
        } else if (view == ibpncNextCheckUpDate) {
            // Shown through the activity's fragment manager under a fixed tag.
            DialogFragment newFragment = new NextCheckupDatePicker();
            newFragment.show(getActivity().getSupportFragmentManager(), "NextCheckupDatePicker");
        } else if (view == breastInsideYes) {
            // For this question and the fecal/urine one, yes is the risk answer: the row turns
            // red, and here a warning dialog is also shown.
            rBin.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setBreastInside("1");

            PNCCActivity.dialogWarnBreastTp(getActivity(), getString(R.string.message), getString(R.string.messBreastTumor));
        } else if (view == breastInsideNo) {
            rBin.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setBreastInside("2");
        } else if (view == fecalUrineYes) {
            rFu.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setProblemFecelUrine("1");
        } else if (view == fecalUrineNo) {
            rFu.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setProblemFecelUrine("2");
        } else if (view == hFoodYes) {
            // For food and rest the colours are reversed: yes gives a green row and success
            // dialog, no a red row and danger dialog with the same message.
            rFood.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setHealthyFood("1");

            Helper.dialogSuccess(getActivity(), getString(R.string.titleFood), getString(R.string.messFood));
        } else if (view == hFoodNo) {
            rFood.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setHealthyFood("2");

            Helper.dialogDanger(getActivity(), getString(R.string.titleFoodNo), getString(R.string.messFood));
        } else if (view == restYes) {
            rTalk.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((PNCCActivity) getActivity()).setwRest("1");

            Helper.dialogSuccess(getActivity(), getString(R.string.titleRest), getString(R.string.messRest));
        } else if (view == restNo) {
            rTalk.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((PNCCActivity) getActivity()).setwRest("2");

            Helper.dialogDanger(getActivity(), getString(R.string.titleRestNo), getString(R.string.messRest));
        } else if (view == sumButton) {
            ((PNCCActivity) getActivity()).showSummaryDialog(getActivity());
        }

    }

    /**
     * Checks the four yes/no pairs in page order and stops at the first unanswered one, putting
     * the error on its No button. Example: breast answered, fecal/urine not: the error goes on
     * fecalUrineNo, false is returned, and food and rest are not checked.
     */
    public boolean checkRadion() {
        if (!breastInsideYes.isChecked() && !breastInsideNo.isChecked()) {
            breastInsideNo.setError("Please select a option");
            return false;
        } else if (!fecalUrineYes.isChecked() && !fecalUrineNo.isChecked()) {
            fecalUrineNo.setError("Please select a option");
            return false;
        } else if (!hFoodYes.isChecked() && !hFoodNo.isChecked()) {
            hFoodNo.setError("Please select a option");
            return false;
        } else if (!restNo.isChecked() && !restYes.isChecked()) {
            restNo.setError("Please select a option");
            return false;
        }
        return true;
    }

    public void setUaPnc() {
        // The stored date string is shown unchanged; the date validator then checks its format on
        // next.
        etpncNextCheckUpDate.setText(((PNCCActivity) getActivity()).getNextCheckupDate());
        String tT = ((PNCCActivity) getActivity()).getwTreatment();
        // This maps each stored treatment tag back to its display string. Any other value is free
        // text entered under "OTHER"; an empty value or the default "NA" shows "NA".
        if (tT.equals("NOT_NEEDED")) {
            etpncTreatment.setText(getString(R.string.givenTreatment1));
        } else if (tT.equals("HOME_TREATMENT")) {
            etpncTreatment.setText(getString(R.string.givenTreatment2));
        } else if (tT.equals("ADVICE_HOME_TREATMENT")) {
            etpncTreatment.setText(getString(R.string.givenTreatment3));
        } else if (tT.equals("IV_IRON_SUCROSE")) {
            etpncTreatment.setText(getString(R.string.givenTreatment4));
        } else if (tT.equals("BLOOD_TRANS")) {
            etpncTreatment.setText(getString(R.string.givenTreatment6));
        } else if (tT.equals("ANTIHYPER")) {
            etpncTreatment.setText(getString(R.string.givenTreatment7));
        } else if (tT.equals("MEDICINE")) {
            etpncTreatment.setText(getString(R.string.givenTreatment10));
        } else if (tT.equals("REFER")) {
            etpncTreatment.setText(getString(R.string.givenTreatment8));
        } else if (tT.equals("OTHER")) {
            // A stored "OTHER" tag reopens the free-text row but leaves it empty, so next requires
            // new text.
            etpncTreatment.setText(getString(R.string.givenTreatment9));
            otherTreatmentRow.setVisibility(View.VISIBLE);
            treatOther = true;
        } else if (!tT.isEmpty() && !tT.equals("NA")) {
            // Stored free text is shown as "OTHER" with the text placed back in the free-text
            // field.
            etpncTreatment.setText(getString(R.string.givenTreatment9));
            otherTreatmentRow.setVisibility(View.VISIBLE);
            treatOther = true;
            etotherTreatment.setText(tT);
        } else
            etpncTreatment.setText("NA");
    }

    // Rejects input that consists of one of the listed special characters
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text is tested as a substring of this list. Example: typing "#"
            // yields "" and is dropped, while pasting "a#" is kept because "a#" is not a substring
            // of the list.
            String charFilter = "~#^|$%&*!:;\"(){}[]/@+=£¢€¥℅®©¿?'™`•√π÷×¶∆";
            if (source != null && charFilter.contains("" + source)) {
                return "";
            }
            // Returning null keeps the inserted text unchanged.
            return null;
        }
    };
}
