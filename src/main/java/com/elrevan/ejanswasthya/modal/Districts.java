/*
 * Carries one district row identified by state, zone and district ids and turns it into a
 * ContentValues map through toDistrict.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Districts {
    int id;
    int stateId, zoneId, distId;
    private String name;

    public Districts(int stateId, int zoneId, int distId, String name) {
        this.stateId = stateId;
        this.zoneId = zoneId;
        this.distId = distId;
        this.name = name;
    }

    /**
     * Writes four keys, the three ids plus the name under district; the id field is not included.
     */
    public ContentValues toDistrict() {
        ContentValues values = new ContentValues();
        values.put("state_id", stateId);
        values.put("zone_id", zoneId);
        values.put("district_id", distId);
        values.put("district", name);
        return values;
    }

    public int getDistId() {
        return distId;
    }

    public void setDistId(int distId) {
        this.distId = distId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
