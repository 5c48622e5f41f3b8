/*
 * Single-choice list of strings on item_choice rows, with the first row checked from the start.
 * convert compares each item's position with baseCheckPosition and sets the title's selected state
 * and the check or uncheck icon. Moving the mark goes through the base class's
 * updateCheckPosition.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;

import java.util.List;

public class ChoiceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {


    public ChoiceAdapter(List<String> list) {
        super(R.layout.item_choice, list);
        baseCheckPosition = 0;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);

        // getItemPosition finds the item by value, so with duplicate strings every copy reports
        // the index of the first copy.
        if (baseCheckPosition == getItemPosition(item)) {
            helper.getView(R.id.title).setSelected(true);
            helper.setImageResource(R.id.check, R.mipmap.b_icon_check);
        } else {
            helper.getView(R.id.title).setSelected(false);
            helper.setImageResource(R.id.check, R.mipmap.b_icon_uncheck);
        }

    }
}
