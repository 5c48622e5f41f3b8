/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra.
 * Both loaders post to the same endpoint. On the success code they load a remote page built from
 * the returned path; on any other code or an error they fall back to a bundled asset. After each
 * page finishes, two JavaScript functions are called with the company and app names. A loading
 * dialog is shown before each request and hidden on completion or error.
 */
package com.video.film.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.video.film.tv.R;
import com.video.film.tv.base.BaseActivity;
import com.video.film.tv.entity.ChannelIdConfig;
import com.video.film.tv.entity.PolicyInfoModel;
import com.video.film.tv.entity.PolicyModel;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {

    /**
     * These are the values of the "type" extra; ShowPolicy is also used when the extra is missing.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", ShowPolicy);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled, or the evaluateJavascript calls in onPageFinished cannot
        // call functions on the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('"+ getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('"+ getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
        // Any type other than ShowPolicy, including unknown values, shows the user agreement.
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        topBar.addLeftBackImageButton().setOnClickListener((view) -> {
            finish();
        });
    }

    /**
     * Follows the same flow as getPolicyInfo; only the identifier value sent and the fallback
     * asset differ.
     */
    private void getUserRule() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "YOUR_UMENG_ID.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel result) {
                        System.out.println("onNext: " + result);
                        // Only an exact match with the success code picks the remote page. onNext
                        // leaves the loader showing, and onComplete hides it.
                        if (result.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl("http://203.0.113.10/m/" + result.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        // In RxJava an error ends the stream without calling onComplete, so the
                        // loader must be hidden here as well.
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the privacy policy page address through the same request and fallback flow as
     * getUserRule.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "YOUR_UMENG_ID")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel result) {
                        System.out.println("onNext: " + result);
                        if (result.getCode() == PolicyModel.SUCCESSCODE) {
                            // The returned page path is appended to a fixed base URL. getObj() is
                            // read only when the code signals success.
                            webView.loadUrl("http://203.0.113.10/m/" + result.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        // Network or parsing failures also show the bundled privacy policy, so the
                        // screen is never left blank.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

}
