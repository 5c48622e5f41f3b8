/*
 * Shows a three-column grid of films for one category, chosen by the integer "type" extra. start()
 * puts the type into the intent, and init() reads it back, sets the bar title, loads rows through
 * SQLdm and hands them to MoreAdapter. Tapping a cell opens ArticleDetailActivity with the item at
 * that position.
 */
package com.video.film.tv.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.R;
import com.video.film.tv.ad.AdActivity;
import com.video.film.tv.adapter.MoreAdapter;
import com.video.film.tv.decoration.GridSpaceItemDecoration;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.SQLdm;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Types 0 to 5 select a genre and 8 selects the general list; any other value reaches the
     * default branch, which sets no title and shows no items.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more;
    }

    /**
     * Kept as a field because the item-click lambda in init reads items back from it.
     */
    private MoreAdapter adapter;
    /**
     * Starts as an empty list, so the default branch still hands the adapter a non-null list; each
     * genre case replaces it with the query result.
     */
    private List<DataModel> data = new ArrayList<>();

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener((view) -> {
            finish();
        });
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The span count of 3 matches the GridLayoutManager above, with 12dp converted to pixels
        // for both spacing arguments.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 12)));
        adapter = new MoreAdapter();
        rv.setAdapter(adapter);
        // A missing extra gives -1, which falls to the default branch.
        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 0:
                topbar.setTitle("动作片");
                data = SQLdm.queryFilmType("动作");
                break;
            case 1:
                topbar.setTitle("爱情片");
                data = SQLdm.queryFilmType("爱情");
                break;
            case 2:
                topbar.setTitle("科幻片");
                data = SQLdm.queryFilmType("科幻");
                break;
            case 3:
                topbar.setTitle("恐怖片");
                data = SQLdm.queryFilmType("惊悚");
                break;
            case 4:
                topbar.setTitle("喜剧片");
                data = SQLdm.queryFilmType("喜剧");
                break;
            case 5:
                topbar.setTitle("奇幻片");
                data = SQLdm.queryFilmType("奇幻");
                break;
            case 8:
                topbar.setTitle("更多");
                // Takes rows 30 through 149 of the full table, which is 120 items; subList throws
                // IndexOutOfBoundsException if the query returns fewer than 150 rows.
                data = SQLdm.queryFilmData().subList(30, 150);
                break;
            default:
                break;
        }
        // Runs after the switch so that data already holds whichever list was chosen.
        adapter.setNewInstance(data);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ArticleDetailActivity.showDetail(mContext, adapter.getItem(position), 0);
        });
    }

}
