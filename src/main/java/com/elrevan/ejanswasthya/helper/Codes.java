/*
 * Holds the fixed string codes that the rest of the program stores and compares, and turns some of
 * them into display text. Most lookup methods switch on a stored code and return the matching
 * label from the Android string resources through the Context passed in. An unrecognized code gets
 * a fallback label or an empty string. serverDate and imnciDate convert Yes, No and NA answers to
 * and from the sentinel dates DATE_YES, DATE_NO and DATE_NA, and showBtn and showNext test those
 * values. The disease predicates sort codes into overlapping groups, and since every field is a
 * static final String, no state is shared and no call order is needed.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.util.Log;

import com.elrevan.ejanswasthya.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static and every field is a final String, so an instance carries nothing. Java
 * compares String switch labels by value, so two constants with the same text cannot both be case
 * labels in one switch. Many constants here share text such as "OTHER", "NONE", "NORMAL" or
 * "CHILD", and an equals check cannot tell which of them a stored value came from.
 */
public class Codes {

    public static final String TRANS = "T";
    public static final String S_ANC = "ANC";
    public static final String S_EC = "EC";
    public static final String S_FAM = "FAMILY";
    public static final String S_PNC = "PNC";
    public static final String S_PNCC = "PNC_CHECKUP";
    public static final String S_FP = "FAMILY_PLANNING";
    public static final String S_ANCC = "ANC_CHECKUP";
    public static final String S_IMNCI = "IMNCI";
    public static final String S_CHILDCARE = "CHILDCARE";
    /**
     * S_CHILD and S_MEMBER hold the same text as CHILD and MEMBER below, so an equals check
     * against either constant of a pair gives the same answer.
     */
    public static final String S_CHILD = "CHILD";
    public static final String S_DEATH = "DEATH";
    public static final String NA = "NA";
    public static final String S_MEMBER = "MEMBER";
    /**
     * NULL is the four-character text "null", not a null reference. It matches what String.valueOf
     * gives for a null object, while a real null reference still needs its own == null test.
     */
    public static final String NULL = "null";

    public static final String TA_BOLD = "bold";
    public static final String TA_ITALIC = "italic";
    public static final String TA_UNDERLINE = "underline";

    /**
     * IT_ values are matched as exact, case-sensitive text, so "Radio" or "select one" would match
     * none of them.
     */
    public static final String IT_RADIO = "radio";
    public static final String IT_TEXT = "text";
    public static final String IT_MULTIPLE = "select_multiple";
    public static final String IT_DROPDOWN = "select_one";
    public static final String IT_DATE = "date";
    public static final String IT_IMAGE = "image";
    public static final String IT_TITLE = "title";
    public static final String IT_INTEGER = "integer";

    /**
     * WOMAN and MAN are whole words while FEMALE and MALE are single letters, so the two pairs
     * never compare equal to each other.
     */
    public static final String WOMAN = "WOMAN";
    public static final String MAN = "MAN";
    public static final String FEMALE = "F";
    public static final String CHILD = "CHILD";
    public static final String MEMBER = "MEMBER";

    public static final String KEY_POPULATION = "population";

    //messages,  dates mark for select no and select not applicable
    public static final String DATE_YES = "1111-01-01";
    /**
     * serverDate writes these three dates for Yes, No and NA answers, and imnciDate turns them
     * back into words. They are valid under DATE_FORMAT, so they fit wherever a formatted date
     * string is expected.
     */
    public static final String DATE_NO = "2222-02-02";
    public static final String DATE_NA = "3333-03-03";

    /**
     * SCHOOL_GOVT and SCHOOL_PVT carry the same text as WORK_GOVT and WORK_PVT below, so a stored
     * value alone does not show which of the two lists it came from.
     */
    public static final String SCHOOL_GOVT = "GOVERNMENT";
    public static final String SCHOOL_PVT = "PRIVATE";

    // Date formats
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Adds the time to the date with two spaces between them. hh gives a 12-hour clock from 01 to
     * 12, and a adds the locale's AM/PM marker, whereas DATE_FORMAT (used by formatDate) carries
     * year, month and day only.
     */
    public static final String REFDATE_FORMAT = "yyyy-MM-dd  hh:mm a";


    // Get server date for serverSide connect
    public static String serverDate(String lmp) {
        // Turns a device-side answer into the stored value: "Yes" becomes DATE_YES and "No"
        // becomes DATE_NO. Null, "", " ", "0000-00-00", "NA" and "N/A" all become DATE_NA. The
        // checks are exact and case-sensitive, so "yes" or "NA " come back unchanged. For example,
        // serverDate("No") returns DATE_NO. Null has to be tested first because every later branch
        // calls equals on lmp.
        if (lmp == null) {
            // A missing answer becomes DATE_NA, so this method never returns null.
            return DATE_NA;
        } else {
            if (lmp.equals("Yes")) {
                return DATE_YES;
            } else if (lmp.equals("No")) {
                return DATE_NO;
            } else if (lmp.equals("") || lmp.equals("0000-00-00") || lmp.equals("") || lmp.equals(" ")
                    || lmp.equals("NA") || lmp.equals("N/A")) {
                return DATE_NA;
            }
        }
        // Reached for any text not matched above, which is returned exactly as given without
        // checking that it is a valid date.
        return lmp;
    }

    /**
     * True for exactly four inputs: null, "NA", "Yes" and "No". An actual date, an empty string,
     * "N/A" or a raw sentinel such as DATE_YES all give false. Unlike showNext, a null input gives
     * true here.
     */
    public static boolean showBtn(String lmp) {
        return lmp == null || lmp.equals("NA") || lmp.equals("Yes") || lmp.equals("No");
    }

    // device side date
    public static String imnciDate(String lmp) {
        // Reverse of serverDate. DATE_YES or "Yes" give "Yes", and DATE_NO or "No" give "No".
        // Null, DATE_NA, "0000-00-00", "", " ", "NA" and "N/A" all give "NA". Because the words
        // are accepted as well as the sentinels, running the method on its own output changes
        // nothing: imnciDate(imnciDate(DATE_NO)) is still "No". Other text, such as a real date,
        // comes back unchanged.
        if (lmp == null) {
            return "NA";
        } else {
            if (lmp.equals(DATE_YES) || lmp.equals("Yes")) {
                return "Yes";
            } else if (lmp.equals(DATE_NO) || lmp.equals("No")) {
                return "No";
            } else if (lmp.equals(DATE_NA) || lmp.equals("0000-00-00") || lmp.equals("")
                    || lmp.equals(" ") || lmp.equals("NA") || lmp.equals("N/A")) {
                return "NA";
            }
        }
        return lmp;
    }

    /**
     * Calls imnciDate, so null, DATE_NA and every other not-applicable form fold to "NA" and give
     * false. "Yes", "No", the sentinels DATE_YES and DATE_NO, and any other text give true. For
     * example, showNext(DATE_YES) is true, showNext("N/A") is false, and a null input does not
     * throw.
     */
    public static boolean showNext(String lmp) {
        return !imnciDate(lmp).equals("NA");
    }

    /**
     * m is zero-based, as Calendar.MONTH expects, so formatDate(y, 0, 5) gives y-01-05. The
     * calendar starts at the current moment and only year, month and day are replaced; the
     * leftover time of day is dropped by the yyyy-MM-dd pattern.
     */
    public static String formatDate(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance is lenient by default, so out-of-range values roll over instead of
        // failing. For example, m = 1 with d = 30 gives a day in March, and m = 12 gives January
        // of the next year. Set only records each field, and the instant is computed at getTime,
        // so the order of these three calls does not change the result.
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        calendar.set(Calendar.YEAR, y);
        Date date = calendar.getTime();
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers. It uses the default locale and time zone, the same defaults
        // Calendar.getInstance used.
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    /**
     * Maps a selection index to an answer word: 0 and 3 give "NA", and 2 gives "No". Every other
     * value, including 1, negatives and numbers above 3, falls to "Yes", so yesNo(1) and yesNo(9)
     * both return "Yes". The result is one of the words that serverDate turns into a sentinel
     * date.
     */
    public static String yesNo(int y) {
        switch (y) {
            case 0:
            case 3:
                return "NA";
            case 2:
                return "No";
            default:
                return "Yes";
        }
    }

    public static final String MC_CLOTH = "CLOTH";
    public static final String MC_NAPKIN = "NAPKIN";

    public static final String MC_CDRY1 = "SUNLIGHT";
    public static final String MC_CDRY2 = "SHADOW";
    public static final String MC_CDRY3 = "OTHER";

    public static final String MC_CCLEAN1 = "WASH_NORMAL";
    public static final String MC_CCLEAN2 = "WASH_SOAP_DETERGENT";
    public static final String MC_CCLEAN3 = "WASH_ANTISEPTIC_SOLUTION";
    public static final String MC_CCLEAN4 = "WASH_NONE";

    public static final String MC_DISPOSE1 = "WITH_GARBAGE";
    public static final String MC_DISPOSE2 = "INTO_PIT";
    public static final String MC_DISPOSE3 = "BURN";
    public static final String MC_DISPOSE4 = "OTHER";

    /**
     * Reads the label from string resources through context. Only MC_CDRY1 and MC_CDRY2 have their
     * own case; MC_CDRY3 and any unknown code share the default mcCDry3 label. A null type throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getMCCDry(String type, Context context) {
        switch (type) {
            case MC_CDRY1:
                return context.getString(R.string.mcCDry1);
            case MC_CDRY2:
                return context.getString(R.string.mcCDry2);
            default:
                return context.getString(R.string.mcCDry3);
        }
    }

    /**
     * Follows the same pattern as getMCCDry: three codes have cases, and MC_CCLEAN4 together with
     * every unrecognized code returns mcCClean4. Matching is exact, so a lowercase or space-padded
     * code also ends in the default.
     */
    public static String getMCCClean(String type, Context context) {
        switch (type) {
            case MC_CCLEAN1:
                return context.getString(R.string.mcCClean1);
            case MC_CCLEAN2:
                return context.getString(R.string.mcCClean2);
            case MC_CCLEAN3:
                return context.getString(R.string.mcCClean3);
            default:
                return context.getString(R.string.mcCClean4);
        }
    }


    /**
     * MC_DISPOSE4 has no case of its own and shares the default mcDispose4 label with any code not
     * listed. Null throws, as in the other switch lookups.
     */
    public static String getMCNDispose(String type, Context context) {
        switch (type) {
            case MC_DISPOSE1:
                return context.getString(R.string.mcDispose1);
            case MC_DISPOSE2:
                return context.getString(R.string.mcDispose2);
            case MC_DISPOSE3:
                return context.getString(R.string.mcDispose3);
            default:
                return context.getString(R.string.mcDispose4);
        }
    }


    public static final String MCC1 = "DONT_TOUCH_COOKED_FOOD";
    public static final String MCC2 = "DONT_ENTER_IN_KITCHEN";
    public static final String MCC3 = "DONT_SLEEP_ON_BED";
    public static final String MCC4 = "DONT_ENTER_IN_TEMPLE";
    public static final String MCC5 = "DONT_WORSHIP";
    public static final String MCC6 = "DEEMED_UNHOLY";
    public static final String MCC7 = "NO_SCHOOL_COLLEGE";

    public static final String MCP1 = "STOMACHACHE";
    public static final String MCP2 = "IN_TENSION";
    public static final String MCP3 = "HEADACHE";
    public static final String MCP4 = "MORE_BLEEDING";
    public static final String MCP5 = "LESS_BLEEDING";
    public static final String MCP6 = "DIZZINESS";
    public static final String MCP7 = "NAUSEATE";
    public static final String MCP8 = "TIRED";


    public static final String Mon1 = "MON1";
    public static final String Mon2 = "MON2";
    public static final String Mon3 = "MON3";
    public static final String Mon4 = "MON4";

    // select school people
    public static final String NOADMISSION = "NO_ADMISSION";
    public static final String DROPOUT = "DROP_OUT";
    public static final String OUTOFSCHOOL = "OUT_OF_SCHOOL";

    // person belts
    public static final String ASHA = "asha";
    public static final String ANM = "anm";
    public static final String AWW = "aww";
    public static final String MCHN = "mchn";

    //Ethnicity
    public static final String religion0 = "OTHER";
    /**
     * religion0 and caste0 both hold "OTHER", so neither can sit beside another "OTHER" constant
     * as a case label in one switch. getReligion and getCaste reach them through default instead.
     */
    public static final String religion1 = "HINDU";
    public static final String religion2 = "SIKH";
    public static final String religion3 = "CHRISTAIN";
    public static final String religion4 = "MUSLIM";
    public static final String religion5 = "JAIN";

    public static final String caste0 = "OTHER";
    public static final String caste1 = "SC";
    public static final String caste2 = "ST";
    public static final String caste3 = "OBC";
    public static final String caste4 = "GEN";

    /**
     * Only religion1 to religion5 are matched. religion0 and any other text return the religion0
     * label, so an unexpected value shows that label rather than failing. A null val throws
     * NullPointerException.
     */
    public static String getReligion(String val, Context context) {
        switch (val) {
            case religion1:
                return context.getString(R.string.religion1);
            case religion2:
                return context.getString(R.string.religion2);
            case religion3:
                return context.getString(R.string.religion3);
            case religion4:
                return context.getString(R.string.religion4);
            case religion5:
                return context.getString(R.string.religion5);
            default:
                return context.getString(R.string.religion0);
        }
    }

    /**
     * Uses the same fallback as getReligion: caste1 to caste4 are matched, and caste0 or any other
     * text returns the caste0 label.
     */
    public static String getCaste(String val, Context context) {
        switch (val) {
            case caste1:
                return context.getString(R.string.caste1);
            case caste2:
                return context.getString(R.string.caste2);
            case caste3:
                return context.getString(R.string.caste3);
            case caste4:
                return context.getString(R.string.caste4);
            default:
                return context.getString(R.string.caste0);
        }
    }


    //Work
    public static final String WORK_NONE = "UNEMPLOYED_NONE";
    public static final String WORK_GOVT = "GOVERNMENT";
    public static final String WORK_PVT = "PRIVATE";
    /**
     * WOTHER, typeOther, Other and caste0 all hold "OTHER", so an equals check against any one of
     * them accepts the same stored value.
     */
    public static final String WOTHER = "OTHER";
    //Commons
    public static final String MALE = "M";
    public static final String typeOther = "OTHER";
    public static final String typeNone = "NONE";
    public static final String Other = "OTHER";

    public static final String eType1 = "ELEC_CONNECTION";
    public static final String eType2 = "GENERATOR";
    public static final String eType3 = "SOLAR_POWER";
    public static final String eType4 = "KEROSIN_LAMP";

    public static final String mOwner1 = "SELF";
    public static final String mOwner2 = "RELATIVE";
    public static final String mOwner3 = "NEIGHBOUR";


    public static final String CBAC29A = "FIRE_WOOD";
    public static final String CBAC29B = "CROP_RESIDUE";
    public static final String CBAC29C = "DUNG_CAKE";
    public static final String CBAC29D = "COAL";
    public static final String CBAC29E = "KEROSENE";
    public static final String CBAC29F = "LPG";
    public static final String CBAC29G = "OTHER";

    public static final String CBAC30A = "BURNING_CROP_RESIDUE";
    public static final String CBAC30B = "BURNING_WASTE";
    public static final String CBAC30C = "FACTORY_FUMES";
    public static final String CBAC30D = "BRICK_KILN_GLASS_INDUSTRY_ETC";

    public static final String wType1 = "TAP_WATER";
    public static final String wType2 = "HANDPUMP_INSIDE";
    public static final String wType3 = "HANDPUMP_OUTSIDE";
    public static final String wType4 = "WELL";
    public static final String wType5 = "TANK";
    public static final String wType6 = "RIVER";
    public static final String wType7 = "POND";

    public static final String sType1 = "WITH_WATER";
    public static final String sType2 = "WITHOUT_WATER";
    public static final String sType3 = "BLOTPIT_WITH_WATER";
    public static final String sType4 = "BLOTPIT_WITHOUT_WATER";

    public static final String hType1 = "RAW_HOUSE";
    public static final String hType2 = "MUD_HOUSE";
    public static final String hType3 = "PROPER_HOUSE";

    public static final String vType1 = "BIKE";
    public static final String vType2 = "CAR";
    public static final String vType3 = "TRACTOR";

    public static final String quali1 = "UNEDUCATED";
    public static final String quali2 = "PRIMARY";
    public static final String quali3 = "MIDDLE";
    public static final String quali4 = "SECONDARY";
    public static final String quali5 = "SENIOR_SECONDARY";
    public static final String quali6 = "GRADUATE";
    public static final String quali7 = "POST_GRADUATE";
    /**
     * quali8 holds the same "NA" text as NA and as the word imnciDate returns, so one stored value
     * matches all three.
     */
    public static final String quali8 = "NA";


    public static final String tt1 = "TT1";
    public static final String tt2 = "TT2";

    /**
     * Codes are two-digit, zero-padded strings from "01" to "27", each with its own sOutRsn label.
     * Anything else, such as "28", an unpadded "1" or an empty string, falls to the sOutRsn28
     * label. Null throws NullPointerException.
     */
    public static String getOutReason(String reason, Context context) {
        switch (reason) {
            case "01":
                return context.getString(R.string.sOutRsn1);
            case "02":
                return context.getString(R.string.sOutRsn2);
            case "03":
                return context.getString(R.string.sOutRsn3);
            case "04":
                return context.getString(R.string.sOutRsn4);
            case "05":
                return context.getString(R.string.sOutRsn5);
            case "06":
                return context.getString(R.string.sOutRsn6);
            case "07":
                return context.getString(R.string.sOutRsn7);
            case "08":
                return context.getString(R.string.sOutRsn8);
            case "09":
                return context.getString(R.string.sOutRsn9);
            case "10":
                return context.getString(R.string.sOutRsn10);
            case "11":
                return context.getString(R.string.sOutRsn11);
            case "12":
                return context.getString(R.string.sOutRsn12);
            case "13":
                return context.getString(R.string.sOutRsn13);
            case "14":
                return context.getString(R.string.sOutRsn14);
            case "15":
                return context.getString(R.string.sOutRsn15);
            case "16":
                return context.getString(R.string.sOutRsn16);
            case "17":
                return context.getString(R.string.sOutRsn17);
            case "18":
                return context.getString(R.string.sOutRsn18);
            case "19":
                return context.getString(R.string.sOutRsn19);
            case "20":
                return context.getString(R.string.sOutRsn20);
            case "21":
                return context.getString(R.string.sOutRsn21);
            case "22":
                return context.getString(R.string.sOutRsn22);
            case "23":
                return context.getString(R.string.sOutRsn23);
            case "24":
                return context.getString(R.string.sOutRsn24);
            case "25":
                return context.getString(R.string.sOutRsn25);
            case "26":
                return context.getString(R.string.sOutRsn26);
            case "27":
                return context.getString(R.string.sOutRsn27);
            default:
                return context.getString(R.string.sOutRsn28);
        }
    }

    /**
     * The argument is a class code: "LKG", "1" to "12" or "GRADUATION". Anything else returns an
     * empty string rather than throwing, but null still throws.
     */
    public static String getSchoolClass(String schoolClass, Context context) {
        switch (schoolClass) {
            // Unlike getGWCode and getPWCode, the key is not trimmed, so " 1" with a leading space
            // does not match; neither does "01".
            case "LKG":
                return context.getString(R.string.classKg);
            case "1":
                return context.getString(R.string.class1);
            case "2":
                return context.getString(R.string.class2);
            case "3":
                return context.getString(R.string.class3);
            case "4":
                return context.getString(R.string.class4);
            case "5":
                return context.getString(R.string.class5);
            case "6":
                return context.getString(R.string.class6);
            case "7":
                return context.getString(R.string.class7);
            case "8":
                return context.getString(R.string.class8);
            case "9":
                return context.getString(R.string.class9);
            case "10":
                return context.getString(R.string.class10);
            case "11":
                return context.getString(R.string.class11);
            case "12":
                return context.getString(R.string.class12);
            case "GRADUATION":
                return context.getString(R.string.classGra);
            default:
                return "";
        }
    }


    public static final String bank1 = "SBI";
    public static final String bank2 = "CBI";
    public static final String bank3 = "PNB";
    public static final String bank4 = "HDFC";
    public static final String bank5 = "ICICI";
    public static final String bank6 = "BOI";
    public static final String bank7 = "JCCB";
    public static final String bank8 = "COBANK";
    public static final String bank9 = "ALBK";
    public static final String bank10 = "BOB";
    public static final String bank11 = "MGB";
    public static final String bank12 = "CANBK";
    public static final String bank13 = "DENA";
    public static final String bank14 = "SYNDIBANK";
    public static final String bank15 = "IOB";
    public static final String bank16 = "INDIANBANK";
    public static final String bank17 = "INDUSINDBK";
    public static final String bank18 = "ORIENTBANK";
    public static final String bank19 = "YESBANK";
    public static final String bank20 = "BRGB";
    public static final String bank21 = "KOTAKBANK";
    public static final String bank22 = "MAHABANK";
    public static final String bank23 = "CITI";
    public static final String bank24 = "POSTOFFICE";

    public static final String GW1 = "TEACHER";
    /**
     * GW2 and PW6 both hold "MEDICAL", so the same stored text shows the gw2 or the pw6 label
     * depending on which lookup the caller uses.
     */
    public static final String GW2 = "MEDICAL";
    public static final String GW3 = "RURAL_DEVELOPMENT";
    public static final String GW4 = "REVENUE_DPT";
    public static final String GW5 = "POST_DPT";
    public static final String GW6 = "WATER_DPT";
    public static final String GW7 = "PUBLIC_WORKS_DPT";

    /**
     * Logs the raw code under the tag "WORK GOV", then trims it so outer spaces do not defeat the
     * match; " TEACHER " still returns the gw1 label. After trimming, matching is still
     * case-sensitive, and unknown codes return the wrkOther label. A null code throws
     * NullPointerException at trim at the latest.
     */
    public static String getGWCode(String code, Context context) {

        Log.i("WORK GOV", code);
        switch (code.trim()) {
            case GW1:
                return context.getString(R.string.gw1);
            case GW2:
                return context.getString(R.string.gw2);
            case GW3:
                return context.getString(R.string.gw3);
            case GW4:
                return context.getString(R.string.gw4);
            case GW5:
                return context.getString(R.string.gw5);
            case GW6:
                return context.getString(R.string.gw6);
            case GW7:
                return context.getString(R.string.gw7);
            default:
                return context.getString(R.string.wrkOther);
        }
    }

    public static final String PW1 = "AGRICULTURE";
    public static final String PW2 = "OWN_BUSINEDD";
    public static final String PW3 = "HOUSEWIFE";
    public static final String PW4 = "SHOP";
    public static final String PW5 = "TEACHING";
    public static final String PW6 = "MEDICAL";
    public static final String PW7 = "PRIVATE_EMPLOYEE";
    public static final String PW8 = "GOVERNMENT_RELATED";
    public static final String PW9 = "WAGE";


    /**
     * Mirrors getGWCode for the PW codes: it logs under "WORK PVT", trims, matches
     * case-sensitively and returns the same wrkOther label for anything unknown. An unrecognized
     * government code and an unrecognized private code therefore show identical text.
     */
    public static String getPWCode(String code, Context context) {
        Log.i("WORK PVT", code);
        switch (code.trim()) {
            case PW1:
                return context.getString(R.string.pw1);
            case PW2:
                return context.getString(R.string.pw2);
            case PW3:
                return context.getString(R.string.pw3);
            case PW4:
                return context.getString(R.string.pw4);
            case PW5:
                return context.getString(R.string.pw5);
            case PW6:
                return context.getString(R.string.pw6);
            case PW7:
                return context.getString(R.string.pw7);
            case PW8:
                return context.getString(R.string.pw8);
            case PW9:
                return context.getString(R.string.pw9);
            default:
                return context.getString(R.string.wrkOther);
        }
    }


    public static final String ATTEN1 = "SUB_CENTER";
    public static final String ATTEN2 = "MCHN_DAY";
    public static final String ATTEN3 = "SECTOR_MEET";
    public static final String ATTEN4 = "BLOCK_MEET";
    public static final String ATTEN5 = "ON_LEAVE";
    public static final String ATTEN6 = "ON_TRAINING";
    public static final String ATTEN7 = "VILLAGE_ROAM";

    /**
     * The predicates below compare against the stored texts, not the field names, and these differ
     * in places: C_Motiabind holds "CATARACT" and C_Sonless holds "STERILE".
     */
    public static final String C_Cancer = "CANCER";
    public static final String C_Asthama = "ASTHAMA";
    public static final String C_ClubFeet = "CLUB_FEET";
    public static final String C_Malnutrision = "MALNUTRISION";
    public static final String C_TB = "TB";
    public static final String C_Kidney = "KIDNEY_PROB";
    public static final String C_DisPhysical = "PHYSICAL_DIS";
    public static final String C_Mirgi = "MIRGI";
    public static final String C_Motiabind = "CATARACT";
    public static final String C_PHeart = "HEART_PROB";
    public static final String C_EyeProb = "EYE_PROB";
    public static final String C_Moron = "MORON";
    public static final String C_Hernia = "HERNIA";
    public static final String C_Thyroid = "THYROID";
    public static final String C_Liver = "LIVER_PROB";
    public static final String C_Florosis = "FLOROSIS";
    public static final String C_PTalk = "SPEAK_PROB";
    public static final String C_Animia = "ANIMIA";
    public static final String C_STD = "REPRODUCTIVE_SYS_PROB";
    public static final String C_PHearing = "LISTEN_PROB";
    public static final String C_PTeeth = "TEETH_PROB";
    public static final String C_PGums = "GUMS_PROB";
    public static final String C_PSkin = "SKIN_PROB";
    public static final String C_DisMental = "MENTAL_DIS";
    public static final String C_Leprosy = "LEPROSY";
    public static final String C_PProstate = "PROSTATE_PROB";
    public static final String C_Sonless = "STERILE";
    public static final String C_Luceria = "LUCERIA";
    public static final String C_BirthDefect = "BIRTH_DEFECT";
    public static final String C_PBirthHeart = "BIRTH_HEART_PROB";
    public static final String C_Bp = "HIGH_BP";
    public static final String C_Diabities = "DIABETES";
    public static final String C_Pmc = "MC_PROB";
    public static final String C_Ratondhi = "NIGHT_BLIND";
    public static final String C_BodyKnot = "BODY_TUMOR";
    public static final String C_Smoker = "SMOKER";
    public static final String C_Drinker = "DRINKER";

    /**
     * Exact, case-sensitive membership test over four codes. C_PSkin is also physical and C_STD is
     * also reproductive, so counting codes per group counts these two twice. A null disease throws
     * NullPointerException because equals is called on it.
     */
    public static boolean communal(String disease) {
        return disease.equals(C_TB) || disease.equals(C_STD) || disease.equals(C_Leprosy) || disease.equals(C_PSkin);
    }

    /**
     * C_PHeart, C_PBirthHeart, C_Asthama and C_Liver also satisfy physiological, so four of these
     * seven codes belong to two groups.
     */
    public static boolean nonCommunal(String disease) {
        return disease.equals(C_Diabities) || disease.equals(C_PHeart) || disease.equals(C_PBirthHeart) || disease.equals(C_Cancer)
                || disease.equals(C_Bp) || disease.equals(C_Asthama) || disease.equals(C_Liver);
    }

    /**
     * Shares C_PSkin with communal. C_DisPhysical, C_BirthDefect and C_BodyKnot are matched by
     * none of the predicates in this class, so those codes fall outside every group.
     */
    public static boolean physical(String disease) {
        return disease.equals(C_EyeProb) || disease.equals(C_PHearing) || disease.equals(C_PSkin) || disease.equals(C_PTalk) || disease.equals(C_Motiabind);
    }

    /**
     * None of these four codes, including C_ClubFeet, appears in any other predicate.
     */
    public static boolean mental(String disease) {
        return disease.equals(C_Moron) || disease.equals(C_DisMental) || disease.equals(C_ClubFeet) || disease.equals(C_Mirgi);
    }

    /**
     * Each of these three codes appears only in this group.
     */
    public static boolean nutritional(String disease) {
        return disease.equals(C_Animia) || disease.equals(C_Malnutrision) || disease.equals(C_Ratondhi);
    }

    /**
     * C_STD is shared with communal; the other five codes appear only here.
     */
    public static boolean reproductive(String disease) {
        return disease.equals(C_Pmc) || disease.equals(C_STD) || disease.equals(C_Luceria) || disease.equals(C_Hernia) || disease.equals(C_Sonless) || disease.equals(C_PProstate);
    }

    /**
     * C_Smoker and C_Drinker are tested nowhere else.
     */
    public static boolean addictions(String disease) {
        return disease.equals(C_Smoker) || disease.equals(C_Drinker);
    }


    /**
     * C_Thyroid and C_Kidney appear only here, while the other four codes also satisfy
     * nonCommunal.
     */
    public static boolean physiological(String disease) {
        return disease.equals(C_PHeart) || disease.equals(C_PBirthHeart) || disease.equals(C_Asthama) || disease.equals(C_Thyroid) ||
                disease.equals(C_Kidney) || disease.equals(C_Liver);
    }

    /**
     * These three codes are matched only by this predicate.
     */
    public static boolean boneNtooth(String disease) {
        return disease.equals(C_PTeeth) || disease.equals(C_PGums) || disease.equals(C_Florosis);
    }


    public static final String noReferRsn1 = "WOMEN_NOT_READY";
    public static final String noReferRsn2 = "FAMILY_DONT_WANT";
    public static final String noReferRsn3 = "NO_ONE_TO_CARE";
    public static final String noReferRsn4 = "NO_MONEY";
    public static final String noReferRsn5 = "NO_ONE_TO_GO_WITH";
    public static final String noReferRsn6 = "108_4_NOT_AVAILABLE";
    public static final String noReferRsn7 = "ACCORDING_CONDITION_REFER_NOT_POSSIBLE";
    public static final String noReferRsn8 = "OTHER";


    public static final String PERSON1 = "DOCTOR";
    /**
     * PERSON2 is upper-case "ANM" while ANM above is lower-case "anm", and equals is
     * case-sensitive, so the two never match each other.
     */
    public static final String PERSON2 = "ANM";
    public static final String PERSON3 = "LHV";
    public static final String PERSON4 = "DAI";
    public static final String PERSON5 = "OTHER";
    public static final String PERSON6 = "NURSTAFF";
    public static final String PERSON7 = "MO";
    public static final String PERSON8 = "SN";


    public static final String PLACE1 = "MEDICAL";
    public static final String PLACE2 = "DH";
    public static final String PLACE3 = "SDH";
    public static final String PLACE4 = "SATELLITE";
    public static final String PLACE5 = "CHC";
    public static final String PLACE6 = "PHC";
    public static final String PLACE7 = "SC";
    /**
     * PLACE8 holds "PRIVATE" like SCHOOL_PVT and WORK_PVT, and PLACE1 holds "MEDICAL" like GW2 and
     * PW6.
     */
    public static final String PLACE8 = "PRIVATE";
    public static final String PLACE9 = "HOME";
    public static final String PLACE10 = "ONWAY";
    public static final String PLACE11 = "AMBULANCE";
    public static final String PLACE12 = "GOVT_HOSPTL";
    public static final String PLACE13 = "AWC";
    public static final String PLACE14 = "SCHOOL";
    public static final String PLACE15 = "OTHER";


    public static final String Thu1 = "THU1";
    public static final String Thu2 = "THU2";
    public static final String Thu3 = "THU3";
    public static final String Thu4 = "THU4";

    public static final String givenTreatment1 = "NOT_NEEDED";
    public static final String givenTreatment2 = "HOME_TREATMENT";
    public static final String givenTreatment3 = "ADVICE_HOME_TREATMENT";
    public static final String givenTreatment4 = "IV_IRON_SUCROSE";
    public static final String givenTreatment6 = "BLOOD_TRANS";
    public static final String givenTreatment7 = "ANTIHYPER";
    public static final String givenTreatment8 = "REFER";
    public static final String givenTreatment9 = "OTHER";
    public static final String givenTreatment10 = "MEDICINE";
    public static final String givenTreatment11 = "MEDICAL_TREATMENT";

    /**
     * Takes context first, unlike the other label lookups. All fifteen PLACE constants, PLACE15
     * included, have their own case, so only text outside them reaches the default na label. Null
     * throws NullPointerException.
     */
    public static String setPlace(Context context, String place) {
        switch (place) {
            case PLACE1:
                return context.getString(R.string.place1);
            case PLACE2:
                return context.getString(R.string.place2);
            case PLACE3:
                return context.getString(R.string.place3);
            case PLACE4:
                return context.getString(R.string.place4);
            case PLACE5:
                return context.getString(R.string.place5);
            case PLACE6:
                return context.getString(R.string.place6);
            case PLACE7:
                return context.getString(R.string.place7);
            case PLACE8:
                return context.getString(R.string.place8);
            case PLACE9:
                return context.getString(R.string.place9);
            case PLACE10:
                return context.getString(R.string.place10);
            case PLACE11:
                return context.getString(R.string.place11);
            case PLACE12:
                return context.getString(R.string.place12);
            case PLACE13:
                return context.getString(R.string.place13);
            case PLACE14:
                return context.getString(R.string.place14);
            case PLACE15:
                return context.getString(R.string.place15);
            default:
                return context.getString(R.string.na);
        }
    }


    public static final String compEdd1 = "AT_TIME";
    public static final String compEdd2 = "BEFORE_TIME";
    public static final String compEdd3 = "AFTER_TIME";

    public static final String delType1 = "NORMAL";
    public static final String delType2 = "CAESAREAN";

    public static final String delResul1 = "ALIVE_BIRTH";
    public static final String delResul2 = "STILL_BIRTH";
    public static final String delResul3 = "ABORTION";

    public static final String delProb1 = "OLD_DEL_CAESAREAN";
    public static final String delProb2 = "AADA_SHISHU";
    public static final String delProb3 = "ULTA_SHISHU";
    public static final String delProb4 = "OBSTRUCTED_LABOUR";
    public static final String delProb5 = "ATTACKS_DURING_PREGNANCY";
    public static final String delProb6 = "BLEEDING";

    public static final String birthProb1 = "BREATH_PROB";
    public static final String birthProb2 = "TEMP_LOW";
    /**
     * birthProb3 shares "BLEEDING" with delProb6, so the text alone does not show which list a
     * stored value belongs to.
     */
    public static final String birthProb3 = "BLEEDING";
    public static final String birthProb4 = "DIRTY_WATER";
    public static final String birthProb5 = "OTHER";
    /**
     * NONE equals typeNone and highRiskPregCode13, so any of the three tests the same stored
     * value.
     */
    public static final String NONE = "NONE";

    public static final String result1 = "POSITIVE";
    public static final String result2 = "NEGATIVE";

    public static final String resultn1 = "REACTIVE";
    public static final String resultn2 = "NON_REACTIVE";

    /**
     * secType1, pinch1, delType1 and conditon9 all hold "NORMAL", so an equals check cannot tell
     * these answers apart by value.
     */
    public static final String secType1 = "NORMAL";
    public static final String secType2 = "STINKING";

    public static final String pinch1 = "NORMAL";
    public static final String pinch2 = "SLOW";
    public static final String pinch3 = "VERY_SLOW";

    public static final String conditon1 = "ALIVE";
    public static final String conditon2 = "DEAD";
    public static final String conditon3 = "MIGRATE";
    public static final String conditon4 = "DELIVERY";
    /**
     * conditon5 holds "ABORTION", the same text as delResul3 and deathRsn6.
     */
    public static final String conditon5 = "ABORTION";
    public static final String conditon6 = "UNHEALTHY";
    public static final String conditon7 = "WEAK";
    public static final String conditon8 = "UNCONSCIOUS";
    public static final String conditon9 = "NORMAL";


    public static final String deathRegBy1 = "BY_MEDICAL_OFFICER";
    public static final String deathRegBy2 = "BY_BCMO";
    public static final String deathRegBy3 = "BY_RCHO";


    public static final String cDeathRsn1 = "DIRTY_WATER";
    public static final String cDeathRsn2 = "BREATH";
    public static final String cDeathRsn3 = "LOW_WEIGHT";
    public static final String cDeathRsn4 = "PRETERM";
    public static final String cDeathRsn5 = "BIRTH_DEFECT";
    public static final String cDeathRsn6 = "ACCIDENT";
    public static final String cDeathRsn7 = "DIARRHEA";
    public static final String cDeathRsn8 = "ARI";
    public static final String cDeathRsn9 = "MALNUTRITION";
    public static final String cDeathRsn10 = "PNEUMONIA";
    public static final String cDeathRsn11 = "OTHER";

    /**
     * fpDeathRsn1 holds "ACCIDENT", the same text as cDeathRsn6.
     */
    public static final String fpDeathRsn1 = "ACCIDENT";
    public static final String fpDeathRsn2 = "DIGEASE";
    public static final String fpDeathRsn3 = "SUICIDE";
    public static final String fpDeathRsn4 = "OTHER";

    public static final String deathRsn1 = "AFTER_DEL_BLEEDING";
    public static final String deathRsn2 = "BEFORE_DEL_BLEEDING";
    public static final String deathRsn3 = "OBSTRUCTED_LABOUR";
    public static final String deathRsn4 = "HIGH_ANIMIC";
    public static final String deathRsn5 = "ECLAMPSIA";
    public static final String deathRsn6 = "ABORTION";
    public static final String deathRsn7 = "OTHER";


    public static final String babyFood0 = "NOTHING";
    public static final String babyFood1 = "SOLID";
    public static final String babyFood2 = "SEMI_SOLID";
    public static final String babyFood3 = "LIQUID";


    public static final String ttb = "TTBOOSTER";

    // RSK Indicators
    public static final String highRiskPregCode1 = "HIGH_ANIMIC";
    /**
     * highRiskPregCode1 equals deathRsn4, highRiskPregCode2 equals C_Bp, and highRiskPregCode8
     * equals C_Diabities. As a result, nonCommunal returns true for the texts of highRiskPregCode2
     * and highRiskPregCode8.
     */
    public static final String highRiskPregCode2 = "HIGH_BP";
    public static final String highRiskPregCode3 = "AGE_LT_18_GT_35";
    public static final String highRiskPregCode4 = "SHORT_HIEGHT";
    public static final String highRiskPregCode5 = "OLD_DELIVERY_PROBLEM";
    public static final String highRiskPregCode6 = "APH";
    public static final String highRiskPregCode7 = "TRANSVERSE_LIE_BREECH";
    public static final String highRiskPregCode8 = "DIABETES";
    public static final String highRiskPregCode9 = "HEART_DIGEASE";
    public static final String highRiskPregCode10 = "LIVER_DIGEASE";
    public static final String highRiskPregCode11 = "MALARIA";
    public static final String highRiskPregCode12 = "OTHER";
    public static final String highRiskPregCode13 = "NONE";


    /**
     * Each iPerson value holds the same text as an S_ constant (S_PNC, S_EC and S_CHILD), so
     * either constant can be compared with the same stored value.
     */
    public static final String iPersonPnc = "PNC";
    public static final String iPersonEc = "EC";
    public static final String iPersonChild = "CHILD";

    /**
     * relSelf holds the same "SELF" text as mOwner1.
     */
    public static final String relSelf = "SELF";
    public static final String rel1 = "FATHER";
    public static final String rel2 = "MOTHER";
    public static final String rel3 = "SON";
    public static final String rel4 = "DAUGHTER_IN_LAW";
    public static final String rel5 = "BROTHER";
    public static final String rel6 = "SISTER_IN_LAW";
    public static final String rel7 = "SISTER";
    public static final String rel8 = "BROTHER_IN_LAW";
    public static final String rel9 = "DAUGHTER";
    public static final String rel10 = "SON_LAW";
    public static final String rel11 = "MOTHER_IN_LAW";
    public static final String rel12 = "FATHER_IN_LAW";
    public static final String rel13 = "GRANDFATHER";
    public static final String rel14 = "GRANDMOTHER";
    public static final String rel15 = "GRANDSON";
    public static final String rel16 = "GRANDDAUGHTER";
    public static final String rel17 = "GRANDSON_D";
    public static final String rel18 = "GRANDDAUGHTER_D";
    public static final String rel19 = "GRANDSON_WIFE";
    public static final String rel20 = "GRANDDAUGHTER_HUS";
    public static final String rel21 = "GREAT_GRANDSON";
    public static final String rel22 = "GREAT_GRANDDAUGHTER";

    public static final String babyDefect1 = "CLEFT_LIP";
    public static final String babyDefect2 = "TUMOR";
    public static final String babyDefect3 = "NEURAL_TUBE";
    public static final String babyDefect4 = "HEART";
    public static final String babyDefect5 = "OTHER";
    /**
     * babyDefect6 is "NO_DEFECT", not the shared NONE text, so a value stored from this constant
     * does not equal NONE.
     */
    public static final String babyDefect6 = "NO_DEFECT";


}
