/*
 * Runs the first page of an antenatal checkup form inside ANCCActivity, which holds the record and
 * takes each value through its setters. onCreateView binds the views and builds the tagged option
 * lists. It then picks which sections show from the visit number, the view or edit mode, the LMP
 * date and the last TT dose recorded. The condition spinner switches the page between the checkup
 * details and separate death, migration, abortion and delivery branches, using exclusive flags
 * that onClick reads to choose a validator and an activity call. Static nested date pickers write
 * into static view fields and static dates, so each later visit's picker can start from the
 * earlier visit's date.
 */
package com.elrevan.ejanswasthya.anc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.MainActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyDialogs;
import com.elrevan.ejanswasthya.helper.OldSumAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener, so the next button, the visit date buttons, the info buttons,
 * the video buttons and the visit summary labels all go to one onClick. That method tells them
 * apart by comparing the clicked view with each field.
 */
public class ANCCFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Static so the static albendazole and calcium pickers further down can reveal these count
     * rows once a date is chosen. They refer to the rows of the most recently created view.
     */
    static TableRow elbendazoleCountRow;
    static TableRow calvitCountRow;
    MyDialogs ifaTakeDialog;
    MaterialEditText etBmi;
    /**
     * Weight, height and haemoglobin each use two pickers whose values are joined as whole part, a
     * dot, then fraction part, e.g. 52 and 5 give "52.5". The IFA and calcium pickers hold
     * positions into IFACount, not quantities.
     */
    NumberPicker wWieght, wWieghtgram, wHimoglobin, wHimoglobinF, wHieghtFeet, wHieghtInch, ifaQuantity, albendazolePicker, calvitPicker;
    TextView ibanc1Sum, ibanc2Sum, ibanc3Sum, ibanc4Sum, tvifaQuantity, tvwWieght, tvwHieghtFeet, tvwHimoglobin, tvcalvitPicker, tvalbendazolePicker;
    TableRow heightRow, wConditionRow, rowAnc1Date, rowAnc2Date, rowAnc3Date, rowAnc4Date, distRow, blockRow, AncRegDateRow;
    /**
     * Static so the static nested DialogFragment pickers, which hold no reference to this
     * fragment, can write the chosen date into the field. Each assignment in onCreateView points
     * them at the newest view.
     */
    static MaterialEditText etAnc1Date, etAnc2Date, etAnc3Date, etAnc4Date, etanccIFADate, etanccAlbendazoleDate, etancccalvitDate, etanccTTBoosterDate, etanccTTI1Date, etanccTTI2Date, etAncCheckUpDate, etAncDeathDate, etAncDeathRegDate, etAncAbortionDate;
    MaterialEditText etCheckUpPlaceOther;
    ImageButton ibanc1Date, ibanc2Date, ibanc3Date, ibanc4Date, ibanccIFAdate, ibanccAlbendazoledate, ibancccalvitdate, ibanccTTI1date, ibanccTTBoosterdate, ibanccTTI2date, ibHeightMess, ibWeightMess, ibbmiMess, ibhgMess, ibAncDeathDate, ibAncDeathRegDate, ibAncAbortionDate, ibIfaVideo, ibIttVideo, ibifaMess;
    MaterialBetterSpinner anccTTISpinner, anccIFAdose, ancCondition, ancCheckupNumber, ancCheckUpPlaceSpinner, AncPlaceSpinner, AncReasonSpinner, aborPlaceSpinner, districtSpinner, blockSpinner;
    Button anccNextButton;
    ScrollView scrollView;
    TableLayout ancTTfullLayout, anccIFALayout, ancDetails, ancDeathDetails, ancMigrateDetails, ancAbortionDetails;
    RadioGroup radioGroupanccIFA, radioGroupanccTTinjection, radioGrouppncDeathregister, rgAncMigrateState, rgAncAbortion;
    RadioButton radioanccIFAYes, radioanccIFANo, radioanccTTIYes, radioanccTTINo, radioAborAuto, radioAborBy, radioMigrateIN, radioMigrateOUT, deathregisterYes, deathregisterNo;
    TableRow anccTTILayout, elbendazoleRow, calvitRow, rTT1, rTT2, rTTBooster;
    SessionManager session;
    /**
     * formValidation holds the visit-number, condition and visit-date rules, and formValidation2
     * holds the checkup place. The death and abortion validators hold their own branch fields.
     * onClick validates only the set that matches the chosen condition.
     */
    AwesomeValidation formValidation, formValidation2, formValidationDeath, formValidationAbortion, formValidationMigrate;
    /**
     * AncTTI and IFAdose come from string-array resources. IFACount lists the quantities 30 to 130
     * in steps of 10 that the IFA and calcium pickers display.
     */
    String[] AncTTI, IFAdose, IFACount;
    /**
     * Tag of the checkup place picked last. setvalues reads it to decide whether the free-text
     * place replaces the tag in the activity.
     */
    String ancPlace;
    /**
     * abortionPeriod and deliveryPeriod are fixed in onCreateView from today's date against LMP,
     * and they decide what the fourth condition means. isAlive, isDied, isMigrate, isAbortion and
     * isDelivery start with isAlive set; each branch of the condition spinner sets one of them and
     * clears the rest. isTT2 is set when TT2 or the booster is chosen.
     */
    Boolean abortionPeriod = false, deliveryPeriod = false, isAbortion = false, isDelivery = false, isDied = false, isMigrate = false, isAlive = true, isTT2 = false;
    /**
     * Cleared when the last TT number recorded is 2 or 3, which also hides the TT section.
     * checkRadion then stops requiring a TT yes or no.
     */
    boolean isAskingTT = true;
    /**
     * Each list pairs display text with a tag, and the handlers store the tag rather than the
     * text, except the district spinner. The order of Conditions matters, because the condition
     * handler branches on positions 0 to 3.
     */
    List<StringWithTag> Conditions, TTnumbers, AncCheckup, AncCheckupPlace, DeathPlaces, Reasons, AbortionPlace;
    /**
     * Static so the nested pickers can read them. lmpDate bounds every picker from below. dAnc1 to
     * dAnc3 become the lower bound of the next visit's picker once they are set, either from
     * stored visits or from a chosen date.
     */
    static Date lmpDate, dAnc1, dAnc2, dAnc3, dAnc4;
    /**
     * Parses the yyyy-MM-dd text that the pickers write back into Date values for the visit
     * chaining and for tt1Date.
     */
    static SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Reference date for the TT2 picker, whose minimum is Helper.Days applied to it with 28. It
     * starts from Helper.Years applied to the current time with -3 when the class loads, and it is
     * replaced once a TT1 date is picked.
     */
    static Date tt1Date = Helper.Years(new Date(), -3);
    /**
     * Visit number from 1 to 4, taken from the activity. The visit spinner can change it, and
     * onClick and setvalues read it.
     */
    int ancNumber;
    /**
     * Device file paths that the IFA and TT video buttons hand to the activity's playVideo.
     */
    String ifaVideo = "/storage/emulated/0/Download/ejanVideos/anc7.mp4";
    String ttVideo = "/storage/emulated/0/Download/ejanVideos/anc3.mp4";
    /**
     * Characters that filter rejects on the free-text checkup place field.
     */
    private String blockCharacterSet = "~#^|$%&*!:;\"(){}[]/@-_+=1234567890£¢€¥℅®©¿?'™`•√π÷×¶∆";
    // Drops any typed input that matches a blocked character
    private InputFilter filter = new InputFilter() {

        // Returning null keeps the incoming text and returning an empty string drops it. The test
        // asks whether the incoming chunk occurs inside blockCharacterSet, so a single typed "@"
        // or "5" is removed while letters pass.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Inflates ancc1 and sets it up in a fixed order. The validators and session come first, then
     * visibility by visit number and mode, then the option lists and their listeners, then the
     * edit-mode prefill, and last the validation rules. The rules have to come last because they
     * read the visit date fields that the visit-number block fills.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ancc1, container, false);

        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation2 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationDeath = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationAbortion = new AwesomeValidation(ValidationStyle.BASIC);
        formValidationMigrate = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        /************************************************************************
         * Condition Spinner
         ***********************************************************************/
        ancCondition = (MaterialBetterSpinner) view.findViewById(R.id.ancCondition);
        // Read before anything that compares dates. The period flags, the IFA notice, the
        // albendazole and calcium rows and every date picker depend on it.
        lmpDate = ((ANCCActivity) getActivity()).getLmpDate();

        anccNextButton = (Button) view.findViewById(R.id.anccNextButton);
        anccNextButton.setOnClickListener(this);
        ancDetails = (TableLayout) view.findViewById(R.id.ancDetails);
        heightRow = (TableRow) view.findViewById(R.id.heightRow);
        wConditionRow = (TableRow) view.findViewById(R.id.wConditionRow);
        // The condition and visit date rows start hidden; the visit-number block further down
        // shows the ones that apply.
        wConditionRow.setVisibility(View.GONE);
        rowAnc1Date = (TableRow) view.findViewById(R.id.rowAnc1Date);
        rowAnc1Date.setVisibility(View.GONE);
        rowAnc2Date = (TableRow) view.findViewById(R.id.rowAnc2Date);
        rowAnc2Date.setVisibility(View.GONE);
        rowAnc3Date = (TableRow) view.findViewById(R.id.rowAnc3Date);
        rowAnc3Date.setVisibility(View.GONE);
        rowAnc4Date = (TableRow) view.findViewById(R.id.rowAnc4Date);
        rowAnc4Date.setVisibility(View.GONE);

        // Death reasons for the reason spinner. Choosing one hands its tag, e.g. "ECLAMPSIA", to
        // the activity.
        Reasons = new ArrayList<StringWithTag>();
        Reasons.add(new StringWithTag(getString(R.string.deathRsn2), "BEFORE_DEL_BLEEDING"));
        Reasons.add(new StringWithTag(getString(R.string.deathRsn4), "HIGH_ANIMIC"));
        Reasons.add(new StringWithTag(getString(R.string.deathRsn5), "ECLAMPSIA"));
        Reasons.add(new StringWithTag(getString(R.string.deathRsn6), "ABORTION"));
        Reasons.add(new StringWithTag(getString(R.string.deathRsn7), "OTHER"));

        ancNumber = ((ANCCActivity) getActivity()).getAncNumber();
        // A first visit has no condition question and asks for height. Later visits show the
        // condition row and hide the details and height. When the condition spinner later picks
        // alive, only ancDetails is shown again, and the height row stays hidden.
        if (ancNumber > 1) {
            wConditionRow.setVisibility(View.VISIBLE);
            ancDetails.setVisibility(View.GONE);
            heightRow.setVisibility(View.GONE);
        }
        // Viewing a stored visit hides every input whatever the visit number, and the button
        // becomes a completion action. Because isAlive is still true in this mode, onClick just
        // closes the activity.
        if (((ANCCActivity) getActivity()).isViewing) {
            wConditionRow.setVisibility(View.GONE);
            ancDetails.setVisibility(View.GONE);
            heightRow.setVisibility(View.GONE);
            anccNextButton.setText(getString(R.string.complete));
        }

        // Splits the pregnancy at Helper.Weeks(lmpDate, 22): before that point the fourth
        // condition is abortion, and after it, delivery. At exactly that instant neither flag is
        // set, so Conditions stays empty and the condition spinner offers nothing.
        if (new Date().before(Helper.Weeks(lmpDate, 22))) {

            abortionPeriod = true;
        } else if (new Date().after(Helper.Weeks(lmpDate, 22))) {

            deliveryPeriod = true;
        }
        Conditions = new ArrayList<StringWithTag>();
        // The first three entries are the same in both periods, so positions 0, 1 and 2 always
        // mean alive, dead and migrated. Only position 3 differs, and the condition handler
        // resolves it with the same two flags.
        if (abortionPeriod) {

            Conditions.add(new StringWithTag(getString(R.string.conditon1), "ALIVE"));
            Conditions.add(new StringWithTag(getString(R.string.conditon2), "DEAD"));
            Conditions.add(new StringWithTag(getString(R.string.conditon3), "MIGRATE"));
            Conditions.add(new StringWithTag(getString(R.string.conditon5), "ABORTION"));
        } else if (deliveryPeriod) {

            Conditions.add(new StringWithTag(getString(R.string.conditon1), "ALIVE"));
            Conditions.add(new StringWithTag(getString(R.string.conditon2), "DEAD"));
            Conditions.add(new StringWithTag(getString(R.string.conditon3), "MIGRATE"));
            Conditions.add(new StringWithTag(getString(R.string.conditon4), "DELIVERY"));
        }

        ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                Conditions);
        ancCondition.setAdapter(adapter);

        /************************************************************************
         * Anc Death FOrm
         ***********************************************************************/

        ancDeathDetails = (TableLayout) view.findViewById(R.id.ancDeathDetails);
        // All three branch forms start hidden; the condition spinner reveals one at a time.
        ancDeathDetails.setVisibility(View.GONE);
        ancMigrateDetails = (TableLayout) view.findViewById(R.id.ancMigrateDetails);
        ancMigrateDetails.setVisibility(View.GONE);
        ancAbortionDetails = (TableLayout) view.findViewById(R.id.ancAbortionDetails);
        ancAbortionDetails.setVisibility(View.GONE);

        etAncDeathDate = (MaterialEditText) view.findViewById(R.id.etAncDeathDate);
        etAncDeathRegDate = (MaterialEditText) view.findViewById(R.id.etAncDeathRegDate);
        AncPlaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.ancDeathPlaceSpinner);
        AncReasonSpinner = (MaterialBetterSpinner) view.findViewById(R.id.ancDeathReasonSpinner);

        ibAncDeathDate = (ImageButton) view.findViewById(R.id.ibAncDeathDate);
        ibAncDeathRegDate = (ImageButton) view.findViewById(R.id.ibAncDeathRegDate);

        radioGrouppncDeathregister = (RadioGroup) view.findViewById(R.id.rgAncDeathregister);
        deathregisterYes = (RadioButton) view.findViewById(R.id.deathregisterYes);
        deathregisterNo = (RadioButton) view.findViewById(R.id.deathregisterNo);
        AncRegDateRow = (TableRow) view.findViewById(R.id.AncDRegDateRow);
        // The registration date row appears only after the death is marked as registered.
        AncRegDateRow.setVisibility(View.GONE);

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

        ArrayAdapter<StringWithTag> adapter1 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                DeathPlaces);
        AncPlaceSpinner.setAdapter(adapter1);
        // Stores the place tag, e.g. "CHC", rather than the text from resources, so the saved
        // value is the fixed tag string whatever text is shown.
        AncPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = String.valueOf(statusName.tag);
                ((ANCCActivity) getActivity()).setDeathPlace(data);
            }
        });
        ArrayAdapter<StringWithTag> adapter2 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                Reasons);
        AncReasonSpinner.setAdapter(adapter2);
        AncReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = String.valueOf(statusName.tag);
                ((ANCCActivity) getActivity()).setDeathReason(data);
            }
        });
        // Checks the buttons rather than checkedId. clearCheck from the condition handler also
        // fires this listener; then neither button is checked and the row keeps its current
        // visibility.
        radioGrouppncDeathregister.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (deathregisterYes.isChecked()) {

                    AncRegDateRow.setVisibility(View.VISIBLE);
                } else if (deathregisterNo.isChecked()) {

                    AncRegDateRow.setVisibility(View.GONE);
                }
            }
        });
        // Opens the static LYDDatePicker, which writes into the static etAncDeathDate and into the
        // activity. The tag only names the fragment transaction.
        ibAncDeathDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LYDDatePicker().show(getActivity().getSupportFragmentManager(), "LYD");

            }
        });
        ibAncDeathRegDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LYDRegDatePicker().show(getActivity().getSupportFragmentManager(), "LYDReg");

            }
        });

        /************************************************************************
         * Migrate Details
         ***********************************************************************/

        rgAncMigrateState = (RadioGroup) view.findViewById(R.id.rgAncMigrateState);
        radioMigrateIN = (RadioButton) view.findViewById(R.id.radioMigrateIN);
        radioMigrateOUT = (RadioButton) view.findViewById(R.id.radioMigrateOUT);
        districtSpinner = (MaterialBetterSpinner) view.findViewById(R.id.districtSpinner);
        blockSpinner = (MaterialBetterSpinner) view.findViewById(R.id.blockSpinner);
        distRow = (TableRow) view.findViewById(R.id.distRow);
        distRow.setVisibility(View.GONE);
        blockRow = (TableRow) view.findViewById(R.id.blockRow);
        blockRow.setVisibility(View.GONE);
        // The move direction goes to the activity straight away. Moving in sends 1 and asks for
        // the district. Moving out sends 0 and hides both the district and block rows.
        rgAncMigrateState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radioMigrateIN.isChecked()) {

                    ((ANCCActivity) getActivity()).setMigState(1);
                    distRow.setVisibility(View.VISIBLE);
                } else if (radioMigrateOUT.isChecked()) {

                    ((ANCCActivity) getActivity()).setMigState(0);
                    distRow.setVisibility(View.GONE);
                    blockRow.setVisibility(View.GONE);
                }
            }
        });
        // The district options come from the activity's list rather than from resources in this
        // file.
        ArrayAdapter<StringWithTag> adapter3 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                ((ANCCActivity) getActivity()).getDistList());
        districtSpinner.setAdapter(adapter3);
        // Unlike the other spinners, this one stores the item's display text through toString, not
        // its tag.
        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = statusName.toString();
                ((ANCCActivity) getActivity()).setMigDist(data);
            }
        });
        blockSpinner.setAdapter(adapter1);
        blockSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        /************************************************************************
         * Abortion FOrm
         ***********************************************************************/

        AbortionPlace = new ArrayList<StringWithTag>();
        AbortionPlace.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));
        AbortionPlace.add(new StringWithTag(getString(R.string.place12), "GOVT_HOSPTL"));
        AbortionPlace.add(new StringWithTag(getString(R.string.place9), "HOME"));

        etAncAbortionDate = (MaterialEditText) view.findViewById(R.id.etAncAbortionDate);
        aborPlaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.aborPlaceSpinner);
        ibAncAbortionDate = (ImageButton) view.findViewById(R.id.ibAncAbortionDate);
        ibifaMess = (ImageButton) view.findViewById(R.id.ibifaMess);
        rgAncAbortion = (RadioGroup) view.findViewById(R.id.rgAncAbortion);
        radioAborAuto = (RadioButton) view.findViewById(R.id.radioAborAuto);
        radioAborBy = (RadioButton) view.findViewById(R.id.radioAborBy);
        // Sends the abortion type code to the activity: 1 for radioAborAuto, 2 for radioAborBy.
        rgAncAbortion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (radioAborAuto.isChecked()) {

                    ((ANCCActivity) getActivity()).setAborType(1);

                } else if (radioAborBy.isChecked()) {

                    ((ANCCActivity) getActivity()).setAborType(2);
                }
            }
        });
        ibAncAbortionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AbortionDatePicker().show(getActivity().getSupportFragmentManager(), "AbortionDate");

            }
        });
        ifaTakeDialog = new MyDialogs(getActivity(), (String) getString(R.string.label_anccIFAdose), (String) getString(R.string.anc_ifatake_mess), 3);
        ibifaMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ifaTakeDialog is built once and reused. The isShowing check stops repeated taps
                // from calling show on a dialog already on screen.
                if (!ifaTakeDialog.isShowing()) {
                    ifaTakeDialog.show();
                }
            }
        });

        ArrayAdapter<StringWithTag> adapter4 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                AbortionPlace);
        aborPlaceSpinner.setAdapter(adapter4);
        aborPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = String.valueOf(statusName.tag);
                ((ANCCActivity) getActivity()).setAborPlace(data);
            }
        });

        /*----------------------------------------------------------------------*/
        radioGroupanccIFA = (RadioGroup) view.findViewById(R.id.radioGroupanccIFA);
        radioanccIFAYes = (RadioButton) view.findViewById(R.id.radioanccIFAYes);
        radioanccIFANo = (RadioButton) view.findViewById(R.id.radioanccIFANo);

        radioGroupanccTTinjection = (RadioGroup) view.findViewById(R.id.radioGroupanccTTinjection);
        radioanccTTIYes = (RadioButton) view.findViewById(R.id.radioanccTTIYes);
        radioanccTTINo = (RadioButton) view.findViewById(R.id.radioanccTTINo);

        // The IFA details and the TT spinner row start hidden and open when their radio is set to
        // yes. ancTTfullLayout, the whole TT section, stays visible unless the TT history further
        // down hides it.
        anccIFALayout = (TableLayout) view.findViewById(R.id.anccIFALayout);
        anccIFALayout.setVisibility(View.GONE);
        anccTTILayout = (TableRow) view.findViewById(R.id.anccTTILayout);
        ancTTfullLayout = (TableLayout) view.findViewById(R.id.ancTTfullLayout);
        anccTTILayout.setVisibility(View.GONE);

        /*----------------------------------------------------------------------*/

        rTTBooster = (TableRow) view.findViewById(R.id.ttBoosterDateRow);
        rTT1 = (TableRow) view.findViewById(R.id.tt1DateRow);

        // The TT date rows stay hidden until a TT number is chosen, and then only the matching row
        // shows.
        rTTBooster.setVisibility(View.GONE);
        rTT1.setVisibility(View.GONE);
        rTT2 = (TableRow) view.findViewById(R.id.tt2DateRow);
        rTT2.setVisibility(View.GONE);

        elbendazoleRow = (TableRow) view.findViewById(R.id.elbendazoleRow);
        elbendazoleRow.setVisibility(View.GONE);
        elbendazoleCountRow = (TableRow) view.findViewById(R.id.elbendazoleCountRow);
        elbendazoleCountRow.setVisibility(View.GONE);

        calvitRow = (TableRow) view.findViewById(R.id.calvitRow);
        calvitRow.setVisibility(View.GONE);
        calvitCountRow = (TableRow) view.findViewById(R.id.calvitCountRow);
        calvitCountRow.setVisibility(View.GONE);


        etAnc1Date = (MaterialEditText) view.findViewById(R.id.etAnc1Date);
        etAnc2Date = (MaterialEditText) view.findViewById(R.id.etAnc2Date);
        etAnc3Date = (MaterialEditText) view.findViewById(R.id.etAnc3Date);
        etAnc4Date = (MaterialEditText) view.findViewById(R.id.etAnc4Date);

        ibanc1Date = (ImageButton) view.findViewById(R.id.ibanc1Date);
        ibanc2Date = (ImageButton) view.findViewById(R.id.ibanc2Date);
        ibanc3Date = (ImageButton) view.findViewById(R.id.ibanc3Date);
        ibanc4Date = (ImageButton) view.findViewById(R.id.ibanc4Date);
        ibanc1Date.setOnClickListener(this);
        ibanc2Date.setOnClickListener(this);
        ibanc3Date.setOnClickListener(this);
        ibanc4Date.setOnClickListener(this);

        etanccIFADate = (MaterialEditText) view.findViewById(R.id.etanccIFADate);
        etanccAlbendazoleDate = (MaterialEditText) view.findViewById(R.id.etanccAlbendazoleDate);
        etancccalvitDate = (MaterialEditText) view.findViewById(R.id.etancccalvitDate);
        etanccTTBoosterDate = (MaterialEditText) view.findViewById(R.id.etanccTTBoosterDate);
        etanccTTI1Date = (MaterialEditText) view.findViewById(R.id.etanccTTI1Date);
        etanccTTI2Date = (MaterialEditText) view.findViewById(R.id.etanccTTI2Date);

        // The free-text place field gets the character filter. It is shown only when the place
        // spinner picks OTHER.
        etCheckUpPlaceOther = (MaterialEditText) view.findViewById(R.id.etCheckUpPlaceOther);
        etCheckUpPlaceOther.setFilters(new InputFilter[]{filter});

        ibanccIFAdate = (ImageButton) view.findViewById(R.id.ibanccIFAdate);
        ibanccAlbendazoledate = (ImageButton) view.findViewById(R.id.ibanccAlbendazoledate);
        ibancccalvitdate = (ImageButton) view.findViewById(R.id.ibancccalvitdate);
        ibanccTTI1date = (ImageButton) view.findViewById(R.id.ibanccTTI1date);
        ibanccTTI2date = (ImageButton) view.findViewById(R.id.ibanccTTI2date);
        ibanccTTBoosterdate = (ImageButton) view.findViewById(R.id.ibanccTTBoosterdate);

        // The visit labels open that visit's stored summary through showOldAnc. onCreateView shows
        // them in place of the date button for visits already recorded.
        ibanc1Sum = (TextView) view.findViewById(R.id.ibanc1Sum);
        ibanc1Sum.setOnClickListener(this);
        ibanc2Sum = (TextView) view.findViewById(R.id.ibanc2Sum);
        ibanc2Sum.setOnClickListener(this);
        ibanc3Sum = (TextView) view.findViewById(R.id.ibanc3Sum);
        ibanc3Sum.setOnClickListener(this);
        ibanc4Sum = (TextView) view.findViewById(R.id.ibanc4Sum);
        ibanc4Sum.setOnClickListener(this);

        ancCheckupNumber = (MaterialBetterSpinner) view.findViewById(R.id.ancCheckUpSpinner);
        ancCheckUpPlaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.ancCheckUpPlaceSpinner);
        tvwWieght = (TextView) view.findViewById(R.id.tvwWieght);
        tvwHimoglobin = (TextView) view.findViewById(R.id.tvanccHimoglobinPicker);
        tvifaQuantity = (TextView) view.findViewById(R.id.tvifaQuantity);
        tvalbendazolePicker = (TextView) view.findViewById(R.id.tvalbendazolePicker);
        tvcalvitPicker = (TextView) view.findViewById(R.id.tvcalvitPicker);
        tvwHieghtFeet = (TextView) view.findViewById(R.id.tvwHieghtFeet);

        wWieght = (NumberPicker) view.findViewById(R.id.wWieght);
        wWieghtgram = (NumberPicker) view.findViewById(R.id.wWieghtg);

        wHimoglobin = (NumberPicker) view.findViewById(R.id.anccHimoglobinPicker);
        wHimoglobinF = (NumberPicker) view.findViewById(R.id.anccHimoglobinPickerF);


        IFACount = new String[]{"30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "130"};
        ifaQuantity = (NumberPicker) view.findViewById(R.id.ifaQuantity);
        calvitPicker = (NumberPicker) view.findViewById(R.id.calvitPicker);
        // The layout's minimum is 1, so value v shows entry v - 1; the maximum is the entry
        // count (11), so every label, up to 130, can be picked.
        ifaQuantity.setMaxValue(IFACount.length);
        ifaQuantity.setDisplayedValues(IFACount);
        calvitPicker.setMaxValue(IFACount.length);
        calvitPicker.setDisplayedValues(IFACount);

        // Turns the picker position into a quantity at once and stores it in the activity, e.g.
        // picker value 3 reads IFACount[2] and stores 50.
        ifaQuantity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int value = Integer.parseInt(IFACount[ifaQuantity.getValue() - 1]);
                ((ANCCActivity) getActivity()).setIfaQty(value);
                final String val = String.valueOf(((ANCCActivity) getActivity()).getIfaQty());
                int inx = Arrays.asList(IFACount).indexOf(val);
            }
        });

        albendazolePicker = (NumberPicker) view.findViewById(R.id.albendazolePicker);

        etBmi = (MaterialEditText) view.findViewById(R.id.etBmi);
        wHieghtFeet = (NumberPicker) view.findViewById(R.id.wHieghtFeet);
        wHieghtInch = (NumberPicker) view.findViewById(R.id.wHieghtInch);
        anccIFAdose = (MaterialBetterSpinner) view.findViewById(R.id.anccIFAdose);
        anccTTISpinner = (MaterialBetterSpinner) view.findViewById(R.id.anccTTISpinner);
        // Both arrays come from resources. AncTTI is indexed directly further down, so it needs at
        // least three entries.
        AncTTI = getResources().getStringArray(R.array.ancTTI_array);
        IFAdose = getResources().getStringArray(R.array.ifadose_array);

        ibHeightMess = (ImageButton) view.findViewById(R.id.ibHeightMess);
        // The height warning button starts hidden; the height pickers show it for short heights.
        ibHeightMess.setVisibility(View.GONE);
        ibWeightMess = (ImageButton) view.findViewById(R.id.ibWeightMess);
        ibbmiMess = (ImageButton) view.findViewById(R.id.ibbmiMess);
        ibhgMess = (ImageButton) view.findViewById(R.id.ibhgMess);

        ibIfaVideo = (ImageButton) view.findViewById(R.id.ibIfaVideo);
        ibIttVideo = (ImageButton) view.findViewById(R.id.ibIttVideo);

        // After Helper.Weeks(lmpDate, 12) the albendazole and calcium date rows show. Their count
        // rows stay hidden until the matching picker sets a date.
        if (new Date().after(Helper.Weeks(lmpDate, 12))) {

            elbendazoleRow.setVisibility(View.VISIBLE);
            calvitRow.setVisibility(View.VISIBLE);
        }

        // For visit n, rows 1 to n show. When adding a visit, each earlier visit that has a stored
        // date swaps its date button for the summary label, fills the field and sets the static
        // dAnc date that bounds the next picker. An empty stored date keeps the date button so the
        // user can enter it. When viewing, every stored date shows read-only with a summary label
        // and the visit spinner is hidden.
        if (ancNumber == 1) {

            if (!((ANCCActivity) getActivity()).isViewing) { //Add New Visit
                rowAnc1Date.setVisibility(View.VISIBLE);
                ancCheckupNumber.setText(getString(R.string.Anc1));
            } else { // View Old Anc
                ancCheckupNumber.setVisibility(View.GONE);
                rowAnc1Date.setVisibility(View.VISIBLE);
                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                ibanc1Date.setVisibility(View.GONE);
                ibanc1Sum.setVisibility(View.VISIBLE);
                etAnc1Date.setText(anc1);
            }
        } else if (ancNumber == 2) {

            if (!((ANCCActivity) getActivity()).isViewing) { //Add New Visit
                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                // getAncDate has to return a string here, empty when no date is stored, because
                // isEmpty is called on it directly.
                if (anc1.isEmpty()) {

                    ibanc1Date.setVisibility(View.VISIBLE);
                    ibanc1Sum.setVisibility(View.GONE);
                } else {

                    ibanc1Date.setVisibility(View.GONE);
                    ibanc1Sum.setVisibility(View.VISIBLE);
                    etAnc1Date.setText(anc1);
                    // Seeds the lower bound of the ANC2 picker with the stored first visit date,
                    // parsed by Helper.mDate.
                    dAnc1 = Helper.mDate(anc1);
                }
                ancCheckupNumber.setText(getString(R.string.Anc2));
            } else { // View Old Anc
                ancCheckupNumber.setVisibility(View.GONE);
                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                String anc2 = ((ANCCActivity) getActivity()).getAncDate(2);
                ibanc1Date.setVisibility(View.GONE);
                ibanc1Sum.setVisibility(View.VISIBLE);
                etAnc1Date.setText(anc1);
                ibanc2Date.setVisibility(View.GONE);
                ibanc2Sum.setVisibility(View.VISIBLE);
                etAnc2Date.setText(anc2);
            }
        } else if (ancNumber == 3) {

            if (!((ANCCActivity) getActivity()).isViewing) { //Add New Visit
                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                rowAnc3Date.setVisibility(View.VISIBLE);
                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                String anc2 = ((ANCCActivity) getActivity()).getAncDate(2);

                if (anc1.isEmpty()) {

                    ibanc1Date.setVisibility(View.VISIBLE);
                    ibanc1Sum.setVisibility(View.GONE);
                } else {

                    ibanc1Date.setVisibility(View.GONE);
                    ibanc1Sum.setVisibility(View.VISIBLE);
                    etAnc1Date.setText(anc1);
                    dAnc1 = Helper.mDate(anc1);
                }

                if (anc2.isEmpty()) {

                    ibanc2Date.setVisibility(View.VISIBLE);
                    ibanc2Sum.setVisibility(View.GONE);
                } else {

                    ibanc2Date.setVisibility(View.GONE);
                    ibanc2Sum.setVisibility(View.VISIBLE);
                    etAnc2Date.setText(anc2);
                    dAnc2 = Helper.mDate(anc2);
                }
                ancCheckupNumber.setText(getString(R.string.Anc3));
            } else {// View Old Anc
                ancCheckupNumber.setVisibility(View.GONE);
                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                rowAnc3Date.setVisibility(View.VISIBLE);

                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                String anc2 = ((ANCCActivity) getActivity()).getAncDate(2);
                String anc3 = ((ANCCActivity) getActivity()).getAncDate(3);

                ibanc1Date.setVisibility(View.GONE);
                ibanc1Sum.setVisibility(View.VISIBLE);
                etAnc1Date.setText(anc1);
                ibanc2Date.setVisibility(View.GONE);
                ibanc2Sum.setVisibility(View.VISIBLE);
                etAnc2Date.setText(anc2);
                ibanc3Date.setVisibility(View.GONE);
                ibanc3Sum.setVisibility(View.VISIBLE);
                etAnc3Date.setText(anc3);
            }
        } else if (ancNumber == 4) {

            if (!((ANCCActivity) getActivity()).isViewing) { //Add New Visit

                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                rowAnc3Date.setVisibility(View.VISIBLE);
                rowAnc4Date.setVisibility(View.VISIBLE);
                // The three dates start empty, so if a lookup throws, that date and the later ones
                // stay empty and their date buttons show instead.
                String anc1 = "", anc2 = "", anc3 = "";
                try {
                    anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                    anc2 = ((ANCCActivity) getActivity()).getAncDate(2);
                    anc3 = ((ANCCActivity) getActivity()).getAncDate(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (anc1.isEmpty()) {

                    ibanc1Date.setVisibility(View.VISIBLE);
                    ibanc1Sum.setVisibility(View.GONE);
                } else {

                    ibanc1Date.setVisibility(View.GONE);
                    ibanc1Sum.setVisibility(View.VISIBLE);
                    etAnc1Date.setText(anc1);
                    dAnc1 = Helper.mDate(anc1);
                }
                if (anc2.isEmpty()) {

                    ibanc2Date.setVisibility(View.VISIBLE);
                    ibanc2Sum.setVisibility(View.GONE);
                } else {

                    ibanc2Date.setVisibility(View.GONE);
                    ibanc2Sum.setVisibility(View.VISIBLE);
                    etAnc2Date.setText(anc2);
                    dAnc2 = Helper.mDate(anc2);
                }
                if (anc3.isEmpty()) {

                    ibanc3Date.setVisibility(View.VISIBLE);
                    ibanc3Sum.setVisibility(View.GONE);
                } else {

                    ibanc3Date.setVisibility(View.GONE);
                    ibanc3Sum.setVisibility(View.VISIBLE);
                    etAnc3Date.setText(anc3);
                    dAnc3 = Helper.mDate(anc3);
                }
                ancCheckupNumber.setText(getString(R.string.Anc4));
            } else { // View Old Anc

                ancCheckupNumber.setVisibility(View.GONE);
                rowAnc1Date.setVisibility(View.VISIBLE);
                rowAnc2Date.setVisibility(View.VISIBLE);
                rowAnc3Date.setVisibility(View.VISIBLE);
                rowAnc4Date.setVisibility(View.VISIBLE);

                String anc1 = ((ANCCActivity) getActivity()).getAncDate(1);
                String anc2 = ((ANCCActivity) getActivity()).getAncDate(2);
                String anc3 = ((ANCCActivity) getActivity()).getAncDate(3);
                String anc4 = ((ANCCActivity) getActivity()).getAncDate(4);

                ibanc1Date.setVisibility(View.GONE);
                ibanc1Sum.setVisibility(View.VISIBLE);
                etAnc1Date.setText(anc1);
                ibanc2Date.setVisibility(View.GONE);
                ibanc2Sum.setVisibility(View.VISIBLE);
                etAnc2Date.setText(anc2);
                ibanc3Date.setVisibility(View.GONE);
                ibanc3Sum.setVisibility(View.VISIBLE);
                etAnc3Date.setText(anc3);
                ibanc4Date.setVisibility(View.GONE);
                ibanc4Sum.setVisibility(View.VISIBLE);
                etAnc4Date.setText(anc4);
            }
        }

        // Visit-number options; the visit spinner handler parses the tag to an int.
        AncCheckup = new ArrayList<StringWithTag>();
        AncCheckup.add(new StringWithTag(getString(R.string.Anc1), "1"));
        AncCheckup.add(new StringWithTag(getString(R.string.Anc2), "2"));
        AncCheckup.add(new StringWithTag(getString(R.string.Anc3), "3"));
        AncCheckup.add(new StringWithTag(getString(R.string.Anc4), "4"));

        // The pickers take the stored weight and height from the activity, and the BMI field is
        // computed from them, so it shows a value before any picker moves.
        wWieght.setValue(((ANCCActivity) getActivity()).getWeightk());
        wWieghtgram.setValue(((ANCCActivity) getActivity()).getWeightg());

        wHieghtFeet.setValue(((ANCCActivity) getActivity()).getHeightf());
        wHieghtInch.setValue(((ANCCActivity) getActivity()).getHeighti());

        String bmi = Helper.calculatedBMI(wWieght.getValue(), wWieghtgram.getValue(), wHieghtFeet.getValue(), wHieghtInch.getValue());
        etBmi.setText(bmi);

        // In edit mode the radios are set from the stored record before their listeners are
        // registered below, so the listeners don't fire here and the layouts have to be opened by
        // hand. A stored TT number means yes and null means no. An IFA quantity of 0 means no and
        // anything else yes. setUAncVisit then fills the rest.
        if (((ANCCActivity) getActivity()).isEditing) {

            String TTnumber = ((ANCCActivity) getActivity()).getTtNumber();
            if (TTnumber != null) {

                radioanccTTIYes.setChecked(true);
                anccTTILayout.setVisibility(View.VISIBLE);
            } else if (TTnumber == null) {
                radioanccTTINo.setChecked(true);
            }

            int ifaQty = ((ANCCActivity) getActivity()).getIfaQty();

            if (ifaQty != 0) {

                radioanccIFAYes.setChecked(true);
                anccIFALayout.setVisibility(View.VISIBLE);
            } else if (ifaQty == 0) {
                radioanccIFANo.setChecked(true);
            }
            setUAncVisit();
        }

        // Choosing yes before Helper.Weeks(lmpDate, 12) shows an informational dialog, but the IFA
        // details still open.
        radioGroupanccIFA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (radioanccIFAYes.isChecked()) {

                    if (new Date().before(Helper.Weeks(lmpDate, 12))) {

                        Helper.dialogSuccess(getActivity(), getString(R.string.ifaMessTittle), getString(R.string.ifaMess));
                    }
                    anccIFALayout.setVisibility(View.VISIBLE);
                } else if (radioanccIFANo.isChecked()) {
                    anccIFALayout.setVisibility(View.GONE);
                }
            }
        });

        // Choosing no hides the spinner row and all three TT date rows, so the row for a dose
        // chosen earlier doesn't stay on screen.
        radioGroupanccTTinjection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (radioanccTTIYes.isChecked()) {

                    anccTTILayout.setVisibility(View.VISIBLE);
                } else if (radioanccTTINo.isChecked()) {

                    anccTTILayout.setVisibility(View.GONE);
                    rTT1.setVisibility(View.GONE);
                    rTT2.setVisibility(View.GONE);
                    rTTBooster.setVisibility(View.GONE);
                }
            }
        });
        ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_dropdown_item_1line, IFAdose);
        anccIFAdose.setAdapter(adapter9);
        // Stores the dose string itself, because this adapter holds plain strings rather than
        // tagged items.
        anccIFAdose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data = (String) parent.getItemAtPosition(position);
                ((ANCCActivity) getActivity()).setIfaTake(data);
            }
        });
        ArrayAdapter<StringWithTag> adapter6 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                AncCheckup);
        ancCheckupNumber.setAdapter(adapter6);
        // Changing the visit number sets ancNumber here and in the activity and shows rows 1 to n.
        // For each earlier visit the activity already has, the stored date is filled in and the
        // field is made not focusable. Otherwise a date rule is added to formValidation, so that
        // visit's date must be entered before moving on.
        ancCheckupNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                int data = Integer.parseInt(String.valueOf(statusName.tag));
                ((ANCCActivity) getActivity()).setAncNumber(data);
                data = data - 1;
                switch (data + 1) {
                    case 1:
                        ancNumber = 1;
                        rowAnc1Date.setVisibility(View.VISIBLE);
                        rowAnc2Date.setVisibility(View.GONE);
                        rowAnc3Date.setVisibility(View.GONE);
                        rowAnc4Date.setVisibility(View.GONE);
                        break;
                    case 2:
                        ancNumber = 2;
                        rowAnc1Date.setVisibility(View.VISIBLE);
                        rowAnc2Date.setVisibility(View.VISIBLE);
                        rowAnc3Date.setVisibility(View.GONE);
                        rowAnc4Date.setVisibility(View.GONE);
                        if (((ANCCActivity) getActivity()).checkAncVisit(1)) {
                            etAnc1Date.setText(((ANCCActivity) getActivity()).getAncDate(1));
                            etAnc1Date.setFocusable(false);
                        } else {
                            // The pattern needs four digits, a dash, a month from 1 to 12 with an
                            // optional leading zero, a dash, and a day from 1 to 31 with an
                            // optional leading zero. This is the same yyyy-MM-dd form that
                            // dateParser reads.
                            formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        break;
                    case 3:
                        ancNumber = 3;
                        rowAnc1Date.setVisibility(View.VISIBLE);
                        rowAnc2Date.setVisibility(View.VISIBLE);
                        rowAnc3Date.setVisibility(View.VISIBLE);
                        rowAnc4Date.setVisibility(View.GONE);
                        if (((ANCCActivity) getActivity()).checkAncVisit(1)) {
                            etAnc1Date.setText(((ANCCActivity) getActivity()).getAncDate(1));
                            etAnc1Date.setFocusable(false);
                        } else {
                            formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        if (((ANCCActivity) getActivity()).checkAncVisit(2)) {
                            etAnc2Date.setText(((ANCCActivity) getActivity()).getAncDate(2));
                            etAnc2Date.setFocusable(false);
                        } else {
                            formValidation.addValidation(etAnc2Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        break;
                    case 4:
                        ancNumber = 4;
                        rowAnc1Date.setVisibility(View.VISIBLE);
                        rowAnc2Date.setVisibility(View.VISIBLE);
                        rowAnc3Date.setVisibility(View.VISIBLE);
                        rowAnc4Date.setVisibility(View.VISIBLE);
                        if (((ANCCActivity) getActivity()).checkAncVisit(1)) {
                            etAnc1Date.setText(((ANCCActivity) getActivity()).getAncDate(1));
                            etAnc1Date.setFocusable(false);
                        } else {
                            formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        if (((ANCCActivity) getActivity()).checkAncVisit(2)) {
                            etAnc2Date.setText(((ANCCActivity) getActivity()).getAncDate(2));
                            etAnc2Date.setFocusable(false);
                        } else {
                            formValidation.addValidation(etAnc2Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        if (((ANCCActivity) getActivity()).checkAncVisit(3)) {
                            etAnc3Date.setText(((ANCCActivity) getActivity()).getAncDate(3));
                            etAnc3Date.setFocusable(false);
                        } else {
                            formValidation.addValidation(etAnc3Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
                        }
                        break;
                }
            }
        });

        AncCheckupPlace = new ArrayList<StringWithTag>();
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place13), "AWC"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place7), "SC"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place6), "PHC"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place5), "CHC"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place14), "SCHOOL"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place9), "HOME"));
        AncCheckupPlace.add(new StringWithTag(getString(R.string.place15), "OTHER"));

        ArrayAdapter<StringWithTag> adapter7 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                AncCheckupPlace);
        ancCheckUpPlaceSpinner.setAdapter(adapter7);
        // Stores the tag in the activity and remembers it in ancPlace. OTHER reveals the free-text
        // field, whose text setvalues later stores instead. PHC or CHC marks the visit as at a
        // hospital in the activity, and every other place clears that mark.
        ancCheckUpPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = String.valueOf(statusName.tag);
                ancPlace = data;
                ((ANCCActivity) getActivity()).setPlaceAncCheckup(data);
                if (data.equals("OTHER")) {
                    etCheckUpPlaceOther.setVisibility(View.VISIBLE);
                } else {
                    etCheckUpPlaceOther.setVisibility(View.GONE);
                }
                if (data.equals("PHC") || data.equals("CHC")) {

                    ((ANCCActivity) getActivity()).setHospital(true);
                } else {
                    ((ANCCActivity) getActivity()).setHospital(false);
                }
            }
        });

        /************************************************************************
         * Labels toggle their number pickers on and off
         ***********************************************************************/
        tvwWieght.setOnClickListener(new View.OnClickListener() {
            // Tapping a label flips its picker pair through the activity's NpEnable. If both
            // pickers are enabled, both are disabled; otherwise both are enabled, so a mixed state
            // ends up enabled.
            public void onClick(View arg0) {
                if (wWieght.isEnabled() && wWieghtgram.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, wWieght);
                    ((ANCCActivity) getActivity()).NpEnable(false, wWieghtgram);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, wWieght);
                    ((ANCCActivity) getActivity()).NpEnable(true, wWieghtgram);
                }
            }
        });
        tvwHieghtFeet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (wHieghtFeet.isEnabled() && wHieghtInch.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, wHieghtFeet);
                    ((ANCCActivity) getActivity()).NpEnable(false, wHieghtInch);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, wHieghtFeet);
                    ((ANCCActivity) getActivity()).NpEnable(true, wHieghtInch);
                }
            }
        });
        tvwHimoglobin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (wHimoglobin.isEnabled() && wHimoglobinF.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, wHimoglobin);
                    ((ANCCActivity) getActivity()).NpEnable(false, wHimoglobinF);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, wHimoglobin);
                    ((ANCCActivity) getActivity()).NpEnable(true, wHimoglobinF);
                }
            }
        });
        // Single-picker labels flip just that picker's enabled state through NpEnable.
        tvifaQuantity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (ifaQuantity.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, ifaQuantity);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, ifaQuantity);
                }
            }
        });
        tvalbendazolePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (albendazolePicker.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, albendazolePicker);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, albendazolePicker);
                }
            }
        });
        tvcalvitPicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (calvitPicker.isEnabled()) {
                    ((ANCCActivity) getActivity()).NpEnable(false, calvitPicker);
                } else {
                    ((ANCCActivity) getActivity()).NpEnable(true, calvitPicker);
                }
            }
        });

        // Recomputes BMI from the new kilograms and the other three pickers on every change, so
        // etBmi follows the pickers without a separate button.
        wWieght.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                String bmi = Helper.calculatedBMI(newVal, wWieghtgram.getValue(), wHieghtFeet.getValue(), wHieghtInch.getValue());
                etBmi.setText(bmi);
                Float weight = Float.parseFloat(String.valueOf(newVal) + "." + String.valueOf(wWieghtgram.getValue()));
            }
        });
        wWieghtgram.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


                String bmi = Helper.calculatedBMI(wWieght.getValue(), newVal, wHieghtFeet.getValue(), wHieghtInch.getValue());
                etBmi.setText(bmi);
                Float weight = Float.parseFloat(String.valueOf(wWieght.getValue()) + "." + String.valueOf(newVal));
            }
        });

        // Height is read as feet, a dot, then inches. The warning button shows when that number is
        // under 4.1: e.g. 3 ft 11 in reads 3.11 and shows it, while 5 ft 2 in reads 5.2 and hides
        // it. The feet listener below applies the same rule.
        wHieghtInch.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                String bmi = Helper.calculatedBMI(wWieght.getValue(), wWieghtgram.getValue(), wHieghtFeet.getValue(), newVal);
                etBmi.setText(bmi);
                Float weight = Float.parseFloat(String.valueOf(wHieghtFeet.getValue()) + "." + String.valueOf(newVal));
                if (weight < 4.1) {

                    ibHeightMess.setVisibility(View.VISIBLE);
                } else {

                    ibHeightMess.setVisibility(View.GONE);
                }
            }
        });
        wHieghtFeet.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                String bmi = Helper.calculatedBMI(wWieght.getValue(), wWieghtgram.getValue(), newVal, wHieghtInch.getValue());
                etBmi.setText(bmi);
                Float weight = Float.parseFloat(String.valueOf(newVal) + "." + String.valueOf(wHieghtInch.getValue()));
                if (weight < 4.1) {

                    ibHeightMess.setVisibility(View.VISIBLE);
                } else {

                    ibHeightMess.setVisibility(View.GONE);
                }
            }
        });

        // The TT doses offered depend on the last dose recorded. None offers TT1, TT2 and booster,
        // and 1 offers TT2 only. 2 or 3 hides the whole TT section and stops asking. Any other
        // value leaves the list empty with the section shown.
        TTnumbers = new ArrayList<StringWithTag>();
        if (((ANCCActivity) getActivity()).getLastTTnum() == 0) {

            TTnumbers.add(new StringWithTag(getString(R.string.tt1), "TT1"));
            TTnumbers.add(new StringWithTag(getString(R.string.tt2), "TT2"));
            TTnumbers.add(new StringWithTag(getString(R.string.ttbooster), "TTBOOSTER"));
        } else if (((ANCCActivity) getActivity()).getLastTTnum() == 1) {

            rTT1.setVisibility(View.GONE);
            TTnumbers.add(new StringWithTag(getString(R.string.tt2), "TT2"));
        } else if (((ANCCActivity) getActivity()).getLastTTnum() == 2) {

            ancTTfullLayout.setVisibility(View.GONE);
            isAskingTT = false;
        } else if (((ANCCActivity) getActivity()).getLastTTnum() == 3) {

            ancTTfullLayout.setVisibility(View.GONE);
            isAskingTT = false;
        }

        ArrayAdapter<StringWithTag> adapter8 = new ArrayAdapter<StringWithTag>(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                TTnumbers);
        anccTTISpinner.setAdapter(adapter8);

        // Stores the tag and a dose number (1 for TT1, 2 for TT2, 3 for the booster) and shows
        // only that dose's date row.
        anccTTISpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag statusName = (StringWithTag) parent.getItemAtPosition(position);
                String data = String.valueOf(statusName.tag);
                ((ANCCActivity) getActivity()).setTtNumber(data);
                if (data.equals("TT1")) {
                    ((ANCCActivity) getActivity()).setTtNo(1);
                    rTT1.setVisibility(View.VISIBLE);
                    rTT2.setVisibility(View.GONE);
                    rTTBooster.setVisibility(View.GONE);
                } else if (data.equals("TT2")) {

                    isTT2 = true;
                    ((ANCCActivity) getActivity()).setTtNo(2);
                    rTT2.setVisibility(View.VISIBLE);
                    rTT1.setVisibility(View.GONE);
                    rTTBooster.setVisibility(View.GONE);
                } else if (data.equals("TTBOOSTER")) {

                    isTT2 = true;
                    ((ANCCActivity) getActivity()).setTtNo(3);
                    rTT2.setVisibility(View.GONE);
                    rTT1.setVisibility(View.GONE);
                    rTTBooster.setVisibility(View.VISIBLE);
                }
            }
        });

        // When getAnclpYears is at most 3 and getAncTT equals 1, the booster is preselected. The
        // yes radio is checked, which fires the TT listener registered above and opens the spinner
        // row. The spinner text is set to AncTTI[2] and the booster date row shows. Only the text
        // is set here, so setTtNumber and setTtNo are not called until a spinner item is clicked.
        if (((ANCCActivity) getActivity()).getAnclpYears() <= 3 && ((ANCCActivity) getActivity()).getAncTT() == 1) {

            radioanccTTIYes.setChecked(true);
            anccTTISpinner.setText(AncTTI[2]);
            rTTBooster.setVisibility(View.VISIBLE);
        } else {

            rTTBooster.setVisibility(View.GONE);
        }

        // These rules are added after the visit-number block has filled the date fields, so an
        // earlier visit whose date already shows needs no rule. Visit 1 checks only its own date.
        // Visits 2 to 4 also require a condition, their own date and each earlier date that is
        // still empty.
        if (ancNumber == 1) {
            formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        } else if (ancNumber == 2) {

            // The + needs at least one character, so a spinner with no selection, whose text is
            // empty, fails.
            formValidation.addValidation(ancCondition, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
            formValidation.addValidation(etAnc2Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            if (etAnc1Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
        } else if (ancNumber == 3) {

            formValidation.addValidation(ancCondition, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
            formValidation.addValidation(etAnc3Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            if (etAnc1Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
            if (etAnc2Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc2Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
        } else if (ancNumber == 4) {

            formValidation.addValidation(ancCondition, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
            formValidation.addValidation(etAnc4Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            if (etAnc1Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc1Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
            if (etAnc2Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc2Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
            if (etAnc3Date.getText().toString().isEmpty()) {

                formValidation.addValidation(etAnc3Date, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
            }
        }
        // The visit-number rule is added whatever the visit. Death and abortion rules sit in their
        // own validators, so the alive path never checks them.
        formValidation.addValidation(ancCheckupNumber, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
        formValidation2.addValidation(ancCheckUpPlaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
        formValidationDeath.addValidation(etAncDeathDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        formValidationDeath.addValidation(AncPlaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));
        formValidationDeath.addValidation(AncReasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

        formValidationAbortion.addValidation(etAncAbortionDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getResources().getString(R.string.date_error));
        formValidationAbortion.addValidation(aborPlaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

        ibanccIFAdate.setOnClickListener(this);
        ibanccAlbendazoledate.setOnClickListener(this);
        ibancccalvitdate.setOnClickListener(this);
        ibanccTTI1date.setOnClickListener(this);
        ibanccTTBoosterdate.setOnClickListener(this);
        ibanccTTI2date.setOnClickListener(this);
        ibHeightMess.setOnClickListener(this);
        ibWeightMess.setOnClickListener(this);
        ibhgMess.setOnClickListener(this);
        ibbmiMess.setOnClickListener(this);
        ibIfaVideo.setOnClickListener(this);
        ibIttVideo.setOnClickListener(this);
        // Positions follow the Conditions order. Each branch sets its flag, shows its form, hides
        // the others and relabels the next button. It also empties the fields of the other
        // branches, so a value entered before switching is not submitted. Position 3 means
        // abortion or delivery depending on the period flags; delivery shows no form, and its
        // button starts PNC.
        ancCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {

                    isAlive = true;
                    isDied = false;
                    isMigrate = false;
                    isAbortion = false;
                    isDelivery = false;

                    ancDetails.setVisibility(View.VISIBLE);
                    ancDeathDetails.setVisibility(View.GONE);
                    ancAbortionDetails.setVisibility(View.GONE);
                    ancMigrateDetails.setVisibility(View.GONE);

                    etAncDeathDate.setText("");
                    etAncDeathRegDate.setText("");
                    AncPlaceSpinner.setText("");
                    AncReasonSpinner.setText("");
                    radioGrouppncDeathregister.clearCheck();

                    etAncAbortionDate.setText("");
                    aborPlaceSpinner.setText("");
                    rgAncAbortion.clearCheck();

                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");

                    // Only the alive branch restores the next label; the other branches submit
                    // from this page.
                    anccNextButton.setText(R.string.label_btn_next);
                } else if (position == 1) {

                    isAlive = false;
                    isDied = true;
                    isMigrate = false;
                    isAbortion = false;
                    isDelivery = false;

                    ancDeathDetails.setVisibility(View.VISIBLE);
                    ancAbortionDetails.setVisibility(View.GONE);
                    ancMigrateDetails.setVisibility(View.GONE);

                    ancDetails.setVisibility(View.GONE);
                    anccNextButton.setText(R.string.label_submit);

                    // Clearing the place text means formValidation2 fails if the user goes back to
                    // alive without choosing a place again.
                    ancCheckUpPlaceSpinner.setText("");

                    etAncAbortionDate.setText("");
                    aborPlaceSpinner.setText("");
                    rgAncAbortion.clearCheck();

                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");

                } else if (position == 2) {

                    isAlive = false;
                    isDied = false;
                    isMigrate = true;
                    isAbortion = false;
                    isDelivery = false;

                    ancMigrateDetails.setVisibility(View.VISIBLE);
                    ancAbortionDetails.setVisibility(View.GONE);
                    ancDeathDetails.setVisibility(View.GONE);

                    ancDetails.setVisibility(View.GONE);
                    anccNextButton.setText(R.string.label_submit);

                    ancCheckUpPlaceSpinner.setText("");

                    etAncDeathDate.setText("");
                    etAncDeathRegDate.setText("");
                    AncPlaceSpinner.setText("");
                    AncReasonSpinner.setText("");
                    radioGrouppncDeathregister.clearCheck();

                    etAncAbortionDate.setText("");
                    aborPlaceSpinner.setText("");
                    rgAncAbortion.clearCheck();

                } else if (position == 3) {

                    if (abortionPeriod) {

                        isAlive = false;
                        isDied = false;
                        isMigrate = false;
                        isAbortion = true;
                        isDelivery = false;

                        ancAbortionDetails.setVisibility(View.VISIBLE);
                        ancMigrateDetails.setVisibility(View.GONE);
                        ancDeathDetails.setVisibility(View.GONE);

                        ancDetails.setVisibility(View.GONE);
                        anccNextButton.setText(R.string.label_submit);
                    } else if (deliveryPeriod) {

                        isAlive = false;
                        isDied = false;
                        isMigrate = false;
                        isAbortion = false;
                        isDelivery = true;

                        ancAbortionDetails.setVisibility(View.GONE);
                        ancMigrateDetails.setVisibility(View.GONE);
                        ancDeathDetails.setVisibility(View.GONE);

                        ancDetails.setVisibility(View.GONE);
                        anccNextButton.setText(R.string.startPNC);

                    }
                    ancCheckUpPlaceSpinner.setText("");

                    etAncDeathDate.setText("");
                    etAncDeathRegDate.setText("");
                    AncPlaceSpinner.setText("");
                    AncReasonSpinner.setText("");
                    radioGrouppncDeathregister.clearCheck();

                    etAncAbortionDate.setText("");
                    aborPlaceSpinner.setText("");
                    rgAncAbortion.clearCheck();

                    rgAncMigrateState.clearCheck();
                    districtSpinner.setText("");
                }
            }
        });
        return view;
    }

    /**
     * Dispatches on the clicked view by identity. What the next button does follows the condition
     * flags. Date buttons open static pickers or hand off to the activity. Info buttons compute a
     * value from the pickers and show a banded dialog. Summary labels open showOldAnc.
     */
    public void onClick(View v) {
        if (v == anccNextButton) {

            if (isAlive) {

                if (((ANCCActivity) getActivity()).isViewing) //View Old Anc
                    getActivity().finish();
                else if (formValidation.validate() && formValidation2.validate() && checkRadion()) {
                    setvalues();
                    if (((ANCCActivity) getActivity()).isEditing) {
                        ((ANCCActivity) getActivity()).setViewPager(1);
                    }
                    // When editing, the pager has already moved before this check. For a new visit
                    // it moves only if the activity has no visit with that number; otherwise the
                    // visit spinner shows an error.
                    boolean visitExists = ((ANCCActivity) getActivity()).checkAncVisit(((ANCCActivity) getActivity()).getAncNumber());
                    if (visitExists) {
                        ancCheckupNumber.setError("Anc Visit Exists");
                    } else {
                        ((ANCCActivity) getActivity()).setViewPager(1);
                    }
                }
            } else if (isDied) {

                // Saving goes through the activity. The success dialog can't be cancelled, so the
                // only way out is its button, which opens MainActivity and closes this activity.
                if (formValidationDeath.validate()) {

                    ((ANCCActivity) getActivity()).insertIntoDeath();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.anccapp_success).setMessage(R.string.anccapp_success_mess)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent i2 = new Intent(getActivity(), MainActivity.class);
                                    startActivity(i2);
                                    getActivity().finish();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (isMigrate) {

                // A move direction must also be chosen. When none is, an empty error on the second
                // radio button marks the group.
                if (formValidationMigrate.validate() && rgAncMigrateState.getCheckedRadioButtonId() != -1) {

                    ((ANCCActivity) getActivity()).insertIntoMigration();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.anccapp_success).setMessage(R.string.anccapp_success_mess)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent i2 = new Intent(getActivity(), MainActivity.class);
                                    startActivity(i2);
                                    getActivity().finish();
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    radioMigrateOUT.setError("");
                }

            } else if (isAbortion) {

                // Same flow as the death branch, using the abortion rules and the activity's
                // abortion insert.
                if (formValidationAbortion.validate()) {

                    ((ANCCActivity) getActivity()).insertIntoAbortion();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.anccapp_success).setMessage(R.string.anccapp_success_mess)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent i2 = new Intent(getActivity(), MainActivity.class);
                                    startActivity(i2);
                                    getActivity().finish();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (isDelivery) {

                ((ANCCActivity) getActivity()).startPnc();
            }
        } else if (v == ibanc1Date) {

            // All four visit pickers share the fragment tag, and their minimum dates chain through
            // the static dAnc dates.
            new showAnc1DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanc2Date) {

            new showAnc2DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanc3Date) {

            new showAnc3DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanc4Date) {

            new showAnc4DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanccIFAdate) {

            ((ANCCActivity) getActivity()).showAnccIFADatePicker(v);
        } else if (v == ibanccAlbendazoledate) {

            ((ANCCActivity) getActivity()).showAnccADatePicker(v);
        } else if (v == ibancccalvitdate) {

            ((ANCCActivity) getActivity()).showAnccCVDatePicker(v);
        } else if (v == ibanccTTI1date) {

            new showAnccTT1DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanccTTBoosterdate) {

            new showAnccTTBoosterDatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibanccTTI2date) {

            new showAnccTT2DatePicker().show(getActivity().getSupportFragmentManager(), "showDatePicker");
        } else if (v == ibHeightMess) {

            // Builds the height label from the pickers, e.g. 4 and 9 give 4.9, and shows it with
            // the height warning text.
            String height = getString(R.string.anc_height) + String.valueOf(wHieghtFeet.getValue()) + "." + String.valueOf(wHieghtInch.getValue());
            Helper.dialogDanger(getActivity(), height, getString(R.string.anc_height_mess));

        } else if (v == ibWeightMess) {

            // For visit 1 the check happens here: a weight under 40, e.g. 38 and 5 reading 38.5,
            // shows a danger dialog, and 40 or more shows nothing. Later visits pass the weight to
            // the activity's showWeigtMessage.
            Float Weight = Float.parseFloat(String.valueOf(wWieght.getValue()) + "." + String.valueOf(wWieghtgram.getValue()));
            if (ancNumber > 1) {

                ((ANCCActivity) getActivity()).showWeigtMessage(Weight);
            } else {
                if (Weight < 40) {

                    String weight = getString(R.string.anc_weight) + String.valueOf(wWieght.getValue()) + "." + String.valueOf(wWieghtgram.getValue());
                    Helper.dialogDanger(getActivity(), weight, getString(R.string.anc_weight_mess));
                }
            }
        } else if (v == ibhgMess) {

            String Himoglobin = String.valueOf(wHimoglobin.getValue()) + "." + String.valueOf(wHimoglobinF.getValue());
            // With pickers 8 and 5 the value is 8.5, which gives a warning in the first two bands
            // and danger after week 30. The warning text differs: himMes2 before week 16 and
            // himMes4 from then on. If today falls exactly on a band boundary, no dialog appears.
            Float HM = Float.parseFloat(Himoglobin);
            // Haemoglobin bands depend on gestation. Before 16 weeks and from 16 to 30 weeks: ≤7
            // is danger, above 7 and below 12 is warning. After 30 weeks: ≤9 is danger, above 9
            // and below 12 is warning.
            if (new Date().before(Helper.Weeks(lmpDate, 16))) {

                if (HM <= 7) {

                    Helper.dialogDanger(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes1));
                } else if (HM > 7 && HM < 12) {

                    Helper.dialogWarn(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes2));
                } else {

                    Helper.dialogSuccess(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes3));
                }
            } else if (new Date().after(Helper.Weeks(lmpDate, 16)) && new Date().before(Helper.Weeks(lmpDate, 30))) {

                if (HM <= 7) {

                    Helper.dialogDanger(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes1));
                } else if (HM > 7 && HM < 12) {

                    Helper.dialogWarn(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes4));
                } else {

                    Helper.dialogSuccess(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes3));
                }
            } else if (new Date().after(Helper.Weeks(lmpDate, 30))) {

                if (HM <= 9) {

                    Helper.dialogDanger(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes5));
                } else if (HM > 9 && HM < 12) {

                    Helper.dialogWarn(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes4));
                } else {

                    Helper.dialogSuccess(getActivity(), getString(R.string.input_anccHimoglobin) + ": " + Himoglobin, getString(R.string.himMes3));
                }
            }
        } else if (v == ibbmiMess) {

            // Recomputes BMI from the pickers rather than reading etBmi. A value under 18 shows a
            // danger dialog; otherwise nothing happens.
            String abmi = Helper.calculatedBMI(wWieght.getValue(), wWieghtgram.getValue(), wHieghtFeet.getValue(), wHieghtInch.getValue());
            Float bmi = Float.valueOf(Float.parseFloat(abmi));
            if (bmi < 18) {
                Helper.dialogDanger(getActivity(), getString(R.string.message), getString(R.string.bmiMessage));
            }
        } else if (v == ibIfaVideo) {

            ((ANCCActivity) getActivity()).playVideo(ifaVideo);
        } else if (v == ibIttVideo) {

            ((ANCCActivity) getActivity()).playVideo(ttVideo);
        } else if (v == ibanc1Sum) {

            // Summary labels pass their visit number to showOldAnc.
            showOldAnc(1);
        } else if (v == ibanc2Sum) {

            showOldAnc(2);
        } else if (v == ibanc3Sum) {

            showOldAnc(3);
        } else if (v == ibanc4Sum) {

            showOldAnc(4);
        }
    }

    /**
     * Shows a dialog that lists one visit's stored answers through an OldSumAdapter fed by the
     * activity's getOldAnc. The views are looked up after show, because an AlertDialog built with
     * setView adds its content only when shown, and findViewById returns null before that.
     */
    public void showOldAnc(int ancVisit) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_old_anc);
        final AlertDialog dialog = builder.create();

        if (!dialog.isShowing()) {

            dialog.show();
            TextView Dtittle = (TextView) dialog.findViewById(R.id.dTitle);
            TextView DDis = (TextView) dialog.findViewById(R.id.dDiscription);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvOldAnc);
            recyclerView.setAdapter(new OldSumAdapter(getActivity(), ((ANCCActivity) getActivity()).getOldAnc(ancVisit)));
            Button submit = (Button) dialog.findViewById(R.id.dSubmit);

            // The title is the anc resource text, a space, then the visit number, e.g. 3.
            Dtittle.setText(getResources().getString(R.string.anc) + " " + String.valueOf(ancVisit));
            DDis.setText(getResources().getString(R.string.oldancsum));
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Checks the yes/no radios that the validators can't cover. IFA must be answered every time.
     * TT must be answered unless the last dose is 3 or the TT section was hidden, which cleared
     * isAskingTT. The error goes on the no button, and the first failure returns false.
     */
    public boolean checkRadion() {
        if (!radioanccIFAYes.isChecked() && !radioanccIFANo.isChecked()) {
            radioanccIFANo.setError("Please select a option");
            return false;
        }
        if (((ANCCActivity) getActivity()).getLastTTnum() != 3) {
            if (isAskingTT && !radioanccTTIYes.isChecked() && !radioanccTTINo.isChecked()) {
                radioanccTTINo.setError("Please select a option");
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the picker and field values into the activity before the pager moves on. Two-part
     * values are joined as text, e.g. haemoglobin 11 and 5 become "11.5" and weight 52 and 5
     * becomes 52.5. Quantities are read through IFACount, so picker value 1 stores 30.
     */
    public void setvalues() {

        ((ANCCActivity) getActivity()).setAncNumber(ancNumber);
        String Himoglobin = String.valueOf(wHimoglobin.getValue()) + "." + String.valueOf(wHimoglobinF.getValue());
        ((ANCCActivity) getActivity()).setHimoglobin(Himoglobin);
        String Weight = String.valueOf(wWieght.getValue()) + "." + String.valueOf(wWieghtgram.getValue());
        ((ANCCActivity) getActivity()).setWeight(Float.parseFloat(Weight));
        ((ANCCActivity) getActivity()).setIfaTake(anccIFAdose.getText().toString());
        ((ANCCActivity) getActivity()).setElbendajolQuantity(albendazolePicker.getValue());
        String height = String.valueOf(wHieghtFeet.getValue()) + "." + String.valueOf(wHieghtInch.getValue());
        ((ANCCActivity) getActivity()).setHeight(height);
        ((ANCCActivity) getActivity()).setBmi(etBmi.getText().toString().trim());
        ((ANCCActivity) getActivity()).setIfaQty(Integer.parseInt(IFACount[ifaQuantity.getValue() - 1]));
        ((ANCCActivity) getActivity()).setCalciumvitaminD3Quantity(Integer.parseInt(IFACount[calvitPicker.getValue() - 1]));
        // For the OTHER place, the typed text replaces the OTHER tag in the activity. If the field
        // is empty, it gets an error and the tag set by the spinner stays.
        if ("OTHER".equals(ancPlace)) {
            if (etCheckUpPlaceOther.getText().toString().isEmpty()) {
                etCheckUpPlaceOther.setError(getResources().getString(R.string.error));
            } else {
                ((ANCCActivity) getActivity()).setPlaceAncCheckup(etCheckUpPlaceOther.getText().toString());
            }
        }
    }

    /**
     * Works as the reverse of setvalues for edit mode: it fills the fields from the activity and
     * maps stored values back onto the pickers.
     */
    public void setUAncVisit() {
        // The layout has no separate checkup date field, so etAncCheckUpDate stays null; the
        // visit dates show in their own rows.
        if (etAncCheckUpDate != null)
            etAncCheckUpDate.setText(((ANCCActivity) getActivity()).getAncDate());
        etBmi.setText(((ANCCActivity) getActivity()).getBmi());
        etanccIFADate.setText(((ANCCActivity) getActivity()).getIfaDate());
        etanccAlbendazoleDate.setText(((ANCCActivity) getActivity()).getElbendajolDate());
        etancccalvitDate.setText(((ANCCActivity) getActivity()).getCalciumvitaminD3Date());
        etanccTTBoosterDate.setText(((ANCCActivity) getActivity()).getTtBooster());
        etanccTTI1Date.setText(((ANCCActivity) getActivity()).getTt1Date());
        etanccTTI2Date.setText(((ANCCActivity) getActivity()).getTt2Date());
        ancCheckUpPlaceSpinner.setText(((ANCCActivity) getActivity()).getPlaceAncCheckup());
        anccTTISpinner.setText(((ANCCActivity) getActivity()).getTtNumber());
        // Leaves the dose spinner as it is when nothing is stored.
        String ifaTakeDose = ((ANCCActivity) getActivity()).getIfaTake();
        if (ifaTakeDose != null && !ifaTakeDose.isEmpty()) {
            anccIFAdose.setText(ifaTakeDose);
        }
        albendazolePicker.setValue(((ANCCActivity) getActivity()).getElbendajolQuantity());
        String calvitQty = String.valueOf(((ANCCActivity) getActivity()).getCalciumvitaminD3Quantity());
        // Quantities become picker positions by lookup, e.g. 50 is at index 2, so the picker gets
        // 3. A quantity not in IFACount, such as 0, leaves the picker where it was.
        int inx = Arrays.asList(IFACount).indexOf(calvitQty);
        if (inx != -1) {
            calvitPicker.setValue(inx + 1);
        }
        String ifaqty = String.valueOf(((ANCCActivity) getActivity()).getIfaQty());
        int ifaInx = Arrays.asList(IFACount).indexOf(ifaqty);
        if (ifaInx != -1) {
            ifaQuantity.setValue(ifaInx + 1);
        }
        String himoglobin = ((ANCCActivity) getActivity()).getHimoglobin();
        if (himoglobin != null) {
            // Splits the stored text at the first dot into whole and fraction parts, e.g. "10.5"
            // sets the pickers to 10 and 5. The text must contain a dot, because the second part
            // is read without a length check.
            String[] outputArray1 = himoglobin.split("[.]", 2);
            String aw = outputArray1[0];
            String ag = outputArray1[1];
            wHimoglobin.setValue(Integer.parseInt(aw));
            wHimoglobinF.setValue(Integer.parseInt(ag));
        }
        // The float weight becomes text first, e.g. 52.5 gives 52 and 5, and 52.0 gives 52 and 0.
        // Text without a dot sets the gram picker to 0.
        String weight = String.valueOf(((ANCCActivity) getActivity()).getWeight());
        if (weight != null) {
            String[] outputArray2 = weight.split("[.]", 2);
            String aw = outputArray2[0];
            if (outputArray2.length > 1) {
                String ag = outputArray2[1];
                wWieghtgram.setValue(Integer.parseInt(ag));
            } else {
                wWieghtgram.setValue(0);
            }
            wWieght.setValue(Integer.parseInt(aw));
        }
        // Height text such as "5.3" sets 5 feet and 3 inches; text without a dot sets the inches
        // to 0.
        String height = ((ANCCActivity) getActivity()).getHeight();
        if (height != null) {
            String[] outputArray2 = height.split("[.]", 2);
            String aw = outputArray2[0];
            if (outputArray2.length > 1) {
                String ag = outputArray2[1];
                wHieghtInch.setValue(Integer.parseInt(ag));
            } else {
                wHieghtInch.setValue(0);
            }
            wHieghtFeet.setValue(Integer.parseInt(aw));
        }
    }

    /**
     * Static, so the fragment manager can create it without this fragment; it reaches its field
     * and dates through the static members. It opens on today and is limited to LMP through today.
     */
    public static class showAnc1DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());

            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            // Writes the date to the field, to the activity and to dAnc1, which becomes the ANC2
            // picker's minimum.
            etAnc1Date.setText(date);
            ((ANCCActivity) getActivity()).setAnc1Date(date);
            try {
                // A parse failure is printed and dAnc1 keeps its previous value.
                dAnc1 = dateParser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The minimum is the first visit date when it is known, otherwise LMP, so visit 2 can't be
     * dated before visit 1.
     */
    public static class showAnc2DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (dAnc1 != null)
                dialog.getDatePicker().setMinDate(dAnc1.getTime());
            else
                dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAnc2Date.setText(date);
            ((ANCCActivity) getActivity()).setAnc2Date(date);
            try {
                dAnc2 = dateParser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The minimum is the second visit date when it is known, otherwise LMP.
     */
    public static class showAnc3DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (dAnc2 != null)
                dialog.getDatePicker().setMinDate(dAnc2.getTime());
            else
                dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAnc3Date.setText(date);
            ((ANCCActivity) getActivity()).setAnc3Date(date);
            try {
                dAnc3 = dateParser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The minimum is the third visit date when it is known, otherwise LMP.
     */
    public static class showAnc4DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (dAnc3 != null)
                dialog.getDatePicker().setMinDate(dAnc3.getTime());
            else
                dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        /**
         * No later picker depends on visit 4, so no date is parsed here.
         */
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAnc4Date.setText(date);
            ((ANCCActivity) getActivity()).setAnc4Date(date);
        }
    }

    /**
     * The minimum comes from Helper.Days applied to tt1Date with 28. tt1Date is whatever the TT1
     * picker last set in this process, or the class-load value if it hasn't run.
     */
    public static class showAnccTT2DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (tt1Date.toString().isEmpty()) {
                dialog.getDatePicker().setMinDate(((ANCCActivity) getActivity()).getLmpDate().getTime());
            } else {
                dialog.getDatePicker().setMinDate(Helper.Days(tt1Date, 28).getTime());
            }
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etanccTTI2Date.setText(date);
            ((ANCCActivity) getActivity()).setTt2Date(date);
        }
    }

    /**
     * The minimum is the activity's date for the current visit when it has one, otherwise LMP; the
     * maximum is today.
     */
    public static class showAnccIFADatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            if (((ANCCActivity) getActivity()).getCurrentAncDate(((ANCCActivity) getActivity()).getAncNumber()) != null) {
                dialog.getDatePicker().setMinDate(((ANCCActivity) getActivity()).getCurrentAncDate(((ANCCActivity) getActivity()).getAncNumber()).getTime());
            } else {
                dialog.getDatePicker().setMinDate(lmpDate.getTime());
            }
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etanccIFADate.setText(date);
            ((ANCCActivity) getActivity()).setIfaDate(date);
        }
    }

    /**
     * After a date is chosen, the albendazole count row becomes visible through its static row
     * reference.
     */
    public static class showAnccADatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etanccAlbendazoleDate.setText(date);
            ((ANCCActivity) getActivity()).setElbendajolDate(date);
            elbendazoleCountRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a date is chosen, the calcium count row becomes visible through its static row
     * reference.
     */
    public static class showAnccCVDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etancccalvitDate.setText(date);
            ((ANCCActivity) getActivity()).setCalciumvitaminD3Date(date);
            calvitCountRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides storing the date, it parses the date into tt1Date so the TT2 picker can start from
     * it. dateParser is first recreated with the same pattern.
     */
    public static class showAnccTT1DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etanccTTI1Date.setText(date);
            ((ANCCActivity) getActivity()).setTt1Date(date);
            dateParser = new SimpleDateFormat("yyyy-MM-dd");
            try {
                tt1Date = dateParser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The booster date is bounded only by LMP and today, and it goes to the field and the
     * activity.
     */
    public static class showAnccTTBoosterDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etanccTTBoosterDate.setText(date);
            ((ANCCActivity) getActivity()).setTtBooster(date);
        }
    }

    /**
     * Death date picker: bounded by LMP and today, and written to the death date field and the
     * activity.
     */
    public static class LYDDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAncDeathDate.setText(date);
            ((ANCCActivity) getActivity()).setDeathDate(date);
        }
    }

    /**
     * Death registration date picker with the same bounds; its row shows only when the death is
     * marked registered.
     */
    public static class LYDRegDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAncDeathRegDate.setText(date);
            ((ANCCActivity) getActivity()).setDeathRegDate(date);
        }
    }

    /**
     * Abortion date picker: bounded by LMP and today, and written to the abortion date field and
     * the activity.
     */
    public static class AbortionDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMinDate(lmpDate.getTime());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = ANCCActivity.formatDate(year, month, dayOfMonth);
            etAncAbortionDate.setText(date);
            ((ANCCActivity) getActivity()).setAborDate(date);
        }
    }
}
