/*
 * Gives typed access to a layout's ConstraintLayout root and twenty-one child views, among them a
 * SmartRefreshLayout, two RecyclerViews and a NestedScrollView. inflate builds the tree and passes
 * it to bind. bind searches for every required child in declaration order and stops at the first
 * miss. On success it casts the root and calls the constructor. On a miss it throws with that
 * view's resource name. Fields are final, so each binding refers to one tree; re-inflating
 * produces a separate binding.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braderix.yrxhome.R;

public final class YrxhomeFragmentSmartDeviceBinding implements ViewBinding {
  /**
   * Same object getRoot returns; set by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clsNetworkTip;

  @NonNull
  public final ConstraintLayout cslCloudInfo;

  @NonNull
  public final ConstraintLayout cslDeviceListTitle;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final AppCompatImageView ivMultiLive;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivRightCloud;

  @NonNull
  public final AppCompatImageView ivSecondRight;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final AppCompatImageView ivTopRightCloud;

  /**
   * Each child is found by searching every subtree under the root, so this view may sit at any
   * depth, not only directly below the root.
   */
  @NonNull
  public final SmartRefreshLayout rflSmartDeviceList;

  /**
   * Neither list is given an adapter here; configuring both RecyclerViews is left to the caller.
   */
  @NonNull
  public final RecyclerView rvSmartDeviceList;

  @NonNull
  public final RecyclerView rvSmartHubList;

  @NonNull
  public final NestedScrollView swipeTarget;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatTextView tvActiveDes;

  @NonNull
  public final AppCompatTextView tvCamTitle;

  @NonNull
  public final AppCompatTextView tvHubTitle;

  @NonNull
  public final AppCompatTextView tvNetworkWeakTip;

  @NonNull
  public final AppCompatTextView tvSubscribeStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigns the arguments as given. Argument order must match the field order used in bind's final
   * call, since several neighbouring parameters share a type and a swap would not fail to compile.
   */
  public YrxhomeFragmentSmartDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clsNetworkTip, @NonNull ConstraintLayout cslCloudInfo,
      @NonNull ConstraintLayout cslDeviceListTitle, @NonNull AppCompatImageView ivCloseIcon,
      @NonNull AppCompatImageView ivMultiLive, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivRightCloud, @NonNull AppCompatImageView ivSecondRight,
      @NonNull AppCompatImageView ivSort, @NonNull AppCompatImageView ivTopRightCloud,
      @NonNull SmartRefreshLayout rflSmartDeviceList, @NonNull RecyclerView rvSmartDeviceList,
      @NonNull RecyclerView rvSmartHubList, @NonNull NestedScrollView swipeTarget,
      @NonNull ConstraintLayout titleBar, @NonNull AppCompatTextView tvActiveDes,
      @NonNull AppCompatTextView tvCamTitle, @NonNull AppCompatTextView tvHubTitle,
      @NonNull AppCompatTextView tvNetworkWeakTip, @NonNull AppCompatTextView tvSubscribeStatus,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clsNetworkTip = clsNetworkTip;
    this.cslCloudInfo = cslCloudInfo;
    this.cslDeviceListTitle = cslDeviceListTitle;
    this.ivCloseIcon = ivCloseIcon;
    this.ivMultiLive = ivMultiLive;
    this.ivRight = ivRight;
    this.ivRightCloud = ivRightCloud;
    this.ivSecondRight = ivSecondRight;
    this.ivSort = ivSort;
    this.ivTopRightCloud = ivTopRightCloud;
    this.rflSmartDeviceList = rflSmartDeviceList;
    this.rvSmartDeviceList = rvSmartDeviceList;
    this.rvSmartHubList = rvSmartHubList;
    this.swipeTarget = swipeTarget;
    this.titleBar = titleBar;
    this.tvActiveDes = tvActiveDes;
    this.tvCamTitle = tvCamTitle;
    this.tvHubTitle = tvHubTitle;
    this.tvNetworkWeakTip = tvNetworkWeakTip;
    this.tvSubscribeStatus = tvSubscribeStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the XML are not resolved
   * against any container.
   */
  @NonNull
  public static YrxhomeFragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeFragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.yrxhome_fragment_smart_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported only after the root was already
    // added to parent.
    return bind(root);
  }

  /**
   * With clsNetworkTip present but cslCloudInfo and tvTitle both absent, the walk passes the first
   * check, breaks at cslCloudInfo, and the message names cslCloudInfo; tvTitle is never looked up.
   */
  @NonNull
  public static YrxhomeFragmentSmartDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.clsNetworkTip;
      ConstraintLayout clsNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (clsNetworkTip == null) {
        break missingId;
      }

      id = R.id.cslCloudInfo;
      ConstraintLayout cslCloudInfo = ViewBindings.findChildViewById(rootView, id);
      if (cslCloudInfo == null) {
        break missingId;
      }

      id = R.id.cslDeviceListTitle;
      ConstraintLayout cslDeviceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (cslDeviceListTitle == null) {
        break missingId;
      }

      id = R.id.ivCloseIcon;
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivMultiLive;
      AppCompatImageView ivMultiLive = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiLive == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRightCloud;
      AppCompatImageView ivRightCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivRightCloud == null) {
        break missingId;
      }

      id = R.id.ivSecondRight;
      AppCompatImageView ivSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondRight == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ivTopRightCloud;
      AppCompatImageView ivTopRightCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightCloud == null) {
        break missingId;
      }

      // A SmartRefreshLayout is required like the plain views; if its id is absent, bind throws
      // rather than returning a partial binding.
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

      id = R.id.rvSmartHubList;
      RecyclerView rvSmartHubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSmartHubList == null) {
        break missingId;
      }

      // The id is swipe_target while the field is swipeTarget. Renaming the id in the layout
      // without matching it here makes this lookup fail at runtime.
      id = R.id.swipe_target;
      NestedScrollView swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvActiveDes;
      AppCompatTextView tvActiveDes = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDes == null) {
        break missingId;
      }

      id = R.id.tvCamTitle;
      AppCompatTextView tvCamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCamTitle == null) {
        break missingId;
      }

      id = R.id.tvHubTitle;
      AppCompatTextView tvHubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHubTitle == null) {
        break missingId;
      }

      id = R.id.tvNetworkWeakTip;
      AppCompatTextView tvNetworkWeakTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkWeakTip == null) {
        break missingId;
      }

      id = R.id.tvSubscribeStatus;
      AppCompatTextView tvSubscribeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups pass, so a missing child is reported
      // before a wrong root type would be.
      return new YrxhomeFragmentSmartDeviceBinding((ConstraintLayout) rootView, clsNetworkTip,
          cslCloudInfo, cslDeviceListTitle, ivCloseIcon, ivMultiLive, ivRight, ivRightCloud,
          ivSecondRight, ivSort, ivTopRightCloud, rflSmartDeviceList, rvSmartDeviceList,
          rvSmartHubList, swipeTarget, titleBar, tvActiveDes, tvCamTitle, tvHubTitle,
          tvNetworkWeakTip, tvSubscribeStatus, tvTitle);
    }
    // Reached only through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
