/*
 * Records one antenatal checkup visit for a woman and saves it through DataSource, along with any
 * death, migration, abortion or referral outcome. The visit is entered across three pages of a
 * pager that cannot be swiped. Every form value lives in a field of this activity behind a public
 * getter or setter, so the pages and the dialogs built here read and write one shared record.
 * onCreate picks a mode from intent extras: a new visit loads registration details and splits
 * weight and height, a viewed visit only takes its number, and an edited visit loads its saved row
 * by id. insertIntoAncVisits first back-fills any missing earlier visit numbers and then writes
 * the new one, while updateAncVisits overwrites the row being edited. The death, migration and
 * abortion writers also update the woman's state and status codes.
 */
package com.elrevan.ejanswasthya.anc;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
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
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.Abortion;
import com.elrevan.ejanswasthya.modal.AncVisits;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Migrate;
import com.elrevan.ejanswasthya.modal.Refer;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;
import com.elrevan.ejanswasthya.rchRegister.RchAncActivity;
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

public class ANCCActivity extends AppCompatActivity {

    /**
     * Row id of the visit being edited, taken from the "id" extra; getUaAncVisit loads that row
     * and updateAncVisits writes back to it.
     */
    private int id;
    /**
     * ecCode identifies the woman in every DataSource call. ancCode holds the registration date
     * text, from the "regdDate" extra or the registration_date column, and showWeigtMessage parses
     * it as yyyy-MM-dd.
     */
    private String ecCode, ancCode;
    /**
     * Visit number. insertIntoAncVisits and insrtInRefer use values 1 to 4 to pick which anc date
     * becomes ancDate, and createOldAncVisits uses it to decide which earlier visits to back-fill.
     */
    private int ancNumber;
    /**
     * Date saved with the visit. On the insert and refer paths it is replaced by the anc date
     * matching ancNumber. When editing it comes from the anc_date column and is written back
     * unchanged.
     */
    private String ancDate = "3333-03-03";
    /**
     * The per-visit dates are set only through their setters. Besides supplying ancDate, each one
     * also dates the placeholder row that createOldAncVisits writes for a missing earlier visit.
     */
    private String anc1Date = "3333-03-03";
    private String anc2Date = "3333-03-03";
    private String anc3Date = "3333-03-03";
    private String anc4Date = "3333-03-03";
    private String placeAncCheckup = "NA";
    /**
     * Saved with the visit and printed in the summary dialog.
     */
    private Float weight = 0.0f;
    private String bmi = "NA";
    /**
     * Kept as text, but showSummaryDialog passes it to Float.parseFloat, so it must hold a number
     * there or that call throws NumberFormatException.
     */
    private String himoglobin = "0";
    private int ifaQty = 0;
    private String ifaDate = "3333-03-03";
    private String ifaTake = "NA";
    private String elbendajolDate = "3333-03-03";
    private int elbendajolQuantity = 0;
    private String calciumvitaminD3Date = "3333-03-03";
    private int calciumvitaminD3Quantity = 0;
    private String ttNumber = "NA";
    private String tt1Date = "3333-03-03";
    private String tt2Date = "3333-03-03";
    private String ttBooster = "3333-03-03";
    /**
     * TT number read from the registration details (last_tt_no); insertIntoAncVisits passes it to
     * updateLastCalValues after a successful insert.
     */
    private int ttNo = 0;
    private String stomachHeight = "NA";
    private String childHeartBeat = "NA";
    private String sBp = "0";
    private String dBp = "0";
    /**
     * Numeric blood pressure values, written only through their setters and read only by
     * showSummaryDialog, where a zero in either one skips both pressure rows.
     */
    private int sBpNo;
    private int dBpNo;
    private String urine = "NA";
    private String urineAlbumin = "NA";
    private String urineSugar = "NA";
    /**
     * These int answers start at 3. showSummaryDialog shows a warning row for fever, body pain,
     * swelling or vomiting only when the value is 1.
     */
    private int swelling = 3;
    private int diabatic = 3;
    private int sugarBefore = 0;
    private int sugarAfter = 0;
    private int fever = 3;
    private int bodypain = 3;
    private int vomit = 3;
    private int discharge = 3;
    private int thyroid = 3;
    private String dischargeType = "NA";
    private int fetelMovement = 3;
    private int fetelDays = 0;
    private String vdrlTestDate = "3333-03-03";
    private String vdrlResult = "NA";
    private String hivTestDate = "3333-03-03";
    private String hivResult = "NA";
    private int rtiSti = 3;
    private String treatmentCode = "NA";
    private String highRiskPregCode = "NA";
    /**
     * lmpDate comes from the "lmpDate" extra or falls back to today. showWeigtMessage measures
     * gestational weeks from it. chkupDate is set only when editing, by parsing ancDate.
     */
    private Date lmpDate, chkupDate;
    /**
     * Values copied from the registration row by getAncDetails. ancWeight and ancHeight stay null
     * when that row is missing, and ancValues then skips them.
     */
    private int anclpYears;
    private Float ancWeight;
    private String ancHeight;
    private  int ancTT;
    private String height = "NA";
    /**
     * Integer parts that ancValues cuts from ancWeight and ancHeight, one number on each side of
     * the decimal point.
     */
    private int weightk, weightg, heighti, heightf;
    /**
     * Approval flag saved with each visit: 1 when the session user type is "anm", otherwise 0.
     */
    private int approve;
    private int migState;
    /**
     * Death fields reach the database only through insertIntoDeath; deathDate starts empty while
     * the others start as "NA".
     */
    private String deathDate = "";
    private String deathPlace="NA";
    private String deathReason="NA";
    private String deathRegDate="NA";
    /**
     * Abortion fields are used only by insertIntoAbortion; aborType starts at 0.
     */
    private int aborType = 0;
    private String aborDate = "3333-03-03";
    private String aborPlace = "NA";
    /**
     * Migration destination fields are written only by insertIntoMigration; besides migState, only
     * migDist has a setter here.
     */
    private String migDist = "NA";
    private String migBlock = "NA";
    private String migSector = "NA";
    private String migSubcenter = "NA";
    private String migAwc = "NA";
    /**
     * Last TT number recorded for this registration, loaded in new-visit mode through
     * getLastTTnumber.
     */
    private int lastTTnum = 0;
    /**
     * Value of the last_anc_checkup column from the registration details.
     */
    private int lastAncc;
    private SectionStatePagerAdapter mPagerAdapter;
    /**
     * Custom pager whose swiping is turned off in onCreate, so pages change only through
     * setViewPager and onBackPressed.
     */
    private MyViewPager mViewPager;
    private TabLayout ecTabs;

    public void setLastTTnum(int lastTTnum) {
        this.lastTTnum = lastTTnum;
    }

    public int getLastTTnum() {
        return lastTTnum;
    }

    public int getAborType() {
        return aborType;
    }

    public void setAborType(int aborType) {
        this.aborType = aborType;
    }

    public String getAborDate() {
        return aborDate;
    }

    public void setAborDate(String aborDate) {
        this.aborDate = aborDate;
    }

    public String getAborPlace() {
        return aborPlace;
    }

    public void setAborPlace(String aborPlace) {
        this.aborPlace = aborPlace;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public void setDeathPlace(String deathPlace) {
        this.deathPlace = deathPlace;
    }

    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }

    public void setDeathRegDate(String deathRegDate) {
        this.deathRegDate = deathRegDate;
    }

    public int getTtNo() {
        return ttNo;
    }

    public void setTtNo(int ttNo) {
        this.ttNo = ttNo;
    }

    public int getLastAncc() {
        return lastAncc;
    }

    public void setLastAncc(int lastAncc) {
        this.lastAncc = lastAncc;
    }

    public Float getAncWeight() {
        return ancWeight;
    }

    public void setAncWeight(Float ancWeight) {
        this.ancWeight = ancWeight;
    }

    public String getAncHeight() {
        return ancHeight;
    }

    public void setAncHeight(String ancHeight) {
        this.ancHeight = ancHeight;
    }

    public int getAnclpYears() {
        return anclpYears;
    }

    public void setAnclpYears(int anclpYears) {
        this.anclpYears = anclpYears;
    }

    public int getAncTT() {
        return ancTT;
    }

    public void setAncTT(int ancTT) {
        this.ancTT = ancTT;
    }

    public int getWeightk() {
        return weightk;
    }

    public void setWeightk(int weightk) {
        this.weightk = weightk;
    }

    public int getWeightg() {
        return weightg;
    }

    public void setWeightg(int weightg) {
        this.weightg = weightg;
    }

    public int getHeightf() {
        return heightf;
    }

    public void setHeightf(int heightf) {
        this.heightf = heightf;
    }

    public int getHeighti() {
        return heighti;
    }

    public void setHeighti(int heighti) {
        this.heighti = heighti;
    }

    public Date getChkupDate() {
        return chkupDate;
    }

    public void setChkupDate(Date chkupDate) {
        this.chkupDate = chkupDate;
    }

    public Date getLmpDate() {
        return lmpDate;
    }

    public void setLmpDate(Date lmpDate) {
        this.lmpDate = lmpDate;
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

    public String getAncCode() {
        return ancCode;
    }

    public void setAncCode(String ancCode) {
        this.ancCode = ancCode;
    }

    public int getAncNumber() {
        return ancNumber;
    }

    public void setAncNumber(int ancNumber) {
        this.ancNumber = ancNumber;
    }

    public String getAncDate() {
        return ancDate;
    }

    public void setAncDate(String ancDate) {
        this.ancDate = ancDate;
    }

    public String getPlaceAncCheckup() {
        return placeAncCheckup;
    }

    public void setPlaceAncCheckup(String placeAncCheckup) {
        this.placeAncCheckup = placeAncCheckup;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getHimoglobin() {
        return himoglobin;
    }

    public void setHimoglobin(String himoglobin) {
        this.himoglobin = himoglobin;
    }

    public int getThyroid() {
        return thyroid;
    }

    public void setThyroid(int thyroid) {
        this.thyroid = thyroid;
    }

    public int getIfaQty() {
        return ifaQty;
    }

    public void setIfaQty(int ifaQty) {
        this.ifaQty = ifaQty;
    }

    public String getIfaDate() {
        return ifaDate;
    }

    public void setIfaDate(String ifaDate) {
        this.ifaDate = ifaDate;
    }

    public String getIfaTake() {
        return ifaTake;
    }

    public void setIfaTake(String ifaTake) {
        this.ifaTake = ifaTake;
    }

    public String getElbendajolDate() {
        return elbendajolDate;
    }

    public void setElbendajolDate(String elbendajolDate) {
        this.elbendajolDate = elbendajolDate;
    }

    public int getElbendajolQuantity() {
        return elbendajolQuantity;
    }

    public void setElbendajolQuantity(int elbendajolQuantity) {
        this.elbendajolQuantity = elbendajolQuantity;
    }

    public String getCalciumvitaminD3Date() {
        return calciumvitaminD3Date;
    }

    public void setCalciumvitaminD3Date(String calciumvitaminD3Date) {
        this.calciumvitaminD3Date = calciumvitaminD3Date;
    }

    public int getCalciumvitaminD3Quantity() {
        return calciumvitaminD3Quantity;
    }

    public void setCalciumvitaminD3Quantity(int calciumvitaminD3Quantity) {
        this.calciumvitaminD3Quantity = calciumvitaminD3Quantity;
    }

    public String getTtNumber() {
        return ttNumber;
    }

    public void setTtNumber(String ttNumber) {
        this.ttNumber = ttNumber;
    }

    public String getTt1Date() {
        return tt1Date;
    }

    public void setTt1Date(String tt1Date) {
        this.tt1Date = tt1Date;
    }

    public String getTt2Date() {
        return tt2Date;
    }

    public void setTt2Date(String tt2Date) {
        this.tt2Date = tt2Date;
    }

    public String getStomachHeight() {
        return stomachHeight;
    }

    public void setStomachHeight(String stomachHeight) {
        this.stomachHeight = stomachHeight;
    }

    public String getChildHeartBeat() {
        return childHeartBeat;
    }

    public void setChildHeartBeat(String childHeartBeat) {
        this.childHeartBeat = childHeartBeat;
    }

    public String getsBp() {
        return sBp;
    }

    public void setsBp(String sBp) {
        this.sBp = sBp;
    }

    public String getdBp() {
        return dBp;
    }

    public void setdBp(String dBp) {
        this.dBp = dBp;
    }

    public int getsBpNo() {
        return sBpNo;
    }

    public void setsBpNo(int sBpNo) {
        this.sBpNo = sBpNo;
    }

    public int getdBpNo() {
        return dBpNo;
    }

    public void setdBpNo(int dBpNo) {
        this.dBpNo = dBpNo;
    }

    public String getUrine() {
        return urine;
    }

    public void setUrine(String urine) {
        this.urine = urine;
    }

    public String getUrineAlbumin() {
        return urineAlbumin;
    }

    public void setUrineAlbumin(String urineAlbumin) {
        this.urineAlbumin = urineAlbumin;
    }

    public String getUrineSugar() {
        return urineSugar;
    }

    public void setUrineSugar(String urineSugar) {
        this.urineSugar = urineSugar;
    }

    public int getSwelling() {
        return swelling;
    }

    public void setSwelling(int swelling) {
        this.swelling = swelling;
    }

    public int getDiabatic() {
        return diabatic;
    }

    public void setDiabatic(int diabatic) {
        this.diabatic = diabatic;
    }

    public int getSugarBefore() {
        return sugarBefore;
    }

    public void setSugarBefore(int sugarBefore) {
        this.sugarBefore = sugarBefore;
    }

    public int getSugarAfter() {
        return sugarAfter;
    }

    public void setSugarAfter(int sugarAfter) {
        this.sugarAfter = sugarAfter;
    }

    public int getFever() {
        return fever;
    }

    public void setFever(int fever) {
        this.fever = fever;
    }

    public int getBodypain() {
        return bodypain;
    }

    public void setBodypain(int bodypain) {
        this.bodypain = bodypain;
    }

    public int getVomit() {
        return vomit;
    }

    public void setVomit(int vomit) {
        this.vomit = vomit;
    }

    public int getDischarge() {
        return discharge;
    }

    public void setDischarge(int discharge) {
        this.discharge = discharge;
    }

    public String getDischargeType() {
        return dischargeType;
    }

    public void setDischargeType(String dischargeType) {
        this.dischargeType = dischargeType;
    }

    public int getFetelMovement() {
        return fetelMovement;
    }

    public void setFetelMovement(int fetelMovement) {
        this.fetelMovement = fetelMovement;
    }

    public int getFetelDays() {
        return fetelDays;
    }

    public void setFetelDays(int fetelDays) {
        this.fetelDays = fetelDays;
    }

    public String getVdrlTestDate() {
        return vdrlTestDate;
    }

    public void setVdrlTestDate(String vdrlTestDate) {
        this.vdrlTestDate = vdrlTestDate;
    }

    public String getVdrlResult() {
        return vdrlResult;
    }

    public void setVdrlResult(String vdrlResult) {
        this.vdrlResult = vdrlResult;
    }

    public String getHivTestDate() {
        return hivTestDate;
    }

    public void setHivTestDate(String hivTestDate) {
        this.hivTestDate = hivTestDate;
    }

    public String getHivResult() {
        return hivResult;
    }

    public void setHivResult(String hivResult) {
        this.hivResult = hivResult;
    }

    public int getRtiSti() {
        return rtiSti;
    }

    public void setRtiSti(int rtiSti) {
        this.rtiSti = rtiSti;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public String getHighRiskPregCode() {
        return highRiskPregCode;
    }

    public void setHighRiskPregCode(String highRiskPregCode) {
        this.highRiskPregCode = highRiskPregCode;
    }

    public String getTtBooster() {
        return ttBooster;
    }

    public void setTtBooster(String ttBooster) {
        this.ttBooster = ttBooster;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Both start with a placeholder and are overwritten with today's date in yyyy-MM-dd form near
     * the end of onCreate, in every mode.
     */
    private String entryDate = "3333-03-03";
    private String updateDate = "3333-03-03";

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setAnc1Date(String anc1Date) {
        this.anc1Date = anc1Date;
    }

    public void setAnc2Date(String anc2Date) {
        this.anc2Date = anc2Date;
    }

    public void setAnc3Date(String anc3Date) {
        this.anc3Date = anc3Date;
    }

    public void setAnc4Date(String anc4Date) {
        this.anc4Date = anc4Date;
    }

    /**
     * When page 1 is selected, onCreate's page listener broadcasts this value in a "Hospital"
     * intent under the "hos" key.
     */
    boolean isHospital = false;
    /**
     * Referral outcome. referInst gets a place tag and noReferReason gets a reason tag or free
     * text in referDialog. Both are saved with the visit and with the refer record.
     */
    String referInst = "";
    String noReferReason = "";
    /**
     * Built in onCreate. Each entry pairs a localized label with the code that gets saved, and
     * referAdapter and referReasonAdapter display them.
     */
    List<StringWithTag> noReferReasons;
    List<StringWithTag> referPlaces;
    /**
     * Starts empty and is replaced by DataSource.districtList in onCreate; getDistList hands out
     * this list, not a copy.
     */
    List<StringWithTag> distList = new ArrayList<StringWithTag>();
    ArrayAdapter referAdapter, referReasonAdapter;

    /**
     * Mode flags set from intent extras in onCreate. Neither flag set means a new visit; isViewing
     * is checked before isEditing.
     */
    boolean isEditing = false;
    boolean isViewing = false;

    public boolean isHospital() {
        return isHospital;
    }

    public void setHospital(boolean hospital) {
        isHospital = hospital;
    }

    public void setEditing(boolean editing) {
        this.isEditing = editing;
    }

    public void setViewing(boolean viewing) {
        this.isViewing = viewing;
    }

    public void setReferInst(String referInst) {
        this.referInst = referInst;
    }

    public void setNoReferReason(String noReferReason) {
        this.noReferReason = noReferReason;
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
     * Parses the stored date for visits 1 to 4 with dateParser, so it can only be called after
     * onCreate has created the parser. Any other number falls into the empty-string case: it
     * returns the current time and also resets lmpDate to now. A parse failure prints the stack
     * trace and returns the current time that was made at the start.
     */
    public Date getCurrentAncDate(int ancNo) {
        Date ancCurrentDate = new Date();
        String currentDate;
        if (ancNo == 1) {
            currentDate = anc1Date;
        } else if (ancNo == 2) {
            currentDate = anc2Date;
        } else if (ancNo == 3) {
            currentDate = anc3Date;
        } else if (ancNo == 4) {
            currentDate = anc4Date;
        } else {
            currentDate = "";
        }
        try {
            if (currentDate.isEmpty()) {
                setLmpDate(new Date());
            } else {
                ancCurrentDate = dateParser.parse(currentDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ancCurrentDate;
    }

    SessionManager session;
    AppPermission appPermission;
    MyLocationListner myLocationListner;
    DataSource mDataSource;
    /**
     * yyyy-MM-dd parser created in onCreate and shared by every date parse in this class.
     */
    SimpleDateFormat dateParser;

    /**
     * Helper.call108OnGrant gets the results first. After that, a granted first result of any
     * request, including the CALL_PHONE request made from the referral dialog, makes the location
     * listener try again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Helper.call108OnGrant(this, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            myLocationListner.getLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout and the titles use
        // the chosen language.
        Helper.setLocale(this);
        setContentView(R.layout.activity_ancc);
        setTitle(R.string.title_activity_anccheck_up);

        mDataSource = new DataSource(this);
        // The data source is opened once here and then used by every load and save method in the
        // activity.
        mDataSource.open();
        session = new SessionManager(getApplicationContext());
        appPermission = new AppPermission(this);
        dateParser = new SimpleDateFormat("yyyy-MM-dd");

        // Asks the user to turn on location settings, then starts the listener;
        // session.getLastLocation later stamps each saved record with a location.
        Helper.displayLocationSettingsRequest(this, this);
        myLocationListner = new MyLocationListner(this);
        myLocationListner.getLocation();

        // The weight-gain table is filled only when empty; showWeigtMessage reads it through
        // ancLowGain, ancBelowGain and ancAverageGain.
        if (mDataSource.ancGainEmpty()){
            mDataSource.insertAancGains();
        }

        distList = mDataSource.districtList();
        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        mViewPager = (MyViewPager)findViewById(R.id.ec_viewpager);
        mViewPager.setPagingEnabled(false);
        // A limit of 3 covers all three pages, so the pager keeps every page alive and what was
        // entered on them survives moving between pages.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setPageTransformer(true, null);
        setupViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is told the current isHospital value each time it becomes selected,
                // through a local broadcast named "Hospital".
                if (position == 1){
                    Intent returnIntent = new Intent("Hospital");
                    returnIntent.putExtra("hos", isHospital);
                    LocalBroadcastManager.getInstance(ANCCActivity.this).sendBroadcast(returnIntent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The second argument of each StringWithTag is the code that gets saved. "OTHER" is
        // checked by text in referDialog to show the free-text field.
        noReferReasons = new ArrayList<>();
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn1), "WOMEN_NOT_READY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn2), "FAMILY_DONT_WANT"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn3), "NO_ONE_TO_CARE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn4), "NO_MONEY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn5), "NO_ONE_TO_GO_WITH"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn6), "108_4_NOT_AVAILABLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn7), "ACCORDING_CONDITION_REFER_NOT_POSSIBLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn8), "OTHER"));

        referPlaces = new ArrayList<>();
        referPlaces.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        referPlaces.add(new StringWithTag(getString(R.string.place2), "DH"));
        referPlaces.add(new StringWithTag(getString(R.string.place3), "SDH"));
        referPlaces.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        referPlaces.add(new StringWithTag(getString(R.string.place5), "CHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place6), "PHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place7), "SC"));
        referPlaces.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));

        referAdapter = new ArrayAdapter<StringWithTag>(this,
                android.R.layout.simple_dropdown_item_1line, referPlaces);
        referReasonAdapter = new ArrayAdapter<StringWithTag>(this,
                android.R.layout.simple_dropdown_item_1line, noReferReasons);

        // The "regdDate" extra becomes ancCode, so a new visit is keyed by the woman's code plus
        // her registration date.
        setEcCode(getIntent().getStringExtra("ecCode"));
        setId(getIntent().getIntExtra("id", 0));
        setAncCode(getIntent().getStringExtra("regdDate"));
        setEditing(getIntent().getBooleanExtra("isEditing", false));
        setViewing(getIntent().getBooleanExtra("isViewing", false));

        // New visit: getAncDetails must run before ancValues, because ancValues splits the weight
        // and height that getAncDetails loads.
        if (!isEditing && !isViewing){
            setAncNumber(getIntent().getIntExtra("ancnumber", 0));
            setLastTTnum(mDataSource.getLastTTnumber(ecCode, ancCode));
            getAncDetails(ecCode, ancCode);
            ancValues();
        }else if (isViewing){
            setAncNumber(getIntent().getIntExtra("ancnumber", 0));
        }
        else {
            // Editing: the saved row replaces ecCode, ancCode and the visit number taken from the
            // extras, plus every form field.
            getUaAncVisit(id);

            if (entryDate == null){
                setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
            }

            // chkupDate is filled only when ancDate is present and is not "00-00-0000"; a parse
            // failure leaves it null.
            try {
                if (getAncDate() != null && !getAncDate().isEmpty() && !"00-00-0000".equals(getAncDate())){
                    setChkupDate(dateParser.parse(getAncDate()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Runs in every mode, so even an edited visit is saved with today's entry and update
        // dates.
        setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));

        // A missing or empty lmpDate extra falls back to today, which makes the gestational week
        // math in showWeigtMessage come out as zero.
        String lmpStr=getIntent().getStringExtra("lmpDate");
        try {
            if (lmpStr != null && !lmpStr.isEmpty()){
                setLmpDate(dateParser.parse(lmpStr));
            }else {
                setLmpDate(new Date());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The user type is compared with equals on the session value, so a null user type would
        // throw here.
        approve = 0;
        if (session.getUserType().equals("anm")){
            approve = 1;
        }
    }

    /**
     * Builds its own adapter rather than using mPagerAdapter. Pages are indexed 0, 1 and 2 in the
     * order they are added, and setViewPager and onBackPressed rely on those indexes.
     */
    public void setupViewPager(ViewPager viewPager){
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new ANCCFragment1(), "AncCheckup1");
        adapter.AddFragment(new ANCCFragment2(), "AncCheckup2");
        adapter.AddFragment(new ANCCFragment3(), "AncCheckup3");
        viewPager.setAdapter(adapter);
    }

    /**
     * On a later page, back steps one page toward the first without animation. On the first page,
     * a confirmation dialog that cannot be cancelled asks before leaving.
     */
    @Override
    public void onBackPressed() {

        if (mViewPager.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
            builder.setTitle(R.string.ruSure);
            builder.setMessage(R.string.backMess);
            builder.setPositiveButton(R.string.label_Yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The "finish" broadcast goes out before the flag is checked.
                            // refreshMwp values 1, 2 and 6 open the monthly plan, the RCH ANC list
                            // or the daily work screen, and each resets the flag to 0. Any other
                            // value just closes this screen.
                            Intent returnIntent = new Intent("finish");
                            LocalBroadcastManager.getInstance(ANCCActivity.this).sendBroadcast(returnIntent);
                            if (session.refreshMwp() == 1){
                                session.setRefreshMwp(0);
                                Intent intent = new Intent(ANCCActivity.this, MonthlyWPActivity.class);
                                startActivity(intent);
                                finish();
                            }else if (session.refreshMwp() == 2){
                                session.setRefreshMwp(0);
                                Intent intent = new Intent(ANCCActivity.this, RchAncActivity.class);
                                startActivity(intent);
                                finish();
                            }else if (session.refreshMwp() == 6){
                                session.setRefreshMwp(0);
                                Intent intent = new Intent(ANCCActivity.this, AshaDailyWork.class);
                                startActivity(intent);
                                finish();
                            }else {
                                finish();
                            }
                        }
                    });
            builder.setNegativeButton(R.string.label_No,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() -1, false);
        }
    }

    /**
     * Since swiping is disabled, pages move forward only through this call, with the default
     * smooth scroll.
     */
    public void setViewPager(int fragmentNumber){
        mViewPager.setCurrentItem(fragmentNumber);
    }

    /**
     * Each picker method opens a DialogFragment nested in a page class under the tag
     * "showDatePicker"; the View argument is not used.
     */
    public void showAnccTT2DatePicker(View view){
        DialogFragment newFragment = new ANCCFragment1.showAnccTT2DatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showAnccIFADatePicker(View view){
        DialogFragment newFragment = new ANCCFragment1.showAnccIFADatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showAnccADatePicker(View view){
        DialogFragment newFragment = new ANCCFragment1.showAnccADatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showAnccCVDatePicker(View view){
        DialogFragment newFragment = new ANCCFragment1.showAnccCVDatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showVDRLDatePicker(View view){
        DialogFragment newFragment = new ANCCFragment3.showVDRLDatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    public void showHIVDatePicker(View view){
        DialogFragment newFragment = new ANCCFragment3.showHIVDatePicker();
        newFragment.show(getSupportFragmentManager(), "showDatePicker");
    }

    /**
     * Returns whether the visit row was created. Visit numbers outside 1 to 4 keep whatever
     * ancDate already holds. For example, ancNumber 3 saves with anc3Date after visits 1 and 2
     * have been back-filled if missing. The follow-up updates run only when the insert succeeds.
     */
    public boolean insertIntoAncVisits(){

        if (ancNumber == 1){
            ancDate = anc1Date;
        }else if (ancNumber == 2){
            ancDate = anc2Date;
        }else if (ancNumber == 3){
            ancDate = anc3Date;
        }else if (ancNumber == 4){
            ancDate = anc4Date;
        }

        // Back-filling runs first so that lower visit numbers exist before this one is written; it
        // also sets status 1 and state ALIVE even if the insert below then fails.
        createOldAncVisits();

        AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                ancCode, ancDate, ancNumber, placeAncCheckup, weight, height, bmi, himoglobin, ifaQty,
                ifaDate, ifaTake, elbendajolDate, elbendajolQuantity, calciumvitaminD3Date,
                calciumvitaminD3Quantity, ttNumber,tt1Date, tt2Date, ttBooster, stomachHeight,
                childHeartBeat, sBp, dBp, urine, urineAlbumin, urineSugar, swelling, diabatic,
                sugarBefore, sugarAfter, fever, bodypain, vomit, discharge,
                thyroid, dischargeType, fetelMovement, fetelDays,vdrlTestDate, vdrlResult, hivTestDate,
                hivResult, rtiSti, treatmentCode, highRiskPregCode, referInst, noReferReason,
                session.getLastLocation(this), 0, approve, "ALIVE", session.getUserId(), entryDate, updateDate);
        boolean isInserted = mDataSource.createAncVisit(ancVisits);
        if (isInserted){
            mDataSource.updateEcStatus(ecCode, 1);
            // Copies this visit's weight, blood pressure, haemoglobin, urine albumin and ttNo into
            // the registration's last values.
            mDataSource.updateLastCalValues(ecCode, ancCode, ancNumber, weight, sBp, dBp, himoglobin, urineAlbumin,  ttNo);

            // The motivation record for this visit is updated with the visit date only when
            // Helper.motivatedRecently accepts the id returned for it.
            String ancId = mDataSource.motivationExistsAnc(ecCode, ancCode, ancNumber);
            if (Helper.motivatedRecently(ancId)) {
                mDataSource.updateMotivationAnmANC(ecCode, ancDate, ancId, ancNumber);
            }
        }
        return isInserted;
    }

    /**
     * For visit n from 2 to 4, each lower number k without a row gets a placeholder row dated with
     * the anc date for k, holding zeros and empty strings. For example, ancNumber 4 with only
     * visit 1 saved adds rows for 2 and 3. Visit 1 or any other number adds nothing, but the two
     * status updates at the end still run.
     */
    public void createOldAncVisits(){
        if (ancNumber == 2){
            if (!checkAncVisit(1)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc1Date, 1, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "", "", "0",
                        "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0,
                        0, "", 0, 0, "", "", "", "", 0, "","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }
        }else if (ancNumber == 3){
            if (!checkAncVisit(1)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc1Date, 1, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "","0", "0",
                        "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0,
                        0, "", 0, 0, "", "", "", "", 0, "","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }
            if (!checkAncVisit(2)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc2Date, 2, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "", "0", "0",
                        "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0,
                        0, "", 0, 0, "", "", "", "", 0,"","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }
        }else if (ancNumber == 4){
            if (!checkAncVisit(1)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc1Date, 1, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "", "0", "0", "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0,
                        0, "", 0, 0, "", "", "", "", 0,"","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }

            if (!checkAncVisit(2)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc2Date, 2, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "", "0", "0", "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        "", 0, 0, "", "", "", "", 0,"","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }

            if (!checkAncVisit(3)){
                AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                        ancCode, anc3Date, 3, "0", 0.0f, "0", "0", "0", 0, "",
                        "", "", 0, "", 0, "0", "", "", "", "", "0", "0", "0", "0", "0", "0", 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        "", 0, 0, "", "", "", "", 0,"","","","", session.getLastLocation(this), 0,
                        approve, "ALIVE", session.getUserId(), entryDate, updateDate);
                mDataSource.createAncVisit(ancVisits);
            }
        }
        // These run on every call, whether or not any placeholder was inserted.
        mDataSource.updateEcStatus(ecCode, 1);
        mDataSource.updateAncState(ecCode, ancCode, "ALIVE");
    }

    /**
     * Overwrites row id with the current fields. ancDate is not re-derived from the per-visit
     * dates here, so it keeps the value loaded by getUaAncVisit.
     */
    public void updateAncVisits(){
      AncVisits ancVisits = new AncVisits(session.getAwcId(), session.getScId(), ecCode,
                ancCode, ancDate, ancNumber, placeAncCheckup, weight, height, bmi, himoglobin, ifaQty,
                ifaDate, ifaTake, elbendajolDate, elbendajolQuantity, calciumvitaminD3Date,
                calciumvitaminD3Quantity, ttNumber,tt1Date, tt2Date, ttBooster, stomachHeight,
                childHeartBeat, sBp, dBp, urine, urineAlbumin, urineSugar, swelling, diabatic,
                sugarBefore, sugarAfter, fever, bodypain, vomit, discharge,
                thyroid, dischargeType,fetelMovement, fetelDays,
                vdrlTestDate, vdrlResult, hivTestDate, hivResult, rtiSti,
                treatmentCode, highRiskPregCode, referInst, noReferReason, session.getLastLocation(this), 0,
                approve, "ALIVE", session.getUserId(), entryDate, updateDate);
        mDataSource.updateAncVisit(ancVisits, id);
    }

    /**
     * Writes a death record of kind ANC for a female woman, with her family number looked up by
     * ecCode. It then marks the pregnancy DEAD and sets the eligible-couple status to 4.
     */
    public void insertIntoDeath(){

        Death death = new Death(session.getUserId(), session.getAwcId(), ecCode,"ANC", "WOMAN", "F",
                0, mDataSource.getFamilyNumberEcCode(ecCode), 0, deathDate, deathPlace,
                deathReason, deathRegDate, "", entryDate, updateDate, session.getLastLocation(this), 0);
        mDataSource.createDeath(death);
        mDataSource.updateAncState(ecCode, ancCode, "DEAD");
        mDataSource.updateEcStatus(ecCode, 4);
    }

    /**
     * Writes the migration record, then marks the pregnancy MIGRATE and sets the eligible-couple
     * status to 4, the same status a death uses.
     */
    public void insertIntoMigration(){

        Migrate migrate = new Migrate(session.getUserId(), session.getAwcId(), ecCode, "ANC",
                migState, migDist,
                migBlock, migSector,
                migSubcenter, migAwc, entryDate,
                updateDate, session.getLastLocation(this), 0);
        mDataSource.createMigration(migrate);
        mDataSource.updateAncState(ecCode, ancCode, "MIGRATE");
        mDataSource.updateEcStatus(ecCode, 4);
    }

    /**
     * Writes the abortion record with the fields set beforehand, then marks the pregnancy ABORTION
     * and sets the eligible-couple status to 2.
     */
    public void insertIntoAbortion(){

        Abortion abortion = new Abortion(session.getUserId(), session.getAwcId(), ecCode, ancCode, aborType, aborDate, aborPlace, entryDate,updateDate, session.getLastLocation(this),  0);
        mDataSource.createAbortion(abortion);
        mDataSource.updateAncState(ecCode, ancCode, "ABORTION");
        mDataSource.updateEcStatus(ecCode, 2);
    }

    /**
     * Sets status 2 before showing the dialog. The only button opens PNC registration with the
     * "ec_code" extra and closes this screen, and the dialog cannot be cancelled.
     */
    public void startPnc(){
        mDataSource.updateEcStatus(ecCode, 2);
        AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
        builder.setTitle(R.string.anccapp_success);
        builder.setMessage(R.string.anccapp_success_mess);
        builder.setPositiveButton(R.string.fire,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ANCCActivity.this, PNCRActivity.class);
                        intent.putExtra("ec_code", ecCode);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Walks the tree depth first and sets the enabled state on every descendant, nested groups
     * included; vg itself is left as it is.
     */
    public void disableEnableControls(boolean enable, ViewGroup vg){
        for (int i = 0; i < vg.getChildCount(); i++){
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup){
                disableEnableControls(enable, (ViewGroup)child);
            }
        }
    }

    /**
     * Turns the registration weight and height into the integer pairs the pickers use. A weight of
     * 52.5 becomes the text "52.5", giving weightk 52 and weightg 5, while 52.0 gives weightg 0.
     */
    public void ancValues(){
        // String.valueOf on a Float never returns null; a null ancWeight gives the text "null".
        // The check below therefore tests the field itself, so "null" never reaches parseInt.
        String weightText = String.valueOf(ancWeight);
        if (ancWeight != null){
            // With a limit of 2, the digits after the point are kept whole, so "52.25" gives
            // weightg 25 rather than a scaled fraction.
            String[] weightF = weightText.split("[.]", 2);
            setWeightk(Integer.parseInt(weightF[0]));
            if (weightF.length > 1) {
                setWeightg(Integer.parseInt(weightF[1]));
            }else {
                setWeightg(0);
            }
        }

        String heightText = String.valueOf(ancHeight);
        if (ancHeight != null){
            // The part before the point goes to heightf and the part after it goes to heighti. For
            // example, 5.4 gives heightf 5 and heighti 4, and the stored text 5.10 gives 10.
            String[] heightF = heightText.split("[.]", 2);
            String height1 = heightF[0];
            if (heightF.length > 1){
                setHeighti(Integer.parseInt(heightF[1]));
            }else {
                setHeighti(0);
            }
            setHeightf(Integer.parseInt(height1));
        }
    }

    /**
     * month is zero-based as in Calendar, so a value from a date picker can be passed straight in.
     * The calendar starts at now, so only the date fields are replaced, and a lenient overflow
     * such as day 31 in a 30-day month rolls into the next month.
     */
    public static String formatDate(int year, int month, int day){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.YEAR, year);
        Date date = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * True when the data source reports any row for this woman, registration and visit number.
     */
    public boolean checkAncVisit(int ancNo) {
        int visitCount = mDataSource.ancVisitExists(ecCode, ancCode, String.valueOf(ancNo));
        if (visitCount != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the stored date of an earlier visit and returns an empty string if the lookup
     * throws.
     */
    public String getAncDate(int ancNo){
        String ancdate = "";
        try {
            ancdate = mDataSource.getAncDate(ecCode, ancCode, String.valueOf(ancNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ancdate;
    }

    /**
     * Passes this activity as the context together with the current woman and registration keys.
     */
    public List<StringWithTag> getOldAnc(int ancNo) {
        return mDataSource.getOldAnc(this, ecCode, ancCode, String.valueOf(ancNo));
    }

    /**
     * Routes only flag values 1 and 2, unlike the back confirmation, which also handles 6. Any
     * other value just closes the screen.
     */
    public void RegistrationSuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
        builder.setTitle(R.string.ancc_success)
                .setMessage(R.string.ancc_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (session.refreshMwp() == 1){
                            session.setRefreshMwp(0);
                            Intent intent = new Intent(ANCCActivity.this, MonthlyWPActivity.class);
                            startActivity(intent);
                            finish();
                        }else if (session.refreshMwp() == 2){
                            session.setRefreshMwp(0);
                            Intent intent = new Intent(ANCCActivity.this, RchAncActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Same routing as RegistrationSuccess, using the approval title and message strings.
     */
    public void approveSuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
        builder.setTitle(R.string.anccapp_success)
                .setMessage(R.string.anccapp_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (session.refreshMwp() == 1){
                            session.setRefreshMwp(0);
                            Intent intent = new Intent(ANCCActivity.this, MonthlyWPActivity.class);
                            startActivity(intent);
                            finish();
                        }else if (session.refreshMwp() == 2){
                            session.setRefreshMwp(0);
                            Intent intent = new Intent(ANCCActivity.this, RchAncActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reads only the first row. When the cursor is empty nothing is set, so the fields keep their
     * defaults. The finally block closes the cursor even when a column read throws.
     */
    public void getAncDetails(String ecCode, String ancCode){
        Cursor cursor = null;
        try {
            cursor = mDataSource.getAncDetails(ecCode, ancCode);
            if (cursor != null & cursor.getCount() > 0){
                cursor.moveToFirst();

                setAncWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
                setAncHeight(cursor.getString(cursor.getColumnIndex("height")));
                setAnclpYears(cursor.getInt(cursor.getColumnIndex("lp_years")));
                setAncTT(cursor.getInt(cursor.getColumnIndex("last_preg_tt")));
                setLastAncc(cursor.getInt(cursor.getColumnIndex("last_anc_checkup")));
                setTtNo(cursor.getInt(cursor.getColumnIndex("last_tt_no")));

            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Loads the row by id into the form fields. Height is read as a float and stored as its text,
     * so a stored 5.4 becomes "5.4". The urine columns are read as ints and become text such as
     * "1". The per-visit anc dates and the entry date are not loaded.
     */
    public void getUaAncVisit(int uid){
        Cursor cursor = null;
        try {
            cursor = mDataSource.getUaAncVisit(uid);
            if (cursor != null & cursor.getCount() > 0){
                cursor.moveToFirst();

                setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                setAncCode(cursor.getString(cursor.getColumnIndex("registration_date")));
                setAncDate(cursor.getString(cursor.getColumnIndex("anc_date")));
                setAncNumber(cursor.getInt(cursor.getColumnIndex("anc_number")));
                setPlaceAncCheckup(cursor.getString(cursor.getColumnIndex("place_anc_checkup")));
                setWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
                setHeight(String.valueOf(cursor.getFloat(cursor.getColumnIndex("height"))));
                setBmi(cursor.getString(cursor.getColumnIndex("bmi")));
                setHimoglobin(cursor.getString(cursor.getColumnIndex("hb")));
                setIfaQty(cursor.getInt(cursor.getColumnIndex("ifa_qty")));
                setIfaDate(cursor.getString(cursor.getColumnIndex("ifa_date")));
                setIfaTake(cursor.getString(cursor.getColumnIndex("ifa_take")));
                setElbendajolDate(cursor.getString(cursor.getColumnIndex("elbendajola")));
                setElbendajolQuantity(cursor.getInt(cursor.getColumnIndex("elbendajola_qty")));
                setCalciumvitaminD3Date(cursor.getString(cursor.getColumnIndex("calcium_vitamin_d3")));
                setCalciumvitaminD3Quantity(cursor.getInt(cursor.getColumnIndex("calcium_vitamin_qty_d3")));
                setThyroid(cursor.getInt(cursor.getColumnIndex("is_thyroid_test")));
                // tt_no holds the TT dose label that the visit saved from ttNumber, such as "TT1".
                setTtNumber(cursor.getString(cursor.getColumnIndex("tt_no")));
                setTt1Date(cursor.getString(cursor.getColumnIndex("tt_1")));
                setTt2Date(cursor.getString(cursor.getColumnIndex("tt_2")));
                setTtBooster(cursor.getString(cursor.getColumnIndex("tt_booster")));
                setStomachHeight(cursor.getString(cursor.getColumnIndex("stomach_height")));
                setChildHeartBeat(cursor.getString(cursor.getColumnIndex("child_heart_beat")));
                setsBp(cursor.getString(cursor.getColumnIndex("s_bp")));
                setdBp(cursor.getString(cursor.getColumnIndex("d_bp")));
                setUrine(String.valueOf(cursor.getInt(cursor.getColumnIndex("urine"))));
                setUrineAlbumin(String.valueOf(cursor.getInt(cursor.getColumnIndex("urine_albumin"))));
                setUrineSugar(String.valueOf(cursor.getInt(cursor.getColumnIndex("urine_sugar"))));
                setSwelling(cursor.getInt(cursor.getColumnIndex("swelling")));
                setDiabatic(cursor.getInt(cursor.getColumnIndex("dib")));
                setSugarBefore(cursor.getInt(cursor.getColumnIndex("sugar_before")));
                setSugarAfter(cursor.getInt(cursor.getColumnIndex("sugar_after")));
                setFever(cursor.getInt(cursor.getColumnIndex("fever")));
                setBodypain(cursor.getInt(cursor.getColumnIndex("bodypain")));
                setVomit(cursor.getInt(cursor.getColumnIndex("vomit")));
                setDischarge(cursor.getInt(cursor.getColumnIndex("discharge")));
                setDischargeType(cursor.getString(cursor.getColumnIndex("discharge_type")));
                setFetelMovement(cursor.getInt(cursor.getColumnIndex("child_movement")));
                setFetelDays(cursor.getInt(cursor.getColumnIndex("child_no_movement_days")));
                setVdrlTestDate(cursor.getString(cursor.getColumnIndex("vdrl_test_date")));
                setVdrlResult(cursor.getString(cursor.getColumnIndex("vdrl_result")));
                setHivTestDate(cursor.getString(cursor.getColumnIndex("hiv_test_date")));
                setHivResult(cursor.getString(cursor.getColumnIndex("hiv_result")));
                setRtiSti(cursor.getInt(cursor.getColumnIndex("rti_sti")));
                setTreatmentCode(cursor.getString(cursor.getColumnIndex("treatment_code")));
                setHighRiskPregCode(cursor.getString(cursor.getColumnIndex("high_risk_preg_code")));
                setReferInst(cursor.getString(cursor.getColumnIndex("refer_inst")));
                setNoReferReason(cursor.getString(cursor.getColumnIndex("no_refer_reason")));
            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Two-step referral flow: the first dialog asks whether the woman is referred. Yes opens a
     * place chooser with a 108 call button, and No opens a reason chooser. Both finish in
     * insrtInRefer. The two validators are created once for each call of this method.
     */
    public void referDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);

        final AlertDialog dialog = builder.create();
        final AwesomeValidation referVal = new AwesomeValidation(ValidationStyle.BASIC);
        final AwesomeValidation noReferVal = new AwesomeValidation(ValidationStyle.BASIC);
        dialog.setCancelable(false);
        dialog.show();

        TextView mTextLine1 = (TextView) dialog.findViewById(R.id.dTitle);
        TextView mTextLine2 = (TextView) dialog.findViewById(R.id.dMessage);
        Button positiveButton = (Button) dialog.findViewById(R.id.btnDYes);
        Button negativeButton = (Button) dialog.findViewById(R.id.btnDNo);

        mTextLine1.setText(getString(R.string.message));
        mTextLine2.setText(getString(R.string.messRefer));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
                builder.setView(R.layout.dialog_refering_yes);

                // This local dialog hides the outer one, so the listeners below dismiss the place
                // dialog and not the question dialog.
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                final MaterialBetterSpinner referSpinner = (MaterialBetterSpinner) dialog.findViewById(R.id.noReferSpinner);
                // The pattern accepts one or more letters, marks, punctuation, spaces or digits,
                // so an empty spinner fails validation.
                referVal.addValidation(referSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

                // The first place is shown by default and referInst is set to match it; picking
                // an item replaces it.
                referSpinner.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                referSpinner.setAdapter(referAdapter);
                referSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String data = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                        setReferInst(data);
                    }
                });

                Button positiveButton = (Button) dialog.findViewById(R.id.btnReferYes);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (referVal.validate()){
                            insrtInRefer();
                            dialog.dismiss();
                        }
                    }
                });

                Button call108 = (Button) dialog.findViewById(R.id.call108);
                call108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // ACTION_CALL dials directly and needs CALL_PHONE; the place dialog is
                        // dismissed before the permission check, so no refer record is written on
                        // this path.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:108"));
                        if (ContextCompat.checkSelfPermission(ANCCActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The permission request is asynchronous, so the recheck straight
                            // after it still sees the old result. The result callback places
                            // the call once the permission has been granted.
                            ActivityCompat.requestPermissions(ANCCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(ANCCActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(callIntent);
                            }
                        }else {
                            startActivity(callIntent);
                        }
                    }
                });
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A one-element array lets the anonymous listeners below change the flag, because
                // the local has to be effectively final.
                final boolean[] other = {false};
                AlertDialog.Builder builder = new AlertDialog.Builder(ANCCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                MaterialBetterSpinner noReferReasonSpinner = (MaterialBetterSpinner) dialog.findViewById(R.id.noReferSpinner);
                final MaterialEditText etNoReferOther = (MaterialEditText) dialog.findViewById(R.id.etNoReferOther);
                noReferVal.addValidation(noReferReasonSpinner, "[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+", getResources().getString(R.string.spinner_error));

                noReferReasonSpinner.setAdapter(referReasonAdapter);
                noReferReasonSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String data = String.valueOf(((StringWithTag) parent.getItemAtPosition(position)).tag);
                        setNoReferReason(data);

                        // Choosing OTHER shows the free-text field and any other choice hides it.
                        // The tag is stored either way, and the typed text replaces it on save.
                        if (data.equals("OTHER")){
                            other[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        }else {
                            other[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button positiveButton = (Button) dialog.findViewById(R.id.btnReferNo);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // noReferVal requires a chosen reason; the OTHER text rule below applies
                        // on top of it.
                        if (noReferVal.validate()){
                            if (other[0]){
                                if (etNoReferOther.getText().toString().trim().isEmpty()){
                                    etNoReferOther.setError(getResources().getString(R.string.error));
                                }else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());

                                    insrtInRefer();
                                    dialog.dismiss();
                                }
                            }else {
                                insrtInRefer();
                                dialog.dismiss();
                            }

                        }
                    }
                });
            }
        });
    }
    /**
     * Picks ancDate from the visit number the same way insertIntoAncVisits does, then writes the
     * refer record. Both the referred and the not-referred paths write the current referInst and
     * noReferReason, whichever of them was set.
     */
    public void insrtInRefer() {
        if (ancNumber == 1) {
            ancDate = anc1Date;
        } else if (ancNumber == 2) {
            ancDate = anc2Date;
        } else if (ancNumber == 3) {
            ancDate = anc3Date;
        } else if (ancNumber == 4) {
            ancDate = anc4Date;
        }

        Refer referModal = new Refer(ecCode, "anc", "woman", ancNumber, ancDate, referInst,
                noReferReason, entryDate, updateDate, session.getLastLocation(this), 0, session.getUserId(), session.getAwcId());
        mDataSource.createRefer(referModal);
    }

    /**
     * Registration weight plus the table gains for the weeks between registration and today gives
     * three limits. For example, with a registration weight of 45 and gains of 2, 3 and 4, the
     * limits are 47, 48 and 49. A current weight of 46 shows the danger dialog, 48.5 shows the
     * warning, and 47.5 or 49 show nothing.
     */
    public void showWeigtMessage(float currentWeight){
        float regWeight = mDataSource.ancRegWeight(ecCode, ancCode);

        Date dateObj = null;
        try {
            dateObj = dateParser.parse(ancCode);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = dateObj.getTime() - lmpDate.getTime();
        // Long division drops partial days and weeks, and Math.round gets an already whole number.
        // For example, 69 days gives 69 / 7 = 9 weeks.
        long daysBetween = difference / (1000 * 60 * 60 * 24);
        int ancCWeek = Math.round(daysBetween / 7);

        long nowDifference = new Date().getTime() - lmpDate.getTime();
        long nowDaysBetween = nowDifference / (1000 * 60 * 60 * 24);
        int ancNWeek = Math.round(nowDaysBetween / 7);

        float leastWeight = regWeight + mDataSource.ancLowGain(ancCWeek, ancNWeek);
        float middleWeight = regWeight + mDataSource.ancBelowGain(ancCWeek, ancNWeek);
        float aboveWeigth = regWeight + mDataSource.ancAverageGain(ancCWeek, ancNWeek);

        if (currentWeight <= leastWeight){
            Helper.dialogDanger(this, getString(R.string.anc_weight) + " " + String.valueOf(currentWeight),
                    getString(R.string.anc_weight_mess1) + " " + String.valueOf(currentWeight) + " " +
                            getString(R.string.anc_weight_mess2) + " " + String.valueOf(aboveWeigth) + " " +
                            getString(R.string.anc_weight_mess3));
        }else if (currentWeight >= middleWeight && currentWeight < aboveWeigth){
            Helper.dialogWarn(this, getString(R.string.anc_weight) + " " + String.valueOf(currentWeight),
                    getString(R.string.anc_weight_mess1) + " " + String.valueOf(currentWeight) + " " +
                            getString(R.string.anc_weight_mess2) + " " + String.valueOf(aboveWeigth) + " " +
                            getString(R.string.anc_weight_mess4));
        }
    }

    /**
     * Every row is hidden first. Then the header, the weight row and the row that carries the BMI
     * text are always shown, and each other row appears only when its answer is present. Submit
     * only closes the dialog and saves nothing.
     */
    public void showSummaryDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.anc_checkup_sum);

        final AlertDialog dialog = builder.create();
        dialog.show();

        Button submitButton = (Button) dialog.findViewById(R.id.daSubmit);

        final TextView tvWomanWeightMess = (TextView) dialog.findViewById(R.id.tvWomanWeightMess);
        final TextView tvWomanTempMess = (TextView) dialog.findViewById(R.id.tvWomanTempMess);

        final TableRow cSumHead = (TableRow) dialog.findViewById(R.id.cSumHead);
        cSumHead.setVisibility(View.GONE);

        final TableRow tvWomanWeight = (TableRow) dialog.findViewById(R.id.tvWomanWeight);
        tvWomanWeight.setVisibility(View.GONE);

        final TableRow tvWomanTemp = (TableRow) dialog.findViewById(R.id.tvWomanTemp);
        tvWomanTemp.setVisibility(View.GONE);

        final TableRow tvWomanFever = (TableRow) dialog.findViewById(R.id.tvWomanFever);
        tvWomanFever.setVisibility(View.GONE);

        final TableRow tvBPHigh = (TableRow) dialog.findViewById(R.id.tvBPHigh);
        tvBPHigh.setVisibility(View.GONE);

        final TableRow tvhblow = (TableRow) dialog.findViewById(R.id.tvhblow);
        tvhblow.setVisibility(View.GONE);

        final TableRow tvBPlow = (TableRow) dialog.findViewById(R.id.tvBPlow);
        tvBPlow.setVisibility(View.GONE);

        final TableRow tvBodyPain = (TableRow) dialog.findViewById(R.id.tvBodyPain);
        tvBodyPain.setVisibility(View.GONE);


        final TableRow tvSwelling = (TableRow) dialog.findViewById(R.id.tvSwelling);
        tvSwelling.setVisibility(View.GONE);

        final TableRow tvVomit = (TableRow) dialog.findViewById(R.id.tvVomit);
        tvVomit.setVisibility(View.GONE);

        final TableRow tvSecration = (TableRow) dialog.findViewById(R.id.tvSecration);
        tvSecration.setVisibility(View.GONE);

        cSumHead.setVisibility(View.VISIBLE);
        tvWomanWeight.setVisibility(View.VISIBLE);
        tvWomanTemp.setVisibility(View.VISIBLE);
        tvWomanTempMess.setText(getString(R.string.womanBmi) + " " + getBmi());
        tvWomanWeightMess.setText(getString(R.string.womanWeight) + " " + getWeight());

        if (getWeight() < 40){
            tvWomanWeight.setVisibility(View.VISIBLE);
        }

        if (getFever() == 1){
            tvWomanFever.setVisibility(View.VISIBLE);
        }else {
            tvWomanFever.setVisibility(View.GONE);
        }

        if (getBodypain() == 1){
            tvBodyPain.setVisibility(View.VISIBLE);
        }else {
            tvBodyPain.setVisibility(View.GONE);
        }

        if (getSwelling() == 1){
            tvSwelling.setVisibility(View.VISIBLE);
        }else {
            tvSwelling.setVisibility(View.GONE);
        }

        if (getVomit() == 1){
            tvVomit.setVisibility(View.VISIBLE);
        }else {
            tvVomit.setVisibility(View.GONE);
        }

        // equals is called on the stored discharge type, so a null value loaded from the database
        // would throw here.
        if (getDischargeType().equals("STINKING")){
            tvSecration.setVisibility(View.VISIBLE);
        }else {
            tvSecration.setVisibility(View.GONE);
        }

        int sBP = getsBpNo();
        int dBP = getdBpNo();
        // A zero in either value skips both pressure rows. For example, 150/90 shows the high row,
        // 110/70 shows the low row, and 130/85 shows neither.
        if (sBP == 0 || dBP == 0){

        }else {
            if (sBP >= 120 || dBP >= 80){
                tvBPlow.setVisibility(View.GONE);
            }else {
                tvBPlow.setVisibility(View.VISIBLE);
            }
            if (sBP <= 140 || dBP <= 80){
                tvBPHigh.setVisibility(View.GONE);
            }else {
                tvBPHigh.setVisibility(View.VISIBLE);
            }
        }

        // Values under 8 show the low haemoglobin row; the default "0" counts as low.
        float hb = Float.parseFloat(getHimoglobin());
        if (hb < 8){
            tvhblow.setVisibility(View.VISIBLE);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the player only when the file exists on the device, otherwise it shows the download
     * message. The new-task flag and fade transition apply to the player launch.
     */
    public void playVideo(String path){
        File videoFile = new File(path);
        if (videoFile.exists()) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("path", path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else {
            Toast.makeText(this, getResources().getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the picker and switches its divider and text colour between the primary and accent
     * colours, so the user can tell whether it is enabled.
     */
    public void NpEnable(boolean enable, NumberPicker np){
        if (enable){
            np.setEnabled(true);
            np.setDividerColor(getResources().getColor(R.color.colorPrimary));
            np.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            np.setEnabled(false);
            np.setDividerColor(getResources().getColor(R.color.colorAccent));
            np.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
