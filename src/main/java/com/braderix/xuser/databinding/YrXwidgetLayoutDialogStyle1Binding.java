/*
 * Inflates the yr_xwidget_layout_dialog_style_1 layout and keeps typed references to its views, so
 * callers avoid repeated id lookups. inflate builds the view tree and hands its root to bind. bind
 * searches for each required child by id in a fixed order, turns the included button panel into
 * its own nested binding, and passes everything to the constructor. The first id not found ends
 * the search with a NullPointerException that names it, so a binding returned by bind has every
 * field set. All fields are final, so one binding stays tied to the one tree it was built from.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xuser.R;

public final class YrXwidgetLayoutDialogStyle1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included bottom-button layout; the panel's own views are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final YrXwidgetLayoutDialogBottomButtonStyle1Binding buttonPanelInclude;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Refers to the same view as rootView, because bind fills it from the cast root instead of from
   * an id search.
   */
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  public YrXwidgetLayoutDialogStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull YrXwidgetLayoutDialogBottomButtonStyle1Binding buttonPanelInclude,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootFrame,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.mainLayout = mainLayout;
    this.rootFrame = rootFrame;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXwidgetLayoutDialogStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXwidgetLayoutDialogStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so adding the view stays with this method. A parent passed in
    // still supplies layout params, and it must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.yr_xwidget_layout_dialog_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXwidgetLayoutDialogStyle1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }
      // Binding the panel right after finding it resolves the panel's own views before the
      // checkbox and the later lookups run.
      YrXwidgetLayoutDialogBottomButtonStyle1Binding binding_buttonPanelInclude = YrXwidgetLayoutDialogBottomButtonStyle1Binding.bind(buttonPanelInclude);

      id = R.id.checkbox_remind;
      AnimatedCheckBox checkboxRemind = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemind == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imv_center;
      ImageView imvCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvCenter == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; the constructor
      // call below casts the same view again.
      ConstraintLayout rootFrame = (ConstraintLayout) rootView;

      id = R.id.root_remind;
      LinearLayout rootRemind = ViewBindings.findChildViewById(rootView, id);
      if (rootRemind == null) {
        break missingId;
      }

      id = R.id.smartEditBox;
      SmartEditBox smartEditBox = ViewBindings.findChildViewById(rootView, id);
      if (smartEditBox == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_reminds;
      TextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new YrXwidgetLayoutDialogStyle1Binding((ConstraintLayout) rootView,
          binding_buttonPanelInclude, checkboxRemind, contentPanel, imgHeader, imvCenter,
          mainLayout, rootFrame, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // Reached only after a break, when id holds the lookup that failed. getResourceName gives its
    // package:type/entry form, such as a name ending in id/txt_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
