/*
 * Renders each Anc record as a row showing the woman's name, her husband's name, the EC number,
 * the name of the user who recorded it and a photo. Tapping a row opens the ANC registration form
 * in edit mode. Rows come from the list handed to the constructor, which the adapter neither
 * copies nor reloads; the owning activity installs a new adapter whenever the data changes.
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
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.Anc;

import java.util.Collections;
import java.util.List;

public class AncUpdater extends RecyclerView.Adapter<AncUpdater.MyViewHolder> {
    private Context context;
    private Activity actvty;
    /**
     * The constructor overwrites this empty default, so callers must pass a non-null list, because
     * getItemCount calls size on it.
     */
    List<Anc> ecList = Collections.emptyList();
    mConverter converter = new mConverter();
    private LayoutInflater inflater;
    static LayoutInflater.Filter filter;
    public AncUpdater(Context context, List<Anc> ecList, Activity actvty) {
        this.actvty = actvty;
        this.context = context;
        // The inflater comes from whatever context is passed in, which is the application context
        // when the list is built by a search.
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    protected void finalize() throws Throwable {

        super.finalize();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        final Anc selectedEc = ecList.get(position);
        myViewHolder.tittle.setText(selectedEc.wName);
        myViewHolder.husText.setText(" w/o " + selectedEc.gethName());
        myViewHolder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        // Each bind opens a database connection only to turn the record's user id into a user
        // name, then closes it at once.
        DataSource mDataSource = new DataSource(context);
        mDataSource.open();
        String username = mDataSource.getUserName(selectedEc.getUserId());
        mDataSource.close();
        myViewHolder.stittle.setText(username);
        byte[] image = selectedEc.getwPhoto();
        // A record without stored photo bytes gets the placeholder drawable; otherwise
        // mConverter.getImage decodes the bytes into a bitmap.
        if (image == null) {
            myViewHolder.icon.setImageResource(R.drawable.pic);
        } else {
            myViewHolder.icon.setImageBitmap(mConverter.getImage(image));
        }

        // This replaces the empty handler the holder installed on the same view, and it captures
        // this row's record so the tap opens the matching entry.
        myViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ec_code = selectedEc.getEcCode();
                int id = selectedEc.getId();
                openEcForm(ec_code, id);
            }
        });
    }


    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        // Note that unlike in ListView adapters, types don't have to be contiguous
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, ecNumberView,husText;
        ImageView icon;
        View mView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            husText = (TextView) itemView.findViewById(R.id.husText);
            stittle = (TextView) itemView.findViewById(R.id.listsubText);
            ecNumberView = (TextView) itemView.findViewById(R.id.ecNumberView);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            mView = itemView;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void openEcForm(String ecCode, int id ) {
        Intent ecRegIntent = new Intent(context, ANCRActivity.class);
        ecRegIntent.putExtra("ec_code",ecCode);
        ecRegIntent.putExtra("id",id);
        ecRegIntent.putExtra("isEditing",true);
        // The new-task flag is needed because the context may not be an Activity, and starting an
        // activity from a non-Activity context requires it.
        ecRegIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, ecRegIntent, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
