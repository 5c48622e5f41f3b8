/*
 * Maps a PickerMediaParameter to extras of PickerMediaActivity and turns its answer back into a
 * PickerMediaResutl, using the extra keys the activity declares.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

/**
 * Opens {@link PickerMediaActivity} with the given parameter and reads its answer.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class)
                .putExtra(PickerMediaActivity.EXTRA_FLAG, input.flag)
                .putExtra(PickerMediaActivity.EXTRA_MIN, input.min)
                .putExtra(PickerMediaActivity.EXTRA_MAX, input.max)
                .putExtra(PickerMediaActivity.EXTRA_REQUEST_CODE, input.requestCode);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        int requestCode = intent == null ? 0 : intent.getIntExtra(PickerMediaActivity.EXTRA_REQUEST_CODE, 0);
        ArrayList<MediaModel> data = intent == null ? null : intent.getParcelableArrayListExtra(PickerMediaActivity.EXTRA_RESULT);
        // Only RESULT_OK with a list counts as picked; a null intent gives request code 0, and a
        // not-picked answer carries an empty list, not null.
        boolean picked = resultCode == Activity.RESULT_OK && data != null;
        return new PickerMediaResutl(picked, requestCode, picked ? data : new ArrayList<>());
    }
}
