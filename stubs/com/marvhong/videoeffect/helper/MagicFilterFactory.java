// Stand-in for com.marvhong.videoeffect.helper.MagicFilterFactory (GL video-effect library): thumb and name resources
// per type (stubs/res), and the filter of the type ConfigUtils holds.
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.GlFilter;
import com.marvhong.videoeffect.utils.ConfigUtils;
import com.video.film.tv.R;

public class MagicFilterFactory {
    // Both in MagicFilterType order.
    private static final int[] THUMBS = {R.drawable.vfx_none, R.drawable.vfx_invert, R.drawable.vfx_sepia,
            R.drawable.vfx_blackandwhite, R.drawable.vfx_temperature, R.drawable.vfx_overlay, R.drawable.vfx_barrelblur,
            R.drawable.vfx_posterize, R.drawable.vfx_contrast, R.drawable.vfx_gamma, R.drawable.vfx_hue,
            R.drawable.vfx_crossprocess, R.drawable.vfx_grayscale, R.drawable.vfx_cgacolorspace};
    private static final int[] NAMES = {R.string.vfx_none, R.string.vfx_invert, R.string.vfx_sepia,
            R.string.vfx_blackandwhite, R.string.vfx_temperature, R.string.vfx_overlay, R.string.vfx_barrelblur,
            R.string.vfx_posterize, R.string.vfx_contrast, R.string.vfx_gamma, R.string.vfx_hue,
            R.string.vfx_crossprocess, R.string.vfx_grayscale, R.string.vfx_cgacolorspace};

    public static int filterType2Thumb(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }

    public static int filterType2Name(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }

    public static GlFilter getFilter() {
        return new GlFilter(ConfigUtils.getInstance().getMagicFilterType());
    }
}
