/*
 * Lists families by head name and family number, and opens a member dialog when a row is tapped.
 * showFamily fills that dialog with a FamilyMemberViewer over
 * DataSource.getFamilyMembers(familyNo, awcId), plus add-member and close buttons. While the
 * dialog is open, a local receiver for "close_dialog" lets FamilyMemberViewer dismiss it after
 * starting another screen. The receiver is unregistered when the dialog is dismissed. Adding a
 * member starts FamilyActivity and finishes the host, which assumes the adapter's context is an
 * Activity.
 */
package com.elrevan.ejanswasthya.family;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FamilyViewer extends RecyclerView.Adapter<FamilyViewer.MyViewHolder> {

    List<FamilyMember> FamilyList = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;

    public FamilyViewer(Context context, List<FamilyMember> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.FamilyList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_list_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FamilyMember current = FamilyList.get(position);
        holder.headName.setText(current.gethName());
        holder.familyNumber.setText(String.valueOf(current.getFamilyNumber()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The house number is used only by the dialog's add-member button.
                showFamily(current.getFamilyNumber(), current.getHouseNumber(), context, current.getAwcId());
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

        public MyViewHolder(View itemView) {
            super(itemView);
            headName = itemView.findViewById(R.id.tvHeadName);
            familyNumber = itemView.findViewById(R.id.tvFamilyNumber);
            mView = itemView;
        }
    }

    public void showFamily(final int familyNo, final int houseNo, final Context mContext, final int awcId) {

        // custom dialog
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // With a layout id passed to setView, the dialog's views exist only after show(), so the
        // findViewById calls below must come after dialog.show().
        alertDialog.setView(R.layout.dialog_view_family);

        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        // A transparent window background lets the dialog layout's own background show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        RecyclerView familyListView = (RecyclerView) dialog.findViewById(R.id.familyMemberView);

        DataSource mDataSource = new DataSource(mContext);
        mDataSource.open();
        // Members are selected by both family number and AWC id.
        ArrayList<FamilyMember> familyMembers = mDataSource.getFamilyMembers(familyNo, awcId);
        FamilyMemberViewer adapter = new FamilyMemberViewer(mContext, familyMembers);
        familyListView.setAdapter(adapter);

        Button addMemberButton = (Button) dialog.findViewById(R.id.btnAddMember);
        Button closeButton = (Button) dialog.findViewById(R.id.btnClose);

        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FamilyActivity.class);
                intent.putExtra("isHead", false);
                intent.putExtra("houseNo", houseNo);
                intent.putExtra("familyNo", familyNo);
                mContext.startActivity(intent);
                dialog.dismiss();
                notifyDataSetChanged();
                ((Activity) context).finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // closes the dialog when a member screen is opened from it
        final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The isShowing check makes sure dismiss is called only on a dialog that is still
                // visible.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(closeReceiver, new IntentFilter("close_dialog"));
        // Every way of closing the dialog (close button, add member, broadcast or cancel) ends in
        // this listener, so the receiver is unregistered once its dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(closeReceiver);
            }
        });
    }
}
