/*
 * Shows the crop-ratio choices returned by CropModel.getModels() as a list of icons and keeps
 * exactly one checked position. The checked icon is tinted with mCheckColor and every other icon
 * with mDefaultColor. A click on a row moves the check, rebinds the affected rows and hands that
 * row's model to the optional Listener. The setters return the adapter so they can be chained.
 */
package com.edmodo.cropper.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.R;
import com.edmodo.cropper.model.CropModel;

import java.util.List;

/**
 * 裁剪比例adapter
 */
public class CropAdapter extends RecyclerView.Adapter<CropAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final View mView;
    private final ImageView mImageView;

    public ViewHolder(View itemView) {
      super(itemView);
      mView = itemView;
      mImageView = itemView.findViewById(R.id.iv_item_crop);
    }

    public View getView() {
      return mView;
    }

    public ImageView getImageView() {
      return mImageView;
    }
  }

  /**
   * Index of the tinted row; it starts at 0, so the first model shows as checked before any click.
   */
  private int mCheckPosition = 0;
  private final List<CropModel> mData;
  private Listener mListener;
  private int mCheckColor = Color.BLACK;
  private int mDefaultColor = Color.GRAY;

  public CropAdapter() {
    mData = CropModel.getModels();
  }

  @NonNull
  @Override
  public CropAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull CropAdapter.ViewHolder holder, final int position) {
    final CropModel  model = mData.get(position);
    holder.getImageView().setImageResource(model.getIcon());

    if (position == mCheckPosition) {
      holder.getImageView().setColorFilter(mCheckColor);
    } else {
      holder.getImageView().setColorFilter(mDefaultColor);
    }

    // The listener captures the position from bind time. For example, if row 0 is checked and row
    // 2 is tapped, mCheckPosition becomes 2 and only rows 0 and 2 are rebound, so row 0 gets the
    // default tint and row 2 the check tint. Tapping the checked row notifies that same row twice.
    holder.getView().setOnClickListener(view -> {
      int beforePosition = mCheckPosition;
      mCheckPosition = position;
      notifyItemChanged(beforePosition);
      notifyItemChanged(mCheckPosition);
      // With no listener set, a click only moves the check.
      if (mListener != null) {
        mListener.onItemClick(model);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  /**
   * 选中颜色
   */
  public CropAdapter setCheckColor(int checkColor) {
    mCheckColor = checkColor;
    // Only the checked row uses this color, so only that row is rebound.
    notifyItemChanged(mCheckPosition);
    return this;
  }

  /**
   * 默认颜色
   */
  public CropAdapter setDefaultColor(int defaultColor) {
    mDefaultColor = defaultColor;
    // Every unchecked row uses this color, so all rows are rebound.
    notifyDataSetChanged();
    return this;
  }

  /**
   * 点击事件回调
   */
  public CropAdapter setListener(Listener listener) {
    mListener = listener;
    return this;
  }

  public interface Listener{
    void onItemClick(CropModel model);
  }

}
