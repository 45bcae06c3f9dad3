/*
 * Shows a horizontal bar chart counting the records from DataSource.getAllDiseases by category.
 * onCreateView inflates the layout, opens a DataSource, hides the content behind a progress bar,
 * and posts one task to the calling thread's Handler to run after 15000 ms. That task sorts each
 * record's disease code into one category list using the Codes predicates. It turns eight of the
 * list sizes into bars labelled from string resources and installs a listener that opens
 * Helper.dialogDiseaseList for a tapped bar's list. The lists and entries are fields, so the
 * listener reads whatever the latest run stored.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Disease;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class DashDigeaseFragment extends Fragment {

    View view;
    HorizontalBarChart chartDisease;
    DataSource mDataSource;
    /**
     * The category lists and entries are cleared and refilled each time the delayed load runs.
     */
    List<Disease> diseaseList = new ArrayList<>();

    List<Disease> communal = new ArrayList<>();
    List<Disease> nonCommunal = new ArrayList<>();
    List<Disease> physical = new ArrayList<>();
    List<Disease> mental = new ArrayList<>();
    List<Disease> nutritional = new ArrayList<>();
    List<Disease> reproductive = new ArrayList<>();
    List<Disease> addictions = new ArrayList<>();
    List<Disease> physiological = new ArrayList<>();
    List<Disease> boneNtooth = new ArrayList<>();
    /**
     * Holds the bars in x order 0 to 7. The selection listener searches it to turn a tapped entry
     * back into a category index.
     */
    List<BarEntry> entries = new ArrayList<>();

    ConstraintLayout layoutDis;
    ProgressBar progressDis;

    public DashDigeaseFragment() {


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dash_digease, container, false);

        chartDisease = view.findViewById(R.id.chartDisease);
        mDataSource = new DataSource(getContext());
        mDataSource.open();
        layoutDis = view.findViewById(R.id.layoutDis);
        progressDis = view.findViewById(R.id.progressDis);
        // The content stays hidden until the delayed task finishes. An exception inside that task
        // leaves the progress bar showing, since the visibility swap is the last step of its try
        // block.
        layoutDis.setVisibility(View.GONE);
        progressDis.setVisibility(View.VISIBLE);

        // A Handler created with no arguments posts to the current thread's Looper, the main
        // thread here. So the database read and all view updates run there once the 15000 ms delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    diseaseList = mDataSource.getAllDiseases();
                    communal.clear();
                    nonCommunal.clear();
                    physical.clear();
                    mental.clear();
                    nutritional.clear();
                    reproductive.clear();
                    addictions.clear();
                    physiological.clear();
                    boneNtooth.clear();
                    // Clearing entries matters because it is a field: without this a second run
                    // would append another eight bars.
                    entries.clear();

                    // The else-if chain gives each record to the first predicate that accepts its
                    // code. A code matching several categories is counted once, under the earliest
                    // test, and a code matching none is counted nowhere.
                    for (Disease disease : diseaseList) {
                        String d = disease.getDiseaseCode();
                        if (Codes.communal(d)) {
                            communal.add(disease);
                        } else if (Codes.nonCommunal(d)) {
                            nonCommunal.add(disease);
                        } else if (Codes.physical(d)) {
                            physical.add(disease);
                        } else if (Codes.mental(d)) {
                            mental.add(disease);
                        } else if (Codes.nutritional(d)) {
                            nutritional.add(disease);
                        } else if (Codes.reproductive(d)) {
                            reproductive.add(disease);
                        } else if (Codes.addictions(d)) {
                            addictions.add(disease);
                        } else if (Codes.physiological(d)) {
                            physiological.add(disease);
                        } else if (Codes.boneNtooth(d)) {
                            boneNtooth.add(disease);
                        }

                    }

                    // Bar order differs from the classification order: x 5 is physiological, 6
                    // addictions and 7 reproductive. Each x is also the index into quarters and
                    // the index the listener maps back to a list, so these three places must keep
                    // the same order.
                    entries.add(new BarEntry(0f, communal.size()));
                    entries.add(new BarEntry(1f, nonCommunal.size()));
                    entries.add(new BarEntry(2f, physical.size()));
                    entries.add(new BarEntry(3f, mental.size()));
                    entries.add(new BarEntry(4f, nutritional.size()));
                    entries.add(new BarEntry(5f, physiological.size()));
                    entries.add(new BarEntry(6f, addictions.size()));
                    entries.add(new BarEntry(7f, reproductive.size()));

                    BarDataSet barDataSet = new BarDataSet(entries, getString(R.string.disease));
                    BarData barData = new BarData(barDataSet);

                    // Label i is the axis text for the bar at x = i, from R.string.disease1 for x
                    // 0 through disease8 for x 7.
                    final String[] quarters = new String[]{getString(R.string.disease1), getString(R.string.disease2), getString(R.string.disease3), getString(R.string.disease4), getString(R.string.disease5), getString(R.string.disease6), getString(R.string.disease7), getString(R.string.disease8)};
                    IAxisValueFormatter formatter = new IAxisValueFormatter() {

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // The cast truncates the axis value to an array index. The granularity
                            // of 1 set below keeps the axis step at no less than one, so labels
                            // fall on whole bar positions within the eight entries.
                            return quarters[(int) value];
                        }

                    };
                    // Shows each bar's count as a whole number, dropping the .0 of the float.
                    barDataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            int v = (int) value;
                            return v + "";
                        }
                    });
                    XAxis xAxis = chartDisease.getXAxis();
                    xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
                    xAxis.setValueFormatter(formatter);
                    barDataSet.setHighlightEnabled(true);
                    barDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                    barData.setBarWidth(0.8f);

                    chartDisease.animateY(3000);
                    chartDisease.setData(barData);
                    chartDisease.setFitBars(true);
                    chartDisease.invalidate();

                    chartDisease.setDoubleTapToZoomEnabled(false);
                    chartDisease.setDrawGridBackground(false);
                    chartDisease.setDrawBarShadow(false);
                    chartDisease.setPinchZoom(false);
                    chartDisease.setScaleYEnabled(true);
                    chartDisease.setScaleXEnabled(false);
                    chartDisease.setDrawValueAboveBar(true);
                    // The text is empty, so the position, alignment and size set here have no
                    // visible effect unless the text changes.
                    Description description = new Description();
                    description.setText("");
                    description.setPosition(400, 60);
                    description.setTextAlign(Paint.Align.CENTER);
                    description.setTextSize(16f);
                    chartDisease.setDescription(description);
                    chartDisease.setTouchEnabled(true);
                    // Both value axes run from 0 to the total record count, so each bar is drawn
                    // relative to the whole. For example, 12 communal records out of 20 fill
                    // twelve twentieths of the width. With no records the maximum is 0.
                    chartDisease.getAxisLeft().setAxisMinimum(0f);
                    chartDisease.getAxisLeft().setAxisMaximum(diseaseList.size());
                    chartDisease.getAxisRight().setAxisMinimum(0f);
                    chartDisease.getAxisRight().setAxisMaximum(diseaseList.size());

                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setTextSize(10f);
                    xAxis.setTextColor(Color.BLACK);
                    xAxis.setDrawAxisLine(false);
                    xAxis.setDrawGridLines(false);

                    // One blank custom entry replaces the legend that would otherwise be built
                    // from the data set label.
                    LegendEntry legendEntry = new LegendEntry("", Legend.LegendForm.SQUARE, 0f, 0f, null, 0);
                    chartDisease.getLegend().setCustom(new LegendEntry[]{legendEntry});

                    chartDisease.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // The tapped entry is found with equalTo, and its index picks the list
                            // using the x order above. An empty list opens no dialog.
                            for (int i = 0; i < entries.size(); i++) {
                                if (e.equalTo(entries.get(i))) {
                                    if (i == 0) {
                                        if (communal.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), communal);
                                        }
                                    } else if (i == 1) {
                                        if (nonCommunal.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), nonCommunal);
                                        }
                                    } else if (i == 2) {
                                        if (physical.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), physical);
                                        }
                                    } else if (i == 3) {
                                        if (mental.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), mental);
                                        }
                                    } else if (i == 4) {
                                        if (nutritional.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), nutritional);
                                        }
                                    } else if (i == 5) {
                                        if (physiological.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), physiological);
                                        }
                                    } else if (i == 6) {
                                        if (addictions.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), addictions);
                                        }
                                    } else if (i == 7) {
                                        if (reproductive.size() > 0) {
                                            Helper.dialogDiseaseList(getActivity(), reproductive);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    layoutDis.setVisibility(View.VISIBLE);
                    progressDis.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 15000);


        return view;
    }

}
