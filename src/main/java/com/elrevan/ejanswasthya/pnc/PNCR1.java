package com.elrevan.ejanswasthya.pnc;

import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.EcListActivity;
import com.elrevan.ejanswasthya.helper.EcPncAdapter;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.List;

/**
 * Chooses the woman for PNC registration: eligible couples (extra "isAnc" false) or women in ANC
 * (true). A tap opens PNCRActivity through EcPncAdapter.
 */
public class PNCR1 extends EcListActivity {

    /**
     * Passes this screen's layout and title to the list base class.
     */
    public PNCR1() {
        super(R.layout.pncr1, R.string.slectEc);
    }

    @Override
    protected List<Ecs> load() {
        // A missing extra counts as false, so the eligible couples are listed.
        boolean isAnc = getIntent().getBooleanExtra("isAnc", false);
        return isAnc ? mDataSource.getAncPNCR() : mDataSource.getEcPNCR();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Ecs> list) {
        return new EcPncAdapter(this, list);
    }
}
