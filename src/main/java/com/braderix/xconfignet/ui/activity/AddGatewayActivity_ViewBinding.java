/*
 * Binds an AddGatewayActivity to its layout: the constructor finds each required view by id, fills
 * the activity's fields and routes clicks on the back arrow and done button to onViewClicked. Both
 * clickable views are kept so unbind can detach their listeners and null every field it set.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.xconfignet.R;

public class AddGatewayActivity_ViewBinding implements Unbinder {
  public AddGatewayActivity target;

  public View viewIvLeft;

  public View viewBtnDone;

  @UiThread
  public AddGatewayActivity_ViewBinding(final AddGatewayActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAddGatewayGuideTip = Utils.findRequiredViewAsType(source, R.id.tvAddGatewayGuideTip, "field 'tvAddGatewayGuideTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddGatewayActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvAddGatewayGuideTip = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
