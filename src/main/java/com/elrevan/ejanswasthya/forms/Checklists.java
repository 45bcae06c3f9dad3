/*
 * Holds one checklist's code, name, type and visibility setting, and maps them to the four columns
 * of its table row.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.ContentValues;

/**
 * A checklist as the server lists it, a row of the checklists table.
 */
public class Checklists {
    private String uniqCode;
    private String name;
    private String typeId;
    private String visibleOn;

    public Checklists(String uniqCode, String name, String typeId, String visibleOn) {
        this.uniqCode = uniqCode;
        this.name = name;
        this.typeId = typeId;
        this.visibleOn = visibleOn;
    }

    /**
     * Each field goes to its own column by name. The caller does the insert.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("uniq_code", uniqCode);
        values.put("name", name);
        values.put("type_id", typeId);
        values.put("visible_on", visibleOn);
        return values;
    }

    /**
     * The code identifies the checklist, and question and answer rows refer to it as
     * checklist_code.
     */
    public String getUniqCode() {
        return uniqCode;
    }
}
