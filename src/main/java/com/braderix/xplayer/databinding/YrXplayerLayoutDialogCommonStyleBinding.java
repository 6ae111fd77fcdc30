/*
 * Gives typed access to the views of the yr_xplayer_layout_dialog_common_style layout, so callers
 * can reach each child without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up every required child in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so every field of an instance it
 * returns holds a view. The bottom button panel is exposed as its own nested binding, and the root
 * ConstraintLayout is stored twice.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutDialogCommonStyleBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout instance as rootLayout, because bind passes the cast root for
   * both arguments; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a binding for the included button panel rather than a View, so the panel's contents are
   * reached through that binding's fields.
   */
  @NonNull
  public final XpPlayerLayoutDialogCommonBottomButtonBinding buttonPanel;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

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

  public YrXplayerLayoutDialogCommonStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull XpPlayerLayoutDialogCommonBottomButtonBinding buttonPanel,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull View lineMiddle, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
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

  /**
   * Inflates with no parent and no attachment, leaving the root detached for the caller to place
   * in a hierarchy.
   */
  @NonNull
  public static YrXplayerLayoutDialogCommonStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutDialogCommonStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply LayoutParams for the root,
    // and attachment is then done by hand just below. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_dialog_common_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths resolve their views here, so a layout missing a required id fails at this
    // call.
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutDialogCommonStyleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A return is only reached at the end of the block, after every lookup has succeeded. The
    // first null result breaks out to the throw below, so later ids are never checked.
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The included panel's root view is wrapped in its own binding type instead of being stored
      // as a plain View.
      XpPlayerLayoutDialogCommonBottomButtonBinding buttonPanelBinding = XpPlayerLayoutDialogCommonBottomButtonBinding.bind(buttonPanel);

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

      id = R.id.line2Middle;
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // This step does no lookup; the root itself serves as the root layout. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it runs only after the eight
      // earlier lookups succeed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // This line is reached only when every lookup returned non-null, which is what backs the
      // @NonNull fields.
      return new YrXplayerLayoutDialogCommonStyleBinding(rootLayout, buttonPanelBinding,
          checkboxRemind, contentPanel, imgHeader, imvCenter, line2Middle, lineMiddle, mainLayout,
          rootLayout, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // For example, if txt_reminds is absent, id still holds R.id.txt_reminds, and getResourceName
    // turns it into a package:id/txt_reminds style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
