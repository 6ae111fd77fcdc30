/*
 * Wraps one inflated toolbar-header layout and exposes thirteen typed, non-null view fields, so
 * callers do not repeat view lookups. Twelve of the fields are children found by id, and
 * mainContent is the root itself. Either inflate overload inflates the layout resource and hands
 * the new root to bind. bind can also be called directly on a view that was inflated elsewhere.
 * bind resolves each child in a fixed order and throws at the first one that is absent, so a
 * binding that exists has every field set.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class FamilyToolbarTopViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot; bind also stores this same
   * object in mainContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuFirst;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final ImageView ivMenuPlaceholder;

  @NonNull
  public final ImageView ivMenuSecond;

  /**
   * Not found by lookup: bind casts the root itself into this field, so it and getRoot refer to
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView toolbarLeftTitle;

  @NonNull
  public final PagerTab toolbarPb;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  @NonNull
  public final View vTitleDownLine;

  private FamilyToolbarTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuFirst, @NonNull ImageView ivMenuLeft1,
      @NonNull ImageView ivMenuLeft2, @NonNull ImageView ivMenuPlaceholder,
      @NonNull ImageView ivMenuSecond, @NonNull LinearLayout mainContent,
      @NonNull TextView toolbarLeftTitle, @NonNull PagerTab toolbarPb,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel,
      @NonNull TextView tvRightColor, @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.ivMenuFirst = ivMenuFirst;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.ivMenuPlaceholder = ivMenuPlaceholder;
    this.ivMenuSecond = ivMenuSecond;
    this.mainContent = mainContent;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarPb = toolbarPb;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
    this.vTitleDownLine = vTitleDownLine;
  }

  /**
   * Satisfies ViewBinding by returning the view that was given to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
   */
  @NonNull
  public static FamilyToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root that bind needs rather than
   * the parent; parent still supplies layout params. When attachToParent is true, parent must not
   * be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FamilyToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root added just above stays attached to parent.
    return bind(root);
  }

  /**
   * Resolves each child under rootView by id and builds the binding. rootView must be a
   * LinearLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FamilyToolbarTopViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each lookup writes its id before searching, so after a break, id names the view that was not
    // found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the first absent id is
      // reported even if several are missing.
      id = R.id.iv_menu_first;
      ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFirst == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_1;
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_placeholder;
      ImageView ivMenuPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_menu_second;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for among the children; it can
      // never be the reported missing id.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.toolbar_left_title;
      TextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_pb;
      PagerTab toolbarPb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FamilyToolbarTopViewBinding((LinearLayout) rootView, ivMenuFirst, ivMenuLeft1,
          ivMenuLeft2, ivMenuPlaceholder, ivMenuSecond, mainContent, toolbarLeftTitle, toolbarPb,
          toolbarTitle, toolbarTopView, tvCancel, tvRightColor, vTitleDownLine);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; for example, an
    // absent tv_cancel is reported with a name ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
