/*
 * Binds a layout whose LinearLayout root holds one required RecyclerView, which bind finds by id
 * and exposes as list; both inflate methods load the layout and delegate to bind.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutTimeSelectingBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  public YrXplayerLayoutTimeSelectingBarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout itself. It is added to parent only when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_time_selecting_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yr_xplayer_time_selecting_bar_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      // A missing list breaks out of the block with id still set, so the exception names this id.
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new YrXplayerLayoutTimeSelectingBarBinding((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
