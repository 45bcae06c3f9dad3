/*
 * Shows a pie chart with three fixed immunisation slices of 40, 30 and 20. Their shares are 40/90,
 * 30/90 and 20/90 of the circle, roughly 44, 33 and 22 percent. The slices take three colour
 * resources in order, and the centre of the chart shows the same label string as the data set.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class D_Cc_Fragment extends Fragment {

    DataSource mDataSource;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d_cc, container, false);

        mDataSource = new DataSource(getContext());
        mDataSource.open();

        final PieChart pieChart = (PieChart) view.findViewById(R.id.chart);

        List<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(40f, "Fully Immunized"));
        entries.add(new PieEntry(30f, "Half Immunized"));
        entries.add(new PieEntry(20f, "Droped Immunizing"));

        PieDataSet set = new PieDataSet(entries, getString(R.string.label_cc));
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        PieData data = new PieData(set);

        // The colour resource ids are resolved through the activity, and slice i takes the i-th
        // colour.
        set.setColors(new int[] { R.color.colorPrimary,R.color.colorAccent,R.color.colorAccentLight }, getActivity());
        pieChart.setData(data);
        pieChart.invalidate(); // refresh
        pieChart.animateY(3000);
        // Touch is left on here, unlike the bar charts, so the pie still responds to gestures.
        pieChart.setTouchEnabled(true);
        // The hole radius is a percentage of the pie radius, so the hole spans 40 percent of it.
        pieChart.setHoleRadius(40f);
        // An alpha of 0 makes the translucent ring around the hole invisible.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setCenterText(getString(R.string.label_cc));



        return view;
    }

}
