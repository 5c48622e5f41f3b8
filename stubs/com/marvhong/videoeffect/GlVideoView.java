// Stand-in for the GL video view of com.marvhong.videoeffect (activity_editor's gl_video_view): renders nothing; init
// hands the callback a SurfaceTexture once the view is laid out, setFilter keeps the filter.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

public class GlVideoView extends View {
    private GlFilter filter;

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(IVideoSurface callback) {
        post(() -> callback.onCreated(new SurfaceTexture(0)));
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }
}
