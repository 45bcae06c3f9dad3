/*
 * Runs a four-page checkup form for one child, picked by the ec_code, birth date and child number
 * passed in the intent. onCreate opens DataSource, loads the child's row and, when viewing, its
 * last checkup into this activity's fields, then sets up the pager. The public getters and setters
 * expose those fields, and the save methods read them back to build ChildCheckup, ChildCare,
 * Death, Migrate and Refer records for DataSource. Referral dialogs record where the child was
 * sent or why not, and their dose buttons pick a message by weight or age. After a save,
 * RegistrationSuccess either closes or reopens the activity for the next child of the same birth.
 */
package com.elrevan.ejanswasthya.childCare;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.TimerActivity;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.helper.ZoomImageView;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.ChildCheckup;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Migrate;
import com.elrevan.ejanswasthya.modal.Refer;
import com.elrevan.ejanswasthya.rchRegister.RchChildActivity;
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
import java.util.concurrent.TimeUnit;

/**
 * Holds every answer of the form as a field with a default. A save builds its record from whatever
 * has been set by then, so any answer not yet given goes into the database with its default value.
 */
public class CCActivity extends AppCompatActivity {

    private TabLayout ecTabs;
    private MyViewPager mViewPager;
    private SectionStatePagerAdapter mPagerAdapter;
    /**
     * Opened in onCreate before any query runs. getChildId, getChildDetails, the checkup count
     * lookups and every save method go through this one instance.
     */
    private DataSource mDataSource;
    private String bcg0Date = "3333-03-03";
    /**
     * Supplies getAwcId, getScId, getUserId, isAnm and getLastLocation for each saved record. Its
     * refreshMwp value chooses which screen the back and success flows open after this one closes.
     */
    SessionManager session;
    /**
     * Shared by finalReferDialog, finalReferBreathDialog and finalReferFeverDialog. Each assigns
     * its first dialog here before showing it, and their close, yes and no listeners dismiss
     * whatever this field holds when they run, which is the dialog created last.
     */
    AlertDialog dialog;
    private String ecCode;
    /**
     * Child number used in every query and save. displayCNumber only picks the title.
     * RegistrationSuccess passes both on to the next child, each raised by one.
     */
    private int childNumber;
    private int displayCNumber;
    /**
     * Count of children still to handle in this chain, from the intent. A value of 1 gives the
     * plain title and makes RegistrationSuccess just finish. Above 1, RegistrationSuccess opens
     * the next child with the count lowered by one.
     */
    private int childCount;
    /**
     * Row id of the child. An intent value of 0 makes onCreate look it up by ec code, birth date
     * and child number. getChildDetails runs only when the result is not 0.
     */
    private int childId;
    private Date birthDate;
    /**
     * Created in onCreate with the pattern yyyy-MM-dd. It is used there to turn dob into
     * birthDate.
     */
    SimpleDateFormat dateParser;
    private String gender;
    private String visitDate;
    /**
     * Written into the checkup, and after a successful insert also into the child row through
     * updateChildState. insertIntoDeath and insertIntoMigration write their own fixed states
     * instead of this value.
     */
    private String bState = "ALIVE";
    /**
     * The death fields start as placeholders, with bDeathDays at 0. insertIntoDeath copies
     * bDeathDate, bDeathPlace and bDeathReason into the Death record, and updateChildDeath also
     * stores bDeathDate on the child row.
     */
    private String bDeathDate = "2222-02-02";
    private String bDeathPlace = "NA";
    private int bDeathDays = 0;
    private String bDeathReason = "NA";
    private String bCondition = "NORMAL";
    /**
     * Starts at 0. When an earlier checkup exists, onCreate replaces it with that checkup's stored
     * weight. The dose buttons and setCurrGrowthColor all read this field, so a new weight must be
     * set before they are used.
     */
    private float bWeight = (float) 0;
    /**
     * The int answers from here on start at 3 and keep that value until set. showSummaryDialog
     * treats 1 as present for fever, boils, diarrhea, cough, cold and mouth blisters, and treats 2
     * as the flag for breast attachment.
     */
    private int bAttack = 3;
    private float muacTap = (float) 0.00;
    private int bBreathPerMinute = 0;
    private int bBreathSpeed = 0;
    private int bribs = 3;
    private int bNoseBlossom = 3;
    private int bCry = 3;
    /**
     * sumTempChild prints this value after its label, so a form whose temperature was never set
     * shows 37.0.
     */
    private float bTemp = (float) 37.0;
    private int bFever = 3;
    private int bFeverDays = 3;
    private int bFeverDaily = 3;
    private int bNeckLug = 3;
    private int bBolis = 3;
    private int bDiarrhea = 3;
    private int bDiarrheaDays = 0;
    private int bNervous = 3;
    private int bEyesInside = 3;
    /**
     * Text answers such as bPinch, bFeedingOther and bTreatment start as NA and are saved exactly
     * as given.
     */
    private String bPinch = "NA";
    private int bFecalBlood = 3;
    private int bBoilsLess10 = 3;
    private int bRedBelly = 3;
    private int bCough = 3;
    private int bCold = 3;
    private int bBreastFeeding = 3;
    private int bBreastFeeding24 = 3;
    private int bBreastFeedingProblem = 3;
    private int bBreastAttachment = 3;
    private int bChin = 3;
    private int bMouthOpen = 3;
    private int bLowerLipFold = 3;
    private int bUpperAreola = 3;
    private int bEffectiveBreastFeeding = 3;
    private String bFeedingOther = "NA";
    private int babyMouthBlisler = 3;
    private String bTreatment = "NA";
    /**
     * Empty until set. createChildCheckup swaps an empty value for the placeholder date string
     * before saving. RegistrationSuccess passes the current value on to the next child.
     */
    private String nextCheckupDate = "";
    /**
     * The vaccine date fields, like bcg0Date, start with the same placeholder string.
     * getChildDetails overwrites them from the child row, and updateChildCare writes all of them
     * back in one ChildCare record.
     */
    private String heb0Date = "3333-03-03";
    private String polioBirthDate = "3333-03-03";
    private String pentavalent1Date = "3333-03-03";
    private String rotaVirus1Date = "3333-03-03";
    private String pcv1Date = "3333-03-03";
    private String polio1Date = "3333-03-03";
    private String ipv1Date = "3333-03-03";
    private String pentavalent2Date = "3333-03-03";
    private String pcv2Date = "3333-03-03";
    private String rotaVirus2Date = "3333-03-03";
    private String polio2Date = "3333-03-03";
    private String pentavalent3Date = "3333-03-03";
    private String rotaVirus3Date = "3333-03-03";
    private String pcv3Date = "3333-03-03";
    private String polio3Date = "3333-03-03";
    private String ipv2Date = "3333-03-03";
    private String khasraDate = "3333-03-03";
    private String vitaminA1Date = "3333-03-03";
    private String khasra2Date = "3333-03-03";
    private String dptBooster1Date = "3333-03-03";
    private String polioBooster1Date = "3333-03-03";
    private String vitaminA2Date = "3333-03-03";
    private String vitaminA3Date = "3333-03-03";
    private String vitaminA4Date = "3333-03-03";
    private String vitaminA5Date = "3333-03-03";
    private String vitaminA6Date = "3333-03-03";
    private String vitaminA7Date = "3333-03-03";
    private String vitaminA8Date = "3333-03-03";
    private String vitaminA9Date = "3333-03-03";
    private String dptBooster2Date = "3333-03-03";
    /**
     * Birth date string from the intent. When the child's row loads, its dob column replaces this
     * value. It is parsed into birthDate, passed to getChildId, and forwarded to the next child in
     * RegistrationSuccess.
     */
    private String dob = "";
    /**
     * Keeps the child row's entry date when that column is set, otherwise today's date. updateDate
     * is reset to today on every onCreate. Both dates stamp the checkup, death, migration and
     * refer records.
     */
    private String entryDate = "3333-03-03";
    private String updateDate = "3333-03-03";
    /**
     * Set to true when finalReferDialog or finalReferFeverDialog opens, and back to false on their
     * close, yes or no button. dialogDangerRefer reads it to decide whether to reopen the fever
     * refer dialog once its alert is dismissed.
     */
    public boolean rdShowing = false;
    Date today = new Date();
    private String migDist = "NA";
    /**
     * Fixed path on shared storage. dialogKMC hands it to playVideo, which shows a download toast
     * instead of playing when the file is absent.
     */
    String kmcVideo = "/storage/emulated/0/Download/ejanVideos/kmc.3gp";
    /**
     * Whole months since birth. onCreate sets it with ageInMonth, and a view-mode load replaces it
     * with the stored age. It indexes the growth tables and picks the ORS and weight messages.
     */
    private int ageMonths;
    /**
     * Band 1, 2 or 3 set by setCurrGrowthColor. It is saved with the checkup and compared with the
     * previous checkup's band in showChildWeightMessage.
     */
    private int growthColor;
    /**
     * One more than the number of stored checkups for this child, so the first checkup is 1. Any
     * value above 1 makes onCreate load the previous weight.
     */
    private int checkUpNo;
    /**
     * Holds the tag of the chosen referral place, not its label. Each yes path presets it to the
     * first place's tag. noReferReason holds a reason tag or, for OTHER, the typed text, and
     * starts empty.
     */
    String referInst = "";
    /**
     * Label and tag pairs built in onCreate. The adapters show the labels, and the spinner item
     * listeners store only the tags.
     */
    List<StringWithTag> noReferReasons;
    String noReferReason = "";
    List<StringWithTag> referPlaces;
    ArrayAdapter referReasonAdapter;
    ArrayAdapter referAdapter;
    /**
     * Set from the fromPNC extra, which is false when the extra is absent.
     */
    private Boolean fromPnc;
    /**
     * migState and migDist are copied into the Migrate record by insertIntoMigration. migDist
     * starts as NA until setMigDist replaces it.
     */
    private int migState;
    /**
     * Replaced in onCreate by DataSource.districtList. getDistList returns this same list object.
     */
    List<StringWithTag> distList = new ArrayList<>();
    private String immunizationNo;
    /**
     * isViewing comes from the intent. When true, getChildDetails also loads the last checkup.
     * onBackPressed with isViewing set and isChekupExist unset leaves without the confirm prompt.
     */
    boolean isEditing = false;
    boolean isViewing = false;
    boolean isChekupExist = false;
    /**
     * True while the current time is before the date Helper.Days returns for birthDate and 42.
     * onCreate computes it after birthDate is set.
     */
    private boolean isPnc;

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setViewing(boolean viewing) {
        isViewing = viewing;
    }

    public void setChekupExist(boolean chekupExist) {
        isChekupExist = chekupExist;
    }

    public boolean isRdShowing() {
        return rdShowing;
    }

    public void setReferInst(String referInst) {
        this.referInst = referInst;
    }

    public void setNoReferReason(String noReferReason) {
        this.noReferReason = noReferReason;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDisplayCNumber(int displayCNumber) {
        this.displayCNumber = displayCNumber;
    }

    /**
     * Returns the boxed value set from the intent extra in onCreate.
     */
    public Boolean getFromPnc() {
        return fromPnc;
    }

    public void setFromPnc(Boolean fromPnc) {
        this.fromPnc = fromPnc;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public TabLayout getEcTabs() {
        return ecTabs;
    }

    public void setEcTabs(TabLayout ecTabs) {
        this.ecTabs = ecTabs;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    /**
     * getId and setId read and write childId, the child row id used by getChildDetails,
     * approveChildcare and updateChildCare.
     */
    public int getId() {
        return childId;
    }

    public void setId(int id) {
        this.childId = id;
    }

    public String getImmunizationNo() {
        return immunizationNo;
    }

    public void setImmunizationNo(String immunizationNo) {
        this.immunizationNo = immunizationNo;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getbState() {
        return bState;
    }

    public void setbState(String bState) {
        this.bState = bState;
    }

    public String getbDeathDate() {
        return bDeathDate;
    }

    public void setbDeathDate(String bDeathDate) {
        this.bDeathDate = bDeathDate;
    }

    public String getbDeathPlace() {
        return bDeathPlace;
    }

    public void setbDeathPlace(String bDeathPlace) {
        this.bDeathPlace = bDeathPlace;
    }

    public int getbDeathDays() {
        return bDeathDays;
    }

    public void setbDeathDays(int bDeathDays) {
        this.bDeathDays = bDeathDays;
    }

    public String getbDeathReason() {
        return bDeathReason;
    }

    public void setbDeathReason(String bDeathReason) {
        this.bDeathReason = bDeathReason;
    }

    public String getbCondition() {
        return bCondition;
    }

    public void setbCondition(String bCondition) {
        this.bCondition = bCondition;
    }

    public float getbWeight() {
        return bWeight;
    }

    public void setbWeight(float bWeight) {
        this.bWeight = bWeight;
    }

    public int getbAttack() {
        return bAttack;
    }

    public void setbAttack(int bAttack) {
        this.bAttack = bAttack;
    }

    public float getMuacTap() {
        return muacTap;
    }

    public void setMuacTap(float muacTap) {
        this.muacTap = muacTap;
    }

    public int getbBreathPerMinute() {
        return bBreathPerMinute;
    }

    public void setbBreathPerMinute(int bBreathPerMinute) {
        this.bBreathPerMinute = bBreathPerMinute;
    }

    public int getbBreathSpeed() {
        return bBreathSpeed;
    }

    public void setbBreathSpeed(int bBreathSpeed) {
        this.bBreathSpeed = bBreathSpeed;
    }

    public int getBribs() {
        return bribs;
    }

    public void setBribs(int bribs) {
        this.bribs = bribs;
    }

    public int getbNoseBlossom() {
        return bNoseBlossom;
    }

    public void setbNoseBlossom(int bNoseBlossom) {
        this.bNoseBlossom = bNoseBlossom;
    }

    public int getbCry() {
        return bCry;
    }

    public void setbCry(int bCry) {
        this.bCry = bCry;
    }

    public float getbTemp() {
        return bTemp;
    }

    public void setbTemp(float bTemp) {
        this.bTemp = bTemp;
    }

    public int getbFever() {
        return bFever;
    }

    public void setbFever(int bFever) {
        this.bFever = bFever;
    }

    public int getbFeverDays() {
        return bFeverDays;
    }

    public void setbFeverDays(int bFeverDays) {
        this.bFeverDays = bFeverDays;
    }

    public int getbBolis() {
        return bBolis;
    }

    public void setbBolis(int bBolis) {
        this.bBolis = bBolis;
    }

    public int getbDiarrhea() {
        return bDiarrhea;
    }

    public void setbDiarrhea(int bDiarrhea) {
        this.bDiarrhea = bDiarrhea;
    }

    public int getbDiarrheaDays() {
        return bDiarrheaDays;
    }

    public void setbDiarrheaDays(int bDiarrheaDays) {
        this.bDiarrheaDays = bDiarrheaDays;
    }

    public int getbNervous() {
        return bNervous;
    }

    public void setbNervous(int bNervous) {
        this.bNervous = bNervous;
    }

    public int getbEyesInside() {
        return bEyesInside;
    }

    public void setbEyesInside(int bEyesInside) {
        this.bEyesInside = bEyesInside;
    }

    public String getbPinch() {
        return bPinch;
    }

    public void setbPinch(String bPinch) {
        this.bPinch = bPinch;
    }

    public int getbFecalBlood() {
        return bFecalBlood;
    }

    public void setbFecalBlood(int bFecalBlood) {
        this.bFecalBlood = bFecalBlood;
    }

    public int getbBoilsLess10() {
        return bBoilsLess10;
    }

    public void setbBoilsLess10(int bBoilsLess10) {
        this.bBoilsLess10 = bBoilsLess10;
    }

    public int getbRedBelly() {
        return bRedBelly;
    }

    public void setbRedBelly(int bRedBelly) {
        this.bRedBelly = bRedBelly;
    }

    public int getbCough() {
        return bCough;
    }

    public void setbCough(int bCough) {
        this.bCough = bCough;
    }

    public int getbCold() {
        return bCold;
    }

    public void setbCold(int bCold) {
        this.bCold = bCold;
    }

    public int getbBreastFeeding() {
        return bBreastFeeding;
    }

    public void setbBreastFeeding(int bBreastFeeding) {
        this.bBreastFeeding = bBreastFeeding;
    }

    public int getbBreastFeeding24() {
        return bBreastFeeding24;
    }

    public void setbBreastFeeding24(int bBreastFeeding24) {
        this.bBreastFeeding24 = bBreastFeeding24;
    }

    public int getbBreastFeedingProblem() {
        return bBreastFeedingProblem;
    }

    public void setbBreastFeedingProblem(int bBreastFeedingProblem) {
        this.bBreastFeedingProblem = bBreastFeedingProblem;
    }

    public int getbBreastAttachment() {
        return bBreastAttachment;
    }

    public void setbBreastAttachment(int bBreastAttachment) {
        this.bBreastAttachment = bBreastAttachment;
    }

    public int getbChin() {
        return bChin;
    }

    public void setbChin(int bChin) {
        this.bChin = bChin;
    }

    public int getbMouthOpen() {
        return bMouthOpen;
    }

    public void setbMouthOpen(int bMouthOpen) {
        this.bMouthOpen = bMouthOpen;
    }

    public int getbLowerLipFold() {
        return bLowerLipFold;
    }

    public void setbLowerLipFold(int bLowerLipFold) {
        this.bLowerLipFold = bLowerLipFold;
    }

    public int getbUpperAreola() {
        return bUpperAreola;
    }

    public void setbUpperAreola(int bUpperAreola) {
        this.bUpperAreola = bUpperAreola;
    }

    public int getbEffectiveBreastFeeding() {
        return bEffectiveBreastFeeding;
    }

    public void setbEffectiveBreastFeeding(int bEffectiveBreastFeeding) {
        this.bEffectiveBreastFeeding = bEffectiveBreastFeeding;
    }

    public String getbFeedingOther() {
        return bFeedingOther;
    }

    public void setbFeedingOther(String bFeedingOther) {
        this.bFeedingOther = bFeedingOther;
    }

    public int getBabyMouthBlisler() {
        return babyMouthBlisler;
    }

    public void setBabyMouthBlisler(int babyMouthBlisler) {
        this.babyMouthBlisler = babyMouthBlisler;
    }

    public void setbTreatment(String bTreatment) {
        this.bTreatment = bTreatment;
    }

    public String getNextCheckupDate() {
        return nextCheckupDate;
    }

    /**
     * The value set here is saved as is, except that createChildCheckup replaces an empty string
     * before building the record.
     */
    public void setNextCheckupDate(String nextCheckupDate) { this.nextCheckupDate = nextCheckupDate; }

    public String getBcg0Date() {
        return bcg0Date;
    }

    public void setBcg0Date(String bcg0Date) {
        this.bcg0Date = bcg0Date;
    }

    public String getHeb0Date() {
        return heb0Date;
    }

    public void setHeb0Date(String heb0Date) {
        this.heb0Date = heb0Date;
    }

    public String getPolioBirthDate() {
        return polioBirthDate;
    }

    public void setPolioBirthDate(String polioBirthDate) {
        this.polioBirthDate = polioBirthDate;
    }

    public String getPentavalent1Date() {
        return pentavalent1Date;
    }

    public void setPentavalent1Date(String pentavalent1Date) {
        this.pentavalent1Date = pentavalent1Date;
    }

    public String getRotaVirus1Date() {
        return rotaVirus1Date;
    }

    public void setRotaVirus1Date(String rotaVirus1Date) {
        this.rotaVirus1Date = rotaVirus1Date;
    }

    public String getPcv1Date() {
        return pcv1Date;
    }

    public void setPcv1Date(String pcv1Date) {
        this.pcv1Date = pcv1Date;
    }

    public String getPolio1Date() {
        return polio1Date;
    }

    public void setPolio1Date(String polio1Date) {
        this.polio1Date = polio1Date;
    }

    public String getIpv1Date() {
        return ipv1Date;
    }

    public void setIpv1Date(String ipv1Date) {
        this.ipv1Date = ipv1Date;
    }

    public String getPentavalent2Date() {
        return pentavalent2Date;
    }

    public void setPentavalent2Date(String pentavalent2Date) {
        this.pentavalent2Date = pentavalent2Date;
    }

    public String getPcv2Date() {
        return pcv2Date;
    }

    public void setPcv2Date(String pcv2Date) {
        this.pcv2Date = pcv2Date;
    }

    public String getRotaVirus2Date() {
        return rotaVirus2Date;
    }

    public void setRotaVirus2Date(String rotaVirus2Date) {
        this.rotaVirus2Date = rotaVirus2Date;
    }

    public String getPolio2Date() {
        return polio2Date;
    }

    public void setPolio2Date(String polio2Date) {
        this.polio2Date = polio2Date;
    }

    public String getPentavalent3Date() {
        return pentavalent3Date;
    }

    public void setPentavalent3Date(String pentavalent3Date) {
        this.pentavalent3Date = pentavalent3Date;
    }

    public void setbFeverDaily(int bFeverDaily) {
        this.bFeverDaily = bFeverDaily;
    }

    public void setbNeckLug(int bNeckLug) {
        this.bNeckLug = bNeckLug;
    }

    public String getRotaVirus3Date() {
        return rotaVirus3Date;
    }

    public void setRotaVirus3Date(String rotaVirus3Date) {
        this.rotaVirus3Date = rotaVirus3Date;
    }

    public String getPcv3Date() {
        return pcv3Date;
    }

    public void setPcv3Date(String pcv3Date) {
        this.pcv3Date = pcv3Date;
    }

    public String getPolio3Date() {
        return polio3Date;
    }

    public void setPolio3Date(String polio3Date) {
        this.polio3Date = polio3Date;
    }

    public String getIpv2Date() {
        return ipv2Date;
    }

    public void setIpv2Date(String ipv2Date) {
        this.ipv2Date = ipv2Date;
    }

    public String getKhasraDate() {
        return khasraDate;
    }

    public void setKhasraDate(String khasraDate) {
        this.khasraDate = khasraDate;
    }

    public String getVitaminA1Date() {
        return vitaminA1Date;
    }

    public void setVitaminA1Date(String vitaminA1Date) {
        this.vitaminA1Date = vitaminA1Date;
    }

    public String getKhasra2Date() {
        return khasra2Date;
    }

    public void setKhasra2Date(String khasra2Date) {
        this.khasra2Date = khasra2Date;
    }

    public String getDptBooster1Date() {
        return dptBooster1Date;
    }

    public void setDptBooster1Date(String dptBooster1Date) {
        this.dptBooster1Date = dptBooster1Date;
    }

    public String getPolioBooster1Date() {
        return polioBooster1Date;
    }

    public void setPolioBooster1Date(String polioBooster1Date) {
        this.polioBooster1Date = polioBooster1Date;
    }

    public String getVitaminA2Date() {
        return vitaminA2Date;
    }

    public void setVitaminA2Date(String vitaminA2Date) {
        this.vitaminA2Date = vitaminA2Date;
    }

    public String getVitaminA3Date() {
        return vitaminA3Date;
    }

    public void setVitaminA3Date(String vitaminA3Date) {
        this.vitaminA3Date = vitaminA3Date;
    }

    public String getVitaminA4Date() {
        return vitaminA4Date;
    }

    public void setVitaminA4Date(String vitaminA4Date) {
        this.vitaminA4Date = vitaminA4Date;
    }

    public String getVitaminA5Date() {
        return vitaminA5Date;
    }

    public void setVitaminA5Date(String vitaminA5Date) {
        this.vitaminA5Date = vitaminA5Date;
    }

    public String getVitaminA6Date() {
        return vitaminA6Date;
    }

    public void setVitaminA6Date(String vitaminA6Date) {
        this.vitaminA6Date = vitaminA6Date;
    }

    public String getVitaminA7Date() {
        return vitaminA7Date;
    }

    public void setVitaminA7Date(String vitaminA7Date) {
        this.vitaminA7Date = vitaminA7Date;
    }

    public String getVitaminA8Date() {
        return vitaminA8Date;
    }

    public void setVitaminA8Date(String vitaminA8Date) {
        this.vitaminA8Date = vitaminA8Date;
    }

    public String getVitaminA9Date() {
        return vitaminA9Date;
    }

    public void setVitaminA9Date(String vitaminA9Date) {
        this.vitaminA9Date = vitaminA9Date;
    }

    public String getDptBooster2Date() {
        return dptBooster2Date;
    }

    public Boolean getPnc() {
        return isPnc;
    }

    /**
     * The Boolean argument is unboxed into the boolean field, so passing null throws
     * NullPointerException.
     */
    public void setPnc(Boolean pnc) {
        isPnc = pnc;
    }

    public void setDptBooster2Date(String dptBooster2Date) {
        this.dptBooster2Date = dptBooster2Date;
    }

    public void setAgeMonths(int ageMonths) {
        this.ageMonths = ageMonths;
    }

    public int getAgeMonths() {
        return ageMonths;
    }

    public void setGrowthColor(int growthColor) {
        this.growthColor = growthColor;
    }

    public int getCheckUpNo() {
        return checkUpNo;
    }

    public void setCheckUpNo(int checkUpNo) {
        this.checkUpNo = checkUpNo;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Hands out the field itself, so changes made through the returned list show up in this
     * activity.
     */
    public List<StringWithTag> getDistList() {
        return distList;
    }

    public void setMigState(int migState) {
        this.migState = migState;
    }

    public void setMigDist(String migDist) {
        this.migDist = migDist;
    }

    public String getbTreatment() {
        return bTreatment;
    }

    public int getGrowthColor() {
        return growthColor;
    }

    @Override
    protected void onRestart() {
        // Helper.setLocale runs again on restart and on every resume, as well as in onCreate
        // before the layout is set.
        super.onRestart();
        Helper.setLocale(CCActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Helper.setLocale(CCActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one the 108 call buttons pass when asking for CALL_PHONE. Other
        // codes only reach the super call.
        if (requestCode == 1) {
            Helper.call108OnGrant(this, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout is inflated with the locale already applied.
        Helper.setLocale(CCActivity.this);
        setContentView(R.layout.activity_cc);

        // The data source must be open before the district list, child id and checkup count
        // queries later in this method.
        mDataSource = new DataSource(this);
        mDataSource.open();
        session = new SessionManager(this);
        dateParser = new SimpleDateFormat("yyyy-MM-dd");

        // Starts the location settings check and a location listener. Saved records later take
        // their location from session.getLastLocation.
        Helper.displayLocationSettingsRequest(this,this);
        new MyLocationListner(this).getLocation();
        distList = mDataSource.districtList();
        // Reason tags in display order. The no-refer listeners compare the chosen tag with OTHER
        // to show the free-text field, so that tag must stay spelled the same.
        noReferReasons = new ArrayList<>();
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn1), "WOMEN_NOT_READY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn2), "FAMILY_DONT_WANT"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn3), "NO_ONE_TO_CARE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn4), "NO_MONEY"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn5), "NO_ONE_TO_GO_WITH"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn6), "108_4_NOT_AVAILABLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn7), "ACCORDING_CONDITION_REFER_NOT_POSSIBLE"));
        noReferReasons.add(new StringWithTag(getString(R.string.noReferRsn8), "OTHER"));

        // Place tags in display order. Index 0 is the preset in every yes dialog, so reordering
        // this list changes the default referral place.
        referPlaces = new ArrayList<>();
        referPlaces.add(new StringWithTag(getString(R.string.place1), "MEDICAL"));
        referPlaces.add(new StringWithTag(getString(R.string.place2), "DH"));
        referPlaces.add(new StringWithTag(getString(R.string.place3), "SDH"));
        referPlaces.add(new StringWithTag(getString(R.string.place4), "SATELLITE"));
        referPlaces.add(new StringWithTag(getString(R.string.place5), "CHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place6), "PHC"));
        referPlaces.add(new StringWithTag(getString(R.string.place7), "SC"));
        referPlaces.add(new StringWithTag(getString(R.string.place8), "PRIVATE"));


        // Built once and reused by every refer dialog opened from this activity.
        referAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, referPlaces);
        referReasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, noReferReasons);
        // Intent defaults: childNo, dChildNo and childCount default to 1, id to 0, and the
        // booleans to false. String extras that are missing come back as null.
        setFromPnc(getIntent().getBooleanExtra("fromPNC", false));
        setEcCode(getIntent().getStringExtra("ec_code"));
        setDob(getIntent().getStringExtra("bDate"));
        setChildNumber(getIntent().getIntExtra("childNo", 1));
        setDisplayCNumber(getIntent().getIntExtra("dChildNo", 1));
        setChildCount(getIntent().getIntExtra("childCount", 1));
        setId(getIntent().getIntExtra("id", 0));
        setVisitDate(getIntent().getStringExtra("chekupDate"));
        setNextCheckupDate(getIntent().getStringExtra("nextCheckupDate"));
        setViewing(getIntent().getBooleanExtra("isViewing",false));
        // With no row id in the intent, the id is looked up from ec code, birth date and child
        // number. A result of 0 means no row was found, and the branch below then skips loading
        // details.
        if (this.childId == 0) {
            setId(mDataSource.getChildId(getEcCode(), getDob(), getChildNumber()));
        }
        // getChildDetails can replace dob, childNumber and entryDate from the stored row, so it
        // runs before dob is parsed. If the row's entry_date column is null, today's date is used.
        if (getId() != 0) {
            getChildDetails(getId());
            if (entryDate == null) {
                setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
            }
        } else {
            setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        }
        // updateDate is set on every open, unlike entryDate, which keeps the stored value.
        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));

        // A null or empty dob falls back to the current moment, which gives age 0. A
        // ParseException prints the stack trace and leaves birthDate unchanged.
        try {
            if (dob != null && !dob.isEmpty()) {
                setBirthDate(dateParser.parse(dob));
            } else {
                setBirthDate(new Date());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Must follow the birthDate assignment above, since the comparison is made against
        // birthDate.
        isPnc = new Date().before(Helper.Days(birthDate,42));

        // With one child the plain title is used. Otherwise displayCNumber 1, 2 or 3 picks the
        // matching title, and any other number keeps the layout's default title.
        if (getChildCount() == 1) {
            setTitle(getString(R.string.label_CCare));
        } else {
            if (displayCNumber == 1) {
                setTitle(getString(R.string.label_CCare1));
            } else if (displayCNumber == 2) {
                setTitle(getString(R.string.label_CCare2));
            } else if (displayCNumber == 3) {
                setTitle(getString(R.string.label_CCare3));
            }
        }
        // Example: with two stored checkups checkUpNo becomes 3, and bWeight is loaded from the
        // checkup whose number getLastCheckupNo returns.
        setCheckUpNo(mDataSource.getChildCheckupCount(getEcCode(), getChildNumber()) + 1);
        if (checkUpNo > 1) {
            setbWeight(mDataSource.getChildLastWeight(getEcCode(), getChildNumber(),
                    mDataSource.getLastCheckupNo(getEcCode(), getChildNumber())));
        }

        // Paging is turned off on MyViewPager, so pages change through setViewPager and the back
        // handler. An offscreen limit of 4 keeps all four pages alive while moving between them.
        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        mViewPager = (MyViewPager) findViewById(R.id.cc_viewpager);
        mViewPager.setPagingEnabled(false);
        mViewPager.setPageTransformer(true, null);
        mViewPager.setOffscreenPageLimit(4);
        setupViewPager(mViewPager);
        // Example: a birthDate 95 days ago gives ageInMonth 95 / 30 = 3.
        setAgeMonths(ageInMonth(birthDate, new Date()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whenever page index 2 is selected, a local broadcast with action summaryChild
                // and refresh set to true goes to any receiver registered for that action.
                if (position == 2) {
                    Intent intent = new Intent("summaryChild");
                    intent.putExtra("refresh", true);
                    LocalBroadcastManager.getInstance(CCActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Adds the four fragments as pages 0 to 3. onBackPressed and the page listener rely on these
     * index positions.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new CCFragment1(), "Child Care");
        adapter.AddFragment(new CCFragment2(), "Child Care");
        adapter.AddFragment(new CCFragment3(), "Child Care");
        adapter.AddFragment(new CCFragment4(), "Child Care");
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        // View-only exit: routes by refreshMwp value 1, 4 or 6, resetting the value to 0 before
        // starting the next screen. Any other value just finishes.
        if(isViewing && !isChekupExist){
            if (session.refreshMwp() == 1) {
                session.setRefreshMwp(0);
                Intent mIntent = new Intent(CCActivity.this, MonthlyWPActivity.class);
                startActivity(mIntent);
                finish();
            } else if (session.refreshMwp() == 4) {
                session.setRefreshMwp(0);
                Intent mIntent = new Intent(CCActivity.this, RchChildActivity.class);
                startActivity(mIntent);
                finish();
            } else if (session.refreshMwp() == 6) {
                session.setRefreshMwp(0);
                Intent mIntent = new Intent(CCActivity.this, AshaDailyWork.class);
                startActivity(mIntent);
                finish();
            } else {
                finish();
            }
        }else {
            // While editing, page 0 asks for confirmation before leaving. Later pages step back
            // one page without animation.
            int current = mViewPager.getCurrentItem();
            if (current == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ruSure);
                builder.setMessage(R.string.backMess);
                builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On yes, a local finish broadcast goes out first, then the screen routes
                        // by refreshMwp values 1 and 4. The value 6 handled in the view path is
                        // not checked here, so it just finishes.
                        Intent intent = new Intent("finish");
                        LocalBroadcastManager.getInstance(CCActivity.this).sendBroadcast(intent);
                        if (session.refreshMwp() == 1) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, MonthlyWPActivity.class);
                            startActivity(mIntent);
                            finish();
                        } else if (session.refreshMwp() == 4) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, RchChildActivity.class);
                            startActivity(mIntent);
                            finish();
                        } else {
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
                final AlertDialog dialog = builder.create();
                // Not cancelable, so only the yes and no buttons close the prompt.
                dialog.setCancelable(false);
                dialog.show();

            } else if (current != 0) {
                int previousPage = current - 1;
                mViewPager.setCurrentItem(previousPage, false);
            }
        }
    }

    public void setViewPager(int fragmentNumber) {
        mViewPager.setCurrentItem(fragmentNumber);
    }

    /**
     * Sets month, day and year on a calendar holding the current time, then formats it as
     * yyyy-MM-dd. Calendar months count from 0, so month 0 prints as 01. The time of day is
     * dropped by the pattern.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        c.set(Calendar.YEAR, year);
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    public boolean createChildCheckup() {
        // anmID is saved as 1 when the session user is an ANM and 0 otherwise.
        int anmID = 0;
        if (session.isAnm()) {
            anmID = 1;
        }
        // An empty next-checkup date is replaced by the placeholder string. This also changes the
        // field, so RegistrationSuccess forwards the placeholder to the next child.
        if(nextCheckupDate.isEmpty())
            setNextCheckupDate("3333-03-03");
        // Builds the record from the current field values, the session ids and location, the age
        // and growth color, status 0, and the entry and update dates. Argument order must match
        // the ChildCheckup constructor.
        ChildCheckup childCheckup = new ChildCheckup(getEcCode(), session.getAwcId(), session.getScId(), getChildNumber(), getVisitDate(), checkUpNo,
                getbState(), getbCondition(), getbWeight(), getbAttack(), getMuacTap(), getbBreathPerMinute(),
                getbBreathSpeed(), getBribs(), getbNoseBlossom(), getbCry(), getbTemp(), getbFever(), getbFeverDays(),bFeverDaily,bNeckLug,
                getbBolis(), getbDiarrhea(), getbDiarrheaDays(), getbNervous(), getbEyesInside(), getbPinch(),
                getbFecalBlood(), getbBoilsLess10(), getbRedBelly(), getbCough(), getbCold(), getbBreastFeeding(),
                getbBreastFeeding24(), getbBreastFeedingProblem(),bBreastAttachment,bChin,bMouthOpen,bLowerLipFold,bUpperAreola,bEffectiveBreastFeeding,bFeedingOther,getBabyMouthBlisler(), getbTreatment(), getNextCheckupDate(), referInst, noReferReason,session.getLastLocation(CCActivity.this),getAgeMonths(), getGrowthColor(),0, anmID, session.getUserId(), entryDate, updateDate);
        boolean result = mDataSource.createChildCheckup(childCheckup);
        // Only a successful insert updates the child's state and checks the motivation record. A
        // failed insert returns false with nothing else written.
        if(result){
            mDataSource.updateChildState(getEcCode(),getChildNumber(),getbState());
            // updateMotivationAnmCHILD runs only when Helper.motivatedRecently accepts the id
            // returned for this child.
            String id = mDataSource.motivationExistsChild(getEcCode(), getChildNumber());
            if(Helper.motivatedRecently(id)){
                mDataSource.updateMotivationAnmCHILD(getEcCode(),id, getChildNumber());
            }
        }
        return result;
    }

    public void insertIntoDeath() {
        // Fills a Death record with fixed relation CHILDCARE, stage CHILD, weeks 0 and status 0.
        // Sex comes from the gender loaded with the child's details, and the family number is
        // looked up by ec code.
        int user_id = session.getUserId();
        int work_id = session.getAwcId();
        String ecCode = getEcCode();
        String relation = "CHILDCARE";
        String stage = "CHILD";
        String sex = gender;
        int child_no = childNumber;
        int family_no = mDataSource.getFamilyNumberEcCode(ecCode);
        int weeks = 0;
        String date = bDeathDate;
        String place = bDeathPlace;
        String reason = bDeathReason;
        String dcode = "3333-03-03";
        String information = "NA";
        String date_1 = entryDate;
        String date_2 = updateDate;
        String location = session.getLastLocation(CCActivity.this);
        int status = 0;
        Death death = new Death(user_id, work_id, ecCode, relation, stage, sex, child_no, family_no, weeks, date, place, reason, dcode, information, date_1, date_2, location, status);
        // After the death row is created, the child row is marked DEAD and given bDeathDate. These
        // three writes are separate calls.
        mDataSource.createDeath(death);
        mDataSource.updateChildState(getEcCode(),getChildNumber(),"DEAD");
        mDataSource.updateChildDeath(getEcCode(),getChildNumber(),bDeathDate);
    }

    /**
     * Builds the same checkup record as createChildCheckup but updates the stored checkup keyed by
     * the child row id. Here an empty next-checkup date is not replaced.
     */
    public void approveChildcare() {
        int anmID = 0;
        if (session.isAnm()) {
            anmID = 1;
        }

        ChildCheckup childCheckup = new ChildCheckup(getEcCode(), session.getAwcId(),
                session.getScId(), getChildNumber(), getVisitDate(), checkUpNo, getbState(), getbCondition(), getbWeight()
                , getbAttack(), getMuacTap(),getbBreathPerMinute(),getbBreathSpeed(), getBribs(),
                getbNoseBlossom(), getbCry(), getbTemp(), getbFever(), getbFeverDays(),bFeverDaily,bNeckLug, getbBolis(),
                getbDiarrhea(), getbDiarrheaDays(), getbNervous(), getbEyesInside(), getbPinch(),
                getbFecalBlood(), getbBoilsLess10(), getbRedBelly(), getbCough(), getbCold(),
                getbBreastFeeding(), getbBreastFeeding24(), getbBreastFeedingProblem(),bBreastAttachment,bChin,bMouthOpen,bLowerLipFold,bUpperAreola,bEffectiveBreastFeeding,bFeedingOther, getBabyMouthBlisler(),
                getbTreatment(), getNextCheckupDate(), referInst, noReferReason ,session.getLastLocation(CCActivity.this),getAgeMonths(), getGrowthColor(),0, anmID, session.getUserId(), entryDate, updateDate);
        mDataSource.updateChildCheckup(childCheckup, getId());
    }

    public void updateChildCare() {
        int anmID = 0;
        if (session.isAnm()) {
            anmID = 1;
        }

        // Collects every vaccine date plus the state into one ChildCare record. The fixed 0 and 1
        // arguments and anmID are written with it, and updateChildCare stores it against the child
        // row id.
        ChildCare childCare = new ChildCare(getbState(), getBcg0Date(), getHeb0Date(),
                getPolioBirthDate(), getPentavalent1Date(), getRotaVirus1Date(), getPcv1Date(),
                getPolio1Date(), getIpv1Date(), getPentavalent2Date(), getPcv2Date(), getRotaVirus2Date(),
                getPolio2Date(), getPentavalent3Date(), getRotaVirus3Date(), getPcv3Date(), getPolio3Date(),
                getIpv2Date(), getKhasraDate(), getVitaminA1Date(), getKhasra2Date(),
                getDptBooster1Date(), getPolioBooster1Date(), getVitaminA2Date(), getVitaminA3Date(), getVitaminA4Date(),
                getVitaminA5Date(), getVitaminA6Date(),getVitaminA7Date(),getVitaminA8Date(),
                getVitaminA9Date(), dptBooster2Date,
                updateDate, 0, anmID, 1, session.getLastLocation(CCActivity.this));
        mDataSource.updateChildCare(childCare, getId());
    }

    /**
     * Walks the view tree depth first and sets the enabled state on every child, including the
     * nested groups themselves. The group passed in is not changed, only its children.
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
     * Opens TimerActivity on top of this activity with a fade transition.
     */
    public void showTimer(){
        Intent intent = new Intent(CCActivity.this,TimerActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }


    /**
     * Returns the label resource followed by a space and the temperature, for example the label
     * then 37.0 when bTemp is 37.
     */
    public String sumTempChild(){
        String s = getResources().getString(R.string.textChildTemp);
        s = s + " " + String.valueOf(getbTemp());
        return s;
    }

    /**
     * Same format as sumTempChild, using the current weight.
     */
    public String sumWeight(){
        String s = getResources().getString(R.string.textChildWeight);
        s = s + " " + String.valueOf(getbWeight());
        return s;
    }

    /**
     * Same format, using bBreathSpeed. showSummaryDialog uses it only when the speed is above 30.
     */
    public String sumBspeed(){
        String s = getResources().getString(R.string.textBreathSpeed);
        s = s + " " + String.valueOf(getbBreathSpeed());
        return s;
    }

    /**
     * Starts the player only when a file exists at the path. Otherwise a toast asks for the videos
     * to be downloaded. FLAG_ACTIVITY_NEW_TASK is set on the player intent.
     */
    public void playVideo(String path){
        File videoDir = new File(path);
        if(videoDir.exists()){
            Intent intent = new Intent(CCActivity.this, VideoPlayActivity.class);
            intent.putExtra("path",path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }else {
            Toast.makeText(CCActivity.this, getResources().getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success prompt after a save. Its button decides where the flow goes next based on how many
     * children remain in the chain.
     */
    public void RegistrationSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cc_success).setMessage(R.string.cc_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("CHILD TO CHILD DATA", "Child Count " + String.valueOf(getChildCount()) + " Child ID " + String.valueOf(childId)+ "nvDate" + nextCheckupDate);

                        // The last child in the chain just finishes.
                        if (childCount == 1) {
                            Log.i("CHILD TO CHILD NODATA", "Child Count " + String.valueOf(getChildCount()) + " Child ID " + String.valueOf(childId) + "nvDate" + nextCheckupDate);
                            finish();
                        } else if (childCount > 1) {
                            Log.i("CHILD TO CHILD GDATA", "Child Count " + String.valueOf(getChildCount()) + " Child ID " + String.valueOf(childId) + "nvDate" + nextCheckupDate);

                            // Looks up the next child's row id with childNumber + 1, then restarts
                            // this activity with the display number raised and childCount lowered
                            // by one. The same visit and next-checkup dates carry over, so
                            // siblings share them.
                            int childId = mDataSource.getChildId(getEcCode(), getDob(), (childNumber + 1));
                            Intent intent = new Intent(CCActivity.this, CCActivity.class);
                            intent.putExtra("ec_code", ecCode);
                            intent.putExtra("bDate", dob);
                            intent.putExtra("childId", childId);
                            intent.putExtra("childNo", childNumber + 1);
                            intent.putExtra("dChildNo", displayCNumber + 1);
                            intent.putExtra("childCount", childCount - 1);
                            intent.putExtra("chekupDate", visitDate);
                            intent.putExtra("nextCheckupDate", nextCheckupDate);
                            startActivity(intent);
                            finish();
                        }  else if (session.refreshMwp() == 1) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, MonthlyWPActivity.class);
                            startActivity(mIntent);
                            finish();
                        }  else if (session.refreshMwp() == 4) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, RchChildActivity.class);
                            startActivity(mIntent);
                            finish();
                        } else { finish(); }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown after an approval. It routes by refreshMwp 1 or 4, resetting it to 0, and otherwise
     * finishes. Not cancelable, so only its button closes it.
     */
    public void approveSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ec_appsuccess).setMessage(R.string.ec_appsuccess_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (session.refreshMwp() == 1) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, MonthlyWPActivity.class);
                            startActivity(mIntent);
                            finish();
                        }  else if (session.refreshMwp() == 4) {
                            session.setRefreshMwp(0);
                            Intent mIntent = new Intent(CCActivity.this, RchChildActivity.class);
                            startActivity(mIntent);
                            finish();
                        }else { finish(); }
                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reads the child row for the given id and copies dob, gender, child number, every vaccine
     * date and the entry date into fields. When isViewing is set, it then also reads the last
     * checkup.
     */
    public void getChildDetails(int id) {
        Log.i("CHILD ID", String.valueOf(id));
        Cursor c;
        c = mDataSource.getChildcareDetails(id);
        if ((c != null & c.getCount() > 0)) {
            c.moveToFirst();
            // These setters overwrite the values taken from the intent, so the stored row wins
            // over what the caller passed.
            setDob(c.getString(c.getColumnIndex("dob")));
            setGender(c.getString(c.getColumnIndex("baby_sex")));
            setChildNumber(c.getInt(c.getColumnIndex("child_no")));
            setBcg0Date(c.getString(c.getColumnIndex("bcg")));
            setHeb0Date(c.getString(c.getColumnIndex("heb0")));
            setPolioBirthDate(c.getString(c.getColumnIndex("polio_birth")));
            setPentavalent1Date(c.getString(c.getColumnIndex("pentavalent1")));
            setRotaVirus1Date(c.getString(c.getColumnIndex("rota_virus_1")));
            setPcv1Date(c.getString(c.getColumnIndex("pcv_1")));
            setPolio1Date(c.getString(c.getColumnIndex("polio_1")));
            setIpv1Date(c.getString(c.getColumnIndex("ipv1")));
            setPentavalent2Date(c.getString(c.getColumnIndex("pentavalent2")));
            setPcv2Date(c.getString(c.getColumnIndex("pcv_2")));
            setRotaVirus2Date(c.getString(c.getColumnIndex("rota_virus_2")));
            setPolio2Date(c.getString(c.getColumnIndex("polio_2")));
            setPentavalent3Date(c.getString(c.getColumnIndex("pentavalent3")));
            setRotaVirus3Date(c.getString(c.getColumnIndex("rota_virus_3")));
            setPcv3Date(c.getString(c.getColumnIndex("pcv_3")));
            setPolio3Date(c.getString(c.getColumnIndex("polio_3")));
            setIpv2Date(c.getString(c.getColumnIndex("ipv2")));
            setKhasraDate(c.getString(c.getColumnIndex("khasra")));
            setKhasra2Date(c.getString(c.getColumnIndex("khasra_2")));
            setDptBooster1Date(c.getString(c.getColumnIndex("dpt_booster_1")));
            setPolioBooster1Date(c.getString(c.getColumnIndex("polio_booster_1")));
            setVitaminA1Date(c.getString(c.getColumnIndex("vitamin_a1")));
            setVitaminA2Date(c.getString(c.getColumnIndex("vitamin_a2")));
            setVitaminA3Date(c.getString(c.getColumnIndex("vitamin_a3")));
            setVitaminA4Date(c.getString(c.getColumnIndex("vitamin_a4")));
            setVitaminA5Date(c.getString(c.getColumnIndex("vitamin_a5")));
            setVitaminA6Date(c.getString(c.getColumnIndex("vitamin_a6")));
            setVitaminA7Date(c.getString(c.getColumnIndex("vitamin_a7")));
            setVitaminA8Date(c.getString(c.getColumnIndex("vitamin_a8")));
            setVitaminA9Date(c.getString(c.getColumnIndex("vitamin_a9")));
            setDptBooster2Date(c.getString(c.getColumnIndex("dpt_booster_2")));
            setEntryDate(c.getString(c.getColumnIndex("entry_date")));

            Log.i("CHILD polio2Date",polio2Date);
            Log.i("CHILD rotaVirus2Date",rotaVirus2Date);
            Log.i("CHILD pentavalent2Date",pentavalent2Date);
            Log.i("CHILD pcv2Date",pcv2Date);


            // View mode loads the last checkup for ecCode and the childNumber just read, restoring
            // every answer including visit date, referral, age and growth color. isViewing must be
            // set before this method runs, as onCreate does.
            if(isViewing) {
                Cursor cursor = mDataSource.getLastChildcareCheckupDetails(ecCode, childNumber);
                if (cursor != null & cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    setVisitDate(cursor.getString(cursor.getColumnIndex("checkup_date")));
                    setbState(cursor.getString(cursor.getColumnIndex("baby_state")));
                    setbCondition(cursor.getString(cursor.getColumnIndex("baby_condition")));
                    setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_weight")));
                    setbAttack(cursor.getInt(cursor.getColumnIndex("baby_attack")));
                    setMuacTap(cursor.getFloat(cursor.getColumnIndex("muac_tap")));
                    setbBreathPerMinute(cursor.getInt(cursor.getColumnIndex("baby_breath_per_minute")));
                    setbBreathSpeed(cursor.getInt(cursor.getColumnIndex("baby_breath_speed")));
                    setBribs(cursor.getInt(cursor.getColumnIndex("baby_bribs")));
                    setbNoseBlossom(cursor.getInt(cursor.getColumnIndex("baby_nose_blossom")));
                    setbCry(cursor.getInt(cursor.getColumnIndex("baby_cry")));
                    setbTemp(cursor.getFloat(cursor.getColumnIndex("baby_temp")));
                    setbFever(cursor.getInt(cursor.getColumnIndex("baby_fever")));
                    setbFeverDays(cursor.getInt(cursor.getColumnIndex("baby_fever_days")));
                    setbFeverDaily(cursor.getInt(cursor.getColumnIndex("baby_daily_fever_daily")));
                    setbNeckLug(cursor.getInt(cursor.getColumnIndex("baby_neck_lug")));
                    setbBolis(cursor.getInt(cursor.getColumnIndex("baby_bolis")));
                    setbDiarrhea(cursor.getInt(cursor.getColumnIndex("baby_diarrhea")));
                    setbDiarrheaDays(cursor.getInt(cursor.getColumnIndex("baby_diarrhea_days")));
                    setbNervous(cursor.getInt(cursor.getColumnIndex("baby_nervours")));
                    setbEyesInside(cursor.getInt(cursor.getColumnIndex("baby_eyes_inside")));
                    setbPinch(cursor.getString(cursor.getColumnIndex("baby_pinch")));
                    setbFecalBlood(cursor.getInt(cursor.getColumnIndex("baby_shit_blood")));
                    setbBoilsLess10(cursor.getInt(cursor.getColumnIndex("baby_boil_less_10")));
                    setbRedBelly(cursor.getInt(cursor.getColumnIndex("baby_red_belly")));
                    setbCough(cursor.getInt(cursor.getColumnIndex("baby_cough")));
                    setbCold(cursor.getInt(cursor.getColumnIndex("baby_cold")));
                    setbBreastFeeding(cursor.getInt(cursor.getColumnIndex("baby_breast_feeding")));
                    setbBreastFeeding24(cursor.getInt(cursor.getColumnIndex("baby_breast_feeding_24")));
                    setbBreastFeedingProblem(cursor.getInt(cursor.getColumnIndex("baby_breast_feeding_problem")));
                    setbBreastAttachment(cursor.getInt(cursor.getColumnIndex("baby_breast_attachment")));
                    setbChin(cursor.getInt(cursor.getColumnIndex("baby_chin")));
                    setbMouthOpen(cursor.getInt(cursor.getColumnIndex("baby_mouth_open")));
                    setbLowerLipFold(cursor.getInt(cursor.getColumnIndex("baby_lower_lip_fold")));
                    setbUpperAreola(cursor.getInt(cursor.getColumnIndex("baby_upper_areola")));
                    setbEffectiveBreastFeeding(cursor.getInt(cursor.getColumnIndex("baby_effective_breast_feeding")));
                    setbFeedingOther(cursor.getString(cursor.getColumnIndex("baby_feeding_other")));
                    setBabyMouthBlisler(cursor.getInt(cursor.getColumnIndex("baby_mouth_blisler")));
                    setbTreatment(cursor.getString(cursor.getColumnIndex("baby_treatment")));
                    setNextCheckupDate(cursor.getString(cursor.getColumnIndex("nxt_checkup")));
                    setReferInst(cursor.getString(cursor.getColumnIndex("refer_inst")));
                    setNoReferReason(cursor.getString(cursor.getColumnIndex("no_refer_reason")));
                    setAgeMonths(cursor.getInt(cursor.getColumnIndex("age_months")));
                    setGrowthColor(cursor.getInt(cursor.getColumnIndex("growth_color")));
                }
            }
        }
    }

    /**
     * Two-step referral prompt. Yes opens the place picker and dose buttons, no opens the reason
     * picker. Non-empty yes and no strings replace the default message on the matching second
     * dialog, and isClicked reveals the medicine row.
     */
    public void finalReferDialog(boolean isClicked, String yes, String no) {
        // Raised before any dialog shows. The close, yes and no buttons lower it again, and
        // dialogDangerRefer checks it.
        rdShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);
        dialog = builder.create();
        // Two validators for the two branches. Only the yes branch adds a rule, so
        // reasonValidation has nothing to check in the no branch.
        AwesomeValidation referValidation = new AwesomeValidation(ValidationStyle.BASIC);
        AwesomeValidation reasonValidation = new AwesomeValidation(ValidationStyle.BASIC);
        dialog.show();
        dialog.setCancelable(false);
        // Views are looked up after show because the dialog's content view is only inflated once
        // it is shown.
        TextView title = (TextView) dialog.findViewById(R.id.dTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dMessage);
        Button btnYes = (Button) dialog.findViewById(R.id.btnDYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnDNo);
        ImageButton btnclose = (ImageButton) dialog.findViewById(R.id.dClose);
        btnclose.setVisibility(View.VISIBLE);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rdShowing = false;
            }
        });
        title.setText(getString(R.string.message));
        message.setText(getString(R.string.messChildRefer));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rdShowing = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_child_refer);
                AlertDialog referDialog = builder.create();
                referDialog.setCancelable(false);
                referDialog.show();

                TextView referText = (TextView) referDialog.findViewById(R.id.tvRefYesMess);
                // An empty yes string keeps the layout's default text.
                if (!yes.isEmpty()) {
                    referText.setText(yes);
                }
                MaterialBetterSpinner editText = (MaterialBetterSpinner) referDialog.findViewById(R.id.cReferInstSpinner);
                // The pattern accepts any non-empty text. The spinner is prefilled with the first
                // place right after, and referInst with its tag, so that place is stored even if
                // no item is picked.
                referValidation.addValidation(editText,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
                editText.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                editText.setAdapter(referAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String str = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setReferInst(str);
                    }
                });
                Button yesBtn = (Button) referDialog.findViewById(R.id.btnReferYes);
                // Saves the referral only when the spinner text passes its pattern, then closes
                // the dialog. referInst holds the tag chosen last, or the preset.
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (referValidation.validate()) {
                            insrtInRefer();
                            referDialog.dismiss();
                        }
                    }
                });

                Button btn108 = (Button) referDialog.findViewById(R.id.call108);
                btn108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        referDialog.dismiss();
                        // ACTION_CALL needs CALL_PHONE. requestPermissions returns before the user
                        // answers, so the second check on the same tap still sees the old state.
                        // onRequestPermissionsResult places the call once permission is granted.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "108"));
                        if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }

                    }
                });

                // The medicine row stays in its layout state unless isClicked is true. The dose
                // buttons below are hidden until the yes radio is checked.
                TableRow medicineRow = (TableRow) referDialog.findViewById(R.id.rowMedicine);
                if (isClicked) {
                    medicineRow.setVisibility(View.VISIBLE);
                }
                RadioGroup radioGroup = (RadioGroup) referDialog.findViewById(R.id.rgMedicine);
                RadioButton mediYes = (RadioButton) referDialog.findViewById(R.id.mediYes);
                TableLayout medicineMess = (TableLayout) referDialog.findViewById(R.id.mediButtonRow);
                Button btnPera = (Button) referDialog.findViewById(R.id.btnPera);
                Button btnCotri = (Button) referDialog.findViewById(R.id.btnCotri);
                Button btnOrs = (Button) referDialog.findViewById(R.id.btnOrs);
                medicineMess.setVisibility(View.GONE);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (mediYes.isChecked()) {
                            medicineMess.setVisibility(View.VISIBLE);
                        } else {
                            medicineMess.setVisibility(View.GONE);
                        }
                    }
                });
                // Paracetamol message by weight band: below 3 gives messCfev1, above 3 and below 8
                // gives messCfev2, above 8 and below 15 gives messCfev3, and above 15 gives
                // messCfev4. Example: 5.0 kg picks messCfev2.
                btnPera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev1));

                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 8.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev2));

                        } else if (getbWeight() > (float) 8.0 && getbWeight() < (float) 15.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev3));

                        } else if (getbWeight() > (float) 15.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev4));
                        }
                    }
                });
                // Cotrimoxazole bands: below 3, above 3 and below 4, above 4 and below 10, and
                // above 10 map to messCotri1 through messCotri4. Example: 6.0 kg picks messCotri3.
                btnCotri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri1));

                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 4.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri2));

                        } else if (getbWeight() > (float) 4.0 && getbWeight() < (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri3));

                        } else if (getbWeight() > (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri4));
                        }
                    }
                });
                // Shows the ORS and zinc message only for ages below 6 months. Older children get
                // no dialog from this button here.
                btnOrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAgeMonths() < 6) {
                           Helper.dialogDanger(CCActivity.this,getString(R.string.label_orsZink),getString(R.string.messOrsZink));

                        }
                    }
                });
            }
        });
        // No branch: lowers rdShowing, then asks why the child is not being referred.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rdShowing = false;
                // A one-element array so the listeners below can change the flag, since locals
                // used inside anonymous classes must be effectively final.
                boolean[] reasonIsOther = {false};

                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                AlertDialog refNo = builder.create();
                refNo.setCancelable(false);
                refNo.show();

                TextView textView = (TextView) refNo.findViewById(R.id.tvRefNoMess);
                // An empty no string keeps the layout's default text.
                if (!no.isEmpty()) {
                    textView.setText(no);
                }

                MaterialBetterSpinner editText = (MaterialBetterSpinner) refNo.findViewById(R.id.noReferSpinner);
                MaterialEditText etNoReferOther = refNo.findViewById(R.id.etNoReferOther);
                editText.setAdapter(referReasonAdapter);
                // Stores the reason tag at once. Choosing OTHER also shows the free-text field,
                // and any other choice hides it again.
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedPlace = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setNoReferReason(selectedPlace);
                        if(selectedPlace.equals("OTHER")){
                            reasonIsOther[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        } else {
                            reasonIsOther[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button yesBtn = (Button) refNo.findViewById(R.id.btnReferNo);
                // With OTHER chosen, an empty trimmed text sets an error and keeps the dialog
                // open. Otherwise the typed text replaces the tag in noReferReason before the
                // referral is saved. Any other reason saves straight away.
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reasonValidation.validate()) {
                            if(reasonIsOther[0]){
                                if(etNoReferOther.getText().toString().trim().isEmpty()) {
                                    etNoReferOther.setError(getResources().getString(R.string.error));
                                } else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());
                                    insrtInRefer();
                                    refNo.dismiss();
                                }
                            } else {
                                insrtInRefer();
                                refNo.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Breathing variant of the referral prompt. It leaves rdShowing untouched, adds no close
     * button and does not make the first dialog non-cancelable. The medicine row is always visible
     * here.
     */
    public void finalReferBreathDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);
        dialog = builder.create();
        AwesomeValidation referValidation = new AwesomeValidation(ValidationStyle.BASIC);
        AwesomeValidation reasonValidation = new AwesomeValidation(ValidationStyle.BASIC);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.dTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dMessage);
        Button btnYes = (Button) dialog.findViewById(R.id.btnDYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnDNo);
        title.setText(getString(R.string.message));
        message.setText(getString(R.string.messChildRefer));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_child_refer);
                AlertDialog referDialog = builder.create();
                referDialog.setCancelable(false);
                referDialog.show();

                // Same spinner setup as finalReferDialog: the first place is shown and its tag
                // stored, so a save works even without a pick.
                MaterialBetterSpinner editText = (MaterialBetterSpinner) referDialog.findViewById(R.id.cReferInstSpinner);
                referValidation.addValidation(editText,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
                editText.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                editText.setAdapter(referAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String str = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setReferInst(str);
                    }
                });
                Button yesBtn = (Button) referDialog.findViewById(R.id.btnReferYes);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (referValidation.validate()) {
                            insrtInRefer();
                            referDialog.dismiss();
                        }
                    }
                });
                Button btn108 = (Button) referDialog.findViewById(R.id.call108);
                btn108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        referDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "108"));
                        if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }

                    }
                });
                // Reuses the shared layout with new labels: the first button now shows the
                // zetamicine and amoxiline doses, the third button shows cotrimoxazole, and the
                // middle button is hidden.
                TableRow medicineRow = (TableRow) referDialog.findViewById(R.id.rowMedicine);
                medicineRow.setVisibility(View.VISIBLE);
                RadioGroup radioGroup = (RadioGroup) referDialog.findViewById(R.id.rgMedicine);
                RadioButton mediYes = (RadioButton) referDialog.findViewById(R.id.mediYes);
                TableLayout medicineMess = (TableLayout) referDialog.findViewById(R.id.mediButtonRow);
                Button btnZeta = (Button) referDialog.findViewById(R.id.btnPera);
                btnZeta.setText(getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline));
                Button btnCotri = (Button) referDialog.findViewById(R.id.btnCotri);
                Button btnOrs = (Button) referDialog.findViewById(R.id.btnOrs);
                btnOrs.setText(getResources().getString(R.string.label_cotrimoxazole));
                btnCotri.setVisibility(View.GONE);
                medicineMess.setVisibility(View.GONE);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (mediYes.isChecked()) {
                            medicineMess.setVisibility(View.VISIBLE);
                        } else {
                            medicineMess.setVisibility(View.GONE);
                        }
                    }
                });
                btnZeta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Bands: below 1.5, above 1.5 and below 2, above 2 and below 3, above 3
                        // and below 4, and above 4 map to messZeta1 through messZeta5. Example:
                        // 2.5 kg picks messZeta3.
                        if (getbWeight() < 1.5) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta1));
                        } else if (getbWeight() > 1.5 && getbWeight() < 2.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta2));
                        } else if (getbWeight() > 2.0 && getbWeight() < 3.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta3));
                        } else if (getbWeight() > 3.0 && getbWeight() < 4.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta4));
                        } else if (getbWeight() > 4.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta5));
                        }
                    }
                });

                // The button with the btnOrs id gives cotrimoxazole doses in this variant, using
                // the same four bands as the cotrimoxazole button elsewhere.
                btnOrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri1));

                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 4.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri2));

                        } else if (getbWeight() > (float) 4.0 && getbWeight() < (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri3));

                        } else if (getbWeight() > (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri4));
                        }
                    }
                });
            }
        });
        // Reason picker for the breathing variant. The same rule applies for OTHER with free text.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                boolean[] reasonIsOther = {false};

                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                AlertDialog refNo = builder.create();
                refNo.setCancelable(false);
                refNo.show();

                TextView textView = (TextView) refNo.findViewById(R.id.tvRefNoMess);
                // The no-refer message line is hidden in this variant instead of being replaced.
                textView.setVisibility(View.GONE);

                MaterialBetterSpinner editText = (MaterialBetterSpinner) refNo.findViewById(R.id.noReferSpinner);
                MaterialEditText etNoReferOther = refNo.findViewById(R.id.etNoReferOther);
                editText.setAdapter(referReasonAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedPlace = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setNoReferReason(selectedPlace);
                        if(selectedPlace.equals("OTHER")){
                            reasonIsOther[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        } else {
                            reasonIsOther[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button yesBtn = (Button) refNo.findViewById(R.id.btnReferNo);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reasonValidation.validate()) {
                            if(reasonIsOther[0]){
                                if(etNoReferOther.getText().toString().trim().isEmpty()) {
                                    etNoReferOther.setError(getResources().getString(R.string.error));
                                } else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());
                                    insrtInRefer();
                                    refNo.dismiss();
                                }
                            } else {
                                insrtInRefer();
                                refNo.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes a Migrate record with relation CHILD, state and district from migState and migDist,
     * NA for the smaller areas and status 0. The child row is then set to MIGRATE.
     */
    public void insertIntoMigration() {
        int userId = session.getUserId();
        int awcId = session.getAwcId();
        String ecCode = getEcCode();
        String relation = "CHILD";
        int state = migState;
        String district = migDist;
        String block = "NA";
        String gp = "NA";
        String panchayat = "NA";
        String village = "NA";
        String entryDate = this.entryDate;
        String updateDate = this.updateDate;
        String location = session.getLastLocation(CCActivity.this);
        int status = 0;
        Migrate migrate = new Migrate(userId, awcId, ecCode, relation, state, district, block, gp, panchayat, village, entryDate, updateDate, location, status);
        mDataSource.createMigration(migrate);
        mDataSource.updateChildState(ecCode,childNumber,"MIGRATE");
    }

    /**
     * Fever variant: same non-cancelable first dialog, close button and rdShowing handling as
     * finalReferDialog. In the yes branch only the paracetamol button stays visible, since
     * cotrimoxazole and ORS are hidden.
     */
    public void finalReferFeverDialog() {
        rdShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);
        dialog = builder.create();
        AwesomeValidation referValidation = new AwesomeValidation(ValidationStyle.BASIC);
        AwesomeValidation reasonValidation = new AwesomeValidation(ValidationStyle.BASIC);
        dialog.show();
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.dTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dMessage);
        Button btnYes = (Button) dialog.findViewById(R.id.btnDYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnDNo);
        ImageButton btnclose = (ImageButton) dialog.findViewById(R.id.dClose);
        btnclose.setVisibility(View.VISIBLE);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rdShowing = false;
            }
        });
        title.setText(getString(R.string.message));
        message.setText(getString(R.string.messChildRefer));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rdShowing = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_child_refer);
                AlertDialog referDialog = builder.create();
                referDialog.setCancelable(false);
                referDialog.show();
                TextView referText = (TextView) referDialog.findViewById(R.id.tvRefYesMess);
                getAgeMonths();
                // The first place is preset as the shown text and as referInst, so the pattern
                // check passes without a pick.
                MaterialBetterSpinner editText = (MaterialBetterSpinner) referDialog.findViewById(R.id.cReferInstSpinner);
                referValidation.addValidation(editText,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
                editText.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                editText.setAdapter(referAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String str = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setReferInst(str);
                    }
                });
                Button yesBtn = (Button) referDialog.findViewById(R.id.btnReferYes);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (referValidation.validate()) {
                            insrtInRefer();
                            referDialog.dismiss();
                        }
                    }
                });

                Button btn108 = (Button) referDialog.findViewById(R.id.call108);
                btn108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        referDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "108"));
                        if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }

                    }
                });
                // The medicine row is forced visible. With the other two buttons gone, the radio
                // toggles only the paracetamol button.
                TableRow medicineRow = (TableRow) referDialog.findViewById(R.id.rowMedicine);
                medicineRow.setVisibility(View.VISIBLE);
                RadioGroup radioGroup = (RadioGroup) referDialog.findViewById(R.id.rgMedicine);
                RadioButton mediYes = (RadioButton) referDialog.findViewById(R.id.mediYes);
                TableLayout medicineMess = (TableLayout) referDialog.findViewById(R.id.mediButtonRow);
                Button btnPera = (Button) referDialog.findViewById(R.id.btnPera);
                Button btnCotri = (Button) referDialog.findViewById(R.id.btnCotri);
                btnCotri.setVisibility(View.GONE);
                Button btnOrs = (Button) referDialog.findViewById(R.id.btnOrs);
                btnOrs.setVisibility(View.GONE);
                medicineMess.setVisibility(View.GONE);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (mediYes.isChecked()) {
                            medicineMess.setVisibility(View.VISIBLE);
                        } else {
                            medicineMess.setVisibility(View.GONE);
                        }
                    }
                });
                // Same paracetamol weight bands as finalReferDialog. Example: 10 kg picks
                // messCfev3.
                btnPera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev1));
                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 8.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev2));
                        } else if (getbWeight() > (float) 8.0 && getbWeight() < (float) 15.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev3));
                        } else if (getbWeight() > (float) 15.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_paracitamol), getString(R.string.messCfev4));
                        }
                    }
                });
                btnCotri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri1));
                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 4.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri2));
                        } else if (getbWeight() > (float) 4.0 && getbWeight() < (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri3));
                        } else if (getbWeight() > (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri4));
                        }
                    }
                });
                btnOrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAgeMonths() < 6) {
                           Helper.dialogDanger(CCActivity.this,getString(R.string.label_orsZink),getString(R.string.messOrsZink));

                        }
                    }
                });
            }
        });
        // Reason picker for the fever variant. Unlike finalReferDialog, there is no caller text
        // here, so the layout's message is kept.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rdShowing = false;
                boolean[] reasonIsOther = {false};

                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                AlertDialog refNo = builder.create();
                refNo.setCancelable(false);
                refNo.show();

                MaterialBetterSpinner editText = (MaterialBetterSpinner) refNo.findViewById(R.id.noReferSpinner);
                MaterialEditText etNoReferOther = refNo.findViewById(R.id.etNoReferOther);
                editText.setAdapter(referReasonAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedPlace = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setNoReferReason(selectedPlace);
                        if(selectedPlace.equals("OTHER")){
                            reasonIsOther[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        } else {
                            reasonIsOther[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button yesBtn = (Button) refNo.findViewById(R.id.btnReferNo);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reasonValidation.validate()) {
                            if(reasonIsOther[0]){
                                if(etNoReferOther.getText().toString().trim().isEmpty()) {
                                    etNoReferOther.setError(getResources().getString(R.string.error));
                                } else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());
                                    insrtInRefer();
                                    refNo.dismiss();
                                }
                            } else {
                                insrtInRefer();
                                refNo.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Diarrhea variant. Its first dialog is a local variable, not the shared field, and rdShowing
     * is never changed. All three dose buttons stay visible once the yes radio is checked.
     */
    public void finalReferDiahreaDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_refer);
        AlertDialog dialog = builder.create();
        AwesomeValidation referValidation = new AwesomeValidation(ValidationStyle.BASIC);
        AwesomeValidation reasonValidation = new AwesomeValidation(ValidationStyle.BASIC);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.dTitle);
        TextView message = (TextView) dialog.findViewById(R.id.dMessage);

        Button btnYes = (Button) dialog.findViewById(R.id.btnDYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnDNo);

        title.setText(getString(R.string.message));
        message.setText(getString(R.string.messChildRefer));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_child_refer);
                AlertDialog referDialog = builder.create();
                referDialog.setCancelable(false);
                referDialog.show();

                TextView referText = (TextView) referDialog.findViewById(R.id.tvRefYesMess);
                MaterialBetterSpinner editText = (MaterialBetterSpinner) referDialog.findViewById(R.id.cReferInstSpinner);
                referValidation.addValidation(editText,"[\\p{P}\\p{L}\\p{M}\\p{Zs}\\s0-9]+",getResources().getString(R.string.spinner_error));
                editText.setText(referPlaces.get(0).toString());
                setReferInst(String.valueOf(referPlaces.get(0).tag));
                editText.setAdapter(referAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String str = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setReferInst(str);
                    }
                });

                Button yesBtn = (Button) referDialog.findViewById(R.id.btnReferYes);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (referValidation.validate()) {
                            insrtInRefer();
                            referDialog.dismiss();
                        }
                    }
                });

                Button btn108 = (Button) referDialog.findViewById(R.id.call108);
                btn108.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        referDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "108"));
                        if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CCActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                            if (ContextCompat.checkSelfPermission(CCActivity.this, Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }

                    }
                });

                TableRow medicineRow = (TableRow) referDialog.findViewById(R.id.rowMedicine);
                medicineRow.setVisibility(View.VISIBLE);
                RadioGroup radioGroup = (RadioGroup) referDialog.findViewById(R.id.rgMedicine);
                RadioButton mediYes = (RadioButton) referDialog.findViewById(R.id.mediYes);
                TableLayout medicineMess = (TableLayout) referDialog.findViewById(R.id.mediButtonRow);
                // The first button is relabelled for zetamicine and amoxiline and uses the same
                // five weight bands as the breathing variant.
                Button btnZeta = (Button) referDialog.findViewById(R.id.btnPera);
                btnZeta.setText(getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline));
                Button btnCotri = (Button) referDialog.findViewById(R.id.btnCotri);
                Button btnOrs = (Button) referDialog.findViewById(R.id.btnOrs);

                medicineMess.setVisibility(View.GONE);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (mediYes.isChecked()) {
                            medicineMess.setVisibility(View.VISIBLE);

                        } else {
                            medicineMess.setVisibility(View.GONE);
                        }
                    }
                });

                btnZeta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getbWeight() < 1.5) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta1));
                        } else if (getbWeight() > 1.5 && getbWeight() < 2.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta2));

                        } else if (getbWeight() > 2.0 && getbWeight() < 3.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta3));

                        } else if (getbWeight() > 3.0 && getbWeight() < 4.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta4));

                        } else if (getbWeight() > 4.0) {
                            Helper.dialogDanger(CCActivity.this, getResources().getString(R.string.zetamicine)+" & "+getResources().getString(R.string.amoxiline), getString(R.string.messZeta5));
                        }
                    }
                });

                btnCotri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getbWeight() < (float) 3.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri1));
                        } else if (getbWeight() > (float) 3.0 && getbWeight() < (float) 4.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri2));
                        } else if (getbWeight() > (float) 4.0 && getbWeight() < (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri3));
                        } else if (getbWeight() > (float) 10.0) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_cotrimoxazole), getString(R.string.messCotri4));
                        }
                    }
                });

                // ORS and zinc message by age: 2 months or less gives messOrsZink1, 3 to 24 months
                // gives messOrsZink2, and older gives messOrsZink3. Example: 18 months picks
                // messOrsZink2.
                btnOrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAgeMonths() <= 2) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_orsZink), getString(R.string.messOrsZink1));

                        } else if (getAgeMonths() > 2 && getAgeMonths() <= 24) {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_orsZink), getString(R.string.messOrsZink2));

                        } else {
                            Helper.dialogDanger(CCActivity.this, getString(R.string.label_orsZink), getString(R.string.messOrsZink3));

                        }
                    }
                });
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                boolean[] reasonIsOther = {false};

                AlertDialog.Builder builder = new AlertDialog.Builder(CCActivity.this);
                builder.setView(R.layout.dialog_refering_no);
                AlertDialog refNo = builder.create();
                refNo.setCancelable(false);
                refNo.show();

                // Reason picker for the diarrhea variant, with the same handling of OTHER and of
                // empty free text as the other variants.
                TextView textView = (TextView) refNo.findViewById(R.id.tvRefNoMess);
                MaterialBetterSpinner editText = (MaterialBetterSpinner) refNo.findViewById(R.id.noReferSpinner);
                MaterialEditText etNoReferOther = refNo.findViewById(R.id.etNoReferOther);
                editText.setAdapter(referReasonAdapter);
                editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedPlace = String.valueOf((((StringWithTag) parent.getItemAtPosition(position)).tag));
                        setNoReferReason(selectedPlace);
                        if(selectedPlace.equals("OTHER")){
                            reasonIsOther[0] = true;
                            etNoReferOther.setVisibility(View.VISIBLE);
                        } else {
                            reasonIsOther[0] = false;
                            etNoReferOther.setVisibility(View.GONE);
                        }
                    }
                });

                Button yesBtn = (Button) refNo.findViewById(R.id.btnReferNo);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reasonValidation.validate()) {
                            if(reasonIsOther[0]){
                                if(etNoReferOther.getText().toString().trim().isEmpty()) {
                                    etNoReferOther.setError(getResources().getString(R.string.error));
                                } else {
                                    setNoReferReason(etNoReferOther.getText().toString().trim());
                                    insrtInRefer();
                                    refNo.dismiss();
                                }
                            } else {
                                insrtInRefer();
                                refNo.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves one Refer row with relation CHILDCARE and stage CHILD, using the visit date,
     * referInst, noReferReason, the entry and update dates, location, status 0, and the user and
     * AWC ids. Whichever of the two values was not set in this dialog keeps its earlier value.
     */
    public void insrtInRefer() {
        Refer refer = new Refer(getEcCode(), "CHILDCARE",
                "CHILD", getChildNumber(), getVisitDate(), referInst, noReferReason, entryDate,
                updateDate, session.getLastLocation(CCActivity.this), 0, session.getUserId(), session.getAwcId());
        mDataSource.createRefer(refer);
    }

    /**
     * Divides whole days by 30 with integer division before rounding, so the result is rounded
     * down. Example: 59 days gives 1, and 60 days gives 2.
     */
    public int ageInMonth(Date birthdate, Date currDate) {
        long time = currDate.getTime() - birthdate.getTime();
        int days = (int) TimeUnit.MILLISECONDS.toDays(time);
        return Math.round(days / 30);
    }

    /**
     * Picks the three cut-off weights for the child's age in months from the sex-specific tables,
     * then sets growthColor from bWeight. Call it after bWeight and ageMonths are final.
     */
    public void setCurrGrowthColor() {
        float[] maleLow = {2.0f, 3.0f, 3.7f, 4.5f, 5.0f, 5.3f, 5.8f, 6.0f, 6.2f, 6.4f,
            6.7f, 6.8f, 7.0f, 7.1f, 7.2f, 7.3f, 7.5f, 7.6f, 7.8f, 8.0f,
            8.1f, 8.2f, 8.3f, 8.4f, 8.6f, 8.7f, 8.8f, 9.0f, 9.2f, 9.3f,
            9.4f, 9.5f, 9.6f, 9.7f, 9.8f, 9.9f, 10.0f};
        float[] maleMid = {2.5f, 3.5f, 4.5f, 5.0f, 5.5f, 6.0f, 6.4f, 6.8f, 6.9f, 7.2f,
            7.3f, 7.5f, 7.7f, 7.9f, 8.1f, 8.3f, 8.5f, 8.6f, 8.8f, 9.0f,
            9.1f, 9.3f, 9.4f, 9.5f, 9.7f, 9.8f, 10.0f, 10.2f, 10.4f, 10.4f,
            10.5f, 10.6f, 10.7f, 10.8f, 11.0f, 11.2f, 11.4f};
        float[] maleHigh = {3.3f, 4.5f, 5.5f, 6.5f, 7.0f, 7.5f, 7.9f, 8.3f, 8.5f, 8.9f,
            9.1f, 9.4f, 9.6f, 9.9f, 10.1f, 10.3f, 10.5f, 10.6f, 10.8f, 11.1f,
            11.3f, 11.5f, 11.7f, 11.9f, 12.2f, 12.3f, 12.5f, 12.6f, 12.8f, 13.1f,
            13.3f, 13.5f, 13.6f, 13.7f, 14.0f, 14.2f, 14.3f};
        float[] femaleLow = {2.0f, 3.0f, 3.7f, 4.1f, 4.5f, 4.8f, 5.1f, 5.4f, 5.6f, 5.7f,
            6.0f, 6.1f, 6.3f, 6.4f, 6.6f, 6.7f, 6.9f, 7.0f, 7.1f, 7.3f,
            7.5f, 7.6f, 7.8f, 7.9f, 8.1f, 8.2f, 8.3f, 8.5f, 8.6f, 8.8f,
            8.9f, 9.0f, 9.2f, 9.3f, 9.5f, 9.6f, 9.7f};
        float[] femaleMid = {2.5f, 3.5f, 4.5f, 4.6f, 5.1f, 5.5f, 5.8f, 6.2f, 6.4f, 6.6f,
            6.8f, 7.0f, 7.2f, 7.4f, 7.5f, 7.7f, 7.8f, 8.0f, 8.2f, 8.4f,
            8.6f, 8.7f, 8.9f, 9.0f, 9.2f, 9.4f, 9.5f, 9.7f, 9.8f, 10.0f,
            10.2f, 10.3f, 10.5f, 10.6f, 10.8f, 11.0f, 11.0f};
        float[] femaleHigh = {3.3f, 4.5f, 5.5f, 5.8f, 6.4f, 6.9f, 7.3f, 7.7f, 7.95f, 8.2f,
            8.5f, 8.7f, 8.95f, 9.2f, 9.4f, 9.6f, 9.8f, 10.0f, 10.2f, 10.45f,
            10.7f, 10.85f, 11.1f, 11.3f, 11.5f, 11.7f, 11.9f, 12.1f, 12.3f, 12.5f,
            12.7f, 12.9f, 13.1f, 13.3f, 13.5f, 13.7f, 13.8f};
        float low;
        float mid;
        float high;
         // One clamped index is shared by all six tables because they are the same length.
         int ageIdx = Math.min(getAgeMonths(), femaleLow.length - 1);
         // Only the exact string F selects the girl tables. Null or any other gender uses the boy
         // tables.
         if ("F".equals(gender)) {
            // Each table holds 37 entries, indexes 0 to 36. An age above 36 uses the last entry. A
            // negative age throws ArrayIndexOutOfBoundsException here.
            low = femaleLow[ageIdx];
            mid = femaleMid[ageIdx];
            high = femaleHigh[ageIdx];
        } else {
            low = maleLow[ageIdx];
            mid = maleMid[ageIdx];
            high = maleHigh[ageIdx];
        }
        // Growth color bands: weight at or below low gives 3, above low up to mid gives 2, and
        // above mid gives 1. Example for a boy at 0 months: 2.0 or less gives 3, 2.4 gives 2,
        // 2.8 or more gives 1.
        if (getbWeight() <= low) {
            setGrowthColor(3);
        } else if (getbWeight() > low && getbWeight() <= mid) {
            setGrowthColor(2);
        } else if (getbWeight() > mid) {
            setGrowthColor(1);
        }
    }

    /**
     * Recomputes the current band, then shows one message from the previous and current bands. The
     * age range picks the message text, and the pair of bands picks the title and the dialog kind.
     */
    public void showChildWeightMessage() {
        setCurrGrowthColor();
        // Defaults to 3 when the last-color lookup throws, so a first checkup is compared as if
        // the previous band were 3.
        int lastGrowthColor=3;
        try{
            lastGrowthColor = mDataSource.getLastGrowthColor(getEcCode(),getChildNumber(),
                    mDataSource.getLastCheckupNo(getEcCode(),getChildNumber()));
        } catch (Exception e){
            e.printStackTrace();
        }
        // Age ranges: up to 6 months uses messages 1 and 5, 7 to 12 uses 2 and 6, 13 to 24 uses 3
        // and 7, and over 24 uses 4 and 8. The current band decides the dialog kind: 1 success, 2
        // warning, 3 danger. Example: last 2, current 3 at 8 months gives title 6 with message 6.
        if (getAgeMonths() <= 6) {
            if (lastGrowthColor == 1 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess5));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess5));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess1));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess5));
            }
        } else if (getAgeMonths() > 6 && getAgeMonths() <= 12) {
            if (lastGrowthColor == 1 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess6));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess6));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess2));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess6));
            }
        } else if (getAgeMonths() > 12 && getAgeMonths() <= 24) {
            if (lastGrowthColor == 1 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess7));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess7));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess3));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess7));
            }
        } else if (getAgeMonths() > 24) {
            if (lastGrowthColor == 1 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 1 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess8));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 2 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess8));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 1) {
                Helper.dialogSuccess(CCActivity.this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 2) {
                Helper.dialogWarn(CCActivity.this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess4));
            } else if (lastGrowthColor == 3 && getGrowthColor() == 3) {
                Helper.dialogDanger(CCActivity.this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess8));
            }
        }
    }

    /**
     * The color sent comes from the stored bWeight via setCurrGrowthColor, while the chart
     * receives the weight argument itself.
     */
    public void showChildGrowthChart(float weight) {
        setCurrGrowthColor();
        Intent intent = new Intent(CCActivity.this, GrowthChartActivity.class);
        intent.putExtra("ec_code", ecCode);
        intent.putExtra("childNumber", childNumber);
        intent.putExtra("ageMonth", getAgeMonths());
        intent.putExtra("growthColor", getGrowthColor());
        intent.putExtra("bWeight", weight);
        startActivity(intent);

    }

    /**
     * Static so it can run with any Context. It shows the warning layout with the breast
     * attachment image, and its button only dismisses.
     */
    public static void dialogWarnBreastAttachment(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_warning);

        AlertDialog dialog = builder.create();
        dialog.show();
        ZoomImageView imageView = dialog.findViewById(R.id.ivMessImage);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.breast_attachment));

        TextView mTitle = (TextView) dialog.findViewById(R.id.dTitle);
        TextView mMessage = (TextView) dialog.findViewById(R.id.dMessage);
        Button submit = (Button) dialog.findViewById(R.id.dSubmit);

        mTitle.setText(title);
        mMessage.setText(message);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Danger layout with the KMC image and a play button. Play closes the dialog first and then
     * calls playVideo with the fixed path.
     */
    public void dialogKMC(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_danger);

        AlertDialog dialog = builder.create();
        dialog.show();
        ZoomImageView imageView = dialog.findViewById(R.id.ivMessImage);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kmc));

        TextView mTitle = (TextView) dialog.findViewById(R.id.dTitle);
        TextView mMessage = (TextView) dialog.findViewById(R.id.dMessage);
        Button playVideo = (Button) dialog.findViewById(R.id.dplayVideo);
        playVideo.setVisibility(View.VISIBLE);
        Button submit = (Button) dialog.findViewById(R.id.dSubmit);

        mTitle.setText(title);
        mMessage.setText(message);

        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playVideo(kmcVideo);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides every optional row first, then shows only the ones whose answer matches. Temperature
     * and weight are always filled in.
     */
    public void showSummaryDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.child_checkup_sum);

        AlertDialog dialog = builder.create();
        dialog.show();

        Button submit = (Button)dialog.findViewById(R.id.daSubmit);
        TextView tvWeight = (TextView)dialog.findViewById(R.id.tvChildWeightMess);
        TextView tvTemp = (TextView)dialog.findViewById(R.id.tvChildTempMess);
        TextView tvBsped = (TextView) dialog.findViewById(R.id.tvBreathSpeedMess);
        TableRow feverRow = (TableRow)dialog.findViewById(R.id.tvChildFever);
        feverRow.setVisibility(View.GONE);
        TableRow breathRow = (TableRow)dialog.findViewById(R.id.tvBreathSpeed);
        breathRow.setVisibility(View.GONE);
        TableRow boilsRow = (TableRow)dialog.findViewById(R.id.tvBoils);
        boilsRow.setVisibility(View.GONE);
        TableRow diarrheaRow = (TableRow)dialog.findViewById(R.id.tvDiahria);
        diarrheaRow.setVisibility(View.GONE);
        TableRow coughRow = (TableRow)dialog.findViewById(R.id.tvCough);
        coughRow.setVisibility(View.GONE);
        TableRow coldRow = (TableRow)dialog.findViewById(R.id.tvCold);
        coldRow.setVisibility(View.GONE);
        TableRow ulcersRow = (TableRow)dialog.findViewById(R.id.tvUlcers);
        ulcersRow.setVisibility(View.GONE);
        TableRow attachmentRow = (TableRow)dialog.findViewById(R.id.tvBreastAttachment);
        attachmentRow.setVisibility(View.GONE);

        tvTemp.setText(sumTempChild());
        tvWeight.setText(sumWeight());

        // A row appears only for the code 1. The default of 3 and any other value keep it hidden.
        if (getbFever()==1){
            feverRow.setVisibility(View.VISIBLE);
        }

        // Breath speed above 30 shows the row with the number. Example: 31 shows it and 30 does
        // not.
        if (getbBreathSpeed() >30){
            breathRow.setVisibility(View.VISIBLE);
            tvBsped.setText(sumBspeed());
        }

        if (getbBoilsLess10()==1){
            boilsRow.setVisibility(View.VISIBLE);
        }

        if (getbDiarrhea()==1){
            diarrheaRow.setVisibility(View.VISIBLE);
        }

        if (getbCough()==1){
            coughRow.setVisibility(View.VISIBLE);
        }

        if (getbCold()==1){
            coldRow.setVisibility(View.VISIBLE);
        }

        if (getBabyMouthBlisler()==1){
            ulcersRow.setVisibility(View.VISIBLE);
        }

        // Breast attachment uses code 2 as its flag, unlike the rows above that use 1.
        if (getbBreastAttachment()==2){
            attachmentRow.setVisibility(View.VISIBLE);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a danger alert. When it is dismissed while rdShowing is still true, the fever refer
     * dialog opens again, so the referral question comes back after the alert.
     */
    public void dialogDangerRefer(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_danger);

        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
            TextView mTitle = (TextView) dialog.findViewById(R.id.dTitle);
            TextView mMessage = (TextView) dialog.findViewById(R.id.dMessage);
            Button submit = (Button) dialog.findViewById(R.id.dSubmit);
            mTitle.setText(title);
            mMessage.setText(message);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isRdShowing()) {
                        finalReferFeverDialog();
                    }
                }
            });
        }
    }

    /**
     * Enables or disables the picker and recolors its divider and text: primary color when
     * enabled, accent color when disabled.
     */
    public void NpEnable(boolean enable, NumberPicker np){
        if(enable){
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
