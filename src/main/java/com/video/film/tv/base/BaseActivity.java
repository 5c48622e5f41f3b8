/*
 * Gives every screen one set-up order in onCreate, a single loading dialog, a self-closing tip, a
 * back-press hook and a hook for returning from the permission settings page. Subclasses supply
 * the layout id and init(); they change back handling by overriding doOnBackPressed rather than
 * onBackPressed.
 */
package com.video.film.tv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds its views and then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Views can only be bound after setContentView, and init() runs last so it finds bound
        // views and mActivity and mContext set.
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        init();
    }

    protected void showLoading(String msg) {
        // Closing any earlier dialog first keeps at most one loading dialog, so one hideLoading
        // call clears it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A short tip that closes itself after 1.5 s.
     */
    protected void showNormalTip(View view, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        tip.show();
        // The dismiss is posted on the given view, so that view's handler times the tip.
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // XXPermissions.startPermissionActivity opens the settings page with this request code.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * Runs when the screen is back from the system permission settings page.
     */
    protected void turnSystemPermissionBack() {
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog still showing so it does not outlive the screen's window.
        hideLoading();
        super.onDestroy();
    }
}
