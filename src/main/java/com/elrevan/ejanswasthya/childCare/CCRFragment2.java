/*
 * Builds the second page of a child registration pager. The form covers birth date and time, sex,
 * birth place, delivery type, blood group, cry, breastfeeding, birth problem, treatment, disorder,
 * weight and relation to the household head, and it hands each choice to the host CRActivity as
 * soon as it is made. Dropdowns show localized labels, but each item carries a code tag, and only
 * the tag reaches the activity; setValues maps tags back to labels when a record is edited or
 * viewed. A single onClick routes every button, radio button and the weight label, and Next
 * validates, copies the remaining values with getValues, then moves the pager to page 2. The two
 * nested dialog fragments write into the static date and time fields, so onCreateView must have
 * run before either is shown.
 */
package com.elrevan.ejanswasthya.childCare;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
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

/**
 * Implements OnClickListener so that one onClick method can serve as the handler registered on the
 * buttons, image buttons, radio buttons and the weight label, telling them apart by reference
 * identity.
 */
public class CCRFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Static so that the static nested BirthDatePicker and BirthTimePicker can write the picked
     * value back without holding the fragment; each onCreateView call reassigns them to the newest
     * inflated view.
     */
    static MaterialEditText etcBirthDate, etcBirthTime;
    MaterialEditText etChildName, etProblemOther;
    ImageButton ibcBirthDate, ibcBirthTime, ibChildWeightMess, ibBFeedVideo;
    MaterialBetterSpinner cBirthPlaceSpinner, cDeliveryTypeSpinner, IBloodGroupSpinner,
            iProblemSpinner, etItreatment, iDisorder;
    TableRow iProblemRow, iTreatmentRow, rowProblemOther;
    TableLayout childPncDetailsRow;
    TextInputLayout tiHeadRelation;
    MaterialBetterSpinner headRelationSpinner;
    RadioGroup rgChildSex, rgProblem, rgCried, rgBfeed;
    NumberPicker IweightPicker, IweightPickerg;
    TextView tvIweightPicker;
    RadioButton cMale, cFemale, cTrans, iProblemYes, iProblemNo, iCriedYes, iCriedNo, breastfeedingYes, breastfeedingNo;
    Button prevButton, nextButton;
    /**
     * Option lists pairing a display label with a code tag; listeners read the tag from the chosen
     * item and send it to the activity, never the label.
     */
    List<StringWithTag> listDplace, Problems, Treatment, Disorder;
    List<StringWithTag> RELATIONSHIPS = new ArrayList<>();
    String[] BloodGroup;
    /**
     * Codes passed to setcCry and setcBreastFeed; setValues checks the Yes button only for a
     * stored 1 and the No button for any other value.
     */
    int yes=1;
    int no=2;
    SessionManager session;
    AwesomeValidation formValidation;

    /**
     * Fixed local file path handed to the activity's playVideo when the breastfeeding video button
     * is tapped.
     */
    String bfVideo= "/storage/emulated/0/Download/ejanVideos/pnc1.3gp";

    public CCRFragment2() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ccr2, container, false);

        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        session = new SessionManager(getContext());

        etcBirthDate = (MaterialEditText) view.findViewById(R.id.etcBirthDate);
        etcBirthTime = (MaterialEditText) view.findViewById(R.id.etcBirthTime);
        etChildName = (MaterialEditText) view.findViewById(R.id.etChildName);
        // Refuses characters from blockCharacterSet as they are entered, before the name regex
        // added further down ever runs.
        etChildName.setFilters(new InputFilter[]{filter});
        etItreatment = (MaterialBetterSpinner) view.findViewById(R.id.etItreatment);
        iDisorder = (MaterialBetterSpinner) view.findViewById(R.id.iDisorder);
        childPncDetailsRow = (TableLayout) view.findViewById(R.id.childPncDetailsRow);
        // Read once here and used after all listeners are wired to decide whether birth details
        // are copied from the activity and locked.
        boolean isToShow= ((CRActivity) getActivity()).getFromPnc();

        iProblemRow = (TableRow) view.findViewById(R.id.iProblemRow);
        iTreatmentRow = (TableRow) view.findViewById(R.id.iTreatmentRow);
        rowProblemOther = (TableRow) view.findViewById(R.id.rowProblemOther);
        etProblemOther = (MaterialEditText) view.findViewById(R.id.etProblemOther);
        // The problem and treatment rows stay hidden until Problem Yes is tapped, and the
        // free-text row stays hidden until the OTHER problem is picked.
        iProblemRow.setVisibility(View.GONE);
        iTreatmentRow.setVisibility(View.GONE);
        rowProblemOther.setVisibility(View.GONE);

        IweightPicker = (NumberPicker) view.findViewById(R.id.IweightPicker);
        IweightPickerg = (NumberPicker) view.findViewById(R.id.IweightPickerg);

        ibcBirthDate = (ImageButton) view.findViewById(R.id.ibcBirthDate);
        ibcBirthTime = (ImageButton) view.findViewById(R.id.ibcBirthTime);
        ibChildWeightMess = (ImageButton) view.findViewById(R.id.ibChildWeightMess);
        ibBFeedVideo = (ImageButton) view.findViewById(R.id.ibBFeedVideo);
        cBirthPlaceSpinner = (MaterialBetterSpinner) view.findViewById(R.id.cBirthPlaceSpinner);
        cDeliveryTypeSpinner = (MaterialBetterSpinner) view.findViewById(R.id.cDeliveryTypeSpinner);

        // Blood groups are plain strings with no tag, so the chosen label itself becomes the
        // stored value and setValues can show it back unchanged.
        BloodGroup = getResources().getStringArray(R.array.blood_array);

        // These tags must stay identical to the strings setValues compares against; a tag that
        // matches none of them is shown to the user raw.
        Disorder = new ArrayList<>();
        Disorder.add(new StringWithTag(getString(R.string.babyDefect1), "CLEFT_LIP"));
        Disorder.add(new StringWithTag(getString(R.string.babyDefect2), "TUMOR"));
        Disorder.add(new StringWithTag(getString(R.string.babyDefect3), "NEURAL_TUBE"));
        Disorder.add(new StringWithTag(getString(R.string.babyDefect4), "HEART"));
        Disorder.add(new StringWithTag(getString(R.string.babyDefect5), "OTHER"));
        Disorder.add(new StringWithTag(getString(R.string.babyDefect6), "NO_DEFECT"));
        Problems = new ArrayList<>();
        Problems.add(new StringWithTag(getString(R.string.birthProb1), "BREATH_PROB"));
        Problems.add(new StringWithTag(getString(R.string.birthProb2), "TEMP_LOW"));
        Problems.add(new StringWithTag(getString(R.string.birthProb3), "BLEEDING"));
        Problems.add(new StringWithTag(getString(R.string.birthProb4), "DIRTY_WATER"));
        Problems.add(new StringWithTag(getString(R.string.birthProb5), "OTHER"));

        Treatment = new ArrayList<>();
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment1), "NOT_NEEDED"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment2), "HOME_TREATMENT"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment3), "ADVICE_HOME_TREATMENT"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment11), "MEDICAL_TREATMENT"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment10), "MEDICINE"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment8), "REFER"));
        Treatment.add(new StringWithTag(getString(R.string.givenTreatment9), "OTHER"));

        listDplace = new ArrayList<>();
        listDplace.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        listDplace.add(new StringWithTag(getString(R.string.place2), "DH"));
        listDplace.add(new StringWithTag(getString(R.string.place3), "SDH"));
        listDplace.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        listDplace.add(new StringWithTag(getString(R.string.place5), "CHC"));
        listDplace.add(new StringWithTag(getString(R.string.place6), "PHC"));
        listDplace.add(new StringWithTag(getString(R.string.place7),"SC"));
        listDplace.add(new StringWithTag(getString(R.string.place8),"PRIVATE"));
        listDplace.add(new StringWithTag(getString(R.string.place9),"HOME"));
        listDplace.add(new StringWithTag(getString(R.string.place10),"ONWAY"));
        listDplace.add(new StringWithTag(getString(R.string.place11),"AMBULANCE"));

        // d1 offers both delivery types; d2 offers only normal and is swapped in when the birth
        // place rules out a caesarean choice.
        List<StringWithTag> d1= new ArrayList<>();
        d1.add(new StringWithTag(getString(R.string.delType1),"NORMAL"));
        d1.add(new StringWithTag(getString(R.string.delType2),"CAESAREAN"));

        List<StringWithTag> d2= new ArrayList<>();
        d2.add(new StringWithTag(getString(R.string.delType1),"NORMAL"));

        // Declared final so the anonymous birth place listener can swap between the two adapters.
        final ArrayAdapter<StringWithTag> dt1Adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, d1);
        final ArrayAdapter<StringWithTag> dt2Adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, d2);
        cDeliveryTypeSpinner.setAdapter(dt1Adapter);

        ArrayAdapter<StringWithTag> birthPlaceAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, listDplace);
        cBirthPlaceSpinner.setAdapter(birthPlaceAdapter);
        cBirthPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> position, View v, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) position.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setBirthPlace(tag);
                // Picking HOME, for example, writes the normal label into the field, records
                // NORMAL in the activity and leaves only that option in the list; picking any
                // other place restores both options but keeps whatever delivery text is already
                // shown.
                if (tag.equals("HOME") || tag.equals("ONWAY") || tag.equals("AMBULANCE")) {
                    cDeliveryTypeSpinner.setText(getString(R.string.delType1));
                    ((CRActivity) getActivity()).setDeliveryType("NORMAL");
                    cDeliveryTypeSpinner.setAdapter(dt2Adapter);
                } else {
                    cDeliveryTypeSpinner.setAdapter(dt1Adapter);
                }
            }
        });

        // Fires only when the user picks an item, so values written in code by setValues or the
        // prefill are not re-sent to the activity.
        cDeliveryTypeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setDeliveryType(tag);
            }
        });


        IBloodGroupSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IBloodGroupSpinner);
        ArrayAdapter<String> BloodGroupAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, BloodGroup);
        IBloodGroupSpinner.setAdapter(BloodGroupAdapter);
        IBloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is the label string itself, which is what gets stored.
                String tag = (String) adapterView.getItemAtPosition(i);
                ((CRActivity) getActivity()).setcBloodGroup(tag);
            }
        });

        iProblemSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IProblemSpinner);
        ArrayAdapter<StringWithTag> ProblemAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, Problems);
        iProblemSpinner.setAdapter(ProblemAdapter);
        iProblemSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setcProblem(tag);
                // OTHER reveals the free-text row; getValues later stores the typed text in place
                // of the OTHER tag.
                if(tag.equals("OTHER")){
                    rowProblemOther.setVisibility(View.VISIBLE);
                } else {
                    rowProblemOther.setVisibility(View.GONE);

                }
            }
        });

        ArrayAdapter<StringWithTag> DisorderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, Disorder);
        iDisorder.setAdapter(DisorderAdapter);
        iDisorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setcDisorder(tag);
            }
        });

        ArrayAdapter<StringWithTag> TreatmentAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, Treatment);
        etItreatment.setAdapter(TreatmentAdapter);
        etItreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setcTreatment(tag);
                tag.equals("REFER");
            }
        });

        // The group checked-ids are only read on Next; the value itself is recorded by each
        // button's click handler.
        rgChildSex = (RadioGroup) view.findViewById(R.id.rgChildGender);
        rgProblem = (RadioGroup) view.findViewById(R.id.rgProblem);
        rgCried = (RadioGroup) view.findViewById(R.id.rgCried);
        rgBfeed = (RadioGroup) view.findViewById(R.id.rgBfeed);
        cMale = (RadioButton) view.findViewById(R.id.cMale);
        cFemale = (RadioButton) view.findViewById(R.id.cFemale);
        cTrans = (RadioButton) view.findViewById(R.id.cTrans);

        // Each radio button is registered on its own because onClick records its code at tap time
        // rather than through a group change listener.
        iCriedYes = (RadioButton) view.findViewById(R.id.iCriedYes);
        iCriedYes.setOnClickListener(this);
        iCriedNo = (RadioButton) view.findViewById(R.id.iCriedNo);
        iCriedNo.setOnClickListener(this);
        breastfeedingYes = (RadioButton) view.findViewById(R.id.breastfeedingYes);
        breastfeedingYes.setOnClickListener(this);
        breastfeedingNo = (RadioButton) view.findViewById(R.id.breastfeedingNo);
        breastfeedingNo.setOnClickListener(this);
        iProblemYes = (RadioButton) view.findViewById(R.id.iProblemYes);
        iProblemYes.setOnClickListener(this);
        iProblemNo = (RadioButton) view.findViewById(R.id.iProblemNo);
        iProblemNo.setOnClickListener(this);
        // Tapping this label toggles whether both weight pickers can be changed.
        tvIweightPicker = (TextView) view.findViewById(R.id.tvIweightPicker);
        tvIweightPicker.setOnClickListener(this);

        tiHeadRelation = (TextInputLayout) view.findViewById(R.id.tiHeadRelation);
        headRelationSpinner= (MaterialBetterSpinner) view.findViewById(R.id.headRelationSpinner);
        // These tags are converted back to labels by Helper.relationWithHead in setValues.
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel3),"SON"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel9),"DAUGHTER"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel15),"GRANDSON"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel16),"GRANDDAUGHTER"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel17),"GRANDSON_D"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel18),"GRANDDAUGHTER_D"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel21),"GREAT_GRANDSON"));
       RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel22),"GREAT_GRANDDAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.Other),"OTHER"));

        ArrayAdapter<StringWithTag> relationAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, RELATIONSHIPS);
        headRelationSpinner.setAdapter(relationAdapter);
        headRelationSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(i);
                String tag = String.valueOf(stringWithTag.tag);
                ((CRActivity) getActivity()).setHeadRelation(tag);
             }
        });

        prevButton = (Button) view.findViewById(R.id.prevButton);
        nextButton = (Button) view.findViewById(R.id.nextButton);

        ibcBirthDate.setOnClickListener(this);
        ibcBirthTime.setOnClickListener(this);
        ibChildWeightMess.setOnClickListener(this);
        ibBFeedVideo.setOnClickListener(this);
        cMale.setOnClickListener(this);
        cFemale.setOnClickListener(this);
        cTrans.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        ((CRActivity) getActivity()).getBirthDate();
        // Coming from a PNC record, date, time, place and delivery type are copied from the
        // activity and made non-focusable so they cannot be typed over; sex is checked from the
        // stored code.
        if(isToShow) {
            etcBirthDate.setText(((CRActivity) getActivity()).getBirthDate());
            etcBirthTime.setText(((CRActivity) getActivity()).getBirthTime());
            // Codes.setPlace turns the stored place tag into its display label.
            cBirthPlaceSpinner.setText(Codes.setPlace(getActivity(), ((CRActivity) getActivity()).getBirthPlace()));
            String del= ((CRActivity)getActivity()).getDeliveryType();
            // Only the two known delivery tags set text; any other value leaves the field empty.
            if(del.equals("NORMAL"))
                cDeliveryTypeSpinner.setText(getString(R.string.delType1));
            if(del.equals("CAESAREAN"))
                cDeliveryTypeSpinner.setText(getString(R.string.delType2));
             etcBirthDate.setFocusable(false);
            etcBirthTime.setFocusable(false);
            cBirthPlaceSpinner.setFocusable(false);
            cDeliveryTypeSpinner.setFocusable(false);
            String s =  ((CRActivity) getActivity()).getcSex();
            // The null guard is needed because a switch on a null String throws a
            // NullPointerException.
            if(s!=null)
                switch(s) {
                    case "F": cFemale.setChecked(true);
                        break;
                    case "M": cMale.setChecked(true);
                        break;
                    case "T": cTrans.setChecked(true);
                        break;
            }
        }

        // Runs after the PNC prefill, so in edit or view mode the values setValues writes replace
        // the prefilled ones.
        if(((CRActivity) getActivity()).isEditing || ((CRActivity) getActivity()).isViewing) {
            setValues();
        }

        // Needs a four-digit year, a month 1 to 12 and a day 1 to 31, each with an optional
        // leading zero, separated by hyphens.
        formValidation.addValidation(etcBirthDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getString(R.string.date_error));
        // Exactly two digits, a colon and two digits, such as 07:45; the digits themselves are not
        // range-checked.
        formValidation.addValidation(etcBirthTime, "^\\d{2}\\:\\d{2}$", getString(R.string.time_error));
        // Letters, combining marks and whitespace only; the + means an empty name fails.
        formValidation.addValidation(etChildName, "[\\p{L}\\p{M}\\s]+", getString(R.string.name_error));
        // The disorder field also accepts digits, comma, hyphen, period and plus, so both labels
        // and verbatim free text shown by setValues pass.
        formValidation.addValidation(iDisorder, "[\\p{L}\\p{Zs}\\p{M}0-9\\s\\,\\-\\.\\+\\  ]+", getString(R.string.name_error));
        formValidation.addValidation(cBirthPlaceSpinner, "[\\p{L}\\p{Zs}\\p{M}0-9\\s\\,\\-\\.\\ ]+", getResources().getString(R.string.spinner_error));
        formValidation.addValidation(cDeliveryTypeSpinner, "[\\p{L}\\p{Zs}\\p{M}0-9\\s\\,\\-\\.\\ ]+", getResources().getString(R.string.spinner_error));
        // Relation labels may contain parentheses, which the birth place and delivery patterns do
        // not allow.
        formValidation.addValidation(headRelationSpinner, "[\\p{L}\\p{Zs}\\p{M}\\(\\)\\s]+", getResources().getString(R.string.spinner_error));


        return view;
    }

    @Override
    public void onClick(View v) {

        // In view mode nothing is editable, so validation is skipped and the pager moves on
        // directly.
        if (v==nextButton){
            if(((CRActivity) getActivity()).isViewing){
                ((CRActivity) getActivity()).setViewPager(2);
            } else {
            // validate marks each failing field; the radio groups are checked separately because
            // the validator has no rules for them, and -1 means no button in the group is checked.
            if(formValidation.validate()) {
                if (rgChildSex.getCheckedRadioButtonId() != -1 && rgCried.getCheckedRadioButtonId() != -1 && rgBfeed.getCheckedRadioButtonId() != -1 && rgProblem.getCheckedRadioButtonId() != -1) {
                    getValues();
                    ((CRActivity) getActivity()).setViewPager(2);
                }  else {
                    // An empty error string shows the error marker on the last button of each
                    // group; all four groups are flagged even when only one lacks a choice.
                    cTrans.setError("");
                    iCriedNo.setError("");
                    iProblemNo.setError("");
                    breastfeedingNo.setError("");
                }
            }
            }
         } else if(v==prevButton) {
            ((CRActivity) getActivity()).setViewPager(0);
         } else if(v==ibcBirthDate) {
            // Both dialogs report back through the static etcBirthDate and etcBirthTime fields and
            // through activity setters.
            new BirthDatePicker().show(getActivity().getSupportFragmentManager(), "DeliveryDatePicker");
         } else if(v==ibcBirthTime) {
            new BirthTimePicker().show(getActivity().getSupportFragmentManager(), "DeliveryDatePicker");
         } else if(v==cMale) {
            ((CRActivity) getActivity()).setcSex("M");

         } else if(v==cFemale) {
            ((CRActivity) getActivity()).setcSex("F");

         } else if(v==cTrans) {
            ((CRActivity) getActivity()).setcSex("T");
         } else if(v==iCriedYes) {
          ((CRActivity) getActivity()).setcCry(yes);
         } else if(v==iCriedNo) {
          ((CRActivity) getActivity()).setcCry(no);
         } else if(v==breastfeedingYes) {
          ((CRActivity) getActivity()).setcBreastFeed(yes);
         // Yes shows a success dialog and No a danger dialog, both with the same title and
         // message.
         String title = getString(R.string.titlemMilk);
         String mess = getString(R.string.messmMilk);
         Helper.dialogSuccess(getActivity(),title,mess);
         } else if(v==breastfeedingNo) {
          ((CRActivity) getActivity()).setcBreastFeed(no);
          String title = getString(R.string.titlemMilk);
          String mess = getString(R.string.messmMilk);
          Helper.dialogDanger(getActivity(),title,mess);
         } else if(v==ibBFeedVideo) {
         ((CRActivity) getActivity()).playVideo(bfVideo);
     } else if(v==ibChildWeightMess) {
                // The kilogram picker and the second picker are joined around a dot, so 2 and 3
                // give "2.3" and 2.3 kg.
                String s = String.valueOf(IweightPicker.getValue())+"."+String.valueOf(IweightPickerg.getValue());
                Float f = Float.parseFloat(s);
                // Traced: 1 and 8 give 1.8, which takes the low branch; 2 and 3 give 2.3, which
                // takes the warning branch; 3 and 0 give 3.0, which takes the normal branch.
                if (f <= 1.8) {
                    String title = getString(R.string.titleCweight) + ": " + s;
                    String mess = getString(R.string.messCweightLow);
                    Helper.dialogDanger(getActivity(), title, mess);
                } else if (f > 1.8 && f < 2.4) {
                    String title = getString(R.string.titleCweight) + ": " + s;
                    String mess = getString(R.string.messCweightBetween);
                    Helper.dialogWarn(getActivity(), title, mess);
                } else if (f > 2.4) {
                    String title = getString(R.string.titleCweight) + ": " + s;
                    String mess = getString(R.string.messCweightNormal);
                    Helper.dialogSuccess(getActivity(), title, mess);
                }
     } else if(v==iProblemYes) {
                // Reveals the rows whose spinners record the problem and treatment tags.
                iProblemRow.setVisibility(View.VISIBLE);
                iTreatmentRow.setVisibility(View.VISIBLE);
     } else if(v==iProblemNo) {
                // Hiding clears both spinners and stores NA, which setValues reads back as no
                // problem.
                iProblemRow.setVisibility(View.GONE);
                iTreatmentRow.setVisibility(View.GONE);
                iProblemSpinner.setText("");
                etItreatment.setText("");
                 ((CRActivity) getActivity()).setcProblem("NA");
                 ((CRActivity) getActivity()).setcTreatment("NA");
     } else if(v==tvIweightPicker) {
           // If both pickers are enabled, both are disabled; any other state enables both, so a
           // mixed state ends up fully enabled.
           boolean s=IweightPicker.isEnabled();
           boolean ss=IweightPickerg.isEnabled();
           if(s && ss){
           ((CRActivity) getActivity()).NpEnable(false,IweightPicker);
           ((CRActivity) getActivity()).NpEnable(false,IweightPickerg);
        }else{
           ((CRActivity) getActivity()).NpEnable(true,IweightPicker);
               ((CRActivity) getActivity()).NpEnable(true,IweightPickerg);
       }
     }
 }

    /**
     * Called only from Next after validation passes and all four radio groups have a choice. The
     * other fields were already pushed by their listeners, so this copies only the child code, the
     * name, the weight and the free-text problem.
     */
    public void getValues() {

        ((CRActivity) getActivity()).generateChildCode();
        ((CRActivity) getActivity()).setcName(etChildName.getText().toString());
        // Built the same way as for the weight message; 3 and 25 give "3.25" and store 3.25.
        Float wt = Float.parseFloat(IweightPicker.getValue()+"."+IweightPickerg.getValue());
        ((CRActivity) getActivity()).setcBirthWeight(wt);
        // For OTHER the typed description is stored in place of the tag, and setValues shows it
        // back as it is.
        if ("OTHER".equals(((CRActivity) getActivity()).getcProblem()) && !etProblemOther.getText().toString().isEmpty()) {
            ((CRActivity) getActivity()).setcProblem(etProblemOther.getText().toString());
        }
         }

    /**
     * Called from onCreateView in edit or view mode. It reads each stored tag from the activity
     * and writes the matching label into the widget, turning null values into empty strings before
     * comparing.
     */
    public void setValues() {

        etcBirthDate.setText(((CRActivity) getActivity()).getBirthDate());
        etcBirthTime.setText(((CRActivity) getActivity()).getBirthTime());
        etChildName.setText(((CRActivity) getActivity()).getcName());
        String s = ((CRActivity) getActivity()).getcSex();
                if(s!=null&&!s.isEmpty()) {
                if (s.equals("M"))
                    cMale.setChecked(true);
                else if(s.equals("F"))
                   cFemale.setChecked(true);
                else if(s.equals("T"))
                   cTrans.setChecked(true);
                 }
                // A null relation becomes an empty string before Helper.relationWithHead maps the
                // tag to a label.
                String relationS = ((CRActivity) getActivity()).getHeadRelation();
                relationS = relationS == null ? "" : relationS;
                headRelationSpinner.setText(Helper.relationWithHead(relationS, getContext()));

        // Maps each place tag to its label; a tag matching none of the branches leaves the field
        // text unchanged.
        String place =  ((CRActivity) getActivity()).getBirthPlace();
                place = place == null ? "" : place;
                if (place.equals(""))
                    cBirthPlaceSpinner.setText("");
                else if(place.equals("MEDICAL"))
                    cBirthPlaceSpinner.setText(getString(R.string.place1));
                else if(place.equals("DH"))
                    cBirthPlaceSpinner.setText(getString(R.string.place2));
                else if(place.equals("SDH"))
                    cBirthPlaceSpinner.setText(getString(R.string.place3));
                else if(place.equals("SATELLITE"))
                    cBirthPlaceSpinner.setText(getString(R.string.place4));
                else if(place.equals("CHC"))
                    cBirthPlaceSpinner.setText(getString(R.string.place5));
                else if(place.equals("PHC"))
                   cBirthPlaceSpinner.setText(getString(R.string.place6));
                else if(place.equals("SC"))
                    cBirthPlaceSpinner.setText(getString(R.string.place7));
                else if(place.equals("PRIVATE"))
                    cBirthPlaceSpinner.setText(getString(R.string.place8));
                else if(place.equals("HOME"))
                  cBirthPlaceSpinner.setText(getString(R.string.place9));
                else if(place.equals("ONWAY"))
                    cBirthPlaceSpinner.setText(getString(R.string.place10));
                else if(place.equals("AMBULANCE"))
                  cBirthPlaceSpinner.setText(getString(R.string.place11));

        // Only NORMAL and CAESAREAN set text; any other value leaves the field as it was.
        String del= ((CRActivity)getActivity()).getDeliveryType();
                del = del == null ? "" : del;
                if(del.equals("NORMAL"))
                    cDeliveryTypeSpinner.setText(getString(R.string.delType1));
                if(del.equals("CAESAREAN"))
                    cDeliveryTypeSpinner.setText(getString(R.string.delType2));

        String b=((CRActivity) getActivity()).getcBloodGroup();
        b = b == null ? "" : b;
        IBloodGroupSpinner.setText(b);
        // Any stored value other than 1 checks No, so a record with no cry choice still shows a
        // checked No.
        int cry= ((CRActivity) getActivity()).getcCry();
                if(cry==1)
                iCriedYes.setChecked(true);
                else
                iCriedNo.setChecked(true);
        int fed = ((CRActivity) getActivity()).getcBreastFeed();
                if(fed==1)
                 breastfeedingYes.setChecked(true);
                 else
                 breastfeedingNo.setChecked(true);
                // A value matching no known tag is shown verbatim, so free text stored as a
                // disorder still appears.
                String d =((CRActivity) getActivity()).getcDisorder();
                 d = d == null ? "" : d;

                if (d.equals("CLEFT_LIP"))
                iDisorder.setText(getString(R.string.babyDefect1));
                 else if (d.equals("TUMOR"))
                    iDisorder.setText(getString(R.string.babyDefect2));
                 else if (d.equals("NEURAL_TUBE"))
                    iDisorder.setText(getString(R.string.babyDefect3));
                 else if (d.equals("HEART"))
                    iDisorder.setText(getString(R.string.babyDefect4));
                 else if (d.equals("OTHER"))
                    iDisorder.setText(getString(R.string.babyDefect5));
                 else if (d.equals("NO_DEFECT"))
                     iDisorder.setText(getString(R.string.babyDefect6));
         else
                    iDisorder.setText(d);
                String p = ((CRActivity) getActivity()).getcProblem();
                p = p == null ? "" : p;
                String t = ((CRActivity) getActivity()).getcTreatment();
                t = t == null ? "" : t;

                // An empty value, NA (written by Problem No) or 0 all mean no problem; anything
                // else checks Yes, shows both rows and maps the tag to its label.
                if(p.isEmpty()||p.equals("NA")||p.equals("0") ) {
                iProblemNo.setChecked(true);
                iProblemRow.setVisibility(View.GONE);
                iTreatmentRow.setVisibility(View.GONE);
                }else{
                    iProblemYes.setChecked(true);
                    iProblemRow.setVisibility(View.VISIBLE);
                    iTreatmentRow.setVisibility(View.VISIBLE);
                if(p.equals("BREATH_PROB"))
                    iProblemSpinner.setText(getString(R.string.birthProb1));
                else if(p.equals("TEMP_LOW"))
                    iProblemSpinner.setText(getString(R.string.birthProb2));
                else if(p.equals("BLEEDING"))
                    iProblemSpinner.setText(getString(R.string.birthProb3));
                else if(p.equals("DIRTY_WATER"))
                    iProblemSpinner.setText(getString(R.string.birthProb4));
                else if(p.equals("OTHER"))
                    iProblemSpinner.setText(getString(R.string.birthProb5));
                else
                    iProblemSpinner.setText(p);

                // Treatment is restored only inside the problem branch, because its row is hidden
                // when there is no problem.
                if(t.equals("NOT_NEEDED"))
                    etItreatment.setText(getString(R.string.givenTreatment1));
                else if(t.equals("HOME_TREATMENT"))
                    etItreatment.setText(getString(R.string.givenTreatment2));
                else if(t.equals("ADVICE_HOME_TREATMENT"))
                    etItreatment.setText(getString(R.string.givenTreatment3));
                else if(t.equals("REFER"))
                    etItreatment.setText(getString(R.string.givenTreatment8));
                else if(t.equals("OTHER"))
                    etItreatment.setText(getString(R.string.givenTreatment9));
                else if(t.equals("MEDICINE"))
                    etItreatment.setText(getString(R.string.givenTreatment10));
                else if(t.equals("MEDICAL_TREATMENT"))
                    etItreatment.setText(getString(R.string.givenTreatment11));
                else
                    etItreatment.setText(t);

                }

                String childWeight = String.valueOf( ((CRActivity) getActivity()).getcBirthWeight());
                childWeight = childWeight == null ? "" : childWeight;

                // The weight string is split at its first dot into two parts; 2.5, for example,
                // becomes "2" and "5" and sets the pickers to 2 and 5, while a string without a
                // dot leaves both pickers unchanged.
                if(childWeight.contains(".")){
                String[] v = childWeight.split("[.]",2);
                String kg = v[0];
                String grams = v[1];
                IweightPicker.setValue(Integer.parseInt(kg));
                IweightPickerg.setValue(Integer.parseInt(grams));
                }
      }

    /**
     * Dialog for picking the birth time; the result goes through the activity's formatTime into
     * the static time field and the activity.
     */
    public static class BirthTimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Hour and minute are forced to zero and read back, so the dialog always opens at
            // midnight rather than the current time; the 24-hour mode follows the device setting.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 00);
            c.set(Calendar.MINUTE, 00);
            int h = c.get(Calendar.HOUR_OF_DAY);
            int m = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, h, m,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int h, int m) {
            // The same formatted string goes to the field and to the activity, so the time regex
            // in the form's validation checks exactly what is stored.
            String t = ((CRActivity) getActivity()).formatTime(h, m);
            etcBirthTime.setText(t);
            ((CRActivity) getActivity()).setBirthTime(t);
        }
    }

    // Dialog to select date.
    public static class BirthDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The dialog opens from the current calendar values, and setMaxDate blocks choosing
            // any day after today.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog=new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {

            // The activity's formatDate builds the string that the date regex later checks.
            String date = ((CRActivity) getActivity()).formatDate(y, m, d);
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            etcBirthDate.setText(date);
            ((CRActivity) getActivity()).setBirthDate(date);
            // Only calendar years are compared, so a birth earlier this year gives 0 and any birth
            // last year gives 1, whatever the months.
            int yearC = year - y;
            ((CRActivity) getActivity()).setAgeYears(yearC);
          }
    }

    /**
     * Characters refused in the child name field, including all ten digits.
     */
    private String blockCharacterSet = "~#^|$%&*!:;\"(){}[]/@-_+=1234567890£¢€¥℅®©¿?'™`•√π÷×¶∆";

    /**
     * The whole inserted chunk is tested as one substring of blockCharacterSet. A single typed
     * digit or symbol is a substring and is replaced by "", which drops it, while a longer chunk
     * passes unless it appears as a run inside the set. Returning null keeps the input as typed.
     */
    private InputFilter filter = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source != null && blockCharacterSet.contains(("" + source))){
                return "";
            }
            return null;
        }
    };

}
