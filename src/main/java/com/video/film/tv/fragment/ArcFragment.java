/*
 * Shows article titles in a vertical list where each row gets a right padding that depends on its
 * vertical position, so rows near the middle of the list are indented most. The adapter is
 * attached only after the RecyclerView's first layout, because the padding math needs its measured
 * height. A scroll listener then recomputes the padding for every visible row as rows move.
 * Tapping a row stores its position and shows a video ad; when the ad closes, fragmentAdClose
 * opens the detail screen for that article and clears the stored position.
 */
package com.video.film.tv.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.video.film.tv.activity.ArticleDetailActivity;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.entity.ArticleModel;
import com.video.film.tv.util.UiUtils;
import com.xahdn.uiyii.sj.R;

import java.util.List;

public class ArcFragment extends AdFragment {

    @BindView(com.video.film.tv.R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Height of recyclerView taken on the first global layout; it stays 0 until then, which is why
     * setData waits for that callback.
     */
    private int recyclerViewHeight;

    /**
     * getItemCount always reports 30, so binding and the detail lookup both index this list up to
     * position 29 and need that many entries.
     */
    private List<ArticleModel> models = ArticleModel.getData();
    /**
     * Adapter position of the tapped row waiting for the ad to close, or -1 when nothing is
     * pending.
     */
    private int clickPos = -1;

    @Override
    protected int getLayoutId() {
        return com.video.film.tv.R.layout.fragment_arc;
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Deferring adapter setup to the layout pass makes calculateTranslate see the real height
        // instead of 0.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerViewHeight = recyclerView.getHeight();
                setData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);//保证只被回调一次
                }
            }
        });

        showFeedAd(flFeed);
    }

    /**
     * Overwritten on every bind, so it only ever holds the most recently bound article, not the
     * tapped one.
     */
    private ArticleModel model;

    private void setData() {
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VH(LayoutInflater.from(mContext).inflate(com.video.film.tv.R.layout.item_arc, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                model = models.get(position);
                VH vh = (VH) holder;
                ConstraintLayout constraintLayout = (ConstraintLayout) vh.itemView;
                // Uses the view's top from its previous layout, or 0 if it was never laid out;
                // onScrolled recomputes the padding on the next scroll step.
                int padding = calculateTranslate(constraintLayout.getTop(), recyclerViewHeight);
                constraintLayout.setPadding(0, 0, padding, 0);
                vh.tv.setText(model.title);
                vh.content.setText(model.title2);
                // The lambda captures the position at bind time; the click only records it, and
                // navigation waits for the ad-close callback.
                vh.itemView.setOnClickListener(view -> {
                    clickPos = position;
                    showVideoAd();
                });
            }

            @Override
            public int getItemCount() {
                // The row count is fixed at 30 and does not follow models.size().
                return 30;
            }

            class VH extends RecyclerView.ViewHolder {

                public TextView tv;
                public TextView content;
                public ImageView img;

                public VH(View view) {
                    super(view);
                    tv = view.findViewById(com.video.film.tv.R.id.title);
                    content = view.findViewById(com.video.film.tv.R.id.content);
                    img = view.findViewById(com.video.film.tv.R.id.img);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every visible child is padded again on each scroll step, so the indent tracks
                // each row's live position rather than its bind-time position.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    int top = recyclerView.getChildAt(i).getTop();//itemview原编的top值
                    int padding = calculateTranslate(top, recyclerViewHeight);
                    recyclerView.getChildAt(i).setPadding(0, 0, padding, 0);
                }
            }
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Posted to the view's queue so navigation runs after the ad-close callback returns;
        // clickPos is reset afterwards so a later ad close with no tap opens nothing.
        recyclerView.post(() -> {
            if (clickPos != -1) {
                ArticleDetailActivity.showDetail(mContext, models.get(clickPos));
            }
            clickPos = -1;
        });
    }

    /**
     * 根据top计算得到要padding或margin的值
     *
     * @param top            item的top值
     * @param recyclerHeight RecyclerView的高度
     */
    private int calculateTranslate(int top, int recyclerHeight) {
        // Worked example: with a height of 1000 px and dip2px giving 180 px, oneTwoHeight is
        // (1000-180)/2 = 410; a row with top 410 gets (410-0)/2 = 205, rows at top 0 or 820 get 0,
        // and a row at top 1000 gets (410-590)/2 = -90.
        int oneTwoHeight = (recyclerHeight - UiUtils.dip2px(mContext, 60)) / 2;//去掉item高度的1半后的1半，
        int potor = Math.abs(oneTwoHeight - top);//top 与 oneTwoHeight 的差值
        int distance = (oneTwoHeight - potor) / 2;//实际差值转化为4分之1比例。
        // The result peaks at the midpoint and turns negative for rows farther than oneTwoHeight
        // from it.
        return distance;
    }

}
