/*
 * Builds the antenatal dashboard panel. On view creation it opens a DataSource, runs a series of
 * counts over the anc table and shows each result as text in its own TextView. It then counts
 * anc_visits rows for each visit number from 1 to 4 and draws them as a bar chart. The chart's
 * value axis runs from zero to the total number of anc rows, so each bar is read against that
 * total. All of this happens once, inside onCreateView.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class D_Anc_Fragment extends Fragment {

    /**
     * Opened in onCreateView and used for every count made there.
     */
    DataSource mDataSource;

    /**
     * Each field shows one count as text; note that dAncHb is bound to the view whose id is
     * dAncHg.
     */
    TextView dAncNm,dAncHp,dAncHb,dAncWt,dAncAb,dAncBp,dAncCp;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d_anc, container, false);

        mDataSource = new DataSource(getContext());
        // open() has to come before the first query below, and every count runs on the main thread
        // while the view is being built.
        mDataSource.open();

        dAncNm = (TextView) view.findViewById(R.id.dAncNm);
        dAncHp = (TextView) view.findViewById(R.id.dAncHp);
        dAncHb = (TextView) view.findViewById(R.id.dAncHg);
        dAncWt = (TextView) view.findViewById(R.id.dAncWt);
        dAncAb = (TextView) view.findViewById(R.id.dAncAb);
        dAncBp = (TextView) view.findViewById(R.id.dAncBp);
        dAncCp = (TextView) view.findViewById(R.id.dAncCp);

        // Counts rows where all four readings stay inside their limits at the same time; a single
        // reading outside its limit drops the row from this number.
        final int bp=mDataSource.getNumberCountQ("anc","last_cal_s_bp,last_cal_d_bp,last_cal_hb,last_cal_weight","last_cal_s_bp < 140 and last_cal_d_bp < 90 and last_cal_hb > 7 and last_cal_weight> 40 ");
        dAncNm.setText(String.valueOf(bp));

        // Any one risk is enough for a row to count, so this count is never smaller than the one
        // for blood pressure alone below. Values of exactly 140, 90, 7 or 40 fall into neither count.
        final int hpbp=mDataSource.getNumberCountQ("anc","last_cal_s_bp,last_cal_d_bp,last_cal_hb,last_cal_weight","((last_cal_s_bp > 140 and last_cal_d_bp > 90) or last_cal_hb < 7 or last_cal_weight< 40) ");
        dAncHp.setText(String.valueOf(hpbp));

        // Each getNumberCount call takes a table, a column, an operator string and a number; here
        // it asks for rows whose last_cal_hb is below 7.
        final int hb=mDataSource.getNumberCount("anc","last_cal_hb","<",7);
        dAncHb.setText(String.valueOf(hb));

        final int weight=mDataSource.getNumberCount("anc","last_cal_weight","<",40);
        dAncWt.setText(String.valueOf(weight));

        // Any value above zero counts, so a row with albumin 0 is left out.
        final int albumin=mDataSource.getNumberCount("anc","last_cal_urine_albumin",">",0);
        dAncAb.setText(String.valueOf(albumin));

        // Both pressures must exceed their limits together. For example, 150 over 85 is not
        // counted here, and it is not in the first count either, because 150 < 140 fails there.
        final int toteclBp=mDataSource.getNumberCountQ("anc","last_cal_s_bp,last_cal_d_bp","last_cal_s_bp > 140 and last_cal_d_bp > 90 ");
        dAncBp.setText(String.valueOf(toteclBp));

        final int pregComp=mDataSource.getNumberCount("anc","preg_comp","=",1);
        dAncCp.setText(String.valueOf(pregComp));

        // Used only as the top of the value axis further down.
        final int totalAncCount = mDataSource.getTotalCount("anc","id");
        // Each visit number gets its own count, so a row with anc_number 5 or more appears in no
        // bar.
        final int ANC1=mDataSource.getNumberCount("anc_visits", "anc_number", "=", 1);
        final int ANC2=mDataSource.getNumberCount("anc_visits", "anc_number", "=", 2);
        final int ANC3=mDataSource.getNumberCount("anc_visits", "anc_number", "=", 3);
        final int ANC4=mDataSource.getNumberCount("anc_visits", "anc_number", "=", 4);

        final BarChart chart = (BarChart) view.findViewById(R.id.chart);

        List<BarEntry> entries = new ArrayList<>();

        // The x positions 0 to 3 also serve as the indices into the label array below.
        entries.add(new BarEntry(0f, ANC1));
        entries.add(new BarEntry(1f, ANC2));
        entries.add(new BarEntry(2f, ANC3));
        entries.add(new BarEntry(3f, ANC4));

        BarDataSet set = new BarDataSet(entries, getString(R.string.label_anc));
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        BarData data = new BarData(set);

        final String[] quarters = new String[] { "ANC1", "ANC2", "ANC3", "ANC4" };

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With granularity 1 the axis asks for labels at whole positions only, so 2.0
                // becomes index 2 and prints "ANC3".
                return quarters[(int) value];
            }

            public int getDecimalDigits() {
                return 0;
            }
        };

        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // Draws each bar's count as a whole number, so 12.0 appears as "12".
                return ""+(int)(value);
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(formatter);

        set.setHighlightEnabled(true);
        // These ids are colour resources resolved through the activity; bar i takes the i-th
        // colour.
        set.setColors(new int[] { R.color.colorPrimaryLight,R.color.colorPrimary,R.color.colorAccent,R.color.colorAccentLight }, getActivity());

        data.setBarWidth(.8f); // set custom bar width

                /* Bar Char Style*/
        chart.animateY(3000);
        chart.setData(data);
        chart.setFitBars(true); // make the x-axis fit exactly all bars
        chart.invalidate();   // refresh

        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);


        chart.setPinchZoom(false);

        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);


        chart.setDrawValueAboveBar(true);

        /*Charts Legands*/
        Description description = new Description();
        description.setText(getString(R.string.anc));
        description.setPosition(400f, 60f);
        description.setTextAlign(Paint.Align.CENTER);
        description.setTextSize(16f);
        chart.setDescription(description);


        LegendEntry[] legendEntries=new LegendEntry[1];

        LegendEntry entry1 = new LegendEntry("", Legend.LegendForm.SQUARE, 0f, 0f, null, 0);

        legendEntries[0]= entry1;

        chart.setTouchEnabled(false);

        // disable the drawing of y-values

        YAxis rAxis = chart.getAxisRight();
        rAxis.setEnabled(false);

        chart.getAxisLeft().setGridColor(Color.WHITE);

        // custom range

        chart.getAxisLeft().setAxisMinimum(0);

        // The bars are scaled against the anc row count. For example, with 20 anc rows and 5 first
        // visits, the ANC1 bar reaches a quarter of the axis height.
        chart.getAxisLeft().setAxisMaximum(totalAncCount);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);


        // Replaces the automatic legend, which would show the data set label, with one entry that
        // has empty text and zero size, so no legend is visibly drawn.
        chart.getLegend().setCustom(legendEntries);



        return  view;
    }



}
