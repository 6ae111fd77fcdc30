/*
 * Gives the call player screen typed access to its views: the top-level containers, the calling
 * controls (accept, reject, quick message), the in-call stop and talk buttons, the quick message
 * list with its close control, and the p2p player container. Both inflate overloads end in bind.
 * bind finds each of the eighteen required child views by id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. The fields are final and set once
 * in the constructor, so an instance stays tied to one inflated view tree.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalHeaderBar;
import com.braderix.xplayer.widget.P2PPlayerContainerView;

public final class ActivityYrXplayerP2pCallPlayerBinding implements ViewBinding {
  /**
   * The layout's root, which is the same object bind received, cast to ConstraintLayout; getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bitRate;

  /**
   * The accept, reject, background and quick message button lookups use ids that share the calling
   * panel prefix, while the stop call and talk buttons use the control prefix; the fields keep no
   * link between a panel and its controls.
   */
  @NonNull
  public final ImageView acceptButton;

  @NonNull
  public final ConstraintLayout callingPanel;

  @NonNull
  public final ImageView callingPanelBg;

  @NonNull
  public final TextView quickMessageButton;

  @NonNull
  public final ImageView rejectButton;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final ImageView stopCallButton;

  @NonNull
  public final ImageView talkButton;

  @NonNull
  public final NormalHeaderBar navigationBar;

  @NonNull
  public final P2PPlayerContainerView p2p;

  /**
   * Only the view reference is bound here; an adapter and layout manager must be set elsewhere
   * before the list shows any rows.
   */
  @NonNull
  public final RecyclerView quickMessageList;

  @NonNull
  public final TextView quickMessageListClose;

  @NonNull
  public final ConstraintLayout quickMessageListPanel;

  @NonNull
  public final TextView streamTag;

  @NonNull
  public final View topView;

  @NonNull
  public final ConstraintLayout videoInfo;

  @NonNull
  public final ConstraintLayout viewContainers;

  /**
   * The arguments are positional and several share a type, for example six ImageView and four
   * ConstraintLayout parameters besides the root. Swapping two of the same type still compiles but
   * binds the wrong views, so callers must keep this order. No argument is checked; bind calls
   * this only after every lookup succeeded.
   */
  public ActivityYrXplayerP2pCallPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bitRate, @NonNull ImageView acceptButton,
      @NonNull ConstraintLayout callingPanel, @NonNull ImageView callingPanelBg,
      @NonNull TextView quickMessageButton, @NonNull ImageView rejectButton,
      @NonNull ConstraintLayout controlPanel, @NonNull ImageView stopCallButton,
      @NonNull ImageView talkButton, @NonNull NormalHeaderBar navigationBar,
      @NonNull P2PPlayerContainerView p2p, @NonNull RecyclerView quickMessageList,
      @NonNull TextView quickMessageListClose,
      @NonNull ConstraintLayout quickMessageListPanel, @NonNull TextView streamTag,
      @NonNull View topView, @NonNull ConstraintLayout videoInfo,
      @NonNull ConstraintLayout viewContainers) {
    this.rootView = rootView;
    this.bitRate = bitRate;
    this.acceptButton = acceptButton;
    this.callingPanel = callingPanel;
    this.callingPanelBg = callingPanelBg;
    this.quickMessageButton = quickMessageButton;
    this.rejectButton = rejectButton;
    this.controlPanel = controlPanel;
    this.stopCallButton = stopCallButton;
    this.talkButton = talkButton;
    this.navigationBar = navigationBar;
    this.p2p = p2p;
    this.quickMessageList = quickMessageList;
    this.quickMessageListClose = quickMessageListClose;
    this.quickMessageListPanel = quickMessageListPanel;
    this.streamTag = streamTag;
    this.topView = topView;
    this.videoInfo = videoInfo;
    this.viewContainers = viewContainers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityYrXplayerP2pCallPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXplayerP2pCallPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent while attachToRoot is false yields layout params sized for parent
    // without attaching; the explicit addView below then attaches only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_yr_xplayer_p2p_call_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, since it is cast to ConstraintLayout and any other
   * root type throws ClassCastException. Each lookup writes its id before searching, so when one
   * fails id already names that view and the later lookups are skipped.
   */
  @NonNull
  public static ActivityYrXplayerP2pCallPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.yr_xplayer_call_player_bit_rate;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // none carries the id.
      TextView bitRate = ViewBindings.findChildViewById(rootView, id);
      if (bitRate == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_calling_accept_btn;
      ImageView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_calling_panel;
      ConstraintLayout callingPanel = ViewBindings.findChildViewById(rootView, id);
      if (callingPanel == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_calling_panel_bg;
      ImageView callingPanelBg = ViewBindings.findChildViewById(rootView, id);
      if (callingPanelBg == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_calling_quick_message_btn;
      TextView quickMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (quickMessageButton == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_calling_reject_btn;
      ImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_panel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_stop_call_btn;
      ImageView stopCallButton = ViewBindings.findChildViewById(rootView, id);
      if (stopCallButton == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_control_talk_btn;
      ImageView talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_navigation_bar;
      NormalHeaderBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_p2p;
      P2PPlayerContainerView p2p = ViewBindings.findChildViewById(rootView, id);
      if (p2p == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_quick_message_list;
      RecyclerView quickMessageList = ViewBindings.findChildViewById(rootView, id);
      if (quickMessageList == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_quick_message_list_close;
      TextView quickMessageListClose = ViewBindings.findChildViewById(rootView, id);
      if (quickMessageListClose == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_quick_message_list_panel;
      ConstraintLayout quickMessageListPanel = ViewBindings.findChildViewById(rootView, id);
      if (quickMessageListPanel == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_stream_tag;
      TextView streamTag = ViewBindings.findChildViewById(rootView, id);
      if (streamTag == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_video_info;
      ConstraintLayout videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_call_player_view_containers;
      ConstraintLayout viewContainers = ViewBindings.findChildViewById(rootView, id);
      if (viewContainers == null) {
        break missingId;
      }

      // The argument list mirrors the constructor order exactly; adding a view to the layout
      // binding means adding it to the field list, the constructor, a lookup in this block and
      // this call together.
      return new ActivityYrXplayerP2pCallPlayerBinding((ConstraintLayout) rootView, bitRate,
          acceptButton, callingPanel, callingPanelBg, quickMessageButton, rejectButton,
          controlPanel, stopCallButton, talkButton, navigationBar, p2p, quickMessageList,
          quickMessageListClose, quickMessageListPanel, streamTag, topView, videoInfo,
          viewContainers);
    }
    // Example: if every view up to the talk button is found but the navigation bar is missing, id
    // holds the navigation bar id, so the exception message names that resource in the
    // package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
