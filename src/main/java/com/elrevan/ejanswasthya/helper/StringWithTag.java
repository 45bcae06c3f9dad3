package com.elrevan.ejanswasthya.helper;

/**
 * A label shown in a list or spinner, with the code behind it. toString() gives the label, so
 * adapters show it, and the tag carries the value to store.
 */
public class StringWithTag {
    public String string;
    /**
     * Callers compare String.valueOf(tag) with stored codes such as "MON1".
     */
    public Object tag;

    public StringWithTag(String string, Object tag) {
        this.string = string;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return string;
    }
}
