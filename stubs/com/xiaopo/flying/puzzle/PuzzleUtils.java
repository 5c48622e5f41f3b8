// Replacement of the puzzle library's PuzzleUtils (com.xiaopo.flying.puzzle), written for this app.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    /** type 0 = slant, else straight; throws IllegalArgumentException for a theme the count has not. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        return type == 0 ? new NumberSlantLayout(pieceSize, themeId) : new NumberStraightLayout(pieceSize, themeId);
    }

    /** Every layout of 2 to 5 pieces: for each count its slant themes, then its straight ones. */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        for (int pieces = 2; pieces <= 5; pieces++) {
            for (int type = 0; type < 2; type++) {
                for (int theme = 0; theme < PuzzleLayout.themeCount(pieces); theme++) {
                    list.add(getPuzzleLayout(type, pieces, theme));
                }
            }
        }
        return list;
    }
}
