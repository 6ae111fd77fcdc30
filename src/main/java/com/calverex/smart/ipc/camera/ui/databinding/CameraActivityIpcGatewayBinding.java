/*
 * Binds the views of a RelativeLayout-rooted screen with a swipe-refresh container, a swipe-menu
 * list inside a LinearLayout, two text views, a text view held as btnAddIpcGateway, and a toolbar
 * child. inflate builds the tree and passes its root to bind. bind finds all seven children in
 * order, wraps the toolbar in its own binding, and throws on the first ID absent. The resulting
 * object holds final references fixed for its life.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityIpcGatewayBinding implements ViewBinding {
  /**
   * Taken from the view given to bind by casting it to RelativeLayout; read through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the toolbar child, so that child's views are reached through this
   * object rather than through a raw view.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView btnAddIpcGateway;

  @NonNull
  public final LinearLayout llSwipeGatewayDevs;

  @NonNull
  public final SwipeMenuRecyclerView rvSwipeGatewayDevs;

  @NonNull
  public final SwipeRefreshLayout srlDevicelist;

  @NonNull
  public final TextView tvDevlistError;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private CameraActivityIpcGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView btnAddIpcGateway, @NonNull LinearLayout llSwipeGatewayDevs,
      @NonNull SwipeMenuRecyclerView rvSwipeGatewayDevs,
      @NonNull SwipeRefreshLayout srlDevicelist, @NonNull TextView tvDevlistError,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnAddIpcGateway = btnAddIpcGateway;
    this.llSwipeGatewayDevs = llSwipeGatewayDevs;
    this.rvSwipeGatewayDevs = rvSwipeGatewayDevs;
    this.srlDevicelist = srlDevicelist;
    this.tvDevlistError = tvDevlistError;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at this call, so the inflater returns the layout root; the parent
    // only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.camera_activity_ipc_gateway, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a RelativeLayout root holding all seven IDs; a different root type fails at the final
   * cast.
   */
  @NonNull
  public static CameraActivityIpcGatewayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the error code; normal completion of the block is
    // impossible.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar view goes to its own bind immediately, and the remaining lookups continue only
      // after that call returns.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // id is reassigned before each lookup. If btn_add_ipc_gateway is absent, the break here
      // leaves id naming it, and the message reports that ID.
      id = R.id.btn_add_ipc_gateway;
      TextView btnAddIpcGateway = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIpcGateway == null) {
        break missingId;
      }

      id = R.id.ll_swipe_gateway_devs;
      LinearLayout llSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (llSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.rv_swipe_gateway_devs;
      SwipeMenuRecyclerView rvSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (rvSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.srl_devicelist;
      SwipeRefreshLayout srlDevicelist = ViewBindings.findChildViewById(rootView, id);
      if (srlDevicelist == null) {
        break missingId;
      }

      id = R.id.tv_devlist_error;
      TextView tvDevlistError = ViewBindings.findChildViewById(rootView, id);
      if (tvDevlistError == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded.
      return new CameraActivityIpcGatewayBinding((RelativeLayout) rootView, binding_actionBarLayout,
          btnAddIpcGateway, llSwipeGatewayDevs, rvSwipeGatewayDevs, srlDevicelist, tvDevlistError,
          tvSubTitle);
    }
    // Converts id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
