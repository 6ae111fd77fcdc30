/*
 * Binds the view_space_large_card layout, a LinearLayout with 24 required descendants, to public
 * typed fields. inflate creates the tree and passes the root to bind. bind looks up each child by
 * id in field order. It stops at the first one absent, and the shared id variable lets the single
 * throw below name it. The scene and standard groups use the same set of view types: a
 * ConstraintLayout, left and right mask ImageViews, a pull ThingImageView, a LoadMoreRecyclerView,
 * a RelativeLayout and a tips ThingImageView. recyclerIpc stands alone as a plain RecyclerView.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.widget.ThingImageView;

public final class ViewSpaceLargeCardBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper view, yet bind still treats it as required. Removing it
   * from the layout makes every bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout btnEdit;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clEnvLayout;

  @NonNull
  public final ConstraintLayout clSceneLayout;

  @NonNull
  public final ConstraintLayout clStandardLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSceneLeftMask;

  @NonNull
  public final ThingImageView ivScenePull;

  @NonNull
  public final ImageView ivSceneRightMask;

  @NonNull
  public final ImageView ivStandardLeftMask;

  @NonNull
  public final ThingImageView ivStandardPull;

  @NonNull
  public final ImageView ivStandardRightMask;

  @NonNull
  public final LoadMoreRecyclerView loadMoreSceneRecycler;

  @NonNull
  public final LoadMoreRecyclerView loadMoreStandardRecycler;

  @NonNull
  public final RecyclerView recyclerIpc;

  @NonNull
  public final RelativeLayout sceneViewMore;

  @NonNull
  public final RelativeLayout standardViewMore;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvName;

  /**
   * Despite the tv prefix, these two fields are ThingImageView, not TextView.
   */
  @NonNull
  public final ThingImageView tvSceneTips;

  @NonNull
  public final ThingImageView tvStandardTips;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ViewSpaceLargeCardBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout btnEdit, @NonNull ConstraintLayout clEdit,
      @NonNull ConstraintLayout clEnvLayout, @NonNull ConstraintLayout clSceneLayout,
      @NonNull ConstraintLayout clStandardLayout, @NonNull ImageView ivAdd,
      @NonNull ImageView ivMore, @NonNull ImageView ivSceneLeftMask,
      @NonNull ThingImageView ivScenePull, @NonNull ImageView ivSceneRightMask,
      @NonNull ImageView ivStandardLeftMask, @NonNull ThingImageView ivStandardPull,
      @NonNull ImageView ivStandardRightMask,
      @NonNull LoadMoreRecyclerView loadMoreSceneRecycler,
      @NonNull LoadMoreRecyclerView loadMoreStandardRecycler,
      @NonNull RecyclerView recyclerIpc, @NonNull RelativeLayout sceneViewMore,
      @NonNull RelativeLayout standardViewMore, @NonNull TextView tvEdit, @NonNull TextView tvEnv,
      @NonNull TextView tvName, @NonNull ThingImageView tvSceneTips,
      @NonNull ThingImageView tvStandardTips) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnEdit = btnEdit;
    this.clEdit = clEdit;
    this.clEnvLayout = clEnvLayout;
    this.clSceneLayout = clSceneLayout;
    this.clStandardLayout = clStandardLayout;
    this.ivAdd = ivAdd;
    this.ivMore = ivMore;
    this.ivSceneLeftMask = ivSceneLeftMask;
    this.ivScenePull = ivScenePull;
    this.ivSceneRightMask = ivSceneRightMask;
    this.ivStandardLeftMask = ivStandardLeftMask;
    this.ivStandardPull = ivStandardPull;
    this.ivStandardRightMask = ivStandardRightMask;
    this.loadMoreSceneRecycler = loadMoreSceneRecycler;
    this.loadMoreStandardRecycler = loadMoreStandardRecycler;
    this.recyclerIpc = recyclerIpc;
    this.sceneViewMore = sceneViewMore;
    this.standardViewMore = standardViewMore;
    this.tvEdit = tvEdit;
    this.tvEnv = tvEnv;
    this.tvName = tvName;
    this.tvSceneTips = tvSceneTips;
    this.tvStandardTips = tvStandardTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpaceLargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unresolved, which matters if the
    // caller later adds the card to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpaceLargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams of the parent's
    // type. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_space_large_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpaceLargeCardBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the id that was looked up last.
    int id;
    // If everything through iv_more exists but iv_scene_left_mask does not, id is
    // R.id.iv_scene_left_mask when the block exits, and the 15 later lookups never run.
    missingId: {
      // To add a child, add a lookup and null check here, a field, a constructor parameter, an
      // assignment and a constructor argument. Otherwise the child stays unbound.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ConstraintLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_env_layout;
      ConstraintLayout clEnvLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEnvLayout == null) {
        break missingId;
      }

      id = R.id.cl_scene_layout;
      ConstraintLayout clSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSceneLayout == null) {
        break missingId;
      }

      id = R.id.cl_standard_layout;
      ConstraintLayout clStandardLayout = ViewBindings.findChildViewById(rootView, id);
      if (clStandardLayout == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_scene_left_mask;
      ImageView ivSceneLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_scene_pull;
      // findChildViewById's result is cast to the declared type. A view of another class under
      // this id fails with ClassCastException instead of the missing-view error.
      ThingImageView ivScenePull = ViewBindings.findChildViewById(rootView, id);
      if (ivScenePull == null) {
        break missingId;
      }

      id = R.id.iv_scene_right_mask;
      ImageView ivSceneRightMask = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneRightMask == null) {
        break missingId;
      }

      id = R.id.iv_standard_left_mask;
      ImageView ivStandardLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (ivStandardLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_standard_pull;
      ThingImageView ivStandardPull = ViewBindings.findChildViewById(rootView, id);
      if (ivStandardPull == null) {
        break missingId;
      }

      id = R.id.iv_standard_right_mask;
      ImageView ivStandardRightMask = ViewBindings.findChildViewById(rootView, id);
      if (ivStandardRightMask == null) {
        break missingId;
      }

      id = R.id.load_more_scene_recycler;
      // LoadMoreRecyclerView must be the declared class under this id, or a subclass of it, for
      // the assignment to succeed.
      LoadMoreRecyclerView loadMoreSceneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreSceneRecycler == null) {
        break missingId;
      }

      id = R.id.load_more_standard_recycler;
      LoadMoreRecyclerView loadMoreStandardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreStandardRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_ipc;
      RecyclerView recyclerIpc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIpc == null) {
        break missingId;
      }

      id = R.id.scene_view_more;
      RelativeLayout sceneViewMore = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewMore == null) {
        break missingId;
      }

      id = R.id.standard_view_more;
      RelativeLayout standardViewMore = ViewBindings.findChildViewById(rootView, id);
      if (standardViewMore == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tips;
      ThingImageView tvSceneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTips == null) {
        break missingId;
      }

      id = R.id.tv_standard_tips;
      ThingImageView tvStandardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardTips == null) {
        break missingId;
      }

      // Arguments must follow constructor parameter order. Several neighbours share a type (five
      // ConstraintLayouts, six ImageViews, four ThingImageViews), so a swap would still compile
      // but bind the wrong view.
      return new ViewSpaceLargeCardBinding((LinearLayout) rootView, barrier, btnEdit, clEdit,
          clEnvLayout, clSceneLayout, clStandardLayout, ivAdd, ivMore, ivSceneLeftMask, ivScenePull,
          ivSceneRightMask, ivStandardLeftMask, ivStandardPull, ivStandardRightMask,
          loadMoreSceneRecycler, loadMoreStandardRecycler, recyclerIpc, sceneViewMore,
          standardViewMore, tvEdit, tvEnv, tvName, tvSceneTips, tvStandardTips);
    }
    // getResourceName returns package:type/entry, so the message reads like
    // package:id/iv_scene_left_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
