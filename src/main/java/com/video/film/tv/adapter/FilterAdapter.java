/*
 * Shows filter choices from FilterModel. Each row draws its icon in a rounded image view and its
 * name below or beside it, and the row at checkPosition gets a selected name and a 1dp border.
 * updateCheck moves the mark and refreshes both the previous row and the new one.
 */
package com.video.film.tv.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.video.film.tv.R;
import com.video.film.tv.entity.FilterModel;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterModel, BaseViewHolder> {

    /**
     * Index of the marked filter; the first row is marked until updateCheck runs.
     */
    private int checkPosition =0;

    public FilterAdapter(List<FilterModel> list) {
        super(R.layout.item_filter, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterModel item) {
        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);
        qiv2_item.setImageResource(item.getIcon());

        TextView tv_item = helper.getView(R.id.tv_item);
        tv_item.setText(item.getName());
        tv_item.setSelected(getItemPosition(item)==checkPosition);

        // The border follows the selected state set just above. 1dp is converted to pixels for the
        // screen density, and 0 clears a border left on a recycled row.
        if(tv_item.isSelected()) {
            qiv2_item.setBorderWidth(QMUIDisplayHelper.dp2px(getContext(), 1));
        }else {
            qiv2_item.setBorderWidth(0);
        }

    }

    public void updateCheck(int newPosition){
        int lastPosition = checkPosition;
        checkPosition = newPosition;
        // Both rows are notified so the old one drops its border; if newPosition equals the old
        // index, the same row is simply refreshed twice.
        notifyItemChanged(lastPosition);
        notifyItemChanged(checkPosition);
    }

    public int getCheckPosition() {
        return checkPosition;
    }
}
