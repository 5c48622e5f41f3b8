// Replacement of VideoHandle.EpVideo (EpMedia FFmpeg wrapper): a source video and the crop/clip EpEditor.exec applies to it.
package VideoHandle;

public class EpVideo {
    final String path;
    boolean crop;
    float cropW, cropH, cropX, cropY;
    int clipStart, clipLength = -1;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps the w x h window whose top-left corner is (x, y), in source pixels. */
    public void crop(float w, float h, float x, float y) {
        crop = true;
        cropW = w;
        cropH = h;
        cropX = x;
        cropY = y;
    }

    /** Keeps lengthSec seconds from startSec. */
    public void clip(int startSec, int lengthSec) {
        clipStart = startSec;
        clipLength = lengthSec;
    }
}
