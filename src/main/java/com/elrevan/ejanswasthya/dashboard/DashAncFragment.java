/*
 * Shows a dashboard panel that sorts the records from DataSource.getAncDash into groups and
 * presents their counts as table cells and a two-slice pie chart. onCreateView inflates the
 * layout, opens a DataSource, hides both content layouts behind progress bars, and posts one task
 * to run on the calling thread after 5000 ms. That task refills the bucket fields and writes each
 * count to a TextView. Each of those TextViews gets a click listener that opens
 * Helper.dialogAncList for its bucket. The task then builds the chart and swaps the progress bars
 * for the content. The listeners read the same field lists, so they show whatever the latest run
 * stored.
 */
package com.elrevan.ejanswasthya.dashboard;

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
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class DashAncFragment extends Fragment {

    View view;
    PieChart chartAnc;
    /**
     * Replaced with a fresh result from getAncDash on each run of the delayed task. Each of its
     * records lands in exactly one of ancNormal and ancHrp, and in any number of the detail
     * buckets.
     */
    List<Anc> ancList;
    /**
     * These bucket lists are cleared and refilled each time the delayed task runs, so a second
     * onCreateView on the same instance does not add the records again.
     */
    List<Anc> ancListHb = new ArrayList<>();
    List<Anc> ancListWt = new ArrayList<>();
    List<Anc> ancListBp = new ArrayList<>();
    List<Anc> ancListAlb = new ArrayList<>();
    List<Anc> ancListPc = new ArrayList<>();
    /**
     * ancNormal and ancHrp split the records between them, so their sizes add up to
     * ancList.size(), the number shown in tvDelin15Day.
     */
    List<Anc> ancNormal = new ArrayList<>();
    List<Anc> ancHrp = new ArrayList<>();

    ConstraintLayout ancLayout1;
    TableLayout ancLayout2;
    ProgressBar progressAnc1, progressAnc2;

    DataSource mDataSource;
    TextView tvDelin15Day;


    TextView dAncHb, dAncWt, dAncAb, dAncBp, dAncCp;
    TableRow rAncHb, rAncWt, rAncAb, rAncBp, rAncCp;

    public DashAncFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dash_anc, container, false);

        chartAnc = view.findViewById(R.id.chartAnc);
        mDataSource = new DataSource(getContext());
        mDataSource.open();
        tvDelin15Day = view.findViewById(R.id.tvDelin15Day);

        dAncHb = view.findViewById(R.id.dAncHg);
        dAncWt = view.findViewById(R.id.dAncWt);
        dAncAb = view.findViewById(R.id.dAncAb);
        dAncBp = view.findViewById(R.id.dAncBp);
        dAncCp = view.findViewById(R.id.dAncCp);

        rAncHb = view.findViewById(R.id.rAncHb);
        rAncWt = view.findViewById(R.id.rAncWt);
        rAncAb = view.findViewById(R.id.rAncAb);
        rAncBp = view.findViewById(R.id.rAncBp);
        rAncCp = view.findViewById(R.id.rAncCp);

        ancLayout1 = view.findViewById(R.id.ancLayout1);
        ancLayout2 = view.findViewById(R.id.ancLayout2);
        progressAnc1 = view.findViewById(R.id.progressAnc1);
        progressAnc2 = view.findViewById(R.id.progressAnc2);
        // Content stays hidden and the spinners show until the delayed task finishes. If the task
        // throws, this state remains, because the visibility swap is the last step of its try
        // block.
        ancLayout1.setVisibility(View.GONE);
        ancLayout2.setVisibility(View.GONE);
        progressAnc1.setVisibility(View.VISIBLE);
        progressAnc2.setVisibility(View.VISIBLE);

        // A Handler built with no arguments binds to the current thread's Looper, here the main
        // thread. So run executes there and may touch the views directly, and the database read
        // also happens on that thread after the fixed 5000 ms wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {


                    ancListHb.clear();
                    ancListWt.clear();
                    ancListBp.clear();
                    ancListAlb.clear();
                    ancListPc.clear();
                    ancNormal.clear();
                    ancHrp.clear();
                    ancList = mDataSource.getAncDash();
                    for (Anc anc : ancList) {
                        // Records with getPregComp() equal to 1 go straight to ancHrp and
                        // ancListPc, without any of the readings being checked.
                        if (anc.getPregComp() == 1) {
                            ancHrp.add(anc);
                            ancListPc.add(anc);
                        } else {
                            // A getLancc() of 0 skips the reading checks and counts the record as
                            // normal. Any other value sends it through the threshold tests below.
                            if (anc.getLancc() == 0) {
                                ancNormal.add(anc);
                            } else {
                                float pw = anc.getLcWeight();
                                float hb = anc.getLcHimoglobin();
                                int albu = anc.getLcAlbumin();
                                int sbp = anc.getLcSbp();
                                int dbp = anc.getLcDbp();
                                // One reading past its limit is enough for ancHrp, and every limit
                                // is strict: pw of exactly 40, hb of exactly 7, sbp of exactly 140
                                // or dbp of exactly 90 does not flag. Example: albu 0, pw 38, hb
                                // 9, sbp 150, dbp 80 passes this test through both pw and sbp.
                                if (albu > 0 || pw < 40F || hb < 7F || sbp > 140 || dbp > 90) {
                                    // The detail tests are independent, so one record can join
                                    // several buckets. The example above joins ancListWt and
                                    // ancListBp, which means the detail counts can add up to more
                                    // than ancHrp.size().
                                    ancHrp.add(anc);
                                    if (albu > 0) {
                                        ancListAlb.add(anc);
                                    }

                                    if (pw < 40F) {
                                        ancListWt.add(anc);
                                    }

                                    if (hb < 7F) {
                                        ancListHb.add(anc);
                                    }
                                    if (sbp > 140 || dbp > 90) {
                                        ancListBp.add(anc);
                                    }
                                } else {
                                    ancNormal.add(anc);
                                }
                            }
                        }

                    }


                    dAncHb.setText(String.valueOf(ancListHb.size()));
                    // Each cell's listener ignores taps while its bucket is empty, so a count of
                    // zero opens no dialog.
                    dAncHb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ancListHb.size() > 0) {
                                Helper.dialogAncList(getActivity(), ancListHb);
                            }
                        }
                    });
                    dAncWt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ancListWt.size() > 0) {
                                Helper.dialogAncList(getActivity(), ancListWt);
                            }
                        }
                    });
                    dAncWt.setText(String.valueOf(ancListWt.size()));
                    dAncAb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ancListAlb.size() > 0) {
                                Helper.dialogAncList(getActivity(), ancListAlb);
                            }
                        }
                    });
                    dAncAb.setText(String.valueOf(ancListAlb.size()));
                    dAncBp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ancListBp.size() > 0) {
                                Helper.dialogAncList(getActivity(), ancListBp);
                            }
                        }
                    });
                    dAncBp.setText(String.valueOf(ancListBp.size()));
                    dAncCp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ancListPc.size() > 0) {
                                Helper.dialogAncList(getActivity(), ancListPc);
                            }
                        }
                    });
                    dAncCp.setText(String.valueOf(ancListPc.size()));

                    // Every record reaches exactly one of ancHrp and ancNormal, so this equals
                    // ancList.size().
                    int total = ancHrp.size() + ancNormal.size();
                    tvDelin15Day.setText(String.valueOf(total));

                    // Final so the selection listener below can read it. The listener maps a
                    // tapped slice back to its index: 0 for Normal and 1 for HighRisk Pregnancy.
                    final List<PieEntry> entries = new ArrayList<>();
                    entries.add(new PieEntry(ancNormal.size(), "Normal"));
                    entries.add(new PieEntry(ancHrp.size(), "HighRisk Pregnancy"));

                    PieDataSet dataSet = new PieDataSet(entries, "");
                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                    dataSet.setValueTextColor(Color.WHITE);
                    dataSet.setValueTextSize(18F);
                    // Truncates the float slice value to an int, so a count shows as 3 rather than
                    // 3.0.
                    dataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            int v = (int) value;
                            return v + "";
                        }
                    });
                    dataSet.setHighlightEnabled(false);

                    final PieData data = new PieData(dataSet);
                    // Replaces the VORDIPLOM_COLORS palette set above by resolving the resource
                    // ids through the activity, so slice 0 takes R.color.green and slice 1
                    // R.color.red. data wraps this same dataSet, so it sees the change.
                    dataSet.setColors(new int[]{R.color.green, R.color.red}, getActivity());

                    chartAnc.setData(data);
                    chartAnc.invalidate();
                    chartAnc.animateY(3000);
                    chartAnc.setHoleRadius(60F);
                    chartAnc.setTransparentCircleAlpha(0);
                    chartAnc.setDrawEntryLabels(false);
                    chartAnc.setDescription(null);
                    chartAnc.setCenterText(getString(R.string.anc));
                    chartAnc.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // The tapped entry is matched against the list with equalTo, and the
                            // matching index picks which bucket the dialog lists. An empty bucket
                            // opens nothing.
                            for (int i = 0; i < entries.size(); i++) {
                                if (e.equalTo(entries.get(i))) {
                                    if (i == 0) {
                                        if (ancNormal.size() > 0) {
                                            Helper.dialogAncList(getActivity(), ancNormal);
                                        }
                                    } else if (i == 1) {
                                        if (ancHrp.size() > 0) {
                                            Helper.dialogAncList(getActivity(), ancHrp);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });


                    ancLayout1.setVisibility(View.VISIBLE);
                    ancLayout2.setVisibility(View.VISIBLE);

                    progressAnc1.setVisibility(View.GONE);
                    progressAnc2.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);


        return view;
    }

}
