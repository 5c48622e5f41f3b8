/*
 * Sets up RxHttp once for the app with a cookie-persisting OkHttpClient, 10-second timeouts, debug
 * logging and a disk cache that falls back to cached data when the network request fails.
 * simpleClient is a separate default OkHttpClient without any of these settings. init has to run
 * before RxHttp requests are made so that they use this client.
 */
package com.video.film.tv.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpManager {
    public static OkHttpClient simpleClient = new OkHttpClient.Builder().build();

    public static void init(Application app) {
        File createDir = new File(app.getExternalCacheDir(), "RxHttpCookie");
        RxHttp.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(createDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
        RxHttp.setDebug(true, true);
        File cacheDirectory = new File(app.getExternalCacheDir(), "RxHttpCache");
        // On a network failure the request is answered from this cache directory, which is capped
        // at 100000 bytes.
        RxHttpPlugins.setCache(cacheDirectory, 100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The "time" parameter is left out of cache keys, so requests that differ only in time
        // share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
