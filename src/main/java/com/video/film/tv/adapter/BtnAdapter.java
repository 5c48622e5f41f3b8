/*
 * Binds each genre name of the list into the title view of one item_btn row, through the quick
 * adapter base class that holds the list.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;

import java.util.List;

/**
 * Genre buttons of the film tab, one name each.
 */
public class BtnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BtnAdapter(List<String> list) {
        super(R.layout.item_btn, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
    }
}
