/*
 * Holds two progress values on a scale from 0 to maxValue and maps them to x positions on a track
 * inset by one thumb radius at each end. A touch picks the nearer thumb on down. Later x positions
 * go back through the same setters that programmatic calls use, so clamping and listener reports
 * happen in one place, changed().
 */
package com.video.film.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.film.tv.R;
import com.video.film.tv.util.UiUtils;

/**
 * Bar with two thumbs choosing a range in 0..max (ms of the video); the thumbs stay at least
 * the min diff apart and every change is reported as the (left, right) pair.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    /**
     * The defaults select the whole range from 0 to 100.
     */
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    private int progressMinDiff = 0;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rangeColor;
    /** The thumb being dragged: 1 left, 2 right, 0 none. */
    private int dragging;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = UiUtils.dip2px(context, 10);
        paint.setStrokeWidth(UiUtils.dip2px(context, 4));
        paint.setStrokeCap(Paint.Cap.ROUND);
        rangeColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // A negative max becomes 0, which toX draws as both thumbs at the start of the track.
        this.maxValue = Math.max(0, maxValue);
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        // Applies only to later set calls; the current values are left as they are.
        this.progressMinDiff = Math.max(0, progressMinDiff);
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int progress) {
        // Example: with right 100 and min diff 20, a request of 95 gives 80, and a negative
        // request gives 0.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        changed();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int progress) {
        // Example: with left 30 and min diff 20, a request of 40 gives 50; when left + diff
        // exceeds max, max wins.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        changed();
    }

    /**
     * Runs on each set, even when the value did not change, and reports both values.
     */
    private void changed() {
        invalidate();
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float trackLeft() {
        // Insetting by the radius keeps thumbs at 0 and at max fully inside the view.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - thumbRadius - trackLeft();
    }

    private float toX(int progress) {
        // Example: on a 200 px track with max 1000, progress 250 sits 50 px right of trackLeft; a
        // max of 0 skips the division.
        return trackLeft() + (maxValue == 0 ? 0 : trackWidth() * progress / maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = toX(leftProgress), right = toX(rightProgress);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(rangeColor);
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the track has no width, so touches are ignored, which also avoids dividing
        // by that width.
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with both thumbs at x 100, a touch at 90 moves the left thumb and a
                // touch at 110 moves the right one.
                float dl = Math.abs(x - toX(leftProgress)), dr = Math.abs(x - toX(rightProgress));
                // On thumbs lying on each other, the side of the touch decides which one moves.
                dragging = dl < dr || (dl == dr && x < toX(leftProgress)) ? 1 : 2;
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The reverse of toX. An x outside the track gives a value below 0 or above max,
                // which the setters clamp. Example: 50 px into a 200 px track with max 1000 gives
                // 250.
                int progress = Math.round((x - trackLeft()) / trackWidth() * maxValue);
                if (dragging == 1) {
                    setLeftProgress(progress);
                } else if (dragging == 2) {
                    setRightProgress(progress);
                }
                // UP applies the final position before ending the drag.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag where the thumb last was.
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
