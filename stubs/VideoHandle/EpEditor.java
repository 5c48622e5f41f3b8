// Replacement of VideoHandle.EpEditor (EpMedia FFmpeg wrapper): turns EpVideo/OutputOption or a command's arguments into a
// Debian ffmpeg run (see FFmpeg).
package VideoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String path;
        int width, height;

        public OutputOption(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** H.264 in 4:2:0 needs even sizes: rounds down to one. */
    private static int even(float v) {
        return ((int) v) & ~1;
    }

    public static void exec(EpVideo video, OutputOption out, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        long durationMs = 0;
        if (video.clipLength >= 0) {
            args.addAll(Arrays.asList("-ss", "" + video.clipStart, "-t", "" + video.clipLength));
            durationMs = video.clipLength * 1000L;
        }
        args.add("-i");
        args.add(video.path);
        List<String> vf = new ArrayList<>();
        if (video.crop) {
            vf.add("crop=" + even(video.cropW) + ":" + even(video.cropH) + ":" + (int) video.cropX + ":" + (int) video.cropY);
        }
        if (out.width > 0 || out.height > 0) {
            vf.add("scale=" + (out.width > 0 ? even(out.width) : -2) + ":" + (out.height > 0 ? even(out.height) : -2));
        }
        if (!vf.isEmpty()) {
            args.add("-vf");
            args.add(String.join(",", vf));
        }
        args.add(out.path);
        FFmpeg.run(args, out.path, durationMs, listener);
    }

    /**
     * Runs ffmpeg with the arguments of cmd (the output path last; an argument may hold spaces). durationMs is the
     * input's length for progress; 0 takes it from ffmpeg's own Duration line.
     */
    public static void execCmd(String[] cmd, long durationMs, OnEditorListener listener) {
        List<String> args = Arrays.asList(cmd);
        FFmpeg.run(args, args.get(args.size() - 1), durationMs, listener);
    }
}
