/*
 * Shows an article in a web view, taken either from a DataModel whose content field holds HTML or
 * from an ArticleModel whose HTML is read from an assets file. The two static showDetail overloads
 * put the model into the launching Intent under "model" and "type" or under "articleModel", and
 * init reads those same extras back. getArticle rewrites the HTML on a background thread with
 * Jsoup and posts the result to the main thread, where it is loaded into the web view. Two banner
 * containers are handed to the ad helper after loading starts.
 */
package com.video.film.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.entity.ArticleModel;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.ThisUtils;
import com.video.film.tv.view.ProgressWebView;
import com.xahdn.uiyii.sj.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(com.video.film.tv.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.video.film.tv.R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(com.video.film.tv.R.id.img)
    ImageView img;
    private DataModel dataModel;
    private ArticleModel articleModel;

    /**
     * Opens an article backed by an assets file; no "type" extra is set, so init hides the header
     * image for it.
     */
    public static void showDetail(Context context, ArticleModel articleModel) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleModel", articleModel);
        context.startActivity(intent);
    }

    /**
     * A type of 0 shows the data model's image above the article; any other value hides the image.
     */
    public static void showDetail(Context context, DataModel dataModel, int type) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", dataModel);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        // Defaults to -1 when the extra is absent, which selects the branch that hides the image.
        int type = getIntent().getIntExtra("type", -1);

        // Both extras are checked independently, so an Intent carrying both would start two parse
        // threads, and whichever posts its HTML last would stay on screen.
        dataModel = (DataModel) getIntent().getSerializableExtra("model");
        if (dataModel != null) {
            topBar.setTitle(dataModel.getTitle());
            if (type == 0) {
                img.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(dataModel.getImg()).placeholder(com.video.film.tv.R.mipmap.ic_empty).into(img);
            } else {
                img.setVisibility(View.GONE);
            }

            getArticle(dataModel.getContent());
        }

        articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (articleModel != null) {
            topBar.setTitle(articleModel.title);
            img.setVisibility(View.GONE);
            // The assets path is read into a string on the calling thread; only the parsing runs
            // in the background.
            getArticle(ThisUtils.getStringFromAssets(articleModel.filePath));
        }

        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));

    }


    /**
     * Parses on a new thread and strips inline style from every img tag. It sets width 100% and
     * height auto so images scale to the web view's width, and it drops href from every link so
     * taps do nothing. The rewritten document is then serialised and handed back to the main
     * thread.
     */
    private void getArticle(String contentStr) {
        showLoading("加载中...");
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    // Jsoup.parse takes a null string poorly; a failure here lands in the catch,
                    // which hides the loading indicator and leaves the page blank.
                    Document document = Jsoup.parse(contentStr);
                    Elements elements = document.getElementsByTag("img");
                    for (Element element : elements) {
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    Elements elementsA = document.getElementsByTag("a");
                    for (Element element : elementsA) {
                        element.removeAttr("href");
                    }
                    String finalResult = document.toString();
                    // Posting through the top bar runs hideLoading and the WebView call on the
                    // main thread, where view methods must be called.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The content is loaded as UTF-8 HTML with no base URL and no history
                            // URL.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse failure, only the loading indicator is dismissed, so the web
                    // view keeps whatever it showed before.
                    topBar.post(ArticleDetailActivity.this::hideLoading);
                }
            }
        }.start();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view, so those fields are null until this
        // line runs.
        ButterKnife.bind(this);
    }


    @Override
    protected int getContentViewId() {
        // This layout has to contain every id bound above, or binding throws.
        return com.video.film.tv.R.layout.web_ui;
    }

}
