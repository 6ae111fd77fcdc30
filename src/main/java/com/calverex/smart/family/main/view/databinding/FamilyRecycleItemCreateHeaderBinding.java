/*
 * Holds the views of the family_recycle_item_create_header layout, whose root is a RelativeLayout.
 * The root holds two RelativeLayout rows, one for the name and one for the location, plus an edit
 * field, a frame, a divider, an arrow image and four text views. inflate builds the tree and hands
 * it to bind, which resolves all ten children by id in a fixed order. The first child not found
 * stops binding with a NullPointerException naming its id, so a returned holder has every field
 * set. Fields are final, so the holder stays tied to one inflated header.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class FamilyRecycleItemCreateHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so the binding offers no widget-specific methods for the divider.
   */
  @NonNull
  public final View dividerFamilyCreate;

  /**
   * A CleanEditText from the shared UI component package rather than a plain EditText.
   */
  @NonNull
  public final CleanEditText etHomeName;

  /**
   * familyCreationLocationItem and familyCreationNameItem are separate row containers with their
   * own ids; the name row's children are bound separately below.
   */
  @NonNull
  public final RelativeLayout familyCreationLocationItem;

  @NonNull
  public final RelativeLayout familyCreationNameItem;

  @NonNull
  public final ImageView ivLocationArrow;

  /**
   * nameInputContainer is a FrameLayout, a different type from the two RelativeLayout rows, and
   * the cast in its lookup depends on that type.
   */
  @NonNull
  public final FrameLayout nameInputContainer;

  @NonNull
  public final TextView tvHomeSuffix;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  private FamilyRecycleItemCreateHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFamilyCreate, @NonNull CleanEditText etHomeName,
      @NonNull RelativeLayout familyCreationLocationItem,
      @NonNull RelativeLayout familyCreationNameItem, @NonNull ImageView ivLocationArrow,
      @NonNull FrameLayout nameInputContainer, @NonNull TextView tvHomeSuffix,
      @NonNull TextView tvHomeTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTitle) {
    this.rootView = rootView;
    this.dividerFamilyCreate = dividerFamilyCreate;
    this.etHomeName = etHomeName;
    this.familyCreationLocationItem = familyCreationLocationItem;
    this.familyCreationNameItem = familyCreationNameItem;
    this.ivLocationArrow = ivLocationArrow;
    this.nameInputContainer = nameInputContainer;
    this.tvHomeSuffix = tvHomeSuffix;
    this.tvHomeTitle = tvHomeTitle;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout params but returns the
    // header root rather than the parent.
    View root = inflater.inflate(R.layout.family_recycle_item_create_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Ten lookups run in this order, and the first null one decides the reported id: with
      // et_home_name and tv_location both absent, only et_home_name is named.
      id = R.id.divider_family_create;
      View dividerFamilyCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerFamilyCreate == null) {
        break missingId;
      }

      id = R.id.et_home_name;
      CleanEditText etHomeName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeName == null) {
        break missingId;
      }

      id = R.id.family_creation_location_item;
      // The lookup is typed by the local variable, so a view with this id that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-view error.
      RelativeLayout familyCreationLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationLocationItem == null) {
        break missingId;
      }

      id = R.id.family_creation_name_item;
      RelativeLayout familyCreationNameItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationNameItem == null) {
        break missingId;
      }

      id = R.id.iv_location_arrow;
      ImageView ivLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationArrow == null) {
        break missingId;
      }

      id = R.id.name_input_container;
      FrameLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.tv_home_suffix;
      TextView tvHomeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast even after all ten
      // children were found.
      return new FamilyRecycleItemCreateHeaderBinding((RelativeLayout) rootView,
          dividerFamilyCreate, etHomeName, familyCreationLocationItem, familyCreationNameItem,
          ivLocationArrow, nameInputContainer, tvHomeSuffix, tvHomeTitle, tvLocation,
          tvLocationTitle);
    }
    // id holds the last lookup tried, the one that returned null, so the message carries that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
