/*
 * Shows summary rows, each with a due item's name and its due count. A tap opens
 * DueChildListActivity with that item's column name and centre id, plus the isMchn flag this
 * adapter was built with. It then finishes the activity that hosts this list.
 */
package com.elrevan.ejanswasthya.duelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.DueList;

import java.util.Collections;
import java.util.List;

public class DueImnciAdapter extends RecyclerView.Adapter<DueImnciAdapter.MyViewHolder> {
    static LayoutInflater.Filter filter;

    List<DueList> dueLists = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    int selected_position;
    /**
     * Passed on unchanged, so the child list computes its due date the same way this summary did.
     */
    private boolean isMchn;
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    public DueImnciAdapter(Context context, List<DueList> dueBCG,boolean isMchn) {
        this.context = context;
        this.isMchn = isMchn;
        inflater = LayoutInflater.from(context);
        this.dueLists = dueBCG;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.due_list_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DueList due = dueLists.get(position);

        holder.tittle.setText(due.getName());
        // Wrapped in String.valueOf because setText(int) would treat the count as a string
        // resource id.
        holder.listNumber.setText(String.valueOf(due.getDueCount()));

        holder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                selected_position = position;
                notifyDataSetChanged();
                openDueList(due.getColname(),due.getAwcId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return dueLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView listNumber;
        View mView;

        public MyViewHolder(View v) {
            super(v);
            tittle = (TextView) v.findViewById(R.id.listText);
            listNumber = (TextView) v.findViewById(R.id.countView);
            mView = v;
            // Replaced on each bind by the listener in onBindViewHolder, so this do-nothing
            // handler only applies to unbound holders.
            mView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * The context must be an Activity: no FLAG_ACTIVITY_NEW_TASK is set for startActivity, and the
     * cast before finish throws otherwise. Finishing the host means backing out of the child list
     * skips this summary screen.
     */
    public void openDueList(String column,int awcId){
        Intent mIntent = new Intent(context, DueChildListActivity.class);
        mIntent.putExtra("column", column);
        mIntent.putExtra("awcId", awcId);
        mIntent.putExtra("isMchn",isMchn);
        ContextCompat.startActivity(context, mIntent, null);
        ((Activity)context).finish();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

}
