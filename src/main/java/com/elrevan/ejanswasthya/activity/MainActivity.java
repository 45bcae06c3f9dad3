/*
 * Serves as the home screen after login. onCreate opens the local DataSource, starts location
 * lookup, and checks for an app update when online. It also decides whether to post a
 * notification, and either forces a full refresh (when launched with the "first" extra) or offers
 * to send pending records once the stored last-update time is over an hour old. It then fills the
 * home and drawer views from SessionManager and hides drawer items by role. Button taps reach
 * onClick and open confirmation dialogs that branch into registration or checkup screens. Drawer
 * items open other screens, switch locale, copy the database file, or sign out.
 */
package com.elrevan.ejanswasthya.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCFragment;
import com.elrevan.ejanswasthya.anc.ANCR1;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.MyLocationListner;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCFragment;
import com.elrevan.ejanswasthya.childCare.CCR1;
import com.elrevan.ejanswasthya.dashboard.DashboardActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.database.DataUpdater;
import com.elrevan.ejanswasthya.deathDetails.ActivityFamilyList;
import com.elrevan.ejanswasthya.eligibleCouples.SelectFamily;
import com.elrevan.ejanswasthya.family.FamilyActivity;
import com.elrevan.ejanswasthya.family.ViewFamilyActivity;
import com.elrevan.ejanswasthya.helper.Downloader;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.AppVideo;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.pnc.PNCFragment;
import com.elrevan.ejanswasthya.pnc.PNCR1;
import com.elrevan.ejanswasthya.rchRegister.RCHActivity;
import com.elrevan.ejanswasthya.sidebar.AttendanceActivity;
import com.elrevan.ejanswasthya.sidebar.DispensaryActivity;
import com.elrevan.ejanswasthya.sidebar.SuspectedCases;
import com.elrevan.ejanswasthya.sidebar.VideoActivity;
import com.elrevan.ejanswasthya.utility.UtilityActivity;
import com.elrevan.ejanswasthya.viewAndApprove.ApproveActivity;
import com.elrevan.ejanswasthya.viewAndApprove.EcUaActivity;
import com.elrevan.ejanswasthya.workplan.AshaHouses;
import com.elrevan.ejanswasthya.workplan.MonthlyWPActivity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for both the navigation drawer and its own views. onClick tells views apart
 * by comparing the clicked View with the fields assigned in onCreate, so those fields must be set
 * before any click can arrive.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private TextView btnAddFamily, btnViewFamily;
    TableRow rowAddFamily;
    /**
     * mDataSource is opened once in onCreate and then used by almost every method, for
     * pending-record counts, lookups, deletes and media sync; mDataUpdater drives the server sync
     * and refresh calls.
     */
    DataSource mDataSource; DataUpdater mDataUpdater; SessionManager session;
    /**
     * progressBar is the one shown while copyDatabase streams a restore file.
     */
    ProgressBar progressBar, progressBar2, progressBar3, progressBar4, progressBar5, progressSD;
    MyLocationListner myLocationListner;
    Button ecButton, ancButton, pncButton, ccButton, btnPD, btnUnAD; CardView pendingData, unApproved;
    AppPermission appPermission;
    /**
     * Registered in onCreate for local "DownVideo" broadcasts and unregistered in onDestroy; those
     * two calls must stay paired.
     */
    BroadcastReceiver downVideoReceiver;
    /**
     * These tables are clickable areas rather than buttons; onClick matches them by identity like
     * the buttons.
     */
    TableLayout mWorkPlan, dWorkPlan; TableLayout awcView; NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.progressMain);
        progressBar2 = findViewById(R.id.progressMain2);
        progressBar3 = findViewById(R.id.progressMain3);
        progressBar4 = findViewById(R.id.progressMain4);
        progressBar5 = findViewById(R.id.progressMain5);
        progressSD = findViewById(R.id.progressSD);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open,R.string.close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        session=new SessionManager(this);
        appPermission=new AppPermission(this);
        // Reset to 0 every time this screen is created, before any other session reads in this
        // method.
        session.setRefreshMwp(0);
        mDataSource = new DataSource(this);
        mDataUpdater=new DataUpdater(this);
        // The data source must be open before checkMchn, unsendData, getVillageId and the update
        // listener query it further down and later on.
        mDataSource.open();
        myLocationListner=new MyLocationListner(this);
        myLocationListner.getLocation();
        // The update check needs a connection; when offline the user only gets the no-internet
        // dialog and no update prompt appears.
        if ( appPermission.isNetworkAvailable()) {
            checkUpdate();
        }else {
            appPermission.noInternetDialog();
        }
        Helper.displayLocationSettingsRequest(this,this);
        checkMchn();
        // A launch with "first" set to true refreshes data and downloads population immediately
        // without asking. Any other launch only asks, and only when the last update is stale and
        // unsent records exist.
        if ( getIntent().getBooleanExtra("first",false)) {
            mDataUpdater.refreshData(1,true);
            if (session.isAsha() || session.isAww()) {
                mDataUpdater.getPopulationServer(this);
            }else{
                mDataUpdater.getPopulationServer(this);
            }
        } else {
            // The pattern must stay identical to the one used when saving the time in
            // sendDataDialog, including the two spaces between date and time; otherwise parse
            // throws and the prompt below is skipped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  hh:mm a");
            String lastUpdate=session.getLastUpdated();
            Date currentdate = new Date();
            Date lUpdate = new Date();
            try {
                // An absent, empty or "NA" stored time is replaced by Helper.Hours(new Date(),
                // -4), so a device that never synced is treated as stale.
                if (lastUpdate != null && !lastUpdate.equals("NA") && !lastUpdate.isEmpty()) {
                    lUpdate = sdf.parse(lastUpdate);
                } else {
                    lUpdate = Helper.Hours(new Date(), -4);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (currentdate.after(Helper.Hours(lUpdate, 1))) {
                if (appPermission.isNetworkAvailable()) {
                    // The prompt appears only when there are records still unsent; the count is
                    // read again and passed to the dialog for display.
                    if(mDataSource.unsendData()>0) {
                        sendDataDialog(mDataSource.unsendData());
                    }
                }
            }
        }
        downVideoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 3000);

            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app process with the
        // action "DownVideo".
        LocalBroadcastManager.getInstance(this).registerReceiver(downVideoReceiver, new IntentFilter("DownVideo"));
        TextView mAwc=findViewById(R.id.viewAwc);
        TextView mVillage=findViewById(R.id.viewVillage);
        // Without a selected AWC name, the generic label is shown and the village text is left as
        // the layout defines it. Otherwise the village is resolved in two lookups: the AWC id
        // gives a village id, and that id gives the village name.
        if (session.getAwcName()==null){
            mAwc.setText(getString(R.string.awc));
        }else {
            String awc=session.getAwcName();
            int vill=mDataSource.getVillageId(session.getAwcId());
            String village=mDataSource.getVillageName(vill);
            String awcText=getString(R.string.yourawc)+ ": "+awc;
            String villageText="("+getString(R.string.village)+ ": "+village+") ";
            mAwc.setText(awcText);
            mVillage.setText(villageText);
        }
        navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        // The approve and sCases drawer items are hidden for the asha and aww roles and shown for
        // every other role. The menu is built once here, so a role change takes effect only when
        // the activity is recreated.
        if(session.isAsha()){
            nav_Menu.findItem(R.id.approve).setVisible(false);
            nav_Menu.findItem(R.id.sCases).setVisible(false);
        }else if(session.isAww()){
            nav_Menu.findItem(R.id.approve).setVisible(false);
            nav_Menu.findItem(R.id.sCases).setVisible(false);
        }else{
            nav_Menu.findItem(R.id.approve).setVisible(true);
            nav_Menu.findItem(R.id.sCases).setVisible(true);
        }
        // A null tint list makes the drawer draw each menu icon in its own colours instead of a
        // single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view attached to the NavigationView; the header fields below
        // are all looked up inside it, not in the activity layout.
        View headerLayout = navigationView.getHeaderView(0);
        TableRow villRow=headerLayout.findViewById(R.id.villRow);
        // The village row in the drawer header is hidden only for the anm role.
        if(session.isAnm()){
            villRow.setVisibility(View.GONE);
        }
        TextView sANMName=headerLayout.findViewById(R.id.sANMname);
        TextView mUName=findViewById(R.id.uName);
        mUName.setText(session.getName());
        sANMName.setText(session.getName());
        TextView sMobile=headerLayout.findViewById(R.id.vMobile);
        TextView mUMobile=findViewById(R.id.uMobile);
        mUMobile.setText(session.getUsername());
        sMobile.setText(session.getMobile());
        TextView sVillage=headerLayout.findViewById(R.id.vVillage);
        sVillage.setText(session.getVillage());
        TextView sSubCenter=headerLayout.findViewById(R.id.vsubCenter);
        sSubCenter.setText(session.getSubcenter());
        TextView sSc=headerLayout.findViewById(R.id.sSubcenter);
        sSc.setText(session.getScCode());
        TextView sSector=headerLayout.findViewById(R.id.vSector);
        sSector.setText(session.getSector());
        TextView sBlock=headerLayout.findViewById(R.id.vBlock);
        sBlock.setText(session.getBlock());
        TextView sDist=headerLayout.findViewById(R.id.vDist);
        sDist.setText(session.getDist());
        //MCH Started
        btnAddFamily=findViewById(R.id.btnAddFamily);
        btnViewFamily=findViewById(R.id.btnViewFamily);
        TextView btnViewMWP=findViewById(R.id.ViewMWPd);
        ecButton=findViewById(R.id.ecButton);
        ancButton=findViewById(R.id.ancButton);
        pncButton=findViewById(R.id.pncButton);
        ccButton=findViewById(R.id.ccButton);
        btnPD=findViewById(R.id.buttonPD);
        btnUnAD=findViewById(R.id.buttonUnAD);
        mWorkPlan=findViewById(R.id.mWorkPlanRow);
        dWorkPlan=findViewById(R.id.dailyWorkPlanRow);
        mWorkPlan.setOnClickListener(this);
        dWorkPlan.setOnClickListener(this);
        // An asha sees the daily work plan row and not the monthly plan link; every other role
        // sees the reverse.
        if(session.isAsha()){
            dWorkPlan.setVisibility(View.VISIBLE);
            btnViewMWP.setVisibility(View.GONE);
        }else{
            dWorkPlan.setVisibility(View.GONE);
            btnViewMWP.setVisibility(View.VISIBLE);
        }
        awcView=findViewById(R.id.awc);
        awcView.setOnClickListener(this);
        unApproved=findViewById(R.id.homeLayout2);
        pendingData=findViewById(R.id.homeLayout1);
        rowAddFamily=findViewById(R.id.rowAddFamily);
        //MCH Complete
        unApproved.setOnClickListener(this);
        ecButton.setOnClickListener(this);
        ancButton.setOnClickListener(this);
        pncButton.setOnClickListener(this);
        ccButton.setOnClickListener(this);
        btnPD.setOnClickListener(this);
        btnUnAD.setOnClickListener(this);
        btnViewFamily.setOnClickListener(this);
        btnAddFamily.setOnClickListener(this);
        // Each time the home screen is created, the stored registration values are overwritten
        // with zeros, nulls, false and empty strings, so values from an earlier registration flow
        // do not carry over.
        session.setEcToReg(0,0,false,null,0,null,null,0,null,null,null,null,null,null,null,null,null,0,"","","","");
    }

    /**
     * Offers to restore "ejanswasthya.db" from the root of external storage over the app's live
     * database. Nothing happens unless that file exists and the user confirms. After copying, it
     * waits five seconds, reads the first AWC from the restored data into the session, and
     * finishes the activity.
     */
    public void copyDatabase() {
        final File sd = Environment.getExternalStorageDirectory();
        final File backupDb = new File(sd,"ejanswasthya.db");
        if (backupDb.exists()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.databaseAvailable));
            alertDialog.setMessage(getString(R.string.restoreDb));
            alertDialog.setPositiveButton(R.string.updateNow, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        InputStream in = new FileInputStream(backupDb);
                        // getFilesDir() followed by "../databases/" resolves to the app's default
                        // databases folder, which sits beside the files folder, where the live
                        // database file lives.
                        final File direct = new File(getFilesDir(), "../databases/");
                        File file = new File(direct, "ejanswasthya.db");

                        File shaFile = new File(direct, "ejanswasthya.db-shm");
                        File walFile = new File(direct, "ejanswasthya.db-wal");
                        OutputStream op = new FileOutputStream(file);
                        // The -wal and -shm companion files belong to the old database; SQLite in
                        // WAL mode would otherwise try to apply the old journal to the newly
                        // copied file.
                        if (walFile.delete()) {
                            Log.i("COPY DATABASE", "WAL DELETED");
                        }
                        if (shaFile.delete()) {
                            Log.i("COPY DATABASE", "SHM DELETED");
                        }
                        // The file is copied in 1024-byte chunks until read reports no more bytes,
                        // that is, when it returns -1 at end of file.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            op.write(buf, 0, len);
                            Log.i("COPY DATABASE", String.valueOf(len));
                        }
                        op.flush();
                        op.close();
                        in.close();
                        // The delay gives the copied file time to settle before the session is
                        // updated from it. finish() closes the screen, so the next launch reads
                        // the restored data.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                Awc nAwc = mDataSource.getFirstAwc();
                                session.setScId(nAwc.getScId());
                                // The selected AWC in the session is taken from the restored
                                // database, so the home screen matches the new data on its next
                                // start.
                                session.setSelectedAwc(true, nAwc.getAwcName(), nAwc.getAwcId(), nAwc.getAwcCode());
                                direct.delete();
                                Log.i("COPY DATABASE", nAwc.getAwcName());
                                Log.i("COPY DATABASE", nAwc.getAwcCode());
                                Log.i("COPY DATABASE", "COPYING");
                                finish();
                            }
                        }, 5000);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Log.i("COPY DATABASE", "FAILED");
                        Toast.makeText(MainActivity.this, "File Not Found", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.create().show();
        } else {
            Log.i("COPY DATABASE", "FILE NOT FOUND");
        }
    }

    /**
     * Uses the AppUpdaterUtils library to compare the installed version with the published one;
     * only the listener reacts to the result. With no unsent records, the dialog offers only the
     * download. With unsent records, it offers both the download and a Refresh that opens
     * sendDataDialog, so pending data can be sent before updating. Failures are only logged.
     */
    public void checkUpdate(){
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        // String.valueOf turns the download URL object into the text that
                        // Uri.parse opens through ACTION_VIEW, normally in a browser.
                        final String url=String.valueOf((update.getUrlToDownload()));
                        if (isUpdateAvailable && mDataSource.unsendData()==0) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                            alertDialog.setTitle(getString(R.string.updateAvailable) + " " + update.getLatestVersion());
                            alertDialog.setMessage(getString(R.string.updateMess));
                            alertDialog.setPositiveButton(R.string.updateNow, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            });
                            alertDialog.create().show();
                        } else if (isUpdateAvailable) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                            alertDialog.setTitle(getString(R.string.updateAvailable) + " " + update.getLatestVersion());
                            alertDialog.setMessage(getString(R.string.updateMessRefresh));
                            alertDialog.setNegativeButton(R.string.updateNow, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    sendDataDialog(mDataSource.unsendData());
                                }
                            });
                            alertDialog.create().show();
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                });
        appUpdaterUtils.start();
    }

    /**
     * Only one branch runs per click. awcView and unApproved respond only for the anm role and do
     * nothing for other roles. btnUnAD opens the same screen as unApproved but for any role.
     */
    @Override
    public void onClick(View v) {
        if (v == ecButton) {
            showEcAwc();
        }else if(v == ancButton){
            showAncAwc();
        }else if(v == pncButton){
            showPncAwc();
        }else if(v == ccButton){
            showChildAwc();
        }else if(v == btnPD){
            startActivity(new Intent(this, PendingDataActivity.class));
        }else if(v == btnUnAD){
            startActivity(new Intent(this, EcUaActivity.class));
        }else if(v == mWorkPlan){
            startActivity(new Intent(this, MonthlyWPActivity.class));
        }else if(v == dWorkPlan){
            startActivity(new Intent(this, AshaHouses.class));
        }else if(v == awcView){
            if(session.isAnm()) {
                startActivity(new Intent(this, SelectAwcActivity.class));
            }
        }else if(v == unApproved){
            if(session.isAnm()) {
                startActivity(new Intent(this, EcUaActivity.class));
            }
        }else if(v == btnAddFamily){
            Intent intent=new Intent(this,FamilyActivity.class);
            // Adding a family starts FamilyActivity with isHead set to true.
            intent.putExtra("isHead",true);
            startActivity(intent);
        }else if(v == btnViewFamily){
            startActivity(new Intent(this,ViewFamilyActivity.class));
        }
    }

    /**
     * Lists two choices; the index passed to onClick matches the position in items, so 0 opens
     * ANCR1 and 1 opens ANCCFragment. Reordering the array changes which screen each entry opens.
     */
    public void ancButtonClick(){
        final CharSequence[] items={ getResources().getString(R.string.label_ANCRegistration),  getResources().getString(R.string.label_ANCCheckUp)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    Intent intent=new Intent(MainActivity.this,ANCR1.class);
                    startActivity(intent);
                }else if (item ==1){
                    Intent intent=new Intent(MainActivity.this,ANCCFragment.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * Entry 0 dismisses this dialog before opening the second-level choice from pncRegButtonClick,
     * so two list dialogs are never stacked. Entry 1 opens PNCFragment.
     */
    public void pncButtonClick(){
        final CharSequence[] items={ getResources().getString(R.string.label_PNCRegistration),  getResources().getString(R.string.label_PNCCheckUp)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    dialog.dismiss();
                    pncRegButtonClick();
                }else if (item ==1){
                    Intent intent=new Intent(MainActivity.this,PNCFragment.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * Both entries open PNCR1; only the isAnc extra differs, false for the first entry and true
     * for the second.
     */
    public void pncRegButtonClick(){
        final CharSequence[] items={ getResources().getString(R.string.fromEc),  getResources().getString(R.string.fromAnc)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    Intent intent=new Intent(MainActivity.this,PNCR1.class);
                    intent.putExtra("isAnc",false);
                    startActivity(intent);
                }else if (item ==1){
                    Intent intent=new Intent(MainActivity.this,PNCR1.class);
                    intent.putExtra("isAnc",true);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * Same pattern as the other list dialogs: 0 opens CCR1 and 1 opens CCFragment.
     */
    public void ccButtonClick(){
        final CharSequence[] items={ getResources().getString(R.string.label_CCRegistration),  getResources().getString(R.string.label_CCare)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    Intent intent=new Intent(MainActivity.this,CCR1.class);
                    startActivity(intent);
                }else if (item ==1){
                    Intent intent=new Intent(MainActivity.this,CCFragment.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * super.onBackPressed() is never called, so Back only shows this dialog and the screen closes
     * only through Yes. Yes first copies the live database into the app's external files folder,
     * then clears the setUpChecked flag and finishes.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.ruSure);
        alertDialogBuilder.setMessage(R.string.exitMess);
        alertDialogBuilder.setPositiveButton(R.string.label_Yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                       try {
                            final File sd=Environment.getExternalStorageDirectory();
                            if (sd.canWrite()) {
                                File direct = new File(getFilesDir(), "../databases/");
                                // The backup name is the subcenter lowercased with all whitespace
                                // removed, then "_", the version name and ".db". For example, a
                                // subcenter "North Block" gives a name starting "northblock_". A
                                // null subcenter or version becomes the text "null".
                                String name=String.valueOf(session.getSubcenter()).toLowerCase().replaceAll("\\s+","")+"_"+getVersionName() + ".db";
                                File currentDB = new File(direct, "ejanswasthya.db");
                                File backupDB = new File(getExternalFilesDir(null), name);
                                if (currentDB.exists()) {
                                    FileChannel src = new FileInputStream(currentDB).getChannel();
                                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                                    // transferFrom copies src.size() bytes from position 0, so an
                                    // existing backup of the same name is replaced with a full
                                    // copy.
                                    dst.transferFrom(src, 0, src.size());
                                    src.close();
                                    dst.close();
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Any exception from the copy is caught above, so the flag reset and
                        // finish still run when the backup fails.
                        session.setUpChecked(false);
                        finish();
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.label_No,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Not cancelable, so a tap outside or a second Back cannot dismiss it; the user must pick
        // Yes or No.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // An open drawer is closed as well, so the dialog is not shown over it once the drawer
        // animation ends.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * For each stored video, the expected file path is the public Downloads folder joined directly
     * with the video's uri text, so that uri must begin with a separator. Each video is marked as
     * downloaded (1), whether it was found on disk or a download was just started. The flag is
     * therefore set without waiting for the download to finish.
     */
    public void dwnloadVideoDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.downloadVideos);
        alertDialog.setPositiveButton(R.string.label_Yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        for(AppVideo appVideo: mDataSource.getAllVideos()){
                            String uri=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+appVideo.getUri();
                            File vFile=new File(uri);
                            if(vFile.exists()){
                                mDataSource.updateVidDownloaded(appVideo.getId(),1);
                            }else{
                                Downloader.downLoadFile(MainActivity.this, appVideo.getLocation(),appVideo.getName(),appVideo.getExtension(),appVideo.getVideoId());
                                mDataSource.updateVidDownloaded(appVideo.getId(),1);
                            }
                        }
                    }
                });
        alertDialog.setNegativeButton(R.string.label_No,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        try {
            // BadTokenException is raised when the dialog's window cannot be attached, for example
            // after the activity has gone; in that case the dialog is simply not shown.
            alertDialog1.show(); }
        catch (WindowManager.BadTokenException e)
        { }
    }

    /**
     * Returns the installed versionName, or null when the package info cannot be read; the backup
     * file name uses this value.
     */
    public String getVersionName(){
        String version = null;
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo!=null){
            version=packageInfo.versionName;
        }
        return version;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Refresh opens the pending-data dialog and, without waiting for it, starts image upload and
     * download for three record groups plus the population download. The dialog only controls the
     * record sync; the other calls run as soon as the item is tapped. When offline, only the
     * no-internet dialog appears.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (appPermission.isNetworkAvailable()) {
                int uSend = mDataSource.unsendData();
                sendDataDialog(uSend);
                mDataSource.sendUnsendEcImages();
                mDataSource.sendUnsendPncImages();
                mDataSource.sendUnsendChildImages();
                mDataSource.downloadEcImages();
                mDataSource.downloadPncImages();
                mDataSource.downloadChildImages();
                mDataUpdater.getPopulationServer(this);
            } else {
                appPermission.noInternetDialog();
            }
        }else if(id == R.id.message){
            Toast.makeText(this,"Message",Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Help first writes the same database backup as the exit path, then opens HelpActivity with
     * "first" set to true, but only when online. Choosing a language stores the locale and the
     * Hindi flag, applies it, then restarts this activity and finishes the old one so every string
     * reloads. Every item ends by closing the drawer.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.utility) {
            startActivity(new Intent(this, UtilityActivity.class));
        }else if (id == R.id.dashboard) {
            startActivity(new Intent(this, DashboardActivity.class));
        }else if (id == R.id.dispensary) {
            startActivity(new Intent(this, DispensaryActivity.class));
        }else if (id == R.id.attendance) {
            startActivity(new Intent(this, AttendanceActivity.class));
        }else if (id == R.id.rch) {
            startActivity(new Intent(this, RCHActivity.class));
        }else if (id == R.id.sCases) {
            startActivity(new Intent(this, SuspectedCases.class));
        }else if (id == R.id.approve) {
            startActivity(new Intent(this, ApproveActivity.class));
        }else if (id == R.id.videoPlayerd) {
            startActivity(new Intent(this, VideoActivity.class));
        }else if (id == R.id.deathDetail) {
            startActivity(new Intent(this, ActivityFamilyList.class));
        }else if(id == R.id.help) {
            try {
                final File sd=Environment.getExternalStorageDirectory();
                if (sd.canWrite()) {
                    File direct = new File(getFilesDir(), "../databases/");
                    String name = String.valueOf(session.getSubcenter()).toLowerCase().replaceAll("\\s+", "") + "_" + getVersionName() + ".db";
                    File currentDB = new File(direct, "ejanswasthya.db");
                    File backupDB = new File(getExternalFilesDir(null), name);
                    if (currentDB.exists()) {
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                }
            }catch (Exception e){

            }
            if ( appPermission.isNetworkAvailable()) {
                Intent intent=new Intent(this,HelpActivity.class);
                intent.putExtra("first",true);
                startActivity(intent);
            }else{
                appPermission.noInternetDialog();
            }
        }else if (id == R.id.action_settings) {
            // Logout asks for confirmation; only Yes calls signOut, which wipes local records.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.ruSureLogout));
            alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    signOut();
                }
            });
            alertDialog.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else if (id == R.id.hindi) {
            session.setLocale("hi");
            Helper.setLocale(this);
            session.setHindi(true);
            Toast.makeText(getApplicationContext(),"हिंदी भाषा चुनी गयी!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (id == R.id.english) {
            session.setLocale("en");
            Helper.setLocale(this);
            session.setHindi(false);
            Toast.makeText(getApplicationContext(),"Language Changed to English !", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Clears the login and AWC selection in the session first, then deletes the listed local
     * tables, and finally opens LoginActivity and finishes this screen so Back cannot return to
     * it.
     */
    public void signOut(){
        session.setLogin(false,null,null,0,0);
        session.setSelectedAwc(false,null,0,null);
        mDataSource.deleteEc();
        mDataSource.deleteAnc();
        mDataSource.deleteAncVisits();
        mDataSource.deletePnc();
        mDataSource.deletePncVisits();
        mDataSource.deleteChild();
        mDataSource.truncateAwc();
        mDataSource.truncateVillage();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Shows the currently selected AWC name as a confirmation step. The only button continues to
     * SelectFamily; dismissing the dialog another way cancels the flow.
     */
    public void showEcAwc(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.selectedawc)+" "+session.getAwcName())
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent=new Intent(MainActivity.this,SelectFamily.class);
                        startActivity(intent);
                    }
                });
        alertDialog.create().show();
    }

    /**
     * After confirmation, anm users choose between registration and checkup; every other role goes
     * straight to ANCR1.
     */
    public void showAncAwc(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.selectedawc)+" "+session.getAwcName())
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(session.isAnm()) {
                            ancButtonClick();
                        }else{
                            Intent intent=new Intent(MainActivity.this,ANCR1.class);
                            startActivity(intent);
                        }
                    }
                });
        alertDialog.create().show();
    }

    /**
     * aww users skip the registration-or-checkup choice and go directly to choosing the
     * registration source; other roles get the full two-step choice.
     */
    public void showPncAwc(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.selectedawc)+" "+session.getAwcName())
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(session.isAww()) {
                            pncRegButtonClick();
                        }else{
                            pncButtonClick();
                        }
                    }
                });
        alertDialog.create().show();
    }

    /**
     * After confirmation, every role gets the same two-entry child care list.
     */
    public void showChildAwc(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.selectedawc)+" "+session.getAwcName())
                .setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ccButtonClick();
                    }
                });
        alertDialog.create().show();
    }

    public void sendDataDialog(final int dataToSend){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(R.layout.dialog_pending_data);
        // The custom layout's views exist only after show(), so the findViewById calls below must
        // come after it or they return null.
        final  AlertDialog alertDialog1=alertDialog.create();
        alertDialog1.show();
        TextView pCount=alertDialog1.findViewById(R.id.pendingCount);
        TextView lastUpdate=alertDialog1.findViewById(R.id.lastUpdate);
        lastUpdate.setText(session.getLastUpdated());
        pCount.setText(String.valueOf(dataToSend));
        Button refreshUpdate=alertDialog1.findViewById(R.id.btnSend);
        refreshUpdate.setText(getString(R.string.refresh));
        refreshUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appPermission.isNetworkAvailable()) {
                    // dataToSend is the count captured when the dialog was built and is not
                    // re-read on click. A positive count starts syncDataServer(1); zero starts
                    // refreshData(1, false) instead.
                    if(dataToSend>0){
                        mDataUpdater.syncDataServer(1);
                    }else {
                        mDataUpdater.refreshData(1, false);
                    }
                    // The time is written in the same pattern onCreate parses, right after the
                    // sync is started and before its outcome is known. The dialog closes only on
                    // this online path; offline it stays open behind the no-internet dialog.
                    session.setLastUpdated(DateFormat.format("yyyy-MM-dd  hh:mm a", new Date().getTime()).toString());
                    alertDialog1.dismiss();
                }else{
                    appPermission.noInternetDialog();
                }
            }
        });
    }

    /**
     * A stored value of 0 means no notification time has been saved yet, so the check runs at
     * once. Otherwise it runs only when now is after Helper.Hours applied with 6 to the saved
     * epoch-millisecond time.
     */
    public void checkMchn(){
        if(session.getLastMchn()==0){
            checkMchnNoti();
        }else {
            if (new Date().after(Helper.Hours(new Date(session.getLastMchn()), 6))){
                checkMchnNoti();
            }
        }
    }

    /**
     * Builds a key from tomorrow's weekday and Calendar.WEEK_OF_MONTH, only for Monday or
     * Thursday; for example, a Thursday in week 2 gives "THU2". Week numbering follows the default
     * locale's first day of the week. Any other weekday leaves "NA", which is only logged. The key
     * is matched against each MCHN entry for the current user and subcenter.
     */
    public void checkMchnNoti(){
        Date tomorrow = Helper.Days(new Date(),1);
        String dateName="NA";
        Calendar c = Calendar.getInstance();
        c.setTime(tomorrow);
        int day = c.get(Calendar.DAY_OF_WEEK);
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        if(day==Calendar.MONDAY){
            dateName="MON"+String.valueOf(weekOfMonth);
        }else if (day==Calendar.THURSDAY){
            dateName="THU"+String.valueOf(weekOfMonth);
        }
        if(dateName.equals("NA")){
            Log.i("TOMORROW DAYN", dateName);
        }else{
            List<MCHN> mchnList=mDataSource.getMCHNlist(session.getUserId(),session.getScId());
            for(MCHN mchn: mchnList){
                if(dateName.equals(mchn.getiDay())){
                    mchnNotification(mchn.getAwcName());
                    // Every match posts a notification and saves the current time; all use
                    // notification id 1, so a later match replaces an earlier one on screen.
                    session.setLastMchn(new Date().getTime());
                }
            }
        }
    }

    /**
     * Tapping the notification starts MainActivity in a fresh task, because NEW_TASK with
     * CLEAR_TASK removes any existing activities first.
     */
    public void mchnNotification(String awcName){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Notification channels exist only from Android O. Creating the "mchn" channel again with
        // the same id leaves the existing channel in place, so calling this repeatedly is
        // harmless; below O the channel id passed to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.nMchnTittle);//name of the channel
            String description = getString(R.string.nMchnDisc1)+ " "+ awcName+ " "+getString(R.string.nMchnDisc2);//description of the channel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("mchn", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        String summary=getString(R.string.nMchnDiscF1)+ " "+awcName+ " "+getString(R.string.nMchnDiscF2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"mchn")
                        .setSmallIcon(R.drawable.ic_ejan)
                        .setContentTitle(getString(R.string.nMchnTittle))
                        .setContentText(getString(R.string.nMchnDisc1)+ " "+ awcName+ " "+getString(R.string.nMchnDisc2))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(summary))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Id 1 is fixed, so each new notice replaces the previous one rather than adding another.
        notificationManager.notify(1, builder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locale is applied again on every resume, so language changes made on other screens show
        // here when the user returns.
        Helper.setLocale(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy(), matching its registration in
        // onCreate, so the broadcast manager holds no reference to this activity afterwards.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downVideoReceiver);
        super.onDestroy();
    }
}
