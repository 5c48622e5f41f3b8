/*
 * Each item is itself a drawable resource id, so each item_mine row just shows that image in
 * iv_item.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> list) {
        super(R.layout.item_mine, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
    }
}
