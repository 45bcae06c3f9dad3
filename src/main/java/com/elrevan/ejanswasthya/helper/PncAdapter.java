/*
 * Binds a list of Pnc records to rows of the ec_list_view layout. Each row shows the woman's name,
 * her husband's name after "w/o ", the delivery date, the EC number and her photo, or a stock
 * picture when no photo bytes are stored. The house-number row appears only when SessionManager
 * reports an ASHA session, and this is checked again on every bind. Tapping a row passes the
 * record's EC code, delivery date and id to PNCCActivity through openEcForm, which then finishes
 * the current screen.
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
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.pnc.PNCCActivity;

import java.util.Collections;
import java.util.List;

public class PncAdapter extends RecyclerView.Adapter<PncAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<Pnc> pncList = Collections.emptyList();
    mConverter converter;

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public PncAdapter(Context context, List<Pnc> pncList) {
        converter = new mConverter();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pncList = pncList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.ec_list_view, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Pnc selectedPnc = pncList.get(position);
        holder.tittle.setText(selectedPnc.getwName());
        holder.husText.setText("w/o " + selectedPnc.gethName());
        holder.stittle.setText(context.getString(R.string.label_deliveryDate) + ": " + selectedPnc.getdDate());
        holder.ecNumberView.setText(String.valueOf(selectedPnc.getEcNumber()));

        byte[] wImage = selectedPnc.getwPhoto();
        // A null photo array means no picture is stored, so the bundled pic drawable is used. Both
        // branches set an image, so a reused row never keeps an earlier bitmap.
        if (wImage == null) {
            holder.icon.setImageResource(R.drawable.pic);
        } else {
            holder.icon.setImageBitmap(mConverter.getImage(wImage));
}
        // The listener captures this bind's record, so setting it again on each bind keeps a
        // reused row from opening a previous record.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ecCode = selectedPnc.getEcCode();
                String dDate = selectedPnc.getdDate();
                int id = selectedPnc.getId();
                openEcForm(ecCode, id, dDate);
            }
        });

        // Both branches set visibility because a reused row keeps whatever visibility an earlier
        // bind left.
        SessionManager session = new SessionManager(context);
        if (session.isAsha()) {
            holder.rHouse.setVisibility(View.VISIBLE);
            holder.houseNo.setText(String.valueOf(selectedPnc.getHouseNo()));
        } else {
            holder.rHouse.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return pncList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView icon;
        TextView tittle, stittle, houseNo, husText, ecNumberView;
        TableRow rHouse;
        public View mView;

        /**
         * Registers the holder as the item view's click listener, but onBindViewHolder later sets
         * its own listener on the same view, and that replaces this one.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            houseNo = (TextView) itemView.findViewById(R.id.tvHno);
            rHouse = (TableRow) itemView.findViewById(R.id.rHouse);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            husText = (TextView) itemView.findViewById(R.id.husText);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            mView = itemView;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Sends ec_code, dDate and id as extras to PNCCActivity. The cast that follows requires the
     * context to be an Activity, and finishing it closes the list screen once the form is opened.
     */
    public void openEcForm(String code, int id, String dDate) {
        Intent ecIntent = new Intent(context, PNCCActivity.class);
        ecIntent.putExtra("ec_code", code);
        ecIntent.putExtra("dDate", dDate);
        ecIntent.putExtra("id", id);
        ecIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecIntent, null);
        ((Activity) context).finish();
    }

    /**
     * Each row's id is its position; for example, the third row gets id 2.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the position it was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
