/*
 * Binds the layout_alert_text layout, whose root is a LinearLayout with one TextView,
 * tvAlertContent. Both inflate overloads end in bind, which requires that TextView among the
 * root's descendants.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutAlertTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAlertContent;

  /**
   * Stores the given views without checks. Only bind confirms that the child exists before calling
   * this.
   */
  public LayoutAlertTextBinding(@NonNull LinearLayout root, @NonNull TextView tvAlertContent) {
    this.root = root;
    this.tvAlertContent = tvAlertContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutAlertTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it is used only for layout parameters here. The view is attached by the
    // addView call when requested.
    View root = inflater.inflate(R.layout.layout_alert_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAlertContent;
      TextView tvAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutAlertTextBinding((LinearLayout) rootView, tvAlertContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
