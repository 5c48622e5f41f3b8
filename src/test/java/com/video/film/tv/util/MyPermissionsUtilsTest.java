/*
 * Exercises MyPermissionsUtils, built on XXPermissions, through MyWorksActivity. Setup turns
 * all-files access off, makes one short video with an external ffmpeg process in the app's video
 * folder, opens My works and clicks the "去授权" offer, so the all-files settings page has been
 * requested for a result. The tests then play the user's answer by flipping the AppOps switch and
 * delivering a result, and poll until the works list loads; another test drives the runtime
 * READ/WRITE request with a partial grant. Every result is delivered as RESULT_CANCELED, so the
 * switch, not the result code, decides each outcome.
 */
package com.video.film.tv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.video.film.tv.App;
import com.video.film.tv.R;
import com.video.film.tv.activity.MyWorksActivity;
import com.video.film.tv.activity.PreviewVideoActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** MyPermissionsUtils (on XXPermissions) as My works uses it: the "去授权" offer, the all-files page, the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyPermissionsUtilsTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The clip the list is expected to show; its path is checked against the preview intent's
     * paramsPath.
     */
    private File work;
    private MyWorksActivity screen;

    @Before
    public void openMyWorksWithoutPermission() throws Exception {
        // Switched off before the screen opens so MyWorksActivity shows its empty view with the
        // "去授权" offer.
        allFilesAccess(false);
        work = new File(App.getContext().getVideoPath(), "work.mp4");
        // Makes a real 1 s, 160x120, 10 fps test-pattern MP4 with ffmpeg from the PATH; -y
        // overwrites a clip left by an earlier run, and a non-zero exit fails the setup.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", work.getPath()).inheritIO().start().waitFor());
        screen = Robolectric.buildActivity(MyWorksActivity.class).setup().get();
        // clickText gives false when no view under empty_view shows that exact text, so this also
        // asserts that the offer is shown.
        assertTrue(clickText(screen.findViewById(R.id.empty_view), "去授权"));
        idle();
    }

    @Test
    public void allFilesAccessGrantedListsWorksAndOpensPreview() throws Exception {
        // The offer started the system all-files access page for a result, identified by its
        // action.
        IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.intent.getAction());
        allFilesAccess(true); // the user turns the switch on and comes back
        // Only the switch changed; the result stays RESULT_CANCELED.
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        RecyclerView list = screen.findViewById(R.id.recycler_my_work);
        // The list loads asynchronously, so its count is polled; 1 is the work.mp4 made in setup.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());

        // Runs queued main-looper work before the first item is looked up and clicked.
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the clip's full path in the paramsPath extra.
        assertEquals(work.getPath(), preview.getStringExtra("paramsPath"));
    }

    @Test
    public void refusedOffersSettingsPageAndReloadsOnReturn() throws Exception {
        IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_CANCELED, null); // switch left off
        // With the switch still off, the refusal is handled on the main looper and ends in a
        // dialog offering the settings page.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "是" accepts the offer, which starts the settings page for a result.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "是"));
        idle();
        IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        // That request carries XXPermissions.REQUEST_CODE and a package: URI naming this app.
        assertEquals(XXPermissions.REQUEST_CODE, settings.requestCode);
        assertEquals("package:" + screen.getPackageName(), settings.intent.getData().toString());

        allFilesAccess(true);
        // Returning with the switch on reloads the list, as in the granted test.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        RecyclerView list = screen.findViewById(R.id.recycler_my_work);
        until(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void partialGrantShowsOneDialogAndSkipsListener() {
        boolean[] ran = {false};
        // Dialogs shown so far, so only the dialogs of this test are counted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // READ and WRITE are asked at run time; the flag stays false unless both end up held.
        MyPermissionsUtils.requestPermissionsTurn(screen, () -> ran[0] = true, READ, WRITE);
        idle();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        // Robolectric's permission state is made to match the result delivered next: READ granted,
        // WRITE denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(ran[0]);
        // A partial grant shows exactly one new dialog and skips the listener.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // Once both are held the listener runs at once, nothing is asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With both held the listener runs synchronously, so ran[0] is true without idle() and the
        // dialog count is unchanged.
        MyPermissionsUtils.requestPermissionsTurn(screen, () -> ran[0] = true, READ, WRITE);
        assertTrue(ran[0]);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** The all-files access switch of the system settings (Environment.isExternalStorageManager reads it). */
    private static void allFilesAccess(boolean on) {
        // Sets the op for this app's own uid and package: MODE_ALLOWED for on, MODE_ERRORED for
        // off.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; it
     * returns that view's performClick result, and when that is false the search goes on to later
     * views, ending in false if none matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls cond every 20 ms, idling the main looper each round so results posted from background
     * threads get delivered, and fails after 20 s.
     */
    private static void until(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !cond.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
