package com.elrevan.ejanswasthya.mchn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.Awc;

import java.util.Collections;
import java.util.List;

/**
 * Lists area names and, on a tap, opens MchnMicroplanActivity for that area while closing the
 * current screen. The context must be an Activity, because onClick casts it to call finish().
 */
public class MchnAreaSelector extends RecyclerView.Adapter<MchnAreaSelector.MyViewHolder>{
    /**
     * Set to the caller's list by the constructor; the empty default only applies before that.
     */
    private List<Awc> awcList = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    MchnAreaSelector(Context context, List<Awc> awcList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.awcList = awcList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.awc_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Awc current = awcList.get(position);
        holder.tittle.setText(current.getAwcName());
        // The shared awc_list_view layout has a second text line that is hidden here, because this
        // list shows names only.
        holder.villName.setVisibility(View.GONE);

        holder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = current.getAwcName();
                int areaId = current.getAwcId();

                // The extras "awc" (name) and "awcId" (int id) are the keys the started activity
                // must read.
                Intent intent = new Intent(context, MchnMicroplanActivity.class);
                intent.putExtra("awc",s);
                intent.putExtra("awcId",areaId);
                // The activity is started before the current one is finished, so back from the
                // microplan screen does not return to this list.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return awcList.size();
    }

    /**
     * Keeps the views found once per inflated row, so binding does not repeat findViewById; mView
     * receives the row's click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tittle,villName;
        View mView;

        public MyViewHolder(View view) {
            super(view);
            tittle = (TextView) view.findViewById(R.id.listText);
            villName = (TextView) view.findViewById(R.id.villName);
            mView = view;
        }
    }
}
