/*
 * Collects the details of each child of an eligible couple and stores them as family members, then
 * closes the screen or moves on to ANC registration. The intent supplies the EC code, the number
 * of child rows to show, the age bounds and the pregnancy flag. One inflated row per child is kept
 * in rows, and the relationship picked in that row's spinner goes into the same index of
 * relations. Submit runs isValid over every row first, because insertChildren parses each age and
 * reads each relation without checking them again; next runs last.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers the unmarried children of a couple just saved by ECActivity as members of the
 * couple's family, numbered after the EC's registered children. A child can be no younger than
 * the youngest child and no older than the marriage. Afterwards a pregnant woman goes on to ANC
 * registration.
 */
public class EcChildrenActivity extends AppCompatActivity {

    LinearLayout llChildren;
    Button btnSubmit;
    DataSource mDataSource;
    SessionManager session;
    String ecCode, marriageDate;
    /**
     * childrens is the number of rows to build; ychildAge is the lowest accepted age; maxAge is
     * the highest, and stays 99 (the largest two-digit age) when the marriage date gives no bound.
     */
    int childrens, ychildAge, maxAge = 99;
    boolean isPregnant;
    /**
     * rows.get(i) and relations[i] describe the same child, so both are walked with one index in
     * isValid and insertChildren.
     */
    List<View> rows = new ArrayList<>();
    String[] relations;
    List<StringWithTag> RELATIONSHIPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_ec_children);
        setTitle(getString(R.string.chdetails));
        session = new SessionManager(this);
        mDataSource = new DataSource(this);
        // The one open DataSource is used later by insertChildren and next.
        mDataSource.open();

        ecCode = getIntent().getStringExtra("ec_code");
        // With no "childrens" extra, zero rows are built, so isValid passes at once, nothing is
        // inserted and next runs directly.
        childrens = getIntent().getIntExtra("childrens", 0);
        ychildAge = getIntent().getIntExtra("ychildAge", 0);
        marriageDate = getIntent().getStringExtra("marriageDate");
        isPregnant = getIntent().getBooleanExtra("isPregnant", false);

        // no child can be older than the marriage (placeholder dates give no bound)
        try {
            // A missing or unparseable date ends in the catch, and a marriage date that is not
            // before now skips the bound, so maxAge stays 99 in all three cases.
            Date married = new SimpleDateFormat("yyyy-MM-dd").parse(marriageDate);
            if (married.before(new Date())) {
                Calendar c = Calendar.getInstance();
                c.setTime(married);
                // Only calendar years are subtracted, so a marriage nine calendar years back gives
                // 9 whether or not its anniversary has passed this year.
                maxAge = Calendar.getInstance().get(Calendar.YEAR) - c.get(Calendar.YEAR);
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        // Each entry shows a localized label and carries a fixed code as its tag, and the tag is
        // what gets stored.
        RELATIONSHIPS = new ArrayList<>();
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel3), "SON"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel9), "DAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel15), "GRANDSON"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel16), "GRANDDAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel17), "GRANDSON_D"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel18), "GRANDDAUGHTER_D"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel21), "GREAT_GRANDSON"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.rel22), "GREAT_GRANDDAUGHTER"));
        RELATIONSHIPS.add(new StringWithTag(getString(R.string.Other), "OTHER"));

        llChildren = (LinearLayout) findViewById(R.id.llChildren);
        btnSubmit = (Button) findViewById(R.id.btnSubmitChildren);
        // Every slot starts null and is filled only when that row's spinner is picked, which is
        // what isValid checks for.
        relations = new String[childrens];
        for (int i = 0; i < childrens; i++) {
            // The loop index is copied into a final local so that each row's listener writes only
            // its own slot.
            final int index = i;
            // The row is inflated against llChildren for its layout params but not attached,
            // because addView below attaches it.
            View row = getLayoutInflater().inflate(R.layout.item_ec_child, llChildren, false);
            ((TextView) row.findViewById(R.id.tvChildTitle)).setText(getString(R.string.childNo, i + 1));
            MaterialBetterSpinner spRelation = (MaterialBetterSpinner) row.findViewById(R.id.spChildRelation);
            spRelation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, RELATIONSHIPS));
            spRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    relations[index] = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                }
            });
            llChildren.addView(row);
            rows.add(row);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is inserted unless every row passes, because insertChildren parses ages
                // and uses relations[i] unchecked.
                if (isValid()) {
                    insertChildren();
                    Toast.makeText(EcChildrenActivity.this, getString(R.string.cr_success_mess), Toast.LENGTH_SHORT).show();
                    next();
                }
            }
        });
    }

    private boolean isValid() {
        boolean valid = true;
        // The loop does not stop at the first bad row, so errors appear on all rows at once.
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            MaterialEditText etName = (MaterialEditText) row.findViewById(R.id.etChildName);
            MaterialEditText etAge = (MaterialEditText) row.findViewById(R.id.etChildAge);
            String age = etAge.getText().toString().trim();
            // The name must be one or more letters, combining marks, spaces or dots, so an empty
            // name fails.
            if (!etName.getText().toString().trim().matches("[\\p{L}\\p{M}\\s.]+")) {
                etName.setError(getString(R.string.childError));
                valid = false;
            }
            // The digit match runs first, so parseInt only ever sees one or two digits. With
            // ychildAge 3 and maxAge 9, "2" and "10" fail and "5" passes; if ychildAge is above
            // maxAge, no age can pass.
            if (!age.matches("\\d{1,2}") || Integer.parseInt(age) < ychildAge || Integer.parseInt(age) > maxAge) {
                etAge.setError(getString(R.string.childAge, ychildAge, maxAge));
                valid = false;
            }
            // A gender is required; the error is shown on the girl button.
            if (!((RadioButton) row.findViewById(R.id.rbChildBoy)).isChecked()
                    && !((RadioButton) row.findViewById(R.id.rbChildGirl)).isChecked()) {
                ((RadioButton) row.findViewById(R.id.rbChildGirl)).setError(getString(R.string.childError));
                valid = false;
            }
            // Null means this row's relationship spinner was never picked.
            if (relations[i] == null) {
                ((MaterialBetterSpinner) row.findViewById(R.id.spChildRelation)).setError(getString(R.string.spinner_error));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * One members row per child, as CRActivity.insertIntoChild writes it; a child already in the
     * family under the same name is linked to the EC instead.
     */
    public void insertChildren() {
        String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
        int familyNo = mDataSource.getFamilyNumberEcCode(ecCode);
        // Child numbers continue after the EC's registered children and are read once before the
        // loop: with 2 registered and 3 rows, the rows get 3, 4 and 5.
        int firstChildNo = mDataSource.getEcChildCount(ecCode) + 1;
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            String cName = ((MaterialEditText) row.findViewById(R.id.etChildName)).getText().toString().trim();
            // parseInt cannot fail here because isValid already matched one or two digits.
            int age = Integer.parseInt(((MaterialEditText) row.findViewById(R.id.etChildAge)).getText().toString().trim());
            String cSex = ((RadioButton) row.findViewById(R.id.rbChildBoy)).isChecked() ? "M" : "F";
            int childNo = firstChildNo + i;
            // A child with the same name already in the family is updated with this EC code and
            // child number instead of being inserted again.
            if (mDataSource.childExistsInMember(familyNo, cName)) {
                mDataSource.updateFamilyMemberChild(familyNo, cName, ecCode, childNo);
            } else {
                // A new member takes its house number, caste and religion from the family, gets a
                // member number generated from the child's name with an empty second name, and is
                // tied to the EC by ecCode and childNo.
                FamilyMember member = new FamilyMember(session.getAwcId(), session.getScId(),
                        mDataSource.getHouseNumber(familyNo), familyNo,
                        mDataSource.generateMemNo(familyNo, cName, "", session.getAwcId()), relations[i],
                        cName, age, cSex, "", "NA", "NA", "0.0", "0.0", "0.0", 0, "", 0, "", "", "", "0.0", "0.0", "0.0",
                        0, session.isAnm() ? 1 : 0, 0, session.getUserId(), ecCode, childNo, 1, today, today,
                        session.getLastLocation(this), "", "", mDataSource.getFamilyCaste(familyNo),
                        mDataSource.getFamilyReligion(familyNo), "3333-03-03", "3333-03-03");
                mDataSource.createFamilyMember(member);
            }
        }
    }

    /**
     * A pregnant woman goes on to ANC registration (with the EC's LMP); otherwise the screen closes.
     */
    private void next() {
        if (isPregnant) {
            String lmp = "0000-00-00";
            Cursor c = mDataSource.getEcDetails(ecCode);
            // Only the first EC row is read, and the cursor is closed before the next screen
            // starts.
            if (c.moveToFirst()) lmp = c.getString(c.getColumnIndex("ec_lmp"));
            c.close();
            Intent anc = new Intent(this, ANCRActivity.class);
            anc.putExtra("ec_code", ecCode);
            anc.putExtra("lmpDate", lmp);
            startActivity(anc);
        }
        // finish runs on both branches, so this screen is always closed after submit, including
        // after ANC registration is started.
        finish();
    }
}
