package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.List;

/**
 * Eligible couples for ANC registration (ANCR1): the rows of the PNC list, but a tap opens
 * ANCRActivity for that couple.
 */
public class EcAncAdapter extends EcPncAdapter {
    private final Context context;

    public EcAncAdapter(Context context, List<Ecs> ec) {
        super(context, ec);
        this.context = context;
    }

    @Override
    public void openEcForm(String ecCode, int id) {
        // The context given to the constructor must be an Activity, because it is cast and
        // finished after the tap.
        Intent intent = new Intent(context, ANCRActivity.class);
        intent.putExtra("ec_code", ecCode);
        intent.putExtra("id", id);
        // The flag lets startActivity work with the context given to the adapter.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity) context).finish();
    }
}
