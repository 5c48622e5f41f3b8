// Replacement of the puzzle library's DegreeSeekBar (com.xiaopo.flying.puzzle), written for this app: a horizontal
// scale dragged under a fixed centre mark; the value under the mark is reported while it changes.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int currentDegrees;
    private int startDegrees;
    private float downX;
    private ScrollingListener scrollingListener;
    private final float step;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        step = 8 * density;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Limits the value to [min, max]; a current value outside is brought in. */
    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        currentDegrees = clamp(currentDegrees);
        invalidate();
    }

    /** Moves the scale to degrees without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        currentDegrees = degrees;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    private int clamp(int degrees) {
        return Math.max(minDegrees, Math.min(maxDegrees, degrees));
    }

    /** Dragging the scale to the left raises the value by one for each step of the scale passed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startDegrees = currentDegrees;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int degrees = clamp(startDegrees + Math.round((downX - event.getX()) / step));
                if (degrees != currentDegrees) {
                    currentDegrees = degrees;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(degrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, bottom = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = cx + (d - currentDegrees) * step;
            if (x >= 0 && x <= getWidth()) {
                paint.setAlpha(d == currentDegrees ? 255 : 140);
                canvas.drawLine(x, bottom * (d % 5 == 0 ? 0.45f : 0.6f), x, bottom * 0.85f, paint);
            }
        }
        paint.setAlpha(255);
        canvas.drawText(String.valueOf(currentDegrees), cx, bottom * 0.35f, paint);
    }
}
