/*
 * Holds one checklist question and maps it to a table row. FormActivity reads these objects: it
 * sorts them by sortOrder, copies them into Questions, turns null strings into "", and uses the
 * visibility fields to show or hide each question. The answer field is filled only when a
 * submission is loaded for verifying, and toValues never writes it.
 */
package com.elrevan.ejanswasthya.forms;

import android.content.ContentValues;

/**
 * A checklist question, a row of the questions table. The answer is carried only in memory (the
 * questions table has no answer column); the answers table holds it.
 */
public class ClQuestions {
    /**
     * The question's own code. Answers store it as their question code, and visQueCode in other
     * questions points to it.
     */
    private String uniqCode;
    private String belongsGroup;
    /**
     * Code of the checklist this question belongs to.
     */
    private String clCode;
    private String typeId;
    private String label;
    private String applicableFor;
    private String hint;
    /**
     * FormActivity treats exactly 1 as required and any other value as optional.
     */
    private int isRequired;
    private String constrnt;
    /**
     * Stored under the column constrnt_value, not a column named after the field.
     */
    private String constrntCode;
    private String constrntQuesCode;
    private String constrntMsg;
    private String appearance;
    private String textColor;
    private String bgColor;
    private int status;
    /**
     * FormActivity sorts the questions by this value in ascending order before showing them.
     * Questions with equal values keep the order they were loaded in, because Collections.sort is
     * stable.
     */
    private int sortOrder;
    /**
     * Stored as an int flag in the is_group column.
     */
    private int isGroup;
    /**
     * FormActivity always shows a question when this is 0. Any other value makes its visibility
     * depend on the three fields that follow.
     */
    private int visCondition;
    /**
     * Code of the question whose current answer decides whether this one shows.
     */
    private String visQueCode;
    /**
     * With "!=" the question shows while that answer differs from visConstValue. With any other
     * value it shows while the two are equal.
     */
    private String visConst;
    /**
     * Compared as exact text. For example, with value "Yes" and no "!=", the question appears once
     * the other answer is "Yes".
     */
    private String visConstValue;
    /**
     * Filled only in memory, never written by toValues.
     */
    private String answer;

    public ClQuestions() {
    }

    /**
     * Writes 22 columns, one for every field except answer. Column names differ from field names
     * in places, such as visible_has_condition for visCondition.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("uniq_code", uniqCode);
        values.put("belongs_to_group", belongsGroup);
        values.put("checklist_code", clCode);
        values.put("type_id", typeId);
        values.put("label", label);
        values.put("applicable_for", applicableFor);
        values.put("hint", hint);
        values.put("is_required", isRequired);
        values.put("constrnt", constrnt);
        values.put("constrnt_value", constrntCode);
        values.put("constrnt_ques_code", constrntQuesCode);
        values.put("constrnt_msg", constrntMsg);
        values.put("appearance", appearance);
        values.put("text_color", textColor);
        values.put("bg_color", bgColor);
        values.put("status", status);
        values.put("sort_order", sortOrder);
        values.put("is_group", isGroup);
        values.put("visible_has_condition", visCondition);
        values.put("visible_if_ques_code", visQueCode);
        values.put("visible_if_constrnt", visConst);
        values.put("visible_if_constrnt_value", visConstValue);
        return values;
    }

    public String getUniqCode() {
        return uniqCode;
    }

    public void setUniqCode(String uniqCode) {
        this.uniqCode = uniqCode;
    }

    public String getBelongsGroup() {
        return belongsGroup;
    }

    public void setBelongsGroup(String belongsGroup) {
        this.belongsGroup = belongsGroup;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getApplicableFor() {
        return applicableFor;
    }

    public void setApplicableFor(String applicableFor) {
        this.applicableFor = applicableFor;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public String getConstrnt() {
        return constrnt;
    }

    public void setConstrnt(String constrnt) {
        this.constrnt = constrnt;
    }

    public String getConstrntCode() {
        return constrntCode;
    }

    public void setConstrntCode(String constrntCode) {
        this.constrntCode = constrntCode;
    }

    public String getConstrntQuesCode() {
        return constrntQuesCode;
    }

    public void setConstrntQuesCode(String constrntQuesCode) {
        this.constrntQuesCode = constrntQuesCode;
    }

    public String getConstrntMsg() {
        return constrntMsg;
    }

    public void setConstrntMsg(String constrntMsg) {
        this.constrntMsg = constrntMsg;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getTextColor() {
        // FormActivity replaces a null or empty colour with "#000000" before it reaches the
        // checkbox list.
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getVisCondition() {
        return visCondition;
    }

    public void setVisCondition(int visCondition) {
        this.visCondition = visCondition;
    }

    public String getVisQueCode() {
        return visQueCode;
    }

    public void setVisQueCode(String visQueCode) {
        this.visQueCode = visQueCode;
    }

    public String getVisConst() {
        return visConst;
    }

    public void setVisConst(String visConst) {
        this.visConst = visConst;
    }

    public String getVisConstValue() {
        return visConstValue;
    }

    public void setVisConstValue(String visConstValue) {
        this.visConstValue = visConstValue;
    }

    public String getAnswer() {
        // Null unless a verify load filled it. FormActivity turns null into "".
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
