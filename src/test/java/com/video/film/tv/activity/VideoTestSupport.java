package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.video.film.tv.App;
import com.video.film.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Test helper of the ffmpeg-backed video screens: test media, granted storage, the player's part, waiting on ffmpeg. */
public abstract class VideoTestSupport {
    /**
     * A fresh folder per test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens don't stop at their permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** A 2 s 320x240 test video with a sine track, with extra ffmpeg output options. */
    protected File video(String name, String... options) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // lavfi generates a 320x240, 15 fps test pattern and a sine tone, both 2 s; -shortest ends
        // at the shorter stream, -y overwrites, -v error keeps the log quiet.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x240:rate=15", "-f", "lavfi", "-i", "sine=duration=2", "-shortest"));
        // Options go before the output path so they apply to the output.
        cmd.addAll(Arrays.asList(options));
        cmd.add(f.getPath());
        // Needs ffmpeg on the PATH; a nonzero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return f;
    }

    /** ffprobe's plain answer for the given -show_entries of the first video (or format), e.g. "320x240". */
    protected static String probe(File f, String entries) throws Exception {
        // "csv=s=x:p=0" joins fields with "x" and drops the section name, so width,height reads
        // "320x240".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "csv=s=x:p=0", f.getPath()).start();
        // "\\A" makes the whole output one token; next() throws when ffprobe prints nothing.
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim();
        // The output is read before waitFor, so a full pipe cannot block the process.
        assertEquals(0, p.waitFor());
        return out;
    }

    /** Builds the activity the app's X.show(context, path) just started, as the system would. */
    protected <T extends Activity> T launch(Class<T> cls) {
        return start(cls).get();
    }

    /** The same, with the controller that later pauses, stops and destroys it. */
    protected <T extends Activity> ActivityController<T> start(Class<T> cls) {
        // Consumes the application's next started intent and fails if it names another screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Leaves the screen and checks that it released the player (a device frees its decoder then). */
    protected static void leaveAndAssertReleased(ActivityController<?> screen, MediaPlayer player) {
        // Pause, stop, destroy in lifecycle order, as when the user leaves.
        screen.pause().stop().destroy();
        idle();
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** What a device's player reports when the video view is prepared: the frame size. */
    protected static void prepared(VideoView view, int width, int height) {
        // A separate player carrying only the frame size; the shadow fields are set by reflection.
        MediaPlayer mp = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", width);
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", height);
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
        idle();
    }

    /**
     * A device player that knows every file (2 s, 320x240) and, like a device, lets seekTo/start before a source
     * pass (the shadow would read the missing media info).
     */
    protected static void knownMedia() {
        // Duration 2000 ms, preparation delay 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Every new player gets the info at creation, so seekTo or start before a data source
        // don't read missing info.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(2000, 0));
            ReflectionHelpers.setField(shadow, "videoWidth", 320);
            ReflectionHelpers.setField(shadow, "videoHeight", 240);
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds (ffmpeg works on its own thread), for at most 60 s. */
    protected static void until(BooleanSupplier cond) throws InterruptedException {
        // Wall-clock deadline, since ffmpeg runs in real time.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    protected static void save(Activity a) {
        a.findViewById(R.id.top_bar_right_image).performClick();
    }

    /** The file the just started PreviewVideoActivity shows. */
    protected File previewed() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The shown file travels in the "paramsPath" extra.
        return new File(intent.getStringExtra("paramsPath"));
    }

    /** Names in the app's video folder. */
    protected static List<String> savedVideos() {
        String[] names = new File(App.getContext().getVideoPath()).list();
        // list() returns null when the folder is missing or unreadable; that counts as empty.
        return names == null ? new ArrayList<>() : Arrays.asList(names);
    }
}
