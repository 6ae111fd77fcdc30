/*
 * Binds fragment_wifi_freq_type_list, whose root is a RelativeLayout, to seventeen public final
 * fields: a toolbar frame, a RecyclerView, three LinearLayout groups, a nested RelativeLayout, a
 * plain View, four ImageViews and six TextViews. The two inflate overloads inflate the layout
 * detached and hand the root to bind. bind resolves each child in a fixed order and throws on the
 * first absent one, so a returned instance has no null field. Most fields come from snake_case ids
 * such as R.id.tv_skip_wifi_title, while leftActionIcon, rightActionIcon and recyclerview use
 * their id names as they are.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class FragmentWifiFreqTypeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divideView;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageView ivRefreshWifi;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final LinearLayout llManualInput;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llSecondTitle;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final RelativeLayout rlSkipWifi;

  @NonNull
  public final TextView tv24gTitle;

  @NonNull
  public final TextView tvChooseOtherHotspot;

  @NonNull
  public final TextView tvNotFindWifi;

  @NonNull
  public final TextView tvSkipWifiContent;

  @NonNull
  public final TextView tvSkipWifiTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional and many share a type, such as the four ImageViews and six
   * TextViews. bind must pass them in exactly this order, because a swap would still compile and
   * silently bind fields to the wrong views.
   */
  private FragmentWifiFreqTypeListBinding(@NonNull RelativeLayout rootView,
      @NonNull View divideView, @NonNull FrameLayout flToolbar, @NonNull ImageView ivRefreshWifi,
      @NonNull ImageView leftActionIcon, @NonNull LinearLayout llManualInput,
      @NonNull LinearLayout llMiddle, @NonNull LinearLayout llSecondTitle,
      @NonNull RecyclerView recyclerview, @NonNull ImageView rightActionIcon,
      @NonNull ImageView rightIv, @NonNull RelativeLayout rlSkipWifi, @NonNull TextView tv24gTitle,
      @NonNull TextView tvChooseOtherHotspot, @NonNull TextView tvNotFindWifi,
      @NonNull TextView tvSkipWifiContent, @NonNull TextView tvSkipWifiTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divideView = divideView;
    this.flToolbar = flToolbar;
    this.ivRefreshWifi = ivRefreshWifi;
    this.leftActionIcon = leftActionIcon;
    this.llManualInput = llManualInput;
    this.llMiddle = llMiddle;
    this.llSecondTitle = llSecondTitle;
    this.recyclerview = recyclerview;
    this.rightActionIcon = rightActionIcon;
    this.rightIv = rightIv;
    this.rlSkipWifi = rlSkipWifi;
    this.tv24gTitle = tv24gTitle;
    this.tvChooseOtherHotspot = tvChooseOtherHotspot;
    this.tvNotFindWifi = tvNotFindWifi;
    this.tvSkipWifiContent = tvSkipWifiContent;
    this.tvSkipWifiTitle = tvSkipWifiTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiFreqTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiFreqTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, it only lets the inflater build the root's layout parameters.
    // Attaching happens afterwards through addView, which throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_wifi_freq_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiFreqTypeListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      // The generic lookup result is cast to the declared type at assignment. A view with this id
      // that is not a FrameLayout therefore raises ClassCastException instead of reaching the null
      // check.
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.iv_refresh_wifi;
      ImageView ivRefreshWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshWifi == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.ll_manual_input;
      LinearLayout llManualInput = ViewBindings.findChildViewById(rootView, id);
      if (llManualInput == null) {
        break missingId;
      }

      id = R.id.ll_middle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.ll_second_title;
      LinearLayout llSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSecondTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rightActionIcon;
      ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.rl_skip_wifi;
      RelativeLayout rlSkipWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlSkipWifi == null) {
        break missingId;
      }

      id = R.id.tv_24g_title;
      TextView tv24gTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv24gTitle == null) {
        break missingId;
      }

      id = R.id.tv_choose_other_hotspot;
      TextView tvChooseOtherHotspot = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseOtherHotspot == null) {
        break missingId;
      }

      id = R.id.tv_not_find_wifi;
      TextView tvNotFindWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFindWifi == null) {
        break missingId;
      }

      id = R.id.tv_skip_wifi_content;
      TextView tvSkipWifiContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipWifiContent == null) {
        break missingId;
      }

      id = R.id.tv_skip_wifi_title;
      TextView tvSkipWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipWifiTitle == null) {
        break missingId;
      }

      // Uses R.id.tv_title, whereas the two plugplay tip layouts bind their tvTitle field from
      // R.id.tvTitle.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind was handed a view
      // with another root type.
      return new FragmentWifiFreqTypeListBinding((RelativeLayout) rootView, divideView, flToolbar,
          ivRefreshWifi, leftActionIcon, llManualInput, llMiddle, llSecondTitle, recyclerview,
          rightActionIcon, rightIv, rlSkipWifi, tv24gTitle, tvChooseOtherHotspot, tvNotFindWifi,
          tvSkipWifiContent, tvSkipWifiTitle, tvTitle);
    }
    // getResourceName returns the package:type/entry form of the id, so the message names the
    // entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
