/*
 * Carries one referral entry, meaning whether and where a person from a survey was referred, and
 * turns it into a 13-column map for an insert. Values enter only through the full constructor, and
 * toValues is the only way they leave the object.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

public class Refer {
    private String ecCode, surveyType, personType, rDate, rInst, rNoReason, entryDate, updateDate, gps;
    /**
     * There are no getters or setters, so these values are fixed by the constructor call.
     */
    private int userId,awcId, childNumber, toSend;

    public Refer(String ecCode, String surveyType, String personType, int childNumber, String rDate, String rInst, String rNoReason, String entryDate, String updateDate, String gps, int toSend, int userId, int awcId) {
        this.ecCode = ecCode;
        this.surveyType = surveyType;
        this.personType = personType;
        this.childNumber = childNumber;
        this.rDate = rDate;
        this.rInst = rInst;
        this.rNoReason = rNoReason;
        this.entryDate = entryDate;
        this.updateDate = updateDate;
        this.gps = gps;
        this.toSend = toSend;
        this.userId = userId;
        this.awcId = awcId;
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("awc_id", awcId);
        values.put("ec_code", ecCode);
        values.put("survey_type", surveyType);
        values.put("person_type", personType);
        // The single number is written to "child_or_checkup_number". The same column therefore
        // holds either a child index or a checkup index, depending on surveyType.
        values.put("child_or_checkup_number", childNumber);
        values.put("refer_date", rDate);
        values.put("refer_inst", rInst);
        values.put("no_refer_reason", rNoReason);
        values.put("is_sent", toSend);
        values.put("entry_date", entryDate);
        values.put("updated_date", updateDate);
        values.put("gps", gps);

        return values;
    }

    /**
     * Leaves every field 0 or null, so toValues on this object emits zeros and null strings for
     * every column.
     */
    public Refer() {
    }
}
