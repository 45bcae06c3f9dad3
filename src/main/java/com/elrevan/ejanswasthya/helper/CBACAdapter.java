/*
 * Lists CBAC member entries by name and age in a RecyclerView and opens CBACActivity for the
 * tapped member. onBindViewHolder copies the member's family number, member number, gender, age
 * and name into final locals that the click listener captures, and openCbac passes them on as
 * Intent extras. Unlike the other list adapters, it does not finish the hosting activity, so the
 * list stays on the back stack.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.family.CBACActivity;
import com.elrevan.ejanswasthya.modal.CBAC;

import java.util.Collections;
import java.util.List;

public class CBACAdapter extends RecyclerView.Adapter<CBACAdapter.MyViewHolder> {

    private Context context;
    List<CBAC> cbacList = Collections.emptyList();
    private LayoutInflater inflater;
    private SessionManager session;


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView memberName;
        TextView memberAge;
        View mView;

        public MyViewHolder(View view) {
            super(view);
            memberName = (TextView) view.findViewById(R.id.memberName);
            memberAge = (TextView) view.findViewById(R.id.memberAge);
            mView = view;
        }

    }
    public CBACAdapter(Context context, List<CBAC> cbacList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cbacList = cbacList;
        session = new SessionManager(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cbac_item_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so this get stays within
        // cbacList.
        final CBAC current = cbacList.get(position);
        // The DataSource is opened and closed on every bind and never used in this method.
        DataSource localData= new DataSource(context);
        localData.open();
        localData.close();
        holder.memberName.setText(current.getName());
        // Copied into finals so the anonymous listener can capture them; they hold the entry's
        // values at bind time.
        final int famNo = current.getFamNo();
        final int memNo = current.getMemNo();
        final String gender = current.getGender();
        final int age = current.getAge();
        final String name = current.getName();
        holder.memberAge.setText(String.valueOf(age));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true, which openCbac sends as the viewing extra.
                openCbac(true, famNo, memNo, gender, age, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cbacList.size();
    }

    /**
     * stype is fixed to FAMILY, the edit argument is sent under the key viewing, and age is sent
     * as an int.
     */
    public void openCbac(boolean edit, int famNo, int memNo, String gender, int age, String name) {
        Intent i = new Intent(context, CBACActivity.class);
        i.putExtra("famNo", famNo);
        i.putExtra("memNo", memNo);
        i.putExtra("viewing", edit);
        i.putExtra("gender", gender);
        i.putExtra("name", name);
        i.putExtra("stype", "FAMILY");
        i.putExtra("age", age);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, i, null);
    }
}
