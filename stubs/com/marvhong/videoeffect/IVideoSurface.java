// Stand-in for com.marvhong.videoeffect.IVideoSurface (GL video-effect library): told when GlVideoView's surface exists.
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture surfaceTexture);
}
