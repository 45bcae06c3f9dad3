/*
 * Records the death of one family member, or of that member's spouse. onCreate reads the member id
 * and spouse flag from the intent and builds a Death with fixed survey and person types plus
 * session ids. It also wires three tagged dropdowns, a registered yes/no choice and two date
 * pickers; the pickers' static callbacks write into static fields and edit texts. On submit,
 * validation() checks the form, then the Death is saved and the member record is updated with the
 * death date. When the member has an ec code, the couple record or the child record is updated as
 * well, and then the screen returns to ActivityFamilyList.
 */
package com.elrevan.ejanswasthya.deathDetails;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeathDetailActivity extends AppCompatActivity {

    SessionManager session;
    Death death;
    Button submit;
    /**
     * When true, the spouse of the loaded member is the one who died. This changes the name shown,
     * the gender stored, and which member and couple updates run on submit.
     */
    boolean isSpouse = false;
    FamilyMember member;
    TextView tvMemName,tvFamNo;
    TableRow dRegDateRow,dRegByRow;
    MaterialBetterSpinner deathReasonSpinner,deathPlaceSpinner,regBySpinner;
    RadioGroup rgDeathregister;
    RadioButton deathregisterNo,deathregisterYes;
    /**
     * Static so the static nested date picker fragments can write the chosen date into these
     * fields.
     */
    static   MaterialEditText etDeathDate,etDeathRegDate;
    ImageButton ibDeathDate,ibDeathRegDate;
    DataSource mDataSource;
    AwesomeValidation formValidation ;
    /**
     * "3333-03-03" is the "not chosen" marker; validation() compares drDate against it. Being
     * static, drDate is reset in onCreate so a date from an earlier opening is not reused.
     */
    static  String dDate="3333-03-03",drDate="3333-03-03";
/**
 * Called by DeathDatePicker and again on submit, where the value is overwritten with the text
 * currently in etDeathDate.
 */
public static  void   setdDate(String date){
    dDate=date;
}
    /**
     * Only DeathDatePickerReg and onCreate set this; validation() and submit read it.
     */
    public static  void   setDrDate(String date){
        drDate=date;
    }

    public void setSpouse(boolean isSpouse) {
        this.isSpouse = isSpouse;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_detail2);
        this.setTitle(getString(R.string.DeathDetail));
        mDataSource = new DataSource(this);
        mDataSource.open();
        formValidation =  new AwesomeValidation(ValidationStyle.BASIC);
        setDrDate("3333-03-03");
         session = new SessionManager(this);
        // Starts a location lookup here; submit later reads session.getLastLocation for the
        // Death's GPS value.
        MyLocationListner listner = new MyLocationListner(this);
        listner.getLocation();
         death = new Death();
        // Entry and update dates use the yyyy-MM-dd pattern, the same shape the death-date
        // validation accepts.
        death.setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
         death.setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));

          // An id of 0 means the extra was absent. The return after finish() stops onCreate before
          // it reads the null member.
          int id = getIntent().getIntExtra("mId",0);
          setSpouse(getIntent().getBooleanExtra("isSpouse",false));


        if (id != 0) {
           member = mDataSource.getFamilyMemberId(id);
        } else {
            Toast.makeText(this, "Unable to load member", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
          death.setEcCode(member.getEcCode());
        death.setFamNo(member.getFamilyNumber());
        death.setSurveyType("DEATH");
        death.setPersonType("MEMBER");
        death.setToSend(0);
        death.setUserId(session.getUserId());
        death.setAwcId(session.getAwcId());
        death.setChildNumber(member.getcNumber());
        // Placeholder registration values; the radio listener and submit replace them depending on
        // the yes/no answer.
        death.setdRegBy("");
        death.setdRegDate("3333-03-03");
        tvMemName= (TextView)findViewById(R.id.tvMemName);
        tvFamNo= (TextView)findViewById(R.id.tvFamNo);
         deathReasonSpinner =(MaterialBetterSpinner)findViewById(R.id.deathReasonSpinner);
        deathPlaceSpinner =(MaterialBetterSpinner)findViewById(R.id.deathPlaceSpinner);
        regBySpinner =(MaterialBetterSpinner)findViewById(R.id.regBySpinner);
         etDeathDate=(MaterialEditText)findViewById(R.id.etDeathDate);
         etDeathRegDate=(MaterialEditText)findViewById(R.id.etDeathRegDate);
        rgDeathregister =(RadioGroup)findViewById(R.id.rgDeathregister);
        deathregisterYes =(RadioButton)findViewById(R.id.deathregisterYes);
        deathregisterNo =(RadioButton)findViewById(R.id.deathregisterNo);
        ibDeathDate=(ImageButton) findViewById(R.id.ibDeathDate);
        ibDeathRegDate=(ImageButton) findViewById(R.id.ibDeathRegDate);
        dRegDateRow=(TableRow)findViewById(R.id.dRegDateRow);
        dRegByRow=(TableRow)findViewById(R.id.dRegByRow);
        submit =(Button)findViewById(R.id.submitButton);

        if (isSpouse) {
            tvMemName.setText(member.getsName());
            death.setIsSpouse(1);
            // The spouse's gender is taken as the opposite of the head's: "M" gives "F", and any
            // other value gives "M".
            if(member.gethGender().equals("M")){
            death.setGender("F");
        }else {
                death.setGender("M");
            }
    }else {
            tvMemName.setText(member.gethName());
            death.setIsSpouse(0);
            death.setGender(member.gethGender());
        }
        tvFamNo.setText(String.valueOf(member.getFamilyNumber()));
        // Each entry pairs a translated label with a fixed tag; the listeners below store the tag,
        // not the label. Picking the place9 entry, for example, stores "HOME".
        List<StringWithTag> cList_place = new ArrayList<>();
        cList_place.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        cList_place.add(new StringWithTag(getString(R.string.place2), "DH"));
        cList_place.add(new StringWithTag(getString(R.string.place3), "SDH"));
        cList_place.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        cList_place.add(new StringWithTag(getString(R.string.place5), "CHC"));
        cList_place.add(new StringWithTag(getString(R.string.place6), "PHC"));
        cList_place.add(new StringWithTag(getString(R.string.place7), "SC"));
        cList_place.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));
        cList_place.add(new StringWithTag(getString(R.string.place9), "HOME"));
        cList_place.add(new StringWithTag(getString(R.string.place10), "ONWAY"));
        cList_place.add(new StringWithTag(getString(R.string.place11), "AMBULANCE"));

        List<StringWithTag> cList_reason = new ArrayList<>();
        cList_reason.add(new StringWithTag(getString(R.string.fpDeathRsn1), "ACCIDENT"));
        cList_reason.add(new StringWithTag(getString(R.string.fpDeathRsn2), "DIGEASE"));
        cList_reason.add(new StringWithTag(getString(R.string.fpDeathRsn3), "SUICIDE"));
        cList_reason.add(new StringWithTag(getString(R.string.fpDeathRsn4), "OTHER"));


        List<StringWithTag> cList_RegBy = new ArrayList<>();
        cList_RegBy.add(new StringWithTag(getString(R.string.deathRegBy1), "BY_MEDICAL_OFFICER"));
        cList_RegBy.add(new StringWithTag(getString(R.string.deathRegBy2), "BY_BCMO"));
        cList_RegBy.add(new StringWithTag(getString(R.string.deathRegBy3), "BY_RCHO"));




        ArrayAdapter<StringWithTag> adapter1 = new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line,cList_place);
        ArrayAdapter<StringWithTag> adapter2 = new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line,cList_reason);
        ArrayAdapter<StringWithTag> adapter3 = new ArrayAdapter<StringWithTag>(this,android.R.layout.simple_dropdown_item_1line,cList_RegBy);
        deathPlaceSpinner.setAdapter(adapter1);
        // dPlace is set only when the user picks an item; the spinner-text validation below is
        // what forces a pick.
        deathPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag obj = (StringWithTag)adapterView.getItemAtPosition(i);
                String status = String.valueOf(obj.tag);
                death.setdPlace(status);

            }
        });
        deathReasonSpinner.setAdapter(adapter2);
        deathReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag obj = (StringWithTag)adapterView.getItemAtPosition(i);
                String status = String.valueOf(obj.tag);
                death.setdReason(status);

            }
        });

        regBySpinner.setAdapter(adapter3);
        regBySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StringWithTag obj = (StringWithTag)adapterView.getItemAtPosition(i);
                String status = String.valueOf(obj.tag);
                death.setdRegBy(status);

            }
        });

        death.setdRegDate("3333-03-03");
        // Yes shows the registration rows and empties dRegBy, so validation() rejects the form
        // until a registrar is picked. No hides the rows and clears both inputs.
        rgDeathregister.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(deathregisterYes.isChecked()){
                    dRegByRow.setVisibility(View.VISIBLE);
                    dRegDateRow.setVisibility(View.VISIBLE);
                    death.setdRegBy("");

                }else {
                    dRegByRow.setVisibility(View.GONE);
                    dRegDateRow.setVisibility(View.GONE);
                    // Answering No stores "NA" for both registration fields.
                    death.setdRegDate("NA");
                    death.setdRegBy("NA");
                    regBySpinner.setText("");
                    etDeathRegDate.setText("");
                    }
            }
        });
        // Both pickers are shown through the support fragment manager and report back through
        // their static onDateSet methods.
        ibDeathDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeathDatePicker date = new DeathDatePicker();
                date.show(getSupportFragmentManager(), "deathDate");
            }
        });

        ibDeathRegDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeathDatePickerReg date = new DeathDatePickerReg();
                date.show(getSupportFragmentManager(), "deathDateReg");
            }
        });
       // The spinner text must be one or more letters, marks, punctuation or spaces, so an empty
       // spinner fails this rule.
       formValidation.addValidation(deathPlaceSpinner,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+",getResources().getString(R.string.spinner_error));
        formValidation.addValidation(deathReasonSpinner,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+",getResources().getString(R.string.spinner_error));
        // Checks only the shape year-month-day, with optional leading zeros, months 1 to 12 and
        // days 1 to 31. It does not check calendar limits, so day 31 passes in any month.
        formValidation.addValidation(etDeathDate, "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$", getString(R.string.date_error));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    // The death date is taken from the validated text field; the registration date
                    // comes from the static field set by its picker, only when the death was registered.
                    setdDate(etDeathDate.getText().toString());
                    death.setdDate(dDate);
                    // When No was answered, dRegDate keeps the "NA" set by the radio listener.
                    // Since validation() requires a choice, dRegDate is therefore either the
                    // picked date or "NA".
                    if (deathregisterYes.isChecked()) death.setdRegDate(drDate);
                    death.setGps(session.getLastLocation(DeathDetailActivity.this));

                    mDataSource.createDeath(death);
                    // The spouse flag selects which member column receives the death date.
                    if (isSpouse) {
                        mDataSource.updateMemberSpouseDeath(member.getId(), dDate);
                    }else {
                        mDataSource.updateMemberDeath(member.getId(), dDate);
                    }

                    // With a child number of 0, the couple record is updated, and the column
                    // follows the head's gender and the spouse flag. For example, a female head
                    // with isSpouse true gives updateEcHusDeath, and the couple status is then set
                    // to 4. Otherwise, the child numbered cNumber is marked dead with the death
                    // date.
                    if (!member.getEcCode().isEmpty()) {
                        if (member.getcNumber() == 0) {
                            if (member.gethGender().equals("M")) {
                                if (isSpouse) {
                                    mDataSource.updateEcWifeDeath(member.getEcCode(), dDate);
                                } else {
                                    mDataSource.updateEcHusDeath(member.getEcCode(), dDate);
                                }
                            } else {
                                if (isSpouse) {
                                    mDataSource.updateEcHusDeath(member.getEcCode(), dDate);
                                } else {
                                    mDataSource.updateEcWifeDeath(member.getEcCode(), dDate);
                                }
                            }
                            mDataSource.updateEcStatus(member.getEcCode(), 4);
                        } else {
                            mDataSource.updateChildDeath(member.getEcCode(), member.getcNumber(), dDate);
                            mDataSource.updateChildState(member.getEcCode(), member.getcNumber(), "DEAD");
                        }
                    }

                    // The dialog is not cancelable, so its only exit is the button, which opens a
                    // fresh family list and finishes this screen.
                    AlertDialog.Builder building = new AlertDialog.Builder(DeathDetailActivity.this);
                    building.setTitle(R.string.death_Success)
                            .setMessage(R.string.death_Success_mess)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DeathDetailActivity.this,ActivityFamilyList.class);
                                    startActivity(intent);
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = building.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }

            }
        });

    }
    /**
     * Checks run in order and stop at the first failure: the AwesomeValidation rules, then that a
     * yes/no answer was chosen, then for Yes a picked registration date (drDate no longer the
     * marker), then a chosen registrar. With no answer, the error is flagged on the No button. The
     * method returns true for No, or for a complete Yes.
     */
    public boolean validation(){
        if (formValidation.validate()) {
            if(rgDeathregister.getCheckedRadioButtonId() != -1){
                if(deathregisterYes.isChecked()){
                    if (drDate.equals("3333-03-03")) {
                        etDeathRegDate.setError(getString(R.string.date_error));
                        return false;
                    }else if (death.getdRegBy().isEmpty()) {
                        regBySpinner.setError(getString(R.string.spinner_error));
                        return false;
                    }
                }
                return true;
            }
            else {
                deathregisterNo.setError("");
               return false;
            }
        } else
            return false;

    }
    /**
     * Picker for the registration date. It passes the picker's year, zero-based month and day to
     * Codes.formatDate, then writes the result to both etDeathRegDate and drDate, which
     * validation() checks.
     */
    public static class DeathDatePickerReg extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Caps the picker at the current moment, so a future date cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String format = Codes.formatDate(year,month,day);
            etDeathRegDate.setText(format);
            setDrDate(format);


        }
    }



    /**
     * Picker for the death date, with the same today cap. Submit re-reads etDeathDate, so the text
     * field holds the value that is actually saved.
     */
    public static class DeathDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String format = Codes.formatDate(year,month,day);
            etDeathDate.setText(format);
            setdDate(format);

        }
    }
}
