/*
 * Start screen that fetches ad configuration from a remote endpoint and stores it in static fields
 * of AdConfig and AdActivity. It then either shows a full-screen splash ad or opens MainActivity
 * directly. init picks one of two config requests, and each request retries on network errors
 * through a shared counter before moving on. showMain waits 500 ms, starts analytics and the ad
 * SDK when ads are enabled, and loadSplashAd renders the ad into the splash container. Ad close,
 * load failure, render failure, SDK init failure and disabled ads all lead to goToMainActivity,
 * which starts MainActivity and finishes this screen.
 */
package com.video.film.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.video.film.tv.MainActivity;
import com.video.film.tv.R;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.ad.AdConfig;
import com.video.film.tv.ad.TTAdManagerHolder;
import com.video.film.tv.ad.UIUtils;
import com.video.film.tv.base.BaseActivity;
import com.video.film.tv.entity.AdConfigModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Timeout in milliseconds passed to the ad SDK's loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;

    /**
     * Request attempt counter shared by both config requests. Starting at 1, the first error makes
     * it 2 and retries, and the second error makes it 3 and retries again. The third error finds 3
     * > 2 and proceeds to showMain, so at most three requests are sent.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before a content view is set, so both window
        // calls run ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // When an existing task is brought to the front, this screen closes instead of running the
        // config and ad sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets AdActivity's static ad state before any new config is applied.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;
        // If a stored app id exists that is not "1", and a splash code id is set, initAdConfig
        // queries with that app id. Otherwise queryAdMethod queries with a fixed key and fills in
        // all the ad ids.
        if (!"1".equals(AdConfig.getAdAppId()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            this.initAdConfig();
        } else {
            this.queryAdMethod();
        }
    }

    private void initUmeng() {
        // Passes the channel string resource to analytics; this runs only on the path where ads
        // are not disabled.
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation for both the early finish in init and the one in
        // goToMainActivity.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // An empty splash code id disables ads for the session, even if the config response
        // enabled them.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                // If the ad SDK is already initialised, the decision is made at once; otherwise it
                // is made in the init callbacks below.
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    if (AdConfig.isShowSplashAd) {
                        loadSplashAd();
                    } else {
                        goToMainActivity();
                    }
                } else {
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG", "初始化成功");
                            if (AdConfig.isShowSplashAd) {
                                loadSplashAd();
                            } else {
                                // goToMainActivity is wrapped in runOnUiThread so it runs on the
                                // main thread, whichever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToMainActivity();
                                    }
                                });
                            }
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Log.i("广告TAG", "初始化失败");
                            // An SDK init failure turns ads off for the session before moving on.
                            AdConfig.adDisable = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });

                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    /**
     * Posts a form with a fixed key. On code 200 with a non-null data map, it copies five ad unit
     * ids and the app id into AdConfig from named map keys, then applies the shared closeAd, mode,
     * delay and splash rules. A missing map key stores null.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.xahdn.uiyii.sj")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> data = adConfigModel.getObj();
                            if (data != null) {
                                AdConfig.setAdAppId(data.get("appName"));

                                AdConfig.setSplashCodeId(data.get("huawei"));
                                AdConfig.setVideoCodeId(data.get("vivo"));
                                AdConfig.setDialogCodeId(data.get("xiaomi"));
                                AdConfig.setBannerCodeId(data.get("oppo"));
                                AdConfig.setFeedCodeId(data.get("three"));
                                // A closeAd of 1 turns ads off, but any other value leaves
                                // adDisable unchanged here. The null-data and non-200 branches
                                // assign adDisable outright.
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }

                                // Takes vacation from the model, then overrides it when adMode is
                                // exactly "1" to "5". Any other adMode, including a missing one,
                                // keeps the model's value.
                                AdConfig.vacation = adConfigModel.getVacation();
                                String adMode = data.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }

                                String adDelay = data.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // Minutes are converted to milliseconds, so "3" becomes 3
                                        // × 60 × 1000 = 180000. Text that is not a number keeps
                                        // the previous AdDelay, and values above 35791 exceed the
                                        // int range.
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The splash is shown when "zol" is empty and vacation is not 3.
                                // Otherwise it is hidden only when AdConfig.isHuawei() is true.
                                // For example, an empty "zol" with vacation 3 falls through to the
                                // isHuawei check.
                                if (TextUtils.isEmpty(data.get("zol")) && AdConfig.vacation != 3) {
                                    AdConfig.isShowSplashAd = true;
                                } else {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                }
                            } else {
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }
                        // Runs after every response, whether or not the code was 200.
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After the third failed request, the app proceeds with whatever AdConfig
                        // already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as queryAdMethod, but keyed by the stored app id, and it leaves the ad unit ids
     * untouched. It also has an extra rule that can disable ads based on status and on the value
     * stored under this build's channel name.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> data = adConfigModel.getObj();
                            if (data != null) {
                                String state = data.get("status");
                                String channel = data.get(getString(R.string.channel));
                                // Ads are disabled when status is "0" and the channel entry equals
                                // "1.5", ignoring case. A missing entry is null and never matches.
                                if ("0".equals(state) && "1.5".equalsIgnoreCase(channel)) {
                                    AdConfig.adDisable = true;
                                }
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }

                                AdConfig.vacation = adConfigModel.getVacation();
                                String adMode = data.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }

                                String adDelay = data.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (TextUtils.isEmpty(data.get("zol")) && AdConfig.vacation != 3) {
                                    AdConfig.isShowSplashAd = true;
                                } else {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                }
                            } else {
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            // Retries with the same counter as queryAdMethod, so the three-request
                            // limit spans both methods.
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    final void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // The express size is given in dp and the image size in pixels. The height dp value is
        // converted from the pixel height through px2dip.
        int screenWidthInPx = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float screenWidthDp = UIUtils.getScreenWidthDp(this);
        float screenHeightDp = UIUtils.px2dip(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                .setImageAcceptedSize(screenWidthInPx, screenHeight)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        // The listener shows the ad only after rendering succeeds; failures and close events move
        // on to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The container stays hidden until an ad has rendered, then the ad view is
                // attached to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Every close type, whether a skip, a countdown end or any other,
                        // continues to MainActivity.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess() {
            }
        }, AD_TIME_OUT);
    }

    final void goToMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Clearing the container detaches the ad view before this screen finishes; the null check
        // covers calls made after unbind.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

}
