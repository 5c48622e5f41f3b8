/*
 * Offers puzzle layouts in a four-column grid, a horizontal strip of sample images and a more
 * button, and each of them is gated behind a video ad. A tap stores either clickPos (a grid
 * position, or the more button's view id) or imgPos, then shows the ad. fragmentAdClose reads
 * those fields to launch the image picker, open the template screen or open an image preview, and
 * then resets both fields to -1. The picker launcher is registered in onAttach, before the
 * fragment is created, and its callback maps the request code back to the arguments passed to
 * JigsawActivity.
 */
package com.video.film.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.video.film.tv.activity.JigsawActivity;
import com.video.film.tv.activity.JigsawModelActivity;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.adapter.ImageAdapter;
import com.video.film.tv.adapter.PuzzleAdapter;
import com.video.film.tv.decoration.GridSpaceItemDecoration;
import com.video.film.tv.entity.ImageModel;
import com.video.film.tv.entity.TabModel;
import com.xahdn.uiyii.sj.R;

public class PuzzleFrament extends AdFragment {

    public PuzzleFrament() {

    }

    /**
     * Registered once in onAttach; fragmentAdClose launches through it, so it must exist before
     * any ad can close.
     */
    private ActivityResultLauncher<PickerMediaParameter> mPickerMedia;

    @BindView(com.video.film.tv.R.id.rv1)
    RecyclerView rv1;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(com.video.film.tv.R.id.list1)
    RecyclerView list1;

    private ImageAdapter imageAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The request code is the grid position that started the picker, so each case here pairs
        // with the fragmentAdClose case that fixed the image count; for example, position 2 picks
        // exactly 3 images and arrives here as case 2.
        mPickerMedia = registerForActivityResult(new PickerMediaContract(), (result) -> {
            // When isPicker is false the result is ignored and no screen opens.
            if (result.isPicker()) {
                switch (result.getRequestCode()) {
                    case 0: {
                        JigsawActivity.Companion.show(mContext, 1, 2, 1, result.getResultData());
                        break;
                    }
                    case 1: {
                        JigsawActivity.Companion.show(mContext, 1, 2, 0, result.getResultData());
                        break;
                    }
                    case 2: {
                        JigsawActivity.Companion.show(mContext, 1, 3, 2, result.getResultData());
                        break;
                    }
                    case 3: {
                        JigsawActivity.Companion.show(mContext, 1, 3, 5, result.getResultData());
                        break;
                    }
                    case 4: {
                        JigsawActivity.Companion.show(mContext, 1, 4, 2, result.getResultData());
                        break;
                    }
                    case 5: {
                        JigsawActivity.Companion.show(mContext, 1, 4, 6, result.getResultData());
                        break;
                    }
                    case 6: {
                        JigsawActivity.Companion.show(mContext, 1, 4, 3, result.getResultData());
                        break;
                    }
                    case 7: {
                        JigsawActivity.Companion.show(mContext, 1, 5, 13, result.getResultData());
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.video.film.tv.R.layout.fragment_puzzle;
    }

    private PuzzleAdapter adapter1;

    @Override
    protected void init() {

        list1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ImageAdapter(ImageModel.getDatas());
        list1.setAdapter(imageAdapter);
        // Image taps set only imgPos and leave clickPos at -1, so fragmentAdClose takes the
        // preview branch.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            imgPos = position;
            showVideoAd();
        });

        rv1.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The spacing decoration uses the same span count of 4 as the grid layout manager, so its
        // column math matches the grid.
        rv1.addItemDecoration(new GridSpaceItemDecoration(4,
                QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 12)));
        adapter1 = new PuzzleAdapter(TabModel.getData());
        adapter1.addChildClickViewIds(com.video.film.tv.R.id.img, com.video.film.tv.R.id.title);
        rv1.setAdapter(adapter1);
        // Taps on both the image and the title of a grid cell report that cell's position.
        adapter1.setOnItemChildClickListener((adapter, view, position) -> {
            clickPos = position;
            showVideoAd();
        });
        showFeedAd(flFeed);
    }

    /**
     * Holds a grid position or the more button's view id; -1 means no grid or button action is
     * pending.
     */
    private int clickPos = -1;
    /**
     * Position in the image strip waiting for a preview, or -1.
     */
    private int imgPos = -1;

    @OnClick({com.video.film.tv.R.id.more})
    public void onClick(View view) {
        // Stores a view id in the same field that otherwise holds grid positions; fragmentAdClose
        // checks for this id before switching on positions.
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        rv1.post(() -> {
            if (clickPos != -1) {
                // Checked first because the more button and the grid share clickPos.
                if (clickPos == com.video.film.tv.R.id.more) {
                    startActivity(new Intent(mContext, JigsawModelActivity.class));
                } else {
                    // Grid positions without a case here launch nothing.
                    switch (clickPos) {
                        case 0:
                        case 1:
                            // min equals max, so the picker requires exactly that many pictures;
                            // the request code carries the grid position through to the result
                            // callback.
                            mPickerMedia.launch(new PickerMediaParameter().picture().min(2).max(2)
                                    .requestCode(clickPos));
                            break;
                        case 2:
                        case 3:
                            mPickerMedia.launch(new PickerMediaParameter().picture().min(3).max(3)
                                    .requestCode(clickPos));
                            break;
                        case 4:
                        case 5:
                        case 6:
                            mPickerMedia.launch(new PickerMediaParameter().picture().min(4).max(4)
                                    .requestCode(clickPos));
                            break;
                        case 7:
                            mPickerMedia.launch(new PickerMediaParameter().picture().min(5).max(5)
                                    .requestCode(clickPos));
                            break;
                    }
                }
            } else {
                if (imgPos != -1) {
                    // The preview starts at the tapped index within the same ImageModel data that
                    // the strip displays.
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            .setIndex(imgPos)// 从第几张开始
                            .setImageList(ImageModel.getDatas())// 图片url地址
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                }
            }
            // Both fields are reset on every path so a later ad close without a new tap does
            // nothing.
            clickPos = -1;
            imgPos = -1;
        });
    }

}
