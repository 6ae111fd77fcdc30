/*
 * Holds typed references to the views of the activity_router_configure layout: four step images,
 * four step texts, top and bottom tips, a scroll container and a nested menu-bar binding. Both
 * inflate overloads end in bind, and callers with an already inflated root can call bind directly.
 * bind resolves every view before it calls the private constructor, so each view field of a
 * returned instance is non-null. If any view is absent, bind throws instead of returning.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

/**
 * 配置路由器页面
 */
public final class ActivityRouterConfigureBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot. bind casts the given root to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is bound from the layout id that has an underscore before the digit:
   * R.id.ivRouterConfigureStp_1 feeds this field, and _2 to _4 feed the next three.
   */
  @NonNull
  public final ImageView ivRouterConfigureStp1;

  @NonNull
  public final ImageView ivRouterConfigureStp2;

  @NonNull
  public final ImageView ivRouterConfigureStp3;

  @NonNull
  public final ImageView ivRouterConfigureStp4;

  /**
   * Nested binding for the included menu bar, built by MenuBarDorbevoBinding.bind on the view found
   * under R.id.mbRouterConfigure.
   */
  @NonNull
  public final MenuBarDorbevoBinding mbRouterConfigure;

  @NonNull
  public final ScrollView svRouterConfigureContainer;

  @NonNull
  public final TextView tvRouterConfigureBottomTip1;

  @NonNull
  public final TextView tvRouterConfigureBottomTip2;

  @NonNull
  public final TextView tvRouterConfigureStep1;

  @NonNull
  public final TextView tvRouterConfigureStep2;

  @NonNull
  public final TextView tvRouterConfigureStep3;

  @NonNull
  public final TextView tvRouterConfigureStep4;

  @NonNull
  public final TextView tvRouterConfigureTopTip1;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private ActivityRouterConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRouterConfigureStp1, @NonNull ImageView ivRouterConfigureStp2,
      @NonNull ImageView ivRouterConfigureStp3, @NonNull ImageView ivRouterConfigureStp4,
      @NonNull MenuBarDorbevoBinding mbRouterConfigure,
      @NonNull ScrollView svRouterConfigureContainer,
      @NonNull TextView tvRouterConfigureBottomTip1,
      @NonNull TextView tvRouterConfigureBottomTip2, @NonNull TextView tvRouterConfigureStep1,
      @NonNull TextView tvRouterConfigureStep2, @NonNull TextView tvRouterConfigureStep3,
      @NonNull TextView tvRouterConfigureStep4, @NonNull TextView tvRouterConfigureTopTip1) {
    this.rootView = rootView;
    this.ivRouterConfigureStp1 = ivRouterConfigureStp1;
    this.ivRouterConfigureStp2 = ivRouterConfigureStp2;
    this.ivRouterConfigureStp3 = ivRouterConfigureStp3;
    this.ivRouterConfigureStp4 = ivRouterConfigureStp4;
    this.mbRouterConfigure = mbRouterConfigure;
    this.svRouterConfigureContainer = svRouterConfigureContainer;
    this.tvRouterConfigureBottomTip1 = tvRouterConfigureBottomTip1;
    this.tvRouterConfigureBottomTip2 = tvRouterConfigureBottomTip2;
    this.tvRouterConfigureStep1 = tvRouterConfigureStep1;
    this.tvRouterConfigureStep2 = tvRouterConfigureStep2;
    this.tvRouterConfigureStep3 = tvRouterConfigureStep3;
    this.tvRouterConfigureStep4 = tvRouterConfigureStep4;
    this.tvRouterConfigureTopTip1 = tvRouterConfigureTopTip1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is never attached.
   */
  @NonNull
  public static ActivityRouterConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouterConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root rather than
    // the parent. bind needs that root; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_router_configure, parent, false);
    // A true attachToParent needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order. Before every lookup the id
   * variable is set, so when a lookup returns null and breaks out of the labeled block, id still
   * names the missing view and the code after the block reports it. Only the first absent view is
   * reported.
   */
  @NonNull
  public static ActivityRouterConfigureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivRouterConfigureStp_1;
      // findChildViewById takes its return type from the assignment, so a view with this id but
      // another type fails with ClassCastException instead of returning null.
      ImageView ivRouterConfigureStp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRouterConfigureStp1 == null) {
        break missingId;
      }

      id = R.id.ivRouterConfigureStp_2;
      ImageView ivRouterConfigureStp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRouterConfigureStp2 == null) {
        break missingId;
      }

      id = R.id.ivRouterConfigureStp_3;
      ImageView ivRouterConfigureStp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRouterConfigureStp3 == null) {
        break missingId;
      }

      id = R.id.ivRouterConfigureStp_4;
      ImageView ivRouterConfigureStp4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRouterConfigureStp4 == null) {
        break missingId;
      }

      id = R.id.mbRouterConfigure;
      View mbRouterConfigure = ViewBindings.findChildViewById(rootView, id);
      if (mbRouterConfigure == null) {
        break missingId;
      }
      // Wrapped as soon as the view is found, before the remaining lookups run.
      MenuBarDorbevoBinding binding_mbRouterConfigure = MenuBarDorbevoBinding.bind(mbRouterConfigure);

      id = R.id.svRouterConfigureContainer;
      ScrollView svRouterConfigureContainer = ViewBindings.findChildViewById(rootView, id);
      if (svRouterConfigureContainer == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureBottomTip_1;
      TextView tvRouterConfigureBottomTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureBottomTip1 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureBottomTip_2;
      TextView tvRouterConfigureBottomTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureBottomTip2 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureStep_1;
      TextView tvRouterConfigureStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureStep1 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureStep_2;
      TextView tvRouterConfigureStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureStep2 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureStep_3;
      TextView tvRouterConfigureStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureStep3 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureStep_4;
      TextView tvRouterConfigureStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureStep4 == null) {
        break missingId;
      }

      id = R.id.tvRouterConfigureTopTip_1;
      TextView tvRouterConfigureTopTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterConfigureTopTip1 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast runs after the child
      // lookups.
      return new ActivityRouterConfigureBinding((ConstraintLayout) rootView, ivRouterConfigureStp1,
          ivRouterConfigureStp2, ivRouterConfigureStp3, ivRouterConfigureStp4,
          binding_mbRouterConfigure, svRouterConfigureContainer, tvRouterConfigureBottomTip1,
          tvRouterConfigureBottomTip2, tvRouterConfigureStep1, tvRouterConfigureStep2,
          tvRouterConfigureStep3, tvRouterConfigureStep4, tvRouterConfigureTopTip1);
    }
    // Worked case: if R.id.tvRouterConfigureStep_3 is absent, the break leaves id set to it.
    // getResourceName then returns its full package:type/entry name, and the message becomes
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
