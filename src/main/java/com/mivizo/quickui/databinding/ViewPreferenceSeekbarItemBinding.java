/*
 * Binds a seek bar preference row: a LinearLayout root holding a SeekBar, a title, two further
 * texts and an image, each kept in a final field. The inflate overloads load
 * R.layout.view_preference_seekbar_item and pass the result to bind. bind casts the root, looks up
 * five children in order and throws, naming the first absent id. The root field and getRoot return
 * the same object.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class ViewPreferenceSeekbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final ImageView viewImage;

  private ViewPreferenceSeekbarItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull SeekBar seekBar, @NonNull TextView textTitle,
      @NonNull TextView tvDegree, @NonNull TextView tvUnit, @NonNull ImageView viewImage) {
    this.rootView = rootView;
    this.root = root;
    this.seekBar = seekBar;
    this.textTitle = textTitle;
    this.tvDegree = tvDegree;
    this.tvUnit = tvUnit;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceSeekbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceSeekbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_preference_seekbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceSeekbarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast sets no id, so a wrong root type throws ClassCastException rather than the
      // missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      // The order is seek_bar, textTitle, tv_degree, tv_unit, viewImage. If seek_bar and textTitle
      // are present but tv_degree and tv_unit are not, the message names tv_degree.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.viewImage;
      ImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      return new ViewPreferenceSeekbarItemBinding((LinearLayout) rootView, root, seekBar, textTitle,
          tvDegree, tvUnit, viewImage);
    }
    // Reached only on a break, with id holding the absent view's id; getResourceName turns it into
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
