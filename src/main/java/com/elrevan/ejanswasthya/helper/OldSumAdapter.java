/*
 * Shows a list of label/value pairs, one row per StringWithTag, in rows inflated from the
 * dialog_old_anc_item layout. Each bind writes the item's toString into the name view and its tag
 * into the value view, and rows take no click action.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;

import java.util.Collections;
import java.util.List;

public class OldSumAdapter extends RecyclerView.Adapter<OldSumAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The empty default gives a count of zero until the constructor replaces it with the caller's
     * list, which is held as given, so later changes to that list show after the next refresh.
     */
    List<StringWithTag> list = Collections.emptyList();

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public OldSumAdapter(Context context, List<StringWithTag> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false uses the parent's layout params but leaves adding the
        // row to RecyclerView.
        View view = inflater.inflate(R.layout.dialog_old_anc_item, parent, false);

       MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final StringWithTag selected = list.get(position);

        holder.atName.setText(selected.toString());
        // String.valueOf turns any tag type into text and writes "null" for a null tag instead of
        // throwing.
        holder.atValue.setText(String.valueOf(selected.tag));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView atName, atValue;
        View mView;


        public MyViewHolder(final View itemView) {
            super(itemView);
            atName = (TextView) itemView.findViewById(R.id.atName);
            atValue = (TextView) itemView.findViewById(R.id.atValue);
            mView = itemView;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
