/*
 * Connects an InputDeviceIdActivity to its layout with ButterKnife. The constructor stores the
 * back icon, title, device id input and done button in the activity's fields, and sends clicks on
 * the back icon and done button to the activity's onViewClicked. Unbind reverses this: it nulls
 * the four activity fields and detaches both listeners. It must run at most once, since a second
 * call finds target null and throws.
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

import com.braderix.appcore.widget.FButton;
import com.braderix.appcore.widget.InputFrameView;
import com.braderix.xconfignet.R;

public class InputDeviceIdActivity_ViewBinding implements Unbinder {
  public InputDeviceIdActivity target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  public View ivLeftView;

  public View btnDoneView;

  @UiThread
  public InputDeviceIdActivity_ViewBinding(final InputDeviceIdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The input frame is stored but gets no listener, so typing into it does not reach
    // onViewClicked.
    target.ipvDeviceId = Utils.findRequiredViewAsType(source, R.id.ipvDeviceId, "field 'ipvDeviceId'", InputFrameView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    // Cast to FButton, so the view at btnDone must be that type or a subclass.
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", FButton.class);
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
    InputDeviceIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails the check on the previous line.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ipvDeviceId = null;
    target.btnDone = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
