/*
 * Covers PsSaveActivity's save, share and home buttons for a picture path passed in the "Picture"
 * extra. Saving and sharing finish off the main thread, so untilIdle alternates short real sleeps
 * with draining the main looper until a condition holds. Both copies land in the app's image
 * folder, and the test tells the two actions apart by its file count: one file after saving, two
 * after sharing.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.video.film.tv.App;
import com.video.film.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The collage's save screen: save to the pictures folder, share the saved copy, home. */
@RunWith(RobolectricTestRunner.class)
public class PsSaveActivityTest {

    private static PsSaveActivity open(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsSaveActivity.class)
                .putExtra("Picture", picture.getPath());
        return Robolectric.buildActivity(PsSaveActivity.class, intent).setup().get();
    }

    /**
     * The loop runs at most 200 rounds of 25 ms, about 5 s in all, and the final assertion turns a
     * timeout into a test failure.
     */
    private static void untilIdle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void savesACopyToPicturesSharesItAndGoesHome() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collage.jpg");
        // The test only compares the saved copy's bytes with these, so a few bytes are enough.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        File folder = new File(App.getContext().getImgPath());
        // As on a device, the public folders lie under the external storage root (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());

        PsSaveActivity save = open(picture);
        save.findViewById(R.id.qtv_save).performClick();
        // The activity finishes itself after saving, so the test waits for that before reading the
        // toast and the result code.
        untilIdle(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The saved file must be a byte-for-byte copy of the source.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved[0].toPath()));

        PsSaveActivity share = open(picture);
        share.findViewById(R.id.qtv_share).performClick();
        // Sharing writes a second copy to the folder and also starts a chooser, so the test waits
        // for each separately.
        untilIdle(() -> folder.listFiles().length == 2);
        untilIdle(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must use the app's FileProvider authority rather than a file path, which the
        // storage root set above makes possible.
        assertEquals("com.xahdn.uiyii.sj.fileprovider", stream.getAuthority());
        // Unlike saving, sharing leaves the screen open.
        assertTrue(!share.isFinishing());

        share.findViewById(R.id.top_bar_right_image).performClick(); // home
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }
}
