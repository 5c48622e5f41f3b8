/*
 * Builds a tab screen from four lists: region tabs that reload a type list from SQLdm, a
 * three-column genre button grid, a strip of up to 30 films, and the type list itself. A tap on a
 * genre, a film, a type entry or the more link only records the choice in model or clickPos and
 * calls showVideoAd. The navigation waits for fragmentAdClose, which opens the recorded choice and
 * then resets both fields. Loading is posted to list1's queue, and the adapter update is posted
 * again, so both queries and updates run on the UI thread after init returns.
 */
package com.video.film.tv.fragment;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.video.film.tv.R;
import com.video.film.tv.activity.ArticleDetailActivity;
import com.video.film.tv.activity.MoreActivity;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.adapter.ArticleAdapter;
import com.video.film.tv.adapter.BtnAdapter;
import com.video.film.tv.adapter.ChoiceAdapter;
import com.video.film.tv.adapter.TypesAdapter;
import com.video.film.tv.base.BaseFragment;
import com.video.film.tv.decoration.GridSpaceItemDecoration;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.SQLdm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFrament extends AdFragment {

    @BindView(R.id.tabList)
    RecyclerView tabList;
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.more)
    QMUIAlphaTextView more;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(com.xahdn.uiyii.sj.R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Starting region for the type list. It matches the first entry of regions, which is where the
     * region tabs start.
     */
    private String fileName="华语";
    private ArticleAdapter adapter1;
    /**
     * Index of the tapped genre button, or 8 for the more link; -1 means nothing is pending. It is
     * handed to MoreActivity.start when the ad closes.
     */
    private int clickPos = -1;
    /**
     * The film or type entry picked before the ad; when it is non-null, fragmentAdClose opens it
     * instead of using clickPos.
     */
    private DataModel model;
    /**
     * 0 for an entry from the film strip, 1 for an entry from the type list; it is passed to
     * showDetail along with model.
     */
    private int type = -1;
    private ArrayList<BaseFragment> mPages;
    private String[] regions = {"华语", "好莱坞", "日本", "欧洲", "其他"};
    private String[] genres = {"动作片", "爱情片", "科幻片", "恐怖片", "喜剧片", "奇幻片"};
    private BtnAdapter btnAdapter;
    private TypesAdapter typesAdapter;
    private ChoiceAdapter choiceAdapter;

    @Override
    protected void init() {
        choiceAdapter = new ChoiceAdapter(Arrays.asList(regions));
        tabList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        tabList.setAdapter(choiceAdapter);
        // A tap marks that tab as checked and reloads the type list, using the tab's label as the
        // query key.
        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            choiceAdapter.updateCheckPosition(position);
            loadTypeData(choiceAdapter.getItem(position));
        });


        btnList.setLayoutManager(new GridLayoutManager(mContext, 3));
        btnList.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 12)));
        btnAdapter = new BtnAdapter(Arrays.asList(genres));
        btnList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener((adapter, view, pos) -> {
            clickPos = pos;
            showVideoAd();
        });

        list1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter1 = new ArticleAdapter();
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, i) -> {
            type = 0;
            model = adapter1.getItem(i);
            showVideoAd();
        });

        more.setOnClickListener(view -> {
            // 8 lies outside the genre indices 0 to 5, so MoreActivity can tell the more link
            // apart from any genre button.
            clickPos = 8;
            showVideoAd();
        });

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        typesAdapter = new TypesAdapter();
        list.setAdapter(typesAdapter);

        typesAdapter.setOnItemClickListener((adapter, view, i) -> {
            type = 1;
            model = typesAdapter.getItem(i);
            showVideoAd();
        });
        // Both loads are only queued here, so the lists fill after init returns, starting from the
        // first region.
        loadData();
        loadTypeData(fileName);
        showFeedAd(flFeed);
    }



    // Once the ad is closed, open whatever the user picked before it was shown
    @Override
    protected void fragmentAdClose() {
        // After navigating, both fields are reset, so a later ad close with no new pick opens
        // nothing.
        tabList.post(() -> {
            if (model != null) {
                ArticleDetailActivity.showDetail(mContext, model, type);
            } else if (clickPos != -1) {
                MoreActivity.start(mContext, clickPos);
            }
            model = null;
            clickPos = -1;
        });
    }

    private void loadData() {
        list1.post(() -> {
            List<DataModel> list = SQLdm.queryFilmData();
            list1.post(() -> {
                // min caps the strip at 30 and also handles shorter results: 12 rows show all 12,
                // and 50 rows show the first 30.
                adapter1.setNewInstance(list.subList(0, Math.min(30, list.size())));
            });
        });
    }

    /**
     * Posts through list1, not list; only the UI-thread queue matters, and the result goes to
     * typesAdapter.
     */
    private void loadTypeData(String s) {
        list1.post(() -> {
            List<DataModel> list = SQLdm.queryNewsType(s);
            list1.post(() -> {
                typesAdapter.setNewInstance(list);
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    /**
     * Serves pages from the given list by index, and reports the list's size as its count.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public PagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
