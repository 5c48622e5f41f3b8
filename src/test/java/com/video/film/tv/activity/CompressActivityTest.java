/*
 * Runs the compress screen on generated videos. open() starts it with a source path and a 320x240
 * preview. The first test picks level 4 and checks the saved, previewed result; the second checks
 * that an output no smaller than its source leaves no file and keeps the screen open.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;
import android.widget.VideoView;

import com.video.film.tv.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompressActivityTest extends VideoTestSupport {

    private CompressActivity open(File src) {
        CompressActivity.show(app, src.getPath());
        CompressActivity a = launch(CompressActivity.class);
        prepared((VideoView) a.findViewById(R.id.video_view), 320, 240);
        return a;
    }

    @Test
    public void savesASmallerVideoOfTheChosenLevelAndPreviewsIt() throws Exception {
        // A CRF of 1 encodes near-lossless, so the source is large and the level-4 output comes
        // out smaller.
        File src = video("in.mp4", "-crf", "1");
        CompressActivity a = open(src);
        ((RadioGroup) a.findViewById(R.id.rg_compress)).check(R.id.rb_compress4);
        save(a);
        until(a::isFinishing);
        assertEquals("压缩成功~", ShadowToast.getTextOfLatestToast());
        File out = previewed();
        assertTrue(out.length() < src.length());
        // Level 4 keeps three quarters of each side.
        assertEquals("240x180", probe(out, "stream=width,height"));
    }

    @Test
    public void anOutputNotSmallerIsDeletedAndReported() throws Exception {
        // A CRF of 45 leaves the source already tiny, so the compressed output is not smaller.
        CompressActivity a = open(video("in.mp4", "-crf", "45"));
        List<String> before = savedVideos();
        save(a);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("非常抱歉，此视频好像压缩不成功！", ShadowToast.getTextOfLatestToast());
        // An unchanged saved list means the output that was not smaller was removed.
        assertEquals(before, savedVideos());
        assertFalse(a.isFinishing());
        // No preview is started on this path.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
