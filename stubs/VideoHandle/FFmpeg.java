// Part of the EpEditor replacement (EpMedia FFmpeg wrapper): runs Debian's ffmpeg (system property ffmpeg.path,
// default /usr/bin/ffmpeg) on a worker thread and reports progress (time= on stderr), success or failure.
package VideoHandle;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpeg {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    private FFmpeg() {
    }

    private static long ms(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }

    /** onSuccess only when ffmpeg exits with 0 and output is written, else onFailure; all on the worker thread. */
    public static void run(List<String> args, String output, long durationMs, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>();
        // This stub runs an ffmpeg executable as a separate process, from the ffmpeg.path system
        // property or /usr/bin/ffmpeg, where EpMedia runs ffmpeg through its bundled native
        // library; a missing binary ends in onFailure.
        cmd.add(System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg"));
        cmd.add("-nostdin");
        if (!args.contains("-y") && !args.contains("-n")) {
            cmd.add("-y");
        }
        cmd.addAll(args);
        new Thread(() -> {
            boolean ok = false;
            StringBuilder log = new StringBuilder();
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                Reader in = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder line = new StringBuilder();
                long total = durationMs;
                int c;
                while ((c = in.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher m;
                    if (total <= 0 && (m = DURATION.matcher(line)).find()) {
                        total = ms(m);
                    } else if (total > 0 && (m = TIME.matcher(line)).find()) {
                        listener.onProgress(Math.min(1f, ms(m) / (float) total));
                    }
                    log.append(line).append('\n');
                    line.setLength(0);
                }
                ok = p.waitFor() == 0 && new File(output).length() > 0;
            } catch (Exception e) {
                log.append(e);
            }
            if (ok) {
                listener.onSuccess();
            } else {
                System.err.println("ffmpeg failed: " + cmd + "\n" + log.substring(Math.max(0, log.length() - 1500)));
                listener.onFailure();
            }
        }, "ffmpeg").start();
    }
}
