/*
 * Wraps a one-button control panel item: a LinearLayout root holding a NormalImageButton with id
 * xp_player_control_panel_function. inflate inflates R.layout.yr_xplayer_control_panel_item,
 * optionally adds it to a parent, and calls bind, which finds the button and then builds the
 * binding.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalImageButton;

public final class YrXplayerControlPanelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only child reference; the root itself is exposed through rootView.
   */
  @NonNull
  public final NormalImageButton functionButton;

  public YrXplayerControlPanelItemBinding(@NonNull LinearLayout rootView,
      @NonNull NormalImageButton functionButton) {
    this.rootView = rootView;
    this.functionButton = functionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerControlPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerControlPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_control_panel_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerControlPanelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so it is also the only id that can appear in the exception
      // message.
      id = R.id.xp_player_control_panel_function;
      NormalImageButton functionButton = ViewBindings.findChildViewById(rootView, id);
      if (functionButton == null) {
        break missingId;
      }

      // The root is cast only after the button is found. A tree without the button therefore fails
      // with NullPointerException even if its root is not a LinearLayout; with the button present,
      // a wrong root class fails here with ClassCastException.
      return new YrXplayerControlPanelItemBinding((LinearLayout) rootView, functionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
