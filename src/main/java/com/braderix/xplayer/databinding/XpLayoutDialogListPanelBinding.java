package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

/**
 * Binding for the xp_layout_dialog_list_panel layout, holding a xpLayoutDialogListPanelLabel, a RecyclerView and a
 * confirm text view, with the panelLayout ConstraintLayout held both as rootView and as panelLayout.
 */
public final class XpLayoutDialogListPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final TextView xpLayoutDialogListPanelLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * The constructor order (rootView, panelLayout, xpLayoutDialogListPanelLabel, recyclerView, confirm) differs from the field
   * order, so callers that pass views by position must follow the parameters.
   */
  public XpLayoutDialogListPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panelLayout, @NonNull TextView xpLayoutDialogListPanelLabel,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView confirm) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.xpLayoutDialogListPanelLabel = xpLayoutDialogListPanelLabel;
    this.recyclerView = recyclerView;
    this.panelLayout = panelLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutDialogListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutDialogListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View panelLayout = inflater.inflate(R.layout.xp_layout_dialog_list_panel, parent, false);
    if (attachToParent) {
      parent.addView(panelLayout);
    }
    return bind(panelLayout);
  }

  @NonNull
  public static XpLayoutDialogListPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a panelLayout that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view exception.
      ConstraintLayout panelLayout = (ConstraintLayout) rootView;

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

      // The confirm ID shares the yr_xplayer_event_type_bar prefix and is also looked up in the
      // event-type panel, so both layouts need a view with this ID.
      id = R.id.yr_xplayer_event_type_bar_filter_confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new XpLayoutDialogListPanelBinding((ConstraintLayout) rootView, panelLayout, xpLayoutDialogListPanelLabel,
          recyclerView, confirm);
    }
    // Only the first ID that fails is named, since each lookup breaks out on null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
