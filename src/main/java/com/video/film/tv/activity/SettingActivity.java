/*
 * Settings screen with a back button, entries for feedback, privacy policy and user agreement, and
 * a personalised-recommendation switch whose state TTAdManagerHolder stores. init() sets the
 * switch icon from the stored state and shows the switch for only one channel value. viewClick
 * routes each bound click by view id.
 */
package com.video.film.tv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.R;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.ad.TTAdManagerHolder;

public class SettingActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> {
            finish();
        });
        // The icon starts from the stored state, so reopening the screen shows the last choice.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The channel string resource decides visibility; on every other channel the switch is
        // GONE and so cannot be clicked.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // The layoutPrivacy id opens ShowPolicy, while the policy id below opens
                // ShowUserAgreement.
                PrivacyActivity.showRule(mActivity, PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(mActivity, PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.qib_user_notice:
                // Reads the current state, writes its opposite through updateNotice, and sets the
                // icon and toast to the new value. The next click reads the holder again, so the
                // stored state stays the source of truth.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(mActivity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(mActivity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
