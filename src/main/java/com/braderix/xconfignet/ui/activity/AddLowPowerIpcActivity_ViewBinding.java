/*
 * Binds an AddLowPowerIpcActivity to its layout: the constructor fills ivLeft, tvTitle, tvRight
 * and tvDeviceLinkPage on the activity and attaches a debouncing click listener to four views, all
 * calling onViewClicked with the clicked view so the activity tells them apart by id. The four
 * clicked views are held here, and unbind, allowed only once, nulls the fields and detaches each
 * listener.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xconfignet.R;

public class AddLowPowerIpcActivity_ViewBinding implements Unbinder {
  public AddLowPowerIpcActivity target;

  public View viewIvLeft;

  public View viewTvDeviceLinkPage;

  public View viewTvRight;

  public View viewBtnDone;

  @UiThread
  public AddLowPowerIpcActivity_ViewBinding(final AddLowPowerIpcActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, before castView checks
    // the type.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // With the debouncing listener, a tap landing while an earlier tap's handling is still pending
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceLinkPage, "field 'tvDeviceLinkPage' and method 'onViewClicked'");
    target.tvDeviceLinkPage = Utils.castView(view, R.id.tvDeviceLinkPage, "field 'tvDeviceLinkPage'", TextView.class);
    viewTvDeviceLinkPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnDone has no activity field; it is bound only to route its clicks, and its view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddLowPowerIpcActivity target = this.target;
    // Reading target first and nulling it before the rest makes a repeated unbind throw instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvDeviceLinkPage = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvDeviceLinkPage.setOnClickListener(null);
    viewTvDeviceLinkPage = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
