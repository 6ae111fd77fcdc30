/*
 * Connects MatchLpCameraFailActivity to its layout. The constructor fills the activity's back
 * arrow, title, guide title and guide tip fields, and only the back arrow takes clicks, through
 * onViewClicked. unbind reverses this once by clearing those fields and the listener.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xconfignet.R;

public class MatchLpCameraFailActivity_ViewBinding implements Unbinder {
  public MatchLpCameraFailActivity target;

  public View ivLeftView;

  @UiThread
  public MatchLpCameraFailActivity_ViewBinding(MatchLpCameraFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    // castView reuses the view already found instead of looking it up again, and throws an
    // IllegalStateException quoting the description if the view is not an ImageView.
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and fails with an
    // IllegalStateException when the id is missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tvGuideTitle, "field 'tvGuideTitle'", TextView.class);
    target.tvGuideTip = Utils.findRequiredViewAsType(source, R.id.tvGuideTip, "field 'tvGuideTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLpCameraFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvGuideTitle = null;
    target.tvGuideTip = null;

    // ivLeftView is the only listener holder because ivLeft is the only clickable view on this
    // screen.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
