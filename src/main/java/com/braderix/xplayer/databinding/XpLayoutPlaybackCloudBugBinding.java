/*
 * Wraps the layout xp_layout_playback_cloud_bug and exposes its seventeen required descendants as
 * final fields named by single letters, each tied to one id in bind. bind looks them up in the
 * same order the constructor takes them, from xp_cloud_bug_ai_services to
 * xp_cloud_bug_ai_detections, and gives up at the first that is absent, reporting its resource
 * name. Only when all are present does it cast the root to LinearLayout and build the binding;
 * inflate ends in bind.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_playback_cloud_bug; the fields keep the names YRPlaybackCloudBuyView reads. */
public final class XpLayoutPlaybackCloudBugBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, which getRoot returns unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView E;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView I;

  @NonNull
  public final TextView K;

  /**
   * LinearLayout found under xp_cloud_bug_abtest_panel.
   */
  @NonNull
  public final LinearLayout c;

  /**
   * Lowercase h and i are separate fields from uppercase I: h is a TextView and i an ImageView,
   * found under the one_day_device_name and one_day_device_img ids.
   */
  @NonNull
  public final TextView h;

  @NonNull
  public final ImageView i;

  /**
   * o and q are LinearLayouts found under xp_cloud_bug_one_day_panel and
   * xp_cloud_bug_normal_panel.
   */
  @NonNull
  public final LinearLayout o;

  @NonNull
  public final LinearLayout q;

  /**
   * r, s and u are TextViews found under abtest_submit, abtest_trial_tip and one_day_button.
   */
  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView u;

  /**
   * Typed only as View, found under xp_cloud_bug_one_day_line, so any view class there satisfies
   * the lookup.
   */
  @NonNull
  public final View v;

  /**
   * x, y and z are TextViews found under brand_plus, ai_summary and ai_detections, the last three
   * lookups bind makes.
   */
  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  /**
   * Private, so every instance comes through bind and has passed its seventeen null checks.
   */
  private XpLayoutPlaybackCloudBugBinding(@NonNull LinearLayout rootView, @NonNull TextView A, @NonNull TextView E, @NonNull TextView G, @NonNull TextView I, @NonNull TextView K, @NonNull LinearLayout c, @NonNull TextView h, @NonNull ImageView i, @NonNull LinearLayout o, @NonNull LinearLayout q, @NonNull TextView r, @NonNull TextView s, @NonNull TextView u, @NonNull View v, @NonNull TextView x, @NonNull TextView y, @NonNull TextView z) {
    this.rootView = rootView;
    this.A = A;
    this.E = E;
    this.G = G;
    this.I = I;
    this.K = K;
    this.c = c;
    this.h = h;
    this.i = i;
    this.o = o;
    this.q = q;
    this.r = r;
    this.s = s;
    this.u = u;
    this.v = v;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlaybackCloudBugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlaybackCloudBugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_playback_cloud_bug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlaybackCloudBugBinding bind(@NonNull View rootView) {
    // Updated before each lookup; if, for example, the first five TextViews exist but
    // xp_cloud_bug_abtest_panel does not, the break leaves id at that panel's id and the message
    // names it.
    int id;
    missingId: {
      id = R.id.xp_cloud_bug_ai_services;
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_discount_tip;
      TextView E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_warranty_tip;
      TextView G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_free_trial_tip;
      TextView I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_submit;
      TextView K = ViewBindings.findChildViewById(rootView, id);
      if (K == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_abtest_panel;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_one_day_device_name;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_one_day_device_img;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_one_day_panel;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_normal_panel;
      LinearLayout q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_abtest_submit;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_abtest_trial_tip;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_one_day_button;
      TextView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_one_day_line;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_brand_plus;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_ai_summary;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.xp_cloud_bug_ai_detections;
      TextView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order exactly; a reordering here still
      // compiles wherever two neighbours share a type, and would then put views in the wrong
      // fields.
      return new XpLayoutPlaybackCloudBugBinding((LinearLayout) rootView, A, E, G, I, K, c, h, i, o, q, r, s, u, v, x, y, z);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
