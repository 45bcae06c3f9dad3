/*
 * Binds a list of `Child` records to rows of the `dialog_ec_list_item` layout, showing mother
 * name, father name, AWC name, EC number and mobile number. The AWC name is not stored on the
 * record; it is read from the database each time a row is bound.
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
import com.elrevan.ejanswasthya.modal.Child;

import java.util.Collections;
import java.util.List;

public class DchildAdapter extends RecyclerView.Adapter<DchildAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Defaults to an empty list, but the constructor replaces it with the caller's list as given,
     * so passing null makes `getItemCount` throw.
     */
    List<Child> ecList = Collections.emptyList();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after the
     * adapter is notified.
     */
    public DchildAdapter(Context context, List<Child> ecList) {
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
        final Child current = ecList.get(position);

        // Shades odd rows. For example, positions 1 and 3 are grey and 0 and 2 keep the layout's
        // background. The colour is only ever set, never reset, which holds up because
        // `getItemViewType` gives each position its own type, so a holder is never reused for a
        // different position.
        if(position%2!=0){
            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.decName.setText(current.getMotherName());
        holder.decHname.setText(current.getFatherName());

        // Opens and closes a `DataSource` for every row bound, so scrolling a long list performs
        // one database open per row.
        DataSource dataSource = new DataSource(context);
        dataSource.open();

        holder.decAwc.setText(dataSource.getAwcName(current.getAwcId()));
        dataSource.close();
        // `String.valueOf` is needed because passing an int to `setText` would treat it as a
        // string resource id.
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
     * Returning the position makes every row its own view type, so holders are created per
     * position rather than recycled across rows.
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
