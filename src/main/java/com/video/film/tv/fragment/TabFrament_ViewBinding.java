/*
 * Looks up the six views TabFrament uses in its inflated layout and stores them in the fragment's
 * fields. findRequiredViewAsType throws if a view is missing or has another type. unbind nulls
 * every field and may run only once.
 */
package com.video.film.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.video.film.tv.R;

public class TabFrament_ViewBinding implements Unbinder {
    private TabFrament target;

    public TabFrament_ViewBinding(TabFrament target, View view) {
        this.target = target;

        target.tabList = Utils.findRequiredViewAsType(view, R.id.tabList, "field 'tabList'", RecyclerView.class);
        target.btnList = Utils.findRequiredViewAsType(view, R.id.btnList, "field 'btnList'", RecyclerView.class);
        target.more = Utils.findRequiredViewAsType(view, R.id.more, "field 'more'", QMUIAlphaTextView.class);
        target.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(view, com.xahdn.uiyii.sj.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        TabFrament target = this.target;
        // target is nulled on the first unbind, so a repeated call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabList = null;
        target.btnList = null;
        target.more = null;
        target.list1 = null;
        target.list = null;
        target.flFeed=null;
    }
}
