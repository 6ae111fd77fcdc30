/*
 * Fills RouterConfigureActivity's view fields from a source view and routes clicks on the ivLeft
 * view to the activity's onViewClicked. unbind undoes both. The one-argument constructor uses the
 * activity window's decor view as the source, so lookups cover the whole window. The binding keeps
 * the target and the clicked view, so unbind can null every field it set and detach the listener.
 * After unbind the object can't be used again.
 */
package com.braderix.yrxtuya.router.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class RouterConfigureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private RouterConfigureActivity target;

  /**
   * Kept only so unbind can remove the click listener that holds the captured target.
   */
  private View ivLeftView;

  @UiThread
  public RouterConfigureActivity_ViewBinding(RouterConfigureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterConfigureActivity_ViewBinding(final RouterConfigureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The anonymous listener captures target, which is why unbind clears it.
    // DebouncingOnClickListener calls doClick, which forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The target fields are assigned directly, so each must be accessible from this package, not
    // private.
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRouterConfigureTopTip_1 = Utils.c(source, R.id.tvRouterConfigureTopTip_1, "field 'tvRouterConfigureTopTip_1'", TextView.class);
    target.tvRouterConfigureStep_1 = Utils.c(source, R.id.tvRouterConfigureStep_1, "field 'tvRouterConfigureStep_1'", TextView.class);
    target.ivRouterConfigureStp_1 = Utils.c(source, R.id.ivRouterConfigureStp_1, "field 'ivRouterConfigureStp_1'", ImageView.class);
    target.tvRouterConfigureStep_2 = Utils.c(source, R.id.tvRouterConfigureStep_2, "field 'tvRouterConfigureStep_2'", TextView.class);
    target.ivRouterConfigureStp_2 = Utils.c(source, R.id.ivRouterConfigureStp_2, "field 'ivRouterConfigureStp_2'", ImageView.class);
    target.tvRouterConfigureStep_3 = Utils.c(source, R.id.tvRouterConfigureStep_3, "field 'tvRouterConfigureStep_3'", TextView.class);
    target.ivRouterConfigureStp_3 = Utils.c(source, R.id.ivRouterConfigureStp_3, "field 'ivRouterConfigureStp_3'", ImageView.class);
    target.tvRouterConfigureStep_4 = Utils.c(source, R.id.tvRouterConfigureStep_4, "field 'tvRouterConfigureStep_4'", TextView.class);
    target.ivRouterConfigureStp_4 = Utils.c(source, R.id.ivRouterConfigureStp_4, "field 'ivRouterConfigureStp_4'", ImageView.class);
    target.tvRouterConfigureBottomTip_1 = Utils.c(source, R.id.tvRouterConfigureBottomTip_1, "field 'tvRouterConfigureBottomTip_1'", TextView.class);
    target.tvRouterConfigureBottomTip_2 = Utils.c(source, R.id.tvRouterConfigureBottomTip_2, "field 'tvRouterConfigureBottomTip_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterConfigureActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRouterConfigureTopTip_1 = null;
    target.tvRouterConfigureStep_1 = null;
    target.ivRouterConfigureStp_1 = null;
    target.tvRouterConfigureStep_2 = null;
    target.ivRouterConfigureStp_2 = null;
    target.tvRouterConfigureStep_3 = null;
    target.ivRouterConfigureStp_3 = null;
    target.tvRouterConfigureStep_4 = null;
    target.ivRouterConfigureStp_4 = null;
    target.tvRouterConfigureBottomTip_1 = null;
    target.tvRouterConfigureBottomTip_2 = null;

    // Removes the listener so the view no longer reaches the activity through the captured target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
