package com.elrevan.ejanswasthya.activity;

import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.EcFpAdapter;
import com.elrevan.ejanswasthya.helper.EcListActivity;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.List;

/**
 * Eligible couples under family planning, each with its latest visit (EcFpAdapter colours the
 * couples that are due). A tap opens FamilyPlanActivity for the next visit.
 */
public class FpEcActivity extends EcListActivity {

    /**
     * EcListActivity is given this screen's layout and the family-planning title string.
     */
    public FpEcActivity() {
        super(R.layout.activity_fp_ec, R.string.familyplanning);
    }

    /**
     * The couples shown are those DataSource.getFpEc returns; EcFpAdapter below draws them.
     */
    @Override
    protected List<Ecs> load() {
        return mDataSource.getFpEc();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Ecs> list) {
        return new EcFpAdapter(this, list);
    }
}
