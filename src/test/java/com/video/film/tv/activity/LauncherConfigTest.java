/*
 * Drives LauncherActivity's config request against real loopback HTTP servers and checks what ends
 * up in AdConfig and AdActivity.AdDelay. launchToMain, which LauncherAdRulesTest also uses, builds
 * the launcher and alternates advancing the main looper's clock with short real sleeps, because
 * the response arrives on a network thread. tearDown stops both the config server and the failing
 * server and clears the base URL, so each test starts against its own port.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.video.film.tv.MainActivity;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.ad.AdConfig;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.ConfigServer;

/** LauncherActivity's config query against the replacement server (data: stubs/server/server-data.json). */
@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {
    /**
     * This server answers every request with 500 and is created only by the failure test; it stays
     * null otherwise, which is why tearDown checks it.
     */
    private HttpServer failing;

    @After
    public void tearDown() {
        ConfigServer.stop();
        if (failing != null) {
            failing.stop(0);
        }
        System.clearProperty("rxhttp.baseUrl");
    }

    /** Launches the launcher and runs the main looper (and its clock) until it starts MainActivity. */
    static void launchToMain() throws InterruptedException {
        ShadowActivity launcher = shadowOf(Robolectric.setupActivity(LauncherActivity.class));
        Intent next = null;
        // The loop runs at most 400 rounds, which is 20 s of looper time plus 4 s of real sleep,
        // and stops at the first activity the launcher starts.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = launcher.getNextStartedActivity();
            Thread.sleep(10);
        }
        // A missing intent maps to null, so a timeout fails as a mismatch naming MainActivity
        // rather than as a NullPointerException.
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void firstStartStoresIdsThenAsksByAppIdAndFallsBackOnCache() throws Exception {
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + ConfigServer.start(0) + "/");
        AdActivity.AdDelay = 0;
        // Before any launch the app id reads "1"; the failure test expects the same value after
        // every request has failed.
        assertEquals("1", AdConfig.getAdAppId());
        launchToMain();
        assertEquals("5410001", AdConfig.getAdAppId());
        assertEquals("887410001", AdConfig.getSplashCodeId());
        assertEquals("947410002", AdConfig.getVideoCodeId());
        assertEquals(60000, AdActivity.AdDelay);

        launchToMain(); // ids stored: asked by the app id, whose entry has adDelay 2
        assertEquals(120000, AdActivity.AdDelay);

        ConfigServer.stop();
        // AdDelay is zeroed first, so the 120000 asserted next can only come from the stored
        // answer and not from the previous launch's value.
        AdActivity.AdDelay = 0;
        launchToMain(); // network down: the stored answer for that request
        assertEquals(120000, AdActivity.AdDelay);
    }

    @Test
    public void threeFailuresInARowStillOpenMain() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
        launchToMain();
        // Exactly three requests reach the server before the launcher gives up and still opens
        // MainActivity; the app id stays at "1".
        assertEquals(3, hits.get());
        assertEquals("1", AdConfig.getAdAppId());
    }
}
