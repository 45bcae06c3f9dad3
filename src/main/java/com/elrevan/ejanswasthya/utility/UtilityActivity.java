/*
 * Acts as a menu screen of table rows that open other activities, and shows or hides rows by the
 * role SessionManager reports. Tapping a form row opens a month-picker dialog. The chosen month
 * becomes a first-of-month date string, which is checked with form6Exists. If a form already
 * exists for that month an alert appears; otherwise FormActivity is started with the date and this
 * screen finishes. The fields sYear and sMonth are shared between onCreate and both pickers, so
 * each new picker opens on the month and year the user last browsed.
 */
package com.elrevan.ejanswasthya.utility;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TableRow;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.duelist.DueListActivity;
import com.elrevan.ejanswasthya.forms.FormActivity;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.mchn.MchnAreaActivity;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every row is registered with this activity as its click listener, and onClick tells them
     * apart by reference.
     */
    TableRow mLogistic, mMchn, rowMpr, rowForm6, mDueList, rowCbuilding, rowAcForm;
    AppPermission appPermission;
    DataSource mDataSource;
    Calendar today;
    /**
     * Year and zero-based month (0 to 11, as Calendar.MONTH gives them), used as the picker's
     * starting selection. They are seeded in onCreate and updated by the picker listeners.
     */
    int sMonth, sYear;

    public void setsYear(int sYear) {
        this.sYear = sYear;
    }

    public void setsMonth(int sMonth) {
        this.sMonth = sMonth;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The locale is re-applied each time the activity restarts or resumes, so returning from
        // another screen keeps the setting Helper.setLocale chooses.
        Helper.setLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Helper.setLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_utility);
        setTitle(getResources().getString(R.string.Utility));

        today = Calendar.getInstance();
        mDataSource = new DataSource(this);
        appPermission = new AppPermission(this);
        new DataSource(this).open();
        // The fields are seeded from the current time, so the first picker opens on the current
        // month and year.
        sYear = today.get(Calendar.YEAR);
        sMonth = today.get(Calendar.MONTH);


        mDueList = (TableRow) findViewById(R.id.rowDueList);
        mDueList.setOnClickListener(this);

        mMchn = (TableRow) findViewById(R.id.rowMchn);
        mMchn.setOnClickListener(this);

        mLogistic = (TableRow) findViewById(R.id.rowLogistic);
        mLogistic.setOnClickListener(this);

        rowMpr = (TableRow) findViewById(R.id.rowMpr);
        // This row is hidden, but it keeps its listener, so it opens MPRActivity if it is ever
        // shown.
        rowMpr.setVisibility(View.GONE);
        rowMpr.setOnClickListener(this);

        rowCbuilding = (TableRow) findViewById(R.id.rowCbuilding);
        rowCbuilding.setOnClickListener(this);

        rowForm6 = (TableRow) findViewById(R.id.rowForm6);
        rowAcForm = (TableRow) findViewById(R.id.rowAcForm);
        rowForm6.setOnClickListener(this);
        rowAcForm.setOnClickListener(this);
        SessionManager sessionManager = new SessionManager(this);
        // An ANM sees only the Form 6 row and an ASHA only the AC form row. This check runs first,
        // so a session reporting both roles is treated as ANM. Any other role sees neither row.
        if(sessionManager.isAnm()) {
            rowForm6.setVisibility(View.VISIBLE);
            rowAcForm.setVisibility(View.GONE);
        }
        else if(sessionManager.isAsha()) {
            rowForm6.setVisibility(View.GONE);
            rowAcForm.setVisibility(View.VISIBLE);
        }
        else {
            rowForm6.setVisibility(View.GONE);
            rowAcForm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mDueList) {
            startActivity(new Intent(this, DueListActivity.class));
        } else if (v == mLogistic) {
            startActivity(new Intent(this, LogisticActivity.class));
        } else if (v == mMchn) {
            startActivity(new Intent(this, MchnAreaActivity.class));
        } else if (v == rowMpr) {
            startActivity(new Intent(this, MPRActivity.class));
        } else if (v == rowCbuilding) {
            startActivity(new Intent(this, CapacityBuildingActivity.class));
        } else if (v == rowForm6) {
            monthPickerDialogANM();
        } else if (v == rowAcForm) {
            monthPickerDialogASHA();
        }
    }

    /**
     * Turns zero-based month values into a yyyy-MM-dd string. Month index 0 prints as 01 and index
     * 11 as 12, so day 1 gives the first day of the chosen month. Calendar recomputes only at
     * getTime, after all three fields are set, so the order of the set calls does not matter. The
     * time of day stays at the current time but is not part of the output.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.YEAR, year);
        Date date = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(date);
        return formattedDate;
    }

    /**
     * Opens the month picker reached from the AC form row. Its selection handling matches
     * monthPickerDialogANM: it checks form6Exists and then either alerts or starts FormActivity.
     */
    public void monthPickerDialogASHA() {
        Calendar today;
        today = Calendar.getInstance();
        final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // The picker reports a zero-based month, so it passes straight into formatDate
                // with day 1. This gives the key that form6Exists checks.
                String formatedDate = formatDate(selectedYear, selectedMonth, 1);

                // mDataSource is the instance created in onCreate. A true result stops the flow
                // here and leaves the user on this screen.
                if (mDataSource.form6Exists(formatedDate)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UtilityActivity.this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.form6Exists));
                    alertDialogBuilder.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // With cancelling turned off, the alert can be closed only through its single
                    // button, which just dismisses it.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    Intent form6Intent = new Intent(UtilityActivity.this, FormActivity.class);
                    form6Intent.putExtra("vDate", formatedDate);
                    startActivity(form6Intent);
                    // The screen finishes after the launch, so going back from FormActivity does
                    // not return here.
                    finish();
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        // The start values come from sYear and sMonth, so a picker reopened after browsing starts
        // where the user left off. The month and year listeners update those fields even if no
        // month is finally chosen.
        builder.setActivatedMonth(6)
                .setMinYear(2000)
                .setActivatedYear(sYear)
                .setActivatedMonth(sMonth)
                .setMaxYear(2050)
                .setTitle(getString(R.string.selectMonth))
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        // The listener stores the zero-based month, matching sMonth's start from
                        // Calendar.MONTH, so the next picker opens on the same month.
                        sMonth = selectedMonth;
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        // The year is stored the same way as the month, so the next picker opens
                        // on this year.
                        sYear = selectedYear;
                    }
                })
                .build()
                .show();
    }

    /**
     * Opens the month picker reached from the Form 6 row. It keys on the first day of the chosen
     * month and starts FormActivity with a "vDate" extra only when form6Exists returns false.
     */
    public void monthPickerDialogANM() {
        Calendar today;
        today = Calendar.getInstance();
        final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // The picker's zero-based month goes straight into formatDate with day 1, so
                // picking the third month gives a string ending in -03-01.
                String formatedDate = formatDate(selectedYear, selectedMonth, 1);

                if (mDataSource.form6Exists(formatedDate)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UtilityActivity.this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.form6Exists));
                    alertDialogBuilder.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    Intent form6Intent = new Intent(UtilityActivity.this, FormActivity.class);
                    form6Intent.putExtra("vDate", formatedDate);
                    startActivity(form6Intent);
                    // The screen finishes after the launch, so going back from FormActivity does
                    // not return here.
                    finish();
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        builder.setActivatedMonth(6)
                .setMinYear(2000)
                .setActivatedYear(sYear)
                .setActivatedMonth(sMonth)
                .setMaxYear(2050)
                .setTitle(getString(R.string.selectMonth))
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        // The listener stores the zero-based month, as sMonth starts, so the next
                        // picker opens on the same month.
                        sMonth = selectedMonth;
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                        // The year is stored the same way as the month, so the next picker opens
                        // on this year.
                        sYear = selectedYear;
                    }
                })
                .build()
                .show();
    }
}
