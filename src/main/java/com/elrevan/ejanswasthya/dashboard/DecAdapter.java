/*
 * Binds a list of `Ecs` records to rows of the `dialog_ec_list_item` layout, showing woman name,
 * `mName`, anganwadi name, EC number and woman's mobile number, with odd rows shaded grey. The
 * anganwadi name is looked up in the database from the record's anganwadi id each time a row is
 * bound.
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
import com.elrevan.ejanswasthya.modal.Ecs;

import java.util.Collections;
import java.util.List;

public class DecAdapter extends RecyclerView.Adapter<DecAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor with the caller's list as given; that list is kept by reference,
     * not copied.
     */
    List<Ecs> ecList = Collections.emptyList();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DecAdapter(Context context, List<Ecs> ecList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ecList = ecList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.dialog_ec_list_item, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position){
        final Ecs current = ecList.get(position);

        // Only odd positions are coloured, for example position 5 turns grey. Leaving even rows
        // untouched works because `getItemViewType` returns the position, so no holder moves
        // between rows.
        if(position%2!=0){
            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.decName.setText(current.getwName());
        holder.decHname.setText(current.getmName());

        // A fresh `DataSource` is opened, queried once and closed for every bind, keeping each
        // connection's lifetime inside this method.
        DataSource dataSource = new DataSource(context);
        dataSource.open();

        holder.decAwc.setText(dataSource.getAwcName(current.getAnganwadiId()));
        dataSource.close();
        // Converted to a string because `setText` given an int would look it up as a resource id.
        holder.decEcno.setText(String.valueOf(current.getEcNumber()));
        holder.decMobile.setText(current.getwMobile());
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
     * Every position becomes its own view type, so holders are created per position rather than
     * shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TableRow decListHead;
        TextView decName;
        TextView decHname;
        TextView decAwc;
        TextView decEcno;
        TextView decMobile;

        public MyViewHolder(View itemView) {
            super(itemView);

            decListHead = (TableRow) itemView.findViewById(R.id.decListHead);
            decName = (TextView) itemView.findViewById(R.id.decName);
            decHname = (TextView) itemView.findViewById(R.id.decHname);
            decAwc = (TextView) itemView.findViewById(R.id.decAwc);
            decEcno = (TextView) itemView.findViewById(R.id.decEcno);
            decMobile = (TextView) itemView.findViewById(R.id.decMobile);


        }

        @Override
        public void onClick(View v) {

        }
    }
}
