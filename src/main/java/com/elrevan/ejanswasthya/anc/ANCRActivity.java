/*
 * Fills one ANC form from either the couple's history or a saved anc row, validates it and writes
 * an Anc. onCreate reads the couple code, row id and edit flag from the intent and shows the woman
 * through showEc, which also keeps the couple's LMP. preFill or getUaAnc then fills the fields,
 * and both pass dates through setLmp, which derives the EDD. submit checks the regex rules and the
 * four yes/no groups before parsing numbers, then updates, refuses a duplicate or creates the row;
 * for an ASHA it also logs a work entry. onBackPressed chooses where to go from a session marker.
 */
package com.elrevan.ejanswasthya.anc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Calendar;
import java.util.Date;

/**
 * ANC registration of one eligible couple's pregnancy, as a single form. Without "isEditing" it
 * creates an anc row ("lmpDate" or the couple's stored LMP pre-fills the LMP) and moves the couple
 * to the ANC stage (activity_status 1). With "isEditing" it loads the anc row "id" and saves the
 * changes; an ANM's save approves the row.
 */
public class ANCRActivity extends AppCompatActivity {

    DataSource mDataSource;
    SessionManager session;
    /**
     * Holds the regex rules added at the end of onCreate; submit runs all of them through
     * validate.
     */
    AwesomeValidation formValidation;

    MaterialEditText etAncLmp, etAncEdd, etAncTotalPreg, etAncTotalDelivery, etAncLiveBirth,
            etAncDeathBirth, etAncMiscarriage, etAncLpYears, etAncWeight, etAncHeight;
    MaterialBetterSpinner spAncBlood;
    RadioGroup rgAncNomad, rgAncFirst, rgAncTt, rgAncComp;
    RadioButton rbNomadYes, rbFirstYes, rbTtYes, rbCompYes;
    TextView tvAncWoman;
    Button btnAncSubmit;

    /**
     * From the "ec_code" extra; every lookup and the saved row use it.
     */
    private String ecCode;
    /**
     * Row id of the anc record being edited; 0 when the extra is absent.
     */
    private int id;
    boolean isEditing;
    /**
     * Stays NA until a blood group is picked or loaded, so a form saved with no choice stores NA.
     */
    private String bloodGroup = "NA";
    /**
     * Today for a new registration. When editing, getUaAnc replaces it with the stored date so the
     * original is kept; it is also the date checked for duplicates.
     */
    private String registrationDate;
    /**
     * Today's date, passed as both the entry and the updated date of the row and as the entry date
     * of the ASHA work entry.
     */
    private String entryDate;
    /**
     * The couple's stored LMP, read in showEc; preFill uses it when there is no lmpDate extra.
     */
    private String ecLmp;

    /**
     * Yes/no answers are stored as 1 (yes) and 2 (no).
     */
    int yes = 1;
    int no = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.setLocale(this);
        setContentView(R.layout.activity_ancr);
        setTitle(getResources().getString(R.string.label_ANCRegistration));

        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);

        tvAncWoman = findViewById(R.id.tvAncWoman);
        etAncLmp = findViewById(R.id.etAncLmp);
        etAncEdd = findViewById(R.id.etAncEdd);
        spAncBlood = findViewById(R.id.spAncBlood);
        rgAncNomad = findViewById(R.id.rgAncNomad);
        rgAncFirst = findViewById(R.id.rgAncFirst);
        rgAncTt = findViewById(R.id.rgAncTt);
        rgAncComp = findViewById(R.id.rgAncComp);
        rbNomadYes = findViewById(R.id.rbNomadYes);
        rbFirstYes = findViewById(R.id.rbFirstYes);
        rbTtYes = findViewById(R.id.rbTtYes);
        rbCompYes = findViewById(R.id.rbCompYes);
        etAncTotalPreg = findViewById(R.id.etAncTotalPreg);
        etAncTotalDelivery = findViewById(R.id.etAncTotalDelivery);
        etAncLiveBirth = findViewById(R.id.etAncLiveBirth);
        etAncDeathBirth = findViewById(R.id.etAncDeathBirth);
        etAncMiscarriage = findViewById(R.id.etAncMiscarriage);
        etAncLpYears = findViewById(R.id.etAncLpYears);
        etAncWeight = findViewById(R.id.etAncWeight);
        etAncHeight = findViewById(R.id.etAncHeight);
        btnAncSubmit = findViewById(R.id.btnAncSubmit);

        ecCode = getIntent().getStringExtra("ec_code");
        id = getIntent().getIntExtra("id", 0);
        isEditing = getIntent().getBooleanExtra("isEditing", false);
        // Taken once when the screen opens, so a form left open past midnight still saves with
        // that earlier date.
        entryDate = Helper.dateToString(new Date());
        registrationDate = entryDate;

        final String[] bloodGroups = getResources().getStringArray(R.array.blood_array);
        spAncBlood.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, bloodGroups));
        spAncBlood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bloodGroup = bloodGroups[i];
            }
        });

        etAncLmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LmpDatePicker().show(getSupportFragmentManager(), "LmpDatePicker");
            }
        });

        // showEc runs first because preFill falls back on the ecLmp it reads.
        showEc();
        if (isEditing) {
            getUaAnc(id);
        } else {
            preFill();
        }

        // LMP needs a four-digit year, a month from 1 to 12 and a day from 1 to 31, with leading
        // zeros optional and dashes between them; a month of 13 fails.
        formValidation.addValidation(etAncLmp, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getString(R.string.date_error));
        // Weight needs digits with an optional decimal part, so 52 and 52.5 pass but .5 fails.
        // Height has no rule and may be left blank.
        formValidation.addValidation(etAncWeight, "^\\d+(\\.\\d+)?$", getString(R.string.error));
        // The counts must be whole non-negative numbers, which lets submit parse them with
        // Integer.parseInt.
        formValidation.addValidation(etAncTotalPreg, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etAncTotalDelivery, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etAncLiveBirth, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etAncDeathBirth, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etAncMiscarriage, "^\\d+$", getString(R.string.error));
        formValidation.addValidation(etAncLpYears, "^\\d+$", getString(R.string.error));

        btnAncSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Shows whose registration this is, from the couple's row.
     */
    private void showEc() {
        // When the couple code matches no row, the name stays blank and ecLmp stays null.
        Cursor cursor = mDataSource.getEcDetails(ecCode);
        try {
            if (cursor.moveToFirst()) {
                tvAncWoman.setText(cursor.getString(cursor.getColumnIndex("w_name")) + " w/o "
                        + cursor.getString(cursor.getColumnIndex("h_name")));
                ecLmp = cursor.getString(cursor.getColumnIndex("ec_lmp"));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * A new registration starts from the caller's LMP (else the couple's stored one) and the
     * couple's earlier births.
     */
    private void preFill() {
        // An lmpDate extra takes precedence over the stored LMP; setLmp ignores either one if it
        // is not a usable date.
        String lmp = getIntent().getStringExtra("lmpDate");
        setLmp(lmp != null ? lmp : ecLmp);
        // Example: 2 earlier births give 3 total pregnancies (this one included), 2 total
        // deliveries and first pregnancy set to no; 0 births give 1, 0 and yes.
        int totalBirth = mDataSource.ecTotalBirth(ecCode);
        etAncTotalPreg.setText(String.valueOf(totalBirth + 1));
        etAncTotalDelivery.setText(String.valueOf(totalBirth));
        etAncLiveBirth.setText(String.valueOf(mDataSource.ecTotalAlive(ecCode)));
        // Stillbirths and miscarriages start at 0 for the worker to correct.
        etAncDeathBirth.setText("0");
        etAncMiscarriage.setText("0");
        etAncLpYears.setText(String.valueOf(mDataSource.ecYcAgeYears(ecCode)));
        rgAncFirst.check(totalBirth == 0 ? R.id.rbFirstYes : R.id.rbFirstNo);
    }

    /**
     * Loads the anc row being edited into the form.
     */
    public void getUaAnc(int id) {
        Cursor c = mDataSource.getUaAnc(id);
        try {
            // When no row has this id the form stays empty, and registrationDate remains today.
            if (c.moveToFirst()) {
                registrationDate = c.getString(c.getColumnIndex("registration_date"));
                setLmp(c.getString(c.getColumnIndex("lmp")));
                bloodGroup = c.getString(c.getColumnIndex("blood_group"));
                // The stored value is shown as text with no list selection, and bloodGroup keeps
                // it so that saving without a new pick writes it back.
                spAncBlood.setText(bloodGroup);
                // A stored value other than 1 or 2 leaves its group unchecked, and submit then
                // refuses the form until it is answered.
                checkYesNo(rgAncNomad, c.getInt(c.getColumnIndex("mahila_migratory_category")), R.id.rbNomadYes, R.id.rbNomadNo);
                checkYesNo(rgAncFirst, c.getInt(c.getColumnIndex("first_preg")), R.id.rbFirstYes, R.id.rbFirstNo);
                checkYesNo(rgAncTt, c.getInt(c.getColumnIndex("last_preg_tt")), R.id.rbTtYes, R.id.rbTtNo);
                checkYesNo(rgAncComp, c.getInt(c.getColumnIndex("preg_comp")), R.id.rbCompYes, R.id.rbCompNo);
                etAncTotalPreg.setText(String.valueOf(c.getInt(c.getColumnIndex("total_preg"))));
                etAncTotalDelivery.setText(String.valueOf(c.getInt(c.getColumnIndex("total_delivery"))));
                etAncLiveBirth.setText(String.valueOf(c.getInt(c.getColumnIndex("live_birth"))));
                etAncDeathBirth.setText(String.valueOf(c.getInt(c.getColumnIndex("death_birth"))));
                etAncMiscarriage.setText(String.valueOf(c.getInt(c.getColumnIndex("miscarriage"))));
                etAncLpYears.setText(String.valueOf(c.getInt(c.getColumnIndex("lp_years"))));
                // Weight is read as a float, so a stored 52 shows as 52.0, which still passes the
                // weight rule.
                etAncWeight.setText(String.valueOf(c.getFloat(c.getColumnIndex("weight"))));
                etAncHeight.setText(c.getString(c.getColumnIndex("height")));
            }
        } finally {
            c.close();
        }
    }

    /**
     * Checks the yes button for 1 and the no button for 2; any other value leaves the group as it
     * is.
     */
    private void checkYesNo(RadioGroup rg, int value, int yesId, int noId) {
        if (value == yes) {
            rg.check(yesId);
        } else if (value == no) {
            rg.check(noId);
        }
    }

    /**
     * Sets the LMP and the EDD that follows from it (LMP + 280 days). Placeholder dates are left
     * blank.
     */
    public void setLmp(String lmp) {
        // Null, anything not in four-two-two digit form and the two fixed values below are
        // ignored, and both date fields keep their previous text.
        if (lmp == null || !lmp.matches("^\\d{4}-\\d{2}-\\d{2}$") || lmp.equals("0000-00-00") || lmp.equals("3333-03-03")) {
            return;
        }
        etAncLmp.setText(lmp);
        // Example: an LMP of the first of January in a non-leap year gives an EDD of the eighth of
        // October, 280 days later.
        etAncEdd.setText(Helper.dateToString(Helper.Days(Helper.mDate(lmp), 280)));
    }

    public void submit() {
        // Validation runs first, so the parse calls below only see text that matched the rules.
        if (!formValidation.validate()) {
            return;
        }
        // getCheckedRadioButtonId is -1 for a group with nothing chosen, so all four questions
        // must be answered.
        if (rgAncNomad.getCheckedRadioButtonId() == -1 || rgAncFirst.getCheckedRadioButtonId() == -1
                || rgAncTt.getCheckedRadioButtonId() == -1 || rgAncComp.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, getString(R.string.ancvError), Toast.LENGTH_LONG).show();
            return;
        }
        // A blank height is saved as the string "0".
        String height = etAncHeight.getText().toString();
        // The approval value is 1 when an ANM saves and 0 otherwise. The status is always ALIVE
        // here, and the two "NA" strings and the two zeros are fixed values for this form.
        Anc anc = new Anc(session.getAwcId(), session.getScId(), ecCode, registrationDate,
                rbNomadYes.isChecked() ? yes : no,
                etAncLmp.getText().toString(), etAncEdd.getText().toString(), bloodGroup,
                rbFirstYes.isChecked() ? yes : no,
                Integer.parseInt(etAncTotalPreg.getText().toString()),
                Integer.parseInt(etAncTotalDelivery.getText().toString()),
                Integer.parseInt(etAncLiveBirth.getText().toString()),
                Integer.parseInt(etAncLpYears.getText().toString()),
                rbTtYes.isChecked() ? yes : no, "NA",
                Float.parseFloat(etAncWeight.getText().toString()),
                height.isEmpty() ? "0" : height,
                Integer.parseInt(etAncMiscarriage.getText().toString()),
                Float.parseFloat(etAncDeathBirth.getText().toString()),
                rbCompYes.isChecked() ? yes : no, "NA",
                0, 0, session.isAnm() ? 1 : 0, "ALIVE", session.getUserId(),
                entryDate, entryDate, session.getLastLocation(this));

        // An edit updates by row id with no duplicate check and keeps the row's original
        // registration date.
        if (isEditing) {
            mDataSource.updateAnc(anc, id);
            success(R.string.ancrUpdated);
        } else if (mDataSource.ancExists(registrationDate, ecCode) != 0) {
            Toast.makeText(this, getString(R.string.ancExists), Toast.LENGTH_LONG).show();
        } else if (mDataSource.createAnc(anc)) {
            mDataSource.updateEcStatus(ecCode, 1);
            // Only ASHA users get a work entry. Its incentive is looked up for "ANC" and this
            // anganwadi, and the house number is found through the couple's family number.
            if (session.isAsha()) {
                AshaWork ashaWork = new AshaWork(session.getAwcId(), session.getScId(),
                        session.getUserId(), "ANC", registrationDate, ecCode, entryDate,
                        session.getLastLocation(this),
                        mDataSource.getHouseNumber(mDataSource.getFamilyNumberEcCode(ecCode)),
                        0, mDataSource.getIncentive("ANC", session.getAwcId()), 0, 0, 0);
                mDataSource.createAdwDetails(ashaWork);
            }
            // Both saved paths end in the same dialog, and leaving it goes through onBackPressed.
            success(R.string.ancrSaved);
        } else {
            Toast.makeText(this, getString(R.string.ancvError), Toast.LENGTH_LONG).show();
        }
    }

    private void success(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled and its only button calls onBackPressed, so the user
        // always leaves through the check there.
        builder.setTitle(R.string.label_ANCRegistration)
                .setMessage(message)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A marker of 6 is reset to 0 and AshaDailyWork opens in place of this form; any other
        // value just closes the form.
        if (session.refreshMwp() == 6) {
            session.setRefreshMwp(0);
            Intent intent = new Intent(this, AshaDailyWork.class);
            startActivity(intent);
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Hosted only by ANCRActivity, since onDateSet casts its activity to that class.
     */
    public static class LmpDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // The picker opens on today's date and no later date can be chosen, so a future LMP
            // cannot be picked.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }

        /**
         * The picker passes a zero-based month as m, which goes to Helper.formatDate unchanged;
         * setLmp then fills the LMP and EDD from the result.
         */
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            ((ANCRActivity) getActivity()).setLmp(Helper.formatDate(y, m, d));
        }
    }
}
