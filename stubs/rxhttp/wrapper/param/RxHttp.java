// Replacement of rxhttp.wrapper.param.RxHttp (RxHttp library): form POST builder whose asClass
// hands the request to RxHttpPlugins (served OkHttp, Gson, RxJava3).
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

public final class RxHttp {
    private final String path;
    private final Map<String, String> form = new LinkedHashMap<>();

    private RxHttp(String path) {
        this.path = path;
    }

    public static void init(OkHttpClient client) {
        RxHttpPlugins.init(client);
    }

    /** debug logs each request; logBody also logs the response text. */
    public static void setDebug(boolean debug, boolean logBody) {
        RxHttpPlugins.setDebug(debug, logBody);
    }

    /** path is relative to the base URL (ApiConfig.baseUrl or the rxhttp.baseUrl property) or absolute. */
    public static RxHttp postForm(String path) {
        // In this stub postForm returns RxHttp itself; in RxHttp it returns an RxHttpFormParam
        // builder.
        return new RxHttp(path);
    }

    public RxHttp add(String key, Object value) {
        form.put(key, value == null ? "" : value.toString());
        return this;
    }

    /** Cold Observable: each subscription posts the form on an io thread and parses the reply into type. */
    public <T> Observable<T> asClass(Class<T> type) {
        return RxHttpPlugins.postForm(path, new LinkedHashMap<>(form), type);
    }
}
