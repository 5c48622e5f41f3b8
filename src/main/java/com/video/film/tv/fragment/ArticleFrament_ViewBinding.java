/*
 * Looks up ArticleFrament's list, feed container and refresh button in the inflated view, throwing
 * if any is absent or mistyped, and nulls them on unbind. unbind may run only once: it clears the
 * stored target first, so a repeat call throws IllegalStateException.
 */
package com.video.film.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.video.film.tv.R;

public class ArticleFrament_ViewBinding implements Unbinder {
    private ArticleFrament target;

    public ArticleFrament_ViewBinding(ArticleFrament target, View source) {
        this.target = target;

        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        ArticleFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list1 = null;
        target.flFeed = null;
        target.qib1 = null;
    }
}
