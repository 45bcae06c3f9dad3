/*
 * Binds each record of a given list to a row that shows the wife's name, the husband as "w/o", the
 * record type, the EC number and a photo. Tapping a row opens ECActivity for that record. The form
 * is editable for ANM users and for the record's creator and view-only for everyone else, and
 * opening it finishes the hosting activity. ANM users also get a delete button. After
 * confirmation, it removes the record from the list and marks it deleted through DataSource. The
 * constructor keeps the caller's list object itself, so removals also change the list the activity
 * holds.
 */
package com.elrevan.ejanswasthya.rchRegister;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.Mwp;

import java.util.Collections;
import java.util.List;

public class RchEcAdapter extends RecyclerView.Adapter<RchEcAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This empty default is replaced by the constructor's list before any binding happens.
     */
    private List<Mwp> ecList = Collections.emptyList();
    /**
     * Used for the delete dialog, for the DataSource that marks deletions, and to finish the
     * screen when a record is opened.
     */
    private Activity actvty;
    private SessionManager session;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The context may be the application context; it is used for the inflater, the session and
     * startActivity, which is why openEcForm sets FLAG_ACTIVITY_NEW_TASK.
     */
    public RchEcAdapter(Context context, List<Mwp> ecList, Activity mActivity) {
        this.actvty = mActivity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
        this.session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_rch_listview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    mConverter converter = new mConverter();

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Captured as final so the click handlers act on the record bound here, even if its
        // position later changes.
        final Mwp selectedEc = ecList.get(position);

        holder.tittle.setText((selectedEc.getwName()));
        holder.husText.setText("w/o " + selectedEc.gethName());
        holder.stittle.setText((selectedEc.getType()));
        holder.countView.setText(String.valueOf(selectedEc.getEcNumber()));

        // A null photo shows the default drawable; otherwise the bytes are decoded by
        // mConverter.getImage.
        byte[] imageBytes = selectedEc.getwPhoto();
        if (imageBytes == null){
            holder.icon.setImageResource(R.drawable.pic);
        }else{
            holder.icon.setImageBitmap(mConverter.getImage(imageBytes));
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ec_code=selectedEc.getEcCode();
                int id=selectedEc.getId();
                // isEdit and isView are always passed as opposites: ANM users and the record's
                // creator get edit mode, and any other user gets view mode.
                if (session.isAnm()){
                    openEcForm(ec_code, id, true, false);
                }else{
                    if (session.getUserId() == selectedEc.getUserId()){
                        openEcForm(ec_code, id, true, false);
                    }else {
                        openEcForm(ec_code, id, false, true);
                    }
                }
            }
        });

        // Visibility is set on every bind so that a row view never keeps a button state from an
        // earlier binding.
        if (session.isAnm()){
            holder.btnDel.setVisibility(View.VISIBLE);
        }else {
            holder.btnDel.setVisibility(View.GONE);
        }

        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(actvty);
                builder.setTitle(R.string.ruSureDelete);
                builder.setMessage(R.string.delete_mess);
                builder.setNegativeButton(R.string.label_No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bound position may be stale after earlier removals
                        int current = ecList.indexOf(selectedEc);
                        // indexOf compares by equals; if the record is no longer in the list, the
                        // database update still runs but no removal is notified.
                        if (current >= 0) {
                            ecList.remove(current);
                        }
                        DataSource mDataSource = new DataSource(actvty);
                        mDataSource.open();
                        // The record is marked deleted by its EC code, using a short-lived
                        // DataSource that is opened and closed around this single call.
                        mDataSource.updateEcDelete(selectedEc.getEcCode());
                        mDataSource.close();
                        if (current >= 0) {
                            notifyItemRemoved(current);
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                // Not cancelable, so the dialog closes only through the No or the confirm button.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView does not reuse
        // a holder across different positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * This removes the record from the list without notifying the adapter, so the caller must
     * notify it afterwards.
     */
    public void delete(int position) { //removes the row
        ecList.remove(position);
    }

    /**
     * The two flags travel as extras to ECActivity, and the list activity is finished right after
     * the start, so leaving the form does not return to this list.
     */
    public void openEcForm( String ec_code, int id, boolean isEdit, boolean isView) {
        Intent intent = new Intent(context, ECActivity.class);
        intent.putExtra("ec_code", ec_code);
        intent.putExtra("id", id); //Put your id to your next Intent
        intent.putExtra("isEditing", isEdit);
        intent.putExtra("isViewing", isView);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        actvty.finish();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, dateView, typeView, husText, countView;
        ImageView icon;
        ImageButton btnDel;
        View mView;

        public MyViewHolder(View view) {
            super(view);
            tittle = (TextView) view.findViewById(R.id.listText);
            stittle = (TextView) view.findViewById(R.id.listsubText);
            husText = (TextView) view.findViewById(R.id.husText);
            dateView = (TextView) view.findViewById(R.id.dateView);
            countView = (TextView) view.findViewById(R.id.countView);
            icon = (ImageView) view.findViewById(R.id.iconImage);
            btnDel = (ImageButton) view.findViewById(R.id.btnDel);
            mView = view;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
