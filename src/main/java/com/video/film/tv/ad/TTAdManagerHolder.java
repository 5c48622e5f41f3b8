/*
 * Wraps TTAdSdk ad setup so it starts once per process and lets the user switch personalised ads
 * on or off. The first init call runs TTAdSdk.init with a config built from AdConfig and sets the
 * static sInit flag; later calls go straight to callback.success(). The personalisation choice is
 * stored in the "ADNotice" SharedPreferences under "isOpen". getNoticeState feeds it into the
 * first config, and updateNotice both saves it and pushes it to the SDK. getData turns the flag
 * into the JSON text the SDK reads.
 */
package com.video.film.tv.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.video.film.tv.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdManagerHolder {

    /**
     * Becomes true as soon as TTAdSdk.init has been called, before its callback reports, and is
     * never reset, so every later init call takes the success branch.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        doInit(callback);
    }

    //穿山甲广告sdk的初始化操作，已初始化时直接回调成功
    private static void doInit(TTAdSdk.InitCallback callback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            sInit = true;
        }else {
            // callback may be null, and then a repeated init does nothing at all.
            if(callback!=null)
                callback.success();
        }
    }

    private static TTAdConfig buildConfig() {
        // The two branches differ only in that the non-2 branch also calls
        // directDownloadNetworkType() with no arguments; AdConfig.vacation is read each time a
        // config is built.
        if (AdConfig.vacation==2){
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())
                    .data(getData(getNoticeState()))
                    .useTextureView(true)
                    .debug(false)
                    .allowShowNotify(true)
                    .supportMultiProcess(false)
                    .build();
        }else {
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())
                    .directDownloadNetworkType()
                    .data(getData(getNoticeState()))
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false)
                    .supportMultiProcess(false)
                    .build();
        }
    }

    public static void updateNotice(boolean isOpen){
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isOpen",isOpen).apply();
        // The new config carries only the data field, so the saved flag reaches the SDK without
        // calling init again.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(getData(isOpen))
                .build());
    }

    public static boolean getNoticeState(){
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved, so personalised ads stay on until
        // updateNotice(false) runs.
        return sharedPreferences.getBoolean("isOpen",true);
    }

    /**
     * For example, isOpen true gives [{"name":"personal_ads_type","value":"1"}] and false gives
     * value "0"; on a JSON exception it prints the stack trace and returns "".
     */
    private static String getData(boolean isOpen) {
        try {
            JSONArray data = new JSONArray();
            JSONObject adPersonalization = new JSONObject();
            adPersonalization.put("name", "personal_ads_type");
            adPersonalization.put("value", isOpen?"1":"0");

            data.put(adPersonalization);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
