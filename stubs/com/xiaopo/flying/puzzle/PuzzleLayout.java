// Replacement of the puzzle library's PuzzleLayout (com.xiaopo.flying.puzzle), written for this app:
// a layout is a list of convex areas in unit coordinates (0..1) that a view maps onto its bounds.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    public int getAreaCount() {
        return areas.size();
    }

    /** The vertices (x0, y0, x1, y1, ...) of area index mapped into bounds. */
    public float[] getArea(int index, RectF bounds) {
        float[] p = areas.get(index).clone();
        for (int i = 0; i < p.length; i += 2) {
            p[i] = bounds.left + p[i] * bounds.width();
            p[i + 1] = bounds.top + p[i + 1] * bounds.height();
        }
        return p;
    }

    /** Layouts of n pieces: one per way to share n among rows (2^(n-1)), then among columns minus the two already made. */
    static int themeCount(int pieces) {
        return pieces < 2 ? 0 : (1 << pieces) - 2;
    }

    /**
     * Builds theme's grid of pieces: rows (or columns) holding groups of equal cells, read from the bits of the theme
     * (a set bit ends a group). slant tilts the dividing lines by that share of the side (0 = straight).
     */
    protected void grid(int pieces, int theme, float slant) {
        if (theme < 0 || theme >= themeCount(pieces)) {
            throw new IllegalArgumentException("no layout of " + pieces + " pieces with theme " + theme);
        }
        int half = 1 << (pieces - 1);
        boolean columns = theme >= half;
        int mask = columns ? theme - half + 1 : theme;
        List<Integer> groups = new ArrayList<>();
        int run = 1;
        for (int i = 0; i < pieces - 1; i++) {
            if ((mask >> i & 1) != 0) {
                groups.add(run);
                run = 1;
            } else {
                run++;
            }
        }
        groups.add(run);
        areas.clear();
        float[] rest = {0, 0, 1, 0, 1, 1, 0, 1};
        for (int r = 0; r < groups.size(); r++) {
            float[] band = rest;
            if (r < groups.size() - 1) {
                float[][] parts = split(rest, (r + 1f) / groups.size(), slant, columns);
                band = parts[0];
                rest = parts[1];
            }
            int cells = groups.get(r);
            for (int c = 0; c < cells - 1; c++) {
                float[][] parts = split(band, (c + 1f) / cells, slant, !columns);
                areas.add(parts[0]);
                band = parts[1];
            }
            areas.add(band);
        }
    }

    /** Cuts a convex polygon along a (slanted) line near at; returns the top/left part, then the other. */
    private static float[][] split(float[] p, float at, float slant, boolean vertical) {
        float x1 = vertical ? at - slant : 0, y1 = vertical ? 1 : at - slant;
        float dx = vertical ? 2 * slant : 1, dy = vertical ? -1 : 2 * slant;
        float[] a = new float[p.length + 4], b = new float[p.length + 4];
        int na = 0, nb = 0, n = p.length / 2;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float px = p[2 * i], py = p[2 * i + 1], qx = p[2 * j], qy = p[2 * j + 1];
            float sp = dx * (py - y1) - dy * (px - x1), sq = dx * (qy - y1) - dy * (qx - x1);
            if (sp <= 0) {
                a[na++] = px;
                a[na++] = py;
            }
            if (sp >= 0) {
                b[nb++] = px;
                b[nb++] = py;
            }
            if (sp * sq < 0) {
                float t = sp / (sp - sq);
                a[na++] = b[nb++] = px + t * (qx - px);
                a[na++] = b[nb++] = py + t * (qy - py);
            }
        }
        float[] first = new float[na], second = new float[nb];
        System.arraycopy(a, 0, first, 0, na);
        System.arraycopy(b, 0, second, 0, nb);
        return new float[][]{first, second};
    }
}
