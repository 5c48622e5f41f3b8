// Stand-in for the Umeng analytics agent: collects nothing, only keeps the mode it is given.
package com.umeng.analytics;

public class MobclickAgent {
    static PageMode pageMode;

    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
