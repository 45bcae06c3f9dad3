/*
 * Shows each Ecs record as a row with its getwName value, a " w/o " line built from getmName, the
 * record number, a house number, a user name from DataSource and a photo, and opens ECActivity in
 * edit mode when the row is tapped. onBindViewHolder opens one DataSource per bind for both the
 * user-name and the house-number lookups before closing it. delete removes a row from the list
 * shared with the calling activity and tells RecyclerView to animate it out. Every position is its
 * own view type, so holders are only reused for the same position.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.Collections;
import java.util.List;

public class EcUpdater extends RecyclerView.Adapter<EcUpdater.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * After construction this is the caller's own list, so removals made by delete also change the
     * list the activity holds.
     */
    List<Ecs> ecList = Collections.emptyList();
    private Activity actvty;
    private Context context;
    mConverter converter = new mConverter();
    @Override
    protected void finalize() throws Throwable {
        super.finalize();



    }

    /**
     * context builds the inflater and the DataSource and starts the edit Intent; the Activity
     * argument is kept in actvty.
     */
    public EcUpdater(Context context, List<Ecs> ecList, Activity actvty) {


        this.actvty=actvty;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    /**
     * Removes the entry and then reports just that position, so RecyclerView animates one row
     * instead of redrawing all of them. position must lie between 0 and size - 1, or List.remove
     * throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        ecList.remove(position);
        notifyItemRemoved(position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView husText;
        TextView stittle;
        TextView ecNumberView;
        TextView tvUserDetail;
        TextView tvHno;
        ImageView icon;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            tvUserDetail = (TextView) itemView.findViewById(R.id.tvUserDetail);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            husText = (TextView) itemView.findViewById(R.id.husText);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);
            tvHno = (TextView) itemView.findViewById(R.id.tvHno);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            // The holder does not register itself as a listener here; the row's click handler is
            // set in onBindViewHolder.
            this.mView = itemView;
        }
        @Override
        public void onClick(View view) {
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Ecs selectedEc = ecList.get(position);
        final DataSource mDataSource;
        // One DataSource serves both lookups in this bind, so close has to stay after the
        // getHouseNumber call.
        mDataSource = new DataSource(context);
        mDataSource.open();
        String userId = mDataSource.getUserName(selectedEc.getUserId());
        holder.stittle.setText(userId);
        holder.tittle.setText(selectedEc.getwName());
        String hName;
        // A getmName of "A" is shown as " w/o A".
        hName=" w/o "+selectedEc.getmName();
        holder.husText.setText(hName);
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        int fNo = selectedEc.getFamilyNumber();
        // The house number is not stored on the record; it is looked up from the record's family
        // number.
        holder.tvHno.setText(String.valueOf(mDataSource.getHouseNumber(fNo)));
        mDataSource.close();
        // Without a stored photo the row shows the default drawable; otherwise mConverter.getImage
        // decodes the bytes.
        byte[] eimage = selectedEc.getwPhoto();
        if (eimage == null){
            holder.icon.setImageResource(R.drawable.pic);
        }else {
            holder.icon.setImageBitmap(mConverter.getImage(eimage));
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eCode =  selectedEc.getEcCode();
                int id = selectedEc.getId();
                openEcForm( eCode ,id);
            }
        });

    }
    @Override
    public int getItemCount() {
        return ecList.size();
    }


    /**
     * Opens the form with isEditing set to true, keyed by the record's code and id. The new-task
     * flag is what allows this start from the application context used by the search adapter.
     */
    public void openEcForm(String eCode, int id) {
        Intent intent = new Intent(context, ECActivity.class);
        intent.putExtra("ec_code", eCode);
        intent.putExtra("id", id);
        intent.putExtra("isEditing", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    /**
     * Returns the position as the id, so ids move when rows shift, for example after delete.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

}
