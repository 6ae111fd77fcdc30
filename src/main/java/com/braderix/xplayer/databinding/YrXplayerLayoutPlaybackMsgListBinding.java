/*
 * Inflates a layout rooted in a ConstraintLayout and holds typed references to four of its
 * children: a YRPlaybackStatusView, an empty-state TextView, a SmartRefreshLayout and a
 * RecyclerView. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order, then either builds the binding or throws an exception naming the first id it did not
 * find. Every field is final and set once in the constructor, so a binding keeps pointing at the
 * views it was built from.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRPlaybackStatusView;

public final class YrXplayerLayoutPlaybackMsgListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRPlaybackStatusView xpPlaybackMsgSdStatus;

  @NonNull
  public final TextView yrXplayerMsgEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView yrXplayerPlaybackVideoListRv;

  /**
   * No checks happen here; the non-null guarantee on the fields comes from bind, which calls this
   * only after all four lookups succeeded.
   */
  public YrXplayerLayoutPlaybackMsgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull YRPlaybackStatusView xpPlaybackMsgSdStatus, @NonNull TextView yrXplayerMsgEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView yrXplayerPlaybackVideoListRv) {
    this.rootView = rootView;
    this.xpPlaybackMsgSdStatus = xpPlaybackMsgSdStatus;
    this.yrXplayerMsgEmpty = yrXplayerMsgEmpty;
    this.refreshLayout = refreshLayout;
    this.yrXplayerPlaybackVideoListRv = yrXplayerPlaybackVideoListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutPlaybackMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout_* attributes, and the result
    // is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutPlaybackMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for root from its XML.
    // attachToRoot is false because attaching is done by addView below, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_playback_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutPlaybackMsgListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id that failed. For example, if the refresh layout is absent, the first two
    // lookups pass and the message names yr_xplayer_playback_video_list_refresh.
    missingId: {
      id = R.id.xp_playback_msg_sd_status;
      YRPlaybackStatusView xpPlaybackMsgSdStatus = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackMsgSdStatus == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_msg_empty;
      TextView yrXplayerMsgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerMsgEmpty == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_playback_video_list_refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_playback_video_list_rv;
      RecyclerView yrXplayerPlaybackVideoListRv = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerPlaybackVideoListRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, which is a
      // different failure from a missing child.
      return new YrXplayerLayoutPlaybackMsgListBinding((ConstraintLayout) rootView, xpPlaybackMsgSdStatus,
          yrXplayerMsgEmpty, refreshLayout, yrXplayerPlaybackVideoListRv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
