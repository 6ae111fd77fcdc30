/*
 * Gives typed access to a layout's ConstraintLayout root and thirteen child views, including an
 * FButton, a TabLayout and a ViewPager. inflate builds the tree and hands it to bind. bind looks
 * up each required id in a fixed order and stops at the first one missing. It either constructs
 * the binding with every view found or throws with that id's resource name. The binding only holds
 * references; it links no tabs to pages and attaches no listeners.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mivizo.quickui.button.FButton;
import com.google.android.material.tabs.TabLayout;
import com.braderix.yrxhome.R;

public final class YrxhomeFragmentSmartTyBinding implements ViewBinding {
  /**
   * The root returned by getRoot, obtained by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the FButton class from the imported library; a layout that puts a different view
   * class under btn_activate would fail the assignment when bound.
   */
  @NonNull
  public final FButton btnActivate;

  @NonNull
  public final ConstraintLayout clsNetworkTip;

  @NonNull
  public final ConstraintLayout cslActivateLayout;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivSecondRight;

  /**
   * Found independently of vpTab; nothing here connects the TabLayout to the ViewPager, so the
   * caller must do so if the tabs should follow the pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatTextView tvActivateMsg;

  @NonNull
  public final AppCompatTextView tvActivateTitle;

  @NonNull
  public final AppCompatTextView tvNetworkWeakTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager vpTab;

  /**
   * Stores the arguments unchecked; bind's final call must keep this parameter order, as several
   * adjacent parameters share a type.
   */
  public YrxhomeFragmentSmartTyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnActivate, @NonNull ConstraintLayout clsNetworkTip,
      @NonNull ConstraintLayout cslActivateLayout, @NonNull AppCompatImageView ivCloseIcon,
      @NonNull AppCompatImageView ivRight, @NonNull AppCompatImageView ivSecondRight,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout titleBar,
      @NonNull AppCompatTextView tvActivateMsg, @NonNull AppCompatTextView tvActivateTitle,
      @NonNull AppCompatTextView tvNetworkWeakTip, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager vpTab) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.clsNetworkTip = clsNetworkTip;
    this.cslActivateLayout = cslActivateLayout;
    this.ivCloseIcon = ivCloseIcon;
    this.ivRight = ivRight;
    this.ivSecondRight = ivSecondRight;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvActivateMsg = tvActivateMsg;
    this.tvActivateTitle = tvActivateTitle;
    this.tvNetworkWeakTip = tvNetworkWeakTip;
    this.tvTitle = tvTitle;
    this.vpTab = vpTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeFragmentSmartTyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeFragmentSmartTyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.yrxhome_fragment_smart_ty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view fails only once the root is already in parent.
    return bind(root);
  }

  /**
   * Ids are checked in the order below. If, for example, csl_activate_layout and vp_tab are both
   * absent, the walk breaks at csl_activate_layout and never reaches vp_tab.
   */
  @NonNull
  public static YrxhomeFragmentSmartTyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.btn_activate;
      FButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.clsNetworkTip;
      ConstraintLayout clsNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (clsNetworkTip == null) {
        break missingId;
      }

      id = R.id.csl_activate_layout;
      ConstraintLayout cslActivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cslActivateLayout == null) {
        break missingId;
      }

      id = R.id.ivCloseIcon;
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSecondRight;
      AppCompatImageView ivSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondRight == null) {
        break missingId;
      }

      // Lookups search every subtree under the root, so tabLayout and vpTab may each be nested at
      // any depth.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_activate_msg;
      AppCompatTextView tvActivateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateMsg == null) {
        break missingId;
      }

      id = R.id.tv_activate_title;
      AppCompatTextView tvActivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateTitle == null) {
        break missingId;
      }

      id = R.id.tvNetworkWeakTip;
      AppCompatTextView tvNetworkWeakTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkWeakTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_tab;
      ViewPager vpTab = ViewBindings.findChildViewById(rootView, id);
      if (vpTab == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new YrxhomeFragmentSmartTyBinding((ConstraintLayout) rootView, btnActivate,
          clsNetworkTip, cslActivateLayout, ivCloseIcon, ivRight, ivSecondRight, tabLayout,
          titleBar, tvActivateMsg, tvActivateTitle, tvNetworkWeakTip, tvTitle, vpTab);
    }
    // Reached only by a break, so id holds the first id not found; getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
