package com.video.film.tv.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.video.film.tv.base.BaseActivity;

import java.util.List;

/**
 * Screen with banners and a full-screen video ad; the video always ends in adCloseCallBack().
 */
public abstract class AdActivity extends BaseActivity {

    /** When the last video ad was shown (ms). */
    public static long lastWatchVideo = 0;
    /** When the main screen's full-screen ad was last shown (ms). */
    public static long lastShowDialog = 0;
    /** The main screen's full-screen ad is still to show in this run. */
    public static boolean onlyOneVideo = true;
    /** Least time between two video ads (ms). */
    public static int AdDelay = 0;

    protected void showSecondPageAd_TwoBanner(ViewGroup top, ViewGroup bottom) {
        showSecondPage_OneBanner(top);
        showSecondPage_OneBanner(bottom);
    }

    protected void showSecondPage_OneBanner(ViewGroup container) {
        loadExpressAd(this, container, AdConfig.getBannerCodeId(), true);
    }

    protected void showVideoAd() {
        // The callback runs on close, on a load error, or at once when the ad is skipped, so
        // subclasses put their next step in adCloseCallBack.
        loadVideoAd(this, this::adCloseCallBack);
    }

    /**
     * Runs once the video ad is over, or at once when no ad is to be shown.
     */
    protected void adCloseCallBack() {
    }

    /**
     * Fills the container with a banner (or feed) ad; it stays empty when none comes.
     */
    static void loadExpressAd(Activity activity, ViewGroup container, String codeId, boolean banner) {
        if (AdConfig.adDisable || container == null) {
            return;
        }
        // The width is the whole screen in dp.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(activity), 0)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            // An error leaves the container as it was.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ad the container keeps what it had.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Cleared first so a reload replaces the earlier ad instead of adding a second
                // one.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        };
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(slot, listener);
        } else {
            adNative.loadNativeExpressAd(slot, listener);
        }
    }

    /**
     * Shows a video ad unless ads are off or one was shown within AdDelay; every way ends in close.
     */
    static void loadVideoAd(Activity activity, Runnable close) {
        // With AdDelay 0 time never skips, and the first video is never skipped while
        // lastWatchVideo is 0. Example: AdDelay 60000 and a video shown 20 s ago → close runs at
        // once.
        if (AdConfig.adDisable || System.currentTimeMillis() - lastWatchVideo < AdDelay) {
            close.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load still closes, so the caller's next step does not wait for an ad
                // that never comes.
                close.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Stamped when the ad appears, so the AdDelay gap counts from its start,
                        // not its close.
                        lastWatchVideo = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdClose() {
                        close.run();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
