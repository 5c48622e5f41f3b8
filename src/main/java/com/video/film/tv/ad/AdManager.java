/*
 * Keeps one shared instance holding the activity set last by setActivity; loadFullVideoAd uses it
 * to request one full-screen ad from the SDK and show it. AdActivity.onlyOneVideo gates the
 * request and is cleared only when an ad is actually shown, so a failed load leaves the next call
 * free to try again.
 */
package com.video.film.tv.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * The full-screen ad shown on entering the main screen, at most once per start.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * @param isVideo true loads the video slot, false the dialog slot
     */
    public void loadFullVideoAd(boolean isVideo) {
        // Read once so the callback shows on the activity that asked, even if setActivity changes
        // it while the ad loads.
        Activity host = activity;
        if (AdConfig.adDisable || host == null || !AdActivity.onlyOneVideo) {
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(isVideo ? AdConfig.getVideoCodeId() : AdConfig.getDialogCodeId())
                .build();
        TTAdManagerHolder.get().createAdNative(host).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (host.isFinishing()) {
                    return;
                }
                AdActivity.onlyOneVideo = false;
                AdActivity.lastShowDialog = System.currentTimeMillis();
                ad.showFullScreenVideoAd(host);
            }
        });
    }
}
