/*
 * Binds a list of `ChildCare` records to rows of the `dialog_dchild_list_item` layout, showing
 * child name, woman name, mother name, child number and EC number, with odd rows shaded grey. All
 * values come from the record itself; no database lookup is made.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.modal.ChildCare;

import java.util.Collections;
import java.util.List;

public class DchildCareAdapter extends RecyclerView.Adapter<DchildCareAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Defaults to an empty list, but the constructor stores whatever list the caller passes,
     * including null, which `getItemCount` would then dereference.
     */
    List<ChildCare> ecList = Collections.emptyList();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DchildCareAdapter(Context context, List<ChildCare> ecList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.dialog_dchild_list_item, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position){
        final ChildCare current = ecList.get(position);

        // Odd positions such as 1 and 3 turn grey. Because each position has its own view type
        // (see `getItemViewType`), a grey holder is never rebound to an even row.
        if(position%2!=0){
            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.dcName.setText(current.getcName());
        holder.dwHname.setText(current.getwName());
        holder.dmName.setText(current.getmName());
        // The child number and EC number are wrapped in `String.valueOf` so `setText` does not
        // read them as resource ids.
        holder.dcNum.setText(String.valueOf(current.getChildNo()));
        holder.decNo.setText(String.valueOf(current.getEcNumber()));
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps recycled holders tied to a single row, which the
        // one-way background change above relies on.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TableRow decListHead;
        TextView dcName;
        TextView dwHname;
        TextView dmName;
        TextView dcNum;
        TextView decNo;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The holder fields are bound to view ids with different names: `dmName` to `decAwc`,
            // `dcNum` to `decEcno`, and `decNo` to `decMobile`. The layout must therefore provide
            // views with these ids.
            decListHead = (TableRow) itemView.findViewById(R.id.decListHead);
            dcName = (TextView) itemView.findViewById(R.id.decName);
            dwHname = (TextView) itemView.findViewById(R.id.decHname);
            dmName = (TextView) itemView.findViewById(R.id.decAwc);
            dcNum = (TextView) itemView.findViewById(R.id.decEcno);
            decNo = (TextView) itemView.findViewById(R.id.decMobile);


        }

        @Override
        public void onClick(View v) {

        }
    }
}
