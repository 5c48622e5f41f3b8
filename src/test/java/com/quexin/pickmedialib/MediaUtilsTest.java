/*
 * Robolectric tests for the picker library's helpers: text formatting of durations and file sizes,
 * and the media loaders run against real files made with the ffmpeg command, which must be on the
 * PATH. await turns each loader's callback into a returned list by polling while running the main
 * looper.
 */
package com.quexin.pickmedialib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeTexts() {
        // Takes milliseconds: 999 is under a second and shows 00:00, while 3 725 000 is 1 h 2 min
        // 5 s and shows an hour field.
        assertEquals("00:00", MediaUtils.updateTime2(999));
        assertEquals("01:05", MediaUtils.updateTime2(65_000));
        assertEquals("01:02:05", MediaUtils.updateTime2(3_725_000));
        // The expected 01:05 is 65 s, which is 75 minus 10.
        assertEquals("裁剪时长：01:05", MediaUtils.formatTimeUnit2("裁剪时长：", 75, 10));
    }

    @Test
    public void fileSizeTextUsesTheLargestFittingUnit() throws Exception {
        // Units step by 1024: 1536 is 1.5 × 1024, 1 258 291 is about 1.2 × 1024², and 3L << 30 is
        // 3 × 1024³; a missing file reads as 0B.
        assertEquals("500B", FileUtils.getFileSizeToS(sized(500)));
        assertEquals("1.5KB", FileUtils.getFileSizeToS(sized(1536)));
        assertEquals("1.2MB", FileUtils.getFileSizeToS(sized(1_258_291)));
        assertEquals("3.0GB", FileUtils.getFileSizeToS(sized(3L << 30)));
        assertEquals("0B", FileUtils.getFileSizeToS(new File(tmp.getRoot(), "missing")));
    }

    private File sized(long length) throws Exception {
        File file = tmp.newFile();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives a file of the exact size without writing its bytes.
            raf.setLength(length);
        }
        return file;
    }

    @Test
    public void loadVideosAndAudiosFindTheMediaFiles() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies/app");
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        // One second of test-pattern video; the audio below is a one-second sine tone.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120", "-pix_fmt", "yuv420p", video.getPath());
        File audioDir = tmp.newFolder("music");
        File audio = new File(audioDir, "tone.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", audio.getPath());
        // A non-media file beside the video must not be listed.
        new File(movies, "note.txt").createNewFile();
        // Robolectric's retriever knows nothing of real files, so the duration is registered by
        // path.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        List<MediaModel> videos = await(cb -> MediaUtils.loadVideos(context, cb));
        assertEquals(1, videos.size());
        assertEquals(video.getAbsolutePath(), videos.get(0).getPath());
        assertEquals(2, videos.get(0).getFlag());
        assertEquals("00:01", videos.get(0).getDuration());

        List<MediaModel> audios = await(cb -> MediaUtils.loadAudios(context, audioDir.getPath(), cb));
        assertEquals(1, audios.size());
        assertEquals(audio.getAbsolutePath(), audios.get(0).getPath());
        assertEquals(1, audios.get(0).getFlag());
        assertEquals("", audios.get(0).getDuration()); // the retriever tells nothing here

        // Pointed at the music folder, loadVideos finds nothing, because the mp3 is not a video.
        assertEquals(0, await(cb -> MediaUtils.loadVideos(context, audioDir.getPath(), cb)).size());
    }

    private interface Start {
        void start(MediaUtils.LoadMediaCallback callback);
    }

    private static List<MediaModel> await(Start start) throws Exception {
        // AtomicReference makes a result set on another thread visible to this one.
        AtomicReference<ArrayList<MediaModel>> result = new AtomicReference<>();
        start.start(result::set);
        // Polls up to 500 × 10 ms, about 5 s; each pass runs whatever was posted to the paused
        // main looper.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        return result.get();
    }

    private static void ffmpeg(String... args) throws Exception {
        // -y overwrites outputs, -v error trims logging, and inheritIO sends ffmpeg's output to
        // the test console.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }
}
