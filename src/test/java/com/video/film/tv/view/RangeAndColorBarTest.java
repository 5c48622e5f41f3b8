/*
 * Feeds synthetic touch sequences to VideoSliceSeekBar and ColorPickerView and checks what their
 * listeners report. Each view is attached to a FrameLayout, then measured and laid out at a fixed
 * size, so touch x positions map to known values. drag() sends a down, one move at the midpoint
 * and an up. The range test walks the thumbs against a minimum gap and then with none; the colour
 * test checks the colour at each end of a three-stop gradient and at one point between, and the
 * order of the start, change and stop callbacks.
 */
package com.video.film.tv.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging the editor's range bar and the collage's colour bars. */
@RunWith(RobolectricTestRunner.class)
public class RangeAndColorBarTest {

    /**
     * Gives the view a parent and an exact size; without a layout its width and height stay 0 and
     * touch positions would not map onto the track.
     */
    private static <V extends View> V sized(V v, int w, int h) {
        new FrameLayout(v.getContext()).addView(v);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        return v;
    }

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Every event lands at the vertical middle of the view.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View v, float from, float to) {
        touch(v, MotionEvent.ACTION_DOWN, from);
        // One move halfway between the ends, so listeners see a position before the up.
        touch(v, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(v, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void rangeThumbsReportTheirPairAndKeepTheMinimumGap() {
        // Thumb radius 10 px (mdpi): the track runs from x = 10 to 1010, 10 ms a pixel.
        VideoSliceSeekBar bar = sized(new VideoSliceSeekBar(RuntimeEnvironment.getApplication(), null), 1020, 40);
        int[] reported = new int[2];
        bar.setSeekBarChangeListener((l, r) -> {
            reported[0] = l;
            reported[1] = r;
        });
        bar.setMaxValue(10000);
        bar.setLeftProgress(0);
        bar.setRightProgress(10000);
        bar.setProgressMinDiff(2000);

        // Right thumb from x 1010 (10000) to 610: (610 - 10) x 10 = 6000; the left stays 0, a gap
        // of 6000, above 2000.
        drag(bar, 1010, 610);
        assertArrayEquals(new int[]{0, 6000}, reported);
        // The left thumb dragged to 1010 would reach 10000, but it stops 2000 below the right one:
        // 6000 - 2000 = 4000.
        drag(bar, 10, 1010);
        assertArrayEquals(new int[]{4000, 6000}, reported);
        // Touching x 610 takes the right thumb at 6000; dragging it to 10 would give 0, but it
        // cannot go below 4000 + 2000, so the pair stays 4000, 6000.
        drag(bar, 610, 10);
        assertArrayEquals(new int[]{4000, 6000}, reported);

        // With no gap the thumbs can meet; the side of the touch then tells which one moves.
        bar.setProgressMinDiff(0);
        // With gap 0 the right thumb follows down onto the left one at 4000.
        drag(bar, 610, 10);
        assertArrayEquals(new int[]{4000, 4000}, reported);
        // Both thumbs sit at x 410; a touch at 420, right of them, moves the right one to (810 -
        // 10) x 10 = 8000.
        drag(bar, 420, 810);
        assertArrayEquals(new int[]{4000, 8000}, reported);
        // A touch at 400, left of x 410, moves the left one to (210 - 10) x 10 = 2000.
        drag(bar, 400, 210);
        assertArrayEquals(new int[]{2000, 8000}, reported);
        assertEquals(2000, bar.getLeftProgress());
        assertEquals(8000, bar.getRightProgress());
    }

    @Test
    public void colorBarPicksTheColourUnderTheFinger() {
        // Height 30: the bar runs a 15 px thumb radius in from each end, x = 15 to 215.
        ColorPickerView picker = sized(new ColorPickerView(RuntimeEnvironment.getApplication(), null), 230, 30);
        // The thumb starts in the middle, so a new gradient's middle colour is the current one.
        picker.setColors(Color.BLACK, Color.RED, Color.WHITE);
        assertEquals(Color.RED, picker.getColor());

        // Records the callback order as a string: [ for start, c for each colour change, ] for
        // stop.
        StringBuilder calls = new StringBuilder();
        int[] last = new int[1];
        picker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView p, int color) {
                calls.append('c');
                last[0] = color;
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView p) {
                calls.append('[');
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView p) {
                calls.append(']');
            }
        });
        touch(picker, MotionEvent.ACTION_DOWN, 15);
        // x 15 is the start of the track, the first stop, BLACK.
        assertEquals(Color.BLACK, last[0]);
        touch(picker, MotionEvent.ACTION_MOVE, 165);
        // x 165 is (165 - 15) / 200 = 0.75 of the way, halfway between RED and WHITE: red stays
        // 255, while green and blue are half of 255, expected as 128.
        assertEquals(Color.rgb(255, 128, 128), last[0]);
        // x 500 lies past the track's end at 215, so it is expected to clamp to the last stop,
        // WHITE.
        touch(picker, MotionEvent.ACTION_UP, 500);
        assertEquals(Color.WHITE, last[0]);
        assertEquals(Color.WHITE, picker.getColor());
        // One start, one change each for the down, the move and the up, then one stop.
        assertEquals("[ccc]", calls.toString());
    }
}
