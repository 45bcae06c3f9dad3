/*
 * Groups a house number and an awc id with the list of FamilyMember records for that house.
 */
package com.elrevan.ejanswasthya.modal;

import java.util.List;

public class House {
    int houseNo,awcId;
    List<FamilyMember> familyList;
    public House() {
    }

    /**
     * Stores the list reference as passed, so later changes the caller makes to that list show up
     * here too.
     */
    public House(int awcId, int houseNo, List<FamilyMember> familyList) {
        this.awcId = awcId;
        this.houseNo = houseNo;
        this.familyList = familyList;
    }

    public int getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(int houseNo) {
        this.houseNo = houseNo;
    }

    public int getAwcId() {
        return awcId;
    }

    public void setAwcId(int awcId) {
        this.awcId = awcId;
    }

    public List<FamilyMember> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyMember> familyList) {
        this.familyList = familyList;
    }
}
