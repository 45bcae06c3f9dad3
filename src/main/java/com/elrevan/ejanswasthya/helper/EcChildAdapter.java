/*
 * Binds a list of Ecs records to ec_list_view rows in a RecyclerView. Tapping a row opens
 * CRActivity for that record and finishes the hosting activity. onCreateViewHolder inflates a row,
 * MyViewHolder finds its widgets once, and onBindViewHolder fills the name, husband line, number
 * and photo and sets the tap handler. The constructor keeps a reference to the caller's list, so
 * getItemCount and binding see that list as it is at each call. The Context must be an Activity,
 * because openEcForm casts it in order to finish it.
 */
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
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.Collections;
import java.util.List;

public class EcChildAdapter extends RecyclerView.Adapter<EcChildAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One converter is shared by all rows; it turns a record's stored photo bytes into the Bitmap
     * shown in the icon.
     */
    mConverter converter = new mConverter();
    /**
     * The constructor always replaces this empty default with the list it is given.
     */
    List<Ecs> ecList = Collections.emptyList();

    public EcChildAdapter(Context context, List<Ecs> ec){
        this.context = context;
        inflater = LayoutInflater.from(context);
        ecList = ec;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, while leaving it to the RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.ec_list_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Final so the click listener below can capture the record bound at this position.
        final Ecs selectedEc = ecList.get(i);
        holder.tittle.setText(selectedEc.getwName());
        holder.husText.setText(" w/o "+ selectedEc.getmName());
        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id.
        holder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        byte[] img = selectedEc.getwPhoto();
        // A record with no stored photo shows the bundled pic drawable instead.
        if (img == null){
            holder.icon.setImageResource(R.drawable.pic);
        } else {
            Bitmap bitmap = converter.getImage(img);
            holder.icon.setImageBitmap(bitmap);
        }
        // Each bind sets a new listener that replaces the old one, so a tap always uses the record
        // currently bound to this holder.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ecCode = selectedEc.getEcCode();
                int id = selectedEc.getId();
                openEcForm(ecCode, id);
            }
        });

        // A fresh SessionManager is built on every bind. When isAsha is true, the house-number row
        // is shown with getHouseNo; otherwise it is GONE and takes no space.
        SessionManager sessionManager = new SessionManager(context);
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

    /**
     * Sends the record's code under "ec_code" and its id under "id", so the receiving screen has
     * to read these exact keys. The intent is started with FLAG_ACTIVITY_NEW_TASK.
     */
    public void openEcForm(String ecCode, int id){
        Intent intent = new Intent(context, CRActivity.class);
        intent.putExtra("ec_code", ecCode);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new activity is started first, then the list activity is finished so it leaves the
        // back stack. The cast throws ClassCastException if the constructor was given a Context
        // that is not an Activity.
        ContextCompat.startActivity(context, intent, null);
        ((Activity) context).finish();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are simply positions.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for that same position. onCreateViewHolder ignores the type and always inflates
        // the same layout.
        return i;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Caches the row's widgets so findViewById runs once per inflated row. mView is the whole row
     * and acts as the tap target.
     */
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
