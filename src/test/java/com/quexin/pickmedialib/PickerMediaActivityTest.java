/*
 * Launches the picker activity through PickerMediaContract with a parameter and waits until its
 * loading text is replaced. It then taps rows and the confirm button, and turns the activity's
 * result back into a PickerMediaResutl with the same contract. Files are placed under
 * Robolectric's external storage with set modification times, which fix the list order.
 */
package com.quexin.pickmedialib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.film.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PickerMediaContract contract = new PickerMediaContract();

    /**
     * Three bytes keep the file non-empty; the time is given in seconds and stored in
     * milliseconds.
     */
    private static File file(String dir, String name, long modifiedSec) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modifiedSec * 1000);
        return file;
    }

    private PickerMediaActivity launch(PickerMediaParameter parameter) throws Exception {
        // setup() runs the activity up to resumed.
        PickerMediaActivity activity = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(context, parameter)).setup().get();
        TextView empty = activity.findViewById(R.id.picker_empty);
        String loading = context.getString(R.string.picker_loading);
        // Polls up to 500 × 10 ms while the empty view still shows the loading text.
        for (int i = 0; i < 500 && loading.contentEquals(empty.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void tap(PickerMediaActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.picker_list);
        // The list is measured and laid out at a fixed size so it creates view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(PickerMediaActivity activity) {
        activity.findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesArePickedBetweenMinAndMaxInTapOrder() throws Exception {
        // Positions 0, 1 and 2 hold a, b and c, newest first, as the taps below rely on; b sits in
        // a subfolder of another directory.
        File a = file("DCIM", "a.jpg", 3000);
        File b = file("Pictures/x", "b.png", 2000);
        File c = file("DCIM", "c.jpg", 1000);
        // The video and the text file must stay out of a picture list, which leaves three rows.
        file("DCIM", "v.mp4", 4000);
        file("DCIM", "note.txt", 4000);
        PickerMediaActivity activity = launch(new PickerMediaParameter().picture().min(2).max(2).requestCode(5));
        RecyclerView list = activity.findViewById(R.id.picker_list);
        assertEquals(3, list.getAdapter().getItemCount());

        tap(activity, 2); // c
        confirm(activity);
        // With one pick under min 2, confirm only shows the min tip and the activity stays open.
        assertEquals(context.getString(R.string.picker_min_tip, 2), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tap(activity, 1); // b
        tap(activity, 0); // a: one past max
        assertEquals(context.getString(R.string.picker_max_tip, 2), ShadowToast.getTextOfLatestToast());
        // Tapping a selected row clears it, which makes room for a.
        tap(activity, 2); // c again: unselected
        tap(activity, 0); // a
        // After two picks, the button label is the confirm string formatted with 2 and 2.
        assertEquals(context.getString(R.string.picker_confirm, 2, 2),
                ((TextView) activity.findViewById(R.id.picker_confirm)).getText().toString());
        confirm(activity);

        assertTrue(activity.isFinishing());
        // Request code 5 comes back in the parsed result.
        PickerMediaResutl result = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(result.isPicker());
        assertEquals(5, result.getRequestCode());
        ArrayList<MediaModel> data = result.getResultData();
        assertEquals(2, data.size());
        // Results keep tap order, b then a, not list order.
        assertEquals(b.getAbsolutePath(), data.get(0).getPath());
        assertEquals(a.getAbsolutePath(), data.get(1).getPath());
    }

    @Test
    public void videoPickerListsVideosAndBackingOutPicksNothing() throws Exception {
        file("Movies", "clip.mp4", 1000);
        file("DCIM", "a.jpg", 1000);
        // Video mode with max 1 lists only the mp4.
        PickerMediaActivity activity = launch(new PickerMediaParameter().video().max(1).requestCode(4));
        RecyclerView list = activity.findViewById(R.id.picker_list);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(activity, 0);

        // Going back after a pick returns RESULT_CANCELED; the parsed result then says nothing was
        // picked and carries an empty list rather than the tapped video.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        PickerMediaResutl result = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertFalse(result.isPicker());
        assertTrue(result.getResultData().isEmpty());
    }
}
