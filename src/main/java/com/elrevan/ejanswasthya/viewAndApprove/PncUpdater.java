/*
 * Adapter that binds PNC records into the ec_list_view row. Each row shows the wife's name, the
 * husband's name after " w/o ", the EC number, the name of the linked user, and the wife's photo
 * or a placeholder. Tapping a row rebinds the list and starts PNCRActivity in editing mode with
 * the record's EC code and id. The host activity builds a new instance whenever its data or search
 * filter changes, and the list given to the constructor is never replaced here.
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
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;

import java.util.Collections;
import java.util.List;

public class PncUpdater extends RecyclerView.Adapter<PncUpdater.MyViewHolder> {

    List<Pnc> ecList = Collections.emptyList();
    static LayoutInflater.Filter ecFilter;
    private LayoutInflater inflater;
    private Context context;
    mConverter converter = new mConverter();
    int selected_position;
    private Activity actvty;



    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public PncUpdater(Context context, List<Pnc> ecList, Activity actvty) {
        this.actvty = actvty;
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.ecList=ecList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Declared final so the click listener below captures the record bound to this position.
        final Pnc selectedEc = ecList.get(position);
        holder.tittle.setText(selectedEc.getwName());
        holder.husText.setText(" w/o "+selectedEc.gethName());
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));

        // A DataSource is opened and closed on each bind only to turn the user id into a display
        // name.
        DataSource source = new DataSource(context);
        source.open();
        String userDetail = source.getUserName(selectedEc.getUserId());
        source.close();

        holder.stittle.setText(userDetail);
        final byte[] photo = selectedEc.getwPhoto();
        // Both branches set an image, so a recycled row never keeps the previous record's photo; a
        // null photo gets the placeholder drawable.
        if(photo == null) {
            holder.icon.setImageResource(R.drawable.pic);
        }else {
            holder.icon.setImageBitmap(converter.getImage(photo));

        }

        // A view holds one click listener, so this one replaces the listener the holder set on
        // itemView in its constructor.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ecCode = selectedEc.getEcCode();
                int id = selectedEc.getId();

                selected_position = position;
                notifyDataSetChanged();
                openEcForm(ecCode, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, husText, ecNumberView;
        ImageView icon;
        View mView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            husText = (TextView) itemView.findViewById(R.id.husText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);

            icon = (ImageView) itemView.findViewById(R.id.iconImage);

            this.mView = itemView;
            this.mView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


        }
    }

    public void openEcForm(String ecCode, int id) {
        Intent ecForm = new Intent(context, PNCRActivity.class);
        ecForm.putExtra("ec_code", ecCode);
        ecForm.putExtra("id", id);
        ecForm.putExtra("isEditing", true);
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be the application context, as in
        // the search adapter, where starting an activity without it fails.
        ecForm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecForm, null);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they identify slots, not records.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives every row its own type, so RecyclerView reuses a
        // holder only for the position it was created for.
        return position;
    }
}
