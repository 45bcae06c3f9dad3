/*
 * Builds the third page of a multi-page eligible-couple registration held by ECActivity,
 * collecting the family's ration, Bhamashah and PCTS numbers, address, state, BPL status, marriage
 * date and ages, and any death in the last year. Every value the user sets is pushed at once into
 * ECActivity setters, and saved values are read back from its getters when editing or viewing. The
 * marriage date and the two marriage-age pickers are kept in step, with the current age gap
 * between husband and wife used to move one age when the other changes. Static date-picker dialogs
 * write into static fields of this fragment, so they act on the view that was inflated last. The
 * Next button either moves to page 4 or, when a last-year death is recorded, saves the death and
 * ends with a success dialog.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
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
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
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

public class EcCoupleFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Static so the static MarriageDatePicker dialog can set the wife's marriage age after a date
     * is chosen; it holds the picker from the most recent onCreateView.
     */
    static NumberPicker ecwMarriageAge;
    /**
     * Static for the same reason as the wife's picker; the husband's marriage age is set from the
     * marriage year in MarriageDatePicker.
     */
    static NumberPicker ecmMarriageAge;
    /**
     * Row for the last-year death question, hidden at start; only MarriageDatePicker makes it
     * visible, which is why it is static.
     */
    static TableRow islydeathRow;
    RadioButton deathregisterYes, deathregisterNo, isLYanydeathYes, isLYanydeathNo;
    RadioGroup isLYanydeath, radioGrouppncDeathregister;
    DataSource mDataSource;
    /**
     * Two labels, No at index 0 and Yes at index 1; the index is what is stored as the BPL flag,
     * so the order must not change.
     */
    String[] BPL;
    MaterialEditText ecFamilyNumber, ecRationNumber, ecBhamashahNumber, ecAddress, ecPCTSid;
    /**
     * Static so LYDDatePicker and LYDRegDatePicker can write the chosen dates into the fields.
     */
    public static MaterialEditText etLYDDeathDate, etLYDDeathRegDate;
    MaterialBetterSpinner ecState, ecBPL;
    AwesomeValidation formValidation;
    /**
     * Wife's birth date, refreshed from ECActivity each time a marriage date is derived from an
     * age.
     */
    Date wBdate;
    int familyNumber, isBpl;
    Button eccNextButton, eccPrevButton;
    MaterialBetterSpinner lydPlaceSpinner, lydReasonSpinner;
    /**
     * Static so MarriageDatePicker can fill it; read back by the Next button and the BPL spinner
     * listener.
     */
    public static MaterialEditText ecMarriageDate;
    ImageButton ibMarriageDatePicker, checkPcts, ibLYDDeathDate, ibLYDDeathRegDate;
    TextView tvecwMarriageAge, tvecmMarriageAge;
    ScrollView scrollView;
    SessionManager session;
    /**
     * Parses the marriage date text in the same yyyy-MM-dd shape the pickers and listeners write.
     */
    SimpleDateFormat dateParser;
    /**
     * Each entry pairs a shown label with the tag that is actually stored in ECActivity.
     */
    List<StringWithTag> STATES, DeathPlaces, deathReasons;
    TableRow lydRegDateRow, DeathDetailsRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data source must exist before the village lookup below, which uses the AWC id from
        // the session.
        View view = inflater.inflate(R.layout.fragment_eccp, container, false);
        mDataSource = new DataSource(getContext());
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());
        scrollView = (ScrollView) view.findViewById(R.id.eccpFormView);
        ecFamilyNumber = (MaterialEditText) view.findViewById(R.id.input_ecFamilyNumber);
        ecRationNumber = (MaterialEditText) view.findViewById(R.id.input_ecFamilyRationNumber);
        ecBhamashahNumber = (MaterialEditText) view.findViewById(R.id.input_ecFamilyBhamashahNumber);
        etLYDDeathDate = (MaterialEditText) view.findViewById(R.id.etLYDDeathDate);
        etLYDDeathRegDate = (MaterialEditText) view.findViewById(R.id.etLYDDeathRegDate);
        ecPCTSid = (MaterialEditText) view.findViewById(R.id.input_ecPCTSid);
        ecAddress = (MaterialEditText) view.findViewById(R.id.input_ecAddress);
        // Resolves the village of the logged-in AWC so the address starts filled in; setUEc may
        // overwrite it with a stored address.
        String villageName = mDataSource.getVillageName(mDataSource.getVillageId(session.getAwcId()));
        ecAddress.setText(villageName);
        ecMarriageDate = (MaterialEditText) view.findViewById(R.id.editTextEcMarriageDate);
        ecState = (MaterialBetterSpinner) view.findViewById(R.id.stateSpinner);
        ecBPL = (MaterialBetterSpinner) view.findViewById(R.id.bplSpinner);
        lydPlaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.lydPlaceSpinner);
        lydReasonSpinner = (MaterialBetterSpinner) view.findViewById(R.id.lydReasonSpinner);
        ecwMarriageAge = (NumberPicker) view.findViewById(R.id.ecwMarriageAgepicker);
        tvecwMarriageAge = (TextView) view.findViewById(R.id.tvecwMarriageAgepicker);
        ecmMarriageAge = (NumberPicker) view.findViewById(R.id.ecmMarriageAgepicker);
        tvecmMarriageAge = (TextView) view.findViewById(R.id.tvecmMarriageAgepicker);
        ibMarriageDatePicker = (ImageButton) view.findViewById(R.id.ibMarriageDate);
        ibLYDDeathDate = (ImageButton) view.findViewById(R.id.ibLYDDeathDate);
        ibLYDDeathRegDate = (ImageButton) view.findViewById(R.id.ibLYDDeathRegDate);
        eccPrevButton = (Button) view.findViewById(R.id.eccPrevButton);
        eccNextButton = (Button) view.findViewById(R.id.eccNextButton);
        checkPcts = (ImageButton) view.findViewById(R.id.checkPcts);
        isLYanydeath = (RadioGroup) view.findViewById(R.id.isLYanydeath);
        radioGrouppncDeathregister = (RadioGroup) view.findViewById(R.id.radioGrouppncDeathregister);
        isLYanydeathYes = (AppCompatRadioButton) view.findViewById(R.id.isLYanydeathYes);
        isLYanydeathNo = (AppCompatRadioButton) view.findViewById(R.id.isLYanydeathNo);
        deathregisterYes = (AppCompatRadioButton) view.findViewById(R.id.deathregisterYes);
        deathregisterNo = (AppCompatRadioButton) view.findViewById(R.id.deathregisterNo);
        islydeathRow = (TableRow) view.findViewById(R.id.islYearDeathRow);
        lydRegDateRow = (TableRow) view.findViewById(R.id.lydRegDateRow);
        DeathDetailsRow = (TableRow) view.findViewById(R.id.DeathDetailsRow);
        // The death rows start hidden; the marriage date picker and the radio listeners below
        // decide when to show them.
        islydeathRow.setVisibility(View.GONE);
        lydRegDateRow.setVisibility(View.GONE);
        DeathDetailsRow.setVisibility(View.GONE);
        dateParser = new SimpleDateFormat("yyyy-MM-dd");
        STATES = new ArrayList<>();
        // Rajasthan is the only state offered, tagged "1".
        STATES.add(new StringWithTag(getContext().getString(R.string.rajasthan), "1"));
        BPL = new String[]{
                getString(R.string.label_No),
                getString(R.string.label_Yes)
        };
        // Death places; the tags, not the localized labels, are what setwLydPlace receives.
        DeathPlaces = new ArrayList<>();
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
        // Death reasons; the tags are stored through setwLydReason.
        deathReasons = new ArrayList<>();
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn1), "AFTER_DEL_BLEEDING"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn3), "OBSTRUCTED_LABOUR"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn4), "HIGH_ANIMIC"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn5), "ECLAMPSIA"));
        deathReasons.add(new StringWithTag(getString(R.string.deathRsn7), "OTHER"));
        //SETTING STATE
        ecState.setText(getContext().getString(R.string.rajasthan));
        ((ECActivity) getActivity()).setState("1");
        // Restores stored values before any listener is attached, so setting the pickers and
        // fields here fires none of the handlers below.
        if (((ECActivity) getActivity()).isEditing || ((ECActivity) getActivity()).isViewing) {
            setUEc();
        }
        // Registration of the death: Yes shows the registration date row and stores 1; No hides
        // it, stores 2, clears the date and stores a fixed date literal instead. When the group is
        // cleared neither button is checked and nothing changes.
        radioGrouppncDeathregister.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Checked state is read from the buttons rather than checkedId, so both branches
                // are skipped after clearCheck.
                if (deathregisterYes.isChecked()) {
                    lydRegDateRow.setVisibility(View.VISIBLE);
                    ((ECActivity) getActivity()).setwLydReg(1);
                } else if (deathregisterNo.isChecked()) {
                    lydRegDateRow.setVisibility(View.GONE);
                    ((ECActivity) getActivity()).setwLydReg(2);
                    // Clears the shown date so a value picked before choosing No is not left on
                    // screen.
                    etLYDDeathRegDate.setText("");
                    ((ECActivity) getActivity()).setwLydRegDate("3333-03-03");
                }
            }
        });
        // Last-year death answer. Yes stores 1, relabels Next as submit and shows the details row;
        // No hides the row and resets place, reason, date and the register group.
        isLYanydeath.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The Next button handler checks this same button to decide between saving the
                // death and moving to page 4.
                if (isLYanydeathYes.isChecked()) {
                    ((ECActivity) getActivity()).setwLydeath(1);
                    eccNextButton.setText(getString(R.string.label_submit));
                    DeathDetailsRow.setVisibility(View.VISIBLE);
                } else if (isLYanydeathNo.isChecked()) {
                    ((ECActivity) getActivity()).setwLydeath(2);
                    // Ends by storing 0 for the death flag, so the 2 stored first in this branch
                    // does not remain.
                    DeathDetailsRow.setVisibility(View.GONE);
                    etLYDDeathDate.setText("");
                    lydPlaceSpinner.setText("");
                    lydReasonSpinner.setText("");
                    // Clearing the register group also fires its listener, which then changes
                    // nothing because neither button is checked.
                    radioGrouppncDeathregister.clearCheck();
                    ((ECActivity) getActivity()).setwLydReason("");
                    ((ECActivity) getActivity()).setwLydDate("3333-03-03");
                    ((ECActivity) getActivity()).setwLydPlace("");
                    ((ECActivity) getActivity()).setwLydeath(0);
                }
            }
        });
        // DEATH PLACE SPINNER
        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, DeathPlaces);
        // A selected place is stored by its tag, for example the Home entry stores HOME.
        lydPlaceSpinner.setAdapter(adapter);
        lydPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The item is a StringWithTag from DeathPlaces; its tag is turned into a String
                // before storing.
                final StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String tag = String.valueOf(stringWithTag.tag);
                ((ECActivity) getActivity()).setwLydPlace(tag);
            }
        });
        // DEATH REASON SPINNER
        ArrayAdapter<StringWithTag> adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, deathReasons);
        // Same pattern as the place spinner, storing the reason tag such as ECLAMPSIA.
        lydReasonSpinner.setAdapter(adapter1);
        lydReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                final StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String tag = String.valueOf(stringWithTag.tag);
                ((ECActivity) getActivity()).setwLydReason(tag);
            }
        });
        // State SPINNER
        ArrayAdapter<StringWithTag> stateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, STATES);
        // With a single entry, choosing it stores the same "1" already set above.
        ecState.setAdapter(stateAdapter);
        ecState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                final StringWithTag stringWithTag = (StringWithTag) parent.getItemAtPosition(position);
                String tag = String.valueOf(stringWithTag.tag);
                ((ECActivity) getActivity()).setState(tag);
            }
        });
        // BPL SPINNER
        ArrayAdapter<String> spinnerbplAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, BPL);
        // The item position is the BPL flag: 0 for No, 1 for Yes, matching the BPL array order.
        ecBPL.setAdapter(spinnerbplAdapter);
        ecBPL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((ECActivity) getActivity()).setIsBpl(position);
                // If no marriage date is set yet, one is derived from the wife's birth date and 18
                // years through Helper.Years and written both to the field and to ECActivity.
                String marrDate = ecMarriageDate.getText().toString();
                if (marrDate.isEmpty()) {
                    wBdate = ((ECActivity) getActivity()).getwBirth();
                    String Mdate = (String) DateFormat.format("yyyy-MM-dd", Helper.Years(wBdate, 18).getTime());
                    ecMarriageDate.setText(Mdate);
                    ((ECActivity) getActivity()).setMarriageDate(Mdate);
                }
            }
        });
        // VALIDATION
        formValidation.addValidation(ecAddress, "[\\p{L}\\p{Zs}\\p{M}0-9\\s\\,\\-\\/]+", getResources().getString(R.string.error));
        // The spinners are checked by their shown text, so an unchosen, empty spinner fails
        // validation.
        formValidation.addValidation(ecState, "[\\p{L}\\p{Zs}\\p{M}\\s]+", getResources().getString(R.string.spinner_error));
        // The BPL pattern also allows a slash in the label.
        formValidation.addValidation(ecBPL, "[\\p{L}\\p{Zs}\\p{M}\\s\\/]+", getResources().getString(R.string.spinner_error));
        // MARRIAGE DATE BUTTON
        ibMarriageDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).showMarriageDatePicker(v);
                // Both age pickers are locked once a date is picked directly, since
                // MarriageDatePicker then sets their values from the chosen year.
                ecwMarriageAge.setEnabled(false);
                ecmMarriageAge.setEnabled(false);
            }
        });
        // DEATH DATE
        ibLYDDeathDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the static dialog, which writes the result into etLYDDeathDate and
                // ECActivity itself.
                DialogFragment LYDDatePicker = new LYDDatePicker();
                LYDDatePicker.show(getActivity().getSupportFragmentManager(), "LYD");
            }
        });
        // DEATH REGISTRATION DATE
        ibLYDDeathRegDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration-date dialog, which fills etLYDDeathRegDate and
                // ECActivity.
                DialogFragment LYDRegDatePicker = new LYDRegDatePicker();
                LYDRegDatePicker.show(getActivity().getSupportFragmentManager(), "LYDReg");
            }
        });
        /// WIFE
        ecwMarriageAge.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing the wife's age rebuilds the marriage date from her birth date and moves
                // the husband's age by the current age gap.
                wBdate = ((ECActivity) getActivity()).getwBirth();
                // The date button is hidden once the date comes from an age, so the two ways of
                // entering it are not both offered afterwards.
                ibMarriageDatePicker.setVisibility(View.GONE);
                Date marriageDate = Helper.Years(wBdate, newVal);
                // Example: husband aged 30 and wife 25 now gives a gap of 5, so a wife marriage
                // age of 20 sets the husband's to 25.
                int husbandnewage = newVal + (((ECActivity) getActivity()).getmAge() - ((ECActivity) getActivity()).getwAge());
                // Setting the value from code may also fire the husband's listener, which computes
                // the wife's age back from the same gap.
                ecmMarriageAge.setValue(husbandnewage);
                ((ECActivity) getActivity()).sethMarryAge(husbandnewage);
                // The stored and shown date use the yyyy-MM-dd shape that dateParser later reads.
                String Mdate = (String) DateFormat.format("yyyy-MM-dd", marriageDate.getTime());
                ecMarriageDate.setText(Mdate);
                ((ECActivity) getActivity()).setMarriageDate(Mdate);
            }
        });
        // HUSBAND
        ecmMarriageAge.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ibMarriageDatePicker.setVisibility(View.GONE);
                // Reverse of the wife handler: with a gap of 5, a husband marriage age of 27 gives
                // the wife 22, and the date is rebuilt from her birth date.
                int wifenewage = newVal - (((ECActivity) getActivity()).getmAge() - ((ECActivity) getActivity()).getwAge());
                ecwMarriageAge.setValue(wifenewage);
                wBdate = ((ECActivity) getActivity()).getwBirth();
                Date marriageDate = Helper.Years(wBdate, wifenewage);
                String Mdate = (String) DateFormat.format("yyyy-MM-dd", marriageDate.getTime());
                ecMarriageDate.setText(Mdate);
                ((ECActivity) getActivity()).setMarriageDate(Mdate);
            }
        });
        // CHECK DUPLICATE PCTS
        checkPcts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the typed PCTS id in the local data source; the error slot shows both
                // outcomes, red for an id already present and green for a free one.
                if (mDataSource.pctsIdExists(ecPCTSid.getText().toString())) {
                    ecPCTSid.setError(getString(R.string.pcts_error2));
                    ecPCTSid.setErrorColor(Color.RED);
                } else {
                    ecPCTSid.setError(getString(R.string.pcts_success));
                    ecPCTSid.setErrorColor(Color.GREEN);
                }
            }
        });
        // Tapping the label toggles whether the husband's age picker can be edited, through
        // ECActivity.NpEnable.
        tvecmMarriageAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ecmMarriageAge.isEnabled()) {
                    ((ECActivity) getActivity()).NpEnable(false, ecmMarriageAge);
                } else {
                    ((ECActivity) getActivity()).NpEnable(true, ecmMarriageAge);
                }
            }
        });
        // Same toggle for the wife's age picker.
        tvecwMarriageAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ecwMarriageAge.isEnabled()) {
                    ((ECActivity) getActivity()).NpEnable(false, ecwMarriageAge);
                } else {
                    ((ECActivity) getActivity()).NpEnable(true, ecwMarriageAge);
                }
            }
        });
        // In viewing mode the button only moves on. Otherwise the marriage date must be before the
        // current time, then either the death is saved, skipping form validation, or the form is
        // validated and page 4 is shown.
        eccNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty marriage date is treated as now. A parse failure prints the trace and
                // leaves enteredDate null, which shows the warning below.
                String todate = ecMarriageDate.getText().toString();
                // Stays null when parsing fails, which routes to the marriage date warning below.
                Date enteredDate = null;
                try {
                    if (todate.isEmpty()) {
                        enteredDate = new Date();
                    } else {
                        enteredDate = dateParser.parse(todate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Viewing moves to page 4 without copying anything back into ECActivity.
                if (((ECActivity) getActivity()).isViewing) {
                    ((ECActivity) getActivity()).setViewPager(4);
                } else {
                    // Taken after enteredDate, so an empty date set to now is compared with a
                    // slightly later time.
                    Date testDate = new Date();
                    if (enteredDate != null && enteredDate.before(testDate)) {
                        // A recorded last-year death ends registration here: the form values are
                        // copied, the death is inserted and the success dialog closes the flow.
                        if (isLYanydeathYes.isChecked()) {
                            // Copies the three numbers before insertIntoDeath so the saved record
                            // includes them.
                            setNumbers();
                            ((ECActivity) getActivity()).setAddress(ecAddress.getText().toString());
                            ((ECActivity) getActivity()).setwMarryAge(ecwMarriageAge.getValue());
                            ((ECActivity) getActivity()).sethMarryAge(ecwMarriageAge.getValue() + (((ECActivity) getActivity()).getmAge() - ((ECActivity) getActivity()).getwAge()));
                            ((ECActivity) getActivity()).insertIntoDeath();
                            // Runs after insertIntoDeath; its dialog leads back to the main
                            // screen.
                            RegistrationSuccess();
                        } else {
                            // Without a death, the address, state and BPL patterns must pass
                            // before the values are copied and the pager moves on.
                            if (formValidation.validate()) {
                                // The husband's marriage age is recomputed from the wife's picker
                                // and the age gap, so both stored ages share one gap.
                                setNumbers();
                                ((ECActivity) getActivity()).setAddress(ecAddress.getText().toString());
                                ((ECActivity) getActivity()).setwMarryAge(ecwMarriageAge.getValue());
                                ((ECActivity) getActivity()).sethMarryAge(ecwMarriageAge.getValue() + (((ECActivity) getActivity()).getmAge() - ((ECActivity) getActivity()).getwAge()));
                                ((ECActivity) getActivity()).setViewPager(4);
                            }
                        }
                    } else {
                        // Shown when the date could not be parsed or is not before the current
                        // time.
                        Helper.dialogWarn(getContext(), getString(R.string.message), getString(R.string.marriageDateError));
                    }
                }
            }
        });
        // Goes back to page 2 without saving this page's fields.
        eccPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).setViewPager(2);
            }
        });
        // Runs after every listener is set; disabling the controls under the scroll view blocks
        // changes while viewing.
        if (((ECActivity) getActivity()).isViewing) {
            ((ECActivity) getActivity()).disableEnableControls(false, scrollView);
        }
        return view;
    }

    /**
     * Copies the ration, Bhamashah and PCTS fields as typed, empty text included, into ECActivity.
     */
    public void setNumbers() {
        String ration = ecRationNumber.getText().toString();
        String bhamashah = ecBhamashahNumber.getText().toString();
        String pctsId = ecPCTSid.getText().toString();
        ((ECActivity) getActivity()).setRationNumber(ration);
        ((ECActivity) getActivity()).setBhamashah(bhamashah);
        ((ECActivity) getActivity()).setPctsId(pctsId);
    }

    /**
     * Fills the form from the values ECActivity holds, used when editing or viewing a couple.
     */
    public void setUEc() {
        ecRationNumber.setText(((ECActivity) getActivity()).getRationNumber());
        ecBhamashahNumber.setText(((ECActivity) getActivity()).getBhamashah());
        ecPCTSid.setText(((ECActivity) getActivity()).getPctsId());
        ecAddress.setText(((ECActivity) getActivity()).getAddress());
        // Both pickers are set directly, so ages stored earlier come back without deriving one
        // from the other.
        ecmMarriageAge.setValue(((ECActivity) getActivity()).gethMarryAge());
        ecwMarriageAge.setValue(((ECActivity) getActivity()).getwMarryAge());
        ((ECActivity) getActivity()).getState();
        // The state text is always Rajasthan, whatever ECActivity holds.
        ecState.setText(getContext().getString(R.string.rajasthan));
        int isbpl = ((ECActivity) getActivity()).getIsBpl();
        // Only 0 and 1 map to a label; any other stored value leaves the BPL field as it is.
        if (isbpl == 1) {
            ecBPL.setText(BPL[1]);
        } else if (isbpl == 0) {
            ecBPL.setText(BPL[0]);
        }
        // Set last, after the ages, so the stored marriage date is the one shown.
        ecMarriageDate.setText(((ECActivity) getActivity()).getMarriageDate());
    }

    /**
     * Dialog for picking the marriage date, limited to the span from the wife's birth date to
     * today. On a choice it fills the date, both marriage ages and the more-than-a-year flag.
     */
    public static class MarriageDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedState) {
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            // No future marriage date can be picked.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            Date wbday = ((ECActivity) getActivity()).getwBirth();
            // No marriage date before the wife's birth can be picked.
            dpd.getDatePicker().setMinDate(wbday.getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Writes to the static ecMarriageDate, so it needs the fragment's view to have been
            // created first.
            String mDate = ECActivity.formatDate(year, month, dayOfMonth);
            ecMarriageDate.setText(mDate);
            ((ECActivity) getActivity()).setMarriageDate(mDate);
            Date wifeBirthday = ((ECActivity) getActivity()).getwBirth();
            Calendar calWifeBirthday = Calendar.getInstance();
            calWifeBirthday.setTime(wifeBirthday);
            // Ages come from the year difference only; for example a wife born in November 1995
            // and married in February 2015 is set to 20.
            int wifeAge = year - calWifeBirthday.get(Calendar.YEAR);
            ecwMarriageAge.setValue(wifeAge);
            Date husbandBirthday = ((ECActivity) getActivity()).getmBirth();
            Calendar calHusbandBirthday = Calendar.getInstance();
            calHusbandBirthday.setTime(husbandBirthday);
            int husbandAge = year - calHusbandBirthday.get(Calendar.YEAR);
            // Setting both pickers from code may fire their value listeners as well.
            ecmMarriageAge.setValue(husbandAge);
            // Example: survey year 2020, marriage 2018 gives 2, which reveals the last-year-death
            // question. A difference of 1 or less clears the flag.
            int lastyeardeathdate = ((ECActivity) getActivity()).getSurveyYear() - year;
            if (lastyeardeathdate > 1) {
                // The row is only ever shown here; a later choice of a recent date clears the flag
                // but leaves the row visible.
                islydeathRow.setVisibility(View.VISIBLE);
                ((ECActivity) getActivity()).setmMoreThanYear(true);
            } else {
                ((ECActivity) getActivity()).setmMoreThanYear(false);
            }
        }
    }

    /**
     * Dialog for the date of a death in the year before the survey year, with its limits drawn
     * from that year.
     */
    public static class LYDDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            month = month + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            // The year before the survey year taken from ECActivity.
            int previousyear = ((ECActivity) getActivity()).getSurveyYear() - 1;
            Calendar calendar = Calendar.getInstance();
            // Lower limit: 1 January of that previous year, at the current time of day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.YEAR, previousyear);
            dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
            Calendar max = Calendar.getInstance();
            // Day 32 of December is rolled over by the lenient Calendar to 1 January of the
            // following year, which becomes the upper limit.
            max.set(Calendar.DAY_OF_MONTH, 32);
            max.set(Calendar.MONTH, Calendar.DECEMBER);
            max.set(Calendar.YEAR, previousyear);
            dpd.getDatePicker().setMaxDate(max.getTimeInMillis());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Formats through ECActivity.formatDate, then stores the same text in the field and in
            // ECActivity.
            String mDate = ECActivity.formatDate(year, month, dayOfMonth);
            etLYDDeathDate.setText(mDate);
            ((ECActivity) getActivity()).setwLydDate(mDate);
        }
    }

    /**
     * Dialog for the date the death was registered, from early in the year before the survey year
     * up to today.
     */
    public static class LYDRegDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            month = month + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            // Lower-limit year is one before the survey year, as for the death date.
            int prevyear = ((ECActivity) getActivity()).getSurveyYear() - 1;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
            calendar.set(Calendar.YEAR, prevyear);
            dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
            // A registration date cannot be later than today.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Formats the chosen date and stores it both in the field and in ECActivity.
            String mDate = ECActivity.formatDate(year, month, dayOfMonth);
            etLYDDeathRegDate.setText(mDate);
            ((ECActivity) getActivity()).setwLydRegDate(mDate);
        }
    }

    /**
     * Final dialog after a death has been saved; it cannot be cancelled, so its button, which
     * calls gotoMain, is the only way out.
     */
    public void RegistrationSuccess() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.ec_success).setMessage(R.string.ec_success_mess).setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int pos) {
                ((ECActivity) getActivity()).gotoMain();
            }
        });
        AlertDialog d = builder.create();
        // Blocks back presses and outside taps so the user cannot return to the form after the
        // insert.
        d.setCancelable(false);
        d.show();
    }

    /**
     * Required by the listener interface and left empty; every spinner here reacts through its
     * item click listener instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Also required by the interface and left empty.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
