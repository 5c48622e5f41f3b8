package com.video.film.tv.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid, none on its outer edges; every column keeps the same width.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // NO_POSITION comes for views with no known adapter position, such as ones being removed.
        // Their offsets stay at the zero that RecyclerView sets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // spanCount must be above zero, and every item must take exactly one span, or the columns
        // come out wrong.
        int column = position % mSpanCount;
        // Each cell gives up columnSpacing * (spanCount - 1) / spanCount in all, split so that
        // neighbours' right and left parts add up to one gap.
        outRect.left = column * mColumnSpacing / mSpanCount;
        // With spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0, so
        // each pair of neighbours adds up to 30.
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Only rows after the first get a top gap.
        outRect.top = position >= mSpanCount ? mRowSpacing : 0;
    }
}
