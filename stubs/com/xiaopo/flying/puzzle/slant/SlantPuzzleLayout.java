// Replacement of the puzzle library's SlantPuzzleLayout (com.xiaopo.flying.puzzle.slant), written for this app:
// the layouts whose dividing lines are slanted.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {
    /** How far a dividing line drifts from one end to the middle, as a share of the side it crosses. */
    protected static final float SLANT = 0.06f;
}
