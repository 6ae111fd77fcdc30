/*
 * Inflates the other-model activity layout and exposes its action bar view and RecyclerView as
 * final fields under a LinearLayout root. Both inflate overloads end in bind, which looks up each
 * child in a fixed order and builds the instance only when both are present.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityOtherModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RecyclerView rvConfigModel;

  private ConfigActivityOtherModelBinding(@NonNull LinearLayout rootView,
      @NonNull View llActionBarLayout, @NonNull RecyclerView rvConfigModel) {
    this.rootView = rootView;
    this.llActionBarLayout = llActionBarLayout;
    this.rvConfigModel = rvConfigModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflated root. Attaching happens
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.config_activity_other_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order listed. If both children are missing, only the action bar id is
    // reported, because the first null breaks out.
    missingId: {
      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_config_model;
      RecyclerView rvConfigModel = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigModel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ConfigActivityOtherModelBinding((LinearLayout) rootView, llActionBarLayout,
          rvConfigModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
