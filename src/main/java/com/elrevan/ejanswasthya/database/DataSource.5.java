package com.elrevan.ejanswasthya.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import java.util.ArrayList;
import java.util.Date;

public class DataSource {

    private SQLiteDatabase mDatabase;
    /**
     * This is fixed at construction time as yyyy-MM-dd. An instance kept past midnight keeps
     * stamping the earlier date.
     */
    private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
    private SessionManager session;

    /**
     * This reads the religion from the head-of-family row (relation_with_head "SELF") in the
     * session's AWC. If no such row exists, the cursor is left past the end and getString throws.
     */
    public String getFamilyReligion(int familyNumber){
        Cursor cursor = null;
        //family_number,relation_with_head,religion,awc_id
        String [] cols = {"family_number","relation_with_head","religion","awc_id"};
        Log.i("FAM NO",String.valueOf(familyNumber));
        try{
            String [] args = {String.valueOf(familyNumber),"SELF",String.valueOf(session.getAwcId())};
            String selcetion = "family_number=? AND relation_with_head=? AND awc_id=?";
            cursor = mDatabase.query("members",cols,selcetion,args,null,null,null,"1");
            // moveToNext's result is ignored, so an empty result is not handled here.
            cursor.moveToNext();
            String religion = cursor.getString(cursor.getColumnIndex("religion"));
            Log.i("RELIGION",religion);
            return religion;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * This maps an EC code to its family number from the ecs table, taking the first match. An
     * unknown code throws instead of returning a default.
     */
    public int getFamilyNumberEcCode(String ec_code){
        Cursor cursor = null;
        String []cols={"ec_family_no","ec_code"};
        try {
            String []arg ={ec_code};
            String selection = "ec_code =?";
            cursor = mDatabase.query("ecs",cols,selection,arg,null,null,null,"1");
            cursor.moveToNext();
            return cursor.getInt(cursor.getColumnIndex("ec_family_no"));
        }finally {
            if (cursor !=null)
                cursor.close();
        }
    }


    /**
     * This lists family heads in one house for the current AWC, ordered by family number. Rows
     * that are not yet approved are kept only when the current user created them.
     */
    public ArrayList<FamilyMember> getFamiliesHouse(int houseNumber){

        ArrayList<FamilyMember> familyMembers = null;
        Cursor cursor = null;
        try{
            familyMembers = new ArrayList<>();
            String [] cols = {"family_number","name","relation_with_head","awc_id","user_id","is_approved",
                    "house_number"};
            String []args ={"SELF",String.valueOf(session.getAwcId()),String.valueOf(houseNumber)};
            String selection = "relation_with_head=? AND awc_id=? AND house_number=?";
            cursor = mDatabase.query("members",cols,selection,args,null,null,"family_number ASC");
            while (cursor.moveToNext()){
                FamilyMember member = new FamilyMember();
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.setIsApproved(cursor.getInt(cursor.getColumnIndex("is_approved")));
                // Unapproved families stay visible to their creator so they can still be worked on
                // before approval.
                if (member.getIsApproved() == 1 || member.getUserId() == session.getUserId())
                    familyMembers.add(member);
            }
        }finally {
            if (cursor !=null)
                cursor.close();
        }
        return familyMembers;
    }

    /**
     * The default "F" is returned when no member matches. Note that "1" is passed in the orderBy
     * position, not as a limit, so all matching rows are read and the first is used.
     */
    public String getMemberGender(int familyNumber,int memberNumber){

        String gender = "F";
        Cursor cursor = null;
        try {
            String [] cols = {"family_number","awc_id","member_number","gender"};
            String []args ={String.valueOf(session.getAwcId()),String.valueOf(familyNumber),String.valueOf(memberNumber)};
            String selection = "awc_id=? AND family_number=? AND member_number=?";
            cursor = mDatabase.query("members",cols,selection,args,null,null,"1",null);
            cursor.moveToFirst();
            // The count is checked after moveToFirst, so an empty cursor leaves the default in
            // place instead of throwing.
            if (cursor.getCount() > 0){
                gender = cursor.getString(cursor.getColumnIndex("gender"));
            }

        }finally {
            if (cursor != null)
                cursor.close();
        }

        return gender;
    }

    /**
     * This lists every family head in the session's AWC, using the same visibility rule as
     * getFamiliesHouse: approved rows, or rows created by this user.
     */
    public ArrayList<FamilyMember> getFamilies(){

        ArrayList<FamilyMember> familyMembers = null;
        Cursor cursor = null;
        try{
            familyMembers = new ArrayList<>();
            String [] cols = {"family_number","house_number","name","relation_with_head","awc_id","user_id","is_approved"};
            String []args ={"SELF",String.valueOf(session.getAwcId())};
            String selection = "relation_with_head=? AND awc_id=?";
            cursor = mDatabase.query("members",cols,selection,args,null,null,"family_number ASC");
            while (cursor.moveToNext()){
                FamilyMember member = new FamilyMember();
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setHouseNumber(cursor.getInt(cursor.getColumnIndex("house_number")));
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.setIsApproved(cursor.getInt(cursor.getColumnIndex("is_approved")));
                if (member.getIsApproved() == 1 || member.getUserId() == session.getUserId() )
                    familyMembers.add(member);
            }
        }finally {
            if (cursor !=null)
                cursor.close();
        }
        return familyMembers;
    }


    /**
     * This lists unapproved family heads across the whole sub centre of the session, regardless of
     * AWC or creator. awc_id is read so each family can later be approved under its own AWC.
     */
    public ArrayList<FamilyMember> getUaFamilies(){

        ArrayList<FamilyMember> familyMembers = null;
        Cursor cursor = null;
        try{
            familyMembers = new ArrayList<>();
            String [] cols = {"family_number","name","sub_center_id","relation_with_head","awc_id","is_approved",
                    "user_id"};
            String []args ={"SELF",String.valueOf(session.getScId())};
            String selection = "relation_with_head=? AND is_approved = 0 AND sub_center_id = ? ";
            cursor = mDatabase.query("members",cols,selection,args,null,null,"family_number ASC");
            while (cursor.moveToNext()){
                FamilyMember member = new FamilyMember();
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                familyMembers.add(member);
            }
        }finally {
            if (cursor !=null)
                cursor.close();
        }
        return familyMembers;
    }

    //get members
    public ArrayList<FamilyMember> getFamilyMembers(int familyNumber,int awcId){
        ArrayList<FamilyMember> familyMemberList = null;
        Cursor cursor = null;
        FamilyMember member;
        try{
            familyMemberList = new ArrayList<>();
            String [] args ={String.valueOf(familyNumber),String.valueOf(awcId)};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                member= new FamilyMember();
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setsName(cursor.getString(cursor.getColumnIndex("s_name")));
                member.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setHeadRelation(cursor.getString(cursor.getColumnIndex("relation_with_head")));
                member.sethMobile(cursor.getString(cursor.getColumnIndex("h_mobile")));
                member.sethAadhar(cursor.getString(cursor.getColumnIndex("h_aadhar")));
                member.setsMobile(cursor.getString(cursor.getColumnIndex("s_mobile")));
                member.setsAadhar(cursor.getString(cursor.getColumnIndex("s_aadhar")));
                member.setCaste(cursor.getString(cursor.getColumnIndex("caste")));
                member.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
                member.setIsPr(cursor.getInt(cursor.getColumnIndex("is_permanent_resident")));
                member.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                member.setsAge(cursor.getInt(cursor.getColumnIndex("s_age")));
                member.setIsSpouseAlive(cursor.getInt(cursor.getColumnIndex("is_spouse_alive")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.setId(cursor.getInt(cursor.getColumnIndex("id")));
                member.setEditable(true);
                familyMemberList.add(member);
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return familyMemberList;
    }

    public ArrayList<FamilyMember> getFamilyMembersAwc(int familyNumber,int awcId){
        ArrayList<FamilyMember> familyMemberList = null;
        Cursor cursor = null;
        FamilyMember member;
        try{
            familyMemberList = new ArrayList<>();
            String [] args ={String.valueOf(familyNumber),String.valueOf(awcId)};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                member= new FamilyMember();
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setsName(cursor.getString(cursor.getColumnIndex("s_name")));
                member.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setHeadRelation(cursor.getString(cursor.getColumnIndex("relation_with_head")));
                member.sethMobile(cursor.getString(cursor.getColumnIndex("h_mobile")));
                member.sethAadhar(cursor.getString(cursor.getColumnIndex("h_aadhar")));
                member.setsMobile(cursor.getString(cursor.getColumnIndex("s_mobile")));
                member.setsAadhar(cursor.getString(cursor.getColumnIndex("s_aadhar")));
                member.setCaste(cursor.getString(cursor.getColumnIndex("caste")));
                member.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
                member.setIsPr(cursor.getInt(cursor.getColumnIndex("is_permanent_resident")));
                member.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                member.setsAge(cursor.getInt(cursor.getColumnIndex("s_age")));
                member.setIsSpouseAlive(cursor.getInt(cursor.getColumnIndex("is_spouse_alive")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.setId(cursor.getInt(cursor.getColumnIndex("id")));
                member.setEditable(true);
                familyMemberList.add(member);
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return familyMemberList;
    }

    //get family members
    public ArrayList<FamilyMember> getFamilyMembersList(int familyNumber){
        ArrayList<FamilyMember> familyMemberList = null;
        Cursor cursor = null;
        FamilyMember member;
        try{
            familyMemberList = new ArrayList<>();
            String [] args ={String.valueOf(familyNumber),String.valueOf(session.getAwcId())};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                member= new FamilyMember();
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setsName(cursor.getString(cursor.getColumnIndex("s_name")));
                member.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setHeadRelation(cursor.getString(cursor.getColumnIndex("relation_with_head")));
                member.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                member.setsAge(cursor.getInt(cursor.getColumnIndex("s_age")));
                member.setIsSpouseAlive(cursor.getInt(cursor.getColumnIndex("is_spouse_alive")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                member.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                member.setId(cursor.getInt(cursor.getColumnIndex("id")));
                familyMemberList.add(member);
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return familyMemberList;
    }

    /**
     * Approval is applied member by member through getMemberId and updateMemberApprove. Every
     * member of the family in that AWC ends up with is_approved=1 and is_sent=0.
     */
    public void approveFamily(int familyNumber,int awcId){
        Cursor cursor = null;
        try{
            String [] args ={String.valueOf(familyNumber),String.valueOf(awcId)};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                int mId = getMemberId(String.valueOf(familyNumber),cursor.getInt(cursor.getColumnIndex("member_number")),awcId);
                updateMemberApprove(mId);
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }
    //get one member
    public FamilyMember getFamilyMember(int familyNumber,int memberNumber,int awcId){
        FamilyMember member;
        Cursor cursor = null;
        try{
            member = new FamilyMember();
            String [] args ={String.valueOf(familyNumber),String.valueOf(memberNumber),String.valueOf(awcId)};
            String Selection = "family_number=? AND member_number=? AND awc_id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setsName(cursor.getString(cursor.getColumnIndex("s_name")));
                member.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setHeadRelation(cursor.getString(cursor.getColumnIndex("relation_with_head")));
                member.setCaste(cursor.getString(cursor.getColumnIndex("caste")));
                member.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
                member.sethDisease(cursor.getString(cursor.getColumnIndex("disease")));
                member.setsDisease(cursor.getString(cursor.getColumnIndex("s_disease")));
                member.sethMobile(cursor.getString(cursor.getColumnIndex("h_mobile")));
                member.sethAadhar(cursor.getString(cursor.getColumnIndex("h_aadhar")));
                member.sethHeight(cursor.getString(cursor.getColumnIndex("h_height")));
                member.sethWeight(cursor.getString(cursor.getColumnIndex("h_weight")));
                member.sethBmi(cursor.getString(cursor.getColumnIndex("h_bmi")));
                member.setsMobile(cursor.getString(cursor.getColumnIndex("s_mobile")));
                member.setsAadhar(cursor.getString(cursor.getColumnIndex("s_aadhar")));
                member.setsHeight(cursor.getString(cursor.getColumnIndex("s_height")));
                member.setsWeight(cursor.getString(cursor.getColumnIndex("s_weight")));
                member.setsBmi(cursor.getString(cursor.getColumnIndex("s_bmi")));
                member.setFuel(cursor.getString(cursor.getColumnIndex("domestic_fuel")));
                member.setPolution(cursor.getString(cursor.getColumnIndex("polution_risk")));
                member.setIsPr(cursor.getInt(cursor.getColumnIndex("is_permanent_resident")));
                member.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                member.setsAge(cursor.getInt(cursor.getColumnIndex("s_age")));
                member.setIsSpouseAlive(cursor.getInt(cursor.getColumnIndex("is_spouse_alive")));
                member.setMemberNumber(memberNumber);
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setHouseNumber(cursor.getInt(cursor.getColumnIndex("house_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return member;
    }

    /**
     * This looks a member up by row id and also carries ec_code and child_no. If no row has that
     * id, an empty FamilyMember is returned with its id left unset.
     */
    public FamilyMember getFamilyMemberId(int id){
        FamilyMember member;
        Cursor cursor = null;
        try{
            member = new FamilyMember();
            String [] args ={String.valueOf(id)};
            String Selection = "id=?";
            cursor = mDatabase.query("members",null,Selection,args,null,null,null);
            while (cursor.moveToNext()){
                member.setId(id);
                member.sethName(cursor.getString(cursor.getColumnIndex("name")));
                member.setsName(cursor.getString(cursor.getColumnIndex("s_name")));
                member.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                member.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setcNumber(cursor.getInt(cursor.getColumnIndex("child_no")));
                member.setHeadRelation(cursor.getString(cursor.getColumnIndex("relation_with_head")));
                member.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                member.setsAge(cursor.getInt(cursor.getColumnIndex("s_age")));
                member.setIsSpouseAlive(cursor.getInt(cursor.getColumnIndex("is_spouse_alive")));
                member.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                member.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                member.setHouseNumber(cursor.getInt(cursor.getColumnIndex("house_number")));
                member.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return member;
    }

    /**
     * is_sent is reset to 0 on every update here and in the death updaters. The row is therefore
     * picked up again by whatever reads unsent rows, and updated_date is stamped with the day this
     * DataSource was created.
     */
    public void updateMemberApprove(int id){

        String []where ={String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("is_sent",0);
        values.put("is_approved",1);
        values.put("updated_date",today);
        mDatabase.update("members",values,"id =?",where);
    }

    public void updateMemberDeath(int id,String date){
        String []where ={String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("is_sent",0);
        values.put("member_death_date",date);
        values.put("updated_date",today);
        mDatabase.update("members",values,"id =?",where);
    }

    public void updateMemberSpouseDeath(int id,String date){
        String []where ={String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("is_sent",0);
        values.put("spouse_death_date",date);
        values.put("updated_date",today);
        mDatabase.update("members",values,"id =?",where);
    }

    /**
     * Returns the member number of the couple named hName/sName within the family, or the next
     * free number if no existing row matches. Names are lower-cased and trimmed before comparing,
     * so case and surrounding spaces never make two entries differ.
     */
    public int generateMemNo(int familyNumber,String hName,String sName,int awcId){
        hName = hName.toLowerCase().trim();
        sName = sName.toLowerCase().trim();
        int memberNumber = 0;
        String check = hName+sName;
        ArrayList<FamilyMember> memberList = getFamilyMembers(familyNumber,awcId);
        for (int i = 0; i < memberList.size() ; i++){
            FamilyMember member = memberList.get(i);
            String compare = null;
            // Rows for a female member keep her name in s_name's partner slot, so the pair is
            // concatenated spouse-first to line up with the caller's husband+spouse order. For
            // example, a female row with name "sita" and s_name "ram" compares as "ramsita", which
            // matches hName "Ram " and sName "sita".
            if (member.gethGender().equals("F") ){
                compare = member.getsName().toLowerCase().trim() + member.gethName().toLowerCase().trim();
            }else {
                compare = member.gethName().toLowerCase().trim()+ member.getsName().toLowerCase().trim();
            }
            boolean result = check.equals(compare);
            if (result){
                memberNumber = member.getMemberNumber();
                break;
            }
        }
        // Zero means no row matched, so a new number is taken as the family's count plus one. For
        // a family with 3 stored members the new member becomes 4.
        if (memberNumber == 0)
            memberNumber = memberCount(familyNumber)+1;
        return memberNumber;
    }

    /**
     * This follows the same matching as generateMemNo, but when nothing matches it returns the
     * current count without adding one. It therefore gives the highest existing number rather than
     * a fresh one, so the two methods must not be swapped.
     */
    public int getMemNoEc(int familyNumber,String hName,String sName,int awcId){
        hName = hName.toLowerCase().trim();
        sName = sName.toLowerCase().trim();
        int memberNumber = 0;
        String check = hName+sName;
        ArrayList<FamilyMember> memberList = getFamilyMembers(familyNumber,awcId);
        for (int i = 0; i < memberList.size() ; i++){
            FamilyMember member = memberList.get(i);
            String compare = null;
            if (member.gethGender().equals("F") ){
                compare = member.getsName().toLowerCase().trim() + member.gethName().toLowerCase().trim();
            }else {
                compare = member.gethName().toLowerCase().trim()+ member.getsName().toLowerCase().trim();
            }
            Log.i("WORK NAME 1",check);
            Log.i("WORK NAME 2",compare);
            Log.i("WORK MEM NO",String.valueOf(member.getMemberNumber()));
            boolean result = check.equals(compare);
            if (result){
                memberNumber = member.getMemberNumber();
                Log.i("WORK COM TRUE",String.valueOf(member.getMemberNumber()));
                break;
            }
        }
        // Unlike generateMemNo there is no +1 here. With 3 members and no name match this returns
        // 3.
        if (memberNumber == 0)
            memberNumber = memberCount(familyNumber);
        return memberNumber;
    }

    /**
     * This is true when a member of this family in the session's AWC has the same couple-name key
     * that generateMemNo builds. The name, s_name and gender columns are dereferenced directly, so
     * a NULL in any of them throws.
     */
    public boolean ecExistsInMember(int familyNumber,String hName,String sName){

        hName = hName.toLowerCase().trim();
        sName = sName.toLowerCase().trim();
        String check = hName+sName;
        Cursor cursor = null;
        try {
            String[] cols = {"family_number", "name", "awc_id", "s_name","member_number","gender"};
            String[] args = {String.valueOf(familyNumber), String.valueOf(session.getAwcId())};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members", cols, Selection, args, null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String gender = cursor.getString(cursor.getColumnIndex("gender"));
                String sp_name = cursor.getString(cursor.getColumnIndex("s_name"));
                String compare = null;
                if (gender.equals("F") ){
                    compare = sp_name.toLowerCase().trim() + name.toLowerCase().trim();
                }else {
                    compare = name.toLowerCase().trim()+ sp_name.toLowerCase().trim();
                }
                if (check.equals(compare)){
                    return true;
                }
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return  false;
    }

    /**
     * Every matching row is updated, not just the first, so duplicate couples in a family all
     * receive the same ecCode. The call on line 502 goes to an overload taking the row id.
     */
    public void updateFamilyMemberEc(int familyNumber,String hName,String sName,String ecCode){

        hName = hName.toLowerCase().trim();
        sName = sName.toLowerCase().trim();
        String check = hName+sName;
        Cursor cursor = null;
        try {
            String[] cols = {"id","family_number", "name", "awc_id", "s_name","member_number","gender"};
            String[] args = {String.valueOf(familyNumber), String.valueOf(session.getAwcId())};
            String Selection = "family_number=? AND awc_id=?";
            cursor = mDatabase.query("members", cols, Selection, args, null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String gender = cursor.getString(cursor.getColumnIndex("gender"));
                String sp_name = cursor.getString(cursor.getColumnIndex("s_name"));
                String compare = null;
                if (gender.equals("F") ){
                    compare = sp_name.toLowerCase().trim() + name.toLowerCase().trim();
                }else {
                    compare = name.toLowerCase().trim()+ sp_name.toLowerCase().trim();
                }
                if (check.equals(compare)){
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    updateFamilyMemberEc(id,ecCode);
                }
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
