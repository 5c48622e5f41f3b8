package com.quexin.pickmedialib;

import java.util.ArrayList;

/**
 * The answer of the picking screen: whether items were picked, the request code of the launch
 * and the picked items in the order they were tapped.
 */
public class PickerMediaResutl {

    /**
     * False when the screen was left without confirming.
     */
    private final boolean isPicker;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(boolean isPicker, int requestCode, ArrayList<MediaModel> resultData) {
        this.isPicker = isPicker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return isPicker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Never null when built by PickerMediaContract; empty when nothing was picked.
     */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
