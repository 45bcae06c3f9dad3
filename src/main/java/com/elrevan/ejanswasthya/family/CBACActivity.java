/*
 * Runs a CBAC screening questionnaire for one household member. onCreate wires 29 radio groups to
 * onCheckedChanged, which copies each choice into the shared cbacDetail record and, for the first
 * five questions, recomputes the visible risk score. If DataSource already holds a record for the
 * member, the screen loads it, replays its answers into the buttons through showDetails, and later
 * updates that record instead of inserting a new one. On submit, checkRadio1 to checkRadio4
 * validate the groups in order (the fourth only for females), createCbac saves, and finishMessage
 * sends a local "checkCbac" broadcast and shows a closing message chosen from the symptom answers.
 */
package com.elrevan.ejanswasthya.family;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.CBAC;

import java.util.Date;

/**
 * Serves as the single OnCheckedChangeListener for every radio group on the screen, so
 * onCheckedChanged tells the groups apart by comparing references.
 */
public class CBACActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * age is filled only for a new entry. In viewing mode the stored ageCode is used instead.
     */
    int age, awcId = 0;
    /**
     * isViewing switches the screen between editing a stored record and entering a new one. It
     * selects update or insert in createCbac and controls whether btnBack asks for confirmation.
     * isEc and isFamily are only echoed back in the finish broadcast.
     */
    boolean isViewing, isFamily = false, isFamilyList = false, isEc = false;
    TextView tvScore;
    Button btnSubmit, btnBack;
    RadioGroup rInsurance, rCbac1, rCbac2, rCbac3, rCbac4, rCbac5, rCbac6, rCbac7, rCbac8, rCbac9, rCbac10, rCbac11, rCbac12, rCbac13, rCbac14, rCbac15, rCbac16, rCbac17, rCbac18, rCbac19, rCbac20, rCbac21, rCbac22, rCbac23, rCbac24, rCbac25, rCbac26, rCbac27, rCbac28;
    RadioButton rbInsuranceYes, rbInsuranceNo, rbCbac1a, rbCbac1b, rbCbac1c, rbCbac2a, rbCbac2b, rbCbac3a, rbCbac3b, rbCbac4a, rbCbac4b, rbCbac5a, rbCbac5b, rbCbac5c, rbCbac6a, rbCbac6b, rbCbac7a, rbCbac7b, rbCbac8a, rbCbac8b, rbCbac9a, rbCbac9b, rbCbac10a, rbCbac10b, rbCbac11a, rbCbac11b, rbCbac12a, rbCbac12b, rbCbac13a, rbCbac13b, rbCbac14a, rbCbac14b, rbCbac15a, rbCbac15b, rbCbac16a, rbCbac16b, rbCbac17a, rbCbac17b, rbCbac18a, rbCbac18b, rbCbac19a, rbCbac19b, rbCbac20a, rbCbac20b, rbCbac21a, rbCbac21b, rbCbac22a, rbCbac22b, rbCbac23a, rbCbac23b, rbCbac24a, rbCbac24b, rbCbac25a, rbCbac25b, rbCbac26a, rbCbac26b, rbCbac27a, rbCbac27b, rbCbac28a, rbCbac28b;
    TableLayout tlFemale;
    /**
     * The one record that every handler reads and writes. When a stored record exists, it is
     * replaced by the object that getCbac returns.
     */
    CBAC cbacDetail = new CBAC();
    /**
     * Codes stored for the yes/no answers of questions 6 to 28. The sums in calculateScore2 and
     * calculateTB1 depend on YES being 1 and NO being 0, so each yes adds exactly one.
     */
    int YES = 1;
    int NO = 0;
    ImageButton ibCbacMess;
    DataSource mDataSource;
    SessionManager session;
    String gender;
    /**
     * Current date as yyyy-MM-dd, computed once in onCreate and written into the survey, entry and
     * update dates.
     */
    String today;

    /**
     * Builds the screen in a fixed order. Views and listeners come first, then the record is
     * identified from intent extras and either loaded or initialised, and only then are answers
     * shown. This order makes the replay in showDetails pass through the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbac);

        //Setting current date to 'today'
        today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());

        session = new SessionManager(getApplicationContext());

        // The database handle is opened here and kept for the activity's lifetime. cbacExists,
        // getCbac and the create and update calls all go through it.
        mDataSource = new DataSource(this);
        mDataSource.open();

        rInsurance = (RadioGroup) findViewById(R.id.rInsurance);
        rCbac1 = (RadioGroup) findViewById(R.id.rCbac1);
        rCbac2 = (RadioGroup) findViewById(R.id.rCbac2);
        rCbac3 = (RadioGroup) findViewById(R.id.rCbac3);
        rCbac4 = (RadioGroup) findViewById(R.id.rCbac4);
        rCbac5 = (RadioGroup) findViewById(R.id.rCbac5);
        rCbac6 = (RadioGroup) findViewById(R.id.rCbac6);
        rCbac7 = (RadioGroup) findViewById(R.id.rCbac7);
        rCbac8 = (RadioGroup) findViewById(R.id.rCbac8);
        rCbac9 = (RadioGroup) findViewById(R.id.rCbac9);
        rCbac10 = (RadioGroup) findViewById(R.id.rCbac10);
        rCbac11 = (RadioGroup) findViewById(R.id.rCbac11);
        rCbac12 = (RadioGroup) findViewById(R.id.rCbac12);
        rCbac13 = (RadioGroup) findViewById(R.id.rCbac13);
        rCbac14 = (RadioGroup) findViewById(R.id.rCbac14);
        rCbac15 = (RadioGroup) findViewById(R.id.rCbac15);
        rCbac16 = (RadioGroup) findViewById(R.id.rCbac16);
        rCbac17 = (RadioGroup) findViewById(R.id.rCbac17);
        rCbac18 = (RadioGroup) findViewById(R.id.rCbac18);
        rCbac19 = (RadioGroup) findViewById(R.id.rCbac19);
        rCbac20 = (RadioGroup) findViewById(R.id.rCbac20);
        rCbac21 = (RadioGroup) findViewById(R.id.rCbac21);
        rCbac22 = (RadioGroup) findViewById(R.id.rCbac22);
        rCbac23 = (RadioGroup) findViewById(R.id.rCbac23);
        rCbac24 = (RadioGroup) findViewById(R.id.rCbac24);
        rCbac25 = (RadioGroup) findViewById(R.id.rCbac25);
        rCbac26 = (RadioGroup) findViewById(R.id.rCbac26);
        rCbac27 = (RadioGroup) findViewById(R.id.rCbac27);
        rCbac28 = (RadioGroup) findViewById(R.id.rCbac28);
        // The listeners must be registered before showDetails runs. Checking a button in code
        // fires onCheckedChanged, which re-stores each answer and reruns calculateScore for a
        // loaded record.
        rInsurance.setOnCheckedChangeListener(this);
        rCbac1.setOnCheckedChangeListener(this);
        rCbac2.setOnCheckedChangeListener(this);
        rCbac3.setOnCheckedChangeListener(this);
        rCbac4.setOnCheckedChangeListener(this);
        rCbac5.setOnCheckedChangeListener(this);
        rCbac6.setOnCheckedChangeListener(this);
        rCbac7.setOnCheckedChangeListener(this);
        rCbac8.setOnCheckedChangeListener(this);
        rCbac9.setOnCheckedChangeListener(this);
        rCbac10.setOnCheckedChangeListener(this);
        rCbac11.setOnCheckedChangeListener(this);
        rCbac12.setOnCheckedChangeListener(this);
        rCbac13.setOnCheckedChangeListener(this);
        rCbac14.setOnCheckedChangeListener(this);
        rCbac15.setOnCheckedChangeListener(this);
        rCbac16.setOnCheckedChangeListener(this);
        rCbac17.setOnCheckedChangeListener(this);
        rCbac18.setOnCheckedChangeListener(this);
        rCbac19.setOnCheckedChangeListener(this);
        rCbac20.setOnCheckedChangeListener(this);
        rCbac21.setOnCheckedChangeListener(this);
        rCbac22.setOnCheckedChangeListener(this);
        rCbac23.setOnCheckedChangeListener(this);
        rCbac24.setOnCheckedChangeListener(this);
        rCbac25.setOnCheckedChangeListener(this);
        rCbac26.setOnCheckedChangeListener(this);
        rCbac27.setOnCheckedChangeListener(this);
        rCbac28.setOnCheckedChangeListener(this);

        rbInsuranceYes = (RadioButton) findViewById(R.id.rbInsuranceYes);
        rbInsuranceNo = (RadioButton) findViewById(R.id.rbInsuranceNo);
        rbCbac1a = (RadioButton) findViewById(R.id.rbCbac1a);
        rbCbac1b = (RadioButton) findViewById(R.id.rbCbac1b);
        rbCbac1c = (RadioButton) findViewById(R.id.rbCbac1c);
        rbCbac2a = (RadioButton) findViewById(R.id.rbCbac2a);
        rbCbac2b = (RadioButton) findViewById(R.id.rbCbac2b);
        rbCbac3a = (RadioButton) findViewById(R.id.rbCbac3a);
        rbCbac3b = (RadioButton) findViewById(R.id.rbCbac3b);
        rbCbac4a = (RadioButton) findViewById(R.id.rbCbac4a);
        rbCbac4b = (RadioButton) findViewById(R.id.rbCbac4b);
        rbCbac5a = (RadioButton) findViewById(R.id.rbCbac5a);
        rbCbac5b = (RadioButton) findViewById(R.id.rbCbac5b);
        rbCbac5c = (RadioButton) findViewById(R.id.rbCbac5c);
        rbCbac6a = (RadioButton) findViewById(R.id.rbCbac6a);
        rbCbac6b = (RadioButton) findViewById(R.id.rbCbac6b);
        rbCbac7a = (RadioButton) findViewById(R.id.rbCbac7a);
        rbCbac7b = (RadioButton) findViewById(R.id.rbCbac7b);
        rbCbac8a = (RadioButton) findViewById(R.id.rbCbac8a);
        rbCbac8b = (RadioButton) findViewById(R.id.rbCbac8b);
        rbCbac9a = (RadioButton) findViewById(R.id.rbCbac9a);
        rbCbac9b = (RadioButton) findViewById(R.id.rbCbac9b);
        rbCbac10a = (RadioButton) findViewById(R.id.rbCbac10a);
        rbCbac10b = (RadioButton) findViewById(R.id.rbCbac10b);
        rbCbac11a = (RadioButton) findViewById(R.id.rbCbac11a);
        rbCbac11b = (RadioButton) findViewById(R.id.rbCbac11b);
        rbCbac12a = (RadioButton) findViewById(R.id.rbCbac12a);
        rbCbac12b = (RadioButton) findViewById(R.id.rbCbac12b);
        rbCbac13a = (RadioButton) findViewById(R.id.rbCbac13a);
        rbCbac13b = (RadioButton) findViewById(R.id.rbCbac13b);
        rbCbac14a = (RadioButton) findViewById(R.id.rbCbac14a);
        rbCbac14b = (RadioButton) findViewById(R.id.rbCbac14b);
        rbCbac15a = (RadioButton) findViewById(R.id.rbCbac15a);
        rbCbac15b = (RadioButton) findViewById(R.id.rbCbac15b);
        rbCbac16a = (RadioButton) findViewById(R.id.rbCbac16a);
        rbCbac16b = (RadioButton) findViewById(R.id.rbCbac16b);
        rbCbac17a = (RadioButton) findViewById(R.id.rbCbac17a);
        rbCbac17b = (RadioButton) findViewById(R.id.rbCbac17b);
        rbCbac18a = (RadioButton) findViewById(R.id.rbCbac18a);
        rbCbac18b = (RadioButton) findViewById(R.id.rbCbac18b);
        rbCbac19a = (RadioButton) findViewById(R.id.rbCbac19a);
        rbCbac19b = (RadioButton) findViewById(R.id.rbCbac19b);
        rbCbac20a = (RadioButton) findViewById(R.id.rbCbac20a);
        rbCbac20b = (RadioButton) findViewById(R.id.rbCbac20b);
        rbCbac21a = (RadioButton) findViewById(R.id.rbCbac21a);
        rbCbac21b = (RadioButton) findViewById(R.id.rbCbac21b);
        rbCbac22a = (RadioButton) findViewById(R.id.rbCbac22a);
        rbCbac22b = (RadioButton) findViewById(R.id.rbCbac22b);
        rbCbac23a = (RadioButton) findViewById(R.id.rbCbac23a);
        rbCbac23b = (RadioButton) findViewById(R.id.rbCbac23b);
        rbCbac24a = (RadioButton) findViewById(R.id.rbCbac24a);
        rbCbac24b = (RadioButton) findViewById(R.id.rbCbac24b);
        rbCbac25a = (RadioButton) findViewById(R.id.rbCbac25a);
        rbCbac25b = (RadioButton) findViewById(R.id.rbCbac25b);
        rbCbac26a = (RadioButton) findViewById(R.id.rbCbac26a);
        rbCbac26b = (RadioButton) findViewById(R.id.rbCbac26b);
        rbCbac27a = (RadioButton) findViewById(R.id.rbCbac27a);
        rbCbac27b = (RadioButton) findViewById(R.id.rbCbac27b);
        rbCbac28a = (RadioButton) findViewById(R.id.rbCbac28a);
        rbCbac28b = (RadioButton) findViewById(R.id.rbCbac28b);

        tvScore = (TextView) findViewById(R.id.tvScore);
        ibCbacMess = (ImageButton) findViewById(R.id.ibCbacMess);
        // Stays hidden until calculateScore sees a score above 4.
        ibCbacMess.setVisibility(View.INVISIBLE);
        ibCbacMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning opens only when questions 1 to 5 are all answered. Otherwise
                // checkRadio1 marks the first unanswered one with an error and nothing is shown.
                if (checkRadio1()) {
                    Helper.dialogWarn(CBACActivity.this, getString(R.string.message), getString(R.string.cbacMess1));
                }
            }
        });
        tlFemale = (TableLayout) findViewById(R.id.tlFemale);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnBack = (Button) findViewById(R.id.btnBack);

        // A missing boolean extra falls back to false, missing famNo and memNo to 0, and a missing
        // awcId to the session's value.
        isViewing = getIntent().getBooleanExtra("viewing", false);
        isEc = getIntent().getBooleanExtra("isEc", false);
        isFamily = getIntent().getBooleanExtra("isFamily", false);
        isFamilyList = getIntent().getBooleanExtra("isFamilyList", false);
        // gender is a required extra, because it is dereferenced with equals below and again in
        // the submit handler.
        gender = getIntent().getStringExtra("gender");
        cbacDetail.setGender(gender);
        cbacDetail.setFamNo(getIntent().getIntExtra("famNo", 0));
        cbacDetail.setMemNo(getIntent().getIntExtra("memNo", 0));
        boolean isHead = getIntent().getBooleanExtra("isHead", false);
        cbacDetail.setIsHead((isHead ? 1 : 0));
        cbacDetail.setAwcId(getIntent().getIntExtra("awcId", session.getAwcId()));

        // cbacExists receives the record carrying the fields set just above. A match forces
        // viewing mode even when the caller did not ask for it.
        if (mDataSource.cbacExists(cbacDetail)) {
            isViewing = true;
        }

        if (isViewing) {
            // The stored record replaces the in-memory one, so name, age code and the answers come
            // from the database rather than from the intent.
            cbacDetail = mDataSource.getCbac(cbacDetail);
            showDetails();
        } else {
            age = getIntent().getIntExtra("age", 0);

            // Name, survey type and ecCode are taken from the intent only for new entries.
            cbacDetail.setName(getIntent().getStringExtra("name"));
            cbacDetail.setSurveyType(getIntent().getStringExtra("stype"));
            cbacDetail.setEcCode(getIntent().getStringExtra("ecCode"));
            // For a new entry the awcId and scId come from the session, overriding any awcId extra
            // set above.
            cbacDetail.setAwcId(session.getAwcId());
            cbacDetail.setScId(session.getScId());
            if (getIntent().getBooleanExtra("isHead", false)) {
                cbacDetail.setIsHead(1);
            } else {
                cbacDetail.setIsHead(0);
            }
            cbacDetail.setAge(age);
            cbacDetail.setGender(gender);
            // Approval depends on the session role: isAnm gives 1, while isAsha gives 0 and also
            // records the user id. If neither holds, approve keeps whatever the CBAC object
            // already holds.
            if (session.isAnm()) {
                cbacDetail.setApprove(1);
            } else if (session.isAsha()) {
                cbacDetail.setApprove(0);
                cbacDetail.setUserId(session.getUserId());
            }
            // Age feeds the first part of the risk score: 30 to 39 gives 0, 40 to 49 gives 1, and
            // 50 and over gives 2, so age 45 gives 1. Ages below 30, including the default 0 when
            // no age extra is sent, leave ageCode untouched.
            if (age >= 30 && age <= 39) {
                cbacDetail.setAgeCode(0);
            } else if (age >= 40 && age <= 49) {
                cbacDetail.setAgeCode(1);
            } else if (age >= 50) {
                cbacDetail.setAgeCode(2);
            }
        }

        // The female-only block (questions 22 to 28) is shown only for "F". Question 5's three
        // choices get gender-specific labels, but the stored waist codes 0 to 2 are the same for
        // both.
        if (gender.equals("F")) {
            tlFemale.setVisibility(View.VISIBLE);
            rbCbac5a.setText(getResources().getString(R.string.cbac5af));
            rbCbac5b.setText(getResources().getString(R.string.cbac5bf));
            rbCbac5c.setText(getResources().getString(R.string.cbac5cf));
        } else {
            tlFemale.setVisibility(View.GONE);
            rbCbac5a.setText(getResources().getString(R.string.cbac5am));
            rbCbac5b.setText(getResources().getString(R.string.cbac5bm));
            rbCbac5c.setText(getResources().getString(R.string.cbac5cm));
        }


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While viewing a stored record the button leaves at once, whereas a new entry
                // asks for confirmation first.
                if (isViewing) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CBACActivity.this);
                    builder.setTitle(R.string.ruSure);
                    builder.setMessage(R.string.backMess);
                    builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    // Not cancelable, so the user must pick Yes or No rather than dismissing the
                    // dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run left to right and stop at the first failing group, so each tap
                // marks only one error. The insurance group is never checked and may stay
                // unanswered.
                if (checkRadio1() && checkRadio2() && checkRadio3()) {
                    // Questions 22 to 28 are required only for females, matching when tlFemale is
                    // visible.
                    if (gender.equals("F")) {
                        if (checkRadio4()) {
                            if (createCbac()) {
                                finishMessage();
                            } else {
                                Toast.makeText(CBACActivity.this, "Unable to Add CBAC details", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (createCbac()) {
                            finishMessage();
                        } else {
                            Toast.makeText(CBACActivity.this, "Unable to Add CBAC details", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Starts a location request at the end of setup. createCbac later reads the session's last
        // location for the GPS field of a new record.
        new MyLocationListner(this).getLocation();
    }

    /**
     * Maps the checked button of whichever group changed to a numeric code on cbacDetail. Only
     * groups 1 to 5 call calculateScore. Groups 6 to 28 just store YES or NO, which finishMessage
     * sums later. If no listed button is checked in the group, nothing changes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Insurance stores 1 for yes and 2 for no, unlike the 1/0 codes of the other yes/no
        // questions.
        if (group == rInsurance) {
            if (rbInsuranceYes.isChecked()) {
                cbacDetail.setInsurance(1);
            } else if (rbInsuranceNo.isChecked()) {
                cbacDetail.setInsurance(2);
            }
        } else if (group == rCbac1) {
            // The tobacco code rises with the option (a=0, b=1, c=2) and is added directly to the
            // score.
            if (rbCbac1a.isChecked()) {
                cbacDetail.setTobacco(0);
                calculateScore();
            } else if (rbCbac1b.isChecked()) {
                cbacDetail.setTobacco(1);
                calculateScore();
            } else if (rbCbac1c.isChecked()) {
                cbacDetail.setTobacco(2);
                calculateScore();
            }
        } else if (group == rCbac2) {
            // For drink, the first option stores 1 and the second 0. Group 4 (family history)
            // follows the same pattern.
            if (rbCbac2a.isChecked()) {
                cbacDetail.setDrink(1);
                calculateScore();
            } else if (rbCbac2b.isChecked()) {
                cbacDetail.setDrink(0);
                calculateScore();
            }
        } else if (group == rCbac3) {
            // Here the first option stores 0 and the second stores 1, the reverse of groups 2 and
            // 4, so only the second option raises the score.
            if (rbCbac3a.isChecked()) {
                cbacDetail.setExercise(0);
                calculateScore();
            } else if (rbCbac3b.isChecked()) {
                cbacDetail.setExercise(1);
                calculateScore();
            }
        } else if (group == rCbac4) {
            if (rbCbac4a.isChecked()) {
                cbacDetail.setFamBpDia(1);
                calculateScore();
            } else if (rbCbac4b.isChecked()) {
                cbacDetail.setFamBpDia(0);
                calculateScore();
            }
        } else if (group == rCbac5) {
            // Waist uses three codes from 0 to 2, like tobacco.
            if (rbCbac5a.isChecked()) {
                cbacDetail.setWaist(0);
                calculateScore();
            } else if (rbCbac5b.isChecked()) {
                cbacDetail.setWaist(1);
                calculateScore();
            } else if (rbCbac5c.isChecked()) {
                cbacDetail.setWaist(2);
                calculateScore();
            }
        } else if (group == rCbac6) {
            // From here on each group is a plain yes/no: option a stores YES (1), option b stores
            // NO (0), and no score is recomputed.
            if (rbCbac6a.isChecked()) {
                cbacDetail.setBreathe(YES);
            } else if (rbCbac6b.isChecked()) {
                cbacDetail.setBreathe(NO);
            }
        } else if (group == rCbac7) {
            if (rbCbac7a.isChecked()) {
                cbacDetail.setSeizure(YES);
            } else if (rbCbac7b.isChecked()) {
                cbacDetail.setSeizure(NO);
            }
        } else if (group == rCbac8) {
            if (rbCbac8a.isChecked()) {
                cbacDetail.setCough(YES);
            } else if (rbCbac8b.isChecked()) {
                cbacDetail.setCough(NO);
            }
        } else if (group == rCbac9) {
            if (rbCbac9a.isChecked()) {
                cbacDetail.setMouth(YES);
            } else if (rbCbac9b.isChecked()) {
                cbacDetail.setMouth(NO);
            }
        } else if (group == rCbac10) {
            if (rbCbac10a.isChecked()) {
                cbacDetail.setSputum(YES);
            } else if (rbCbac10b.isChecked()) {
                cbacDetail.setSputum(NO);
            }
        } else if (group == rCbac11) {
            if (rbCbac11a.isChecked()) {
                cbacDetail.setUlcers(YES);
            } else if (rbCbac11b.isChecked()) {
                cbacDetail.setUlcers(NO);
            }
        } else if (group == rCbac12) {
            if (rbCbac12a.isChecked()) {
                cbacDetail.setFever(YES);
            } else if (rbCbac12b.isChecked()) {
                cbacDetail.setFever(NO);
            }
        } else if (group == rCbac13) {
            if (rbCbac13a.isChecked()) {
                cbacDetail.setVoice(YES);
            } else if (rbCbac13b.isChecked()) {
                cbacDetail.setVoice(NO);
            }
        } else if (group == rCbac14) {
            if (rbCbac14a.isChecked()) {
                cbacDetail.setWeight(YES);
            } else if (rbCbac14b.isChecked()) {
                cbacDetail.setWeight(NO);
            }
        } else if (group == rCbac15) {
            if (rbCbac15a.isChecked()) {
                cbacDetail.setSkinRash(YES);
            } else if (rbCbac15b.isChecked()) {
                cbacDetail.setSkinRash(NO);
            }
        } else if (group == rCbac16) {
            if (rbCbac16a.isChecked()) {
                cbacDetail.setSweating(YES);
            } else if (rbCbac16b.isChecked()) {
                cbacDetail.setSweating(NO);
            }
        } else if (group == rCbac17) {
            if (rbCbac17a.isChecked()) {
                cbacDetail.setFingers(YES);
            } else if (rbCbac17b.isChecked()) {
                cbacDetail.setFingers(NO);
            }
        } else if (group == rCbac18) {
            if (rbCbac18a.isChecked()) {
                cbacDetail.setTbMedicine(YES);
            } else if (rbCbac18b.isChecked()) {
                cbacDetail.setTbMedicine(NO);
            }
        } else if (group == rCbac19) {
            if (rbCbac19a.isChecked()) {
                cbacDetail.setPalm(YES);
            } else if (rbCbac19b.isChecked()) {
                cbacDetail.setPalm(NO);
            }
        } else if (group == rCbac20) {
            if (rbCbac20a.isChecked()) {
                cbacDetail.setpFamTbPatient(YES);
            } else if (rbCbac20b.isChecked()) {
                cbacDetail.setpFamTbPatient(NO);
            }
        } else if (group == rCbac21) {
            if (rbCbac21a.isChecked()) {
                cbacDetail.setoFamTbPatient(YES);
            } else if (rbCbac21b.isChecked()) {
                cbacDetail.setoFamTbPatient(NO);
            }
        } else if (group == rCbac22) {
            if (rbCbac22a.isChecked()) {
                cbacDetail.setBreastLump(YES);
            } else if (rbCbac22b.isChecked()) {
                cbacDetail.setBreastLump(NO);
            }
        } else if (group == rCbac23) {
            if (rbCbac23a.isChecked()) {
                cbacDetail.setMenopauseBlood(YES);
            } else if (rbCbac23b.isChecked()) {
                cbacDetail.setMenopauseBlood(NO);
            }
        } else if (group == rCbac24) {
            if (rbCbac24a.isChecked()) {
                cbacDetail.setNippleBlood(YES);
            } else if (rbCbac24b.isChecked()) {
                cbacDetail.setNippleBlood(NO);
            }
        } else if (group == rCbac25) {
            if (rbCbac25a.isChecked()) {
                cbacDetail.setSexBlood(YES);
            } else if (rbCbac25b.isChecked()) {
                cbacDetail.setSexBlood(NO);
            }
        } else if (group == rCbac26) {
            if (rbCbac26a.isChecked()) {
                cbacDetail.setBreastSize(YES);
            } else if (rbCbac26b.isChecked()) {
                cbacDetail.setBreastSize(NO);
            }
        } else if (group == rCbac27) {
            if (rbCbac27a.isChecked()) {
                cbacDetail.setSecretion(YES);
            } else if (rbCbac27b.isChecked()) {
                cbacDetail.setSecretion(NO);
            }
        } else if (group == rCbac28) {
            if (rbCbac28a.isChecked()) {
                cbacDetail.setMcBlood(YES);
            } else if (rbCbac28b.isChecked()) {
                cbacDetail.setMcBlood(NO);
            }
        }
    }

    /**
     * Adds the age code and the codes of questions 1 to 5 into score1, shows the result, and
     * toggles the warning button. Example: age 45 (1), tobacco option c (2), waist option b (1),
     * drink option b (0), exercise option a (0), family history option a (1) gives 5, so the
     * button appears. The highest possible sum is 2+2+2+1+1+1 = 9. Fields not yet answered add
     * whatever the record currently holds.
     */
    public void calculateScore() {
        int score = cbacDetail.getAgeCode() + cbacDetail.getTobacco() + cbacDetail.getWaist() + cbacDetail.getDrink() + cbacDetail.getExercise() + cbacDetail.getFamBpDia();
        tvScore.setText(String.valueOf(score));
        cbacDetail.setScore1(score);
        // The threshold is strict: a score of exactly 4 keeps the button hidden.
        if (score > 4) {
            ibCbacMess.setVisibility(View.VISIBLE);
        } else {
            ibCbacMess.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts yes answers among questions 6 to 21, sixteen fields of 0 or 1 each, so the result
     * ranges from 0 to 16. The female questions 22 to 28 and the insurance answer are not
     * included. A result above 0 makes finishMessage show the symptom message.
     */
    public int calculateScore2() {
        int score = cbacDetail.getBreathe() + cbacDetail.getSeizure() + cbacDetail.getCough() + cbacDetail.getMouth() + cbacDetail.getSputum() + cbacDetail.getUlcers() + cbacDetail.getFever() + cbacDetail.getVoice() + cbacDetail.getWeight() + cbacDetail.getSkinRash() + cbacDetail.getSweating() + cbacDetail.getFingers() + cbacDetail.getPalm() + cbacDetail.getTbMedicine() + cbacDetail.getoFamTbPatient() + cbacDetail.getpFamTbPatient();
        return score;
    }

    /**
     * Counts yes answers among seven items: cough, sputum, fever, weight, sweating and the two
     * family TB patient questions. For example, cough yes and fever yes gives 2.
     */
    public int calculateTB1() {
        int score2 = cbacDetail.getCough() + cbacDetail.getSputum() + cbacDetail.getFever() + cbacDetail.getWeight() + cbacDetail.getSweating() + cbacDetail.getoFamTbPatient() + cbacDetail.getpFamTbPatient();
        return score2;
    }

    /**
     * Returns the TB medicine answer alone, which is 1 when question 18 is yes.
     */
    public int calculateTB2() {
        int score2 = cbacDetail.getTbMedicine();
        return score2;
    }

    /**
     * Stamps the update date on every save, then updates the stored row when viewing or inserts a
     * new one. Survey and entry dates, user id and GPS are added only for an insert. It returns
     * the DataSource result, and the submit handler uses that to choose between finishMessage and
     * an error toast.
     */
    public boolean createCbac() {
        cbacDetail.setUpdateDate(today);
        // The send flag is reset to 0 on updates as well as on inserts.
        cbacDetail.setSend(0);
        if (isViewing) {
            return mDataSource.updateCbacDetails(cbacDetail);
        } else {
            cbacDetail.setSurveyDate(today);
            cbacDetail.setEntryDate(today);
            cbacDetail.setUserId(session.getUserId());
            cbacDetail.setGps(session.getLastLocation(this));
            return mDataSource.createCbacDetails(cbacDetail);
        }
    }

    /**
     * Unlike btnBack, this always asks for confirmation, even when only viewing a stored record.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CBACActivity.this);
        builder.setTitle(R.string.ruSure);
        builder.setMessage(R.string.backMess);
        builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Notifies listeners that the assessment was saved, then builds the closing text. The messages
     * stack: any yes in questions 6 to 21 gives cbacMess2, TB items add cbacMess3, and TB medicine
     * adds cbacMess4. Example: cough yes alone gives score2 1, TB1 1 and TB2 0, so the text is
     * cbacMess2 plus cbacMess3. Mouth yes alone gives cbacMess2 only, and all no keeps
     * cbacMessCom.
     */
    public void finishMessage() {
        // The broadcast goes out before the dialog is shown, so local receivers of "checkCbac" run
        // while this screen is still open.
        Intent intent = new Intent("checkCbac");
        intent.putExtra("isEc", isEc);
        intent.putExtra("isFamily", isFamily);
        LocalBroadcastManager.getInstance(CBACActivity.this).sendBroadcast(intent);
        String msg = getString(R.string.cbacMessCom);
        if (calculateScore2() > 0) {
            msg = getString(R.string.cbacMess2);
            // Both TB sums count fields within questions 6 to 21, so a positive TB sum always
            // comes with a positive score2. These branches therefore cover every TB case.
            if (calculateTB1() > 0 && calculateTB2() > 0) {
                //Suspected TB and on TB treatment
                msg = getString(R.string.cbacMess2) + " \n" + getString(R.string.cbacMess3) + " \n " + getString(R.string.cbacMess4);
            } else if (calculateTB1() > 0) {
                //Suspected TB
                msg = getString(R.string.cbacMess2) + " \n" + getString(R.string.cbacMess3);
            } else if (calculateTB2() > 0) {
                //TB treatment
                msg = getString(R.string.cbacMess2) + " \n" + getString(R.string.cbacMess4);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(CBACActivity.this);
        builder.setTitle(R.string.cbacMessCom);
        builder.setMessage(msg);
        // The dialog's only button closes the activity, and the dialog cannot be cancelled, so
        // this screen ends only through that button.
        builder.setNegativeButton(R.string.fire, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validates questions 1 to 5 in order; getCheckedRadioButtonId returns -1 when nothing in a
     * group is selected. The first empty group gets an error on its last option, and the method
     * returns false without checking the rest.
     */
    public boolean checkRadio1() {
        if (rCbac1.getCheckedRadioButtonId() == -1) {
            rbCbac1c.setError("Please select a option");
            return false;
        } else if (rCbac2.getCheckedRadioButtonId() == -1) {
            rbCbac2b.setError("Please select a option");
            return false;
        } else if (rCbac3.getCheckedRadioButtonId() == -1) {
            rbCbac3b.setError("Please select a option");
            return false;
        } else if (rCbac4.getCheckedRadioButtonId() == -1) {
            rbCbac4b.setError("Please select a option");
            return false;
        } else if (rCbac5.getCheckedRadioButtonId() == -1) {
            rbCbac5c.setError("Please select a option");
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern for questions 6 to 14, marking option b of the first empty group.
     */
    public boolean checkRadio2() {
        if (rCbac6.getCheckedRadioButtonId() == -1) {
            rbCbac6b.setError("Please select a option");
            return false;
        } else if (rCbac7.getCheckedRadioButtonId() == -1) {
            rbCbac7b.setError("Please select a option");
            return false;
        } else if (rCbac8.getCheckedRadioButtonId() == -1) {
            rbCbac8b.setError("Please select a option");
            return false;
        } else if (rCbac9.getCheckedRadioButtonId() == -1) {
            rbCbac9b.setError("Please select a option");
            return false;
        } else if (rCbac10.getCheckedRadioButtonId() == -1) {
            rbCbac10b.setError("Please select a option");
            return false;
        } else if (rCbac11.getCheckedRadioButtonId() == -1) {
            rbCbac11b.setError("Please select a option");
            return false;
        } else if (rCbac12.getCheckedRadioButtonId() == -1) {
            rbCbac12b.setError("Please select a option");
            return false;
        } else if (rCbac13.getCheckedRadioButtonId() == -1) {
            rbCbac13b.setError("Please select a option");
            return false;
        } else if (rCbac14.getCheckedRadioButtonId() == -1) {
            rbCbac14b.setError("Please select a option");
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern for questions 15 to 21. Together with the two checks before it,
     * every group counted by calculateScore2 must be answered before a save.
     */
    public boolean checkRadio3() {
        if (rCbac15.getCheckedRadioButtonId() == -1) {
            rbCbac15b.setError("Please select a option");
            return false;
        } else if (rCbac16.getCheckedRadioButtonId() == -1) {
            rbCbac16b.setError("Please select a option");
            return false;
        } else if (rCbac17.getCheckedRadioButtonId() == -1) {
            rbCbac17b.setError("Please select a option");
            return false;
        } else if (rCbac18.getCheckedRadioButtonId() == -1) {
            rbCbac18b.setError("Please select a option");
            return false;
        } else if (rCbac19.getCheckedRadioButtonId() == -1) {
            rbCbac19b.setError("Please select a option");
            return false;
        } else if (rCbac20.getCheckedRadioButtonId() == -1) {
            rbCbac20b.setError("Please select a option");
            return false;
        } else if (rCbac21.getCheckedRadioButtonId() == -1) {
            rbCbac21b.setError("Please select a option");
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern for the female-only questions 22 to 28 and is called only when
     * gender is "F".
     */
    public boolean checkRadio4() {
        if (rCbac22.getCheckedRadioButtonId() == -1) {
            rbCbac22b.setError("Please select a option");
            return false;
        } else if (rCbac23.getCheckedRadioButtonId() == -1) {
            rbCbac23b.setError("Please select a option");
            return false;
        } else if (rCbac24.getCheckedRadioButtonId() == -1) {
            rbCbac24b.setError("Please select a option");
            return false;
        } else if (rCbac25.getCheckedRadioButtonId() == -1) {
            rbCbac25b.setError("Please select a option");
            return false;
        } else if (rCbac26.getCheckedRadioButtonId() == -1) {
            rbCbac26b.setError("Please select a option");
            return false;
        } else if (rCbac27.getCheckedRadioButtonId() == -1) {
            rbCbac27b.setError("Please select a option");
            return false;
        } else if (rCbac28.getCheckedRadioButtonId() == -1) {
            rbCbac28b.setError("Please select a option");
            return false;
        }
        return true;
    }

    /**
     * Replays a stored record into the buttons. Each setChecked fires onCheckedChanged, so the
     * record is rewritten from the buttons, and calculateScore runs again with the stored age code
     * and updates the warning button. Values outside the known codes fall into the else branch.
     * For example, insurance other than 1 checks No, which the listener then stores as 2, and
     * tobacco other than 0 or 1 checks option c, stored as 2.
     */
    public void showDetails() {
        if (cbacDetail.getInsurance() == 1) {
            rbInsuranceYes.setChecked(true);
        } else {
            rbInsuranceNo.setChecked(true);
        }
        if (cbacDetail.getTobacco() == 0) {
            rbCbac1a.setChecked(true);
        } else if (cbacDetail.getTobacco() == 1) {
            rbCbac1b.setChecked(true);
        } else {
            rbCbac1c.setChecked(true);
        }
        if (cbacDetail.getDrink() == 1) {
            rbCbac2a.setChecked(true);
        } else {
            rbCbac2b.setChecked(true);
        }
        if (cbacDetail.getExercise() == 0) {
            rbCbac3a.setChecked(true);
        } else {
            rbCbac3b.setChecked(true);
        }
        if (cbacDetail.getFamBpDia() == 1) {
            rbCbac4a.setChecked(true);
        } else {
            rbCbac4b.setChecked(true);
        }
        if (cbacDetail.getWaist() == 0) {
            rbCbac5a.setChecked(true);
        } else if (cbacDetail.getWaist() == 1) {
            rbCbac5b.setChecked(true);
        } else {
            rbCbac5c.setChecked(true);
        }
        // For questions 6 to 28 only the value 1 selects the yes option; any other value selects
        // no.
        if (cbacDetail.getBreathe() == 1) {
            rbCbac6a.setChecked(true);
        } else {
            rbCbac6b.setChecked(true);
        }

        if (cbacDetail.getSeizure() == 1) {
            rbCbac7a.setChecked(true);
        } else {
            rbCbac7b.setChecked(true);
        }
        if (cbacDetail.getCough() == 1) {
            rbCbac8a.setChecked(true);
        } else {
            rbCbac8b.setChecked(true);
        }

        if (cbacDetail.getMouth() == 1) {
            rbCbac9a.setChecked(true);
        } else {
            rbCbac9b.setChecked(true);
        }
        if (cbacDetail.getSputum() == 1) {
            rbCbac10a.setChecked(true);
        } else {
            rbCbac10b.setChecked(true);
        }
        if (cbacDetail.getUlcers() == 1) {
            rbCbac11a.setChecked(true);
        } else {
            rbCbac11b.setChecked(true);
        }
        if (cbacDetail.getFever() == 1) {
            rbCbac12a.setChecked(true);
        } else {
            rbCbac12b.setChecked(true);
        }
        if (cbacDetail.getVoice() == 1) {
            rbCbac13a.setChecked(true);
        } else {
            rbCbac13b.setChecked(true);
        }
        if (cbacDetail.getWeight() == 1) {
            rbCbac14a.setChecked(true);
        } else {
            rbCbac14b.setChecked(true);
        }
        if (cbacDetail.getSkinRash() == 1) {
            rbCbac15a.setChecked(true);
        } else {
            rbCbac15b.setChecked(true);
        }
        if (cbacDetail.getSweating() == 1) {
            rbCbac16a.setChecked(true);
        } else {
            rbCbac16b.setChecked(true);
        }
        if (cbacDetail.getFingers() == 1) {
            rbCbac17a.setChecked(true);
        } else {
            rbCbac17b.setChecked(true);
        }
        if (cbacDetail.getTbMedicine() == 1) {
            rbCbac18a.setChecked(true);
        } else {
            rbCbac18b.setChecked(true);
        }
        if (cbacDetail.getPalm() == 1) {
            rbCbac19a.setChecked(true);
        } else {
            rbCbac19b.setChecked(true);
        }
        if (cbacDetail.getpFamTbPatient() == 1) {
            rbCbac20a.setChecked(true);
        } else {
            rbCbac20b.setChecked(true);
        }
        if (cbacDetail.getoFamTbPatient() == 1) {
            rbCbac21a.setChecked(true);
        } else {
            rbCbac21b.setChecked(true);
        }
        if (cbacDetail.getBreastLump() == 1) {
            rbCbac22a.setChecked(true);
        } else {
            rbCbac22b.setChecked(true);
        }
        if (cbacDetail.getMenopauseBlood() == 1) {
            rbCbac23a.setChecked(true);
        } else {
            rbCbac23b.setChecked(true);
        }
        if (cbacDetail.getNippleBlood() == 1) {
            rbCbac24a.setChecked(true);
        } else {
            rbCbac24b.setChecked(true);
        }
        if (cbacDetail.getSexBlood() == 1) {
            rbCbac25a.setChecked(true);
        } else {
            rbCbac25b.setChecked(true);
        }
        if (cbacDetail.getBreastSize() == 1) {
            rbCbac26a.setChecked(true);
        } else {
            rbCbac26b.setChecked(true);
        }
        if (cbacDetail.getSecretion() == 1) {
            rbCbac27a.setChecked(true);
        } else {
            rbCbac27b.setChecked(true);
        }
        if (cbacDetail.getMcBlood() == 1) {
            rbCbac28a.setChecked(true);
        } else {
            rbCbac28b.setChecked(true);
        }
        // By this point calculateScore has already set score1 from the replayed answers, so this
        // shows the recomputed total.
        tvScore.setText(String.valueOf(cbacDetail.getScore1()));
    }
}
