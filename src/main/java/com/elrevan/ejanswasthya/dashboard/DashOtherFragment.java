/*
 * Counts the visits due within 7, 30 and 60 days in four groups: family-planning couples, ANC, PNC
 * and children. The family-planning and child groups are decided here by date arithmetic on
 * records read from the local database. The ANC and PNC groups are lists that DataSource returns
 * for each horizon date. Each count fills a TextView, and tapping a nonzero count opens a dialog
 * listing those records. All queries finish before the data source is closed at the end; the
 * listeners only read the lists held in memory.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DashOtherFragment extends Fragment {

    DataSource mDataSource;
    TextView tvFP7day, tvAN7day, tvPN7day, tvIM7day,tvFP30day, tvAN30day, tvPN30day, tvIM30day,tvFP60day, tvAN60day, tvPN60day, tvIM60day;

    /**
     * Assigned in onCreateView and read later by the child-list click listeners.
     */
    ArrayList<Child> imnciList;
    ArrayList<Child> dueList7;
    ArrayList<Child> dueList30;
    ArrayList<Child> dueList60;

    public DashOtherFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dash_other, container, false);
        mDataSource = new DataSource(getContext());
        mDataSource.open();


        //initialize text
        tvFP7day = view.findViewById(R.id.tvFP7day);
        tvAN7day = view.findViewById(R.id.tvAN7day);
        tvPN7day = view.findViewById(R.id.tvPN7day);
        tvIM7day = view.findViewById(R.id.tvIM7day);
        tvFP30day = view.findViewById(R.id.tvFP30day);
        tvAN30day = view.findViewById(R.id.tvAN30day);
        tvPN30day = view.findViewById(R.id.tvPN30day);
        tvIM30day = view.findViewById(R.id.tvIM30day);
        tvFP60day = view.findViewById(R.id.tvFP60day);
        tvAN60day = view.findViewById(R.id.tvAN60day);
        tvPN60day = view.findViewById(R.id.tvPN60day);
        tvIM60day = view.findViewById(R.id.tvIM60day);

        //set FP visit counts
        SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd");

        //Get FP eligible couples
        ArrayList<Ecs> eligList = mDataSource.getFpEc();
        Date date, expDate, expDate7Day, expDate30Day, expDate60Day;

        // Declared final so the click listeners can capture them. One couple can be added to more
        // than one list.
        final ArrayList<Ecs> dueFp7 = new ArrayList<>();
        final ArrayList<Ecs> dueFp30 = new ArrayList<>();
        final ArrayList<Ecs> dueFp60 = new ArrayList<>();
        for (Ecs e : eligList) {
            String dd = e.getSurveyDate();
            try {
                date = new Date();
                // Without a usable survey date, today is taken as the survey date
                if(!dd.isEmpty() && !dd.equals("") && !dd.equals("0000-00-00")){
                    date = sdfParse.parse(dd);
                }
                // Today's date, taken afresh for each couple, is the base for the three horizons.
                expDate = new Date();
                expDate7Day = Helper.Days(expDate, 7);
                expDate30Day = Helper.Days(expDate, 30);
                expDate60Day = Helper.Days(expDate, 60);

                //FP follow-up due 45 days after survey
                if (expDate7Day.after(Helper.Days(date, 45))) {
                    dueFp7.add(e);
                }
                if (expDate30Day.after(Helper.Days(date, 45))) {
                    dueFp30.add(e);
                }
                if (expDate60Day.after(Helper.Days(date, 45))) {
                    dueFp60.add(e);
                }

            } catch (ParseException e1) {
                // A survey date that fails to parse leaves that couple out of all three lists, and
                // the loop goes on with the next one.
                e1.printStackTrace();
            }
        }
        //set counts
        tvFP7day.setText(String.valueOf(dueFp7.size()));
        tvFP7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list opens no dialog, so tapping a zero count does nothing.
                if (dueFp7.size() > 0) {
                    Helper.dialogEcList(getActivity(), dueFp7);
                }

            }
        });
        tvFP30day.setText(String.valueOf(dueFp30.size()));
        tvFP30day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dueFp30.size() > 0) {
                    Helper.dialogEcList(getActivity(), dueFp30);
                }

            }
        });
        tvFP60day.setText(String.valueOf(dueFp60.size()));
        tvFP60day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dueFp60.size() > 0) {
                    Helper.dialogEcList(getActivity(), dueFp60);
                }

            }
        });


        //set anc visit counts
        final ArrayList dueAnc7 = mDataSource.getDueAnc(Helper.Days(new Date(), 7));
        tvAN7day.setText(String.valueOf(dueAnc7.size()));
        tvAN7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueAnc7.size() > 0){
                    Helper.dialogAncList(getActivity(), dueAnc7);
                }

            }
        });
        final ArrayList dueAnc30 = mDataSource.getDueAnc(Helper.Days(new Date(), 30));
        tvAN30day.setText(String.valueOf(dueAnc30.size()));
        tvAN30day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueAnc30.size() > 0){
                    Helper.dialogAncList(getActivity(), dueAnc30);
                }

            }
        });
        final ArrayList dueAnc60 = mDataSource.getDueAnc(Helper.Days(new Date(), 60));
        tvAN60day.setText(String.valueOf(dueAnc60.size()));
        tvAN60day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueAnc60.size() > 0){
                    Helper.dialogAncList(getActivity(), dueAnc60);
                }

            }
        });

        //set pnc visit counts
        final ArrayList duePnc7 = mDataSource.getDuePnc(Helper.Days(new Date(), 7));
        tvPN7day.setText(String.valueOf(duePnc7.size()));
        tvPN7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( duePnc7.size() > 0){
                    Helper.dialogPncList(getActivity(), duePnc7);
                }

            }
        });
        final ArrayList duePnc30 = mDataSource.getDuePnc(Helper.Days(new Date(), 30));
        tvPN30day.setText(String.valueOf(duePnc30.size()));
        tvPN30day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( duePnc30.size() > 0){
                    Helper.dialogPncList(getActivity(), duePnc30);
                }

            }
        });
        final ArrayList duePnc60 = mDataSource.getDuePnc(Helper.Days(new Date(), 60));
        tvPN60day.setText(String.valueOf(duePnc60.size()));
        tvPN60day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( duePnc60.size() > 0){
                    Helper.dialogPncList(getActivity(), duePnc60);
                }

            }
        });


        //set IMNCI visit counts
        //get child
        imnciList = mDataSource.getAllAliveChild();
        //declare due list
         dueList7 = new ArrayList<Child>();
         dueList30 = new ArrayList<Child>();
         dueList60 = new ArrayList<Child>();

        for(Child c : imnciList){
            //Child still under five years at the due date
            Date dDOB = Helper.mDate(c.getbDate());
            //Check for Due in 7 days
            if(Helper.Days(new Date(), 7).before(Helper.Years(dDOB, 5))){
                dueList7.add(c);
            }
            //Check for Due in 30 days
            if(Helper.Days(new Date(), 30).before(Helper.Years(dDOB, 5))){
                dueList30.add(c);
            }
            //Check for Due in 60 days
            if(Helper.Days(new Date(), 60).before(Helper.Years(dDOB, 5))){
                dueList60.add(c);
            }

        }
        tvIM7day.setText(String.valueOf(dueList7.size()));
        tvIM30day.setText(String.valueOf(dueList30.size()));
        tvIM60day.setText(String.valueOf(dueList60.size()));

        tvIM7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueList7.size() > 0){
                    Helper.dialogChildList(getActivity(), dueList7);
                }

            }
        });

        tvIM30day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueList30.size() > 0){
                    Helper.dialogChildList(getActivity(), dueList30);
                }

            }
        });
        tvIM60day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dueList60.size() > 0){
                    Helper.dialogChildList(getActivity(), dueList60);
                }

            }
        });

        // Closing here is possible because every query has already run and no listener touches the
        // data source.
        mDataSource.close();



        return view;
    }
}
