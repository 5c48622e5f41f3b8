/*
 * Looks up ArcFragment's recycler and feed container in the inflated view, failing if either is
 * missing or of the wrong type, and nulls both fields on unbind.
 */
package com.video.film.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.film.tv.R;

public class ArcFragment_ViewBinding implements Unbinder {
    private ArcFragment target;

    public ArcFragment_ViewBinding(ArcFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ArcFragment target = this.target;
        // The first unbind clears target, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flFeed = null;
    }
}
