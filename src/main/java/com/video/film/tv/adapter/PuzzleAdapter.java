/*
 * Binds TabModel entries to item_puzzle rows by reading the public fields directly: img as a
 * drawable resource id and title as the label text.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;
import com.video.film.tv.entity.TabModel;

import java.util.List;

public class PuzzleAdapter extends BaseQuickAdapter<TabModel, BaseViewHolder> {

    public PuzzleAdapter(List<TabModel> list) {
        super(R.layout.item_puzzle, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TabModel item) {

        helper.setImageResource(R.id.img,item.img);

        helper.setText(R.id.title,item.title);

    }
}
