// Replacement of the puzzle library's piece (com.xiaopo.flying.puzzle), written for this app: one picture of a
// PuzzleView with its turn and mirroring.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PuzzlePiece {
    Bitmap bitmap;
    String path;
    final Matrix matrix = new Matrix();

    PuzzlePiece(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    /** Turns and mirrors applied so far, about the picture's centre (before it is fitted to its area). */
    public Matrix getMatrix() {
        return matrix;
    }
}
