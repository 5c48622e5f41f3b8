// Replacement of VideoHandle.OnEditorListener (EpMedia FFmpeg wrapper): the callbacks of one ffmpeg run.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Share of the work done, 0 to 1. */
    void onProgress(float progress);
}
