/*
 * Checks StartActivity's privacy gate. On a start without recorded consent it shows the prompt
 * dialog and starts nothing; agreeing starts LauncherActivity and finishes, and declining only
 * finishes. The choice persists across instances, so each test then builds a new StartActivity and
 * expects no dialog after agreeing, or the dialog again after declining. ShadowDialog.reset clears
 * the earlier dialog, so getLatestDialog reflects only the new instance.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.video.film.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first screen: privacy prompt (PrivacyDialog) until agreed, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The call pops the next started activity's class name, or returns null when nothing was
     * started. Because it pops, each call sees a different intent.
     */
    private static String next(StartActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksThenAgreeingOpensTheLauncherAndLaterStartsDoNotAsk() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(next(first));

        // The page names in the prompt open those pages.
        TextView message = dialog.findViewById(R.id.ent_privacy_message);
        Spanned text = (Spanned) message.getText();
        // Each clickable span in the message is clicked and must start PrivacyActivity with the
        // type matching its text: the policy title gives ShowPolicy, and any other span gives
        // ShowUserAgreement.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String name = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(message);
            Intent page = shadowOf(first).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(name.equals("《隐私政策》") ? PrivacyActivity.ShowPolicy : PrivacyActivity.ShowUserAgreement,
                    page.getIntExtra("type", -1));
        }
        // This check comes after the loop so that a message without spans cannot pass it
        // vacuously; exactly two pages must be linked.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);

        dialog.findViewById(R.id.ent_privacy_agree).performClick();
        // Idling runs whatever the click posted, such as dismissing the dialog, before the state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(LauncherActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        ShadowDialog.reset();
        StartActivity later = Robolectric.setupActivity(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void decliningClosesWithoutTheLauncherAndTheNextStartAsksAgain() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.ent_privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        // Declining finishes the screen without starting anything, including the launcher.
        assertNull(next(first));

        ShadowDialog.reset();
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(again));
    }
}
