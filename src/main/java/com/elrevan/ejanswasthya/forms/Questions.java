/*
 * Holds one form question as a plain data object: its checklist, group and question codes, prompt
 * text, input type, options, hint, required flag, constraint fields, visibility-condition fields,
 * colors and current answer. Instances are filled either through the long constructor or through
 * the setters, and read back through getters; nothing here validates or links the fields. Equality
 * depends on qCode alone, so list lookups can find a question from an instance that carries only
 * that code.
 */
package com.elrevan.ejanswasthya.forms;

import java.util.List;

public class Questions{
    /**
     * equals calls this.qCode.equals, so qCode must be non-null on any instance whose equals is
     * used, or it throws NullPointerException.
     */
    private String clCode,gCode,qCode,question,inputType,hint;
    /**
     * isAnswered is an int flag that no constructor sets, so it stays 0 until setIsAnswered is
     * called.
     */
    private int sOrder,visCondition,isAnswered;
    private String[] options;
    private boolean required,isVisible;
    private String cons,constCode,constqCode,constMess;
    private String visQueCode,visConst,visConstCode,appearance, tColor,bgColor,answer;

    public Questions(){

    }

    /**
     * Two questions are equal when their qCode strings match, even if their text, options or
     * answer differ; e.g. new Questions("Q1") equals a fully built question whose qCode is "Q1",
     * which lets List.indexOf or contains locate it. Any argument that is not a Questions,
     * including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Questions){
            Questions qValue = (Questions) obj;
            return (this.qCode.equals(qValue.qCode));
        }
        else{
            return false;
        }
    }

    /**
     * Builds a key-only question for equality lookups; every other field keeps its default of
     * null, 0 or false.
     */
    public Questions(String qCode){
        this.qCode=qCode;
    }
    /**
     * Copies each argument straight into its field, and the options array and constraits list are
     * stored by reference rather than copied; isAnswered is not a parameter and stays 0.
     */
    public Questions(String clCode, String gCode, String qCode, String question, String inputType,
                     int sOrder,String[] options,List<Constraits> constraits, String hint, boolean required,
                     String cons,String constCode,String constqCode,String constMess, String appearance,
                     String tColor, String bgColor, int visCondition, String visQueCode, String visConst,
                     String visConstCode, String answer, boolean isVisible) {
        this.clCode=clCode;
        this.gCode = gCode;
        this.qCode = qCode;
        this.question = question;
        this.inputType = inputType;
        this.sOrder = sOrder;
        this.options=options;
        this.constraits = constraits;
        this.hint = hint;
        this.required=required;
        this.cons=cons;
        this.constCode=constCode;
        this.constqCode=constqCode;
        this.constMess=constMess;
        this.appearance = appearance;
        this.tColor = tColor;
        this.bgColor = bgColor;
        this.visCondition = visCondition;
        this.visQueCode = visQueCode;
        this.visConst = visConst;
        this.visConstCode = visConstCode;
        this.answer = answer;
        this.isVisible = isVisible;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getgCode() {
        return gCode;
    }

    public void setgCode(String gCode) {
        this.gCode = gCode;
    }

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Returns the stored array itself, so writing into it changes this question's options.
     */
    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getConstMess() {
        return constMess;
    }

    public String getCons() {
        return cons;
    }

    public String getConstqCode() {
        return constqCode;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public String getConstCode() {
        return constCode;
    }

    public void setConstCode(String constCode) {
        this.constCode = constCode;
    }

    /**
     * Returns the appearance field; callers must use the getter name as spelled here.
     */
    public String getApperiance() {
        return appearance;
    }

    public String gettColor() {
        return tColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getHint() {
        return hint;
    }

    public List<Constraits> getConstraits() {
        return constraits;
    }

    public int getsOrder() {
        return sOrder;
    }

    public void setsOrder(int sOrder) {
        this.sOrder = sOrder;
    }

    public int getVisCondition() {
        return visCondition;
    }

    public void setVisCondition(int visCondition) {
        this.visCondition = visCondition;
    }

    public String getVisConstCode() {
        return visConstCode;
    }

    public void setVisConstCode(String visConstCode) {
        this.visConstCode = visConstCode;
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

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
    /**
     * Declared after the methods but initialised like any other field; only the long constructor
     * assigns it, so it is null on instances made with the other two constructors.
     */
    private List<Constraits> constraits;
}
