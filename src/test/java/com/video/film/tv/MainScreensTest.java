/*
 * Helpers lay the window out at a fixed 1080 × 1800 so RecyclerViews bind rows, and run the paused
 * main looper so posted work happens. They also take each started intent from the shadow activity,
 * and open builds the target screen from that intent after checking its class. Detail pages are
 * read back from the web view's last loadDataWithBaseURL call. Test data such as region and genre
 * names come from the app's own lists.
 */
package com.video.film.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.video.film.tv.activity.AboutUsActivity;
import com.video.film.tv.activity.ArticleDetailActivity;
import com.video.film.tv.activity.FeedbackActivity;
import com.video.film.tv.activity.MoreActivity;
import com.video.film.tv.activity.PrivacyActivity;
import com.video.film.tv.activity.SettingActivity;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.fragment.BlankFragment;
import com.video.film.tv.fragment.HomeFrament;
import com.video.film.tv.fragment.TabFrament;
import com.video.film.tv.fragment.TypeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs and the screens they open, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Robolectric's main looper is paused, so this runs everything queued on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fixed exact specs give every view a real size, which RecyclerViews need before they create
     * rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1800);
    }

    private static MainActivity mainOnTab(int tab) {
        // setup() runs the activity to resumed; the page switch below passes smoothScroll false,
        // so it happens at once with no animation to wait for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab, false);
        idle();
        return main;
    }

    private static View row(Activity activity, RecyclerView list, int position) {
        // Lays out, runs the tasks that layout queued, then lays out again, so rows whose data
        // arrived during the idle also get view holders.
        layout(activity.getWindow().getDecorView());
        idle();
        layout(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        idle();
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started intents in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early when a click opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String loadedPage(ArticleDetailActivity detail) throws InterruptedException {
        ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView));
        // Waits up to 100 × 50 ms, about 5 s, for the page to be passed to loadDataWithBaseURL.
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void mainScreenHasSixTabsOverSixPages() {
        MainActivity main = mainOnTab(0);
        assertEquals(6, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(6, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void filmInfoTabOpensGenresMoreAndFilms() {
        // Tab 2 holds the region tabs, the genre buttons and the film list.
        MainActivity main = mainOnTab(2);
        RecyclerView regions = main.findViewById(R.id.tabList);
        RecyclerView films = main.findViewById(R.id.list);
        row(main, regions, 2).performClick(); // 日本
        idle();
        List<?> rows = ((BaseQuickAdapter<?, ?>) films.getAdapter()).getData();
        // After a region is chosen, every listed film's type must name it.
        assertFalse(rows.isEmpty());
        for (Object model : rows) assertTrue(((DataModel) model).getType().contains("日本"));

        row(main, main.findViewById(R.id.btnList), 3).performClick(); // 恐怖片
        // The genre button opens MoreActivity titled with the genre, and every row there scores
        // 8.x.
        MoreActivity genre = open(MoreActivity.class, next(main));
        assertEquals("恐怖片", ((QMUITopBarLayout) genre.findViewById(R.id.topbar)).getTitleView().getText());
        List<?> thrillers = ((BaseQuickAdapter<?, ?>) ((RecyclerView) genre.findViewById(R.id.rv)).getAdapter()).getData();
        assertFalse(thrillers.isEmpty());
        for (Object model : thrillers) assertTrue(((DataModel) model).getScore().startsWith("8."));

        for (Fragment tab : main.getSupportFragmentManager().getFragments()) { // the collage tab has a "more" too
            if (tab instanceof TabFrament) tab.getView().findViewById(R.id.more).performClick();
        }
        MoreActivity more = open(MoreActivity.class, next(main));
        // The film tab's more button lists 120 rows.
        assertEquals(120, ((RecyclerView) more.findViewById(R.id.rv)).getAdapter().getItemCount());

        row(main, films, 0).performClick();
        Intent detail = next(main);
        // Film rows open the detail screen with type 1 and the tapped model.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals(((DataModel) rows.get(0)).getTitle(), ((DataModel) detail.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void filmDetailShowsRewrittenContentAndHeaderForTypeZero() throws Exception {
        DataModel film = new DataModel();
        film.setTitle("测试影片");
        film.setImg("file:///android_asset/img/p1.png");
        // An inline style and a link test the rewriting: the page must lose both, and images must
        // get width="100%".
        film.setContent("<p><img style=\"width:9px\" src=\"file:///android_asset/img/p2.png\"><a href=\"http://example.com\">链接</a></p>");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", film).putExtra("type", 0);
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, intent);
        String page = loadedPage(detail);
        assertFalse(page.contains("href"));
        assertFalse(page.contains("style"));
        assertTrue(page.contains("width=\"100%\""));
        // Type 0 shows the header image; type 1 on the same intent hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img).getVisibility());

        // Reusing the intent changes only the type extra.
        intent.putExtra("type", 1);
        assertEquals(View.GONE, open(ArticleDetailActivity.class, intent).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void quoteRowOpensItsArticleFromAssets() throws Exception {
        MainActivity main = mainOnTab(3);
        // Tab 3's list of quotes; row 4 is backed by a1/t5.txt in assets.
        RecyclerView quotes = main.findViewById(R.id.rv);
        row(main, quotes, 4).performClick();
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, next(main));
        String title = ((QMUITopBarLayout) detail.findViewById(R.id.topbar)).getTitleView().getText().toString();
        // The detail title must equal the row's own title text.
        assertEquals(((TextView) row(main, quotes, 4).findViewById(R.id.title)).getText(), title);
        // The delimiter \A makes next() return the whole stream as one string.
        String text = new java.util.Scanner(detail.getAssets().open("a1/t5.txt"), "UTF-8").useDelimiter("\\A").next();
        // The first ten characters of the trimmed text are enough to show the article was loaded.
        assertTrue(loadedPage(detail).contains(text.trim().substring(0, 10)));
    }

    @Test
    public void randomTabShowsTwoFilmsAndOpensOne() {
        MainActivity main = mainOnTab(4);
        RecyclerView list = main.findViewById(R.id.list1);
        // Two random films, and still two after a qib1 click.
        assertEquals(2, list.getAdapter().getItemCount());
        main.findViewById(R.id.qib1).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        DataModel first = (DataModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        // The row's qib_start button opens the shown film as type 0.
        row(main, list, 0).findViewById(R.id.qib_start).performClick();
        Intent detail = next(main);
        assertEquals(first.getTitle(), ((DataModel) detail.getSerializableExtra("model")).getTitle());
        assertEquals(0, detail.getIntExtra("type", -1));
    }

    @Test
    public void settingsOpenFeedbackAndBothPolicyPages() {
        MainActivity main = mainOnTab(5);
        // The settings tab inside the main activity and the standalone SettingActivity are checked
        // the same way.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (Activity activity : new Activity[]{main, screen}) {
            assertEquals(View.GONE, activity.findViewById(R.id.qib_user_notice).getVisibility()); // huawei channel
            activity.findViewById(R.id.feedback).performClick();
            // Each next() call consumes one intent, so clicks and reads stay paired.
            assertEquals(FeedbackActivity.class.getName(), next(activity).getComponent().getClassName());
            // layoutPrivacy must open the policy page and policy must open the user agreement,
            // told apart by the type extra.
            activity.findViewById(R.id.layoutPrivacy).performClick();
            Intent policy = next(activity);
            activity.findViewById(R.id.policy).performClick();
            Intent agreement = next(activity);
            assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
            assertEquals(PrivacyActivity.ShowPolicy, policy.getIntExtra("type", -1));
            assertEquals(PrivacyActivity.ShowUserAgreement, agreement.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndThanksOtherwise() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("   ");
        // Whitespace only counts as empty: a toast appears and the screen stays open.
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle(); // ButterKnife takes the next click after the looper ran
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望多些片单");
        // Real text thanks the user and closes the screen.
        feedback.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.5", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void unhostedFragmentsShowTheirContent() {
        // A bare AppCompatActivity hosts the fragments, so each is checked outside the main
        // activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<DataModel> clicked = new ArrayList<>();
        // TypeFragment gets an index, a region and a click callback, and clicked collects what
        // that callback passes.
        Fragment[] fragments = {new HomeFrament(), new BlankFragment(),
                TypeFragment.getInstance(0, "欧洲", clicked::add)};
        for (Fragment fragment : fragments) {
            // commitNow adds the fragment at once, so its view exists before the checks.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            idle();
        }
        assertEquals("首页", ((QMUITopBarLayout) fragments[0].getView().findViewById(R.id.topbar)).getTitleView().getText());
        // BlankFragment's bar uses the id topBar, not topbar.
        assertEquals("Test", ((QMUITopBarLayout) fragments[1].getView().findViewById(R.id.topBar)).getTitleView().getText());
        RecyclerView list = fragments[2].getView().findViewById(R.id.list1);
        // Clicking the first row passes its model to the callback once, and that model's type
        // names the region.
        row(host, list, 0).performClick();
        assertEquals(1, clicked.size());
        assertTrue(clicked.get(0).getType().contains("欧洲"));
    }
}
