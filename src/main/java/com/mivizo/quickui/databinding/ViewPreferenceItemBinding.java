/*
 * Binds one preference row: a LinearLayout root holding title, value and subtitle texts, an arrow
 * image, an image, a selection image and a SwitchButton. The inflate overloads load
 * R.layout.view_preference_item and pass the tree to bind. bind casts the root, then looks up
 * seven children in turn and throws, naming the first one absent. Every field is final and set
 * once in the private constructor.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;
import com.mivizo.quickui.switchwidget.SwitchButton;

public final class ViewPreferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final ImageView viewArrowRight;

  @NonNull
  public final ImageView viewImage;

  @NonNull
  public final ImageView viewSelected;

  @NonNull
  public final SwitchButton viewSwitch;

  private ViewPreferenceItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView textTitle, @NonNull TextView tvValue, @NonNull TextView txtSubTitle,
      @NonNull ImageView viewArrowRight, @NonNull ImageView viewImage,
      @NonNull ImageView viewSelected, @NonNull SwitchButton viewSwitch) {
    this.rootView = rootView;
    this.root = root;
    this.textTitle = textTitle;
    this.tvValue = tvValue;
    this.txtSubTitle = txtSubTitle;
    this.viewArrowRight = viewArrowRight;
    this.viewImage = viewImage;
    this.viewSelected = viewSelected;
    this.viewSwitch = viewSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the manual addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes first and sets no id, so a non-LinearLayout root throws
      // ClassCastException before any lookup.
      LinearLayout root = (LinearLayout) rootView;

      // Lookups follow the order textTitle, tv_value, txt_subTitle, viewArrowRight, viewImage,
      // viewSelected, viewSwitch. For example, if both viewImage and viewSwitch are absent, the
      // error names viewImage.
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.txt_subTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.viewArrowRight;
      ImageView viewArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (viewArrowRight == null) {
        break missingId;
      }

      id = R.id.viewImage;
      ImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      ImageView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.viewSwitch;
      // The found view is cast to the variable's type on assignment, so a view with this id that
      // is not a SwitchButton throws ClassCastException instead of reaching the null check.
      SwitchButton viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      return new ViewPreferenceItemBinding((LinearLayout) rootView, root, textTitle, tvValue,
          txtSubTitle, viewArrowRight, viewImage, viewSelected, viewSwitch);
    }
    // Only a break leads here; id still holds the absent view's id, and its resource name forms
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
