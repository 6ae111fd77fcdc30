/*
 * Binds layout_topbar_action_black, a ConstraintLayout with a close icon, an action text and a
 * network tip text. Besides its own inflate path, its bind is also called by MenuBarBinding.bind
 * on the menu bar's topBarView. A failure here therefore also ends the binding of the menu bar.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutTopbarActionBlackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names differ from ids here: closeIcon, actionText and networkWeakTip are found under
   * ivCloseIcon, tvAction and tvNetworkWeakTip, so searching the code by id will not find these
   * fields.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView networkWeakTip;

  public LayoutTopbarActionBlackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView actionText,
      @NonNull TextView networkWeakTip) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.actionText = actionText;
    this.networkWeakTip = networkWeakTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopbarActionBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopbarActionBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so root is the layout's own ConstraintLayout; it is added
    // to parent afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_topbar_action_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopbarActionBlackBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivCloseIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tvNetworkWeakTip;
      TextView networkWeakTip = ViewBindings.findChildViewById(rootView, id);
      if (networkWeakTip == null) {
        break missingId;
      }

      return new LayoutTopbarActionBlackBinding((ConstraintLayout) rootView, closeIcon, actionText,
          networkWeakTip);
    }
    // When bind is reached from MenuBarBinding, this message names the missing child of the top
    // bar, such as package:id/tvAction, and not the menu bar's topBarView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
