/*
 * Binds a list of `Disease` records to rows of the `dialog_disease_list_item` layout, showing
 * mother name, age, family number and disease name, with odd rows shaded grey. The row values come
 * straight from the record.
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
import com.elrevan.ejanswasthya.modal.Disease;

import java.util.Collections;
import java.util.List;

public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced in the constructor by the caller's list, kept by reference; a null list would make
     * `getItemCount` throw.
     */
    List<Disease> diseaseList = Collections.emptyList();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public DiseaseAdapter(Context context,List<Disease> diseaseList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.diseaseList = diseaseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.dialog_disease_list_item, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position){
        final Disease current = diseaseList.get(position);

        // For example, rows 1 and 3 turn grey while 0 and 2 keep the layout background. This is
        // consistent only because `getItemViewType` returns the position, so a grey holder never
        // serves an even row.
        if(position%2!=0){
            holder.decListHead.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.decName.setText(current.getmName());
        // The age and family number are passed through `String.valueOf` because an int given to
        // `setText` is treated as a resource id.
        holder.decAge.setText(String.valueOf(current.getmAge()));

        DataSource dataSource = new DataSource(context);
        dataSource.open();
        dataSource.close();

        holder.decFamNo.setText(String.valueOf(current.getFamilyNo()));
        holder.decDiseas.setText(current.getDiseaseName());
    }

    @Override
    public int getItemCount() {
        return diseaseList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Makes each position its own view type, so recycled holders stay tied to one row.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TableRow decListHead;
        TextView decName;
        TextView decAge;
        TextView decAwc;
        TextView decFamNo;
        TextView decDiseas;

        public MyViewHolder(View itemView) {
            super(itemView);

            decListHead = (TableRow) itemView.findViewById(R.id.decListHead);
            decName = (TextView) itemView.findViewById(R.id.decName);
            decAge = (TextView) itemView.findViewById(R.id.decAge);
            decAwc = (TextView) itemView.findViewById(R.id.decAwc);
            decFamNo = (TextView) itemView.findViewById(R.id.decFamNo);
            decDiseas = (TextView) itemView.findViewById(R.id.decDiseas);


        }

        @Override
        public void onClick(View v) {

        }
    }
}
