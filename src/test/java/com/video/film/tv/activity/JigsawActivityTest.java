/*
 * Exercises the collage feature against the puzzle library in four ways. The collage screen's
 * tools act on the tapped piece, and its save hands a JPEG path to PsSaveActivity. The template
 * screen asks the picker for exactly as many pictures as the chosen layout has areas and keeps
 * that choice across recreation. Layout geometry and tap hit-testing are checked directly on the
 * library classes. pick() drives the real picker activity and feeds its result back by hand, and
 * touch() builds raw MotionEvents for tap and drag.
 */
package com.video.film.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.video.film.tv.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JigsawActivityTest extends VideoTestSupport {

    @Test
    public void collageEditsTheTappedPieceAndSavesAJpeg() throws Exception {
        JigsawActivity.Companion.show(app, 1, 4, 3, pictures(tmp.getRoot(), 4));
        JigsawActivity a = launch(JigsawActivity.class);
        PuzzleView pv = a.findViewById(R.id.puzzle_view);
        View seek = a.findViewById(R.id.degree_seek_bar);
        // Early taps can land before the layout and pieces are ready, so the centre of area 2 is
        // tapped until a piece is handled.
        until(() -> {
            tap(pv, centre(pv, 2));
            return pv.getHandlingPiece() != null;
        });
        // rotate, mirror, flip act on the tapped piece: (1, 2) turns to (-2, 1), then (2, 1), then (2, -1)
        float[][] expected = {{-2, 1}, {2, 1}, {2, -1}};
        int[] tools = {R.id.qtv_puzzle2, R.id.qtv_puzzle3, R.id.qtv_puzzle4};
        for (int i = 0; i < 3; i++) {
            a.findViewById(tools[i]).performClick();
            float[] p = {1, 2};
            // mapPoints overwrites p in place with the point mapped through the handled piece's
            // own matrix.
            pv.getHandlingPiece().getMatrix().mapPoints(p);
            assertEquals(expected[i][0], p[0], 1e-4);
            assertEquals(expected[i][1], p[1], 1e-4);
        }

        a.findViewById(R.id.qtv_puzzle1).performClick();
        // new.png goes into external storage, which holds no other picture at this point since the
        // earlier ones went to the temporary folder. The picker's first item is therefore this
        // 70x50 image, and a width of 70 shows it replaced the tapped piece.
        picture(storage(), "new.png", 70, 50);
        pick(a, shadowOf(a).getNextStartedActivityForResult(), 1);
        until(() -> pv.getHandlingPiece().getBitmap().getWidth() == 70);

        a.findViewById(R.id.qtv_puzzle5).performClick();
        // The border tool shows the seek bar; a drag far past either end gives a line size of 30
        // to the left and 0 to the right.
        assertEquals(View.VISIBLE, seek.getVisibility());
        drag(seek, -2000);
        assertEquals(30, pv.getLineSize());
        drag(seek, 2000);
        assertEquals(0, pv.getLineSize());
        a.findViewById(R.id.qtv_puzzle6).performClick();
        // Choosing the corner tool deselects the border tool; the same leftward drag now sets a
        // radian of 100 and leaves the line size at 0.
        assertTrue(!a.findViewById(R.id.qtv_puzzle5).isSelected() && a.findViewById(R.id.qtv_puzzle6).isSelected());
        drag(seek, -2000);
        assertEquals(100, pv.getPieceRadian(), 0);
        assertEquals(0, pv.getLineSize());

        a.findViewById(R.id.qtv_puzzle7).performClick();
        assertEquals(View.GONE, seek.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_jigsaw).getVisibility());
        // Idles so the colour list has a laid-out width before the drag uses it.
        idle();
        int before = ((ColorDrawable) pv.getBackground()).getColor();
        View bar = a.findViewById(R.id.color_list);
        // A drag of a quarter of the bar's width from its middle must pick a colour other than the
        // current background.
        drag(bar, bar.getWidth() / 4f);
        assertNotEquals(before, ((ColorDrawable) pv.getBackground()).getColor());

        // a device's shared storage volume, whose all-files access VideoTestSupport grants
        ShadowEnvironment.addExternalDir("emulated");
        save(a);
        // Waits for the save to start its result activity; by then no piece is handled.
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertNull(pv.getHandlingPiece());
        Intent saved = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), saved.getComponent().getClassName());
        File jpg = new File(saved.getStringExtra("Picture"));
        try (FileInputStream in = new FileInputStream(jpg)) {
            // The first two bytes must be FF D8, the JPEG start-of-image marker.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        BufferedImage image = ImageIO.read(jpg);
        // The JPEG has the puzzle view's own size.
        assertEquals(pv.getWidth() + "x" + pv.getHeight(), image.getWidth() + "x" + image.getHeight());
    }

    @Test
    public void pickedTemplateAsksForItsPieceCountAndOpensTheCollage() throws Exception {
        pickTemplate(false);
    }

    @Test
    public void theTemplateSurvivesTheScreenRecreatedWhileThePickerIsOpen() throws Exception {
        pickTemplate(true);
    }

    private void pickTemplate(boolean recreate) throws Exception {
        ActivityController<JigsawModelActivity> c = Robolectric.buildActivity(JigsawModelActivity.class).setup();
        JigsawModelActivity a = c.get();
        idle();
        // With no template chosen, the next button starts nothing.
        a.findViewById(R.id.top_bar_right_text).performClick();
        assertNull(shadowOf(a).peekNextStartedActivity());

        RecyclerView list = a.findViewById(R.id.recycler_jigsaw);
        List<PuzzleLayout> layouts = PuzzleUtils.getAllPuzzleLayouts();
        // The list shows every layout the library provides.
        assertEquals(layouts.size(), list.getAdapter().getItemCount());
        int slant3 = 0;
        // Finds the slant layout with 3 areas and theme 2; throws if there is none.
        while (!(layouts.get(slant3) instanceof NumberSlantLayout) || layouts.get(slant3).getAreaCount() != 3
                || ((NumberSlantLayout) layouts.get(slant3)).getTheme() != 2) {
            slant3++;
        }
        list.scrollToPosition(slant3);
        idle();
        list.findViewHolderForAdapterPosition(slant3).itemView.performClick();
        idle();
        a.findViewById(R.id.top_bar_right_text).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Intent three = new PickerMediaContract().createIntent(a, new PickerMediaParameter().min(3).max(3));
        // Only the keys of the expected intent are compared, so extras the real one adds beyond
        // them are not checked.
        for (String key : three.getExtras().keySet()) {
            assertEquals(three.getExtras().get(key), pick.intent.getExtras().get(key));
        }
        if (recreate) {
            // Recreation gives a new instance, and that instance receives the picker's result, so
            // the chosen template must survive the recreation.
            a = c.recreate().get();
        }
        pictures(storage(), 3);
        pick(a, pick, 3);
        assertTrue(a.isFinishing());
        JigsawActivity jigsaw = launch(JigsawActivity.class);
        // The collage must show the same slant layout, with 3 areas and theme 2, that was picked
        // in the list.
        PuzzleLayout shown = ((PuzzleView) jigsaw.findViewById(R.id.puzzle_view)).getPuzzleLayout();
        assertTrue(shown instanceof SlantPuzzleLayout);
        assertEquals(3, shown.getAreaCount());
        assertEquals(2, ((NumberSlantLayout) shown).getTheme());
    }

    @Test
    public void straightLayoutsTileTheirBoundsAndEveryTemplateIsBuilt() {
        // Each pair's first value is checked as the area count of the layout getPuzzleLayout
        // builds from it; the built layouts join the full list for the geometry checks.
        int[][] templates = {{2, 0}, {2, 1}, {3, 2}, {3, 5}, {4, 2}, {4, 3}, {4, 6}, {5, 13}};
        List<PuzzleLayout> all = new ArrayList<>(PuzzleUtils.getAllPuzzleLayouts());
        for (int[] t : templates) {
            PuzzleLayout l = PuzzleUtils.getPuzzleLayout(1, t[0], t[1]);
            assertEquals(t[0], l.getAreaCount());
            all.add(l);
        }
        // Bounds offset from the origin, 300 by 200, so 60000 in total area.
        RectF bounds = new RectF(10, 20, 310, 220);
        for (PuzzleLayout l : all) {
            float sum = 0;
            List<RectF> rects = new ArrayList<>();
            for (int i = 0; i < l.getAreaCount(); i++) {
                float[] p = l.getArea(i, bounds);
                float area = 0;
                for (int k = 0; k < p.length; k += 2) {
                    // Shoelace term for vertex k and the next one, wrapping to the first. For the
                    // rectangle (0,0),(2,0),(2,1),(0,1) the terms are 0, 2, 2, 0, giving |4| / 2 =
                    // 2.
                    area += p[k] * p[(k + 3) % p.length] - p[(k + 2) % p.length] * p[k + 1];
                    assertTrue(inside(bounds, p[k], p[k + 1]));
                }
                sum += Math.abs(area) / 2;
                if (l instanceof NumberStraightLayout) {
                    // Straight areas have four vertices. The rectangle spanned by vertices 0 and 2
                    // must have the polygon's area, so the area is that axis-aligned rectangle.
                    assertEquals(8, p.length);
                    RectF r = new RectF(p[0], p[1], p[4], p[5]);
                    r.sort();
                    assertEquals(r.width() * r.height(), Math.abs(area) / 2, 1);
                    for (RectF o : rects) {
                        RectF common = new RectF();
                        // Two straight areas may meet along an edge, but their intersection must
                        // not be 1e-3 or more on both sides.
                        assertTrue(!common.setIntersect(r, o) || common.width() < 1e-3 || common.height() < 1e-3);
                    }
                    rects.add(r);
                }
            }
            // The areas' sizes must add up to the bounds' area within 1.
            assertEquals(bounds.width() * bounds.height(), sum, 1);
        }
    }

    @Test
    public void aTapSelectsThePieceUnderTheFingerAndNothingInAGap() throws Exception {
        PuzzleView pv = new PuzzleView(app);
        // Pieces are added in layout order, so the left bitmap goes to the area tapped at x 30 and
        // the right one to the area at x 150.
        pv.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(1, 2, 0));
        pv.layout(0, 0, 200, 100);
        Bitmap left = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap right = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        pv.addPieces(Arrays.asList(left, right));
        tap(pv, new float[]{150, 50});
        assertSame(right, pv.getHandlingPiece().getBitmap());
        // x 100 is the middle of the 200 px view, where a tap leaves no piece handled.
        tap(pv, new float[]{100, 50});
        assertNull(pv.getHandlingPiece());
        tap(pv, new float[]{30, 90});
        assertSame(left, pv.getHandlingPiece().getBitmap());
        // With touch disabled, the tap is ignored and the previous piece stays handled.
        pv.setTouchEnable(false);
        tap(pv, new float[]{150, 50});
        assertSame(left, pv.getHandlingPiece().getBitmap());
    }

    /** Picks the first n pictures of the picker that pick opens and hands its answer back to a. */
    private static void pick(Activity a, IntentForResult pick, int n) throws Exception {
        // The request must target the picker activity.
        assertEquals(PickerMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        PickerMediaActivity p = Robolectric.buildActivity(PickerMediaActivity.class, pick.intent).setup().get();
        RecyclerView grid = p.findViewById(R.id.picker_list);
        // Waits until the grid lists at least n pictures.
        until(() -> grid.getAdapter().getItemCount() >= n);
        for (int i = 0; i < n; i++) {
            // Idles before each click so the holder at position i is laid out.
            idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        p.findViewById(R.id.picker_confirm).performClick();
        // The picker's result code and intent are delivered to a under the original request code.
        shadowOf(a).callOnActivityResult(pick.requestCode, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private static File storage() {
        // The external storage directory, where the pictures for pick() are written.
        return Environment.getExternalStorageDirectory();
    }

    private static ArrayList<MediaModel> pictures(File dir, int n) throws Exception {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Widths of 40 + i give each picture a different size: 40, 41, 42 and 43 by 30 for n =
            // 4.
            list.add(picture(dir, "p" + i + ".png", 40 + i, 30));
        }
        return list;
    }

    private static MediaModel picture(File dir, String name, int w, int h) throws Exception {
        File f = new File(dir, name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Only the top-left pixel is set; the rest stays black.
        img.setRGB(0, 0, 0xFF0000);
        ImageIO.write(img, "png", f);
        return new MediaModel(f.getPath(), 0, "");
    }

    private static boolean inside(RectF b, float x, float y) {
        // A 1e-3 margin on each side lets float rounding on the edges pass.
        return x >= b.left - 1e-3 && x <= b.right + 1e-3 && y >= b.top - 1e-3 && y <= b.bottom + 1e-3;
    }

    private static float[] centre(PuzzleView pv, int area) {
        float[] p = pv.getPuzzleLayout().getArea(area, new RectF(0, 0, pv.getWidth(), pv.getHeight()));
        float x = 0, y = 0;
        for (int k = 0; k < p.length; k += 2) {
            // Adds each vertex times 2 / p.length, which is one over the vertex count, giving the
            // mean of the vertices; with four vertices each is weighted 1/4.
            x += p[k] * 2 / p.length;
            y += p[k + 1] * 2 / p.length;
        }
        return new float[]{x, y};
    }

    private static void tap(View v, float[] at) {
        // Down then up at the same point, with no move in between.
        touch(v, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(v, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Drags across the middle of the view by dx px. */
    private static void drag(View v, float dx) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(v, MotionEvent.ACTION_UP, x + dx, y);
        // Idles so work posted by the touch handlers runs before the caller checks state.
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // recycle returns the event to MotionEvent's pool once dispatch has returned.
        e.recycle();
    }
}
