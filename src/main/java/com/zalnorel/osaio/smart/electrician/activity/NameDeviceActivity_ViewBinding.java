/*
 * Connects a NameDeviceActivity to its layout. The constructor resolves each view by id into the
 * activity's fields and sends clicks on ivLeft and btnRename to onViewClicked. unbind, called
 * once, nulls those fields and detaches both listeners; a second call throws.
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

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public class NameDeviceActivity_ViewBinding implements Unbinder {
  public NameDeviceActivity target;
  /**
   * Kept so unbind can detach the listeners after the activity's fields are cleared.
   */
  public View viewIvLeft;
  public View viewBtnRename;

  @UiThread
  public NameDeviceActivity_ViewBinding(NameDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // Clicks are debounced and pass the clicked view, so onViewClicked must decide between ivLeft
    // and btnRename by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.c(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // editNameContainer is stored as a plain View, so it is taken straight from findRequiredView
    // with no typed lookup.
    target.editNameContainer = Utils.findRequiredView(source, R.id.editNameContainer, "field 'editNameContainer'");
    target.ivDeviceIcon = Utils.c(source, R.id.ivDeviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    target.ipvDeviceName = Utils.c(source, R.id.ipvDeviceName, "field 'ipvDeviceName'", InputFrameView.class);
    view = Utils.findRequiredView(source, R.id.btnRename, "field 'btnRename' and method 'onViewClicked'");
    target.btnRename = Utils.a(view, R.id.btnRename, "field 'btnRename'", FButton.class);
    viewBtnRename = view;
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
    // Nulling target before clearing the fields makes the check above fail on any repeat call.
    NameDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.editNameContainer = null;
    target.ivDeviceIcon = null;
    target.ipvDeviceName = null;
    target.btnRename = null;

    // These stored views still hold the listeners even though the matching activity fields were
    // just set to null.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtnRename.setOnClickListener(null);
    viewBtnRename = null;
  }
}
