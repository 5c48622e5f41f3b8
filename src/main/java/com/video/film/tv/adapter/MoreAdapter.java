/*
 * Binds DataModel items to item_more rows: Glide loads the image with ic_empty as the placeholder
 * and the title is set as plain text. Items are supplied after construction.
 */
package com.video.film.tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;
import com.video.film.tv.entity.DataModel;

public class MoreAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public MoreAdapter() {
        super(R.layout.item_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));

        helper.setText(R.id.title, item.getTitle());

    }

}
