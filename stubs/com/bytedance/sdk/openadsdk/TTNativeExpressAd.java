// Stand-in for the ad SDK's banner/feed ad (never handed out: the stand-in serves no ads).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
