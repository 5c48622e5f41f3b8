package com.quexin.pickmedialib;

/**
 * What the picking screen shows and allows: pictures (the default) or videos, the least and the
 * most items to pick, and a request code handed back in the result.
 */
public class PickerMediaParameter {

    int flag = MediaUtils.FLAG_PICTURE;
    /**
     * Not checked here; PickerMediaActivity raises min to at least 1 and max to at least min.
     */
    int min = 1;
    int max = 1;
    int requestCode = 0;

    /**
     * Each setter returns this for chaining. picture() and video() overwrite each other, so the
     * last call wins.
     */
    public PickerMediaParameter picture() {
        flag = MediaUtils.FLAG_PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        flag = MediaUtils.FLAG_VIDEO;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
