/*
 * Runs a two-page PNC checkup form for a woman and holds every answer in fields that are read and
 * written through its accessors. The form pages reach those fields through the getters and
 * setters. onCreate opens the DataSource and reads the ec code, the delivery date string, the
 * checkup number and the view/edit flags from the launching Intent. When viewing or editing, it
 * preloads the fields from a stored visit by id. The save methods (visit insert or update, death,
 * migration, refer) turn the current field values into rows and update the ec and PNC status
 * through DataSource. The back, success and approval dialogs then pick the next screen from the
 * session's refresh flag.
 */
package com.elrevan.ejanswasthya.pnc;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.helper.ZoomImageView;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Migrate;
import com.elrevan.ejanswasthya.modal.PncVisits;
import com.elrevan.ejanswasthya.modal.Refer;
import com.elrevan.ejanswasthya.rchRegister.RchPncActivity;
import com.elrevan.ejanswasthya.viewAndApprove.PncvisitUaActivity;
import com.elrevan.ejanswasthya.workplan.AshaDailyWork;
import com.elrevan.ejanswasthya.workplan.MonthlyWPActivity;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PNCCActivity extends AppCompatActivity {

    /**
     * Parsed from pncCode at the end of onCreate, or set to today when pncCode is null or empty.
     * It stays null if parsing fails. getLastPncDate falls back to it whenever no usable stored
     * visit date is found.
     */
    private Date deliveryDate;

    /**
     * id is the stored visit row id, read from the Intent only when viewing or editing, and used
     * by getUaPncVisit and updatePncVisit. migState stays 0 unless setMigState is called before
     * insertIntoMigration.
     */
    private int id, pncCheckup, migState, childCount, lastPncc;
    /**
     * These defaults are what gets written when a page never sets a field: "3333-03-03" for dates,
     * "NA" for texts and "3" for symptom answers. A "3" matches neither the "1"/"Y" nor the
     * "2"/"N" tests in showSummaryDialog, so an unset symptom keeps its summary row hidden.
     */
    private String ecCode, pncCode, pncDate = "3333-03-03", mState = "ALIVE", mProblem = "NONE",
            migDist = "NA", padNumber = "0", vDischarge = "3", stomachPain = "3",
            legSwelling = "3", talkNormally = "3", urineProblem = "3", breastPain = "3",
            breastTens = "3", breastSwelling = "3", breastInside = "3", problemFecelUrine = "3",
            healthyFood = "3", wRest = "3", wTreatment = "NA", nextCheckupDate = "3333-03-03",
            deathDate = "3333-03-03", deathPlace = "NA", deathReason = "NA", deathRegDate =
            "3333-03-03", deathRegBy = "NA", entryDate = "3333-03-03", updateDate = "3333-03-03";
    
    /**
     * Temperature as a float. It stays 0 until set, which sumTemp then shows as "0.0".
     */
    private float wtemp = 0;
    /**
     * Defaults to the moment this activity object is created, not to pncDate.
     */
    private Date visitDate = new Date();


    private SectionStatePagerAdapter mPagerAdapter;
    /**
     * Only setViewPager and onBackPressed move between pages, using the indices from
     * setupViewPager.
     */
    private MyViewPager mViewPager;
    private TabLayout ecTabs;

    /**
     * Opened once in onCreate. Every read and write in this activity goes through it, so it must
     * be open before getUaPncVisit or any save method runs.
     */
    DataSource mDataSource;
    /**
     * Parses yyyy-MM-dd strings such as pncCode and stored visit dates. It must match the format
     * written by formatDate and the DateFormat calls in onCreate, or parsing throws
     * ParseException.
     */
    SimpleDateFormat dateParser;
    /**
     * Supplies user id, awc id, sc id, user type and last location for every row written. It also
     * holds the refresh flag that decides which screen opens after this one finishes.
     */
    SessionManager session;

    AppPermission appPermission;

    /**
     * Both default to "NA" and go into every Refer row. Each refer branch overwrites only its own
     * field, so a "yes" referral keeps noReferReason at "NA" unless an earlier "no" branch in this
     * activity changed it.
     */
    String referInst = "NA", noReferReason = "NA";
    /**
     * distList is filled from DataSource in onCreate and exposed through getDistList. The two
     * refer lists are built in onCreate; each item pairs a localized label with the fixed tag that
     * gets saved.
     */
    List<StringWithTag> distList = new ArrayList<>(), noReferReasons, referPlaces;
    /**
     * Built once in onCreate and reused by every refer dialog. They therefore depend on the lists
     * being filled before referDialog runs.
     */
    ArrayAdapter referAdapter, referReasonAdapter;

    /**
     * Both flags come from the Intent, and either one causes the stored visit with the Intent's id
     * to be loaded into the fields.
     */
    boolean isEditing = false, isViewing = false;

    /**
     * The save methods read the fields directly, so a value set through these accessors reaches
     * the database only when a save method runs after it.
     */
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public void setViewing(boolean viewing) {
        isViewing = viewing;
    }

    public void setReferInst(String referInst) {
        this.referInst = referInst;
    }

    public void setNoReferReason(String noReferReason) {
        this.noReferReason = noReferReason;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public String getDeathPlace() {
        return deathPlace;
    }

    public void setDeathPlace(String deathPlace) {
        this.deathPlace = deathPlace;
    }

    public String getDeathReason() {
        return deathReason;
    }

    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }

    public String getDeathRegDate() {
        return deathRegDate;
    }

    public void setDeathRegDate(String deathRegDate) {
        this.deathRegDate = deathRegDate;
    }

    public String getDeathRegBy() {
        return deathRegBy;
    }

    public void setDeathRegBy(String deathRegBy) {
        this.deathRegBy = deathRegBy;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Date visitDate) {
        this.visitDate = visitDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getLastPncc() {
        return lastPncc;
    }

    public void setLastPncc(int lastPncc) {
        this.lastPncc = lastPncc;
    }

    public String getEcCode() {
        return ecCode;
    }

    public String getPncCode() {
        return pncCode;
    }

    public int getPncCheckup() {
        return pncCheckup;
    }

    public String getPncDate() {
        return pncDate;
    }

    public String getmState() {
        return mState;
    }

    public String getmProblem() {
        return mProblem;
    }

    public String getPadNumber() {
        return padNumber;
    }

    public float getWtemp() {
        return wtemp;
    }

    public String getvDischarge() {
        return vDischarge;
    }

    public String getStomachPain() {
        return stomachPain;
    }

    public String getLegSwelling() {
        return legSwelling;
    }

    public String getTalkNormally() {
        return talkNormally;
    }

    public String getUrineProblem() {
        return urineProblem;
    }

    public String getBreastPain() {
        return breastPain;
    }

    public String getBreastTens() {
        return breastTens;
    }

    public String getBreastSwelling() {
        return breastSwelling;
    }

    public String getBreastInside() {
        return breastInside;
    }

    public String getProblemFecelUrine() {
        return problemFecelUrine;
    }

    public String getHealthyFood() {
        return healthyFood;
    }

    public String getwRest() {
        return wRest;
    }

    public String getwTreatment() {
        return wTreatment;
    }

    public String getNextCheckupDate() {
        return nextCheckupDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public void setPncCode(String pncCode) {
        this.pncCode = pncCode;
    }

    public void setPncCheckup(int pncCheckup) {
        this.pncCheckup = pncCheckup;
    }

    public void setPncDate(String pncDate) {
        this.pncDate = pncDate;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public void setmProblem(String mProblem) {
        this.mProblem = mProblem;
    }

    public void setPadNumber(String padNumber) {
        this.padNumber = padNumber;
    }

    public void setWtemp(float wtemp) {
        this.wtemp = wtemp;
    }

    public void setvDischarge(String vDischarge) {
        this.vDischarge = vDischarge;
    }

    public void setStomachPain(String stomachPain) {
        this.stomachPain = stomachPain;
    }

    public void setLegSwelling(String legSwelling) {
        this.legSwelling = legSwelling;
    }

    public void setTalkNormally(String talkNormally) {
        this.talkNormally = talkNormally;
    }

    public void setUrineProblem(String urineProblem) {
        this.urineProblem = urineProblem;
    }

    public void setBreastPain(String breastPain) {
        this.breastPain = breastPain;
    }

    public void setBreastTens(String breastTens) {
        this.breastTens = breastTens;
    }

    public void setBreastSwelling(String breastSwelling) {
        this.breastSwelling = breastSwelling;
    }

    public void setBreastInside(String breastInside) {
        this.breastInside = breastInside;
    }

    public void setProblemFecelUrine(String problemFecelUrine) {
        this.problemFecelUrine = problemFecelUrine;
    }

    public void setHealthyFood(String healthyFood) {
        this.healthyFood = healthyFood;
    }

    public void setwRest(String wRest) {
        this.wRest = wRest;
    }

    public void setwTreatment(String wTreatment) {
        this.wTreatment = wTreatment;
    }

    public void setNextCheckupDate(String nextCheckupDate) {
        this.nextCheckupDate = nextCheckupDate;
    }

    public List<StringWithTag> getDistList() {
        return distList;
    }

    public void setMigState(int migState) {
        this.migState = migState;
    }

    public void setMigDist(String migDist) {
        this.migDist = migDist;
    }

    /**
     * Step order matters here. DataSource is opened before districtList and getUaPncVisit use it.
     * setPncDate(today) runs before the view/edit block, so a loaded visit's own date replaces
     * today's date. pncCode is final only after that block, so deliveryDate is parsed last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_pncc);
        setTitle(R.string.label_PNCCheckUp);

        mDataSource = new DataSource(this);
        mDataSource.open();

        dateParser = new SimpleDateFormat("yyyy-MM-dd");
        session = new SessionManager(getApplicationContext());
        appPermission = new AppPermission(this);

        // registering receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pnc-data"));

        // check location is on, if not turn it on
        Helper.displayLocationSettingsRequest(this, this);

        // also get location
        MyLocationListner gps = new MyLocationListner(this);
        gps.getLocation();

        // different spinner data
        distList = mDataSource.districtList();

        // Each reason pairs a localized label with the tag stored in noReferReason. Picking the
        // "OTHER" entry makes the no-refer dialog ask for free text, which replaces the tag.
        noReferReasons = new ArrayList<>();
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn1), "WOMEN_NOT_READY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn2), "FAMILY_DONT_WANT"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn3), "NO_ONE_TO_CARE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn4), "NO_MONEY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn5), "NO_ONE_TO_GO_WITH"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn6), "108_4_NOT_AVAILABLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn7), "ACCORDING_CONDITION_REFER_NOT_POSSIBLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn8), "OTHER"));

        // Each place pairs a localized label with the tag stored in referInst. The first entry
        // ("MEDICAL") is the preselected choice in the refer-yes dialog.
        referPlaces = new ArrayList<>();
        referPlaces.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        referPlaces.add(new StringWithTag(getString(R.string.place2), "DH"));
        referPlaces.add(new StringWithTag(getString(R.string.place3), "SDH"));
        referPlaces.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        referPlaces.add(new StringWithTag(getString(R.string.place5), "CHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place6), "PHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place7), "SC"));
        referPlaces.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));


        // ArrayAdapter renders each item through its toString, so the spinners show the labels
        // while the click handlers read the tags.
        referAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, referPlaces);
        referReasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, noReferReasons);

        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        mViewPager = (MyViewPager) findViewById(R.id.pnc_viewpager);
        // No page transformer is set, so the pages switch without a custom animation.
        mViewPager.setPagingEnabled(false);
        mViewPager.setPageTransformer(true, null);
        setupViewPager(mViewPager);

        // Today's date in yyyy-MM-dd is the default checkup date. It is replaced below if a stored
        // visit is loaded.
        setPncDate((String) DateFormat.format("yyyy-MM-dd", new java.util.Date().getTime()));

        // pncCode receives the delivery date string passed as "dDate". Together with ecCode it is
        // the key for every DataSource lookup here, and a later "pnc-data" broadcast can replace
        // both values.
        setEcCode(getIntent().getStringExtra("ec_code"));
        setPncCode(getIntent().getStringExtra("dDate"));
        setViewing(getIntent().getBooleanExtra("isViewing", false));
        setEditing(getIntent().getBooleanExtra("isEditing", false));
        // Both branches take the checkup number from "pncNo". The viewing branch then loads the
        // stored visit, which overwrites that number with the stored pnc_checkup.
        if (isViewing) {
            setPncCheckup(getIntent().getIntExtra("pncNo", 0));
            setId(getIntent().getIntExtra("id", 0));
            getUaPncVisit(id);
        } else {
            setPncCheckup(getIntent().getIntExtra("pncNo", 0));
        }

        // Editing loads the same stored row. When both flags are set, the row is simply read twice
        // into the same fields.
        if (isEditing) {
            setId(getIntent().getIntExtra("id", 0));
            getUaPncVisit(id);
        }

        // These are reset to today even after a stored visit is loaded, so an update writes
        // today's date into both entryDate and updateDate.
        setEntryDate((String) DateFormat.format("yyyy-MM-dd", new java.util.Date().getTime()));
        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new java.util.Date().getTime()));

        // set pnc delivery date
        try {
            // pncCode may now hold the stored "dob" value from getUaPncVisit. A null or empty
            // pncCode falls back to today. A ParseException only prints the trace and leaves
            // deliveryDate unchanged.
            if (pncCode != null && !pncCode.isEmpty()) {
                setDeliveryDate(dateParser.parse(pncCode));
            } else {
                setDeliveryDate(new java.util.Date());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so the local broadcast manager no longer
        // references this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Request code 1 is the one used for CALL_PHONE by the call button in the refer-yes dialog.
     * Any other code is handled only by the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Helper.call108OnGrant(this, permissions, grantResults);
        }
    }

    /**
     * Handles "pnc-data" local broadcasts by replacing ecCode and pncCode from the "ecCode" and
     * "dDate" extras. deliveryDate is not recomputed, so it keeps the value parsed in onCreate. A
     * missing "ecCode" extra sets ecCode to null, which makes ecSelected return false.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eCode = intent.getStringExtra("ecCode");
            String dDate = intent.getStringExtra("dDate");

            setEcCode(eCode);
            setPncCode(dDate);
        }
    };

    /**
     * Page 0 is PNCFragment1 and page 1 is PNCFragment2, both with the same title. setViewPager
     * and onBackPressed rely on these indices.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new PNCFragment1(), "Pnc Checup");
        adapter.AddFragment(new PNCFragment2(), "Pnc Checup");
        viewPager.setAdapter(adapter);
    }

    /**
     * On page 0, back asks for confirmation before leaving. On page 1, it steps back one page
     * without animation instead of closing.
     */
    @Override
    public void onBackPressed() {
        if(mViewPager.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PNCCActivity.this);
            builder.setTitle(R.string.ruSure);
            builder.setMessage(R.string.backMess);
            builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the local "finish" broadcast before choosing the next screen, so any
                    // receiver registered for "finish" gets it first.
                    Intent intent = new Intent("finish");
                    //send broadcast
                    LocalBroadcastManager.getInstance(PNCCActivity.this).sendBroadcast(intent);
                    // The refresh flag picks the screen to reopen: 1 opens MonthlyWPActivity, 3
                    // opens RchPncActivity and 6 opens AshaDailyWork. The flag is reset to 0
                    // before the start, so the redirect happens only once. Any other value just
                    // finishes.
                    if(session.refreshMwp() == 1) {
                        session.setRefreshMwp(0);
                        Intent intent1 = new Intent(PNCCActivity.this, MonthlyWPActivity.class);
                        startActivity(intent1);
                        finish();
                    } else if(session.refreshMwp() == 3) {
                        session.setRefreshMwp(0);
                        Intent intent1 = new Intent(PNCCActivity.this, RchPncActivity.class);
                        startActivity(intent1);
                        finish();
                    } else if(session.refreshMwp() == 6) {
                        session.setRefreshMwp(0);
                        Intent intent1 = new Intent(PNCCActivity.this, AshaDailyWork.class);
                        startActivity(intent1);
                        finish();
                    } else
                    {
                        finish();
                    }
                }

            });
            builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            // Not cancelable, so the user must answer Yes or No.
            alert.setCancelable(false);
            alert.show();
        } else if(mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1, false);
        }
    }

    /**
     * Takes a page index from setupViewPager (0 or 1) and moves there with the pager's default
     * smooth scroll.
     */
    public void setViewPager(int fragmentNumber) {
        mViewPager.setCurrentItem(fragmentNumber);
    }

    /**
     * Each picker opener takes a View so it can be bound as a click handler. Each one shows a
     * dialog fragment from PNCFragment1 or PNCFragment2 through this activity's fragment manager.
     */
    public void showCheckupDatePicker(View v) {
        DialogFragment newFragment = new PNCFragment1.CheckupDatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showDeathTimePicker(View view) {
        DialogFragment newFragment = new PNCFragment1.DeathDatePicker();
        newFragment.show(getSupportFragmentManager(), "showTimePicker");
    }

    public void showNextCheckupDatePicker(View view) {
        DialogFragment newFragment = new PNCFragment2.NextCheckupDatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    /**
     * Builds a visit row from the current fields and session data. ua is 1 only for user type
     * "anm" and 0 otherwise. Only a successful insert sets the ec status to 2, marks the PNC
     * record "ALIVE" and stores pncCheckup as the last PNC number, so a failed insert leaves those
     * untouched. Returns the insert result.
     */
    public boolean insertIntoPncVisit() {
        boolean pncInserted;
        int ua = 0;
        if(session.getUserType().equals("anm")) {ua = 1;}
        PncVisits mPncVisits = new PncVisits(session.getAwcId(), session.getScId(), ecCode, pncCode,
                pncCheckup, pncDate, mState, mProblem, padNumber, wtemp, vDischarge, stomachPain,
                legSwelling, talkNormally, urineProblem, breastPain, breastTens, breastSwelling,
                breastInside, problemFecelUrine, healthyFood, wRest, wTreatment, nextCheckupDate,
                session.getLastLocation(this), 0, ua, session.getUserId(), entryDate, updateDate);

        pncInserted = mDataSource.createPncVisit(mPncVisits);
        // on successfully inserting
        if (pncInserted) {
            // update ec status
            mDataSource.updateEcStatus(ecCode, 2);
            // update pnc info
            mDataSource.updatePncState(ecCode, pncCode, "ALIVE");

            mDataSource.updateLastPncNumber(ecCode, pncCode, pncCheckup);

        }
        return pncInserted;
    }

    /**
     * Rewrites the stored row with this id, using the same argument order as insertIntoPncVisit.
     * It then applies the same three status updates unconditionally, because the update result is
     * not read.
     */
    public void updatePncVisit() {
        int ua = 0;
        if(session.getUserType().equals("anm")) {ua = 1;}
        PncVisits mPncVisits = new PncVisits(session.getAwcId(), session.getScId(), ecCode, pncCode,
                pncCheckup, pncDate, mState, mProblem, padNumber, wtemp, vDischarge, stomachPain,
                legSwelling, talkNormally, urineProblem, breastPain, breastTens, breastSwelling,
                breastInside, problemFecelUrine, healthyFood, wRest, wTreatment, nextCheckupDate,
                session.getLastLocation(this), 0,ua, session.getUserId(), entryDate, updateDate);

        mDataSource.updatePncVisit(mPncVisits, id);

        //update ec status

        mDataSource.updateEcStatus(ecCode, 2);
        // update pnc info
        mDataSource.updatePncState(ecCode, pncCode, "ALIVE");
        mDataSource.updateLastPncNumber(ecCode, pncCode, pncCheckup);
    }

    /**
     * Records the woman's death using the date, place, reason and registration fields the form
     * set; any that were not set keep "3333-03-03" or "NA". It then marks the PNC record "DEAD"
     * and sets the ec status to 4, which replaces the 2 written by a visit save.
     */
    public void insertIntoDeath() {
        int userId = session.getUserId();
        int awcId = session.getAwcId();
        String ec = ecCode;
        // The household number is looked up from the ec code, so the Death row links to the family
        // that ecCode belongs to.
        int hhno = mDataSource.getFamilyNumberEcCode(ec);
        String personType = "WOMAN";
        String gender = "F";
        String ddate = deathDate;
        String dplace = deathPlace;
        String dreason = deathReason;
        String deathBegistDate = deathRegDate;
        String deathRegBy = this.deathRegBy;
        String entryDate = this.entryDate;
        String updateDate = this.updateDate;
        String location = session.getLastLocation(this);
        String surveyType = "PNC";
        Death death = new Death(userId, awcId, ec, surveyType, personType, gender, 0, hhno, 0, ddate, dplace,
                dreason, deathBegistDate, deathRegBy, entryDate, updateDate, location, 0);
        mDataSource.createDeath(death);
        // update pnc state in pnc tables
        mDataSource.updatePncState(ecCode, pncCode, "DEAD");
        // ec status
        mDataSource.updateEcStatus(ecCode, 4);
    }

    /**
     * Follows the same pattern as insertIntoDeath. It writes one migration row with migState and
     * migDist, marks the PNC record "MIGRATE" and sets the ec status to 4. If setMigDist was never
     * called, migDist is written as "NA".
     */
    public void insertIntoMigration() {
        int userId = session.getUserId();
        int awcId = session.getAwcId();
        String ec = ecCode;
        String surveyType = "PNC";
        String entry = entryDate;
        String update = updateDate;
        String mLocation = session.getLastLocation(this);
        Migrate migrate = new Migrate(userId, awcId, ec, surveyType, migState, migDist, "NA", "NA", "NA", "NA",
                entry, update, mLocation, 0);
        mDataSource.createMigration(migrate);
        // update pnc state in pnc table
        mDataSource.updatePncState(ecCode, pncCode, "MIGRATE");
        // ec status
        mDataSource.updateEcStatus(ecCode, 4);
    }

    /**
     * Walks depth-first and sets enabled on every descendant. For a layout holding a row with two
     * buttons, the row and both buttons change. The vg passed in is not changed itself.
     */
    public void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Starts from the current time and replaces year, month and day. The month is zero-based, as a
     * date picker supplies it, so month 0 comes out as "01". Only yyyy-MM-dd is returned, so the
     * time part is dropped.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        Date chosenDate = calendar.getTime();
        SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd");
        return df_date.format(chosenDate);
    }

    /**
     * Keeps today's date, sets the hour and minute, and returns 24-hour "HH:mm". For example, hour
     * 9 and minute 5 give "09:05".
     */
    public static String formatTime(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        Date chosenTime = calendar.getTime();
        SimpleDateFormat df_time = new SimpleDateFormat("HH:mm");
        return df_time.format(chosenTime);
    }

    /**
     * Joins the localized temperature label, a space and the float's text. A wtemp of 98.6f gives
     * the label followed by " 98.6".
     */
    public String sumTemp() {
        String sumTemp = getResources().getString(R.string.textTemp) + " " + String.valueOf(getWtemp());
        return sumTemp;
    }

    /**
     * The checkup number is passed as a string. Any nonzero count means a visit with that number
     * already exists for this ec code and delivery date.
     */
    public boolean checkPncVisit(int pncNo) {
        boolean exists;
        int count = mDataSource.pncVisitExists(pncCode, ecCode, String.valueOf(pncNo));
        exists = count != 0;
        return exists;
    }

    /**
     * Only a null ecCode counts as not selected; an empty string still returns true.
     */
    public boolean ecSelected() {
        boolean isEcSelected = true;
        if(ecCode == null) {
            isEcSelected = false;
        }
        return isEcSelected;
    }

    /**
     * True only when the checkup number is exactly 1.
     */
    public boolean isFirstPnc() {
        boolean isFirstPnc = false;
        if(pncCheckup == 1) {
            isFirstPnc = true;
        }
        return isFirstPnc;
    }

    /**
     * Loads the stored visit with this id and copies its columns into the form fields. This
     * includes ecCode, and pncCode taken from the "dob" column, so the delivery key follows the
     * stored visit rather than the Intent.
     */
    public void getUaPncVisit(int id) {
        Cursor cursor = mDataSource.getUaPncVisit(id);

        // The row-count check protects moveToFirst. When there are zero rows, every field keeps
        // its current value.
        boolean hasRow = cursor != null;
        hasRow &= cursor.getCount() > 0;

        if (hasRow) {
            cursor.moveToFirst();

            setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
            setPncCode(cursor.getString(cursor.getColumnIndex("dob")));
            setPncCheckup(cursor.getInt(cursor.getColumnIndex("pnc_checkup")));
            setPncDate(cursor.getString(cursor.getColumnIndex("pnc_date")));
            setmState(cursor.getString(cursor.getColumnIndex("mstate")));
            setmProblem(cursor.getString(cursor.getColumnIndex("mproblem")));
            setPadNumber(cursor.getString(cursor.getColumnIndex("pad_no")));
            setWtemp(cursor.getFloat(cursor.getColumnIndex("wtemp")));
            setvDischarge(cursor.getString(cursor.getColumnIndex("vdischarge")));
            setStomachPain(cursor.getString(cursor.getColumnIndex("stomach_pain")));
            setLegSwelling(cursor.getString(cursor.getColumnIndex("leg_swelling")));
            setTalkNormally(cursor.getString(cursor.getColumnIndex("talk_normal")));
            setUrineProblem(cursor.getString(cursor.getColumnIndex("urine_problem")));
            setBreastPain(cursor.getString(cursor.getColumnIndex("breast_pain")));
            setBreastTens(cursor.getString(cursor.getColumnIndex("breast_tens")));
            setBreastSwelling(cursor.getString(cursor.getColumnIndex("breast_swell")));
            setBreastInside(cursor.getString(cursor.getColumnIndex("breast_inside")));
            setProblemFecelUrine(cursor.getString(cursor.getColumnIndex("problem_fecal_urine")));
            setHealthyFood(cursor.getString(cursor.getColumnIndex("hfood")));
            setwRest(cursor.getString(cursor.getColumnIndex("w_rest")));
            setwTreatment(cursor.getString(cursor.getColumnIndex("mahila_problem_treatment")));
            setNextCheckupDate(cursor.getString(cursor.getColumnIndex("nxt_checkup")));

        }
    }

    /**
     * Shown after a checkup is saved, with a single button; the dialog stays cancelable, so
     * dismissing it leaves the activity open. If a child row exists for this ec code and delivery
     * date, the button opens CCActivity with that child's data and closes. Otherwise it routes on
     * refresh flags 1 and 3 like onBackPressed (there is no branch for 6) or just finishes.
     */
    public void startChildRegistration() {
        AlertDialog.Builder adb = new AlertDialog.Builder(PNCCActivity.this);
        adb.setTitle(R.string.pncc_success).setMessage(R.string.pncc_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isEcChild = mDataSource.getEcChildExistsForCheckup(ecCode, pncCode);
                        if (isEcChild) {
                            // oldCount is the child count for this delivery. A count of 0 means no
                            // child checkup is opened, even though a child row was found.
                            int oldCount = mDataSource.getEcTwinChildCount(ecCode, pncCode);
                            // dNo is the child number for this delivery and id the child row found
                            // with it. Both are passed to CCActivity along with this visit's
                            // dates, with "fromPnc" true and "dchildNo" fixed at 1.
                            int dNo = mDataSource.getEcTwinChildNumber(ecCode, pncCode);
                            int id = mDataSource.getChildId(ecCode, pncCode, dNo);
                            Log.i("PNC TO CHILD DATA SENT", "Child Count " + String.valueOf(oldCount) + " Child ID " +
                                    String.valueOf(id)  + "vDate " + pncDate + "nvDate" + nextCheckupDate);
                            if (oldCount > 0) {
                                Intent intent = new Intent(PNCCActivity.this, CCActivity.class);
                                intent.putExtra("fromPnc", true);
                                intent.putExtra("ec_code", ecCode);
                                intent.putExtra("bDate", pncCode);
                                intent.putExtra("id", id);
                                intent.putExtra("dchildNo", 1);
                                intent.putExtra("childNo", dNo);
                                intent.putExtra("childCount", oldCount);
                                intent.putExtra("chekupDate", pncDate);
                                intent.putExtra("nextCheckupDate", nextCheckupDate);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            if (session.refreshMwp() == 1) {
                                session.setRefreshMwp(0);
                                Intent intent = new Intent(PNCCActivity.this, MonthlyWPActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (session.refreshMwp() == 3) {
                                session.setRefreshMwp(0);
                                Intent intent = new Intent(PNCCActivity.this, RchPncActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }
                });
        adb.create().show();
    }

    /**
     * Opens the player only when a file exists at path; otherwise it shows the download-videos
     * toast. The intent carries the path and FLAG_ACTIVITY_NEW_TASK, and the switch uses a fade in
     * and out.
     */
    public void playVideo(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent videoPlayer = new Intent(PNCCActivity.this, VideoPlayActivity.class);
            videoPlayer.putExtra("path", path);
            videoPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(videoPlayer);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Toast.makeText(this, getResources().getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The non-cancelable dialog's button always starts PncvisitUaActivity first. For refresh flag
     * 1 or 3 it also starts MonthlyWPActivity or RchPncActivity, resetting the flag. This activity
     * finishes in every case.
     */
    public void approveSuccess() {
        AlertDialog.Builder adb = new AlertDialog.Builder(PNCCActivity.this);
        adb.setTitle(R.string.pncrapp_success).setMessage(R.string.pncrapp_success_mess);

        adb.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(PNCCActivity.this, PncvisitUaActivity.class);
                startActivity(intent);
                if(session.refreshMwp() == 1)
                {
                    session.setRefreshMwp(0);
                    Intent intent1 = new Intent(PNCCActivity.this, MonthlyWPActivity.class);
                    startActivity(intent1);
                    finish();
                }
                else if(session.refreshMwp() == 3)
                {
                    session.setRefreshMwp(0);
                    Intent intent1 = new Intent(PNCCActivity.this, RchPncActivity.class);
                    startActivity(intent1);
                    finish();
                }
                else {
                    finish();
                }
            }
        });

        AlertDialog alert = adb.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Runs a two-step refer flow. The first dialog asks whether to refer: Yes opens a place picker
     * showing rYesMess, and No opens a reason picker showing rNoMess. Each second dialog writes
     * exactly one Refer row through insrtInRefer, and only after its checks pass.
     */
    public void referDialog(final String rYesMess, final String rNoMess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PNCCActivity.this);
        builder.setView(R.layout.dialog_refer);
        final AlertDialog mDialog = builder.create();
        // Creates one validator per branch for each referDialog call. Only the Yes branch adds a
        // rule, attached to its place spinner when that dialog opens.
        final AwesomeValidation referValidation = new AwesomeValidation(ValidationStyle.BASIC);
        final AwesomeValidation reasonValidation = new AwesomeValidation(ValidationStyle.BASIC);
        // Not cancelable, so the user must press one of the two buttons.
        mDialog.setCancelable(false);
        mDialog.show();

        // initialize dialog view items
        TextView dTitle = (TextView)mDialog.findViewById(R.id.dTitle);
        TextView dMess = (TextView)mDialog.findViewById(R.id.dMessage);
        Button btnDYes = (Button) mDialog.findViewById(R.id.btnDYes);
        Button btnDNo = (Button) mDialog.findViewById(R.id.btnDNo);

        // setting items in dialog
        dTitle.setText(getString(R.string.message));
        dMess.setText(getString(R.string.messRefer));

        btnDYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the question dialog first. The local mDialog declared next shadows the
                // outer one, so every later dismiss in this handler closes the place dialog.
                mDialog.dismiss();

                //Referring Place Dialog Yes
                AlertDialog.Builder builder = new AlertDialog.Builder(PNCCActivity.this);
                builder.setView(R.layout.dialog_refering_yes);
                final AlertDialog mDialog = builder.create();
                mDialog.setCancelable(false);
                mDialog.show();

                // get dialog view items
                MaterialBetterSpinner spinner = (MaterialBetterSpinner) mDialog.findViewById(R.id.noReferSpinner);
                TextView tvRefYesMess = (TextView)mDialog.findViewById(R.id.tvRefYesMess);
                tvRefYesMess.setText(rYesMess);

                // setup spinner
                referValidation.addValidation(spinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", PNCCActivity.this.getResources().getString(R.string.spinner_error));
                // This shows the first place's label and sets referInst to its tag, until
                // another item is picked.
                spinner.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                spinner.setAdapter(referAdapter);
                // Picking another place overwrites referInst with that place's tag, replacing the
                // preselected first entry.
                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        String data = String.valueOf(((StringWithTag) adapterView.getItemAtPosition(position)).tag);
                        setReferInst(data);
                    }
                });

                Button btnReferYes = (Button) mDialog.findViewById(R.id.btnReferYes);
                btnReferYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A valid spinner writes the Refer row and closes the dialog. Otherwise
                        // the dialog stays open showing the validation error.
                        if (referValidation.validate()) {
                            insrtInRefer();
                            mDialog.dismiss();
                        }
                    }
                });

                // The call button closes the place dialog without writing a Refer row. If
                // permission has to be requested, onRequestPermissionsResult hands the answer to
                // Helper.call108OnGrant under request code 1.
                Button call108 = (Button)mDialog.findViewById(R.id.call108);
                call108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:108"));

                        // Without CALL_PHONE the runtime prompt is shown. The call then starts
                        // once the permission is granted.
                        if (ContextCompat.checkSelfPermission(PNCCActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Permission is not granted, request it
                            ActivityCompat.requestPermissions(PNCCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(PNCCActivity.this,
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
        btnDNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

                // A one-element array lets the anonymous listeners change the flag that the submit
                // handler reads later.
                final boolean[] isOtherSelected = {false};

                //Not Referring Reason Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(PNCCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                final AlertDialog mDialog = builder.create();
                mDialog.setCancelable(false);
                mDialog.show();

                // get dialog view items
                MaterialBetterSpinner spinner = (MaterialBetterSpinner) mDialog.findViewById(R.id.noReferSpinner);
                TextView tvRefNoMess = (TextView)mDialog.findViewById(R.id.tvRefNoMess);
                tvRefNoMess.setText(rNoMess);
                final MaterialEditText etNoReferOther = (MaterialEditText)mDialog.findViewById(R.id.etNoReferOther);

                // setup spinner
                spinner.setAdapter(referReasonAdapter);
                // Picking any reason stores its tag. "OTHER" also sets the flag and shows the
                // free-text field, and any other choice clears the flag and hides the field.
                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        String data = String.valueOf(((StringWithTag) adapterView.getItemAtPosition(position)).tag);
                        setNoReferReason(data);
                        if(data.equals("OTHER")) {
                            isOtherSelected[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        } else {
                            isOtherSelected[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button btnReferNo = (Button) mDialog.findViewById(R.id.btnReferNo);
                btnReferNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With "OTHER" chosen, blank or whitespace-only text sets an error and
                        // keeps the dialog open. Otherwise the trimmed text replaces the "OTHER"
                        // tag as noReferReason. If nothing was picked, the row keeps the earlier
                        // noReferReason, "NA" by default.
                        if (reasonValidation.validate()) {
                            if (isOtherSelected[0]) {
                                if (etNoReferOther.getText().toString().trim().isEmpty()) {
                                    etNoReferOther.setError(PNCCActivity.this.getResources().getString(R.string.error));
                                } else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());
                                    insrtInRefer();
                                    mDialog.dismiss();
                                }
                            } else {
                                insrtInRefer();
                                mDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes one Refer row typed "pnc" and "woman" with the current checkup number and date. It
     * includes whichever of referInst and noReferReason the dialogs set, plus entry/update dates
     * and the session's location, user id and awc id.
     */
    public void insrtInRefer() {
        Refer refer = new Refer(ecCode, "pnc", "woman", pncCheckup, pncDate, referInst,
                noReferReason, entryDate, updateDate, session.getLastLocation(PNCCActivity.this),
                0, session.getUserId(), session.getAwcId());
        mDataSource.createRefer(refer);
    }

    /**
     * Static, so any screen with a Context can show it. It shows a cancelable warning dialog with
     * the breast_mess image. The message argument goes into the title view and the submitButton
     * argument into the message view, and the button only dismisses.
     */
    public static void dialogWarnBreastTp(final Context ctx, String message, String submitButton) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(R.layout.dialog_alert_warning);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        ZoomImageView ivMessImage = (ZoomImageView)mAlertDialog.findViewById(R.id.ivMessImage);
        ivMessImage.setVisibility(View.VISIBLE);
        ivMessImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.breast_mess));
        TextView dTitle = (TextView)mAlertDialog.findViewById(R.id.dTitle);
        TextView dMess = (TextView)mAlertDialog.findViewById(R.id.dMessage);
        Button dSubmit = (Button)mAlertDialog.findViewById(R.id.dSubmit);
        dTitle.setText(message);
        dMess.setText(submitButton);
        dSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Hides the heading and every symptom row, then shows each row whose answer flags a problem
     * and reveals the heading with it. The temperature row is always shown, filled by sumTemp. If
     * no answer flags a problem, only the temperature row remains visible.
     */
    public void showSummaryDialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(R.layout.pnc_checkup_summary);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();

        Button submit = (Button)mAlertDialog.findViewById(R.id.daSubmit);

        // get all items of layout
        TableRow tvHead = (TableRow)mAlertDialog.findViewById(R.id.sumHead);
        tvHead.setVisibility(View.GONE);
        TableRow tvProbSecration = (TableRow)mAlertDialog.findViewById(R.id.tvProbSecration);
        tvProbSecration.setVisibility(View.GONE);
        TableRow tvFootSwell = (TableRow)mAlertDialog.findViewById(R.id.tvFootSwell);
        tvFootSwell.setVisibility(View.GONE);
        TableRow tvTemp = (TableRow)mAlertDialog.findViewById(R.id.tvTemp);
        TextView tvMtemp = (TextView)mAlertDialog.findViewById(R.id.tvmTemp);
        TableRow tvwTalk = (TableRow)mAlertDialog.findViewById(R.id.tvwTalk);
        tvwTalk.setVisibility(View.GONE);
        TableRow tvToiletIrritate = (TableRow)mAlertDialog.findViewById(R.id.tvToiletIrritation);
        tvToiletIrritate.setVisibility(View.GONE);
        TableRow tvBreastTumer = (TableRow)mAlertDialog.findViewById(R.id.tvBreastTumer);
        tvBreastTumer.setVisibility(View.GONE);
        TableRow tvBreastStain = (TableRow)mAlertDialog.findViewById(R.id.tvBreastStain);
        tvBreastStain.setVisibility(View.GONE);
        TableRow tvBreastSwell = (TableRow)mAlertDialog.findViewById(R.id.tvBreastSwelling);
        tvBreastSwell.setVisibility(View.GONE);
        TableRow tvBreastInside = (TableRow)mAlertDialog.findViewById(R.id.tvBreastInside);
        tvBreastInside.setVisibility(View.GONE);
        TableRow tvFecalUrineProb = (TableRow)mAlertDialog.findViewById(R.id.tvFecalUrineProb);
        tvFecalUrineProb.setVisibility(View.GONE);


        tvMtemp.setText(sumTemp());

        String discharge = getvDischarge();
        if (discharge != null) {
            // For discharge, leg swelling, urine, breast pain, breast tension and breast swelling,
            // "1" or "Y" shows the row and "2" or "N" hides it. For example, vDischarge "Y" shows
            // both the heading and the discharge row.
            if(discharge.equals("1") || discharge.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvProbSecration.setVisibility(View.VISIBLE);
            } else if(discharge.equals("2") || discharge.equals("N")) {
                tvProbSecration.setVisibility(View.GONE);
            }
        }

        String legSwell = getLegSwelling();
        if (legSwell != null) {
            if(legSwell.equals("1") || legSwell.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvFootSwell.setVisibility(View.VISIBLE);
            } else if(legSwell.equals("2") || legSwell.equals("N")) {
                tvFootSwell.setVisibility(View.GONE);
            }
        }

        String talkNormally = getTalkNormally();
        if (talkNormally != null) {
            // This question is reversed: "2" or "N" means she is not talking normally, so that
            // answer shows the row.
            if(talkNormally.equals("2") || talkNormally.equals("N")) {
                tvHead.setVisibility(View.VISIBLE);
                tvwTalk.setVisibility(View.VISIBLE);
            } else if(talkNormally.equals("2") || talkNormally.equals("N")) {
                tvwTalk.setVisibility(View.GONE);
            }
        }

        String urineProb = getUrineProblem();
        if (urineProb != null) {
            if(urineProb.equals("1") || urineProb.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvToiletIrritate.setVisibility(View.VISIBLE);
            } else if(urineProb.equals("2") || urineProb.equals("N")) {
                tvToiletIrritate.setVisibility(View.GONE);
            }
        }

        // breastPain drives the row named tvBreastStain, and breastTens below drives
        // tvBreastTumer.
        String breastPain = getBreastPain();
        if (breastPain != null) {
            if(breastPain.equals("1") || breastPain.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvBreastStain.setVisibility(View.VISIBLE);
            } else if(breastPain.equals("2") || breastPain.equals("N")) {
                tvBreastStain.setVisibility(View.GONE);
            }
        }

        String breastLump = getBreastTens();
        if (breastLump != null) {
            if(breastLump.equals("1") || breastLump.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvBreastTumer.setVisibility(View.VISIBLE);
            } else if(breastLump.equals("2") || breastLump.equals("N")) {
                tvBreastTumer.setVisibility(View.GONE);
            }
        }

        String breastSwell = getBreastSwelling();
        if (breastSwell != null) {
            if(breastSwell.equals("1") || breastSwell.equals("Y")) {
                tvHead.setVisibility(View.VISIBLE);
                tvBreastSwell.setVisibility(View.VISIBLE);
            } else if(breastSwell.equals("2") || breastSwell.equals("N")) {
                tvBreastSwell.setVisibility(View.GONE);
            }
        }

        String breastInside = getBreastInside();
        if (breastInside != null) {
            // These last two questions accept only "1" to show their row; "Y" leaves the row
            // hidden.
            if(breastInside.equals("1")) {
                tvHead.setVisibility(View.VISIBLE);
                tvBreastInside.setVisibility(View.VISIBLE);
            } else if(breastInside.equals("2")) {
                tvBreastInside.setVisibility(View.GONE);
            }
        }

        String problemFecalUrine = getProblemFecelUrine();
        if (problemFecalUrine != null) {
            if(problemFecalUrine.equals("1")) {
                tvHead.setVisibility(View.VISIBLE);
                tvFecalUrineProb.setVisibility(View.VISIBLE);
            } else if(problemFecalUrine.equals("2")) {
                tvFecalUrineProb.setVisibility(View.GONE);
            }
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Switches the picker's enabled state and recolors its divider and text. Primary color marks
     * it enabled and accent color marks it disabled, so the look follows the state.
     */
    public void NpEnable(boolean status, NumberPicker numberPicker) {
        if (status) {
            numberPicker.setEnabled(true);
            numberPicker.setDividerColor(getResources().getColor(R.color.colorPrimary));
            numberPicker.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            numberPicker.setEnabled(false);
            numberPicker.setDividerColor(getResources().getColor(R.color.colorAccent));
            numberPicker.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Looks up stored data for the given earlier checkup number of this delivery, passing the
     * number as a string as DataSource expects.
     */
    public List<StringWithTag> getOldPnc(int lastPnc) {
        List<StringWithTag> oldPn;
        oldPn = mDataSource.getOldPnc(this, ecCode, pncCode, String.valueOf(lastPnc));
        return oldPn;
    }

    /**
     * This overload returns the stored date string of another checkup of this delivery. The
     * no-argument getPncDate returns this form's own date.
     */
    public String getPncDate(int lastPnc) {
        String pncDate;
        pncDate = mDataSource.getPncDate(ecCode, pncCode, String.valueOf(lastPnc));
        return pncDate;
    }

    /**
     * Parses the stored date of checkup pncNo. A null or empty result, or text that fails
     * yyyy-MM-dd parsing, falls back to deliveryDate, so a first checkup with no earlier stored
     * date is measured from the delivery date.
     */
    public Date getLastPncDate(int pncNo) {
        Date lastPncDate;
        String pncDate = mDataSource.getPncDate(ecCode, pncCode, String.valueOf(pncNo));
        try {
            if (pncDate == null || pncDate.isEmpty()) {
                lastPncDate = deliveryDate;
            } else {
                lastPncDate = dateParser.parse(pncDate);
            }
        } catch (ParseException e) {
            lastPncDate = deliveryDate;
            e.printStackTrace();
        }

        return lastPncDate;
    }

}
