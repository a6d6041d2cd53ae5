package com.albevo.documentary.app;

import android.app.Activity;
import android.os.Environment;

import com.albevo.documentary.entity.PrecisionEntity;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.model.UserInfoBean;

/**
 * App-wide state of the signed-in session and the SharedPreferences keys it is saved under.
 */
public class AppConfig {
    /**
     * SharedPreferences keys
     */
    public static final String USER_ID = "user_id";
    /**
     * These strings are the keys on disk. Changing one strands whatever was saved under the old
     * key.
     */
    public static final String USER_TOKE = "user_token";
    public static final String USER_ACCOUNT = "user_account";
    public static final String PHONE = "phone";
    public static final String MEMBER_ID = "member_id";
    public static final String ORG_ID = "org_id";
    public static final String ORG_NAME = "org_name";
    public static final String ORG_SERIAL_NUBER = "org_serial_number";
    public static final String IS_CHIOCE_ORG = "is_chioce_org";
    public static final String IS_ADMIN = "is_admin";
    public static final String CLIENT_ID = "client_id";
    public static final String NOTICE_SETTING = "notice_setting";
    public static final String NOTICE_SETTING_SOUND = "notice_setting_sound";
    public static final String NOTICE_SETTING_VIBRATE = "notice_setting_vibrate";
    public static final String Guide_Version = "guide_version";
    public static final String Guide_ProductSpecsActivity = "guide_product_specs_activity";

    /**
     * 拍照图片的存放目录
     */
    public static final String CAMERA_PIC_PATH = Environment.getExternalStorageDirectory() + "/documentary/camera/";

    /**
     * The session of the signed-in member, loaded from the preferences by MainActivity.
     */
    public static String userId;
    /**
     * Logout in common.BaseActivity leaves userId and userToken as "" but orgId as null, so a
     * signed-out check must accept both empty and null.
     */
    public static String userToken;
    public static String userAccount;
    public static String orgId;
    public static String orgName;
    public static String orgSerialNumber;
    public static String isChioceOrg;
    public static String isAdmin;
    /**
     * Set to null at logout.
     */
    public static UserInfoEntity userInfoEntity;
    public static PrecisionEntity precisionEntity;
    /**
     * The profile the older screens load (users/show.json).
     */
    public static UserInfoBean userInfoBean;

    /**
     * Push client id; null until the push service has registered.
     */
    public static String client_id;

    /**
     * Popedoms and states handed between screens.
     */
    public static String createCustomerPopedom;
    /**
     * These statics live only as long as the process, unlike the values in the preferences, and
     * reset to null, false or 0 when it restarts.
     */
    public static String createOrderPopedom;
    public static String disabledType;
    public static boolean isDisabled;
    public static String is_all_read;
    public static boolean isHome;
    public static boolean isShowPassed;
    public static boolean forgetPassword;
    public static boolean noticeSetting;
    public static boolean noticeSound;
    public static boolean noticeVibrate;

    /**
     * The tab or list MainActivity opens first: 0-3 a tab, 11 samples, 12 quotes, 13 orders.
     */
    public static int first_page;

    /**
     * The open album list of the older image picker, which the picture grid closes when done.
     */
    public static Activity IMAGEBUCKETCHOOSEACTIVITY;
}
