/*
 * Runs the picking flow: onCreate reads the launch extras, clamps min and max, and presets a
 * canceled result so backing out still carries the request code. It starts MediaUtils.load on the
 * shared storage and fills items when the search answers on the main thread. Taps go through
 * toggle, which keeps picked in tap order and refreshes the grid and the confirm label; confirm
 * answers a copy of picked with RESULT_OK. The adapter reads items and picked directly.
 */
package com.quexin.pickmedialib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.film.tv.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The picking screen of {@link PickerMediaContract}: a grid of the pictures or videos found on the
 * shared storage. A tap selects an item (up to max) or unselects it; confirming needs at least min
 * items and answers them in tap order; backing out answers nothing picked.
 */
public class PickerMediaActivity extends AppCompatActivity {

    /**
     * Extra keys shared with PickerMediaContract, which writes the first four and reads the
     * request code and the result list.
     */
    static final String EXTRA_FLAG = "flag";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_RESULT = "resultData";

    private final ArrayList<MediaModel> items = new ArrayList<>();
    /**
     * Picked items in tap order; an item's index here plus one is the number shown on its tile.
     */
    private final ArrayList<MediaModel> picked = new ArrayList<>();
    private boolean video;
    private int min;
    private int max;
    private int requestCode;
    private TextView confirm;
    private MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_media);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        int flag = intent.getIntExtra(EXTRA_FLAG, MediaUtils.FLAG_PICTURE);
        // Only FLAG_VIDEO counts as video here; every other flag gets the picture title and empty
        // text, and hidden tile labels.
        video = flag == MediaUtils.FLAG_VIDEO;
        // Nothing can be confirmed empty: the callers read the first item.
        min = Math.max(intent.getIntExtra(EXTRA_MIN, 1), 1);
        // max is raised to min so the two never conflict: min 3 with max 2 gives max 3, and the
        // defaults give 1 and 1.
        max = Math.max(intent.getIntExtra(EXTRA_MAX, 1), min);
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        // Set first so that finishing through cancel or back returns RESULT_CANCELED with the
        // request code instead of no intent.
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_REQUEST_CODE, requestCode));

        ((TextView) findViewById(R.id.picker_title)).setText(video ? R.string.picker_title_video : R.string.picker_title_picture);
        findViewById(R.id.picker_cancel).setOnClickListener(v -> finish());
        confirm = findViewById(R.id.picker_confirm);
        confirm.setOnClickListener(v -> confirm());
        updateConfirm();
        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MediaAdapter();
        list.setAdapter(adapter);

        TextView empty = findViewById(R.id.picker_empty);
        MediaUtils.load(Environment.getExternalStorageDirectory(), flag, result -> {
            // The search runs on its own thread and may answer after the screen is gone; then the
            // result is dropped.
            if (isDestroyed()) {
                return;
            }
            items.addAll(result);
            adapter.notifyDataSetChanged();
            // The empty text is only set once the search has answered, and shown only when it
            // found nothing.
            empty.setText(video ? R.string.picker_empty_video : R.string.picker_empty_picture);
            empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void toggle(MediaModel model) {
        // remove() is true when the item was already picked, so a second tap unselects it;
        // MediaModel has no equals of its own, so it matches the same object taken from items.
        if (!picked.remove(model)) {
            if (picked.size() >= max) {
                Toast.makeText(this, getString(R.string.picker_max_tip, max), Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(model);
        }
        // The whole grid is redrawn because unpicking one item shifts the numbers of all picked
        // after it: with A, B, C picked, unpicking A turns B into 1 and C into 2.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void confirm() {
        if (picked.size() < min) {
            Toast.makeText(this, getString(R.string.picker_min_tip, min), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only with min to max items, since toggle refuses to go past max.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(picked)));
        finish();
    }

    private void updateConfirm() {
        confirm.setText(getString(R.string.picker_confirm, picked.size(), max));
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView text;
            final TextView order;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.picker_item_image);
                text = view.findViewById(R.id.picker_item_text);
                order = view.findViewById(R.id.picker_item_order);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MediaModel model = items.get(position);
            File file = new File(model.getPath());
            // Glide draws a frame of a video too, where the device can decode it.
            Glide.with(PickerMediaActivity.this).load(file).centerCrop().into(holder.image);
            holder.text.setVisibility(video ? View.VISIBLE : View.GONE);
            holder.text.setText(model.getDuration().isEmpty() ? file.getName() : file.getName() + "\n" + model.getDuration());
            // indexOf gives -1 for an unpicked item, which hides the number.
            int order = picked.indexOf(model);
            holder.order.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            holder.order.setText(String.valueOf(order + 1));
            holder.itemView.setOnClickListener(v -> toggle(model));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
