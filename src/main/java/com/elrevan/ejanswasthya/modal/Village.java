/*
 * Maps one village to its sub-centre and turns it into a 3-column map. villageId, scId and
 * villageName are the only values written.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Village {
    /**
     * id has no getter, setter or constructor parameter and is not part of toValues. villageId is
     * the value written as "village_id".
     */
    private int id, villageId, scId;
    public String villageName;

    public Village() {
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    /**
     * The parameter order is villageId, scId, villageName. Both ids are ints, so swapping them
     * compiles silently and misfiles the village under the wrong sub-centre.
     */
    public Village(int villageId, int scId, String villageName) {
        this.villageId = villageId;
        this.scId = scId;
        this.villageName = villageName;
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues(3);
        values.put("village_id", villageId);
        values.put("sub_center_id", scId);
        values.put("village_name", villageName);
        return values;
    }

}
