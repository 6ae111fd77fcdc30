/*
 * Holds typed references to the views of the yrxhome_fragment_smart_ty_detail layout: a
 * ConstraintLayout root that contains a SmartRefreshLayout and a RecyclerView. Both inflate
 * overloads inflate the layout and pass its root to bind, or callers can pass an already inflated
 * root to bind directly. bind looks up each child by ID and throws a NullPointerException naming
 * the first ID it cannot find, so a binding that is built never holds a null view.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braderix.yrxhome.R;

public final class YrxhomeFragmentSmartTyDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout rflSmartDeviceList;

  @NonNull
  public final RecyclerView rvSmartDeviceList;

  public YrxhomeFragmentSmartTyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout rflSmartDeviceList, @NonNull RecyclerView rvSmartDeviceList) {
    this.rootView = rootView;
    this.rflSmartDeviceList = rflSmartDeviceList;
    this.rvSmartDeviceList = rvSmartDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeFragmentSmartTyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeFragmentSmartTyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater create layout params for that
    // parent without adding the view. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.yrxhome_fragment_smart_ty_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeFragmentSmartTyDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails and breaks out of the labeled block, id
    // still holds the ID that was not found. For example, if only rvSmartDeviceList is absent, the
    // message names R.id.rvSmartDeviceList.
    missingId: {
      id = R.id.rflSmartDeviceList;
      SmartRefreshLayout rflSmartDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rflSmartDeviceList == null) {
        break missingId;
      }

      id = R.id.rvSmartDeviceList;
      RecyclerView rvSmartDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvSmartDeviceList == null) {
        break missingId;
      }

      return new YrxhomeFragmentSmartTyDetailBinding((ConstraintLayout) rootView,
          rflSmartDeviceList, rvSmartDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
