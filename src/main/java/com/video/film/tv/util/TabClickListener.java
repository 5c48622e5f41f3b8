/*
 * Callback that hands a clicked DataModel to its listener.
 */
package com.video.film.tv.util;

import com.video.film.tv.entity.DataModel;

public interface TabClickListener {
    void click(DataModel dataModel);
}
