/*
 * ViewPager2 adapter over ready-made BaseFragment instances, hosted by either an activity or a
 * parent fragment, with optional tab titles. createFragment returns the stored instance for a
 * position, and getItemCount is the list size. setupWithViewPager links a TabLayout to the pager
 * through TabLayoutMediator. It must run after this adapter is set on the ViewPager2, because
 * attach reads the pager's adapter.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.video.film.tv.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    /**
     * No null check is made here, so the list must be non-null; createFragment and getItemCount
     * read it directly.
     */
    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity,  ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity,  ArrayList<BaseFragment> fragments,ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentAdapter2(@NonNull Fragment fragment,  ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull Fragment fragment,  ArrayList<BaseFragment> fragments,ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager2) {
        // The true argument turns on auto-refresh, so the tabs are rebuilt when the adapter's data
        // changes. Tabs get text only when the titles match the fragments one to one; otherwise
        // they stay blank.
        new TabLayoutMediator(tabLayout, viewPager2,true,(tab, position) -> {
            if(titles!=null && titles.size()==fragments.size()) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }
}
