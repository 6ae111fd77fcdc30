/*
 * Binds the xp_layout_device_item tree. inflate builds it without attaching, optionally adds it to
 * a parent, and passes the root to bind. bind finds the label and the two icons by ID in a fixed
 * order and reuses the root as the container. It either returns a binding or throws, naming the
 * first ID it could not find.
 */
package com.braderix.xplayer.databinding;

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

import com.braderix.xplayer.R;

/**
 * Binding for the xp_layout_device_item layout, holding a label, left and right icons, and the
 * yrXplayerLivePlayerDeviceItemContainer LinearLayout exposed twice, as rootView and as yrXplayerLivePlayerDeviceItemContainer.
 */
public final class XpLayoutDeviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout yrXplayerLivePlayerDeviceItemContainer;

  public XpLayoutDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull LinearLayout yrXplayerLivePlayerDeviceItemContainer) {
    this.rootView = rootView;
    this.label = label;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.yrXplayerLivePlayerDeviceItemContainer = yrXplayerLivePlayerDeviceItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and the layout_ attributes on its root element are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching happens only through the addView call below,
    // and attachToParent true requires a non-null parent.
    View yrXplayerLivePlayerDeviceItemContainer = inflater.inflate(R.layout.xp_layout_device_item, parent, false);
    if (attachToParent) {
      parent.addView(yrXplayerLivePlayerDeviceItemContainer);
    }
    return bind(yrXplayerLivePlayerDeviceItemContainer);
  }

  @NonNull
  public static XpLayoutDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on a break it still holds the ID that failed. With the
    // label present and the left icon absent, the exception names
    // xp_live_player_device_item_left_icon.
    missingId: {
      id = R.id.xp_live_player_device_item_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.xp_live_player_device_item_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.xp_live_player_device_item_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The yrXplayerLivePlayerDeviceItemContainer is cast rather than looked up, so yrXplayerLivePlayerDeviceItemContainer and rootView refer to the same view, and a
      // yrXplayerLivePlayerDeviceItemContainer that is not a LinearLayout throws ClassCastException here.
      LinearLayout yrXplayerLivePlayerDeviceItemContainer = (LinearLayout) rootView;

      return new XpLayoutDeviceItemBinding((LinearLayout) rootView, label, leftIcon, rightIcon,
          yrXplayerLivePlayerDeviceItemContainer);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message. Callers
    // that want to handle a missing view must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
