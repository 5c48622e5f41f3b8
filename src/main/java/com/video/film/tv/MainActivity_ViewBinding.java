/*
 * ButterKnife binder for MainActivity. The constructor finds the pager, tabs and bannerView in the
 * source view, using the window decor view by default, and assigns them to the activity's fields.
 * findRequiredViewAsType fails if a view is absent or has the wrong type. unbind nulls those
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.video.film.tv;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabSegment = null;
    target.bannerView = null;
  }
}
