/*
 * Static helpers shared by the app's screens. They parse, format and shift "yyyy-MM-dd" dates with
 * Calendar, turn relation and gender codes into localized labels, compute a BMI figure, and show
 * styled alert and list dialogs. They also prompt for high-accuracy location settings and run a
 * checklist dialog of conditions. Each dialog helper inflates a layout, shows the dialog, and only
 * then looks views up by id, because the layout is installed when the dialog is shown. The
 * checklist dialog returns nothing: it reports its result through a local broadcast, so the caller
 * has to register a receiver for that action.
 */
package com.elrevan.ejanswasthya.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.dashboard.DancAdapter;
import com.elrevan.ejanswasthya.dashboard.DchildAdapter;
import com.elrevan.ejanswasthya.dashboard.DchildCareAdapter;
import com.elrevan.ejanswasthya.dashboard.DecAdapter;
import com.elrevan.ejanswasthya.dashboard.DiseaseAdapter;
import com.elrevan.ejanswasthya.dashboard.DpncAdapter;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {

    /**
     * Public key strings for other classes to use; the value, not the constant name, is the text
     * that gets matched.
     */
    public static final String KEY_ID="id";
    public static final String KEY_CHECKUP_DATE="chekupDate";
    public static final String KEY_NEXT_CHEKUPDATE="nextCheckupDate";
    public static final String KEY_BIRTH_DATE="bDate";
    public static final String KEY_EC_CODE="ec_code";

    /**
     * Turns a "yyyy-MM-dd" string into a Date, or into the current moment when there is nothing
     * usable to parse.
     */
    public static Date mDate(String bdate){
        String inputFormat  = "yyyy-MM-dd";
        // Uses the default locale and time zone, so a parsed date is local midnight of that day.
        SimpleDateFormat inputPars = new SimpleDateFormat( inputFormat );
        // This default is returned for null, empty, each listed literal and unparsable text alike,
        // so a caller cannot tell "today" apart from "no date".
        Date date = new Date();
        // Only these exact literals are skipped; other blank text such as two spaces reaches the
        // parser and fails there.
        if(bdate!=null && !bdate.isEmpty() && !bdate.equals("0000-00-00") && !bdate.equals("3333-03-03") && !bdate.equals("NA") && !bdate.equals("N/A") && !bdate.equals(" ")){
            try {
                // parse is lenient by default and reads from the start of the text. "2020-13-05"
                // rolls over to 5 January 2021 instead of failing, and trailing text after a valid
                // date is ignored.
                date = inputPars.parse(bdate);
            } catch (ParseException e) {
                // On failure the stack trace is printed and date keeps the current time set above.
                e.printStackTrace();

            }
        }
        return date;
    }

    public static String dateToString(Date date){
        // android.text.format.DateFormat returns a CharSequence, hence the cast. Formatting is in
        // the default time zone, so a Date made by mDate("2021-03-05") comes back as "2021-03-05".
        // A null date throws here.
        String strDate = (String) DateFormat.format("yyyy-MM-dd", date.getTime());
        return strDate;
    }

    /**
     * month is zero-based, as Calendar counts it: formatDate(2021, 0, 15) gives "2021-01-15".
     */
    public static String   formatDate(int year, int month, int day) {
        // Starts from now, so the time-of-day fields keep the current values; they don't matter
        // because only the date is formatted.
        Calendar cal = Calendar.getInstance();
        cal.set( Calendar.MONTH, month );
        cal.set( Calendar.DAY_OF_MONTH, day );
        cal.set( Calendar.YEAR, year );
        // Calendar resolves the fields set above only here, and leniently. Out-of-range days roll
        // forward: formatDate(2021, 1, 31) asks for 31 February and yields "2021-03-03".
        Date date = cal.getTime();
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
        return  format.format(date);
    }

    // MONn / THUn: Monday or Thursday of the current week, shifted by (n-1) weeks
    public static Date mchnDate(String type){
        // Stays null only until a switch branch assigns it; every branch, including default,
        // assigns it.
        Date checkupDate = null;
        Calendar cal = Calendar.getInstance();
        // These two calls write back the current year and month, so the date itself is unchanged
        // before the weekday is chosen.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        // Example: on Wednesday 10 March 2021, "MON1" gives Monday 8 March, "MON3" gives 8 + 14 =
        // 22 March, and "THU2" gives Thursday 11 plus 7 = 18 March. Each result keeps the current
        // time of day. A null type throws, because switch on a String dereferences it.
        switch (type){
            case"MON1":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                checkupDate = cal.getTime();
                break;
            case"MON2":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                checkupDate = Days(cal.getTime(), 7);
                break;
            case"MON3":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                checkupDate = Days(cal.getTime(), 14);
                break;
            case"MON4":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                checkupDate = Days(cal.getTime(), 21);
                break;
            case"THU1":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                checkupDate = cal.getTime();
                break;
            case"THU2":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                checkupDate = Days(cal.getTime(), 7);
                break;
            case"THU3":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                checkupDate = Days(cal.getTime(), 14);
                break;
            case"THU4":
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                checkupDate = Days(cal.getTime(), 21);
                break;
            default:
                // Any other code, including an empty string, falls here and yields now minus 5
                // days, with no weekday adjustment.
                checkupDate = Days(cal.getTime(), -5);
                break;

        }

        // Time of day is still the current clock time, because only the date fields were changed.
        return checkupDate;
    }

    /**
     * Adds value years by setting the field and letting lenient Calendar normalize: Years(29 Feb
     * 2020, 1) asks for 29 Feb 2021 and returns 1 March 2021. A negative value moves backwards.
     */
    public static Date Years(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+value);
        return cal.getTime();
    }
    /**
     * Setting MONTH past its range rolls the year: Months(15 Nov 2021, 3) gives 15 Feb 2022. The
     * day is kept, not clamped, so Months(31 Jan 2021, 1) asks for 31 February and returns 3 March
     * 2021.
     */
    public static Date Months(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+value);
        return cal.getTime();
    }
    /**
     * Unlike its neighbours this uses add, which shifts by whole weeks of 7 days: Weeks(10 Mar
     * 2021, 2) gives 24 Mar 2021.
     */
    public static Date Weeks(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_YEAR, value);
        return cal.getTime();
    }
    /**
     * Adds days through DAY_OF_YEAR and crosses year ends by normalization: Days(30 Dec 2021, 5)
     * gives 4 Jan 2022, and Days(date, -2) goes two days back. Wall-clock time is kept.
     */
    public static Date Days(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)+value);
        return cal.getTime();
    }
    /**
     * Hour overflow carries into the date: Hours(10 Mar 23:00, 2) gives 11 Mar 01:00.
     */
    public static Date Hours(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY)+value);
        return cal.getTime();
    }

    /**
     * Subtracts value years, the same result as Years(date, -value): (10 Mar 2021, 30) gives 10
     * Mar 1991.
     */
    public static Date womenBirthDate(Date date, int value){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)-value);
        return cal.getTime();
    }

    /**
     * Subtracts i years and j months. Both fields are set before Calendar resolves them, so a
     * negative month borrows from the year: (10 Mar 2021, 2, 5) sets year 2019 and month index 2 -
     * 5 = -3, which normalizes to 10 Oct 2018.
     */
    public static Date ychildBday(Date date, int i, int j) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)-i);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)-j);
        return cal.getTime();
    }
    /**
     * Forty-two days back, equal to Days(date, -42): 10 Mar 2021 gives 27 Jan 2021.
     */
    public static Date minFourtyTwo(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)-42);
        return cal.getTime();
    }

    /**
     * True only when motivatedDate parses to a moment later than exactly two days before now.
     */
    public static boolean motivatedRecently(String motivatedDate) {
        boolean yesMotivated = false;
        // A null argument throws here; an empty string and this literal both give false without
        // parsing.
        if(!motivatedDate.isEmpty() && !motivatedDate.equals("3333-03-03")){
            // This starting value survives only if parsing fails. Five days back is older than the
            // two-day cutoff below, so unparsable text also gives false.
            Date date  = Helper.Days(new Date(), -5);

            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sdf.parse(motivatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Compares full timestamps, and a parsed date is local midnight. At 10 Mar 14:00 the
            // cutoff is 8 Mar 14:00, so "2021-03-08" gives false and "2021-03-09" gives true. A
            // future date also counts as true.
            if(date.after(Helper.Days(currentDate,-2))){
                yesMotivated = true;
            }

        }

        return yesMotivated;
    }

    /**
     * Applies the language code stored in SessionManager to the JVM default locale and to this
     * context's resources.
     */
    public static void setLocale(Context context){
        SessionManager _session = new SessionManager(context);
        String lang = _session.getLocale();
        Locale locale = new Locale(lang);
        // The JVM default affects later calls that read it, such as the SimpleDateFormat instances
        // in this class and String.format in calculatedBMI, whose decimal separator follows the
        // default locale.
        Locale.setDefault(locale);
        // A fresh Configuration carries only the locale. Text already on screen is not refreshed
        // by this call; only strings loaded afterwards come out in the new language.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Height becomes metres as (feet * 12 + inch) inches times 0.0254. Weight is kg plus gram /
     * 10, because each unit of gram is multiplied by 100 grams. Example: (60, 5, 5, 6) uses 60.5
     * kg and 66 in = 1.6764 m, giving 60.5 / 2.8103 = 21.53.
     */
    public static String calculatedBMI(int kg, int gram, int feet, int inch){
        float heightMeters = (feet*12+inch)*.0254f;
        float bmi = ((kg*1000)+(gram*100))/1000f/(heightMeters*heightMeters);
        if(bmi < 18.5){
        }else if(bmi>18.5 && bmi<24.9){
        }else if(bmi>25 && bmi<29.9){
        }else  if(bmi>30){
        }else if(bmi == 30){
        }
        // Two decimals in the default locale. With zero height the float division yields Infinity,
        // which is formatted as "Infinity" instead of throwing.
        return String.format("%.2f", bmi);
    }

    /**
     * Shows a one-button dialog from the danger layout with the given title and body. The layout
     * must contain dTitle, dMessage and dSubmit.
     */
    public static void dialogDanger(Context context, String title, String body){
        final AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_danger);
        final AlertDialog dialog = builder.create();
        if(!dialog.isShowing()){
            // The dialog is shown first, because the custom view's children can only be found once
            // the dialog has been shown.
            dialog.show();
            TextView tTitle = (TextView) dialog.findViewById(R.id.dTitle);
            TextView tMessage = (TextView)dialog.findViewById(R.id.dMessage);
            Button btnSubmit = (Button)dialog.findViewById(R.id.dSubmit);
            tTitle.setText(title);
            tMessage.setText(body);
            // The only button just dismisses the dialog; there is no callback to the caller.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Same flow as dialogDanger with the warning layout. The dialog is shown unconditionally, so
     * repeated calls stack separate dialogs.
     */
    public static void dialogWarn(Context context, String title, String body){
        final AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_warning);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tTitle = (TextView) dialog.findViewById(R.id.dTitle);
        TextView tMessage = (TextView)dialog.findViewById(R.id.dMessage);
        Button btnSubmit = (Button)dialog.findViewById(R.id.dSubmit);
        tTitle.setText(title);
        tMessage.setText(body);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as dialogWarn with the success layout and the same three view ids.
     */
    public static void dialogSuccess(Context context, String title, String body){
        final AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_alert_success);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tTitle = (TextView) dialog.findViewById(R.id.dTitle);
        TextView tMessage = (TextView)dialog.findViewById(R.id.dMessage);
        Button btnSubmit = (Button)dialog.findViewById(R.id.dSubmit);
        tTitle.setText(title);
        tMessage.setText(body);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Request code handed to startResolutionForResult. The activity's onActivityResult sees 1 for
     * the settings dialog outcome, so that value must stay distinct from its other request codes.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final String TAG = "Location Setting";
    /**
     * Does nothing when the GPS provider is already on. Otherwise it asks Play services whether
     * high-accuracy location settings are met and, if the user can fix them, shows the system
     * dialog through activity.
     */
    public static void displayLocationSettingsRequest(Context context, final Activity activity) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        // Any exception from the provider query is swallowed and treated as GPS off, which leads
        // to the settings check.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled) {
            // The settings check below is issued right after connect(), without waiting for a
            // connection callback.
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            googleApiClient.connect();

            // These values only describe what the settings must support (high accuracy, 10 s
            // interval, 5 s fastest). No location updates are requested here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Asks for the dialog variant meant for apps that need location in order to continue.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    // The callback runs after the asynchronous check finishes, so the method
                    // itself has already returned by then.
                    final Status status = result.getStatus();

                    // Only these three codes are handled; any other status code is ignored without
                    // a log line.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            Log.i(TAG, "All location settings are satisfied.");
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                            try {
                                // Shows the system dialog. Its outcome is delivered to activity's
                                // onActivityResult under REQUEST_CHECK_SETTINGS.
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                Log.i(TAG, "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Maps a stored relation code to a localized label, read as the member's relation to the head.
     * "SON" gives R.string.rel3 and "NONE" gives "". Any unlisted code gives the Other label, and
     * a null code throws on the switch.
     */
    public static String relationWithHead(String s, Context context) {
        String r = "";
        switch (s){
            case "SELF":
                r = context.getString(R.string.head);
                break;
            case "FATHER":
                r = context.getString(R.string.rel1);
                break;
            case "MOTHER":
                r = context.getString(R.string.rel2);
                break;
            case "SON":
                r = context.getString(R.string.rel3);
                break;
            case "DAUGHTER_IN_LAW":
                r = context.getString(R.string.rel4);
                break;
            case "BROTHER":
                r = context.getString(R.string.rel5);
                break;
            case "SISTER_IN_LAW":
                r = context.getString(R.string.rel6);
                break;
            case "SISTER":
                r = context.getString(R.string.rel7);
                break;
            case "BROTHER_IN_LAW":
                r = context.getString(R.string.rel8);
                break;
            case "DAUGHTER":
                r = context.getString(R.string.rel9);
                break;
            case "SON_LAW":
                r = context.getString(R.string.rel10);
                break;
            case "MOTHER_IN_LAW":
                r = context.getString(R.string.rel11);
                break;
            case "FATHER_IN_LAW":
                r = context.getString(R.string.rel12);
                break;
            case "GRANDFATHER":
                r = context.getString(R.string.rel13);
                break;
            case "GRANDMOTHER":
                r = context.getString(R.string.rel14);
                break;
            case "GRANDSON":
                r = context.getString(R.string.rel15);
                break;
            case "GRANDDAUGHTER":
                r = context.getString(R.string.rel16);
                break;
            case "GRANDSON_D":
                r = context.getString(R.string.rel17);
                break;
            case "GRANDDAUGHTER_D":
                r = context.getString(R.string.rel18);
                break;
            case "GRANDSON_WIFE":
                r = context.getString(R.string.rel19);
                break;
            case "GRANDDAUGHTER_HUS":
                r = context.getString(R.string.rel20);
                break;
            case "GREAT_GRANDSON":
                r = context.getString(R.string.rel21);
                break;
            case "GREAT_GRANDDAUGHTER":
                r = context.getString(R.string.rel22);
                break;
            case "NONE":
                r = "";
                break;
            default: r = context.getString(R.string.Other);break;
        }
        return r;
    }

    /**
     * Returns the other gender code: "F" gives "M", and every other value, including "M", "" and
     * lowercase "f", gives "F". A null argument throws.
     */
    public static String sGender(String gender) {
        // This initial value is overwritten in both branches below.
        String oppo = "M";
        if(gender.equals("F")){
            oppo = "M";
        }else{
            oppo = "F";
        }
        return oppo;
    }

    /**
     * True when the text is empty or one of the four listed literals, so any real date string
     * returns false. A null argument throws.
     */
    public static boolean isDue(String s) {
        boolean isDue = false;
        if(s.equals("3333-03-03") || s.equals("N/A") || s.equals("0000-00-00") || s.equals("NA") || s.isEmpty()){
            isDue = true;
        }
        return isDue;
    }

    /**
     * Gives the label for the spouse of a member whose own relation code is s, using the partner
     * of each pair from relationWithHead. "FATHER" returns rel2, the label relationWithHead gives
     * "MOTHER"; "SON" returns rel4, its label for "DAUGHTER_IN_LAW"; "GRANDSON" returns rel19.
     */
    public static String spouseRelationWithHead(String s, Context context, String gender) {
        String r = "";
        switch (s){
            case "SELF":
                // For SELF the member's own gender picks the label: "F" gives the husband string
                // and anything else the wife string. A null gender throws here.
                if(gender=="F" || gender.equals("F")){
                    r = context.getString(R.string.husband);
                } else{
                    r = context.getString(R.string.wife);
                }
                break;
            case "FATHER":
                r = context.getString(R.string.rel2);
                break;
            case "MOTHER":
                r = context.getString(R.string.rel1);
                break;
            case "SON":
                r = context.getString(R.string.rel4);
                break;
            case "DAUGHTER_IN_LAW":
                r = context.getString(R.string.rel3);
                break;
            case "BROTHER":
                r = context.getString(R.string.rel6);
                break;
            case "SISTER_IN_LAW":
                r = context.getString(R.string.rel5);
                break;
            case "SISTER":
                r = context.getString(R.string.rel8);
                break;
            case "BROTHER_IN_LAW":
                r = context.getString(R.string.rel7);
                break;
            case "DAUGHTER":
                r = context.getString(R.string.rel10);
                break;
            case "SON_LAW":
                r = context.getString(R.string.rel9);
                break;
            case "MOTHER_IN_LAW":
                r = context.getString(R.string.rel12);
                break;
            case "FATHER_IN_LAW":
                r = context.getString(R.string.rel11);
                break;
            case "GRANDFATHER":
                r = context.getString(R.string.rel14);
                break;
            case "GRANDMOTHER":
                r = context.getString(R.string.rel13);
                break;
            case "GRANDSON":
                r = context.getString(R.string.rel19);
                break;
            case "GRANDDAUGHTER":
                r = context.getString(R.string.rel20);
                break;
            // These three codes give an empty label, while GREAT_GRANDSON, GRANDSON_WIFE and other
            // unlisted codes fall to Other.
            case "GRANDSON_D":
            case "NONE":
            case "GRANDDAUGHTER_D":
                r = "";
                break;
            default: r = context.getString(R.string.Other);break;
        }
        return r;
    }

    /**
     * Shows a checklist of conditions filtered by age and sex. Ticks are gathered into one list,
     * and on submit the labels and codes are sent as a local broadcast instead of a return value.
     */
    public static void getDigease(final Context context, final Boolean isMale, int age, final int etNo){
        // The only state shared by all the listeners below; it keeps ticks in the order they were
        // made. A checkbox listener fires only on a real state change, so each entry appears at
        // most once.
        final List<StringWithTag> digeaseList = new ArrayList<>();
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_digease);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // Shown before any findViewById call, since the dialog's views exist only after show.
        dialog.show();
        final TableRow rowNone ;
        // Each entry pairs the localized label, sent as display text, with a fixed code, sent as
        // the code list; receivers can match on the code whatever the language.
        final StringWithTag stMalnutrision = new StringWithTag(context.getString(R.string.label_Malnutrision), "MALNUTRISION");
        final StringWithTag stBirthDefect = new StringWithTag(context.getString(R.string.label_BirthDefect), "BIRTH_DEFECT");
        final StringWithTag stClubFeet = new StringWithTag(context.getString(R.string.label_ClubFeet), "CLUB_FEET");
        final StringWithTag stBodyKnot = new StringWithTag(context.getString(R.string.label_BodyKnot), "BODY_TUMOR");
        final StringWithTag stDiabities = new StringWithTag(context.getString(R.string.label_Diabities), "DIABETES");
        final StringWithTag stAsthama = new StringWithTag(context.getString(R.string.label_Asthama), "ASTHAMA");
        final StringWithTag stMirgi = new StringWithTag(context.getString(R.string.label_Mirgi), "MIRGI");
        final StringWithTag stAnimia = new StringWithTag(context.getString(R.string.label_Animia), "ANIMIA");
        final StringWithTag stDisMental = new StringWithTag(context.getString(R.string.label_DisMental), "MENTAL_DIS");

        final StringWithTag stDisPhysical = new StringWithTag(context.getString(R.string.label_DisPhysical), "PHYSICAL_DIS");
        final StringWithTag stPEye = new StringWithTag(context.getString(R.string.label_EyeProb), "EYE_PROB");
        final StringWithTag stRatondhi = new StringWithTag(context.getString(R.string.label_Ratondhi), "NIGHT_BLIND");
        final StringWithTag stMotiabind = new StringWithTag(context.getString(R.string.label_Motiabind), "CATARACT");
        final StringWithTag stPHearing = new StringWithTag(context.getString(R.string.label_PHearing), "LISTEN_PROB");
        final StringWithTag stPTalk = new StringWithTag(context.getString(R.string.label_PTalk), "SPEAK_PROB");
        final StringWithTag stPBirthHeart = new StringWithTag(context.getString(R.string.label_PBirthHeart), "BIRTH_HEART_PROB");
        final StringWithTag stPHeart = new StringWithTag(context.getString(R.string.label_PHeart), "HEART_PROB");
        final StringWithTag stPSkin = new StringWithTag(context.getString(R.string.label_PSkin), "SKIN_PROB");
        final StringWithTag stPTeeth = new StringWithTag(context.getString(R.string.label_PTeeth), "TEETH_PROB");
        final StringWithTag stPGums = new StringWithTag(context.getString(R.string.label_PGums), "GUMS_PROB");
        final StringWithTag stFlorosis = new StringWithTag(context.getString(R.string.label_Florosis), "FLOROSIS");
        final StringWithTag stTB = new StringWithTag(context.getString(R.string.label_TB), "TB");
        final StringWithTag stMoron = new StringWithTag(context.getString(R.string.label_Moron), "MORON");
        final StringWithTag stCancer = new StringWithTag(context.getString(R.string.label_Cancer), "CANCER");


        final StringWithTag stSmoker = new StringWithTag(context.getString(R.string.label_Smoker), "SMOKER");
        final StringWithTag stDrinker = new StringWithTag(context.getString(R.string.label_Drinker), "DRINKER");

        final StringWithTag stPmc = new StringWithTag(context.getString(R.string.label_Pmc), "MC_PROB");
        final StringWithTag stSTD = new StringWithTag(context.getString(R.string.label_STD), "REPRODUCTIVE_SYS_PROB");
        final StringWithTag stLuceria = new StringWithTag(context.getString(R.string.label_Luceria), "LUCERIA");
        final StringWithTag stSonless = new StringWithTag(context.getString(R.string.label_Sonless), "STERILE");
        final StringWithTag stHernia = new StringWithTag(context.getString(R.string.label_Hernia), "HERNIA");

        final StringWithTag stPProstate = new StringWithTag(context.getString(R.string.label_PProstate), "PROSTATE_PROB");
        final StringWithTag stThyroid = new StringWithTag(context.getString(R.string.label_Thyroid), "THYROID");
        final StringWithTag stKidney = new StringWithTag(context.getString(R.string.label_Kidney), "KIDNEY_PROB");
        final StringWithTag stLiver = new StringWithTag(context.getString(R.string.label_Liver), "LIVER_PROB");
        final StringWithTag stBp = new StringWithTag(context.getString(R.string.label_Bp), "HIGH_BP");
        final StringWithTag stLeprosy = new StringWithTag(context.getString(R.string.label_Leprosy), "LEPROSY");


        // cbOther has no matching entry; its value is the free text typed into etOther, read on
        // submit.
        final CheckBox cbMalnutrision, cbBirthDefect, cbClubFeet, cbBodyKnot, cbDiabities, cbAsthama, cbMirgi, cbAnimia, cbDisMental,
                cbDisPhysical, cbPEye, cbRatondhi, cbMotiabind, cbPHearing, cbPTalk, cbPBirthHeart, cbPHeart, cbPSkin, cbPTeeth,
                cbPGums, cbFlorosis, cbTB, cbMoron, cbCancer, cbSmoker, cbDrinker, cbPmc, cbSTD, cbLuceria, cbSonless, cbHernia,
                cbPProstate, cbThyroid, cbKidney, cbLiver, cbBp, cbLeprosy, cbOther;
        final MaterialEditText etOther;
        cbMalnutrision = (CheckBox) dialog.findViewById(R.id.cbMalnutrision);
        cbBirthDefect = (CheckBox) dialog.findViewById(R.id.cbBirthDefect);
        cbClubFeet = (CheckBox) dialog.findViewById(R.id.cbClubFeet);
        cbBodyKnot = (CheckBox) dialog.findViewById(R.id.cbBodyKnot);
        cbDiabities = (CheckBox) dialog.findViewById(R.id.cbDiabities);
        cbAsthama = (CheckBox) dialog.findViewById(R.id.cbAsthama);
        cbMirgi = (CheckBox) dialog.findViewById(R.id.cbMirgi);
        cbAnimia = (CheckBox) dialog.findViewById(R.id.cbAnimia);
        cbDisMental = (CheckBox) dialog.findViewById(R.id.cbDisMental);
        // rowNone is hidden when an item is ticked and shown again when unticking empties the
        // list.
        rowNone = (TableRow) dialog.findViewById(R.id.rowNone);
        cbDisPhysical = (CheckBox) dialog.findViewById(R.id.cbDisPhysical);
        cbPEye = (CheckBox) dialog.findViewById(R.id.cbPEye);
        cbRatondhi = (CheckBox) dialog.findViewById(R.id.cbRatondhi);
        cbMotiabind = (CheckBox) dialog.findViewById(R.id.cbMotiabind);
        cbPHearing = (CheckBox) dialog.findViewById(R.id.cbPHearing);
        cbPTalk = (CheckBox) dialog.findViewById(R.id.cbPTalk);
        cbPBirthHeart = (CheckBox) dialog.findViewById(R.id.cbPBirthHeart);
        cbPHeart = (CheckBox) dialog.findViewById(R.id.cbPHeart);
        cbPSkin = (CheckBox) dialog.findViewById(R.id.cbPSkin);
        cbPTeeth = (CheckBox) dialog.findViewById(R.id.cbPTeeth);
        cbPGums = (CheckBox) dialog.findViewById(R.id.cbPGums);
        cbFlorosis = (CheckBox) dialog.findViewById(R.id.cbFlorosis);
        cbTB = (CheckBox) dialog.findViewById(R.id.cbTB);
        cbMoron = (CheckBox) dialog.findViewById(R.id.cbMoron);
        cbCancer = (CheckBox) dialog.findViewById(R.id.cbCancer);

        cbSmoker = (CheckBox) dialog.findViewById(R.id.cbSmoker);
        cbDrinker = (CheckBox) dialog.findViewById(R.id.cbDrinker);

        cbPmc = (CheckBox) dialog.findViewById(R.id.cbPmc);
        cbSTD = (CheckBox) dialog.findViewById(R.id.cbSTD);
        cbLuceria = (CheckBox) dialog.findViewById(R.id.cbLuceria);
        cbSonless = (CheckBox) dialog.findViewById(R.id.cbSonless);
        cbHernia = (CheckBox) dialog.findViewById(R.id.cbHernia);

        cbPProstate = (CheckBox) dialog.findViewById(R.id.cbPProstate);
        cbThyroid = (CheckBox) dialog.findViewById(R.id.cbThyroid);
        cbKidney = (CheckBox) dialog.findViewById(R.id.cbKidney);
        cbLiver = (CheckBox) dialog.findViewById(R.id.cbLiver);
        cbBp = (CheckBox) dialog.findViewById(R.id.cbBp);
        cbLeprosy = (CheckBox) dialog.findViewById(R.id.cbLeprosy);

        cbOther = (CheckBox) dialog.findViewById(R.id.cbOther);
        etOther = (MaterialEditText) dialog.findViewById(R.id.etOther);

        // These four rows keep the layout's own visibility until the age rules below decide them.
        final TableRow rowMalnutrision = (TableRow) dialog.findViewById(R.id.rowMalnutrision);
        final TableRow rowBirthDefect = (TableRow) dialog.findViewById(R.id.rowBirthDefect);
        final TableRow rowClubFeet = (TableRow) dialog.findViewById(R.id.rowClubFeet);
        final TableRow rowBodyKnot = (TableRow) dialog.findViewById(R.id.rowBodyKnot);
        // Age- and sex-specific rows start hidden and are re-shown by the rules below. A hidden
        // row's checkbox cannot be ticked, so its code never enters the list.
        rowBodyKnot.setVisibility(View.GONE);
        final TableRow rowAsthama = (TableRow) dialog.findViewById(R.id.rowAsthama);
        rowAsthama.setVisibility(View.GONE);
        final TableRow rowRatondhi = (TableRow) dialog.findViewById(R.id.rowRatondhi);
        rowRatondhi.setVisibility(View.GONE);
        final TableRow rowMotiabind = (TableRow) dialog.findViewById(R.id.rowMotiabind);
        rowMotiabind.setVisibility(View.GONE);
        final TableRow rowPBirthHeart = (TableRow) dialog.findViewById(R.id.rowPBirthHeart);
        final TableRow rowPHeart = (TableRow) dialog.findViewById(R.id.rowPHeart);
        rowPHeart.setVisibility(View.GONE);
        final TableRow rowPGums = (TableRow) dialog.findViewById(R.id.rowPGums);
        rowPGums.setVisibility(View.GONE);
        final TableRow rowSmoker = (TableRow) dialog.findViewById(R.id.rowSmoker);
        rowSmoker.setVisibility(View.GONE);
        final TableRow rowDrinker = (TableRow) dialog.findViewById(R.id.rowDrinker);
        rowDrinker.setVisibility(View.GONE);
        final TableRow rowPmc = (TableRow) dialog.findViewById(R.id.rowPmc);
        rowPmc.setVisibility(View.GONE);
        final TableRow rowLuceria = (TableRow) dialog.findViewById(R.id.rowLuceria);
        rowLuceria.setVisibility(View.GONE);
        final TableRow rowSTD = (TableRow) dialog.findViewById(R.id.rowSTD);
        rowSTD.setVisibility(View.GONE);
        final TableRow rowSonless = (TableRow) dialog.findViewById(R.id.rowSonless);
        rowSonless.setVisibility(View.GONE);
        final TableRow rowHernia = (TableRow) dialog.findViewById(R.id.rowHernia);
        rowHernia.setVisibility(View.GONE);
        final TableRow rowPProstate = (TableRow) dialog.findViewById(R.id.rowPProstate);
        rowPProstate.setVisibility(View.GONE);
        final TableRow rowPThyroid = (TableRow) dialog.findViewById(R.id.rowPThyroid);
        rowPThyroid.setVisibility(View.GONE);
        final TableRow rowKidney = (TableRow) dialog.findViewById(R.id.rowKidney);
        rowKidney.setVisibility(View.GONE);
        final TableRow rowLiver = (TableRow) dialog.findViewById(R.id.rowLiver);
        rowLiver.setVisibility(View.GONE);
        final TableRow rowBp = (TableRow) dialog.findViewById(R.id.rowBp);
        rowBp.setVisibility(View.GONE);
        final TableRow rowLeprosy = (TableRow) dialog.findViewById(R.id.rowLeprosy);
        rowLeprosy.setVisibility(View.GONE);

        // The free-text row starts hidden and is shown only while cbOther is ticked.
        final TableRow rowOtherIn = (TableRow) dialog.findViewById(R.id.rowOtherIn);
        rowOtherIn.setVisibility(View.GONE);


        // Thresholds are strict: age 10 gets no smoker or drinker rows, age 11 gets both.
        if(age>10){
            rowSmoker.setVisibility(View.VISIBLE);
            rowDrinker.setVisibility(View.VISIBLE);
        }

        // An age of 18 still takes the child branch. Example: a 25-year-old woman gets the adult
        // rows plus Pmc, STD, Sonless, Thyroid and Luceria, but not Prostate. A 15-year-old boy
        // keeps the child rows plus birth-heart, smoker and drinker.
        if(age>18){
            rowMalnutrision.setVisibility(View.GONE);
            rowBirthDefect.setVisibility(View.GONE);
            rowClubFeet.setVisibility(View.GONE);
            rowPBirthHeart.setVisibility(View.GONE);

            rowAsthama.setVisibility(View.VISIBLE);
            rowPHeart.setVisibility(View.VISIBLE);
            rowRatondhi.setVisibility(View.VISIBLE);
            rowMotiabind.setVisibility(View.VISIBLE);
            rowPGums.setVisibility(View.VISIBLE);
            rowKidney.setVisibility(View.VISIBLE);
            rowLiver.setVisibility(View.VISIBLE);
            rowBp.setVisibility(View.VISIBLE);
            rowLeprosy.setVisibility(View.VISIBLE);
            rowHernia.setVisibility(View.VISIBLE);
        }else{
            rowPBirthHeart.setVisibility(View.VISIBLE);
        }
        // isMale is a boxed Boolean, so !isMale unboxes it and a null value throws here.
        if(age>10 && !isMale){
            rowPmc.setVisibility(View.VISIBLE);
            rowSTD.setVisibility(View.VISIBLE);
        }
        if(age>18 && !isMale){
            rowSonless.setVisibility(View.VISIBLE);
            rowPThyroid.setVisibility(View.VISIBLE);
            rowLuceria.setVisibility(View.VISIBLE);
        }

        if(age>18 && isMale){
            rowPProstate.setVisibility(View.VISIBLE);
        }

        Button dSubmit = (Button)dialog.findViewById(R.id.digeaseSubmit);

        // Each listener follows this pattern: tick adds the entry and hides rowNone; untick
        // removes the same instance and re-shows rowNone once the list is empty. Removal passes
        // the instance that was added, so it finds it whether or not StringWithTag overrides
        // equals.
        cbMalnutrision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stMalnutrision);
                }else{
                    digeaseList.remove(stMalnutrision);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbBirthDefect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    digeaseList.add(stBirthDefect);
                }else{
                    digeaseList.remove(stBirthDefect);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbClubFeet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stClubFeet);
                }else{
                    digeaseList.remove(stClubFeet);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbBodyKnot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stBodyKnot);
                }else{
                    digeaseList.remove(stBodyKnot);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbDiabities.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stDiabities);
                }else{
                    digeaseList.remove(stDiabities);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbAsthama.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stAsthama);
                }else{
                    digeaseList.remove(stAsthama);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbMirgi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stMirgi);
                }else{
                    digeaseList.remove(stMirgi);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbAnimia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stAnimia);
                }else{
                    digeaseList.remove(stAnimia);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbDisMental.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stDisMental);
                }else{
                    digeaseList.remove(stDisMental);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbDisPhysical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stDisPhysical);
                }else{
                    digeaseList.remove(stDisPhysical);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPEye);
                }else{
                    digeaseList.remove(stPEye);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbRatondhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stRatondhi);
                }else{
                    digeaseList.remove(stRatondhi);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbMotiabind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stMotiabind);
                }else{
                    digeaseList.remove(stMotiabind);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPHearing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPHearing);
                }else{
                    digeaseList.remove(stPHearing);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPTalk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPTalk);
                }else{
                    digeaseList.remove(stPTalk);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPBirthHeart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPBirthHeart);
                }else{
                    digeaseList.remove(stPBirthHeart);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPHeart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPHeart);
                }else{
                    digeaseList.remove(stPHeart);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPSkin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPSkin);
                }else{
                    digeaseList.remove(stPSkin);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPTeeth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPTeeth);
                }else{
                    digeaseList.remove(stPTeeth);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPGums.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPGums);
                }else{
                    digeaseList.remove(stPGums);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbFlorosis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stFlorosis);
                }else{
                    digeaseList.remove(stFlorosis);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stTB);
                }else{
                    digeaseList.remove(stTB);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbMoron.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stMoron);
                }else{
                    digeaseList.remove(stMoron);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbCancer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Logs the list size before this change is applied.
                Log.i("SIZE", String.valueOf(digeaseList.size()));
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stCancer);
                }else{
                    digeaseList.remove(stCancer);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // This listener, the drinker one and the Sonless one only edit the list; they never change
        // rowNone's visibility.
        cbSmoker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    digeaseList.add(stSmoker);
                }else{
                    digeaseList.remove(stSmoker);
                }
            }
        });

        cbDrinker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    digeaseList.add(stDrinker);
                }else{
                    digeaseList.remove(stDrinker);
                }
           }
        });

        cbPmc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPmc);
                }else{
                    digeaseList.remove(stPmc);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbSTD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stSTD);
                }else{
                    digeaseList.remove(stSTD);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbLuceria.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stLuceria);
                }else{
                    digeaseList.remove(stLuceria);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbSonless.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    digeaseList.add(stSonless);
                }else{
                    digeaseList.remove(stSonless);
                }
            }
        });

        cbHernia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stHernia);
                }else{
                    digeaseList.remove(stHernia);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbPProstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stPProstate);
                }else{
                    digeaseList.remove(stPProstate);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbThyroid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stThyroid);
                }else{
                    digeaseList.remove(stThyroid);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbKidney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stKidney);
                }else{
                    digeaseList.remove(stKidney);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbLiver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stLiver);
                }else{
                    digeaseList.remove(stLiver);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbBp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stBp);
                }else{
                    digeaseList.remove(stBp);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cbLeprosy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    digeaseList.add(stLeprosy);
                }else{
                    digeaseList.remove(stLeprosy);
                    if(digeaseList.size()==0){
                        rowNone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // This toggles only the free-text row; the list itself changes only on submit, from
        // etOther's content.
        cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rowNone.setVisibility(View.GONE);
                    rowOtherIn.setVisibility(View.VISIBLE);
                }else{
                    rowOtherIn.setVisibility(View.GONE);
                }
            }
        });

        dSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etOther is read whatever cbOther's state is. Non-empty text is appended with the
                // text as both label and code, so it comes last in both lists.
                String stOther = etOther.getText().toString();
                if(!stOther.isEmpty()){
                    digeaseList.add(new StringWithTag(stOther,stOther));
                }
                // Builds parallel label and code lists in tick order, so index i in one matches
                // index i in the other.
                List<String> digease = new ArrayList<String>();
                List<String> digeaseTags = new ArrayList<String>();
                for(StringWithTag s: digeaseList){
                    digease.add(s.toString());
                    digeaseTags.add(String.valueOf(s.tag));
                }

                // Receivers registered with LocalBroadcastManager for the "digease-name" action
                // get this intent.
                Intent broadcastIntent = new Intent("digease-name");
                if(digeaseList.size()>0){
                    // List.toString wraps and joins the items, giving for example "[ASTHAMA, TB]"
                    // as codes. A receiver has to split that text, and a label that contains ", "
                    // cannot be told apart from two labels.
                    broadcastIntent.putExtra("digease", digease.toString());
                    broadcastIntent.putExtra("digeaseCodes", digeaseTags.toString());
                }else{
                    // Nothing ticked and no free text means the localized no-disease string and
                    // the code "NONE".
                    broadcastIntent.putExtra("digease", context.getString(R.string.noDigease));
                    broadcastIntent.putExtra("digeaseCodes", "NONE");
                }
                // isMale and etNo are passed through unchanged, so the receiver can tell which
                // entry the answer belongs to.
                broadcastIntent.putExtra("isMale", isMale);
                broadcastIntent.putExtra("etNo", etNo);
                // LocalBroadcastManager.sendBroadcast queues the delivery and returns at once;
                // receivers run afterwards on the main thread, after the dismiss below.
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows ecsList in a RecyclerView through DecAdapter. The layout must contain a RecyclerView
     * with id decList, and the dialog has no close button of its own.
     */
    public static void dialogEcList(Context context, List<Ecs> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_ec_list);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DecAdapter decAdapter = new DecAdapter(context, ecsList);
        decList.setAdapter(decAdapter);
    }

    /**
     * Same flow as dialogEcList, reusing its layout, with DpncAdapter over the given list.
     */
    public static void dialogPncList(Context context, List<Pnc> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_ec_list);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DpncAdapter dpncAdapter = new DpncAdapter(context, ecsList);
        decList.setAdapter(dpncAdapter);
    }

    /**
     * Same flow and layout as dialogEcList, with DancAdapter over the given list.
     */
    public static void dialogAncList(Context context, List<Anc> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_ec_list);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DancAdapter dpncAdapter = new DancAdapter(context, ecsList);
        decList.setAdapter(dpncAdapter);
    }

    /**
     * Same flow and layout as dialogEcList, with DchildAdapter over the given list.
     */
    public static void dialogChildList(Context context, List<Child> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_ec_list);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DchildAdapter dpncAdapter = new DchildAdapter(context, ecsList);
        decList.setAdapter(dpncAdapter);
    }

    /**
     * Same flow with its own layout, which must still contain decList, and DchildCareAdapter.
     */
    public static void dialogChildCareList(Context context, List<ChildCare> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_dash_child_lis);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DchildCareAdapter dchildCareAdapter = new DchildCareAdapter(context, ecsList);
        decList.setAdapter(dchildCareAdapter);
    }

    /**
     * Same flow with the disease list layout and DiseaseAdapter, again through the decList id.
     */
    public static void dialogDiseaseList(Context context, List<Disease> ecsList){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_disease_list);
        final AlertDialog dialog = builder.create();
        dialog.show();
        RecyclerView decList;
        decList = (RecyclerView)dialog.findViewById(R.id.decList);
        DiseaseAdapter adapter = new DiseaseAdapter(context, ecsList);
        decList.setAdapter(adapter);
    }

    /**
     * Each item's label must be the decimal text of a whole number; a non-numeric label throws
     * NumberFormatException.
     */
    public static StringWithTag nearestMchn(List<StringWithTag> list){
        // Defaults to the first item, which is what comes back when no value is positive. An empty
        // list throws here.
        StringWithTag nearTag = list.get(0);
        long gapLong = -1;
        for (StringWithTag s : list){
            // toString gives the label text, which is parsed as a number.
            long gap = Long.parseLong(s.toString());
            // gapLong holds the smallest positive value seen so far, and -1 means "nothing seen
            // yet". For ["5","3","8"] the result is "3", and for ["5","-1","7"] it is "5".
            if(gap > 0 && (gapLong == -1 || gap < gapLong)){
                nearTag = s;
                gapLong = gap;
            }
        }
        // With equal smallest values the strict comparison keeps the earlier one, so ["4","4"]
        // returns the first.
        return nearTag;
    }

    /**
     * Places the 108 call that a tap on a call button asked the phone permission for, once the
     * user has granted it.
     */
    public static void call108OnGrant(Activity activity, String[] permissions, int[] grantResults) {
        // The arrays follow the shape of a permission result callback, and only the first entry of
        // each is checked. Empty arrays, such as from a cancelled request, or a denial mean no
        // call is placed.
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials at once without the dialer's confirmation step and needs
            // CALL_PHONE, which the check above confirms.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is fixed in this tel: URI; no caller input reaches it.
            callIntent.setData(Uri.parse("tel:108"));
            activity.startActivity(callIntent);
        }
    }
}
