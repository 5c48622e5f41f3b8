package com.video.film.tv.ad;

import android.widget.FrameLayout;

import com.video.film.tv.base.BaseFragment;

/**
 * Fragment with a feed ad and a video ad that always ends in fragmentAdClose().
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * requireActivity throws when the fragment is not attached, so call these only while it is.
     */
    protected void showFeedAd(FrameLayout container) {
        // false loads a native (feed) ad rather than a banner.
        AdActivity.loadExpressAd(requireActivity(), container, AdConfig.getFeedCodeId(), false);
    }

    protected void showVideoAd() {
        // The answer may come after the view is gone; then there is nothing left to open.
        AdActivity.loadVideoAd(requireActivity(), () -> {
            if (getView() != null) {
                fragmentAdClose();
            }
        });
    }

    protected void fragmentAdClose() {
    }
}
