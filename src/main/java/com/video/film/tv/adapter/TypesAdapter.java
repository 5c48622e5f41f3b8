/*
 * Binds DataModel items to item_types rows: the image and title come from the item, while the date
 * and number fields do not.
 */
package com.video.film.tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.film.tv.R;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.DateUtils;
import com.video.film.tv.util.Utils;

public class TypesAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    public TypesAdapter() {
        super(R.layout.item_types);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));

        helper.setText(R.id.title, item.getTitle());
        // title2 always gets DateUtils.getYesterday() and time gets Utils.getRandomNum(1000,
        // 9999). convert runs on every bind, so the number can change when a row is rebound after
        // scrolling.
        helper.setText(R.id.title2, DateUtils.getYesterday());
        helper.setText(R.id.time, "" + Utils.getRandomNum(1000, 9999));
    }

}
