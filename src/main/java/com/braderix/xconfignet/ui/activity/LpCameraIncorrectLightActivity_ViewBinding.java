/*
 * Connects LpCameraIncorrectLightActivity to its inflated layout and later releases it. The
 * constructor finds the back arrow, title, two guide tips and two device icons and stores them on
 * the activity. It routes taps on the back arrow and on the reset button to the same onViewClicked
 * handler, which tells them apart by the view passed in. unbind may run once, after construction:
 * it clears the activity's fields and detaches both listeners so the views no longer reach the
 * activity.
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

public class LpCameraIncorrectLightActivity_ViewBinding implements Unbinder {
  public LpCameraIncorrectLightActivity target;

  /**
   * Kept so unbind can detach the back arrow's listener even after target.ivLeft has been nulled.
   */
  public View ivLeftView;

  /**
   * The reset button only takes clicks and has no field on the activity, so this is the only
   * reference unbind has to it.
   */
  public View btnResetView;

  @UiThread
  public LpCameraIncorrectLightActivity_ViewBinding(LpCameraIncorrectLightActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent, so a layout without ivLeft fails at bind time.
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
    target.tvGuideTipOne = Utils.c(source, R.id.tvGuideTipOne, "field 'tvGuideTipOne'", TextView.class);
    target.tvGuideTipTwo = Utils.c(source, R.id.tvGuideTipTwo, "field 'tvGuideTipTwo'", TextView.class);
    target.ivDeviceIconOne = Utils.c(source, R.id.ivDeviceIconOne, "field 'ivDeviceIconOne'", ImageView.class);
    target.ivDeviceIconTwo = Utils.c(source, R.id.ivDeviceIconTwo, "field 'ivDeviceIconTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'onViewClicked'");
    btnResetView = view;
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
    LpCameraIncorrectLightActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvGuideTipOne = null;
    target.tvGuideTipTwo = null;
    target.ivDeviceIconOne = null;
    target.ivDeviceIconTwo = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
