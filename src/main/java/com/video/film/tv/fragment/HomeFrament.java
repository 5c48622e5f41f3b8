/*
 * Inflates the home layout and sets the top bar title; closing an ad triggers no action on this
 * screen.
 */
package com.video.film.tv.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.R;
import com.video.film.tv.ad.AdFragment;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        topbar.setTitle("首页");

    }

    @Override
    protected void fragmentAdClose() {


    }
}
