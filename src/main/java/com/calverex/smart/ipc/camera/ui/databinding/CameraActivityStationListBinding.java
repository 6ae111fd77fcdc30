/*
 * Holds typed references to the views of the station list screen, whose root is a RelativeLayout.
 * Callers either use inflate, which builds the tree from R.layout.camera_activity_station_list and
 * passes it to bind, or call bind on a tree that already exists. bind resolves ten required views
 * under the root, including the toolbar include wrapped in its own binding. The private
 * constructor runs only once all ten are found, so every final field is non-null and callers read
 * views straight from the fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included toolbar layout rather than the raw view, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivNvrNClose;

  @NonNull
  public final LinearLayout multiLl;

  @NonNull
  public final TextView multiTv;

  @NonNull
  public final ConstraintLayout nvrClLayout;

  @NonNull
  public final RelativeLayout nvrLoadingLayout;

  @NonNull
  public final LinearLayout offlineTip;

  @NonNull
  public final ProgressBar pbNvrProgressbar;

  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final SwipeRefreshLayout stationRefreshLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private CameraActivityStationListBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivNvrNClose, @NonNull LinearLayout multiLl, @NonNull TextView multiTv,
      @NonNull ConstraintLayout nvrClLayout, @NonNull RelativeLayout nvrLoadingLayout,
      @NonNull LinearLayout offlineTip, @NonNull ProgressBar pbNvrProgressbar,
      @NonNull RecyclerView stationList, @NonNull SwipeRefreshLayout stationRefreshLayout) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivNvrNClose = ivNvrNClose;
    this.multiLl = multiLl;
    this.multiTv = multiTv;
    this.nvrClLayout = nvrClLayout;
    this.nvrLoadingLayout = nvrLoadingLayout;
    this.offlineTip = offlineTip;
    this.pbNvrProgressbar = pbNvrProgressbar;
    this.stationList = stationList;
    this.stationRefreshLayout = stationRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container layout params until something
    // adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. When a parent is given, the inflater still uses it to
    // build layout params for the root without adding it, and the explicit addView below does the
    // attaching, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.camera_activity_station_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is overwritten before every lookup, so after a break it still names the view that failed;
    // if multi_tv is absent, control reaches the throw with id equal to R.id.multi_tv.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_nvr_n_close;
      ImageView ivNvrNClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNvrNClose == null) {
        break missingId;
      }

      id = R.id.multi_ll;
      LinearLayout multiLl = ViewBindings.findChildViewById(rootView, id);
      if (multiLl == null) {
        break missingId;
      }

      id = R.id.multi_tv;
      TextView multiTv = ViewBindings.findChildViewById(rootView, id);
      if (multiTv == null) {
        break missingId;
      }

      id = R.id.nvr_cl_layout;
      ConstraintLayout nvrClLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrClLayout == null) {
        break missingId;
      }

      id = R.id.nvr_loading_layout;
      RelativeLayout nvrLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrLoadingLayout == null) {
        break missingId;
      }

      id = R.id.offline_tip;
      LinearLayout offlineTip = ViewBindings.findChildViewById(rootView, id);
      if (offlineTip == null) {
        break missingId;
      }

      id = R.id.pb_nvr_progressbar;
      ProgressBar pbNvrProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbNvrProgressbar == null) {
        break missingId;
      }

      id = R.id.station_list;
      RecyclerView stationList = ViewBindings.findChildViewById(rootView, id);
      if (stationList == null) {
        break missingId;
      }

      id = R.id.station_refresh_layout;
      SwipeRefreshLayout stationRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new CameraActivityStationListBinding((RelativeLayout) rootView, binding_actionBarLayout,
          ivNvrNClose, multiLl, multiTv, nvrClLayout, nvrLoadingLayout, offlineTip,
          pbNvrProgressbar, stationList, stationRefreshLayout);
    }
    // getResourceName turns the integer ID back into its package:type/entry name, so the message
    // reads "Missing required view with ID: <package>:id/multi_tv" instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
