/*
 * Checks which page PrivacyActivity loads into its WebView for each page type. loadedUrl points
 * rxhttp.baseUrl at the given port, opens the activity with the type extra, and polls the
 * WebView's last loaded URL while advancing the main looper, because the choice depends on an HTTP
 * answer that arrives off the main thread. A server that is started and then stopped leaves a port
 * where nothing listens, which produces the no-server case.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ConfigServer;

/** PrivacyActivity: the policy page named by the server for this channel, else the bundled one. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {

    @After
    public void tearDown() {
        ConfigServer.stop();
        System.clearProperty("rxhttp.baseUrl");
    }

    /**
     * When no type is given, the policy page type is used.
     */
    private static String loadedUrl(int port) throws InterruptedException {
        return loadedUrl(port, PrivacyActivity.ShowPolicy);
    }

    private static String loadedUrl(int port, int type) throws InterruptedException {
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + port + "/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        String url = null;
        // The loop runs at most 400 rounds, or 20 s of looper time, and returns null if nothing
        // was ever loaded, which the callers' assertions then report.
        for (int i = 0; i < 400 && url == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            url = shadowOf(activity.webView).getLastLoadedUrl();
            Thread.sleep(10);
        }
        return url;
    }

    @Test
    public void serverPageForTheChannel() throws Exception {
        String url = loadedUrl(ConfigServer.start(0));
        // The URL doubles as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.endsWith("/m/page/policy.html"));
    }

    @Test
    public void noServerGivesTheBundledPageAndClosesTheLoadingTip() throws Exception {
        int port = ConfigServer.start(0);
        ConfigServer.stop();
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(port));
        // The loading dialog must be closed on the failure path too, not only when the server
        // answers.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(port, PrivacyActivity.ShowUserAgreement));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
