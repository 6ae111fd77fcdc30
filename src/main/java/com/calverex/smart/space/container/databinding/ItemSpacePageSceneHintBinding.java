/*
 * Binds the item_space_page_scene_hint layout, a LinearLayout root holding a hint text view and an
 * icon image view. The inflate overloads build the tree and hand it to bind. bind resolves hint
 * and then icon by id and fails with the missing id's name if either lookup returns null. On
 * success it returns a binding whose fields point straight at those children.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class ItemSpacePageSceneHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView hint;

  @NonNull
  public final ThingImageView icon;

  private ItemSpacePageSceneHintBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView hint, @NonNull ThingImageView icon) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. The optional addView below does the attaching and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_page_scene_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the code after the labeled block can report which
    // one failed.
    int id;
    // The lookups run in order, hint before icon, and break out at the first null. When both are
    // missing, only hint is reported.
    missingId: {
      id = R.id.hint;
      ThingTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSpacePageSceneHintBinding((LinearLayout) rootView, hint, icon);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
