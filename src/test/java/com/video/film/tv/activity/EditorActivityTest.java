/*
 * Runs the trimming editor on a clip whose full range on the seek bar is 2000. open() waits until
 * the right handle reaches that end; each test then narrows the range to half and saves. The first
 * also checks the media player is released on leaving. The second picks the black-and-white filter
 * and decodes the output's first frame to check it is grey.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.marvhong.videoeffect.helper.MagicFilterType;
import com.video.film.tv.R;
import com.video.film.tv.entity.FilterModel;
import com.video.film.tv.view.VideoSliceSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends VideoTestSupport {

    private ActivityController<EditorActivity> open() throws Exception {
        knownMedia();
        EditorActivity.show(app, video("in.mp4").getPath());
        ActivityController<EditorActivity> screen = start(EditorActivity.class);
        VideoSliceSeekBar range = screen.get().findViewById(R.id.video_seek_bar);
        until(() -> range.getRightProgress() == 2000);
        return screen;
    }

    private static double seconds(File f) throws Exception {
        // Parses the stream duration that probe reports, in seconds.
        return Double.parseDouble(probe(f, "stream=duration"));
    }

    @Test
    public void savesTheChosenRangeAndReleasesThePlayer() throws Exception {
        ActivityController<EditorActivity> screen = open();
        EditorActivity a = screen.get();
        ((VideoSliceSeekBar) a.findViewById(R.id.video_seek_bar)).setLeftProgress(1000);
        save(a);
        until(a::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        File out = previewed();
        assertEquals(1, seconds(out), 0.15);
        assertTrue(savedVideos().contains(out.getName()));
        // mediaPlayer is private, so it is read by reflection and handed over for the release
        // check.
        leaveAndAssertReleased(screen, ReflectionHelpers.getField(a, "mediaPlayer"));
    }

    @Test
    public void aChosenFilterIsRenderedIntoAnMp4ThatReplacesTheClip() throws Exception {
        EditorActivity a = open().get();
        ((VideoSliceSeekBar) a.findViewById(R.id.video_seek_bar)).setRightProgress(1000);
        List<FilterModel> models = FilterModel.getModels(a);
        int bw = 0;
        // Index of the black-and-white filter in the list FilterModel builds for this activity;
        // throws if there is none.
        while (models.get(bw).getType() != MagicFilterType.BLACKANDWHITE) {
            bw++;
        }
        RecyclerView filters = a.findViewById(R.id.recycler_filter);
        // findViewHolderForAdapterPosition gives null for an item not laid out, so the list
        // scrolls and idles first.
        filters.scrollToPosition(bw);
        idle();
        filters.findViewHolderForAdapterPosition(bw).itemView.performClick();
        // Copied into a new list so the output name can be appended to it.
        List<String> before = new ArrayList<>(savedVideos());
        save(a);
        until(a::isFinishing);
        File out = previewed();
        assertTrue(out.getName().endsWith(".mp4"));
        assertEquals(1, seconds(out), 0.15);
        before.add(out.getName());
        // Exactly one new name, appended last, means only the filtered mp4 was added to the saved
        // videos.
        assertEquals(before, savedVideos());
        // The colour bars of the test source come out grey.
        File frame = new File(tmp.getRoot(), "frame.rgb");
        // ffmpeg writes the first frame as raw rgb24, three bytes per pixel, into frame.rgb.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-i", out.getPath(), "-frames:v", "1", "-f",
                "rawvideo", "-pix_fmt", "rgb24", frame.getPath()).start().waitFor());
        byte[] px = Files.readAllBytes(frame.toPath());
        for (int i = 0; i < px.length; i += 3) {
            // & 255 reads each signed byte as 0..255; each pixel's R, G and B must lie within 12
            // of one another.
            assertTrue(Math.abs((px[i] & 255) - (px[i + 1] & 255)) < 12 && Math.abs((px[i + 1] & 255) - (px[i + 2] & 255)) < 12);
        }
    }
}
