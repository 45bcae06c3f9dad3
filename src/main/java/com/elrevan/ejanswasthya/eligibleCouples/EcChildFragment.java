/*
 * onCreateView binds the views, builds the three option lists, fills the page from ECActivity when
 * a record is edited or viewed, then attaches the listeners and, in view mode, disables the
 * controls. Next runs isValid and, if it passes, setValues, which derives the youngest child's and
 * the dead child's birth dates and writes placeholders for any No or unanswered section. The
 * dropdowns keep the picked option's tag in deliveryPlace, deliveryPerson and deliveryResult. The
 * static DeliveryDatePicker writes its date into the shared etDeliveryDate field and into
 * ECActivity.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Page 4 of ECActivity: the couple's children (births, living children, youngest child), a child
 * death in the last year and a delivery in the last year. Values are pushed into the hosting
 * ECActivity on Next; yes/no answers are stored as 1/2, 3 meaning unanswered.
 */
public class EcChildFragment extends Fragment {
    /**
     * Static so the static DeliveryDatePicker can write to it; it points at the view of the most
     * recent onCreateView.
     */
    static MaterialEditText etDeliveryDate;
    MaterialEditText etBirthSon, etBirthDaughter, etBirthTrans, etAliveSon, etAliveDaughter, etAliveTrans,
            etUnmarriedChild, etyChildYear, etyChildMonth, etLydYears, etLydMonths, etLydDays, etLydDate;
    RadioGroup rgyChildGender, rgLyd, rgLydSex, rgDelivery, rgDeliveryAnc, rgJssy;
    RadioButton rbyChildBoy, rbyChildGirl, rbLydYes, rbLydNo, rbLydBoy, rbLydGirl, rbDeliveryYes, rbDeliveryNo,
            rbDeliveryAncYes, rbDeliveryAncNo, rbJssyYes, rbJssyNo;
    LinearLayout llLyd, llDelivery;
    MaterialBetterSpinner spDeliveryPlace, spDeliveryPerson, spDeliveryResult;
    ImageButton ibDeliveryDate;
    Button ecchPrevButton, ecchNextButton;
    ScrollView scrollView;
    /**
     * Option lists pairing shown text with the code that is stored. Their order is the dropdown
     * order, and label uses them to turn a stored code back into text.
     */
    List<StringWithTag> PLACES, PERSONS, RESULTS;
    /**
     * Codes of the last picked options; they stay NA until a choice is made or setUEc loads stored
     * ones.
     */
    String deliveryPlace = "NA", deliveryPerson = "NA", deliveryResult = "NA";
    /**
     * Codes written for Yes and No. setValues writes 0 rather than 3 when the delivery ANC
     * question is left unanswered.
     */
    int yes = 1;
    int no = 2;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public EcChildFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ecch, container, false);
        // The page only works inside ECActivity; the cast fails in any other host.
        final ECActivity ec = (ECActivity) getActivity();
        scrollView = (ScrollView) v.findViewById(R.id.ecchFormView);
        etBirthSon = (MaterialEditText) v.findViewById(R.id.etBirthSon);
        etBirthDaughter = (MaterialEditText) v.findViewById(R.id.etBirthDaughter);
        etBirthTrans = (MaterialEditText) v.findViewById(R.id.etBirthTrans);
        etAliveSon = (MaterialEditText) v.findViewById(R.id.etAliveSon);
        etAliveDaughter = (MaterialEditText) v.findViewById(R.id.etAliveDaughter);
        etAliveTrans = (MaterialEditText) v.findViewById(R.id.etAliveTrans);
        etUnmarriedChild = (MaterialEditText) v.findViewById(R.id.etUnmarriedChild);
        etyChildYear = (MaterialEditText) v.findViewById(R.id.etyChildYear);
        etyChildMonth = (MaterialEditText) v.findViewById(R.id.etyChildMonth);
        etLydYears = (MaterialEditText) v.findViewById(R.id.etLydYears);
        etLydMonths = (MaterialEditText) v.findViewById(R.id.etLydMonths);
        etLydDays = (MaterialEditText) v.findViewById(R.id.etLydDays);
        etLydDate = (MaterialEditText) v.findViewById(R.id.etLydDate);
        etDeliveryDate = (MaterialEditText) v.findViewById(R.id.etDeliveryDate);
        rgyChildGender = (RadioGroup) v.findViewById(R.id.rgyChildGender);
        rbyChildBoy = (RadioButton) v.findViewById(R.id.rbyChildBoy);
        rbyChildGirl = (RadioButton) v.findViewById(R.id.rbyChildGirl);
        rgLyd = (RadioGroup) v.findViewById(R.id.rgLyd);
        rbLydYes = (RadioButton) v.findViewById(R.id.rbLydYes);
        rbLydNo = (RadioButton) v.findViewById(R.id.rbLydNo);
        rgLydSex = (RadioGroup) v.findViewById(R.id.rgLydSex);
        rbLydBoy = (RadioButton) v.findViewById(R.id.rbLydBoy);
        rbLydGirl = (RadioButton) v.findViewById(R.id.rbLydGirl);
        rgDelivery = (RadioGroup) v.findViewById(R.id.rgDelivery);
        rbDeliveryYes = (RadioButton) v.findViewById(R.id.rbDeliveryYes);
        rbDeliveryNo = (RadioButton) v.findViewById(R.id.rbDeliveryNo);
        rgDeliveryAnc = (RadioGroup) v.findViewById(R.id.rgDeliveryAnc);
        rbDeliveryAncYes = (RadioButton) v.findViewById(R.id.rbDeliveryAncYes);
        rbDeliveryAncNo = (RadioButton) v.findViewById(R.id.rbDeliveryAncNo);
        rgJssy = (RadioGroup) v.findViewById(R.id.rgJssy);
        rbJssyYes = (RadioButton) v.findViewById(R.id.rbJssyYes);
        rbJssyNo = (RadioButton) v.findViewById(R.id.rbJssyNo);
        llLyd = (LinearLayout) v.findViewById(R.id.llLyd);
        llDelivery = (LinearLayout) v.findViewById(R.id.llDelivery);
        spDeliveryPlace = (MaterialBetterSpinner) v.findViewById(R.id.spDeliveryPlace);
        spDeliveryPerson = (MaterialBetterSpinner) v.findViewById(R.id.spDeliveryPerson);
        spDeliveryResult = (MaterialBetterSpinner) v.findViewById(R.id.spDeliveryResult);
        ibDeliveryDate = (ImageButton) v.findViewById(R.id.ibDeliveryDate);
        ecchPrevButton = (Button) v.findViewById(R.id.ecchPrevButton);
        ecchNextButton = (Button) v.findViewById(R.id.ecchNextButton);

        PLACES = new ArrayList<>();
        String[] placeCodes = {Codes.PLACE1, Codes.PLACE2, Codes.PLACE3, Codes.PLACE4, Codes.PLACE5, Codes.PLACE6,
                Codes.PLACE7, Codes.PLACE8, Codes.PLACE9, Codes.PLACE10, Codes.PLACE11};
        for (String code : placeCodes) {
            // The shown text for each place comes from Codes.setPlace, and the tag is the code
            // itself.
            PLACES.add(new StringWithTag(Codes.setPlace(getContext(), code), code));
        }
        PERSONS = new ArrayList<>();
        PERSONS.add(new StringWithTag(getString(R.string.pDoctor), Codes.PERSON1));
        PERSONS.add(new StringWithTag(getString(R.string.pAnm), Codes.PERSON2));
        PERSONS.add(new StringWithTag(getString(R.string.pNurse), Codes.PERSON6));
        PERSONS.add(new StringWithTag(getString(R.string.pDai), Codes.PERSON4));
        PERSONS.add(new StringWithTag(getString(R.string.Other), Codes.PERSON5));
        RESULTS = new ArrayList<>();
        RESULTS.add(new StringWithTag(getString(R.string.rAlive), Codes.delResul1));
        RESULTS.add(new StringWithTag(getString(R.string.rStill), Codes.delResul2));
        RESULTS.add(new StringWithTag(getString(R.string.rAbortion), Codes.delResul3));

        // Stored values are shown before the listeners are attached.
        if (ec.isEditing || ec.isViewing) {
            // Because the radio listeners are not attached yet, setUEc sets the two sections'
            // visibility itself.
            setUEc();
        }

        spDeliveryPlace.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, PLACES));
        spDeliveryPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tag is kept; the spinner sets the shown text.
                deliveryPlace = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });
        spDeliveryPerson.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, PERSONS));
        spDeliveryPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryPerson = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });
        spDeliveryResult.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, RESULTS));
        spDeliveryResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryResult = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });

        rgLyd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Details show only while Yes is checked. Choosing No hides them, though their
                // entries stay in the fields, and setValues ignores them.
                llLyd.setVisibility(rbLydYes.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        rgDelivery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                llDelivery.setVisibility(rbDeliveryYes.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        ibDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).showDeliveryDatePicker(v);
            }
        });
        // Goes back to pager page 3 without validating or calling setValues, so edits here reach
        // ECActivity only through Next.
        ecchPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ECActivity) getActivity()).setViewPager(3);
            }
        });
        ecchNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view mode the page only navigates.
                if (((ECActivity) getActivity()).isViewing) {
                    ((ECActivity) getActivity()).setViewPager(5);
                } else if (isValid()) {
                    // Values are pushed only after every check passes; on failure the page stays,
                    // with its errors shown.
                    setValues();
                    ((ECActivity) getActivity()).setViewPager(5);
                }
            }
        });

        // Disabled after setUEc has filled the page, so viewed values are shown but cannot be
        // changed.
        if (ec.isViewing) {
            ec.disableEnableControls(false, scrollView);
        }
        return v;
    }

    /**
     * A blank field counts as 0; text that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int number(MaterialEditText et) {
        String s = et.getText().toString().trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /**
     * Living children of all three kinds: 2 sons, 1 daughter and a blank third field give 3.
     */
    private int aliveTotal() {
        return number(etAliveSon) + number(etAliveDaughter) + number(etAliveTrans);
    }

    private boolean isValid() {
        // Every check runs even after one fails, so all bad fields are marked at once.
        boolean valid = true;
        if (aliveTotal() > 0 && rgyChildGender.getCheckedRadioButtonId() == -1) {
            // The error is put on the Girl button, since a RadioGroup cannot show one.
            rbyChildGirl.setError(getString(R.string.spinner_error));
            valid = false;
        }
        // The death date must look like yyyy-M-d, with month 1 to 12, day 1 to 31 and leading
        // zeros optional; 2024-3-7 and 2024-03-07 both pass.
        if (rbLydYes.isChecked() && !etLydDate.getText().toString().matches("^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$")) {
            etLydDate.setError(getString(R.string.date_error));
            valid = false;
        }
        // The delivery date is only checked for being non-empty.
        if (rbDeliveryYes.isChecked() && etDeliveryDate.getText().toString().isEmpty()) {
            etDeliveryDate.setError(getString(R.string.date_error));
            valid = false;
        }
        return valid;
    }

    /**
     * Copies the page into ECActivity. Answers of No reset their details to the defaults.
     */
    public void setValues() {
        ECActivity ec = (ECActivity) getActivity();
        ec.setBirthSon(number(etBirthSon));
        ec.setBirthDaughter(number(etBirthDaughter));
        ec.setBirthTrans(number(etBirthTrans));
        ec.setAliveSon(number(etAliveSon));
        ec.setAliveDaughter(number(etAliveDaughter));
        ec.setAliveTrans(number(etAliveTrans));
        // The total is computed from the same fields rather than entered.
        ec.setTotalAliveChild(aliveTotal());
        // Writes 1 when no living son was entered: a blank son field gives 0, and so 1.
        ec.setIsSonless(number(etAliveSon) == 0 ? yes : no);
        ec.setUnmarriedChild(number(etUnmarriedChild));

        ec.setyChildYear(number(etyChildYear));
        ec.setyChildMonth(number(etyChildMonth));
        // M or F, or NA when neither button is checked.
        ec.setyChildGender(rbyChildBoy.isChecked() ? "M" : rbyChildGirl.isChecked() ? "F" : "NA");
        // The youngest child's birthday is derived from the survey date and the age in years and
        // months; parse takes a missing or unreadable survey date as today.
        ec.setyChildBday(Helper.ychildBday(parse(ec.getSurveyDate()), number(etyChildYear), number(etyChildMonth)));

        if (rbLydYes.isChecked()) {
            String deathDate = etLydDate.getText().toString();
            ec.setIsLyd(yes);
            ec.setlYearDeathYears(number(etLydYears));
            ec.setlYearDeathMonths(number(etLydMonths));
            ec.setlYearDeathDays(number(etLydDays));
            ec.setlYearDeathSex(rbLydBoy.isChecked() ? "M" : rbLydGirl.isChecked() ? "F" : "NA");
            ec.setlYearDeathDate(deathDate);
            // birth date = death date less the age at death
            Date birth = Helper.Days(Helper.ychildBday(parse(deathDate), number(etLydYears), number(etLydMonths)), -number(etLydDays));
            ec.setlYearDeathBirthDate(Helper.dateToString(birth));
        } else {
            // No gives 2 and an unchecked pair gives 3. The details are reset so that entries left
            // in hidden fields are not saved, with the fixed date 3333-03-03 where there is no
            // date.
            ec.setIsLyd(rbLydNo.isChecked() ? no : 3);
            ec.setlYearDeathYears(0);
            ec.setlYearDeathMonths(0);
            ec.setlYearDeathDays(0);
            ec.setlYearDeathSex("NA");
            ec.setlYearDeathDate("3333-03-03");
            ec.setlYearDeathBirthDate("3333-03-03");
        }

        if (rbDeliveryYes.isChecked()) {
            ec.setlYearDelivery(yes);
            ec.setDeliveryDate(etDeliveryDate.getText().toString());
            // These are the codes last picked or loaded, or NA if the dropdown was never used.
            ec.setDeliveryPlace(deliveryPlace);
            ec.setDeliveryPerson(deliveryPerson);
            // An unanswered ANC question is stored as 0, an unanswered JSSY question as 3.
            ec.setDeliveryAnc(rbDeliveryAncYes.isChecked() ? yes : rbDeliveryAncNo.isChecked() ? no : 0);
            ec.setJssy(rbJssyYes.isChecked() ? yes : rbJssyNo.isChecked() ? no : 3);
            ec.setDeliveryResult(deliveryResult);
        } else {
            // No gives 2, nothing checked gives 3, and every delivery detail goes back to its
            // default.
            ec.setlYearDelivery(rbDeliveryNo.isChecked() ? no : 3);
            ec.setDeliveryDate("3333-03-03");
            ec.setDeliveryPlace("NA");
            ec.setDeliveryPerson("NA");
            ec.setDeliveryAnc(0);
            ec.setJssy(3);
            ec.setDeliveryResult("NA");
        }
    }

    /**
     * Parses yyyy-MM-dd. Null, or text it cannot parse, gives the current date, so derived birth
     * dates then start from today.
     */
    private Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /**
     * Turns a stored code back into its shown text. A code not in the list, such as NA, gives an
     * empty text and leaves the dropdown blank.
     */
    private String label(List<StringWithTag> list, String tag) {
        for (StringWithTag s : list) {
            if (String.valueOf(s.tag).equals(tag)) return s.toString();
        }
        return "";
    }

    /**
     * Fills the page from the values ECActivity loaded (getUaEc) when editing or viewing.
     */
    public void setUEc() {
        ECActivity ec = (ECActivity) getActivity();
        etBirthSon.setText(String.valueOf(ec.getBirthSon()));
        etBirthDaughter.setText(String.valueOf(ec.getBirthDaughter()));
        etBirthTrans.setText(String.valueOf(ec.getBirthTrans()));
        etAliveSon.setText(String.valueOf(ec.getAliveSon()));
        etAliveDaughter.setText(String.valueOf(ec.getAliveDaughter()));
        etAliveTrans.setText(String.valueOf(ec.getAliveTrans()));
        // the total is not loaded with the row
        ec.setTotalAliveChild(ec.getAliveSon() + ec.getAliveDaughter() + ec.getAliveTrans());
        etUnmarriedChild.setText(String.valueOf(ec.getUnmarriedChild()));
        etyChildYear.setText(String.valueOf(ec.getyChildYear()));
        etyChildMonth.setText(String.valueOf(ec.getyChildMonth()));
        // A stored gender other than M or F leaves both buttons unchecked.
        if ("M".equals(ec.getyChildGender())) rbyChildBoy.setChecked(true);
        else if ("F".equals(ec.getyChildGender())) rbyChildGirl.setChecked(true);

        // Only 1 and 2 check a button; 3 or any other value leaves the pair unchecked and the
        // details untouched.
        if (ec.getIsLyd() == yes) {
            rbLydYes.setChecked(true);
            llLyd.setVisibility(View.VISIBLE);
            etLydYears.setText(String.valueOf(ec.getlYearDeathYears()));
            etLydMonths.setText(String.valueOf(ec.getlYearDeathMonths()));
            etLydDays.setText(String.valueOf(ec.getlYearDeathDays()));
            etLydDate.setText(ec.getlYearDeathDate());
            if ("M".equals(ec.getlYearDeathSex())) rbLydBoy.setChecked(true);
            else if ("F".equals(ec.getlYearDeathSex())) rbLydGirl.setChecked(true);
        } else if (ec.getIsLyd() == no) {
            rbLydNo.setChecked(true);
        }

        if (ec.getlYearDelivery() == yes) {
            rbDeliveryYes.setChecked(true);
            llDelivery.setVisibility(View.VISIBLE);
            etDeliveryDate.setText(ec.getDeliveryDate());
            // The loaded codes become the current picks, so Next keeps them unless the user picks
            // again.
            deliveryPlace = ec.getDeliveryPlace();
            deliveryPerson = ec.getDeliveryPerson();
            deliveryResult = ec.getDeliveryResult();
            // The spinners get their text before onCreateView attaches their adapters.
            spDeliveryPlace.setText(label(PLACES, deliveryPlace));
            spDeliveryPerson.setText(label(PERSONS, deliveryPerson));
            spDeliveryResult.setText(label(RESULTS, deliveryResult));
            if (ec.getDeliveryAnc() == yes) rbDeliveryAncYes.setChecked(true);
            else if (ec.getDeliveryAnc() == no) rbDeliveryAncNo.setChecked(true);
            if (ec.getJssy() == yes) rbJssyYes.setChecked(true);
            else if (ec.getJssy() == no) rbJssyNo.setChecked(true);
        } else if (ec.getlYearDelivery() == no) {
            rbDeliveryNo.setChecked(true);
        }
    }

    /**
     * The delivery in the last year: from one year before today up to today.
     */
    public static class DeliveryDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedState) {
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.getDatePicker().setMinDate(Helper.Years(new Date(), -1).getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker gives the month zero-based (January is 0), and it is passed to
            // ECActivity.formatDate as given.
            String dDate = ECActivity.formatDate(year, month, dayOfMonth);
            // Written to the field of the most recently created page and straight into ECActivity;
            // Next later writes the field's text again through setValues.
            etDeliveryDate.setText(dDate);
            ((ECActivity) getActivity()).setDeliveryDate(dDate);
        }
    }
}
