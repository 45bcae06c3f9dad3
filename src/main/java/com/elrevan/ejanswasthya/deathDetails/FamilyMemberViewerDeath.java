/*
 * Shows the members of a household as a list, each row giving the member's name, relation to the
 * head and age, plus a spouse row with the spouse's name, age and relation text when the record's
 * spouse-alive flag is 1. Each row has two buttons, one for the member and one for the spouse.
 * Either button opens DeathDetailActivity with the member's id and an isSpouse flag, then sends a
 * local "close_dialog" broadcast. The adapter keeps the list it is given by reference, so
 * getItemCount and binding read that same list.
 */
package com.elrevan.ejanswasthya.deathDetails;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.Collections;
import java.util.List;

public class FamilyMemberViewerDeath extends RecyclerView.Adapter<FamilyMemberViewerDeath.MyViewHolder> {
    /**
     * Starts as an empty list and is replaced by the constructor argument; a null argument makes
     * getItemCount throw.
     */
    private List<FamilyMember> FamilyList = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private SessionManager session;
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    public FamilyMemberViewerDeath(Context context, List<FamilyMember> Familylist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.FamilyList = Familylist;
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // would add it to the parent twice.
        View view = inflater.inflate(R.layout.family_member_death_item_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FamilyMember current = FamilyList.get(position);
        DataSource mDataSource = new DataSource(context);
        mDataSource.open();
        mDataSource.close();
        holder.memberName.setText(current.gethName());
        // The stored head-relation value is turned into display text by Helper rather than shown
        // raw.
        holder.memberRelation.setText(Helper.relationWithHead(current.getHeadRelation(),context));
        int hAge = current.gethAge();
        String ageText = String.valueOf(hAge);
        String gender = current.gethGender();
        // The spouse's relation text depends on both the member's head relation and the member's
        // gender, and it is set even when the spouse row ends up hidden.
        String msRealtionText = Helper.spouseRelationWithHead(current.getHeadRelation(),context,gender);
        holder.msRelation.setText(msRealtionText);
        holder.memberAge.setText(ageText);
        int isSpAlive = current.getIsSpouseAlive();
        // Holders are recycled, so both branches are needed: without the GONE branch, a holder
        // reused from a row whose spouse is alive would keep showing that spouse's row. Only the
        // value 1 shows the row; 0 or any other value hides it.
        if(isSpAlive==1){
            holder.msRow.setVisibility(View.VISIBLE);
         holder.msAge.setText(String.valueOf(current.getsAge()));
            holder.msName.setText(current.getsName());
        }
        else {
            holder.msRow.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind so that a recycled holder acts on the member
        // now bound to it, not the one it showed before.
        holder.ibAddH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDeath(current.getId(), false);
            }
        });
        holder.ibAddS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spouse case passes the same member id as the member button; only the
                // isSpouse flag tells the two cases apart.
                addDeath(current.getId(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FamilyList.size();
    }


    /**
     * Caches the row's views so each bind only sets values instead of looking views up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView memberName;
        TextView memberRelation;
        TextView msName;
        TextView msRelation;
        TextView memberAge;
        TextView msAge;
        ImageButton ibAddH,ibAddS;
        TableRow msRow;
        View mView;

        MyViewHolder(View itemView) {
            super(itemView);
            msRow = (TableRow)itemView.findViewById(R.id.msRow);
            // Hidden at creation; onBindViewHolder decides per row whether it is shown.
            msRow.setVisibility(View.GONE);
            memberName = (TextView) itemView.findViewById(R.id.memberName);
            memberAge = (TextView) itemView.findViewById(R.id.memberAge);
            memberRelation = (TextView) itemView.findViewById(R.id.memberRelation);
            msRelation = (TextView)itemView.findViewById(R.id.msRelation);
            msName = (TextView)itemView.findViewById(R.id.msName);
            msAge =(TextView)itemView.findViewById(R.id.msAge);
            ibAddH = (ImageButton)itemView.findViewById(R.id.ibAddH);
            ibAddS = (ImageButton)itemView.findViewById(R.id.ibAddS);
            mView = itemView;
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity. The
     * "close_dialog" broadcast goes through LocalBroadcastManager, so only receivers registered in
     * this process for that action get it.
     */
    private void addDeath(int id,boolean isSpouse){
        Intent mIntent = new Intent(context, DeathDetailActivity.class);
        mIntent.putExtra("isSpouse",isSpouse);
        mIntent.putExtra("mId",id);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, mIntent, null);
        Intent intent = new Intent("close_dialog");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
