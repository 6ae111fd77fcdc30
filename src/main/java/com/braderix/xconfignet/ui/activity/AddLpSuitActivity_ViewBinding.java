/*
 * Connects an AddLpSuitActivity to its layout with ButterKnife. The constructor looks up the back
 * icon and title by id, stores them in the activity's fields, and routes clicks on the back icon,
 * the gateway container and the camera container to the activity's single onViewClicked method.
 * Views that carry a listener are also kept here so that unbind can detach them. The constructor
 * must run on the UI thread after the layout exists, and unbind may run only once afterwards.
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

public class AddLpSuitActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to detect a second call.
   */
  public AddLpSuitActivity target;

  public View ivLeftView;

  public View gatewayContainerView;

  public View lpCameraContainerView;

  @UiThread
  public AddLpSuitActivity_ViewBinding(final AddLpSuitActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, so a missing view
    // yields a readable error.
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
    // The container is not stored in the activity; onViewClicked only sees it as the clicked view
    // v.
    view = Utils.findRequiredView(source, R.id.vGatewayContainer, "method 'onViewClicked'");
    gatewayContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vLpCameraContainer, "method 'onViewClicked'");
    lpCameraContainerView = view;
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
    AddLpSuitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the null check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;

    // Removing each listener stops the views from holding a path back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    gatewayContainerView.setOnClickListener(null);
    gatewayContainerView = null;
    lpCameraContainerView.setOnClickListener(null);
    lpCameraContainerView = null;
  }
}
