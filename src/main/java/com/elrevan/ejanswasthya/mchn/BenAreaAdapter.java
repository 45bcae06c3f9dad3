/*
 * RecyclerView adapter that shows one checkbox row per Awc area and reports each user toggle as a
 * local broadcast with action "ben-area". A receiver registered with LocalBroadcastManager for
 * that action gets the area name, its id and an "add" flag, and can keep its own list of selected
 * areas. The adapter keeps no per-item checked state: every bind resets the box from allLocked,
 * and row 0 is always checked and locked. When allLocked is true every row is shown checked and
 * cannot be clicked.
 */
package com.elrevan.ejanswasthya.mchn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.Awc;

import java.util.Collections;
import java.util.List;

public class BenAreaAdapter extends RecyclerView.Adapter<BenAreaAdapter.MyViewHolder>{
    /**
     * Starts as an empty list so getItemCount works before assignment; the constructor replaces it
     * with the caller's list, which is not copied here.
     */
    private List<Awc> awcList = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, every row is bound checked and unclickable, so no row can send an "add" false
     * broadcast.
     */
    private boolean allLocked;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    BenAreaAdapter(Context context, List<Awc> awcList,boolean allLocked) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.awcList = awcList;
        this.allLocked = allLocked;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_benarea_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The id and the row's Awc are captured as finals so the listener created below reports
        // this row's item even after the holder is rebound.
        final Awc current = awcList.get(position);
        final int awcId = current.getAwcId();
        holder.cbSelectedArea.setOnCheckedChangeListener(null);
        // Both branches set checked and clickable explicitly, because a recycled holder may still
        // carry the state of the row it showed before.
        if(allLocked){
            holder.cbSelectedArea.setChecked(true);
            holder.cbSelectedArea.setClickable(false);
        }else{
            holder.cbSelectedArea.setChecked(false);
            holder.cbSelectedArea.setClickable(true);
        }
        // The first row is always forced checked and locked, whatever allLocked says.
        if(position==0){
            holder.cbSelectedArea.setChecked(true);
            holder.cbSelectedArea.setClickable(false);
        }
        holder.tvAreaName.setText(current.getAwcName());

        // The listener is set after setChecked above, so those resets do not broadcast for the new
        // row. The old listener from a recycled holder is cleared before they run, so it cannot
        // fire for the previous row's item.
        holder.cbSelectedArea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The action string must match the receiver's IntentFilter exactly, or the
                // broadcast is not delivered.
                Intent intent = new Intent("ben-area");
                // Both branches send the same "area" and "areaId" extras; only "add" differs, true
                // when checked and false when unchecked.
                if (isChecked) {
                    intent.putExtra("area", current.getAwcName());
                    intent.putExtra("areaId", awcId);
                    intent.putExtra("add", true);

                } else {
                    intent.putExtra("area", current.getAwcName());
                    intent.putExtra("areaId", awcId);
                    intent.putExtra("add", false);
                }
                // Uses the stored context, so a LocalBroadcastManager receiver must be registered
                // in the same app process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return awcList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAreaName;
        CheckBox cbSelectedArea;

        View mView;

        public MyViewHolder(View view) {
            super(view);
            tvAreaName = (TextView) view.findViewById(R.id.tvAreaName);
            cbSelectedArea = (CheckBox) view.findViewById(R.id.cbSelectedArea);
            mView = view;
        }
    }
}
