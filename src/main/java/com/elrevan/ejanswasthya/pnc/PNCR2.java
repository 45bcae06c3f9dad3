/*
 * Collects the delivery details on the first page of PNC registration and hands them to the
 * hosting PNCRActivity, which holds the record being built. Each spinner writes its picked code to
 * the host as soon as an item is tapped. The date, time and three counts are checked by regex on
 * Next, and only then parsed and copied over, after which the pager moves on. When the host is
 * editing, the fields are filled from the host before the checks are added. The date and time
 * pickers are static dialog classes that write into the static date and time fields of the page
 * created last.
 */
package com.elrevan.ejanswasthya.pnc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * First page of PNC registration (PNCRActivity): delivery date, time, place, type, attendant,
 * timing against the EDD and the outcome. Spinner picks go to the host at once; the typed and
 * picked values go to it on Next.
 */
public class PNCR2 extends Fragment implements View.OnClickListener {

    /**
     * Static so the static pickers below can write into them, as in CCRFragment2.
     */
    static MaterialEditText etDelDate, etDelTime;
    /**
     * Counts of boys, girls and still births; Next parses them as ints, so they must pass the
     * digits-only checks first.
     */
    MaterialEditText etDelBoys, etDelGirls, etStillBirth;
    MaterialBetterSpinner spDelPlace, spDelType, spDelPerson, spCompareEdd;
    /**
     * Label and code pairs for the four spinners; the same lists serve the tap handler and
     * labelOf, so an item's position and its tag must stay in step.
     */
    List<StringWithTag> listPlace, listType, listPerson, listEdd;
    Button nextButton;
    /**
     * Built fresh for each view; it holds the five regex checks added at the end of onCreateView.
     */
    AwesomeValidation formValidation;

    public PNCR2() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pncr2, container, false);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);

        etDelDate = view.findViewById(R.id.etDelDate);
        etDelTime = view.findViewById(R.id.etDelTime);
        etDelBoys = view.findViewById(R.id.etDelBoys);
        etDelGirls = view.findViewById(R.id.etDelGirls);
        etStillBirth = view.findViewById(R.id.etStillBirth);
        spDelPlace = view.findViewById(R.id.spDelPlace);
        spDelType = view.findViewById(R.id.spDelType);
        spDelPerson = view.findViewById(R.id.spDelPerson);
        spCompareEdd = view.findViewById(R.id.spCompareEdd);
        nextButton = view.findViewById(R.id.nextButton);

        // Eleven place choices; the dropdown shows them in this order, and the tapped index picks
        // the tag from this same list.
        listPlace = new ArrayList<>();
        listPlace.add(new StringWithTag(getString(R.string.place1), Codes.PLACE1));
        listPlace.add(new StringWithTag(getString(R.string.place2), Codes.PLACE2));
        listPlace.add(new StringWithTag(getString(R.string.place3), Codes.PLACE3));
        listPlace.add(new StringWithTag(getString(R.string.place4), Codes.PLACE4));
        listPlace.add(new StringWithTag(getString(R.string.place5), Codes.PLACE5));
        listPlace.add(new StringWithTag(getString(R.string.place6), Codes.PLACE6));
        listPlace.add(new StringWithTag(getString(R.string.place7), Codes.PLACE7));
        listPlace.add(new StringWithTag(getString(R.string.place8), Codes.PLACE8));
        listPlace.add(new StringWithTag(getString(R.string.place9), Codes.PLACE9));
        listPlace.add(new StringWithTag(getString(R.string.place10), Codes.PLACE10));
        listPlace.add(new StringWithTag(getString(R.string.place11), Codes.PLACE11));

        listType = new ArrayList<>();
        listType.add(new StringWithTag(getString(R.string.delType1), Codes.delType1));
        listType.add(new StringWithTag(getString(R.string.delType2), Codes.delType2));

        listPerson = new ArrayList<>();
        listPerson.add(new StringWithTag(getString(R.string.person1), Codes.PERSON1));
        listPerson.add(new StringWithTag(getString(R.string.person2), Codes.PERSON2));
        listPerson.add(new StringWithTag(getString(R.string.person3), Codes.PERSON3));
        listPerson.add(new StringWithTag(getString(R.string.person4), Codes.PERSON4));
        listPerson.add(new StringWithTag(getString(R.string.person6), Codes.PERSON6));
        listPerson.add(new StringWithTag(getString(R.string.person7), Codes.PERSON7));
        listPerson.add(new StringWithTag(getString(R.string.person8), Codes.PERSON8));
        // person5 is added last, after person8, so its position in the dropdown differs from its
        // number.
        listPerson.add(new StringWithTag(getString(R.string.person5), Codes.PERSON5));

        listEdd = new ArrayList<>();
        listEdd.add(new StringWithTag(getString(R.string.edd1), Codes.compEdd1));
        listEdd.add(new StringWithTag(getString(R.string.edd2), Codes.compEdd2));
        listEdd.add(new StringWithTag(getString(R.string.edd3), Codes.compEdd3));

        // Must run after the spinner fields are assigned, because the tap handler tells the
        // spinners apart by comparing against these fields.
        setSpinner(spDelPlace, listPlace);
        setSpinner(spDelType, listType);
        setSpinner(spDelPerson, listPerson);
        setSpinner(spCompareEdd, listEdd);

        etDelDate.setOnClickListener(this);
        etDelTime.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // When editing, the form is filled from the record the host holds; a new record starts
        // empty.
        if (host().isEditing) {
            setValues();
        }

        // Accepts a four-digit year, then a month of 1 to 12 and a day of 1 to 31, each with an
        // optional leading zero, joined by hyphens. The day is not checked against the month, so a
        // 31st in a 30-day month passes.
        formValidation.addValidation(etDelDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getString(R.string.date_error));
        // Passes only two digits, a colon and two digits, so a time written as 9:05 fails.
        formValidation.addValidation(etDelTime, "^\\d{2}\\:\\d{2}$", getString(R.string.time_error));
        // One or more digits with no sign; an empty box fails, so parseInt in getValues never
        // receives an empty string.
        formValidation.addValidation(etDelBoys, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etDelGirls, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etStillBirth, "^\\d+$", getString(R.string.error));

        return view;
    }

    /**
     * Casts the attached activity, so this fragment works only inside PNCRActivity and must be
     * attached when this is called.
     */
    private PNCRActivity host() {
        return (PNCRActivity) getActivity();
    }

    private void setSpinner(final MaterialBetterSpinner spinner, final List<StringWithTag> list) {
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, list));
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag is turned into a string before it reaches the host, whatever type
                // StringWithTag stores it as.
                String tag = String.valueOf(list.get(i).tag);
                if (spinner == spDelPlace) {
                    host().setdPlace(tag);
                } else if (spinner == spDelType) {
                    host().setdType(tag);
                } else if (spinner == spDelPerson) {
                    host().setdPerson(tag);
                } else {
                    // Any spinner other than the first three lands here; only spCompareEdd is
                    // passed in besides them, so this branch stands for it.
                    host().setCompareEdd(tag);
                }
            }
        });
    }

    /**
     * Returns the label of the first item whose tag equals the given value, or an empty string
     * when none matches, which leaves the spinner showing nothing.
     */
    private static String labelOf(List<StringWithTag> list, String tag) {
        for (StringWithTag s : list) {
            if (s.tag.equals(tag)) {
                return s.string;
            }
        }
        return "";
    }

    /**
     * Shows the record loaded by the host for editing.
     */
    public void setValues() {
        // Reads straight from the host, so the host must have loaded the record before this view
        // is created.
        etDelDate.setText(host().getdDate());
        etDelTime.setText(host().getdTime());
        spDelPlace.setText(labelOf(listPlace, host().getdPlace()));
        spDelType.setText(labelOf(listType, host().getdType()));
        spDelPerson.setText(labelOf(listPerson, host().getdPerson()));
        spCompareEdd.setText(labelOf(listEdd, host().getCompareEdd()));
        // Counts are shown through String.valueOf, so a stored 0 appears as 0 rather than as an
        // empty box.
        etDelBoys.setText(String.valueOf(host().getdBoy()));
        etDelGirls.setText(String.valueOf(host().getdGirl()));
        etStillBirth.setText(String.valueOf(host().getStillBirth()));
    }

    /**
     * Hands the typed values to the host. The live births are the boys and girls, and the total
     * adds the still births. A woman registered in ANC keeps her ANC migratory answer.
     */
    public void getValues() {
        PNCRActivity host = host();
        String dDate = etDelDate.getText().toString();
        host.setdDate(dDate);
        // The date is stored twice: as the typed text and as the value Helper.mDate derives from
        // it.
        host.setDelDate(Helper.mDate(dDate));
        host.setdTime(etDelTime.getText().toString());
        // Parsed only after onClick's validate() has passed, so each box holds digits.
        int boys = Integer.parseInt(etDelBoys.getText().toString());
        int girls = Integer.parseInt(etDelGirls.getText().toString());
        int still = Integer.parseInt(etStillBirth.getText().toString());
        host.setdBoy(boys);
        host.setdGirl(girls);
        host.setStillBirth(still);
        // For example, 1 boy, 1 girl and 1 still birth give 2 alive and 3 in total.
        host.setdResultAlive(boys + girls);
        host.setdResultTotal(boys + girls + still);
        // Only a new registration of a woman found in ANC copies her migratory answer from ANC; an
        // edit leaves that value untouched here.
        if (!host.isEditing && host.mDataSource.isAnc(host.getEcCode())) {
            host.setIsNomad(host.mDataSource.ancIsNomad(host.getEcCode()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // A failed check marks the bad fields and leaves the page as it is; nothing reaches
            // the host.
            if (formValidation.validate()) {
                getValues();
                // Moves the host's pager to page index 1.
                host().setViewPager(1);
            }
        } else if (v == etDelDate) {
            new DeliveryDatePicker().show(getActivity().getSupportFragmentManager(), "DeliveryDatePicker");
        } else if (v == etDelTime) {
            new DeliveryTimePicker().show(getActivity().getSupportFragmentManager(), "DeliveryTimePicker");
        }
    }

    /**
     * Writes into the static etDelDate, so it fills the field of the page created most recently.
     */
    public static class DeliveryDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            // Opens on today's date.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // A delivery cannot be in the future.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            // m is the zero-based month the picker reports, passed unchanged to formatDate.
            etDelDate.setText(PNCRActivity.formatDate(y, m, d));
        }
    }

    public static class DeliveryTimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            // Opens at the current time; the 12- or 24-hour clock follows the device setting, but
            // h always comes back in the range 0 to 23.
            return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY),
                    c.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int h, int m) {
            // The text formatTime returns must match the HH:mm check above for Next to pass.
            etDelTime.setText(PNCRActivity.formatTime(h, m));
        }
    }
}
