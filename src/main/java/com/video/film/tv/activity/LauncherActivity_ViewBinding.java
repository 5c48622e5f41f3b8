/*
 * Binds LauncherActivity's splash container by id, using the window's decor view or a given root.
 * The lookup throws if the view is missing or is not a FrameLayout. unbind nulls the field and
 * throws when called a second time.
 */
package com.video.film.tv.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.film.tv.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // A layout without splash_container fails here, not later when the ad is shown.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above detect a repeated unbind.
    this.target = null;

    target.mSplashContainer = null;
  }
}
