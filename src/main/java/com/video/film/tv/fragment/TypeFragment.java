/*
 * Shows one region's type entries from SQLdm in a vertical list and passes each tapped entry to a
 * TabClickListener. getInstance puts the type and region name into the arguments bundle and sets
 * the listener. init reads the bundle back, so the arguments must be set before init runs. The
 * query runs on the UI thread through list1's queue, and the adapter is filled in a later posted
 * pass.
 */
package com.video.film.tv.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.video.film.tv.R;
import com.video.film.tv.ad.AdFragment;
import com.video.film.tv.adapter.TypesAdapter;
import com.video.film.tv.entity.DataModel;
import com.video.film.tv.util.SQLdm;
import com.video.film.tv.util.TabClickListener;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;

    private TypesAdapter adapter1;
    private String fileName="华语";
    private DataModel model;
    /**
     * Can stay null; taps are then ignored because of the null check in the click handler.
     */
    private TabClickListener tabClickListener;

    public void setTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    private List<DataModel> models = new ArrayList<>();

    /**
     * Both values travel in the arguments bundle under the keys "type" and "fileName", which init
     * reads back.
     */
    public static TypeFragment getInstance(int type, String name, TabClickListener listener) {
        TypeFragment fragment = new TypeFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("fileName", name);
        fragment.setArguments(b);
        fragment.setTabClickListener(listener);
        return fragment;
    }

    private int type = 0;

    @Override
    protected void init() {
        type = getArguments().getInt("type");
        fileName = getArguments().getString("fileName");
        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter1 = new TypesAdapter();
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            if (tabClickListener != null) {
                tabClickListener.click(model);
            }

        });
        loadData();

    }


    private void loadData() {
        list1.post(() -> {
            models = SQLdm.queryNewsType(fileName);
            list1.post(() -> {
                adapter1.setNewInstance(models);
            });
        });
    }
}
