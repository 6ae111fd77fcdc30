/*
 * Wraps the list-item layout that pairs a SimpleDraweeView image with a TextView label, and holds
 * the root LinearLayout plus both children. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by id and builds the object through the private constructor.
 * bind can also be called on a view that was inflated elsewhere.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterAiTagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView messageAiTagIv;

  @NonNull
  public final TextView messageAiTagTxt;

  private CameraMessageCenterAiTagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView messageAiTagIv, @NonNull TextView messageAiTagTxt) {
    this.rootView = rootView;
    this.messageAiTagIv = messageAiTagIv;
    this.messageAiTagTxt = messageAiTagTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent here only supplies layout parameters.
    // Attaching is done by the explicit addView below, which means attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_message_center_ai_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The image is looked up before the label, and id always holds the last id tried. If a lookup
    // fails, the break leaves id on the first missing child, and that child's name goes into the
    // exception.
    missingId: {
      id = R.id.message_ai_tag_iv;
      SimpleDraweeView messageAiTagIv = ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagIv == null) {
        break missingId;
      }

      id = R.id.message_ai_tag_txt;
      TextView messageAiTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new CameraMessageCenterAiTagsItemBinding((LinearLayout) rootView, messageAiTagIv,
          messageAiTagTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
