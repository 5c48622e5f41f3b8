/*
 * Binds MainMode entries to item_main rows, putting the drawable resource from getIcon into
 * iv_item and the title text into tv_item.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;
import com.video.film.tv.entity.MainMode;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainMode, BaseViewHolder> {

    public MainAdapter(List<MainMode> list) {
        super(R.layout.item_main, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainMode item) {

        helper.setImageResource(R.id.iv_item,item.getIcon());

        helper.setText(R.id.tv_item,item.getTitle());
    }
}
