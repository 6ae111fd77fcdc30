/*
 * Binds the views of the camera_activity_new_face_detail_all layout, whose root must be a
 * ConstraintLayout, to typed final fields. Both inflate overloads produce the root view and hand
 * it to bind. bind looks up ten child ids in a fixed order, stops at the first one that is absent
 * and reports it, and otherwise passes all ten views to the private constructor. Once an instance
 * is built, its fields never change.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * <p>A view binding for the {@code camera_activity_new_face_detail_all} layout file, providing direct access
 * to its UI components without the boilerplate of
 * {@link Activity#findViewById(int)}.</p>
 *
 * @see CameraActivityNewFaceDetailAllBinding#inflate(LayoutInflater)
 * @see CameraActivityNewFaceDetailAllBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see CameraActivityNewFaceDetailAllBinding#bind(View)
 * @see ViewBinding
 */
public final class CameraActivityNewFaceDetailAllBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all ten lookups
   * succeed, so a root of another type fails with ClassCastException, not with a missing-view
   * error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so each field
   * is non-null once construction finishes. Final fields may be declared below the constructor
   * because Java requires only that the constructor assign them.
   */
  private CameraActivityNewFaceDetailAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvDelete, @NonNull ImageView imageView,
      @NonNull ImageView ivEdit, @NonNull DecryptImageView ivFaceItemAver,
      @NonNull RecyclerView rvFaceList, @NonNull TextView textView3, @NonNull TextView tvFaceName,
      @NonNull TextView tvTips, @NonNull View view) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvDelete = cvDelete;
    this.imageView = imageView;
    this.ivEdit = ivEdit;
    this.ivFaceItemAver = ivFaceItemAver;
    this.rvFaceList = rvFaceList;
    this.textView3 = textView3;
    this.tvFaceName = tvFaceName;
    this.tvTips = tvTips;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Typed as plain View, so a caller who needs a more specific type has to cast it.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final DecryptImageView ivFaceItemAver;

  @NonNull
  public final RecyclerView rvFaceList;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View view;

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the inflater has no parent to build
    // LayoutParams from, and the root element's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater therefore returns the layout's own root, not
    // parent, and parent, when present, only supplies the LayoutParams.
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail_all, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, if cv_delete is absent, the break at the cv_delete check skips the remaining eight
    // lookups and id equals R.id.cv_delete.
    missingId: {
      id = R.id.action_bar_layout;
      // ViewBindings.findChildViewById searches rootView's children and their descendants but
      // never rootView itself. A matching id on the root element alone therefore counts as
      // missing.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_delete;
      CardView cvDelete = ViewBindings.findChildViewById(rootView, id);
      if (cvDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_face_item_aver;
      DecryptImageView ivFaceItemAver = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemAver == null) {
        break missingId;
      }

      id = R.id.rv_face_list;
      RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new CameraActivityNewFaceDetailAllBinding((ConstraintLayout) rootView, actionBarLayout,
          cvDelete, imageView, ivEdit, ivFaceItemAver, rvFaceList, textView3, tvFaceName, tvTips,
          view);
    }
    // Reached only through a break. getResourceName turns the id into its package:id/name form, so
    // the message in the cv_delete example ends with id/cv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
