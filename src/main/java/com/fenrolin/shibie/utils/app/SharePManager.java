/*
 * Keeps app-wide settings and a cached user profile in one private SharedPreferences file, through
 * static setter and getter pairs that all share the preferences field. init must run first: until
 * it does, every setter does nothing and every getter returns its default, with no error. Each
 * setter writes one key with apply(), so the new value is visible to getters at once while the
 * disk write happens in the background. clearCache resets the user-profile keys as a group.
 */
package com.fenrolin.shibie.utils.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePManager {

    /**
     * The string values below are the keys stored on disk; changing one makes values saved under
     * the old key unreadable through these methods. IS_FUFEI_DAY is stored under the key
     * "IS_FU_FEI".
     */
    private static final String IS_INIT_SDK = "IS_INIT_SDK";
    private static final String IS_READ_XIEYI = "IS_READ_XIEYI";
    private static final String IS_READ_NOTIFY = "IS_READ_NOTIFY";
    private static final String KEY_CACHED_USERID = "cached_userid";
    private static final String KEY_CACHED_PHONE = "cached_phone";
    private static final String USER_UUID = "USER_UUID";
    private static final String DEVICE_IMEI = "DEVICE_IMEI";
    private static final String KEY_CACHED_FIRST = "cached_first_start";
    private static final String KEY_CACHED_VIP = "cached_vip";
    private static final String VIP_END_DATE = "vip_end_date";
    private static final String IS_FUFEI_DAY = "IS_FU_FEI";
    private static final String WX_APP_ID = "WX_APP_ID";
    private static final String WX_SHANGHU_ID = "WX_SHANGHU_ID";
    private static final String WX_ZHIFU_KEY = "WX_ZHIFU_KEY";
    private static final String BAIDU_TOKEN = "BAIDU_TOKEN";
    private static final String Share_Login = "Share_Login";
    private static final String CACHED_WX_INFO = "CachedWxInfo";
    private static final String CACHED_WX_OPPENID = "CachedWxOpenId";
    private static final String KEY_CACHED_USERNAME = "cached_username";
    private static final String KEY_CACHED_USERHEAD = "cached_userhead";
    /**
     * Null until init runs; a second init call points every method at the file named last, and
     * values in the earlier file stay there but are no longer read.
     */
    private static SharedPreferences preferences;

    /**
     * MODE_PRIVATE limits the file to this app, and spName picks the file, so callers must pass
     * the same name on each launch to see earlier values.
     */
    public static void init(Context context, String spName) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * apply() returns no success result and reports no write failure, so a caller gets no
     * confirmation here.
     */
    public static void setCachedFirst(int first) {
        if (preferences != null) {
            preferences.edit().putInt(KEY_CACHED_FIRST, first).apply();
        }
    }

    /**
     * Returns 0 when 0 was stored, when nothing is stored and when init has not run, so these
     * three cases can't be told apart.
     */
    public static int getCachedFirst() {
        if (preferences != null) {
            return preferences.getInt(KEY_CACHED_FIRST, 0);
        }
        return 0;
    }

    /**
     * Passing null to putString removes the key, so a later getUSER_UUID returns "" again; the
     * same holds for every String setter here.
     */
    public static void setUSER_UUID(String uuid) {
        if (preferences != null) {
            preferences.edit().putString(USER_UUID, uuid).apply();
        }
    }



    public static String getUSER_UUID() {
        if (preferences != null) {
            return preferences.getString(USER_UUID, "");
        }
        return "";
    }

    public static void setIS_READ_XIEYI(boolean read) {
        if (preferences != null) {
            preferences.edit().putBoolean(IS_READ_XIEYI, read).apply();
        }
    }



    /**
     * Defaults to false, so before any save, or before init, the flag reads as not set.
     */
    public static boolean getIS_READ_XIEYI() {
        if (preferences != null) {
            return preferences.getBoolean(IS_READ_XIEYI, false);
        }
        return false;
    }
    public static void setIS_INIT_SDK(boolean init) {
        if (preferences != null) {
            preferences.edit().putBoolean(IS_INIT_SDK, init).apply();
        }
    }



    public static boolean getIS_INIT_SDK() {
        if (preferences != null) {
            return preferences.getBoolean(IS_INIT_SDK, false);
        }
        return false;
    }

    public static void setIS_READ_NOTIFY(boolean read) {
        if (preferences != null) {
            preferences.edit().putBoolean(IS_READ_NOTIFY, read).apply();
        }
    }



    public static boolean getIS_READ_NOTIFY() {
        if (preferences != null) {
            return preferences.getBoolean(IS_READ_NOTIFY, false);
        }
        return false;
    }

    public static void setCachedUserid(String userid) {

        if (preferences != null) {
            preferences.edit().putString(KEY_CACHED_USERID, userid).apply();
        }
    }



    public static String getCachedUserid() {
        if (preferences != null) {
            return preferences.getString(KEY_CACHED_USERID, "");
        }
        return "";
    }

    public static void setCachedPhone(String phone) {
        if (preferences != null) {
            preferences.edit().putString(KEY_CACHED_PHONE, phone).apply();
        }
    }



    public static String getCachedPhone() {
        if (preferences != null) {
            return preferences.getString(KEY_CACHED_PHONE, "");
        }
        return "";
    }

    public static void setCachedVip(int vip) {
        if (preferences != null) {
            preferences.edit().putInt(KEY_CACHED_VIP, vip).apply();
        }
    }

    /**
     * getInt throws ClassCastException if this key was ever stored with another type, so
     * KEY_CACHED_VIP must only be written through setCachedVip.
     */
    public static int getCachedVip() {
        if (preferences != null) {
            return preferences.getInt(KEY_CACHED_VIP, 0);
        }
        return 0;
    }

    public static void setVipDate(String date) {
        if (preferences != null) {
            preferences.edit().putString(VIP_END_DATE, date).apply();
        }
    }

    public static String getVipDate() {
        if (preferences != null) {
            return preferences.getString(VIP_END_DATE, "");
        }
        return "";
    }


    /**
     * Kept as a String; the default "0", not "", is also the value clearCache writes, so a cleared
     * store reads the same as one never written.
     */
    public static void setIS_FUFEI_DAY(String date) {
        if (preferences != null) {
            preferences.edit().putString(IS_FUFEI_DAY, date).apply();
        }
    }

    public static String getIS_FUFEI_DAY() {
        if (preferences != null) {
            return preferences.getString(IS_FUFEI_DAY, "0");
        }
        return "0";
    }

    public static void setWX_APP_ID(String id) {
        if (preferences != null) {
            preferences.edit().putString(WX_APP_ID, id).apply();
        }
    }

    /**
     * With no stored value this returns the fixed default text rather than "", so a caller testing
     * for emptiness never sees an unset value and must compare against that text instead;
     * getWX_SHANGHU_ID, getWX_ZHIFU_KEY and getBAIDU_TOKEN behave the same way.
     */
    public static String getWX_APP_ID() {
        if (preferences != null) {
            return preferences.getString(WX_APP_ID, "YOUR_WX_APP_ID");
        }
        return "YOUR_WX_APP_ID";
    }

    public static void setWX_SHANGHU_ID(String id) {
        if (preferences != null) {
            preferences.edit().putString(WX_SHANGHU_ID, id).apply();
        }
    }

    public static String getWX_SHANGHU_ID() {
        if (preferences != null) {
            return preferences.getString(WX_SHANGHU_ID, "YOUR_WX_MERCHANT_ID");
        }
        return "YOUR_WX_MERCHANT_ID";
    }


    public static void setWX_ZHIFU_KEY(String key) {
        if (preferences != null) {
            preferences.edit().putString(WX_ZHIFU_KEY, key).apply();
        }
    }

    public static String getWX_ZHIFU_KEY() {
        if (preferences != null) {
            return preferences.getString(WX_ZHIFU_KEY, "YOUR_WX_PAY_KEY");
        }
        return "YOUR_WX_PAY_KEY";
    }


    public static void setBAIDU_TOKEN(String token) {
        if (preferences != null) {
            preferences.edit().putString(BAIDU_TOKEN, token).apply();
        }
    }

    public static String getBAIDU_TOKEN() {
        if (preferences != null) {
            return preferences.getString(BAIDU_TOKEN, "YOUR_BAIDU_ACCESS_TOKEN");
        }
        return "YOUR_BAIDU_ACCESS_TOKEN";
    }

    public static void setShare_Login(String login) {
        if (preferences != null) {
            preferences.edit().putString(Share_Login, login).apply();
        }
    }

    /**
     * Defaults to "0", like getIS_FUFEI_DAY, but clearCache leaves this key untouched.
     */
    public static String getShare_Login() {
        if (preferences != null) {
            return preferences.getString(Share_Login, "0");
        }
        return "0";
    }

    public static void setCACHED_WX_INFO(String info) {
        if (preferences != null) {
            preferences.edit().putString(CACHED_WX_INFO, info).apply();
        }
    }

    public static String getCACHED_WX_INFO() {
        if (preferences != null) {
            return preferences.getString(CACHED_WX_INFO, "");
        }
        return "";
    }

    public static void setCACHED_WX_OPPENID(String openId) {
        if (preferences != null) {
            preferences.edit().putString(CACHED_WX_OPPENID, openId).apply();
        }
    }

    public static String getCACHED_WX_OPPENID() {
        if (preferences != null) {
            return preferences.getString(CACHED_WX_OPPENID, "");
        }
        return "";
    }

    public static void setCachedUsername(String username) {
        if (preferences != null) {
            preferences.edit().putString(KEY_CACHED_USERNAME, username).apply();
        }
    }

    public static String getCachedUsername() {
        if (preferences != null) {
            return preferences.getString(KEY_CACHED_USERNAME, "");
        }
        return "";
    }

    public static void setCachedUserHead(String head) {
        if (preferences != null) {
            preferences.edit().putString(KEY_CACHED_USERHEAD, head).apply();
        }
    }

    public static String getCachedUserHead() {
        if (preferences != null) {
            return preferences.getString(KEY_CACHED_USERHEAD, "");
        }
        return "";
    }

    /**
     * Like USER_UUID, this key is not reset by clearCache, so it survives a clear.
     */
    public static void setIMEI_Device(String imei) {
        if (preferences != null) {
            preferences.edit().putString(DEVICE_IMEI, imei).apply();
        }
    }

    public static String getIMEI_Device() {
        if (preferences != null) {
            return preferences.getString(DEVICE_IMEI, "");
        }
        return "";
    }


  /**
   * Writes the default value back for eight keys (user id, VIP level, IS_FUFEI_DAY, phone,
   * username, open id, head and info), so each of their getters afterwards returns exactly what it
   * returns when nothing was stored; the keys stay in the file rather than being removed. UUID,
   * IMEI, the three boolean flags, first-start, VIP end date, the payment and token values and
   * Share_Login are kept.
   */
  public static void clearCache(){
      if (preferences != null) {
          // Each setter commits its own apply(), so these are eight separate edits, and code on
          // another thread can read a partly cleared set between them.
          setCachedUserid("");
          setCachedVip(0);
          setIS_FUFEI_DAY( "0");
          setCachedPhone( "");
          setCachedUsername( "");
          setCACHED_WX_OPPENID( "");
          setCachedUserHead( "");
          setCACHED_WX_INFO( "");

      }
  }
}
