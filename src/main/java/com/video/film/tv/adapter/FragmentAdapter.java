/*
 * Pager adapter for the older ViewPager over a list of already-built BaseFragment instances. A
 * null list becomes an empty one, giving zero pages. Titles are optional and are used only when
 * there is exactly one per fragment.
 */
package com.video.film.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.video.film.tv.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if(fragments==null)
            this.fragments = new ArrayList<>();
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if(fragments==null)
            this.fragments = new ArrayList<>();
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, 3 fragments with 2 titles falls back to the superclass's default title,
        // which is null.
        if(titles!=null && titles.size()==fragments.size()) {
            return titles.get(position);
        }else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
