// Stand-in for com.marvhong.videoeffect.FillMode (GL video-effect library): how Mp4Composer fits the frame.
package com.marvhong.videoeffect;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
