/*
 * Third page of the child checkup form: it collects six yes/no breastfeeding observations, a
 * treatment choice and a next checkup date. Every answer is written straight into the hosting
 * CCActivity through its setters, so the activity holds the form state and the fragment only
 * mirrors it. In viewing mode it fills the controls from that state and locks them. Otherwise the
 * Next button validates the page and, depending on the session role, either moves on to the next
 * page or saves the checkup. A nested dialog fragment picks the next checkup date and writes it
 * back through the static date field.
 */
package com.elrevan.ejanswasthya.childCare;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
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
 * Each click on a button, radio button or date icon goes to the single onClick below, which tells
 * them apart by comparing view identity.
 */
public class CCFragment3 extends Fragment implements View.OnClickListener {

    Button ccNextButton, ccPrevButton, sumcButton;
    /**
     * Each observation has a Yes and a No button; clicking one stores yes or no in the activity
     * and colours the matching TableRow.
     */
    RadioButton chinbodyNo, chinbodyYes, mOpenNo, mOpenYes, lowerLipNo, lowerLipYes, erolaNo, erolaYes, breastFeffectivelyNo, breastFeffectivelyYes, breastAttachNo, breastAttachYes;
    TableRow rChin, rMouth, rLip, rArola, rBfEff, rBattach;
    ScrollView scrollView;
    /**
     * Static so that the static NextVisitDatePicker, which holds no reference to this fragment,
     * can write the chosen date into it.
     */
    static MaterialEditText etccNextCheckUpDate;
    ImageButton ibccNextCheckUpDate;
    AwesomeValidation formValidation;
    /**
     * Separate validator for the free-text treatment, so it is checked only when OTHER is chosen
     * and not on every Next.
     */
    AwesomeValidation formValidationOthr;
    MaterialBetterSpinner etTreatment;
    MaterialEditText etotherTreatment;
    List<StringWithTag> Treatment;
    /**
     * Codes stored for each observation; viewing mode maps 1 back to the Yes button and 2 to the
     * No button, while 0 leaves both unchecked.
     */
    int yes = 1;
    int no = 2;
    SessionManager session;
    TableLayout childDetailsLayout;
    TableRow otherTreatmentRow;
    /**
     * True only while OTHER is the selected treatment; on Next it makes the free text, not the
     * tag, the stored treatment.
     */
    boolean treatOther = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_cc3, container, false);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationOthr = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());

        rChin = (TableRow) v.findViewById(R.id.rChin);
        rMouth = (TableRow) v.findViewById(R.id.rMouth);
        rLip = (TableRow) v.findViewById(R.id.rLip);
        rArola = (TableRow) v.findViewById(R.id.rArola);
        rBfEff = (TableRow) v.findViewById(R.id.rBfEff);
        rBattach = (TableRow) v.findViewById(R.id.rBattach);
        etTreatment = (MaterialBetterSpinner) v.findViewById(R.id.etTreatment);
        childDetailsLayout = (TableLayout) v.findViewById(R.id.childDetailsLayout);
        otherTreatmentRow = (TableRow) v.findViewById(R.id.otherTreatmentRow);
        // Hidden at start; only choosing OTHER, or viewing a stored free-text treatment, shows it.
        otherTreatmentRow.setVisibility(View.GONE);
        etotherTreatment = (MaterialEditText) v.findViewById(R.id.etotherTreatment);

        // The order here is the dropdown order; each display string is paired with the tag that
        // gets stored.
        Treatment = new ArrayList<>();
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment1), "NOT_NEEDED"));
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment2), "HOME_TREATMENT"));
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment3), "ADVICE_HOME_TREATMENT"));
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment10), "MEDICINE"));
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment8), "REFER"));
        Treatment.add(new StringWithTag(this.getString(R.string.givenTreatment9), "OTHER"));

        ArrayAdapter adapterDose = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, Treatment);
        etTreatment.setAdapter(adapterDose);
        etTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int
                    position, long id) {
                StringWithTag item = (StringWithTag) parent.getItemAtPosition(position);
                String tempTag = String.valueOf(item.tag);
                ((CCActivity) getActivity()).setbTreatment(tempTag);
                if (tempTag.equals("REFER")) {
                    treatOther = false;
                    // REFER hides the free-text row and opens the activity's referral dialog
                    // straight away.
                    otherTreatmentRow.setVisibility(View.GONE);
                    ((CCActivity) getActivity()).finalReferDialog(true, "", "");
                } else if (tempTag.equals("OTHER")) {
                    otherTreatmentRow.setVisibility(View.VISIBLE);
                    treatOther = true;
                } else {
                    otherTreatmentRow.setVisibility(View.GONE);
                    // Clears any typed text so an earlier OTHER entry does not come back if OTHER
                    // is picked again.
                    etotherTreatment.setText("");
                    treatOther = false;
                }
            }
        });

        ibccNextCheckUpDate = (ImageButton) v.findViewById(R.id.ibccNextCheckUpDate);
        etccNextCheckUpDate = (MaterialEditText) v.findViewById(R.id.etccNextCheckUpDate);
        ibccNextCheckUpDate.setOnClickListener(this);
        ccNextButton = (Button) v.findViewById(R.id.ccNextButton);
        ccPrevButton = (Button) v.findViewById(R.id.ccPrevButton);
        sumcButton = (Button) v.findViewById(R.id.sumcButton);
        chinbodyYes = (RadioButton) v.findViewById(R.id.chinbodyYes);
        chinbodyYes.setOnClickListener(this);
        chinbodyNo = (RadioButton) v.findViewById(R.id.chinbodyNo);
        chinbodyNo.setOnClickListener(this);
        mOpenYes = (RadioButton) v.findViewById(R.id.mOpenYes);
        mOpenYes.setOnClickListener(this);
        mOpenNo = (RadioButton) v.findViewById(R.id.mOpenNo);
        mOpenNo.setOnClickListener(this);
        lowerLipYes = (RadioButton) v.findViewById(R.id.lowerLipYes);
        lowerLipYes.setOnClickListener(this);
        lowerLipNo = (RadioButton) v.findViewById(R.id.lowerLipNo);
        lowerLipNo.setOnClickListener(this);
        erolaYes = (RadioButton) v.findViewById(R.id.erolaYes);
        erolaYes.setOnClickListener(this);
        erolaNo = (RadioButton) v.findViewById(R.id.erolaNo);
        erolaNo.setOnClickListener(this);
        breastFeffectivelyYes = (RadioButton) v.findViewById(R.id.breastFeffectivelyYes);
        breastFeffectivelyYes.setOnClickListener(this);
        breastFeffectivelyNo = (RadioButton) v.findViewById(R.id.breastFeffectivelyNo);
        breastFeffectivelyNo.setOnClickListener(this);
        breastAttachYes = (RadioButton) v.findViewById(R.id.breastAttachYes);
        breastAttachYes.setOnClickListener(this);
        breastAttachNo = (RadioButton) v.findViewById(R.id.breastAttachNo);
        breastAttachNo.setOnClickListener(this);
        ccNextButton.setOnClickListener(this);
        ccPrevButton.setOnClickListener(this);
        sumcButton.setOnClickListener(this);

        // The breastfeeding questions are shown only up to six months of age: 6 shows them, 7
        // hides them.
        if(((CCActivity)getActivity()).getAgeMonths() <= 6){
            childDetailsLayout.setVisibility(View.VISIBLE);
        }else{
            childDetailsLayout.setVisibility(View.GONE);
        }

        // Prefills the field from the activity so a date picked earlier is still shown when this
        // page is rebuilt.
        etccNextCheckUpDate.setText(((CCActivity) getActivity()).getNextCheckupDate());

        // In viewing mode each stored code is put back on its radio button through programmatic
        // setChecked, which does not record a new answer.
        if (((CCActivity) getActivity()).isViewing) {
            switch (((CCActivity) getActivity()).getbChin()) {
                case 0:
                    break;
                case 1:
                    chinbodyYes.setChecked(true);
                    break;
                case 2:
                    chinbodyNo.setChecked(true);
                    break;
            }
            switch (((CCActivity) getActivity()).getbMouthOpen()) {
                case 0:
                    break;
                case 1:
                    mOpenYes.setChecked(true);
                    break;
                case 2:
                    mOpenNo.setChecked(true);
                    break;
            }
            switch (((CCActivity) getActivity()).getbLowerLipFold()) {
                case 0:
                    break;
                case 1:
                    lowerLipYes.setChecked(true);
                    break;
                case 2:
                    lowerLipNo.setChecked(true);
                    break;
            }
            switch (((CCActivity) getActivity()).getbUpperAreola()) {
                case 0:
                    break;
                case 1:
                    erolaYes.setChecked(true);
                    break;
                case 2:
                    erolaNo.setChecked(true);
                    break;
            }
            switch (((CCActivity) getActivity()).getbEffectiveBreastFeeding()) {
                case 0:
                    break;
                case 1:
                    breastFeffectivelyYes.setChecked(true);
                    break;
                case 2:
                    breastFeffectivelyNo.setChecked(true);
                    break;
            }
            switch (((CCActivity) getActivity()).getbBreastAttachment()) {
                case 0:
                    break;
                case 1:
                    breastAttachYes.setChecked(true);
                    break;
                case 2:
                    breastAttachNo.setChecked(true);
                    break;
            }

            String treaG = ((CCActivity) getActivity()).getbTreatment();
            // Turns the stored tag back into its display string. Any other value is a free-text
            // treatment and is shown under "OTHER". An empty value or the default "NA" shows "NA".
            if (treaG.equals("NOT_NEEDED")) {
                etTreatment.setText(getString(R.string.givenTreatment1));
            } else if (treaG.equals("HOME_TREATMENT")) {
                etTreatment.setText(getString(R.string.givenTreatment2));
            } else if (treaG.equals("ADVICE_HOME_TREATMENT")) {
                etTreatment.setText(getString(R.string.givenTreatment3));
            } else if (treaG.equals("MEDICINE")) {
                etTreatment.setText(getString(R.string.givenTreatment10));
            } else if (treaG.equals("REFER")) {
                etTreatment.setText(getString(R.string.givenTreatment8));
            } else if (!treaG.isEmpty() && !treaG.equals("NA")) {
                etTreatment.setText(getString(R.string.givenTreatment9));
                otherTreatmentRow.setVisibility(View.VISIBLE);
                etotherTreatment.setText(treaG);
            } else{
                etTreatment.setText("NA");
            }

            // When viewing, the summary button is hidden and every control inside the scroll view
            // is disabled through the activity.
            sumcButton.setVisibility(View.GONE);
            ((CCActivity) getActivity()).disableEnableControls(false, scrollView);
        }

        // Accepts four digits, a dash, a month from 1 to 12 and a day from 1 to 31, each with an
        // optional leading zero; only the shape and these ranges are checked.
        formValidation.addValidation(etccNextCheckUpDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        // Needs at least one letter, mark, punctuation, space or digit, so an empty spinner fails
        // with the spinner error.
        formValidation.addValidation(etTreatment, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == ccNextButton) {
            // Viewing mode skips all validation and only moves the pager on.
            if (((CCActivity) getActivity()).isViewing) {
                ((CCActivity) getActivity()).setViewPager(3);
            } else if (formValidation.validate()) {
                // For OTHER, the typed text replaces the stored tag before it is validated, so a
                // failed check leaves that text stored but does not navigate or save.
                if (treatOther){
                    ((CCActivity) getActivity()).setbTreatment(etotherTreatment.getText().toString());
                    formValidationOthr.addValidation(etotherTreatment, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
                    if(formValidationOthr.validate()) {
                        // ANM sessions continue to pager page 3; others save the checkup here and
                        // see either success or the ccError toast.
                        if (session.isAnm()) {
                            ((CCActivity) getActivity()).setViewPager(3);
                        } else {
                            if (((CCActivity) getActivity()).createChildCheckup()) {
                                ((CCActivity) getActivity()).RegistrationSuccess();
                            } else {
                                Toast.makeText(getActivity(), this.getString(R.string.ccError), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (session.isAnm()) {
                    ((CCActivity) getActivity()).setViewPager(3);
                }else {
                    if (((CCActivity) getActivity()).createChildCheckup()) {
                        ((CCActivity) getActivity()).RegistrationSuccess();
                    } else {
                        Toast.makeText(getActivity(), this.getString(R.string.ccError), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (v == ccPrevButton) {
            ((CCActivity) getActivity()).setViewPager(1);
        } else if (v == ibccNextCheckUpDate) {
            // The dialog is shown through the activity's fragment manager because it is a separate
            // fragment that writes back into the activity and the static field.
            DialogFragment newFragment = new CCFragment3.NextVisitDatePicker();
            newFragment.show(getActivity().getSupportFragmentManager(), "NextVisitDatePicker");
        } else if (v == chinbodyYes) {
            // Green marks a Yes answer and red a No answer on the question's row.
            rChin.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbChin(yes);
        } else if (v == chinbodyNo) {
            rChin.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbChin(no);
            // Every No answer to the five questions above breast attachment raises the same
            // breastfeeding warning dialog through the activity.
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == mOpenYes) {
            rMouth.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbMouthOpen(yes);
        } else if (v == mOpenNo) {
            rMouth.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbMouthOpen(no);
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == lowerLipYes) {
            rLip.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbLowerLipFold(yes);
        } else if (v == lowerLipNo) {
            rLip.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbLowerLipFold(no);
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == erolaYes) {
            rArola.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbUpperAreola(yes);
        } else if (v == erolaNo) {
            rArola.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbUpperAreola(no);
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == breastFeffectivelyYes) {
            rBfEff.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbEffectiveBreastFeeding(yes);
        } else if (v == breastFeffectivelyNo) {
            rBfEff.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbEffectiveBreastFeeding(no);
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == breastAttachYes) {
            rBattach.setBackground(getResources().getDrawable(R.drawable.ul_green));
            ((CCActivity) getActivity()).setbBreastAttachment(yes);
            // For breast attachment, both Yes and No call the warning dialog.
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == breastAttachNo) {
            rBattach.setBackground(getResources().getDrawable(R.drawable.ul_red));
            ((CCActivity) getActivity()).setbBreastAttachment(no);
            CCActivity.dialogWarnBreastAttachment(getActivity(), getString(R.string.titleBfeedgood), getString(R.string.messBfeedgood));
        } else if (v == sumcButton) {
            ((CCActivity) getActivity()).showSummaryDialog(getActivity());
        }
    }

    /**
     * Static nested dialog fragment, so it reaches the host only through getActivity(), cast to
     * CCActivity, and through the static date field.
     */
    public static class NextVisitDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Only the picker's starting selection uses today; its allowed range is set below.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date minDate = new Date();
            try {
                // The earliest selectable date is the visit date stored in the activity as
                // yyyy-MM-dd; if it cannot be parsed, minDate keeps its value of the current time.
                minDate = sdf.parse(((CCActivity) getActivity()).getVisitDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The latest selectable date comes from Helper.Days applied to the current date and
            // 90.
            Date maxDate = Helper.Days(new Date(), 90);

            dialog.getDatePicker().setMaxDate(maxDate.getTime());
            dialog.getDatePicker().setMinDate(minDate.getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's year, month and day go to CCActivity.formatDate unchanged, and the
            // result is written to both the visible field and the activity state.
            String date = CCActivity.formatDate(year, month, day);
            etccNextCheckUpDate.setText(date);
            ((CCActivity) getActivity()).setNextCheckupDate(date);
        }
    }

}
