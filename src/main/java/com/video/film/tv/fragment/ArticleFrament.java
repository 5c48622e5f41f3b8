/*
 * Shows a random slice of films from SQLdm in a list, reshuffled by the qib1 button and loaded
 * once at start. Tapping an item's qib_start child stores that item and shows a video ad. When the
 * ad closes, the detail screen opens for the stored item and the item is cleared.
 */
package com.video.film.tv.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.video.film.tv.activity.ArticleDetailActivity;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.adapter.RandomAdapter;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.SQLdm;
import com.xahdn.uiyii.sj.R;

import java.util.List;
import java.util.Random;

public class ArticleFrament extends AdFragment {

    @BindView(com.video.film.tv.R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(com.video.film.tv.R.id.qib1)
    QMUIAlphaImageButton qib1;
    private RandomAdapter adapter1;

    private List<DataModel> models;

    @Override
    protected int getLayoutId() {
        return com.video.film.tv.R.layout.fragment_article;
    }

    @Override
    protected void init() {

        // The full list is used only for its size, which bounds the random offset in loadData.
        models = SQLdm.queryFilmData();

        list1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new RandomAdapter();
        list1.setAdapter(adapter1);
        adapter1.addChildClickViewIds(com.video.film.tv.R.id.qib_start);
        adapter1.setOnItemChildClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        qib1.setOnClickListener(view -> loadData());

        showFeedAd(flFeed);

        loadData();
    }

    private DataModel model;
    private int clickPos = -1;

    @Override
    protected void fragmentAdClose() {
        list1.post(() -> {
            if (model != null) {
                ArticleDetailActivity.showDetail(mContext, model, 0);
            }
            // Cleared after use so a later ad close without a new tap opens nothing.
            model = null;
        });
    }

    private void loadData() {
        list1.post(() -> {
            // nextInt(size-2) yields an offset from 0 to size-3 and throws unless the bound is
            // positive, so models needs at least 3 entries. The query runs in a posted task, and
            // the result is posted again before it reaches the adapter.
            List<DataModel> list = SQLdm.queryFilmRandom(new Random().nextInt(models.size() - 2));
            list1.post(() -> adapter1.setNewInstance(list));
        });
    }

}
