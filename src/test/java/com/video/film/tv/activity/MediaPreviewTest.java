/*
 * Exercises the local video list, PreviewVideoActivity and PreviewAudioActivity on top of
 * VideoTestSupport, which creates the test media and fakes the device player. The app's own code
 * starts each screen, and the test then builds it from the recorded intent with launch or start,
 * following the same path a tap would. knownMedia makes every player report a 2 s, 320x240 source,
 * which is where the "00:02" label, the maximum of 2000 and the seek positions below come from.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.film.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Local videos, the video preview with its playback handler, and the audio preview. */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest extends VideoTestSupport {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void localVideoOpensItsPreviewWhichFollowsPlaybackAndSeeks() throws Exception {
        knownMedia();
        // The generated clip is moved under external storage, where the list is expected to find
        // it. renameTo's result is asserted because a failed move would only show up later as an
        // empty list.
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        clip.getParentFile().mkdirs();
        assertTrue(video("clip.mp4").renameTo(clip));
        LocalVideoActivity list = launchNew(LocalVideoActivity.class);
        RecyclerView grid = list.findViewById(R.id.recycler_local_video);
        // The list fills asynchronously, so the test waits until the adapter holds exactly the one
        // clip.
        until(() -> grid.getAdapter().getItemCount() == 1);
        // The RecyclerView has no window to lay it out, so an explicit 1080x1000 measure and
        // layout is needed before a view holder exists at position 0 to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        PreviewVideoActivity preview = launch(PreviewVideoActivity.class);
        VideoView player = preview.findViewById(R.id.video_view);
        assertEquals(clip.getPath(), shadowOf(player).getVideoPath());
        // After the prepared callback hands over a 320x240 player, the activity is expected to
        // start playback and show the 2000 ms duration as 00:02.
        prepared(player, 320, 240);
        assertTrue(player.isPlaying());
        assertEquals("00:02", text(preview, R.id.tv_time_end));

        SeekBar bar = preview.findViewById(R.id.sb_video_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress is set between start and stop of tracking, the way a drag would set it; on
        // release the activity is expected to seek the player to 1500.
        bar.setProgress(1500);
        drag.onStopTrackingTouch(bar);
        assertEquals(1500, player.getCurrentPosition());
        player.seekTo(1200); // the video moves on: the handler brings the bar along
        // 60 ms of looper time lets the activity's playback handler run and copy the position 1200
        // to the bar and to the start label, where 1200 ms shows as 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(1200, bar.getProgress());
        assertEquals("00:01", text(preview, R.id.tv_time_start));
    }

    @Test
    public void previewsRefuseAMissingFile() {
        // show only records the start intent; launch then builds the activity, which is expected
        // to finish at once and raise the error toast because the path does not exist.
        PreviewVideoActivity.show(app, "/no/such.mp4");
        assertTrue(launch(PreviewVideoActivity.class).isFinishing());
        assertEquals("视频错误或不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioPreviewShowsTheTrackAndPlaysAndPauses() throws Exception {
        knownMedia();
        // -vn drops the video stream, leaving an audio-only file with the test sine track.
        File song = video("song.mp3", "-vn");
        PreviewAudioActivity.show(app, song.getPath());
        ActivityController<PreviewAudioActivity> screen = start(PreviewAudioActivity.class);
        PreviewAudioActivity preview = screen.get();
        assertEquals("song.mp3", text(preview, R.id.tv_audio_name));
        assertTrue(text(preview, R.id.tv_audio_des).startsWith("00:02"));
        assertEquals(2000, ((SeekBar) preview.findViewById(R.id.seek_bar_audio)).getMax());

        preview.findViewById(R.id.ib_audio_play).performClick();
        assertTrue(preview.getMMediaPlayer().isPlaying());
        preview.findViewById(R.id.ib_audio_play).performClick();
        assertFalse(preview.getMMediaPlayer().isPlaying());
        // Going through pause, stop and destroy must leave the player in its END state, meaning it
        // was released.
        leaveAndAssertReleased(screen, preview.getMMediaPlayer());
    }

    /**
     * Unlike launch, this builds the activity from a fresh intent, for screens that the app's code
     * did not start.
     */
    private <T extends android.app.Activity> T launchNew(Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }
}
