/*
 * Builds and drives one page of a paged form that collects a woman's identity, contact, work type,
 * caste, religion and bank details, keeping every chosen value in the hosting ECActivity.
 * onCreateView fills defaults (today's date and the next free number). It restores earlier values
 * from the activity when the session flag or the activity's editing or viewing mode asks for it.
 * It then attaches dropdowns that store a fixed tag per choice and registers regex rules. On
 * submit the mode decides how much is checked; a passing form copies the typed fields into the
 * activity with setValues and moves the activity's pager to page 1. The static surveyDate field
 * lets the nested date dialog write the chosen date back into the form.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EcWomanFragment extends Fragment {
    /**
     * Static so the nested SurveyDatePicker, which has no fragment instance, can write the chosen
     * date; it holds the field of whichever instance last ran onCreateView.
     */
    static EditText surveyDate;
    /**
     * Collects the regex rules added below and in checkAdhar; rules stay registered for the life
     * of this fragment instance, and validate() checks them all together on submit.
     */
    AwesomeValidation formValidation;
    ImageButton ibWaadhar, checkEcNumber, surveyDateCalender;
    RadioGroup radioPR, radiohWorkType;
    RadioButton rbPRN, rbPRY, rbhWork1, rbhWork2, rbhWork3;
    MaterialEditText ecwName, ecwMobile, etWomanDigease;
    MaterialEditText etwAdharNumber, etwAccountNumber, etwIFSCCode, etwBranchName, etECNumber;
    MaterialBetterSpinner sphWork, ecwQualification, ecwCaste, ecwReligion, ecwBank, ecMobileOwner, headRelationSpinner;
    TextInputLayout tiSphWork, tiHeadRelation;
    TableRow religionRow, casteRow;
    Button ecWomanSubmitButton;
    TextView tvecwAgePicker;
    NumberPicker ecwAgePicker;
    /**
     * Each list pairs a localized label shown in a dropdown with a fixed tag, and the tag is what
     * reaches ECActivity; setUEc maps stored tags back to labels.
     */
    List<StringWithTag> CASTES, RELIGIONS, BANKS, QUALIFICATIONS, MOBILEOWNER, RELATIONSHIPS;
    /**
     * Runs the polling loop that copies the picked disease text into etWomanDigease; its callbacks
     * are cleared on submit, in onPause and in onStop.
     */
    Handler handler = new Handler();
    ScrollView scrollView;
    SessionManager session;
    DataSource mDataSource;
    /**
     * Set only by the check button; the submit handler does its own lookup into a local variable
     * instead of reading this.
     */
    boolean EcNoExists;

    /**
     * Characters the name filter refuses, including all ten digits.
     */
    private String blockCharacterSet = "~#^|$%&*!:;\"(){}[]/@-_+=1234567890£¢€¥℅®©¿?'™`•√π÷×¶∆";
    /**
     * Rejects an insertion only when the whole inserted text appears as one run inside
     * blockCharacterSet. Typing "5" or "@" is blocked because each is a substring of the set;
     * pasting "Ana1" is kept because that string is not found in it.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // Returning the empty string cancels the insertion, while returning null tells the
            // framework to accept the source unchanged.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ecw, container, false);
        // This scroll view is later handed to disableEnableControls, so view mode can lock every
        // control under it at once.
        scrollView = v.findViewById(R.id.ecwFormView);

        mDataSource = new DataSource(getContext());
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());

        surveyDateCalender = v.findViewById(R.id.imageButtonCalendar1);
        surveyDate = v.findViewById(R.id.editTextEcsurveyDate);
        // Defaults the survey date to today as four-digit year, month and day joined by hyphens,
        // the form the survey date rule below accepts. It is also stored in the activity, so the
        // activity has a date even if the picker is never opened.
        String date = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
        surveyDate.setText(date);
        ((ECActivity) getActivity()).setSurveyDate(date);

        //Ec Number
        etECNumber = v.findViewById(R.id.editTextEcNumber);
        // Proposes one more than the highest stored number, so if getLastEcNumber returns 41 the
        // field starts as "42"; setUEc overwrites it when editing or viewing.
        String nextEcNumber = String.valueOf(mDataSource.getLastEcNumber() + 1);
        etECNumber.setText(nextEcNumber);

        checkEcNumber = v.findViewById(R.id.checkEcNumber);
        // Manual availability check. The lookup key joins the session's code and the typed number
        // with a hyphen, so code "A1" and number "42" give "A1-42", the same form setValues stores
        // through setEcCode.
        checkEcNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ecNo = etECNumber.getText().toString().trim();
                String awcCode = session.getAwcCode();
                String ecCode = awcCode + "-" + ecNo;
                EcNoExists = mDataSource.ecNumberExists(ecCode);
                // The empty test runs after the lookup, so an empty number is still queried as
                // "A1-", but the empty message wins. setError doubles as a status line: opaque red
                // marks a problem, opaque green an available number.
                if (ecNo.isEmpty()) {
                    etECNumber.setError(getString(R.string.ecno_null));
                    etECNumber.setErrorColor(0xffff0000);
                } else if (EcNoExists) {
                    etECNumber.setError(getString(R.string.ecno_error2));
                    etECNumber.setErrorColor(0xffff0000);
                } else {
                    etECNumber.setError(getString(R.string.ecno_available));
                    etECNumber.setErrorColor(0xff00ff00);
                }
            }
        });

        //Aadhar check
        ibWaadhar = v.findViewById(R.id.ibWaadhar);
        // Same pattern as the number check, but the lookup uses the Aadhaar value alone with no
        // session prefix.
        ibWaadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adharnumber = etwAdharNumber.getText().toString().trim();
                Boolean adharexists = mDataSource.aadharExists(adharnumber);
                if (adharnumber.isEmpty()) {
                    etwAdharNumber.setError(getString(R.string.error_noAdhar));
                    etwAdharNumber.setErrorColor(0xffff0000);
                } else if (adharexists) {
                    etwAdharNumber.setError(getString(R.string.error_adharexists));
                    etwAdharNumber.setErrorColor(0xffff0000);
                } else {
                    etwAdharNumber.setError(getString(R.string.adhar_available));
                    etwAdharNumber.setErrorColor(0xff00ff00);
                }
            }
        });

        ecwName = v.findViewById(R.id.input_ecwName);
        // Applies the character block list to the name field only.
        ecwName.setFilters(new InputFilter[]{filter});
        ecwAgePicker = v.findViewById(R.id.wAgePicker);
        tvecwAgePicker = v.findViewById(R.id.tvwAgePicker);
        ecwMobile = v.findViewById(R.id.input_ecwMobileNumber);
        ecwQualification = v.findViewById(R.id.qualificationSpinner);
        ecwCaste = v.findViewById(R.id.casteSpinner);
        ecwReligion = v.findViewById(R.id.religionSpinner);
        ecwBank = v.findViewById(R.id.bankSpinner);
        ecMobileOwner = v.findViewById(R.id.mobileOwnerSpinner);
        etwAdharNumber = v.findViewById(R.id.input_ecwAdharNumber);
        etwAccountNumber = v.findViewById(R.id.input_ecwAccountNumber);
        etwIFSCCode = v.findViewById(R.id.input_ecwIFSC);
        etwBranchName = v.findViewById(R.id.input_ecwBranchName);
        etWomanDigease = v.findViewById(R.id.etWomanDigease);
        ecWomanSubmitButton = v.findViewById(R.id.ecWomanSubmitButton);
        religionRow = v.findViewById(R.id.religionRow);
        casteRow = v.findViewById(R.id.casteRow);
        radioPR = v.findViewById(R.id.radioPR);
        rbPRY = v.findViewById(R.id.rbPRY);
        rbPRN = v.findViewById(R.id.rbPRN);
        // Writes 0 to the activity when the No button is checked and 1 otherwise; checkWork later
        // refuses to continue while neither button is checked.
        radioPR.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbPRN.isChecked()) {
                    ((ECActivity) getActivity()).setIsPerRes(0);
                } else {
                    ((ECActivity) getActivity()).setIsPerRes(1);
                }
            }
        });

        radiohWorkType = v.findViewById(R.id.radiohWorkType);
        rbhWork1 = v.findViewById(R.id.rbhWork1);
        rbhWork2 = v.findViewById(R.id.rbhWork2);
        rbhWork3 = v.findViewById(R.id.rbhWork3);
        tiSphWork = v.findViewById(R.id.tiSphWork);
        sphWork = v.findViewById(R.id.sphWork);

        tiHeadRelation = v.findViewById(R.id.tiHeadRelation);
        headRelationSpinner = v.findViewById(R.id.headRelationSpinner);
        // Relations to the head of household offered for the woman; only the tag reaches the
        // activity, through the click listener below.
        RELATIONSHIPS = new ArrayList<>();
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel9), "DAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel4), "DAUGHTER_IN_LAW"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel6), "SISTER_IN_LAW"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel7), "SISTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel16), "GRANDDAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel18), "GRANDDAUGHTER_D"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel19), "GRANDSON_WIFE"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.Other), "OTHER"));

        ArrayAdapter<StringWithTag> relationshipsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, RELATIONSHIPS);
        headRelationSpinner.setAdapter(relationshipsAdapter);
        headRelationSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag relationship = (StringWithTag) parent.getItemAtPosition(position);
                String relationshipTag = String.valueOf(relationship.tag);
                ((ECActivity) getActivity()).setHeadRelation(relationshipTag);
            }
        });

        // Read once here; both the getisEcToReg branch and the block after the work spinner decide
        // caste and religion visibility from these same two values.
        final String casteId = ((ECActivity) getActivity()).getwCasteId();
        final String religionId = ((ECActivity) getActivity()).getwReligionId();
        // When the session flag is set, the activity already holds the woman's data, so the fields
        // are prefilled from it and the head relation, religion and caste rows are hidden.
        if (session.getisEcToReg()) {
            final String wMobile = ((ECActivity) getActivity()).getwMobile();
            final String mMobile = ((ECActivity) getActivity()).getmMobile();
            ecwName.setText(((ECActivity) getActivity()).getwName());
            etWomanDigease.setText(((ECActivity) getActivity()).getwDigease());
            ecwAgePicker.setValue(((ECActivity) getActivity()).getwAge());
            etwAdharNumber.setText(((ECActivity) getActivity()).getwAadhar());
            // An empty woman's mobile falls back to the man's number with the owner recorded as
            // RELATIVE; otherwise the owner is SELF. The owner spinner is given the matching label
            // so its text agrees with the stored tag.
            if (wMobile.isEmpty()) {
                ecwMobile.setText(mMobile);
                ((ECActivity) getActivity()).setwMobileOwner("RELATIVE");
                ecMobileOwner.setText((getString(R.string.mOwner2)));
            } else {
                ecwMobile.setText(wMobile);
                ((ECActivity) getActivity()).setwMobileOwner("SELF");
                ecMobileOwner.setText((getString(R.string.mOwner1)));
            }
            tiHeadRelation.setVisibility(View.GONE);
            religionRow.setVisibility(View.GONE);
            casteRow.setVisibility(View.GONE);

            // Only 0 and 1 check a button; any other value leaves both unchecked, which checkWork
            // treats as missing. The residence listener is already registered, so checking here
            // writes the same value back into the activity.
            if (((ECActivity) getActivity()).isPerRes == 0) {
                rbPRN.setChecked(true);
            } else if (((ECActivity) getActivity()).isPerRes == 1) {
                rbPRY.setChecked(true);
            }

            // Restores the work type and the chosen work. This runs before the work-type listener
            // is registered further down, so checking a button here does not trigger that
            // listener's clearing of sphWork and hWork. A type outside the three cases leaves
            // nothing checked.
            switch (((ECActivity) getActivity()).hWorkType) {
                case "PRIVATE":
                    rbhWork1.setChecked(true);
                    tiSphWork.setVisibility(View.VISIBLE);
                    // Codes.getPWCode turns the stored work code into the text shown; the
                    // private-work list is attached after the text is set.
                    sphWork.setText(Codes.getPWCode(((ECActivity) getActivity()).hWork, getContext()));
                    sphWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                    break;
                case "GOVERNMENT":
                    rbhWork2.setChecked(true);
                    sphWork.setText(Codes.getGWCode(((ECActivity) getActivity()).hWork, getContext()));
                    tiSphWork.setVisibility(View.VISIBLE);
                    sphWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                    break;
                case "UNEMPLOYED_NONE":
                    rbhWork3.setChecked(true);
                    tiSphWork.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Caste and religion are required only when the activity has no id yet. The pattern
            // accepts letters, combining marks and spaces, which a picked label contains, and it
            // fails on an empty field.
            if (casteId == null || casteId.isEmpty()) {
                casteRow.setVisibility(View.VISIBLE);
                formValidation.addValidation(ecwCaste, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.cast_error));
            } else {
                casteRow.setVisibility(View.GONE);
            }

            if (religionId == null || religionId.isEmpty()) {
                religionRow.setVisibility(View.VISIBLE);
                formValidation.addValidation(ecwReligion, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.religion_error));
            } else {
                religionRow.setVisibility(View.GONE);
            }

            // The head relation is shown and required only outside the prefill branch; its pattern
            // also allows parentheses.
            tiHeadRelation.setVisibility(View.VISIBLE);
            formValidation.addValidation(headRelationSpinner, "[\\p{L}\\p{Zs}\\p{M}\\(\\)\\s]+", getResources().getString(R.string.spinner_error));
        }

        // On focus the disease picker opens with the current age, then a loop copies the
        // activity's disease text into the field every 100 ms and reposts itself until the
        // handler's callbacks are removed. Making the field non-focusable means later taps reach
        // the click listener below instead of this one.
        etWomanDigease.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Helper.getDigease(getActivity(), false, ecwAgePicker.getValue(), 0);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            etWomanDigease.setText(((ECActivity) getActivity()).getwDigease());
                            handler.postDelayed(this, 100);
                        }
                    }, 100);
                    etWomanDigease.setFocusable(false);
                }
            }
        });
        etWomanDigease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the picker on later taps; the polling loop still carries the result into
                // the field.
                Helper.getDigease(getActivity(), false, ecwAgePicker.getValue(), 0);
            }
        });
        // Tapping the mobile field also copies the activity's current disease text into
        // etWomanDigease, the same update the polling loop performs.
        ecwMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etWomanDigease.setText(((ECActivity) getActivity()).getwDigease());
            }
        });

        // The label toggles the age picker: if it is enabled, NpEnable is asked to disable it, and
        // the reverse.
        tvecwAgePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ecwAgePicker.isEnabled()) {
                    ((ECActivity) getActivity()).NpEnable(false, ecwAgePicker);
                } else {
                    ((ECActivity) getActivity()).NpEnable(true, ecwAgePicker);
                }
            }
        });

        // These tags must match the strings that setUEc and the getisEcToReg branch compare
        // against, such as SELF and RELATIVE.
        MOBILEOWNER = new ArrayList<>();
        MOBILEOWNER.add(new StringWithTag(getString(R.string.mOwner1), "SELF"));
        MOBILEOWNER.add(new StringWithTag(getString(R.string.mOwner2), "RELATIVE"));
        MOBILEOWNER.add(new StringWithTag(getString(R.string.mOwner3), "NEIGHBOUR"));

        // Bank tags are stored as chosen; setUEc writes the stored tag straight into the spinner
        // text rather than mapping it back to a label.
        BANKS = new ArrayList<>();
        BANKS.add(new StringWithTag(getString(R.string.bank1), "SBI"));
        BANKS.add(new StringWithTag(getString(R.string.bank2), "CBI"));
        BANKS.add(new StringWithTag(getString(R.string.bank3), "PNB"));
        BANKS.add(new StringWithTag(getString(R.string.bank4), "HDFC"));
        BANKS.add(new StringWithTag(getString(R.string.bank5), "ICICI"));
        BANKS.add(new StringWithTag(getString(R.string.bank6), "BOI"));
        BANKS.add(new StringWithTag(getString(R.string.bank7), "JCCB"));
        BANKS.add(new StringWithTag(getString(R.string.bank8), "COBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank9), "ALBK"));
        BANKS.add(new StringWithTag(getString(R.string.bank10), "BOB"));
        BANKS.add(new StringWithTag(getString(R.string.bank11), "MGB"));
        BANKS.add(new StringWithTag(getString(R.string.bank12), "CANBK"));
        BANKS.add(new StringWithTag(getString(R.string.bank13), "DENA"));
        BANKS.add(new StringWithTag(getString(R.string.bank14), "SYNDIBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank15), "IOB"));
        BANKS.add(new StringWithTag(getString(R.string.bank16), "INDIANBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank17), "INDUSINDBK"));
        BANKS.add(new StringWithTag(getString(R.string.bank18), "ORIENTBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank19), "YESBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank20), "BRGB"));
        BANKS.add(new StringWithTag(getString(R.string.bank21), "KOTAKBANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank22), "MAHABANK"));
        BANKS.add(new StringWithTag(getString(R.string.bank23), "CITI"));
        BANKS.add(new StringWithTag(getString(R.string.bank24), "POSTOFFICE"));

        // setUEc compares religion tags literally, so any tag changed here must change there too.
        RELIGIONS = new ArrayList<>();
        RELIGIONS.add(new StringWithTag(getString(R.string.religion1), "HINDU"));
        RELIGIONS.add(new StringWithTag(getString(R.string.religion2), "SIKH"));
        RELIGIONS.add(new StringWithTag(getString(R.string.religion3), "CHRISTAIN"));
        RELIGIONS.add(new StringWithTag(getString(R.string.religion4), "MUSLIM"));
        RELIGIONS.add(new StringWithTag(getString(R.string.religion5), "JAIN"));
        RELIGIONS.add(new StringWithTag(getString(R.string.religion0), "OTHER"));

        CASTES = new ArrayList<>();
        CASTES.add(new StringWithTag(getString(R.string.caste1), "SC"));
        CASTES.add(new StringWithTag(getString(R.string.caste2), "ST"));
        CASTES.add(new StringWithTag(getString(R.string.caste3), "OBC"));
        CASTES.add(new StringWithTag(getString(R.string.caste4), "GEN"));
        CASTES.add(new StringWithTag(getString(R.string.caste0), "OTHER"));

        QUALIFICATIONS = new ArrayList<>();
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali1), "UNEDUCATED"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali2), "PRIMARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali3), "MIDDLE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali4), "SECONDARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali5), "SENIOR_SECONDARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali6), "GRADUATE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali7), "POST_GRADUATE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali8), "NA"));

        // Editing and viewing restore every field from the activity before the work-type listener
        // is registered, so the restored work type and work are not cleared.
        if (((ECActivity) getActivity()).isEditing || ((ECActivity) getActivity()).isViewing) {
            setUEc();
        }

        // Each dropdown below writes the chosen item's tag into the activity as soon as it is
        // clicked, so the activity's value changes before submit.
        ArrayAdapter<StringWithTag> qualificationAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_list_item_1, QUALIFICATIONS);
        ecwQualification.setAdapter(qualificationAdapter);
        ecwQualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag quali = (StringWithTag) parent.getItemAtPosition(position);
                String qualificationTag = String.valueOf(quali.tag);
                ((ECActivity) getActivity()).setwQualificationId(qualificationTag);
            }
        });

        ArrayAdapter<StringWithTag> casteAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_list_item_1, CASTES);
        ecwCaste.setAdapter(casteAdapter);
        ecwCaste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag caste = (StringWithTag) parent.getItemAtPosition(position);
                String casteTag = String.valueOf(caste.tag);
                ((ECActivity) getActivity()).setwCasteId(casteTag);
            }
        });

        ArrayAdapter<StringWithTag> religionAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, RELIGIONS);
        ecwReligion.setAdapter(religionAdapter);
        ecwReligion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag religion = (StringWithTag) parent.getItemAtPosition(position);
                String religionTag = String.valueOf(religion.tag);
                ((ECActivity) getActivity()).setwReligionId(religionTag);
            }
        });

        ArrayAdapter<StringWithTag> bankAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, BANKS);
        ecwBank.setAdapter(bankAdapter);
        ecwBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag bank = (StringWithTag) parent.getItemAtPosition(position);
                String bankTag = String.valueOf(bank.tag);
                ((ECActivity) getActivity()).setwBank(bankTag);
            }
        });

        ArrayAdapter<StringWithTag> mobileOwnerAdapter = new ArrayAdapter<StringWithTag>(getActivity(), android.R.layout.simple_dropdown_item_1line, MOBILEOWNER);
        ecMobileOwner.setAdapter(mobileOwnerAdapter);
        ecMobileOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag mobileOwner = (StringWithTag) parent.getItemAtPosition(position);
                String mobileTag = String.valueOf(mobileOwner.tag);
                ((ECActivity) getActivity()).setwMobileOwner(mobileTag);
            }
        });

        // Opening the date dialog is left to the activity.
        surveyDateCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ECActivity) getActivity()).showSurveyDatePicker(view);
            }
        });

        // View mode disables every control under the scroll view, after setUEc has filled them.
        if (((ECActivity) getActivity()).isViewing) {
            ((ECActivity) getActivity()).disableEnableControls(false, scrollView);
        }

        // Selecting a type stores it, points the work spinner at the matching list from the
        // activity and hides the spinner for the third choice. Any change then clears both the
        // shown work and the stored hWork, so work picked from one list cannot survive a switch to
        // the other type.
        radiohWorkType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbhWork1.isChecked()) {
                    ((ECActivity) getActivity()).sethWorkType("PRIVATE");
                    sphWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                    tiSphWork.setVisibility(View.VISIBLE);
                } else if (rbhWork2.isChecked()) {
                    ((ECActivity) getActivity()).sethWorkType("GOVERNMENT");
                    sphWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                    tiSphWork.setVisibility(View.VISIBLE);
                } else {
                    ((ECActivity) getActivity()).sethWorkType("UNEMPLOYED_NONE");
                    tiSphWork.setVisibility(View.GONE);
                }
                sphWork.setText("");
                ((ECActivity) getActivity()).sethWork("");
            }
        });

        // Stores the tag of the picked work; checkWork reads it through hWork, not the spinner's
        // text.
        sphWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag worktag = (StringWithTag) parent.getItemAtPosition(position);
                String worktag1 = String.valueOf(worktag.tag);
                ((ECActivity) getActivity()).sethWork(worktag1);
            }
        });

        // These checks run in every mode, so when the activity has no caste or religion id they
        // show the row again even after the getisEcToReg branch hid it.
        if (casteId == null || casteId.isEmpty()) {
            casteRow.setVisibility(View.VISIBLE);
            formValidation.addValidation(ecwCaste, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.cast_error));
        } else {
            casteRow.setVisibility(View.GONE);
        }

        if (religionId == null || religionId.isEmpty()) {
            religionRow.setVisibility(View.VISIBLE);
            formValidation.addValidation(ecwReligion, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.religion_error));
        } else {
            religionRow.setVisibility(View.GONE);
        }

        // Accepts a four-digit year, a month of 1 to 12 and a day of 1 to 31, month and day each
        // with an optional leading zero, separated by hyphens.
        formValidation.addValidation(surveyDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.surveydate_error));
        formValidation.addValidation(ecwName, "[\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.name_error));
        // Ten digits with the first in 6 to 9, so "9876543210" passes while "5876543210" or a
        // nine-digit number fails.
        formValidation.addValidation(ecwMobile, "^[6-9]{1}[0-9]{9}$", getResources().getString(R.string.mobile_error));
        formValidation.addValidation(ecwQualification, "[\\p{L}\\p{Zs}\\p{M}0-9\\s]+", getResources().getString(R.string.qualification_error));
        // Disease text may also contain punctuation and digits; as with every pattern here, the +
        // means an empty field fails.
        formValidation.addValidation(etWomanDigease, "[\\p{P}\\p{Zs}\\p{L}\\p{M}0-9\\s]+", getResources().getString(R.string.spinner_error));
        formValidation.addValidation(ecMobileOwner, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.spinner_error));
        // Digits only, which setValues relies on before it calls Integer.parseInt on the new-entry
        // path.
        formValidation.addValidation(etECNumber, "[0-9]+", getResources().getString(R.string.ecno_error));

        ecWomanSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the Aadhaar rule before validate() runs, and only when the field has text.
                // The disease polling loop is then stopped before the page can change.
                checkAdhar();
                handler.removeCallbacksAndMessages(null);

                // The duplicate lookup uses the same key form as the check button and setValues.
                String ecNo = etECNumber.getText().toString().trim();
                String awcCode = session.getAwcCode();
                String ecCode = awcCode + "-" + ecNo;
                Boolean ecNoExists = mDataSource.ecNumberExists(ecCode);

                // Viewing moves to the next page without validation. Editing checks only the radio
                // and work fields and that the number is all digits, not the form validation. Only
                // a new entry runs the full validation and the duplicate-number check.
                if (((ECActivity) getActivity()).isViewing) {
                    ((ECActivity) getActivity()).setViewPager(1);
                } else if (((ECActivity) getActivity()).isEditing && checkWork()) {
                    if (!etECNumber.getText().toString().matches("[0-9]+")) {
                        etECNumber.setError(getString(R.string.ecno_error));
                    } else {
                        // Copies the typed fields into the activity first, then calls the
                        // activity's setwBirthDate, then moves to page 1, the same order as the
                        // new-entry branch.
                        setValues();
                        ((ECActivity) getActivity()).setwBirthDate();
                        ((ECActivity) getActivity()).setViewPager(1);
                    }
                } else if (formValidation.validate() && checkWork()) {
                    // A number already stored under the session's code keeps the user here with
                    // the number error, and nothing is copied into the activity.
                    if (ecNoExists) {
                        etECNumber.setError(getString(R.string.ecno_error));
                    } else {
                        setValues();
                        ((ECActivity) getActivity()).setwBirthDate();
                        ((ECActivity) getActivity()).setViewPager(1);
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the polling loop so it does not keep writing into the field while the fragment is
        // stopped; passing null clears every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same clearing as onStop. onPause comes first, and running the clearing again when
        // nothing is pending has no effect.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty Aadhaar stays optional because no rule is added. Once a number is present at
     * submit, the rule stays in formValidation for later submits too. The pattern needs exactly
     * twelve digits, so eleven digits fail and twelve pass.
     */
    public void checkAdhar() {
        if (!etwAdharNumber.getText().toString().isEmpty())
            formValidation.addValidation(etwAdharNumber, "^([0-9]{12})?$", getResources().getString(R.string.aadhar_err));
    }

    /**
     * Copies the free-text fields into the activity; spinner and radio values are not read here
     * because their listeners already stored them. Precondition: the number field holds only
     * digits, which both callers check first.
     */
    public void setValues() {
        ((ECActivity) getActivity()).setEcNumber(Integer.parseInt(etECNumber.getText().toString()));
        ((ECActivity) getActivity()).setEcCode(session.getAwcCode() + "-" + etECNumber.getText().toString());
        ((ECActivity) getActivity()).setwName(ecwName.getText().toString());
        ((ECActivity) getActivity()).setwAge(ecwAgePicker.getValue());
        ((ECActivity) getActivity()).setwMobile(ecwMobile.getText().toString());
        ((ECActivity) getActivity()).setwAadhar(etwAdharNumber.getText().toString());
        ((ECActivity) getActivity()).setwAccountNumber(etwAccountNumber.getText().toString());
        ((ECActivity) getActivity()).setwIfsc(etwIFSCCode.getText().toString());
        ((ECActivity) getActivity()).setwBranch(etwBranchName.getText().toString());
    }

    /**
     * Returns false at the first missing item and marks it with an error: the residence group on
     * its No button, the work type on its third button, or, for any type other than
     * UNEMPLOYED_NONE, an empty hWork on the work spinner. For example, PRIVATE with no work
     * picked fails at the last test.
     */
    public boolean checkWork() {
        if (radioPR.getCheckedRadioButtonId() == -1) {
            rbPRN.setError("");
            return false;
        } else if (radiohWorkType.getCheckedRadioButtonId() == -1) {
            rbhWork3.setError("");
            return false;
        } else if (!((ECActivity) getActivity()).hWorkType.equals("UNEMPLOYED_NONE")) {
            if (((ECActivity) getActivity()).hWork.isEmpty()) {
                sphWork.setError(getString(R.string.spinner_error));
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Fills every field from the activity for edit and view. Stored tags for caste, mobile owner,
     * qualification and religion are turned back into localized labels; a tag that none of the
     * branches know leaves that field's text unchanged.
     */
    public void setUEc() {
        surveyDate.setText(((ECActivity) getActivity()).getSurveyDate());
        // The stored number replaces the proposed next number set in onCreateView.
        int ecno = ((ECActivity) getActivity()).getEcNumber();
        etECNumber.setText(String.valueOf(ecno));
        ecwName.setText(((ECActivity) getActivity()).getwName());
        ecwMobile.setText(((ECActivity) getActivity()).getwMobile());
        ecwAgePicker.setValue(((ECActivity) getActivity()).getwAge());

        // The head relation text is set from the stored tag even though its row is hidden below.
        headRelationSpinner.setText(Helper.relationWithHead(((ECActivity) getActivity()).getHeadRelation(), getContext()));

        switch (((ECActivity) getActivity()).hWorkType) {
            case "PRIVATE":
                rbhWork1.setChecked(true);
                tiSphWork.setVisibility(View.VISIBLE);
                sphWork.setText(Codes.getPWCode(((ECActivity) getActivity()).hWork, getContext()));
                sphWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                break;
            case "GOVERNMENT":
                rbhWork2.setChecked(true);
                sphWork.setText(Codes.getGWCode(((ECActivity) getActivity()).hWork, getContext()));
                tiSphWork.setVisibility(View.VISIBLE);
                sphWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                break;
            case "UNEMPLOYED_NONE":
                rbhWork3.setChecked(true);
                tiSphWork.setVisibility(View.GONE);
                break;
        }

        // Unlike the getisEcToReg branch, any value other than 0 checks Yes, so one residence
        // button is always checked here.
        if (((ECActivity) getActivity()).isPerRes == 0) {
            rbPRN.setChecked(true);
        } else {
            rbPRY.setChecked(true);
        }

        tiHeadRelation.setVisibility(View.GONE);

        etWomanDigease.setText(((ECActivity) getActivity()).getwDigease());

        // getwCasteId must return a non-null value, since equals is called on it directly; a
        // single space or NA empties the spinner text.
        String caste = ((ECActivity) getActivity()).getwCasteId();
        if (caste.equals("SC")) {
            ecwCaste.setText(getString(R.string.caste1));
        } else if (caste.equals("ST")) {
            ecwCaste.setText(getString(R.string.caste2));
        } else if (caste.equals("OBC")) {
            ecwCaste.setText(getString(R.string.caste3));
        } else if (caste.equals("GEN")) {
            ecwCaste.setText(getString(R.string.caste4));
        } else if (caste.equals("OTHER")) {
            ecwCaste.setText(getString(R.string.caste0));
        } else if (caste.equals(" ") || caste.equals("NA")) {
            ecwCaste.setText("");
        }

        String mOwner = ((ECActivity) getActivity()).getwMobileOwner();
        if (mOwner.equals("SELF")) {
            ecMobileOwner.setText((getString(R.string.mOwner1)));
        } else if (mOwner.equals("RELATIVE")) {
            ecMobileOwner.setText((getString(R.string.mOwner2)));
        } else if (mOwner.equals("NEIGHBOUR")) {
            ecMobileOwner.setText((getString(R.string.mOwner3)));
        } else if (mOwner.equals("") || mOwner.equals("0") || mOwner.equals("NA")) {
            ecMobileOwner.setText("");
        }

        String quali = ((ECActivity) getActivity()).getwQualificationId();
        if (quali.equals("UNEDUCATED")) {
            ecwQualification.setText(getString(R.string.quali1));
        } else if (quali.equals("PRIMARY")) {
            ecwQualification.setText(getString(R.string.quali2));
        } else if (quali.equals("MIDDLE")) {
            ecwQualification.setText(getString(R.string.quali3));
        } else if (quali.equals("SECONDARY")) {
            ecwQualification.setText(getString(R.string.quali4));
        } else if (quali.equals("SENIOR_SECONDARY")) {
            ecwQualification.setText(getString(R.string.quali5));
        } else if (quali.equals("GRADUATE")) {
            ecwQualification.setText(getString(R.string.quali6));
        } else if (quali.equals("POST_GRADUATE")) {
            ecwQualification.setText(getString(R.string.quali7));
        } else if (quali.equals("NA")) {
            ecwQualification.setText(getString(R.string.quali8));
        } else if (quali.equals("") || quali.equals("0")) {
            ecwQualification.setText("");
        }

        String religion = ((ECActivity) getActivity()).getwReligionId();
        if (religion.equals("HINDU")) {
            ecwReligion.setText(getString(R.string.religion1));
        } else if (religion.equals("SIKH")) {
            ecwReligion.setText(getString(R.string.religion2));
        } else if (religion.equals("CHRISTAIN")) {
            ecwReligion.setText(getString(R.string.religion3));
        } else if (religion.equals("MUSLIM")) {
            ecwReligion.setText(getString(R.string.religion4));
        } else if (religion.equals("JAIN")) {
            ecwReligion.setText(getString(R.string.religion5));
        } else if (religion.equals("OTHER")) {
            ecwReligion.setText(getString(R.string.religion0));
        } else if (religion.equals("") || religion.equals("NA")) {
            ecwReligion.setText("");
        }

        etwAdharNumber.setText(((ECActivity) getActivity()).getwAadhar());
        // The stored bank tag itself is shown, not the localized label from BANKS.
        ecwBank.setText(((ECActivity) getActivity()).getwBank());
        etwAccountNumber.setText(((ECActivity) getActivity()).getwAccountNumber());
        etwIFSCCode.setText(((ECActivity) getActivity()).getwIfsc());
        etwBranchName.setText(((ECActivity) getActivity()).getwBranch());
    }

    /**
     * Date dialog that writes through the static surveyDate field, so it updates whichever
     * fragment instance last created its view.
     */
    public static class SurveyDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on today and caps the picker at the current time, so future dates cannot be
            // chosen.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog pd = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker dp = pd.getDatePicker();
            dp.setMaxDate(new Date().getTime());
            return pd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month from DatePicker is zero-based (January is 0) and is passed to formatDate
            // unchanged. The text field and the activity receive the same string, and the year is
            // stored separately.
            String ydate = ECActivity.formatDate(year, month, day);
            surveyDate.setText(ydate);
            ((ECActivity) getActivity()).setSurveyYear(year);
            ((ECActivity) getActivity()).setSurveyDate(ydate);
        }
    }
}
