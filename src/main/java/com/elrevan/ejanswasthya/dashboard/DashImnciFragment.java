/*
 * Builds a dashboard of child immunization counts from every ChildCare record. onCreateView
 * inflates the layout, opens a DataSource, hides the two result layouts behind progress bars and
 * posts one task to run five seconds later on the handler's thread. That task sorts children into
 * four groups (FI, CI, LO, DO) and into one list per recorded vaccine date. It writes each list's
 * size to a TextView and makes that view open Helper.dialogChildCareList with the list. It then
 * draws the four groups as a pie chart of percentages and swaps the progress bars for the layouts,
 * with checkDate deciding whether a stored date string counts as given.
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
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.ChildCare;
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

public class DashImnciFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; the delayed task reaches every widget through the fields
     * looked up from it.
     */
    View view;
    /**
     * Every ChildCare row returned by getAllChildCare. It is assigned only inside the delayed
     * task, so it stays null until that task runs.
     */
    List<ChildCare> childList;
    DataSource mDataSource;
    SessionManager session;
    /**
     * The last four are the count tiles for the pie groups. Their click listeners, set in the
     * delayed task, open the matching group list.
     */
    TextView tvPImnci, tvExpImnci, tvEntImnci, dimnFi, dimnCi, dImnLo, dImnDo;
    /**
     * imnciLayout1 and imnciLayout2 hold the results and stay hidden until the delayed task
     * finishes without an exception.
     */
    ConstraintLayout cvImnci, imnciLayout1;
    TableLayout imnciLayout2;
    PieChart chart;
    /**
     * One list per vaccine date. Each holds the children whose matching date passes checkDate and
     * backs one tile's count and dialog.
     */
    List<ChildCare> childListBcg = new ArrayList<ChildCare>();
    List<ChildCare> childListHeb = new ArrayList<ChildCare>();
    List<ChildCare> childListPolB = new ArrayList<ChildCare>();
    List<ChildCare> childListPol1 = new ArrayList<ChildCare>();
    List<ChildCare> childListPol2 = new ArrayList<ChildCare>();
    List<ChildCare> childListPol3 = new ArrayList<ChildCare>();
    List<ChildCare> childListPen1 = new ArrayList<ChildCare>();
    List<ChildCare> childListPen2 = new ArrayList<ChildCare>();
    List<ChildCare> childListPen3 = new ArrayList<ChildCare>();
    List<ChildCare> childListRot1 = new ArrayList<ChildCare>();
    List<ChildCare> childListRot2 = new ArrayList<ChildCare>();
    List<ChildCare> childListRot3 = new ArrayList<ChildCare>();
    List<ChildCare> childListKsra = new ArrayList<ChildCare>();
    List<ChildCare> childListVita = new ArrayList<ChildCare>();
    /**
     * The four pie groups. A child can sit in FI and CI at once. DO is guarded by contains checks,
     * so one child is added there at most once per run; contains relies on ChildCare.equals.
     */
    List<ChildCare> childListFI = new ArrayList<ChildCare>();
    List<ChildCare> childListCI = new ArrayList<ChildCare>();
    List<ChildCare> childListLO = new ArrayList<ChildCare>();
    List<ChildCare> childListDO = new ArrayList<ChildCare>();
    /**
     * Per-vaccine count tiles, each paired with one of the vaccine lists above when the delayed
     * task fills them.
     */
    TextView dImnBcg, dheb, dpoliob, dImnDpt1, dPol1, drota1, dPolio2, drota2, dPenta2, dPolio3,
            drota3, dPenta3, dKhasra, dVitA;
    /**
     * Shown while loading and hidden again once the delayed task has filled the views and chart.
     */
    ProgressBar progressImnci1, progressImnci2;


    /**
     * Returns the inflated view at once with the progress bars showing. All data loading, sorting
     * and chart drawing happens in the posted task, so tiles and chart stay empty for about five
     * seconds after the view appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dash_imnci, container, false);

        chart = (PieChart) view.findViewById(R.id.chart);
        dimnFi = (TextView) view.findViewById(R.id.dimnFi);
        dimnCi = (TextView) view.findViewById(R.id.dimnCi);
        dImnLo = (TextView) view.findViewById(R.id.dImnLo);
        dImnDo = (TextView) view.findViewById(R.id.dImnDo);

        dImnBcg = (TextView) view.findViewById(R.id.dImnBcg);
        dheb = (TextView) view.findViewById(R.id.dImnHeb);
        dpoliob = (TextView) view.findViewById(R.id.dpoliob);
        dImnDpt1 = (TextView) view.findViewById(R.id.dImnDpt1);
        dPol1 = (TextView) view.findViewById(R.id.dPol1);
        drota1 = (TextView) view.findViewById(R.id.drota1);
        dPolio2 = (TextView) view.findViewById(R.id.dPolio2);
        drota2 = (TextView) view.findViewById(R.id.drota2);
        dPenta2 = (TextView) view.findViewById(R.id.dPenta2);
        dPolio3 = (TextView) view.findViewById(R.id.dPolio3);
        drota3 = (TextView) view.findViewById(R.id.drota3);
        dPenta3 = (TextView) view.findViewById(R.id.dPenta3);
        dKhasra = (TextView) view.findViewById(R.id.dKhasra);
        dVitA = (TextView) view.findViewById(R.id.dVitA);


        // The source must be open before the posted task calls getAllChildCare. It is built from
        // getContext, so the fragment must already be attached when this runs.
        mDataSource = new DataSource(getContext());
        mDataSource.open();

        imnciLayout1 = (ConstraintLayout) view.findViewById(R.id.imnciLayout1);
        imnciLayout2 = (TableLayout) view.findViewById(R.id.imnciLayout2);
        progressImnci1 = (ProgressBar) view.findViewById(R.id.progressImnci1);
        progressImnci2 = (ProgressBar) view.findViewById(R.id.progressImnci2);

        // Results stay hidden until the delayed task has computed them, so no stale or zero counts
        // are visible while loading.
        imnciLayout1.setVisibility(View.GONE);
        imnciLayout2.setVisibility(View.GONE);

        progressImnci1.setVisibility(View.VISIBLE);
        progressImnci2.setVisibility(View.VISIBLE);

        // A Handler built with no arguments binds to the looper of the thread running
        // onCreateView, which for a fragment is the main thread. The task below therefore runs
        // there and may touch views directly. The 5000 ms delay keeps the loading state on screen
        // for that long.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception in the whole task lands in the outer catch, which only prints it.
                // That includes a NullPointerException from checkDate on a null date. The layouts
                // then stay hidden and the progress bars stay visible.
                try{
                    childList = mDataSource.getAllChildCare();

                    for (final ChildCare childCare : childList) {
                        String childDob = childCare.getBirthDate();
                        // Birth dates must be in yyyy-MM-dd form to parse. A new formatter is
                        // built for each child.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        // A ParseException here skips only the four-group sorting for this child.
                        // The per-vaccine tallies after the catch still run, so the child can
                        // still count in the vaccine tiles.
                        try {
                            Date currentDate = new Date();
                            Date nextDate1 = sdf.parse(childDob);

                            // First gate: passes when the current date is after what Helper.Months
                            // returns for the birth date and -12. A child who passes it and has
                            // all eighteen listed dose dates passing checkDate goes to FI.
                            if (currentDate.after(Helper.Months(nextDate1, -12))) {
                                if (checkDate(childCare.getBcg0Date()) && checkDate(childCare.getHeb0Date())
                                        && checkDate(childCare.getPolioBirthDate()) && checkDate(childCare.getPolio1Date())
                                        && checkDate(childCare.getPolio2Date()) && checkDate(childCare.getPolio3Date())
                                        && checkDate(childCare.getPentavalent1Date()) && checkDate(childCare.getPentavalent2Date()) && checkDate(childCare.getPentavalent3Date())
                                        && checkDate(childCare.getRotaVirus1Date()) && checkDate(childCare.getRotaVirus2Date()) && checkDate(childCare.getRotaVirus3Date())
                                        && checkDate(childCare.getPcv1Date()) && checkDate(childCare.getPcv2Date()) && checkDate(childCare.getPcv3Date())
                                        && checkDate(childCare.getIpv1Date()) && checkDate(childCare.getIpv2Date())
                                        && checkDate(childCare.getKhasraDate())) {

                                    childListFI.add(childCare);
                                } else {
                                    childListDO.contains(childCare);
                                }
                            }
                            // Second gate, with -24. CI additionally needs the DPT and polio
                            // booster dates. Failing the dose check adds the child to DO unless
                            // already there. The two gates are tested independently, so a child
                            // can pass both and land in FI and CI together.
                            if (currentDate.after(Helper.Months(nextDate1, -24))) {
                                if (checkDate(childCare.getBcg0Date()) && checkDate(childCare.getHeb0Date())
                                        && checkDate(childCare.getPolioBirthDate()) && checkDate(childCare.getPolio1Date())
                                        && checkDate(childCare.getPolio2Date()) && checkDate(childCare.getPolio3Date())
                                        && checkDate(childCare.getPentavalent1Date()) && checkDate(childCare.getPentavalent2Date()) && checkDate(childCare.getPentavalent3Date())
                                        && checkDate(childCare.getRotaVirus1Date()) && checkDate(childCare.getRotaVirus2Date()) && checkDate(childCare.getRotaVirus3Date())
                                        && checkDate(childCare.getPcv1Date()) && checkDate(childCare.getPcv2Date()) && checkDate(childCare.getPcv3Date())
                                        && checkDate(childCare.getIpv1Date()) && checkDate(childCare.getIpv2Date())
                                        && checkDate(childCare.getKhasraDate())
                                        && checkDate(childCare.getDptBooster1Date()) && checkDate(childCare.getPolioBooster1Date())) {

                                    childListCI.add(childCare);
                                } else if (!childListDO.contains(childCare)) {
                                    childListDO.add(childCare);
                                }
                            }
                            // Runs for every parsed child, whatever the gates gave. LO needs all
                            // eighteen dates to fail checkDate; otherwise the child goes to DO if
                            // not yet there. So any child with at least one of these dates given
                            // ends up in DO, including one already in FI or CI. Example: a child
                            // with only a BCG date fails this test and is added to DO.
                            if (!checkDate(childCare.getBcg0Date()) && !checkDate(childCare.getHeb0Date())
                                    && !checkDate(childCare.getPolioBirthDate()) && !checkDate(childCare.getPolio1Date())
                                    && !checkDate(childCare.getPolio2Date()) && !checkDate(childCare.getPolio3Date())
                                    && !checkDate(childCare.getPentavalent1Date()) && !checkDate(childCare.getPentavalent2Date()) && !checkDate(childCare.getPentavalent3Date())
                                    && !checkDate(childCare.getRotaVirus1Date()) && !checkDate(childCare.getRotaVirus2Date()) && !checkDate(childCare.getRotaVirus3Date())
                                    && !checkDate(childCare.getPcv1Date()) && !checkDate(childCare.getPcv2Date()) && !checkDate(childCare.getPcv3Date())
                                    && !checkDate(childCare.getIpv1Date()) && !checkDate(childCare.getIpv2Date())
                                    && !checkDate(childCare.getKhasraDate())) {

                                childListLO.add(childCare);
                            } else if (!childListDO.contains(childCare)) {
                                childListDO.add(childCare);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Per-vaccine tallies, independent of the group sorting. Each date that
                        // passes checkDate adds the child to that vaccine's list, so one child can
                        // appear in many lists. PCV, IPV and booster dates have no list of their
                        // own here.
                        if (checkDate(childCare.getBcg0Date()))
                            childListBcg.add(childCare);
                        if (checkDate(childCare.getHeb0Date()))
                            childListHeb.add(childCare);
                        if (checkDate(childCare.getPolioBirthDate()))
                            childListPolB.add(childCare);
                        if (checkDate(childCare.getPolio1Date()))
                            childListPol1.add(childCare);
                        if (checkDate(childCare.getPolio2Date()))
                            childListPol2.add(childCare);
                        if (checkDate(childCare.getPolio3Date()))
                            childListPol3.add(childCare);
                        if (checkDate(childCare.getPentavalent1Date()))
                            childListPen1.add(childCare);
                        if (checkDate(childCare.getPentavalent2Date()))
                            childListPen2.add(childCare);
                        if (checkDate(childCare.getPentavalent3Date()))
                            childListPen3.add(childCare);
                        if (checkDate(childCare.getRotaVirus1Date()))
                            childListRot1.add(childCare);
                        if (checkDate(childCare.getRotaVirus2Date()))
                            childListRot2.add(childCare);
                        if (checkDate(childCare.getRotaVirus3Date()))
                            childListRot3.add(childCare);
                        if (checkDate(childCare.getKhasraDate()))
                            childListKsra.add(childCare);
                        // Only the first vitamin A date is consulted for this tile.
                        if (checkDate(childCare.getVitaminA1Date()))
                            childListVita.add(childCare);
                    }

                    // Each tile shows its list size and opens that list in a dialog on click; an
                    // empty list makes the click do nothing. The listeners read the list fields at
                    // click time, so they show whatever the lists hold then.
                    dimnFi.setText(String.valueOf(childListFI.size()));
                    dimnFi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListFI.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListFI);
                            }
                        }
                    });

                    dimnCi.setText(String.valueOf(childListCI.size()));
                    dimnCi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListCI.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListCI);
                            }
                        }
                    });

                    dImnLo.setText(String.valueOf(childListLO.size()));
                    dImnLo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListLO.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListLO);
                            }
                        }
                    });

                    // DO can include children also counted in FI, CI or both, so this count may
                    // overlap the FI and CI tiles.
                    dImnDo.setText(String.valueOf(childListDO.size()));
                    dImnDo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListDO.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListDO);
                            }
                        }
                    });

                    dImnBcg.setText(String.valueOf(childListBcg.size()));
                    dImnBcg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListBcg.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListBcg);
                            }
                        }
                    });

                    dheb.setText(String.valueOf(childListHeb.size()));
                    dheb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListHeb.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListHeb);
                            }
                        }
                    });

                    dpoliob.setText(String.valueOf(childListPolB.size()));
                    dpoliob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPolB.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPolB);
                            }
                        }
                    });

                    // This tile shows the pentavalent first-dose list; there is no separate DPT
                    // list.
                    dImnDpt1.setText(String.valueOf(childListPen1.size()));
                    dImnDpt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPen1.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPen1);
                            }
                        }
                    });

                    dPol1.setText(String.valueOf(childListPol1.size()));
                    dPol1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPol1.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPol1);
                            }
                        }
                    });

                    drota1.setText(String.valueOf(childListRot1.size()));
                    drota1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListRot1.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListRot1);
                            }
                        }
                    });

                    dPolio2.setText(String.valueOf(childListPol2.size()));
                    dPolio2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPol2.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPol2);
                            }
                        }
                    });

                    drota2.setText(String.valueOf(childListRot2.size()));
                    drota2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListRot2.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListRot2);
                            }
                        }
                    });

                    dPenta2.setText(String.valueOf(childListPen2.size()));
                    dPenta2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPen2.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPen2);
                            }
                        }
                    });

                    dPolio3.setText(String.valueOf(childListPol3.size()));
                    dPolio3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPol3.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPol3);
                            }
                        }
                    });

                    drota3.setText(String.valueOf(childListRot3.size()));
                    drota3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListRot3.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListRot3);
                            }
                        }
                    });

                    dPenta3.setText(String.valueOf(childListPen3.size()));
                    dPenta3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListPen3.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListPen3);
                            }
                        }
                    });

                    dKhasra.setText(String.valueOf(childListKsra.size()));
                    dKhasra.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListKsra.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListKsra);
                            }
                        }
                    });

                    dVitA.setText(String.valueOf(childListVita.size()));
                    dVitA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childListVita.size() > 0) {
                                Helper.dialogChildCareList(getActivity(), childListVita);
                            }
                        }
                    });

                    // total counts list entries, not distinct children, because a child can be in
                    // FI, CI and DO together. Zero is raised to one so the divisions below cannot
                    // divide by zero; with no children all four slices are then 0.
                    int total = childListFI.size() + childListCI.size() + childListDO.size() + childListLO.size();
                    if (total == 0)
                        total = 1;

                    // The int division runs before the float conversion, so each percentage is
                    // truncated to a whole number. Example: FI 1, CI 1, LO 0, DO 1 gives total 3
                    // and 100 / 3 = 33 for three slices, which sum to 99 rather than 100.
                    float fivalue = (childListFI.size() * 100) / (total);
                    float civalue = (childListCI.size() * 100) / (total);
                    float dovalue = (childListDO.size() * 100) / (total);
                    float lovalue = (childListLO.size() * 100) / (total);

                    session = new SessionManager(getActivity());


                    // Entry order FI, CI, LO, DO is relied on by the selection listener below,
                    // which maps an index to a list, and by the resource colors set below. The
                    // list is final so the listener can capture it.
                    final List<PieEntry> entries = new ArrayList<>();

                    entries.add(new PieEntry(fivalue, "Fully Immunized"));
                    entries.add(new PieEntry(civalue, "Complete Immunized"));
                    entries.add(new PieEntry(lovalue, "Left Out"));
                    entries.add(new PieEntry(dovalue, "Dropped Out"));

                    // Empty label, so the data set adds no name of its own to the legend; the
                    // legend shows the entry labels.
                    PieDataSet dataSet = new PieDataSet(entries, "");

                    dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                    dataSet.setValueTextColor(Color.WHITE);
                    dataSet.setValueTextSize(18f);
                    // Rounds to at most two decimals through DecimalFormat, parses that back with
                    // Float.valueOf and appends a percent sign. Since the values are already whole
                    // numbers, a slice of 33 is shown as 33.0%.
                    dataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float v,
                                                        Entry entry,
                                                        int i,
                                                        ViewPortHandler viewPortHandler) {
                            DecimalFormat df = new DecimalFormat("#.##");
                            return Float.valueOf(df.format(v)) + "%";
                        }
                    });
                    dataSet.setHighlightEnabled(false);

                    PieData data = new PieData(dataSet);
                    // The resource ids are resolved against the activity into colors, one per
                    // entry in order: green for FI, yellow for CI, colorAccentLight for LO and red
                    // for DO.
                    dataSet.setColors(new int[]{
                            R.color.green
                            , R.color.yellow
                            , R.color.colorAccentLight
                            , R.color.red
                    }, getActivity());

                    // invalidate redraws with the new data, and animateY reveals the slices over
                    // 3000 ms.
                    chart.setData(data);
                    chart.invalidate();
                    chart.animateY(3000);
                    chart.setRotationEnabled(false);
                    chart.setTouchEnabled(true);
                    chart.needsHighlight(0);

                    // A zero hole radius and a fully transparent circle draw a solid pie; a null
                    // description removes the description text.
                    chart.setHoleRadius(0f);
                    chart.setDescription(null);
                    chart.setTransparentCircleAlpha(0);

                    // Finds the tapped slice by comparing its Entry against each stored entry with
                    // equalTo, then opens the list at the same position. An empty list opens
                    // nothing. The loop does not stop at the first match, so every matching entry
                    // opens its own dialog.
                    chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            for (int i = 0; i < entries.size(); i++) {
                                if (e.equalTo(entries.get(i))) {
                                    if (i == 0) {
                                        if (childListFI.size() > 0) {
                                            Helper.dialogChildCareList(getActivity(), childListFI);
                                        }
                                    } else if (i == 1) {
                                        if (childListCI.size() > 0) {
                                            Helper.dialogChildCareList(getActivity(), childListCI);
                                        }
                                    } else if (i == 2) {
                                        if (childListLO.size() > 0) {
                                            Helper.dialogChildCareList(getActivity(), childListLO);
                                        }
                                    } else if (i == 3) {
                                        if (childListDO.size() > 0) {
                                            Helper.dialogChildCareList(getActivity(), childListDO);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });


                    // Places the legend outside the pie at the top left, one label per row.
                    Legend legend = chart.getLegend();
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                    legend.setDrawInside(false);

                    // Reached only when nothing above threw. It swaps the loading bars for the
                    // filled results.
                    imnciLayout1.setVisibility(View.VISIBLE);
                    imnciLayout2.setVisibility(View.VISIBLE);

                    progressImnci1.setVisibility(View.GONE);
                    progressImnci2.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);


        return view;
    }

    /**
     * Returns false only for three fixed strings and true for anything else, so an empty or
     * malformed string still counts as a given dose. A null argument throws NullPointerException
     * from equals, which ends the whole delayed task.
     */
    public boolean checkDate(String date) {
        if (date.equals("2222-02-02") || date.equals("3333-03-03") || date.equals("0000-00-00"))
            return false;
        else
            return true;
    }
}
