/*
 * Binds each DWP row into the mwp_listitem layout, picking the texts, the count badge and the
 * colour strip by the row's type string, and passes taps to openForm. openForm builds an Intent
 * carrying the extras that the chosen screen reads, starts it as a new task and finishes the host
 * activity given to the constructor. The row list is kept as the reference passed in, and ANM
 * status comes from the SessionManager made at construction.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.modal.DWP;
import com.elrevan.ejanswasthya.pnc.PNCCActivity;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;
import com.elrevan.ejanswasthya.workplan.FamilyPlanActivity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Daily work plan rows of one house (AshaDailyWork), in the monthly plan's row layout. A tap opens
 * the form the row's type is due for and closes the daily work screen; the forms go back to it
 * while session.refreshMwp() is 6.
 */
public class DwpAdapter extends RecyclerView.Adapter<DwpAdapter.MyViewHolder> {
    /**
     * The constructor always replaces this empty default, so getItemCount reflects the list passed
     * in.
     */
    private List<DWP> ecList = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private SessionManager session;
    /**
     * Turns the stored photo bytes into the bitmap shown as the row icon.
     */
    mConverter converter = new mConverter();

    /**
     * Caches the row's views once per holder so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tittle, stittle, husText, dateView, typeView, countView;
        ImageView icon;
        View colorView, mView;
        ImageButton btnMwpEdit;

        public MyViewHolder(View v) {
            super(v);
            tittle = v.findViewById(R.id.listText);
            stittle = v.findViewById(R.id.listsubText);
            husText = v.findViewById(R.id.husText);
            dateView = v.findViewById(R.id.dateView);
            typeView = v.findViewById(R.id.typeView);
            countView = v.findViewById(R.id.countView);
            icon = v.findViewById(R.id.iconImage);
            colorView = v.findViewById(R.id.colorView);
            btnMwpEdit = v.findViewById(R.id.btnMwpEdit);
            mView = v;
        }
    }

    /**
     * isEditing is MwpAdapter's edit flag; AshaDailyWork always passes false and rows here have no
     * edit action. activity is the screen closed after a row opens its form.
     */
    public DwpAdapter(Context context, List<DWP> ecList, boolean isEditing, Activity activity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
        this.activity = activity;
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.mwp_listitem, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Both are final because the click listener below captures dwp for openForm.
        final DWP dwp = ecList.get(i);
        final String type = dwp.getType();

        holder.tittle.setText(dwp.getwName());
        holder.husText.setText("w/o " + dwp.gethName());
        holder.stittle.setText(context.getString(R.string.houseNumber) + ": " + dwp.getHouseNO()
                + " | " + context.getString(R.string.label_ecnumber) + ": " + dwp.getEcNumber());
        holder.typeView.setText(type);
        // The badge starts hidden and only the ANC, HRP and PNC branches show it; the edit button
        // stays hidden for every row.
        holder.countView.setVisibility(View.GONE);
        holder.btnMwpEdit.setVisibility(View.GONE);

        // This is the colour for child rows; each adult branch replaces it.
        int color = R.color.colorAccentLight;
        if ("ANC".equals(type) || "HRP".equals(type)) {
            holder.dateView.setText(context.getString(R.string.label_menstruationdate) + ": " + dwp.getLmpDate());
            holder.countView.setVisibility(View.VISIBLE);
            // The badge shows checkups already done, and openForm adds one for the next visit: a
            // row with 2 done shows 2 and opens checkup 3.
            holder.countView.setText(String.valueOf(dwp.getAncNumber()));
            color = R.color.lightPink;
        } else if ("PNC".equals(type)) {
            holder.dateView.setText(context.getString(R.string.label_deliveryDate) + ": " + dwp.getDeliveryDate());
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(dwp.getPncNumber()));
            color = R.color.colorPrimaryLight;
        } else if ("FAM. PLAN".equals(type)) {
            holder.dateView.setText(context.getString(R.string.lastSurveyDate) + ": " + dwp.getVisDate());
            color = R.color.lightGreen;
        } else {
            // IMNCI, MUAC, MTC and SNCU rows are children.
            holder.tittle.setText(dwp.getcName());
            holder.husText.setText(dwp.getwName() + " | " + dwp.gethName());
            holder.dateView.setText(context.getString(R.string.label_cBirthDate) + ": " + dwp.getBirthDate());
        }
        holder.colorView.setBackgroundColor(context.getResources().getColor(color));

        byte[] photo = dwp.getwPhoto();
        // A row without photo bytes gets the default picture instead of a decoded bitmap.
        if (photo == null) {
            holder.icon.setImageResource(R.drawable.pic);
        } else {
            holder.icon.setImageBitmap(converter.getImage(photo));
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForm(dwp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * Routes as MwpAdapter does: ANC and HRP to the next ANC checkup (an ANM whose series is
     * complete or overdue goes to PNC registration), PNC to the next PNC checkup, FAM. PLAN to the
     * family planning visit, and every child type to the child checkup.
     */
    public void openForm(DWP dwp) {
        String type = dwp.getType();
        Intent intent;
        if ("ANC".equals(type) || "HRP".equals(type)) {
            // This is the next checkup number; with 4 done it is 5, which sends an ANM to PNC
            // registration.
            int ancNumber = dwp.getAncNumber() + 1;
            String edd = dwp.getExDDate();
            // Overdue needs a non-empty expected delivery date and today past the date Helper.Days
            // gives for that date and 15; a null or empty date never counts as overdue.
            boolean overdue = edd != null && !edd.isEmpty() && new Date().after(Helper.Days(Helper.mDate(edd), 15));
            // Only an ANM session takes this branch; other users always get the ANC checkup, even
            // for a fifth or overdue visit.
            if (session.isAnm() && (ancNumber == 5 || overdue)) {
                intent = new Intent(context, PNCRActivity.class);
                // PNCRActivity reads the key "ec_code" while ANCCActivity reads "ecCode", so keep
                // each key as its screen expects.
                intent.putExtra("ec_code", dwp.getEcCode());
            } else {
                intent = new Intent(context, ANCCActivity.class);
                intent.putExtra("ecCode", dwp.getEcCode());
                intent.putExtra("lmpDate", dwp.getLmpDate());
                intent.putExtra("regdDate", dwp.getaRegdDate());
                intent.putExtra("ancnumber", ancNumber);
                intent.putExtra("isViewing", false);
            }
        } else if ("PNC".equals(type)) {
            intent = new Intent(context, PNCCActivity.class);
            intent.putExtra("ec_code", dwp.getEcCode());
            intent.putExtra("dDate", dwp.getDeliveryDate());
            // This is the next PNC visit: getPncNumber() 1 opens visit 2.
            intent.putExtra("pncNo", dwp.getPncNumber() + 1);
            intent.putExtra("isViewing", false);
        } else if ("FAM. PLAN".equals(type)) {
            intent = new Intent(context, FamilyPlanActivity.class);
            intent.putExtra("ecCode", dwp.getEcCode());
            // The EC number is sent as a String, so the family planning screen must read it with
            // getStringExtra.
            intent.putExtra("ecNo", String.valueOf(dwp.getEcNumber()));
            intent.putExtra("wName", dwp.getwName());
            intent.putExtra("hName", dwp.gethName());
            intent.putExtra("wChild", dwp.getwChild());
            intent.putExtra("rId", dwp.getrId());
        } else {
            // Any type not matched above, including an unknown string, opens the child checkup.
            intent = new Intent(context, CCActivity.class);
            intent.putExtra("ec_code", dwp.getEcCode());
            intent.putExtra("id", dwp.getId());
            intent.putExtra("childNo", dwp.getChildNo());
            intent.putExtra("bDate", dwp.getBirthDate());
        }
        // NEW_TASK lets the start work for any kind of Context the adapter was given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        // activity must not be null, or this throws after the form has already started.
        activity.finish();
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it does not follow a row if the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per row, as in MwpAdapter, so holders are never reused across rows.
        return position;
    }
}
