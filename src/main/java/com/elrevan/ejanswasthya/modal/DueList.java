package com.elrevan.ejanswasthya.modal;

/**
 * One line of a due list summary: a due item (such as a vaccine column) with the number of
 * beneficiaries due for it in one AWC. It is built in memory and has no table.
 */
public class DueList {
    /**
     * name is the text shown and colname names the due item. Lines for different AWCs can share
     * both, so awcId tells them apart.
     */
    private String name;
    private String colname;
    private int dueCount;
    private int awcId;

    public DueList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public int getDueCount() {
        return dueCount;
    }

    public void setDueCount(int dueCount) {
        this.dueCount = dueCount;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }
}
