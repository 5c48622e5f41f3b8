package com.video.film.tv.ad;

import android.os.Build;

import com.video.film.tv.App;
import com.video.film.tv.util.SharedPreferencesUtils;

/**
 * Ad settings: the flags live for one run, the SDK app id and slot ids are kept across starts.
 */
public class AdConfig {

    public static final String UmengId = "YOUR_UMENG_ID";
    /** True switches every ad off for this run. */
    public static boolean adDisable = false;
    /** Ad mode from the server (adMode 1-5 overrides it); 2 loads the main screen's full-screen ad. */
    public static int vacation = 0;
    public static boolean isShowSplashAd = true;

    /**
     * Every getter and setter goes through the "AdConfig" store. The key names below must stay as
     * they are to keep ids saved earlier.
     */
    private static SharedPreferencesUtils prefs() {
        return new SharedPreferencesUtils(App.getContext(), "AdConfig");
    }

    public static String getAdAppId() {
        // Before anything is saved, the app id reads as "1" and each slot id as "".
        return prefs().getValue("appId", "1");
    }

    public static void setAdAppId(String id) {
        prefs().putValue("appId", id);
    }

    public static String getSplashCodeId() {
        return prefs().getValue("splash", "");
    }

    public static void setSplashCodeId(String id) {
        prefs().putValue("splash", id);
    }

    public static String getVideoCodeId() {
        return prefs().getValue("video", "");
    }

    public static void setVideoCodeId(String id) {
        prefs().putValue("video", id);
    }

    public static String getDialogCodeId() {
        return prefs().getValue("dialog", "");
    }

    public static void setDialogCodeId(String id) {
        prefs().putValue("dialog", id);
    }

    public static String getBannerCodeId() {
        return prefs().getValue("banner", "");
    }

    public static void setBannerCodeId(String id) {
        prefs().putValue("banner", id);
    }

    public static String getFeedCodeId() {
        return prefs().getValue("feed", "");
    }

    public static void setFeedCodeId(String id) {
        prefs().putValue("feed", id);
    }

    public static boolean isHuawei() {
        // The maker name is compared ignoring case, so "HUAWEI" and "Huawei" both match.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
