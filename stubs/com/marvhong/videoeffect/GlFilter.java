// Stand-in for the GL filter of com.marvhong.videoeffect: the filter of one MagicFilterType as an ffmpeg -vf expression.
package com.marvhong.videoeffect;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class GlFilter {
    public final MagicFilterType type;
    /** ffmpeg -vf expression giving this filter's look. */
    public final String vf;

    public GlFilter(MagicFilterType type) {
        this.type = type;
        vf = vf(type);
    }

    /**
     * The library's filter draws with GL shaders, but here each type only maps to an ffmpeg
     * expression, and NONE becomes ffmpeg's pass-through null filter.
     */
    private static String vf(MagicFilterType type) {
        switch (type) {
            case INVERT: return "negate";
            case SEPIA: return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case BLACKANDWHITE: return "hue=s=0,eq=contrast=1.8";
            case TEMPERATURE: return "colorbalance=rs=.2:gs=.05:bs=-.2";
            case OVERLAY: return "split[a][b];[a][b]blend=all_mode=overlay";
            case BARRELBLUR: return "lenscorrection=k1=.2:k2=.1,gblur=sigma=3";
            case POSTERIZE: return "lutrgb=r=trunc(val/64)*64:g=trunc(val/64)*64:b=trunc(val/64)*64";
            case CONTRAST: return "eq=contrast=1.6";
            case GAMMA: return "eq=gamma=1.6";
            case HUE: return "hue=h=90";
            case CROSSPROCESS: return "curves=preset=cross_process";
            case GRAYSCALE: return "hue=s=0";
            case CGACOLORSPACE: return "lutrgb=r=trunc(val/128)*255:g=trunc(val/128)*255:b=trunc(val/128)*255";
            default: return "null";
        }
    }
}
