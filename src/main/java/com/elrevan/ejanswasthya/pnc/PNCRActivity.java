/*
 * Drives a two-page delivery-outcome (PNC) registration screen and holds every form value in its
 * own fields, which start from fixed defaults. The public getters and setters let other code read
 * and fill that state while the user moves through the pager. On save, insertIntoPnc,
 * insertIntoPncOld or updatePnc turn the whole field set plus session values into one Pnc record,
 * write it through DataSource and change the EC status. RegistrationSuccess or approveSuccess then
 * shows a non-cancelable dialog that routes to child registration, PNC care or back. onCreate must
 * run first, because it opens the DataSource and creates the SessionManager that every save method
 * uses.
 */
package com.elrevan.ejanswasthya.pnc;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.LinearLayout;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PNCRActivity extends AppCompatActivity {

    /**
     * Key of the record being registered; it is used by every database write and passed on to the
     * next screen, and ecSelected reports whether it is null.
     */
    private String ecCode;
    /**
     * Row id taken from the "id" intent extra, with 0 when the extra is absent; getUaPnc loads
     * this row and updatePnc overwrites it.
     */
    private int id;
    private SectionStatePagerAdapter mPagerAdapter;
    private MyViewPager mViewPager;
    private TabLayout ecTabs;
    /**
     * Raw bytes stored in the mphoto column; getUaPnc loads them and every save passes them into
     * the Pnc unchanged.
     */
    private byte[] mPhoto;
    DataSource mDataSource;

    /**
     * Default form values; each save writes whatever these fields hold, so any value a page never
     * sets is stored as this default.
     */
    private int forDelivery = 1;
    private int isNomad = 2;
    private String dDate = "3333-03-03";
    private String dTime = "33:33";
    private String dPlace = "NA";
    private String dType = "NA";
    private String dPerson = "NA";
    private String compareEdd = "NA";
    /**
     * Alive count starts at 1, so without a setter call RegistrationSuccess takes the branch that
     * opens child registration.
     */
    private int dResultTotal = 1;
    private int dResultAlive = 1;
    private int dBoy = 0;
    private int dGirl = 0;
    private int stillBirth = 0;
    private String dischargeDate = "3333-03-03";
    private String dischargeTime = "33:33";
    private String dischargeInstitute = "NA";
    private String delDificulty = "NA";
    private String ppsPpiucd = "NA";
    private int isRefered = 0;
    private String referedInstitute = "NA";
    /**
     * For a new record onCreate overwrites this with today's date; updateDate is always reset to
     * today.
     */
    private String entryDate = "3333-03-03";
    private String updateDate = "3333-03-03";

    /**
     * Filled only by RegistrationSuccess from the boy and girl counts, and then forwarded to child
     * registration.
     */
    private String gender = "NA";

    /**
     * Becomes true in setDelDate and is never reset to false within this class.
     */
    boolean oldPreg = false;

    SessionManager session;
    boolean isEditing = false;
    /**
     * Only setViewing changes this; onCreate reads only the "isEditing" intent extra, so this
     * stays false unless setViewing is called earlier.
     */
    boolean isViewing = false;
    private Date delDate;


    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setViewing(boolean viewing) {
        isViewing = viewing;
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

    public void setForDelivery(int forDelivery) {
        this.forDelivery = forDelivery;
    }


    public void setIsNomad(int isNomad) {
        this.isNomad = isNomad;
    }


    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    public void setdPlace(String dPlace) {
        this.dPlace = dPlace;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    public void setdPerson(String dPerson) {
        this.dPerson = dPerson;
    }

    public void setCompareEdd(String compareEdd) {
        this.compareEdd = compareEdd;
    }

    public void setdResultTotal(int dResultTotal) {
        this.dResultTotal = dResultTotal;
    }

    public void setdResultAlive(int dResultAlive) {
        this.dResultAlive = dResultAlive;
    }

    public void setdBoy(int dBoy) {
        this.dBoy = dBoy;
    }

    public void setdGirl(int dGirl) {
        this.dGirl = dGirl;
    }

    public int getStillBirth() {
        return stillBirth;
    }

    public void setStillBirth(int stillBirth) {
        this.stillBirth = stillBirth;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setDischargeTime(String dischargeTime) {
        this.dischargeTime = dischargeTime;
    }

    public void setDischargeInstitute(String dischargeInstitute) {
        this.dischargeInstitute = dischargeInstitute;
    }

    public void setPpsPpiucd(String ppsPpiucd) {
        this.ppsPpiucd = ppsPpiucd;
    }

    public void setmPhoto(byte[] mPhoto) {
        this.mPhoto = mPhoto;
    }


    public String getEcCode() {
        return ecCode;
    }

    public int getForDelivery() {
        return forDelivery;
    }

    public int getIsNomad() {
        return isNomad;
    }

    public String getdDate() {
        return dDate;
    }

    public String getdTime() {
        return dTime;
    }

    public String getdPlace() {
        return dPlace;
    }

    public String getdType() {
        return dType;
    }

    public String getdPerson() {
        return dPerson;
    }

    public String getCompareEdd() {
        return compareEdd;
    }

    public int getdResultTotal() {
        return dResultTotal;
    }

    public int getdResultAlive() {
        return dResultAlive;
    }

    public int getdBoy() {
        return dBoy;
    }

    public int getdGirl() {
        return dGirl;
    }


    public String getDischargeDate() {
        return dischargeDate;
    }

    public String getDischargeTime() {
        return dischargeTime;
    }

    public String getDelDificulty() {
        return delDificulty;
    }

    public void setDelDificulty(String delDificulty) {
        this.delDificulty = delDificulty;
    }

    public String getDischargeInstitute() {
        return dischargeInstitute;
    }

    public String getPpsPpiucd() {
        return ppsPpiucd;
    }


    public byte[] getmPhoto() {
        return mPhoto;
    }

    public int getIsRefered() {
        return isRefered;
    }


    public void setIsRefered(int isRefered) {
        this.isRefered = isRefered;
    }

    public String getReferedInstitute() {
        return referedInstitute;
    }

    public void setReferedInstitute(String referedInstitute) {
        this.referedInstitute = referedInstitute;
    }


    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }


    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }


    /**
     * Stores the delivery date and sets oldPreg when the current time is after the date
     * Helper.Days gives for delDate and 42. A later call with a recent date does not clear a flag
     * that is already set.
     */
    public void setDelDate(Date delDate) {
        this.delDate = delDate;
        Date currDate = new Date();

        if (currDate.after(Helper.Days(delDate,42))){
            oldPreg = true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout and string resources are loaded in the chosen
        // locale.
        Helper.setLocale(this);

        setContentView(R.layout.activity_pncr);

        // The DataSource must be opened here, before getUaPnc and the save methods query it.
        mDataSource = new DataSource(this);
        mDataSource.open();

        session = new SessionManager(getApplicationContext());

        // Requests a location fix, so that session.getLastLocation has a value to attach when a
        // record is saved.
        MyLocationListner locationListner = new MyLocationListner(this);
        locationListner.getLocation();

        mPagerAdapter = new SectionStatePagerAdapter(getSupportFragmentManager());

        //Setting up the viewpager
        mViewPager = findViewById(R.id.ec_viewpager);
        // Swiping is turned off, so pages change only through setViewPager and onBackPressed.
        mViewPager.setPagingEnabled(false);
        mViewPager.setPageTransformer(true, (ViewPager.PageTransformer) null);

        setupViewPager(mViewPager);

        Toolbar toolbar = findViewById(R.id.ectoolbar);
        toolbar.setTitle(R.string.label_PNCRegistration);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ecTabs = findViewById(R.id.ecTabs);
        ecTabs.setupWithViewPager(mViewPager);
        ecTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The TabLayout's first child is the strip holding one view per tab; making each one
        // non-clickable stops users from jumping between pages by tapping tabs.
        LinearLayout tabStrip = (LinearLayout) ecTabs.getChildAt(0);
        tabStrip.setEnabled(false);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(false);
        }

        // Intent extras choose the mode: "ec_code" and "id" identify the record, and "isEditing"
        // selects between a new entry and loading an existing row.
        String eCode = getIntent().getStringExtra("ec_code");
        setEcCode(eCode);
        setId(getIntent().getIntExtra("id", 0));
        boolean isEdit = getIntent().getBooleanExtra("isEditing",false);
        setEditing(isEdit);

        // A new record gets today's entry date; in edit or view mode the stored row is loaded
        // first, so its values replace the defaults before any page uses them.
        if (!isEditing && !isViewing){
            setEntryDate((String) android.text.format.DateFormat.format("yyyy-MM-dd", new Date().getTime()));
        }else {
            getUaPnc(id);
            if (entryDate.isEmpty()){
                setEntryDate((String) android.text.format.DateFormat.format("yyyy-MM-dd", new Date().getTime()));
            }
        }

        // The update date is set to today in every mode, so saving an edit always stamps the
        // current day.
        setUpdateDate((String) android.text.format.DateFormat.format("yyyy-MM-dd", new Date().getTime()));
    }

    /**
     * Pages are added in order, giving index 0 for the registration form and index 1 for the image
     * page; setViewPager and onBackPressed rely on these indexes.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new PNCR2(), getString(R.string.label_PNCRegistration));
        adapter.AddFragment(new PNCR3(), getString(R.string.wImage));
        viewPager.setAdapter(adapter);
    }

    /**
     * On the first page, back asks for confirmation in a dialog that cannot be dismissed by
     * tapping outside; on any later page it steps back one page without the scroll animation.
     */
    @Override
    public void onBackPressed() {

        if (mViewPager.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ruSure)
                    .setMessage(R.string.backMess);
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
     * Moves to the given page index, which must be 0 or 1 with the two pages added in
     * setupViewPager.
     */
    public void setViewPager(int fragmentvalue) {
        mViewPager.setCurrentItem(fragmentvalue);
    }

    /**
     * Saves a new PNC record and returns whether DataSource.createPnc succeeded. Role is 1 only
     * when the session user type equals "anm" and 0 for every other type. The EC status is set to
     * 2 only after a successful insert.
     */
    public boolean insertIntoPnc() {
        int role;

        if (session.getUserType().equals("anm")) {
            role = 1;
        } else {
            role = 0;
        }

        Pnc pnc = new Pnc(session.getAwcId(), session.getScId(), ecCode, forDelivery, isNomad,
                dDate, dTime, dPlace, dType, dPerson, compareEdd, dResultTotal,
                dResultAlive, dBoy, dGirl, stillBirth, dischargeDate, dischargeTime,
                dischargeInstitute, ppsPpiucd, mPhoto, isRefered, referedInstitute,
                0, role,0,"ALIVE",session.getUserId(),entryDate,
                updateDate,session.getLastLocation(this));

        boolean result = mDataSource.createPnc(pnc);

        if (result){
            mDataSource.updateEcStatus(ecCode,2);
        }

        // For ASHA users, a "PNC" work entry with the house number and incentive looked up for
        // this EC code is recorded even if the PNC insert failed.
        if (session.isAsha()){
            AshaWork ashaData = new AshaWork(session.getAwcId(), session.getScId(),
                    session.getUserId(), "PNC",entryDate,ecCode,entryDate,
                    session.getLastLocation(this),mDataSource.getHouseNumber(mDataSource.getFamilyNumberEcCode(ecCode)),
                    0,mDataSource.getIncentive("PNC",session.getAwcId()),0,
                    0,0);

            mDataSource.createAdwDetails(ashaData);
        }


        return result;
    }

    /**
     * Builds the same record as insertIntoPnc but ignores the insert result, sets EC status 3
     * instead of 2, and never records ASHA work.
     */
    public void insertIntoPncOld() {
        int role;

        if (session.getUserType().equals("anm")) {
            role = 1;
        } else {
            role = 0;
        }

        Pnc pnc = new Pnc(session.getAwcId(), session.getScId(), ecCode, forDelivery, isNomad,
                dDate, dTime, dPlace, dType, dPerson, compareEdd, dResultTotal,
                dResultAlive, dBoy, dGirl, stillBirth, dischargeDate, dischargeTime,
                dischargeInstitute, ppsPpiucd, mPhoto, isRefered, referedInstitute,
                0, role,0,"ALIVE",session.getUserId(),entryDate,
                updateDate,session.getLastLocation(this));

        mDataSource.createPnc(pnc);

        mDataSource.updateEcStatus(ecCode,3);

    }

    /**
     * Rewrites the row identified by id with the current field values and sets the EC status to 2;
     * role is derived from the user type in the same way as on insert.
     */
    public void updatePnc() {

        int role;

        if (session.getUserType().equals("anm")) {
            role = 1;
        } else {
            role = 0;
        }

        Pnc pnc = new Pnc(session.getAwcId(), session.getScId(), ecCode, forDelivery, isNomad,
                dDate, dTime, dPlace, dType, dPerson, compareEdd, dResultTotal,
                dResultAlive, dBoy, dGirl, stillBirth, dischargeDate, dischargeTime,
                dischargeInstitute, ppsPpiucd, mPhoto, isRefered, referedInstitute,
                0, role,0,"ALIVE",session.getUserId(),entryDate,
                updateDate,session.getLastLocation(this));
       mDataSource.updatePnc(pnc,id);
       mDataSource.updateEcStatus(ecCode,2);
    }


    /**
     * Formats a date as yyyy-MM-dd in the default locale. monthOfYear is a Calendar month, so 0 is
     * January. The time of day comes from the current clock but is not part of the output.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);

        Date date = calendar.getTime();

        return outputFormat.format(date);
    }

    /**
     * Formats a time as 24-hour HH:mm; for example (9, 5) gives "09:05" and (21, 30) gives
     * "21:30".
     */
    public static String formatTime(int hourOfDay, int minute) {
        String outputPattern = "HH:mm";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        Date date = calendar.getTime();

        return outputFormat.format(date);
    }


    public boolean ecSelected() {
        return ecCode != null;
    }


    /**
     * Copies the first row returned for this id into the fields through the setters; the dob
     * column fills dDate. Stillbirth, referral, delivery difficulty and entry date are not read
     * here, so they keep their current values.
     */
    public void getUaPnc(int id) {
        Cursor mCursor = mDataSource.getUaPnc(id);
        boolean isDataExist = mCursor != null;
        isDataExist &= mCursor.getCount() > 0;
        if (isDataExist) {
            mCursor.moveToFirst();
            setEcCode(mCursor.getString(mCursor.getColumnIndex("ec_code")));
            setdDate(mCursor.getString(mCursor.getColumnIndex("dob")));
            setForDelivery(mCursor.getInt(mCursor.getColumnIndex("for_delivery")));
            setIsNomad(mCursor.getInt(mCursor.getColumnIndex("is_nomad")));
            setdTime(mCursor.getString(mCursor.getColumnIndex("dtime")));
            setdPlace(mCursor.getString(mCursor.getColumnIndex("dplace")));
            setdType(mCursor.getString(mCursor.getColumnIndex("dtype")));
            setdPerson(mCursor.getString(mCursor.getColumnIndex("deliv_by")));
            setCompareEdd(mCursor.getString(mCursor.getColumnIndex("d_edd")));
            setdResultTotal(mCursor.getInt(mCursor.getColumnIndex("total_deliver_child")));
            setdResultAlive(mCursor.getInt(mCursor.getColumnIndex("total_alive_child")));
            setdBoy(mCursor.getInt(mCursor.getColumnIndex("total_boys")));
            setdGirl(mCursor.getInt(mCursor.getColumnIndex("total_girls")));
            setDischargeDate(mCursor.getString(mCursor.getColumnIndex("discharge_date")));
            setDischargeTime(mCursor.getString(mCursor.getColumnIndex("discharge_time")));
            setDischargeInstitute(mCursor.getString(mCursor.getColumnIndex("discharge_institute")));
            setmPhoto(mCursor.getBlob(mCursor.getColumnIndex("mphoto")));
            setPpsPpiucd(mCursor.getString(mCursor.getColumnIndex("pps_ppiucd")));
        }
    }

    /**
     * Sets gender to "M" if any boys were recorded, otherwise to "F" if any girls were; with both
     * counts at zero it stays "NA". Mixed twins therefore give "M".
     */
    public void RegistrationSuccess(boolean oldPnc) {

        if (getdBoy() > 0) {
            setGender("M");
        } else if (getdGirl() > 0) {
            setGender("F");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pncr_success)
                .setMessage(R.string.pncr_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Log.i("PNC ALIVE CHILD",String.valueOf(dResultAlive));

                        // An old PNC with live children opens child registration flagged with
                        // oldPnc; with no live children the screen just closes.
                        if (oldPnc == true) {
                            if (dResultAlive > 0) {
                                Intent intent = new Intent(PNCRActivity.this, CRActivity.class);
                                intent.putExtra("ec_code", ecCode);
                                intent.putExtra("bDate", dDate);
                                intent.putExtra("bTime", dTime);
                                intent.putExtra("bType", dType);
                                intent.putExtra("bPlace", dPlace);
                                intent.putExtra("gender", gender);
                                intent.putExtra("aliveChild", dResultAlive);
                                // The child screen receives the alive count as the total and one
                                // less as childCount; for example twins alive 2 gives
                                // totalchildCount 2 and childCount 1.
                                intent.putExtra("totalchildCount", dResultAlive);
                                intent.putExtra("childCount", dResultAlive -1);
                                intent.putExtra("fromPNC", true);
                                intent.putExtra("oldPnc",true);
                                startActivity(intent);
                                finish();
                            } else if (dResultAlive == 0) {

                                finish();
                            }
                        } else {
                            if (dResultAlive > 0) {
                                Intent intent = new Intent(PNCRActivity.this, CRActivity.class);
                                intent.putExtra("ec_code", ecCode);
                                intent.putExtra("bDate", dDate);
                                intent.putExtra("bTime", dTime);
                                intent.putExtra("bType", dType);
                                intent.putExtra("bPlace", dPlace);
                                intent.putExtra("gender", gender);
                                intent.putExtra("aliveChild", dResultAlive);
                                intent.putExtra("totalchildCount", dResultAlive);
                                intent.putExtra("childCount", dResultAlive - 1);
                                intent.putExtra("fromPNC", true);
                                startActivity(intent);
                                finish();
                            } else if (dResultAlive == 0) {
                                Intent intent = new Intent(PNCRActivity.this, PNCCActivity.class);
                                intent.putExtra("ec_code", ecCode);
                                intent.putExtra("dDate", dDate);

                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * After approval, the dialog button counts children stored for this EC code with the same
     * birth date. If there are any, child registration opens in edit mode on the first such
     * child's id; otherwise the screen closes.
     */
    public void approveSuccess() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pncrapp_success)
                .setMessage(R.string.pncrapp_success_mess)
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        int aliveCount = mDataSource.getChildCountSamebday(ecCode,dDate);
                        int childId = mDataSource.getChildIdFirst(ecCode,dDate);

                            if (aliveCount > 0) {
                                Intent intent = new Intent(PNCRActivity.this, CRActivity.class);
                                intent.putExtra("ec_code", ecCode);
                                intent.putExtra("id",childId);
                                intent.putExtra("isEditing",true);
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
     * Enables or disables the picker and colors its divider and text with the primary color when
     * enabled and the accent color when disabled, so the disabled state is visible.
     */
    public void NpEnable(boolean enable,NumberPicker np) {
        if(enable) {
            np.setEnabled(true);
            np.setDividerColor(getResources().getColor(R.color.colorPrimary));
            np.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        else {
           np.setEnabled(false);
            np.setDividerColor(getResources().getColor(R.color.colorAccent));
            np.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
