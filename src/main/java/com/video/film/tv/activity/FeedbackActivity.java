/*
 * Feedback screen with a titled top bar, a back button, a text field and a submit button.
 * Submitting blank text shows a toast and keeps the screen open. Any other text shows a success
 * toast and closes the screen, and the shown code sends the text nowhere. Two banner containers
 * are passed to the ad helper during init.
 */
package com.video.film.tv.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.ad.AdActivity;
import com.xahdn.uiyii.sj.R;

public class FeedbackActivity extends AdActivity {

    @BindView(com.video.film.tv.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.video.film.tv.R.id.etContent)
    EditText etContent;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected void init() {
        topBar.setTitle("问题反馈").setTextColor(Color.BLACK);
        // The left button only closes the screen.
        topBar.addLeftImageButton(com.video.film.tv.R.mipmap.back_icon, com.video.film.tv.R.id.top_bar_left_image).setOnClickListener(v -> finish());

        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @OnClick(com.video.film.tv.R.id.btnSubmit)
    public void onViewClick(View view) {
        // The id check keeps this handler tied to the submit button if more ids are later added to
        // @OnClick.
        if (view.getId() == com.video.film.tv.R.id.btnSubmit) {
            // Trimming makes whitespace-only input count as empty, so "   " is rejected just like
            // "".
            if (etContent.getText().toString().trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return com.video.film.tv.R.layout.activity_feedback;
    }
}
