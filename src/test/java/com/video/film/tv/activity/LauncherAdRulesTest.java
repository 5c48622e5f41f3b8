/*
 * Checks how the launcher maps a served config entry onto the static ad settings in AdConfig and
 * AdActivity. Each test writes a configs object to a temporary JSON file, starts ConfigServer on a
 * free port with that file, and points the rxhttp.baseUrl system property at it. It then drives
 * the launcher to MainActivity through LauncherConfigTest.launchToMain. The ad settings are
 * static, so reset runs before and after each test and also between the two launches of the first
 * test, keeping one run's values out of the next run's assertions.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.ad.AdConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import server.ConfigServer;

/** How LauncherActivity turns the server's config into AdConfig, served by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAdRulesTest {

    @Before
    @After
    public void reset() {
        ConfigServer.stop();
        System.clearProperty("rxhttp.baseUrl");
        // These four values are the defaults the assertions compare against. The second launch in
        // the first test expects isShowSplashAd to be true again, which only holds because reset
        // restored it after the first launch set it to false.
        AdConfig.adDisable = false;
        AdConfig.vacation = 0;
        AdConfig.isShowSplashAd = true;
        AdActivity.AdDelay = 0;
    }

    /** Serves the given "configs" object. */
    private static void serve(String configs) throws Exception {
        File data = File.createTempFile("configs", ".json");
        data.deleteOnExit();
        // Single quotes in the configs text become double quotes, so the tests can write JSON
        // inside Java strings without escapes; empty policies and pages complete the document
        // around the configs.
        Files.write(data.toPath(), ("{\"configs\":" + configs.replace('\'', '"')
                + ",\"policies\":[],\"pages\":{}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets ConfigServer pick a free port, which start returns; the /m/ prefix becomes
        // part of the base URL the app resolves its requests against.
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + ConfigServer.start(0, data.getPath()) + "/m/");
    }

    @Test
    public void huaweiFirstStartThenStatusAndChannelOnTheNext() throws Exception {
        // The manufacturer matters only for the splash rule checked last: adMode 3 is expected to
        // hide the splash ad on this device, while the second test, which sets no manufacturer,
        // keeps it even though zol is set.
        ShadowBuild.setManufacturer("HUAWEI");
        serve("{'com.xahdn.uiyii.sj':{'closeAd':1,'vacation':0,'obj':{'appName':'77','huawei':'s1','vivo':'v1',"
                + "'xiaomi':'d1','oppo':'b1','three':'f1','adMode':'3','adDelay':'2','zol':''}}}");
        LauncherConfigTest.launchToMain();
        assertEquals("77", AdConfig.getAdAppId());
        assertEquals("s1", AdConfig.getSplashCodeId());
        assertEquals("d1", AdConfig.getDialogCodeId());
        assertEquals("b1", AdConfig.getBannerCodeId());
        assertEquals("f1", AdConfig.getFeedCodeId());
        assertTrue(AdConfig.adDisable); // closeAd 1
        assertEquals(3, AdConfig.vacation); // adMode 3
        assertEquals(120_000, AdActivity.AdDelay); // 2 minutes
        assertFalse(AdConfig.isShowSplashAd); // mode 3 on a Huawei device

        reset();
        serve("{'77':{'closeAd':0,'vacation':4,'obj':{'status':'0','huawei':'1.5','adMode':'1'}}}");
        LauncherConfigTest.launchToMain(); // ids stored: asked by app id 77
        assertTrue(AdConfig.adDisable); // status 0 and this channel's entry 1.5
        // Here vacation follows adMode 1 rather than the entry's own vacation 4, so the mode
        // overrides the server value when it lies in 1 to 5.
        assertEquals(1, AdConfig.vacation);
        assertTrue(AdConfig.isShowSplashAd);
    }

    @Test
    public void otherDeviceKeepsServerValuesAndSplashFailureOpensMain() throws Exception {
        // A nonzero starting delay makes it visible that the unparsable adDelay 'x' leaves the
        // value as it was instead of resetting it.
        AdActivity.AdDelay = 5;
        serve("{'com.xahdn.uiyii.sj':{'closeAd':0,'vacation':2,'obj':{'appName':'77','huawei':'s1',"
                + "'adMode':'9','adDelay':'x','zol':'1'}}}");
        LauncherConfigTest.launchToMain(); // SDK init, splash "no ad", then main
        assertFalse(AdConfig.adDisable);
        assertEquals(2, AdConfig.vacation); // adMode outside 1-5 keeps the server's value
        assertEquals(5, AdActivity.AdDelay); // not a number: unchanged
        assertTrue(AdConfig.isShowSplashAd); // zol set, but not a Huawei device
    }
}
