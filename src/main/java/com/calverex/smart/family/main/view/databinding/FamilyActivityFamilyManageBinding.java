/*
 * Binds the family_activity_family_manage layout: a LinearLayout root holding an action bar view,
 * a SwipeMenuRecyclerView and a TextView. Callers get an instance only through inflate or bind.
 * bind resolves the three children by id in order, and the first that is absent ends the call with
 * a NullPointerException carrying its resource name.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Must be a SwipeMenuRecyclerView in the layout, since bind assigns the lookup result to that
   * type.
   */
  @NonNull
  public final SwipeMenuRecyclerView srvFamilyList;

  @NonNull
  public final TextView tvAddFamily;

  private FamilyActivityFamilyManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvFamilyList,
      @NonNull TextView tvAddFamily) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvFamilyList = srvFamilyList;
    this.tvAddFamily = tvAddFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_family_manage, parent, false);
    // attachToParent true needs a non-null parent; addView is called after inflation because
    // inflating with attach on would return the parent instead of the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks skip the return; when control reaches the throw, id names the
    // lookup that failed.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_family_list;
      SwipeMenuRecyclerView srvFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (srvFamilyList == null) {
        break missingId;
      }

      id = R.id.tv_add_family;
      TextView tvAddFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFamily == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FamilyActivityFamilyManageBinding((LinearLayout) rootView, actionBarLayout,
          srvFamilyList, tvAddFamily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
