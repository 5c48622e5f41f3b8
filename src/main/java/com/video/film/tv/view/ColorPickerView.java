/*
 * Turns a horizontal touch into a colour. The touch x becomes a fraction from 0 to 1 along the
 * bar, and getColor() blends the two neighbouring entries of the colour list at that fraction.
 * onSizeChanged places the bar, onDraw builds the gradient shader when there is none and draws the
 * bar and thumb, and touch events report start, change and stop to the listener. Setting the
 * shader to null is how setColors and a resize ask for the gradient to be rebuilt.
 */
package com.video.film.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.video.film.tv.util.UiUtils;

/**
 * Horizontal bar of a colour gradient with a round thumb; the colour under the thumb is the picked
 * one. Starts with a rainbow and the thumb in the middle.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Spread evenly along the bar; red at both ends closes the rainbow.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /** Thumb place along the bar, 0 (left end) to 1 (right end). */
    private float fraction = 0.5f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width also sets how much smaller the thumb is than the bar height, as seen in
        // onDraw.
        thumbPaint.setStrokeWidth(UiUtils.dip2px(context, 2));
    }

    public void setColors(int... colors) {
        // A gradient needs two colours at least; a single one is drawn as a plain bar.
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
        // Dropping the shader makes onDraw rebuild the gradient from the new colours.
        barPaint.setShader(null);
        invalidate();
    }

    /** The colour under the thumb. */
    public int getColor() {
        // Example with the seven default colours: fraction 0.25 gives pos 1.5, i 1 and t 0.5,
        // halfway between yellow and green. Fraction 1 gives pos 6, and the min keeps i at 5 with
        // t 1, so colors[6] is returned without reading past the end.
        float pos = fraction * (colors.length - 1);
        int i = Math.min((int) pos, colors.length - 2);
        float t = pos - i;
        int a = colors[i], b = colors[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 30 dp of height unless the parent fixes or caps it.
        int height = resolveSize(UiUtils.dip2px(getContext(), 30), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: height 30 px with no padding gives radius 15 and a bar 15 px tall, from y 7.5
        // to 22.5.
        float radius = (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerY = getPaddingTop() + radius;
        // The bar ends a thumb radius inside the view, so the thumb stays whole at either end.
        bar.set(getPaddingLeft() + radius, centerY - radius / 2, w - getPaddingRight() - radius, centerY + radius / 2);
        // New bar ends need a gradient spanning the new width.
        barPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the bar is empty, so there is nothing to draw.
        if (bar.width() <= 0) {
            return;
        }
        if (barPaint.getShader() == null) {
            barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colors, null, Shader.TileMode.CLAMP));
        }
        float r = bar.height() / 2;
        canvas.drawRoundRect(bar, r, r, barPaint);
        // The mapping of moveTo in reverse: fraction 0 sits at bar.left and 1 at bar.right.
        float x = bar.left + fraction * bar.width();
        // The thumb radius is the bar height minus the stroke, for example 15 − 2 = 13 px at
        // density 1, so the thumb overhangs the bar.
        float radius = bar.height() - thumbPaint.getStrokeWidth();
        // Fills with the picked colour first, then draws a white ring on top at the same radius.
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bar.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap alone moves the thumb to the touch point.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // fall through: both end the drag
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL also reaches here, reporting the stop without moving the thumb.
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        // Clamped: a touch 20 px left of the bar gives 0, and a touch past the right end gives 1.
        float f = Math.max(0, Math.min(1, (x - bar.left) / bar.width()));
        // No change means no redraw and no callback, so repeated moves at one spot stay silent.
        if (f == fraction) {
            return;
        }
        fraction = f;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(this, getColor());
        }
    }
}
