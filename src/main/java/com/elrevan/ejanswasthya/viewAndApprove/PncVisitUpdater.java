/*
 * Adapter that binds PNC visit records into the ec_list_view row. Each row shows the wife's and
 * husband's names, the EC number, the checkup number, the linked user's name, and the wife's photo
 * or a placeholder. Tapping a row rebinds the list and starts PNCCActivity in editing mode. That
 * activity receives the EC code, the record id and the checkup number, which together pick the
 * visit to edit. Host activities create a fresh instance for each reload or search, passing the
 * list to show.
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
import com.elrevan.ejanswasthya.modal.PncVisits;
import com.elrevan.ejanswasthya.pnc.PNCCActivity;

import java.util.Collections;
import java.util.List;

public class PncVisitUpdater extends RecyclerView.Adapter<PncVisitUpdater.MyViewHolder> {

    List<PncVisits> ecList = Collections.emptyList();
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

    public PncVisitUpdater(Context context, List<PncVisits> ecList, Activity actvty) {
        this.actvty = actvty;
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.ecList=ecList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener captures the visit bound to this position.
        final PncVisits selectedEc = ecList.get(position);
        holder.tittle.setText(selectedEc.wName);
        holder.husText.setText(" w/o "+selectedEc.gethName());
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        // The count view is made visible on every bind so the shared row layout shows this visit's
        // checkup number.
        holder.listNumber.setVisibility(android.view.View.VISIBLE);
        holder.listNumber.setText(String.valueOf(selectedEc.getPncCheckup()));

        // A DataSource is opened and closed on each bind only to resolve the user id into a
        // display name.
        DataSource source = new DataSource(context);
        source.open();
        String userDetail = source.getUserName(selectedEc.getUserId());
        source.close();

        holder.stittle.setText(userDetail);
        final byte[] photo = selectedEc.getwPhoto();
        // Both branches set an image, so a recycled row never shows the previous visit's photo.
        if(photo == null) {
            holder.icon.setImageResource(R.drawable.pic);
        }else {
            holder.icon.setImageBitmap(converter.getImage(photo));

        }

        // This listener replaces the holder's own itemView listener, since a view keeps only one
        // click listener.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ecCode = selectedEc.getEcCode();
                int id = selectedEc.getId();
                int pncNo = selectedEc.getPncCheckup();
                // Rebinds all rows before the form opens; the values passed on were read from
                // selectedEc just above.
                notifyDataSetChanged();
                openEcForm(ecCode, pncNo,id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, listNumber, ecNumberView, husText;
        ImageView icon;
        View mView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            listNumber = (TextView) itemView.findViewById(R.id.countView);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);
            husText = (TextView) itemView.findViewById(R.id.husText);

            icon = (ImageView) itemView.findViewById(R.id.iconImage);

            this.mView = itemView;
            this.mView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


        }
    }

    public void openEcForm(String ecCode,int pncNo, int id) {
        Intent ecForm = new Intent(context, PNCCActivity.class);
        ecForm.putExtra("ec_code", ecCode);
        ecForm.putExtra("id", id);
        ecForm.putExtra("pncNo", pncNo);
        ecForm.putExtra("isEditing", true);
        // FLAG_ACTIVITY_NEW_TASK lets the form start when context is the application context
        // passed by the search adapter.
        ecForm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecForm, null);
    }



}
