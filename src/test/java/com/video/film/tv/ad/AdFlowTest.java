/*
 * Drives the app's ad layer through Robolectric screens: a MainActivity grid click that waits for
 * the SDK's no-ad answer before it navigates, AdActivity.showVideoAd pacing against lastWatchVideo
 * and AdDelay, and the personalised-ads switch on page 5 of the main pager. The pacing and disable
 * flags are static, so reset() clears them around each test to keep one test's values out of the
 * next. The SDK's answers come through the main looper, so the tests check the state both before
 * idle() and after it.
 */
package com.video.film.tv.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.video.film.tv.MainActivity;
import com.video.film.tv.R;
import com.video.film.tv.activity.MyWorksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ad layer as the screens use it, with the stand-in SDK that never fills an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /** A screen that counts adCloseCallBack. */
    public static class VideoScreen extends AdActivity {
        /**
         * Counts adCloseCallBack calls, the signal the video-ad test reads; each showVideoAd call
         * there is expected to raise it by exactly one.
         */
        int closed;

        @Override
        protected int getContentViewId() {
            // Borrows the activity_start layout so AdActivity has a content view to set.
            return R.layout.activity_start;
        }

        /**
         * Left empty, as the tests use no views of this screen.
         */
        @Override
        protected void init() {
        }

        @Override
        protected void adCloseCallBack() {
            closed++;
        }
    }

    /**
     * Runs before and after each test because these fields are static and outlive a single test in
     * the same JVM.
     */
    @Before
    @After
    public void reset() {
        AdConfig.adDisable = false;
        AdConfig.vacation = 0;
        AdActivity.lastWatchVideo = 0;
        AdActivity.AdDelay = 0;
    }

    /**
     * Runs the tasks queued on the main looper; under Robolectric's paused looper nothing posted
     * there runs until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabItemOpensItsScreenAfterTheNoAdAnswer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.recycler_main);
        // The grid is measured and laid out by hand at 1080 x 800 so its view holders exist;
        // without this findViewHolderForAdapterPosition(3) could give null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick(); // "我的作品"
        assertNull(shadowOf(main).getNextStartedActivity()); // waits for the SDK's answer
        idle();
        // After idle() the queued no-ad answer has run and the start of MyWorksActivity is
        // recorded.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWorksActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void videoAdIsPacedByAdDelayAndAlwaysEndsInAdCloseCallBack() {
        VideoScreen screen = Robolectric.buildActivity(VideoScreen.class).setup().get();
        // A 60 s pause between video ads; with lastWatchVideo still 0 the first call is far
        // outside it.
        AdActivity.AdDelay = 60_000;
        screen.showVideoAd(); // none watched yet: the SDK is asked, its "no ad" ends it
        assertEquals(0, screen.closed);
        idle();
        // closed moves from 0 to 1 only once the looper runs, so the callback comes from the SDK's
        // answer and not from showVideoAd itself.
        assertEquals(1, screen.closed);

        AdActivity.lastWatchVideo = System.currentTimeMillis(); // an ad just watched
        screen.showVideoAd(); // within AdDelay: ends at once
        // lastWatchVideo is about now, so now minus it is near 0, below 60_000, and the callback
        // runs synchronously, taking closed to 2 without idle().
        assertEquals(2, screen.closed);

        // Now minus lastWatchVideo becomes about 61_000, past the 60_000 delay, so the SDK is
        // asked and closed stays at 2 until idle().
        AdActivity.lastWatchVideo -= 61_000; // AdDelay is over: the SDK is asked again
        screen.showVideoAd();
        assertEquals(2, screen.closed);
        idle();
        assertEquals(3, screen.closed);

        // With ads disabled showVideoAd ends at once, even though the last watch is old enough for
        // a new request.
        AdConfig.adDisable = true;
        screen.showVideoAd();
        assertEquals(4, screen.closed);
    }

    @Test
    public void personalisedAdsSwitchIsSavedAndPushedToTheSdk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(5, false);
        // Runs the work queued by the page change before the toggle is looked up.
        idle();
        View toggle = main.findViewById(R.id.qib_user_notice);
        // Personalised ads start switched on.
        assertTrue(TTAdManagerHolder.getNoticeState());

        // Each click flips the saved state and pushes personal_ads_type to the SDK config as a
        // JSON array, "0" for off and "1" for on.
        toggle.performClick();
        assertFalse(TTAdManagerHolder.getNoticeState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getAdConfig().getData());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());

        idle(); // ButterKnife takes the next click once the main looper has run
        toggle.performClick();
        assertTrue(TTAdManagerHolder.getNoticeState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getAdConfig().getData());
        idle(); // leaves ButterKnife's shared click gate open for the next test
    }
}
