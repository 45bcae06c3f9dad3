/*
 * Binds Child records into list rows showing the child's name, the mother's and father's names,
 * the birth date, the EC number and a fixed picture. Tapping a row starts CCActivity with the
 * child's EC code, birth date, child code and id. The adapter keeps the list it is given by
 * reference.
 */
package com.elrevan.ejanswasthya.duelist;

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
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.elrevan.ejanswasthya.modal.Child;

import java.util.Collections;
import java.util.List;

public class DueChildListAdapter extends RecyclerView.Adapter<DueChildListAdapter.MyViewHolder> {
    static LayoutInflater.Filter filter;
    List<Child> childList = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    mConverter converter = new mConverter();
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    public DueChildListAdapter(Context context, List<Child> cd) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.childList = cd;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ec_list_view, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Child current = childList.get(position);

        holder.tittle.setText(current.getcName());
        // Joins the mother and father labels into one text, split over two lines by "\n".
        holder.husText.setText((context.getString(R.string.mother)) + " " + current.getMotherName() + "\n" + (context.getString(R.string.father)) + " " + current.getFatherName());
        holder.stittle.setText(context.getString(R.string.label_BDate)+": "+current.getbDate());
        // Wrapped in String.valueOf because setText(int) would treat the number as a string
        // resource id.
        holder.ecNumberView.setText(String.valueOf(current.getEcNumber()));
        holder.icon.setImageResource(R.drawable.pic);


        // Set on every bind, this replaces the holder's own do-nothing listener set in its
        // constructor, so row taps reach this handler.
        holder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String ecCode = current.getEcCode();
                int id = current.getId();

                notifyDataSetChanged();

                // The child code is sent under the "childNo" key, alongside the record id under
                // "id".
                openCcForm(ecCode, current.getbDate(), current.getChildCode(), id);
            }
        });


    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle;
        TextView stittle;
        TextView ecNumberView;
        TextView husText;
        ImageView icon;
        View mView;

        public MyViewHolder(View v) {
            super(v);
            tittle = (TextView) v.findViewById(R.id.listText);
            stittle = (TextView) v.findViewById(R.id.listsubText);
            ecNumberView = (TextView) v.findViewById(R.id.ecNumberView);
            husText = (TextView) v.findViewById(R.id.husText);
            icon = (ImageView) v.findViewById(R.id.iconImage);
            mView = v;
            // This listener is replaced on each bind, so it only applies to a holder that has not
            // been bound yet.
            mView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }
    public void openCcForm(String EC,String bDate,int childNo,int id){
        Intent mIntent = new Intent(context, CCActivity.class);
        mIntent.putExtra("ec_code", EC);
        mIntent.putExtra("bDate",bDate);
        mIntent.putExtra("childNo",childNo);
        mIntent.putExtra("id",id);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, mIntent, null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list changes.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

}
