/*
 * Binds DataModel items to item_article rows: Glide loads getImg() into the img view with ic_empty
 * shown while loading, and the title text is set beside it. The constructor passes no list, so
 * items are supplied later through the adapter's data methods.
 */
package com.video.film.tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;
import com.video.film.tv.entity.DataModel;

public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));

        helper.setText(R.id.title, item.getTitle());

    }

}
