/*
 * Binds an AddLpCameraActivity to its layout: the constructor fills six view fields, including the
 * guide text, the device icon and a done button typed as FButton, and routes clicks on the back
 * arrow, the device-link text and the done button to onViewClicked. Those three clickable views
 * are kept so unbind can detach their listeners after nulling the fields, and a second unbind
 * throws.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.appcore.widget.FButton;
import com.braderix.xconfignet.R;

public class AddLpCameraActivity_ViewBinding implements Unbinder {
  public AddLpCameraActivity target;

  public View viewIvLeft;

  public View viewTvDeviceLinkPage;

  public View viewBtnDone;

  @UiThread
  public AddLpCameraActivity_ViewBinding(final AddLpCameraActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Looked up once for both uses: the field gets the cast TextView and the same view receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvDeviceLinkPage, "field 'tvDeviceLinkPage' and method 'onViewClicked'");
    target.tvDeviceLinkPage = Utils.castView(view, R.id.tvDeviceLinkPage, "field 'tvDeviceLinkPage'", TextView.class);
    viewTvDeviceLinkPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddDeviceGuideTip = Utils.findRequiredViewAsType(source, R.id.tvAddDeviceGuideTip, "field 'tvAddDeviceGuideTip'", TextView.class);
    // castView fails here if the layout's btnDone is not an FButton, so changing that widget's
    // class in the layout needs a matching field type.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", FButton.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last but still required; a layout missing ivAddDeviceIcon fails only after the earlier
    // listeners were attached.
    target.ivAddDeviceIcon = Utils.findRequiredViewAsType(source, R.id.ivAddDeviceIcon, "field 'ivAddDeviceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLpCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvDeviceLinkPage = null;
    target.tvAddDeviceGuideTip = null;
    target.btnDone = null;
    target.ivAddDeviceIcon = null;

    // Clearing each listener releases the anonymous class that holds the activity reference.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvDeviceLinkPage.setOnClickListener(null);
    viewTvDeviceLinkPage = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
