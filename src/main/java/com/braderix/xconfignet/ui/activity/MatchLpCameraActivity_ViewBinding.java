/*
 * Binds MatchLpCameraActivity to its layout. The back arrow, title, failure link text and matched
 * device icon become fields on the activity. Three views, the back arrow, the failure link and the
 * done button, send their clicks to one onViewClicked, which must tell them apart by the clicked
 * view. Each clickable view is also kept here, so unbind, called once after construction, can
 * detach its listener after nulling the activity's fields.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xconfignet.R;

public class MatchLpCameraActivity_ViewBinding implements Unbinder {
  public MatchLpCameraActivity target;

  public View ivLeftView;

  /**
   * The failure link is both an activity field and a click source, so it is held twice: on the
   * target for the activity's use, and here for unbind.
   */
  public View tvMatchFailedLinkPageView;

  public View btnDoneView;

  @UiThread
  public MatchLpCameraActivity_ViewBinding(MatchLpCameraActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
    // double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMatchFailedLinkPage, "field 'tvMatchFailedLinkPage' and method 'onViewClicked'");
    target.tvMatchFailedLinkPage = Utils.a(view, R.id.tvMatchFailedLinkPage, "field 'tvMatchFailedLinkPage'", TextView.class);
    tvMatchFailedLinkPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMatchDeviceIcon = Utils.c(source, R.id.ivMatchDeviceIcon, "field 'ivMatchDeviceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLpCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail the null check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvMatchFailedLinkPage = null;
    target.ivMatchDeviceIcon = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvMatchFailedLinkPageView.setOnClickListener(null);
    tvMatchFailedLinkPageView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
