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
import com.elrevan.ejanswasthya.modal.FamilyPlan;
import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.StringWithTag;
import com.elrevan.ejanswasthya.modal.AncVisits;
import java.util.List;
import com.elrevan.ejanswasthya.modal.FamilyMember;
import com.elrevan.ejanswasthya.modal.House;
import com.elrevan.ejanswasthya.modal.AncGains;
import com.elrevan.ejanswasthya.modal.Pnc;
import com.elrevan.ejanswasthya.modal.PncVisits;
import com.elrevan.ejanswasthya.modal.DWP;
import com.elrevan.ejanswasthya.modal.ChildCare;
import com.elrevan.ejanswasthya.modal.ChildCheckup;
import com.elrevan.ejanswasthya.modal.Child;
import com.elrevan.ejanswasthya.modal.Village;
import com.elrevan.ejanswasthya.modal.AshaMotivation;
import com.elrevan.ejanswasthya.modal.AshaWork;
import com.elrevan.ejanswasthya.modal.CBAC;
import com.elrevan.ejanswasthya.modal.User;
import com.elrevan.ejanswasthya.modal.Abortion;
import com.elrevan.ejanswasthya.modal.AppImages;
import com.elrevan.ejanswasthya.modal.AppVideo;
import com.elrevan.ejanswasthya.modal.Death;
import com.elrevan.ejanswasthya.modal.Help;
import com.elrevan.ejanswasthya.modal.MCHN;
import com.elrevan.ejanswasthya.modal.Migrate;
import com.elrevan.ejanswasthya.modal.Refer;
import com.elrevan.ejanswasthya.modal.UserAttendance;
import android.app.ProgressDialog;
import com.elrevan.ejanswasthya.app.AppConfig;
import com.elrevan.ejanswasthya.app.AppController;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import android.support.annotation.RequiresApi;
import com.elrevan.ejanswasthya.forms.Answers;
import com.elrevan.ejanswasthya.forms.Checklists;
import com.elrevan.ejanswasthya.forms.ClQuestions;
import com.elrevan.ejanswasthya.forms.Options;
import java.util.Collections;
import java.util.Comparator;
import com.elrevan.ejanswasthya.forms.Submission;
import com.elrevan.ejanswasthya.modal.FamilyDetails;
import com.elrevan.ejanswasthya.modal.McDetails;
import com.elrevan.ejanswasthya.modal.SchoolDetails;
import com.elrevan.ejanswasthya.modal.WorkDetails;
import com.elrevan.ejanswasthya.modal.Districts;
import com.elrevan.ejanswasthya.modal.FamAwc;
import com.android.volley.toolbox.JsonArrayRequest;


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
                obj.setLancc(cursor.getInt(cursor.getColumnIndex("last_anc_checkup")));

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

                int ecFamilyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));

                // The house number is looked up only when a head-of-family row exists for the
                // couple's family number. Otherwise it is 0.
                if(familyNumberExists(String.valueOf(ecFamilyNo),obj.getAnganwadiId())) {
                    obj.setHouseNo(getHouseNumber(ecFamilyNo));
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

                int ecFamilyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));

                if(familyNumberExists(String.valueOf(ecFamilyNo),obj.getAnganwadiId())) {
                    obj.setHouseNo(getHouseNumber(ecFamilyNo));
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

    /**
     * Lists eligible couples that have an anc row, for the session's AWC. Only records created by
     * the current user, or already approved, are returned.
     */
    public ArrayList<Ecs> getAncPNCR() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"ecs.id", "ec_number", "w_mobile",
                    "is_deleted", "anc.ec_code", "ecs.ec_code",
                    "w_name", "h_name", "w_photo", "anc.awc_id", "anc.is_approved", "anc.user_id", "last_anc_checkup", "activity_status", "ec_family_no"};
            // The comma join plus the ec_code equality is an inner join. An ecs row with no anc
            // row never appears, and one with several anc rows appears once per anc row.
            String whereCondition = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND ecs.awc_id=?";
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            cursor = mDatabase.query("anc,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                // The projection asks for "ecs.id", and the cursor reports that column as "id",
                // which is why the lookup uses the bare name.
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                // Only anc.awc_id is in the projection, so this value comes from the anc row, not
                // the ecs row.
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                // Both anc.ec_code and ecs.ec_code are selected under the same name. The join
                // condition makes them equal, so it does not matter which one getColumnIndex
                // returns.
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                // The family number is looked up within the record's own AWC. When it is not found
                // there, the house number falls back to 0 rather than being left unset.
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                // Unapproved records are hidden from every user except their creator.
                if (e.getUserId() == session.getUserId() || e.getApprove() == 1) {
                    ecs.add(e);
                }
            }
            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Family-planning couples for the session's AWC, minus the resource ids in the NOT IN list.
     * Photo, approval and house number are not loaded here.
     */
    public ArrayList<Ecs> getAllEcNames() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> ecs = new ArrayList<>();
            cursor = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, "is_deleted = 0 AND fp_is_family_planning = 1 AND fp_resource_id NOT IN (5,9,10,11,12,13,14) AND awc_id=?", whereArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the highest live ec_number in the session's AWC, or 0 when there is none. For
     * example, rows numbered 3, 7 and 5 yield 7.
     */
    public int getLastEcNumber() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            String col[] = {"is_deleted", "awc_id", "ec_number"};
            cursor = mDatabase.query("ecs", col, "is_deleted = 0 AND awc_id=?", whereArgs, null, null, "ec_number DESC", "1");
            // moveToFirst returns false on an empty result. The count check below is what actually
            // decides which value is returned.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                return cursor.getInt(cursor.getColumnIndex("ec_number"));
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filtering as getAncPNCR, but it does not require an anc row and does not check
     * activity_status.
     */
    public ArrayList<Ecs> getEcForChild() {
        Cursor cursor = null;
        try {
            String whereArgs[] = {String.valueOf(session.getAwcId())};
            ArrayList<Ecs> ecs = new ArrayList<>();
            cursor = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, "is_deleted = 0 AND awc_id=?", whereArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                // Same rule as elsewhere: only the creator sees a record until it is approved.
                if (e.getUserId() == session.getUserId() || e.getApprove() == 1)
                    ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Total births is the sum of the three fp_birth columns. For example, 2 sons, 1 daughter and 0
     * trans gives 3. The ec_code is expected to exist.
     */
    public int ecTotalBirth(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_birth_son", "fp_birth_daughter", "fp_birth_trans"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int tbirth = cursor.getInt(cursor.getColumnIndex("fp_birth_son"))
                    + cursor.getInt(cursor.getColumnIndex("fp_birth_daughter"))
                    + cursor.getInt(cursor.getColumnIndex("fp_birth_trans"));
            // Closing the cursor here and again in finally is harmless, because a second close on
            // the same cursor does nothing.
            cursor.close();
            return tbirth;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same shape as ecTotalBirth, but it sums the fp_alive columns. For example, 1 + 2 + 0 gives
     * 3.
     */
    public int ecTotalAlive(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_alive_daughter", "fp_alive_son", "fp_alive_trans"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int talive = cursor.getInt(cursor.getColumnIndex("fp_alive_son"))
                    + cursor.getInt(cursor.getColumnIndex("fp_alive_daughter"))
                    + cursor.getInt(cursor.getColumnIndex("fp_alive_trans"));
            cursor.close();
            return talive;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Age of the youngest child in years, read directly from fp_ychild_year for the given ec_code.
     */
    public int ecYcAgeYears(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "fp_ychild_year"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            int age = cursor.getInt(cursor.getColumnIndex("fp_ychild_year"));
            cursor.close();
            return age;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The where argument is spliced into the SQL as a column name, and only code is bound as a
     * parameter. Callers must therefore pass a fixed column name.
     */
    public ArrayList<Ecs> getEc(String where, String code) {
        Cursor cursor = null;
        try {
            // Deleted couples are always excluded, whatever column is being matched.
            String whereCond = "is_deleted = 0 AND " + where + "=?";
            String args[] = {code};
            ArrayList<Ecs> ecs = new ArrayList<>();
            // A null projection selects every ecs column, which is required because this method
            // reads survey_date, is_sent and several fp_ fields.
            cursor = mDatabase.query("ecs", null, whereCond, args, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("survey_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setSend(cursor.getInt(cursor.getColumnIndex("is_sent")));
                e.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("fp_resource_id")));
                e.setWantChild(cursor.getInt(cursor.getColumnIndex("fp_is_want_child")));
                e.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("ec_family_no")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    public ArrayList<Ecs> getFpEc() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code", "w_name",
                    "w_mobile", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.village_id",
                    "family_planning.sub_center_id",
                    "visit_date",
                    "resource_id",
                    "fp_status",
                    "last_fp_visit_date",
                    "ec_family_no",
            };
            String whereCondition;
            String whereArgs[];
            // ANM users see the whole sub-center. Other users see only their own AWC.
            if (session.isAnm()) {
                whereCondition = "fp_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "family_planning.ec_code = ecs.ec_code AND " +
                        "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                        "family_planning.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                whereCondition = "fp_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "family_planning.ec_code = ecs.ec_code AND " +
                        "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                        "family_planning.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }

            cursor = mDatabase.query("family_planning,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                // The id comes from family_planning.id, the only id in the projection, so it is
                // the visit's id, not the couple's.
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("visit_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                e.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);

                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The today parameter shadows the string field of the same name. Only the parameter is used in
     * this method.
     */
    public ArrayList<Ecs> getAdwFpEc(Date today) {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code", "w_name",
                    "w_mobile", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.sub_center_id",
                    "visit_date",
                    "resource_id",
                    "fp_status",
                    "last_fp_visit_date",
                    "ec_family_no"};

            String whereCondition = "fp_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "family_planning.ec_code = ecs.ec_code AND " +
                    "family_planning.visit_date = ecs.last_fp_visit_date AND " +
                    "family_planning.awc_id=?";
            String[] whereArgs = {String.valueOf(session.getAwcId())};
            cursor = mDatabase.query("family_planning,ecs", col, whereCondition, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                String vDate = cursor.getString(cursor.getColumnIndex("visit_date"));
                e.setSurveyDate(vDate);
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setwPhoto(cursor.getBlob(cursor.getColumnIndex("w_photo")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                e.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                int familyNo = cursor.getInt(cursor.getColumnIndex("ec_family_no"));
                if (familyNumberExists(String.valueOf(familyNo), e.getAnganwadiId()))
                    e.setHouseNo(getHouseNumber(familyNo));
                else
                    e.setHouseNo(0);
                try {
                    // only visits more than 45 days before the given date
                    Date vDate2 = Helper.Days(dateParser.parse(vDate), 45);
                    // Date.after is strict. With a 45-day offset, a visit 45 days back is excluded
                    // and one 46 days back is included.
                    if (today.after(vDate2))
                        ecs.add(e);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            return ecs;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Scoped by sub-center regardless of role. It returns every visit with fp_status 1 for couples
     * whose activity_status is 0 or 3. A couple may appear several times, with the highest
     * visit_number first.
     */
    public ArrayList<Ecs> getFamilyPlans() {
        Cursor cursor = null;
        try {
            ArrayList<Ecs> ecs = new ArrayList<>();
            String[] col = {"activity_status", "ec_number", "is_deleted",
                    "family_planning.id",
                    "family_planning.ec_code",
                    "ecs.ec_code",
                    "w_mobile",
                    "visit_date",
                    "visit_number",
                    "w_name", "h_name",
                    "w_photo", "family_planning.awc_id",
                    "family_planning.sub_center_id",
                    "family_planning.resource_id"
            };
            String whereCondition = "activity_status IN (0,3) AND is_deleted = 0 AND ecs.ec_code = family_planning.ec_code AND family_planning.sub_center_id=? AND family_planning.fp_status=1 ";
            String[] whereArgs = {String.valueOf(session.getScId())};
            String orderBy = "family_planning.visit_number"
                    + " DESC";
            cursor = mDatabase.query("ecs,"
                    + "family_planning", col, whereCondition, whereArgs,
                    null, null, orderBy);
            while (cursor.moveToNext()) {
                Ecs e = new Ecs();
                e.setId(cursor.getInt(cursor.getColumnIndex("id")));
                e.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                e.setSurveyDate(cursor.getString(cursor.getColumnIndex("visit_date")));
                e.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                e.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                e.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                e.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
                e.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                ecs.add(e);
            }

            return ecs;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * True if a family_planning row exists for this couple on this exact visit_date string.
     */
    public boolean familyPlanVisitExist(String ecCode, String date) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "visit_number"};
            String whereArgs[] = {ecCode, date};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code =? AND visit_date = ? ", whereArgs, null, null, "1");
            cursor.moveToFirst();
            return cursor.getCount() > 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the resource_id of the couple's earliest family_planning row, by id. When the couple
     * has no row, reading the empty cursor throws, and the default "0" is returned instead.
     */
    public String getFpRes(String ecCode) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"id", "ec_code", "resource_id"};
            String whereArgs[] = {ecCode};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code = ? ", whereArgs, null, null, "id ASC", "1");
            cursor.moveToFirst();
            String fpResId = "0";
            try {
                fpResId = cursor.getString(cursor.getColumnIndex("resource_id"));
            } catch (Exception ignored) {
            }
            return fpResId;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites every row that matches both ec_code and visit_date with the plan's values.
     * Nothing is inserted when no row matches.
     */
    public void updateFamilyPlan(FamilyPlan familyPlan) {
        String[] whereArgs = {familyPlan.getEcCode(), familyPlan.getVisitDate()};
        mDatabase.update("family_planning", familyPlan.toValues(), "ec_code =? AND visit_date = ? ",
                whereArgs);
    }

    /**
     * True when a visit for this couple and date already exists. It can be used to choose between
     * updateFamilyPlan and an insert.
     */
    public boolean familyPlanExist(FamilyPlan familyPlan) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "visit_date"};
            String whereArgs[] = {familyPlan.getEcCode(), familyPlan.getVisitDate()};
            cursor = mDatabase.query("family_planning", ecCol, "ec_code =? AND visit_date = ? ", whereArgs, null, null, "1");
            cursor.moveToFirst();
            return cursor.getCount() > 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an open cursor of at most one live row with every ecs column. The caller owns it and
     * must close it.
     */
    public Cursor getEcDetails(String ec_code) {
        String whereArgs[] = {ec_code};
        return mDatabase.query("ecs", null, "is_deleted = 0 AND ec_code = ? ", whereArgs, null, null, null, "1");
    }

    /**
     * Each ecs update below also resets is_sent to 0 and stamps updated_date, so the changed row
     * is treated as not yet sent.
     */
    public void updateEcLYD(String ecCode, int lyd) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("w_lydeath", lyd);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    public void updateEcWifeDeath(String ecCode, String date) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("w_death_date", date);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    public void updateEcHusDeath(String ecCode, String date) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("h_death_date", date);
        cv.put("updated_date", today);
        cv.put("is_sent", 0);
        mDatabase.update("ecs", cv, "ec_code =?",
                whereArgs);
    }

    /**
     * Reads activity_status for the couple. The code expects the ec_code to exist, because reading
     * an empty cursor throws.
     */
    public int getEcStatus(String ec_code) {
        Cursor cursor = null;
        try {
            String ecCol[] = {"ec_code", "activity_status"};
            String whereArgs[] = {ec_code};
            cursor = mDatabase.query("ecs", ecCol, "ec_code =?", whereArgs, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("activity_status"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets activity_status, for example the 0, 1 or 3 values that other queries filter on, and
     * marks the row as not sent.
     */
    public void updateEcStatus(String ecCode, int status) {
        String[] whereArgs = {ecCode};
        ContentValues cv = new ContentValues();
        cv.put("activity_status", status);
        cv.put("is_sent", 0);
        cv.put("updated_date", today);
        mDatabase.update("ecs", cv, "ec_code = ? ", whereArgs);
    }

    /**
     * Stores the photo bytes in the row. updateEcImageUrl keeps a separate URL column.
     */
    public void updateEcImage(String ecCode, byte[] image) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("w_photo", image);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    public void updateEcImageUrl(String ecCode, String imgeUrl) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("img_url", imgeUrl);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * Resets is_sent to 0 so that the changed visit data goes up again on the next sync.
     */
    public void updateEcVisit(String ecCode, String lastFpVisitDate, String eclmp) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("last_fp_visit_date", lastFpVisitDate);
        values.put("ec_lmp",eclmp);
        values.put("is_sent", 0);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * Soft delete. The row stays, and is_sent is cleared so that the deletion is uploaded.
     */
    public void updateEcDelete(String ecCode) {
        String[] whereArgs = {ecCode};

        ContentValues values = new ContentValues();
        values.put("is_deleted", 1);
        values.put("is_sent", 0);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "ec_code =?", whereArgs);
    }

    /**
     * The argument is matched against the id column, not ec_code. Callers pass the numeric row id
     * as a string.
     */
    public void updateEcSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("ecs", values, "id =?", whereArgs);
    }

    /**
     * All rows are marked in one transaction. If any update throws, none of the flags are kept. An
     * empty list commits nothing.
     */
    public void updateEcsSend(List<Integer> ecs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ecs) {
                updateEcSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateAncSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("anc", values, "id =?", whereArgs);
    }

    /**
     * All rows commit or none do. An id with no matching row is skipped without error.
     */
    public void updateAncsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updateAncSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateAncVisitSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("anc_visits", values, "id =?", whereArgs);
    }

    public void updateAncVisitsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updateAncVisitSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updatePncSend(String ec_code) {
        String[] whereArgs = {ec_code};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("pnc", values, "id =?", whereArgs);
    }

    public void updatePncsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updatePncSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updatePncVisitSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("pnc_visits", values, "id =?", whereArgs);
    }

    public void updatePncVisitsSend(List<Integer> ancs) {
        mDatabase.beginTransaction();
        try {
            for (int id : ancs) {
                updatePncVisitSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateChildSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, "id =?", whereArgs);
    }

    public void updateChildsSend(List<Integer> childs) {
        mDatabase.beginTransaction();
        try {
            for (int id : childs) {
                updateChildSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }



    public void updateChildCareSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("child_care_checkup", values, "id =?", whereArgs);
    }

    public void updateChildCaresSend(List<Integer> childCares) {
        mDatabase.beginTransaction();
        try {
            for (int id : childCares) {
                updateChildCareSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateMemberSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("members", values, "id =?", whereArgs);
    }

    public void updateMembersSend(List<Integer> members) {
        mDatabase.beginTransaction();
        try {
            for (int id : members) {
                updateMemberSend(id);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateFamilyPlanSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("family_planning", values, "id =?", whereArgs);
    }

    public void updateFamilyPlansSend(List<Integer> family_plans) {
        mDatabase.beginTransaction();
        try {
            for (int id : family_plans) {
                updateFamilyPlanSend(id);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Single-row marker only. No batch form wraps it in a transaction.
     */
    public void updateMCHNSend(int id) {
        String[] whereArgs = {String.valueOf(id)};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("mchn", values, "id =?", whereArgs);
    }

    /**
     * Single-row marker. Each call commits on its own.
     */
    public void updateAbortionSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("abortion_details", values, "id =?", whereArgs);
    }

    /**
     * Unlike most send markers, this one leaves updated_date untouched.
     */
    public void updateAttendanceSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("attendance", values, "id =?", whereArgs);
    }

    public void updateMigrationSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("migrate_details", values, "id =?", whereArgs);
    }

    public void updateDeathSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("death_details", values, "id =?", whereArgs);
    }

    public void updateDeathsSend(List<Integer> deaths) {
        mDatabase.beginTransaction();
        try {
            for (int id : deaths) {
                updateDeathSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void updateReferSend(String id) {
        String[] whereArgs = {id};

        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        values.put("updated_date", today);
        mDatabase.update("refer_details", values, "id =?", whereArgs);
    }

    public void updateRefersSend(List<Integer> referrals) {
        mDatabase.beginTransaction();
        try {
            for (int id : referrals) {
                updateReferSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched. The list overload below wraps calls to this in one
     * transaction.
     */
    public void updateAnswersSend(String ans_id) {
        String[] whereArgs = {ans_id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("answers", values, "id =?", whereArgs);
    }

    public void updateAnswersSend(List<Integer> ans_ids) {
        mDatabase.beginTransaction();
        try {
            for (int ans_id : ans_ids) {
                updateAnswersSend(String.valueOf(ans_id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched, as in answers.
     */
    public void updateCbacSend(String cbac_id) {
        String[] whereArgs = {cbac_id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("cbac_form", values, "id =?", whereArgs);
    }

    public void updateCbacsSend(List<Integer> cbac_ids) {
        mDatabase.beginTransaction();
        try {
            for (int cbac_id : cbac_ids) {
                updateCbacSend(String.valueOf(cbac_id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Leaves updated_date untouched.
     */
    public void updateAdwSend(String id) {
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("asha_work", values, "id =?", whereArgs);
    }

    /**
     * Leaves updated_date untouched.
     */
    public void updateMotivationSend(String id) {
        String[] whereArgs = {id};
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("motivated_by_asha", values, "id =?", whereArgs);
    }

    public void updateMotivationsSend(List<Integer> motivatedbyAshas) {
        mDatabase.beginTransaction();
        try {
            for (int id : motivatedbyAshas) {
                updateMotivationSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }


    public void updateAdwsSend(List<Integer> ashas) {
        mDatabase.beginTransaction();
        try {
            for (int id : ashas) {
                updateAdwSend(String.valueOf(id));
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Removes every EC row already marked as sent, whatever its other flags. Unsent rows stay.
     */
    public void deleteEc() {
        String[] whereAgrs = {"1"};
        mDatabase.delete("ecs", "is_sent =?", whereAgrs);
    }

    /**
     * Returns whether the row was stored. Nothing is thrown to the caller.
     */
    public boolean createAnc(Anc anc) {
        ContentValues values = anc.toValues();

        boolean createSuccessful = false;
        try {
            // insert returns -1 on failure. Exceptions are swallowed as well, so callers see only
            // false.
            if (mDatabase.insert("anc", null, values) != -1) {
                createSuccessful = true;
            }
        } catch (Exception e) {
            // Do Nothing.
        }

        return createSuccessful;
    }


    /**
     * Writes the fields from Anc.updateValues over the row with this local id.
     */
    public void updateAnc(Anc anc, int id) {
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = anc.updateValues();
        mDatabase.update("anc", values, "id =?", whereArgs);
    }


    /**
     * Same contract as createAnc: false on any failure, never an exception.
     */
    public boolean createAncVisit(AncVisits ancVisits) {
        ContentValues values = ancVisits.toValues();
        boolean createSuccessful = false;
        try {
            if (mDatabase.insert("anc_visits", null, values) != -1) {
                createSuccessful = true;
            }
        } catch (Exception e) {
            // Do Nothing.
        }
        return createSuccessful;
    }


    /**
     * Writes the full toValues set over the existing row, the same set that is used on insert.
     */
    public void updateAncVisit(AncVisits ancVisits, int id) {
        String[] whereArgs = {String.valueOf(id)};
        ContentValues values = ancVisits.toValues();
        mDatabase.update("anc_visits", values, "id =?", whereArgs);
    }

    /**
     * The status parameter is not used in the filter, so every value gives the same count.
     */
    public int ancCount(int status) {
        Cursor ancCursor = null;
        try {
            String[] ancColumns = {"activity_status", "ec_number", "is_deleted", "anc.id", "anc.ec_code", "ecs.ec_code",
                    "registration_date", "w_name", "w_mobile", "h_name", "w_photo", "village_id", "anc.sub_center_id",
                    "anc.is_approved", "anc.awc_id", "anc.user_id", "anc.is_approved", "lmp", "edd","last_anc_checkup"};
            // The session field must be set before this is called, or this line throws a
            // NullPointerException.
            String[] ancArgs = {String.valueOf(session.getAwcId())};
            // Two-table join on ec_code. It counts only ANC rows whose woman is active and not
            // deleted, within the session's AWC.
            ancCursor = mDatabase.query("anc,ecs", ancColumns, "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?", ancArgs, null, null, null);
            // The row count is the result. The many selected columns do not change it.
            return ancCursor.getCount();
        } finally {
            if (ancCursor != null) {
                ancCursor.close();
            }
        }
    }

    /**
     * Returns the stored mahila_migratory_category of the first ANC registration, as an int.
     */
    public int ancIsNomad(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"id", "ec_code", "mahila_migratory_category"};
            String[] args = {ec_code};
            // When several ANC rows share an ec_code, the oldest, with the lowest id, is used.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, "id ASC", "1");
            // With no ANC row for this ec_code, moveToFirst returns false and the read below
            // throws. Callers must know a record exists.
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("mahila_migratory_category"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String edDate(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"id", "ec_code", "edd"};
            String[] args = {ec_code};
            // Takes the oldest registration, with the lowest id, like ancIsNomad.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, "id ASC", "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("edd"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public int getLastTTnumber(String ec_code, String reg_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "last_tt_no"};
            String[] args = {ec_code, reg_date};
            // No ordering is given, so if duplicates exist, which matching row comes back is up to
            // SQLite. An empty match throws on the read below.
            cursor = mDatabase.query("anc", columns, "ec_code =? AND registration_date =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("last_tt_no"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public float ancRegWeight(String ec_code, String reg_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "weight"};
            String[] args = {ec_code, reg_date};
            cursor = mDatabase.query("anc", columns, "ec_code =? AND registration_date =?", args, null, null, null, "1");
            cursor.moveToFirst();
            // A NULL weight reads as 0.0 through Cursor.getFloat.
            return cursor.getFloat(cursor.getColumnIndex("weight"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String lmpDate(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "lmp"};
            String[] args = {ec_code};
            // No ordering is given, so with several registrations for one woman, which lmp is
            // returned is not fixed.
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("lmp"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }




    /**
     * Returns the id of the matching ANC row, or 0 when none exists. This relies on real ids never
     * being 0.
     */
    public int ancExists(String registration_date, String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"registration_date", "ec_code", "id"};
            String[] args = {registration_date, ec_code};
            cursor = mDatabase.query("anc", columns, "registration_date =? and ec_code =?", args, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("id"));

            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when at least one ANC row exists for this ec_code.
     */
    public boolean isAnc(String ec_code) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code"};
            String[] args = {ec_code};
            cursor = mDatabase.query("anc", columns, "ec_code =?", args, null, null, null, "1");
            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }


    public String getAncDate(String ec_code, String registration_date, String ancNumber) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "anc_number", "anc_date"};
            String[] args = {ec_code, registration_date, ancNumber};
            // An empty match throws on the read below rather than returning null.
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =? and anc_number =?", args, null, null, null, "1");
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("anc_date"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getAncVisitCount(String ec_code, String registration_date) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date"};
            String[] args = {ec_code, registration_date};
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =?", args, null, null, null, null);
            // The count does not depend on the cursor position, so an empty result gives 0 without
            // error.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getPncVisitCount(String ec_code, String dob) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "dob"};
            String[] args = {ec_code, dob};
            cursor = mDatabase.query("pnc_visits", columns, "ec_code =?  and dob =?", args, null, null, null, null);
            // Counts PNC visits for one delivery, keyed by woman and date of birth. No matches
            // gives 0.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds label/value pairs for one earlier ANC visit, picked by woman, registration date and
     * visit number. The labels are resolved through the given context.
     */
    public ArrayList<StringWithTag> getOldAnc(Context context, String ec_code, String registration_date, String anc_num) {
        Cursor cursor = null;
        try {
            String[] columns = {"ec_code", "registration_date", "anc_number", "anc_date", "weight", "hb", "ifa_qty", "tt_booster", "tt_1", "tt_2", "place_anc_checkup"
                    , "d_bp", "s_bp", "sugar_before", "sugar_after", "urine_albumin", "urine_sugar"};
            String[] args = {ec_code, registration_date, anc_num};
            ArrayList<StringWithTag> stringWithTags = new ArrayList<>();
            cursor = mDatabase.query("anc_visits", columns, "ec_code =?  and registration_date =? and anc_number =?", args, null, null, null, "1");
            // If no visit matches the three keys, the cursor is empty and the first read below
            // throws instead of returning an empty list.
            cursor.moveToFirst();
            // TT dates are read as raw strings here and only run through Codes.imnciDate below, to
            // decide which one is shown.
            String tt1 = cursor.getString(cursor.getColumnIndex("tt_1"));
            String tt2 = cursor.getString(cursor.getColumnIndex("tt_2"));
            String ttB = cursor.getString(cursor.getColumnIndex("tt_booster"));
            // Entries are added in display order. Callers that read by position depend on this
            // order.
            stringWithTags.add(new StringWithTag(context.getString(R.string.anc_weight), cursor.getFloat(cursor.getColumnIndex("weight"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.input_anccHimoglobin), cursor.getString(cursor.getColumnIndex("hb"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_AncCheckUpPlace), Codes.setPlace(context, cursor.getString(cursor.getColumnIndex("place_anc_checkup")))));
            // The most recent TT date: booster first, then TT2, then TT1
            if (Codes.imnciDate(ttB).equals("NA")) {
                if (Codes.imnciDate(tt2).equals("NA")) {
                    if (Codes.imnciDate(tt1).equals("NA")) {
                        stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), "NA"));
                    } else {
                        stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), tt1));
                    }
                } else {
                    stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), tt2));
                }
            } else {
                stringWithTags.add(new StringWithTag(context.getString(R.string.lastttDate), ttB));
            }
            stringWithTags.add(new StringWithTag(context.getString(R.string.givenIfaCount), cursor.getInt(cursor.getColumnIndex("ifa_qty"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_ancwBPs), cursor.getString(cursor.getColumnIndex("s_bp"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_ancwBPd), cursor.getString(cursor.getColumnIndex("d_bp"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_wUrineAlbumin), cursor.getInt(cursor.getColumnIndex("urine_albumin"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.label_wUrineSugar), cursor.getInt(cursor.getColumnIndex("urine_sugar"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.sugarbefore), cursor.getInt(cursor.getColumnIndex("sugar_before"))));
            stringWithTags.add(new StringWithTag(context.getString(R.string.sugarafter), cursor.getInt(cursor.getColumnIndex("sugar_after"))));
            return stringWithTags;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the label/value rows shown for an earlier PNC visit. The visit is identified by the
     * EC code, the child's date of birth and the checkup number; only the first matching row is
     * read.
     */
    public ArrayList<StringWithTag> getOldPnc(Context context, String ec, String dob, String pnc) {
        ArrayList<StringWithTag> items;

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "dob",
                    "pnc_checkup",
                    "mstate",
                    "pad_no",
                    "vdischarge",
                    "talk_normal",
                    "leg_swelling",
                    "breast_pain",
                    "w_rest",
                    "hfood",
                    "breast_swell",
                    "breast_inside",
                    "breast_tens",
                    "wtemp",
            };

            String where = "ec_code =?  and dob =? and pnc_checkup =?";
            String[] whereArgs = { ec, dob, pnc };
            String limitCount = "1";

            items = new ArrayList<>();

            c = mDatabase.query(
                    "pnc_visits",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount                                     // The row limit
            );
            c.moveToFirst();


            // The mother's condition row is added only for ALIVE, DEAD, UNHEALTHY or MIGRATE. Any
            // other stored value leaves that row out, and the temperature row then comes first.
            String mstate = c.getString(c.getColumnIndex("mstate"));

            if (mstate.equals("ALIVE")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon1)));
            } else if (mstate.equals("DEAD")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon2)));
            }else if (mstate.equals("UNHEALTHY")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon6)));
            }else if (mstate.equals("MIGRATE")) {
                items.add(new StringWithTag(context.getString(R.string.label_pncMotherCondition), context.getString(R.string.conditon3)));
            }

            items.add(new StringWithTag(context.getString(R.string.label_bodyTemp), c.getString(c.getColumnIndex("wtemp"))));
            // The pad count is boxed as an Integer, while the other rows carry strings, so
            // StringWithTag receives mixed value types here.
            items.add(new StringWithTag(context.getString(R.string.label_padCount), Integer.valueOf(c.getInt(c.getColumnIndex("pad_no")))));
            // Each of these flag columns is stored as an int and turned into display text by
            // Codes.yesNo.
            items.add(new StringWithTag(context.getString(R.string.label_Sectraction), Codes.yesNo(c.getInt(c.getColumnIndex("vdischarge")))));
            items.add(new StringWithTag(context.getString(R.string.label_wSwelling), Codes.yesNo(c.getInt(c.getColumnIndex("leg_swelling")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastSwelling), Codes.yesNo(c.getInt(c.getColumnIndex("breast_pain")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastTP), Codes.yesNo(c.getInt(c.getColumnIndex("breast_tens")))));
            items.add(new StringWithTag(context.getString(R.string.label_BreastStale), Codes.yesNo(c.getInt(c.getColumnIndex("breast_inside")))));


        }finally {
            if(c != null){
                c.close();
            }
        }

        return items;
    }


    /**
     * Returns the pnc_date of the visit that matches the same three keys as getOldPnc.
     */
    public String getPncDate(String ec, String dob, String pnc) {
        String date;

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "dob",
                    "pnc_checkup",
                    "pnc_date",
            };

            String where = "ec_code =?  and dob =? and pnc_checkup =?";
            String[] whereArgs = { ec, dob, pnc };
            String limitCount = "1";

            c = mDatabase.query(
                    "pnc_visits",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount                                     // The row limit
            );
            c.moveToFirst();
            date = c.getString(c.getColumnIndex("pnc_date"));
        }finally {
            if(c != null){
                c.close();
            }
        }
        return date;
    }


	/**
	 * Returns the anc_visits row id for this EC, registration date and ANC number, or 0 when no
	 * such visit exists. A return of 0 therefore means "not recorded".
	 */
	public int ancVisitExists(String ec, String date, String anc) {
		int id = 0;
		Cursor c = null;
		try {
			String[] projection = {
					"ec_code",
					"registration_date",
					"anc_number",
					"id",
			};

			String where = "ec_code =?  and registration_date =? and anc_number =?";
			String[] whereArgs = { ec, date, anc };
			String limitCount = "1";

			c = mDatabase.query(
					"anc_visits",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount                                     // The row limit
			);

			// The count check keeps the cursor from being read when it is empty, which is what
			// makes 0 a valid answer.
			if(c.getCount()>0){
				c.moveToFirst();
				id = c.getInt(c.getColumnIndex("id"));
			}

		}finally {
			if(c != null){
				c.close();
			}
		}
		return id;
	}

	/**
	 * Registered ANC cases for the session's AWC, joined to their eligible couple. Only rows with
	 * activity_status 1 and is_deleted 0 are kept.
	 */
	public ArrayList<Anc> getrAnc(){
		ArrayList<Anc> ancList;

		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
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
					"anc.awc_id",
                    "anc.is_approved",
                    "anc.user_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";

			String[] whereArgs = {String.valueOf(session.getAwcId())};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);


			while(c.moveToNext()){
				Anc newAnc = new Anc();
				// Only anc.id is projected, so "id" is unambiguous. "ec_code" appears twice, but
				// the join condition makes both copies equal.
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				newAnc.setEcCode(c.getString(c.getColumnIndex("ec_code")));
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				newAnc.setLancc(c.getInt(c.getColumnIndex("last_anc_checkup")));
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));
                newAnc.setApprove(c.getInt(c.getColumnIndex("is_approved")));
                newAnc.setUserId(c.getInt(c.getColumnIndex("user_id")));
                try {

                    // Get Date object
                    Date dateObj = dateParser.parse(strDate);

                    if (dateObj.before(Helper.Days(dateObj, 154))) {

                        // Keep records created by this user or already approved
                        if (newAnc.getUserId() == session.getUserId() || newAnc.getApprove() == 1) {
                            ancList.add(newAnc);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Lists the ANC cases whose next checkup is due on the given day. An ANM sees her whole
	 * sub-centre; other users see their AWC.
	 */
	public ArrayList<Anc> getDueAnc(Date today){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
					"activity_status",
					"ec_number",
					"is_deleted",
					"anc.id",
					"anc.ec_code",
					"ecs.ec_code",
					"ecs.awc_id",
					"registration_date",
					"w_name",
					"w_mobile",
					"h_name",
					"w_photo",
					"village_id",
					"anc.awc_id",
					"anc.sub_center_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where;
			String[] whereArgs;

			// The role decides the filter column. The join and the active/not-deleted conditions
			// are the same in both branches.
			if(session.isAnm()){
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
				whereArgs = new String[]{String.valueOf(session.getScId())};
			}else{
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
				whereArgs = new String[]{String.valueOf(session.getAwcId())};
			}

			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
				Anc newAnc = new Anc();
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				String ecCode = c.getString(c.getColumnIndex("ec_code"));
				newAnc.setEcCode(ecCode);
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				int lancc = c.getInt(c.getColumnIndex("last_anc_checkup"));
				newAnc.setLancc(lancc);
				newAnc.setAnganwadiId(c.getInt(c.getColumnIndex("awc_id")));
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));

				try {
					lmpDate = dateParser.parse(strDate);

					// The due window depends on how many checkups are already done
					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							// The continue adds each record at most once. It also skips the later
							// checks, which could not match anyway because lancc has a single
							// value.
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					// A count above 3, or a day that falls between windows, adds nothing. For
					// example, after 1 checkup at week 22, the case is not listed.
					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Same due-window rules as getDueAnc. Here the checkup count comes from getAncVisitCount for
	 * the EC code and registration date, not from the stored last_anc_checkup column. This runs
	 * one extra query for each row.
	 */
	public ArrayList<Anc> getDueAncHouse(Date today){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
					"activity_status",
					"ec_number",
					"is_deleted",
					"anc.id",
					"anc.ec_code",
					"ecs.ec_code",
					"ecs.awc_id",
					"registration_date",
					"w_name",
					"w_mobile",
					"h_name",
					"w_photo",
					"village_id",
					"anc.awc_id",
					"anc.sub_center_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where;
			String[] whereArgs;

			if(session.isAnm()){
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
				whereArgs = new String[]{String.valueOf(session.getScId())};
			}else{
				where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
				whereArgs = new String[]{String.valueOf(session.getAwcId())};
			}

			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
                // Only the EC code, registration date, EDD, LMP and visit count are filled in
                // here. The id, names, photo and village are left at the Anc defaults.
                Anc newAnc = new Anc();
				String ecCode = c.getString(c.getColumnIndex("ec_code"));
				String regDate = c.getString(c.getColumnIndex("registration_date"));
				newAnc.setEcCode(ecCode);
				newAnc.setRegistrationDate(regDate);
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				int lancc = getAncVisitCount(ecCode, regDate);
				newAnc.setLancc(lancc);

				try {
					lmpDate = dateParser.parse(strDate);

					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}

	/**
	 * Same due-window rules as getDueAnc, but for an explicit AWC id. The role of the session user
	 * is not considered.
	 */
	public ArrayList<Anc> getDueAncAwc(Date today, int awcId){
		ArrayList<Anc> ancList;
		Cursor c = null;
		try {
			ancList = new ArrayList<>();
			String[] projection = {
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
					"anc.awc_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
			String[] whereArgs = {String.valueOf(awcId)};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			Date lmpDate;
			while(c.moveToNext()){
				Anc newAnc = new Anc();
				newAnc.setId(c.getInt(c.getColumnIndex("id")));
				newAnc.setEcCode(c.getString(c.getColumnIndex("ec_code")));
				newAnc.setRegistrationDate(c.getString(c.getColumnIndex("registration_date")));
				newAnc.setEddDate(c.getString(c.getColumnIndex("edd")));
				String strDate =  c.getString(c.getColumnIndex("lmp"));
				newAnc.setLmpDate(strDate);
				newAnc.setwName(c.getString(c.getColumnIndex("w_name")));
				newAnc.setwMobile(c.getString(c.getColumnIndex("w_mobile")));
				newAnc.sethName(c.getString(c.getColumnIndex("h_name")));
				newAnc.setwPhoto(c.getBlob(c.getColumnIndex("w_photo")));
				newAnc.setEcNumber(c.getInt(c.getColumnIndex("ec_number")));
				int lancc = c.getInt(c.getColumnIndex("last_anc_checkup"));
				newAnc.setLancc(lancc);
				newAnc.setVillageId(c.getInt(c.getColumnIndex("village_id")));

				try {
					lmpDate = dateParser.parse(strDate);

					if(lancc == 0){
						if(today.before(Helper.Weeks(lmpDate, 12))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 1){
						if(today.after(Helper.Weeks(lmpDate, 14)) && today.before(Helper.Weeks(lmpDate, 20))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 2){
						if(today.after(Helper.Weeks(lmpDate, 26)) && today.before(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

					if(lancc == 3){
						if(today.after(Helper.Weeks(lmpDate, 28))){
							ancList.add(newAnc); continue;
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return ancList;
	}



	/**
	 * Counts active, non-deleted ANC registrations joined to an EC for the session's AWC. Unlike
	 * getrAnc, there is no date, owner or approval filter here, so this count can be larger than
	 * the size of that list.
	 */
	public int rancCount(){
		int count = 0;
		Cursor c = null;
		try {
			String[] projection = {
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
					"anc.awc_id",
					"lmp",
					"edd",
					"last_anc_checkup",
			};

			String where = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
			String[] whereArgs = {String.valueOf(session.getAwcId())};
			String table = "anc,ecs";

			c = mDatabase.query(
					table,  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null                                 // The sort order
			);
			// getCount makes SQLite run the whole join. The projected columns are not read.
			count = c.getCount();
		}finally {
			if(c != null){
				c.close();
			}
		}

		return count;
	}

	/**
	 * Builds one House for each family head (relation SELF) in the session's AWC, ordered by
	 * family number. Each house's member list is loaded with a separate query, one per head row.
	 */
	public ArrayList<House> getHouses(){
		ArrayList<House> items;
		ArrayList<FamilyMember> membersList;

		Cursor c = null;
		try {
			items = new ArrayList<>();
			String[] projection = {
					"family_number", "house_number",
					"name", "relation_with_head",
                    "awc_id",
                    "user_id", "is_approved"
			};

			String where = "relation_with_head=? AND awc_id=?";

			String[] whereArgs = {"SELF", String.valueOf(session.getAwcId())};
			String sortOrder = "family_number ASC";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					sortOrder                                 // The sort order
			);

			while(c.moveToNext()){
				House house = new House();
				int houseNo = c.getInt(c.getColumnIndex("house_number"));
				house.setHouseNo(houseNo);
				membersList = getFamiliesHouse(houseNo);
				house.setFamilyList(membersList);
				items.add(house);
			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return items;
	}

	/**
	 * Returns the house number of any member of the family in the session's AWC, or 0 when there
	 * is no match.
	 */
	public int getHouseNumber(int familyNo) {
		int houseNo = 0;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"house_number", "name",
					"relation_with_head", "awc_id",
					"user_id", "is_approved"
			};

			String where = "family_number=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			// On an empty cursor, reading throws. The empty catch turns that into the default
			// value of 0.
			try {
				houseNo = c.getInt(c.getColumnIndex("house_number"));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return houseNo;
	}

	/**
	 * Reads the family head's house number, caste and religion. If no head row exists, the
	 * exception is swallowed and an empty FamilyMember is returned, never null.
	 */
	public FamilyMember getFamilyDetails(int familyNo) {
		FamilyMember member;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"house_number", "relation_with_head",
					"awc_id", "user_id",
					"caste", "religion"
			};

			String where = "family_number=? AND relation_with_head=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), "SELF", String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			member = new FamilyMember();

			try {
				member.setHouseNumber(c.getInt(c.getColumnIndex("house_number")));
				member.setCaste(c.getString(c.getColumnIndex("caste")));
				member.setReligion(c.getString(c.getColumnIndex("religion")));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return member;
	}

	/**
	 * Returns the caste of the family head.
	 */
	public String getFamilyCaste(int familyNo) {
		String caste;

		Cursor c = null;
		try {
			String[] projection = {
					"family_number",
					"caste", "relation_with_head",
					"awc_id"
			};

			String where = "family_number=? AND relation_with_head=? AND awc_id=?";

			String[] whereArgs = {String.valueOf(familyNo), "SELF", String.valueOf(session.getAwcId())};
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			// No catch is present here, so an empty result makes the getString call throw to the
			// caller.
			caste = c.getString(c.getColumnIndex("caste"));

		}finally {
			if(c != null){
				c.close();
			}
		}

		return caste;
	}

	/**
	 * Relation to the head for the member carrying this EC code. Returns "" when no member
	 * matches.
	 */
	public String getEcRelation(String ecCode) {
		String relation = "";

		Cursor c = null;
		try {
			String[] projection = {
					"ec_code",
					"relation_with_head"
			};

			String where = "ec_code = ? ";

			String[] whereArgs = { ecCode };
			String limitCount = "1";

			c = mDatabase.query(
					"members",  // The table to query
					projection,                               // The columns to return
					where,                                // The columns for the WHERE clause
					whereArgs,                                // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					null,                                     // The sort order
					limitCount// The row limit
			);

			c.moveToNext();

			try {
				relation = c.getString(c.getColumnIndex("relation_with_head"));
			} catch (Exception e) {

			}

		}finally {
			if(c != null){
				c.close();
			}
		}

		return relation;
	}

    /**
     * Relation to the head for a child, matched by the mother's EC code and the child number.
     * Returns "NONE" when no member matches.
     */
    public String getChildRelation(String ecCode, int childNo) {
        String relation = "NONE";

        Cursor c = null;
        try {
            String[] projection = {
                    "ec_code",
                    "child_no",
                    "relation_with_head"
            };

            String where = "ec_code = ? AND child_no = ? ";

            String[] whereArgs = { ecCode, String.valueOf(childNo) };
            String limitCount = "1";

            c = mDatabase.query(
                    "members",  // The table to query
                    projection,                               // The columns to return
                    where,                                // The columns for the WHERE clause
                    whereArgs,                                // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    null,                                     // The sort order
                    limitCount// The row limit
            );

            c.moveToNext();

            try {
                relation = c.getString(c.getColumnIndex("relation_with_head"));
            } catch (Exception e) {

            }

        }finally {
            if(c != null){
                c.close();
            }
        }

        return relation;
    }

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
     * receive the same ecCode.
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

	/**
	 * Matching is on the trimmed, lower-cased name, so "Ravi " and "ravi" count as the same child;
	 * the member must also be in the given family and the session's AWC.
	 */
	public boolean childExistsInMember(int familyNumber, String name) {
		Cursor fCursor = null;
		name = name.toLowerCase().trim();
		boolean enrolled = false;
		try {
			String[] fcolumns = {
					"family_number","name", "awc_id", "member_number"
			};
			String[] fselectionArgs = { String.valueOf(familyNumber), String.valueOf(session.getAwcId()) };
			fCursor = mDatabase.query("members", fcolumns,
					"family_number=? AND awc_id=?", fselectionArgs, null, null, null);

			while (fCursor.moveToNext()) {
				int column = fCursor.getColumnIndex("name");
				String pregName = fCursor.getString(column);
				// A null name in a member row throws here, since toLowerCase is called on it.
				if (name.equals(pregName.toLowerCase().trim()))
					enrolled = true;
			}
			return enrolled;
		} finally {
			if (fCursor != null){
				fCursor.close();
			}
		}
	}

	/**
	 * Every member in the family and AWC whose name matches gets the EC code and child number, so
	 * duplicate names are all updated, and no match updates nothing.
	 */
	public void updateFamilyMemberChild(int fNumber, String name, String ecCode, int childNo) {
		Cursor fCursor = null;
		name = name.toLowerCase().trim();

		try {
			String[] fcolumns = {
					"id", "family_number","name", "awc_id", "member_number", "gender"
			};
			String[] fselectionArgs = { String.valueOf(fNumber), String.valueOf(session.getAwcId()) };
			fCursor = mDatabase.query("members", fcolumns,
					"family_number=? AND awc_id=?", fselectionArgs, null, null, null);
			while (fCursor.moveToNext()){
				int column = fCursor.getColumnIndex("name");
				String pregName = fCursor.getString(column);
				if (name.equals(pregName.toLowerCase().trim())){
					int firstId = fCursor.getInt(fCursor.getColumnIndex("id"));
					updateFamilyMemberChild(firstId, ecCode, childNo);
				}

			}
		} finally {
			if (fCursor != null){
				fCursor.close();
			}
		}
	}

	/**
	 * Returns true even when no row has this id, since update reports no error for zero rows;
	 * false only if update throws.
	 */
	public boolean updateFamilyMemberChild(int id, String ecCode, int childNo) {
		String[] fselectionArgs = { id + "" };
		ContentValues values = new ContentValues();
		values.put("ec_code", ecCode);
		values.put("child_no", childNo);

		try {
			mDatabase.update("members", values, "id =?", fselectionArgs);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean updateFamilyMemberEc(int memberId, String ecCode) {
		String[] fselectionArgs = { memberId + "" };
		ContentValues values = new ContentValues();
		values.put("ec_code", ecCode);

		try {
			mDatabase.update("members", values, "id =?", fselectionArgs);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public ArrayList<Anc> getAncUa() {

		ArrayList<Anc> ancs = null;

		Cursor cursor = null;
		try {
			ancs = new ArrayList<Anc>();
			{
				String[] columns = { "activity_status", "ec_number", "is_deleted",
						"anc.id", "anc.ec_code", "anc.user_id", "ecs.ec_code", "w_mobile",
						"registration_date", "w_name", "h_name", "w_photo", "anc.awc_id", "anc.is_approved",
						"anc.is_sent", "anc.sub_center_id" };

				String[] selectionArgs;
				String selection;

				// Only unapproved, non-deleted ANCs of the session's sub centre that have a
				// matching ecs row are returned.
				selection = "is_deleted = 0 "
						+ "AND anc.ec_code = ecs.ec_code "
						+ "AND anc.sub_center_id = ? "
						+ "AND anc.is_approved = ?";
				selectionArgs = new String[] { String.valueOf(session.getScId()), "0" };


				// Two-table query with the join written in the selection; an unqualified name like
				// "id" read back from the cursor picks one of the same-named columns, so both
				// tables must not gain clashing names that matter here.
				cursor = mDatabase.query("anc,ecs", columns, selection,
						selectionArgs, null, null, null);
			}
			while (cursor.moveToNext()) {
				Anc anc = new Anc();
				anc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				anc.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
				anc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				anc.setRegistrationDate(cursor.getString(cursor
						.getColumnIndex("registration_date")));
				anc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				anc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				anc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				anc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				anc.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));

				ancs.add(anc);

			}

			return ancs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAncDetails(String id, String rDate) {

		String[] columns = { "ec_code", "registration_date", "lmp", "height",
				"weight", "lp_years", "last_preg_tt", "last_anc_checkup",
                "last_tt_no" };
		String selection = "ec_code = ? AND registration_date = ?";
		String[] selectionArgs = { id, rDate };

		Cursor cursor = mDatabase.query("anc", columns, selection,
				selectionArgs, null, null, null, null);

		return cursor;
	}

	public ArrayList<AncVisits> getAncVisitUa() {

		ArrayList<AncVisits> ancVisits = null;

		Cursor cursor = null;
		try {
			ancVisits = new ArrayList<AncVisits>();
			{
				String[] columns = { "ec_number","is_deleted",
						"anc_visits.id", "w_mobile", "anc_visits.ec_code", "registration_date",
						"ecs.ec_code", "anc_number", "w_name", "h_name", "w_photo", "anc_visits.awc_id", "anc_visits.is_approved",
						"anc_visits.is_sent", "anc_visits.user_id" };

				String[] selectionArgs;
				String selection;

                selection = "is_deleted = 0 "
                        + "AND anc_visits.ec_code = ecs.ec_code "
                        + "AND anc_visits.sub_center_id = ? "
                        + "AND anc_visits.is_approved=?";
                selectionArgs = new String[] { String.valueOf(session.getScId()), "0" };

				cursor = mDatabase.query("anc_visits,ecs", columns, selection,
						selectionArgs, null, null, null);
			}
			while (cursor.moveToNext()) {
				AncVisits ancVisit = new AncVisits();
				ancVisit.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ancVisit.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				ancVisit.setrDAte(cursor.getString(cursor
						.getColumnIndex("registration_date")));
				ancVisit.setAncNumber((cursor.getInt(cursor.getColumnIndex("anc_number"))));
				ancVisit.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				ancVisit.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				ancVisit.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				ancVisit.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				ancVisit.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));


				ancVisits.add(ancVisit);

			}

			return ancVisits;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Removes only ANCs already marked sent, leaving unsent local edits in place.
	 */
	public void deleteAnc() {

		String[] selectionArgs = { "1" };
		mDatabase.delete("anc", "is_sent =?", selectionArgs);
	}

	public void deleteAncVisits() {

		String[] selectionArgs = { "1" };
		mDatabase.delete("anc_visits", "is_sent =?", selectionArgs);
	}

	private void createAncGains(AncGains ag) {
		ContentValues values = ag.toValues();
		mDatabase.insert("anc_gains", null, values);
	}

	/**
	 * Seeds one row per two-week step from week 0 to 40; the four arrays are matched by index and
	 * must keep the same length as weeks. Nothing here checks for existing rows, so callers should
	 * run it only when ancGainEmpty() is true, or the sums double.
	 */
	public void insertAancGains(){
		int[] weeks = {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
		float[] gainLow = {0.0f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.4f, 0.4f, 0.4f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f};
		float[] gainBelow = {0.0f, 0.14f, 0.14f, 0.14f, 0.14f, 0.14f, 0.14f, 0.5f, 0.5f, 0.5f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f};
		float[] gainAverage = {0.0f, 0.16f, 0.16f, 0.16f, 0.16f, 0.16f, 0.16f, 0.6f, 0.6f, 0.6f, 0.8f, 0.8f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f};

		for (int i = 0; i < weeks.length; i++) {
			AncGains ag = new AncGains(
					weeks[i],
					gainLow[i],
					gainBelow[i],
					gainAverage[i]);
			createAncGains(ag);
		}
	}

	/**
	 * True only when anc_gains has no rows at all; used as the guard before seeding.
	 */
	public boolean ancGainEmpty() {
		Cursor cursor = null;
		boolean length = false;
		try {

			cursor = mDatabase.query("anc_gains", null, null, null, null, null, null);

			if (cursor.getCount() == 0) {
				length = true;
			}


		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return length;
	}

	public float ancLowGain(int fromWeek, int toWeek) {
		Cursor cursor2 = null;
		float total = 0.0f;
		try {
			// Both bounds are inclusive, so fromWeek 0 and toWeek 4 sums the rows for weeks 0, 2
			// and 4: 0.0 + 0.1 + 0.1 = 0.2 with the seeded values.
			String selectQuery = "SELECT SUM(gain_low) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor2 = mDatabase.rawQuery(selectQuery, null);
			cursor2.moveToFirst();
			// SUM over no matching rows yields NULL, which getFloat reads as 0, so an empty range
			// or an empty table returns 0 rather than failing.
			total = cursor2.getFloat(0);

		} finally {
			if (cursor2 != null) {
				cursor2.close();
			}
		}
		return total;
	}

	public float ancBelowGain(int fromWeek, int toWeek) {
		Cursor cursor3 = null;
		float total = 0.0f;
		try {
			String selectQuery = "SELECT SUM(gain_below_average) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor3 = mDatabase.rawQuery(selectQuery, null);
			cursor3.moveToFirst();
			total = cursor3.getFloat(0);

		} finally {
			if (cursor3 != null) {
				cursor3.close();
			}
		}
		return total;
	}

	public float ancAverageGain(int fromWeek, int toWeek) {
		Cursor cursor4 = null;
		float total = 0.0f;
		try {
			String selectQuery = "SELECT SUM(gain_average) as Total FROM anc_gains WHERE weeks >= "
					+ String.valueOf(fromWeek)
					+ " AND weeks <= "
					+ String.valueOf(toWeek);

			cursor4 = mDatabase.rawQuery(selectQuery, null);
			cursor4.moveToFirst();
			total = cursor4.getFloat(0);

		} finally {
			if (cursor4 != null) {
				cursor4.close();
			}
		}
		return total;
	}

	/**
	 * Stores the latest calculated values against the ANC row keyed by EC code and registration
	 * date, and resets is_sent to 0 so the row is sent again.
	 */
	public void updateLastCalValues(String ec_code, String registrationDate,
									int lastAnc, float weight, String sSystolic, String sDiostolic,
									String sHb, String sUrineAlbumin,int ttNo) {
		String[] userSelectionArgs = { ec_code, registrationDate };

		ContentValues userUpdateValues = new ContentValues();
		userUpdateValues.put("last_cal_weight", weight);
		userUpdateValues.put("last_cal_s_bp", sSystolic);
		userUpdateValues.put("last_cal_d_bp", sDiostolic);
		userUpdateValues.put("last_cal_hb", sHb);
		userUpdateValues.put("last_cal_urine_albumin", sUrineAlbumin);
		userUpdateValues.put("last_anc_checkup", lastAnc);
		// today is fixed when this object is built, so a long-lived instance stamps the same date
		// after midnight.
		userUpdateValues.put("updated_date", today);
		// A ttNo of 0 means no new TT dose, so the stored last_tt_no is kept rather than overwritten.
		if(ttNo!=0) {
			userUpdateValues.put("last_tt_no", ttNo);
		}
		userUpdateValues.put("is_sent", 0);

		mDatabase.update("anc", userUpdateValues,
				"ec_code =? AND registration_date =?", userSelectionArgs);

	}

	public boolean createPnc(Pnc pnc) {
		ContentValues values = pnc.toValues();
		boolean saved = false;
		try {
			// insert returns -1 on failure, and a thrown exception also leaves saved false.
			saved = mDatabase.insert("pnc", null, values) != -1;
		} catch (Exception e) {

		}
		return saved;
	}

	/**
	 * Unlike createPnc, an insert that fails without throwing (a -1 row id) is still reported as
	 * saved.
	 */
	public boolean createServerPnc(Pnc pnc) {
		ContentValues values = pnc.toServerValues();
		boolean saved = true;
		try {
			mDatabase.insert("pnc", null, values);
		} catch (Exception e) {
			saved = false;
		}
		return saved;
	}

	public void updatePnc(Pnc pnc, int id) {

		String[] userSelectionArgs = { String.valueOf(id) };

		ContentValues userUpdateValues = pnc.updateValues();

		mDatabase.update("pnc", userUpdateValues, "id =?", userSelectionArgs);

	}

	public boolean createPncVisit(PncVisits pncVisit) {
		ContentValues values = pncVisit.toValues();
		boolean saved = false;
		try {
			saved = mDatabase.insert("pnc_visits", null, values) != -1;
		} catch (Exception e) {

		}
		return saved;
	}

	public void updatePncVisit(PncVisits pncVisit, int id) {

		String[] userSelectionArgs = { String.valueOf(id) };

		ContentValues userUpdateValues = pncVisit.updateValues();

		mDatabase.update("pnc_visits", userUpdateValues, "id =?", userSelectionArgs);

	}

	/**
	 * Returns the id of the first PNC with this dob and EC code, or 0 when none exists, so 0
	 * cannot be a real id for callers.
	 */
	public int pncExists(String date, String ecCode) {
		Cursor cursor = null;
		try {
			int pncId;
			String[] columns = {
					"dob", "ec_code", "id"
			};
			String[] selectionArgs = { date, ecCode };

			cursor = mDatabase.query("pnc", columns,
					"dob =? and ec_code =?", selectionArgs, null, null, null, "1");

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				pncId = cursor.getInt(cursor.getColumnIndex("id"));

				return pncId;

			} else {
				return 0;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Same rule as pncExists with the checkup number added to the key; 0 means no visit found.
	 */
	public int pncVisitExists(String date, String ecCode,
							  String checkup) {
		Cursor c = null;
		try {
			int pncId;
			String[] columns = {
					"dob", "ec_code", "pnc_checkup", "id"
			};
			String[] selectionArgs = { date, ecCode, checkup };

			c = mDatabase.query("pnc_visits", columns,
					"dob =?  AND ec_code =? AND pnc_checkup =?", selectionArgs, null,
					null, null, "1");

			if (c.getCount() > 0) {
				c.moveToFirst();
				pncId = c.getInt(c.getColumnIndex("id"));

				return pncId;
			} else {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return 0;
	}

	public ArrayList<Pnc> getDashPnc() {

		ArrayList<Pnc> pncs = null;

		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			{
				String[] columns = { "activity_status", "ec_number","is_deleted", "w_mobile",
						"pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "dtype", "w_name", "h_name", "w_photo",
						"village_id", "pnc.sub_center_id", "last_pnc_checkup", "dplace", "total_alive_child", "still_birth", "total_deliver_child" };

				String[] selectionArgs;
				String selection;

				// ANM users see every PNC of their sub centre, other users only those of their own
				// AWC.
				if (session.isAnm()) {
					selection = "activity_status = 2 "
							+ "AND is_deleted = 0 "
							+ "AND pnc.ec_code = ecs.ec_code "
							+ "AND pnc.sub_center_id=?";
					selectionArgs = new String[] { String.valueOf(session.getScId()) };
				} else {
					selection = "activity_status = 2 "
							+ "AND is_deleted = 0 "
							+ "AND pnc.ec_code = ecs.ec_code "
							+ "AND pnc.awc_id=?";
					selectionArgs = new String[] { String.valueOf(session.getAwcId()) };
				}

				cursor = mDatabase.query("pnc,ecs", columns,
						selection, selectionArgs, null, null,
						null);
			}
			while (cursor.moveToNext()) {
				Pnc pnc = new Pnc();
				pnc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				pnc.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
				pnc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				pnc.setdDate(cursor.getString(cursor
						.getColumnIndex("dob")));
				pnc.setdPlace(cursor.getString(cursor
						.getColumnIndex("dplace")));
				pnc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				pnc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				pnc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				pnc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				pnc.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				pnc.setVillageId((cursor.getInt(cursor.getColumnIndex("village_id"))));
				pnc.setLastPnc((cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"))));
				pnc.setdResultTotal((cursor.getInt(cursor.getColumnIndex("total_deliver_child"))));
				pnc.setdResultAlive((cursor.getInt(cursor.getColumnIndex("total_alive_child"))));
				pnc.setStillBirth((cursor.getInt(cursor.getColumnIndex("still_birth"))));
				pnc.setdType(cursor.getString(cursor.getColumnIndex("dtype")));

				pncs.add(pnc);

			}

			return pncs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns PNCs of the session's sub centre that still have a checkup within its day limit at
	 * time d; unlike getDashPnc it never filters by AWC, even for non-ANM users.
	 */
	public ArrayList<Pnc> getDuePnc(Date d) {

		ArrayList<Pnc> pncs = null;

		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			{
				String[] columns = { "activity_status", "ec_number", "is_deleted", "w_mobile",
						"pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "w_name", "h_name", "w_photo",
						"village_id", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup" };

				String[] selectionArgs;
				String selection;

				selection = "activity_status = 2 "
						+ "AND is_deleted = 0 "
						+ "AND pnc.ec_code = ecs.ec_code "
						+ "AND pnc.sub_center_id=?";
				selectionArgs = new String[] { String.valueOf(session.getScId()) };


				cursor = mDatabase.query("pnc,ecs", columns,
						selection, selectionArgs, null, null,
						null);
			}
			while (cursor.moveToNext()) {
				Pnc pnc = new Pnc();
				pnc.setId(cursor.getInt(cursor.getColumnIndex("id")));
				pnc.setEcCode((cursor.getString(cursor.getColumnIndex("ec_code"))));
				String dob = cursor.getString(cursor
						.getColumnIndex("dob"));
				pnc.setdDate(dob);
				pnc.setwName((cursor.getString(cursor.getColumnIndex("w_name"))));
				pnc.setwMobile((cursor.getString(cursor.getColumnIndex("w_mobile"))));
				pnc.sethName((cursor.getString(cursor.getColumnIndex("h_name"))));
				pnc.setwPhoto((cursor.getBlob(cursor.getColumnIndex("w_photo"))));
				pnc.setEcNumber((cursor.getInt(cursor.getColumnIndex("ec_number"))));
				pnc.setVillageId((cursor.getInt(cursor.getColumnIndex("village_id"))));
				pnc.setAnganwadiId((cursor.getInt(cursor.getColumnIndex("awc_id"))));
				int lastPnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
				pnc.setLastPnc(lastPnc);

				// Keep the PNC only while the next checkup's day limit after delivery has not passed
				try {
					Date date = dateParser.parse(dob);
					// Each checkup count maps to a day limit after dob (0 to 1, 1 to 3, 2 to 7, 3
					// to 14, 4 to 21, 5 to 28, 6 to 42); any other value, including 7 or more,
					// leaves the record out.
					if (lastPnc == 0) {
						// before() is strict, so a dob of 2020-01-01 with lastPnc 1 is kept for
						// any d before dob plus 3 days and dropped from that instant on.
						if (d.before(Helper.Days(date, 1))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 1) {
						if (d.before(Helper.Days(date, 3))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 2) {
						if (d.before(Helper.Days(date, 7))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 3) {
						if (d.before(Helper.Days(date, 14))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 4) {
						if (d.before(Helper.Days(date, 21))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 5) {
						if (d.before(Helper.Days(date, 28))) {
							pncs.add(pnc);
						}
					} else if (lastPnc == 6) {
						if (d.before(Helper.Days(date, 42))) {
							pncs.add(pnc);
						}
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			}

			return pncs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

    /**
     * Builds the list of due-visit entries for one house, drawing on four sources in turn: PNC,
     * ANC, child immunisation and family planning. A record is added only when its resolved house
     * number equals houseNo. Every cursor opened here is closed in the finally block, even when a
     * query or a parse throws.
     */
    public ArrayList<DWP> getDueHouseData(Date today, int houseNo) {

        ArrayList<DWP> mList = new ArrayList<>();

        String ecCode = "", date = "";
        String table = "";
        String columns[] = new String[]{};
        String whereClause = "";
        String args[] = new String[]{};
        Cursor pncCursor = null, ancCursor = null, childCursor = null, fpCursor = null;

        try {
            columns = new String[]{"activity_status", "ec_number", "is_deleted", "w_mobile", "pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "w_name", "h_name", "w_photo", "village_id", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup"};
            args = new String[]{String.valueOf(session.getScId())};
            table = "pnc";
            // PNC rows are restricted by sub-center, not by AWC, whatever the session role.
            // Matching activity_status = 2 keeps only PNC-stage rows, and the ec_code equality is
            // the join condition for the comma join with ecs.
            whereClause = "activity_status = 2 AND is_deleted = 0 AND pnc.ec_code = ecs.ec_code AND pnc.sub_center_id=?";
            // Passing "pnc,ecs" as the table gives an implicit inner join. Because both tables
            // carry an ec_code column, getColumnIndex("ec_code") returns one of the two. This is
            // harmless only because the where clause forces them to be equal.
            pncCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);

            while (pncCursor.moveToNext()) {
                DWP record = new DWP();
                date = pncCursor.getString(pncCursor.getColumnIndex("dob"));
                // After the join this value always equals pnc.ec_code. It is passed to the family
                // and visit-count lookups below.
                ecCode = pncCursor.getString(pncCursor.getColumnIndex("ec_code"));

                record.setDeliveryDate(date);
                record.setEcCode(ecCode);
                record.setwName(pncCursor.getString(pncCursor.getColumnIndex("w_name")));
                record.setwMobile(pncCursor.getString(pncCursor.getColumnIndex("w_mobile")));
                record.sethName(pncCursor.getString(pncCursor.getColumnIndex("h_name")));
                record.setwPhoto(pncCursor.getBlob(pncCursor.getColumnIndex("w_photo")));
                record.setEcNumber(pncCursor.getInt(pncCursor.getColumnIndex("ec_number")));
                // Both tables have an awc_id column in the projection, so the index returned here
                // resolves to one of them. They are not required to match by the where clause.
                record.setAwcId(pncCursor.getInt(pncCursor.getColumnIndex("awc_id")));
                record.setDeliveryDate(date);
                record.setFamilyNo(getFamilyNumberEcCode(ecCode));
                // The house number is reached through the family number. If that lookup yields a
                // family with no house, the record cannot match houseNo and is dropped below.
                record.setHouseNO(getHouseNumber(record.getFamilyNo()));
                record.setType("PNC");
                // The count of PNC visits already made, measured from the delivery date. It
                // chooses which deadline applies below.
                int pncNumber = getPncVisitCount(record.getEcCode(), record.getDeliveryDate());
                record.setPncNumber(pncNumber);
                if (record.getHouseNO() == houseNo) {
                    try {

                        Date delivery = dateParser.parse(date);

                        // Each completed visit count has its own cutoff after delivery: 1, 3, 7,
                        // 14, 21, 28 and 42 days. A record is due only while today is strictly
                        // before that cutoff. For example, with delivery on 2024-01-10 and one
                        // visit done, the record shows through 2024-01-12 and drops out from
                        // 2024-01-13. A count above 6 matches no branch and is never listed.
                        if (pncNumber == 0) {
                            if (today.before(Helper.Days(delivery, 1))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 1) {
                            if (today.before(Helper.Days(delivery, 3))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 2) {
                            if (today.before(Helper.Days(delivery, 7))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 3) {
                            if (today.before(Helper.Days(delivery, 14))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 4) {
                            if (today.before(Helper.Days(delivery, 21))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 5) {
                            if (today.before(Helper.Days(delivery, 28))) {
                                mList.add(record);
                            }
                        } else if (pncNumber == 6) {
                            if (today.before(Helper.Days(delivery, 42))) {
                                mList.add(record);
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

            columns = new String[]{"activity_status", "ec_number", "is_deleted", "anc.id", "anc.ec_code", "ecs.ec_code", "ecs.awc_id", "registration_date", "w_name", "w_mobile", "h_name", "w_photo", "village_id", "anc.awc_id", "anc.sub_center_id", "lmp", "edd", "last_anc_checkup"};
            // An ANM sees every ANC row in its sub-center, while other roles see only their own
            // AWC. The columns and the join stay the same in both cases.
            if (session.isAnm()) {
                table = "anc";
                whereClause = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.sub_center_id=?";
                args = new String[]{String.valueOf(session.getScId())};
            } else {
                table = "anc";
                whereClause = "activity_status = 1 AND is_deleted = 0 AND anc.ec_code = ecs.ec_code AND anc.awc_id=?";
                args = new String[]{String.valueOf(session.getAwcId())};
            }
            ancCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);


            while (ancCursor.moveToNext()) {
                DWP record = new DWP();
                ecCode = ancCursor.getString(ancCursor.getColumnIndex("ec_code"));
                String lmp = ancCursor.getString(ancCursor.getColumnIndex("lmp"));
                String regdDate = ancCursor.getString(ancCursor.getColumnIndex("registration_date"));
                String exDelDate = ancCursor.getString(ancCursor.getColumnIndex("edd"));

                record.setEcCode(ecCode);
                record.setaRegdDate(regdDate);
                record.setExDDate(exDelDate);
                record.setwName(ancCursor.getString(ancCursor.getColumnIndex("w_name")));
                record.setwMobile(ancCursor.getString(ancCursor.getColumnIndex("w_mobile")));
                record.sethName(ancCursor.getString(ancCursor.getColumnIndex("h_name")));
                record.setwPhoto(ancCursor.getBlob(ancCursor.getColumnIndex("w_photo")));
                record.setEcNumber(ancCursor.getInt(ancCursor.getColumnIndex("ec_number")));
                record.setAwcId(ancCursor.getInt(ancCursor.getColumnIndex("awc_id")));
                record.setLmpDate(lmp);
                record.setFamilyNo(getFamilyNumberEcCode(ecCode));
                record.setHouseNO(getHouseNumber(record.getFamilyNo()));
                record.setType("ANC");
                // The ANC count is taken from the registration date, but the due windows below are
                // measured from the LMP.
                int ancNumber = getAncVisitCount(record.getEcCode(), record.getaRegdDate());
                record.setAncNumber(ancNumber);

                if (record.getHouseNO() == houseNo) {

                    try {
                        Date lmpDate = dateParser.parse(lmp);

                        // The windows are in weeks from the LMP. No visits yet means due before
                        // week 12. One visit means due strictly between weeks 14 and 20. Two
                        // visits means due between weeks 26 and 28. Three means due any time after
                        // week 28. In the gaps, such as weeks 20 to 26 with one visit done,
                        // nothing is listed, and a count of 4 or more never is.
                        if (ancNumber == 0) {
                            if (today.before(Helper.Weeks(lmpDate, 12))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 1) {
                            // Both after() and before() are strict, so the exact boundary instants
                            // fall outside the window.
                            if ((today.after(Helper.Weeks(lmpDate, 14))) && ((today.before(Helper.Weeks(lmpDate, 20))))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 2) {
                            if ((today.after(Helper.Weeks(lmpDate, 26))) && ((today.before(Helper.Weeks(lmpDate, 28))))) {
                                mList.add(record);
                            }
                        } else if (ancNumber == 3) {
                            if (today.after(Helper.Weeks(lmpDate, 28))) {
                                mList.add(record);
                            }
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }


            }

            columns = new String[]{"child_care.id", "child_care.awc_id", "child_care.ec_code", "ecs.ec_code", "ecs.ec_number", "w_name", "h_name", "baby_photo", "baby_name", "dob", "child_care.awc_id", "child_care.sub_center_id", "child_no","is_imnci", "bcg", "heb0", "polio_birth", "polio_booster_1", "pentavalent1", "pentavalent2", "pentavalent3", "rota_virus_1", "rota_virus_2", "rota_virus_3", "pcv_1", "pcv_2", "pcv_3", "polio_1", "polio_2", "polio_3", "ipv1", "ipv2", "khasra", "is_pnc", "khasra_2", "dpt_booster_1", "dpt_booster_2", "vitamin_a1", "vitamin_a2"};

            args = new String[]{String.valueOf(session.getAwcId())};
            // Child rows are always filtered by the session's AWC, even for an ANM session. No
            // is_deleted or activity_status condition applies here.
            whereClause = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";
            table = "child_care";
            childCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);

            while (childCursor.moveToNext()) {
                // only children not flagged as PNC are checked for due vaccinations
                int pnc = childCursor.getInt(childCursor.getColumnIndex("is_pnc"));
                // Rows flagged as PNC are skipped entirely, so they add nothing for this house.
                if (pnc == 0) {

                    DWP record = new DWP();
                    ecCode = childCursor.getString(childCursor.getColumnIndex("ec_code"));
                    date = childCursor.getString(childCursor.getColumnIndex("dob"));
                    // "id" is not in the projection by that bare name, only as child_care.id. The
                    // lookup depends on SQLite labelling that column "id" in the result.
                    record.setId(childCursor.getInt(childCursor.getColumnIndex("id")));
                    record.setcName(childCursor.getString(childCursor.getColumnIndex("baby_name")));
                    record.setwPhoto(childCursor.getBlob(childCursor.getColumnIndex("baby_photo")));
                    record.setEcCode(ecCode);
                    record.setEcNumber(childCursor.getInt(childCursor.getColumnIndex("ec_number")));
                    record.setBirthDate(date);
                    record.setAwcId(childCursor.getInt(childCursor.getColumnIndex("awc_id")));
                    record.setwName(childCursor.getString(childCursor.getColumnIndex("w_name")));
                    record.sethName(childCursor.getString(childCursor.getColumnIndex("h_name")));
                    record.setChildNo(childCursor.getInt(childCursor.getColumnIndex("child_no")));
                    int familyNumber = getFamilyNumberEcCode(ecCode);
                    record.setFamilyNo(familyNumber);
                    record.setType("IMNCI");
                    // A family number that does not exist under this AWC maps to house 0. Such a
                    // child is listed only when the caller asks for house 0.
                    if (familyNumberExists(String.valueOf(familyNumber), record.getAwcId())) {
                        record.setHouseNO(getHouseNumber(familyNumber));
                    } else
                        record.setHouseNO(0);

                    if (houseNo == record.getHouseNO()) {
                        // Unlike the dateParser calls elsewhere, no ParseException is caught here.
                        // Whatever Helper.mDate does with a bad or null dob decides the outcome
                        // for the whole method.
                        Date birthDate = Helper.mDate(date);

                        // This is the birth-dose window: strictly before day 15 of life. Any one
                        // of the three birth doses still due is enough to list the child.
                        if (today.before(Helper.Days(birthDate, 15))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("bcg"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("heb0"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_birth")))) {

                                // A child motivated recently is held back even when a dose is due.
                                // That check repeats before every add below.
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    // Each due dose adds the same child once at most. Only the
                                    // first matching check adds it, and later ones are blocked by
                                    // the contains check. How reliable that is depends on how DWP
                                    // defines equality.
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }
                        // First doses are listed from day 42 up to the first birthday, except
                        // polio_1, whose window runs to age 5.
                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 1)))) {
                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("ipv1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(birthDate, 42))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // A follow-up dose becomes due 28 days after the previous dose's stored
                        // date, and up to age 5. If the previous dose has no date, the result
                        // depends on Helper.mDate's handling of that value.
                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pentavalent1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pcv_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("rota_virus_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("polio_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pentavalent2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pentavalent3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("pcv_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("pcv_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("rota_virus_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("rota_virus_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("ipv1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("ipv2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("polio_2"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_3")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // The first measles-type and vitamin dose window opens after day 270,
                        // which is about nine months, and closes at age 5.
                        if ((today.after(Helper.Days(birthDate, 270))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("khasra"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("vitamin_a1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("khasra"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("khasra_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("vitamin_a1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("vitamin_a2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        // Boosters open after day 480, which is about 16 months, and close at age
                        // 5.
                        if ((today.after(Helper.Days(birthDate, 480))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("polio_booster_1"))) || Helper.isDue(childCursor.getString(childCursor.getColumnIndex("dpt_booster_1")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }

                        if ((today.after(Helper.Days(Helper.mDate(childCursor.getString(childCursor.getColumnIndex("dpt_booster_1"))), 28))) && (today.before(Helper.Years(birthDate, 5)))) {

                            if (Helper.isDue(childCursor.getString(childCursor.getColumnIndex("dpt_booster_2")))) {
                                if (!Helper.motivatedRecently(motivationExistsChild(record.getEcCode(),record.getChildNo()))) {
                                    if (!mList.contains(record))
                                        mList.add(record);
                                }
                            }
                        }
                    }
                }


            }


            columns = new String[]{"activity_status", "ec_number", "fp_is_want_child", "is_deleted", "family_planning.id", "family_planning.ec_code", "ecs.ec_code", "w_name", "w_mobile", "h_name", "w_photo", "family_planning.awc_id", "family_planning.sub_center_id", "visit_date", "resource_id", "fp_status", "last_fp_visit_date", "ec_family_no"};
            table = "family_planning";
            // Only the family-planning row whose visit_date matches ecs.last_fp_visit_date is
            // kept, so each couple contributes its latest visit at most.
            whereClause = "fp_status = 1 AND is_deleted = 0 AND family_planning.ec_code = ecs.ec_code AND family_planning.visit_date = ecs.last_fp_visit_date AND family_planning.awc_id=?";
            args = new String[]{String.valueOf(session.getAwcId())};
            fpCursor = mDatabase.query(table + ",ecs",
                    columns,
                    whereClause,
                    args,
                    null,
                    null,
                    null);


            while (fpCursor.moveToNext()) {
                DWP record = new DWP();
                ecCode = fpCursor.getString(fpCursor.getColumnIndex("ec_code"));
                date = fpCursor.getString(fpCursor.getColumnIndex("visit_date"));
                // The family number comes straight from ecs here, not from a lookup by ec_code as
                // it does in the other sections.
                int familyNo = fpCursor.getInt(fpCursor.getColumnIndex("ec_family_no"));

                record.setEcCode(ecCode);
                record.setVisDate(date);
                record.setwName(fpCursor.getString(fpCursor.getColumnIndex("w_name")));
                record.setwMobile(fpCursor.getString(fpCursor.getColumnIndex("w_mobile")));
                record.sethName(fpCursor.getString(fpCursor.getColumnIndex("h_name")));
                record.setwPhoto(fpCursor.getBlob(fpCursor.getColumnIndex("w_photo")));
                record.setEcNumber(fpCursor.getInt(fpCursor.getColumnIndex("ec_number")));
                record.setAwcId(fpCursor.getInt(fpCursor.getColumnIndex("awc_id")));
                record.setrId(fpCursor.getString(fpCursor.getColumnIndex("resource_id")));
                record.setwChild(fpCursor.getInt(fpCursor.getColumnIndex("fp_is_want_child")));
                record.setType("FAM. PLAN");
                record.setFamilyNo(familyNo);
                if (familyNumberExists(String.valueOf(familyNo), record.getAwcId())) {
                    record.setHouseNO(getHouseNumber(familyNo));
                } else
                    record.setHouseNO(0);
                if (record.getHouseNO() == houseNo) {
                    try {

                        Date visDate = dateParser.parse(date);
                        // A family-planning couple is due once more than 28 days have passed since
                        // the last visit. There is no upper limit. For example, a visit on
                        // 2024-01-01 is listed from 2024-01-30 onwards.
                        if (today.after(Helper.Days(visDate, 28))) {
                            mList.add(record);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }


            }

        } finally {
            // Any cursor not yet opened stays null and is skipped. The cursors that were opened
            // are closed no matter where an exception occurred.
            if (pncCursor != null)
                pncCursor.close();
            if (ancCursor != null)
                ancCursor.close();
            if (childCursor != null)
                childCursor.close();
            if (fpCursor != null)
                fpCursor.close();
        }
        // The entries are returned in source order: PNC, then ANC, then child, then family
        // planning. An empty list means nothing is due for this house.
        return mList;
    }
	
	
	/**
	 * Lists the sub-centre's active deliveries (activity_status 2, not deleted) whose next
	 * postnatal checkup is still due on the given day. The sub-centre comes from the session, so a
	 * session must be set before calling.
	 */
	public ArrayList<Pnc> getDuePncHouse(Date current) {
		ArrayList<Pnc> pncs = null;
		Cursor cursor = null;
		try {
			pncs = new ArrayList<Pnc>();
			String[] cols = new String[] {
				"activity_status", "ec_number",
				"is_deleted", "w_mobile", "pnc.id", "pnc.ec_code", "ecs.ec_code", "ecs.awc_id", "dob", "pnc.awc_id", "pnc.sub_center_id", "last_pnc_checkup"	
			};
			// The ec_code equality turns the two-table FROM into a join. Without it every pnc row
			// would pair with every ecs row.
			String where = "activity_status = 2" + " AND " + "is_deleted = 0" + " AND " +
					"pnc.ec_code = ecs.ec_code" + " AND " + 
					"pnc.sub_center_id=?";
			String[] args = new String[] {
					String.valueOf(session.getScId()), 
			};
			
			cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
			while (cursor.moveToNext()) {
				Pnc ta = new Pnc();	

				
				// SQLite names the result column of "pnc.id" plain "id", so the short name is what
				// the cursor finds here.
				ta.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				
			
				// Both pnc.ec_code and ecs.ec_code are selected. The join makes them equal, so
				// either match gives the same value.
				ta.setEcCode(cursor.getString(cursor
						.getColumnIndex("ec_code")));
					
				String dob = cursor.getString(cursor
						.getColumnIndex("dob"));
				
				ta.setdDate(dob);	
				
				int lastpnc = cursor.getInt(cursor
						.getColumnIndex("last_pnc_checkup"));
				
				ta.setLastPnc(lastpnc);

				// A dob that does not parse as yyyy-MM-dd leaves the row out of the list. Nothing
				// is thrown to the caller.
				Date dobdate;
				try {
					dobdate = dateParser.parse(dob);

					// the next checkup stays due until its day after the delivery date
					if(lastpnc==0)
						{		
							// Due windows in days after delivery, by last checkup done: 0 gives 1,
							// 1 gives 3, 2 gives 7, 3 gives 14, 4 gives 21, 5 gives 28, 6 gives
							// 42. For example, with lastpnc 2 and delivery on day D, the row is
							// listed while current is before D+7. Any lastpnc outside 0 to 6 is
							// never listed.
							if(current.before(Helper.Days(dobdate, 1))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==1)
						{
							if(current.before(Helper.Days(dobdate, 3))){
								pncs.add(ta) ;
							}	
						}
						else if(lastpnc==2)
						{
							if(current.before(Helper.Days(dobdate, 7))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==3)
						{
							if(current.before(Helper.Days(dobdate, 14))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==4)
						{
							if(current.before(Helper.Days(dobdate, 21))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==5)
						{
							if(current.before(Helper.Days(dobdate, 28))){
								pncs.add(ta) ;
							}
						}
						else if(lastpnc==6)
						{
							if(current.before(Helper.Days(dobdate, 42))){
								pncs.add(ta) ;
							}
						}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			
		}
		return pncs;
	}	
	
/**
 * Same due-checkup rules as getDuePncHouse, but it filters by the given anganwadi id instead of
 * the session sub-centre. It also fills the name, mobile, photo, EC number and village fields for
 * display.
 */
public ArrayList<Pnc> getDuePncAwc(Date current,int awcid) {
	ArrayList<Pnc> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<Pnc>();
		String[] cols = new String[] {
				"activity_status","ec_number",
				"is_deleted", "w_mobile","pnc.id", "pnc.ec_code", "ecs.ec_code", "dob","w_name","h_name", "w_photo","village_id", "pnc.awc_id", "last_pnc_checkup"	
		};
		String where = "activity_status = 2" + " AND " + "is_deleted = 0" + " AND " +
				"pnc.ec_code = ecs.ec_code" + " AND " + 
				"pnc.awc_id=?";
		String[] args = new String[] {
				String.valueOf(awcid), 
		};
		
		cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
		while (cursor.moveToNext()) {
			Pnc ta = new Pnc();	

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));			
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			String dob = cursor.getString(cursor
					.getColumnIndex("dob"));
			
			ta.setdDate(dob);			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
			
			ta.setVillageId(cursor.getInt(cursor
					.getColumnIndex("village_id")));
			
			int lastpnc = cursor.getInt(cursor
					.getColumnIndex("last_pnc_checkup"));
			
			ta.setLastPnc(lastpnc);

			Date dobdate;
			try {
				// dateParser is one shared SimpleDateFormat, which keeps parsing state. Calls on
				// one DataSource must not parse at the same time.
				dobdate = dateParser.parse(dob);

				// the next checkup stays due until its day after the delivery date
				if(lastpnc==0)
					{		
						if(current.before(Helper.Days(dobdate, 1))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==1)
					{
						if(current.before(Helper.Days(dobdate, 3))){
							pncs.add(ta) ;
						}	
					}
					else if(lastpnc==2)
					{
						if(current.before(Helper.Days(dobdate, 7))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==3)
					{
						if(current.before(Helper.Days(dobdate, 14))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==4)
					{
						if(current.before(Helper.Days(dobdate, 21))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==5)
					{
						if(current.before(Helper.Days(dobdate, 28))){
							pncs.add(ta) ;
						}
					}
					else if(lastpnc==6)
					{
						if(current.before(Helper.Days(dobdate, 42))){
							pncs.add(ta) ;
						}
					}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
		
	}
	return pncs;
}
/**
 * Returns every non-deleted pnc row of the session sub-centre that is not yet approved. There is
 * no activity_status or due-date filter here, unlike the due lists.
 */
public ArrayList<Pnc> getPncUa() {
	ArrayList<Pnc> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<Pnc>();
		String[] cols = new String[] {
				"ec_number",
				"is_deleted", "w_mobile","pnc.is_sent","pnc.id", "pnc.ec_code", "ecs.ec_code", "dob","w_name","h_name", "w_photo", "pnc.awc_id", "pnc.user_id"	
		};
		String where = "is_deleted = 0" + " AND " +
				"pnc.ec_code = ecs.ec_code" + " AND " + 
				"pnc.sub_center_id = ?" + " AND " + "pnc.is_approved = ? ";
		String[] args = new String[] {
				String.valueOf(session.getScId()),
				String.valueOf("0")
		};
		
		cursor = mDatabase.query("pnc,ecs", cols, where, args, null, null, null);
		while (cursor.moveToNext()) {
			Pnc ta = new Pnc();	

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));
			
			ta.setUserId(cursor.getInt(cursor
					.getColumnIndex("user_id")));
			
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			String dob = cursor.getString(cursor
					.getColumnIndex("dob"));
			
			ta.setdDate(dob);			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
		
				pncs.add(ta) ;
			
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
		
	}
	return pncs;
}

/**
 * colName is joined into the SQL text and only colID is bound. colName must therefore be a real
 * pnc_visits column name.
 */
public ArrayList<PncVisits> getpncVisits(String colName , String colID) {
	ArrayList<PncVisits> pncs = null;
	Cursor cursor = null;
	try {
		pncs = new ArrayList<PncVisits>();
		String[] cols = new String[] {
				"ec_number","is_deleted","pnc_visits.id", 
				"pnc_visits.ec_code", "ecs.ec_code", "pnc_checkup","w_name","h_name", "w_photo", "w_mobile", "pnc_visits.awc_id", "pnc_visits.is_approved", "pnc_visits.is_sent", "pnc_visits.user_id"	
		};
		
		// The "pnc_visits." prefix keeps the column from being ambiguous with a same-named ecs
		// column.
		String where = "is_deleted = 0" + " AND " + "pnc_visits.ec_code = ecs.ec_code" + " AND " + "pnc_visits." + colName + "=?";
		
		String[] args = new String[] {
				(colID),		
		};
		

		cursor = mDatabase.query("pnc_visits,ecs", cols, where, args, null, null, null);

		while (cursor.moveToNext()) {
			PncVisits ta = new PncVisits();

			
			ta.setId(cursor.getInt(cursor
					.getColumnIndex("id")));
			
			ta.setUserId(cursor.getInt(cursor
					.getColumnIndex("user_id")));
		
			ta.setEcCode(cursor.getString(cursor
					.getColumnIndex("ec_code")));
			
			ta.setPncCheckup(cursor.getInt(cursor
					.getColumnIndex("pnc_checkup")));
			
			
			ta.setwName(cursor.getString(cursor
					.getColumnIndex("w_name")));
			
			ta.setwMobile(cursor.getString(cursor
					.getColumnIndex("w_mobile")));
			
			ta.sethName(cursor.getString(cursor
					.getColumnIndex("h_name")));
			
			ta.setEcNumber(cursor.getInt(cursor
					.getColumnIndex("ec_number")));
			
	
			ta.setwPhoto(cursor.getBlob(cursor
				.getColumnIndex("w_photo")));

			
			pncs.add(ta) ;
		}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return pncs;
}
	
	/**
	 * Removes only the pnc rows already marked sent (is_sent 1). Unsent rows stay on the device.
	 */
	public void deletePnc(){
		
		String where = "is_sent =?";
		String[] args = new String[] {
				"1",
		};
		mDatabase.delete("pnc", where, args);
		
	}
	/**
	 * Same rule as deletePnc, applied to pnc_visits.
	 */
	public void deletePncVisits(){
		
		String where = "is_sent =?";
		String[] args = new String[] {
				"1",
		};
		mDatabase.delete("pnc_visits", where, args);
		
	}
	
	/**
	 * Matches on ec_code plus dob, so every pnc row of that delivery gets the new checkup count.
	 * updated_date is today's date as fixed when this object was built.
	 */
	public void updateLastPncNumber(String ec_code, String dob, int lastpnc) {
		
		String strFilter = "ec_code =?" + " AND " + "dob =?";
		String[] args = new String[] {
				ec_code,dob,
		};
		
		ContentValues cv = new ContentValues();
		cv.put("last_pnc_checkup",lastpnc);
		cv.put("updated_date",today);
		mDatabase.update("pnc", cv, strFilter,args);
	}
	
	/**
	 * Returns true only when insert gives a row id. A -1 result or any exception gives false.
	 */
	public boolean createChildCareServer(ChildCare childcare) {
		
		boolean flag = false;
		
		ContentValues values = childcare.toChildCareValues();
		
		 try {
	            long row = mDatabase.insert("child_care",null,values);  
	            if(row != -1) 
	            { 
	               flag = true;
	            }  
		 }
		 catch (Exception e) {
		 }
		 
		return flag;		

	}

	
	/**
	 * The insert result is not checked. True means no exception was thrown, not that a row was
	 * stored.
	 */
	public boolean createChildCheckup(ChildCheckup childcare) {
		
		ContentValues values = childcare.toValues();

		try {
			mDatabase.insert("child_care_checkup",null,values);
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	public void updateChildCheckup(ChildCheckup childcare, int child_id) {	
		
		String where = "id =?";
		
		String[] args = new String[] {
			String.valueOf(child_id),		
		};
		
		ContentValues values = childcare.toValues();
		
		mDatabase.update("child_care_checkup", values, where, args);
	}
	
	
	public void updateChildCare(ChildCare childcare, int child_id) {	

		Log.i("CHILD UPDATED", String.valueOf(child_id));
		String where = "id =?";
		
		
		String[] args = new String[] {
			String.valueOf(child_id),		
		};
		
		ContentValues values = childcare.toValues();
		try {
			mDatabase.update("child_care", values, where, args);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects a matching child_care row, because the cursor is read right after moveToFirst. Only
	 * the first row is used (limit 1).
	 */
	public float getChildbWeight(String ec_code,int child_no) {	
		
		Cursor cursor = null;
		try {

			String[] cols = new String[] {
					"ec_code",
					"child_no","baby_birth_weight"	
					
			};
			
			String where = "ec_code =?" + " AND " + "child_no =?";
			String[] args = new String[] {
					ec_code,String.valueOf(child_no)
			};

			cursor = mDatabase.query("child_care", cols, where, args, null, null, null,"1");
			cursor.moveToFirst();
			return cursor.getFloat(cursor.getColumnIndex("baby_birth_weight"));
			
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	
	/**
	 * Looks the child up by delivery date rather than child number. Returns 0 when the weight
	 * cannot be read, for example when no row matches.
	 */
	public float getChildbWeightDash(String ec_code,String dob) {	
		Cursor cursor = null;
		try {

		ArrayList<ChildCare> child = new ArrayList<ChildCare>();
		
		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_birth_weight"	
				
		};
		
		String where = "ec_code =?" + " AND " + "dob =?";
		String[] args = new String[] {
				ec_code,dob
		};


		cursor = mDatabase.query("child_care", cols, where, args, null, null, null,"1");
		cursor.moveToFirst();
		float bweight = 0;
		try {
			bweight = cursor.getFloat(cursor.getColumnIndex("baby_birth_weight"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bweight;
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	/**
	 * Weight recorded at one given checkup of one child. A matching row is expected.
	 */
	public float getChildLastWeight(String ec_code,int child_no,int checkup_no) {
		Cursor cursor = null;
		try {

		
		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_weight","checkup_number"	,
				"age_months"	
		
		};
		
		String where = "ec_code =?" + " AND " +
				"child_no =?" + " AND " +
				"checkup_number =?";
		String[] args = new String[] {
				ec_code,String.valueOf(child_no),String.valueOf(checkup_no)
		};
		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, null,"1");
		cursor.moveToFirst();
		return cursor.getFloat(cursor.getColumnIndex("baby_weight"));
		
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	
	/**
	 * Rows come back in ascending checkup_number order, so the list follows the checkup sequence.
	 * Only age and weight are filled in.
	 */
	public ArrayList<ChildCheckup> getChildCheckup(String ec_code,int child_no) {
		Cursor cursor = null;
		try {
			ArrayList<ChildCheckup> checkup = new ArrayList<ChildCheckup>();;

		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_weight","checkup_number"	,
				"age_months"	
		
		};
		
		String where = "ec_code =?" + " AND " +
				"child_no =?" ;
		String[] args = new String[] {
				ec_code,String.valueOf(child_no)
		};
		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, "checkup_number");

			while (cursor.moveToNext()) {
				ChildCheckup ta = new ChildCheckup();
				
				
				ta.setAgeMonths(cursor.getInt(cursor
						.getColumnIndex("age_months")));
				
				ta.setbWeight(cursor.getFloat(cursor
						.getColumnIndex("baby_weight")));
				
				checkup.add(ta) ;
			}
			return checkup;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Setting is_sent back to 0 marks the row as changed since the last send.
	 */
	public void updateChildState(String ec_code, int child_no,
			String child_state) {

		String strFilter = "ec_code =?" + " AND " + "child_no =?";
		String[] args = new String[] {
				ec_code,String.valueOf(child_no)
		};
		
		ContentValues cv = new ContentValues();
		cv.put("baby_state",child_state);
		cv.put("updated_date",today);
		cv.put("is_sent",0);

		mDatabase.update("child_care", cv, strFilter,args);
	
	}
	
	public int getChildStateOld(String ec_code,int child_no)
	{
		Cursor cursor = null;
		try {

		String[] cols = new String[] {
				"ec_code",
				"child_no","baby_state","checkup_number"	
		};
		
		String where = "baby_state = ?" + " AND " + "ec_code =?" + " AND " +
				"child_no =?" ;
				
		String[] args = new String[] {
				ec_code,String.valueOf(child_no),
		};

		cursor = mDatabase.query("child_care_checkup", cols, where, args, null, null, "checkup_number DESC", null);
		if(cursor.getCount()>0){
			return cursor.getCount();
		}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	
/**
 * Counts the child_care rows for this child whose baby_state is "DEAD". Returns 0 when there are
 * none.
 */
public int getChildState(String ec_code,int child_no)
{
	Cursor cursor = null;
	try {

	String[] cols = new String[] {
			"ec_code",
			"child_no","baby_state"
	};
	String where = "baby_state = ?" + " AND " + "ec_code =?" + " AND " +
			"child_no =?" ;
			
	String[] args = new String[] {
			"DEAD",ec_code,String.valueOf(child_no),
	};

	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	if(cursor.getCount()>0){
		return cursor.getCount();
	}
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return 0;
}

/**
 * Writes the server-side value set (toChildCareValues). updateChild writes updateChildValues and
 * updateChildCare writes toValues, so each call may touch different columns.
 */
public void approveChildCare(ChildCare childcare, int child_id) {
	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(child_id),		
	};
	
	ContentValues values = childcare.toChildCareValues();
	
	mDatabase.update("child_care", values, where, args);
}

public void updateChild(ChildCare childcare, int child_id) {
	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(child_id),		
	};
	
	ContentValues values = childcare.updateChildValues();
	
	mDatabase.update("child_care", values, where, args);
}
	
/**
 * Number of child_care rows for the EC, counting children across all deliveries.
 */
public int getEcChildNumber(String ec_code) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ?";
		
		String[] args = new String[] {
				ec_code,
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount() );
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * child_no of the first child_care row for that EC and birth date. At least one such row must
 * exist.
 */
public int getEcTwinChildNumber(String ec_code,String date) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,date
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getInt(cursor.getColumnIndex("child_no")));
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * How many children share the EC and birth date. A value above 1 means a multiple birth.
 */
public int getEcTwinChildCount(String ec_code,String date) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,date
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount());
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

/**
 * True only for children of that EC and birth date that have is_imnci set to 1.
 */
public boolean getEcChildExistsForCheckup(String ec_code,String dob) {
	
	Cursor cursor = null;
	try {
		
		String where = "is_imnci = 1 AND ec_code = ? AND dob= ?";
		
		String[] args = new String[] {
				ec_code,dob
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount() > 0 )? true : false;
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

public int getEcChildCount(String ec_code) {
	
	Cursor cursor = null;
	try {
		String where = "ec_code= ?";
		
		String[] args = new String[] {
				ec_code,
		};
		cursor = mDatabase.query("child_care", TableChildCare.CHILD_COLUMNS, where, args, null, null, null);
		cursor.moveToFirst();
		return (cursor.getCount());
	}finally {
        if (cursor != null) {
            cursor.close( );
        }
    }
}

public int getChildId(String ec_code,String dob,int child_number) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =? and child_no =?";
	String[] args = new String[] {
			ec_code,dob,String.valueOf(child_number)
	};
	// Grouping by the constant "1" folds all matches into a single row. Which matching row's id
	// comes back is left to SQLite.
	cursor = mDatabase.query("child_care", cols, where, args, "1", null, null, null);
	cursor.moveToFirst();
	return cursor.getInt(cursor.getColumnIndex("id"));
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

/**
 * id of the first child_care row for the EC and date. Expects at least one match.
 */
public int getChildIdFirst(String ec_code,String dob) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =?";
	String[] args = new String[] {
			ec_code,dob
	};
	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	cursor.moveToFirst();
	return cursor.getInt(cursor.getColumnIndex("id"));
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

public int getChildCountSamebday(String ec_code,String dob) {	
	Cursor cursor = null;
	try {

	
	String[] cols = new String[] {
			"ec_code",
			"dob","child_no","id"	,
	
	};
	
	String where = "ec_code =? and dob =?";
	String[] args = new String[] {
			ec_code,dob
	};
	cursor = mDatabase.query("child_care", cols, where, args, null, null, null, null);
	return(cursor.getCount());
	}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
}

/**
 * Returns the child's row id, or 0 when none exists. Callers therefore treat 0 as "no such child",
 * and a real id is never 0.
 */
public int childExists(String ec_code,int child_no)
{
	Cursor cursor = null;
	try {
	String[] cols = new String[] {
			"ec_code",
			"child_no","id"	,
	};
	
	String where = "ec_code =? and child_no =?";
	String[] args = new String[] {
			ec_code,String.valueOf(child_no)
	};

	// The constant group-by collapses all matches to one row, so any count above zero means the
	// child is present.
	cursor = mDatabase.query("child_care", cols, where, args, "1", null, null, null);
	if(cursor.getCount()>0){
		cursor.moveToFirst();
		return cursor.getInt(cursor.getColumnIndex("id"));
	}}
	finally {
		if (cursor != null) {
			cursor.close();
		}
	}
	return 0;
}
/**
 * The parameter is compared with the id column, so it must be the row id.
 */
public void updateCCServer(ChildCare childcare,int id) {	
	
	String where = "id =?";
	
	String[] args = new String[] {
		String.valueOf(id),		
	};
	
	ContentValues values = childcare.toChildCareValues();
	
	mDatabase.update("child_care", values, where, args);
}

    /**
     * Returns the AWC's living children who are not PNC-flagged and whose dob parses, limited by
     * the five-year check below. The list is empty, never null, when nothing matches.
     */
    public ArrayList<Child> getrChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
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
                    "child_care.user_id",
                    "child_care.is_approved",
                    "village_id",
                    "is_imnci",
                    "baby_birth_weight",
                    "baby_state",
                    "is_pnc"

            };
            // The AWC filter is bound through a ? placeholder, not concatenated into the string.
            // The state list and is_pnc = 0 are literals because they never vary.
            String selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                    +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.is_pnc= 0 AND child_care.awc_id=? ";
            String[] selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            // Listing both tables is an implicit join; the child_care.ec_code = ecs.ec_code clause
            // in the selection is the join condition, so dropping it would pair every child with
            // every eligible couple.
            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                // A qualified column such as child_care.id comes back in the cursor under its bare
                // name, which is why the lookups here use "id", "awc_id" and so on.
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // ec_code appears twice in the projection. getColumnIndex returns the first match,
                // child_care.ec_code, and the join condition makes both values equal anyway.
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                String b_date = cursor.getString(cursor.getColumnIndex("dob"));
                child.setbDate(b_date);
                // now is taken once per row, so the age test uses the moment that row is read.
                Date now = new Date();
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setApprove(cursor.getInt(cursor.getColumnIndex("is_approved")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                try {
                    // A dob that is not in yyyy-MM-dd form throws here. The child is then skipped
                    // and the loop carries on, so one bad row does not empty the list.
                    Date birthDate = dateParser.parse(b_date);
                    // only children younger than five years, own or approved
                    if (now.before(Helper.Years(birthDate, 5))) {
                        // Children recorded by the current user are shown before approval.
                        // Children recorded by anyone else appear only once is_approved is 1.
                        if (child.getUserId() == session.getUserId() || child.getApprove()==1) {
                            childArrayList.add(child);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns PNC-flagged children (is_pnc = 1) with no age or baby_state filter. The scope is the
     * sub-centre for ANM users and the AWC otherwise.
     */
    public ArrayList<Child> getAllChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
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
                    "baby_birth_weight",
                    "is_pnc",
            };

            String selection;
            String[] selectionArgs;

            // The ANM branch scopes by sub-centre and every other role by AWC. Both branches bind
            // exactly one argument to match the single ? in the clause.
            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND is_pnc"
                        + "=1 AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND is_pnc"
                        + "=1 AND child_care.awc_id=? ";
            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds ChildCare records carrying each vaccine column as a raw string. No state or age
     * filter is applied, so dead and migrated children are included.
     */
    public ArrayList<ChildCare> getAllChildCare() {
        Cursor cursor = null;
        try {
            ArrayList<ChildCare> childArrayList = new ArrayList<>();

            String[] column = new String[]{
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
                    "baby_birth_weight",
                    "bcg",
                    "heb0",
                    "polio_birth",
                    "polio_1",
                    "polio_2",
                    "polio_3",
                    "polio_booster_1",
                    "pentavalent1",
                    "pentavalent2",
                    "pentavalent3",
                    "rota_virus_1",
                    "rota_virus_2",
                    "rota_virus_3",
                    "khasra",
                    "dpt_booster_1",
                    "vitamin_a1",
                    "ipv1",
                    "ipv2",
                    "pcv_1",
                    "pcv_2",
                    "pcv_3",
            };

            String selection;
            String[] selectionArgs;

            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND child_care.awc_id=? ";

            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                ChildCare child = new ChildCare();

                child.setAnganwadiId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildNo(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                // h_name is stored through setmName here, while getrChild stores it through
                // setFatherName.
                child.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setBirthDate(cursor.getString(cursor.getColumnIndex("dob")));
                // A vaccine column that is NULL in the row comes through as a null string, which
                // callers can read as not given.
                child.setBcg0Date(cursor.getString(cursor.getColumnIndex("bcg")));
                child.setHeb0Date(cursor.getString(cursor.getColumnIndex("heb0")));
                child.setPolioBirthDate(cursor.getString(cursor.getColumnIndex("polio_birth")));
                child.setPolio1Date(cursor.getString(cursor.getColumnIndex("polio_1")));
                child.setPolio2Date(cursor.getString(cursor.getColumnIndex("polio_2")));
                child.setPolio3Date(cursor.getString(cursor.getColumnIndex("polio_3")));
                child.setPentavalent1Date(cursor.getString(cursor.getColumnIndex("pentavalent1")));
                child.setPentavalent2Date(cursor.getString(cursor.getColumnIndex("pentavalent2")));
                child.setPentavalent3Date(cursor.getString(cursor.getColumnIndex("pentavalent3")));
                child.setRotaVirus1Date(cursor.getString(cursor.getColumnIndex("rota_virus_1")));
                child.setRotaVirus2Date(cursor.getString(cursor.getColumnIndex("rota_virus_2")));
                child.setRotaVirus3Date(cursor.getString(cursor.getColumnIndex("rota_virus_3")));
                child.setIpv1Date(cursor.getString(cursor.getColumnIndex("ipv1")));
                child.setIpv2Date(cursor.getString(cursor.getColumnIndex("ipv2")));
                child.setPcv1Date(cursor.getString(cursor.getColumnIndex("pcv_1")));
                child.setPcv2Date(cursor.getString(cursor.getColumnIndex("pcv_2")));
                child.setPcv3Date(cursor.getString(cursor.getColumnIndex("pcv_3")));
                child.setKhasraDate(cursor.getString(cursor.getColumnIndex("khasra")));
                child.setVitaminA1Date(cursor.getString(cursor.getColumnIndex("vitamin_a1")));
                child.setDptBooster1Date(cursor.getString(cursor.getColumnIndex("dpt_booster_1")));
                child.setPolioBooster1Date(cursor.getString(cursor.getColumnIndex("polio_booster_1")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same scope rule as getAllChildCare, but children whose baby_state is DEAD, MIGRATE or
     * ABORTION are left out. There is no age limit.
     */
    public ArrayList<Child> getAllAliveChild() {
        Cursor cursor = null;
        try {
            ArrayList<Child> childArrayList = new ArrayList<>();

            String[] column = new String[]{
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
                    "baby_birth_weight",
            };

            String selection;
            String[] selectionArgs;

            if (session.isAnm()) {
                selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                        +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.sub_center_id=? ";
                selectionArgs = new String[]{String.valueOf(session.getScId())};
            } else {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "child_care.ec_code = ecs.ec_code AND baby_state"
                        +" NOT IN('DEAD','MIGRATE','ABORTION') AND child_care.awc_id=? ";

            }

            cursor = mDatabase.query("child_care" + ","
                    + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                Child child = new Child();

                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setMotherName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setFatherName(cursor.getString(cursor.getColumnIndex("h_name")));
                child.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                child.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                child.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                child.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));

                childArrayList.add(child);

            }
            return childArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the id of the checkup that matches child, family code and checkup number, or 0 when
     * none exists. Callers can therefore tell an update from an insert, provided ids start above
     * 0.
     */
    public int childCheckUpExists(String ecCode, int childNo, int checkUpNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "child_no",
                    "ec_code",
                    "checkup_number",
                    "id"

            };

            String selection = "child_no =? "
                    + " AND ec_code =? "
                    + " AND checkup_number =?";

            String[] selectionArgs = new String[]{
                    String.valueOf(childNo),
                    ecCode, String.valueOf(checkUpNo)
            };

            // A limit of "1" is enough because only existence and one id are needed.
            cursor = mDatabase.query("child_care_checkup", column, selection, selectionArgs, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("id"));
            }


            return 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists unapproved, non-deleted children in the session's sub-centre. Unlike the other lists
     * it also fetches the photo blob.
     */
    public ArrayList<ChildCare> getUnapprovedChild() {
        Cursor cursor = null;
        try {
            ArrayList<ChildCare> motherArrayList = new ArrayList<>();
            String[] column = new String[]{
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "child_care.id",
                    "child_care.ec_code",
                    "child_care.dob",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "baby_photo",
                    "baby_name",
                    "child_care.awc_id",
                    "child_care.is_sent",
                    "child_care.is_approved",
                    "child_care.user_id",
                    "is_imnci",
            };


            String selection = "is_deleted = 0 AND child_care.ec_code = ecs.ec_code" +
                    " AND child_care.is_approved = ? AND child_care.sub_center_id = ? ";
            // The "0" binds is_approved = ?, so only unapproved rows are returned.
            String[] selectionArgs = new String[]{
                    "0",
                    String.valueOf(session.getScId()),
            };

            cursor = mDatabase.query("child_care" + "," + "ecs", column, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                ChildCare child = new ChildCare();
                child.setId(cursor.getInt(cursor.getColumnIndex("id")));
                child.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                child.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                child.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                child.setwName(cursor.getString(cursor.getColumnIndex("w_name")));
                child.setwMobile(cursor.getString(cursor.getColumnIndex("w_mobile")));
                child.setmName(cursor.getString(cursor.getColumnIndex("h_name")));
                // The photo is loaded into memory for every matching row, so large sub-centres
                // make this list heavy.
                child.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                child.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                String b_date = cursor.getString(cursor.getColumnIndex("dob"));

                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(b_date);
                    // Only the age check applies here. No user check is needed because every row
                    // is already unapproved.
                    if (now.before(Helper.Years(birthDate, 5))) {
                        motherArrayList.add(child);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            return motherArrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts IMNCI children of one AWC who fall between the first and second birthday checks of
     * Helper.Years. A child on either boundary instant is counted by neither test.
     */
    public int child12Count(int awcId) {
        Cursor cursor = null;
        try {
            int child1Count = 0;
            String[] column = new String[]{
                    "awc_id",
                    "is_imnci",
                    "dob",
            };
            // awc_id is not qualified here because only child_care is queried.
            String selection = "is_imnci = 1 " + " AND "
                    + "awc_id =?";
            String[] selectionArgs = new String[]{String.valueOf(awcId)};
            cursor = mDatabase.query("child_care", column, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(cursor.getString(cursor.getColumnIndex("dob")));
                    // after and before are both strict, so the two Helper.Years boundaries are
                    // excluded from the count.
                    if (now.after(Helper.Years(birthDate, 1)) && now.before(Helper.Years(birthDate, 2))) {
                        child1Count++;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return child1Count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts IMNCI children of one AWC whose current time is still before Helper.Years(birthDate,
     * 1). Rows with an unparsable dob are skipped, not counted.
     */
    public int child01Count(int awcId) {
        Cursor cursor = null;
        try {
            int child0Count = 0;

            String[] column = new String[]{
                    "awc_id",
                    "is_imnci",
                    "dob",
            };
            String selection = "is_imnci = 1 " + " AND "
                    + "awc_id =?";
            String[] selectionArgs = new String[]{String.valueOf(awcId)};
            cursor = mDatabase.query("child_care", column, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Date now = new Date();
                try {
                    Date birthDate = dateParser.parse(cursor.getString(cursor.getColumnIndex("dob")));
                    if (now.before(Helper.Years(birthDate, 1))) {
                        child0Count++;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return child0Count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // returns total checkup count of child
    public int getChildCheckupCount(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup",
                    column, selection, selectionArgs, null, null, null);
            // getCount does not depend on the cursor position, so this call has no effect on the
            // result.
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sorting by checkup_number DESC puts the highest number first. This is the largest number
     * stored, not the most recently inserted row. For example, rows 1, 3 and 2 give 3.
     */
    public int getLastCheckupNo(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup",
                    column, selection, selectionArgs, null, null, "checkup_number" + " DESC");
            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("checkup_number"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Like getLastCheckupNo, this reads muac_tap from the row with the highest checkup_number.
     */
    private Float getLastMuacTap(String ecCode, int childNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number",
                    "muac_tap"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo)

            };

            cursor = mDatabase.query("child_care_checkup", column, selection,
                    selectionArgs, null, null,
                    "checkup_number" + " DESC");
            cursor.moveToFirst();

            return cursor.getFloat(cursor.getColumnIndex("muac_tap"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads growth_color for one specific checkup number, not the latest one. A NULL column reads
     * as 0 through getInt and so falls back as well.
     */
    public int getLastGrowthColor(String ecCode, int childNo, int checkupNo) {
        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "ec_code",
                    "child_no",
                    "checkup_number",
                    "growth_color"

            };

            String selection = "ec_code" + "= ? AND " +
                    "child_no" + "= ? AND " +
                    "checkup_number" + "= ?";

            String[] selectionArgs = new String[]{
                    ecCode,
                    String.valueOf(childNo),
                    String.valueOf(checkupNo)

            };

            cursor = mDatabase.query("child_care_checkup", column, selection,
                    selectionArgs, null, null, null, "1");
            cursor.moveToFirst();
            int growthColor = cursor.getInt(cursor.getColumnIndex("growth_color"));

            // 0 is treated as "not recorded", so a real colour code must never be 0.
            if (growthColor != 0) {
                return growthColor;
            }

            // no stored colour falls back to 1
            return 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the list of children at awcId with at least one vaccine due on mDate. Each row is
     * checked against every vaccine rule, and a child enters the list at most once however many
     * rules match.
     */
    public ArrayList<Child> getDueListChild(Date mDate, int awcId) {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // Both tables supply ec_code, and awc_id is listed twice. The join condition makes the
            // duplicate values equal, so getColumnIndex may resolve either copy of a name.
            String[] filter1 = new String[38];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "bcg";
            filter1[15] = "heb0";
            filter1[16] = "polio_birth";
            filter1[17] = "polio_booster_1";
            filter1[18] = "pentavalent1";
            filter1[19] = "pentavalent2";
            filter1[20] = "pentavalent3";
            filter1[21] = "rota_virus_1";
            filter1[22] = "rota_virus_2";
            filter1[23] = "rota_virus_3";
            filter1[24] = "pcv_1";
            filter1[25] = "pcv_2";
            filter1[26] = "pcv_3";
            filter1[27] = "polio_1";
            filter1[28] = "polio_2";
            filter1[29] = "polio_3";
            filter1[30] = "ipv1";
            filter1[31] = "ipv2";
            filter1[32] = "khasra";
            filter1[33] = "khasra_2";
            filter1[34] = "dpt_booster_1";
            filter1[35] = "dpt_booster_2";
            filter1[36] = "vitamin_a1";
            filter1[37] = "vitamin_a2";

            // Implicit join of child_care and ecs. A child with no matching ecs row is left out of
            // every due list.
            String selection1 = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";

            String[] selectionArgs1 = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            // One Child object is built per joined row, and all the rules below share that object.
            while (cursor.moveToNext()) {

                Child c = new Child();

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                // This runs an extra lookup for every row, so the cost grows with the number of
                // children at the centre.
                c.setFamilyNo(getFamilyNumberEcCode(cursor.getString(cursor.getColumnIndex("ec_code"))));
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                // All first-dose windows below are measured from this birth date. Later doses are
                // measured from the date recorded for the previous dose.
                Date birthDate = Helper.mDate(cursor.getString(cursor.getColumnIndex("dob")));

                // a child is added once if any vaccine is due within its window
                if (mDate.before(Helper.Days(birthDate,15)))
                {
                    // Birth doses are only offered while mDate is strictly before birth plus 15
                    // days. Any one of the three being due is enough.
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("bcg"))) ||
                    Helper.isDue(cursor.getString(cursor.getColumnIndex("heb0"))) ||
                    Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_birth"))))
                    {
                        // This is the same object on every check in the loop, so contains always
                        // finds it once added. That keeps one entry per row even when several
                        // vaccines are due.
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The comparisons are strict. For example, with a birth on the 1st, mDate must
                // fall after the cutoff from Helper.Days(birthDate, 42) and before the first
                // birthday. Both boundary days are excluded.
                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,1)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("ipv1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                // polio_1 uses the same 42-day start as the other first doses but stays open until
                // age five, not one.
                if (mDate.after(Helper.Days(birthDate,42)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }



                // A second dose becomes due 28 days after the stored date of the first dose. The
                // rule therefore depends on Helper.mDate parsing whatever pentavalent1 holds,
                // including values that mean no date was given.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Third doses chain the same way: 28 days after the stored date of the second
                // dose.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pentavalent3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("pcv_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("rota_virus_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("ipv1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("ipv2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }

                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_2"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_3"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Measles and vitamin A first doses open after 270 days of age. Either one being
                // due adds the child.
                if (mDate.after(Helper.Days(birthDate,270)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("khasra"))) || Helper.isDue(cursor.getString(cursor.getColumnIndex("vitamin_a1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The second measles dose is timed from the stored first measles date, not from
                // birth.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("khasra"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("khasra_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("vitamin_a1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("vitamin_a2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // Boosters open after 480 days of age. Either booster being due adds the child.
                if (mDate.after(Helper.Days(birthDate,480)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("polio_booster_1"))) || Helper.isDue(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }


                // The second booster is timed 28 days after the stored date of dpt_booster_1.
                if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))),28)) && mDate.before(Helper.Years(birthDate,5)))
                {
                    if (Helper.isDue(cursor.getString(cursor.getColumnIndex("dpt_booster_2"))))

                    {
                        if (!list.contains(c))
                            list.add(c);
                    }
                }



            }
        } finally {
            // The cursor is closed even when parsing or a nested lookup throws part way through
            // the rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Lists children at awcId for whom the single vaccine named by type is due on mDate. The
     * windows are the same as in getDueListChild, but only the branch matching type is tested.
     */
    public ArrayList<Child> getDueList(Date mDate, String type, int awcId) {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // The projection must include every column that a type branch reads, for example the
            // previous dose's date column.
            String[] filter1 = new String[38];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "bcg";
            filter1[15] = "heb0";
            filter1[16] = "polio_birth";
            filter1[17] = "polio_booster_1";
            filter1[18] = "pentavalent1";
            filter1[19] = "pentavalent2";
            filter1[20] = "pentavalent3";
            filter1[21] = "rota_virus_1";
            filter1[22] = "rota_virus_2";
            filter1[23] = "rota_virus_3";
            filter1[24] = "pcv_1";
            filter1[25] = "pcv_2";
            filter1[26] = "pcv_3";
            filter1[27] = "polio_1";
            filter1[28] = "polio_2";
            filter1[29] = "polio_3";
            filter1[30] = "ipv1";
            filter1[31] = "ipv2";
            filter1[32] = "khasra";
            filter1[33] = "khasra_2";
            filter1[34] = "dpt_booster_1";
            filter1[35] = "dpt_booster_2";
            filter1[36] = "vitamin_a1";
            filter1[37] = "vitamin_a2";

            // only rows where the given vaccine column has no recorded date
            String selection1 = "child_care.ec_code = ecs.ec_code AND " +
                    type + " IN ('','N/A','0000-00-00','3333-03-03') " +
                    " AND child_care.awc_id = ? ";

            String[] selectionArgs1 = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            // Here a row can only be added by its one matching branch, so no duplicate check is
            // needed.
            while (cursor.moveToNext()) {

                Child c = new Child();

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(cursor.getString(cursor.getColumnIndex("ec_code")));
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(cursor.getInt(cursor.getColumnIndex("child_no")));
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));
                Date birthDate = Helper.mDate(cursor.getString(cursor.getColumnIndex("dob")));

                // This bound is taken from the current date, not from mDate.
                if (birthDate.before(Helper.Years(new Date(), 5))) {

                    // If type matches none of these names, no branch runs and the list stays
                    // empty.
                    if (type.equals("bcg") || type.equals("heb0") || type.equals("polio_birth")) {
                        if (mDate.before(Helper.Days(birthDate, 15))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("ipv1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 1))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_1")) {
                        if (mDate.after(Helper.Days(birthDate, 42)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent2")) {
                        // Dose two is due 28 days after the date stored for dose one, and before
                        // the fifth birthday.
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_2")) {
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_2")) {
                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pentavalent3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pentavalent2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("pcv_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("pcv_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("rota_virus_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("rota_virus_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("ipv2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("ipv1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_3")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("polio_2"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("khasra") || type.equals("vitamin_a1")) {

                        // Measles and vitamin A first doses share one window, opening after 270
                        // days of age.
                        if (mDate.after(Helper.Days(birthDate, 270)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("khasra_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("khasra"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("vitamin_a2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("vitamin_a1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("polio_booster_1") || type.equals("dpt_booster_1")) {

                        // Both first boosters share one window, opening after 480 days of age.
                        if (mDate.after(Helper.Days(birthDate, 480)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    } else if (type.equals("dpt_booster_2")) {

                        if (mDate.after(Helper.Days(Helper.mDate(cursor.getString(cursor.getColumnIndex("dpt_booster_1"))), 28)) && mDate.before(Helper.Years(birthDate, 5))) {
                            list.add(c);
                        }
                    }
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Lists children at the session's anganwadi who are under six months old on today's date. Each
     * entry carries birth weight, immediate treatment and, when a checkup exists, the latest MUAC
     * tape reading.
     */
    public ArrayList<Child> getAdwListChild() {

        Cursor cursor = null;
        ArrayList<Child> list;
        try {

            list = new ArrayList<>();

            // child_no appears twice in the projection. getColumnIndex returns one index, and both
            // copies hold the same value.
            String[] filter1 = new String[17];

            filter1[0] = "child_care.id";
            filter1[1] = "child_care.awc_id";
            filter1[2] = "child_care.ec_code";
            filter1[3] = "ecs.ec_code";
            filter1[4] = "ecs.ec_number";
            filter1[5] = "w_name";
            filter1[6] = "h_name";
            filter1[7] = "baby_photo";
            filter1[8] = "baby_name";
            filter1[9] = "dob";
            filter1[10] = "child_care.awc_id";
            filter1[11] = "child_care.sub_center_id";
            filter1[12] = "child_no";
            filter1[13] = "is_imnci";
            filter1[14] = "baby_birth_weight";
            filter1[15] = "baby_treat_imme";
            filter1[16] = "child_no";


            String selection1 = "child_care.ec_code = ecs.ec_code AND child_care.awc_id = ? ";

            // The centre comes from the session rather than from a parameter, so session must hold
            // the current awc id.
            String[] selectionArgs1 = {
                    String.valueOf(session.getAwcId())
            };

            cursor = mDatabase.query(
                    "child_care,ecs",
                    filter1,
                    selection1,
                    selectionArgs1,

                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {

                Child c = new Child();

                int mChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));
                String mEcCode = cursor.getString(cursor.getColumnIndex("ec_code"));

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                c.setEcNumber(cursor.getInt(cursor.getColumnIndex("ec_number")));
                c.setEcCode(mEcCode);
                c.setcName(cursor.getString(cursor.getColumnIndex("baby_name")));
                c.setChildCode(mChildNo);
                c.setMotherName(cursor.getString(cursor.getColumnIndex(("w_name"))));
                c.setFatherName(cursor.getString(cursor.getColumnIndex(("h_name"))));
                c.setcPhoto(cursor.getBlob(cursor.getColumnIndex("baby_photo")));
                c.setbDate(cursor.getString(cursor.getColumnIndex("dob")));

                // only children younger than six months
                if (new Date().before(Helper.Months(Helper.mDate(cursor.getString(cursor.getColumnIndex("dob"))), 6))) {

                    c.setbWeight(cursor.getFloat(cursor.getColumnIndex("baby_birth_weight")));
                    // A zero result means no checkup of kind 1 exists. MUAC is then left unset
                    // instead of being read from a missing record.
                    if (childCheckUpExists(mEcCode, mChildNo, 1) != 0) {
                        c.setMuacTap(getLastMuacTap(mEcCode, mChildNo));
                    }

                    c.setcTreatment(cursor.getString(cursor.getColumnIndex("baby_treat_imme")));
                    // Here c is new for every row, so contains depends on how Child defines
                    // equality.
                    if (!list.contains(c))
                        list.add(c);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return list;
    }

    /**
     * SQLiteDatabase.insert reports failure by returning -1, not by throwing. That result is
     * discarded here, so a failed row goes unnoticed by callers.
     */
    public void createAwc(Awc awc) {
        ContentValues values = awc.toValues();
        mDatabase.insert("anganwadi", null, values);
    }

    /**
     * As with createAwc, an insert failure is not passed back to the caller.
     */
    public void createVillage(Village village) {
        ContentValues values = village.toValues();
        mDatabase.insert("villages", null, values);
    }

    /**
     * Returns the name of the village with id vil_code. The query is limited to one row, so the
     * first match wins if ids repeat.
     */
    public String getVillageName(int vil_code) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "village_id";
            filter[1] = "village_name";


            String selection = "village_id =?";

            String[] selectionArgs = {
                    String.valueOf(vil_code)
            };

            cursor = mDatabase.query(
                    "villages",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            // The return value of moveToFirst is not checked. When no row matches, the read below
            // throws instead of returning null, so the id must exist.
            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("village_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }


    /**
     * Joins anganwadi to villages to resolve the centre's village name in one query. The same rule
     * applies: with no row, the read throws.
     */
    public String getAwcVillageName(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[4];
            filter[0] = "anganwadi.awc_id";
            filter[1] = "anganwadi.village_id";
            filter[2] = "villages.village_id";
            filter[3] = "villages.village_name";


            String selection = "anganwadi.village_id = villages.village_id AND anganwadi.awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query("villages,anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("village_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns awc_name for awcId. awcId must exist, because an empty cursor makes the read throw.
     */
    public String getAwcName(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "awc_name";
            filter[1] = "awc_id";


            String selection = "awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("awc_name"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns the awc_id stored on the ecs row for ecCode. When several rows share the code, the
     * first one returned is used.
     */
    public int getAwcId(String ecCode) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "ec_code";
            filter[1] = "awc_id";


            String selection = "ec_code =?";

            String[] selectionArgs = {
                    ecCode
            };

            cursor = mDatabase.query(
                    "ecs",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("awc_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns village_id from ecs for ecCode, with the same single-row, must-exist rule as
     * getAwcId.
     */
    public int getVilId(String ecCode) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "ec_code";
            filter[1] = "village_id";


            String selection = "ec_code =?";

            String[] selectionArgs = {
                    ecCode
            };

            cursor = mDatabase.query(
                    "ecs",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("village_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns the village of the anganwadi. The id must exist, or the cursor read throws.
     */
    public int getVillageId(int awcId) {
        Cursor cursor = null;
        try {
            String[] filter = new String[2];
            filter[0] = "awc_id";
            filter[1] = "village_id";


            String selection = "awc_id =?";

            String[] selectionArgs = {
                    String.valueOf(awcId)
            };

            cursor = mDatabase.query(
                    "anganwadi",
                    filter,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("village_id"));


        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns true when at least one anganwadi row has this awc_id; the query is capped at one row
     * because only existence matters, not the count.
     */
    public boolean awcExists(String awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id"},
                    "awc_id =?",
                    new String[]{awcId},
                    null,
                    null,
                    null,
                    "1");

            // A capped query yields a count of 0 or 1, so this is a plain presence test.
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
     * Reads the anganwadi row with the smallest id; on an empty table the returned Awc is still a
     * new object with only its default field values, never null.
     */
    public Awc getFirstAwc() {
        Cursor cursor = null;
        try {
            Awc awc = new Awc();
            // LIMIT 1 with ORDER BY id ASC makes the loop below run at most once, so the single
            // Awc is filled from the lowest id only.
            cursor = mDatabase.rawQuery("SELECT * FROM anganwadi ORDER BY id ASC LIMIT 1",
                    null,
                    null);

            while (cursor.moveToNext()) {
                // Unlike getAllAwc, this fills sub_center_id but not is_c_type or is_mchn.
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setScId(cursor.getInt(cursor
                        .getColumnIndex("sub_center_id")));
            }
            return awc;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists the anganwadi rows of the sub-centre held in the session; an empty list, not null, is
     * returned when none match.
     */
    public ArrayList<Awc> getAllAwc() {
        Cursor cursor = null;
        try {
            ArrayList<Awc> list = new ArrayList<Awc>();
            // The filter reads session.getScId() at call time, so the result follows whichever
            // sub-centre the session currently holds.
            cursor = mDatabase.query("anganwadi",
                    TableAwcs.AWC_COLUMNS,
                    "sub_center_id =?",
                    new String[]{ String.valueOf(session.getScId())},
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Awc awc = new Awc();
                // Each row becomes a new Awc; sub_center_id is not copied onto it, as every row
                // shares the session's value.
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setIsCtype(cursor.getInt(cursor
                        .getColumnIndex("is_c_type")));
                awc.setIsMchn(cursor.getInt(cursor
                        .getColumnIndex("is_mchn")));
                list.add(awc);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same mapping as getAllAwc, but filtered by the given village instead of the session's
     * sub-centre.
     */
    public ArrayList<Awc> getAllAwcVill(int villageId) {
        Cursor cursor = null;
        try {
            ArrayList<Awc> list = new ArrayList<Awc>();
            cursor = mDatabase.query("anganwadi",
                    TableAwcs.AWC_COLUMNS,
                    "village_id =?",
                    new String[]{ String.valueOf(villageId)},
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Awc awc = new Awc();
                awc.setAwcId(cursor.getInt(cursor
                        .getColumnIndex("awc_id")));
                awc.setAwcCode(cursor.getString(cursor
                        .getColumnIndex("awc_code")));
                awc.setAwcName(cursor.getString(cursor
                        .getColumnIndex("awc_name")));
                awc.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                awc.setIsCtype(cursor.getInt(cursor
                        .getColumnIndex("is_c_type")));
                awc.setIsMchn(cursor.getInt(cursor
                        .getColumnIndex("is_mchn")));
                list.add(awc);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when a row has this awc_id and is_mchn equal to 1; the flag is part of the WHERE
     * clause, so a row with any other value counts as absent.
     */
    public boolean awcIsMchn(int id) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id", "is_mchn"},
                    "is_mchn = 1 AND awc_id =?",
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null,
                    "1");
            // The cursor position does not affect getCount below; the result depends on the count
            // alone.
            cursor.moveToFirst();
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
     * Lists villages of the session's sub-centre, mapping name and id only; an empty list is
     * returned when none match.
     */
    public ArrayList<Village> getAllVillage() {
        Cursor cursor = null;
        try {
            ArrayList<Village> list = new ArrayList<Village>();
            cursor = mDatabase.query("villages",
                    TableAwcs.VILLAGE_COLUMNS,
                    "sub_center_id =?",
                    new String[]{String.valueOf(session.getScId())},
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                Village village = new Village();
                village.setVillageName(cursor.getString(cursor
                        .getColumnIndex("village_name")));
                village.setVillageId(cursor.getInt(cursor
                        .getColumnIndex("village_id")));
                list.add(village);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the awc_code of the given anganwadi. The cursor is not checked after moveToNext, so
     * the awc_id is expected to exist; with no row the read below runs on an unpositioned cursor.
     */
    public String getAwcCode(int awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("anganwadi",
                    new String[]{"awc_id", "awc_code"},
                    "awc_id=?",
                    new String[]{String.valueOf(awcId)},
                    null,
                    null,
                    null,
                    "1");

            cursor.moveToNext();
            return cursor.getString(cursor.getColumnIndex("awc_code"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an open cursor over every anganwadi row; unlike the other readers, closing it is
     * left to the caller.
     */
    public Cursor getAwcs() {
        return mDatabase.query("anganwadi",
                TableAwcs.AWC_COLUMNS,
                null,
                null,
                null,
                null,
                null);
    }


    /**
     * Removes every anganwadi row; a null where clause deletes the whole table.
     */
    public void truncateAwc() {
        mDatabase.delete("anganwadi", null, null);
    }

    /**
     * Removes every village row, as truncateAwc does for anganwadi.
     */
    public void truncateVillage() {
        mDatabase.delete("villages", null, null);
    }


    /**
     * The insert result is not checked, so a failed insert is not reported to the caller.
     */
    public void createUser(User user) {
        ContentValues values = user.toValues();
        mDatabase.insert("users", null, values);
    }

    /**
     * Returns true only when insert gives a row id; insert returns -1 on a failed write, and any
     * exception thrown is also turned into false.
     */
    public boolean createFamilyMember(FamilyMember famMember) {
        ContentValues values = famMember.toValues();
        try {
            if (mDatabase.insert("members", null, values) != -1) return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Updates the member matched by family number, member number and anganwadi. Returns true
     * whenever no exception is thrown, even if zero rows matched.
     */
    public boolean updateFamilyMember(FamilyMember famMember, int familyNumber, int memberNo, int awcId) {
        String selection = "family_number=? AND member_number=? AND awc_id=?";
        String[] selectionArgs = {String.valueOf(familyNumber), String.valueOf(memberNo), String.valueOf(awcId)};
        ContentValues values = famMember.updateValues();
        try {
            mDatabase.update("members", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same update as updateFamilyMember, but the row is matched by its primary id.
     */
    public boolean updateFamilyMemberId(FamilyMember famMember, int id) {
        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = famMember.updateValues();
        try {
            mDatabase.update("members", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The insert's -1 failure value is not checked, so true only means no exception was thrown.
     */
    public boolean createCbacDetails(CBAC cbacDetails) {
        ContentValues values = cbacDetails.toValues();
        try {
            mDatabase.insert("cbac_form", null, values);
            Log.i("CBAC", "CREATED");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The CBAC row is matched by family, member, anganwadi and gender, all read from the given
     * object; zero matched rows still returns true.
     */
    public boolean updateCbacDetails(CBAC cbacDetails) {
        String selection = "family_number=? AND member_number=? AND " +
                "awc_id=? AND gender=?";
        String[] selectionArgs = {String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()};
        ContentValues values = cbacDetails.toUpdateValues();
        try {
            mDatabase.update("cbac_form", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes only members already sent (is_sent = 1); unsent rows stay for the next upload. The
     * delete methods below apply the same rule to their own tables.
     */
    public void deleteMember() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("members", selection, selectionArgs);
    }

    public void deleteMc() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("mc_details", selection, selectionArgs);
    }

    public void deleteWork() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("work_details", selection, selectionArgs);
    }

    public void deleteFamPlan() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("family_planning", selection, selectionArgs);
    }

    public void deleteSchool() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("school_details", selection, selectionArgs);
    }

    public void deleteDisease() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("diseases", selection, selectionArgs);
    }

    public void deleteCbac() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("cbac_form", selection, selectionArgs);
    }

    public void deleteChild() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("child_care", selection, selectionArgs);
    }

    public void deleteChildCheckUps() {
        String selection = "is_sent =?";
        String[] selectionArgs = {"1"};
        mDatabase.delete("child_care_checkup", selection, selectionArgs);
    }

    /**
     * True when any cbac_form row matches the four keys; no row limit is set, so duplicate rows
     * count the same as one.
     */
    public boolean cbacExists(int familyNo, int memberNo, String gender, int awcId) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(awcId), gender},
                    null,
                    null,
                    null,
                    null);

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
     * Same test as the four-argument overload, taking the keys from a CBAC object.
     */
    public boolean cbacExists(CBAC cbacDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()},
                    null,
                    null,
                    null,
                    null);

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
     * Loads the matching CBAC row into a new object. With no match the defaults are returned
     * rather than null; if duplicates exist, the fields from the last row read win.
     */
    public CBAC getCbac(CBAC cbacDetails) {
        Cursor cursor = null;
        try {
            CBAC value = new CBAC();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "family_number=? AND member_number=? AND awc_id=? AND " +
                            "gender=?",
                    new String[]{String.valueOf(cbacDetails.getFamNo()), String.valueOf(cbacDetails.getMemNo()), String.valueOf(cbacDetails.getAwcId()), cbacDetails.getGender()},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                value.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                value.setFamNo(cursor.getInt(cursor.getColumnIndex("family_number")));
                value.setMemNo(cursor.getInt(cursor.getColumnIndex("member_number")));
                value.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                value.setInsurance(cursor.getInt(cursor.getColumnIndex("health_insurance")));
                value.setAgeCode(cursor.getInt(cursor.getColumnIndex("age_code")));
                value.setTobacco(cursor.getInt(cursor.getColumnIndex("tobacco_code")));
                value.setDrink(cursor.getInt(cursor.getColumnIndex("drink_code")));
                value.setWaist(cursor.getInt(cursor.getColumnIndex("waist_code")));
                value.setExercise(cursor.getInt(cursor.getColumnIndex("exercise_code")));
                value.setFamBpDia(cursor.getInt(cursor.getColumnIndex("f_bp_dia_code")));
                value.setBreathe(cursor.getInt(cursor.getColumnIndex("breathe")));
                value.setSeizure(cursor.getInt(cursor.getColumnIndex("seizure")));
                value.setCough(cursor.getInt(cursor.getColumnIndex("cough")));
                value.setMouth(cursor.getInt(cursor.getColumnIndex("mouth")));
                value.setSputum(cursor.getInt(cursor.getColumnIndex("sputum")));
                value.setUlcers(cursor.getInt(cursor.getColumnIndex("ulcers")));
                value.setFever(cursor.getInt(cursor.getColumnIndex("fever")));
                value.setVoice(cursor.getInt(cursor.getColumnIndex("voice")));
                value.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                value.setSkinRash(cursor.getInt(cursor.getColumnIndex("skin_rash")));
                value.setSweating(cursor.getInt(cursor.getColumnIndex("sweating")));
                value.setFingers(cursor.getInt(cursor.getColumnIndex("fingers")));
                value.setPalm(cursor.getInt(cursor.getColumnIndex("palm")));
                value.setTbMedicine(cursor.getInt(cursor.getColumnIndex("tb_medicine")));
                value.setpFamTbPatient(cursor.getInt(cursor.getColumnIndex("fam_tb_patient_present")));
                value.setoFamTbPatient(cursor.getInt(cursor.getColumnIndex("fam_tb_patient_old")));
                value.setBreastLump(cursor.getInt(cursor.getColumnIndex("breast_lump")));
                value.setMenopauseBlood(cursor.getInt(cursor.getColumnIndex("menopause_blood")));
                value.setNippleBlood(cursor.getInt(cursor.getColumnIndex("nipple_blood")));
                value.setSexBlood(cursor.getInt(cursor.getColumnIndex("sex_blood")));
                value.setBreastSize(cursor.getInt(cursor.getColumnIndex("breast_size")));
                value.setSecretion(cursor.getInt(cursor.getColumnIndex("secretion")));
                value.setMcBlood(cursor.getInt(cursor.getColumnIndex("mc_blood")));
                value.setScore1(cursor.getInt(cursor.getColumnIndex("score1")));
            }
            return value;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds one FamilyMember per cbac_form row of the session's sub-centre, copying only
     * identity, name, gender and age; no score filter applies here.
     */
    public List<FamilyMember> getCbacToApproveMember() {
        Cursor cursor = null;
        try {
            List<FamilyMember> list = new ArrayList<FamilyMember>();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "sub_center_id=? ",
                    new String[]{ String.valueOf(session.getScId())},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {

                FamilyMember mem = new FamilyMember();

                mem.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                mem.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                mem.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
                mem.setMemberNumber(cursor.getInt(cursor.getColumnIndex("member_number")));
                mem.sethGender(cursor.getString(cursor.getColumnIndex("gender")));
                mem.sethName(cursor.getString(cursor.getColumnIndex("name")));
                mem.sethAge(cursor.getInt(cursor.getColumnIndex("age")));
                list.add(mem);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns CBAC rows of the session's sub-centre that pass the score and registration check
     * below.
     */
    public List<CBAC> getSCasesMember() {
        Cursor cursor = null;
        try {
            List<CBAC> list = new ArrayList<CBAC>();
            cursor = mDatabase.query("cbac_form",
                    null,
                    "sub_center_id=? ",
                    new String[]{String.valueOf(session.getScId())},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {

                CBAC mem = new CBAC();

                mem.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
                mem.setFamNo(cursor.getInt(cursor.getColumnIndex("family_number")));
                mem.setMemNo(cursor.getInt(cursor.getColumnIndex("member_number")));
                mem.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                mem.setName(cursor.getString(cursor.getColumnIndex("name")));
                mem.setAge(cursor.getInt(cursor.getColumnIndex("age")));
                // Only suspected cases (score 4 or more) whose member is registered
                if (cursor.getInt(cursor.getColumnIndex("score1")) >= 4 &&
                        (getMemberId(String.valueOf(mem.getFamNo()), mem.getMemNo(), mem.getAwcId()) != 0))
                    list.add(mem);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only on a real row id. An exception is caught without logging and falls through
     * to false.
     */
    public boolean createAdwDetails(AshaWork ashaWork) {
        ContentValues values = ashaWork.toValues();
        try {
            if (mDatabase.insert("asha_work", null, values) != -1) return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same insert contract as createFamilyMember: -1 or an exception both give false.
     */
    public boolean createAMotivationDetails(AshaMotivation ashaMotivation) {
        ContentValues values = ashaMotivation.toValues();
        try {
            if (mDatabase.insert("motivated_by_asha", null, values) != -1) return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Stores the month argument in survey_date. True only means no exception; insert's -1 result
     * is not checked.
     */
    public boolean createIncentiveDetails(int awcId, int scId, String month, int incentive) {
        ContentValues values = new ContentValues();
        values.put("awc_id", awcId);
        values.put("sub_center_id", scId);
        values.put("survey_date", month);
        values.put("incentive", incentive);
        try {
            mDatabase.insert("incentives", null, values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches rows on survice_type, not survey_date, using the month argument; the column names
     * here differ from those written by createIncentiveDetails.
     */
    public boolean updateIncentiveDetails(int awcId, String month, int incentive) {
        String selection = "awc_id=? AND survice_type=?";
        String[] selectionArgs = {String.valueOf(awcId), month};
        ContentValues values = new ContentValues();
        values.put("incentive", incentive);
        try {
            mDatabase.update("incentives", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The key depends on getChildNo: when it is nonzero the row is matched by child_number,
     * otherwise by checkup_number. A child record is therefore expected to carry a nonzero child
     * number.
     */
    public boolean updateMotivationDetails(AshaMotivation ashaMotivation) {
        String selection;
        String[] selectionArgs;
        if (ashaMotivation.getChildNo() != 0) {
            selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                    "survey_date=? AND child_number=?";
            selectionArgs = new String[]{String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(), ashaMotivation.getServiceType(),
                    ashaMotivation.getMotiDate(), String.valueOf(ashaMotivation.getChildNo())};
        } else {
            selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                    "survey_date=? AND checkup_number=?";
            selectionArgs = new String[]{String.valueOf(ashaMotivation.getUserId()), ashaMotivation.getEcCode(), ashaMotivation.getServiceType(),
                    ashaMotivation.getMotiDate(), String.valueOf(ashaMotivation.getCheckNo())};
        }
        // The full toValues set is written, so key columns are rewritten with the same values they
        // were matched on.
        ContentValues values = ashaMotivation.toValues();

        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Marks the matching ANC_CHECKUP motivation complete and resets is_sent to 0, so the change is
     * queued for upload again.
     */
    public boolean updateMotivationAnmANC(String ecCode, String ancRegDate, String surveyDate, int checkNo) {
        String selection = "ec_code=? AND survice_type=? AND anc_reg_date=? AND " +
                "survey_date=? AND checkup_number=?";
        String[] selectionArgs = {ecCode, "ANC_CHECKUP", ancRegDate, surveyDate, String.valueOf(checkNo)};

        ContentValues values = new ContentValues();
        // Both flags change together; setting is_complete without clearing is_sent would leave the
        // change unsent, because deletes remove rows with is_sent = 1.
        values.put("is_complete", 1);
        values.put("is_sent", 0);
        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as updateMotivationAnmANC for IMNCI entries, keyed by child number instead of ANC date
     * and checkup.
     */
    public boolean updateMotivationAnmCHILD(String ecCode, String surveyDate, int childNo) {
        String selection = "ec_code=? AND survice_type=? AND survey_date=? AND " +
                "child_number=?";
        String[] selectionArgs = {ecCode, "IMNCI", surveyDate, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("is_complete", 1);
        values.put("is_sent", 0);
        try {
            mDatabase.update("motivated_by_asha", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The key always includes child_number; rows without a child should carry the same default
     * child number used when they were inserted, or no row will match.
     */
    public boolean updateAdwDetails(AshaWork ashaWork) {
        String selection = "user_id=? AND ec_code=? AND survice_type=? AND " +
                "survey_date=? AND child_number=?";
        String[] selectionArgs = {String.valueOf(ashaWork.getUserId()), ashaWork.getEcCode(), ashaWork.getServiceType(),
                ashaWork.getSurveyDate(), String.valueOf(ashaWork.getChildNo())};

        ContentValues values = ashaWork.toValues();

        try {
            mDatabase.update("asha_work", values, selection, selectionArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Existence test on the same five-column key used by updateAdwDetails, so a true result means
     * that update has a row to match.
     */
    public boolean adwExists(int userId, String ecCode, String serviceType, String surveyDate, int childNo) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("asha_work",
                    null,
                    "user_id=? AND ec_code=? AND survice_type=? AND " +
                            "survey_date=? AND child_number=?",
                    new String[]{String.valueOf(userId), ecCode, serviceType, surveyDate, String.valueOf(childNo)},
                    null,
                    null,
                    null,
                    null);
            // This empty loop only moves through the rows; getCount below does not depend on
            // cursor position.
            while (cursor.moveToNext()) {

            }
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
     * Returns the videos of one category.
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

    /**
     * Returns the number of member rows for a family number within the session's anganwadi centre;
     * returns 0 when none match.
     */
    public int memberCount(int number) {
        Cursor mCount = null;
        try {
            String[] columns = new String[]{"family_number"};
            String selection = "family_number=? AND awc_id=?";
            String[] selectionArgs = new String[]{String.valueOf(number), String.valueOf(session.getAwcId())};

            mCount = mDatabase.query("members", columns, selection, selectionArgs, null, null, null, null);
            return mCount.getCount();
        } finally {
            if (mCount != null) {
                mCount.close();
            }
        }
    }

    /**
     * All child_care updates match on ec_code plus child_no, so every row with that pair is
     * changed, and updated_date is stamped with the date captured when this DataSource was
     * created.
     */
    public void updateChildDeath(String ecCode, int childNo, String bDeathDate) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("baby_death_date", bDeathDate);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    public void updateChildImage(String ecCode, int childNo, byte[] img) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("baby_photo", img);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    public void updateChildImageUrl(String ecCode, int childNo, String url) {
        String whereClause = "ec_code = ? AND child_no = ?";
        String[] whereArgs = {ecCode, String.valueOf(childNo)};

        ContentValues values = new ContentValues();
        values.put("img_url", url);
        values.put("updated_date", today);
        mDatabase.update("child_care", values, whereClause, whereArgs);
    }

    /**
     * Builds the register list for the current session and tags each entry as EC, ANC, PNC, IMNCI
     * or DIED. It can also update ecs.activity_status as a side effect.
     */
    public ArrayList<Mwp> getRchEcs() {
        Cursor mRch = null;
        try {
            String selection = "sub_center_id=?";
            String[] selectionArgs = new String[]{String.valueOf(session.getScId())};

            // ASHA and AWW users see only their own anganwadi centre's records, replacing the
            // sub-centre filter; every other role sees the whole sub-centre.
            if (session.isAsha() || session.isAww()) {
                // asha and aww are filtered by their own awc
                selection = "awc_id = ?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }

            Boolean hasResult = false;

            // where clausule to not take deleted records
            selection = "is_deleted = 0 AND " + selection;

            ArrayList<Mwp> mEcLists = new ArrayList<>();

            mRch = mDatabase.query("ecs", TableEcs.ECS_COLUMNS, selection, selectionArgs, null, null, null);


            while (mRch.moveToNext()) {
                Mwp mEcList = new Mwp();

                mEcList.setId(mRch.getInt(mRch.getColumnIndex("id")));
                mEcList.setAwcId(mRch.getInt(mRch.getColumnIndex("awc_id")));
                mEcList.setVillageId(mRch.getInt(mRch.getColumnIndex("village_id")));
                int activityStatus = mRch.getInt(mRch.getColumnIndex("activity_status"));
                mEcList.setaStatus(activityStatus);
                mEcList.setwName(mRch.getString(mRch.getColumnIndex("w_name")));
                mEcList.setwMobile(mRch.getString(mRch.getColumnIndex("w_mobile")));
                mEcList.sethName(mRch.getString(mRch.getColumnIndex("h_name")));
                String mEcCode = mRch.getString(mRch.getColumnIndex("ec_code"));
                mEcList.setEcCode(mEcCode);
                mEcList.setUserId(mRch.getInt(mRch.getColumnIndex("user_id")));
                mEcList.setIsApproved(mRch.getInt(mRch.getColumnIndex("is_approved")));
                mEcList.setEcNumber(mRch.getInt(mRch.getColumnIndex("ec_number")));
                mEcList.setwPhoto(mRch.getBlob(mRch.getColumnIndex("w_photo")));
                mEcList.setType("EC");

                // activity_status drives the list type. 1 means pregnant and goes to ANC or PNC, 2
                // means post delivery and goes to PNC or back to EC, 4 means died, and any other
                // value is checked for a child under five.
                if (activityStatus != 1 && activityStatus != 2) {

                    if (activityStatus == 4) { // check if activity status is 4(Died)

                        mEcList.setType("DIED");
                    } else {

                        String[] ancColums = new String[]{"ec_code", "dob", "id", "is_imnci"};
                        String ancWhereClause = "ec_code =?";
                        String[] ancWhereArgs = new String[]{mEcCode};
                        Cursor mChild = null;
                        try {
                            // Passing "1" as the groupBy argument groups every row into one, so
                            // the loop sees at most one child row for this ec_code; which row it
                            // is does not follow from the "id DESC" order, since ordering applies
                            // after grouping.
                            mChild = mDatabase.query("child_care", ancColums, ancWhereClause, ancWhereArgs, "1", null, "id DESC");
                            while (mChild.moveToNext()) {

                                // get baby dob date
                                String dobDate = mChild.getString(mChild.getColumnIndex("dob"));

                                // convert string date into actual date
                                Date currentDate = new Date();
                                Date mChildDate = null;
                                try {
                                    mChildDate = dateParser.parse(dobDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // check if baby has not completed 5 years
                                if (currentDate.before(Helper.Years(mChildDate, 5))) {

                                    mEcList.setType("IMNCI");
                                    mEcList.setBirthDate(dobDate);
                                } else {

                                    mEcList.setType("EC");
                                }
                            }

                        } finally {
                            if (mChild != null) {
                                mChild.close();
                            }
                        }
                    }

                } else if (activityStatus == 1) { // pregnant women

                    String[] ancColums = new String[]{"ec_code", "registration_date", "lmp", "edd", "last_anc_checkup"};
                    String ancWhereClause = "ec_code =?";
                    String[] ancWhereArgs = new String[]{mEcCode};

                    Cursor mAnc = null;
                    try {
                        mAnc = mDatabase.query("anc", ancColums, ancWhereClause, ancWhereArgs, null, null, null);
                        while (mAnc.moveToNext()) {

                            mEcList.setType("ANC");
                            mEcList.setLmpDate(mAnc.getString(mAnc.getColumnIndex("lmp")));

                            String aRegdDate = mAnc.getString(mAnc.getColumnIndex("registration_date"));
                            String exDDate = mAnc.getString(mAnc.getColumnIndex("edd"));
                            int ancNumber = mAnc.getInt(mAnc.getColumnIndex("last_anc_checkup"));

                            mEcList.setAncNumber(ancNumber);
                            mEcList.setaRegdDate(aRegdDate);
                            mEcList.setExDDate(exDDate);

                            // convert to date
                            Date currentDate = new Date();
                            Date dDate = null;
                            try {
                                if (exDDate != null && !exDDate.isEmpty()) {
                                    dDate = dateParser.parse(exDDate);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // check if recent delivery
                            if (currentDate.after(Helper.Days(dDate, 15)) || ancNumber == 4) {
                                mEcList.setType("PNC");
                            }
                        }
                    } finally {
                        if (mAnc != null) {
                            mAnc.close();
                        }
                    }

                } else {

                    String[] pncColumns = new String[]{"ec_code", "dob", "last_pnc_checkup"};
                    String pncWhereClause = "ec_code =?";
                    String[] pncWhereArgs = new String[]{mEcCode};

                    Cursor mPnc = null;
                    // get pnc details related to ecs && check if the status is on going
                    try {
                        // The "1" here is the groupBy argument, not a limit, so at most one pnc
                        // row per ec_code is examined.
                        mPnc = mDatabase.query("pnc", pncColumns, pncWhereClause, pncWhereArgs, "1", null, null);
                        while (mPnc.moveToNext()) {

                            // get pnc dob date
                            String dobDate = mPnc.getString(mPnc.getColumnIndex("dob"));
                            mEcList.setDeliveryDate(dobDate);

                            mEcList.setType("PNC");
                            hasResult = true;

                            int pncNumber = mPnc.getInt(mPnc.getColumnIndex("last_pnc_checkup"));
                            mEcList.setPncNumber(pncNumber);
                            Date dDate = new Date();
                            // If dob is null the delivery date is taken as 50 days ago, which is
                            // already past the 42-day window, so the record falls back to EC
                            // below. For example, with today as day 100 the fallback is day 50,
                            // and day 50 plus 42 is day 92, which is before today.
                            Date dDate1 = Helper.Days(new Date(), -50);
                            if (dobDate != null) {
                                try {
                                    dDate1 = dateParser.parse(dobDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The PNC period ends either 42 days after delivery or after the
                            // seventh PNC checkup; either one returns the woman to EC and writes
                            // status 3 back to ecs while the cursor over ecs is still open.
                            if (dDate.after(Helper.Days(dDate1, 42)) || pncNumber == 7) {

                                mEcList.setType("EC");

                                // update ec status to 3
                                updateEcStatus(mEcCode, 3);
                            }
                        }
                    } finally {
                        if (mPnc != null) {
                            mPnc.close();
                        }
                    }


                }
                mEcLists.add(mEcList);
            }
            return mEcLists;

        } finally {
            if (mRch != null) {
                mRch.close();
            }
        }

    }

    /******** Get child care details to be send to server **********/
    public Cursor getChildCareToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCare = mDatabase.query(
                "child_care",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mCare;
    }

    /******** Get child care checkup details to be send to server **********/
    public Cursor getChildCareCheckupToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCare = mDatabase.query(
                "child_care_checkup",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mCare;
    }

    /******* Get members from members table  and send to server **********/
    public Cursor getMembersSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMembers = mDatabase.query(
                "members",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMembers;
    }

    /******* Get all death from death details table and send to server ************/
    public Cursor getDeathSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mDeath = mDatabase.query(
                "death_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mDeath;
    }

    /******* Get all refers from refer details table and send to server ************/
    public Cursor getReferSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mRefer = mDatabase.query(
                "refer_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mRefer;
    }

    /******* Get all ec abortion from abortion details table and send to server *****/
    public Cursor getAbortionSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAbortion = mDatabase.query(
                "abortion_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mAbortion;
    }

    /******* Get unsent attendance **********/
    public Cursor getAttendanceSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAttendance = mDatabase.query(
                "attendance",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null
        );

        return mAttendance;
    }

    /******* Get unsent family planning records **********/
    public Cursor getFamilyPlanSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mFamilyPlan = mDatabase.query(
                "family_planning",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mFamilyPlan;
    }

    /******* Get unsent mchn records **********/
    public Cursor getMchnSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMchn = mDatabase.query(
                "mchn",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMchn;
    }

    /******* Get unsent migrations **********/
    public Cursor getMigrateSend(){

        String selection = "is_sent=?";
        String[] selectionArgs = { "0" };
        String groupBy = null;

        // SELECT * FROM MIGRATE_DETAILS where is_sent=? LIMIT 10

        Cursor mMigrate = mDatabase.query(
                "migrate_details",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMigrate;
    }

    /******* Get unsent answers ***************/
    public Cursor getAnswerSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAns = mDatabase.query(
                "answers",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mAns;
    }

    /******* Get cbac from cbac form table and send to server ************/
    public Cursor getCBACToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mCbac = mDatabase.query(
                "cbac_form",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mCbac;
    }

    /******* Get adw from asha work table and send to server ************/
    public Cursor getADWToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mWork = mDatabase.query(
                "asha_work",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mWork;
    }

    /******* Get motivated ashas from motivation table and send to server ************/
    public Cursor getMotivationToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mMotivation = mDatabase.query(
                "motivated_by_asha",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "10"
        );

        return mMotivation;
    }

    /******* Get all rows of anganwadi table ************/
    public Cursor getAwcsSend() {

        Cursor mAwcs = mDatabase.query(
                "anganwadi",
                null,
                null,
                null,
                null,
                null,
                null
        );

        return mAwcs;
    }

    // Get ecs to be send
    public Cursor getEcToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mEcs = mDatabase.query(
                "ecs",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mEcs;
    }

    /******** Get anc to be send to server ***********/
    public Cursor getAncToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM anc where is_sent=? LIMIT 5

        Cursor mAnc = mDatabase.query(
                "anc",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mAnc;
    }

    /******** Get anc visits that are not synced to the server ***********/
    public Cursor getAncVisitToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mAnc = mDatabase.query(
                "anc_visits",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mAnc;
    }

    /******** Get pnc that are not to be send to server ***********/
    public Cursor getPncToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM pnc where is_sent=? LIMIT 5

        Cursor mPnc = mDatabase.query(
                "pnc",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mPnc;
    }

    /******** Get pnc visits that are not to be send to server ***********/
    public Cursor getPncVisitToSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        // SELECT * FROM pnc_visits where is_sent=? LIMIT 5

        Cursor mPnc = mDatabase.query(
                "pnc_visits",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null,
                "5"
        );

        return mPnc;
    }

    /******** Get help details that are not synced to server *********/
    public Cursor getHelpSend() {

        String selection = "is_sent=?";
        String[] selectionArgs = {"0"};
        String groupBy = null;

        Cursor mHelp = mDatabase.query(
                "help",
                null,
                selection,
                selectionArgs,
                groupBy,
                null,
                null
        );

        return mHelp;
    }

    /**** GET EC BY THE ID (UPDATE ECS) ********/
    public Cursor getUaEc(int id) {

        // select query
        //SELECT * FROM ecs where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "ecs",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET ANC BY THE ID (UPDATE ANC) *******/
    public Cursor getUaAnc(int id) {

        // select query
        //SELECT * FROM anc where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "anc",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**
     * Returns a non-null Anc even when no row matches, leaving its fields at their defaults, so
     * callers cannot tell a missing id from an empty record.
     */
    public Anc getAncView(int id) {

        Anc item = null;
        Cursor cur = null;
        try {
            item = new Anc();
            String where = "id=?";
            String[] whereArgs = {String.valueOf(id)};

            cur = mDatabase.query(
                    "anc",
                    null,
                    where,
                    whereArgs,
                    null,
                    null,
                    null
            );

            while (cur.moveToNext()) {

                // the columns of anc table
                item.setId(cur.getInt(cur.getColumnIndex("id")));
                item.setRegistrationDate(cur.getString(cur.getColumnIndex("registration_date")));
                item.setIsNomadic(cur.getInt(cur.getColumnIndex("mahila_migratory_category")));
                item.setLmpDate(cur.getString(cur.getColumnIndex("lmp")));
                item.setEddDate(cur.getString(cur.getColumnIndex("edd")));
                item.setBloodGroup(cur.getString(cur.getColumnIndex("blood_group")));
                item.setFirstPreg(cur.getInt(cur.getColumnIndex("first_preg")));
                item.setLastPregYears(cur.getInt(cur.getColumnIndex("lp_years")));
                item.setTtInjection(cur.getInt(cur.getColumnIndex("last_preg_tt")));
                item.setTotalPreg(cur.getInt(cur.getColumnIndex("total_preg")));
                item.setTotalDelivery(cur.getInt(cur.getColumnIndex("total_delivery")));
                item.setLiveBirth(cur.getInt(cur.getColumnIndex("live_birth")));
                item.setMiscarriage(cur.getInt(cur.getColumnIndex("miscarriage")));
                item.setDeathBirth(cur.getInt(cur.getColumnIndex("death_birth")));
                item.setPregComp(cur.getInt(cur.getColumnIndex("preg_comp")));
                item.setWeight(cur.getFloat(cur.getColumnIndex("weight")));
                item.setHeight(cur.getString(cur.getColumnIndex("height")));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return item;
    }

    /**** GET ANC VISIT BY THE ID (UPDATE ANC VISIT) *******/
    public Cursor getUaAncVisit(int id) {

        // select query
        //SELECT * FROM anc_visits where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "anc_visits",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET PNC BY THE ID (UPDATE PNC) *******/
    public Cursor getUaPnc(int id) {

        // select query
        //SELECT * FROM pnc where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "pnc",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET PNC VISIT BY THE ID (UPDATE PNC VISIT) *******/
    public Cursor getUaPncVisit(int id) {

        // select query
        //SELECT * FROM pnc_visits where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mUaEc = null;

        mUaEc = mDatabase.query(
                "pnc_visits",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );

        return mUaEc;
    }

    /**** GET ALL CHILD CARE DETAILS *******/
    public Cursor getChildcare(int id) {

        // select from child_care where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};
        String sortorder = null;

        Cursor mChild = mDatabase.query(
                "child_care",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                sortorder
        );

        return mChild;
    }

    /**** GET CHILD CARE DETAILS BY ID *******/
    public Cursor getChildcareDetails(int id) {

        // select from child_care where id = ?
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};

        Cursor mChild = mDatabase.query(
                "child_care",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        return mChild;
    }

    /**** GET LAST CHILD CARE CHECKUP BY EC CODE AND CHILD NO *******/
    public Cursor getLastChildcareCheckupDetails(String eCode, int childNo) {

        // select the latest checkup from child_care_checkup where ec_code = ? and child_no = ?
        String whereClause = "ec_code=? AND "
                + "child_no=?";

        String[] whereArgs = {eCode, String.valueOf(childNo)};

        Cursor mCheck = mDatabase.query(
                "child_care_checkup",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                "checkup_number DESC",
                "1"
        );

        return mCheck;
    }

    /******* Send MCHN *****/
    public boolean sendMCHNJson(Context context) {

        // setup the progress dialog
        final boolean[] value = new boolean[1];
        final ProgressDialog myProgress = new ProgressDialog(context);
        myProgress.setTitle(context.getString(R.string.sendingData));
        myProgress.setCancelable(false);
        myProgress.show();

        // This cursor is never closed in this method.
        Cursor mMchns = getMchnSend();

        JSONObject jmchn = new JSONObject();

        try {
            JSONArray jarray = new JSONArray();

            mMchns.getCount();

            while (mMchns.moveToNext()) {
                JSONObject jobj = new JSONObject();
                jobj.put("id", mMchns.getInt(mMchns.getColumnIndex("id")));
                jobj.put("sub_center_id", mMchns.getInt(mMchns.getColumnIndex("sub_center_id")));
                jobj.put("village_id", mMchns.getInt(mMchns.getColumnIndex("village_id")));
                jobj.put("awc_id", mMchns.getInt(mMchns.getColumnIndex("awc_id")));
                jobj.put("mchn_awcs", mMchns.getString(mMchns.getColumnIndex("mchn_awcs")));
                jobj.put("mchn_beneficiaries", mMchns.getString(mMchns.getColumnIndex("mchn_beneficiaries")));
                jobj.put("hr_area", mMchns.getInt(mMchns.getColumnIndex("hr_area")));
                jobj.put("population", mMchns.getString(mMchns.getColumnIndex("population")));
                jobj.put("imnci_day", mMchns.getString(mMchns.getColumnIndex("imnci_day")));
                jobj.put("imnci_place", mMchns.getString(mMchns.getColumnIndex("imnci_place")));
                jobj.put("imnci_place_other", mMchns.getString(mMchns.getColumnIndex("imnci_place_other")));
                jobj.put("session_freq", mMchns.getInt(mMchns.getColumnIndex("session_freq")));
                jobj.put("mobilizer", mMchns.getString(mMchns.getColumnIndex("mobilizer")));
                jobj.put("vaccine_avd", mMchns.getInt(mMchns.getColumnIndex("vaccine_avd")));
                jobj.put("vd_distance", mMchns.getInt(mMchns.getColumnIndex("vd_distance")));
                jobj.put("user_id", mMchns.getInt(mMchns.getColumnIndex("user_id")));
                jobj.put("is_mchn_planned", mMchns.getInt(mMchns.getColumnIndex("is_mchn_planned")));
                jobj.put("is_single", mMchns.getInt(mMchns.getColumnIndex("is_single")));
                jobj.put("entry_date", mMchns.getString(mMchns.getColumnIndex("entry_date")));
                jobj.put("updated_date", mMchns.getString(mMchns.getColumnIndex("updated_date")));
                jobj.put("gps", mMchns.getString(mMchns.getColumnIndex("gps")));

                jarray.put(jobj);
            }

            jmchn.put("mchnArray", jarray);
            Log.i("mchnArray", String.valueOf(jmchn));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonMchnRequest = new JsonObjectRequest(
                AppConfig.POST_URL_MCHN, jmchn,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // This runs on every successful response, before the inserted ids are
                        // processed and even if parsing them fails.
                        updateAwcServer();

                        try {
                            JSONArray jArray = response.getJSONArray(KEY_DATAINSERTED);
                            for (int i = 0; i < jArray.length(); i++) {
                                int mchn = jArray.getInt(i);
                                // mark the mchn record as sent
                                updateMCHNSend(mchn);
                                value[0] = true;
                                myProgress.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myProgress.hide();
                        }

                        // A success response with a missing or malformed dataInserted still counts
                        // as success and dismisses the dialog; in that case no rows are marked as
                        // sent.
                        value[0] = true;
                        myProgress.hide();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error nothing is marked as sent, so the same rows are
                // picked up again on the next attempt.
                value[0] = false;
                myProgress.hide();
            }
        }) {
            //add header
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every MCHN request carries the session token as a bearer credential.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };

        //sending data
        AppController.getInstance().addToRequestQueue(jsonMchnRequest);

        // Volley delivers the response asynchronously, so this returns before onResponse or
        // onErrorResponse runs; the result is false unless a callback has already set it, and
        // nothing waits for the request.
        return value[0];
    }

    /**
     * Posts every row from getHelpSend as "helpArray". An empty cursor still sends an empty array.
     * On success, every accepted id gets the single "refNo" from the response through
     * updateHelpRef.
     */
    public void sendHelpJson() {
        Cursor helpDetails = getHelpSend();
        JSONObject helpData = new JSONObject();
        try {
            JSONArray helpJA = new JSONArray();
            int snd_help_count = helpDetails.getCount();
            // moveToNext starts before the first row, so each row is visited once. The cursor is
            // not closed in this method.
            while (helpDetails.moveToNext()) {
                JSONObject obj_help = new JSONObject();
                // getColumnIndex returns -1 for a column that is not in the projection, and the
                // getter then throws. These names must match the columns getHelpSend selects.
                obj_help.put("id", helpDetails.getInt(helpDetails.getColumnIndex("id")));
                obj_help.put("awc_id", helpDetails.getInt(helpDetails.getColumnIndex("awc_id")));
                obj_help.put("sub_center_id", helpDetails.getInt(helpDetails.getColumnIndex("sub_center_id")));
                obj_help.put("user_id", helpDetails.getInt(helpDetails.getColumnIndex("user_id")));
                obj_help.put("title", helpDetails.getString(helpDetails.getColumnIndex("title")));
                obj_help.put("message", helpDetails.getString(helpDetails.getColumnIndex("message")));
                obj_help.put("h_date", helpDetails.getString(helpDetails.getColumnIndex("h_date")));
                obj_help.put("ref_number", helpDetails.getString(helpDetails.getColumnIndex("ref_number")));
                obj_help.put("is_open", helpDetails.getInt(helpDetails.getColumnIndex("is_open")));
                obj_help.put("entry_date", helpDetails.getString(helpDetails.getColumnIndex("entry_date")));
                obj_help.put("updated_date", helpDetails.getString(helpDetails.getColumnIndex("updated_date")));
                obj_help.put("gps", helpDetails.getString(helpDetails.getColumnIndex("gps")));

                helpJA.put(obj_help);
            }
            // If a JSONException is thrown in the loop, the request is still queued with whatever
            // helpData holds by then.
            helpData.put("helpArray", helpJA);
            Log.i("helpArray", String.valueOf(helpData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqHelp = new JsonObjectRequest(AppConfig.POST_URL_HELP, helpData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "refNo" throws before any row is updated, so no row is
                            // marked in that case.
                            String key_Ref_No = response.getString("refNo");
                            JSONArray datarrayh = response.getJSONArray(KEY_DATAINSERTED);
                            // Rows whose ids are not returned keep their unsent state and are
                            // picked up again on the next call.
                            for (int k = 0; k < datarrayh.length(); k++) {
                                int iuploaded_help = datarrayh.getInt(k);
                                updateHelpRef(iuploaded_help, key_Ref_No);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Built when Volley asks for headers, so the token is read at send time, not when
                // the request is queued.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqHelp);
    }

    private boolean sendDeathJson(Context context) {
        // A one-element array lets the anonymous listeners write a result, because captured locals
        // must be effectively final.
        final boolean[] is_sent = new boolean[1];

        // The dialog cannot be cancelled by the user, so every response path below hides it. The
        // context must be able to show a dialog.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.sendingData));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Same row-to-JSON pattern as help, sent as "deathDetailsArray".
        Cursor deathDetails = getDeathSend();
        JSONObject deathData = new JSONObject();
        try {
            JSONArray deathJA = new JSONArray();
            int snd_death_count = deathDetails.getCount();
            while (deathDetails.moveToNext()) {
                JSONObject obj_death = new JSONObject();
                obj_death.put("id", deathDetails.getInt(deathDetails.getColumnIndex("id")));
                obj_death.put("ec_code", deathDetails.getString(deathDetails.getColumnIndex("ec_code")));
                obj_death.put("survey_type", deathDetails.getString(deathDetails.getColumnIndex("survey_type")));
                obj_death.put("person_type", deathDetails.getString(deathDetails.getColumnIndex("person_type")));
                obj_death.put("child_number", deathDetails.getInt(deathDetails.getColumnIndex("person_type")));
                obj_death.put("death_date", deathDetails.getString(deathDetails.getColumnIndex("death_date")));
                obj_death.put("death_place", deathDetails.getString(deathDetails.getColumnIndex("death_place")));
                obj_death.put("death_reason", deathDetails.getString(deathDetails.getColumnIndex("death_reason")));
                obj_death.put("death_reg_date", deathDetails.getString(deathDetails.getColumnIndex("death_reg_date")));
                obj_death.put("death_regby", deathDetails.getString(deathDetails.getColumnIndex("death_regby")));
                obj_death.put("entry_date", deathDetails.getString(deathDetails.getColumnIndex("entry_date")));
                obj_death.put("updated_date", deathDetails.getString(deathDetails.getColumnIndex("updated_date")));
                obj_death.put("gps", deathDetails.getString(deathDetails.getColumnIndex("gps")));

                deathJA.put(obj_death);
            }
            deathData.put("deathDetailsArray", deathJA);
            Log.i("deathDetailsArray", String.valueOf(deathData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqDeath = new JsonObjectRequest(AppConfig.POST_URL_DEATH, deathData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without "dataInserted" goes to the catch block, which
                            // still hides the dialog.
                            JSONArray datarrayd = response.getJSONArray(KEY_DATAINSERTED);

                            for (int l = 0; l < datarrayd.length(); l++) {

                                int iuploaded_death = datarrayd.getInt(l);
                                updateDeathSend(String.valueOf(iuploaded_death));
                                is_sent[0] = true;
                                // This runs once per accepted id. Hiding an already hidden dialog
                                // has no further effect.
                                progressDialog.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.hide();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                is_sent[0] = false;
                // On a network or server error no row is marked, so the same records are sent
                // again next time.
                progressDialog.hide();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqDeath);
        if (deathData.isNull("deathDetailsArray")) {
            return true;
        } else {
            return is_sent[0];
        }
    }

    /**
     * Posts every row from getAbortionSend as "abortionDetailsArray". Accepted ids are marked
     * through updateAbortionSend, and the rest stay pending.
     */
    private void sendAbortionJson() {
        Cursor abortionDetails = getAbortionSend();
        JSONObject abortionData = new JSONObject();
        try {
            JSONArray abortionJA = new JSONArray();
            int snd_abortion_count = abortionDetails.getCount();
            while (abortionDetails.moveToNext()) {
                JSONObject obj_abortion = new JSONObject();
                obj_abortion.put("id", abortionDetails.getInt(abortionDetails.getColumnIndex("id")));
                obj_abortion.put("ec_code", abortionDetails.getString(abortionDetails.getColumnIndex("ec_code")));
                obj_abortion.put("anc_reg_date", abortionDetails.getString(abortionDetails.getColumnIndex("anc_reg_date")));
                obj_abortion.put("abortion_type", abortionDetails.getInt(abortionDetails.getColumnIndex("abortion_type")));
                obj_abortion.put("abortion_date", abortionDetails.getString(abortionDetails.getColumnIndex("abortion_date")));
                obj_abortion.put("abortion_place", abortionDetails.getString(abortionDetails.getColumnIndex("abortion_place")));
                obj_abortion.put("entry_date", abortionDetails.getString(abortionDetails.getColumnIndex("entry_date")));
                obj_abortion.put("updated_date", abortionDetails.getString(abortionDetails.getColumnIndex("updated_date")));
                obj_abortion.put("gps", abortionDetails.getString(abortionDetails.getColumnIndex("gps")));

                abortionJA.put(obj_abortion);
            }
            abortionData.put("abortionDetailsArray", abortionJA);
            Log.i("abortionDetailsArray", String.valueOf(abortionData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAbortion = new JsonObjectRequest(AppConfig.POST_URL_ABORTION, abortionData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "dataInserted" key leaves every row unmarked.
                            JSONArray datarraya = response.getJSONArray(KEY_DATAINSERTED);

                            for (int m = 0; m < datarraya.length(); m++) {

                                int iuploaded_abortion = datarraya.getInt(m);
                                updateAbortionSend(String.valueOf(iuploaded_abortion));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAbortion);
    }

    /**
     * Posts every row from getMigrateSend as "migrationDetailsArray". Accepted ids are marked
     * through updateMigrationSend.
     */
    private void sendMigrationJson() {
        Cursor migrationDetails = getMigrateSend();
        JSONObject migrationData = new JSONObject();
        try {
            JSONArray migrationJA = new JSONArray();
            int snd_migration_count = migrationDetails.getCount();
            while (migrationDetails.moveToNext()) {
                JSONObject obj_migration = new JSONObject();
                obj_migration.put("id", migrationDetails.getInt(migrationDetails.getColumnIndex("id")));
                obj_migration.put("ec_code", migrationDetails.getString(migrationDetails.getColumnIndex("ec_code")));
                obj_migration.put("in_same_state", migrationDetails.getInt(migrationDetails.getColumnIndex("in_same_state")));
                obj_migration.put("migrate_district", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_district")));
                obj_migration.put("migrate_block", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_block")));
                obj_migration.put("migrate_sector", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_sector")));
                obj_migration.put("migrate_subcenter", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_subcenter")));
                obj_migration.put("migrate_awc", migrationDetails.getString(migrationDetails.getColumnIndex("migrate_awc")));
                obj_migration.put("entry_date", migrationDetails.getString(migrationDetails.getColumnIndex("entry_date")));
                obj_migration.put("updated_date", migrationDetails.getString(migrationDetails.getColumnIndex("updated_date")));
                obj_migration.put("gps", migrationDetails.getString(migrationDetails.getColumnIndex("gps")));

                migrationJA.put(obj_migration);
            }
            migrationData.put("migrationDetailsArray", migrationJA);
            Log.i("migrationDetailsArray", String.valueOf(migrationData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqMigration = new JsonObjectRequest(AppConfig.POST_URL_MIGRATION, migrationData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray datarrayg = response.getJSONArray(KEY_DATAINSERTED);

                            for (int n = 0; n < datarrayg.length(); n++) {

                                int iuploaded_migration = datarrayg.getInt(n);
                                updateMigrationSend(String.valueOf(iuploaded_migration));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqMigration);
    }

    /**
     * Posts every row from getAttendanceSend under the key "attendanceArray". Accepted ids are
     * marked through updateAttendanceSend.
     */
    private void sendAttendanceJson() {
        Cursor attendanceDetails = getAttendanceSend();
        JSONObject attendanceData = new JSONObject();
        try {
            JSONArray attendanceJA = new JSONArray();
            int snd_attendance_count = attendanceDetails.getCount();
            while (attendanceDetails.moveToNext()) {
                JSONObject obj_attendance = new JSONObject();
                obj_attendance.put("id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("id")));
                obj_attendance.put("user_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("user_id")));
                obj_attendance.put("sub_center_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("sub_center_id")));
                obj_attendance.put("awc_id", attendanceDetails.getInt(attendanceDetails.getColumnIndex("awc_id")));
                obj_attendance.put("attendance_datetime", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_datetime")));
                obj_attendance.put("attendance_place", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_place")));
                obj_attendance.put("attendance_timestamp", attendanceDetails.getString(attendanceDetails.getColumnIndex("attendance_timestamp")));
                obj_attendance.put("gps", attendanceDetails.getString(attendanceDetails.getColumnIndex("gps")));
                attendanceJA.put(obj_attendance);
            }
            attendanceData.put("attendanceArray", attendanceJA);
            Log.i("attendanceArray", String.valueOf(attendanceData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAttendance = new JsonObjectRequest(AppConfig.POST_URL_ABORTION, attendanceData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray datarrayf = response.getJSONArray(KEY_DATAINSERTED);

                            for (int o = 0; o < datarrayf.length(); o++) {

                                int iuploaded_attendance = datarrayf.getInt(o);
                                updateAttendanceSend(String.valueOf(iuploaded_attendance));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAttendance);
    }

    /**
     * Posts awc_id and is_mchn for each row from getAwcsSend as "awcsArray". The response is
     * ignored and no row is marked, so each call sends the same rows again.
     */
    public void updateAwcServer() {
        Cursor awcDetails = getAwcsSend();
        JSONObject awcData = new JSONObject();
        try {
            JSONArray awcsJA = new JSONArray();
            int awcs_count = awcDetails.getCount();
            while (awcDetails.moveToNext()) {
                JSONObject objawc = new JSONObject();
                objawc.put("awc_id", awcDetails.getInt(awcDetails.getColumnIndex("awc_id")));
                objawc.put("is_mchn", awcDetails.getString(awcDetails.getColumnIndex("is_mchn")));
                awcsJA.put(objawc);
            }
            awcData.put("awcsArray", awcsJA);
            Log.i("awcsArray", String.valueOf(awcData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReqAwc = new JsonObjectRequest(AppConfig.POST_URL_AWCS, awcData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqAwc);
    }


    /**
     * Counts the "ecs" rows for one awc and doubles the count. For example, 15 rows give 30. An
     * awc with no rows gives 0.
     */
    private int getEcPopulation(int awcId) {
        // Data to return
        int numEc = 0;

        // List of columns for which data is returned
        String[] cEc = {"awc_id"};

        Cursor cursor = null;

        try {
            // Select field value
            String selection = "awc_id= ?";
            // Selection arguments for the WHERE clause
            String[] selectionArgs = {String.valueOf(awcId)};

            // Query the database
            cursor = mDatabase.query("ecs", cEc, selection, selectionArgs, null, null, null);

            // Move to the first record
            cursor.moveToFirst();
            // Get data
            numEc = (cursor.getCount());
        } finally {
            // The finally block closes the cursor even when the query or the count throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Two persons per eligible couple
        return numEc * 2;
    }


    /**
     * Handles only the first row that holds a photo but no img_url (NULL or empty) yet, so one photo
     * goes out per call; the server's path then fills img_url.
     */
    public void sendUnsendEcImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "img_url", "w_photo"};

            // Query the ecs with a photo not uploaded yet
            cursor = mDatabase.query("ecs", cEc, "ifnull(img_url, '') = ? AND w_photo NOT NULL", new String[]{""}, null, null, null);

            // Only getCount is relied on. The move positions the cursor on row 0 before the reads.
            cursor.moveToFirst();

            // Send the photo of the first row, if it has one
            if (cursor.getCount() > 0) {
                String EcCode;
                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                byte[] image = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                // A row without a stored blob is skipped and nothing is sent.
                if (image != null) {
                    sendEcImage(EcCode, image);
                }

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same single-row pattern for "pnc". The photo blob is passed on as read.
     */
    public void sendUnsendPncImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "img_url", "mphoto"};

            // Query the pnc rows with a photo not uploaded yet
            cursor = mDatabase.query("pnc", cEc, "ifnull(img_url, '') = ? AND mphoto NOT NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Send the photo of the first row
            if (cursor.getCount() > 0) {
                sendPncPhoto(cursor.getString(cursor.getColumnIndex("ec_code")), cursor.getString(cursor.getColumnIndex("dob")), cursor.getBlob(cursor.getColumnIndex("mphoto")));
            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same single-row pattern for "child_care". child_no is sent as a string, so 2 becomes "2".
     */
    public void sendUnsendChildImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "child_no", "img_url", "baby_photo"};

            // Query the child rows with a photo not uploaded yet
            cursor = mDatabase.query("child_care", cEc, "ifnull(img_url, '') = ? AND baby_photo NOT NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Send the photo of the first row
            if (cursor.getCount() > 0) {
                String EcCode, date_of_birth;
                int ChildNo;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                date_of_birth = cursor.getString(cursor.getColumnIndex("dob"));
                ChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));

                byte[] image = cursor.getBlob(cursor.getColumnIndex("baby_photo"));
                sendChildPhoto(EcCode, date_of_birth, String.valueOf(ChildNo), image);
            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects "ecs" rows that have an img_url from the server but no photo yet, and handles only the
     * first per call.
     */
    public void downloadEcImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "img_url", "w_photo"};

            // Query the ecs with an image url and no stored photo
            cursor = mDatabase.query("ecs", cEc, "img_url != ?" + " AND " + "w_photo IS NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl;
                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));
                updateEcImageFromUrl(EcUrl, EcCode);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The request path is AppConfig.URL_WEB followed by the given url. Width and height 0 make
     * Volley decode at full size, and a null config uses its default. Errors are ignored, so the
     * row is unchanged.
     */
    public void updateEcImageFromUrl(String url, final String ecCode) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // The decoded bitmap is converted back to bytes before it is stored
                        // against the ec code.
                        updateEcImage(ecCode, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }

    /**
     * Same single-row pattern for "pnc". The pnc row is identified by both ec_code and dob.
     */
    public void downloadPncImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "img_url", "mphoto"};

            // Query the pnc rows with an image url and no stored photo
            cursor = mDatabase.query("pnc", cEc, "img_url != ?" + " AND " + "mphoto IS NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl, date_of_birth;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                date_of_birth = cursor.getString(cursor.getColumnIndex("dob"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));

                updatePncImageFromUrl(EcUrl, EcCode, date_of_birth);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same request as for ecs. The image is stored against the pair of ec code and date of birth.
     */
    public void updatePncImageFromUrl(String url, final String ecCode, final String date_of_birth) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        updatePncImage(ecCode, date_of_birth, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }

    /**
     * Same single-row pattern for "child_care". The child row is identified by ec_code and
     * child_no.
     */
    public void downloadChildImages() {
        Cursor cursor = null;
        try {

            String[] cEc = {"ec_code", "dob", "child_no", "img_url", "baby_photo"};

            // Query the child rows with an image url and no stored photo
            cursor = mDatabase.query("child_care", cEc, "img_url != ?" + " AND " + "baby_photo IS NULL", new String[]{""}, null, null, null);

            cursor.moveToFirst();

            // Fetch the image of the first row
            if (cursor.getCount() > 0) {
                String EcCode, EcUrl;
                int ChildNo;

                EcCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                ChildNo = cursor.getInt(cursor.getColumnIndex("child_no"));
                EcUrl = cursor.getString(cursor.getColumnIndex("img_url"));
                updateChildImageFromUrl(EcUrl, EcCode, ChildNo);

            }
        } finally {
            // Close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same request as for ecs. The image is stored against the ec code and the child number.
     */
    public void updateChildImageFromUrl(String url, final String ecCode, final int cNo) {
        ImageRequest imgRequest = new ImageRequest(AppConfig.URL_WEB + url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        updateChildImage(ecCode, cNo, mConverter.getBytes(bitmap));
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(imgRequest);
    }

    /**
     * Uploads an EC image as multipart and stores the returned server path on the local EC row.
     */
    public void sendEcImage(final String ecCode, final byte[] image){
        Log.i("VOLLEY MULTIPART EC","SENDING EC IMAGE");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_EC,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The response body is decoded with the platform default charset. A
                            // body that is not JSON, or that lacks "path", ends in the catch
                            // block, and then the local image URL is left unchanged.
                            JSONObject obj = new JSONObject(new String(response.data));
                            String path = obj.getString("path");
                            // The local EC row is updated only after the server returns the stored
                            // path. A failed upload leaves the local URL as it was.
                            updateEcImageUrl(ecCode,path);
                            Log.i("VOLLEY MULTIPART EC",obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART EC","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read each time Volley asks for headers, not when the request is
                // built, so it must still be valid once the request is actually sent.
                headers.put("Authorization", "Bearer " + session.getToken());
                // Only header names are logged, the token stays out of the log
                Log.i("VOLLEY MULTIPART EC",headers.keySet().toString());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.i("VOLLEY MULTIPART EC",params.toString());
                // The server links the uploaded file to its EC row through ec_code.
                params.put("ec_code",ecCode);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part name "file" is the field name the server reads. The second argument is
                // the raw image bytes, which are sent as they are.
                params.put("file", new DataPart("file", image));
                Log.i("VOLLEY MULTIPART EC",params.toString());
                return params;
            }
        };

        // The request is queued and the method returns at once. The local update happens later, in
        // onResponse.
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Uploads a child photo as multipart and stores the returned path against that child.
     */
    public void sendChildPhoto(final String ecCode, final String dob, final String childNo, final byte[] image){
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_CHILD,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject obj = new JSONObject(new String(response.data));
                            Log.i("VOLLEY MULTIPART CHILD",obj.toString());
                            String path = obj.getString("path");
                            // childNo is sent to the server as text but parsed to an int for the
                            // local update, so a non-numeric value throws NumberFormatException
                            // here. That exception is not caught by the JSONException handler.
                            updateChildImageUrl(ecCode, Integer.parseInt(childNo),path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART CHILD","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // ec_code, dob and child_no together identify which child the photo belongs to.
                params.put("ec_code",ecCode);
                params.put("dob",dob);
                params.put("child_no",childNo);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("file", new DataPart("file", image));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Uploads a PNC photo as multipart and stores the returned path against that PNC record.
     */
    public void sendPncPhoto(final String ecCode, final String dob, final byte[] image){
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_UPLOAD_PNC,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject obj = new JSONObject(new String(response.data));
                            String path = obj.getString("path");
                            // The PNC record is looked up locally by ec_code together with dob,
                            // the same pair that is sent in getParams.
                            updatePncImageUrl(ecCode,dob,path);
                            Log.i("VOLLEY MULTIPART PNC",obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("VOLLEY MULTIPART PNC","ERROR1");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server identifies the PNC record by ec_code and dob.
                params.put("ec_code",ecCode);
                params.put("dob",dob);
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("file", new DataPart("file", image));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Counts members of one AWC who match an EC couple, with each match counted as two people.
     */
    private int getEcMemberPopulation(int awcId){

        Cursor c = null;
        try {
            // Two tables listed with commas form an implicit join, so the WHERE clause below
            // carries the join condition as well as the filter. A member matching several EC rows
            // is counted once per match.
            String table = "members,ecs";

            String[] projection = {
                    "ecs.ec_family_no",
                    "members.family_number",
                    "ecs.w_name",
                    "ecs.h_name",
                    "members.name",
                    "members.s_name",
                    "members.awc_id",
            };

            // The EC row is matched to a member by family number plus both names, with the
            // member's name equal to ecs.h_name and the member's s_name equal to ecs.w_name. Rows
            // whose names differ in any way, including case or spacing, do not match and are not
            // counted.
            String whereClause = "members.family_number = ecs.ec_family_no AND " +
                    "members.name = ecs.h_name AND " +
                    "members.s_name = ecs.w_name AND " +
                    "members.awc_id =? ";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    table, // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            // Only the row count is used, and getCount does not depend on the cursor position. An
            // empty result returns 0.
            c.moveToFirst();
            int count = c.getCount();
            // Each matched row stands for a couple, so the row count is doubled. Example: 4
            // matching rows return 8.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts the members of one AWC without a living spouse.
     */
    private int getunmarriedMemCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "is_spouse_alive",
            };

            String whereClause = "is_spouse_alive = 0  AND awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            // Not doubled: a member without a living spouse is one person.
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getmarriedMemCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "is_spouse_alive",
            };

            String whereClause = "is_spouse_alive = 1 AND awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Married members are counted as two people each, the member and the living spouse.
            // Example: 7 rows return 14.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts child_care rows for the given AWC.
     */
    private int getChildCount(int awcId){
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
            };

            String whereClause =
                    "awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};

            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getPopulation(int awcId){
        // Same rule as getTotalPopulation but for one given AWC instead of the session scope, so 3
        // married and 4 unmarried members give 6 + 4 = 10.
        int population = getmarriedMemCount(awcId) + getunmarriedMemCount(awcId);
        return population;
    }

    /**
     * Counts EC couples in the session scope as people, two per row.
     */
    private int getTotalEcsPopu(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            // An ANM session counts the whole sub center, and any other session counts only its
            // own AWC. The same split is repeated in every getTotal method below.
            if(session.isAnm()){
                whereClause =
                        "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause =
                        "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Each EC row stands for a couple, so the count is doubled. Example: 10 rows return
            // 20.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts members in the session scope who match an EC couple, two people per match.
     */
    private int getTotalEcMember(){
        Cursor c = null;
        try {
            String table = "members,ecs";

            String[] projection = {
                    "ecs.ec_family_no",
                    "members.family_number",
                    "ecs.w_name",
                    "ecs.h_name",
                    "members.name",
                    "members.s_name",
                    "members.sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "members.family_number = ecs.ec_family_no AND " +
                        "members.name = ecs.h_name AND " +
                        "members.s_name = ecs.w_name AND " +
                        "members.sub_center_id =? ";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "members.family_number = ecs.ec_family_no AND " +
                        "members.name = ecs.h_name AND " +
                        "members.s_name = ecs.w_name AND " +
                        "members.awc_id =? ";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    table, // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Doubled for the same reason as getEcMemberPopulation. This value is only used as the
            // overlap subtracted in getTotalPopulationOldAll.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getTotalUnmarriedMem(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "is_spouse_alive",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "is_spouse_alive = 0  AND sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "is_spouse_alive = 0  AND awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            // Unmarried members, meaning rows with is_spouse_alive = 0, count as one person each
            // and are not doubled.
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int getTotalMarriedMem(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "is_spouse_alive",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "is_spouse_alive = 1  AND sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "is_spouse_alive = 1  AND awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            int count = c.getCount();
            // Doubled as in getmarriedMemCount, with the scope taken from the session instead of a
            // parameter.
            return count*2;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts child_care rows in the session scope, one per row.
     */
    private int getTotalChild(){
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalPopulationOldAll(){
        // Combines counts that overlap: each EC row already counts two people, and any married
        // member who also matches an EC row would be counted again, so the matched EC members are
        // subtracted back out. Example: 10 ECs (20), 5 unmarried, 8 married (16), 12 children, 6
        // matched EC members (12) gives 20 + 5 + 16 + 12 - 12 = 41.
        int population = getTotalEcsPopu() + getTotalUnmarriedMem() + getTotalMarriedMem() + getTotalChild() - getTotalEcMember();
        return population;
    }

    public int getTotalPopulation(){
        // Population here is members only: married rows count two each, unmarried rows one each.
        // Example: 8 married and 5 unmarried give 16 + 5 = 21. Children and EC rows are not added.
        int population = getTotalUnmarriedMem() + getTotalMarriedMem();
        return population;
    }



    public int getTotalFamilies() {
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
                    "relation_with_head",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "relation_with_head = ? AND sub_center_id= ?";
                // A family is counted through its head, the one member whose relation_with_head is
                // SELF. Any other spelling or case of that value is not counted.
                whereArgs = new String[]{"SELF",String.valueOf(session.getScId())};
            }else{
                whereClause = "relation_with_head = ? AND awc_id= ?";
                whereArgs = new String[]{"SELF",String.valueOf(session.getAwcId())};
            }


            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts EC rows in the session scope. Rows are not doubled here.
     */
    public int getTotalEcs() {
        Cursor c = null;
        try {
            String[] projection = {
                    "sub_center_id",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                whereClause = "sub_center_id= ?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "awc_id= ?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts active, non-deleted ANC records joined to their EC rows in the session scope.
     */
    public int getTotalAncs() {
        Cursor c = null;
        try {
            String[] projection = {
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
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                // activity_status = 1 selects ANC records, while the PNC counts use 2. Deleted
                // rows are excluded. The ANM filter is on anc.sub_center_id, but the PNC counts
                // filter on ecs columns instead.
                whereClause = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            // The comma join repeats an ANC row once for every EC row with the same ec_code. An
            // ANC row with no EC row is not counted at all.
            c = mDatabase.query(
                    "anc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts active, non-deleted PNC records in the session scope.
     */
    public int getTotalPncs() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_deleted",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "pnc.awc_id",
                    "activity_status",
            };
            String whereClause;
            String[] whereArgs;
            if(session.isAnm()){
                // Here the scope comes from the joined EC row and not from the pnc row. Only
                // records with activity_status 2 and is_deleted 0 are counted.
                whereClause = "activity_status = 2 AND " +
                        "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "ecs.sub_center_id=?";
                whereArgs = new String[]{String.valueOf(session.getScId())};
            }else{
                whereClause = "activity_status = 2 AND " +
                        "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "ecs.awc_id=?";
                whereArgs = new String[]{String.valueOf(session.getAwcId())};
            }



            c = mDatabase.query(
                    "pnc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalAWCFamilies(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
                    "relation_with_head",
            };
            String whereClause =
                    "relation_with_head = ? AND awc_id= ?";
            // Same head-of-family rule as getTotalFamilies, but for the given AWC only.
            String[] whereArgs = {"SELF",String.valueOf(awcId)};

            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getTotalAWCEcs(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "awc_id",
            };
            String whereClause =
                    "awc_id= ?";
            String[] whereArgs = {String.valueOf(awcId)};



            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same as getTotalAncs but for a given AWC.
     */
    public int getTotalAWCAncs(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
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
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",

            };
            String whereClause =
                    "activity_status = 1 AND " +
                            "is_deleted = 0 AND " +
                            "anc.ec_code = ecs.ec_code AND " +
                            "anc.awc_id=?";
            String[] whereArgs = {String.valueOf(awcId)};


            c = mDatabase.query(
                    "anc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same as getTotalPncs but scoped by ecs.awc_id for the given AWC.
     */
    public int getTotalAWCPncs(int awcId) {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_deleted",
                    "pnc.ec_code",
                    "ecs.ec_code",
                    "w_name",
                    "h_name",
                    "w_photo",
                    "pnc.awc_id",
                    "activity_status",
            };
            String whereClause =
                    "activity_status = 2 AND " +
                            "is_deleted = 0 AND " +
                            "pnc.ec_code = ecs.ec_code AND " +
                            "ecs.awc_id=?";
            String[] whereArgs = {String.valueOf(awcId)};


            c = mDatabase.query(
                    "pnc,ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSEcCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            // is_sent = 0 marks rows not yet uploaded. These counts cover the whole local table,
            // with no AWC or sub center filter, unlike the getTotal methods.
            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "ecs", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSAncCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "anc", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSAncVisitCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "anc_visits", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSPncCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "pnc", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSPncVisitCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "pnc_visits", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSChildCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "child_care", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSChildCheckCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "child_care_checkup", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSFamilyCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            // Counts unsent member rows individually, not families, even though the method name
            // says family.
            c = mDatabase.query(
                    "members", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSFamilyPlanCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "family_planning", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public int getUSDeathCount() {
        Cursor c = null;
        try {
            String[] projection = {
                    "is_sent",
            };

            String whereClause = "is_sent= ?";
            String[] whereArgs = { "0" };

            c = mDatabase.query(
                    "death_details", // table
                    projection, // columns
                    whereClause, // columns for the WHERE clause
                    whereArgs, // values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null // sort order
            );

            c.moveToFirst();
            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Counts refer_details rows with is_sent = 0, meaning not yet uploaded. The count is taken
     * from the cursor, so it is 0 when nothing is pending, and the finally block closes the cursor
     * on every path.
     */
    public int getUSReferCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            // Only is_sent is fetched because just the row count is used.
            cursor = mDatabase.query("refer_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same pending count as the other getUS*Count methods, for the mchn table.
     */
    public int getUSMCHNCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("mchn", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for cbac_form.
     */
    public int getUSCbacCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("cbac_form", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for asha_work.
     */
    public int getUSadwCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("asha_work", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for motivated_by_asha.
     */
    public int getUSmotiCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("motivated_by_asha", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for diseases.
     */
    public int getUSDiseaseCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("diseases", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for answers.
     */
    public int getUSAnswersCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("answers", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for mc_details.
     */
    public int getUSMCCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("mc_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for school_details.
     */
    public int getUSSchoolCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("school_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for work_details.
     */
    public int getUSWorkCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent"
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("work_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Pending count for family_details.
     */
    public int getUSFamDetailCount() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{
                    "is_sent",
            };

            String selection = "is_sent" + "= ?";
            String[] selectionArgs = new String[]{
                    "0"
            };

            cursor = mDatabase.query("family_details", columns, selection, selectionArgs,
                    null, null, null);
            cursor.moveToFirst();
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Total number of rows still waiting to be sent. It adds one is_sent = 0 count per table, so a
     * table added to the sync must also be added here or its pending rows are left out of the
     * total.
     */
    public int unsendData() {
        return getUSFamilyCount()
                + getUSEcCount()
                + getUSAncCount()
                + getUSAncVisitCount()
                + getUSPncCount()
                + getUSPncVisitCount()
                + getUSChildCount()
                + getUSChildCheckCount()
                + getUSMCHNCount()
                + getUSDeathCount()
                + getUSReferCount()
                + getUSDiseaseCount()
                + getUSCbacCount()
                + getUSadwCount()
                + getUSmotiCount()
                + getUSMCCount()
                + getUSSchoolCount()
                + getUSWorkCount()
                + getUSFamilyPlanCount()
                + getUSAnswersCount();
    }


    /**
     * Looks up the display label for one user id and returns it as name followed by type in
     * brackets, e.g. user_name "abc" with user_type "2" gives "abc(2)". It returns an empty string
     * when no row matches.
     */
    public String getUserName(int code) {
        Cursor cursor = null;
        try {
            String selection = "user_id" + " =?";
            String[] selectionArgs = new String[]{
                    String.valueOf(code)
            };
            String limit = "1";

            cursor = mDatabase.query("user_details", null, selection, selectionArgs, null, null, null, limit);
            // user_type starts empty but is overwritten by the row's value, so a null type in the
            // table shows up as "(null)" in the label.
            String userName = null, user_type = "";
            // With a limit of 1 the loop runs at most once; when there are no rows, userName stays
            // null and the empty-string branch is taken.
            while (cursor.moveToNext()) {
                userName = cursor.getString(cursor.getColumnIndex("user_name"));
                user_type = cursor.getString(cursor.getColumnIndex("user_type"));
            }
            return userName != null ? (userName + "(" + user_type + ")") : "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Lists active, non-deleted ANC cases joined to their eligible couple record. Each case must
     * be either approved or entered by the current user, and its lmp date must parse.
     */
    public ArrayList<Anc> getrAncSc() {
        Cursor cursor = null;
        ArrayList<Anc> ancArrayList;
        try {
            ancArrayList = new ArrayList<>();
            String[] columns = new String[]{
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
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup"
            };

            String selectionArgs[];
            // "anc,ecs" together with the ec_code equality makes this an inner join. Unqualified
            // columns such as activity_status and lmp must exist in only one of the two tables, or
            // SQLite rejects the query as ambiguous.
            String selection = "activity_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "anc.ec_code = ecs.ec_code AND " +
                    "anc.sub_center_id=?";
            selectionArgs = new String[]{String.valueOf(session.getScId())};


            // ASHA and AWW users see only their own anganwadi. Every other role is filtered by sub
            // center, and the awc filter replaces the sub center filter rather than adding to it.
            if (session.isAsha()||session.isAww()) {
                selection = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }
            cursor = mDatabase.query("anc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Anc anc = new Anc();
                // The cursor reports "anc.id" under the bare name "id", which is why the
                // unqualified lookup works. The two ec_code columns hold equal values because of
                // the join condition, so it does not matter which one getColumnIndex returns.
                int Id = cursor.getInt(cursor.getColumnIndex("id"));
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                String registrationDate = cursor.getString(cursor.getColumnIndex("registration_date"));
                String eddDate = cursor.getString(cursor.getColumnIndex("edd"));
                String lmpDate = cursor.getString(cursor.getColumnIndex("lmp"));
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int lastAncCheckup = cursor.getInt(cursor.getColumnIndex("last_anc_checkup"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                anc.setId(Id);
                anc.setEcCode(ecCode);
                anc.setRegistrationDate(registrationDate);
                anc.setEddDate(eddDate);
                anc.setLmpDate(lmpDate);
                anc.setwName(wName);
                anc.setwMobile(wMobile);
                anc.sethName(hName);
                anc.setwPhoto(wPhoto);
                anc.setEcNumber(ecNumber);
                anc.setLancc(lastAncCheckup);
                anc.setAnganwadiId(awcId);
                anc.setVillageId(villageId);
                anc.setUserId(userId);
                anc.setApprove(is_approve);
                try {
                    // Records from other users that are not yet approved are skipped before the
                    // date check, so the lmp of those rows is never parsed.
                    if (anc.getApprove() == 1 || anc.getUserId() == session.getUserId()) {
                        Date date = dateParser.parse(lmpDate);
                        if (date.before(Helper.Days(date, 154))) {
                            ancArrayList.add(anc);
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
        return ancArrayList;
    }

    /**
     * Same selection as getrAncSc, but it keeps only cases where at least one last measured value
     * is out of range. For example, systolic 150 qualifies on its own, and so does hb 6.5 with
     * everything else normal.
     */
    public ArrayList<Anc> getAncHrp() {
        Cursor cursor = null;
        ArrayList<Anc> ancArrayList;
        try {
            ancArrayList = new ArrayList<>();
            String[] columns = new String[]{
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
                    "anc.is_approved",
                    "anc.awc_id",
                    "anc.user_id",
                    "anc.is_approved",
                    "lmp",
                    "edd",
                    "last_anc_checkup",
                    "last_cal_urine_albumin",
                    "last_cal_s_bp",
                    "last_cal_d_bp",
                    "last_cal_weight",
                    "last_cal_hb"
            };

            String selectionArgs[];
            String selection = "activity_status = 1 AND " +
                    "is_deleted = 0 AND " +
                    "anc.ec_code = ecs.ec_code AND " +
                    "anc.sub_center_id=?";
            selectionArgs = new String[]{String.valueOf(session.getScId())};


            if (session.isAsha()||session.isAww()) {
                selection = "activity_status = 1 AND " +
                        "is_deleted = 0 AND " +
                        "anc.ec_code = ecs.ec_code AND " +
                        "anc.awc_id=?";
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
            }
            cursor = mDatabase.query("anc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Anc anc = new Anc();
                int Id = cursor.getInt(cursor.getColumnIndex("id"));
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                String registrationDate = cursor.getString(cursor.getColumnIndex("registration_date"));
                String eddDate = cursor.getString(cursor.getColumnIndex("edd"));
                String lmpDate = cursor.getString(cursor.getColumnIndex("lmp"));
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int lastAncCheckup = cursor.getInt(cursor.getColumnIndex("last_anc_checkup"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_approve = cursor.getInt(cursor.getColumnIndex("is_approved"));
                // getInt and getFloat return 0 for a NULL column. A missing weight or hb therefore
                // reads as below the limit and marks the case as high risk.
                int urine = cursor.getInt(cursor.getColumnIndex("last_cal_urine_albumin"));
                int sbp = cursor.getInt(cursor.getColumnIndex("last_cal_s_bp"));
                int dbp = cursor.getInt(cursor.getColumnIndex("last_cal_d_bp"));
                float weight = cursor.getFloat(cursor.getColumnIndex("last_cal_weight"));
                float hb = cursor.getFloat(cursor.getColumnIndex("last_cal_hb"));

                anc.setId(Id);
                anc.setEcCode(ecCode);
                anc.setRegistrationDate(registrationDate);
                anc.setEddDate(eddDate);
                anc.setLmpDate(lmpDate);
                anc.setwName(wName);
                anc.setwMobile(wMobile);
                anc.sethName(hName);
                anc.setwPhoto(wPhoto);
                anc.setEcNumber(ecNumber);
                anc.setLancc(lastAncCheckup);
                anc.setAnganwadiId(awcId);
                anc.setVillageId(villageId);
                anc.setUserId(userId);
                anc.setApprove(is_approve);
                try {
                    if (anc.getApprove() == 1 || anc.getUserId() == session.getUserId()) {
                        Date date = dateParser.parse(lmpDate);
                        if (date.before(Helper.Days(date, 154))) {
                            // high risk: any last measured value outside its limit
                            if(urine>1||sbp>140||dbp>90||weight<40||hb<7){
                                ancArrayList.add(anc);
                            }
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
        return ancArrayList;
    }

    /**
     * Lists PNC cases for the session's sub center, or for its anganwadi for ASHA and AWW users.
     * Unlike the ANC queries, it applies no activity_status filter.
     */
    public ArrayList<Pnc> getrPncSc() {
        Cursor cursor = null;
        ArrayList<Pnc> pncArrayList;
        try {
            pncArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "pnc.id",
                    "pnc.user_id",
                    "pnc.is_approved",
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
                    "dplace",
                    "mphoto"
            };

            String selection = "is_deleted = 0 AND " +
                    "pnc.ec_code = ecs.ec_code AND " +
                    "pnc.sub_center_id=?";
            String[] selectionArgs = new String[]{String.valueOf(session.getScId())};
            if (session.isAsha() || session.isAww()) {
                selectionArgs = new String[]{String.valueOf(session.getAwcId())};
                selection = "is_deleted = 0 AND " +
                        "pnc.ec_code = ecs.ec_code AND " +
                        "pnc.awc_id=?";
            }
            cursor = mDatabase.query("pnc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Pnc pnc = new Pnc();
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String doB = cursor.getString(cursor.getColumnIndex("dob"));
                // mdate defaults to now, so a dob that fails to parse is treated as a delivery
                // today. That keeps the record inside the window and it is listed if it passes the
                // user check.
                Date mdate = new Date();
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                byte[] mPhoto = cursor.getBlob(cursor.getColumnIndex("mphoto"));
                int lastpnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
                int user_Id = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_Approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                pnc.setId(id);
                pnc.setEcCode(ecCode);
                pnc.setdDate(doB);
                pnc.setwName(wName);
                pnc.setwMobile(wMobile);
                pnc.sethName(hName);
                pnc.setwPhoto(wPhoto);
                pnc.setEcNumber(ecNumber);
                pnc.setVillageId(villageId);
                pnc.setAnganwadiId(awcId);
                pnc.setmPhoto(mPhoto);
                pnc.setLastPnc(lastpnc);
                pnc.setUserId(user_Id);
                pnc.setApprove(is_Approve);
                try {
                    mdate = dateParser.parse(doB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // past the 42-day postnatal period: move the couple to status 3 instead of listing
                if (new Date().after(Helper.Days(mdate, 42))) {
                    // The status is read first so the row is updated only when it is not already
                    // 3.
                    if (getEcStatus(ecCode) != 3)
                        updateEcStatus(ecCode, 3);
                } else {
                    if(pnc.getUserId()==session.getUserId()||pnc.getApprove()==1){
                        pncArrayList.add(pnc);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pncArrayList;
    }

    /**
     * Anganwadi-only PNC list that requires activity_status = 2. It always filters by the
     * session's awc id, whatever the user's role.
     */
    public ArrayList<Pnc> getrPncAwc() {
        Cursor cursor = null;
        ArrayList<Pnc> pncArrayList;
        try {
            pncArrayList = new ArrayList<>();
            String[] columns = new String[]{
                    "activity_status",
                    "ec_number",
                    "is_deleted",
                    "w_mobile",
                    "pnc.id",
                    "pnc.user_id",
                    "pnc.is_approved",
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
                    "dplace",
                    "mphoto"
            };
            String selectionArgs[];
            String selection;

            selection = "activity_status = 2 AND " +
                    "is_deleted = 0 AND " +
                    "pnc.ec_code = ecs.ec_code AND " +
                    "pnc.awc_id=?";
            selectionArgs = new String[]{String.valueOf(session.getAwcId())};


            cursor = mDatabase.query("pnc,ecs", columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                Pnc pnc = new Pnc();
                String ecCode = cursor.getString(cursor.getColumnIndex("ec_code"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String doB = cursor.getString(cursor.getColumnIndex("dob"));
                Date mdate = new Date();
                String wName = cursor.getString(cursor.getColumnIndex("w_name"));
                String wMobile = cursor.getString(cursor.getColumnIndex("w_mobile"));
                String hName = cursor.getString(cursor.getColumnIndex("h_name"));
                byte[] wPhoto = cursor.getBlob(cursor.getColumnIndex("w_photo"));
                int ecNumber = cursor.getInt(cursor.getColumnIndex("ec_number"));
                int villageId = cursor.getInt(cursor.getColumnIndex("village_id"));
                int awcId = cursor.getInt(cursor.getColumnIndex("awc_id"));
                byte[] mPhoto = cursor.getBlob(cursor.getColumnIndex("mphoto"));
                int lastpnc = cursor.getInt(cursor.getColumnIndex("last_pnc_checkup"));
                int user_Id = cursor.getInt(cursor.getColumnIndex("user_id"));
                int is_Approve = cursor.getInt(cursor.getColumnIndex("is_approved"));

                pnc.setId(id);
                pnc.setEcCode(ecCode);
                pnc.setdDate(doB);
                pnc.setwName(wName);
                pnc.setwMobile(wMobile);
                pnc.sethName(hName);
                pnc.setwPhoto(wPhoto);
                pnc.setEcNumber(ecNumber);
                pnc.setVillageId(villageId);
                pnc.setAnganwadiId(awcId);
                pnc.setmPhoto(mPhoto);
                pnc.setLastPnc(lastpnc);
                pnc.setUserId(user_Id);
                pnc.setApprove(is_Approve);
                try {
                    // As in getrPncSc, a dob that fails to parse leaves mdate at the current time.
                    mdate = dateParser.parse(doB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Past the 42-day postnatal period, the couple is moved to status 3 and the case
                // is not listed. Inside the period, only records that are approved or were entered
                // by the current user are returned.
                if (new Date().after(Helper.Days(mdate, 42))) {
                    if (getEcStatus(ecCode) != 3)
                        updateEcStatus(ecCode, 3);
                } else {
                    if(pnc.getUserId()==session.getUserId()||pnc.getApprove()==1){
                        pncArrayList.add(pnc);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pncArrayList;
    }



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
    public ArrayList<ClQuestions> getAllQuestions(String clCode){

        ArrayList<ClQuestions> questionsList = null;

        Cursor cursor = null;
        try {
            questionsList = new ArrayList<>();
            String[] conditionArgs = {
                    clCode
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

	/**
	 * Builds the question list for one checklist in the order the database returns rows. No ORDER
	 * BY is used, so sort_order is only carried in each question, not applied. Each row triggers
	 * up to two more answer queries.
	 */
	public ArrayList<ClQuestions> getUaQuestions(String clCode,
			int userId, int submissionNo) {
		Cursor cursor = null;
		try {
	
			ArrayList<ClQuestions> qlist = new ArrayList<>();
			
			String[] qargs = { clCode };
			cursor = mDatabase.query("questions", null, "checklist_code =?",
					qargs, null, null, null);
			while (cursor.moveToNext()) {
				ClQuestions q = new ClQuestions();
				String qCode = cursor.getString(cursor
						.getColumnIndex("uniq_code"));
				q.setUniqCode(qCode);

				q.setBelongsGroup(cursor.getString(cursor
						.getColumnIndex("belongs_to_group")));
				q.setClCode(cursor.getString(cursor
						.getColumnIndex("checklist_code")));
				q.setTypeId(cursor.getString(cursor
						.getColumnIndex("type_id")));
				q.setLabel(cursor.getString(cursor
						.getColumnIndex("label")));
				q.setApplicableFor(cursor.getString(cursor
						.getColumnIndex("applicable_for")));
				q.setHint(cursor.getString(cursor
						.getColumnIndex("hint")));
				q.setIsRequired(cursor.getInt(cursor
						.getColumnIndex("is_required")));
				q.setConstrnt(cursor.getString(cursor
						.getColumnIndex("constrnt")));
				q.setConstrntCode(cursor.getString(cursor
						.getColumnIndex("constrnt_value")));
				q.setConstrntQuesCode(cursor.getString(cursor
						.getColumnIndex("constrnt_ques_code")));
				q.setConstrntMsg(cursor.getString(cursor
						.getColumnIndex("constrnt_msg")));
				q.setAppearance(cursor.getString(cursor
						.getColumnIndex("appearance")));
				q.setTextColor(cursor.getString(cursor
						.getColumnIndex("text_color")));
				q.setBgColor(cursor.getString(cursor
						.getColumnIndex("bg_color")));
				q.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				q.setSortOrder(cursor.getInt(cursor
						.getColumnIndex("sort_order")));
				q.setIsGroup(cursor.getInt(cursor
						.getColumnIndex("is_group")));
				
				q.setVisCondition(cursor.getInt(cursor
						.getColumnIndex("visible_has_condition")));
				
				q.setVisQueCode(cursor.getString(cursor
						.getColumnIndex("visible_if_ques_code")));
				q.setVisConst(cursor.getString(cursor
						.getColumnIndex("visible_if_constrnt")));
				q.setVisConstValue(cursor.getString(cursor
						.getColumnIndex("visible_if_constrnt_value")));
				Log.i("GET ANSWER ", qCode + " uID " + String.valueOf(userId) + " S " + String.valueOf(submissionNo));
				// A question with no saved answer for this user and submission gets the literal
				// "NA", so callers always see a non-null answer string for each row, provided
				// getUaAnswer itself returns one.
				if(answerExist(qCode, userId, submissionNo)){
				q.setAnswer(getUaAnswer(qCode, userId,submissionNo));
				Log.i("GET ANSWER ADDED", qCode + " uID " + String.valueOf(userId) + " S " + String.valueOf(submissionNo));
				}
				else{
					q.setAnswer("NA");
				}
				qlist.add(q);
			}
			return qlist;

		} finally {
			// The cursor is closed even if a column read throws. A missing column gives index -1
			// and fails on read.
			if (cursor != null)
				cursor.close();
		}
	}
	
	
	/**
	 * Returns the answer column of the first row matching question code, user and submission
	 * number. The query is limited to one row, so if duplicates exist only one is read. Callers
	 * check answerExist first, because with no match moveToFirst fails and reading the column
	 * throws.
	 */
	public String getUaAnswer(String qCode,
			int userId, int submissionNo){
		
		Cursor cursor = null;
		try {
	
			String[] qargs = { qCode, String.valueOf(userId), String.valueOf(submissionNo) }; 
			 cursor = mDatabase
					.query("answers", null, "uniq_code = ? AND user_id = ? AND submission_no = ? ",
							qargs, null, null, null, "1");
			
			 cursor.moveToFirst();
			 Log.i("GET ANSWER = ", cursor.getString(cursor
						.getColumnIndex("answer")));
			return cursor.getString(cursor
					.getColumnIndex("answer"));
			

		} finally {
			if (cursor != null)
				cursor.close();
		}
		
	}
		
	public void updateQuestion(String qCode, ClQuestions clQuestion) {
		ContentValues values = clQuestion.toValues();
		String[] args = { qCode };
		mDatabase.update("questions", values, "uniq_code" + " =?", args);
	}
	public boolean answerExist(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
			cursor = mDatabase.query("answers", null,
					"uniq_code = ? AND user_id = ? AND submission_no = ? ", value, null, null, null);
			
			Log.i("GET ANSWER COUNT ",  String.valueOf(cursor.getCount())
					);
			// Any count above zero counts as existing, so duplicate answer rows still return true.
			return (cursor.getCount() > 0);

		} finally {
			if (cursor != null)
				cursor.close();
		}

	}



	public void updateAnswer(String qCode, int userId,int submissionNo,
			Answers answer) {
		// The argument order here is code, submission number, user id, which matches the order of
		// the placeholders in this method's where clause. It differs from the order used by
		// getUaAnswer and answerExist, so keep the two in step if either changes.
		String[] value = { qCode, String.valueOf(submissionNo), String.valueOf(userId) };
		ContentValues values = answer.toUpdateValues();
		mDatabase.update("answers", values, "uniq_code =? AND submission_no =? AND user_id = ? ", value);
	}

	public void deleteQuestion(String qCode) {

		String[] value = { qCode };
		mDatabase.delete("questions", "uniq_code" + " =?", value);
	}
	
	public void deleteAnswer(String qCode) {

		String[] value = { qCode };
		mDatabase.delete("questions", "uniq_code" + " =?", value);
	}
	
	/**
	 * Clears checklists, questions and options but leaves answers and submissions in place. This
	 * runs outside a transaction, so a failure partway can leave some tables cleared.
	 */
	public void deleteChecklistData() {

		mDatabase.delete("checklists", null, null);
		mDatabase.delete("questions", null, null);
		mDatabase.delete("options", null, null);
	}
	
	public void createSubmission(Submission submission){
		ContentValues values = submission.toValues();
		mDatabase.insert("submission", null, values);
	}
	public void createSubmissionServer(Submission submission){
		ContentValues values = submission.toServerValues();
		mDatabase.insert("submission", null, values);
	}
	
	/**
	 * Returns all unsent submissions with no limit. The caller must close the cursor.
	 */
	public Cursor getSubmissionSend(){
		String[] value = { "0" };
		return mDatabase.query("submission", null,  "is_sent=?",
				value,null,null,null);
	}
	

	public List<Submission> getUaSubmission() {
		Cursor cursor = null;
		try {
			ArrayList<Submission> slist = new ArrayList<>();
			// Only submissions not yet approved (is_approve 0) for the session's sub-centre are
			// listed.
			String[] args = { "0", String.valueOf(session.getScId())};
			cursor = mDatabase.query("submission", null,
								"is_approve =? AND subcenter_id = ? ", args, null, null, null);
			while (cursor.moveToNext()) {
				Submission s = new Submission();
				s.setClCode(cursor.getString(cursor.getColumnIndex(
						"checklist_code")));

				s.setAshaName(cursor.getString(cursor
						.getColumnIndex("asha_name")));
				s.setvDate(cursor.getString(cursor
						.getColumnIndex("visit_date")));
				s.setSubNumber(cursor.getInt(cursor
						.getColumnIndex("submission_no")));
				s.setUserId(cursor.getInt(cursor
						.getColumnIndex("user_id")));
			
				slist.add(s);
			}
			return slist;

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	public List<Answers> getUaAnswers(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			ArrayList<Answers> alist = new ArrayList<>();
			// The first argument is matched against checklist_code, not uniq_code, so this returns
			// every answer row of one checklist for the given submission and user.
			String[] args = { qCode, String.valueOf(submissionNo), String.valueOf(userId) };
			cursor = mDatabase
					.query("answers", null, "checklist_code =? AND submission_no =? AND user_id = ? ", args, null,
							null, null);
			while (cursor.moveToNext()) {
				Answers a = new Answers();

				a.setClCode(cursor
						.getString(cursor
								.getColumnIndex("checklist_code")));
				a.setAnswer(cursor
						.getString(cursor
								.getColumnIndex("answer")));
				a.setvDate(cursor
						.getString(cursor
								.getColumnIndex("visit_date")));
				a.setqCode(cursor
						.getString(cursor
								.getColumnIndex("uniq_code")));
				alist.add(a);
			}
			return alist;

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	public void updateSubmissionSend(String submissionId) {

		String[] args = { submissionId };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("submission", values, "id" + " =?", args);
	}
	
	public void updateSubmission(String qCode, int userId, int submissionNo,
			Submission submit) {
		String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
		ContentValues values = submit.toUpdateValues();
		mDatabase.update("submission", values,  "checklist_code = ? AND user_id = ? AND submission_no = ? ", value);
	}

	/**
	 * Limited to one row because only existence matters.
	 */
	public boolean submissionExist(String qCode, int userId, int submissionNo) {
		Cursor cursor = null;
		try {
			String[] value = { qCode, String.valueOf(userId), String.valueOf(submissionNo) };
			cursor = mDatabase.query("submission", null,
				"checklist_code = ? AND user_id = ? AND submission_no = ? ", value, null, null, null, "1");
			return (cursor.getCount() > 0);

		} finally {
			if (cursor != null)
				cursor.close();
		}

	}
	
	public void createDisease(Disease disease){
		ContentValues values = disease.toValues();
		mDatabase.insert("diseases", null, values);
	}
	
	public void deleteDisease(int famNo, int memNo, int awc, String type){
		String selection = "person_type = "+type+" AND family_no = ? AND member_no = ? AND awc_id = ?";
		String[] selectionArgs = {String.valueOf(famNo), String.valueOf(memNo), String.valueOf(awc)};
		mDatabase.delete("diseases", selection, selectionArgs);
	}
	
	/**
	 * Returns at most 10 unsent rows per call; the other send queries cap at 20, 25 or 100. The
	 * caller owns the returned cursor and must close it.
	 */
	public Cursor getDiseaseSend(){
		String[] value = { "0" };
		return mDatabase.query("diseases", null,  "is_sent=?",
				value,null,null,null,"10");
	}
	
	public void updateDiseaseSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("diseases", values,
				"id" + " =?", args);
	}
	/**
	 * All id updates run in one transaction: either every row is marked sent or, if any update
	 * throws, none are. An empty list commits nothing.
	 */
	public void updateDiseasesSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateDiseaseSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	
	public void createMcDetails(McDetails mc){
		ContentValues values = mc.toValues();
		mDatabase.insert("mc_details", null, values);
	}
	public Cursor getMcDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("mc_details", null,  "is_sent=?",
				value,null,null,null,"20");
	}
	
	public void updateMcDetailsSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("mc_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given mc_details ids as sent in one transaction. This is the same all-or-nothing
	 * rule as for diseases.
	 */
	public void updateMcDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateMcDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	
	/**
	 * Returns an empty McDetails with isMc set to 3 when no row exists for this family and member
	 * in the session's AWC. Callers use 3 to tell "never entered" apart from stored values.
	 */
	public McDetails getMemberMcDetail(int familyNumber, int memNumber){
		Cursor cursor = null;
		McDetails mc = new McDetails();
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId()) };
			cursor = mDatabase.query("mc_details", null,  "family_number=? AND member_number=? AND awc_id=?",	value,null,null,null,"1");
			// The cursor is moved before getCount is checked, and the column reads happen only
			// when a row exists, so an empty result never reads from the cursor.
			cursor.moveToNext();
			Log.i("MEMBER MC DATA", String.valueOf(familyNumber)+ " " + String.valueOf(memNumber)+ " " + String.valueOf(cursor.getCount()));
			if(cursor.getCount()>0){
				mc.setIsMc(cursor.getInt(cursor.getColumnIndex("is_mc_started")));
				mc.setStartAge(cursor.getInt(cursor.getColumnIndex("mc_start_age")));
				mc.setMcGap(cursor.getInt(cursor.getColumnIndex("mc_gap")));
				mc.setMcAdvice(cursor.getInt(cursor.getColumnIndex("is_mc_advice")));
				mc.setMcUsing(cursor.getString(cursor.getColumnIndex("mc_using")));
				mc.setMcClothClean(cursor.getString(cursor.getColumnIndex("mc_cloth_cleaning")));
				mc.setMcClothDry(cursor.getString(cursor.getColumnIndex("mc_cloth_drying")));
				mc.setMcNapkinDispose(cursor.getString(cursor.getColumnIndex("mc_napkin_dispose")));
				mc.setMcProblem(cursor.getString(cursor.getColumnIndex("mc_problem")));
				mc.setMcConception(cursor.getString(cursor.getColumnIndex("mc_conception")));
			}
			else
				mc.setIsMc(3); //no data entry available
		}
		finally{
			if(cursor!=null)
			cursor.close();
		}
		
		return mc;
	}
	
	public void updateMcDetail(int familyNumber, int memNumber, McDetails mc){
		ContentValues values = mc.toUpdateValues();
		// The update matches only survey_type "FAMILY". A row with another survey type for the
		// same member is not updated, so the insert below can add a second row for that member.
		String[] selectionArgs = {"FAMILY", String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId())};
		mDatabase.update("mc_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		// The number of rows this update touches decides whether a new mc_details row is inserted.
		// A zero count means no FAMILY survey row exists for this family, member and the session's
		// AWC.
		int rowCount = mDatabase.update("mc_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		if(rowCount==0)
			createMcDetails(mc);
	}
	
	public void createSchoolDetails(SchoolDetails school){
		ContentValues values = school.toValues();
		mDatabase.insert("school_details", null, values);
	}
	public Cursor getSchoolDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("school_details", null,  "is_sent=?",
				value,null,null,null,"100");
	}
	public void updateSchoolDetailsSend(String id){
		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("school_details", values, "id" + " =?", args);
	}
	
	/**
	 * Marks the given school_details ids as sent in one transaction.
	 */
	public void updateSchoolDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateSchoolDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
		
	}
	/**
	 * Follows the same rule as getMemberMcDetail: isSchool is 3 when no row is found for this
	 * member in the session's AWC.
	 */
	public SchoolDetails getMemberSchDetail(int familyNumber, int memNumber){
		Cursor cursor = null;
		SchoolDetails school = new SchoolDetails();
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId()) };
			cursor = mDatabase.query("school_details", null,  "family_number=? AND member_number=? AND awc_id=?",	value,null,null,null,"1");
			cursor.moveToNext();
			Log.i("MEMBER SCHOOL DATA", String.valueOf(familyNumber)+ " " + String.valueOf(memNumber)+ " " + String.valueOf(cursor.getCount()));
			if(cursor.getCount()>0){
				school.setIsSchool(cursor.getInt(cursor.getColumnIndex("is_school")));
				school.setSchoolType(cursor.getString(cursor.getColumnIndex("school_type")));
				school.setSchoolClass(cursor.getString(cursor.getColumnIndex("class_name")));
				school.setNsReason(cursor.getString(cursor.getColumnIndex("no_school_reason")));
				school.setDropOutClass(cursor.getString(cursor.getColumnIndex("drop_out_class")));
				school.setOutReason(cursor.getString(cursor.getColumnIndex("out_of_school_reason")));
			}
			else
				school.setIsSchool(3); //no data entry available
		}
		finally{
			if(cursor!=null)
				cursor.close();
		}
		return school;
	}
	
	public void updateSchoolDetail(int familyNumber, int memNumber, SchoolDetails school){
		ContentValues values = school.toUpdateValues();
		String[] selectionArgs = {"FAMILY", String.valueOf(familyNumber), String.valueOf(memNumber), String.valueOf(session.getAwcId())};
		// Updates the FAMILY row if one exists and otherwise inserts one, so repeated saves for
		// one member keep a single row of that survey type.
		int rowCount = mDatabase.update("school_details", values, "survey_type=? AND family_number=? AND member_number=? AND awc_id=?", selectionArgs);
		if(rowCount==0)
			createSchoolDetails(school);
	}
	
	public void createFamDetails(FamilyDetails fam){
		ContentValues values = fam.toValues();
		Log.i("Fam Details", values.toString());
		mDatabase.insert("family_details", null, values);
	}
	public Cursor getFamDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("family_details", null,  "is_sent=?",
				value,null,null,null,"25");
	}
	public void updateFamDetailSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("family_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given family_details ids as sent in one transaction.
	 */
	public void updateFamDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateFamDetailSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}
	public void updateFamDetail(FamilyDetails fam){
		ContentValues values = fam.toUpdateValues();
		String[] selectionArgs = {String.valueOf(fam.getFamilyNumber()), String.valueOf(fam.getAwcId())};
		// This matches on family number and AWC only, so every row sharing that pair receives the
		// new values.
		mDatabase.update("family_details", values, "family_number=? AND awc_id=?", selectionArgs);
		
	}
	/**
	 * Looks for a row with the same family number and AWC id as the one updateFamDetail targets,
	 * so callers can choose between update and create.
	 */
	public boolean famDetailExists(FamilyDetails fam){
		Cursor cursor = null;
		try {
			String[] value = { String.valueOf(fam.getFamilyNumber()),String.valueOf(fam.getAwcId())};
			cursor = mDatabase.query("family_details", null, "family_number=? AND awc_id=?",	value, null, null, null);
			int count = cursor.getCount(); 
			if(count>0)
				return true;
			else
				return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	public FamilyDetails getFamDetails(int familyNumber, int awcId) {
		Cursor cursor = null;
		
	
		try{
			String[] value = { String.valueOf(familyNumber), String.valueOf(awcId) };
			cursor = mDatabase.query("family_details", null,  "family_number=? AND awc_id=?",	value,null,null,null,"1");
			// Nothing here checks whether a row was found. With no match, the column reads throw,
			// the catch below logs the error, and an empty FamilyDetails is returned instead of
			// null. A partly filled object can also come back if a read fails midway.
			cursor.moveToNext();
			FamilyDetails fam = new FamilyDetails();
			try{
			Log.i("member FamD", "EXISTS");
			Log.i("member FamD count", 
					String.valueOf(cursor.getCount()));
			fam.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			fam.setAwcId(cursor.getInt(cursor.getColumnIndex("awc_id")));
			fam.setScId(cursor.getInt(cursor.getColumnIndex("sub_center_id")));
			fam.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			fam.setFamilyNumber(cursor.getInt(cursor.getColumnIndex("family_number")));
			fam.setHouseNumber(cursor.getInt(cursor.getColumnIndex("house_number")));
			fam.setHouseTypes(cursor.getString(cursor.getColumnIndex("house_types")));
			fam.sethTypeOther(cursor.getString(cursor.getColumnIndex("house_type_other")));
			fam.setWashroomTypes(cursor.getString(cursor.getColumnIndex("washroom_types")));
			fam.setsTypeOther(cursor.getString(cursor.getColumnIndex("washroom_type_other")));
			fam.setWaterTypes(cursor.getString(cursor.getColumnIndex("water_types")));
			fam.setwTypeOther(cursor.getString(cursor.getColumnIndex("water_type_other")));
			fam.setElectricityTypes(cursor.getString(cursor.getColumnIndex("electricity_types")));
			fam.seteTypeOther(cursor.getString(cursor.getColumnIndex("electricity_type_other")));
			fam.setVehicleTypes(cursor.getString(cursor.getColumnIndex("vehicle_types")));
			fam.setvTypeOther(cursor.getString(cursor.getColumnIndex("vehicle_type_other")));
			fam.setEntryDate(cursor.getString(cursor.getColumnIndex("entry_date")));
			fam.setUpdateDate(cursor.getString(cursor.getColumnIndex("updated_date")));
			}
			catch (Exception e) {
				Log.i("member FamD", "ERROR");
				e.printStackTrace();
			}
			return fam;
		}
			
		
		finally{
			
			if(cursor!=null)
				cursor.close();
		}

	}
	
	public void createWorkDetails(WorkDetails work){
		ContentValues values = work.toValues();
		mDatabase.insert("work_details", null, values);
	}
	public Cursor getWorkDetailsSend(){
		String[] value = { "0" };
		return mDatabase.query("work_details", null,  "is_sent=?",
				value,null,null,null,"25");
	}
	public void updateWorkDetailsSend(String id) {

		String[] args = { id };
		ContentValues values = new ContentValues();
		values.put("is_sent", 1);
		mDatabase.update("work_details", values,
				"id" + " =?", args);
	}
	/**
	 * Marks the given work_details ids as sent in one transaction.
	 */
	public void updateWorkDetailsSend(List<Integer> idList){
		mDatabase.beginTransaction();
		try{
			for(int i : idList){
				updateWorkDetailsSend(String.valueOf(i));
			}
			mDatabase.setTransactionSuccessful();
		}
		finally {
			mDatabase.endTransaction();
		}
	}

    public WorkDetails getMemberWorkDetail(int familyNo, int memberNo, int isSpouse, int awcId) {
        Cursor cursor = null;
        WorkDetails wDetail;
        try {
            wDetail = new WorkDetails();
            // Logs the lookup keys to trace which member row is requested.
            Log.i("member work", familyNo + " " + memberNo + " spose" +isSpouse);
            // Limited to one row; the FAMILY survey type separates these rows from EC rows that
            // share the table.
            cursor = mDatabase.query("work_details", null, "survey_type" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ "FAMILY", String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(isSpouse), String.valueOf(awcId) }, null, null, null, "1");
            // Advances onto the first row before getCount is checked; with zero rows the cursor is
            // past the end and the branch below must not read columns.
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                Log.i("member work", "found");
                wDetail.setWorkType(cursor.getString(cursor.getColumnIndex("work_type")));
                wDetail.setWork(cursor.getString(cursor.getColumnIndex("work_name")));
                wDetail.setsType(cursor.getString(cursor.getColumnIndex("survey_type")));
            } else {
                Log.i("member work", "not found");
                wDetail.setsType("");
                wDetail.setWorkType("");
                wDetail.setWork("");
            }
        } finally {
            // Closed even when a query or column read throws, so no cursor is leaked.
            if(cursor != null) cursor.close();
        }
        return wDetail;
    }

    public WorkDetails getEcWorkDetail(String ecCode, int isSpouse, int familyNo, int memberNo, int awcId) {
        Cursor cursor = null;
        WorkDetails wDetail;
        try {
            wDetail = new WorkDetails();
            cursor = mDatabase.query("work_details", null, "survey_type" + "=? AND " +
                            "ec_code" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ "EC", ecCode, String.valueOf(isSpouse), String.valueOf(awcId) }, null, null, null, "1");
            // Same ordering as the member lookup: move first, read only when a row exists.
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                wDetail.setWorkType(cursor.getString(cursor.getColumnIndex("work_type")));
                wDetail.setWork(cursor.getString(cursor.getColumnIndex("work_name")));
                wDetail.setsType(cursor.getString(cursor.getColumnIndex("survey_type")));
            } else {
                // No stored EC row, so fall back to the family survey row; the spouse flag is
                // flipped by gender because is_spouse there is relative to the family member, not
                // to the EC. A gender other than "M" or "F" leaves the empty WorkDetails created
                // above, whose fields are not reset to "".
                String gender = getMemberGender(familyNo, memberNo);
                if(isSpouse == 1){
                    if(gender.equals("M"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 1, awcId);
                    else if(gender.equals("F"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 0, awcId);
                }else {
                    if(gender.equals("M"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 0, awcId);
                    else if(gender.equals("F"))
                        wDetail = getMemberWorkDetail(familyNo, memberNo, 1, awcId);
                }
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return wDetail;
    }

    public void updateWorkDetail(int familyNo, int memberNo, int isSpouse, WorkDetails workDetail){
        ContentValues values = workDetail.toUpdateValues();
        // Matches on family, member, spouse flag and AWC only, so both FAMILY and EC survey rows
        // for that member are updated.
        mDatabase.update("work_details", values, "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "is_spouse" + "=? AND " +
                        "awc_id" + "=?",
                new String[]{ String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(isSpouse), String.valueOf(workDetail.getAwcId()) });
    }

    /**
     * A disease record is keyed by person type, family, member, child number, disease code and
     * AWC; all six must match.
     */
    public boolean diseaseDetailExists(Disease disease) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("diseases", null, "person_type" + "=? AND " +
                    "family_no" + "=? AND " +
                    "member_no" + "=? AND " +
                    "child_number" + "=? AND " +
                    "disease_code" + "=? AND " +
                    "awc_id" + "=?",
                    new String[]{disease.getpType(), String.valueOf(disease.getFamilyNo()),
                            String.valueOf(disease.getMemberNo()), String.valueOf(disease.getChildNo()),
                            disease.getDiseaseCode(), String.valueOf(disease.getAwcId())}, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Uses the same four keys as updateWorkDetail, so a true result means that update will touch
     * at least one row.
     */
    public boolean workDetailExists(WorkDetails workDetail) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("work_details", null, "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "is_spouse" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ String.valueOf(workDetail.getFamilyNo()), String.valueOf(workDetail.getMemberNo()), String.valueOf(workDetail.getIsSpouse()), String.valueOf(workDetail.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();        }
    }

    public boolean mcDetailExists(McDetails mcDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("mc_details", null, "ec_code" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ mcDetails.getEcCode(), String.valueOf(mcDetails.getFamilyNo()), String.valueOf(mcDetails.getMemberNo()), String.valueOf(mcDetails.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public boolean schoolDetailExists(SchoolDetails schoolDetails) {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query("school_details", null, "ec_code" + "=? AND " +
                            "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ schoolDetails.getEcCode(), String.valueOf(schoolDetails.getFamilyNo()), String.valueOf(schoolDetails.getMemberNo()), String.valueOf(schoolDetails.getAwcId()) }, null, null, null, null);
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }


    public void createfawcDetails(FamAwc fAwc){
        ContentValues values = fAwc.toValues();
        mDatabase.insert("family_awc_details", null, values);
    }

    /**
     * Returns an open cursor of rows not yet sent; the caller owns it and must close it.
     */
    public Cursor getfawcDetailsSend() {
        return mDatabase.query("family_awc_details", null,
                "is_sent"+ "=?",
                new String[] {"0"}, null, null, null);
    }

    /**
     * Marks one row as sent so getfawcDetailsSend no longer returns it.
     */
    public void updatefawcDetailsSend(String id) {
        ContentValues values = new ContentValues();
        values.put("is_sent", 1);
        mDatabase.update("family_awc_details", values, "id" + " =?",
                new String[] {id});
    }


    /**
     * Scoped to the AWC stored in the session, not one passed in.
     */
    public FamAwc getMemberFAwcDetail(int familyNo, int memberNo) {
        Cursor cursor = null;
        FamAwc fAwc;
        try {
            fAwc = new FamAwc();
            cursor = mDatabase.query("family_awc_details", null, "family_number" + "=? AND " +
                            "member_number" + "=? AND " +
                            "awc_id" + "=?",
                    new String[]{ String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(session.getAwcId()) }, null, null, null, "1");
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                fAwc.setIsAwcPr(cursor.getInt(cursor.getColumnIndex("is_awc_permanent_resident")));
                fAwc.setIsIcdf(cursor.getInt(cursor.getColumnIndex("is_icdf")));
                fAwc.setIsNutriSup(cursor.getInt(cursor.getColumnIndex("icdf_nutri_supplements")));
                fAwc.setIsPreSchEdu(cursor.getInt(cursor.getColumnIndex("icdf_pre_school_edu")));

            } else {
                // 3 is the value set when no row exists for this member in the session's AWC; the
                // other flags keep their FamAwc defaults.
                fAwc.setIsAwcPr(3);
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return fAwc;
    }

    public void updateFamAwcDetail(int familyNo, int memberNo, FamAwc fawcDetail){
        ContentValues values = fawcDetail.toUpdateValues();
        String[] params = {String.valueOf(familyNo), String.valueOf(memberNo), String.valueOf(session.getAwcId())};

        mDatabase.update("family_awc_details", values,
                "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "awc_id" +"=?",
                params);

        // The same update is run twice with the same values and selection; only this second count
        // decides whether a new row is inserted. Zero rows matched means no record exists yet for
        // this family, member and session AWC.
        int updated = mDatabase.update("family_awc_details", values,
                "family_number" + "=? AND " +
                        "member_number" + "=? AND " +
                        "awc_id" +"=?",
                params);
        if(updated == 0){
            // Inserts the whole FamAwc via toValues, so the new row takes its keys from the
            // object, not from the familyNo, memberNo and session AWC used in the selection above.
            createfawcDetails(fawcDetail);
        }
    }

    private void createDistrict(Districts districts){
        ContentValues values = districts.toDistrict();
        mDatabase.insert("districts", null, values);
    }

    public void getDistrictFromServer() {
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, AppConfig.URL_DIST,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i = 0; i < response.length(); i++){
                        JSONObject dataObject = (JSONObject)response.get(i);
                        Districts districts = new Districts(
                                dataObject.getInt("state_id"),
                                dataObject.getInt("zone_id"),
                                dataObject.getInt("id"),
                                dataObject.getString("district")
                        );
                        // District ids from the server are only inserted once; a row already keyed
                        // by this id is left as it is, so server-side renames are not picked up.
                        if(!locationExists("districts", "district_id", dataObject.getInt("id"))){
                            createDistrict(districts);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request carries the current session token; an empty token still sends the
                // header.
                headers.put("Authorization", "Bearer " + session.getToken());
                return headers;
            }
        };;

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * type and column are joined into SQL as is, so they must be fixed table and column names;
     * only the id is bound as an argument.
     */
    boolean locationExists(String type, String column, int locId) {
        Cursor cursor = null;
        try {
            cursor =  mDatabase.query(type, new String[] {column},
                    column + " =?", new String[]{String.valueOf(locId)}, null, null, null, "1");
            if (cursor.getCount() > 0) return true;
            else return false;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    /**
     * Returns an empty list when no districts are stored.
     */
    public List<StringWithTag> districtList() {
        List<StringWithTag> districts;
        districts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor =  mDatabase.query("districts", new String[] {"district_id", "district"},
                    null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                districts.add(new StringWithTag(cursor.getString(cursor.getColumnIndex("district")),
                        cursor.getInt(cursor.getColumnIndex("district_id"))));
            }
            return districts;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    void insertECs(List<Ecs> ecsList) {
        // Existing ECs are removed before the batch, outside the transaction, so a failing insert
        // loop leaves the table without the old rows.
        deleteEc();
        // One transaction makes the batch of inserts commit together and is much faster than one
        // commit per row.
        mDatabase.beginTransaction();
        try {
            for (Ecs ec : ecsList)
            {
                ContentValues values = ec.toServerValues();
                mDatabase.insert("ecs", null, values);
            }
            // Without this call endTransaction rolls back every insert in the batch.
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Always returns 0 regardless of its arguments.
     */
    public int getIncentive(String ecCode, int w_t) {
        return 0;
    }
}
