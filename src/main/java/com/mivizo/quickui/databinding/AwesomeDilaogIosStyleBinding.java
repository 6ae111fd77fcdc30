/*
 * Binds the awesome_dilaog_ios_style layout: header and centre images, title and content text, a
 * SmartEditBox, a remind row with an AnimatedCheckBox, and an included bottom button panel. Unlike
 * AwesomeDilaogBinding, the buttons are not held directly. They are reached through a nested
 * LayoutIosStyleBottomButtonBinding built from the included panel's root view. bind resolves views
 * in a fixed order and throws a NullPointerException naming the first missing ID.
 */
package com.mivizo.quickui.databinding;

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
import com.mivizo.quickui.R;
import com.mivizo.quickui.editbox.SmartEditBox;

public final class AwesomeDilaogIosStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included panel. Its own views are reached through this nested binding's fields
   * rather than through fields of this class.
   */
  @NonNull
  public final LayoutIosStyleBottomButtonBinding buttonPanelInclude;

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

  @NonNull
  public final ConstraintLayout parent;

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

  private AwesomeDilaogIosStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIosStyleBottomButtonBinding buttonPanelInclude,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout parent,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.mainLayout = mainLayout;
    this.parent = parent;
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
  public static AwesomeDilaogIosStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomeDilaogIosStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.awesome_dilaog_ios_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomeDilaogIosStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      // The included panel is first found as a plain View and checked for null here, before it is
      // wrapped.
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method at once, before the remaining
      // IDs are checked.
      LayoutIosStyleBottomButtonBinding buttonPanelInclude_ = LayoutIosStyleBottomButtonBinding.bind(buttonPanelInclude);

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

      // parent is the root view itself, so it equals the value returned by getRoot.
      ConstraintLayout parent = (ConstraintLayout) rootView;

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

      // The ID here is txt_reminds, whereas AwesomeDilaogBinding uses txt_remind; each field name
      // follows its layout's ID.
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

      // Arguments must follow the constructor's order. There are three TextViews and two each of
      // ImageView, LinearLayout and ConstraintLayout, so a swap of same-typed views would compile
      // but bind them wrongly.
      return new AwesomeDilaogIosStyleBinding((ConstraintLayout) rootView, buttonPanelInclude_,
          checkboxRemind, contentPanel, imgHeader, imvCenter, mainLayout, parent, rootRemind,
          smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // id still holds the ID whose lookup failed, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
