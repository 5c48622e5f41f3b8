// Replacement of BigImageViewPager's cc.shinichi.library.ImagePreview: the builder the app calls; start()
// opens cc.shinichi.library.view.ImagePreviewActivity.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();
    private boolean mShowCloseButton;
    private boolean mShowDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        mShowCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        mShowDownButton = show;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(mImageList))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, mIndex)
                .putExtra(ImagePreviewActivity.EXTRA_CLOSE, mShowCloseButton)
                .putExtra(ImagePreviewActivity.EXTRA_DOWNLOAD, mShowDownButton);
        // A context that is not an Activity starts the preview in a new task in this stub, where
        // BigImageViewPager's start() throws for such a context.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        mContext = null; // the singleton must not hold the screen
    }
}
