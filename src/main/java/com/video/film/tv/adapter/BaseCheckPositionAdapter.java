/*
 * Base for list adapters that mark one row as checked by its index. baseCheckPosition holds that
 * index; it is 0 by default, and subclasses may seed it. updateCheckPosition moves the mark and
 * redraws the old and new rows. updateCheckData replaces the item at the index, and checkData
 * returns that item or null when the index is out of range. Subclasses read baseCheckPosition in
 * convert to draw the checked state.
 */
package com.video.film.tv.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public  abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and redraws nothing when the index is unchanged or past the last row; with 3
     * items, 3 is rejected. Otherwise both the old and the new row are refreshed so the old one
     * loses its mark.
     */
    public boolean updateCheckPosition(int newCheckPosition) {
        if (baseCheckPosition == newCheckPosition) {
            return false;
        }

        if (newCheckPosition > getItemCount() - 1) {
            return false;
        }
        int laseCheckPos = baseCheckPosition;
        baseCheckPosition = newCheckPosition;
        notifyItemChanged(laseCheckPos);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    public void updateCheckData(T newCheckData) {
        if(baseCheckPosition>=0)
            setData(baseCheckPosition, newCheckData);
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    @Nullable
    public T checkData() {
        // Checks against the data size from getDefItemCount, so an empty list or an index past the
        // data gives null.
        if (baseCheckPosition >= 0 && baseCheckPosition < getDefItemCount()) {
            return getItem(baseCheckPosition);
        }
        return null;
    }

}
