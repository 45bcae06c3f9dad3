/*
 * Collects the man's half of an eligible-couple record on one page of a pager hosted by
 * ECActivity, which holds all form state through its getters, setters and public fields.
 * onCreateView binds the views, fills them from the activity when returning from registration,
 * editing or viewing, and wires listeners that copy each choice back to the activity. Next runs
 * validation and moves the pager to page 3, while Prev moves it to page 1. A local "checkCbac"
 * broadcast turns the CBAC buttons green once saved records exist. A self-reposting runnable on
 * the shared handler must be cancelled before leaving the page, which the Next and Prev buttons
 * and onDestroyView do.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import java.util.List;

/**
 * Implements OnItemSelectedListener, but every spinner here reports choices through item-click
 * listeners set in onCreateView instead.
 */
public class EcManFragment extends Fragment implements AdapterView.OnItemSelectedListener{

    EditText ecmName;
    EditText ecmMobile;
    /**
     * Disease field; it is filled from the activity by a picker in Helper rather than by typing,
     * and validation requires it to hold text.
     */
    MaterialEditText etManDigease;
    EditText etmAccountNumber;
    EditText etwIFSCCode;
    MaterialEditText etwBranchName;
    /**
     * Bank dropdown backed by BANKS; picking an item stores its tag code, not the shown label, in
     * the activity.
     */
    MaterialBetterSpinner ecmBank;
    MaterialBetterSpinner ecmQualification;
    NumberPicker ecmAgePicker;
    MaterialEditText etmAdharNumber;
    Button ecmNextButton;
    Button ecmPrevButton;
    /**
     * Shown only when the man's age is over 29 and the session is not AWW; tapping it validates
     * and opens the man's CBAC form.
     */
    TextView ibCbacFormHus;
    /**
     * Shown only when both the man's age and the woman's age are over 29; turns green when a
     * female CBAC record exists.
     */
    TextView ibCbacFormWom;
    TextView tvecmAgePicker;
    RadioGroup radiosWorkType;
    /**
     * Work dropdown whose adapter switches between private and government lists according to the
     * checked radio button; it is hidden for unemployed.
     */
    MaterialBetterSpinner spsWork;
    TextInputLayout tiSpsWork;
    RadioButton rbsWork1, rbsWork2, rbsWork3;

    /**
     * Collects regex rules for name, qualification and disease in onCreateView, plus mobile and
     * Aadhaar rules that checkMPhone adds on demand; validate() checks all of them at once.
     */
    AwesomeValidation formValidation;
    SessionManager session;
    DataSource mDataSource;
    ScrollView scrollView;

    /**
     * Each entry pairs a localized label with a fixed code; the code is what gets stored, and
     * setUEc maps codes back to these labels.
     */
    List<StringWithTag> QUALIFICATIONS;
    List<StringWithTag> BANKS;

    /**
     * Shared by the disease polling runnable; removeCallbacksAndMessages(null) on it cancels that
     * runnable.
     */
    Handler handler = new Handler();
    ImageButton ibMaadhar;
    /**
     * Digits are in this set too, so a single typed digit is also dropped from the name field.
     */
    private String blockCharacterSet = "~#^|$%&*!:;\"(){}[]/@-_+=1234567890\u00a3\u00a2\u20ac\u00a5\u2105\u00ae\u00a9\u00bf?'\u2122`\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206";
    /**
     * Drops a typed chunk only when the whole chunk appears inside blockCharacterSet. For example,
     * typing "@" gives source "@", which is found, so "" replaces it. Returning null keeps the
     * input unchanged.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Validation, session and database helpers are created fresh on every view creation, so
        // rules added to formValidation do not carry over between views.
        View rootView = inflater.inflate(R.layout.fragment_ecm, container, false);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());
        mDataSource = new DataSource(getContext());

        scrollView = rootView.findViewById(R.id.ecmFormView);
        // Receive notifications to refresh the CBAC form buttons.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(nMessageReceiver,
                new IntentFilter("checkCbac"));

        ecmName = rootView.findViewById(R.id.input_ecmName);
        //setting edit text filter to disable special characters
        ecmName.setFilters(new InputFilter[] { filter });
        ecmAgePicker = rootView.findViewById(R.id.mAgePicker);
        tvecmAgePicker = rootView.findViewById(R.id.tvmAgePicker);
        ecmMobile = rootView.findViewById(R.id.input_ecmMobileNumber);
        etmAdharNumber = rootView.findViewById(R.id.input_ecmAdharNumber);
        ecmQualification = rootView.findViewById(R.id.qualificationSpinner);
        etManDigease = rootView.findViewById(R.id.etManDigease);

        ecmBank = rootView.findViewById(R.id.bankSpinner);
        etmAccountNumber = rootView.findViewById(R.id.input_ecmAccountNumber);
        etwIFSCCode = rootView.findViewById(R.id.input_ecmIFSC);
        etwBranchName = rootView.findViewById(R.id.input_ecmBranchName);
        ecmPrevButton = rootView.findViewById(R.id.ecmPrevButton);
        ecmNextButton = rootView.findViewById(R.id.ecmNextButton);
        ibCbacFormWom = rootView.findViewById(R.id.ibCbacFormWom);
        ibCbacFormHus = rootView.findViewById(R.id.ibCbacFormHus);
        radiosWorkType = rootView.findViewById(R.id.radiosWorkType);
        rbsWork1 = rootView.findViewById(R.id.rbsWork1);
        rbsWork2 = rootView.findViewById(R.id.rbsWork2);
        rbsWork3 = rootView.findViewById(R.id.rbsWork3);
        tiSpsWork = rootView.findViewById(R.id.tiSpsWork);
        spsWork = rootView.findViewById(R.id.spsWork);

        //VALUES TO FRAGMENT COMING FROM PREVIOUS FRAGMENT
        if (session.getisEcToReg()) {
            // Restores the man's values that the activity already holds. Like the work switch
            // below, this runs before the radio-group listener is attached, so checking a radio
            // here does not clear the restored sWork.
            ecmName.setText(((ECActivity) getActivity()).getmName());
            etManDigease.setText(((ECActivity) getActivity()).getmDigease());
            ecmAgePicker.setValue(((ECActivity) getActivity()).getmAge());
            etmAdharNumber.setText(((ECActivity) getActivity()).getmAadhar());
            ecmMobile.setText(((ECActivity) getActivity()).getmMobile());

            //work code
            switch (((ECActivity) getActivity()).sWorkType) {
                // The stored code chooses the radio button, the adapter, and the label that Codes
                // gives back for the saved sWork; any other code leaves the radios and the work
                // field untouched.
                case "PRIVATE":
                    rbsWork1.setChecked(true);
                    tiSpsWork.setVisibility(View.VISIBLE);
                    spsWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                    spsWork.setText(Codes.getPWCode( ((ECActivity) getActivity()).sWork, getActivity() ));
                    break;

                case "GOVERNMENT":
                    rbsWork2.setChecked(true);
                    tiSpsWork.setVisibility(View.VISIBLE);
                    spsWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                    spsWork.setText(Codes.getGWCode( ((ECActivity) getActivity()).sWork, getActivity() ));
                    break;

                case "UNEMPLOYED_NONE":
                    rbsWork3.setChecked(true);
                    tiSpsWork.setVisibility(View.GONE);
                    break;
            }
        }

        etManDigease.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Opens the disease picker with the current age; the last argument is passed
                    // as 0 here and in the click handler.
                    Helper.getDigease(getActivity(), true, ecmAgePicker.getValue(), 0);
                    // This runnable reposts itself every 100 ms and copies the activity's chosen
                    // value into the field, so a choice made in the Helper picker appears here
                    // without a callback. It only stops when
                    // handler.removeCallbacksAndMessages(null) runs, which the Next and Prev
                    // buttons and onDestroyView do; leaving any other way keeps it running until then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etManDigease.setText(   ((ECActivity) getActivity()).getmDigease() );
                            handler.postDelayed(this, 100);
                        }
                    }, 100);
                    // Once the field loses focusability, later taps reach only the click listener
                    // below, which reopens the picker without starting a second polling runnable.
                    etManDigease.setFocusable(false);
                }
            }
        });

        etManDigease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.getDigease(getActivity(), true, ecmAgePicker.getValue(), 0);
            }
        });

        // Example: moving the man's age to 35 with a woman aged 25 shows the husband button and
        // hides the wife's. Moving it back to 29 hides only the husband button; the wife button
        // keeps whatever state it last had.
        ecmAgePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal > 29 && !session.isAww()) {
                    ibCbacFormHus.setVisibility(View.VISIBLE);
                    if (((ECActivity) getActivity()).getwAge() > 29)
                        ibCbacFormWom.setVisibility(View.VISIBLE);
                    else ibCbacFormWom.setVisibility(View.GONE);
                } else {
                    ibCbacFormHus.setVisibility(View.GONE);
                }
            }
        });

        // Both CBAC buttons use the same gate: add the phone and Aadhaar rules, validate
        // everything, push the field values to the activity, then open the form. An invalid form
        // stops this without opening anything.
        ibCbacFormWom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMPhone();
                if (formValidation.validate()) {
                    setValues();
                    ((ECActivity) getActivity()).openCbacWoman();
                }
            }
        });

        ibCbacFormHus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMPhone();
                if (formValidation.validate()) {
                    setValues();
                    ((ECActivity) getActivity()).openCbacMan();
                }
            }
        });

        // populating BANKS DROPDOWN
        BANKS = new ArrayList<StringWithTag>();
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

        //populating QUALIFICATION DROPDOWN
        QUALIFICATIONS = new ArrayList<StringWithTag>();
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali1), "UNEDUCATED"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali2), "PRIMARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali3), "MIDDLE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali4), "SECONDARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali5), "SENIOR_SECONDARY"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali6), "GRADUATE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali7), "POST_GRADUATE"));
        QUALIFICATIONS.add(new StringWithTag(getString(R.string.quali8), "NA"));


        // setUEc runs before the qualification and bank adapters are attached, so it sets plain
        // text, not a selection. It can also run after the registration restore above, in which
        // case its values overwrite those.
        if (((ECActivity) getActivity()).isEditing || ((ECActivity) getActivity()).isViewing) {
            setUEc();
        }
        // Creating adapter for qualificationspinner
        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, QUALIFICATIONS);
        ecmQualification.setAdapter(dataAdapter);
        ecmQualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tag (for example "GRADUATE"), not the label. Afterward the disease
                // field is refreshed from the activity.
                String text = String.valueOf(((StringWithTag)parent.getItemAtPosition(position)).tag); //Selected item tag.
                ((ECActivity)getActivity()).setmQualificationId(text);
                etManDigease.setText(((ECActivity) getActivity()).getmDigease());
            }
        });

        // Creating adapter for bankspinner
        ArrayAdapter bankAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, BANKS);
        ecmBank.setAdapter(bankAdapter);
        ecmBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = String.valueOf(((StringWithTag)parent.getItemAtPosition(position)).tag); //Selected item tag.
                ((ECActivity)getActivity()).setmBank(text);
            }
        });


        // Tapping the age label toggles the picker on or off through the activity's NpEnable.
        tvecmAgePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ecmAgePicker.isEnabled())
                    ((ECActivity) getActivity()).NpEnable(false, ecmAgePicker);
                else ((ECActivity) getActivity()).NpEnable(true, ecmAgePicker);
            }
        });

        ibMaadhar = rootView.findViewById(R.id.ibMaadhar);
        ibMaadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty first, then already stored in the database, else
                // available. The green "available" message is shown through setError, with only
                // its colour changed.
                String adhaar = etmAdharNumber.getText().toString().trim();
                Boolean aadhaarExist = mDataSource.aadharExists( adhaar );
                if (adhaar.isEmpty()) {
                    etmAdharNumber.setError( getString(R.string.error_noAdhar) );
                    etmAdharNumber.setErrorColor(Color.RED);
                } else if (aadhaarExist) {
                    etmAdharNumber.setError(getString(R.string.error_adharexists));
                    etmAdharNumber.setErrorColor(Color.RED);
                }
                else {
                    etmAdharNumber.setError(getString(R.string.adhar_available));
                    etmAdharNumber.setErrorColor(Color.GREEN);
                }
            }
        });

        // function to check the type of work and to populate appropriate spinner values
        radiosWorkType.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of work type clears both the shown work and the stored sWork (see the
                // last two lines), so the user must pick again from the new list. The unemployed
                // branch leaves the dropdown hidden with an empty sWork, which checkWork accepts.
                if (rbsWork1.isChecked()) {
                    ((ECActivity) getActivity()).setsWorkType("PRIVATE");
                    spsWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                    tiSpsWork.setVisibility(View.VISIBLE);
                } else if (rbsWork2.isChecked()) {
                    ((ECActivity) getActivity()).setsWorkType("GOVERNMENT");
                    spsWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                    tiSpsWork.setVisibility(View.VISIBLE);
                } else {
                    ((ECActivity) getActivity()).setsWorkType("UNEMPLOYED_NONE");
                    tiSpsWork.setVisibility(View.GONE);
                }
                spsWork.setText("");
                ((ECActivity) getActivity()).setsWork("");
            }
        } );

        // Stores the chosen work item's tag, which checkWork later requires unless the type is
        // UNEMPLOYED_NONE.
        spsWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = String.valueOf(((StringWithTag)parent.getItemAtPosition(position)).tag); //Selected item tag.
                ((ECActivity)getActivity()).setsWork(text);
            }
        });

        // Name accepts only letters, combining marks and spaces: "Ram Kumar" passes, "Ram2" fails.
        // Qualification also allows digits, and disease also allows punctuation.
        formValidation.addValidation( ecmName, "[\\p{L}\\p{Zs}\\p{M}\\s]+",
                getResources().getString(R.string.name_error));
        formValidation.addValidation( ecmQualification, "[\\p{L}\\p{Zs}\\p{M}0-9\\s]+",
                getResources().getString(R.string.qualification_error));
        formValidation.addValidation( etManDigease, "[\\p{P}\\p{Zs}\\p{L}\\p{M}0-9\\s]+",
                getResources().getString(R.string.spinner_error));

        ecmNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to stop the digease refresh job
                handler.removeCallbacksAndMessages(null);
                // checkMPhone must come before validate() so the mobile and Aadhaar rules are in
                // place. In viewing mode, nothing is validated and the pager moves straight to
                // page 3.
                checkMPhone();
                if ( ((ECActivity)getActivity()).isViewing ) {
                    ((ECActivity) getActivity()).setViewPager(3);
                } else if ( ((ECActivity)getActivity()).isEditing ) {
                    // The && short-circuit means checkWork, and the error it sets on the work
                    // field, runs only after the regex validation passes.
                    if (formValidation.validate() && checkWork()) onSubmit();
                } else if (formValidation.validate() && checkWork()) {
                    //check whether the couple's names are already registered
                    String name = ecmName.getText().toString();
                    String womanName = ((ECActivity) getActivity()).getwName();
                    ((ECActivity) getActivity()).setmName(name);
                    if (mDataSource.coupleNameExists(womanName, name)) {
                        // create an alert builder
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.message);
                        builder.setMessage(R.string.coupleNameExists);

                        // add a button
                        builder.setPositiveButton(R.string.coupleDifferent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onSubmit();
                            }
                        });

                        builder.setNegativeButton(R.string.coupleSame, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // dialog box
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(R.string.message);
                                builder.setMessage(R.string.changeCoupleName);
                                // Add a button on click listener
                                builder.setPositiveButton(R.string.changeName, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // close the form
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }
                                });
                                // Finally, make the alert dialog using builder
                                AlertDialog alertDialog = builder.create();
                                // Display the alert dialog on app interface
                                alertDialog.show();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        // Display the alert dialog on app interface
                        dialog.show();
                    } else {
                        onSubmit();
                    }
                }
            }
        });

        ecmPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to stop the digease refresh job
                handler.removeCallbacksAndMessages(null);
                ((ECActivity) getActivity()).setViewPager(1);
            }
        });

        // Viewing mode disables every control inside the scroll view after all listeners are set.
        if ( ((ECActivity)getActivity()).isViewing ) {
            ((ECActivity) getActivity()).disableEnableControls(false, scrollView);
        }

        return rootView;
    }

    /**
     * setValues runs first so the activity holds current field values. A stored disease equal to
     * "NA" then blocks moving to page 3 and marks the field.
     */
    public void onSubmit(){
        setValues();
        if (((ECActivity)getActivity()).getmDigease().equals("NA")) {
            etManDigease.setError(getResources().getString(R.string.spinner_error));
        } else ((ECActivity) getActivity()).setViewPager(3);
    }

    /**
     * Copies only the free-text fields and the age. Qualification, bank and work were already
     * stored when they were picked, and setmBirthDate runs last, after the age has been stored.
     */
    public void setValues(){
        ((ECActivity)getActivity()).setmAge(ecmAgePicker.getValue());
        ((ECActivity)getActivity()).setmName(ecmName.getText().toString());
        ((ECActivity)getActivity()).setmMobile(ecmMobile.getText().toString());
        ((ECActivity)getActivity()).setmAadhar(etmAdharNumber.getText().toString());
        ((ECActivity)getActivity()).setmAccountNumber(etmAccountNumber.getText().toString());
        ((ECActivity)getActivity()).setmIfsc(etwIFSCCode.getText().toString());
        ((ECActivity)getActivity()).setmBranch(etwBranchName.getText().toString());
        ((ECActivity)getActivity()).setmBirthDate();
    }

    /**
     * Fills the form from the activity when editing or viewing. Bank text is the stored value
     * shown as it is, with no lookup into BANKS.
     */
    public void setUEc() {
        // put stored values into the form
        ecmName.setText(((ECActivity) getActivity()).getmName());
        ecmMobile.setText(((ECActivity) getActivity()).getmMobile());
        ecmAgePicker.setValue(((ECActivity) getActivity()).getmAge());
        etManDigease.setText(((ECActivity) getActivity()).getmDigease());

        // work type
        switch (((ECActivity) getActivity()).sWorkType) {
            case "PRIVATE":
                rbsWork1.setChecked(true);
                tiSpsWork.setVisibility(View.VISIBLE);
                spsWork.setAdapter(((ECActivity) getActivity()).pvtWorkAdapter());
                // Uses getContext here, where the registration restore used getActivity; either
                // way Codes turns the stored sWork into the text shown.
                spsWork.setText(Codes.getPWCode( ((ECActivity) getActivity()).sWork, getContext() ));
                break;

            case "GOVERNMENT":
                rbsWork2.setChecked(true);
                tiSpsWork.setVisibility(View.VISIBLE);
                spsWork.setAdapter(((ECActivity) getActivity()).govtWorkAdapter());
                spsWork.setText(Codes.getGWCode( ((ECActivity) getActivity()).sWork, getContext() ));
                break;

            case "UNEMPLOYED_NONE":
                rbsWork3.setChecked(true);
                tiSpsWork.setVisibility(View.GONE);
                break;
        }

        // Maps the stored code back to its localized label. A code outside this list leaves the
        // field's text as it was.
        String sQualification = ((ECActivity) getActivity()).getmQualificationId();
        if (sQualification.equals("UNEDUCATED"))
            ecmQualification.setText( getString(R.string.quali1) );
        else if (sQualification.equals("PRIMARY"))
            ecmQualification.setText( getString(R.string.quali2) );
        else if (sQualification.equals("MIDDLE"))
            ecmQualification.setText( getString(R.string.quali3) );
        else if (sQualification.equals("SECONDARY"))
            ecmQualification.setText( getString(R.string.quali4) );
        else if (sQualification.equals("SENIOR_SECONDARY"))
            ecmQualification.setText( getString(R.string.quali5) );
        else if (sQualification.equals("GRADUATE"))
            ecmQualification.setText( getString(R.string.quali6) );
        else if (sQualification.equals("POST_GRADUATE"))
            ecmQualification.setText( getString(R.string.quali7) );
        else if (sQualification.equals("NA"))
            ecmQualification.setText( getString(R.string.quali8) );
        else if (sQualification.equals("") || sQualification.equals("0"))
            ecmQualification.setText("");

        etmAdharNumber.setText(((ECActivity) getActivity()).getmAadhar());

        ecmBank.setText(((ECActivity)getActivity()).getmBank());
        etmAccountNumber.setText(((ECActivity)getActivity()).getmAccountNumber());
        etwIFSCCode.setText(((ECActivity)getActivity()).getmIfsc());
        etwBranchName.setText(((ECActivity)getActivity()).getmBranch());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the disease polling runnable so it no longer writes into the view after it is
        // gone, then removes the broadcast receiver registered in onCreateView.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(nMessageReceiver);
    }

    /**
     * Required by OnItemSelectedListener; both callbacks do nothing.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Builds and shows an alert whose only button does nothing beyond closing it.
     */
    public void ValidationAlert() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert")
                .setMessage(R.string.dialog_fire_missiles)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * addValidation is called again on every click while the field has text, so the same rule can
     * be added more than once; the rule is not removed, but it accepts the field once emptied.
     * Mobile example: "9876543210" matches, "5876543210" does not, since the first digit must be
     * 6-9 and exactly 10 digits are needed.
     */
    public void checkMPhone(){
        if (!ecmMobile.getText().toString().isEmpty())
            formValidation.addValidation(ecmMobile, "^([6-9]{1}[0-9]{9})?$", getResources().getString(R.string.mobile_error));
        if (!etmAdharNumber.getText().toString().isEmpty()) {
            // Aadhaar must be exactly 12 digits: "123456789012" passes, "12345678901" fails.
            formValidation.addValidation(etmAdharNumber, "^([0-9]{12})?$", getResources().getString(R.string.aadhar_err));
        }
    }

    /**
     * Returns false with an empty error on the third radio when no work type is chosen. It returns
     * true for UNEMPLOYED_NONE, and otherwise only when a work item has been stored; for example,
     * PRIVATE with an empty sWork marks the dropdown and returns false.
     */
    public boolean checkWork() {
        if (radiosWorkType.getCheckedRadioButtonId() != -1) {
            if ( ((ECActivity) getActivity()).sWorkType.equals("UNEMPLOYED_NONE") )  return true;
            else {
                if ( ((ECActivity) getActivity()).sWork.isEmpty() ) {
                    spsWork.setError(getString(R.string.spinner_error));
                    return false;
                } else return true;
            }
        }
        else {
            rbsWork3.setError("");
            return false;
        }
    }

    //RECEIVING "checkCbac" BROADCASTS TO MARK SAVED CBAC FORMS
    private BroadcastReceiver nMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isEc = intent.getBooleanExtra("isEc", false);
            if (isEc){
                if (mDataSource.cbacExists(((ECActivity) getActivity()).getFamilyNumber(),
                        ((ECActivity) getActivity()).getMemberNo(), "M", session.getAwcId() )) {
                    ibCbacFormHus.setBackground(getResources().getDrawable(R.drawable.border_box_green));
                    ibCbacFormHus.setTextColor(getResources().getColor(R.color.green));
                }
                if (mDataSource.cbacExists(((ECActivity) getActivity()).getFamilyNumber(),
                        ((ECActivity) getActivity()).getMemberNo(), "F", session.getAwcId() ) ) {
                    ibCbacFormWom.setBackground(getResources().getDrawable(R.drawable.border_box_green));
                    ibCbacFormWom.setTextColor(getResources().getColor(R.color.green));
                }
            }
        }
    };
}
