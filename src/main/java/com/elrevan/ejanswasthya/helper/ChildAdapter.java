/*
 * Lists child-care records in a RecyclerView, each row with the child's name, parents' names,
 * birth date, EC number and, for ASHA users, the house number, and opens CCActivity for the tapped
 * child. Rows use the same ec_list_view layout as the antenatal list. The click handler set in
 * onBindViewHolder replaces the holder's own listener. openEcForm finishes the hosting activity
 * after starting CCActivity, so the context must be an Activity.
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
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.modal.Child;

import java.util.Collections;
import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.MyViewHolder> {
    private Context context;
    List<Child> ecList = Collections.emptyList();
    private LayoutInflater inflater;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * The holder registers itself as the row's click listener in its constructor, but its onClick
     * does nothing, and each bind replaces that listener with one tied to the bound child.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView stittle;
        TextView husText;
        TextView ecNumberView;
        ImageView icon;
        View mView;
        TableRow rHouse;
        TextView houseNo;



        public MyViewHolder(View view) {
            super(view);
            houseNo = (TextView) view.findViewById(R.id.tvHno);
            rHouse=(TableRow)view.findViewById(R.id.rHouse);
            tittle = (TextView)view.findViewById(R.id.listText);
            stittle = (TextView) view.findViewById(R.id.listsubText);
            ecNumberView = (TextView) view.findViewById(R.id.ecNumberView);
            husText = (TextView) view.findViewById(R.id.husText);
            icon = (ImageView) view.findViewById(R.id.iconImage);
            mView=view;
            mView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {

        }
    }
    public ChildAdapter(Context context, List<Child> ecList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Child selectedChild = ecList.get(position);
        holder.tittle.setText(selectedChild.getcName());
        // The mother's and father's names go on two lines of the same TextView, each after its
        // localized label.
        holder.husText.setText(context.getString(R.string.mother)+" "+selectedChild.getMotherName()+"\n"+context.getString(R.string.father)+" "+selectedChild.getFatherName());
        holder.stittle.setText(context.getString(R.string.label_BDate)+": " + selectedChild.getbDate());
        holder.ecNumberView.setText(String.valueOf(selectedChild.getEcNumber()));
        // A new listener on each bind captures the child now at this position, so a recycled row
        // opens the record it shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ecCode =selectedChild.getEcCode();
                int id=selectedChild.getId();
                // The child code is passed as the childNo argument, and the birth date is passed
                // as the raw string from the record.
                openEcForm(ecCode,selectedChild.getbDate(),selectedChild.getChildCode(),id);
            }
        });
        // A new SessionManager is built on every bind; setting visibility in both branches keeps a
        // recycled row from carrying over the previous state.
        SessionManager session = new SessionManager(context);
        if(session.isAsha()){
            holder.rHouse.setVisibility(View.VISIBLE);
            holder.houseNo.setText(String.valueOf(selectedChild.getHouseNo()));
        }
        else{
            holder.rHouse.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * Sends ec_code, bDate, childNo and id to CCActivity with FLAG_ACTIVITY_NEW_TASK, then
     * finishes the list screen.
     */
    public void openEcForm(String ecCode, String bDate, int childNo, int id) {
        Intent i=new Intent(context,CCActivity.class);
        i.putExtra("ec_code",ecCode);
        i.putExtra("bDate",bDate);
        i.putExtra("childNo",childNo);
        i.putExtra("id", id);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, i, null);
        ((Activity) context).finish();
    }

    /**
     * Ids are positions, so they change whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position doubles as view type, so RecyclerView reuses a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
