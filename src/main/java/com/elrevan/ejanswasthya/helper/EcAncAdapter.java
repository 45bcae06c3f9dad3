package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.Collections;
import java.util.List;

/**
 * Eligible couples for ANC registration (ANCR1); same rows as the child-care and PNC lists, and a
 * tap opens ANCRActivity for that couple.
 */
public class EcAncAdapter extends RecyclerView.Adapter<EcAncAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    mConverter converter = new mConverter();
    List<Ecs> ecList = Collections.emptyList();

    public EcAncAdapter(Context context, List<Ecs> ec){
        this.context = context;
        inflater = LayoutInflater.from(context);
        ecList = ec;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.ec_list_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EcAncAdapter.MyViewHolder holder, int i) {
        final Ecs selectedEc = ecList.get(i);
        holder.tittle.setText(selectedEc.getwName());
        holder.husText.setText(" w/o "+ selectedEc.getmName());
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        byte[] img = selectedEc.getwPhoto();
        if (img == null){
            holder.icon.setImageResource(R.drawable.pic);
        } else {
            Bitmap bitmap = converter.getImage(img);
            holder.icon.setImageBitmap(bitmap);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ecCode = selectedEc.getEcCode();
                int id = selectedEc.getId();
                openEcForm(ecCode, id);
            }
        });

        SessionManager sessionManager = new SessionManager(context);
        // The house number is shown only to ASHA users, set both ways on every bind for recycled
        // rows.
        if (sessionManager.isAsha()) {
            holder.rHouse.setVisibility(View.VISIBLE);
            holder.houseNo.setText(String.valueOf(selectedEc.getHouseNo()));
        } else {
            holder.rHouse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    public void openEcForm(String ecCode, int id){
        Intent intent = new Intent(context, ANCRActivity.class);
        intent.putExtra("ec_code", ecCode);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity) context).finish();
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions and change if the list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // A view type per position means no holder is reused across rows.
        return i;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, husText, houseNo, ecNumberView;
        ImageView icon;
        View mView;
        TableRow rHouse;

        public MyViewHolder(View view){
            super(view);
            houseNo = view.findViewById(R.id.tvHno);
            rHouse = view.findViewById(R.id.rHouse);
            tittle = view.findViewById(R.id.listText);
            stittle = view.findViewById(R.id.listsubText);
            husText = view.findViewById(R.id.husText);
            ecNumberView = view.findViewById(R.id.ecNumberView);
            icon = view.findViewById(R.id.iconImage);
            mView = view;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
