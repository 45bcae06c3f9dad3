/*
 * Builds the postnatal dashboard panel. It opens a DataSource, counts pnc_visits rows for each
 * checkup number from 1 to 7, and draws the seven counts as bars labelled PNC1 to PNC7. The value
 * axis runs from zero to the number of rows in the pnc table, so each bar is read against that
 * total. The chart is styled and frozen for touch in the same way as the antenatal chart, except
 * that the x-axis labels use a dark accent colour.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class D_Pnc_Fragment extends Fragment {

    DataSource mDataSource;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d_pnc, container, false);

        mDataSource = new DataSource(getContext());
        // This must run before the counts that follow.
        mDataSource.open();


        // This counts rows in the pnc table and sets the top of the left axis.
        final int totalPncCount = mDataSource.getTotalCount("pnc","id");

        // There is one query per checkup number, so a checkup value of 0 or above 7 falls in no
        // bar.
        final int PNC1=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 1);
        final int PNC2=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 2);
        final int PNC3=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 3);
        final int PNC4=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 4);
        final int PNC5=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 5);
        final int PNC6=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 6);
        final int PNC7=mDataSource.getNumberCount("pnc_visits", "pnc_checkup", "=", 7);


        final BarChart chart = (BarChart) view.findViewById(R.id.chart);

        List<BarEntry> entries = new ArrayList<>();

        // The x positions 0 to 6 double as indexes into the seven labels below.
        entries.add(new BarEntry(0f, PNC1));
        entries.add(new BarEntry(1f, PNC2));
        entries.add(new BarEntry(2f, PNC3));
        entries.add(new BarEntry(3f, PNC4));
        entries.add(new BarEntry(4f, PNC5));
        entries.add(new BarEntry(5f, PNC6));
        entries.add(new BarEntry(6f, PNC7));

        BarDataSet set = new BarDataSet(entries, getString(R.string.pnc));

        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        BarData data = new BarData(set);

        // There are seven labels for seven bars. The array length must match the number of
        // entries, because the axis formatter indexes it by bar position.
        final String[] quarters = new String[] { "PNC1", "PNC2", "PNC3", "PNC4", "PNC5", "PNC6", "PNC7" };

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // (int) 4.0 gives index 4, which is "PNC5".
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
                // A count of 3.0 is printed as "3".
                return ""+(int)(value);
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(formatter);

        set.setHighlightEnabled(true);
        // Seven colour resources, one per bar in order; the light primary colour appears on bars
        // 1, 5 and 7.
        set.setColors(new int[] { R.color.colorPrimaryLight,R.color.colorPrimary,R.color.colorAccent,R.color.colorAccentLight,
                                R.color.colorPrimaryLight,R.color.colorAccentLight,R.color.colorPrimaryLight }, getActivity());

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

        // This turns off all gestures, so the zoom and scale settings above can never be triggered
        // either.
        chart.setTouchEnabled(false);

        /*Charts Legands*/
        Description description = new Description();
        description.setText(getString(R.string.pnc));
        description.setPosition(400f,60f);
        description.setTextAlign(Paint.Align.CENTER);
        description.setTextSize(16f);
        chart.setDescription(description);


        LegendEntry[] legendEntries=new LegendEntry[1];

        // An entry with empty text and zero form size draws nothing visible.
        LegendEntry entry1 = new LegendEntry("", Legend.LegendForm.SQUARE, 0f, 0f, null, 0);

        legendEntries[0]= entry1;

        YAxis rAxis = chart.getAxisRight();
        rAxis.setEnabled(false);

        chart.getAxisLeft().setGridColor(Color.WHITE);

        // custom range

        chart.getAxisLeft().setAxisMinimum(0);

        // For example, with 10 pnc rows and 4 first checkups, the PNC1 bar reaches 40 percent of
        // the axis height.
        chart.getAxisLeft().setAxisMaximum(totalPncCount);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        // This reads the colour value from resources here, because setTextColor expects a colour,
        // not a resource id.
        xAxis.setTextColor(getResources().getColor(R.color.colorAccentDark));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);


        // Replaces the automatic legend, which would show the data set label, with the invisible
        // entry built above.
        chart.getLegend().setCustom(legendEntries);



        return  view;
    }
}
