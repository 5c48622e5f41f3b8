/*
 * Builds the personal settings screen: a titled top bar, a feed ad, and rows that open feedback,
 * the privacy policy or the user agreement. A notice toggle takes its icon from
 * TTAdManagerHolder's notice state and flips that state on click, updating the icon and showing a
 * toast that personalized recommendation is on or off. The toggle is visible only when the channel
 * string resource equals vivo, xiaomi or baidu.
 */
package com.video.film.tv.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.activity.FeedbackActivity;
import com.video.film.tv.activity.PrivacyActivity;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.ad.TTAdManagerHolder;
import com.xahdn.uiyii.sj.R;

/**
 * 个人中心
 */

public class SettingFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(com.video.film.tv.R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(com.video.film.tv.R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return com.video.film.tv.R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的")
                .setTextColor(Color.BLACK);


        // The icon is chosen from the current notice state each time the screen is built.
        if (TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(com.video.film.tv.R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(com.video.film.tv.R.mipmap.icon_set_notice_close);
        }


        // The comparison is exact and case-sensitive; any other channel hides the toggle, although
        // its click binding stays in place.
        if ("vivo".equals(getString(com.video.film.tv.R.string.channel))
                || "xiaomi".equals(getString(com.video.film.tv.R.string.channel))
                || "baidu".equals(getString(com.video.film.tv.R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        }else {
            qib_user_notice.setVisibility(View.GONE);
        }

        showFeedAd(flFeed);
    }

    @OnClick({com.video.film.tv.R.id.feedback, com.video.film.tv.R.id.layoutPrivacy, com.video.film.tv.R.id.policy, com.video.film.tv.R.id.qib_user_notice})
    public void viewClick(View v) {
        switch (v.getId()) {
            //去意见反馈
            case com.video.film.tv.R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            //去隐私协议和服务协议
            case com.video.film.tv.R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case com.video.film.tv.R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case com.video.film.tv.R.id.qib_user_notice:
                // The state is read again at click time and the inverse is written, so the icon,
                // the stored state and the toast always change together.
                if (TTAdManagerHolder.getNoticeState()){
                    qib_user_notice.setImageResource(com.video.film.tv.R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(com.video.film.tv.R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
