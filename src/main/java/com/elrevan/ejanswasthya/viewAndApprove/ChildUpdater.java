/*
 * Shows each ChildCare record as a row with the getcName value, a " c/o " line built from
 * getwName, the record number, a user name looked up through DataSource and a photo, and opens
 * CRActivity for editing when the row is tapped. Rows are inflated from ec_list_view and their
 * views are cached in MyViewHolder. onBindViewHolder fills them and sets a click listener that
 * passes the record's code and id to openEcForm. getItemViewType returns the position itself, so
 * every position is its own view type and a holder is only recycled for the position it was
 * created for.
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
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.ChildCare;

import java.util.Collections;
import java.util.List;

public class ChildUpdater extends RecyclerView.Adapter<ChildUpdater.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which is held by reference; rows index into it by
     * position.
     */
    List<ChildCare> ecList = Collections.emptyList();
    private Activity actvty;
    private Context context;
    mConverter converter = new mConverter();
    @Override
    protected void finalize() throws Throwable {
        super.finalize();



    }

    /**
     * context builds the inflater and the per-bind DataSource and starts the edit Intent; the
     * Activity argument is stored separately in actvty.
     */
    public ChildUpdater(Context context, List<ChildCare> ecList, Activity actvty) {


        this.actvty=actvty;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView husText;
        TextView stittle;
        TextView ecNumberView;
        ImageView icon;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            husText = (TextView) itemView.findViewById(R.id.husText);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            this.mView = itemView;
            // The holder registers itself as the row's click listener, but onBindViewHolder later
            // sets another listener on the same view, and a view keeps only its most recent
            // listener.
            mView.setOnClickListener(this);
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
        final ChildCare selectedEc = ecList.get(position);
        holder.tittle.setText(selectedEc.getcName());
        String hName;
        // A getwName of "Sita" is shown as " c/o Sita".
        hName=" c/o "+selectedEc.getwName();
        holder.husText.setText(hName);
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
            final DataSource mDataSource;
            // A DataSource is opened and closed around the single user-name lookup on every bind.
            mDataSource =new DataSource(context);
            mDataSource.open();
            String userId=mDataSource.getUserName(selectedEc.getUserId());
            mDataSource.close();
        holder.stittle.setText(userId);
        // A null photo falls back to the default drawable; otherwise mConverter.getImage turns the
        // stored bytes into the bitmap shown.
        byte[] eimage = selectedEc.getcPhoto();
        if (eimage == null){
            holder.icon.setImageResource(R.drawable.pic);
        }else {
            holder.icon.setImageBitmap(mConverter.getImage(eimage));
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code and id are read from the captured record at tap time and become the
                // edit form's extras.
                String eCode =  selectedEc.getEcCode();
                int id = selectedEc.getId();
                openEcForm(eCode,id);
            }
        });

    }
    @Override
    public int getItemCount() {
        return ecList.size();
    }


    /**
     * isEditing is always true from here. FLAG_ACTIVITY_NEW_TASK lets the start succeed when
     * context is the application context that the search filter passes in.
     */
    public void openEcForm(String eCode, int id) {
        Intent intent = new Intent(context, CRActivity.class);
        intent.putExtra("ec_code", eCode);
        intent.putExtra("id", id);
        intent.putExtra("isEditing", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    /**
     * The id is just the position, so it changes whenever rows ahead of it are added or removed.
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
