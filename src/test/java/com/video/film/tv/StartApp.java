/*
 * Drives one run of the app through Robolectric. A loop alternates advancing the main looper with
 * two checks: one for a showing dialog and one for newly started activities, rebuilding the
 * current screen each time one starts. It then dumps the text and a bitmap of whichever window is
 * on top. printText and clickText both walk the view tree depth first, and clickText is called at
 * most once, only when the agree property is set.
 */
package com.video.film.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app from its manifest in Robolectric, launches the
 * LAUNCHER activity as a device would, follows the screens it opens, then prints the visible
 * text of the screen it reaches and saves a screenshot to target/screen.png. The config server
 * replacement runs on loopback. -Dagree=true taps "agree" on the privacy dialog of a first start.
 * Not part of the test suite (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; the port it returns is the one the base URL
        // must name.
        int port = server.ConfigServer.start(0);
        // Points rxhttp.baseUrl at that loopback server.
        System.setProperty("rxhttp.baseUrl", "http://127.0.0.1:" + port + "/");
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launch intent from the manifest, so the LAUNCHER
        // activity is found without naming it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        boolean agree = Boolean.getBoolean("agree");
        // Each round advances the main looper by 100 ms of simulated time. i is reset when a new
        // screen opens, so the last screen still gets 99 more rounds, because the reset to 0 is
        // followed by i++.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agree && dialog != null && dialog.isShowing()) {
                // Cleared first so the agree tap is tried once only; continue then gives the
                // dialog's result a round of idling before navigation is checked.
                agree = false;
                clickText(dialog.getWindow().getDecorView(), "同意");
                continue;
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Starts made through the application context are recorded on the application, not the
            // activity, so both are checked.
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            // An intent with no component cannot be turned into an activity class, so it is
            // ignored.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                i = 0;
            } else {
                // idleFor moves only the looper's clock; the real sleep gives background threads
                // wall time to finish.
                Thread.sleep(100);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : screen.getWindow().getDecorView();
        System.out.println("== screen: " + screen.getClass().getName()
                + (root == screen.getWindow().getDecorView() ? "" : " (dialog on top)"));
        printText(root);
        // createBitmap rejects a zero width or height, which an unlaid-out root would report, so
        // each side is at least 1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints white first so areas the views leave transparent are not saved as transparent
        // pixels.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void printText(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside hidden or
        // gone layouts is not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean clickText(View view, String text) {
        // Matches by prefix and only on clickable views. It returns performClick's result, so if a
        // match reports false the search goes on to later siblings.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)
                && view.isClickable()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
