package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.format.DateFormat;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.forms.Answers;
import com.elrevan.ejanswasthya.forms.Checklists;
import com.elrevan.ejanswasthya.forms.ClQuestions;
import com.elrevan.ejanswasthya.forms.Options;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Pnc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DataSource {

    private SQLiteDatabase mDatabase;
    private SessionManager session;

    /**
     * The year is read once, when this object is created, so every April 1 cutoff below uses that
     * year even if the object outlives a year change.
     */
    private String cYear = (String) DateFormat.format("yyyy", new Date().getTime());
    /**
     * This one parser is shared by every method. SimpleDateFormat is not thread-safe, so these
     * methods must not run on several threads at once.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");



    /**
     * Returns the children in the current user's area who are younger than five years. Rows whose
     * state is DEAD, MIGRATE or ABORTION are excluded.
     */
    public ArrayList<Child> getrChildSc(){

        ArrayList<Child> childList = null;
        Cursor cursor = null;

        try {
            childList = new ArrayList<>();

            // The implicit join keeps only child rows that have a matching ecs row by ec_code. A
            // child without an ecs entry never appears.
            String condition = "child_care.ec_code = ecs.ec_code AND baby_state NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.sub_center_id=? ";

            String[] conditionArgs = {
                    String.valueOf(session.getScId())
            };
            // ASHA and AWW users are scoped by anganwadi centre, and everyone else by sub-centre.
            // Both branches bind exactly one argument for the single placeholder.
            if (session.isAsha() || session.isAww()) {

                condition = "child_care.ec_code = ecs.ec_code AND baby_state NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.awc_id=? ";

                String[] conditionArg = {
                        String.valueOf(session.getAwcId())
                };
                conditionArgs = conditionArg;
            }

            String[] columns = {
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "child_care.user_id",
                    "child_care.is_approved",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "is_pnc"
            };

            Date today = new Date();

            // There is no orderBy, so the list follows the database's row order.
            cursor = mDatabase.query(
                    "child_care,ecs",
                    columns,
                    condition,
                    conditionArgs,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                // The qualified column "child_care.id" comes back under the plain name "id", which
                // is why the lookup is unqualified.
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                String dob = cursor.getString(cursor.getColumnIndex("dob"));
                child.setbDate(dob);
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));
                // The photo is read as raw bytes, and a row without a photo gives null.
                child.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                child.setIsPnc(cursor.getInt(cursor.getColumnIndex("is_pnc")));

                try {
                    // A dob that does not parse as yyyy-MM-dd drops only that child. The stack
                    // trace is printed and the loop continues.
                    Date dateOfBirth = dateParser.parse(dob);
                    // only children younger than five years
                    if (today.before(Helper.Years(dateOfBirth, 5))) {
                        // A record is shown if the current user created it, even before approval,
                        // or if it has is_approved equal to 1.
                        if(child.getUserId() == session.getUserId() || child.getApprove() == 1){
                            childList.add(child);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The cursor is closed on every path. It stays null if the query itself throws.
            if (cursor != null) cursor.close();
        }
        return childList;
    }

    /**
     * This does the same as getrChildSc, but it is always scoped to the anganwadi centre and it
     * shows approved records only, whoever created them.
     */
    public ArrayList<Child> getrChildAwc(){

        ArrayList<Child> childList = null;
        Cursor cursor = null;

        try {
            childList = new ArrayList<>();

            String condition = "child_care.ec_code = ecs.ec_code AND baby_state NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.awc_id=? ";
            String[] conditionArgs = {
                    String.valueOf(session.getAwcId())
            };

            String[] columns = {
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "child_care.user_id",
                    "child_care.is_approved",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "is_pnc"
            };

            Date today = new Date();

            cursor = mDatabase.query(
                    "child_care,ecs",
                    columns,
                    condition,
                    conditionArgs,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                String dob = cursor.getString(cursor.getColumnIndex("dob"));
                child.setbDate(dob);
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));
                child.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                child.setIsPnc(cursor.getInt(cursor.getColumnIndex("is_pnc")));

                try {
                    Date dateOfBirth = dateParser.parse(dob);
                    // only children younger than five years
                    if (today.before(Helper.Years(dateOfBirth, 5))) {

                        // Unapproved children are hidden here even when the current user created
                        // them.
                        if(child.getApprove() == 1) {
                            childList.add(child);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return childList;
    }

    /**
     * Counts ANC registrations in the user's area that are dated after April 1 of cYear. ANM users
     * are scoped by sub-centre, and all other users by anganwadi centre.
     */
    public int getAncDashCount(){

        ArrayList<Anc> ancList = null;
        Cursor cursor = null;

        try {
            ancList = new ArrayList<>();
            String condition;
            String[] conditionArgs;

            if(session.isAnm()){
                // Only rows with is_deleted equal to 0 are counted. The ec_code join also drops
                // registrations with no ecs row.
                condition = "is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
                conditionArgs = new String[]{
                        String.valueOf(session.getScId())
                };
            }else{
                condition = "is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
                conditionArgs = new String[]{
                        String.valueOf(session.getAwcId())
                };
            }

            String[] columns = {
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "anc.id",
                    "anc.ec_code",
                    "ecs.ec_code",
                    "registration_date",
                    "w_name",
                    "w_mobile",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "anc.sub_center_id",
                    "anc.awc_id",
                    "lmp",
                    "edd",
                    "last_anc_checkup"
            };

            cursor = mDatabase.query(
                    "anc,ecs",
                    columns,
                    condition,
                    conditionArgs,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                // The Anc object is left empty because only the size of the list is returned.
                Anc anc = new Anc();
                String dob = cursor.getString(cursor.getColumnIndex("registration_date"));
                try {

                    // counts registrations after April 1 of the current year
                    Date checkDate = dateParser.parse(dob);
                    // If cYear is Y, the cutoff is Y-04-01 at midnight. "after" is strict, so a
                    // registration dated exactly Y-04-01 is not counted, while Y-04-02 is.
                    String aprilDate = cYear + "-04-01";
                    Date apDate = dateParser.parse(aprilDate);
                    if(checkDate.after(apDate)){
                        ancList.add(anc);
                    }
                } catch (ParseException e) {
                    // An unparseable registration_date leaves that row out of the count.
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return ancList.size();
    }

    /**
     * Counts PNC records in the user's area whose delivery date (dob) is after April 1 of cYear.
     * The scoping and the strict cutoff are the same as for the ANC count.
     */
    public int getPncDashCount(){

        ArrayList<Pnc> pncList = null;
        Cursor cursor = null;

        try {
            pncList = new ArrayList<>();
            String condition;
            String[] conditionArgs;
            if(session.isAnm()){
                condition = "is_deleted = 0 AND pnc.ec_code = ecs.ec_code AND pnc.sub_center_id=?";

                conditionArgs = new String[]{
                        String.valueOf(session.getScId())
                };
            }else {
                condition = "is_deleted = 0 AND pnc.ec_code = ecs.ec_code AND pnc.awc_id=?";

                conditionArgs = new String[]{
                        String.valueOf(session.getAwcId())
                };
            }

            String[] columns = {
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "pnc.id",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "dob",
                    "dtype",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "village_id",
                    "pnc.sub_center_id",
                    "pnc.awc_id",
                    "last_pnc_checkup",
                    "dplace"
            };

            cursor = mDatabase.query(
                    "pnc,ecs",
                    columns,
                    condition,
                    conditionArgs,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Pnc pnc = new Pnc();
                String dob = cursor.getString(cursor.getColumnIndex("dob"));
                pnc.setdDate(dob);
                try {

                    Date checkDate = dateParser.parse(dob);
                    String aprilDate = cYear + "-04-01";
                    Date apDate = dateParser.parse(aprilDate);
                    // A delivery on April 1 itself is excluded, and April 2 onwards is counted.
                    if(checkDate.after(apDate)){
                        pncList.add(pnc);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return pncList.size();
    }

    /**
     * Counts children in the user's area born after April 1 of cYear. Unlike the child lists, this
     * does not apply the under-five rule or the approval and creator rule, so the count can differ
     * from the list sizes.
     */
    public int getChildDashCount(){

       ArrayList<Child> childList = null;
        Cursor cursor = null;

        try {
            childList = new ArrayList<>();
            String condition;
            String[] conditionArgs;

            if(session.isAnm()){
                // The baby_state exclusions match the child lists. The only difference between the
                // branches is the column the area filter uses.
                condition = "child_care.ec_code = ecs.ec_code AND baby_state NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.sub_center_id=? ";

                conditionArgs = new String[]{
                        String.valueOf(session.getScId())
                };
            }else {
                condition = "child_care.ec_code = ecs.ec_code AND baby_state NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.awc_id=? ";

                conditionArgs = new String[]{
                        String.valueOf(session.getAwcId())
                };
            }

            String[] columns = {
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "ecs.ec_code",
                    "child_no",
                    "baby_name",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "child_care.sub_center_id",
                    "dob",
                    "child_care.awc_id",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight"
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    columns,
                    condition,
                    conditionArgs,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                String dob = cursor.getString(cursor.getColumnIndex("dob"));
                child.setbDate(dob);
                try {

                    Date checkDate = dateParser.parse(dob);
                    String aprilDate = cYear + "-04-01";
                    Date apDate = dateParser.parse(aprilDate);
                    if(checkDate.after(apDate)){
                        childList.add(child);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return childList.size();
    }


    /**
     * These insert methods do not check the result of insert, so a failed or conflicting row is
     * dropped silently. Use the matching *Exists method first to avoid duplicates.
     */
    public void createChecklists(Checklists checklist) {
        ContentValues values = checklist.toValues();
        mDatabase.insert("checklists", null, values);
    }

    public void createQuestions(ClQuestions questions){
        ContentValues values = questions.toValues();
        mDatabase.insert("questions", null, values);
    }

    public void createAnswers(Answers answers){
        ContentValues values = answers.toValues();
        mDatabase.insert("answers", null, values);
    }

    /**
     * Uses the server-side value set of Answers instead of the local one, into the same answers
     * table.
     */
    public void createAnswersServer(Answers answers){
        ContentValues values = answers.toServerValues();
        mDatabase.insert("answers", null, values);
    }

    public void createOptions(Options options){
        ContentValues values = options.toValues();
        mDatabase.insert("options", null, values);
    }

    /**
     * limit "1" caps the result at one row, so getCount() is either 0 or 1.
     */
    public boolean questionExists(String question) {
        boolean questionExists;
        Cursor cursor = null;
        try {
            String[] columns = {"uniq_code"};
            String[] conditionArgs = {question};
            cursor = mDatabase.query(
                    "questions",
                    columns,
                    "uniq_code =?",
                    conditionArgs,
                    null,
                    null,
                    null,
                    "1");
            questionExists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return questionExists;
    }

    /**
     * An option counts as existing only if both the question code and the option value match.
     */
    public boolean optionExists(String qCode, String opt) {
        boolean optionExists;
        Cursor cursor = null;
        try {
            String[] columns = {"ques_code", "option_value"};
            String[] conditionArgs = {qCode,opt};
            cursor = mDatabase.query(
                    "options",
                    columns,
                    "ques_code =? AND option_value =? ",
                    conditionArgs,
                    null,
                    null,
                    null,
                    "1");
            optionExists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return optionExists;
    }

    /**
     * Checks whether a form6 submission already exists for this visit date in the current user's
     * sub-centre. The date must use the same text format as the stored visit_date, because the
     * values are compared as strings.
     */
    public boolean form6Exists(String date) {
        boolean form6Exists;
        Cursor cursor = null;
        try {
            String[] columns = {
                    "visit_date",
                    "subcenter_id",
                    "checklist_code"
            };
            String[] conditionArgs = {date,String.valueOf(session.getScId()),"form6"};
            cursor = mDatabase.query(
                    "submission",
                    columns,
                    "visit_date = ? AND subcenter_id = ? AND checklist_code = ?",
                    conditionArgs,
                    null,
                    null,
                    null,
                    "1");
            form6Exists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return form6Exists;
    }

    /**
     * An answer is identified by question code, user and submission number together. The same
     * question may have answers in other submissions.
     */
    public boolean answerExists(String question,int u_id, int sub_no) {
        boolean answerExists;
        Cursor cursor = null;
        try {
            String[] conditionArgs = {
                    question,
                    String.valueOf(u_id),
                    String.valueOf(sub_no)
            };
            cursor = mDatabase.query(
                    "answers",
                    null,
                    "uniq_code = ? AND user_id = ? AND submission_no = ? ",
                    conditionArgs,
                    null,
                    null,
                    null,
                    "1");
            answerExists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return answerExists;
    }

    /**
     * Returns the option labels for a question, ordered by sort_order. If the question has no
     * options, an empty array is returned.
     */
    public String[] getOptions(String qId){

        ArrayList<Options> optionsList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] conditionArgs = {
                    qId
            };
            cursor = mDatabase.query(
                    "options",
                    null,
                    "ques_code =?",
                    conditionArgs,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                Options options = new Options();
                options.setQueId(cursor.getString(cursor.getColumnIndex("ques_code")));
                options.setOption(cursor.getString(cursor.getColumnIndex("option_value")));
                options.setOptionNo(cursor.getInt(cursor.getColumnIndex("sort_order")));

                optionsList.add(options);

            }
        } finally {
            if (cursor != null) cursor.close();
        }
        // Sorting happens in memory after the cursor is closed. Collections.sort is stable, so
        // options with equal sort_order keep the order they were read in.
        Collections.sort(optionsList, new Comparator<Options>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)

            public int compare(Options ans1, Options ans2) {
                // Integer.compare avoids the overflow that subtracting two sort orders could
                // cause.
                return Integer.compare(ans1.getOptionNo(), ans2.getOptionNo());
            }
        });
        for(Options option:optionsList) {
            list.add(option.getOption());
        }
        // A zero-length array lets toArray allocate one of the right size.
        return list.toArray(new String[0]);
    }


    /**
     * This checks whether a checklist with this uniq_code is already stored, and is used to avoid
     * duplicate inserts.
     */
    public boolean checklistExists(String c_code) {
        boolean checklistExists;
        Cursor cursor = null;
        try {
            String[] columns = {"uniq_code"};
            String[] conditionArgs = {c_code};
            cursor = mDatabase.query(
                    "checklists",
                    columns,
                    "uniq_code =?",
                    conditionArgs,
                    null,
                    null,
                    null,
                    "1");
            checklistExists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return checklistExists;
    }

    /**
     * Loads every question of a checklist, in database row order. sort_order is read but not
     * applied here, so callers have to sort by it themselves.
     */
    public ArrayList<ClQuestions> getAllQuestions(String ck){

        ArrayList<ClQuestions> questionsList = null;

        Cursor cursor = null;
        try {
            questionsList = new ArrayList<>();
            String[] conditionArgs = {
                    ck
            };
            cursor = mDatabase.query(
                    "questions",
                    null,
                    "checklist_code =?",
                    conditionArgs,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                ClQuestions questions = new ClQuestions();

                // Every column is read by name from a query over all columns, so a renamed column
                // makes getColumnIndex return -1 and the read fail.
                questions.setUniqCode(cursor.getString(cursor.getColumnIndex("uniq_code")));

                questions.setBelongsGroup(cursor.getString(cursor.getColumnIndex("belongs_to_group")));

                questions.setClCode(cursor.getString(cursor.getColumnIndex("checklist_code")));

                questions.setTypeId(cursor.getString(cursor.getColumnIndex("type_id")));

                questions.setLabel(cursor.getString(cursor.getColumnIndex("label")));

                questions.setApplicableFor(cursor.getString(cursor.getColumnIndex("applicable_for")));

                questions.setHint(cursor.getString(cursor.getColumnIndex("hint")));

                // The flags is_required, status, is_group and visible_has_condition are read as
                // integers, and a NULL value reads as 0.
                questions.setIsRequired(cursor.getInt(cursor.getColumnIndex("is_required")));
                questions.setConstrnt(cursor.getString(cursor.getColumnIndex("constrnt")));

                questions.setConstrntCode(cursor.getString(cursor.getColumnIndex("constrnt_value")));

                questions.setConstrntQuesCode(cursor.getString(cursor.getColumnIndex("constrnt_ques_code")));

                questions.setConstrntMsg(cursor.getString(cursor.getColumnIndex("constrnt_msg")));

                questions.setAppearance(cursor.getString(cursor.getColumnIndex("appearance")));

                questions.setTextColor(cursor.getString(cursor.getColumnIndex("text_color")));

                questions.setBgColor(cursor.getString(cursor.getColumnIndex("bg_color")));

                questions.setStatus(cursor.getInt(cursor.getColumnIndex("status")));

                questions.setSortOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));

                questions.setIsGroup(cursor.getInt(cursor.getColumnIndex("is_group")));

                questions.setVisCondition(cursor.getInt(cursor.getColumnIndex("visible_has_condition")));

                questions.setVisQueCode(cursor.getString(cursor.getColumnIndex("visible_if_ques_code")));

                questions.setVisConst(cursor.getString(cursor.getColumnIndex("visible_if_constrnt")));

                questions.setVisConstValue(cursor.getString(cursor.getColumnIndex("visible_if_constrnt_value")));

                questionsList.add(questions);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return questionsList;
    }

}
