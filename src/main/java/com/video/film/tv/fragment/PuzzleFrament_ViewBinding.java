/*
 * Wires PuzzleFrament's two lists and feed container from the inflated view and routes clicks on
 * the more view to onClick. The click goes through ButterKnife's DebouncingOnClickListener, which
 * drops rapid repeat clicks. unbind clears the fields, detaches the listener and drops the stored
 * view, and it throws if called a second time.
 */
package com.video.film.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.film.tv.R;

public class PuzzleFrament_ViewBinding implements Unbinder {
    private PuzzleFrament target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View moreView;

    public PuzzleFrament_ViewBinding(final PuzzleFrament target, View source) {
        this.target = target;

        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        this.moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PuzzleFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv1 = null;
        target.flFeed = null;
        target.list1 = null;

        // Removing the listener drops the listener's captured reference to target, so the view no
        // longer holds the fragment after unbind.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
