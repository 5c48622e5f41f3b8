/*
 * Runs the crop screen on a 320x240 source. The first test selects the first square fixed-ratio
 * preset, converts the crop window's on-screen edges into video pixels and expects the saved file
 * to have exactly those dimensions. The second gives a file that is not a video and expects a
 * failure toast, no new saved file and the screen left open.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.model.CropModel;
import com.video.film.tv.R;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest extends VideoTestSupport {

    @Test
    public void savesTheChosenSquareWindowAndPreviewsIt() throws Exception {
        CropActivity.show(app, video("in.mp4").getPath());
        CropActivity a = launch(CropActivity.class);
        prepared((VideoView) a.findViewById(R.id.video_view), 320, 240);
        until(a::isPrepared);
        List<CropModel> models = CropModel.getModels();
        // Walks the presets to the first fixed-ratio one with equal sides; with no such preset,
        // models.get throws.
        int square = 0;
        while (!models.get(square).isFixAspectRatio() || models.get(square).getAspectRatioX() != models.get(square).getAspectRatioY()) {
            square++;
        }
        RecyclerView ratios = a.findViewById(R.id.recycler_crop);
        ratios.findViewHolderForAdapterPosition(square).itemView.performClick();
        // Idles so the crop window takes the new ratio before its edges are read.
        idle();
        CropImageView crop = a.findViewById(R.id.crop_view);
        // Scales view coordinates to video pixels: a coordinate times 320 over the view width, and
        // likewise for y with 240.
        float x = Edge.LEFT.getCoordinate() * 320 / crop.getWidth();
        float y = Edge.TOP.getCoordinate() * 240 / crop.getHeight();
        // & ~1 clears the lowest bit, rounding down to an even size (181 becomes 180); this is the
        // size the saved video must match.
        int w = (int) (Edge.RIGHT.getCoordinate() * 320 / crop.getWidth() - x) & ~1;
        int h = (int) (Edge.BOTTOM.getCoordinate() * 240 / crop.getHeight() - y) & ~1;
        // A width under the full 320 shows the preset took effect, and a 2 px tolerance absorbs
        // the rounding of each side.
        assertTrue(w < 320 && Math.abs(w - h) <= 2);

        save(a);
        until(a::isFinishing);
        assertEquals("裁剪成功~", ShadowToast.getTextOfLatestToast());
        File out = previewed();
        assertEquals(w + "x" + h, probe(out, "stream=width,height"));
    }

    @Test
    public void aFailedCropLeavesNoFileAndStays() throws Exception {
        File bad = new File(tmp.getRoot(), "bad.mp4");
        try (FileWriter w = new FileWriter(bad)) {
            w.write("not a video");
        }
        CropActivity.show(app, bad.getPath());
        CropActivity a = launch(CropActivity.class);
        prepared((VideoView) a.findViewById(R.id.video_view), 320, 240);
        until(a::isPrepared);
        List<String> before = savedVideos();
        save(a);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("裁剪失败了，可能是视频格式不支持或已处理过！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, savedVideos());
        assertFalse(a.isFinishing());
    }
}
