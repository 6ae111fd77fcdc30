/*
 * Exposes the seven day buttons of layout_select_week, each a TextView, under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind finds the buttons in alphabetical
 * order of their names (Fri, Mon, Sat, Sun, Thur, Tues, Wed) rather than weekday order. The
 * constructor takes them in that same order, so a caller building the holder directly must pass
 * them that way.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutSelectWeekBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSelectFri;

  @NonNull
  public final TextView btnSelectMon;

  @NonNull
  public final TextView btnSelectSat;

  @NonNull
  public final TextView btnSelectSun;

  @NonNull
  public final TextView btnSelectThur;

  @NonNull
  public final TextView btnSelectTues;

  @NonNull
  public final TextView btnSelectWed;

  /**
   * Parameters follow alphabetical order, not weekday order; swapping two TextView arguments still
   * compiles but ties the wrong day to a field.
   */
  public LayoutSelectWeekBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSelectFri,
      @NonNull TextView btnSelectMon, @NonNull TextView btnSelectSat,
      @NonNull TextView btnSelectSun, @NonNull TextView btnSelectThur,
      @NonNull TextView btnSelectTues, @NonNull TextView btnSelectWed) {
    this.rootView = rootView;
    this.btnSelectFri = btnSelectFri;
    this.btnSelectMon = btnSelectMon;
    this.btnSelectSat = btnSelectSat;
    this.btnSelectSun = btnSelectSun;
    this.btnSelectThur = btnSelectThur;
    this.btnSelectTues = btnSelectTues;
    this.btnSelectWed = btnSelectWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_select_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectWeekBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups stop at the first failure. If a layout lacks both btnSelectMon and btnSelectWed,
    // only btnSelectMon is reported, because it is checked second and btnSelectWed is never looked
    // up.
    missingId: {
      id = R.id.btnSelectFri;
      TextView btnSelectFri = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFri == null) {
        break missingId;
      }

      id = R.id.btnSelectMon;
      TextView btnSelectMon = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectMon == null) {
        break missingId;
      }

      id = R.id.btnSelectSat;
      TextView btnSelectSat = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSat == null) {
        break missingId;
      }

      id = R.id.btnSelectSun;
      TextView btnSelectSun = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSun == null) {
        break missingId;
      }

      id = R.id.btnSelectThur;
      TextView btnSelectThur = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectThur == null) {
        break missingId;
      }

      id = R.id.btnSelectTues;
      TextView btnSelectTues = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTues == null) {
        break missingId;
      }

      id = R.id.btnSelectWed;
      TextView btnSelectWed = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWed == null) {
        break missingId;
      }

      // All seven buttons were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutSelectWeekBinding((LinearLayout) rootView, btnSelectFri, btnSelectMon,
          btnSelectSat, btnSelectSun, btnSelectThur, btnSelectTues, btnSelectWed);
    }
    // The message names the id of the button that stopped the lookups; for example, if Fri and Mon
    // were present but Sat was not, it ends in package:id/btnSelectSat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
