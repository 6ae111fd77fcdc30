/*
 * Inflates the helper dialog layout, rooted in a ConstraintLayout, and binds the same thirteen
 * child ids that YrXplayerLayoutSdcardDialogBinding uses. The root is exposed twice, as rootView
 * and as root. Both inflate overloads funnel into bind, which resolves the ids in a fixed order.
 * bind returns a binding only when every one resolves, and otherwise throws an exception naming
 * the first id missing from this layout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutSdcardHelperDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  /**
   * A plain View reference; callers needing a subtype must cast it themselves.
   */
  @NonNull
  public final View line2Middle;

  /**
   * Resolved by the id mainLayout beneath the root, so it is not the same object as root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Shares its object with rootView; bind sets it by casting the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  /**
   * Declared as AppCompatTextView. A layout element of another type under this id makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtPositive;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  public YrXplayerLayoutSdcardHelperDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout root,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull AppCompatTextView txtNegative,
      @NonNull AppCompatTextView txtPositive, @NonNull TextView txtReminds,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.mainLayout = mainLayout;
    this.root = root;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutSdcardHelperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_* attributes are discarded during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutSdcardHelperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for root while attachToRoot is false.
    // addView performs the attach below and fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_sdcard_helper_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutSdcardHelperDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup returning null breaks to the code after this block, and id keeps the failing
    // value. For example, if only smartEditBox is absent, the eight lookups before it succeed and
    // the exception names smartEditBox.
    missingId: {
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

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails with ClassCastException at this cast only when the six
      // earlier lookups all succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      id = R.id.txt_negative;
      AppCompatTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      AppCompatTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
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

      // Both rootView and root receive the same root object.
      return new YrXplayerLayoutSdcardHelperDialogBinding((ConstraintLayout) rootView,
          checkboxRemind, contentPanel, imgHeader, imvCenter, line2Middle, mainLayout, root,
          rootRemind, smartEditBox, txtContent, txtNegative, txtPositive, txtReminds, txtTitle);
    }
    // Converts the failing id to its resource name, such as package:id/txt_title, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
