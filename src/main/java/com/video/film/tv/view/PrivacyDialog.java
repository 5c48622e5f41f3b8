/*
 * Shows a blocking dialog whose text links to the user agreement and privacy policy pages, and
 * records in shared preferences that the user agreed. showPrivacy checks that record first, and
 * the two buttons close the dialog and pass the choice to the listener.
 */
package com.video.film.tv.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.video.film.tv.R;
import com.video.film.tv.activity.PrivacyActivity;
import com.video.film.tv.util.SharedPreferencesUtils;

/**
 * First-start prompt asking the user to accept the user agreement and privacy policy; the
 * answer "agree" is kept, so the prompt is shown only until then.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Shows the prompt and returns true when it has not been agreed to yet; otherwise shows
     * nothing and returns false.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity, PREFS);
        // Defaults to false, so a first launch shows the dialog.
        if (prefs.getValue(KEY_AGREED, false)) {
            return false;
        }
        new PrivacyDialog(activity, prefs, listener).show();
        // True means the answer will come later through the listener.
        return true;
    }

    private PrivacyDialog(Activity activity, SharedPreferencesUtils prefs, OnClickBottomListener listener) {
        super(activity);
        // Must come before setContentView, because the window refuses feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Neither back nor a tap outside closes it; only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView message = findViewById(R.id.ent_privacy_message);
        SpannableString text = new SpannableString(activity.getString(R.string.ent_privacy_message));
        // A name not found in the message stays plain text.
        link(activity, text, activity.getString(R.string.ent_user_agreement), PrivacyActivity.ShowUserAgreement);
        link(activity, text, activity.getString(R.string.ent_privacy_policy), PrivacyActivity.ShowPolicy);
        message.setText(text);
        // Without this movement method the clickable spans receive no taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.ent_privacy_agree).setOnClickListener(v -> {
            // Only agreeing stores the flag, so after a refusal the next showPrivacy shows the
            // dialog again.
            prefs.putValue(KEY_AGREED, true);
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.ent_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }

    /** Makes the page name in the text open that page. */
    private static void link(Activity activity, SpannableString text, String name, int type) {
        // Only the first occurrence of the name becomes a link.
        int start = text.toString().indexOf(name);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(activity, type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
