/*
 * RecyclerView adapter that shows each family's head name and family number, and on a tap opens a
 * dialog listing that family's members. onBindViewHolder attaches a click listener that captures
 * the family bound to the row. showFamily then loads that family's members by family number from a
 * newly opened DataSource and shows them through FamilyMemberViewerDeath. The dialog can also be
 * closed from elsewhere by a local "close_dialog" broadcast.
 */
package com.elrevan.ejanswasthya.deathDetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeathAdapter extends RecyclerView.Adapter<DeathAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list, which is stored as given
     * rather than copied.
     */
    private List<FamilyMember> FamilyList = Collections.emptyList();

    private LayoutInflater inflater;
    private Context context;


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DeathAdapter(Context context, List<FamilyMember> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.FamilyList = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so the listener is reattached on every bind. The final capture of
        // current makes a tap open the family shown at bind time, not the one the holder showed
        // before.
        final FamilyMember current = FamilyList.get(position);
        holder.headName.setText(current.gethName());
        holder.familyNumber.setText(String.valueOf(current.getFamilyNumber()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFamily(current.getFamilyNumber(), context);
            }
        });


    }


    @Override
    public int getItemCount() {
        return FamilyList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headName;
        TextView familyNumber;
        View mView;

        public MyViewHolder(View view) {
            super(view);
            headName = (TextView) view.findViewById(R.id.tvHeadName);
            familyNumber = (TextView) view.findViewById(R.id.tvFamilyNumber);
            this.mView = view;
        }
    }

    /**
     * fno is the family number, used to load that family's members.
     */
    public void showFamily(int fno, final Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(R.layout.dialog_view_family_death);
        final AlertDialog dialog = alert.create();
        // The dialog is shown before findViewById is called, because an AlertDialog installs its
        // content only when it is first shown; an earlier lookup of familyMemberView would find
        // nothing.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView memberView = (RecyclerView) dialog.findViewById(R.id.familyMemberView);
        DataSource mDataSource = new DataSource(context);
        mDataSource.open();
        ArrayList<FamilyMember> list = mDataSource.getFamilyMembersList(fno);
        FamilyMemberViewerDeath adapter = new FamilyMemberViewerDeath(context, list);
        memberView.setAdapter(adapter);

        // A new receiver is registered on each call and is unregistered when its dialog is
        // dismissed, so only open dialogs stay subscribed to "close_dialog".
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The isShowing guard means a broadcast arriving for an already closed dialog does
                // nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        broadcastManager.registerReceiver(receiver, new IntentFilter("close_dialog"));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                broadcastManager.unregisterReceiver(receiver);
            }
        });
    }


}
