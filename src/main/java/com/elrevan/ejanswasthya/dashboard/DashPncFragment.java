/*
 * Shows a dashboard of Pnc and Child records in one fragment: the view is inflated with every
 * section hidden behind a progress bar, and a runnable posted eight seconds later does all the
 * work. That runnable reads records from DataSource, sorts the Pnc records into lists by delivery
 * type, delivery place, birth weight and birth status, and counts child states in seven windows
 * keyed on each child's birth date. It writes counts and percentages into text views and feeds the
 * four place percentages into a pie chart. Clicks on counts and slices pass the matching list to
 * Helper.dialogPncList. The lists are fields so that these listeners, which fire later, read what
 * the runnable built.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashPncFragment extends Fragment {

    /**
     * Opened in onCreateView and used both there and inside the delayed runnable.
     */
    DataSource mDataSource;
    List<Pnc> pncList;
    /**
     * Each list below is filled only inside the runnable and partitions pncList on one field, so
     * the lists of one group together hold every record once.
     */
    List<Pnc> pncListNormaldel;
    List<Pnc> pncListCdel;
    List<Pnc> pncListGovt;
    List<Pnc> pncListPriv;
    List<Pnc> pncListHome;
    List<Pnc> pncListOther;
    List<Pnc> pncListAlive;
    List<Pnc> pncListStill;
    /**
     * These two hold Pnc records, not Child records, split by the birth weight looked up for each
     * record.
     */
    List<Pnc> childUnder;
    List<Pnc> childNormal;
    /**
     * Replaced inside the runnable by mDataSource.getAllChild(); its size is the denominator for
     * all seven window percentages.
     */
    List<Child> childList;

    View view;
    PieChart chartPnc;
    /**
     * tvDeliveryStatus, tvNormalDel, tvCSection, tvLiveBirth, tvStillBirth, tvWeightNormal and
     * tvWeightLess show counts and open lists when clicked; tvBirthStatus shows a count only, and
     * the tvCS views show only percentages.
     */
    TextView tvDeliveryStatus, tvNormalDel, tvCSection,
            tvBirthStatus,tvLiveBirth,tvStillBirth,tvWeightNormal,tvWeightLess,
            tvCS1,tvCS3,tvCS7,tvCS14,tvCS21,tvCS28,tvCS42;
    /**
     * Each layout is paired with the progress bar of the same number; the runnable swaps their
     * visibility only after all data is in place.
     */
    ConstraintLayout pncLayout1;
    TableLayout pncLayout2,pncLayout3,pncLayout4;
    ProgressBar progressPnc1,progressPnc2,progressPnc3,progressPnc4;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DashPncFragment() { }

    /**
     * Inflates the layout, opens the data source, binds every view, hides the four sections behind
     * spinners, and posts the loading runnable; it returns at once, so the user sees spinners for
     * at least eight seconds. DefaultLocale is suppressed because the percentage texts use
     * String.format without a Locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_dash_pnc, container, false);

        mDataSource = new DataSource(getContext());
        // Must be open before the runnable queries it eight seconds later.
        mDataSource.open();

        chartPnc = (PieChart) view.findViewById(R.id.chartPnc);
        tvDeliveryStatus = (TextView) view.findViewById(R.id.tvDeliveryStatus);
        tvNormalDel = (TextView) view.findViewById(R.id.tvNormalDel);
        tvCSection = (TextView) view.findViewById(R.id.tvCSection);
        tvBirthStatus = (TextView) view.findViewById(R.id.tvBirthStatus);
        tvLiveBirth = (TextView) view.findViewById(R.id.tvLiveBirth);
        tvStillBirth = (TextView) view.findViewById(R.id.tvStillBirth);
        tvWeightNormal = (TextView) view.findViewById(R.id.tvWeightGreat);
        tvWeightLess = (TextView) view.findViewById(R.id.tvWeightLess);
        tvCS1 = (TextView) view.findViewById(R.id.tvCS1);
        tvCS3 = (TextView) view.findViewById(R.id.tvCS3);
        tvCS7 = (TextView) view.findViewById(R.id.tvCS7);
        tvCS14 = (TextView) view.findViewById(R.id.tvCS14);
        tvCS21 = (TextView) view.findViewById(R.id.tvCS21);
        tvCS28 = (TextView) view.findViewById(R.id.tvCS28);
        tvCS42 = (TextView) view.findViewById(R.id.tvCS42);
        pncLayout1 = (ConstraintLayout) view.findViewById(R.id.pncLayout1);
        pncLayout2 = (TableLayout) view.findViewById(R.id.pncLayout2);
        pncLayout3 = (TableLayout) view.findViewById(R.id.pncLayout3);
        pncLayout4 = (TableLayout) view.findViewById(R.id.pncLayout4);
        progressPnc1 = (ProgressBar) view.findViewById(R.id.progressPnc1);
        progressPnc2 = (ProgressBar) view.findViewById(R.id.progresspnc2);
        progressPnc3 = (ProgressBar) view.findViewById(R.id.progressPnc3);
        progressPnc4 = (ProgressBar) view.findViewById(R.id.progressPnc4);

        // Sections start hidden and spinners visible; they swap at the end of the runnable.
        pncLayout1.setVisibility(View.GONE);
        pncLayout2.setVisibility(View.GONE);
        pncLayout3.setVisibility(View.GONE);
        pncLayout4.setVisibility(View.GONE);
        progressPnc1.setVisibility(View.VISIBLE);
        progressPnc2.setVisibility(View.VISIBLE);
        progressPnc3.setVisibility(View.VISIBLE);
        progressPnc4.setVisibility(View.VISIBLE);

        // A Handler made with no arguments binds to the calling thread's looper, so the runnable
        // and every database query in it run on the main thread. If the fragment is no longer
        // attached when it fires, getString and getActivity fail or return null and the outer
        // catch swallows it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Any exception from here to the end, including a null delivery type or place
                    // in the checks below, skips the rest and leaves the sections hidden and the
                    // spinners running.
                    pncList = mDataSource.getDashPnc();

                    // The same value also equals the later birth status total, since every record
                    // lands in exactly one of the alive or still lists.
                    int listSize = pncList.size();

                    //List for Normal/Caesarean Delivery
                    pncListNormaldel = new ArrayList<>();
                    pncListCdel = new ArrayList<>();
                    //List for Delivery Place
                    pncListGovt = new ArrayList<>();
                    pncListPriv = new ArrayList<>();
                    pncListHome = new ArrayList<>();
                    pncListOther = new ArrayList<>();
                    //List for Birth Status
                    pncListAlive = new ArrayList<>();
                    pncListStill = new ArrayList<>();
                    childList = new ArrayList<>();
                    // The new list created just above is discarded; this result is what the loop
                    // and percentages use.
                    childList = mDataSource.getAllChild();
                    //List for Weight Status
                    childUnder = new ArrayList<>();
                    childNormal = new ArrayList<>();

                    tvDeliveryStatus.setText(String.valueOf(listSize));

                    for (Pnc pnc : pncList) {

                        //Normal/Caesarean Delivery
                        if(pnc.getdType().equals("CAESAREAN")){
                            pncListCdel.add(pnc);
                        } else {
                            pncListNormaldel.add(pnc);
                        }

                        //Delivery Place
                        if(pnc.getdPlace().equals("MEDICAL") || pnc.getdPlace().equals("DH")
                                || pnc.getdPlace().equals("SDH") || pnc.getdPlace().equals("SATELLITE")
                                || pnc.getdPlace().equals("CHC") || pnc.getdPlace().equals("PHC")
                                || pnc.getdPlace().equals("SC")){
                            pncListGovt.add(pnc);
                        } else if(pnc.getdPlace().equals("PRIVATE")){
                            pncListPriv.add(pnc);
                        } else if(pnc.getdPlace().equals("HOME")){
                            pncListHome.add(pnc);
                        } else {
                            pncListOther.add(pnc);
                        }

                        //Birth Weight Status
                        float bWeight = mDataSource.getChildbWeightDash(pnc.getEcCode(),pnc.getdDate());
                        // A returned weight of exactly 0 goes to childNormal, as does any weight
                        // of 2.5 or more; only values above 0 and below 2.5 count as under. For
                        // example 2.4 lands in childUnder and 2.5 in childNormal.
                        if(bWeight == 0){
                            childNormal.add(pnc);
                        } else if(bWeight < 2.5){
                            childUnder.add(pnc);
                        } else {
                            childNormal.add(pnc);
                        }

                        //Birth Status
                        if(pnc.getdResultAlive() >= 1){
                            pncListAlive.add(pnc);
                        } else {
                            pncListStill.add(pnc);
                        }
                    }

                    //Calculate Percentage for Place Delivery Dash Chart
                    float govt,priv,home,other;
                    // Guards the division; for example 10 records with 4 government places gives
                    // govt = 400 / 10f = 40.0. The multiply happens in int before the float
                    // division, which is fine for any realistic count.
                    if(pncList.size() > 0){
                        govt = (100 * pncListGovt.size()) / (float)pncList.size();
                        priv = (100 * pncListPriv.size()) / (float)pncList.size();
                        home = (100 * pncListHome.size()) / (float)pncList.size();
                        other = (100 * pncListOther.size()) / (float)pncList.size();

                    }else{
                        govt = priv = home = other = 0;
                    }

                    tvNormalDel.setText(String.valueOf(pncListNormaldel.size()));
                    tvCSection.setText(String.valueOf(pncListCdel.size()));

                    // Each click listener opens a dialog only when its list is non-empty, so
                    // tapping a zero count does nothing.
                    tvDeliveryStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(pncList.size()>0){
                                Helper.dialogPncList(getActivity(),pncList);
                            }
                        }
                    });

                    tvNormalDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(pncListNormaldel.size()>0){
                                Helper.dialogPncList(getActivity(),pncListNormaldel);
                            }
                        }
                    });

                    tvCSection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(pncListCdel.size()>0){
                                Helper.dialogPncList(getActivity(),pncListCdel);
                            }
                        }
                    });

                    // Sums of getChildState for children whose current time falls in each window;
                    // the name suffix matches the upper day number of that window.
                    int cs1body = 0;
                    int cs3body = 0;
                    int cs7body = 0;
                    int cs14body = 0;
                    int cs21body = 0;
                    int cs28body = 0;
                    int cs42body = 0;

                    for(Child child : childList){
                        String cbDate = child.getbDate();
                        String ecid = child.getEcCode();
                        int child_code = child.getChildCode();
                        // Parsing expects yyyy-MM-dd; a child whose date fails to parse is skipped
                        // here but still counted in sizeChild.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date dateNow = new Date();
                            // A null bDate would throw something other than ParseException, which
                            // escapes this catch and ends the whole runnable.
                            Date birthDate = sdf.parse(cbDate);

                            // Windows are tried from the latest (28 to 42) down to the earliest
                            // and the first match wins. Both bounds use strict after and before,
                            // so a current time exactly equal to a bound date fails that branch
                            // and is tested by the next ones.
                            if(dateNow.after(Helper.Days(birthDate,28)) && dateNow.before(Helper.Days(birthDate,42))){
                                cs42body = cs42body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.after(Helper.Days(birthDate,21)) &&
                                    dateNow.before(Helper.Days(birthDate,28))){
                                cs28body = cs28body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.after(Helper.Days(birthDate,14)) &&
                                    dateNow.before(Helper.Days(birthDate,21))){
                                cs21body = cs21body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.after(Helper.Days(birthDate,7)) &&
                                    dateNow.before(Helper.Days(birthDate,14))){
                                cs14body = cs14body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.after(Helper.Days(birthDate,3)) &&
                                    dateNow.before(Helper.Days(birthDate,7))){
                                cs7body = cs7body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.after(Helper.Days(birthDate,1)) &&
                                    dateNow.before(Helper.Days(birthDate,3))){
                                cs3body = cs3body + mDataSource.getChildState(ecid, child_code);

                            }else if(dateNow.before(Helper.Days(birthDate,2))){
                                cs1body = cs1body + mDataSource.getChildState(ecid, child_code);
                            }

                        } catch (ParseException e){
                            e.printStackTrace();
                        }
                    }

                    //Birth Status
                    tvBirthStatus.setText(String.valueOf(pncListAlive.size()+pncListStill.size()));
                    tvLiveBirth.setText(String.valueOf(pncListAlive.size()));
                    tvStillBirth.setText(String.valueOf(pncListStill.size()));

                    tvLiveBirth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(pncListAlive.size()>0){
                                Helper.dialogPncList(getActivity(),pncListAlive);
                            }
                        }
                    });

                    tvStillBirth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(pncListStill.size()>0){
                                Helper.dialogPncList(getActivity(),pncListStill);
                            }
                        }
                    });

                    //Body Weight Status
                    tvWeightNormal.setText(String.valueOf(childNormal.size()));
                    tvWeightLess.setText(String.valueOf(childUnder.size()));

                    tvWeightNormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(childNormal.size()>0){
                                Helper.dialogPncList(getActivity(),childNormal);
                            }
                        }
                    });

                    tvWeightLess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(childUnder.size()>0){
                                Helper.dialogPncList(getActivity(),childUnder);
                            }
                        }
                    });

                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    int sizeChild = childList.size();
                    // Each percentage is the share of all children not counted in that window,
                    // always over the full child count. For example 20 children with cs7body 5
                    // gives (100 * 15) / 20f = 75.0, shown as 75.00%.
                    float cs1 = sizeChild > 0 ? (100*(sizeChild - cs1body)) / (float)sizeChild : 0;
                    float cs3 = sizeChild > 0 ? (100*(sizeChild - cs3body)) / (float)sizeChild : 0;
                    float cs7 = sizeChild > 0 ? (100*(sizeChild - cs7body)) / (float)sizeChild : 0;
                    float cs14 = sizeChild > 0 ? (100*(sizeChild - cs14body)) / (float)sizeChild : 0;
                    float cs21 = sizeChild > 0 ? (100*(sizeChild - cs21body)) / (float)sizeChild : 0;
                    float cs28 = sizeChild > 0 ? (100*(sizeChild - cs28body)) / (float)sizeChild : 0;
                    float cs42 = sizeChild > 0 ? (100*(sizeChild - cs42body)) / (float)sizeChild : 0;

                    // Formatting uses the default locale, so the decimal separator follows the
                    // device setting.
                    tvCS1.setText(String.format("%.02f",cs1)+"%");
                    tvCS1.setText(String.format("%.02f",cs1)+"%");
                    tvCS3.setText(String.format("%.02f",cs3)+"%");
                    tvCS7.setText(String.format("%.02f",cs7)+"%");
                    tvCS14.setText(String.format("%.02f",cs14)+"%");
                    tvCS21.setText(String.format("%.02f",cs21)+"%");
                    tvCS28.setText(String.format("%.02f",cs28)+"%");
                    tvCS42.setText(String.format("%.02f",cs42)+"%");

                    final List<PieEntry> entries = new ArrayList<>();
                    // Entry order fixes the slice index used in the selection listener: 0
                    // government, 1 private, 2 home, 3 other.
                    entries.add(new PieEntry(govt, getString(R.string.place12)));
                    entries.add(new PieEntry(priv, getString(R.string.place8)));
                    entries.add(new PieEntry(home, getString(R.string.place9)));
                    entries.add(new PieEntry(other, getString(R.string.place15)));

                    PieDataSet dataSet = new PieDataSet(entries, "");

                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                    dataSet.setValueTextColor(Color.WHITE);
                    dataSet.setValueTextSize(18f);
                    // Rounds to at most two decimals and prints through Float, so 33.3333 shows as
                    // 33.33% and 25.0 prints as "25", parses back to 25.0 and shows as 25.0%.
                    dataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            return Float.valueOf(new DecimalFormat("#.##").format(value)) + "%";
                        }
                    });
                    dataSet.setHighlightEnabled(false);
                    // The PieData holds the data set itself, so the color change made after this
                    // line still reaches the chart.
                    PieData data = new PieData(dataSet);

                    // Resource ids resolved against the activity; this list replaces the template
                    // colors set above, and its order matches the entry order government, private,
                    // home, other.
                    int[] colorClassArray = new int[]{R.color.green, R.color.red, R.color.yellow, R.color.underline};
                    dataSet.setColors(colorClassArray, getActivity());

                    // The chart draws the data over a three-second Y animation; a zero hole radius
                    // gives a full pie, and with entry labels off the legend above and to the
                    // right names the slices.
                    chartPnc.setData(data);
                    chartPnc.invalidate();
                    chartPnc.animateY(3000);
                    chartPnc.setHoleRadius(0f);
                    chartPnc.setTransparentCircleAlpha(0);
                    chartPnc.setDrawEntryLabels(false);
                    chartPnc.setDescription(null);
                    chartPnc.setCenterText(getString(R.string.anc));
                    chartPnc.setRotationEnabled(false);
                    chartPnc.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry entry, Highlight highlight) {
                            // Finds which of the four entries was tapped by comparing with equalTo
                            // and opens the list whose index matches the entry order set above; an
                            // empty list opens no dialog.
                            for (int i=0; i < entries.size(); i++){
                                if ( entry.equalTo(entries.get(i)) ){
                                    if(i == 0){
                                        if(pncListGovt.size()>0){
                                            Helper.dialogPncList(getActivity(),pncListGovt);
                                        }
                                    }else if(i == 1){
                                        if(pncListPriv.size()>0){
                                            Helper.dialogPncList(getActivity(),pncListPriv);
                                        }
                                    }else if(i == 2){
                                        if(pncListHome.size()>0){
                                            Helper.dialogPncList(getActivity(),pncListHome);
                                        }
                                    }else if(i == 3){
                                        if(pncListOther.size()>0){
                                            Helper.dialogPncList(getActivity(),pncListOther);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    chartPnc.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
                    // Reached only when every step above succeeded, so the sections appear with
                    // all data filled in at once.
                    pncLayout1.setVisibility(View.VISIBLE);
                    pncLayout2.setVisibility(View.VISIBLE);
                    pncLayout3.setVisibility(View.VISIBLE);
                    pncLayout4.setVisibility(View.VISIBLE);
                    progressPnc1.setVisibility(View.GONE);
                    progressPnc2.setVisibility(View.GONE);
                    progressPnc3.setVisibility(View.GONE);
                    progressPnc4.setVisibility(View.GONE);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 8000);  //8 Seconds

        // Returned before any data is loaded; the runnable fills the views later.
        return view;
    }



}
