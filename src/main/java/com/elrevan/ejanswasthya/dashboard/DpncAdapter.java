/*
 * Shows a list of Pnc records as table rows in a RecyclerView, one row per list entry read by
 * position. Each row shows two names, the AWC name found from the record's anganwadi id, the EC
 * number and a mobile number. The AWC name comes from the local database through a DataSource that
 * is opened and closed around that single lookup on every bind.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Pnc;

import java.util.List;

public class DpncAdapter extends RecyclerView.Adapter<DpncAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Pnc> ecList;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DpncAdapter(Context context, List<Pnc> ecList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_ec_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Pnc ec = ecList.get(position);
        // Odd positions (1, 3, 5 and so on) get a light grey background, so the rows are striped,
        // while even rows keep the layout's own background.
        if (position % 2 != 0) {
            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.decName.setText(ec.getwName());
        holder.decHname.setText(ec.gethName());

        // The DataSource is created for this bind only and closed right after the lookup, so no
        // database connection is held between binds.
        DataSource dataSource = new DataSource(context);
        dataSource.open();

        holder.decAwc.setText(dataSource.getAwcName(ec.getAnganwadiId()));
        dataSource.close();
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        holder.decEcno.setText(String.valueOf(ec.getEcNumber()));
        holder.decMobile.setText(ec.getwMobile());
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a pooled holder is only reused
     * for the same position and the grey background from an odd row never reaches an even one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TableRow decListHead;
        TextView decName, decHname, decAwc, decEcno, decMobile;

        MyViewHolder(View itemView) {
            super(itemView);
            decListHead = itemView.findViewById(R.id.decListHead);
            decName = itemView.findViewById(R.id.decName);
            decHname = itemView.findViewById(R.id.decHname);
            decAwc = itemView.findViewById(R.id.decAwc);
            decEcno = itemView.findViewById(R.id.decEcno);
            decMobile = itemView.findViewById(R.id.decMobile);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
