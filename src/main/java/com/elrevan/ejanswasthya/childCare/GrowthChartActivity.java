/*
 * Plots a child's bWeight readings by age in months against three fixed reference curves, labelled
 * HighDanger, Danger and Normal. On request it shows a dialog judging the current growth colour
 * against the previous one. onCreate reads the ec code, child number, current age, growth colour
 * and bWeight from the intent and opens DataSource. It then builds four line data sets: the three
 * bands and a child series made from the stored birth value, the stored checkups and the current
 * reading. The weightMess button calls showChildWeightMessage, which reuses the same open
 * DataSource and intent fields.
 */
package com.elrevan.ejanswasthya.childCare;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.ChildCheckup;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GrowthChartActivity extends AppCompatActivity {
    LineChart childGrowthChart;
    DataSource mDataSource;
    String ecCode;
    /**
     * All intent values default to 0 when the extra is absent. With ageMonth 0 the current point
     * sits at x 0 and falls in the first age bracket. With growthColor 0 no branch of
     * showChildWeightMessage matches, so no dialog appears.
     */
    int childNumber, ageMonth, growthColor;
    float bWeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growth_chart_activity);
        mDataSource = new DataSource(this);
        // The source must be open before the queries that build the child series, and before
        // showChildWeightMessage, which uses this same instance.
        mDataSource.open();
        Helper.setLocale(this);
        ecCode = getIntent().getStringExtra("ec_code");
        childNumber = getIntent().getIntExtra("childNumber", 0);
        ageMonth = getIntent().getIntExtra("ageMonth", 0);
        growthColor = getIntent().getIntExtra("growthColor", 0);
        bWeight = getIntent().getFloatExtra("bWeight", 0);
        childGrowthChart = (LineChart) findViewById(R.id.childGrowthChartDia);

        // These are three fixed curves of 37 values each, and the array index becomes the x value,
        // so they span x 0 to 36. At every index hd is below d and d is below nc (at index 0: 2,
        // 2.5, 3.3), which lets the filled curves stack into stripes.
        float[] hd = new float[] {2f, 3f, 3.7f, 4.5f, 5f, 5.3f, 5.8f, 6f, 6.2f, 6.4f, 6.7f, 6.8f, 7f, 7.1f, 7.2f, 7.3f, 7.5f, 7.6f, 7.8f, 8f, 8.1f, 8.2f, 8.3f, 8.4f, 8.6f, 8.7f, 8.8f, 9f, 9.2f, 9.3f, 9.4f, 9.5f, 9.6f, 9.7f, 9.8f, 9.9f, 10f};
        float[] d = new float[] {2.5f, 3.5f, 4.5f, 5f, 5.5f, 6f, 6.4f, 6.8f, 6.9f, 7.2f, 7.3f, 7.5f, 7.7f, 7.9f, 8.1f, 8.3f, 8.5f, 8.6f, 8.8f, 9f, 9.1f, 9.3f, 9.4f, 9.5f, 9.7f, 9.8f, 10f, 10.2f, 10.4f, 10.4f, 10.5f, 10.6f, 10.7f, 10.8f, 11f, 11.2f, 11.4f};
        float[] nc = new float[] {3.3f, 4.5f, 5.5f, 6.5f, 7f, 7.5f, 7.9f, 8.3f, 8.5f, 8.9f, 9.1f, 9.4f, 9.6f, 9.9f, 10.1f, 10.3f, 10.5f, 10.6f, 10.8f, 11.1f, 11.3f, 11.5f, 11.7f, 11.9f, 12.2f, 12.3f, 12.5f, 12.6f, 12.8f, 13.1f, 13.3f, 13.5f, 13.6f, 13.7f, 14f, 14.2f, 14.3f};


        // Each point's x is its array index; the three loops differ only in their source array and
        // target list.
        ArrayList<Entry> hdEntries = new ArrayList<>();
        for (int i = 0; i < hd.length; i++) {
            float val = hd[i];
            hdEntries.add(new Entry(i, val));
        }

        ArrayList<Entry> dEntries = new ArrayList<>();
        for (int i = 0; i < d.length; i++) {
            float val = d[i];
            dEntries.add(new Entry(i, val));
        }

        ArrayList<Entry> ncEntries = new ArrayList<>();
        for (int i = 0; i < nc.length; i++) {
            float val = nc[i];
            ncEntries.add(new Entry(i, val));
        }

        ArrayList<Entry> cEntries = new ArrayList<>();

        // The child series starts at x 0 with getChildbWeight, adds one point per stored checkup
        // at its getAgeMonths, and ends with the current reading. Points are joined in the order
        // they are added: checkups at 2 and 5 with ageMonth 7 give a line through x 0, 2, 5 and 7.
        cEntries.add(new Entry(0, mDataSource.getChildbWeight(ecCode, childNumber)));
        List<ChildCheckup> checkupList = mDataSource.getChildCheckup(ecCode,childNumber);
        for (int i = 0; i < checkupList.size(); i++) {
            ChildCheckup checkup = checkupList.get(i);
            cEntries.add(new Entry(checkup.getAgeMonths(), checkup.getbWeight()));
        }
        // This last point comes from the intent extras, not from DataSource.
        cEntries.add(new Entry(ageMonth, bWeight));


        // Each label names its series in the chart legend.
        LineDataSet hdData = new LineDataSet(hdEntries, "HighDanger");
        LineDataSet dData = new LineDataSet(dEntries, "Danger");
        LineDataSet ncData = new LineDataSet(ncEntries, "Normal");
        LineDataSet cData = new LineDataSet(cEntries, "Child");

        // An alpha of 200 out of 255 keeps the fills slightly see-through, so overlapping fills
        // mix a little.
        hdData.setFillAlpha(200);
        dData.setFillAlpha(200);
        ncData.setFillAlpha(200);

        hdData.setFillColor(getResources().getColor(R.color.lightRed));
        dData.setFillColor(getResources().getColor(R.color.lightYellow));
        ncData.setFillColor(getResources().getColor(R.color.lightGreen));

        // Each band uses one colour for both line and fill, so its edge blends into its area; the
        // child series keeps the library's default line colour.
        hdData.setColor(getResources().getColor(R.color.lightRed));
        dData.setColor(getResources().getColor(R.color.lightYellow));
        ncData.setColor(getResources().getColor(R.color.lightGreen));

        // The child series is the only unfilled line; its width of 2 sets it apart from the three
        // filled bands.
        cData.setLineWidth(2);


        hdData.setDrawFilled(true);
        dData.setDrawFilled(true);
        ncData.setDrawFilled(true);

        hdData.setDrawCircles(false);
        dData.setDrawCircles(false);
        ncData.setDrawCircles(false);
        // No series draws circles, so single checkup points are not marked; they show only as
        // bends in the child line.
        cData.setDrawCircles(false);

        // Data sets are drawn in list order, highest band first. Each lower band's fill is painted
        // over the one above it, and the child line goes on top of all three.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(ncData);
        dataSets.add(dData);
        dataSets.add(hdData);
        dataSets.add(cData);

        LineData data = new LineData(dataSets);
        childGrowthChart.setData(data);


        /* Configurations of graphs */
        childGrowthChart.setDrawGridBackground(false);
        // Dragging, tap zoom and scaling are all switched off, so the chart cannot be moved or
        // zoomed.
        childGrowthChart.setDragEnabled(false); // no dragging
        childGrowthChart.setBackgroundColor(Color.WHITE);
        childGrowthChart.setGridBackgroundColor(Color.WHITE);
        childGrowthChart.setDrawGridBackground(false);
        childGrowthChart.setDoubleTapToZoomEnabled(false); // no zooming
        childGrowthChart.setScaleXEnabled(false); // no scaling
        childGrowthChart.setScaleYEnabled(false);
        childGrowthChart.setPinchZoom(false);

        childGrowthChart.getAxisRight().setEnabled(false); //to hide right side axis which is not required

        YAxis leftAxis = childGrowthChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        // A granularity of 1 keeps left-axis labels at least one unit apart, so the y axis shows
        // no fractional steps.
        leftAxis.setGranularity(1f);

        XAxis xAxis = childGrowthChart.getXAxis();
        xAxis.setEnabled(true);
        // Asking for 18 labels over x 0 to 36 gives roughly one label every two units; the library
        // may adjust the exact count.
        xAxis.setLabelCount(18);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // align x axis labels to down
        xAxis.setTextColor(Color.rgb(128, 128, 255)); // blue color text
        xAxis.setAxisLineColor(Color.BLACK);

        Description description = new Description();
        description.setText("Child Growth Chart");
        description.setPosition(400f, 60f); // position of text
        description.setTextAlign(Paint.Align.CENTER); // align the text towards center so it appears in center
        description.setTextSize(0f); // reduced text size to zero
        childGrowthChart.setDescription(description);

        ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Helper.setLocale(GrowthChartActivity.this);
            }
        });
        FloatingActionButton weightMess = (FloatingActionButton) findViewById(R.id.weightMess);
        weightMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChildWeightMessage();
            }
        });

    }
    /**
     * Picks one of nine titles from the pair (lastColor, growthColor) and one of eight messages
     * from the age bracket and growthColor. The dialog style follows growthColor alone: 1 success,
     * 2 warn, 3 danger. The title number is (lastColor - 1) * 3 + growthColor, so lastColor 2 with
     * growthColor 3 gives title 6. For growthColor 1 or 2 the message number equals the bracket
     * number (1 to 4); for 3 it is the bracket number plus 4. A value outside 1 to 3 in either
     * colour shows nothing.
     */
    public void showChildWeightMessage() {
        // 3 is kept when either lookup throws, so a failed lookup shows titles 7 to 9, as if the
        // last colour were 3.
        int lastColor = 3;
        try {
            int lastCheckupNo = mDataSource.getLastCheckupNo(ecCode, childNumber);
            lastColor = mDataSource.getLastGrowthColor(ecCode, childNumber, lastCheckupNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bracket 1 covers ageMonth up to 6, including 0 and negatives, and uses messages 1 and 5.
        // Example: ageMonth 4, lastColor 1, growthColor 2 gives a warn dialog with title 2 and
        // message 1.
        if(ageMonth <= 6 ) {
            if (lastColor == 1 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess1));
            } else if (lastColor == 1 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess1));
            } else if(lastColor == 1 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess5));
            } else if(lastColor == 2 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess1));
            } else if(lastColor == 2 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess1));
            } else if(lastColor == 2 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess5));
            } else if (lastColor == 3 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess1));
            } else if (lastColor == 3&& growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess1));
            } else if (lastColor == 3 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess5));
            }
        } else if(ageMonth <= 12 ) {
            // Bracket 2 covers ageMonth 7 to 12 and uses messages 2 and 6.
            if (lastColor == 1 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess2));
            } else if (lastColor == 1 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess2));
            } else if(lastColor == 1 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess6));
            } else if(lastColor == 2 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess2));
            } else if(lastColor == 2 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess2));
            } else if(lastColor == 2 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess6));
            } else if (lastColor == 3 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess2));
            } else if (lastColor == 3&& growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess2));
            } else if (lastColor == 3 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess6));
            }

        } else if(ageMonth <= 24 ) {
            // Bracket 3 covers ageMonth 13 to 24 and uses messages 3 and 7.
            if (lastColor == 1 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess3));
            } else if (lastColor == 1 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess3));
            } else if(lastColor == 1 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess7));
            } else if(lastColor == 2 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess3));
            } else if(lastColor == 2 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess3));
            } else if(lastColor == 2 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess7));
            } else if (lastColor == 3 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess3));
            } else if (lastColor == 3&& growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess3));
            } else if (lastColor == 3 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess7));
            }

        } else {
            // Bracket 4 covers any ageMonth above 24 and uses messages 4 and 8, with the same
            // title pattern as the other brackets.
            if (lastColor == 1 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle1), getString(R.string.childWeightmess4));
            } else if (lastColor == 1 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle2), getString(R.string.childWeightmess4));
            } else if(lastColor == 1 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle3), getString(R.string.childWeightmess8));
            } else if(lastColor == 2 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle4), getString(R.string.childWeightmess4));
            } else if(lastColor == 2 && growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle5), getString(R.string.childWeightmess4));
            } else if(lastColor == 2 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle6), getString(R.string.childWeightmess8));
            } else if (lastColor == 3 && growthColor == 1){
                Helper.dialogSuccess(this, getString(R.string.childWeightTittle7), getString(R.string.childWeightmess4));
            } else if (lastColor == 3&& growthColor == 2){
                Helper.dialogWarn(this, getString(R.string.childWeightTittle8), getString(R.string.childWeightmess4));
            } else if (lastColor == 3 && growthColor == 3) {
                Helper.dialogDanger(this, getString(R.string.childWeightTittle9), getString(R.string.childWeightmess8));
            }
        }
    }



}
