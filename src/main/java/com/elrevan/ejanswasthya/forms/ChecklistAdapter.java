/*
 * Each option of one multiple-choice question gets a checkbox. Each checkbox's state is kept by
 * list position, so recycled views show the right tick. Every change of state is announced as a
 * local broadcast named after the question, so the adapter holds no answer of its own. The
 * receiver must add or remove the option according to the "add" flag.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrevan.ejanswasthya.R;

import java.util.Collections;
import java.util.List;

/**
 * One checkbox per option of a multiple-choice question. Each check or uncheck is sent as a local
 * broadcast whose action is the question code, carrying "option" and "add"; QueAdapter joins them
 * into the answer.
 */
public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Placeholder until the constructor replaces it.
     */
    private List<Options> optionsList = Collections.emptyList();
    private Context context;
    /**
     * Parsed with Color.parseColor, which throws IllegalArgumentException on text it cannot read.
     * FormActivity substitutes "#000000" when the question gives no colour.
     */
    private String textColor;
    /**
     * Check state by adapter position. A position never touched reads false, and entries are not
     * cleared or shifted if the option list changes.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public ChecklistAdapter(Context context, List<Options> optionsList, String textColor) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.optionsList = optionsList;
        this.textColor = textColor;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_checklist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Options current = optionsList.get(position);
        // Copied to a final local so the listener below can capture it.
        final int pos = position;
        holder.cbOption.setText(current.getOption());
        // An empty colour keeps the default text colour.
        if (textColor != null && !textColor.isEmpty())
            holder.cbOption.setTextColor(Color.parseColor(textColor));

        // The listener is removed first because this holder may be recycled from another option.
        // Without this, setChecked would fire that option's listener and broadcast a false change.
        holder.cbOption.setOnCheckedChangeListener(null);
        holder.cbOption.setChecked(checkedPositions.get(pos));
        holder.cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedPositions.put(pos, isChecked);
                // The action is the question id, so only the receiver registered for that question
                // hears it.
                Intent intent = new Intent(current.getQueId());
                intent.putExtra("option", current.getOption());
                // True on tick and false on untick, so the receiver can drop an option that was
                // unchecked.
                intent.putExtra("add", isChecked);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbOption = (CheckBox) itemView.findViewById(R.id.cbOption);
        }
    }
}
