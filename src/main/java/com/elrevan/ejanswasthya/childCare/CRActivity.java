/*
 * Registers a newborn child for an eligible couple, or edits the stored record of an existing
 * child, on two non-swipeable pages: registration details, then a photo. The activity holds the
 * child's details in its own fields. onCreate fills them from the launching Intent and, when
 * editing, from the stored row. insertIntoChild or updateChildcare then turn them into database
 * rows through DataSource. After a save, RegistrationSuccess either reopens this screen for the
 * next child of the same delivery, opens CCActivity, or just closes. referDialog shows a chain of
 * referral dialogs and can place a call to 108.
 */
package com.elrevan.ejanswasthya.childCare;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CRActivity extends AppCompatActivity {

    /**
     * Supplies the role checks (isAnm, isAsha, isAww), the user, AWC and SC ids, and the last
     * location written into every saved row.
     */
    SessionManager session;
    /**
     * Stays 0 unless setAgeYears is called; it is copied into the FamilyMember built by
     * insertIntoChild.
     */
    int ageYears;
    private DataSource mDataSource;
    private TabLayout ecTabs;
    private MyViewPager mViewPager;
    private SectionStatePagerAdapter mPagerAdapter;
    /**
     * childCount picks the toolbar title and grows by one each time the screen relaunches itself
     * for another child. childToRegister counts the children still to register, this one included.
     * childCode numbers the child within the couple. isPnc stays 0 unless the screen came from
     * PNC.
     */
    private int childCount,
            childToRegister,
            id,
            childCode,
            isPnc,
            memberNo;
    /**
     * Defaults are written to the database only if nothing replaces them. onCreate replaces
     * birthDate, birthTime, birthPlace, deliveryType and cSex from Intent extras, and
     * getStringExtra yields null when an extra is absent.
     */
    private String ecCode,
            birthDate = "3333-03-03",
            birthTime = "NA",
            birthPlace = "NA",
            deliveryType = "NA",
            cName = "NA",
            cSex = "NA",
            cBloodGroup = "NA",
            cProblem = "NA",
            cTreatment = "NA",
            cRefer = "NA",
            cDisorder = "NA",
            deathDate = "2222-02-02",
            bType,
            bPlace,
            headRelation,
            entryDate = "3333-03-03",
            updateDate = "3333-03-03";
    private float cBirthWeight = 0;
    /**
     * Raw image bytes; they come from the stored row when editing and are saved as-is into
     * ChildCare.
     */
    private byte[] cPhoto;
    private Boolean fromPnc;
    /**
     * Stored as integers exactly as read from the baby_breast_feeding_imme and baby_cry_imme
     * columns.
     */
    private int cBreastFeed = 0,
            cCry = 0;
    /**
     * When true, the success dialog only closes the screen instead of chaining to another screen.
     */
    private boolean oldPnc = false;
    /**
     * isEditing comes from the "isEditing" extra; isViewing changes only through setViewing.
     */
    boolean isEditing = false, isViewing = false;
    /**
     * Set in onCreate from the couple's ecCode; every family-member lookup in insertIntoChild is
     * keyed by it.
     */
    int familyNo = 0;

    public CRActivity() {

    }

    public void setHeadRelation(String headRelation) {
        this.headRelation = headRelation;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setViewing(boolean viewing) {
        isViewing = viewing;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getChildToRegister() {
        return childToRegister;
    }

    public void setChildToRegister(int childToRegister) {
        this.childToRegister = childToRegister;
    }

    public Boolean getFromPnc() {
        return fromPnc;
    }

    public void setFromPnc(Boolean fromPnc) {
        this.fromPnc = fromPnc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public int getChildCode() {
        return childCode;
    }

    public void setChildCode(int childCode) {
        this.childCode = childCode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setAgeYears(int ageYears) {
        this.ageYears = ageYears;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcSex() {
        return cSex;
    }

    public void setcSex(String cSex) {
        this.cSex = cSex;
    }

    public float getcBirthWeight() {
        return cBirthWeight;
    }

    public void setcBirthWeight(float cBirthWeight) {
        this.cBirthWeight = cBirthWeight;
    }

    public String getcBloodGroup() {
        return cBloodGroup;
    }

    public void setcBloodGroup(String cBloodGroup) {
        this.cBloodGroup = cBloodGroup;
    }

    public byte[] getcPhoto() {
        return cPhoto;
    }

    public void setcPhoto(byte[] cPhoto) {
        this.cPhoto = cPhoto;
    }

    public int getcBreastFeed() {
        return cBreastFeed;
    }

    public void setcBreastFeed(int cBreastFeed) {
        this.cBreastFeed = cBreastFeed;
    }

    public int getcCry() {
        return cCry;
    }

    public void setcCry(int cCry) {
        this.cCry = cCry;
    }

    public String getcProblem() {
        return cProblem;
    }

    public void setcProblem(String cProblem) {
        this.cProblem = cProblem;
    }

    public String getcTreatment() {
        return cTreatment;
    }

    public void setcTreatment(String cTreatment) {
        this.cTreatment = cTreatment;
    }

    public String getcRefer() {
        return cRefer;
    }

    public void setcRefer(String cRefer) {
        this.cRefer = cRefer;
    }

    public String getcDisorder() {
        return cDisorder;
    }

    public void setcDisorder(String cDisorder) {
        this.cDisorder = cDisorder;
    }

    public void setOldPnc(boolean oldPnc) {
        this.oldPnc = oldPnc;
    }

    public void setIsPnc(int isPnc) {
        this.isPnc = isPnc;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public void setMemberNo(int memberNo) {
        this.memberNo = memberNo;
    }

    public void setFamilyNo(int familyNo) {
        this.familyNo = familyNo;
    }

    /**
     * Lazily looks up the child's relation to the family head by ecCode and childCode, and caches
     * the result. It needs mDataSource opened in onCreate and childCode already set. If the lookup
     * returns null, the next call queries again.
     */
    public String getHeadRelation() {
        if (headRelation == null) {
            setHeadRelation(mDataSource.getChildRelation(ecCode, childCode));
            return headRelation;
        } else {
            return headRelation;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_cr);

        // Opened once here; every database method in this class relies on this instance being
        // open.
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(getApplicationContext());
        // Each extra falls back to false, 0 or null when missing, replacing the field defaults
        // declared above.
        setEditing(getIntent().getBooleanExtra("isEditing", false));
        setFromPnc(getIntent().getBooleanExtra("fromPNC", false));
        setOldPnc(getIntent().getBooleanExtra("oldPnc", false));
        setEcCode(getIntent().getStringExtra("ec_code"));
        setcSex(getIntent().getStringExtra("gender"));
        setBirthDate(getIntent().getStringExtra("bDate"));
        setBirthTime(getIntent().getStringExtra("bTime"));
        setBirthPlace(getIntent().getStringExtra("bPlace"));
        setDeliveryType(getIntent().getStringExtra("bType"));
        // For example, the first of twins arrives with aliveChild 2 and childCount 1.
        setChildToRegister(getIntent().getIntExtra("aliveChild", 0));
        setChildCount(getIntent().getIntExtra("childCount", 0));
        Log.i("CHILD ALIVE CHILD", String.valueOf(childToRegister));
        Log.i("CHILD CHILD COUNT", String.valueOf(childCount));

        // fetching family number to later create FamilyMember with
        setFamilyNo(mDataSource.getFamilyNumberEcCode(ecCode));

        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (MyViewPager) findViewById(R.id.ec_viewpager);
        // With swiping off, pages change only through setViewPager and onBackPressed.
        mViewPager.setPagingEnabled(false);
        mViewPager.setPageTransformer(true, null);
        setupViewPager(mViewPager);

        // isPnc is an int flag saved in ChildCare; without this branch it stays at its default of
        // 0.
        if (fromPnc) {
            setIsPnc(1);
        }

        Toolbar ecToolbar = (Toolbar) findViewById(R.id.ectoolbar);
        // Titles cover childCount 0 to 3; for any other count the toolbar keeps the title from the
        // layout.
        if (childCount == 0) {
            ecToolbar.setTitle(getString(R.string.childDetails));
        } else if (childCount == 1) {
            ecToolbar.setTitle(getString(R.string.child1Details));
        } else if (childCount == 2) {
            ecToolbar.setTitle(getString(R.string.child2Details));
        } else if (childCount == 3) {
            ecToolbar.setTitle(getString(R.string.child3Details));
        }


        setSupportActionBar(ecToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ecTabs = (TabLayout) findViewById(R.id.ecTabs);
        ecTabs.setupWithViewPager(mViewPager);
        ecTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // tabs are not clickable; navigation happens only through the fragments
        LinearLayout tabStrip = ((LinearLayout) ecTabs.getChildAt(0));
        // The cast assumes TabLayout's first child is its LinearLayout tab strip; each tab view is
        // then made non-clickable one by one.
        tabStrip.setEnabled(false);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(false);
        }

        // Edit and view modes reload the stored record named by the "id" extra, which is 0 when
        // absent. The entry date is kept unless it is an empty string, in which case today's date
        // is used.
        if (isEditing || isViewing) {
            setId(getIntent().getIntExtra("id", 0));
            getChildDetails(id);
            if (entryDate.isEmpty()) {
                setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
            }
        } else {
            // A new registration is stamped with today's date in yyyy-MM-dd form.
            setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        }

        // The update date is always today, whatever the mode.
        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));

        // Starts a location lookup on the listener created here; saved rows take their location
        // from session.getLastLocation(this).
        MyLocationListner mylocation = new MyLocationListner(this);
        mylocation.getLocation();
    }

    /**
     * Page 0 is the registration form and page 1 is the photo page; setViewPager indexes and back
     * navigation depend on this order.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new CCRFragment2(), getString(R.string.label_CCRegistration));
        adapter.AddFragment(new CCRFragment3(), getString(R.string.label_childPhoto));
        viewPager.setAdapter(adapter);
    }

    /**
     * On the first page the user must answer a non-cancelable dialog: Yes closes the screen
     * without saving, No keeps it open. On a later page, back steps one page left without
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ruSure);
            builder.setMessage(R.string.backMess);
            builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
        }
    }

    /**
     * Jumps to a page index (0 or 1 here); with swiping off this is the forward route between
     * pages.
     */
    public void setViewPager(int fragmentNumber) {
        mViewPager.setCurrentItem(fragmentNumber);
    }

    /**
     * Month is zero-based, as Calendar expects, and Calendar is lenient. So month 1 with day 30
     * rolls over and prints month 03. The fields are resolved only at getTime, so setting the day
     * before the year does not change the result.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Uses 24-hour output: hour 9, minute 5 gives "09:05". Calendar leniency turns hour 25 into
     * "01:00" of the next day.
     */
    public static String formatTime(int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Counts the children already stored for this couple and adds one; with 2 stored, the new
     * child gets code 3. insertIntoChild uses whatever childCode holds, so this has to run before
     * it.
     */
    public void generateChildCode() {
        childCode = mDataSource.getEcChildCount(ecCode) + 1;
        setChildCode(childCode);
    }

    /**
     * Writes the family-member row, then the ASHA work row for ASHA users, then the child-care
     * row. Only the last write decides the return value; rows written earlier stay in place
     * whatever it returns.
     */
    public boolean insertIntoChild() {
        // Becomes the 1/0 flag passed into both FamilyMember and ChildCare.
        boolean anm = session.isAnm();
        int reg;
        // generating member number
        setMemberNo(mDataSource.generateMemNo(familyNo, cName,"",session.getAwcId()));
        // Most member fields are fixed empty, "NA" or "0.0" values. House number, caste and
        // religion are copied from the family record, and ecCode and childCode link the member
        // back to this child.
        FamilyMember member = new FamilyMember(
                session.getAwcId(),
                session.getScId(),
                mDataSource.getHouseNumber(familyNo),
                familyNo,
                memberNo,
                headRelation,
                cName,
                ageYears,
                cSex,
                "",
                "NA",
                "NA",
                "0.0",
                "0.0",
                "0.0",
                0,
                "",
                0,
                "",
                "",
                "",
                "0.0",
                "0.0",
                "0.0",
                0,
                (anm) ? 1 : 0,
                0,
                session.getUserId(),
                ecCode,
                childCode,
                1,
                entryDate,
                updateDate,
                session.getLastLocation(this),
                "",
                "",
                mDataSource.getFamilyCaste(familyNo),
                mDataSource.getFamilyReligion(familyNo),
                "3333-03-03",
                "3333-03-03"
        );
        // If the family already has a member with this name, that member is only linked to ecCode
        // and childCode, and the object built above is not inserted. This keeps a second member
        // row for the same name from being added.
        if (mDataSource.childExistsInMember(familyNo, cName)){
            mDataSource.updateFamilyMemberChild(familyNo,cName,ecCode,childCode);
        } else {
            mDataSource.createFamilyMember(member);
        }

        // Only ASHA users get a "CHILD" work entry; its AWC id is looked up from the couple rather
        // than taken from the session, and the incentive is looked up by work type and the
        // session's AWC id.
        if (session.isAsha()) {
            AshaWork ashaWork = new AshaWork(
                    mDataSource.getAwcId(ecCode),
                    session.getScId(),
                    session.getUserId(),
                    "CHILD",
                    entryDate,
                    ecCode,
                    entryDate,
                    session.getLastLocation(this),
                    mDataSource.getHouseNumber(familyNo),
                    childCode,
                    mDataSource.getIncentive("CHILD", session.getAwcId()),
                    0,
                    0,
                    0);
            mDataSource.createAdwDetails(ashaWork);
        }

        // The child is always saved with status "ALIVE"; the long run of blanks and zeros fills
        // the fields this screen does not collect.
        ChildCare careParams = new ChildCare(
                ecCode,
                session.getAwcId(),
                session.getScId(),
                childCode,
                birthDate,
                birthTime,
                birthPlace,
                deliveryType,
                cName,
                cSex,
                "ALIVE",
                0,
                cBirthWeight,
                cBloodGroup,
                "",
                cPhoto,
                cBreastFeed,
                cCry,
                cProblem,
                cTreatment,
                cRefer,
                cDisorder,
                " ",
                0,
                0,
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0,
                (anm) ? 1 : 0,
                session.getUserId(),
                isPnc,
                deathDate,
                entryDate,
                updateDate,
                1,
                1,
                session.getLastLocation(this));

        reg = (mDataSource.createChildCareServer(careParams)) ? 1 : 0;
        // Both branches give the same test, so the result is true exactly when
        // createChildCareServer succeeded, whatever oldPnc holds.
        return (!oldPnc) ? (reg == 1) : (reg == 1);
    }

    /**
     * True once ecCode is non-null; a launch without an "ec_code" extra and without a loaded
     * record leaves it null.
     */
    public boolean ecSelected() {
        if (ecCode != null)
            return true;
        else
            return false;
    }

    /**
     * Builds the same ChildCare shape as insertIntoChild, but overwrites the row found by id
     * instead of inserting, then closes the screen. The family-member and ASHA work rows are not
     * touched here. entryDate keeps its loaded value, while updateDate is today.
     */
    public void updateChildcare() {
        boolean anm = session.isAnm();
        ChildCare careParams = new ChildCare(
                ecCode,
                session.getAwcId(),
                session.getScId(),
                childCode,
                birthDate,
                birthTime,
                birthPlace,
                deliveryType,
                cName,
                cSex,
                "ALIVE",
                0,
                cBirthWeight,
                cBloodGroup,
                "",
                cPhoto,
                cBreastFeed,
                cCry,
                cProblem,
                cTreatment,
                cRefer,
                cDisorder,
                " ",
                0,
                0,
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0,
                (anm) ? 1 : 0,
                session.getUserId(),
                isPnc,
                deathDate,
                entryDate,
                updateDate,
                1,
                1,
                session.getLastLocation(this)
        );

        mDataSource.updateChild(careParams, id);
        finish();
    }

    /**
     * Hands over to CCActivity in viewing mode; it uses the "ec_code1" and "id1" keys, not the
     * "ec_code" and "childNo" keys sent by RegistrationSuccess.
     */
    public void viewChildcare() {
        Intent ccIntent = new Intent(this, CCActivity.class);
        ccIntent.putExtra("ec_code1", ecCode);
        ccIntent.putExtra("id1", id);
        ccIntent.putExtra("viewing", true);
        startActivity(ccIntent);
        finish();
    }

    /**
     * Copies the first row of the stored record into the fields, overwriting the values read from
     * the Intent. On a null or empty cursor every field keeps its current value. entryDate and
     * updateDate are not read from the row.
     */
    public void getChildDetails(int id) {
        Cursor childDetails = mDataSource.getChildcare(id);
        if (childDetails != null && (childDetails.getCount() > 0)) {
            childDetails.moveToFirst();

            setEcCode(childDetails.getString(childDetails.getColumnIndex("ec_code")));
            setChildCode(childDetails.getInt(childDetails.getColumnIndex("child_no")));
            setBirthDate(childDetails.getString(childDetails.getColumnIndex("dob")));
            setBirthTime(childDetails.getString(childDetails.getColumnIndex("birth_time")));
            setBirthPlace(childDetails.getString(childDetails.getColumnIndex("birth_place")));
            setDeliveryType(childDetails.getString(childDetails.getColumnIndex("delivery_type")));
            setcName(childDetails.getString(childDetails.getColumnIndex("baby_name")));
            setcSex(childDetails.getString(childDetails.getColumnIndex("baby_sex")));
            setcBirthWeight(childDetails.getFloat(childDetails.getColumnIndex("baby_birth_weight")));
            setcBloodGroup(childDetails.getString(childDetails.getColumnIndex("baby_blood_group")));
            setcPhoto(childDetails.getBlob(childDetails.getColumnIndex("baby_photo")));
            setcBreastFeed(childDetails.getInt(childDetails.getColumnIndex("baby_breast_feeding_imme")));
            setcCry(childDetails.getInt(childDetails.getColumnIndex("baby_cry_imme")));
            setcProblem(childDetails.getString(childDetails.getColumnIndex("baby_problem_imme")));
            setcTreatment(childDetails.getString(childDetails.getColumnIndex("baby_treat_imme")));
            setcRefer(childDetails.getString(childDetails.getColumnIndex("baby_refer")));
            setcDisorder(childDetails.getString(childDetails.getColumnIndex("baby_defect_by_birth")));
        }
    }

    /**
     * The message depends on childToRegister: 1 means this was the last child, and more than 1
     * means another follows; at 0 the dialog has a title only. The button checks oldPnc, then
     * remaining children, then the AWW role, then fromPnc, in that order.
     */
    public void RegistrationSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cr_success);
        if (childToRegister == 1) {
            builder.setMessage(R.string.cr_success_mess);
        } else if (childToRegister > 1) {
            builder.setMessage(R.string.cr_success_again_mess);
        }

        builder.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (oldPnc) {
                    finish();
                } else if (childToRegister > 1) {
                    Intent crIntent = new Intent(CRActivity.this, CRActivity.class);
                    crIntent.putExtra("ec_code", ecCode);
                    crIntent.putExtra("bDate", birthDate);
                    crIntent.putExtra("bTime", birthTime);
                    crIntent.putExtra("bType", deliveryType);
                    crIntent.putExtra("bPlace", birthPlace);
                    crIntent.putExtra("aliveChild", childToRegister - 1);
                    crIntent.putExtra("childCount", childCount + 1);
                    crIntent.putExtra("fromPNC", true);
                    startActivity(crIntent);
                    finish();
                } else if (session.isAww()) {
                    finish();
                } else if (fromPnc) {
                    finish();
                } else {
                    // The last remaining case opens CCActivity for the child just saved, keyed by
                    // couple, child number and birth date.
                    Intent ccIntent = new Intent(CRActivity.this, CCActivity.class);
                    ccIntent.putExtra("ec_code", ecCode);
                    ccIntent.putExtra("childNo", childCode);
                    ccIntent.putExtra("bDate", birthDate);
                    startActivity(ccIntent);
                    finish();
                }

            }
        });

        AlertDialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks whether the child is being referred and opens a follow-up dialog for either answer. The
     * views are looked up only after show(), because an AlertDialog builds its content when first
     * shown.
     */
    public void referDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.dTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dMessage);

        Button btnYes = (Button) dialog.findViewById(R.id.btnDYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnDNo);

        title.setText(getString(R.string.message));
        message.setText(getString(R.string.messChildRefer));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(CRActivity.this);
                builder.setView(R.layout.dialog_refering_yes);

                // This dialog shadows the outer one; it is final so the button listeners below can
                // dismiss it.
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                final String[] items = {
                        getString(R.string.place1),
                        getString(R.string.place2),
                        getString(R.string.place3),
                        getString(R.string.place4),
                        getString(R.string.place5),
                };

                MaterialBetterSpinner noReferSpin = (MaterialBetterSpinner) dialog.findViewById(R.id.noReferSpinner);
                // Preselects the second entry in the list of places.
                noReferSpin.setText(items[1]);

                ArrayAdapter<String> allItemsFrom = new ArrayAdapter<String>(CRActivity.this, android.R.layout.simple_dropdown_item_1line, items);
                noReferSpin.setAdapter(allItemsFrom);

                noReferSpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String item = (String) parent.getItemAtPosition(position);
                    }
                });

                Button btnSave = (Button) dialog.findViewById(R.id.btnReferYes);

                // Save only dismisses the dialog and shows a toast.
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Toast.makeText(CRActivity.this, " Saved ", Toast.LENGTH_SHORT).show();
                    }
                });

                Button btnCall108 = (Button) dialog.findViewById(R.id.call108);

                btnCall108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // ACTION_CALL dials directly rather than opening the dialer, so it needs
                        // the CALL_PHONE permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:108"));

                        if (ContextCompat.checkSelfPermission(CRActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // requestPermissions returns before the user answers; a later grant
                            // arrives in onRequestPermissionsResult under the same request code 1.
                            ActivityCompat.requestPermissions(CRActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);


                            if (ContextCompat.checkSelfPermission(CRActivity.this,
                                    Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {

                                startActivity(callIntent);

                            }
                        } else {
                            startActivity(callIntent);
                        }
                    }
                });
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(CRActivity.this);
                builder.setView(R.layout.dialog_refering_no);

                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                // The reasons for not referring; the first one is preselected.
                final String[] items = {
                        getString(R.string.noReferRsn1),
                        getString(R.string.noReferRsn2),
                        getString(R.string.noReferRsn3),
                        getString(R.string.noReferRsn4),
                        getString(R.string.noReferRsn5),
                        getString(R.string.noReferRsn6),
                        getString(R.string.noReferRsn7),
                        getString(R.string.noReferRsn8),
                };

                MaterialBetterSpinner noReferSpin = (MaterialBetterSpinner) dialog.findViewById(R.id.noReferSpinner);
                noReferSpin.setText(items[0]);

                ArrayAdapter<String> allItemsFrom = new ArrayAdapter<String>(CRActivity.this, android.R.layout.simple_dropdown_item_1line, items);
                noReferSpin.setAdapter(allItemsFrom);

                noReferSpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String item = (String) parent.getItemAtPosition(position);
                    }
                });

                Button btnSave = (Button) dialog.findViewById(R.id.btnReferNo);

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Toast.makeText(CRActivity.this, " Saved ", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Request code 1 is the one used when asking for CALL_PHONE in referDialog; the results are
     * passed on to Helper.call108OnGrant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Helper.call108OnGrant(this, permissions, grantResults);
        }
    }

    /**
     * Plays the video only if the file exists at the given path; otherwise it shows the
     * R.string.dowloadVideos toast. The player opens with a fade in and fade out.
     */
    public void playVideo(String videoPath) {
        boolean newFile = new File(videoPath).exists();
        if (newFile) {
            Intent intent = new Intent(CRActivity.this, VideoPlayActivity.class);
            intent.putExtra("path", videoPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Toast.makeText(CRActivity.this, getResources().getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
        }
    }//end playVideo

    /**
     * Enables or disables the picker and recolors its divider and text to match: colorPrimary when
     * enabled, colorAccent when disabled.
     */
    public void NpEnable(boolean enable, NumberPicker np) {
        if (enable) {
            np.setEnabled(true);
            np.setDividerColor(getResources().getColor(R.color.colorPrimary));
            np.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            np.setEnabled(false);
            np.setDividerColor(getResources().getColor(R.color.colorAccent));
            np.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
