/*
 * Feeds a RecyclerView with one table row per Anc record, using the dialog_ec_list_item layout.
 * For each row it fills in the record's wName, hName, ec number and mobile. It also looks up the
 * anganwadi name through a DataSource that is opened and closed during the bind. Odd rows get a
 * light grey background so that the list is striped.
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
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Anc;

import java.util.Collections;
import java.util.List;

public class DancAdapter extends RecyclerView.Adapter<DancAdapter.MyViewHolder>{

    private LayoutInflater inflater;
    /**
     * This is replaced by the list given to the constructor; the adapter reads from that same list
     * object and does not copy it.
     */
    List<Anc> ecList = Collections.emptyList();
    private Context context;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DancAdapter(Context context, List<Anc> ecList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    @Override
    public DancAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_ec_list_item, parent,false);
        return new DancAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DancAdapter.MyViewHolder holder, int position) {

        Anc current = ecList.get(position);

        // Positions 1, 3, 5 and so on turn grey, while even positions keep the layout's own
        // background.
        if (position % 2 != 0) {

            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));

        }

        holder.decName.setText(current.getwName());
        holder.decHname.setText(current.gethName());

        // A new DataSource is opened for every bind and closed right after the lookup, so each row
        // shown costs one open, query and close.
        final DataSource mDataSource = new DataSource(context);
        mDataSource.open();

        holder.decAwc.setText(mDataSource.getAwcName(current.getAnganwadiId()));
        mDataSource.close();

        holder.decEcno.setText(String.valueOf(current.getEcNumber()));
        holder.decMobile.setText(current.getwMobile());

    }

    @Override
    public int getItemCount() {return ecList.size();}

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        // This keeps the grey background set for odd rows from appearing on an even row, at the
        // cost of no view sharing between rows.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView decName,decHname,decAwc,decEcno,decMobile;
        TableRow decListHead;

        public MyViewHolder(View itemView) {
            super(itemView);


            decListHead=itemView.findViewById(R.id.decListHead);
            decName = itemView.findViewById(R.id.decName);
            decHname = itemView.findViewById(R.id.decHname);
            decAwc = itemView.findViewById(R.id.decAwc);
            decEcno = itemView.findViewById(R.id.decEcno);
            decMobile = itemView.findViewById(R.id.decMobile);

        }

        @Override
        public void onClick(View view) {
        }
    }

}
