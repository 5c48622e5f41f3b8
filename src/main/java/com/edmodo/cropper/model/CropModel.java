package com.edmodo.cropper.model;

import com.edmodo.cropper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One crop ratio of the crop screen: its icon and the aspect ratio it fixes (none for free).
 */
public class CropModel {
  private final int icon;
  private final boolean fixAspectRatio;
  private final int aspectRatioX;
  private final int aspectRatioY;

  /**
   * Private, so getModels() is the only source of instances.
   */
  private CropModel(int icon, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
    this.icon = icon;
    this.fixAspectRatio = fixAspectRatio;
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
  }

  /**
   * Free ratio first, as the crop view starts unfixed, then 1:1, 3:4, 4:3, 9:16 and 16:9.
   */
  public static List<CropModel> getModels() {
    // A new list on each call, so a caller may reorder or trim it without affecting other callers.
    List<CropModel> list = new ArrayList<>();
    // The free entry still carries 1:1, so getAspectRatioX/Y never return 0 for any model. Only
    // isFixAspectRatio tells it apart from the square one.
    list.add(new CropModel(R.mipmap.crop_free, false, 1, 1));
    list.add(new CropModel(R.mipmap.crop_1_1, true, 1, 1));
    list.add(new CropModel(R.mipmap.crop_3_4, true, 3, 4));
    list.add(new CropModel(R.mipmap.crop_4_3, true, 4, 3));
    list.add(new CropModel(R.mipmap.crop_9_16, true, 9, 16));
    list.add(new CropModel(R.mipmap.crop_16_9, true, 16, 9));
    return list;
  }

  public int getIcon() {
    return icon;
  }

  public boolean isFixAspectRatio() {
    return fixAspectRatio;
  }

  public int getAspectRatioX() {
    return aspectRatioX;
  }

  public int getAspectRatioY() {
    return aspectRatioY;
  }
}
