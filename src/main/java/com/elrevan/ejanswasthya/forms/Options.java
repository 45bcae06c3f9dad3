/*
 * Holds one checklist option's text, the code of its question and its position, and turns them
 * into a ContentValues row for the options table.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.ContentValues;

/**
 * One option of a checklist question, a row of the options table.
 */
public class Options {
    private String option;
    private String queId;
    private int optionNo;

    public Options() {
    }

    public Options(String option, String queId, int optionNo) {
        this.option = option;
        this.queId = queId;
        this.optionNo = optionNo;
    }

    /**
     * Maps each field to its column: queId to ques_code, option to option_value and optionNo to
     * sort_order, so the row sorts by the number given here.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("ques_code", queId);
        values.put("option_value", option);
        values.put("sort_order", optionNo);
        return values;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public int getOptionNo() {
        return optionNo;
    }

    public void setOptionNo(int optionNo) {
        this.optionNo = optionNo;
    }
}
