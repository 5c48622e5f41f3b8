// Replacement of rxhttp.RxHttpPlugins (RxHttp library): keeps the client, debug flags and response
// cache, and runs the form POSTs RxHttp builds (served OkHttp, Gson, RxJava3).
package rxhttp;

import android.util.Log;

import com.google.gson.Gson;
import com.video.film.tv.entity.ApiConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    /** Java system property that replaces the scheme, host and port (and the path, if it has one) of ApiConfig.baseUrl. */
    private static final String BASE_URL_PROPERTY = "rxhttp.baseUrl";
    private static final String TAG = "RxHttp";
    private static final Gson GSON = new Gson();
    private static volatile OkHttpClient client = new OkHttpClient();
    private static volatile boolean debug, logBody;
    private static volatile File cacheDir;
    private static volatile long cacheMaxSize;
    private static volatile CacheMode cacheMode;
    private static volatile Set<String> excludeKeys = Collections.emptySet();

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean logBody) {
        RxHttpPlugins.debug = debug;
        RxHttpPlugins.logBody = logBody;
    }

    /** Responses are kept as files in dir, at most maxSize bytes together (oldest dropped first). */
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Form keys left out of the cache key. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys = new HashSet<>(Arrays.asList(keys));
    }

    /** The work behind RxHttp.postForm(path).add(...).asClass(type). */
    public static <T> Observable<T> postForm(String path, Map<String, String> form, Class<T> type) {
        return Observable.<T>create(emitter -> {
            try {
                HttpUrl url = resolve(path);
                FormBody.Builder body = new FormBody.Builder();
                StringBuilder key = new StringBuilder(url.toString());
                for (Map.Entry<String, String> e : form.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                    if (!excludeKeys.contains(e.getKey())) {
                        key.append('\n').append(e.getKey()).append('=').append(e.getValue());
                    }
                }
                Call call = client.newCall(new Request.Builder().url(url).post(body.build()).build());
                emitter.setCancellable(call::cancel);
                T result;
                try (Response response = call.execute()) {
                    String text = response.body().string();
                    log("POST " + url + " " + form + " -> " + response.code(), text);
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + url);
                    }
                    result = GSON.fromJson(text, type);
                    writeCache(key.toString(), text);
                } catch (IOException e) {
                    String cached = readCache(key.toString());
                    if (cached == null) {
                        throw e;
                    }
                    log("POST " + url + " failed (" + e + "), answered from cache", cached);
                    result = GSON.fromJson(cached, type);
                }
                if (result == null) {
                    throw new IOException("empty reply from " + url);
                }
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static HttpUrl resolve(String path) {
        HttpUrl base = HttpUrl.get(ApiConfig.baseUrl);
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            HttpUrl o = HttpUrl.get(override);
            base = "/".equals(o.encodedPath()) ? o.newBuilder().encodedPath(base.encodedPath()).build() : o;
        }
        HttpUrl url = base.resolve(path);
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + path);
        }
        return url;
    }

    private static File cacheFile(String key) {
        File dir = cacheDir;
        // Only REQUEST_NETWORK_FAILED_READ_CACHE gives a cache file, so under any other mode, or
        // before setCache, nothing is read or written, unlike RxHttp, where modes such as
        // ONLY_CACHE or NETWORK_SUCCESS_WRITE_CACHE also use the cache.
        if (dir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return null;
        }
        return new File(dir, ByteString.encodeUtf8(key).md5().hex());
    }

    private static synchronized String readCache(String key) {
        File f = cacheFile(key);
        try {
            return f != null && f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static synchronized void writeCache(String key, String text) {
        File f = cacheFile(key);
        if (f == null) {
            return;
        }
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
            File[] files = f.getParentFile().listFiles();
            // Files are ranked by write time alone, newest first, and each one reached after the
            // running total passes maxSize is deleted; a read never refreshes a file, unlike
            // RxHttp's disk cache, which drops the least recently used entries.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            long total = 0;
            for (File c : files) {
                total += c.length();
                if (total > cacheMaxSize) {
                    c.delete();
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cache write failed", e);
        }
    }

    private static void log(String line, String text) {
        if (debug) {
            Log.d(TAG, logBody ? line + "\n" + text : line);
        }
    }
}
