/*
 * Connects a ScanDeviceActivity's view fields to views under a source view and sends clicks on the
 * ivLeft view to the activity's onViewClick. The constructor fills the fields and sets the
 * listener; unbind undoes both and works only once.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnorel.osaio.smart.electrician.widget.RoundProgressBar;
import com.braderix.yrxtuya.R;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  public ScanDeviceActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's ivLeft field is set to
   * null.
   */
  public View ivLeftView;

  @UiThread
  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Clicks arrive through doClick, which passes the clicked view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.roundProgressBar = Utils.c(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.tvConnect = Utils.c(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call throw instead of repeating the
    // cleanup.
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.roundProgressBar = null;
    target.tvConnect = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
