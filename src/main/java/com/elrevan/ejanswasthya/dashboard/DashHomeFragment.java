/*
 * Builds a dashboard screen that shows the logged-in worker's profile from the session, plus four
 * progress bars. Each bar compares a count from the local database with a target. The targets come
 * from the sub-centre population and the current month. Population is read first, because every
 * target is derived from it. Each bar then gets its max, its progress, a "done/target" label and a
 * colour picked by setProgColor from the share of the target reached.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;

import java.util.Date;

public class DashHomeFragment extends Fragment {
    TextView tvdName, tvdMobile, tvdDesignation, tvdSubCenterCode, tvdSubCenter, tvdSector, tvdBlock, tvdDist, tvdPopulation, tvEcsTarget, tvAncTarget, tvPncTarget, tvImnciTarget;
    ImageView anmImage;
    SessionManager session;
    DataSource mDataSource;
    /**
     * "MM" gives a two-digit month from "01" to "12", and Integer.parseInt accepts the leading
     * zero, so June becomes 6. The value is fixed when the fragment object is created, not each
     * time its view is built.
     */
    String cMonth = DateFormat.format("MM", new Date().getTime()).toString();
    ProgressBar progressEc, progressAnc, progressPnc, progressImnci;

    public DashHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dash_home, container, false);
        session = new SessionManager(getActivity());
        mDataSource = new DataSource(getActivity());
        // The source must be open before the population fallback and the four count queries below.
        mDataSource.open();
        //Init views
        anmImage = view.findViewById(R.id.anmImaged);
        tvdName = view.findViewById(R.id.tvdName);
        tvdName.setText(session.getName());
        tvdMobile = view.findViewById(R.id.tvdMobile);
        tvdMobile.setText(session.getMobile());
        tvdDesignation = view.findViewById(R.id.tvdDesignation);
        tvdDesignation.setText(session.getUserType());
        tvdSubCenterCode = view.findViewById(R.id.tvdSubCenterCode);
        tvdSubCenterCode.setText(session.getScCode());
        tvdSubCenter = view.findViewById(R.id.tvdSubCenter);
        tvdSubCenter.setText(session.getSubcenter());
        tvdSector = view.findViewById(R.id.tvdSector);
        tvdSector.setText(session.getSector());
        tvdBlock = view.findViewById(R.id.tvdBlock);
        tvdBlock.setText(session.getBlock());
        tvdDist = view.findViewById(R.id.tvdDist);
        tvdDist.setText(session.getDist());
        tvEcsTarget = view.findViewById(R.id.tvEcsTarget);
        tvAncTarget = view.findViewById(R.id.tvAncTarget);
        tvPncTarget = view.findViewById(R.id.tvPncTarget);
        tvImnciTarget = view.findViewById(R.id.tvImnciTarget);

        //Populate fields
        int p = session.getScPopulation();
        // A session population of zero falls back to the total the database reports. If that is
        // also zero, every target below stays zero.
        if(p == 0){
            p = mDataSource.getTotalPopulation();

        }
        tvdPopulation = view.findViewById(R.id.tvdPopulation);
        tvdPopulation.setText(getResources().getString(R.string.population) + " " + String.valueOf(p));

        //set targets
        progressEc = view.findViewById(R.id.progressEc);
        progressAnc = view.findViewById(R.id.progressAnc);
        progressPnc = view.findViewById(R.id.progressPnc);
        progressImnci = view.findViewById(R.id.progressImnci);
        //Get total done
        int ecs = mDataSource.getTotalEcs();
        int ancs = mDataSource.getAncDashCount();
        int pncs = mDataSource.getPncDashCount();
        int childs = mDataSource.getChildDashCount();

        //Calculate
        int target_ec = Math.round(0.17f * p);
        // ANC target: p*25.5/1000, raised by 1.1, split over 12 months and multiplied by months
        // elapsed. For p=1000 in June: 25.5*1.1=28.05, /12=2.3375, *6=14.025, rounded to 14.
        int target_anc = Math.round(((p *25.5f/1000) * 1.1f/12) * Integer.parseInt(cMonth));
        // Small populations can round down to zero, so any nonzero population gets at least 1. For
        // example, p=10 in January gives 0.023, which rounds to 0 and is raised to 1.
        if(target_anc == 0 && p != 0){
            target_anc = 1;
        }
        // Same as the ANC target without the 1.1 factor: p=1000 in June gives 2.125*6=12.75,
        // rounded to 13.
        int target_pnc = Math.round((p *25.5f/1000)/12 * Integer.parseInt(cMonth));
        if(target_pnc == 0 && p != 0){
            target_pnc = 1;
        }
        // Uses the same formula as the PNC target, so the two are always equal.
        int target_imnci = Math.round((p *25.5f/1000)/12 * Integer.parseInt(cMonth));
        if(target_imnci == 0 && p != 0){
            target_imnci = 1;
        }


        //Set progress bar
        progressEc.setMax(target_ec);
        // ProgressBar clamps progress to its max, so with 180 done against 170 the bar is full
        // while the label still reads 180/170.
        progressEc.setProgress(ecs);
        tvEcsTarget.setText(String.valueOf(ecs) + "/" + String.valueOf(target_ec));
        setProgColor(target_ec, ecs, progressEc);

        progressAnc.setMax(target_anc);
        progressAnc.setProgress(ancs);
        tvAncTarget.setText(String.valueOf(ancs) + "/" + String.valueOf(target_anc));
        setProgColor(target_anc, ancs, progressAnc);

        progressPnc.setMax(target_pnc);
        progressPnc.setProgress(pncs);
        tvPncTarget.setText(String.valueOf(pncs) + "/" + String.valueOf(target_pnc));
        setProgColor(target_pnc, pncs, progressPnc);

        progressImnci.setMax(target_imnci);
        progressImnci.setProgress(childs);
        tvImnciTarget.setText(String.valueOf(childs) + "/" + String.valueOf(target_imnci));
        setProgColor(target_imnci, childs, progressImnci);



        return view;
    }
    /**
     * Colour is chosen from the percentage of the target reached: above 90 green, above 80 up to
     * 90 yellow, 80 or less red. For example, 9 of 10 is exactly 90 and gives yellow, and 8 of 10
     * gives red.
     */
    private void setProgColor(int max, int progress, ProgressBar progressBar){
        float pr = (float) progress / max * 100;
        if(pr > 90){
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_green));
        } else if(pr > 80 && pr <= 90){
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_yellow));
        } else if(pr <= 80){
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_red));
        } else{
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_accent));
        }
    }
}
