/*
 * Shows Help entries as help_item_view rows with the message, a labelled reference number, a
 * labelled type and an OPEN or CLOSED status. onCreateViewHolder inflates a row, MyViewHolder
 * caches its text views, and onBindViewHolder fills them from the entry at the given position. The
 * constructor keeps a reference to the caller's list.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.Help;

import java.util.Collections;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    List<Help> helpList = Collections.emptyList();

    public HelpAdapter(Context context, List<Help> hList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        helpList = hList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.help_item_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpAdapter.MyViewHolder holder, int i) {
        Help current = helpList.get(i);

        holder.message.setText(current.getMessage());
        // The reference number and type get localized prefixes from the refno and Type string
        // resources, each followed by ": ".
        holder.refNumber.setText(context.getString(R.string.refno)+": "+current.getRefNumber());
        holder.tittle.setText(context.getString(R.string.Type)+": "+current.getTitle());
        // Only the value 1 counts as open; 0 or any other value shows CLOSED. Both status texts
        // are fixed English strings, not resources.
        if (current.getIsOpen() == 1){
            holder.status.setText("OPEN");
        } else {
            holder.status.setText("CLOSED");
        }

    }

    @Override
    public int getItemCount() {
        return helpList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // The position is used as the view type, so holders are only reused for the same position.
        return i;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, refNumber, message,status;
        ImageView icon;
        View mView;

        /**
         * The layout ids are reused for different data: husText holds the message, listsubText the
         * reference number and countView the status.
         */
        public MyViewHolder(View view){
            super(view);
            tittle = view.findViewById(R.id.listText);
            message = view.findViewById(R.id.husText);
            refNumber = view.findViewById(R.id.listsubText);
            status = view.findViewById(R.id.countView);
            mView = view;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
