/*
 * Binds a list of Submission records to RecyclerView rows built from the ec_list_view layout. Each
 * row shows getAshaName as its title and, below it, the localized visitDate label followed by the
 * record's getvDate value. Tapping a row opens FormActivity in verify mode for that submission and
 * then finishes the hosting screen, so the Context passed to the constructor must be an Activity.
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
import android.widget.TableLayout;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.forms.FormActivity;
import com.elrevan.ejanswasthya.forms.Submission;

import java.util.List;

public class UaAcfAdapter extends RecyclerView.Adapter<UaAcfAdapter.MyViewHolder>{
private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself. getItemCount and onBindViewHolder read it directly, so
     * every bound position must be below its size.
     */
    List<Submission> ecList;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    public UaAcfAdapter(Context context, List<Submission> data) {
        inflater = LayoutInflater.from(context);
        this.ecList=data;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder vHolder, final int position) {

        // The record is captured as final so that the row's click listener opens the submission
        // bound at this moment.
        final Submission selectedEc = ecList.get(position);
        vHolder.tittle.setText(selectedEc.getAshaName());
        vHolder.husText.setText(context.getString(R.string.visitDate) + " " + selectedEc.getvDate());
        vHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEcForm(selectedEc.getClCode(),selectedEc.getUserId(),selectedEc.getSubNumber());
            }
        });

    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }
    /**
     * Passes the row's keys as the extras clCode, userId and subNo, with isVerify always true.
     * FLAG_ACTIVITY_NEW_TASK lets the start go through a plain Context. The cast on the last line
     * still needs an Activity, or a ClassCastException is thrown.
     */
    public void openEcForm(String clnumber, int userId,int subNumber) {
        Intent viewEc = new Intent(context, FormActivity.class);
        viewEc.putExtra("clCode", clnumber);
        viewEc.putExtra("userId", userId);
        viewEc.putExtra("subNo", subNumber);
        viewEc.putExtra("isVerify", true);
        viewEc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, viewEc, null);
        ((Activity)context).finish();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Together with getItemId, the position serves as both the stable id and the view type. Every
     * row therefore has its own view type, and a holder is only rebound to rows of that same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView stittle;
        TextView husText;
        TableLayout tableLayout;
        ImageView icon;
        View mView;

        public MyViewHolder(View iView) {
            super(iView);
            this.tittle = (TextView) iView.findViewById(R.id.listText);
            stittle = (TextView) iView.findViewById(R.id.listsubText);
            husText = (TextView) iView.findViewById(R.id.husText);
            tableLayout = (TableLayout) iView.findViewById(R.id.tableLayout2);
            // This adapter fills only the title and husText, so the table and icon of the shared
            // row layout are hidden. stittle is looked up but never set.
            tableLayout.setVisibility(View.GONE);
            icon = (ImageView) iView.findViewById(R.id.iconImage);
            icon.setVisibility(View.GONE);
            mView = iView;


        }
        @Override
        public void onClick(View v) {
        }
    }






}
