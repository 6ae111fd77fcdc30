/*
 * Binds the views of the family_activity_family_setting_full layout: a LinearLayout root with an
 * action bar view and a RecyclerView. The inflate overloads create the tree and delegate to bind.
 * bind resolves both children by id and fails fast with the first missing id, so a returned
 * binding never holds a null view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilySettingFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rcvFamilySetting;

  /**
   * Reached only through bind, after both child views have been found.
   */
  private FamilyActivityFamilySettingFullBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvFamilySetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvFamilySetting = rcvFamilySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, if present, only shapes the layout params.
    View root = inflater.inflate(R.layout.family_activity_family_setting_full, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id is updated before every lookup, so the exception below names the view that failed, for
    // example rcv_family_setting when only the list is absent.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rcv_family_setting;
      RecyclerView rcvFamilySetting = ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilySetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FamilyActivityFamilySettingFullBinding((LinearLayout) rootView, actionBarLayout,
          rcvFamilySetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id back into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
