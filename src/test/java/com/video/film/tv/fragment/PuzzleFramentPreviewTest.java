/*
 * Checks the collage tab's picture strip end to end: a click on the strip's second item must start
 * ImagePreviewActivity, which must open at index 1 with the indicator reading 2/6, and its
 * download button must write a PNG to the public Pictures folder byte for byte equal to the
 * bundled asset img/p2.png. The fragment is found among MainActivity's fragments, and the
 * download, which runs off the main thread, is awaited by polling for the saved toast.
 */
package com.video.film.tv.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.video.film.tv.MainActivity;
import com.video.film.tv.R;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A picture of the collage tab's strip opens the preview at that picture; download saves it to Pictures. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleFramentPreviewTest {

    @Test
    public void stripPictureOpensPreviewAtItsIndexAndDownloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Scans every attached fragment; the last PuzzleFrament found wins, and if none is
        // attached puzzle stays null and the next line throws.
        PuzzleFrament puzzle = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PuzzleFrament) {
                puzzle = (PuzzleFrament) f;
            }
        }
        RecyclerView strip = puzzle.requireView().findViewById(R.id.list1);
        // Position 1 is the second picture, so the preview is expected at pager index 1 with the
        // indicator 1 + 1 over the list size, 2/6.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is replayed into a real ImagePreviewActivity, because Robolectric
        // records started activities but does not launch them.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewPager2) preview.findViewById(R.id.image_preview_pager)).getCurrentItem());
        assertEquals("2/6", ((TextView) preview.findViewById(R.id.image_preview_indicator)).getText().toString());

        preview.findViewById(R.id.image_preview_download).performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The expected toast is built from the same string resource and folder path, so the loop
        // below ends only on a successful save; a failure toast never matches and the loop times
        // out.
        String told = preview.getString(R.string.image_preview_saved, pictures.getPath());
        // Polls every 20 ms for up to 20 s, idling each round so the toast posted from the
        // download thread gets shown.
        for (long end = System.currentTimeMillis() + 20_000; !told.equals(ShadowToast.getTextOfLatestToast()); Thread.sleep(20)) {
            assertTrue("not saved", System.currentTimeMillis() < end);
            idle();
        }
        // Exactly one .png is expected, so a picture already in the folder fails the test.
        File[] saved = pictures.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        try (InputStream in = preview.getAssets().open("img/p2.png")) {
            // Byte equality shows the file was copied from the asset, not decoded and re-encoded.
            assertArrayEquals(readAll(in), Files.readAllBytes(saved[0].toPath()));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the stream to its end in 8 KB chunks; the loop stops at the first read that returns 0
     * or -1.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
