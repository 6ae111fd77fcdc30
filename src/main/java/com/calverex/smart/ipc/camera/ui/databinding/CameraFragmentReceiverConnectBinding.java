/*
 * Binds the camera_fragment_receiver_connect layout: a ConstraintLayout root holding two
 * AppCompatButtons, a CheckBoxWithAnim, an image, a LinearLayout tip row and four text views.
 * inflate turns the layout into a view tree and passes its root to bind. bind resolves the nine
 * children one after another and fails fast on the first missing one. Instances are immutable: the
 * constructor is private and every field is final and set once through bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class CameraFragmentReceiverConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final CheckBoxWithAnim cbReceiverTip;

  @NonNull
  public final ImageView ivReceiver;

  @NonNull
  public final LinearLayout llReceiverTip;

  @NonNull
  public final TextView tvReceiverContent;

  @NonNull
  public final TextView tvReceiverLink;

  @NonNull
  public final TextView tvReceiverTip;

  @NonNull
  public final TextView tvReceiverTitle;

  /**
   * Called only from bind, after each of the nine lookups has returned a non-null view.
   */
  private CameraFragmentReceiverConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull CheckBoxWithAnim cbReceiverTip, @NonNull ImageView ivReceiver,
      @NonNull LinearLayout llReceiverTip, @NonNull TextView tvReceiverContent,
      @NonNull TextView tvReceiverLink, @NonNull TextView tvReceiverTip,
      @NonNull TextView tvReceiverTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbReceiverTip = cbReceiverTip;
    this.ivReceiver = ivReceiver;
    this.llReceiverTip = llReceiverTip;
    this.tvReceiverContent = tvReceiverContent;
    this.tvReceiverLink = tvReceiverLink;
    this.tvReceiverTip = tvReceiverTip;
    this.tvReceiverTitle = tvReceiverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent without adding it. addView below then attaches only when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.camera_fragment_receiver_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding bind(@NonNull View rootView) {
    // Works with the labeled block: each check sets id, and a break skips straight to the throw,
    // leaving id on the absent view. For example, if tv_receiver_link is missing, the first six
    // lookups succeed, the tip and title lookups never run, and the message names
    // tv_receiver_link.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_receiver_tip;
      // The view with this id must be a CheckBoxWithAnim or a subclass of it, or the assignment
      // throws ClassCastException.
      CheckBoxWithAnim cbReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiverTip == null) {
        break missingId;
      }

      id = R.id.iv_receiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.ll_receiver_tip;
      LinearLayout llReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverTip == null) {
        break missingId;
      }

      id = R.id.tv_receiver_content;
      TextView tvReceiverContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverContent == null) {
        break missingId;
      }

      id = R.id.tv_receiver_link;
      TextView tvReceiverLink = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverLink == null) {
        break missingId;
      }

      id = R.id.tv_receiver_tip;
      TextView tvReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTip == null) {
        break missingId;
      }

      id = R.id.tv_receiver_title;
      TextView tvReceiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTitle == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than as the missing-view error.
      return new CameraFragmentReceiverConnectBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, cbReceiverTip, ivReceiver, llReceiverTip, tvReceiverContent, tvReceiverLink,
          tvReceiverTip, tvReceiverTitle);
    }
    // getResourceName reports the id in "package:id/entry" form, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
