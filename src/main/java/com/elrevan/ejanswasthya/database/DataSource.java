package com.elrevan.ejanswasthya.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.Anc;
import com.elrevan.ejanswasthya.modal.Awc;
import com.elrevan.ejanswasthya.modal.Disease;
import com.elrevan.ejanswasthya.modal.Ecs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for the local SQLite store. Most reads are scoped to the logged-in user's sub-center
 * or anganwadi centre, taken from SessionManager at query time. One instance holds one writable
 * connection, opened in the constructor.
 */
public class DataSource {
    private final Context mContext;
    private SQLiteOpenHelper mDBHelper;
    private SQLiteDatabase mDatabase;
    private static String KEY_DATAINSERTED = "dataInserted";
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_BEARER = "Bearer ";
    /**
     * Captured once when the instance is built and reused as the updated_date stamp. A long-lived
     * instance keeps writing the date it was created on, not the current date.
     */
    private String today=(String) DateFormat.format("yyyy-MM-dd",new Date().getTime());
    private String cYear=(String) DateFormat.format("yyyy",new Date().getTime());
    /**
     * Static, so every new DataSource overwrites it for all instances. In this class it is only
     * written, and logged on the pre-17 branch.
     */
    private static String DB_PATH = "";
    private SessionManager session;

    /**
     * Parses the stored yyyy-MM-dd strings for edd and dob. It is shared by the methods of this
     * instance.
     */
    @SuppressLint("SimpleDateFormat")
    private  SimpleDateFormat dateParser=new SimpleDateFormat("yyyy-MM-dd");

    public DataSource(Context context) {
        this.mDBHelper = new DBHelper(context);
        session=new SessionManager(context);
        this.mContext=context;

        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = context.getFilesDir() + "/databases/";
            Log.i("COPY DATABASE", DB_PATH);
        }
        // The connection is opened eagerly, so every query method can use mDatabase without
        // checking it first.
        open();
    }

    public void open() {
        mDatabase = mDBHelper.getWritableDatabase();
    }


    public SQLiteDatabase getmDatabase() {
        return mDatabase;
    }

    /**
     * This closes the helper but keeps the mDatabase reference. Call open() before querying again.
     */
    public void close() {
        mDBHelper.close();
    }


    /**
     * Returns how many rows match, not a sum of values. The operation is placed between the column
     * and the placeholder. For example, column "age", operation ">" and passingId 5 on sub-center
     * 12 give "age>? and sub_center_id=12" with the argument "5".
     */
    public int getNumberCount(String tableName, String columnName, String operation, int passingId) {
        Cursor cursor = null;
        try {
            String [] projection = {columnName};
            String selection =columnName + operation+"? and sub_center_id="+session.getScId();
            String [] selectionArgs = {String.valueOf(passingId)};

            cursor = mDatabase.query(tableName,
                            projection, selection, selectionArgs,
                            null, null, null , null);
            // An empty cursor yields 0. Both branches therefore return cursor.getCount().
            if (cursor.getCount() > 0) {
                return cursor.getCount();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The caller passes a raw condition in normal, and "and" is appended with no leading space.
     * The condition must end in a space, e.g. "is_deleted = 0 " becomes "is_deleted = 0 and
     * sub_center_id=12".
     */
    public int getNumberCountQ(String tableName, String columnName, String normal) {
        Cursor cursor = null;
        try {
            String [] projection = {columnName};
            String selection =normal+"and sub_center_id="+session.getScId();


            cursor = mDatabase.query(tableName,
                    projection, selection, null,
                    null, null, null , null);
            if (cursor.getCount() > 0) {
                return cursor.getCount();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts every row of the table in the session's sub-center. The id argument only names a
     * projected column and does not filter.
     */
    public int getTotalCount(String tableName, String id) {
        Cursor cursor = null;
        try {
            String [] projection = {id,"sub_center_id"};
            String selection = "sub_center_id="+session.getScId();

            cursor = mDatabase.query(tableName,
                    projection, selection,null,
                    null, null, null , null);
            if (cursor.getCount() > 0) {
                return cursor.getCount();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists active, non-deleted ANC records joined to their couple record. Only those whose
     * expected delivery date falls before the cutoff built by Helper.Days from today and 15 are
     * returned.
     */
    public ArrayList<Anc> getAncDash() {
        Cursor cursor = null;
        String selection;
        String [] selectionArgs;
        try {
            ArrayList<Anc> lstTemp = new ArrayList<>();
            String [] projection = {"ecs.id", "ec_number", "w_mobile",
                    "is_deleted", "anc.ec_code", "ecs.ec_code", "w_name",
                    "h_name", "w_photo", "anc.awc_id",
                    "last_anc_checkup", "activity_status",
                    "last_cal_urine_albumin", "last_cal_d_bp", "edd",
                    "last_cal_s_bp", "last_cal_hb", "last_cal_weight",
                    "preg_comp"
            };


            // An ANM sees the whole sub-center. Any other role sees only its own anganwadi centre.
            if(session.isAnm()){
                selection = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND ecs.sub_center_id=?";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            }else {
                selection = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND ecs.awc_id=?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }

            // The comma-separated table list makes an implicit join. The join condition
            // anc.ec_code = ecs.ec_code lives in the selection, so it must stay there.
            cursor = mDatabase.query("anc,ecs",
                            projection, selection, selectionArgs,
                            null, null, null);

            while (cursor.moveToNext()) {
                Anc obj = new Anc();
                obj.setId(cursor.getInt(cursor.getColumnIndex("id")));
                obj.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                obj.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                obj.sethName(cursor.getString(cursor.getColumnIndex("h_name")));
                obj.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                obj.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                obj.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                obj.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                obj.setLcAlbumin(cursor.getInt(cursor.getColumnIndex("last_cal_urine_albumin")));
                obj.setLcDbp(cursor.getInt(cursor.getColumnIndex("last_cal_d_bp")));
                obj.setLcSbp(cursor.getInt(cursor.getColumnIndex("last_cal_s_bp")));
                obj.setLcHimoglobin(cursor.getInt(cursor.getColumnIndex("last_cal_hb")));
                obj.setLcWeight(cursor.getInt(cursor.getColumnIndex("last_cal_weight")));
                obj.setPregComp(cursor.getInt(cursor.getColumnIndex("preg_comp")));

                String edd = cursor.getString(cursor.getColumnIndex("edd"));
                obj.setEddDate(edd);

                // A row whose edd cannot be parsed is logged and left out of the list instead of
                // aborting the whole load.
                try {
                    Date date1=dateParser.parse(edd);
                    Date today=new Date();
                    Date newSchedule =Helper.Days(today,15);
                    if(date1.before(newSchedule)) {
                        lstTemp.add(obj);

                    }
                }catch (ParseException e) {
                    e.printStackTrace();
                }


            }
           return lstTemp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * For an ANM, diseases from every AWC returned by getAllAwc are gathered into one list.
     * Otherwise only the session's AWC is read.
     */
    public ArrayList<Disease> getAllDiseases() {
        ArrayList<Disease> lstTemp = new ArrayList<>();
        if(session.isAnm()){
            ArrayList<Awc> lstAwc=getAllAwc();
            for (Awc awc: lstAwc){
                 lstTemp=getAwcDiseases(awc.getAwcId(),lstTemp);
            }
        }else {
            lstTemp=getAwcDiseases(session.getAwcId(),lstTemp);
        }
        return lstTemp;
    }

    /**
     * Appends to the list it is given and returns that same list. This lets getAllDiseases
     * accumulate results across centres.
     */
    public ArrayList<Disease> getAwcDiseases(int id, ArrayList<Disease> lstTemp) {
        Cursor cursor = null;
        Cursor cursor2 = null;
        String [] selectionArgs;
        String selection;

        try {
            selection = "awc_id=?";
            selectionArgs = new String[]{String.valueOf(id)};

            cursor = mDatabase.query("diseases",
                    null, selection, selectionArgs,
                    null, null, null);

            while (cursor.moveToNext()) {
                Disease obj = new Disease();
                int fmNum = cursor.getInt(cursor.getColumnIndex("family_no"));
                int mbNo = cursor.getInt(cursor.getColumnIndex("member_no"));
                String personType = cursor.getString(cursor.getColumnIndex("person_type"));

                obj.setMemberNo(mbNo);
                obj.setFamilyNo(fmNum);
                obj.setDiseaseCode(cursor.getString(cursor.getColumnIndex("disease_code")));
                obj.setDiseaseName(cursor.getString(cursor.getColumnIndex("disease_name")));
                obj.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                obj.setChildNo(cursor.getInt(cursor.getColumnIndex("child_number")));

                // The member cursor is reopened for every disease row. Closing the previous one
                // first keeps only one open at a time, and the finally block closes the last.
                if (cursor2 != null) {
                    cursor2.close();
                }
                // Uses the first member row matching the family and member number within this AWC.
                // If none matches, the name and age stay unset, but the disease is still added.
                cursor2 = getMemberDetailDisease(fmNum,mbNo,id);

                if (cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    // The member row holds a primary person (name/age) and a spouse
                    // (s_name/s_age). When the member is male, a person_type of MAN selects the
                    // primary fields and anything else selects the spouse. The same applies to
                    // female members with WOMAN.
                    if(cursor2.getString(cursor2.getColumnIndex("gender")).equals("M")){
                        if(personType.equals("MAN")) {
                            obj.setmName(cursor2.getString(cursor2.getColumnIndex("name")));
                            obj.setmAge(cursor2.getInt(cursor2.getColumnIndex("age")));
                        }else {
                            obj.setmName(cursor2.getString(cursor2.getColumnIndex("s_name")));
                            obj.setmAge(cursor2.getInt(cursor2.getColumnIndex("s_age")));
                        }
                    }else {
                        if(personType.equals("WOMAN")) {
                            obj.setmName(cursor2.getString(cursor2.getColumnIndex("name")));
                            obj.setmAge(cursor2.getInt(cursor2.getColumnIndex("age")));
                        }else {
                            obj.setmName(cursor2.getString(cursor2.getColumnIndex("s_name")));
                            obj.setmAge(cursor2.getInt(cursor2.getColumnIndex("s_age")));
                        }
                    }


                }

                lstTemp.add(obj);
            }
            return lstTemp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }
    }

    public Cursor getMemberDetailDisease(int fmNo, int mNo,int awcId) {
        String [] projection = {
                "family_number",
                "member_number",
                "awc_id",
                "name",
                "age",
                "gender",
                "s_name",
                "s_age"
        };

        String [] selectionArgs = {String.valueOf(fmNo),String.valueOf(mNo),String.valueOf(awcId)};

        String selection = "family_number=? AND member_number=? AND awc_id=?";

        String groupBy = null;
        String having = null;
        String sortOrder = null;
        // At most one member row is read, so duplicate family/member numbers in an AWC resolve to
        // whichever row SQLite returns first.
        String limit = "1" ;

        return mDatabase.query(
                "members",                      // The table to query
                projection,                     // The columns to return
                selection,                      // The columns for the WHERE clause
                selectionArgs,                   // The values for the WHERE clause
                groupBy,                        // don't group the rows
                having,                         // don't filter by row groups
                sortOrder,                      // The sort order
                limit
        );
    }

    /**
     * insert() reports failure by returning -1 rather than throwing. Any exception raised while
     * inserting is also reported as false.
     */
    public boolean createEc(Ecs obj) {
        boolean createSuccessful = false;
        ContentValues values = obj.toValues();

        try {
            long rowNum = mDatabase.insert("ecs",
                    null,
                    values);

            if (rowNum != -1) {
                createSuccessful = true;
            }
        } catch (Exception ex) {
            createSuccessful = false;
        }

        return createSuccessful;
    }

    /**
     * Stores a record using the server's value set. Failures are not reported to the caller.
     */
    public void createEcServer(Ecs obj) {
        ContentValues values = obj.toServerValues();
        mDatabase.insert("ecs",
                null,
                values);

    }

    /**
     * Matches the local row id, while updateEcServer matches ec_code. Server data is therefore
     * applied by the shared code, not by the local id.
     */
    public void updateEc(Ecs obj, int id) {
        String selection = "id =?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = obj.updateValues();

        mDatabase.update("ecs",
                values,
                selection,
                selectionArgs);
    }

    public void updateEcServer(Ecs obj, String code) {
        String selection = "ec_code =?";
        String[] selectionArgs = {code};
        ContentValues values = obj.toServerValues();

        mDatabase.update("ecs",
                values,
                selection,
                selectionArgs);
    }

    public boolean isFirstPreg(String ecCode) {
        Cursor cursor = null;

        try {
            String [] projection = {"ec_code", "fp_birth_son",
                    "fp_birth_daughter", "fp_birth_trans"

            };
            String selection ="ec_code =?";

            String [] selectionArgs = {ecCode};

            cursor = mDatabase.query("ecs",
                            projection, selection, selectionArgs,
                            null, null, null , null);

            int totalSonDaughter=cursor.getInt(cursor.getColumnIndex("fp_alive_son"))
                    +cursor.getInt(cursor.getColumnIndex("fp_alive_daughter"));
            int totalTran=cursor.getInt(cursor.getColumnIndex("fp_alive_trans"));
            int totalChildren=totalSonDaughter+totalTran;

            boolean firstPreg = totalChildren == 0;
            if (cursor != null) {
                cursor.close();
            }
            return firstPreg;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean coupleNameExists(String hName, String wName) {
        Cursor cursor = null;

        try {
            String [] projection = {"h_name","w_name","awc_id"
            };
            String selection ="w_name = ? AND h_name = ? AND awc_id = ?";

            String [] selectionArgs = {hName,wName,String.valueOf(session.getAwcId())};

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , null);
            boolean coupleNameExists = false;
            if (cursor.getCount() > 0) {
                coupleNameExists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return coupleNameExists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean aadharExists(String aadharNo) {
        Cursor cursor = null;

        try {
            String [] projection = {"h_aadhar","w_aadhar"};

            // One value is checked against both husband and wife, so a number already used by
            // either partner in any couple counts as existing.
            String selection ="h_aadhar =? OR w_aadhar =?";

            String [] selectionArgs = {aadharNo,aadharNo};

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , null);
            boolean aadharExists = false;
            if (cursor.getCount() > 0) {
                aadharExists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return aadharExists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean ecNumberExists(String ecCode) {
        Cursor cursor = null;

        try {
            String [] projection = {"ec_code"};
            String selection ="ec_code =?";

            String [] selectionArgs = {ecCode};

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , null);
            boolean ecNumberExists = false;
            if (cursor.getCount() > 0) {
                ecNumberExists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return ecNumberExists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns 0 when no member matches, so callers must not treat 0 as a real id.
     */
    public int getMemberId(String fm, int mNo, int awcId) {
        int memberId =0;
        Cursor cursor = null;
        try {
            String [] projection = {"family_number","relation_with_head",
                    "member_number","awc_id","id"
            };
            String selection ="awc_id = ? AND family_number = ? AND member_number =?";

            String [] selectionArgs = {String.valueOf(awcId),fm,String.valueOf(mNo)};
            String limitResults = "1";

            cursor = mDatabase.query("members",
                    projection, selection, selectionArgs,
                    null, null, null , limitResults);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("id"));
            }

            return memberId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean familyNumberExists(String fmNumber, int awcId) {
        Cursor cursor = null;

        try {
            String [] projection = {"family_number","relation_with_head","awc_id"
            };
            // Only the head-of-family row (relation SELF) proves that a family number exists in
            // the AWC.
            String selection ="awc_id = ? AND relation_with_head = ? AND family_number = ? ";

            String [] selectionArgs = {String.valueOf(awcId),"SELF",fmNumber};

            cursor = mDatabase.query("members",
                    projection, selection, selectionArgs,
                    null, null, null , null);
            boolean familyNumberExists = false;
            if (cursor.getCount() > 0) {
                familyNumberExists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return familyNumberExists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean ecIdExists(String ecId) {
        Cursor cursor = null;

        try {
            String [] projection = {"ec_code"};
            String selection ="ec_code =?";

            String [] selectionArgs = {ecId};
            String limitResults = "1";

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , limitResults);
            boolean ecIdExists = false;
            if (cursor.getCount() > 0) {
                ecIdExists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return ecIdExists;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean ecApproved(String ecId) {
        Cursor cursor = null;

        try {
            String [] projection = {"ec_code", "is_approved"};
            String selection ="ec_code = ? AND is_approved =1";

            String [] selectionArgs = {ecId};
            String limitResults = "1";

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , limitResults);
            boolean ecApproved = false;
            if (cursor.getCount() > 0) {
                ecApproved = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return ecApproved;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The table is chosen by the caller and must have id and is_approved columns. A row counts
     * only when is_approved is exactly 1.
     */
    public boolean isApproved(String table, int id) {
        Cursor cursor = null;

        try {
            String [] projection = {"id", "is_approved"};
            String selection ="id = ? AND is_approved =1";

            String [] selectionArgs = {String.valueOf(id)};
            String limitResults = "1";

            cursor = mDatabase.query(table,
                    projection, selection, selectionArgs,
                    null, null, null , limitResults);
            boolean ecApproved = false;
            if (cursor.getCount() > 0) {
                ecApproved = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return ecApproved;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean pctsIdExists(String pctsId) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            String [] projection = {"ec_pcts"};
            String selection ="ec_pcts =?";

            String [] selectionArgs = {pctsId};
            String limitResults = "1";

            cursor = mDatabase.query("ecs",
                    projection, selection, selectionArgs,
                    null, null, null , limitResults);

            if (cursor.getCount() > 0) {
                exists = true;
            }

            cursor.close();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }


    /**
     * Couples with status 0 or 3 that are not deleted and whose fp_resource_id is outside the
     * excluded list, limited to the session's AWC.
     */
    public ArrayList<Ecs> getEcANCR() {

        Cursor cursor = null;

        try {
            String selection = "activity_status IN (0,3) AND is_deleted = 0 AND fp_resource_id NOT IN (5,9,10,11,12,13,14) AND awc_id=?";
            String[] selectionArgs = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> lstTemp = new ArrayList<>();

            cursor = mDatabase.query("ecs",
                            TableEcs.ECS_COLUMNS, selection, selectionArgs,
                            null, null, null , null);

            while (cursor.moveToNext()) {
                Ecs obj = new Ecs();
                obj.setId(cursor.getInt(cursor.getColumnIndex("id")));
                obj.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                obj.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                obj.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                obj.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                obj.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                obj.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                obj.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                obj.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                obj.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));

                int ecPntFm = cursor.getInt(cursor.getColumnIndex("ec_family_no"));

                // The house number is looked up only when a head-of-family row exists for the
                // couple's family number. Otherwise it is 0.
                if(familyNumberExists(String.valueOf(ecPntFm),obj.getAnganwadiId())) {
                    obj.setHouseNo(getHouseNumber(ecPntFm));
                }else {
                    obj.setHouseNo(0);
                }

                // Unapproved records are shown only to the user who created them. Approved records
                // are shown to everyone in the AWC.
                if(obj.getUserId()==session.getUserId() || obj.getApprove()==1 ){
                    lstTemp.add(obj);
                }

            }
            return lstTemp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    /**
     * Moves couples out of the post-natal period. Once today is after the date Helper.Days gives
     * for the delivery date plus 42, the couple's activity_status becomes 3 and updated_date is
     * stamped.
     */
    public void upadatePnctoEc() {
        Cursor cursor = null;
        try {
            String [] projection = {"is_deleted", "pnc.ec_code",
                    "ecs.ec_code", "dob",
                    "pnc.awc_id",
                    "activity_status"
            };
            String selection = "is_deleted = 0 AND pnc.ec_code = ecs.ec_code";

            cursor = mDatabase.query("pnc,ecs",
                    projection, selection, null,
                    null, null, null);

            while (cursor.moveToNext()) {
               String ecCode=cursor.getString(cursor.getColumnIndex("ec_code"));
                String deliveryDate=cursor.getString(cursor.getColumnIndex("dob"));
                Date today=new Date();


                try {
                    // Rows with no delivery date are skipped rather than failing the parse.
                    if(!(deliveryDate==null || deliveryDate.isEmpty())) {
                        Date deliDate = dateParser.parse(deliveryDate);
                        Date pncDate = Helper.Days(deliDate, 42);
                        if(today.after(pncDate)) {
                            String[] selectionArgs = {ecCode};

                            ContentValues values = new ContentValues();
                            values.put("activity_status", 3);
                            // this.today is the instance's creation-day string, not the local Date
                            // declared above.
                            values.put("updated_date", this.today);
                            mDatabase.update("ecs",
                                    values,
                                    "ec_code =?",
                                    selectionArgs);
                        }

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same filter and visibility rule as getEcANCR.
     */
    public ArrayList<Ecs> getEcPNCR() {

        Cursor cursor = null;

        try {
            String selection = "activity_status IN (0,3) AND is_deleted = 0 AND fp_resource_id NOT IN (5,9,10,11,12,13,14) AND awc_id=?";
            String[] selectionArgs = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> lstTemp = new ArrayList<>();

            cursor = mDatabase.query("ecs",
                    TableEcs.ECS_COLUMNS, selection, selectionArgs,
                    null, null, null , null);

            while (cursor.moveToNext()) {
                Ecs obj = new Ecs();
                obj.setId(cursor.getInt(cursor.getColumnIndex("id")));
                obj.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                obj.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                obj.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                obj.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                obj.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                obj.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                obj.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                obj.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                obj.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));

                int ecPntFm = cursor.getInt(cursor.getColumnIndex("ec_family_no"));

                if(familyNumberExists(String.valueOf(ecPntFm),obj.getAnganwadiId())) {
                    obj.setHouseNo(getHouseNumber(ecPntFm));
                }else {
                    obj.setHouseNo(0);
                }

                // Unapproved records are shown only to their creator, and approved records to all
                // users of the AWC.
                if(obj.getUserId()==session.getUserId() || obj.getApprove()==1 ){
                    lstTemp.add(obj);
                }

            }
            return lstTemp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


}
