/*
 * Keeps the logged-in user's session and app settings in one private SharedPreferences file named
 * "Login". It holds the login token and role, profile and administrative location names, the
 * selected centre, paging counters, refresh flags, and one cached household record. Every setter
 * writes through a single shared editor and calls commit(), so the value is on disk when the
 * setter returns. Getters return a fixed default when a key was never written, and these defaults
 * differ per key. getLastLocation also reads the position MyLocationListner saves, falling back to
 * a fresh lookup when none is stored.
 */
package com.elrevan.ejanswasthya.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    public String getVersion() {
        // Returns null until setVersion has been called.
        return pref.getString(KEY_VERSION, null);
    }

    public void setVersion(String version) {
        editor.putString(KEY_VERSION, version);
        // commit() writes synchronously on the calling thread, unlike apply(); its success result
        // is ignored here and in every other setter.
        editor.commit();
    }

    // LogCat tag

    private static String TAG = SessionManager.class.getSimpleName();



    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref file name
    private static final String PREF_NAME = "Login";

    // All Shared Preferences Keys
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    private static final String KEY_MCHN = "mchnEditable";
    private static final String KEY_IS_SELECTED = "isAwcSelected";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_UID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SCID = "subcenter_id";
    private static final String KEY_VILLAGE_ID = "village_id";
    private static final String KEY_TYPE = "user_type";
    private static final String KEY_NAME = "name";
    private static final String KEY_VILLAGE = "village";
    private static final String KEY_SUBCENTER = "sub_center";
    private static final String KEY_SCCODE = "subcenter_code";
    private static final String KEY_SECTOR= "sector";
    private static final String KEY_BLOCK= "block";
    private static final String KEY_DIST= "district";
    private static final String KEY_MOBILE= "mobile";
    private static final String KEY_ADDRESS= "address";
    private static final String KEY_PHOTO= "photo";
    /**
     * Public key names let code outside this class refer to the same preference entries.
     */
    public static final String KEY_REFRESH_DATA= "refresh_data";
    public static final String KEY_LAST_MCHN= "last_mchn_notify";
    public static final String KEY_SC_POPULATION= "sc_population";
    private static final String KEY_HINDI = "isHindi";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_CHECKED = "updateChecked";
    private static final String KEY_LAST_UPDATED = "lastupdated";
    private static final String KEY_LAST_LOCATION = "last_location";
    public static final String KEY_VERSION = "version";

    private static final String KEY_ECTOREG = "ectoreg";

    private static final String KEY_W_NAME = "w_name";
    private static final String KEY_W_AGE = "w_age";
    private static final String KEY_W_DISEASE = "w_disease";
    private static final String KEY_H_NAME = "h_name";
    private static final String KEY_H_AGE = "h_age";
    private static final String KEY_H_DISEASE = "h_disease";
    private static final String KEY_FAMILYNO= "familyNo";
    private static final String KEY_MEMNO= "memNo";
    private static final String KEY_H_AADHAR= "h_aadhar";
    private static final String KEY_H_MOBILE= "h_mobile";
    private static final String KEY_W_AADHAR= "w_aadhar";
    /**
     * Holds a time in milliseconds, written by setLastAttendance.
     */
    public static final String KEY_LAST_ATTENDANCE = "last_attendance";
    public static final String KEY_REFRESH_MWP= "refresh_mwp";
    private static final String KEY_W_MOBILE= "w_mobile";
    private static final String KEY_CASTE= "caste";
    private static final String KEY_RELIGION= "religion";
    private static final String KEY_HEADREL= "head_relation";
    private static final String KEY_GENDER= "gender";
    private static final String KEY_ISPERRES= "isperres";
    private static final String KEY_SWTYPE= "sw_type";
    private static final String KEY_HWTYPE= "hw_type";
    private static final String KEY_SWORK= "swork";
    private static final String KEY_HWORK= "hwork";
    private static final String KEY_SUBMISSION_PAGES= "submissions_pages";
    private static final String KEY_ANSWERS_PAGES= "answers_pages";
    private static final String KEY_LAST_SUBMISSION_PAGE= "last_submission_page";
    private static final String KEY_LAST_ANSWERS_PAGE= "last_answer_page";
    private static final String KEY_LAST_LOGIN_ID= "last_login_id";
    private static final String IHMS_TOKEN= "ihms_token";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Every instance opens the same "Login" file, so values written through one SessionManager
        // are visible to any other.
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The editor is created once and reused; because each setter commits immediately, no put
        // is left pending between calls.
        editor = pref.edit();
    }

    /**
     * Token, role, user id and subcenter id are committed together so a reader never sees a
     * partial login.
     */
    public void setLogin(boolean isLoggedIn, String token, String type, int uid, int scid) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.putString(KEY_TOKEN, token);
        editor.putString(KEY_TYPE, type);
        editor.putInt(KEY_UID, uid);
        editor.putInt(KEY_SCID, scid);
        editor.commit();
    }

    public void setScId(int scid) {

        editor.putInt(KEY_SCID, scid);
        editor.commit();
    }
    public void setLastMchn(long last_mchn){
        editor.putLong(KEY_LAST_MCHN, last_mchn);
        editor.commit();
    }

    /**
     * These keys are string literals rather than constants and must match the literals in
     * getAwcName, getAwcCode and getAwcId.
     */
    public void setSelectedAwc(boolean isAwcSelected, String awcName, int awcId, String awcCode) {

        editor.putBoolean(KEY_IS_SELECTED, isAwcSelected);
        editor.putString("awc_name", awcName);
        editor.putString("awc_code", awcCode);
        editor.putInt("awc_id", awcId);
        editor.commit();
    }

    /**
     * Writes only names; getVillageId reads a separate integer key, which this method does not
     * set.
     */
    public void setLocationData(String village, String subcenter, String sector, String block, String dist) {

        editor.putString(KEY_VILLAGE, village);
        editor.putString(KEY_SECTOR, sector);
        editor.putString(KEY_BLOCK, block);
        editor.putString(KEY_DIST, dist);
        editor.putString(KEY_SUBCENTER, subcenter);
        editor.commit();
    }
    public void setProfileData(String name, String mobile, String address, String photo) {

        editor.putString(KEY_NAME, name);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_ADDRESS, address);
        editor.putString(KEY_PHOTO, photo);

        editor.commit();
    }
    public void setPopulation(int population) {
        editor.putInt(KEY_SC_POPULATION, population);
        editor.commit();
    }
    public void setUpChecked(boolean isChecked) {
        editor.putBoolean(KEY_CHECKED, isChecked);
        editor.commit();
    }
    public void setUsername(String username) {
        editor.putString(KEY_USERNAME, username);
        editor.commit();
    }
    public void setLastId(String id) {
        editor.putString(KEY_LAST_LOGIN_ID, id);
        editor.commit();
    }

    public String getLastId() {
        return pref.getString(KEY_LAST_LOGIN_ID, null);
    }

    public long getLastMchn() {
        // Returns 0 when no time has been stored.
        return pref.getLong(KEY_LAST_MCHN, 0);
    }
    public void setScCode(String sccode) {
        editor.putString(KEY_SCCODE, sccode);
        editor.commit();
    }
    public void setLastUpdated(String last_upd) {
        editor.putString(KEY_LAST_UPDATED, last_upd);
        editor.commit();
    }
    public String getLastUpdated() {
        // Returns "NA" rather than null when nothing has been stored.
        return pref.getString(KEY_LAST_UPDATED, "NA");
    }
    /**
     * Package-private so MyLocationListner can save each GPS fix, in "latitude,longitude" form.
     */
    void setLastLocation(String lastLocation){
        editor.putString(KEY_LAST_LOCATION, lastLocation);
        editor.commit();
    }

    /**
     *
     * @param activity pass the activity which needs to utilize this function to avoid null mActivity data
     * @return returns last stored location or fetches it using activity parameter from gps based location
     */
    public String getLastLocation(Activity activity){
        // Empty string is the default, so a missing entry and an empty stored value both trigger
        // the fallback lookup.
        String result = pref.getString(KEY_LAST_LOCATION, "");
        if(result.isEmpty()){
            // Constructing the listener registers a lifecycle callback on the activity's
            // application, which is removed when that activity is destroyed.
            MyLocationListner m = new MyLocationListner(activity);
            // Returns "latitude,longitude" or "NO_PERMISSION"; the result is not saved, so the
            // next call with nothing stored repeats the lookup.
            result = m.getLastKnownLocation();
        }
        return result;
    }
    public void setLocale(String _loc) {
        editor.putString(KEY_LOCALE, _loc);
        editor.commit();
    }
    public void setHindi(boolean isHindi) {
        editor.putBoolean(KEY_HINDI, isHindi);
        editor.commit();
    }
    public void setMchnEditable(boolean editable) {
        editor.putBoolean(KEY_MCHN, editable);
        editor.commit();
    }

    public int getUserId() {
        return pref.getInt(KEY_UID, 0);
    }
    public int getScPopulation() {
        return pref.getInt(KEY_SC_POPULATION, 0);
    }
    public String getSector() {
        // Location, profile and role getters return "Not Available" when unset, so callers get
        // display text rather than null.
        return pref.getString(KEY_SECTOR, "Not Available");
    }
    public String getBlock() {
        return pref.getString(KEY_BLOCK, "Not Available");
    }
    public String getSubcenter() {
        return pref.getString(KEY_SUBCENTER, "Not Available");
    }
    public String getDist() {
        return pref.getString(KEY_DIST, "Not Available");
    }
    public String getName() {
        return pref.getString(KEY_NAME, "Not Available");
    }
    public String getUsername() {
        return pref.getString(KEY_USERNAME, "Not Available");
    }
    public String getScCode() {
        // Unlike the neighbouring getters, this one returns null when no code has been stored.
        return pref.getString(KEY_SCCODE, null);
    }
    public String getAddress() {
        return pref.getString(KEY_ADDRESS, "Not Available");
    }
    public String getMobile() {
        return pref.getString(KEY_MOBILE, "Not Available");
    }

    public String getPhoto() {
        return pref.getString(KEY_PHOTO, "Not Available");
    }

    public String getVillage() {
        return pref.getString(KEY_VILLAGE, "Not Available");
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(KEY_IS_LOGGED_IN,false);
    }
    public boolean isHindi(){
        // Defaults to true, matching the "hi" default of getLocale.
        return pref.getBoolean(KEY_HINDI,true);
    }
    public boolean isMchnEditable(){
        // Defaults to true, so editing is allowed until setMchnEditable(false) is called.
        return pref.getBoolean(KEY_MCHN,true);
    }
    public boolean isUpChecked(){
        return pref.getBoolean(KEY_CHECKED,false);
    }
    public String getUserType(){
        return pref.getString(KEY_TYPE,"Not Available");
    }
    public String getToken(){
        // Null means no token has been stored yet.
        return pref.getString(KEY_TOKEN,null);
    }

    public String getLocale(){
        return pref.getString(KEY_LOCALE,"hi");
    }

    public int getScId(){
        return pref.getInt(KEY_SCID,0);
    }
    public int getVillageId(){ return pref.getInt(KEY_VILLAGE_ID,0);}
    public String getAwcName() {
        return pref.getString("awc_name", "Not Available");
    }
    public String getAwcCode() {
        return pref.getString("awc_code", "Not Available");
    }

    public int getAwcId(){
        return pref.getInt("awc_id",0);
    }

    /**
     * Integer fields other than the family number are stored as strings so getEcToReg can hand
     * back every field as one List of String; famid stays an int and is read by getFamNo.
     */
    public void setEcToReg(int famid, int memid,boolean ectoreg,
                           String w_name, int w_age, String w_disease,
                           String h_name, int h_age, String h_disease,
                           String h_aadhar, String h_mobile,
                           String w_aadhar, String w_mobile,
                           String caste, String religion, String headrelation,
                           String gender, int isperres, String hw_type, String sw_type, String hwork, String swork) {
        editor.putBoolean(KEY_ECTOREG, ectoreg);
        editor.putInt(KEY_FAMILYNO, famid);
        // memid 12 is stored as the text "12".
        editor.putString(KEY_MEMNO, String.valueOf(memid));
        editor.putString(KEY_W_NAME, w_name);
        editor.putString(KEY_W_AGE, String.valueOf(w_age));
        editor.putString(KEY_W_DISEASE, w_disease);
        editor.putString(KEY_H_NAME, h_name);
        editor.putString(KEY_H_AGE, String.valueOf(h_age));
        editor.putString(KEY_H_DISEASE, h_disease);
        editor.putString(KEY_H_AADHAR, h_aadhar);
        editor.putString(KEY_H_MOBILE, h_mobile);
        editor.putString(KEY_W_AADHAR, w_aadhar);
        editor.putString(KEY_W_MOBILE, w_mobile);
        editor.putString(KEY_CASTE, caste);
        editor.putString(KEY_RELIGION, religion);
        editor.putString(KEY_HEADREL, headrelation);
        editor.putString(KEY_ISPERRES, String.valueOf(isperres));
        editor.putString(KEY_GENDER, gender);
        editor.putString(KEY_HWTYPE, hw_type);
        editor.putString(KEY_SWTYPE, sw_type);
        editor.putString(KEY_HWORK, hwork);
        editor.putString(KEY_SWORK, swork);
        editor.commit();
    }
    public boolean getisEcToReg() {
        return pref.getBoolean(KEY_ECTOREG, false);
    }
    /**
     * Callers read fields by position in this fixed order of 20 entries: wife name, age, disease,
     * husband name, age, disease, member number, husband aadhar, mobile, wife aadhar, mobile,
     * caste, religion, head relation, residence flag, gender, then the two types and the two work
     * values.
     */
    public List<String> getEcToReg(){
        List<String> list = new ArrayList<>();

        list.add(pref.getString(KEY_W_NAME, null));
        // Numeric entries default to "0", the residence flag to "1" and gender to "M", while name
        // and identity fields default to null.
        list.add(pref.getString(KEY_W_AGE, "0"));
        list.add(pref.getString(KEY_W_DISEASE, null));
        list.add(pref.getString(KEY_H_NAME, null));
        list.add(pref.getString(KEY_H_AGE, "0"));
        list.add(pref.getString(KEY_H_DISEASE, null));
        list.add(pref.getString(KEY_MEMNO, "0"));
        list.add(pref.getString(KEY_H_AADHAR, null));
        list.add(pref.getString(KEY_H_MOBILE, null));
        list.add(pref.getString(KEY_W_AADHAR, null));
        list.add(pref.getString(KEY_W_MOBILE, null));
        list.add(pref.getString(KEY_CASTE, null));
        list.add(pref.getString(KEY_RELIGION, null));
        list.add(pref.getString(KEY_HEADREL, null));
        list.add(pref.getString(KEY_ISPERRES, "1"));
        list.add(pref.getString(KEY_GENDER, "M"));
        list.add(pref.getString(KEY_HWTYPE, ""));
        list.add(pref.getString(KEY_SWTYPE, ""));

        list.add(pref.getString(KEY_HWORK, ""));
        list.add(pref.getString(KEY_SWORK, ""));
        return list;
    }
    public int getFamNo() {
        // The family number is not in the list from getEcToReg and has to be read here.
        return pref.getInt(KEY_FAMILYNO, 0);
    }
    public void setLastAttendance(long millis){
        editor.putLong(KEY_LAST_ATTENDANCE, millis);
        editor.commit();
    }

    public long getLastAttendanceTime(){
        return pref.getLong(KEY_LAST_ATTENDANCE, 0);
    }
    public void setRefreshMwp(int refresh){
        editor.putInt(KEY_REFRESH_MWP, refresh);
        editor.commit();
    }
    public void setRefreshData(boolean refresh){
        editor.putBoolean(KEY_REFRESH_DATA, refresh);
        editor.commit();
    }
    public int refreshMwp() {
        // Returns 0 when no refresh value has been stored.
        return pref.getInt(KEY_REFRESH_MWP, 0);
    }

    public boolean isAnm(){
        // getUserType is never null because its default is "Not Available", so isAnm, isAsha and
        // isAww all return false when no role has been stored.
        return getUserType().equals("anm");
    }
    public boolean isAsha(){
        return getUserType().equals("asha");
    }
    public boolean isAww(){
        return getUserType().equals("aww");
    }

    public boolean isDataRefresh() {
        // Defaults to true, so data is treated as needing a refresh until setRefreshData(false) is
        // stored.
        return pref.getBoolean(KEY_REFRESH_DATA, true);
    }
    public void setSubPages(int submission_pages) {
        editor.putInt(KEY_SUBMISSION_PAGES, submission_pages);
        editor.commit();
    }
    public void setLastSubPage(int last_sub_page) {
        editor.putInt(KEY_LAST_SUBMISSION_PAGE, last_sub_page);
        editor.commit();
    }

    public void setAnsPages(int ans_pages) {
        editor.putInt(KEY_ANSWERS_PAGES, ans_pages);
        editor.commit();
    }
    public void setLastAnsPage(int last_ans_page) {
        editor.putInt(KEY_LAST_ANSWERS_PAGE, last_ans_page);
        editor.commit();
    }
    public int getSubPages() {
        // Page counts default to 2 while the last-page getters default to 0.
        return pref.getInt(KEY_SUBMISSION_PAGES, 2);
    }
    public int getLastSubPage() {
        return pref.getInt(KEY_LAST_SUBMISSION_PAGE, 0);
    }
    public int getAnsPages() {
        return pref.getInt(KEY_ANSWERS_PAGES, 2);
    }
    public int getLastAnsPage() {
        return pref.getInt(KEY_LAST_ANSWERS_PAGE, 0);
    }
    public void setIhmsToken(String ihmsToken) {
        editor.putString(IHMS_TOKEN, ihmsToken);
        editor.commit();
    }
    public String getIhmsToken() {
        // Returns an empty string rather than null when no token is stored.
        return pref.getString(IHMS_TOKEN, "");
    }
}
