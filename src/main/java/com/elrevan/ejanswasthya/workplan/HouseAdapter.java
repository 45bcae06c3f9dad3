/*
 * Binds each DWP entry to a row showing its house number and beneficiary count, and opens
 * AshaDailyWork for that house when the row is tapped. The date string given at construction is
 * sent with every tap, so all rows of one adapter share the same date.
 */
package com.elrevan.ejanswasthya.workplan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.DWP;

import java.util.Collections;
import java.util.List;

public class HouseAdapter  extends RecyclerView.Adapter<HouseAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list; the reference is kept as given, so later changes to that
     * list show up here.
     */
    List<DWP> houseList = Collections.emptyList();
    String mDate;

    public HouseAdapter(Context context, List<DWP> houseList, String date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.houseList = houseList;
        this.mDate = date;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public HouseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_list_view, parent, false);
        HouseAdapter.MyViewHolder viewHolder = new HouseAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HouseAdapter.MyViewHolder holder, int position) {
        // current is final so the click listener can capture it; the listener is replaced on every
        // bind, so a recycled row always opens the house it now shows.
        final DWP current = houseList.get(position);
        String houseNumber = context.getString(R.string.houseNumber)+ " : " + String.valueOf(current.getHouseNO());
        holder.headName.setText(houseNumber);
        // Filled by AshaHouses.addToList as the number of due records for the house on the list's
        // date.
        int count = current.getBenCount();
        String countText = String.valueOf(count);
        holder.familyNumber.setText(countText);
        //set listener
        holder.mView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        String date = mDate;
                        //start adw activity
                        startAdw(date, current.getHouseNO());
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return houseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headName;
        TextView familyNumber;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);

            headName = (TextView) itemView.findViewById(R.id.tvHeadName);
            familyNumber = (TextView) itemView.findViewById(R.id.tvFamilyNumber);
            mView = itemView;
        }
    }
    private void startAdw(String date, int houseNo){
        Intent intent = new Intent(this.context, AshaDailyWork.class);
        intent.putExtra("mchnDate", date);
        intent.putExtra("houseNo", houseNo);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(this.context, intent, null);
    }
}
