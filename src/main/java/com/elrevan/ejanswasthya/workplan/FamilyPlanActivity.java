/*
 * Records one family-planning visit for the eligible couple named by the ecCode intent extra, or a
 * death record when the couple is marked not alive. onCreate binds the views, builds the
 * tag-labelled option lists, hides every conditional row, and wires radio groups and spinners
 * whose listeners show or hide rows and write coded answers into the activity's fields. The date
 * pickers are static nested dialog fragments, so they hand their results back through static
 * edit-text and static date fields rather than through an activity reference. The picked LMP is
 * compared with the visit date, and that can reveal the pregnancy question. On submit, onClick
 * takes one of four paths: a pregnant answer saves at once and moves on to ANC registration; a
 * preset resource with id 9 to 13 needs only the problem and failure answers; every other
 * living-couple visit passes the chained validators before insertIntoFamilyPlan; and a not-alive
 * couple passes deathValidation before insertIntoDeath.
 */
package com.elrevan.ejanswasthya.workplan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.rchRegister.RCHActivity;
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

/**
 * A single onClick serves every clickable view. It works out which view was clicked by comparing
 * the view against the stored references, so a new button must be both registered and added to
 * that chain.
 */
public class FamilyPlanActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvWomanName,tvHusName;
    TextView tvUsingResource,ecNumberView;
    TableLayout fpDetailsLayout,deathDetails;
    MaterialBetterSpinner resourcesSpinner,reasonSpinner,deathPlaceSpinner,deathReasonSpinner,regBySpinner;
    TableRow countRow, familyplanRow;
    /**
     * Static so that the static MenstruationDatePicker can show this row without holding an
     * activity reference. It always points at the row of the most recently created activity.
     */
    static TableRow pregRow;
    TableRow resRow,resDateRow,fpProbRow,fpFailRow,campDateRow,campPlaceRow,satisfiedRow,nsReasonRow,motivatedFpRow,dRegDateRow,PncDRegByRow;
    RadioButton fpYes, fpNo, pregYes, pregNo, satisfiedYes, satisfiedNo,  motivatedYes,motivatedNo;
    RadioButton fpProblemYes,fpProblemNo,fpFailYes,fpFailNo,deathregisterYes,deathregisterNo;
    RadioGroup rgFpProblem,rgFpFail;
    RadioGroup radioGroupfp, rgPreg,rgIsSatisfied,rgMotivated,radioDied,radiofpDied,rgDeathregister;
    RadioButton radiofpAliveYes,radiofpAliveNo,radioHusbandDied,radioWomanDied;
    /**
     * Static for the same reason as pregRow: the nested date pickers write their chosen dates
     * straight into these fields.
     */
    static MaterialEditText etFPdate, etLmpDate, etResDate,etCampdate,etPlace,etDeathDate,etDeathRegDate;
    ImageButton  ibDate,ibLmpDate,ibResDate,ibCampDate,ibEditRes,ibDeathDate,ibDeathRegDate,ibVideo;
    NumberPicker rCountPicker;
    Button submit;
    DataSource mDataSource;
    /**
     * Each validator covers one group of fields. The first checks the visit and LMP dates, the
     * second the resource date and resource spinner, and the third the dissatisfaction reason
     * spinner. The last checks the visit date, death place, death reason and death date. Submit
     * runs a validator only on the path that needs it.
     */
    AwesomeValidation formValidation,formValidation2,formValidation3,formValidation4,dFormValidation;
    SessionManager session;
    /**
     * Set only when the activity is launched with a nonzero rId extra.
     */
    int resID;
    /**
     * Each entry pairs a displayed label with the tag string that gets stored when the entry is
     * picked.
     */
    List<StringWithTag> listDplace;
    List<StringWithTag> listReason;
    List<StringWithTag> listResources;
    /**
     * These three hold "NA" until a death spinner item is picked, and clicking the alive-Yes
     * button puts them back to "NA".
     */
    private String deathPlace="NA";
    private String deathReason="NA";
    private String deathRegBy="NA";
    /**
     * Today's date as yyyy-MM-dd. It is passed as both date arguments at the end of each
     * FamilyPlan the activity builds.
     */
    String today;
    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public void setFpStatus(int fpStatus) {
        this.fpStatus = fpStatus;
    }
    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }
    /**
     * Static so that mDatePicker can overwrite it. onCreate sets it to today, and it is the key
     * for the duplicate-visit check.
     */
    private static String visitDate;
    public static void setVisitDate(String visitDate) {
        FamilyPlanActivity.visitDate = visitDate;
    }
    /**
     * One more than the number of family-plan rows already stored for this ecCode. With 2 stored
     * visits, this one becomes visit 3.
     */
    private int visitNumber;
    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }
    public void setIsCoupleAlive(int isCoupleAlive) {
        this.isCoupleAlive = isCoupleAlive;
    }
    // "3333-03-03" stands for a date that has not been entered
    private static String resourceDate="3333-03-03";
    public static void setResourceDate(String resourceDate) {
        FamilyPlanActivity.resourceDate = resourceDate;
    }
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    public void setResourceQty(int resourceQty) {
        this.resourceQty = resourceQty;
    }
    public void setTvHusName(TextView tvHusName) {
        this.tvHusName = tvHusName;
    }
    public void setAnyProblem(int anyProblem) {
        this.anyProblem = anyProblem;
    }
    public void setIsFailed(int isFailed) {
        this.isFailed = isFailed;
    }
    public void setIsSatisfied(int isSatisfied) {
        this.isSatisfied = isSatisfied;
    }
    public void setNsReason(String nsReason) {
        this.nsReason = nsReason;
    }
    public void setIsMotivated(int isMotivated) {
        this.isMotivated = isMotivated;
    }
    public void setTvWomanName(TextView tvWomanName) {
        this.tvWomanName = tvWomanName;
    }
    /**
     * Null until an LMP is picked. It is passed to updateEcVisit and to the ANC registration
     * screen.
     */
    private static String lmpDate;
    public static void setLmpDate(String lmpDate) {
        FamilyPlanActivity.lmpDate = lmpDate;
    }
    public void setIsPregnant(int isPregnant) {
        this.isPregnant = isPregnant;
    }
    private static String campDate="3333-03-03";
    public static void setCampDate(String campDate) {
        FamilyPlanActivity.campDate = campDate;
    }
    public void setCampPlace(String campPlace) {
        this.campPlace = campPlace;
    }
    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the static death date, which holds the placeholder until the death date picker sets
     * it.
     */
    public String getDeathDate() {
        return deathDate;
    }
    private static String deathDate="3333-03-03";
    public static void setDeathDate(String deathDate) {
        FamilyPlanActivity.deathDate = deathDate;
    }

    public void setDeathPlace(String deathPlace) {
        this.deathPlace = deathPlace;
    }

    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }

    public String getDeathRegDate() {
        return deathRegDate;
    }
    /**
     * Static like deathDate. It is written by deathRegDatePicker and goes back to the placeholder
     * when the couple is marked alive again.
     */
    private static String deathRegDate="3333-03-03";

    public static void setDeathRegDate(String deathRegDate) {
        FamilyPlanActivity.deathRegDate = deathRegDate;
    }

    public String getDeathRegBy() {
        return deathRegBy;
    }

    public void setDeathRegBy(String deathRegBy) {
        this.deathRegBy = deathRegBy;
    }

    /**
     * Set by the died-person radio buttons: "MAN" with "M" for the husband, or "WOMAN" with "F"
     * for the woman. Both stay null if neither button is clicked.
     */
    private String utype;
    private String gender;
    /**
     * ecNo is only displayed. ecCode is the key for every data-source lookup and write in this
     * activity.
     */
    String ecNo,ecCode;
    private String entryDate;
    private String updateDate;
    private String gps="";
    /**
     * Starts at 1 and becomes 2 only when the motivation answer is No. The Yes answers to using a
     * plan and to motivation both put it back to 1.
     */
    private int fpStatus=1;
    private int isCoupleAlive=1;
    private String resourceId="0";
    private int resourceQty=0;
    /**
     * The answer codes here are 1 for yes and 2 for no. anyProblem starts at 3 and the other
     * answers start at 0 until their radio groups are answered.
     */
    private int anyProblem=3;
    private int isFailed=0;
    private int isSatisfied=0;
    /**
     * A reason code from the reason list. It becomes "NA" when the satisfied answer is Yes.
     */
    private String nsReason="0";
    private int isMotivated=0;
    private int isPregnant=0;
    /**
     * The parsed LMP. It is set by MenstruationDatePicker just before the comparison with the
     * visit date.
     */
    static Date lmp;
    /**
     * Taken from the place text box at submit time, with "NA" used when the box is blank.
     */
    private String campPlace="NA";
    MyLocationListner myLocationListner;
    /**
     * True only when onCreate receives a preset resource id from 9 to 13. Any pick in the resource
     * spinner and any change to the motivation group clear it. That includes the clearCheck that
     * runs on a using-plan Yes, because the group listener clears the flag before testing either
     * button. While it is true, submit skips the general validators.
     */
    boolean isNasbandi = false;
    /**
     * Mirrors the motivation answer. The resource spinner reads it to decide whether to show the
     * camp date and place rows for ids 9 to 13.
     */
    boolean isMotivatedBoolean = false;
    public void setResID(int resID) {
        this.resID = resID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.family_plan_activity);
        mDataSource = new DataSource(this);
        // Opened before the visit-count query below and kept open for every later read and write
        // in this activity.
        mDataSource.open();
        session = new SessionManager(this);
        myLocationListner = new MyLocationListner(this);
        myLocationListner.getLocation();

        formValidation = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation2 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation3 = new AwesomeValidation(ValidationStyle.BASIC);
        formValidation4 = new AwesomeValidation(ValidationStyle.BASIC);
        dFormValidation = new AwesomeValidation(ValidationStyle.BASIC);

        etFPdate = (MaterialEditText) findViewById(R.id.etFPdate);
        etLmpDate = (MaterialEditText) findViewById(R.id.etLmpdate);
        etResDate = (MaterialEditText) findViewById(R.id.etResdate);
        countRow = (TableRow) findViewById(R.id.countRow);
        pregRow = (TableRow) findViewById(R.id.pregRow);
        resRow = (TableRow) findViewById(R.id.resRow);
        resDateRow = (TableRow) findViewById(R.id.resDateRow);
        // All conditional rows start hidden. The listeners wired further down, or a preset rId,
        // make them visible.
        countRow.setVisibility(View.GONE);
        pregRow.setVisibility(View.GONE);
        resDateRow.setVisibility(View.GONE);
        resourcesSpinner = (MaterialBetterSpinner) findViewById(R.id.resourcesSpinner);
        reasonSpinner = (MaterialBetterSpinner) findViewById(R.id.reasonSpinner);
        rCountPicker = (NumberPicker) findViewById(R.id.rCountPicker);
        radioGroupfp = (RadioGroup) findViewById(R.id.radioGroupfp);
        rgMotivated = (RadioGroup) findViewById(R.id.rgMotivated);
        rgIsSatisfied = (RadioGroup) findViewById(R.id.rgIsSatisfied);
        radioDied = (RadioGroup) findViewById(R.id.radioDied);
        rgPreg = (RadioGroup) findViewById(R.id.rgPreg);
        rgFpProblem = (RadioGroup) findViewById(R.id.rgFpProblem);
        rgFpFail = (RadioGroup) findViewById(R.id.rgFpFail);
        satisfiedYes = (RadioButton) findViewById(R.id.satisfiedYes);
        motivatedYes = (RadioButton) findViewById(R.id.motivatedYes);
        fpYes = (RadioButton) findViewById(R.id.fpYes);
        fpFailYes = (RadioButton) findViewById(R.id.fpFailYes);
        fpProblemYes = (RadioButton) findViewById(R.id.fpProbYes);
        satisfiedNo = (RadioButton) findViewById(R.id.satisfiedNo);
        motivatedNo = (RadioButton) findViewById(R.id.motivatedNo);
        fpNo = (RadioButton) findViewById(R.id.fpNo);
        fpFailNo = (RadioButton) findViewById(R.id.fpFailNo);
        fpProblemNo = (RadioButton) findViewById(R.id.fpProbNo);
        pregNo = (RadioButton) findViewById(R.id.pregNo);
        pregYes = (RadioButton) findViewById(R.id.pregYes);
        radiofpAliveYes = (RadioButton) findViewById(R.id.radiofpAliveYes);
        radiofpAliveNo = (RadioButton) findViewById(R.id.radiofpAliveNo);
        radioWomanDied = (RadioButton) findViewById(R.id.radioWomanDied);
        radioHusbandDied = (RadioButton) findViewById(R.id.radioHusbandDied);
        ibDate = (ImageButton) findViewById(R.id.ibDate);
        ibVideo = (ImageButton) findViewById(R.id.ibVideo);
        ibLmpDate = (ImageButton) findViewById(R.id.ibLmpDate);
        ibResDate = (ImageButton) findViewById(R.id.ibResDate);
        submit = (Button) findViewById(R.id.submitButton);
        fpDetailsLayout = (TableLayout) findViewById(R.id.fpDetailsLayout);
        deathDetails = (TableLayout) findViewById(R.id.deathDetails);
        deathDetails.setVisibility(View.GONE);
        dRegDateRow = (TableRow) findViewById(R.id.dRegDateRow);
        dRegDateRow.setVisibility(View.GONE);
        PncDRegByRow = (TableRow) findViewById(R.id.PncDRegByRow);
        PncDRegByRow.setVisibility(View.GONE);
        motivatedFpRow = (TableRow) findViewById(R.id.motivatedFpRow);
        motivatedFpRow.setVisibility(View.GONE);
        satisfiedRow = (TableRow) findViewById(R.id.satisfiedRow);
        satisfiedRow.setVisibility(View.GONE);
        nsReasonRow = (TableRow) findViewById(R.id.nsReasonRow);
        nsReasonRow.setVisibility(View.GONE);
        campDateRow = (TableRow) findViewById(R.id.campDateRow);
        campDateRow.setVisibility(View.GONE);
        campPlaceRow = (TableRow) findViewById(R.id.campPlaceRow);
        campPlaceRow.setVisibility(View.GONE);
        familyplanRow = (TableRow) findViewById(R.id.familyplanRow);
        fpProbRow = (TableRow) findViewById(R.id.fpProbRow);
        fpProbRow.setVisibility(View.GONE);
        fpFailRow = (TableRow) findViewById(R.id.fpFailRow);
        fpFailRow.setVisibility(View.GONE);
        etCampdate = (MaterialEditText) findViewById(R.id.etCampdate);
        etPlace = (MaterialEditText) findViewById(R.id.etPlace);
        tvWomanName = (TextView) findViewById(R.id.tvWomanName);
        tvHusName = (TextView) findViewById(R.id.tvHusName);
        tvUsingResource = (TextView) findViewById(R.id.tvUsingResource);
        ecNumberView = (TextView) findViewById(R.id.ecNumberView);
        ibCampDate = (ImageButton) findViewById(R.id.ibCampDate);
        ibEditRes = (ImageButton) findViewById(R.id.ibEditRes);
        ibCampDate.setOnClickListener(this);
        ibEditRes.setOnClickListener(this);
        ibEditRes.setVisibility(View.GONE);
        // Tags are the resource ids that get stored. "None" and "Other" both carry "0", so either
        // choice goes to the default branch of the resource listener, which sets the count back to
        // 0.
        listResources = new ArrayList<StringWithTag>();
        listResources.add(new StringWithTag(getString(R.string.rss11_2), "2"));
        listResources.add(new StringWithTag(getString(R.string.rss10_3), "3"));
        listResources.add(new StringWithTag(getString(R.string.rss6_5), "5"));
        listResources.add(new StringWithTag(getString(R.string.rss7_14), "14"));
        listResources.add(new StringWithTag(getString(R.string.rss1_9), "9"));
        listResources.add(new StringWithTag(getString(R.string.rss2_10), "10"));
        listResources.add(new StringWithTag(getString(R.string.rss3_11), "11"));
        listResources.add(new StringWithTag(getString(R.string.rss4_12), "12"));
        listResources.add(new StringWithTag(getString(R.string.rss5_13), "13"));
        listResources.add(new StringWithTag(getString(R.string.rss9_16), "16"));
        listResources.add(new StringWithTag(getString(R.string.rss8_15), "15"));
        listResources.add(new StringWithTag(getString(R.string.None), "0"));
        listResources.add(new StringWithTag(getString(R.string.Other), "0"));

        // Tags are the dissatisfaction reason codes that get stored as nsReason.
        listReason = new ArrayList<StringWithTag>();
        listReason.add(new StringWithTag(getString(R.string.rsn1_1), "1"));
        listReason.add(new StringWithTag(getString(R.string.rsn2_5), "5"));
        listReason.add(new StringWithTag(getString(R.string.rsn3_6), "6"));
        listReason.add(new StringWithTag(getString(R.string.rsn5_3), "3"));
        listReason.add(new StringWithTag(getString(R.string.rsn6_8), "8"));
        listReason.add(new StringWithTag(getString(R.string.rsn7_12), "12"));
        listReason.add(new StringWithTag(getString(R.string.rsn8_11), "11"));
        listReason.add(new StringWithTag(getString(R.string.rsn9_14), "14"));
        listReason.add(new StringWithTag(getString(R.string.rsn10_15), "15"));
        listReason.add(new StringWithTag(getString(R.string.rsn11_10), "10"));
        listReason.add(new StringWithTag(getString(R.string.rsn12_9), "9"));
        listReason.add(new StringWithTag(getString(R.string.rsn13_7), "7"));


        // This seven-entry list is kept on the activity. The death place spinner is fed from the
        // eleven-entry local list of the same name built further down.
        listDplace = new ArrayList<StringWithTag>();
        listDplace.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        listDplace.add(new StringWithTag(getString(R.string.place2), "DH"));
        listDplace.add(new StringWithTag(getString(R.string.place3), "SDH"));
        listDplace.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        listDplace.add(new StringWithTag(getString(R.string.place5), "CHC"));
        listDplace.add(new StringWithTag(getString(R.string.place6), "PHC"));
        listDplace.add(new StringWithTag(getString(R.string.place7), "SC"));

        // Formatted with Android's DateFormat pattern yyyy-MM-dd, which is the same shape the date
        // validators accept.
        today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
        etFPdate.setText(today);
        setVisitDate(today);
        // The static date fields outlive the activity instance. They are reset only on a fresh
        // start, so on recreation with saved state the earlier picked dates survive and the
        // resource, camp and death dates keep their picked values.
        if (savedInstanceState == null) {
            setLmpDate(null);
            setResourceDate("3333-03-03");
            setCampDate("3333-03-03");
            setDeathDate("3333-03-03");
            setDeathRegDate("3333-03-03");
        }
        setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));

        // Both names come from intent extras. A missing extra makes the label show the text
        // "null".
        String wName = getResources().getString(R.string.name) + ": " + getIntent().getStringExtra("wName");
        String hName = "w/o " + getIntent().getStringExtra("hName");
        tvWomanName.setText(wName);
        tvHusName.setText(hName);
        ecCode = getIntent().getStringExtra("ecCode");
        ecNo = getIntent().getStringExtra("ecNo");
        ecNumberView.setText(ecNo);
        int fpCount = mDataSource.getFamilyPlanCount(ecCode);
        setVisitNumber(fpCount+1);

        // An rId that is null, empty or the literal text "null" counts as 0. Anything else goes
        // through Integer.parseInt, which throws NumberFormatException for text that is not a
        // number.
        String rId = getIntent().getStringExtra("rId");
        int rID;
        if(rId == null || rId.isEmpty() || rId.equals("null")) {
           rID = 0;
        } else {
            rID = Integer.parseInt(rId);
        }
        // A preset resource marks the couple as alive and using a plan. These setChecked calls run
        // before the group listeners are registered, so none of those listeners fire. That is why
        // the rows are set by hand here, and why fpStatus and isCoupleAlive keep their defaults of
        // 1.
        if(rID!=0) {
            setResourceId(rId);
            setResID(rID);
            showResource(rID);
            radiofpAliveYes.setChecked(true);
            fpYes.setChecked(true);
            // For ids 9 to 13 the spinner is locked against focus, with ibEditRes as the way to
            // unlock it. Only the problem and failure rows are shown, because submit checks
            // nothing else on this path.
            if(rID == 9 || rID == 10 || rID == 11 || rID == 12 || rID == 13) {
                isNasbandi = true;
                resourcesSpinner.setFocusable(false);
                ibEditRes.setVisibility(View.VISIBLE);
                fpProbRow.setVisibility(View.VISIBLE);
                fpFailRow.setVisibility(View.VISIBLE);
                resDateRow.setVisibility(View.GONE);
                satisfiedRow.setVisibility(View.GONE);
                nsReasonRow.setVisibility(View.GONE);
                countRow.setVisibility(View.GONE);
                campDateRow.setVisibility(View.GONE);
                campPlaceRow.setVisibility(View.GONE);
                resDateRow.setVisibility(View.GONE);
                satisfiedRow.setVisibility(View.GONE);

            } else {
                isNasbandi = false;
                resourcesSpinner.setFocusable(true);
                ibEditRes.setVisibility(View.GONE);
                fpProbRow.setVisibility(View.GONE);
                fpFailRow.setVisibility(View.GONE);
                resDateRow.setVisibility(View.VISIBLE);
                satisfiedRow.setVisibility(View.VISIBLE);
                // This is the same set of ids for which the resource spinner listener shows the
                // count picker.
                if(rID == 2 || rID == 3 || rID == 15 || rID == 16) {
                    countRow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            resourcesSpinner.setText("");
        }


        ArrayAdapter<StringWithTag> people_spinner = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, listResources);
        resourcesSpinner.setAdapter(people_spinner);
        // Picking a resource stores its tag and clears isNasbandi. A choice of 9 to 13 made here
        // therefore still goes through the general validation path on submit.
        resourcesSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String resorceTag = String.valueOf(swt.tag);
                setResourceId(resorceTag);
                isNasbandi = false;
                switch (resorceTag) {
                    case "2":
                    case "3":
                    case "15":
                    case "16":
                        countRow.setVisibility(View.VISIBLE);
                        break;
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                    case "13":
                        countRow.setVisibility(View.GONE);
                        // For ids 9 to 13 the camp rows appear only when the motivation answer is
                        // Yes. Otherwise the camp fields go back to "NA" and the date placeholder.
                        if(isMotivatedBoolean) {
                            campDateRow.setVisibility(View.VISIBLE);
                            campPlaceRow.setVisibility(View.VISIBLE);
                        } else {
                            campDateRow.setVisibility(View.GONE);
                            campPlaceRow.setVisibility(View.GONE);
                            etCampdate.setText("");
                            etPlace.setText("");
                            setCampDate("3333-03-03");
                            setCampPlace("NA");
                        }

                        break;
                    // Covers tags 5, 14 and "0". For example, picking "None" sets both the count
                    // picker and resourceQty back to 0.
                    default:
                        rCountPicker.setValue(0);
                        setResourceQty(0);
                        break;
                }

            }
        });

        // Yes stores 1 and hides the whole plan-details table, because the pregnant path saves
        // without it. No stores 2 and shows the table again. The row holding this group appears
        // only after an LMP pick.
        rgPreg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (pregYes.isChecked()) {
                    setIsPregnant(1);
                    fpDetailsLayout.setVisibility(View.GONE);
                } else if (pregNo.isChecked()) {
                    setIsPregnant(2);
                    fpDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both groups store 1 for yes and 2 for no. Submit reads them only when isNasbandi is
        // true.
        rgFpProblem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (fpProblemYes.isChecked()) {
                    setAnyProblem(1);
                } else if (fpProblemNo.isChecked()) {
                    setAnyProblem(2);
                }
            }
        });
        rgFpFail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (fpFailYes.isChecked()) {
                    setIsFailed(1);
                } else if (fpFailNo.isChecked()) {
                    setIsFailed(2);
                }
            }
        });
        // Yes shows the resource rows and hides the motivation and camp rows. Its clearCheck also
        // fires the motivation listener, which clears isNasbandi even though neither of its
        // branches runs.
        radioGroupfp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (fpYes.isChecked()) {
                    setFpStatus(1);
                    resRow.setVisibility(View.VISIBLE);
                    resDateRow.setVisibility(View.VISIBLE);
                    satisfiedRow.setVisibility(View.VISIBLE);
                    ibVideo.setVisibility(View.GONE);
                    motivatedFpRow.setVisibility(View.GONE);
                    campDateRow.setVisibility(View.GONE);
                    campPlaceRow.setVisibility(View.GONE);
                    rgMotivated.clearCheck();
                    setIsMotivated(0);
                    etCampdate.setText("");
                    etPlace.setText("");
                    setCampDate("3333-03-03");
                    setCampPlace("NA");
                } else if (fpNo.isChecked()) {
                    setFpStatus(1);
                    motivatedFpRow.setVisibility(View.VISIBLE);
                    resRow.setVisibility(View.GONE);
                    resDateRow.setVisibility(View.GONE);
                    satisfiedRow.setVisibility(View.GONE);
                    nsReasonRow.setVisibility(View.GONE);
                    countRow.setVisibility(View.GONE);
                    campDateRow.setVisibility(View.GONE);
                    campPlaceRow.setVisibility(View.GONE);
                    ibVideo.setVisibility(View.VISIBLE);
                    resourcesSpinner.setText("");
                    setResourceId("NA");
                    etResDate.setText("");
                    setResourceDate("3333-03-03");
                    rCountPicker.setValue(0);
                    setResourceQty(0);
                    etCampdate.setText("");
                    etPlace.setText("");
                    setCampDate("3333-03-03");
                    setCampPlace("NA");
                }
            }
        });
        // Yes stores 1 and sets the reason to "NA". No stores 2 and reveals the reason spinner,
        // which fpYesValidation then requires.
        rgIsSatisfied.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (satisfiedYes.isChecked()) {
                    setIsSatisfied(1);
                    nsReasonRow.setVisibility(View.GONE);
                    setNsReason("NA");
                    reasonSpinner.setText("");
                } else if (satisfiedNo.isChecked()) {
                    nsReasonRow.setVisibility(View.VISIBLE);
                    setIsSatisfied(2);
                }
            }
        });
        // Yes stores fpStatus 1 and isMotivated 1 and reveals the resource rows. No stores
        // fpStatus 2 and isMotivated 2, hides those rows and resets the resource id, date and
        // quantity.
        rgMotivated.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                isNasbandi = false;
                if (motivatedYes.isChecked()) {
                    setFpStatus(1);
                    setIsMotivated(1);
                    isMotivatedBoolean = true;
                    resRow.setVisibility(View.VISIBLE);
                    resDateRow.setVisibility(View.VISIBLE);
                } else if (motivatedNo.isChecked()) {
                    setFpStatus(2);
                    setIsMotivated(2);
                    isMotivatedBoolean = false;
                    resRow.setVisibility(View.GONE);
                    resDateRow.setVisibility(View.GONE);
                    resourcesSpinner.setText("");
                    setResourceId("NA");
                    etResDate.setText("");
                    setResourceDate("3333-03-03");
                    rCountPicker.setValue(0);
                    setResourceQty(0);
                }
            }
        });
        ArrayAdapter<StringWithTag> people_spinner2 = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, listReason);
        reasonSpinner.setAdapter(people_spinner2);
        // The picked reason's tag becomes nsReason. Until a pick is made, nsReason keeps its field
        // value: "0" at first, or "NA" after a satisfied-Yes answer.
        reasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String nsReason = String.valueOf(swt.tag);
                setNsReason(nsReason);
            }
        });
        deathPlaceSpinner = (MaterialBetterSpinner) findViewById(R.id.deathPlaceSpinner);
        deathReasonSpinner = (MaterialBetterSpinner) findViewById(R.id.deathReasonSpinner);
        regBySpinner = (MaterialBetterSpinner) findViewById(R.id.regBySpinner);
        etDeathDate = (MaterialEditText) findViewById(R.id.etDeathDate);
        etDeathRegDate = (MaterialEditText) findViewById(R.id.etDeathRegDate);
        radiofpDied = (RadioGroup) findViewById(R.id.radiofpDied);
        rgDeathregister = (RadioGroup) findViewById(R.id.rgDeathregister);
        deathregisterYes = (RadioButton) findViewById(R.id.deathregisterYes);
        deathregisterNo = (RadioButton) findViewById(R.id.deathregisterNo);
        ibDeathDate = (ImageButton) findViewById(R.id.ibDeathDate);
        ibDeathRegDate = (ImageButton) findViewById(R.id.ibDeathRegDate);
        // The register answer is handled in onClick rather than by a group listener, and it only
        // toggles the registration date and registered-by rows.
        deathregisterYes.setOnClickListener(this);
        deathregisterNo.setOnClickListener(this);
        // This local list hides the field of the same name. It adds four more places, and the
        // death place spinner shows these eleven.
        List<StringWithTag> listDplace = new ArrayList<StringWithTag>();
        listDplace.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        listDplace.add(new StringWithTag(getString(R.string.place2), "DH"));
        listDplace.add(new StringWithTag(getString(R.string.place3), "SDH"));
        listDplace.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        listDplace.add(new StringWithTag(getString(R.string.place5), "CHC"));
        listDplace.add(new StringWithTag(getString(R.string.place6), "PHC"));
        listDplace.add(new StringWithTag(getString(R.string.place7), "SC"));
        listDplace.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));
        listDplace.add(new StringWithTag(getString(R.string.place9), "HOME"));
        listDplace.add(new StringWithTag(getString(R.string.place10), "ONWAY"));
        listDplace.add(new StringWithTag(getString(R.string.place11), "AMBULANCE"));

        List<StringWithTag> listDReason = new ArrayList<StringWithTag>();
        listDReason.add(new StringWithTag(getString(R.string.fpDeathRsn1), "ACCIDENT"));
        // Each tag is stored verbatim as deathReason.
        listDReason.add(new StringWithTag(getString(R.string.fpDeathRsn2), "DIGEASE"));
        listDReason.add(new StringWithTag(getString(R.string.fpDeathRsn3), "SUICIDE"));
        listDReason.add(new StringWithTag(getString(R.string.fpDeathRsn4), "OTHER"));

        List<StringWithTag> listBy = new ArrayList<StringWithTag>();
        listBy.add(new StringWithTag(getString(R.string.deathRegBy1), "BY_MEDICAL_OFFICER"));
        listBy.add(new StringWithTag(getString(R.string.deathRegBy2), "BY_BCMO"));
        listBy.add(new StringWithTag(getString(R.string.deathRegBy3), "BY_RCHO"));

        ArrayAdapter<StringWithTag> place_spinner = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, listDplace);
        ArrayAdapter<StringWithTag> reason_spinner = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, listDReason);
        ArrayAdapter<StringWithTag> by_spinner = new ArrayAdapter<StringWithTag>(this, android.R.layout.simple_dropdown_item_1line, listBy);
        deathPlaceSpinner.setAdapter(place_spinner);
        // Each of the three death spinners copies the picked tag into its own field. Each field
        // keeps "NA" until a pick is made.
        deathPlaceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String place = String.valueOf(swt.tag);
                setDeathPlace(place);


            }
        });
        deathReasonSpinner.setAdapter(reason_spinner);
        deathReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String reason = String.valueOf(swt.tag);
                setDeathReason(reason);


            }
        });
        regBySpinner.setAdapter(by_spinner);
        regBySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String reason = String.valueOf(swt.tag);
                setDeathRegBy(reason);


            }
        });
        // The pattern requires a four-digit year, a month from 1 to 12 and a day from 1 to 31,
        // each with an optional leading zero. It does not compare the day with the month, so a day
        // of 31 passes for any month.
        formValidation.addValidation(etFPdate,
                "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getString(R.string.date_error));
        // The LMP field is part of the first validator. Every non-pregnant, non-preset submit of a
        // living couple therefore needs an LMP date.
        formValidation.addValidation(etLmpDate,
                "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getString(R.string.date_error));
        dFormValidation.addValidation(etFPdate,
                "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getString(R.string.date_error));
        formValidation2.addValidation(etResDate,
                "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getString(R.string.date_error));
        // The "+" rejects empty text, which makes this work as a "something was picked" check.
        // Labels made only of digits or other symbols would also fail.
        formValidation2.addValidation(resourcesSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
        formValidation3.addValidation(reasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
        dFormValidation.addValidation(deathPlaceSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
        dFormValidation.addValidation(deathReasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s]+", getResources().getString(R.string.spinner_error));
        dFormValidation.addValidation(etDeathDate,
                "^\\d{4}\\-(0?[1-9]|1[012])\\-(0?[1-9]|[12][0-9]|3[01])$",
                getString(R.string.date_error));
        radioHusbandDied.setOnClickListener(this);
        radioWomanDied.setOnClickListener(this);
        ibDate.setOnClickListener(this);
        ibDeathDate.setOnClickListener(this);
        ibDeathRegDate.setOnClickListener(this);
        ibLmpDate.setOnClickListener(this);
        ibResDate.setOnClickListener(this);
        submit.setOnClickListener(this);
        radiofpAliveYes.setOnClickListener(this);
        radiofpAliveNo.setOnClickListener(this);
        ibVideo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            if (radiofpAliveYes.isChecked()) {
                // A pregnant answer bypasses every validator. The visit is saved with whatever
                // values the fields hold, and the only check is for an existing visit on the same
                // date.
                if (isPregnant == 1) {
                    if (mDataSource.familyPlanVisitExist(ecCode, visitDate)) {
                        Toast.makeText(FamilyPlanActivity.this,
                                getString(R.string.fpExistsError),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Built from the same field set as insertIntoFamilyPlan. This path,
                        // though, records no AshaWork entry and only goes on to startAnc when the
                        // save succeeds.
                        FamilyPlan fp = new FamilyPlan(
                                mDataSource.getVilId(ecCode),
                                mDataSource.getAwcId(ecCode),
                                session.getScId(),
                                fpStatus,
                                ecCode,
                                visitDate,
                                visitNumber,
                                isCoupleAlive,
                                resourceDate,
                                resourceId,
                                resourceQty,
                                anyProblem,
                                isFailed,
                                isSatisfied,
                                nsReason,
                                isMotivated,
                                lmpDate,
                                isPregnant,
                                campDate,
                                campPlace,
                                gps,0, today, today, session.getUserId());
                        if (mDataSource.createFamilyPlan(fp)) {
                            startAnc();
                        }

                    }
                } else {
                    if(isNasbandi) {
                        // The -1 id means the group has no checked button. An empty setError on
                        // the No buttons marks the unanswered question.
                        if (rgFpProblem.getCheckedRadioButtonId() == -1 || rgFpFail.getCheckedRadioButtonId() == -1) {
                            fpProblemNo.setError("");
                            fpFailNo.setError("");
                        } else {
                            insertIntoFamilyPlan();
                        }
                    } else {
                        // The quantity is read from the picker at submit time, because no picker
                        // listener is registered. A blank camp place is stored as "NA".
                        setResourceQty(rCountPicker.getValue());
                        String place = etPlace.getText().toString();
                        if (place.isEmpty()) {
                            setCampPlace("NA");
                        } else {
                            setCampPlace(place);
                        }
                        // The visit and LMP dates must pass first. After that, the using-plan
                        // answer selects which validator chain must also pass before insertion.
                        if (formValidation.validate()) {
                            if (!fpYes.isChecked() && !fpNo.isChecked()) {
                                fpNo.setError("");
                            } else if (fpYes.isChecked()) {
                                if (fpYesValidation()) {
                                    insertIntoFamilyPlan();
                                }
                            } else if (fpNo.isChecked()) {
                                if (fpNoValidation()) {
                                    insertIntoFamilyPlan();
                                }
                            }
                        }
                    }

                }
            } else if (radiofpAliveNo.isChecked()) {
                if (deathValidation()) {
                    insertIntoDeath();
                }
            } else {
                // Neither the alive-Yes nor the alive-No button is checked.
                radiofpAliveNo.setError("please select");

            }
        } else if (v == ibResDate) {
            DialogFragment newFragment = new resDatePicker();
            newFragment.show(getSupportFragmentManager(), "mDatePicker");
        } else if (v == ibLmpDate) {
            // The LMP picker compares the chosen day against the visit date, so it opens only once
            // a visit date is present.
            if (etFPdate.getText().toString().isEmpty()) {
                etFPdate.setError(getString(R.string.date_error));
            } else {
                DialogFragment newFragment = new MenstruationDatePicker();
                newFragment.show(getSupportFragmentManager(), "mDatePicker");
            }
        } else if (v == ibDate) {
            DialogFragment newFragment = new mDatePicker();
            newFragment.show(getSupportFragmentManager(), "mDatePicker");
        } else if (v == ibDeathDate) {
            DialogFragment newFragment = new deathDatePicker();
            newFragment.show(getSupportFragmentManager(), "deathdate");
        } else if (v == ibDeathRegDate) {
            DialogFragment newFragment = new deathRegDatePicker();
            newFragment.show(getSupportFragmentManager(), "deathRegDate");
        } else if (v == ibCampDate) {
            DialogFragment newFragment = new campDatePicker();
            newFragment.show(getSupportFragmentManager(), "campDa");
        } else if (v == radiofpAliveNo) {
            setIsCoupleAlive(2);
            deathDetails.setVisibility(View.VISIBLE);
            fpDetailsLayout.setVisibility(View.GONE);
        } else if (v == radiofpAliveYes) {
            setIsCoupleAlive(1);
            deathDetails.setVisibility(View.GONE);
            fpDetailsLayout.setVisibility(View.VISIBLE);
            deathPlaceSpinner.setText("");
            setDeathPlace("NA");
            deathReasonSpinner.setText("");
            setDeathReason("NA");
            etDeathDate.setText("");
            setDeathDate("3333-03-03");
            radioHusbandDied.setChecked(false);
            radioWomanDied.setChecked(false);
            rgDeathregister.clearCheck();
            etDeathRegDate.setText("");
            setDeathRegDate("3333-03-03");
            regBySpinner.setText("");
            setDeathRegBy("NA");
        }else if (v == deathregisterYes) {
            dRegDateRow.setVisibility(View.VISIBLE);
            PncDRegByRow.setVisibility(View.VISIBLE);
        }else if (v == deathregisterNo) {
            dRegDateRow.setVisibility(View.GONE);
            PncDRegByRow.setVisibility(View.GONE);
        }
        else if (v == radioHusbandDied) {
            setUtype("MAN");
            setGender("M");
        } else if (v == radioWomanDied) {
            setUtype("WOMAN");
            setGender("F");
        } else if (v == ibEditRes) {
            resourcesSpinner.setFocusable(true);
        } else if (v == ibVideo) {
            // The video is looked up at a fixed path on shared storage, and playVideo shows a
            // toast when the file is not there.
            playVideo("/storage/emulated/0/Download/ejanVideos/familyplan.mp4");
        }
    }
    /**
     * Returns true for a motivation answer of No. For Yes it returns true only when the resource
     * date and resource spinner pass the second validator. An unanswered group marks fpNo and
     * motivatedNo.
     */
    public boolean fpNoValidation() {
        if (rgMotivated.getCheckedRadioButtonId() == -1) {
            fpNo.setError("");
            motivatedNo.setError("");
            return false;
        } else if(motivatedYes.isChecked()) {
            if (formValidation2.validate()) {
                return true;
            } else {
                motivatedNo.setError("");
                return false;
            }
        } else if(motivatedNo.isChecked()) {
            return true;
        } else {
            motivatedNo.setError("");
            return false;
        }
    }

    /**
     * The resource date and spinner must pass first. A satisfied Yes then returns true, and a
     * satisfied No also needs the reason spinner to pass the third validator. Every other outcome
     * marks errors where the branch sets them and returns false.
     */
    public boolean fpYesValidation() {
        if(formValidation2.validate()) {
            if (rgIsSatisfied.getCheckedRadioButtonId() == -1) {
                fpNo.setError("");
                satisfiedNo.setError("");
                return false;
            } else if(satisfiedNo.isChecked()) {
                if (formValidation3.validate()) {
                    return true;
                } else {
                    return false;
                }
            } else if(satisfiedYes.isChecked()) {
                return true;
            } else {
                satisfiedNo.setError("");
            }
        }
        else {
            fpNo.setError("");
            satisfiedNo.setError("");
            return false;
        }

        return false;
    }
    /**
     * The visit date, death place, death reason and death date must all pass. Both the died-person
     * group and the registration group must also have an answer. The registration date and the
     * registered-by spinner are not checked here.
     */
    public boolean deathValidation() {
if (dFormValidation.validate()) {
    if (radiofpDied.getCheckedRadioButtonId() == -1 || rgDeathregister.getCheckedRadioButtonId() == -1) {
        radioHusbandDied.setError("");
        deathregisterNo.setError("");
        return false;
    } else {
        return true;
    }
}
else {
    radioHusbandDied.setError("");
    deathregisterNo.setError("");
    return false;
}

}


/**
 * Shows the label for a resource id. The ids are the same tags used in the resource list, and any
 * id not listed leaves the spinner text empty.
 */
public void showResource(int resID){
    switch (resID) {
        case 0:
            resourcesSpinner.setText("2131756342/ 2131755055");
            break;
        case 2:
            resourcesSpinner.setText(R.string.rss11_2);
            break;
        case 3:
            resourcesSpinner.setText(R.string.rss10_3);
            break;
        case 9:
            resourcesSpinner.setText(R.string.rss1_9);
            break;
        case 5:
            resourcesSpinner.setText(R.string.rss6_5);
            break;
        case 14:
            resourcesSpinner.setText(R.string.rss7_14);
            break;
        case 10:
            resourcesSpinner.setText(R.string.rss2_10);
            break;
        case 11:
            resourcesSpinner.setText(R.string.rss3_11);
            break;
        case 12:
            resourcesSpinner.setText(R.string.rss4_12);
            break;
        case 13:
            resourcesSpinner.setText(R.string.rss5_13);
            break;
        case 15:
            resourcesSpinner.setText(R.string.rss8_15);
            break;
        case 16:
            resourcesSpinner.setText(R.string.rss9_16);
            break;
        default:
            resourcesSpinner.setText("");
            break;
    }
}
    /**
     * month is zero-based, as DatePicker supplies it, so month 0 with day 5 formats as -01-05
     * after the year. The calendar keeps the current time of day, which does not affect the
     * yyyy-MM-dd result.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.YEAR, year);
        Date date = cal.getTime();
        String visitDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return visitDate;
    }

    /**
     * Picks the LMP, limited to dates no later than today.
     */
    public static class MenstruationDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            // getMinimum(DAY_OF_MONTH) is 1, so this sets day -248. The lenient calendar rolls
            // that back across earlier months. Day 0 is the last day of the previous month, so day
            // -248 lands 249 days before the 1st of the current month, at the current time of day.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH) - 249);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

            return datePickerDialog;
        }

        /**
         * Writes the date into the LMP box and the static lmpDate field. It then compares the
         * static visit date with the result of Helper.Days applied to the LMP and 31.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String lmp = formatDate(year, month, day);
            etLmpDate.setText(lmp);
            setLmpDate(lmp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                lmp = formatDate(year, month, day);
                FamilyPlanActivity.lmp = simpleDateFormat.parse(lmp);
                Date visit = simpleDateFormat.parse(visitDate);
                Date lmpMore = Helper.Days(FamilyPlanActivity.lmp, 31);
                // When the visit date falls after that date, the pregnancy row is shown along with
                // a dialog that cannot be cancelled and closes only from its button. A parse
                // failure is only printed.
                if(visit.after(lmpMore)) {
                    pregRow.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.testpreg)
                            .setMessage(R.string.lmpmore)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();


                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The resource date runs from today back to 30 days before the 1st of the current month.
     * Setting day 1 - 30 = -29 rolls back 30 days past the 1st.
     */
    public static class resDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH) - 30);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String resdate = formatDate(year, month, day);
            etResDate.setText(resdate);
            setResourceDate(resdate);
        }
    }
    /**
     * Camp dates can only be in the future. The earliest is the moment the dialog opens, and the
     * latest is day 181 of the current month, which rolls forward to 180 days after the 1st.
     */
    public static class campDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            Date today = new Date();
            datePickerDialog.getDatePicker().setMinDate(today.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH) + 180);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String campdate = formatDate(year, month, day);
            etCampdate.setText(campdate);
            setCampDate(campdate);
        }
    }
    /**
     * Both death pickers allow today back to 180 days before the 1st of the current month, because
     * day 1 - 180 = -179 rolls back 180 days past the 1st.
     */
    public static class deathRegDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH) - 180);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String deathdate = formatDate(year, month, day);
            etDeathRegDate.setText(deathdate);
            setDeathRegDate(deathdate);
        }
    }
    public static class deathDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH) - 180);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String deathdate = formatDate(year, month, day);
            etDeathDate.setText(deathdate);
            setDeathDate(deathdate);
        }
    }

    /**
     * The visit date has no lower bound and cannot be later than today. Changing it does not run
     * the LMP comparison again.
     */
    public static class mDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();

            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            return datePickerDialog;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String visitDate = formatDate(year, month, day);
            etFPdate.setText(visitDate);
            setVisitDate(visitDate);
        }
    }

    /**
     * Stores the visit date and LMP on the eligible-couple record, then shows a dialog that cannot
     * be cancelled. Its button opens ANC registration with ec_code and lmpDate extras and closes
     * this screen.
     */
    public void startAnc() {
        mDataSource.updateEcVisit(ecCode, visitDate, lmpDate);
        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyPlanActivity.this);
        builder.setTitle(R.string.fppreg_Success)
                .setMessage(R.string.fppreg_Success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(FamilyPlanActivity.this, ANCRActivity.class);
                        intent.putExtra("ec_code", ecCode);
                        intent.putExtra("lmpDate", lmpDate);
                        startActivity(intent);
                        FamilyPlanActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void insertIntoFamilyPlan() {
        // There is one visit per couple per visit date. A second save on the same date only shows
        // a toast and writes nothing.
        if (mDataSource.familyPlanVisitExist(ecCode, visitDate)) {
            Toast.makeText(FamilyPlanActivity.this,
                    getString(R.string.fpExistsError),
                    Toast.LENGTH_LONG).show();
        }
        else {
            FamilyPlan fp = new FamilyPlan(
                    mDataSource.getVilId(ecCode),
                    mDataSource.getAwcId(ecCode),
                    session.getScId(),
                    fpStatus,
                    ecCode,
                    visitDate,
                    visitNumber,
                    isCoupleAlive,
                    resourceDate,
                    resourceId,
                    resourceQty,
                    anyProblem,
                    isFailed,
                    isSatisfied,
                    nsReason,
                    isMotivated,
                    lmpDate,
                    isPregnant,
                    campDate,
                    campPlace,
                    gps,0, today, today, session.getUserId());
            if (mDataSource.createFamilyPlan(fp)) {
               // Only ASHA sessions log a work entry. It carries the "FAMILY_PLANNING" type, the
               // house number looked up through the family number, and the incentive stored for
               // that type and the session's AWC.
               if(session.isAsha()) {
                AshaWork ashaWork = new AshaWork(
                        mDataSource.getAwcId(ecCode),
                        session.getScId(),
                        session.getUserId(),
                        "FAMILY_PLANNING",
                        visitDate,
                        ecCode,
                        entryDate,
                        gps,
                        mDataSource.getHouseNumber(mDataSource.getFamilyNumberEcCode(ecCode)),
                        0,
                        mDataSource.getIncentive("FAMILY_PLANNING",session.getAwcId()),
                        0,
                        0, 0);
                mDataSource.createAdwDetails(ashaWork);
                }
                mDataSource.updateEcVisit(ecCode, visitDate, lmpDate);
                // A pregnant answer here goes on to startAnc, which calls updateEcVisit once more
                // with the same values.
                if (pregYes.isChecked()) {
                    startAnc();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FamilyPlanActivity.this);
                    builder.setTitle(R.string.fp_Success)
                            .setMessage(R.string.fp_Success_mess)
                            .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens AshaDailyWork only when the counter equals 6, and sets
                                    // the counter back to 0 first. Either way this screen
                                    // finishes.
                                    if(session.refreshMwp() == 6){
                                        session.setRefreshMwp(0);
                                        Intent intent = new Intent(FamilyPlanActivity.this, AshaDailyWork.class);
                                        startActivity(intent);
                                        FamilyPlanActivity.this.finish();
                                    } else {
                                        FamilyPlanActivity.this.finish();
                                    }
                                    dialog.dismiss();

                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } else {
                Toast.makeText(FamilyPlanActivity.this, getString(R.string.fpError), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds the death record from the session's user and AWC ids, the ecCode, the
     * "FAMILY_PLANNING" type, the chosen person, the family number and the death fields. Any death
     * field the user did not set keeps "NA" or the date placeholder.
     */
    public void insertIntoDeath() {
        Death death = new Death(
                session.getUserId(),
                session.getAwcId(),
                ecCode,
                "FAMILY_PLANNING",
                utype,
                gender,
                0,
                mDataSource.getFamilyNumberEcCode(ecCode),
                0,
                deathDate,
                deathPlace,
                deathReason,
                deathRegDate,
                deathRegBy,
                entryDate,
                updateDate,
                gps,0);
        mDataSource.createDeath(death);
        // After createDeath, a dialog that cannot be cancelled opens the RCH screen and closes
        // this one.
        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyPlanActivity.this);
        builder.setTitle(R.string.fpdeath_Success)
                .setMessage(R.string.fpdeath_Success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(FamilyPlanActivity.this, RCHActivity.class);
                        startActivity(intent);
                        FamilyPlanActivity.this.finish();
                        dialog.dismiss();

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    public void playVideo(String path) {
        // Code for check file existence
        File file = new File(path);
        if(file.exists()) {
            Intent intent = new Intent(FamilyPlanActivity.this, VideoPlayActivity.class);
            intent.putExtra("path", path);
            // NEW_TASK is set on the intent, and the fade animations replace the default screen
            // transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // A missing video file shows a toast and starts nothing.
            Toast.makeText(FamilyPlanActivity.this, getResources().getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same counter rule as the success dialog: a value of 6 is set back to 0 and opens
     * AshaDailyWork. Every other value simply finishes.
     */
    @Override
    public void onBackPressed() {
        if(session.refreshMwp() == 6){
            session.setRefreshMwp(0);
            Intent intent = new Intent(this, AshaDailyWork.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
