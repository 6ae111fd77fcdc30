/*
 * Fills RouterSettingActivity's ivLeft, tvTitle and rcvRouterConfigure fields from a source view
 * and sends ivLeft clicks to onViewClicked. unbind reverses this once and throws on a second call.
 */
package com.braderix.yrxtuya.router.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class RouterSettingActivity_ViewBinding implements Unbinder {
  private RouterSettingActivity target;

  private View ivLeftView;

  @UiThread
  public RouterSettingActivity_ViewBinding(RouterSettingActivity target) {
    // Uses the window's decor view as the source, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterSettingActivity_ViewBinding(final RouterSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvRouterConfigure = Utils.c(source, R.id.rcvRouterConfigure, "field 'rcvRouterConfigure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.rcvRouterConfigure = null;

    // Detaches the anonymous listener, which captured target, so the view no longer reaches the
    // activity through it.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
