/*
 * Static configuration for server calls. It holds paging suffixes, endpoint URLs, and HTTP header
 * names and values. The server root is read from a system property when the class loads, and every
 * endpoint under it is built by string concatenation during that same static initialisation. A
 * change to the property after loading therefore has no effect on the URLs. SERVER must be
 * declared above the roots that use it, because static fields initialise in order. The fields are
 * public and not final, so any caller can reassign a single URL.
 */
package com.elrevan.ejanswasthya.app;

public class AppConfig {

    /**
     * Each suffix ends in "page=", so the caller must append the page number. For example, URL_ECS
     * + subcenter id + PAGE_SIZE_100 + "2" asks for the second page of 100.
     */
    public static String PAGE_SIZE_100 = "&page_size=100&page=";
    public static String PAGE_SIZE_40 = "&page_size=40&page=";
    /**
     * Holds 100, the same figure as the page size in PAGE_SIZE_100.
     */
    public static int IPP = 100;
    public static String PAGE_SIZE_500 = "&page_size=500&page=";

    // Server root: the system property "ejan.server" (e.g. http://127.0.0.1:8080) overrides the host.
    private static String SERVER = System.getProperty("ejan.server", "https://portal.example");

    /**
     * The route is passed as an "r=api/..." query value, so further parameters on these URLs begin
     * with "&", not "?".
     */
    private static String URL_ROOT_ANDROID = SERVER + "/unicef_android/web/index.php?r=api/";


    /**
     * A second root on the same server, used for the checklist and photo-upload endpoints.
     */
    private static String URL_ROOT_SAHYOG = SERVER + "/unicef_esahyog/web/index.php?r=api/";

    public static String URL_LOGIN = URL_ROOT_ANDROID + "auth/login";
    public static String URL_POPULATION = URL_ROOT_ANDROID + "master-awcs/population&";
    /**
     * Search URLs end with "sub_center_id=", so the caller appends the id and then, where needed,
     * a page suffix.
     */
    public static String URL_ECS = URL_ROOT_ANDROID + "ecs/search&sub_center_id=";
    public static String URL_ANC = URL_ROOT_ANDROID + "anc/search&sub_center_id=";
    public static String URL_ANC_VISIT = URL_ROOT_ANDROID + "anc-visits/search&sub_center_id=";
    public static String URL_PNC = URL_ROOT_ANDROID + "pnc/search&sub_center_id=";
    public static String URL_PNC_VISIT = URL_ROOT_ANDROID + "pnc-visits/search&sub_center_id=";
    public static String URL_CHILD = URL_ROOT_ANDROID + "child-care/search&sub_center_id=";
    public static String URL_CHILD_CHEKUP = URL_ROOT_ANDROID + "child-care-checkup/search&sub_center_id=";
    public static String URL_MEMBERS = URL_ROOT_ANDROID + "members/search&sub_center_id=";
    public static String URL_MCHN = URL_ROOT_ANDROID + "mchn/search&sub_center_id=";
    public static String URL_HELP = URL_ROOT_ANDROID + "help/search&sub_center_id=";
    public static String URL_FAMILY_PLANNING = URL_ROOT_ANDROID + "family-planning/search&sub_center_id=";
    public static String URL_DEATH = URL_ROOT_ANDROID + "death-details/search&sub_center_id=";
    public static String URL_REFER = URL_ROOT_ANDROID + "refer-details/search&sub_center_id=";
    public static String URL_MIGRATE = URL_ROOT_ANDROID + "migration-details/search&sub_center_id=";
    public static String URL_ABORTION = URL_ROOT_ANDROID + "abortion-details/search&sub_center_id=";
    public static String URL_DISEASES = URL_ROOT_ANDROID + "diseases/search&sub_center_id=";
    public static String URL_CBAC = URL_ROOT_ANDROID + "cbac/search&sub_center_id=";
    /**
     * Checklist and question lists are filtered only by the fixed visible_on value and take no
     * subcenter id.
     */
    public static String URL_CHECKLIST = URL_ROOT_SAHYOG + "checklists/search&visible_on=ejan";
    public static String URL_CQUESTION = URL_ROOT_SAHYOG + "checklist-questions/search&visible_on=ejan";
    /**
     * These two URLs use the parameter name subcenter_id, spelled differently from the
     * sub_center_id used on the other root.
     */
    public static String URL_SUBMISSION = URL_ROOT_SAHYOG + "checklists-submissions/search&visible_on=ejan&subcenter_id=";
    public static String URL_ANSWERS = URL_ROOT_SAHYOG + "checklist-ques-answers/search&visible_on=ejan&subcenter_id=";
    public static String URL_ADW = URL_ROOT_ANDROID + "asha-work/search&sub_center_id=";
    public static String URL_ASHA_MOTIVATION = URL_ROOT_ANDROID + "asha-motivation/search&sub_center_id=";
    public static String URL_ASHA_INCENTIVE = URL_ROOT_ANDROID + "incentives/search&sub_center_id=";
    public static String URL_ATTENDANCE = URL_ROOT_ANDROID + "attendance/search&sub_center_id=";
    public static String URL_SC_USERS = URL_ROOT_ANDROID + "user-designation/search&sub_center_id=";
    public static String URL_MC_DETAILS = URL_ROOT_ANDROID + "mc-details/search&sub_center_id=";
    public static String URL_SCHOOL_DETAILS = URL_ROOT_ANDROID + "school-details/search&sub_center_id=";
    public static String URL_WORK_DETAILS = URL_ROOT_ANDROID + "work-details/search&sub_center_id=";
    public static String URL_FAMAWC = URL_ROOT_ANDROID + "family-awc-details/search&sub_center_id=";

    public static String URL_FAMDETAILS = URL_ROOT_ANDROID + "family-details/search&sub_center_id=";

    /**
     * Upload routes share the path of the matching search route but end in "data" instead of
     * "search".
     */
    public static String POST_URL_ECs = URL_ROOT_ANDROID + "ecs/data";
    public static String POST_URL_ANC = URL_ROOT_ANDROID + "anc/data";
    public static String POST_URL_ANC_VISIT = URL_ROOT_ANDROID + "anc-visits/data";
    public static String POST_URL_PNC = URL_ROOT_ANDROID + "pnc/data";
    public static String POST_URL_PNC_VISIT = URL_ROOT_ANDROID + "pnc-visits/data";
    public static String POST_URL_CHILD_CARE = URL_ROOT_ANDROID + "child-care/data";
    public static String POST_URL_CHILD_CHECKUP = URL_ROOT_ANDROID + "child-care-checkup/data";
    public static String POST_URL_MEMBER = URL_ROOT_ANDROID + "members/data";
    public static String POST_URL_DEATH = URL_ROOT_ANDROID + "death-details/data";
    public static String POST_URL_REFER = URL_ROOT_ANDROID + "refer-details/data";
    public static String POST_URL_DISEASE = URL_ROOT_ANDROID + "diseases/data";
    public static String POST_URL_MIGRATION = URL_ROOT_ANDROID + "migration-details/data";
    public static String POST_URL_ABORTION = URL_ROOT_ANDROID + "abortion-details/data";
    public static String POST_URL_HELP = URL_ROOT_ANDROID + "help/data";
    public static String POST_URL_MCHN = URL_ROOT_ANDROID + "mchn/data";
    public static String POST_URL_FAMILY_PLAN = URL_ROOT_ANDROID + "family-planning/data";
    public static String POST_URL_AWCS = URL_ROOT_ANDROID + "master-awcs/data";

    /**
     * Uses its own android-ecs route; the caller appends the subcenter id.
     */
    public static String APPROVE_ECS = URL_ROOT_ANDROID + "android-ecs/search&sub_center_id=";

    /**
     * The caller appends a category id.
     */
    public static String URL_VIDEOS = URL_ROOT_ANDROID + "media/search&category_id=";

    /**
     * The plain web root of the first application, with no api route attached.
     */
    public static String URL_WEB = SERVER + "/unicef_android/web/";

    public static String POST_ANSWERS = URL_ROOT_SAHYOG + "checklist-ques-answers/data";
    public static String POST_SUBMISSION = URL_ROOT_SAHYOG + "checklists-submissions/data";
    public static String POST_CBAC = URL_ROOT_ANDROID + "cbac/data";
    public static String POST_ADW = URL_ROOT_ANDROID + "asha-work/data";
    public static String POST_ASHA_MOTIVATION = URL_ROOT_ANDROID + "asha-motivation/data";
    public static String POST_ATTENDANCE = URL_ROOT_ANDROID + "attendance/data";
    public static String POST_MC_DETAILS = URL_ROOT_ANDROID + "mc-details/data";
    public static String POST_SCHOOL_DETAILS = URL_ROOT_ANDROID + "school-details/data";
    public static String POST_WORK_DETAILS = URL_ROOT_ANDROID + "work-details/data";
    public static String POST_FAMAWC = URL_ROOT_ANDROID + "family-awc-details/data";

    // Photos URL
    public static String URL_UPLOAD_EC = URL_ROOT_SAHYOG + "upload/photo-ecs";
    /**
     * Photo uploads go through the second root, one route per record kind.
     */
    public static String URL_UPLOAD_PNC = URL_ROOT_SAHYOG + "upload/photo-pnc";
    public static String URL_UPLOAD_CHILD = URL_ROOT_SAHYOG + "upload/photo-child";

    // master URL
    public static String URL_DIST = URL_ROOT_ANDROID + "master-location/districts";

    // IHMS URL
    private static String URL_IHMS_BASE = "https://records.example/api/rest";
    /**
     * These URLs come from a separate fixed base, not from SERVER, so the system property does not
     * redirect them.
     */
    public static String URL_IHMS_LOGIN = URL_IHMS_BASE + "/auth/loginf";
    public static String URL_IHMS_BEAT = URL_IHMS_BASE + "/master/beat";
    /**
     * This is a REST-style path, so its fixed flag starts the query with "?".
     */
    public static String URL_IHMS_LOOKUP = URL_IHMS_BASE + "/patient/getPatientGeneralDetailsListForSearch?is_admission=false";

    // header param
    public static String REFERER = "Referer";
    /**
     * Header names and values meant to be sent with requests.
     */
    public static String TOKEN = "token";
    public static String CTYPE = "Content-Type";
    /**
     * Form-encoded and JSON content-type values for the CTYPE header.
     */
    public static String APPFD = "application/x-www-form-urlencoded";
    public static String APPJSON = "application/json";

    // IHMS Header Params
    public static String IHMS_REFERER = "https://records.example";

}
