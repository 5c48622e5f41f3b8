// Replacement of rxhttp.wrapper.cahce.CacheMode (RxHttp library): the cache mode the app uses.
package rxhttp.wrapper.cahce;

/**
 * This stub has only one mode; RxHttp's own CacheMode enum defines several.
 */
public enum CacheMode {
    /** Network first; a good response is stored, and read back when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
