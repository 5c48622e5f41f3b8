// Replacement of the puzzle library's NumberStraightLayout (com.xiaopo.flying.puzzle.layout.straight), written for
// this app: the layout of rectangles number theme for a count of pieces.
package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int pieces, int theme) {
        this.theme = theme;
        grid(pieces, theme, 0);
    }

    public int getTheme() {
        return theme;
    }
}
