/*
 * Grid of local videos as MediaModel items. Each cell is made square, its path is loaded by Glide
 * as the thumbnail, and its duration text is shown in tv_item.
 */
package com.video.film.tv.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;
import com.video.film.tv.R;

import java.util.List;

public class LocalVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Side length of a cell in pixels, computed on the first bind and reused after that; 0 means
     * it has not been computed yet.
     */
    private int size=0;

    public LocalVideoAdapter(List<MediaModel> list) {
        super(R.layout.item_local_video, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        // The screen width less 47dp is split into 4 cells. At 1080px and density 3 this gives
        // (1080-141)/4 = 234px, with integer division dropping any remainder.
        if(size==0)
            size = ((QMUIDisplayHelper.getScreenWidth(getContext())-QMUIDisplayHelper.dp2px(getContext(),47))/4);

        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        // Width and height are both set to size, so every cell is square whatever the layout file
        // says.
        lp.width = size;
        lp.height = size;
        helper.itemView.setLayoutParams(lp);

        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(qiv2_item);

        helper.setText(R.id.tv_item,item.getDuration());
    }
}
