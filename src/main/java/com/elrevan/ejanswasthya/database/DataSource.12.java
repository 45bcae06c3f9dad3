package com.elrevan.ejanswasthya.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.Abortion;
import com.elrevan.ejanswasthya.modal.AppImages;
import com.elrevan.ejanswasthya.modal.AppVideo;
import com.elrevan.ejanswasthya.modal.AshaMotivation;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.modal.Help;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.modal.Migrate;
import com.elrevan.ejanswasthya.modal.Refer;
import com.elrevan.ejanswasthya.modal.UserAttendance;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local SQLite access for the app's tables. Each query method closes its own cursor in a finally
 * block, except mchnDetails, which hands its cursor to the caller.
 */
public class DataSource {

    /**
     * This is computed once, when the object is built, so every "updated_date" written later
     * carries that day, not the day of the write.
     */
    private String today = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());

    /**
     * Every method reads or writes through this handle, so it must be open before any call.
     */
    private SQLiteDatabase mDatabase;
    /**
     * attendenceExists(String) and helpExist read the current user and sub-center ids from this
     * session.
     */
    private SessionManager session;

    /**
     * Returns true if any incentive row exists for this AWC id and service type. Exceptions
     * propagate, but the cursor is still closed.
     */
    public boolean incentiveExists(int id , String service) {

        String[] projection = null;
        String order = null;
        String limit = null;

        String selection = "awc_id=? AND survice_type=?";
        String values[]= new String[] {String.valueOf(id),service};

        Cursor cursor = null;
        boolean exists;

        try {
            cursor = mDatabase.query("incentives", projection, selection,
                    values, null, null, order, limit);

            // Walking the rows does not change getCount.
            while (cursor.moveToNext()) {
                // only the row count is used
            }

            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Returns true when a matching motivation row already exists. A non-zero child number matches
     * on child_number; otherwise the row is matched on checkup_number.
     */
    public boolean motivationExists(AshaMotivation ashaMotivation) {

        String selection = "";
        String values[]=null;

        // Zero is what selects the checkup branch, so a real child numbered 0 would be matched by
        // checkup number instead.
        if(ashaMotivation.getChildNo()!=0){
            selection = "user_id=? AND ec_code=? AND survice_type=? AND survey_date=? AND child_number=?";
            values= new String[] {String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(),ashaMotivation.getServiceType(),
            ashaMotivation.getMotiDate(),String.valueOf(ashaMotivation.getChildNo())};
        }else {
            selection = "user_id=? AND ec_code=? AND survice_type=? AND survey_date=? AND checkup_number=?";
            values= new String[] {String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(),ashaMotivation.getServiceType(),
                    ashaMotivation.getMotiDate(),String.valueOf(ashaMotivation.getCheckNo())};
        }

        String[] projection = null;
        String order = null;
        String limit = null;

        Cursor cursor = null;
        boolean exists;

        try {
            cursor = mDatabase.query("motivated_by_asha", projection, selection,
                    values, null, null, order, limit);

            cursor.moveToNext();

            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } catch (Exception e) {
            // Any exception, including a null argument inside values, is reported as "does not
            // exist".
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Returns motivation_date of the newest (highest id) ANC_CHECKUP row for this eligible couple,
     * registration date and checkup number.
     */
    public String motivationExistsAnc(String ecCode ,String regDate , int checkup) {

        String[] projection = null;
        String order = "id DESC";
        String limit = "1";

        String selection = "ec_code=? AND anc_reg_date=? AND survice_type=? AND checkup_number=?";
        String values[]= new String[] {ecCode,regDate,"ANC_CHECKUP",String.valueOf(checkup)};

        Cursor cursor = null;

        try {
            cursor = mDatabase.query("motivated_by_asha", projection, selection,
                    values, null, null, order, limit);

            // On an empty result moveToNext leaves the cursor past the end, so the getString below
            // throws and the catch returns the fallback date.
            cursor.moveToNext();

            String date= cursor.
                    getString(cursor.getColumnIndex("motivation_date"));
            return date;

        } catch (Exception e) {
            // This fixed string is returned both when no row matches and when the query itself
            // fails; callers cannot tell the two apart.
            return "3333-03-03";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same as motivationExistsAnc, but for the newest IMNCI row of one child of the eligible
     * couple.
     */
    public String motivationExistsChild(String ecCode , int childNo) {

        String[] projection = null;
        String order = "id DESC";
        String limit = "1";

        String selection = "ec_code=? AND survice_type=? AND child_number=?";
        String values[]= new String[] {ecCode,"IMNCI",String.valueOf(childNo)};

        Cursor cursor = null;

        try {
            cursor = mDatabase.query("motivated_by_asha", projection, selection,
                    values, null, null, order, limit);

            cursor.moveToNext();

            String date= cursor.
                    getString(cursor.getColumnIndex("motivation_date"));
            return date;

        } catch (Exception e) {
            // This is the same fallback string used by motivationExistsAnc and
            // attendenceExists(String).
            return "3333-03-03";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns false both when insert reports -1 and when it throws; the exception is swallowed.
     */
    public boolean createAttendance(UserAttendance userAttendance) {

        ContentValues values = userAttendance.toValues();

        boolean inserted = false;

        try {
            long id = mDatabase.insert("attendance", null, values);
            if (id != -1) {
                inserted = true;
            }

        } catch (Exception e) {

        }

        return inserted;

    }

    /**
     * The parameter hides the "today" field, so the caller's value decides which day is matched.
     * Returns attendance_timestamp of the newest matching row for the session user.
     */
    public String attendenceExists(String today) {

        String[] projection = null;
        String order = "id DESC";
        String limit = "1";

        String selection = "user_id=? AND attendance_datetime =?";
        // session.getUserId() is converted to a string because the selection arguments are bound
        // as text.
        String values[]= new String[] {String.valueOf(session.getUserId()), today};

        Cursor cursor = null;

        try {
            cursor = mDatabase.query("attendance", projection, selection,
                    values, null, null, order, limit);

            cursor.moveToNext();

            String ts= cursor.
                    getString(cursor.getColumnIndex("attendance_timestamp"));

            return ts;

        } catch (Exception e) {
            // Returned when no attendance row matches the user and day, or when the lookup throws.
            return "3333-03-03";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Unlike the String overload, this takes the user id from the record, not from the session,
     * and it lets exceptions propagate.
     */
    public boolean attendenceExists(UserAttendance userAttendance) {

        String[] projection = null;
        String order = "id DESC";
        String limit = "1";

        String selection = "user_id=? AND attendance_datetime =?";
        String values[]= new String[] {String.valueOf(userAttendance.getUserId()),
                userAttendance.getDate()};

        boolean exists;
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("attendance", projection, selection,
                    values, null, null, order, limit);

            cursor.moveToNext();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    public boolean userExists (int userId) {

        String[] projection = null;
        String order = "id DESC";
        String limit = "1";

        String selection = "user_id =?";
        String values[]= new String[] {String.valueOf(userId)};

        boolean exists;
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("user_details", projection, selection,
                    values, null, null, order, limit);

            cursor.moveToNext();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Returns true whenever insert does not throw. The row id returned by insert is not inspected.
     */
    public boolean insertUser(int id, int sc, int awc, String name , String type) {

        ContentValues values = new ContentValues();

        values.put("user_id", id);
        values.put("user_name", name);
        values.put("user_type", type);
        values.put("awc_id", awc);
        values.put("sub_center_id", sc);

        boolean loaded = false;
        try {
            mDatabase.insert("user_details", null, values);
            loaded = true;
            Log.i("USER","INSERTED");
        } catch (Exception e) {

        }
        return loaded;
    }

    /**
     * Returns true only when insert returns a row id other than -1.
     */
    public boolean createFamilyPlan(FamilyPlan fp) {

        ContentValues values = fp.toValues();

        boolean saved = false;
        try {
            long id = mDatabase.insert("family_planning", null, values);
            if (id != -1) {
                saved = true;
            }
        } catch (Exception e) {

        }
        return saved;
    }

    /**
     * Returns the number of family_planning rows for this eligible-couple code, or 0 if there are
     * none.
     */
    public int getFamilyPlanCount(String ec) {

        Cursor cursor = null;

        try {
            String[] projection = {"ec_code"};
            String selection = "ec_code = ? ";
            String[] values = {ec};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("family_planning", projection, selection, values, groupBy, null, orderBy, limit);

            return cursor.getCount();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Result and failures of insert are ignored here and in the other void create methods below.
     */
    public void createRefer(Refer refer) {

        ContentValues values = refer.toValues();

        mDatabase.insert("refer_details", null, values);

    }

    public void createDeath(Death death) {

        ContentValues values = death.toValues();

        mDatabase.insert("death_details", null, values);

    }

    /**
     * Returns death_date of one row for the code and person type. No catch is present, so with no
     * row getString throws to the caller.
     */
    public String getDeathDate(String ecCode , int type) {

        Cursor cursor = null;

        try {
            String[] projection = {"ec_code", "person_type", "death_date"};
            String selection = "ec_code =? AND person_type = ? ";
            String[] values = {ecCode, String.valueOf(type)};
            String orderBy = null;
            String limit = "1";
            String groupBy = null;

            cursor = mDatabase.query("death_details", projection, selection, values, groupBy,
                    null, orderBy, limit);

            // Without a sort order, which row comes first among several matches is left to SQLite.
            cursor.moveToFirst();

            String date= cursor.
                    getString(cursor.getColumnIndex("death_date"));

            return date;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void createMigration(Migrate migrate) {

        ContentValues values = migrate.toValues();

        mDatabase.insert("migrate_details", null, values);
    }

    public void createAbortion(Abortion abortion) {

        ContentValues values = abortion.toValues();

        mDatabase.insert("abortion_details", null, values);

    }

    public void createVideo(AppVideo video) {

        ContentValues values = video.toValues();

        mDatabase.insert("videos", null, values);

    }

    /**
     * This query overload has no limit, so every matching row is loaded only to be counted.
     */
    public boolean videoExist(int id) {

        Cursor cursor = null;

        boolean exists;

        try {

            String[] projection = {"video_id"};
            String selection = "video_id = ? ";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("videos", projection, selection, values, groupBy,
                    null, orderBy);

            cursor.moveToFirst();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Updates every row with this video_id. With no match, nothing changes and no error is raised.
     */
    public void updateVidDownloaded(int id , int state) {

        String selection = "video_id =? ";
        String[] values = {String.valueOf(id)};

        ContentValues values1 = new ContentValues();

        values1.put("is_downloaded", state);

        mDatabase.update("videos", values1, selection, values);

    }

    public void updateVidUri(int id , String uri) {

        String selection = "video_id =? ";
        String[] values = {String.valueOf(id)};

        ContentValues values1 = new ContentValues();

        values1.put("uri", uri);

        mDatabase.update("videos", values1, selection, values);

    }

    /**
     * Returns all rows of "videos" in storage order. An empty table gives an empty list, never
     * null.
     */
    public ArrayList<AppVideo> getAllVideos() {

        ArrayList<AppVideo> arrayList;
        Cursor cursor = null;

        try {

            arrayList = new ArrayList<>();

            String[] projection = null;
            String selection = null;
            String[] values = {"0"};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("videos", projection, selection, null, groupBy,
                    null, orderBy);


            while (cursor.moveToNext()) {
                AppVideo video = new AppVideo();

                video.setId(cursor.getInt(cursor.getColumnIndex("id")));
                video.setVideoId(cursor.getInt(cursor.getColumnIndex("video_id")));
                video.setIsDownloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                video.setName(cursor.getString(cursor.getColumnIndex("name")));
                video.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                video.setUri(cursor.getString(cursor.getColumnIndex("uri")));
                video.setType(cursor.getString(cursor.getColumnIndex("type")));
                video.setExtension(cursor.getString(cursor.getColumnIndex("extension")));

                arrayList.add(video);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;

    }

    /**
     * Returns the videos of one category. videoId is not set on these objects, unlike in
     * getAllVideos.
     */
    public ArrayList<AppVideo> getVideos(int catId) {

        ArrayList<AppVideo> arrayList;
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();

            String[] projection = null;
            String selection = "category_id =?";
            String[] values = {String.valueOf(catId)};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("videos", projection, selection, values, groupBy,
                    null, orderBy);


            while (cursor.moveToNext()) {
                AppVideo video = new AppVideo();

                video.setId(cursor.getInt(cursor.getColumnIndex("id")));
                video.setIsDownloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                video.setName(cursor.getString(cursor.getColumnIndex("name")));
                video.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                video.setUri(cursor.getString(cursor.getColumnIndex("uri")));
                video.setType(cursor.getString(cursor.getColumnIndex("type")));
                video.setExtension(cursor.getString(cursor.getColumnIndex("extension")));

                arrayList.add(video);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;

    }

    public void createImage(AppImages images) {

        ContentValues values = images.toValues();

        mDatabase.insert("images", null, values);

    }

    /**
     * Matches the eligible couple's own image. Person type "EC" is used with child number 0.
     */
    public boolean imageExistEc(String ec) {

        Cursor cursor = null;

        boolean exists;

        try {
            String[] projection = {"ec_code", "person_type", "child_number"};
            String selection = "ec_code = ? AND person_type = ? AND child_number = ?";
            String[] values = {ec, "EC", "0"};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("images", projection, selection, values, groupBy,
                    null, orderBy);

            cursor.moveToFirst();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Same lookup as imageExistEc, with person type "PNC".
     */
    public boolean imageExistPnc(String ecCode) {

        Cursor cursor = null;

        boolean exists;

        try {
            String[] projection = {"ec_code", "person_type", "child_number"};
            String selection = "ec_code = ? AND person_type = ? AND child_number = ?";
            String[] values = {ecCode,"PNC", "0"};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("images", projection, selection, values, groupBy,
                    null, orderBy);

            cursor.moveToFirst();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Child images are keyed by the child number passed in, with person type "CHILD".
     */
    public boolean imageExistChild(String ecCode , int num) {

        Cursor cursor = null;

        boolean exists;

        try {
            String[] projection = {"ec_code", "person_type", "child_number"};
            String selection = "ec_code = ? AND person_type = ? AND child_number = ?";
            String[] values = {ecCode,"CHILD", String.valueOf(num)};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("images", projection, selection, values, groupBy,
                    null, orderBy);

            cursor.moveToFirst();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * The anc row is keyed by code plus registration date, so each registration keeps its own
     * state.
     */
    public void updateAncState(String ec,String regDate,String state) {

        String selection = "ec_code =? AND registration_date =?";
        String[] values = {ec,regDate};

        ContentValues values1 = new ContentValues();

        values1.put("last_wstate", state);
        values1.put("updated_date", today);

        mDatabase.update("anc", values1, selection, values);

    }

    /**
     * The pnc row is keyed by code plus date of birth. updated_date takes the "today" fixed when
     * this object was built.
     */
    public void updatePncState(String ecCode,String dob,String state) {

        String selection = "ec_code =? AND dob =?";
        String[] values = {ecCode,dob};

        ContentValues values1 = new ContentValues();

        values1.put("last_mstate", state);
        values1.put("updated_date", today);

        mDatabase.update("pnc", values1, selection, values);

    }

    /**
     * The photo is stored as a blob in "mphoto" alongside the state columns of the same row.
     */
    public void updatePncImage(String ecCode,String dob,byte[] photo) {

        String selection = "ec_code =? AND dob =?";
        String[] values = {ecCode,dob};

        ContentValues values1 = new ContentValues();

        values1.put("mphoto", photo);
        values1.put("updated_date", today);

        mDatabase.update("pnc", values1, selection, values);

    }

    public void updatePncImageUrl(String ecCode,String dob,String url) {

        String selection = "ec_code =? AND dob =?";
        String[] values = {ecCode,dob};

        ContentValues values1 = new ContentValues();

        values1.put("img_url", url);
        values1.put("updated_date", today);

        mDatabase.update("pnc", values1, selection, values);

    }

    /******************** Help Table ********************/

    public void insertHelp(Help help) {

        ContentValues values = help.toValues();

        mDatabase.insert("help", null, values);

    }

    /**
     * Only is_open, message, title and ref_number are copied into each Help object; other columns
     * are read but dropped.
     */
    public List<Help> getAllHelps(int sc) {

        ArrayList<Help> arrayList;
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();

            String[] projection = null;
            String selection = "sub_center_id = ?";
            String[] values = {String.valueOf(sc)};
            String orderBy = null;
            String groupBy = null;

            cursor = mDatabase.query("help", projection, selection, values, groupBy,
                    null, orderBy);


            while (cursor.moveToNext()) {
                Help help = new Help();

                help.setIsOpen(cursor.getInt(cursor.getColumnIndex("is_open")));
                help.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                help.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                help.setRefNumber(cursor.getString(cursor.getColumnIndex("ref_number")));
                arrayList.add(help);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;

    }

    /**
     * The lookup is limited to the session's sub-center, so the same reference number under
     * another sub-center reads as absent.
     */
    public boolean helpExist(String ref) {

        Cursor cursor = null;

        boolean exists;

        try {
            String[] projection = {"ref_number", "sub_center_id"};
            String selection = "sub_center_id =? AND ref_number = ? ";
            String[] values = {String.valueOf(session.getScId()),ref};
            // "1" orders by the first projected column, ref_number.
            String orderBy = "1";
            String groupBy = null;

            cursor = mDatabase.query("help", projection, selection, values, groupBy,
                    null, orderBy);

            cursor.moveToFirst();
            int i = cursor.getCount();
            if (i > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Matches on ref_number alone, across all sub-centers, and overwrites every column that
     * toValues supplies.
     */
    public void updateHelp(Help help, String ref) {

        String selection = "ref_number =?";
        String[] values = {ref};

        ContentValues values1 = help.toValues();

        mDatabase.update("help", values1, selection, values);
    }

    /**
     * Marks the local row (by its own id) as sent and stores the reference number given back for
     * it.
     */
    public void updateHelpRef(int id ,String ref) {

        String selection = "id =?";
        String[] values = {String.valueOf(id)};

        ContentValues values1 = new ContentValues();

        values1.put("is_sent", 1);
        values1.put("ref_number", ref);

        mDatabase.update("help", values1, selection, values);

    }

    /******************** MCHN Table *****************************/

    public boolean createMchn(MCHN mchn) {

        ContentValues values = mchn.toValues();

        boolean created = false;

        try {
            long thisId = mDatabase.insert("mchn", null, values);
            if (thisId != -1) {
                created = true;
            }
        } catch (Exception e) {

        }
        return created;
    }

    /**
     * Rewrites every mchn row for this AWC id with the same values.
     */
    public void updateMchn(MCHN mchn, int id) {

        String selection = "awc_id =?";
        String[] values = {String.valueOf(id)};

        ContentValues values1 = mchn.toValues();

        mDatabase.update("mchn", values1, selection, values);
    }

    /**
     * Returns the IMNCI days already taken within a sub-center; only iDay is filled in each MCHN.
     */
    public List<MCHN> usedMchnDays(int sc) {

        ArrayList<MCHN> arrayList;
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();

            String[] projection = {"sub_center_id", "imnci_day"};
            String selection = "sub_center_id = ?";
            String[] values = {String.valueOf(sc)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);


            while (cursor.moveToNext()) {

                MCHN mchn = new MCHN();
                mchn.setiDay(cursor.getString(cursor.getColumnIndex("imnci_day")));
                arrayList.add(mchn);

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;

    }

    /**
     * Returns the AWC names and IMNCI days for one user within one sub-center.
     */
    public List<MCHN> getMCHNlist(int id, int sc) {

        ArrayList<MCHN> arrayList;
        Cursor cursor = null;

        try {
            arrayList = new ArrayList<>();

            String[] projection = {"sub_center_id", "mchn_awcs", "imnci_day", "user_id"};
            String selection = "user_id = ? AND sub_center_id = ?";
            String[] values = {String.valueOf(id), String.valueOf(sc)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);


            while (cursor.moveToNext()) {

                MCHN mchn = new MCHN();

                mchn.setAwcName(cursor.getString(cursor.getColumnIndex("mchn_awcs")));
                mchn.setiDay(cursor.getString(cursor.getColumnIndex("imnci_day")));
                arrayList.add(mchn);

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;

    }

    /**
     * True only when an anganwadi row for this id has is_c_type equal to 1.
     */
    public Boolean isCtype(int id) {


        Cursor cursor = null;

        try {

            String[] projection = {"awc_id", "is_c_type"};
            String selection = "awc_id = ? AND is_c_type = 1 ";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("anganwadi", projection, selection, values, groupBy,
                    null, orderBy, limit);


            // getCount runs the query, so no cursor movement is needed before it.
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when some mchn row for this AWC has is_single equal to 1.
     */
    public Boolean singleMchn(int id) {

        Cursor cursor = null;

        try {

            String[] projection = {"awc_id", "is_single"};
            String selection = "awc_id = ? AND is_single = 1 ";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);

            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * True when at least one mchn row exists for the AWC id, whatever its flags.
     */
    public Boolean mchnExists(int id) {

        Cursor cursor = null;

        try {

            String[] projection = {"awc_id"};
            String selection = "awc_id = ?";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);

            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Sets is_mchn on the anganwadi rows for this id; state is stored as given.
     */
    public void updateAwcMchn(int id, int state) {

        String selection = "awc_id = ? ";
        String[] values = {String.valueOf(id)};

        ContentValues values1 = new ContentValues();

        values1.put("is_mchn", state);

        mDatabase.update("anganwadi", values1, selection, values);

    }

    /**
     * The cursor returned is open and unpositioned; the caller owns it and must close it.
     */
    public Cursor mchnDetails(int id) {

        String selection = "awc_id = ?";
        String[] values = {String.valueOf(id)};
        String limit = "1";

        return mDatabase.query("mchn", null, selection, values, null,
                null, null, limit);
    }

    /**
     * Returns mchn_beneficiaries of the first matching row. With no row, getString throws, since
     * there is no catch.
     */
    public String mchnBen(int id) {

        Cursor cursor = null;

        try {

            String[] projection = {"awc_id", "mchn_beneficiaries"};
            String selection = "awc_id = ?";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);

            cursor.moveToFirst();

            return cursor.
                    getString(cursor.getColumnIndex("mchn_beneficiaries"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns imnci_day of the first matching row. It has the same no-row behaviour as mchnBen.
     */
    public String mchnDay(int id) {

        Cursor cursor = null;

        try {

            String[] projection = {"awc_id", "imnci_day"};
            String selection = "awc_id = ?";
            String[] values = {String.valueOf(id)};
            String orderBy = null;
            String limit = null;
            String groupBy = null;

            cursor = mDatabase.query("mchn", projection, selection, values, groupBy,
                    null, orderBy, limit);

            cursor.moveToFirst();

            return cursor.
                    getString(cursor.getColumnIndex("imnci_day"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
