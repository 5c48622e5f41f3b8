/*
 * Runs the audio extraction screen. extracted() waits for the audio row to show, then checks that
 * the named file in the app's audio folder probes as mp3. The tests cover three cases: playback, a
 * source path containing a space with the player released on leaving, and a source with no audio
 * track whose failure screen's retry button runs the extraction again.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.video.film.tv.App;
import com.video.film.tv.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExtractionAudioActivityTest extends VideoTestSupport {

    private File extracted(ExtractionAudioActivity a) throws Exception {
        View audio = a.findViewById(R.id.ll_audio);
        until(() -> audio.getVisibility() == View.VISIBLE);
        String name = ((TextView) a.findViewById(R.id.tv_audio_name)).getText().toString();
        // The file is looked up by the name the screen displays, so that label must match the
        // saved file.
        File mp3 = new File(App.getContext().getAudioPath(), name);
        assertEquals("mp3", probe(mp3, "format=format_name"));
        return mp3;
    }

    @Test
    public void extractsAnMp3IntoTheAudioFolderAndPlaysIt() throws Exception {
        knownMedia();
        ExtractionAudioActivity.show(app, video("in.mp4").getPath());
        ExtractionAudioActivity a = launch(ExtractionAudioActivity.class);
        extracted(a);
        a.findViewById(R.id.ib_audio_play).performClick();
        // Checked right after the click, with no idling in between.
        assertTrue(a.getMMediaPlayer().isPlaying());
    }

    @Test
    public void aPathWithASpaceIsExtractedAndLeavingReleasesThePlayer() throws Exception {
        knownMedia();
        ExtractionAudioActivity.show(app, video("my clip.mp4").getPath());
        ActivityController<ExtractionAudioActivity> screen = start(ExtractionAudioActivity.class);
        extracted(screen.get());
        screen.get().findViewById(R.id.ib_audio_play).performClick();
        leaveAndAssertReleased(screen, screen.get().getMMediaPlayer());
    }

    @Test
    public void aFailureOffersARetryThatRunsAgain() throws Exception {
        knownMedia();
        // -an writes the source without an audio track, so the first extraction fails.
        File src = video("in.mp4", "-an");
        ExtractionAudioActivity.show(app, src.getPath());
        ExtractionAudioActivity a = launch(ExtractionAudioActivity.class);
        TextView title = a.findViewById(R.id.empty_view_title);
        until(() -> "提取失败了！".contentEquals(title.getText()));
        // The same name is written again without -an, so the retry, which uses the path the screen
        // was opened with, finds an audio track.
        video("in.mp4");
        a.findViewById(R.id.empty_view_button).performClick();
        extracted(a);
    }
}
