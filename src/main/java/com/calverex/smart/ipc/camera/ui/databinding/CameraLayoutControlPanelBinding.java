/*
 * Binds the camera_layout_control_panel layout, a RelativeLayout holding a ScrollViewPager, a
 * PagerSlidingTabStrip, a FrameLayout top bar and a plain view named v_line. inflate builds the
 * view tree and always delegates to bind. bind resolves each required child by ID in a fixed
 * order. It either returns a binding with every field set or throws, naming the first ID it could
 * not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class CameraLayoutControlPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip pagerSlidingTab;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final View vLine;

  private CameraLayoutControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollViewPager pager, @NonNull PagerSlidingTabStrip pagerSlidingTab,
      @NonNull RelativeLayout rlNp, @NonNull FrameLayout topBar, @NonNull View vLine) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerSlidingTab = pagerSlidingTab;
    this.rlNp = rlNp;
    this.topBar = topBar;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still holding the ID just tried. For example, if the pager exists but
    // the tab strip does not, the message names pager_sliding_tab.
    missingId: {
      id = R.id.pager;
      ScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      PagerSlidingTabStrip pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      // rlNp is not looked up; it is the root itself, so the binding exposes the same
      // RelativeLayout twice, and the cast throws ClassCastException if the root is another type.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelBinding((RelativeLayout) rootView, pager,
          pagerSlidingTab, rlNp, topBar, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
