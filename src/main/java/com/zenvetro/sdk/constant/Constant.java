/*
 * Holds process-wide static state for the SDK: fixed key strings, identifiers and int codes, plus
 * mutable globals (flags, Android Activity, Context and WebView references, an event logger, and
 * lists of NetworkCheck objects) that any class can read or overwrite. Nothing here synchronizes
 * access, and the mutable fields start empty, false or null until other code assigns them.
 */
package com.zenvetro.sdk.constant;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.facebook.appevents.AppEventsLogger;
import com.zenvetro.sdk.net.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final String SOURCE_TYPE = "source_type";
    public static final String PAY_TYPE = "pay_type";
    public static final String CHANNEL = "Google play";
    /**
     * APP_ID and GAME_ID are separate constants that both hold "27", so changing one does not
     * change the other.
     */
    public static final String APP_ID = "27";
    //gp
    public static final String ENTRY_NAME = "com.zenvetro.jornadaninjah5.gp";

    /**
     * Boxed Boolean, so if null is ever assigned, unboxing it in a condition throws
     * NullPointerException.
     */
    public static Boolean ON_LOGIN = false;
    public static String FB_APP_ID = "";
    public static String KOCHAVA_APP_GUID = "";
    public static String FILEPATH = "";
    /**
     * Stays null until assigned elsewhere, so logging through it before then throws
     * NullPointerException.
     */
    public static AppEventsLogger logger;
    public static String SHARE_TYPE="";
    public static String IMEI = "";
    public static final String SHARE_CDK1 = "share_whatsapp_cdk";
    public static final String SHARE_CDK2 = "share_messenger_cdk";
    public static String LANGUAGE = "pt";
    public static boolean noneflag = false;

    /**
     * The codes pair up by leading digit (1, 2, 3) with a trailing 1 or 2, so all six values
     * differ.
     */
    public static final int FBLG = 1001;
    public static final int GOLG = 2001;
    public static final int AKLG = 3001;
    public static final int FBBD = 1002;
    public static final int GOBD = 2002;
    public static final int AKBD = 3002;


    public static boolean isPaying = false;

    public static final String TECNOFUT_SHARE_TITLE="descarregar";
    public static final String NAME = "name";
    public static final String STATUS = "status";

    public static final String SP_KEY_UID = "uid";
    public static final String SP_KEY_SID = "sid";
    public static final String SP_KEY_RID = "rid";
    public static final String SP_KEY_TOKEN = "token";
    public static final String BRANCH_SOURCE = "branch_source";
    public static final String GOOGLE_SOURCE = "google_source";
    public static final String KOCHAVA_SOURCE = "kochava_source";
    public static final String DEFAULT_SOURCE = "default_source";
    /**
     * Holds the value "ok", not a key name like the neighbouring constants.
     */
    public static final String SOURCE_IS_SEND = "ok";
    public static final String PAY_CHECKS = "pay_checks";
    public static final String PAY_CHECKS_TIMES = "pay_checks_times";
    public static final String LOGIN_DATA_MAP = "login_data_map";
    public static final String LOGIN_DATA_STATUS = "login_data_status";
    public static final String GID_LOGIN_ID = "gidloginid";

    public static final String GAME_ID = "27";

    public static ProgressBar pBar = null;
    public static String SHARE_URL = "";
    /**
     * Static Activity, Context and WebView references keep those objects reachable for as long as
     * this class is loaded, unless reset to null.
     */
    public static Activity act;
    public static Activity loginAct;
    public static Context ctx;
    public static WebView wv;

    public static Activity floatballWebViewActivity;



    public static final String PHONE_NUM = "phone_num";
    public static final String EMAIL = "email";
    public static final String MENU_ITEM = "menu_item";



    //GO
    public static List<NetworkCheck> GO_60_LIST = new ArrayList<>();
    public static List<NetworkCheck> GO_300_LIST = new ArrayList<>();
    public static List<NetworkCheck> GO_600_LIST = new ArrayList<>();
    //BR
    public static List<NetworkCheck> BR_60_LIST = new ArrayList<>();
    public static List<NetworkCheck> BR_300_LIST = new ArrayList<>();
    public static List<NetworkCheck> BR_600_LIST = new ArrayList<>();
    //US
    public static List<NetworkCheck> US_60_LIST = new ArrayList<>();
    public static List<NetworkCheck> US_300_LIST = new ArrayList<>();
    public static List<NetworkCheck> US_600_LIST = new ArrayList<>();
}
