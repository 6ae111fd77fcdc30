/*
 * Binds RouterSettingActivity to its layout: it gives the activity its back arrow, title and a
 * RecyclerView, and routes back arrow taps to onViewClicked. unbind, called once, clears the three
 * fields and detaches that listener.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xconfignet.R;

public class RouterSettingActivity_ViewBinding implements Unbinder {
  public RouterSettingActivity target;

  public View ivLeftView;

  @UiThread
  public RouterSettingActivity_ViewBinding(RouterSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The RecyclerView is only stored here. No adapter or layout manager is set on it in this
    // binding.
    target.rcvRouterConfigure = Utils.c(source, R.id.rcvRouterConfigure, "field 'rcvRouterConfigure'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterSettingActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.rcvRouterConfigure = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
