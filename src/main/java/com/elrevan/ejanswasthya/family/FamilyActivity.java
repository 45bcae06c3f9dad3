/*
 * Adds a new family head, adds a member to an existing family, or edits a stored member; the mode
 * comes from the intent extras. The disease fields open a picker through Helper.getDigease, and
 * its result comes back as a local broadcast that mMessageReceiver copies into the person or
 * spouse arrays. The receiver is registered in onCreate and removed in onDestroy. Save runs
 * isValid, then updates or inserts the members row, then rewrites disease rows through
 * saveDiseases. A newly added couple with a woman aged 15 to 49 is offered EC registration; every
 * other save goes through close.
 */
package com.elrevan.ejanswasthya.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adds a family head (new family), adds a member to a family, or edits a member. One members row
 * holds the person ("h" fields) and the spouse ("s" fields). Diseases picked here are also stored
 * as FAMILY disease rows. A couple just added may go on to ECActivity, to be registered as an
 * eligible couple.
 */
public class FamilyActivity extends AppCompatActivity {

    /**
     * Fields named et* belong to the member and ets* to the spouse; the two sets are validated and
     * saved in parallel.
     */
    MaterialEditText etFamilyNo, etHouseNo, etName, etAge, etMobile, etAadhar, etDisease,
            etsName, etsAge, etsMobile, etsAadhar, etsDisease;
    MaterialBetterSpinner spRelation, spCaste, spReligion;
    RadioGroup rgSpouse;
    RadioButton rbMale, rbFemale, rbSpouseYes, rbSpouseNo;
    LinearLayout llHeadOnly, llSpouse;
    Button btnSave;
    DataSource mDataSource;
    SessionManager session;
    List<StringWithTag> RELATIONSHIPS, CASTES, RELIGIONS;
    boolean isHead;
    /**
     * memNo 0 means no stored member is being edited; save then sets memNo to the generated number
     * and puts it back to 0 when the insert is refused.
     */
    int familyNo, houseNo, memNo, awcId;
    /**
     * headRelation, caste and religion hold spinner tags, not labels; hDisease and sDisease hold
     * the comma-joined disease names shown in the fields and stored on the row.
     */
    String headRelation = "", caste = "", religion = "", hDisease = "", sDisease = "";
    // disease codes and names from the "digease-name" broadcast; null when not picked
    String[] hDiseases, hDiseaseName, sDiseases, sDiseaseName;
    // the stored row, only when editing
    FamilyMember member;

    // etNo 1 is the member's disease field, 2 the spouse's
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Brackets are stripped before splitting on commas: "[A, B]" becomes names "A" and "
            // B", which saveDiseases trims. saveDiseases pairs codes[i] with names[i], so both
            // lists must have the same number of entries.
            String disease = intent.getStringExtra("digease").replaceAll("[\\[\\]]", "");
            String[] codes = intent.getStringExtra("digeaseCodes").replaceAll("[\\[\\]]", "").split(",");
            // A broadcast without etNo counts as the member's own field.
            if (intent.getIntExtra("etNo", 0) == 2) {
                sDisease = disease;
                sDiseases = codes;
                sDiseaseName = disease.split(",");
                etsDisease.setText(disease);
            } else {
                hDisease = disease;
                hDiseases = codes;
                hDiseaseName = disease.split(",");
                etDisease.setText(disease);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_family);
        session = new SessionManager(this);
        mDataSource = new DataSource(this);
        mDataSource.open();

        isHead = getIntent().getBooleanExtra("isHead", false);
        familyNo = getIntent().getIntExtra("familyNo", 0);
        houseNo = getIntent().getIntExtra("houseNo", 0);
        memNo = getIntent().getIntExtra("memNo", 0);
        // A caller that passes no awcId gets the one from the session.
        awcId = getIntent().getIntExtra("awcId", session.getAwcId());

        etFamilyNo = (MaterialEditText) findViewById(R.id.etFamilyNo);
        etHouseNo = (MaterialEditText) findViewById(R.id.etHouseNo);
        etName = (MaterialEditText) findViewById(R.id.etName);
        etAge = (MaterialEditText) findViewById(R.id.etAge);
        etMobile = (MaterialEditText) findViewById(R.id.etMobile);
        etAadhar = (MaterialEditText) findViewById(R.id.etAadhar);
        etDisease = (MaterialEditText) findViewById(R.id.etDisease);
        etsName = (MaterialEditText) findViewById(R.id.etsName);
        etsAge = (MaterialEditText) findViewById(R.id.etsAge);
        etsMobile = (MaterialEditText) findViewById(R.id.etsMobile);
        etsAadhar = (MaterialEditText) findViewById(R.id.etsAadhar);
        etsDisease = (MaterialEditText) findViewById(R.id.etsDisease);
        spRelation = (MaterialBetterSpinner) findViewById(R.id.spRelation);
        spCaste = (MaterialBetterSpinner) findViewById(R.id.spCaste);
        spReligion = (MaterialBetterSpinner) findViewById(R.id.spReligion);
        rbMale = (RadioButton) findViewById(R.id.rbMale);
        rbFemale = (RadioButton) findViewById(R.id.rbFemale);
        rgSpouse = (RadioGroup) findViewById(R.id.rgSpouse);
        rbSpouseYes = (RadioButton) findViewById(R.id.rbSpouseYes);
        rbSpouseNo = (RadioButton) findViewById(R.id.rbSpouseNo);
        llHeadOnly = (LinearLayout) findViewById(R.id.llHeadOnly);
        llSpouse = (LinearLayout) findViewById(R.id.llSpouse);
        btnSave = (Button) findViewById(R.id.btnSaveFamily);

        // The receiver listens from here until onDestroy, which covers every picker that the
        // disease fields can open.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("digease-name"));

        RELATIONSHIPS = new ArrayList<>();
        String[] relCodes = {"FATHER", "MOTHER", "SON", "DAUGHTER_IN_LAW", "BROTHER", "SISTER_IN_LAW", "SISTER",
                "BROTHER_IN_LAW", "DAUGHTER", "SON_LAW", "MOTHER_IN_LAW", "FATHER_IN_LAW", "GRANDFATHER", "GRANDMOTHER",
                "GRANDSON", "GRANDDAUGHTER", "GRANDSON_D", "GRANDDAUGHTER_D", "GRANDSON_WIFE", "GRANDDAUGHTER_HUS",
                "GREAT_GRANDSON", "GREAT_GRANDDAUGHTER", "OTHER"};
        // The spinner shows the relations in the order of relCodes, each labelled by
        // Helper.relationWithHead and tagged with its code.
        for (String code : relCodes) {
            RELATIONSHIPS.add(new StringWithTag(Helper.relationWithHead(code, this), code));
        }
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

        spRelation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, RELATIONSHIPS));
        spRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only these tag strings are checked by isValid and saved; the spinner's visible
                // text is not read back.
                headRelation = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });
        spCaste.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, CASTES));
        spCaste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                caste = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });
        spReligion.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, RELIGIONS));
        spReligion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                religion = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
            }
        });

        rgSpouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Hiding the spouse section does not clear it; save ignores its text whenever "no"
                // is checked.
                llSpouse.setVisibility(rbSpouseYes.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        etDisease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the current gender flag, the typed age (0 when empty), and the
                // field number 1, which comes back as etNo in the broadcast.
                Helper.getDigease(FamilyActivity.this, rbMale.isChecked(), number(etAge), 1);
            }
        });
        etsDisease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the spouse has the other gender
                Helper.getDigease(FamilyActivity.this, rbFemale.isChecked(), number(etsAge), 2);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) save();
            }
        });

        // Edit mode takes precedence: a non-zero memNo loads the member even if isHead is also
        // set.
        if (memNo != 0) {
            setTitle(getString(R.string.editMember));
            loadMember();
        } else if (isHead) {
            setTitle(getString(R.string.addFamily));
            // The relation is fixed to SELF for a head, so the relation check in isValid passes
            // with the spinner hidden.
            headRelation = "SELF";
            spRelation.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.addMember));
            // caste and religion (and the house, when not given) come from the family head
            FamilyMember family = mDataSource.getFamilyDetails(familyNo);
            caste = family.getCaste();
            religion = family.getReligion();
            if (houseNo == 0) houseNo = family.getHouseNumber();
            showNumbers();
            llHeadOnly.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the activity is torn down, so broadcasts sent later no
        // longer reach these views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Family and house numbers can only be typed for a new head; in every other mode they are
     * shown but disabled.
     */
    private void showNumbers() {
        etFamilyNo.setText(String.valueOf(familyNo));
        etHouseNo.setText(String.valueOf(houseNo));
        etFamilyNo.setEnabled(false);
        etHouseNo.setEnabled(false);
    }

    private void loadMember() {
        // Keeping member non-null makes save update this row instead of inserting. The disease
        // arrays stay null, so unless the picker is used again, the existing disease rows are left
        // as they are.
        member = mDataSource.getFamilyMember(familyNo, memNo, awcId);
        houseNo = member.getHouseNumber();
        headRelation = member.getHeadRelation();
        caste = member.getCaste();
        religion = member.getReligion();
        hDisease = member.gethDisease();
        sDisease = member.getsDisease();
        showNumbers();
        // Only a SELF row shows the caste and religion spinners, filled with labels from Codes
        // while the tags are already in the fields.
        if ("SELF".equals(headRelation)) {
            spRelation.setVisibility(View.GONE);
            spCaste.setText(Codes.getCaste(String.valueOf(caste), this));
            spReligion.setText(Codes.getReligion(String.valueOf(religion), this));
        } else {
            spRelation.setText(Helper.relationWithHead(headRelation, this));
            llHeadOnly.setVisibility(View.GONE);
        }
        etName.setText(member.gethName());
        etAge.setText(String.valueOf(member.gethAge()));
        // Any stored gender other than "F" is shown as male.
        if ("F".equals(member.gethGender())) rbFemale.setChecked(true);
        else rbMale.setChecked(true);
        etMobile.setText(member.gethMobile());
        etAadhar.setText(member.gethAadhar());
        etDisease.setText(hDisease);
        if (member.getIsSpouseAlive() == 1) {
            rbSpouseYes.setChecked(true);
            etsName.setText(member.getsName());
            etsAge.setText(String.valueOf(member.getsAge()));
            etsMobile.setText(member.getsMobile());
            etsAadhar.setText(member.getsAadhar());
            etsDisease.setText(sDisease);
        } else {
            rbSpouseNo.setChecked(true);
        }
    }

    /**
     * An empty field gives 0; non-digit text would make parseInt throw, so save reads these fields
     * only after isValid has matched them as digits.
     */
    private int number(MaterialEditText et) {
        String s = et.getText().toString().trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private String text(MaterialEditText et) {
        return et.getText().toString().trim();
    }

    // sets a field error when the text does not match; returns whether it matched
    private boolean check(MaterialEditText et, String regex, int error) {
        // The whole text must match: "(\\d{10})?" accepts an empty field or exactly ten digits.
        if (text(et).matches(regex)) return true;
        et.setError(getString(error));
        return false;
    }

    private boolean isValid() {
        // &= runs every check instead of stopping at the first failure, so all field errors show
        // at once.
        boolean valid = check(etName, "[\\p{L}\\p{M}\\s.]+", R.string.required);
        // One to three digits allows ages from 0 to 999.
        valid &= check(etAge, "\\d{1,3}", R.string.required);
        valid &= check(etMobile, "(\\d{10})?", R.string.mobile_error);
        valid &= check(etAadhar, "(\\d{12})?", R.string.aadhar_err);
        if (!rbMale.isChecked() && !rbFemale.isChecked()) {
            rbFemale.setError(getString(R.string.required));
            valid = false;
        }
        // -1 means neither yes nor no is checked; the spouse fields are checked only when yes is.
        if (rgSpouse.getCheckedRadioButtonId() == -1) {
            rbSpouseNo.setError(getString(R.string.required));
            valid = false;
        } else if (rbSpouseYes.isChecked()) {
            valid &= check(etsName, "[\\p{L}\\p{M}\\s.]+", R.string.required);
            valid &= check(etsAge, "\\d{1,3}", R.string.required);
            valid &= check(etsMobile, "(\\d{10})?", R.string.mobile_error);
            valid &= check(etsAadhar, "(\\d{12})?", R.string.aadhar_err);
        }
        // An empty relation can only remain when a member is added without picking a relationship.
        if (headRelation == null || headRelation.isEmpty()) {
            spRelation.setError(getString(R.string.spinner_error));
            valid = false;
        }
        // Caste and religion are required only when the head section is shown: adding a head or
        // editing a SELF row.
        if (llHeadOnly.getVisibility() == View.VISIBLE) {
            if (caste == null || caste.isEmpty()) {
                spCaste.setError(getString(R.string.cast_error));
                valid = false;
            }
            if (religion == null || religion.isEmpty()) {
                spReligion.setError(getString(R.string.religion_error));
                valid = false;
            }
        }
        // Only a new family needs its numbers checked and its family number to be unused in this
        // AWC.
        if (isHead && memNo == 0) {
            // The single & evaluates both checks, so both number fields show their errors; the
            // existence lookup runs only when both are numeric.
            if (check(etFamilyNo, "\\d+", R.string.required) & check(etHouseNo, "\\d+", R.string.required)) {
                if (mDataSource.familyNumberExists(text(etFamilyNo), awcId)) {
                    etFamilyNo.setError(getString(R.string.familyExists));
                    valid = false;
                }
            } else {
                valid = false;
            }
        }
        return valid;
    }

    private void save() {
        String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
        // ANM sessions give 1, which is written as the approval value on update and passed to the
        // constructor on insert.
        int isHa = session.isAnm() ? 1 : 0;
        String gender = rbMale.isChecked() ? "M" : "F";
        int spouse = rbSpouseYes.isChecked() ? 1 : 0;
        // Without a spouse, the spouse values and sDisease are blanked, so text left in the hidden
        // section is not saved.
        String sName = spouse == 1 ? text(etsName) : "";
        int sAge = spouse == 1 ? number(etsAge) : 0;
        String sMobile = spouse == 1 ? text(etsMobile) : "";
        String sAadhar = spouse == 1 ? text(etsAadhar) : "";
        if (spouse == 0) sDisease = "";

        // Editing changes the loaded row in place, resets it to unsent, and writes it back by
        // familyNo, memNo and awcId.
        if (member != null) {
            member.setHeadRelation(headRelation);
            member.sethName(text(etName));
            member.sethAge(number(etAge));
            member.sethGender(gender);
            member.sethDisease(hDisease);
            member.sethMobile(text(etMobile));
            member.sethAadhar(text(etAadhar));
            member.setIsSpouseAlive(spouse);
            member.setsName(sName);
            member.setsAge(sAge);
            member.setsDisease(sDisease);
            member.setsMobile(sMobile);
            member.setsAadhar(sAadhar);
            member.setCaste(caste == null ? "" : caste);
            member.setReligion(religion == null ? "" : religion);
            // updateValues() calls equals on these, so they must not be null
            if (member.getFuel() == null) member.setFuel("");
            if (member.getPolution() == null) member.setPolution("");
            member.setIsSent(0);
            member.setIsApproved(isHa);
            member.setUpdateDate(today);
            mDataSource.updateFamilyMember(member, familyNo, memNo, awcId);
        } else {
            if (isHead) {
                // For a new head, the typed numbers become the family's numbers; isValid has
                // already checked that they are digits and that the family number is unused.
                familyNo = number(etFamilyNo);
                houseNo = number(etHouseNo);
            }
            // generateMemNo matches the couple husband first
            String man = gender.equals("M") ? text(etName) : sName;
            String woman = gender.equals("M") ? sName : text(etName);
            // A generated number no higher than the member count marks an existing couple. With 4
            // members, a result of 3 is refused and a result of 5 is inserted.
            memNo = mDataSource.generateMemNo(familyNo, man, woman, awcId);
            if (memNo <= mDataSource.memberCount(familyNo)) {
                // the same couple is already a member of this family
                Toast.makeText(this, getString(R.string.changeCoupleName), Toast.LENGTH_LONG).show();
                // memNo goes back to 0, so a second save tries the insert again.
                memNo = 0;
                return;
            }
            FamilyMember fm = new FamilyMember(awcId, session.getScId(), houseNo, familyNo, memNo, headRelation,
                    text(etName), number(etAge), gender, hDisease, text(etMobile), text(etAadhar), "0.0", "0.0", "0.0",
                    spouse, sName, sAge, sDisease, sMobile, sAadhar, "0.0", "0.0", "0.0", 0, isHa, 0,
                    session.getUserId(), "", 0, 1, today, today, session.getLastLocation(this), "", "",
                    caste, religion, "3333-03-03", "3333-03-03");
            // When the insert fails, save stops with no disease rows written and no toast or EC
            // prompt.
            if (!mDataSource.createFamilyMember(fm)) {
                memNo = 0;
                return;
            }
        }

        // The member's own gender gives its person type; the spouse has the other one.
        String hType = gender.equals("M") ? "MAN" : "WOMAN";
        String sType = gender.equals("M") ? "WOMAN" : "MAN";
        // Diseases are saved in both edit and add mode; with no spouse, null codes make the second
        // call do nothing.
        saveDiseases(hType, hDiseases, hDiseaseName, today);
        saveDiseases(sType, spouse == 1 ? sDiseases : null, sDiseaseName, today);

        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        // a couple just added whose woman is of the EC woman page's ages (15 to 49)
        int wAge = gender.equals("M") ? sAge : number(etAge);
        // The prompt appears only on an add, never on an edit.
        if (member == null && spouse == 1 && wAge >= 15 && wAge <= 49) {
            askEcRegistration(gender, sName, sAge, sMobile, sAadhar);
        } else {
            close();
        }
    }

    private void close() {
        // Only a member add reopens the family list; a head add or an edit just finishes.
        if (!isHead && member == null) {
            // FamilyViewer closed the list when it opened this screen
            startActivity(new Intent(this, ViewFamilyActivity.class));
        }
        finish();
    }

    // Yes hands the couple to ECActivity's registration from a member: the person and the spouse are
    // the man and the wife by the person's gender, as ECActivity reads them back.
    private void askEcRegistration(final String gender, final String sName, final int sAge, final String sMobile,
                                   final String sAadhar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.registerEc);
        // The dialog cannot be dismissed, so one of the two buttons always decides how the screen
        // ends.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                boolean man = gender.equals("M");
                // The values are passed in this order: woman's name, age and disease, then man's
                // name, age and disease, then man's Aadhaar and mobile, then woman's Aadhaar and
                // mobile. For a female member, she fills the woman slots and the spouse fills the
                // man slots.
                session.setEcToReg(familyNo, memNo, true,
                        man ? sName : text(etName), man ? sAge : number(etAge), man ? sDisease : hDisease,
                        man ? text(etName) : sName, man ? number(etAge) : sAge, man ? hDisease : sDisease,
                        man ? text(etAadhar) : sAadhar, man ? text(etMobile) : sMobile,
                        man ? sAadhar : text(etAadhar), man ? sMobile : text(etMobile),
                        caste, religion, headRelation, gender, 1, "", "", "", "");
                // ECActivity also gets familyNo as an extra, and this screen is finished so Back
                // does not return to it.
                startActivity(new Intent(FamilyActivity.this, ECActivity.class).putExtra("familyNo", familyNo));
                finish();
            }
        });
        builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                close();
            }
        });
        builder.show();
    }

    // Replaces the person's FAMILY disease rows when diseases were picked on this screen.
    private void saveDiseases(String pType, String[] codes, String[] names, String today) {
        // Null codes mean the picker was not used for this person, so the stored rows are kept.
        if (codes == null) return;
        // All of this person's FAMILY rows are deleted before the new ones are inserted; the type
        // is passed already wrapped in single quotes.
        mDataSource.deleteDisease(familyNo, memNo, awcId, "'" + pType + "'");
        for (int i = 0; i < codes.length; i++) {
            // NONE entries are skipped, so picking only NONE clears this person's rows without
            // adding any.
            if (codes[i].trim().equals("NONE")) continue;
            // Each row pairs a trimmed code with the trimmed name at the same index, tagged FAMILY
            // and the person type.
            mDataSource.createDisease(new Disease(session.getUserId(), awcId, "", "FAMILY", pType, Codes.DATE_NO,
                    familyNo, memNo, 0, codes[i].trim(), names[i].trim(), today, 0));
        }
    }
}
