// Replacement of the puzzle library's NumberSlantLayout (com.xiaopo.flying.puzzle.layout.slant), written for this app:
// the slanted layout number theme for a count of pieces.
package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int pieces, int theme) {
        this.theme = theme;
        grid(pieces, theme, SLANT);
    }

    public int getTheme() {
        return theme;
    }
}
