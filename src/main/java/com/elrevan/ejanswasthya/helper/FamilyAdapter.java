/*
 * Lists FamilyMember entries as family_list_view rows showing the head's name and the family
 * number. Tapping a row opens ECActivity for that family number and finishes the hosting activity.
 * Rows are inflated in onCreateViewHolder, MyViewHolder caches their two text views, and
 * onBindViewHolder fills them and sets the tap handler. The constructor keeps a reference to the
 * caller's list, and the Context must be an Activity for the finish in openEcForm.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.eligibleCouples.ECActivity;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.Collections;
import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor always replaces this empty default with its argument.
     */
    List<FamilyMember> FamilyList = Collections.emptyList();

    public FamilyAdapter(Context context, List<FamilyMember> Family){
        this.context = context;
        inflater = LayoutInflater.from(context);
        FamilyList = Family;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.family_list_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Final so the click listener can capture the member bound at this position.
        final FamilyMember current = FamilyList.get(i);
        holder.headName.setText(current.gethName());
        // String.valueOf keeps setText from treating the int family number as a string resource
        // id.
        holder.familyNumber.setText(String.valueOf(current.getFamilyNumber()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the family number is handed on; the head's name is not passed to the next
                // screen.
                openEcForm( current.getFamilyNumber());
            }
        });
    }

    @Override
    public int getItemCount() {
        return FamilyList.size();
    }

    /**
     * Puts the number as an int extra under "familyNo" and starts ECActivity as a new task. The
     * host activity is then finished, which requires the Context to be an Activity.
     */
    public void openEcForm(int familyNo){
        Intent intent = new Intent(context, ECActivity.class);
        intent.putExtra("familyNo", familyNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity) context).finish();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // The position doubles as the view type, so a holder is only reused for its own position.
        return i;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Caches the head-name and family-number views; mView is the whole row and acts as the tap
     * target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView headName,familyNumber;
        View mView;

        public MyViewHolder(View view){
            super(view);
            headName = (TextView) view.findViewById(R.id.tvHeadName);
            familyNumber = (TextView) view.findViewById(R.id.tvFamilyNumber);
            mView = view;
        }

    }
}
