/*
 * Lists saved media from MediaModel items with a thumbnail loaded from each path. The item's flag
 * picks the placeholder image and decides whether the overlay icon is shown.
 */
package com.video.film.tv.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;
import com.video.film.tv.R;

import java.util.List;

public class MyWorksAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MyWorksAdapter(List<MediaModel> list) {
        super(R.layout.item_my_wroks, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);

        // Flag 1 uses the ic_works_audio placeholder; any other value, 2 included, uses
        // ic_works_vid.
        int placeholder = item.getFlag() == 1 ? R.mipmap.ic_works_audio : R.mipmap.ic_works_vid;
        Glide.with(getContext()).load(item.getPath())
                .placeholder(placeholder)
                .into(qiv2_item);

        // iv_item is visible only when the flag is 2; for example, flag 0 or 1 hides it.
        helper.setGone(R.id.iv_item,item.getFlag()!=2);
    }


}
