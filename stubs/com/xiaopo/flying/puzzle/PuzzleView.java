// Replacement of the puzzle library's PuzzleView (com.xiaopo.flying.puzzle), written for this app: draws a
// PuzzleLayout's areas filled with pictures (centre-crop), lines as gaps showing the background, rounded corners;
// a tap selects the piece under the finger, which replace/rotate/flip then change.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private int lineSize = 4;
    private boolean needDrawLine = true;
    private boolean needDrawOuterLine = true;
    private float pieceRadian;
    private boolean touchEnable = true;
    private float downX, downY;
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.LTGRAY);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setColor(Color.parseColor("#924EFD"));
        selectPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Sets the layout; the pieces and the selection are dropped. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** Fills the free areas in order, one picture each; pictures beyond the last area are left out. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
                break;
            }
            pieces.add(new PuzzlePiece(bitmap, ""));
        }
        invalidate();
    }

    /** The selected piece, null until a piece is tapped. */
    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    /** Puts bitmap in place of the selected piece's picture, unturned. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece != null) {
            handlingPiece.bitmap = bitmap;
            handlingPiece.path = path;
            handlingPiece.matrix.reset();
            invalidate();
        }
    }

    /** Turns the selected piece clockwise by degrees. */
    public void rotate(float degrees) {
        transform(degrees, 1, 1);
    }

    public void flipHorizontally() {
        transform(0, -1, 1);
    }

    public void flipVertically() {
        transform(0, 1, -1);
    }

    private void transform(float degrees, float sx, float sy) {
        if (handlingPiece != null) {
            handlingPiece.matrix.postRotate(degrees);
            handlingPiece.matrix.postScale(sx, sy);
            invalidate();
        }
    }

    public int getLineSize() {
        return lineSize;
    }

    /** Width in px of the gaps between pieces (and of the outer margin), when they are drawn. */
    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /** Corner radius in px of every piece. */
    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    /** When false the view ignores touches, which then reach its parent. */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Area index's outline in view pixels: the layout's area less half a line on each side (a line at the edge). */
    private float[] shape(int index) {
        // With lines drawn, each area loses half a line on every side, so the gap between pieces
        // shows the background; the library's PuzzleView instead strokes its lines over the pieces
        // in a set line colour.
        float half = needDrawLine ? lineSize / 2f : 0;
        float margin = (needDrawOuterLine ? lineSize : 0) - half;
        RectF bounds = new RectF(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        float[] p = puzzleLayout.getArea(index, bounds);
        if (half == 0) {
            return p;
        }
        int n = p.length / 2;
        float sign = Math.signum(signedArea(p));
        float[] ox = new float[n], oy = new float[n], ex = new float[n], ey = new float[n], out = new float[p.length];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            ex[i] = p[2 * j] - p[2 * i];
            ey[i] = p[2 * j + 1] - p[2 * i + 1];
            float len = Math.max((float) Math.hypot(ex[i], ey[i]), 1e-6f);
            ox[i] = p[2 * i] - ey[i] / len * sign * half;
            oy[i] = p[2 * i + 1] + ex[i] / len * sign * half;
        }
        for (int i = 0; i < n; i++) {
            int h = (i + n - 1) % n;
            float c = ex[h] * ey[i] - ey[h] * ex[i];
            float t = Math.abs(c) < 1e-6f ? 1 : ((ox[i] - ox[h]) * ey[i] - (oy[i] - oy[h]) * ex[i]) / c;
            out[2 * i] = ox[h] + t * ex[h];
            out[2 * i + 1] = oy[h] + t * ey[h];
        }
        return out;
    }

    private static float signedArea(float[] p) {
        float a = 0;
        for (int i = 0, n = p.length / 2; i < n; i++) {
            int j = (i + 1) % n;
            a += p[2 * i] * p[2 * j + 1] - p[2 * j] * p[2 * i + 1];
        }
        return a;
    }

    private static boolean contains(float[] p, float x, float y) {
        float sign = Math.signum(signedArea(p));
        for (int i = 0, n = p.length / 2; i < n; i++) {
            int j = (i + 1) % n;
            float c = (p[2 * j] - p[2 * i]) * (y - p[2 * i + 1]) - (p[2 * j + 1] - p[2 * i + 1]) * (x - p[2 * i]);
            if (c * sign < 0) {
                return false;
            }
        }
        return true;
    }

    private Path roundedPath(float[] p) {
        Path path = new Path();
        int n = p.length / 2;
        for (int i = 0; i < n; i++) {
            float vx = p[2 * i], vy = p[2 * i + 1];
            int h = (i + n - 1) % n, j = (i + 1) % n;
            float ax = p[2 * h] - vx, ay = p[2 * h + 1] - vy, bx = p[2 * j] - vx, by = p[2 * j + 1] - vy;
            float la = Math.max((float) Math.hypot(ax, ay), 1e-6f), lb = Math.max((float) Math.hypot(bx, by), 1e-6f);
            float r = Math.min(pieceRadian, Math.min(la, lb) / 2);
            if (i == 0) {
                path.moveTo(vx + ax / la * r, vy + ay / la * r);
            } else {
                path.lineTo(vx + ax / la * r, vy + ay / la * r);
            }
            path.quadTo(vx, vy, vx + bx / lb * r, vy + by / lb * r);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        Path selected = null;
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            float[] p = shape(i);
            Path path = roundedPath(p);
            if (i >= pieces.size()) {
                canvas.drawPath(path, emptyPaint);
                continue;
            }
            PuzzlePiece piece = pieces.get(i);
            float left = p[0], top = p[1], right = p[0], bottom = p[1];
            for (int k = 2; k < p.length; k += 2) {
                left = Math.min(left, p[k]);
                right = Math.max(right, p[k]);
                top = Math.min(top, p[k + 1]);
                bottom = Math.max(bottom, p[k + 1]);
            }
            // centre-crop of the turned picture into the area's bounding box
            Matrix m = new Matrix();
            m.setTranslate(-piece.bitmap.getWidth() / 2f, -piece.bitmap.getHeight() / 2f);
            m.postConcat(piece.matrix);
            RectF r = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
            m.mapRect(r);
            float scale = Math.max((right - left) / Math.max(r.width(), 1), (bottom - top) / Math.max(r.height(), 1));
            m.postScale(scale, scale);
            m.postTranslate((left + right) / 2, (top + bottom) / 2);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(piece.bitmap, m, piecePaint);
            canvas.restore();
            if (piece == handlingPiece) {
                selected = path;
            }
        }
        if (selected != null) {
            canvas.drawPath(selected, selectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        // Only a tap (down and up within the touch slop) does anything: it selects the last piece
        // whose area holds the up point, or clears the selection; unlike the library's PuzzleView,
        // pieces are never dragged, zoomed or swapped here and the dividing lines cannot be moved.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX,
                event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            handlingPiece = null;
            for (int i = 0; i < pieces.size(); i++) {
                if (contains(shape(i), event.getX(), event.getY())) {
                    handlingPiece = pieces.get(i);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
