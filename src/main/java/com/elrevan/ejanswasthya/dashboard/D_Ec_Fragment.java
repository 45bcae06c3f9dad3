/*
 * Draws a bar chart of four fixed values, 100, 80, 90 and 50, at positions 0 to 3, each labelled
 * "EC" on the x axis. Nothing is read from storage; the numbers and labels are built inside
 * onCreateView. Touch is turned off, so the chart only animates in and then stays still. The value
 * axis starts at zero and its top follows the largest bar.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevan.ejanswasthya.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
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

public class D_Ec_Fragment extends Fragment {

    /**
     * Set once in onCreateView from the layout's ecBarchart view.
     */
    BarChart ecBarchart;
    int ANC1_COLOR,ANC2_COLOR,ANC3_COLOR,ANC4_COLOR;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d_ec, container, false);


        ecBarchart = (BarChart) view.findViewById(R.id.ecBarchart);

        List<BarEntry> entries = new ArrayList<>();

        entries.add(new BarEntry(0f, 100f));
        entries.add(new BarEntry(1f, 80f));
        entries.add(new BarEntry(2f, 90f));
        entries.add(new BarEntry(3f, 50f));

        BarDataSet set = new BarDataSet(entries, getString(R.string.label_ec));
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        BarData data = new BarData(set);

        // All four positions map to the same text, so every bar carries the label "EC".
        final String[] quarters = new String[] { "EC", "EC", "EC", "EC" };

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Position 3.0 truncates to index 3, which is the last entry of the label array.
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
                // Shows 90.0 as "90".
                return ""+(int)(value);
            }
        });

        XAxis xAxis = ecBarchart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(formatter);

        set.setHighlightEnabled(true);
        // The colour resources are resolved through the activity, and bar i takes the i-th colour.
        set.setColors(new int[] { R.color.colorPrimaryLight,R.color.colorPrimary,R.color.colorAccent,R.color.colorAccentLight }, getActivity());

        data.setBarWidth(.8f); // set custom bar width

                /* Bar Char Style*/
        ecBarchart.animateY(3000);
        ecBarchart.setData(data);
        ecBarchart.setFitBars(true); // make the x-axis fit exactly all bars
        ecBarchart.invalidate();   // refresh

        ecBarchart.setDoubleTapToZoomEnabled(false);
        ecBarchart.setDrawGridBackground(false);
        ecBarchart.setDrawBarShadow(false);


        ecBarchart.setPinchZoom(false);

        ecBarchart.setScaleYEnabled(false);
        ecBarchart.setScaleXEnabled(false);


        // With false, each value label is drawn inside the top of its bar instead of above it.
        ecBarchart.setDrawValueAboveBar(false);


        LegendEntry[] legendEntries=new LegendEntry[1];

        // A legend entry with empty text and zero form size draws nothing visible.
        LegendEntry entry1 = new LegendEntry("", Legend.LegendForm.SQUARE, 0f, 0f, null, 0);

        legendEntries[0]= entry1;

        // Only the minimum is fixed, so the top of the axis follows the data, here at least 100.
        ecBarchart.getAxisLeft().setAxisMinimum(0);

        ecBarchart.setTouchEnabled(false);


        // Replaces the automatic legend, which would show the data set label, with the invisible
        // entry built above.
        ecBarchart.getLegend().setCustom(legendEntries);


        return  view;
    }

}
