/*
 * Lists Awc entries in a RecyclerView with their name and village, and on a tap records the chosen
 * entry in the session and returns to MainActivity. The village name is looked up through
 * DataSource for each bound row. The selection is written through SessionManager before the
 * activity switch, so it is already stored when MainActivity starts.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.MainActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Awc;

import java.util.Collections;
import java.util.List;

public class AwcAdapter extends RecyclerView.Adapter<AwcAdapter.MyViewHolder> {

    private Context context;
    List<Awc> awcList = Collections.emptyList();
    private LayoutInflater inflater;
    SessionManager session;
    private static final String PREF_NAME = "awc";


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tittle;
        TextView villName;
        View mView;


        public MyViewHolder(View view) {
            super(view);
            tittle = (TextView)view.findViewById(R.id.listText);
            villName = (TextView)view.findViewById(R.id.villName);
            mView = view;
        }

    }
    public AwcAdapter(Context context, List<Awc> awcList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.awcList = awcList;
        // One SessionManager is created here and shared by every row's click listener.
        session = new SessionManager(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.awc_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A DataSource is created on each bind to fetch this row's village name by village id, and
        // it is closed right after the lookup.
        final DataSource localData = new DataSource(context);
        final Awc current = awcList.get(position);
        holder.tittle.setText(current.getAwcName());
        String villageName=localData.getVillageName(current.getVillageId());
        localData.close();
        holder.villName.setText(context.getString(R.string.village)+": "+villageName);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String awcName = current.getAwcName();
                String awcCode = current.getAwcCode();
                int awcId = current.getAwcId();
                // Stores the name, id and code with a true flag before starting MainActivity; the
                // current activity is then finished, which requires the context to be an Activity.
                session.setSelectedAwc(true, awcName, awcId, awcCode);
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return awcList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position doubles as view type, so holders are recycled only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
