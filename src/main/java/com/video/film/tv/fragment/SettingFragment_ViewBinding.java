/*
 * Wires a SettingFragment to its inflated layout. The constructor stores the top bar, notice image
 * and feed container in the fragment's fields, and puts debounced click listeners on four views
 * that all forward to the fragment's viewClick. It keeps its own reference to each clickable view
 * so that unbind can remove the listeners. unbind may run only once; it nulls the fragment's
 * fields and listeners, so the fragment no longer holds the view tree.
 */
package com.video.film.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SettingFragment target;

    /**
     * Each holds one clickable view, kept only so unbind can remove its listener.
     */
    private View view7f08018c;
    private View view7f0800c3;
    private View view7f08017f;
    private View view7f08010c;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // This view fills a field and also gets a click handler, so it is fetched untyped first
        // and then cast.
        view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        view7f08018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.flFeed = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // Only a click handler is bound here and no field, so the view is stored solely for
        // unbind.
        view7f0800c3 = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        view7f0800c3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view7f08017f = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        view7f08017f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view7f08010c = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        view7f08010c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.qib_user_notice = null;
        target.flFeed = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        view7f08018c.setOnClickListener(null);
        view7f08018c = null;
        view7f0800c3.setOnClickListener(null);
        view7f0800c3 = null;
        view7f08017f.setOnClickListener(null);
        view7f08017f = null;
        view7f08010c.setOnClickListener(null);
        view7f08010c = null;
    }
}
