/*
 * Renders ANC visit records as rows showing the woman's name, her husband's name, the EC number
 * and the visit's ANC number, plus a photo. Tapping a row opens the ANC checkup form in edit mode.
 * The adapter works on the list passed in without copying it, and the owning activity builds a new
 * adapter on each reload or search. Unlike AncUpdater, it leaves the subtitle line unset and shows
 * the count badge instead.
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
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.AncVisits;

import java.util.Collections;
import java.util.List;

public class AncVisitUpdater extends RecyclerView.Adapter<AncVisitUpdater.MyViewHolder> {
    private Context context;
    private Activity actvty;
    /**
     * Overwritten by the constructor, so a null list passed in would fail in getItemCount.
     */
    List<AncVisits> ecList = Collections.emptyList();
    mConverter converter = new mConverter();
    private LayoutInflater inflater;
    static LayoutInflater.Filter filter;
    int selected_position = 0;

    public AncVisitUpdater(Context context, List<AncVisits> ecList, Activity actvty) {
        this.actvty = actvty;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
        session = new SessionManager(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    SessionManager session;

    protected void finalize() throws Throwable {

        super.finalize();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        final AncVisits selectedEc = ecList.get(position);
        myViewHolder.tittle.setText(selectedEc.getwName());
        myViewHolder.husText.setText(" w/o " + selectedEc.gethName());
        myViewHolder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        // The count view is made visible on every bind before it is filled with the visit's ANC
        // number.
        myViewHolder.listNumber.setVisibility(View.VISIBLE);
        myViewHolder.listNumber.setText(String.valueOf(selectedEc.getAncNumber()));

        // With no stored photo bytes the placeholder drawable is used; otherwise
        // mConverter.getImage decodes them.
        byte[] image = selectedEc.getwPhoto();
        if (image == null) {
            myViewHolder.icon.setImageResource(R.drawable.pic);
        } else {
            myViewHolder.icon.setImageBitmap(mConverter.getImage(image));
        }

        // Overrides the holder's empty handler on the same view; a tap passes the captured
        // record's EC code and id to editAncvForm.
        myViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ec_code = selectedEc.getEcCode();
                int ancCount = selectedEc.getAncNumber();
                int id = selectedEc.getId();
                editAncvForm(ec_code, id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * One view type per position, so a holder is reused only for the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        // Note that unlike in ListView adapters, types don't have to be contiguous
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle, stittle, listNumber, husText, ecNumberView;
        ImageView icon;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            listNumber = (TextView) itemView.findViewById(R.id.countView);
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

    public void openEcForm(String ecCode, int ancnumber, int id) {
        Intent ecRegIntent = new Intent(context, ANCCActivity.class);
        ecRegIntent.putExtra("ec_code", ecCode);
        ecRegIntent.putExtra("id", id);
        ecRegIntent.putExtra("ancnumber", ancnumber);
        ecRegIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecRegIntent, null);
    }
    /**
     * Opens ANCCActivity in edit mode, passing the EC code under the "ecCode" key together with
     * the record id, so the receiving form has to read that key.
     */
    public void editAncvForm(String ecCode, int id) {
        Intent ecRegIntent = new Intent(context, ANCCActivity.class);
        ecRegIntent.putExtra("ecCode", ecCode);
        ecRegIntent.putExtra("id", id);
        ecRegIntent.putExtra("isEditing", true);
        // Required because the context may be the application context, and starting an activity
        // from a non-Activity context needs a new task.
        ecRegIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecRegIntent, null);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
