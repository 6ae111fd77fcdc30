/*
 * Binds RouterConfigureActivity to a layout that holds a back arrow, a title, a top tip, four
 * numbered step texts each paired with an image, and two bottom tips, and stores each one on the
 * activity. Only the back arrow gets a click listener, which forwards to onViewClicked. unbind may
 * be called once, after construction; it nulls every one of those fields on the activity and
 * removes the back arrow's listener.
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

public class RouterConfigureActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind and null afterwards, which is how unbind detects a repeated
   * call.
   */
  public RouterConfigureActivity target;

  /**
   * Held apart from target.ivLeft so its listener can still be removed after the activity field is
   * nulled.
   */
  public View ivLeftView;

  @UiThread
  public RouterConfigureActivity_ViewBinding(RouterConfigureActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is looked up once. That same view object is stored in the field and given the
    // listener, so the field and the click source are one view.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // None of the twelve views bound from here to the end of the constructor takes clicks, so none
    // is kept on this binding. unbind only has to null them on the activity.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The back arrow's listener captures the activity, so detaching it below ends the view's hold
    // on the activity. Nulling these fields ends the activity's hold on the views.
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

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
