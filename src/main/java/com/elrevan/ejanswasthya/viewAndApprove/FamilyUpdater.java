/*
 * Lists families as RecyclerView rows showing the head's name, the family number and the name of
 * the user linked to each record. Tapping a row calls showFamily, which loads that family's
 * members for the same AWC id into a nested list and turns the dialog's close button into an
 * Approve button. Approving marks the family approved, sends a local "familyRefresh" broadcast and
 * dismisses the dialog. Each dialog keeps its own DataSource open while it is showing and releases
 * it, along with a "close_dialog" receiver, on dismissal.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.family.FamilyMemberViewer;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FamilyUpdater extends RecyclerView.Adapter<FamilyUpdater.MyViewHolder>{

    /**
     * Starts empty so getItemCount works before assignment; the constructor stores the caller's
     * list itself, so later edits to that list appear only after a notify call.
     */
    List<FamilyMember> FamilyList = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public FamilyUpdater(Context context, List<FamilyMember> FamilyList) {
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.FamilyList=FamilyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_list_view, parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FamilyMember current = FamilyList.get(position);
        holder.headName.setText(current.gethName());
        holder.familyNumber.setText(String.valueOf(current.getFamilyNumber()));

        // A short-lived DataSource is opened and closed on every bind just to turn the user id
        // into a display name, so this lookup repeats each time a row is bound.
        DataSource source = new DataSource(context);
        source.open();
        String userDetail = source.getUserName(current.getUserId());
        source.close();
        holder.tvUserDetail.setText(userDetail);

        // The listener is set again on every bind, so a recycled holder always opens the family it
        // currently shows.
        holder.mView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View clickedView) {
                showFamily(current.getFamilyNumber(),current.getAwcId(), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FamilyList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView headName, familyNumber, tvUserDetail;
        View mView;
        public MyViewHolder(View itemView) {
            super(itemView);

            tvUserDetail = (TextView) itemView.findViewById(R.id.tvUserDetail);
            headName = (TextView) itemView.findViewById(R.id.tvHeadName);
            familyNumber = (TextView) itemView.findViewById(R.id.tvFamilyNumber);
            this.mView = itemView;

        }
    }

    /**
     * familyNo and awcId together choose both the members listed and the family approved. The
     * Approve label is read from the adapter's context, not mContext.
     */
    public void showFamily(final int familyNo, final int awcId, final Context mContext){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setView(R.layout.dialog_view_family);
        final AlertDialog dialog = alertDialog.create();
        // The dialog is shown before any findViewById call because AlertDialog inflates the layout
        // given to setView only when it is first shown; earlier lookups would return null.
        dialog.show();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RecyclerView familyMemberView = (RecyclerView)dialog.findViewById(R.id.familyMemberView);

        // This DataSource stays open after the method returns: the Approve click needs it, and the
        // dismiss listener below closes it.
        final DataSource mDataSource = new DataSource(mContext);
        mDataSource.open();

        ArrayList<FamilyMember> familylist = mDataSource.getFamilyMembersAwc(familyNo, awcId);


        familyMemberView.setAdapter(new FamilyMemberViewer(mContext, familylist));



        Button addMember = (Button)dialog.findViewById(R.id.btnAddMember);
        addMember.setVisibility(android.view.View.GONE);

        Button btnClose = (Button)dialog.findViewById(R.id.btnClose);
        btnClose.setText(context.getString(R.string.Approve));
        btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View clickedView) {

                // The family is approved first, then "familyRefresh" listeners are told to reload,
                // then dismissing runs the cleanup; dismissing first would close the DataSource
                // before approveFamily used it.
                mDataSource.approveFamily(familyNo, awcId);
                Intent intent = new Intent("familyRefresh");
                intent.putExtra("isRefresh", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                dialog.dismiss();

            }
        });

        // Dismiss the dialog when a "close_dialog" broadcast arrives
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        };
        // The receiver is registered on every call to showFamily and is unregistered when its
        // dialog is dismissed; the dialog's DataSource is closed then too.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("close_dialog"));
        // This listener runs whichever way the dialog goes away: Approve, the "close_dialog"
        // broadcast or the user cancelling it.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dismissedDialog) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                mDataSource.close();
            }
        });

    }
}
