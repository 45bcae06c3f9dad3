/*
 * Binds a list of FamilyMember records into RecyclerView rows that show the member's name, age and
 * a user name looked up through DataSource, and opens CBACActivity when a row is tapped.
 * onCreateViewHolder inflates each row and MyViewHolder caches its three TextViews.
 * onBindViewHolder fills those views and attaches a click listener that hands the member's details
 * to openCbac, which packs them into Intent extras. The constructor keeps a reference to the
 * caller's list rather than a copy, so getItemCount follows that list's current size.
 */
package com.elrevan.ejanswasthya.viewAndApprove;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.family.CBACActivity;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.Collections;
import java.util.List;

public class CbacAdapter extends RecyclerView.Adapter<CbacAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as the immutable empty list and is replaced by the constructor's argument; rows are
     * read from it by adapter position.
     */
    List<FamilyMember> FamilyList = Collections.emptyList();
    private Context context;
    private SessionManager session;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }


    /**
     * The context is used three ways: to build the inflater, to build the DataSource opened on
     * each bind, and as the starting point of the Intent in openCbac.
     */
    public CbacAdapter(Context context, List<FamilyMember> FamilyList) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.FamilyList = FamilyList;
        session = new SessionManager(context);
    }

    /**
     * Looks the row's views up once when the holder is created, so binding only has to set text;
     * mView is the whole row and is the view that receives the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView memberName;
        TextView memberAge;
        TextView tvUserDetail;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);

            memberName = (TextView) itemView.findViewById(R.id.memberName);
            tvUserDetail = (TextView) itemView.findViewById(R.id.tvUserDetail);
            memberAge = (TextView) itemView.findViewById(R.id.memberAge);
            this.mView = itemView;
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cbac_item_view, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1, so it indexes the same
        // list whose size getItemCount reports.
        final FamilyMember current = FamilyList.get(position);
        final DataSource mDataSource;
        // A new DataSource is created and opened on every bind, and closed again once the user
        // name is looked up.
        mDataSource = new DataSource(context);
        mDataSource.open();
        holder.memberName.setText(current.gethName());
        // The member's user id is turned into a display name here, which is why the lookup has to
        // sit between open and close.
        String userId = mDataSource.getUserName(current.getUserId());
        mDataSource.close();
        holder.tvUserDetail.setText(userId);
        // Age and the family and member numbers are copied into final locals so the anonymous
        // listener can capture them, while name, mobile and aadhar are read from current only when
        // the row is clicked.
        final int age = current.gethAge();
        final int fNo = current.getFamilyNumber();
        final int mNo = current.getMemberNumber();
        final String gender = current.gethGender();
        holder.memberAge.setText(String.valueOf(age));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isViewing is passed as true, so every tap from this list opens the form with the
                // "viewing" extra set.
                openCbac(true, fNo, mNo, gender,age,current.gethName(),current.gethMobile(),current.gethAadhar());
            }
        });

    }

    @Override
    public int getItemCount() {
        return FamilyList.size();
    }


    /**
     * Each argument is stored under a fixed extra key, and stype is always "FAMILY" from this
     * adapter; the receiving activity has to read the same key names.
     */
    public void openCbac(boolean isViewing, int fNo, int mNo, String gender,int age,String name,String mobileNo,String aadhar) {
        Intent intent = new Intent(context, CBACActivity.class);
        intent.putExtra("famNo", fNo);
        intent.putExtra("memNo", mNo);
        intent.putExtra("viewing",isViewing);
        intent.putExtra("gender", gender);
        intent.putExtra("name",name);
        intent.putExtra("mobile",mobileNo);
        intent.putExtra("aadhar",aadhar);
        intent.putExtra("stype","FAMILY");
        intent.putExtra("age", age);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, for
        // example an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

}
