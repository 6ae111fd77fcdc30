/*
 * Connects a WebRTC landscape live fragment to its layout. The constructor assigns twelve required
 * views to fragment fields and sends clicks on the root layout and the play button to the
 * fragment's onViewClick. unbind clears those fields and both listeners, and may run only once per
 * binding.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xplayer.widget.PlayerControlPanelView;
import com.braderix.xplayer.widget.ThumbnailImageView;
import com.braderix.yrxmultilive.R;

public class WebrtcLandscapeLiveFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null so that a repeated call is detected.
   */
  private WebrtcLandscapeLiveFragment target;

  private View cslRootClickView;

  private View ivPlayClickView;

  @UiThread
  public WebrtcLandscapeLiveFragment_ViewBinding(final WebrtcLandscapeLiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The view with id player is typed as LinearLayout here, so the layout must have a
    // LinearLayout or a subclass at that id, or binding throws IllegalStateException.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cslRoot, "field 'cslRoot' and method 'onViewClick'");
    target.cslRoot = Utils.castView(view, R.id.cslRoot, "field 'cslRoot'", ConstraintLayout.class);
    cslRootClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // pending. The handler tells the root and play views apart only by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivPreviewShadow = Utils.findRequiredViewAsType(source, R.id.ivPreviewShadow, "field 'ivPreviewShadow'", ImageView.class);
    // The control panel and thumbnail are typed as their widget classes, so a different view type
    // at either id makes the cast fail.
    target.vPlayerControl = Utils.findRequiredViewAsType(source, R.id.vPlayerControl, "field 'vPlayerControl'", PlayerControlPanelView.class);
    target.vScreen = Utils.findRequiredView(source, R.id.vScreen, "field 'vScreen'");
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ThumbnailImageView.class);
    target.vRecodingTimeBar = Utils.findRequiredViewAsType(source, R.id.vRecodingTimeBar, "field 'vRecodingTimeBar'", LinearLayout.class);
    target.ivTimeDot = Utils.findRequiredViewAsType(source, R.id.ivTimeDot, "field 'ivTimeDot'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebrtcLandscapeLiveFragment target = this.target;
    // A second unbind fails here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.deviceName = null;
    target.cslRoot = null;
    target.ivPlay = null;
    target.ivPreview = null;
    target.ivPreviewShadow = null;
    target.vPlayerControl = null;
    target.vScreen = null;
    target.ivThumbnail = null;
    target.vRecodingTimeBar = null;
    target.ivTimeDot = null;
    target.tvTime = null;

    // Both listeners capture the fragment, so they are removed to let the views drop their
    // reference to it.
    cslRootClickView.setOnClickListener(null);
    cslRootClickView = null;
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
  }
}
