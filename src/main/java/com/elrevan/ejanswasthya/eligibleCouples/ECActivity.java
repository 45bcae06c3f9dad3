/*
 * Runs a six-page form that registers a new eligible couple or edits or shows an existing one, and
 * writes the result to the local database through DataSource. All form values live in this
 * activity's fields behind public accessors, so they outlive any one page of the pager. onCreate
 * fills those fields in one of three ways: from intent extras, from a list of member values held
 * in the session, or from a stored couple row via getUaEc. insertIntoEc saves a new couple along
 * with its family-plan, family-member, disease, work-detail and ASHA work rows. updateApproveEc
 * rewrites an existing couple and its work details. The remaining methods start follow-on screens,
 * show date pickers and save the woman's photo.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.family.CBACActivity;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.modal.WorkDetails;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends AppCompatActivity so it can use the support toolbar, the support fragment manager for
 * the pager and dialogs, and support alert dialogs.
 */
public class ECActivity extends AppCompatActivity {

    private SectionStatePagerAdapter mPagerAdapter;
    /**
     * Paging is turned off in onCreate, so a swipe cannot change the page; only setViewPager and
     * onBackPressed move between pages.
     */
    private MyViewPager mViewPager;
    private TabLayout ecTabs;
    /**
     * id is the row id of the stored couple. getUaEc reads with it and updateEc writes with it.
     * familyNumber and anganwadiId start from the intent or session and are overwritten when an
     * existing row is loaded.
     */
    private int scId, anganwadiId, familyNumber, id, ecNumber;
    /**
     * Counts, ages and month values start at 0. They reach the Ecs record unchanged unless a page
     * or getUaEc sets them.
     */
    private int isBpl = 0, wantChildMonths = 0, aStatus = 0, wAge = 0, mAge = 0, deliveryAnc = 0, unmarriedChild = 0,
            wMarryAge = 0, hMarryAge = 0, birthSon = 0, birthDaughter = 0, birthTrans = 0, aliveSon = 0, aliveDaughter = 0, aliveTrans = 0, yChildYear = 0,
            yChildMonth = 0, lYearDeathYears = 0, lYearDeathMonths = 0, lYearDeathDays = 0, totalAliveChild = 0;
    /**
     * These flags start at 3 instead of 0. Each one is passed unchanged into the Ecs record, or
     * into FamilyPlan for isPregnant, unless a page or a loaded row replaces it.
     */
    private int isPregnant = 3, wantChild = 3, isFamilyPlanned = 3, isFuturePlanning = 3,
            wLydeath = 3, wLydReg = 3, lYearDelivery = 3, jssy = 3, isSonless = 3;
    /**
     * A memberNo of 0 means no member number yet. generateMemberNumber and getMemNo only fill it
     * while it is still 0, so a number that is already set is never replaced.
     */
    int memberNo = 0, houseNumber = 0;
    private String surveyDate;
    private String ecCode = "";
    public String wName = "NA";
    /**
     * Text fields start as "NA" and are saved as-is if nothing replaces them. onCreate may fill
     * some of them from the session list or the family record.
     */
    private String yChildGender = "NA", wMobile = "NA", wMobileOwner = "NA",
            wAadhar = "NA", wQualificationId = "NA", wCasteId = "NA", wReligionId = "NA", wDigease = "NA", wBank = "NA",
            wAccountNumber = "NA", wIfsc = "NA", wBranch = "NA", mName = "NA", mMobile = "NA", mAadhar = "NA", mQualificationId = "NA", mDigease = "NA", mBank = "NA",
            mAccountNumber = "NA", mIfsc = "NA", mBranch = "NA", rationNumber = "NA", bhamashah = "NA", pctsId = "NA", address = "NA",
            wLydPlace = "NA", wLydReason = "NA", lYearDeathSex = "NA", deliveryPlace = "NA", deliveryPerson = "NA", deliveryResult = "NA";
    private String state = "1";
    /**
     * Every date string starts at the fixed value "3333-03-03". insertIntoEc only substitutes
     * marriage and LMP dates when they are null or empty, so a date left untouched is saved with
     * this value.
     */
    private String marriageDate = "3333-03-03", lastMensturationDate = "3333-03-03", wLydDate = "3333-03-03", wLydRegDate = "3333-03-03",
            lYearDeathBirthDate = "3333-03-03", lYearDeathDate = "3333-03-03", deliveryDate = "3333-03-03",
            entryDate = "3333-03-03", updateDate = "3333-03-03";
    /**
     * A resourceId of "0" or empty makes getResourceId look the value up in the database instead
     * of returning the field.
     */
    private String resourceId = "0", reasonId = "0";
    /**
     * Raw image bytes read from the stored row's w_photo column and passed back into Ecs on insert
     * and update. This is separate from the wImage bitmap.
     */
    public byte[] wPhoto;
    /**
     * Set through setwImage. insertIntoEc writes it to a PNG file only when it is non-null.
     */
    private Bitmap wImage;
    /**
     * A Boolean object rather than a boolean, so it stays null until setmMoreThanYear is called.
     */
    private Boolean mMoreThanYear;
    private int surveyYear;
    private Date wBirth, mBirth, yChildBday;
    /**
     * isEditing and isViewing come from intent extras, and either one makes onCreate load the
     * stored row. fromMembers is set when the session holds a pending couple, and it decides which
     * member-linking branch insertIntoEc takes.
     */
    boolean isEditing = false, isViewing = false, fromMembers = false;
    SessionManager session;
    DataSource mDataSource;
    // USER ID
    private int userId;
    mConverter mConverter;
    /**
     * One list shared by govtWorkAdapter and pvtWorkAdapter; each call clears it and fills it
     * again.
     */
    List<StringWithTag> WORKLIST = new ArrayList<>();
    /**
     * Work type and work values for the h and s sides. onCreate fills them from the session list
     * or from stored work details, and they are saved as two WorkDetails rows, flag 0 for h and 1
     * for s.
     */
    String hWorkType = "", sWorkType = "", hWork = "", sWork = "";
    /**
     * Starts at 1 and is copied into both the Ecs record and the FamilyMember record.
     */
    int isPerRes = 1;


    // set Entry date..
    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    // set updated date..
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getUnmarriedChild() {
        return unmarriedChild;
    }

    public void setUnmarriedChild(int unmarriedChild) {
        this.unmarriedChild = unmarriedChild;
    }

    private int isLyd = 3;

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getwLydeath() {
        return wLydeath;
    }

    public void setwLydeath(int wLydeath) {
        this.wLydeath = wLydeath;
    }

    public String getwLydDate() {
        return wLydDate;
    }

    public void setwLydDate(String wLydDate) {
        this.wLydDate = wLydDate;
    }

    public String getwLydPlace() {
        return wLydPlace;
    }

    public void setwLydPlace(String wLydPlace) {
        this.wLydPlace = wLydPlace;
    }

    public String getwLydReason() {
        return wLydReason;
    }

    public void setwLydReason(String wLydReason) {
        this.wLydReason = wLydReason;
    }

    public int getwLydReg() {
        return wLydReg;
    }

    public void setwLydReg(int wLydReg) {
        this.wLydReg = wLydReg;
    }

    public String getwLydRegDate() {
        return wLydRegDate;
    }

    public void setwLydRegDate(String wLydRegDate) {
        this.wLydRegDate = wLydRegDate;
    }

    public int getaStatus() {
        return aStatus;
    }

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }

    public Date getyChildBday() {
        return yChildBday;
    }

    public void setyChildBday(Date yChildBday) {
        this.yChildBday = yChildBday;
    }

    public Date getwBirth() {
        return wBirth;
    }

    public int getIsLyd() {
        return isLyd;
    }

    public void setIsLyd(int isLyd) {
        this.isLyd = isLyd;
    }

    public void setwBirth(Date wBirth) {
        this.wBirth = wBirth;
    }

    public Date getmBirth() {
        return mBirth;
    }

    public void setFromMembers(boolean fromMembers) {
        this.fromMembers = fromMembers;
    }

    public void setmBirth(Date mBirth) {
        this.mBirth = mBirth;
    }

    public Boolean getmMoreThanYear() {
        return mMoreThanYear;
    }

    public void setmMoreThanYear(Boolean mMoreThanYear) {
        this.mMoreThanYear = mMoreThanYear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSurveyYear() {
        return surveyYear;
    }

    public void setSurveyYear(int surveyYear) {
        this.surveyYear = surveyYear;
    }

    public int getAnganwadiId() {
        return anganwadiId;
    }

    public void setAnganwadiId(int anganwadiId) {
        this.anganwadiId = anganwadiId;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public int getEcNumber() {
        return ecNumber;
    }

    public void setEcNumber(int ecNumber) {
        this.ecNumber = ecNumber;
    }

    public String getEcCode() {
        return ecCode;
    }

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getwName() {
        return wName;
    }

    public void setwName(String wName) {
        this.wName = wName;
    }

    public int getwAge() {
        return wAge;
    }

    public void setwAge(int wAge) {
        this.wAge = wAge;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setViewing(boolean viewing) {
        isViewing = viewing;
    }

    public String getwMobile() {
        return wMobile;
    }

    public void setwMobile(String wMobile) {
        this.wMobile = wMobile;
    }

    public String getwMobileOwner() {
        return wMobileOwner;
    }

    public void setwMobileOwner(String wMobileOwner) {
        this.wMobileOwner = wMobileOwner;
    }

    public String getwAadhar() {
        return wAadhar;
    }

    public void setwAadhar(String wAadhar) {
        this.wAadhar = wAadhar;
    }

    public String getwQualificationId() {
        return wQualificationId;
    }

    public void setwQualificationId(String wQualificationId) {
        this.wQualificationId = wQualificationId;
    }

    public String getwCasteId() {
        return wCasteId;
    }

    public void setwCasteId(String wCasteId) {
        this.wCasteId = wCasteId;
    }

    public String getwReligionId() {
        return wReligionId;
    }

    public void setwReligionId(String wReligionId) {
        this.wReligionId = wReligionId;
    }

    public String getwBank() {
        return wBank;
    }

    public void setwBank(String wBank) {
        this.wBank = wBank;
    }

    public String getwAccountNumber() {
        return wAccountNumber;
    }

    public void setwAccountNumber(String wAccountNumber) {
        this.wAccountNumber = wAccountNumber;
    }

    public String getwIfsc() {
        return wIfsc;
    }

    public void setwIfsc(String wIfsc) {
        this.wIfsc = wIfsc;
    }

    public String getwBranch() {
        return wBranch;
    }

    public void setwBranch(String wBranch) {
        this.wBranch = wBranch;
    }

    public byte[] getwPhoto() {
        return wPhoto;
    }

    public void setwPhoto(byte[] wPhoto) {
        this.wPhoto = wPhoto;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmAge() {
        return mAge;
    }

    public void setmAge(int mAge) {
        this.mAge = mAge;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmAadhar() {
        return mAadhar;
    }

    public void setmAadhar(String mAadhar) {
        this.mAadhar = mAadhar;
    }

    public String getmQualificationId() {
        return mQualificationId;
    }

    public void setmQualificationId(String mQualificationId) {
        this.mQualificationId = mQualificationId;
    }

    public String getmBank() {
        return mBank;
    }

    public void setmBank(String mBank) {
        this.mBank = mBank;
    }

    public String getmAccountNumber() {
        return mAccountNumber;
    }

    public void setmAccountNumber(String mAccountNumber) {
        this.mAccountNumber = mAccountNumber;
    }

    public String getmIfsc() {
        return mIfsc;
    }

    public void setmIfsc(String mIfsc) {
        this.mIfsc = mIfsc;
    }

    public String getmBranch() {
        return mBranch;
    }

    public void setmBranch(String mBranch) {
        this.mBranch = mBranch;
    }

    public int getFamilyNumber() {
        return familyNumber;
    }

    public void setFamilyNumber(int familyNumber) {
        this.familyNumber = familyNumber;
    }

    public String getRationNumber() {
        return rationNumber;
    }

    public void setRationNumber(String rationNumber) {
        this.rationNumber = rationNumber;
    }

    public String getBhamashah() {
        return bhamashah;
    }

    public void setBhamashah(String bhamashah) {
        this.bhamashah = bhamashah;
    }

    public String getPctsId() {
        return pctsId;
    }

    public void setPctsId(String pctsId) {
        this.pctsId = pctsId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIsBpl() {
        return isBpl;
    }

    public void setIsBpl(int isBpl) {
        this.isBpl = isBpl;
    }

    public String getMarriageDate() {
        return marriageDate;
    }

    public void setMarriageDate(String marriageDate) {
        this.marriageDate = marriageDate;
    }

    public String getLastMensturationDate() {
        return lastMensturationDate;
    }

    public void setLastMensturationDate(String lastMensturationDate) {
        this.lastMensturationDate = lastMensturationDate;
    }

    public int getwMarryAge() {
        return wMarryAge;
    }

    public void setwMarryAge(int wMarryAge) {
        this.wMarryAge = wMarryAge;
    }

    public int gethMarryAge() {
        return hMarryAge;
    }

    public void sethMarryAge(int hMarryAge) {
        this.hMarryAge = hMarryAge;
    }

    public int getBirthSon() {
        return birthSon;
    }

    public void setBirthSon(int birthSon) {
        this.birthSon = birthSon;
    }

    public int getBirthDaughter() {
        return birthDaughter;
    }

    public void setBirthDaughter(int birthDaughter) {
        this.birthDaughter = birthDaughter;
    }

    public int getBirthTrans() {
        return birthTrans;
    }

    public void setBirthTrans(int birthTrans) {
        this.birthTrans = birthTrans;
    }

    public int getAliveSon() {
        return aliveSon;
    }

    public void setAliveSon(int aliveSon) {
        this.aliveSon = aliveSon;
    }

    public int getAliveDaughter() {
        return aliveDaughter;
    }

    public void setAliveDaughter(int aliveDaughter) {
        this.aliveDaughter = aliveDaughter;
    }

    public int getAliveTrans() {
        return aliveTrans;
    }

    public void setAliveTrans(int aliveTrans) {
        this.aliveTrans = aliveTrans;
    }

    public int getyChildYear() {
        return yChildYear;
    }

    public void setyChildYear(int yChildYear) {
        this.yChildYear = yChildYear;
    }

    public int getyChildMonth() {
        return yChildMonth;
    }

    public void setyChildMonth(int yChildMonth) {
        this.yChildMonth = yChildMonth;
    }

    public String getyChildGender() {
        return yChildGender;
    }

    public void setyChildGender(String yChildGender) {
        this.yChildGender = yChildGender;
    }

    public int getIsSonless() {
        return isSonless;
    }

    public void setIsSonless(int isSonless) {
        this.isSonless = isSonless;
    }

    public int getIsPregnant() {
        return isPregnant;
    }

    public void setIsPregnant(int isPregnant) {
        this.isPregnant = isPregnant;
    }

    public int getWantChild() {
        return wantChild;
    }

    public void setWantChild(int wantChild) {
        this.wantChild = wantChild;
    }

    public int getWantChildMonths() {
        return wantChildMonths;
    }

    public void setWantChildMonths(int wantChildMonths) {
        this.wantChildMonths = wantChildMonths;
    }

    public int getIsFamilyPlanned() {
        return isFamilyPlanned;
    }

    public void setIsFamilyPlanned(int isFamilyPlanned) {
        this.isFamilyPlanned = isFamilyPlanned;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        // When no resource id is held (empty or "0"), the value is read from the database by
        // ecCode. Only while editing is the looked-up value stored back into the field, so later
        // calls return it directly. Otherwise the lookup repeats on every call.
        if (resourceId.isEmpty() || resourceId.equals("0")) {
            String fp = mDataSource.getFpRes(ecCode);
            if (isEditing) {
                setResourceId(fp);
            }
            return fp;
        }
        return resourceId;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public int getIsFuturePlanning() {
        return isFuturePlanning;
    }

    public void setIsFuturePlanning(int isFuturePlanning) {
        this.isFuturePlanning = isFuturePlanning;
    }

    public int getlYearDeathYears() {
        return lYearDeathYears;
    }

    public void setlYearDeathYears(int lYearDeathYears) {
        this.lYearDeathYears = lYearDeathYears;
    }

    public int getlYearDeathMonths() {
        return lYearDeathMonths;
    }

    public void setlYearDeathMonths(int lYearDeathMonths) {
        this.lYearDeathMonths = lYearDeathMonths;
    }

    public int getlYearDeathDays() {
        return lYearDeathDays;
    }

    public void setlYearDeathDays(int lYearDeathDays) {
        this.lYearDeathDays = lYearDeathDays;
    }

    public String getlYearDeathSex() {
        return lYearDeathSex;
    }

    public void setlYearDeathSex(String lYearDeathSex) {
        this.lYearDeathSex = lYearDeathSex;
    }

    public String getlYearDeathBirthDate() {
        return lYearDeathBirthDate;
    }

    public void setlYearDeathBirthDate(String lYearDeathBirthDate) {
        this.lYearDeathBirthDate = lYearDeathBirthDate;
    }

    public String getlYearDeathDate() {
        return lYearDeathDate;
    }

    public void setlYearDeathDate(String lYearDeathDate) {
        this.lYearDeathDate = lYearDeathDate;
    }

    public int getlYearDelivery() {
        return lYearDelivery;
    }

    public void setlYearDelivery(int lYearDelivery) {
        this.lYearDelivery = lYearDelivery;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public String getDeliveryPerson() {
        return deliveryPerson;
    }

    public void setDeliveryPerson(String deliveryPerson) {
        this.deliveryPerson = deliveryPerson;
    }

    public int getDeliveryAnc() {
        return deliveryAnc;
    }

    public void setDeliveryAnc(int deliveryAnc) {
        this.deliveryAnc = deliveryAnc;
    }

    public int getJssy() {
        return jssy;
    }

    public void setJssy(int jssy) {
        this.jssy = jssy;
    }

    public String getDeliveryResult() {
        return deliveryResult;
    }

    public void setDeliveryResult(String deliveryResult) {
        this.deliveryResult = deliveryResult;
    }

    public int getTotalAliveChild() {
        return totalAliveChild;
    }

    public void setTotalAliveChild(int totalAliveChild) {
        this.totalAliveChild = totalAliveChild;
    }

    public String getwDigease() {
        return wDigease;
    }

    public void setwDigease(String wDigease) {
        this.wDigease = wDigease;
    }

    public String getmDigease() {
        return mDigease;
    }

    public void setmDigease(String mDigease) {
        this.mDigease = mDigease;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setmDiseases(String[] mDiseases) {
        this.mDiseases = mDiseases;
    }

    public void setwDiseases(String[] wDiseases) {
        this.wDiseases = wDiseases;
    }

    public void setmDiseaseName(String[] mDiseaseName) {
        this.mDiseaseName = mDiseaseName;
    }

    public void setwDiseaseName(String[] wDiseaseName) {
        this.wDiseaseName = wDiseaseName;
    }

    public void setMemberNo(int memberNo) {
        this.memberNo = memberNo;
    }

    public int getMemberNo() {
        return memberNo;
    }

    public void setIsPerRes(int isPerRes) {
        this.isPerRes = isPerRes;
    }

    /**
     * The code and name arrays are filled together by mMessageReceiver from one broadcast, and
     * insertIntoEc reads them as index-matched pairs. They stay null until a broadcast arrives,
     * and while null no disease rows are written.
     */
    String[] wDiseases, mDiseases, wDiseaseName, mDiseaseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, ahead of any layout inflation.
        Helper.setLocale(ECActivity.this);
        setContentView(R.layout.activity_ec);
        new MyLocationListner(ECActivity.this).getLocation();

        mConverter = new mConverter();
        session = new SessionManager(getApplicationContext());
        mDataSource = new DataSource(this);
        // The data source must be open before any lookup below; everything later in onCreate and
        // in the save methods calls through it.
        mDataSource.open();

        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());

        mViewPager = (MyViewPager) findViewById(R.id.ec_viewpager);
        // Paging is disabled so pages change only under code control. With six pages, an offscreen
        // limit of 6 keeps every page's fragment alive, so values entered on a distant page are
        // not lost when the user moves around.
        mViewPager.setPagingEnabled(false);
        mViewPager.setOffscreenPageLimit(6);
        setupViewPager(mViewPager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ectoolbar);
        toolbar.setTitle(R.string.ec);
        setSupportActionBar(toolbar);

        // Listens for local broadcasts with action "digease-name". The matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("digease-name"));

        //REGISTER FAMILY NO
        setFamilyNumber(getIntent().getIntExtra("familyNo", 0));
        setEcCode(getIntent().getStringExtra("ec_code"));
        // Intent extras fall back to 0 or false when missing. An id of 0 with editing or viewing
        // still set would make getUaEc query row 0.
        setId(getIntent().getIntExtra("id", 0));
        setEditing(getIntent().getBooleanExtra("isEditing", false));
        setViewing(getIntent().getBooleanExtra("isViewing", false));
        ecTabs = (TabLayout) findViewById(R.id.ecTabs);
        // The tabs follow the pager, but the tab strip (child 0 of the TabLayout) and each tab
        // inside it are made non-clickable, so tapping a tab cannot jump to another page.
        ecTabs.setupWithViewPager(mViewPager);
        ecTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        LinearLayout tabLayout = ((LinearLayout) ecTabs.getChildAt(0));
        tabLayout.setEnabled(false);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setClickable(false);
        }

        Helper.displayLocationSettingsRequest(ECActivity.this, ECActivity.this);
        // SET SURVEY YEAR
        String Year = (String) DateFormat.format("yyyy", new Date().getTime());
        // The current year is formatted as a four-digit string and parsed back to an int.
        setSurveyYear(Integer.parseInt(Year));


        // The session list is read by fixed position: 0–2 woman name, age and disease; 3–5 man
        // name, age and disease; 6 member number; 7–10 Aadhaar and mobile for man, then woman;
        // 11–12 caste and religion; 13 head relation; 14 permanent-resident flag; 15 head gender;
        // 16–19 work values.
        if (session.getisEcToReg()) {
            List<String> ec = session.getEcToReg();
            setFromMembers(true);
            setwName(ec.get(0));
            // Positions 1, 4, 6 and 14 must hold numeric strings, because Integer.parseInt throws
            // NumberFormatException otherwise and onCreate would fail.
            setwAge(Integer.parseInt(ec.get(1)));
            setwDigease(ec.get(2));
            setmName(ec.get(3));
            setmAge(Integer.parseInt(ec.get(4)));
            setmDigease(ec.get(5));
            setMemberNo(Integer.parseInt(ec.get(6)));
            setmAadhar(ec.get(7));
            setmMobile(ec.get(8));
            setwAadhar(ec.get(9));
            setwMobile(ec.get(10));
            setwCasteId(ec.get(11));
            setwReligionId(ec.get(12));
            setHeadRelation(ec.get(13));
            setIsPerRes(Integer.parseInt(ec.get(14)));
            String headGender = ec.get(15);
            Log.i("MEM EC hWorkType", ec.get(16));
            Log.i("MEM EC sWorkType", ec.get(17));
            Log.i("MEM EC hWork", ec.get(18));
            Log.i("MEM EC sWork", ec.get(19));
            // When the head is "F", positions 16 and 18 go to the h work type and work, and 17 and
            // 19 go to s. For any other gender the pairs swap, so 17 and 19 become h and 16 and 18
            // become s.
            if (headGender.equals("F")) {
                sethWorkType(ec.get(16));
                setsWorkType(ec.get(17));
                sethWork(ec.get(18));
                setsWork(ec.get(19));
            } else {
                sethWorkType(ec.get(17));
                setsWorkType(ec.get(16));
                sethWork(ec.get(19));
                setsWork(ec.get(18));
            }
        }


        if (isEditing || isViewing) {

            // getUaEc overwrites anganwadiId, familyNumber and most other fields from the stored
            // row. The lookups on the following lines therefore use the stored family, not the
            // intent value.
            getUaEc(id);
            setHeadRelation(mDataSource.getEcRelation(ecCode));
            setHouseNumber(mDataSource.getHouseNumber(familyNumber));
            // Looks up the member number only if none was set earlier, for example from the
            // session list.
            getMemNo();

            WorkDetails wdHus, wdWife = null;

            try {
                // Work details are first read from the couple's own work rows, with flag 1 for the
                // husband and 0 for the wife.
                wdHus = mDataSource.getEcWorkDetail(ecCode, 1, familyNumber, memberNo, getAnganwadiId());
                wdWife = mDataSource.getEcWorkDetail(ecCode, 0, familyNumber, memberNo, getAnganwadiId());
            } catch (Exception ecE) {
                if (mDataSource.getMemberGender(familyNumber, memberNo).equals("M")) {
                    wdHus = mDataSource.getMemberWorkDetail(familyNumber, memberNo, 1, session.getAwcId());
                    wdWife = mDataSource.getMemberWorkDetail(familyNumber, memberNo, 0, session.getAwcId());
                } else {
                    wdHus = mDataSource.getMemberWorkDetail(familyNumber, memberNo, 0, session.getAwcId());
                    wdWife = mDataSource.getMemberWorkDetail(familyNumber, memberNo, 1, session.getAwcId());
                }
            }

            // Both objects must be non-null by this point; each of the four values is copied from
            // them.
            sethWork(wdHus.getWork());
            setsWork(wdWife.getWork());
            sethWorkType(wdHus.getWorkType());
            setsWorkType(wdWife.getWorkType());

            // A stored row with an empty entry date gets today's date, so the records saved later
            // carry a date.
            if (entryDate.isEmpty()) {
                setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
            }
        } else {

            // For a new couple, house number, religion and caste are taken from the family record.
            FamilyMember familyDetails = mDataSource.getFamilyDetails(familyNumber);
            setHouseNumber(familyDetails.getHouseNumber());
            setwReligionId(familyDetails.getReligion());

            // Uses the names held at this point, from the session list or the "NA" defaults, to
            // produce a member number if none exists yet.
            generateMemberNumber();
            setwCasteId(familyDetails.getCaste());
            // A new record's entry date is today. The update date set next is today on every path.
            setEntryDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        }

        // Update Date

        setUpdateDate((String) DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        Log.i("FAMILY NO CHILD", String.valueOf(familyNumber));
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }
    // handler for received Intents for the "digease-name" event
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String disease = intent.getStringExtra("digease");
            // Square brackets are stripped and the rest is split on commas. For example "[12, 7]"
            // becomes ["12", " 7"]; the leading spaces are trimmed when the rows are built in
            // insertIntoEc.
            String[] diseaseCode = intent.getStringExtra("digeaseCodes").replaceAll("[\\[\\]]", "").split(",");
            // A missing isMale extra defaults to false, so the data is stored as the woman's.
            Boolean isMale = intent.getBooleanExtra("isMale", false);
            disease = disease.replaceAll("[\\[\\]]", "");

            // The names go through the same bracket stripping and comma split as the codes, which
            // keeps each name at the same index as its code.
            if (isMale) {
                setmDigease(disease);
                setmDiseases(diseaseCode);
                setmDiseaseName(disease.split(","));
            }
            if (!isMale) {
                setwDigease(disease);
                setwDiseases(diseaseCode);
                setwDiseaseName(disease.split(","));
            }

        }
    };

    private String headRelation;

    public void setHeadRelation(String headRelation) {
        this.headRelation = headRelation;
    }

    public String getHeadRelation() {
        return headRelation;
    }

    public void sethWorkType(String hWorkType) {
        this.hWorkType = hWorkType;
    }

    public void setsWorkType(String sWorkType) {
        this.sWorkType = sWorkType;
    }

    public void sethWork(String hWork) {
        this.hWork = hWork;
    }

    public void setsWork(String sWork) {
        this.sWork = sWork;
    }

    public String gethWorkType() {
        return hWorkType;
    }

    public String getsWorkType() {
        return sWorkType;
    }

    public String gethWork() {
        return hWork;
    }

    public String getsWork() {
        return sWork;
    }

    /**
     * Fills the shared list with government work options and returns an adapter over it. Each
     * option pairs a localized label with a fixed tag string.
     */
    public ArrayAdapter<StringWithTag> govtWorkAdapter() {
        WORKLIST.clear();
        WORKLIST.add(new StringWithTag(getString(R.string.gw1), "TEACHER"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw2), "MEDICAL"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw3), "RURAL_DEVELOPMENT"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw4), "REVENUE_DPT"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw5), "POST_DPT"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw6), "WATER_DPT"));
        WORKLIST.add(new StringWithTag(getString(R.string.gw7), "PUBLIC_WORKS_DPT"));
        WORKLIST.add(new StringWithTag(getString(R.string.wrkOther), "OTHER"));
        // The adapter is built over the shared WORKLIST itself. A later call to either adapter
        // method clears and refills the same list that earlier adapters display.
        return new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, WORKLIST);
    }

    /**
     * Same as govtWorkAdapter, but with private work options. It ends with the same "OTHER" entry.
     */
    public ArrayAdapter<StringWithTag> pvtWorkAdapter() {
        WORKLIST.clear();
        WORKLIST.add(new StringWithTag(getString(R.string.pw1), "AGRICULTURE"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw2), "OWN_BUSINEDD"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw3), "HOUSEWIFE"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw4), "SHOP"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw5), "TEACHING"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw6), "MEDICAL"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw7), "PRIVATE_EMPLOYEE"));
        WORKLIST.add(new StringWithTag(getString(R.string.pw8), "GOVERNMENT_RELATED"));
        WORKLIST.add(new StringWithTag(getString(R.string.wrkOther), "OTHER"));
        return new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, WORKLIST);
    }

    /**
     * The page order fixes the indexes used by setViewPager: 0 woman details, 1 woman image, 2 man
     * details, 3 couple details, 4 children, 5 family planning.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new EcWomanFragment(), getResources().getString(R.string.wdetails));
        adapter.AddFragment(new WomanImageFragment(), getResources().getString(R.string.wImage));
        adapter.AddFragment(new EcManFragment(), getResources().getString(R.string.mdetails));
        adapter.AddFragment(new EcCoupleFragment(), getResources().getString(R.string.cdetails));
        adapter.AddFragment(new EcChildFragment(), getResources().getString(R.string.chdetails));
        adapter.AddFragment(new EcfamilyPlanFragment(), getResources().getString(R.string.familyplanning));
        viewPager.setAdapter(adapter);
    }

    /**
     * With swiping disabled and tabs unclickable, this call is the way to move forward;
     * fragmentNumber follows the order set in setupViewPager.
     */
    public void setViewPager(int fragmentNumber) {

        mViewPager.setCurrentItem(fragmentNumber);

    }

    @Override
    public void onBackPressed() {
        // On the first page ask before leaving, otherwise go one page back
        if (mViewPager.getCurrentItem() == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ruSure);
            builder.setMessage(R.string.backMess);
            builder.setPositiveButton(R.string.label_Yes, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Resets the session's pending couple values before closing. This keeps the
                    // next form from being prefilled with them.
                    session.setEcToReg(0, 0, false, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0, "", "", "", "");
                    finish();
                }
            });
            builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            // The dialog cannot be cancelled by the back key or a touch outside it, so one of the
            // two buttons must be chosen.
            dialog.setCancelable(false);
            dialog.show();
        } else if (mViewPager.getCurrentItem() != 0) {
            // Passing false moves to the previous page without the scroll animation.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
        }
    }

    /**
     * The View parameter matches the signature a layout onClick handler needs. Each picker is
     * shown through the support fragment manager under its own tag.
     */
    public void showSurveyDatePicker(View view) {
        DialogFragment dialogFragment = new EcWomanFragment.SurveyDatePicker();
        dialogFragment.show(getSupportFragmentManager(), "SurveyDatePicker");
    }


    public void showMarriageDatePicker(View view) {
        DialogFragment dialogFragment = new EcCoupleFragment.MarriageDatePicker();
        dialogFragment.show(getSupportFragmentManager(), "MarriageDatePicker");
    }

    public void showMenstruationDatePicker(View view) {
        DialogFragment dialogFragment = new EcfamilyPlanFragment.MenstruationDatePicker();
        dialogFragment.show(getSupportFragmentManager(), "MenstruationDatePicker");
    }

    public void showDeliveryDatePicker(View view) {
        DialogFragment dialogFragment = new EcChildFragment.DeliveryDatePicker();
        dialogFragment.show(getSupportFragmentManager(), "DeliveryDatePicker");
    }

    /**
     * Asks the data source for a new member number for this family, names and anganwadi, but only
     * while memberNo is still 0.
     */
    public void generateMemberNumber(){


        if(getMemberNo() == 0) {
            setMemberNo(mDataSource.generateMemNo(getFamilyNumber(), getmName(), getwName(), getAnganwadiId()));
        }

    }

    /**
     * Unlike generateMemberNumber, this looks up the member number already recorded for this
     * couple by family, names and anganwadi. It also acts only while memberNo is 0.
     */
    public void getMemNo(){


        if(getMemberNo() == 0) {
            setMemberNo(mDataSource.getMemNoEc(getFamilyNumber(), getmName(), getwName(), getAnganwadiId()));
        }

    }


    /**
     * Saves a new couple in this order: photo file, default dates, couple code, Ecs row, a family
     * plan if that row was created, member data, and an ASHA work entry. The return value reports
     * only whether the Ecs row was created; the other writes run either way.
     */
    public boolean insertIntoEc() {

        // The photo is written to app storage only when a bitmap has been set.
        if(getwImage()!=null){
            saveToInternalStorage(getwImage());
        }

        // Null or empty marriage and LMP dates are replaced with "0000-00-00" before saving.
        if (marriageDate == null || marriageDate.isEmpty()) {
            setMarriageDate("0000-00-00");
        }

        if (lastMensturationDate == null || lastMensturationDate.isEmpty()) {
            setLastMensturationDate("0000-00-00");
        }

        // The couple code is the session's anganwadi code, a hyphen and the couple number. For
        // example, code "AW12" and number 7 give "AW12-7". Every row written below is keyed by
        // this value.
        ecCode = session.getAwcCode() + "-" + ecNumber;
        int isHa = 0;
        // isHa is 1 only when the session user type is exactly "anm", and 0 for any other type.
        if (session.getUserType().equals("anm")) {
            isHa = 1;
        }
        // The anganwadi and sub-centre come from the session, and the village is looked up from
        // that anganwadi. The activity-status argument is fixed at 0 here, while updateApproveEc
        // passes aStatus.
        Ecs ecs = new Ecs(session.getAwcId(), mDataSource.getVillageId(session.getAwcId()), session.getScId(),
                surveyDate, ecNumber, ecCode, wName, wAge, wMobile, wMobileOwner, wAadhar,
                wQualificationId, wCasteId, wReligionId, wDigease, wBank, wAccountNumber,
                wIfsc, wBranch, wPhoto, mName, mAge, mMobile, mAadhar, mQualificationId, mDigease,
                mBank, mAccountNumber, mIfsc, mBranch, familyNumber, rationNumber, bhamashah,
                pctsId, address, state, isBpl, marriageDate, lastMensturationDate, wMarryAge, hMarryAge, wLydeath, birthSon, birthDaughter, birthTrans, aliveSon, aliveDaughter, aliveTrans,
                isSonless, unmarriedChild, yChildYear, yChildMonth, yChildGender, isPregnant, wantChild, wantChildMonths, isFamilyPlanned, resourceId, reasonId,
                isFuturePlanning, isLyd, lYearDeathYears, lYearDeathMonths, lYearDeathDays, lYearDeathSex, lYearDeathBirthDate, lYearDeathDate, lYearDelivery,
                deliveryDate, deliveryPlace, deliveryPerson, deliveryAnc, jssy, deliveryResult, 0, 0, isHa, 0, session.getUserId(), entryDate, updateDate, session.getLastLocation(ECActivity.this), "3333-03-03", "3333-03-03", isPerRes);

        boolean isEcCreated = mDataSource.createEc(ecs);
        if (isEcCreated) {
            // insertIntoFamilyPlan looks up village and anganwadi by ecCode, so it runs only after
            // the Ecs row was created.
            insertIntoFamilyPlan();
        }

        // The member record holds the woman's details with gender "F" and the man's details beside
        // them. Caste and religion are taken from the family, not from this form.
        FamilyMember fm = new FamilyMember(session.getAwcId(), session.getScId(), houseNumber, familyNumber, memberNo, headRelation, getwName(), getwAge(), "F", getwDigease(), getwMobile(), getwAadhar(),
                "0.0", "0.0", "0.0", 1, getmName(), getmAge(), getmDigease(), getmMobile(), getmAadhar(), "0.0", "0.0", "0.0", 0, isHa, 0, session.getUserId(), ecCode, 0, isPerRes, entryDate, updateDate,
                session.getLastLocation(ECActivity.this), "", "", mDataSource.getFamilyCaste(familyNumber), mDataSource.getFamilyReligion(familyNumber), "3333-03-03", "3333-03-03");


        // Disease and work rows are written only when the couple did not come from the session's
        // pending list.
        if (!session.getisEcToReg()) {

            if (mDiseases != null) {
                // mDiseaseName is read at the same index as mDiseases, so both arrays must be at
                // least as long as the codes array. Both come from one broadcast in
                // mMessageReceiver.
                for (int i = 0; i < mDiseases.length; i++) {
                    Disease m = new Disease(session.getUserId(), session.getAwcId(), ecCode, "EC", "MAN", "2222-02-02", familyNumber, 0, 0, mDiseases[i].trim(), mDiseaseName[i].trim(), entryDate, 0);
                    mDataSource.createDisease(m);
                }

            }

            if (wDiseases != null) {
                for (int i = 0; i < wDiseases.length; i++) {
                    Disease d = new Disease(session.getUserId(), session.getAwcId(), ecCode, "EC", "WOMAN", "2222-02-02", familyNumber, 0, 0, wDiseases[i].trim(), wDiseaseName[i].trim(), entryDate, 0);
                    mDataSource.createDisease(d);
                }

            }


            // The h work row uses flag 0. workDetailExists guards against writing the same row
            // twice.
            WorkDetails wd = new WorkDetails(session.getUserId(), session.getAwcId(), ecCode, "EC", familyNumber, fm.getMemberNumber(), 0, 0, hWorkType, hWork, entryDate, 0);

            if (!mDataSource.workDetailExists(wd)) {
                mDataSource.createWorkDetails(wd);
            }


            // The s work row uses flag 1 and the same existence check.
            WorkDetails wd2 = new WorkDetails(session.getUserId(), session.getAwcId(), ecCode, "EC", familyNumber, fm.getMemberNumber(), 0, 1, sWorkType, sWork, entryDate, 0);


            if (!mDataSource.workDetailExists(wd2)) {
                mDataSource.createWorkDetails(wd2);
            }
        }

        // A couple taken from the member list links the existing member row to the new code, and
        // does so only when a member id is found (non-zero). Otherwise a member with the same man
        // and woman names is updated, or a new member row is created.
        if (fromMembers) {
            int memberId = mDataSource.getMemberId(String.valueOf(familyNumber), memberNo, session.getAwcId());
            if (memberId != 0) {
                mDataSource.updateFamilyMemberEc(memberId, ecCode);
            }
        } else {
            if (mDataSource.ecExistsInMember(familyNumber, getmName(), getwName())) {
                mDataSource.updateFamilyMemberEc(familyNumber, getmName(), getwName(), ecCode);
            } else {
                mDataSource.createFamilyMember(fm);
            }
        }


        // For ASHA users, a work entry of type "EC" is recorded with the house number and the
        // incentive looked up for "EC" at this anganwadi.
        if (session.isAsha()) {
            AshaWork aw = new AshaWork(session.getAwcId(), session.getScId(), session.getUserId(), "EC", surveyDate, ecCode, entryDate, session.getLastLocation(ECActivity.this), mDataSource.getHouseNumber(familyNumber), 0, mDataSource.getIncentive("EC", session.getAwcId()), 0, 0, 0);
            mDataSource.createAdwDetails(aw);
        }

        return isEcCreated;
    }

    /**
     * Saves edits to an existing couple: both work rows are updated or created, then the Ecs row
     * with id is rewritten. Here, unlike insertIntoEc, the loaded anganwadiId and aStatus are
     * written back.
     */
    public void updateApproveEc() {

        int isHa = 0;
        if (session.getUserType().equals("anm")) {
            isHa = 1;
        }

        WorkDetails wd = new WorkDetails(session.getUserId(), session.getAwcId(), ecCode, "EC", familyNumber, getMemberNo(), 0, 0, hWorkType, hWork, entryDate, 0);

        // Upsert of the h work row: it is updated in place with flag 0 when it exists and created
        // otherwise.
        if (mDataSource.workDetailExists(wd)) {
            Log.i("WORK DETAILS", "EXISTS ");
            mDataSource.updateWorkDetail(familyNumber, getMemberNo(), 0, wd);
        } else {
            mDataSource.createWorkDetails(wd);
            Log.i("WORK DETAILS", "CREATED ");
        }


        WorkDetails wd2 = new WorkDetails(session.getUserId(), session.getAwcId(), ecCode, "EC", familyNumber, getMemberNo(), 0, 1, sWorkType, sWork, entryDate, 0);

        // The same upsert for the s work row, which uses flag 1.
        if (mDataSource.workDetailExists(wd2)) {
            Log.i("WORK DETAILS s", "EXISTS ");
            mDataSource.updateWorkDetail(familyNumber, getMemberNo(), 1, wd2);

        } else {
            mDataSource.createWorkDetails(wd2);
            Log.i("WORK DETAILS s", "CREATED ");
        }


        Ecs ecs = new Ecs(anganwadiId, mDataSource.getVillageId(anganwadiId), session.getScId(),
                surveyDate, ecNumber, ecCode, wName, wAge, wMobile, wMobileOwner, wAadhar,
                wQualificationId, wCasteId, wReligionId, wDigease, wBank, wAccountNumber,
                wIfsc, wBranch, wPhoto, mName, mAge, mMobile, mAadhar, mQualificationId, mDigease,
                mBank, mAccountNumber, mIfsc, mBranch, familyNumber, rationNumber, bhamashah,
                pctsId, address, state, isBpl, marriageDate, lastMensturationDate, wMarryAge, hMarryAge, wLydeath, birthSon, birthDaughter, birthTrans, aliveSon, aliveDaughter, aliveTrans,
                isSonless, unmarriedChild, yChildYear, yChildMonth, yChildGender, isPregnant, wantChild, wantChildMonths, isFamilyPlanned, resourceId, reasonId,
                isFuturePlanning, isLyd, lYearDeathYears, lYearDeathMonths, lYearDeathDays, lYearDeathSex, lYearDeathBirthDate, lYearDeathDate, lYearDelivery,
                deliveryDate, deliveryPlace, deliveryPerson, deliveryAnc, jssy, deliveryResult, aStatus, 0, isHa, 0, session.getUserId(), entryDate, updateDate, session.getLastLocation(ECActivity.this), "3333-03-03", "3333-03-03", isPerRes);

        // Overwrites the stored row found by the id read from the intent.
        mDataSource.updateEc(ecs, id);
    }


    /**
     * Records the woman's death with the wLyd fields. The family number is looked up by ecCode,
     * not taken from familyNumber. The couple is flagged with updateEcLYD(ecCode, 1) before the
     * death row is created.
     */
    public void insertIntoDeath() {
        Death death = new Death(session.getUserId(), session.getAwcId(), ecCode, "EC", "WOMAN", "F", 0, mDataSource.getFamilyNumberEcCode(ecCode), 0, wLydDate, wLydPlace, wLydReason, wLydRegDate, "", entryDate, updateDate, session.getLastLocation(ECActivity.this), 0);
        mDataSource.updateEcLYD(ecCode, 1);
        mDataSource.createDeath(death);
    }


    /**
     * Builds the first family-plan visit from the survey date, resource, reason, LMP and pregnancy
     * flag. Village and anganwadi are looked up by ecCode, so the Ecs row must already exist.
     */
    public void insertIntoFamilyPlan() {
        int isHa = 0;
        if (session.getUserType().equals("anm")) {
            isHa = 1;
        }
        FamilyPlan fp = new FamilyPlan(mDataSource.getVilId(ecCode), mDataSource.getAwcId(ecCode), session.getScId(), 1, ecCode, surveyDate, 1, 1, surveyDate, resourceId, 0, 0, 0, 0, reasonId, 0, lastMensturationDate, isPregnant, "", "", session.getLastLocation(ECActivity.this), 0, entryDate, updateDate, session.getUserId());

        // A visit already stored for the same couple code and visit date is updated instead of
        // duplicated.
        if (mDataSource.familyPlanVisitExist(fp.getEcCode(), fp.getVisitDate())) {
            mDataSource.updateFamilyPlan(fp);
        } else {
            mDataSource.createFamilyPlan(fp);
        }
    }


    public void gotoMain() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so it stops receiving broadcasts once the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Opens child registration with the couple code, child count, youngest child's age in years,
     * marriage date and pregnancy flag. This activity then finishes, so back does not return to
     * the form.
     */
    public void regChild(Boolean isPregnAnt) {

        Intent childReg = new Intent(ECActivity.this, EcChildrenActivity.class);
        childReg.putExtra("ec_code", ecCode);
        childReg.putExtra("childrens", unmarriedChild);
        childReg.putExtra("ychildAge", getyChildYear());
        childReg.putExtra("marriageDate", getMarriageDate());
        childReg.putExtra("isPregnant", isPregnAnt);
        Log.i("FAMILY NO CHILD", String.valueOf(familyNumber));
        Log.i("FAMILY NO ECCODE", ecCode);
        startActivity(childReg);
        finish();
    }

    /**
     * month is zero-based, as Calendar uses it. For example, formatDate(2021, 0, 5) gives
     * "2021-01-05". Calendar is lenient, so an out-of-range day rolls over: formatDate(2021, 1,
     * 30) gives "2021-03-02".
     */
    public static String formatDate(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.YEAR, year);
        Date reqDate = c.getTime();

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        return format1.format(reqDate);

    }


    /**
     * Recursively enables or disables every descendant of vg. The group view itself is left as it
     * is.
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
     * Opens the ANC screen with the couple code and LMP date, then finishes this activity.
     */
    public void startAnc() {
        Intent anc = new Intent(ECActivity.this, ANCRActivity.class);
        anc.putExtra("ec_code", ecCode);
        anc.putExtra("lmpDate", getLastMensturationDate());
        Log.i("ECLMP", getLastMensturationDate());
        startActivity(anc);
        finish();
    }


    /**
     * Parses the survey date as yyyy-MM-dd and passes it with the woman's age to
     * Helper.womenBirthDate.
     */
    public void setwBirthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(getSurveyDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setwBirth(Helper.womenBirthDate(date, getwAge()));
    }

    /**
     * Same steps as setwBirthDate, but with the man's age; the result goes into mBirth.
     */
    public void setmBirthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(getSurveyDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setmBirth(Helper.womenBirthDate(date, getmAge()));
    }


    /**
     * Copies one stored couple row into the fields by column name. If the cursor has no rows,
     * every field keeps its current value.
     */
    public void getUaEc(int id) {
        Cursor cursor = mDataSource.getUaEc(id);
        boolean b = ((cursor != null) & (cursor.getCount() > 0));
        if (b) {
            // Only the first row is read.
            cursor.moveToFirst();

            setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
            setSurveyDate(cursor.getString(cursor.getColumnIndex("survey_date")));
            setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
            setwName(cursor.getString(cursor.getColumnIndex("w_name")));
            setIsPerRes(cursor.getInt(cursor.getColumnIndex("is_permanent_resident")));
            setwAge(cursor.getInt(cursor.getColumnIndex("w_age")));
            setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
            setwMobileOwner(cursor.getString(cursor.getColumnIndex("w_mobile_owner")));
            setwAadhar(cursor.getString(cursor.getColumnIndex("w_aadhar")));
            setwQualificationId(cursor.getString(cursor.getColumnIndex("w_qualification_id")));
            setwCasteId(cursor.getString(cursor.getColumnIndex("w_caste_id")));
            setwReligionId(cursor.getString(cursor.getColumnIndex("w_religion_id")));
            setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
            setwBank(cursor.getString(cursor.getColumnIndex("w_bank")));
            setwAccountNumber(cursor.getString(cursor.getColumnIndex("w_bank_ac_no")));
            setwIfsc(cursor.getString(cursor.getColumnIndex("w_bank_ifsc")));
            setwBranch(cursor.getString(cursor.getColumnIndex("w_bank_branch")));

            setmName(cursor.getString(cursor.getColumnIndex("h_name")));
            setmAge(cursor.getInt(cursor.getColumnIndex("h_age")));
            setmMobile(cursor.getString(cursor.getColumnIndex("h_mobile")));
            setmAadhar(cursor.getString(cursor.getColumnIndex("h_aadhar")));
            setmQualificationId(cursor.getString(cursor.getColumnIndex("h_qualification_id")));
            setmBank(cursor.getString(cursor.getColumnIndex("h_bank")));
            setmAccountNumber(cursor.getString(cursor.getColumnIndex("h_bank_ac_no")));
            setmIfsc(cursor.getString(cursor.getColumnIndex("h_bank_ifsc")));
            setmBranch(cursor.getString(cursor.getColumnIndex("h_bank_branch")));
            setwDigease(cursor.getString(cursor.getColumnIndex("w_disease")));
            setmDigease(cursor.getString(cursor.getColumnIndex("h_disease")));
            setFamilyNumber(cursor.getInt(cursor.getColumnIndex("ec_family_no")));
            setRationNumber(cursor.getString(cursor.getColumnIndex("ec_rashan")));
            setBhamashah(cursor.getString(cursor.getColumnIndex("ec_bhamashah")));
            setPctsId(cursor.getString(cursor.getColumnIndex("ec_pcts")));
            setAddress(cursor.getString(cursor.getColumnIndex("ec_address")));
            setState(cursor.getString(cursor.getColumnIndex("ec_belongs_to_state")));
            setIsBpl(cursor.getInt(cursor.getColumnIndex("ec_is_bpl")));

            setaStatus(cursor.getInt(cursor.getColumnIndex("activity_status")));

            setMarriageDate(cursor.getString(cursor.getColumnIndex("ec_mrg_date")));
            setLastMensturationDate(cursor.getString(cursor.getColumnIndex("ec_lmp")));
            setwMarryAge(cursor.getInt(cursor.getColumnIndex("ec_w_mrg_age")));
            sethMarryAge(cursor.getInt(cursor.getColumnIndex("ec_h_mrg_age")));
            setwLydeath(cursor.getInt(cursor.getColumnIndex("w_lydeath")));
            setBirthSon(cursor.getInt(cursor.getColumnIndex("fp_birth_son")));
            setBirthDaughter(cursor.getInt(cursor.getColumnIndex("fp_birth_daughter")));
            setBirthTrans(cursor.getInt(cursor.getColumnIndex("fp_birth_trans")));
            setAliveSon(cursor.getInt(cursor.getColumnIndex("fp_alive_son")));
            setAliveDaughter(cursor.getInt(cursor.getColumnIndex("fp_alive_daughter")));
            setAliveTrans(cursor.getInt(cursor.getColumnIndex("fp_alive_trans")));

            setIsSonless(cursor.getInt(cursor.getColumnIndex("fp_is_sonless")));
            setUnmarriedChild(cursor.getInt(cursor.getColumnIndex("unmarried_child")));
            setyChildYear(cursor.getInt(cursor.getColumnIndex("fp_ychild_year")));
            setyChildMonth(cursor.getInt(cursor.getColumnIndex("fp_ychild_month")));
            setyChildGender(cursor.getString(cursor.getColumnIndex("fp_ychild_gender")));
            setIsPregnant(cursor.getInt(cursor.getColumnIndex("fp_is_pregnant")));
            setWantChild(cursor.getInt(cursor.getColumnIndex("fp_is_want_child")));
            setWantChildMonths(cursor.getInt(cursor.getColumnIndex("fp_want_child_in_months")));
            setIsFamilyPlanned(cursor.getInt(cursor.getColumnIndex("fp_is_family_planning")));
            // A stored "0" or empty resource id makes getResourceId fall back to a database lookup
            // later.
            setResourceId(cursor.getString(cursor.getColumnIndex("fp_resource_id")));


            setReasonId(cursor.getString(cursor.getColumnIndex("fp_reason_id")));

            setIsFuturePlanning(cursor.getInt(cursor.getColumnIndex("fp_is_future_planning")));
            setlYearDeathYears(cursor.getInt(cursor.getColumnIndex("lyd_d_years")));
            setlYearDeathMonths(cursor.getInt(cursor.getColumnIndex("lyd_d_months")));
            setlYearDeathDays(cursor.getInt(cursor.getColumnIndex("lyd_d_days")));
            setlYearDeathSex(cursor.getString(cursor.getColumnIndex("lyd_sex")));
            setlYearDeathBirthDate(cursor.getString(cursor.getColumnIndex("lyd_dob")));
            setlYearDeathDate(cursor.getString(cursor.getColumnIndex("lyd_death_date")));
            setlYearDelivery(cursor.getInt(cursor.getColumnIndex("dlvry_is_last_year")));
            setDeliveryDate(cursor.getString(cursor.getColumnIndex("dlvry_date")));
            setDeliveryPlace(cursor.getString(cursor.getColumnIndex("dlvry_place")));
            setDeliveryPerson(cursor.getString(cursor.getColumnIndex("dlvry_person")));
            setDeliveryAnc(cursor.getInt(cursor.getColumnIndex("dlvry_anc")));
            setJssy(cursor.getInt(cursor.getColumnIndex("dlvry_is_jssy")));
            setDeliveryResult(cursor.getString(cursor.getColumnIndex("dlvry_result")));
            setEntryDate(cursor.getString(cursor.getColumnIndex("entry_date")));
            // Replaces userId with the value stored in the row.
            setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        }
    }


    /**
     * Enables or disables the picker and recolours its divider and text: the primary colour when
     * enabled, the accent colour when disabled.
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

    /**
     * Makes sure a member number exists before opening the CBAC screen for the man. This activity
     * stays open underneath, so back returns to the form.
     */
    public void openCbacMan() {
        generateMemberNumber();
        Intent cbac = new Intent(ECActivity.this, CBACActivity.class);
        cbac.putExtra("name", getmName());
        cbac.putExtra("famNo", getFamilyNumber());
        cbac.putExtra("memNo", getMemberNo());
        cbac.putExtra("ecCode", getEcCode());
        cbac.putExtra("mobile", getmMobile());
        cbac.putExtra("aadhar", getmAadhar());
        cbac.putExtra("stype", "EC");
        cbac.putExtra("gender", "M");
        cbac.putExtra("isEc", true);
        cbac.putExtra("age", getmAge());
        startActivity(cbac);
    }

    /**
     * The woman's version of openCbacMan: it sends her name, mobile, Aadhaar, age and gender "F".
     */
    public void openCbacWoman() {
        generateMemberNumber();
        Intent cbac = new Intent(ECActivity.this, CBACActivity.class);
        cbac.putExtra("name", getwName());
        cbac.putExtra("famNo", getFamilyNumber());
        cbac.putExtra("memNo", getMemberNo());
        cbac.putExtra("ecCode", getEcCode());
        cbac.putExtra("mobile", getwMobile());
        cbac.putExtra("aadhar", getwAadhar());
        cbac.putExtra("stype", "EC");
        cbac.putExtra("isEc", true);
        cbac.putExtra("gender", "F");
        cbac.putExtra("age", getwAge());

        startActivity(cbac);
    }


    /**
     * Writes the bitmap as "<ecCode>.png" in the app-private "images" directory, which getDir
     * creates if needed.
     */
    public String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // app-private "images" directory, created if missing
        File directory = cw.getDir("images", Context.MODE_PRIVATE);
        File mypath = new File(directory, ecCode + ".png");

        FileOutputStream fos = null;
        try {

            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            return mypath.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The path is returned even when writing failed, so the caller cannot tell success
            // from failure by the return value.
            return mypath.toString();
        } finally {
            // The stream is closed on both paths. A failure to close is only printed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setwImage(Bitmap wImage) {
        this.wImage = wImage;
    }

    public Bitmap getwImage() {
        return wImage;
    }

}
