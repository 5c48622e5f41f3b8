// Stand-in for com.marvhong.videoeffect.composer.Mp4Composer (GL re-encoder): renders the filter with Debian's ffmpeg
// (its -vf expression, plus flips and mute) through the EpEditor replacement's runner; Listener calls come from its thread.
package com.marvhong.videoeffect.composer;

import VideoHandle.FFmpeg;
import VideoHandle.OnEditorListener;
import com.marvhong.videoeffect.FillMode;
import com.marvhong.videoeffect.GlFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mp4Composer {
    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    private final String srcPath, destPath;
    private GlFilter filter;
    private boolean mute, flipHorizontal, flipVertical;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** The output keeps the source size, so every fill mode gives the same frame. */
    public Mp4Composer fillMode(FillMode fillMode) {
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public Mp4Composer flipHorizontal(boolean flip) {
        flipHorizontal = flip;
        return this;
    }

    public Mp4Composer flipVertical(boolean flip) {
        flipVertical = flip;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        String vf = (filter == null ? "null" : filter.vf) + (flipHorizontal ? ",hflip" : "")
                + (flipVertical ? ",vflip" : "") + ",format=yuv420p";
        List<String> args = new ArrayList<>(Arrays.asList("-i", srcPath, "-vf", vf));
        if (mute) {
            args.add("-an");
        }
        args.add(destPath);
        FFmpeg.run(args, destPath, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                if (listener != null) listener.onCompleted();
            }

            @Override
            public void onFailure() {
                // The library's composer hands onFailed the exception it caught, but ffmpeg gives
                // no cause here, so every failure becomes the same IOException naming the output
                // path.
                if (listener != null) listener.onFailed(new IOException("ffmpeg could not write " + destPath));
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) listener.onProgress(progress);
            }
        });
        return this;
    }
}
