/*
 * Shows antenatal records in a RecyclerView, each row with the woman's name, husband's name, EC
 * number, menstruation date and photo, and opens the next form when a row is tapped.
 * onBindViewHolder fills the row and attaches a click listener that picks either the PNC
 * registration screen or the ANC checkup screen from the checkup count and the EDD. Both open
 * methods start the new activity and then finish the hosting one, so the adapter must be given an
 * Activity as its context.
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
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AncAdapter extends RecyclerView.Adapter<AncAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts empty, but the constructor replaces it with the caller's list, which is held by
     * reference, not copied.
     */
    private List<Anc> ancList = Collections.emptyList();
    private mConverter converter=new mConverter();
    private LayoutInflater inflater;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * Caches the views of one ec_list_view row so that binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView stittle;
        TextView tittle;
        TextView husText;
        ImageView icon;
        View mView;
        TableRow rHouse;
        TextView houseNo;
        TextView ecNumberView;

        public MyViewHolder(View view) {
            super(view);
            houseNo = (TextView) view.findViewById(R.id.tvHno);
            rHouse=(TableRow)view.findViewById(R.id.rHouse);
            tittle = (TextView)view.findViewById(R.id.listText);
            husText = (TextView)view.findViewById(R.id.husText);
            ecNumberView = (TextView)view.findViewById(R.id.ecNumberView);
            stittle = (TextView) view.findViewById(R.id.listsubText);
            icon = (ImageView) view.findViewById(R.id.iconImage);
            mView = view;
        }

    }
    public AncAdapter(Context context, List<Anc> ancList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ancList = ancList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Anc selectedAnc = ancList.get(position);
        holder.tittle.setText(selectedAnc.wName);
        // The husband's name is shown after the fixed prefix "w/o ".
        holder.husText.setText("w/o "+selectedAnc.gethName());
        holder.ecNumberView.setText(String.valueOf(selectedAnc.getEcNumber()));
        holder.stittle.setText(context.getString(R.string.label_menstruationdate)+": " + selectedAnc.getLmpDate());
        byte[] qImage=selectedAnc.getwPhoto();
        // A missing photo falls back to the bundled placeholder drawable; otherwise the bytes are
        // decoded with mConverter.getImage.
        if(qImage==null){
            holder.icon.setImageResource(R.drawable.pic);
        }else {
            Bitmap bm = mConverter.getImage(qImage);
            holder.icon.setImageBitmap(bm);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ecCode =selectedAnc.getEcCode();
                String lmpDate =selectedAnc.getLmpDate();
                String eddDate =selectedAnc.getEddDate();
                String rDate =selectedAnc.getRegistrationDate();
                int ancNumber =selectedAnc.getLancc();
                int id=selectedAnc.getId();

                // Format for input
                Date now = new Date(), cDate;
                // Dates are parsed as yyyy-MM-dd; an EDD in any other layout throws ParseException
                // and is then treated as the current time.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A null or empty EDD also uses the current time, so the check below then
                    // compares now against the cutoff Helper.Days builds from now and 15.
                    cDate = (eddDate != null && !eddDate.isEmpty()) ? dateFormat.parse(eddDate) : now;
                } catch (ParseException e) {
                    e.printStackTrace();
                    cDate = now;
                }
                // A record whose checkup count is 4 goes to the PNC form whatever the dates;
                // otherwise the PNC form opens only once the current time is after
                // Helper.Days(cDate, 15). Every other case opens the ANC checkup form with the
                // last checkup number; e.g. ancNumber 2 with a far-future EDD opens ANCCActivity.
                if(ancNumber==4 || now.after(Helper.Days(cDate, 15))){
                    openPncrForm(ecCode);
                }
                else{
                    openEcForm(ecCode,id,lmpDate,rDate,ancNumber);
                }
            }
        });
        // A new SessionManager is built on every bind. Both branches set the house-number row's
        // visibility, shown for ASHA users and GONE otherwise, so a recycled row never keeps the
        // previous row's state.
        SessionManager session = new SessionManager(context);
        if(session.isAsha()){
            holder.rHouse.setVisibility(View.VISIBLE);
            holder.houseNo.setText(String.valueOf(selectedAnc.getHouseNo()));
        }
        else{
            holder.rHouse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ancList.size();
    }
    public void openPncrForm(String ecCode) {
        Intent i=new Intent(context,PNCRActivity.class);
        i.putExtra("ec_code",ecCode);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast on the next line throws ClassCastException if the stored context is not an
        // Activity.
        ContextCompat.startActivity(context, i, null);
        ((Activity) context).finish();
    }
    /**
     * Passes the EC code, LMP date, registration date, last checkup number and id under the keys
     * ecCode, lmpDate, regdDate, ancnumber and id, then finishes the list screen.
     */
    public void openEcForm(String ecCode, int id, String lmpDate,String regdDate, int ancNumber) {
        Intent i=new Intent(context,ANCCActivity.class);
        i.putExtra("ecCode",ecCode);
        i.putExtra("lmpDate",lmpDate);
        i.putExtra("regdDate",regdDate);
        i.putExtra("ancnumber",ancNumber);
        i.putExtra("id", id);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        ((Activity) context).finish();

    }
    /**
     * Item ids are positions, so they change whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and otherwise inflates a new one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
