/*
 * Wires ArticleDetailActivity's four view fields to views found by id under a root view, and
 * releases them in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup goes through findRequiredViewAsType, which throws if the id is absent or the view
 * has another type. unbind can run only once, because a second call finds target already null and
 * throws.
 */
package com.video.film.tv.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.film.tv.R;
import com.video.film.tv.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    // The banner id comes from a different R class than the other three ids, so the layout must
    // define both sets.
    target.bannerView = Utils.findRequiredViewAsType(source, com.xahdn.uiyii.sj.R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.topBar = null;
    target.webView = null;
    target.bannerView = null;
    target.img = null;
  }
}
