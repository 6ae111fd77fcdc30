/*
 * Binds the xp_layout_dialog_list_panel_event_type tree. It holds AI title and content text, a
 * clear-all text, a list label, a RecyclerView, a ScrollView, four NormalImageButtons, a cloud
 * upgrade text and container, and cancel and confirm text views. inflate creates the tree
 * unattached, optionally adds it to a parent, and passes the root to bind. bind finds each child
 * by ID in a fixed order and stops at the first one absent, throwing with that ID's resource name.
 * Only a complete tree yields a binding, so every field of a returned binding is non-null.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalImageButton;

/**
 * Binding for the xp_layout_dialog_list_panel_event_type layout. All fifteen child views are
 * required, and the eventTypeLayout ConstraintLayout appears as both rootView and eventTypeLayout.
 */
public final class XpLayoutDialogListPanelEventTypeBinding implements ViewBinding {
  /**
   * This is the same object as eventTypeLayout, since both come from the one root passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aiContent;

  @NonNull
  public final TextView aiTitle;

  @NonNull
  public final ConstraintLayout eventTypeLayout;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView xpLayoutDialogListPanelLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NormalImageButton aiAnimal;

  @NonNull
  public final TextView cloudUpgrade;

  @NonNull
  public final NormalImageButton aiHuman;

  @NonNull
  public final NormalImageButton aiPackage;

  @NonNull
  public final NormalImageButton aiVehicle;

  @NonNull
  public final AppCompatTextView filterCancel;

  @NonNull
  public final AppCompatTextView filterConfirm;

  @NonNull
  public final ConstraintLayout cloudUpdate;

  /**
   * bind passes the views by position in this parameter order. Reordering the parameters or the
   * call would silently swap views of the same type, such as the four NormalImageButtons or the
   * two AppCompatTextViews.
   */
  public XpLayoutDialogListPanelEventTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiContent, @NonNull TextView aiTitle, @NonNull ConstraintLayout eventTypeLayout,
      @NonNull TextView clearAll, @NonNull TextView xpLayoutDialogListPanelLabel, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull NormalImageButton aiAnimal,
      @NonNull TextView cloudUpgrade, @NonNull NormalImageButton aiHuman,
      @NonNull NormalImageButton aiPackage, @NonNull NormalImageButton aiVehicle,
      @NonNull AppCompatTextView filterCancel, @NonNull AppCompatTextView filterConfirm,
      @NonNull ConstraintLayout cloudUpdate) {
    this.rootView = rootView;
    this.aiContent = aiContent;
    this.aiTitle = aiTitle;
    this.eventTypeLayout = eventTypeLayout;
    this.clearAll = clearAll;
    this.xpLayoutDialogListPanelLabel = xpLayoutDialogListPanelLabel;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.aiAnimal = aiAnimal;
    this.cloudUpgrade = cloudUpgrade;
    this.aiHuman = aiHuman;
    this.aiPackage = aiPackage;
    this.aiVehicle = aiVehicle;
    this.filterCancel = filterCancel;
    this.filterConfirm = filterConfirm;
    this.cloudUpdate = cloudUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutDialogListPanelEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutDialogListPanelEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View eventTypeLayout = inflater.inflate(R.layout.xp_layout_dialog_list_panel_event_type, parent, false);
    if (attachToParent) {
      parent.addView(eventTypeLayout);
    }
    return bind(eventTypeLayout);
  }

  @NonNull
  public static XpLayoutDialogListPanelEventTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing ID. With tv_ai_content and tv_ai_title present and
    // xp_layout_dialog_list_panel_clear_all absent, id holds that clear-all ID when the block
    // exits.
    missingId: {
      id = R.id.tv_ai_content;
      TextView aiContent = ViewBindings.findChildViewById(rootView, id);
      if (aiContent == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      TextView aiTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiTitle == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong eventTypeLayout type fails only after tv_ai_content and
      // tv_ai_title have been found, and throws ClassCastException.
      ConstraintLayout eventTypeLayout = (ConstraintLayout) rootView;

      id = R.id.xp_layout_dialog_list_panel_clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.xp_layout_dialog_list_panel_label;
      TextView xpLayoutDialogListPanelLabel = ViewBindings.findChildViewById(rootView, id);
      if (xpLayoutDialogListPanelLabel == null) {
        break missingId;
      }

      id = R.id.xp_layout_dialog_list_panel_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById is generic, so an ID that exists but belongs to a widget of another type
      // fails with ClassCastException at this assignment, not with the missing-view exception.
      id = R.id.xp_layout_dialog_list_panel_sc;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.xp_player_event_ai_animal_white;
      // The AI controls are checked in the order animal, cloud upgrade text, human, package,
      // vehicle, which is also the order that decides which missing one gets reported.
      NormalImageButton aiAnimal = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimal == null) {
        break missingId;
      }

      id = R.id.xp_player_event_ai_cloud_upgrade;
      TextView cloudUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cloudUpgrade == null) {
        break missingId;
      }

      id = R.id.xp_player_event_ai_human_white;
      NormalImageButton aiHuman = ViewBindings.findChildViewById(rootView, id);
      if (aiHuman == null) {
        break missingId;
      }

      id = R.id.xp_player_event_ai_package_white;
      NormalImageButton aiPackage = ViewBindings.findChildViewById(rootView, id);
      if (aiPackage == null) {
        break missingId;
      }

      id = R.id.xp_player_event_ai_vehicle_white;
      NormalImageButton aiVehicle = ViewBindings.findChildViewById(rootView, id);
      if (aiVehicle == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_type_bar_filter_cancel;
      AppCompatTextView filterCancel = ViewBindings.findChildViewById(rootView, id);
      if (filterCancel == null) {
        break missingId;
      }

      // filterCancel and filterConfirm share the AppCompatTextView type, so only their IDs tell
      // them apart.
      id = R.id.yr_xplayer_event_type_bar_filter_confirm;
      AppCompatTextView filterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (filterConfirm == null) {
        break missingId;
      }

      // cloudUpdate is a ConstraintLayout nested in the eventTypeLayout and is separate from cloudUpgrade,
      // which is a TextView with the ID xp_player_event_ai_cloud_upgrade.
      id = R.id.yr_xplayer_event_type_cloud_update;
      ConstraintLayout cloudUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cloudUpdate == null) {
        break missingId;
      }

      // This is reached only when every lookup above has returned a view.
      return new XpLayoutDialogListPanelEventTypeBinding((ConstraintLayout) rootView, aiContent,
          aiTitle, eventTypeLayout, clearAll, xpLayoutDialogListPanelLabel, recyclerView, scrollView, aiAnimal, cloudUpgrade,
          aiHuman, aiPackage, aiVehicle, filterCancel, filterConfirm, cloudUpdate);
    }
    // getResourceName maps the stored ID to a name such as package:id/tv_ai_title for the message,
    // and callers see a NullPointerException for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
