/*
 * Main screen: six tabs in a QMUITabSegment drive a non-swipeable QMUIViewPager with one fragment
 * per tab. init sets a fade transition, then builds the tabs, then the pages that get bound to
 * those tabs, and then requests ads. Because tabs and pages are linked only by index, the order of
 * the addTab calls must match the order in which fragments are added to mPages. Ads are skipped
 * entirely when AdConfig.adDisable is set.
 */
package com.video.film.tv;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.ad.AdConfig;
import com.video.film.tv.ad.AdManager;
import com.video.film.tv.base.BaseFragment;
import com.video.film.tv.fragment.ArcFragment;
import com.video.film.tv.fragment.ArticleFrament;
import com.video.film.tv.fragment.EditFragment;
import com.video.film.tv.fragment.PuzzleFrament;
import com.video.film.tv.fragment.SettingFragment;
import com.video.film.tv.fragment.TabFrament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    private Map<String, Boolean> dialogMap = new HashMap<>();
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    /**
     * Container that showDialogAd passes to showSecondPage_OneBanner for the banner ad.
     */
    @BindView(com.xahdn.uiyii.sj.R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> mPages;

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    private void showDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        // A full-screen video ad is loaded only when AdConfig.vacation equals 2. The banner below
        // is shown for any value, as long as ads are not disabled.
        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }

        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        // The builder is shared across all six tabs. The bold typeface, the fixed icon scale and
        // the 11sp text size for both states carry over to every build, so each tab only swaps its
        // drawables and text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11))
                .setDynamicChangeIconColor(false);

        QMUITab tab1 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel)).setText("首页").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab2 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel)).setText("影视拼图").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab3 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel)).setText("影视资讯").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab4 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel)).setText("影视热梗").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab5 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel)).setText("随机影视").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab6 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab6_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab6_sel)).setText("我的").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab5);
        tabSegment.addTab(tab6);
        // Tells the segment to render the tabs added above.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        // Fragment order defines page indices 0 to 5, matching tab1 through tab6 in order.
        mPages.add(new EditFragment());
        mPages.add(new PuzzleFrament());
        mPages.add(new TabFrament());
        mPages.add(new ArcFragment());
        mPages.add(new ArticleFrament());
        mPages.add(new SettingFragment());
        // The adapter keeps a reference to the same list, so the fragments are the instances
        // created here.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), mPages);
        viewPager.setAdapter(adapter);
        //禁止滑动
        viewPager.setSwipeable(false);
        //将ViewPager与TabSegment绑定，这样切换TabSegment的tab时，ViewPager会自动切换到对应的页面。
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Returns the pre-built fragment at each index rather than creating fragments on demand.
     * getCount follows the list size, which is six here.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> data;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.data = list;
        }

        @Override
        public Fragment getItem(int i) {
            return data.get(i);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
