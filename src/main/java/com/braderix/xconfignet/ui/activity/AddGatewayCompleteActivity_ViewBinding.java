/*
 * Binds an AddGatewayCompleteActivity to its layout: the constructor looks up ivLeft and tvTitle
 * into the activity's fields and sends clicks on ivLeft and btnDone to onViewClicked, whose id
 * check picks the action. unbind reverses this once, nulling the fields and detaching both
 * listeners.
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

public class AddGatewayCompleteActivity_ViewBinding implements Unbinder {
  public AddGatewayCompleteActivity target;

  public View viewIvLeft;

  public View viewBtnDone;

  @UiThread
  public AddGatewayCompleteActivity_ViewBinding(final AddGatewayCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // ivLeft serves both as a field and as a click source, so it is looked up once with
    // findRequiredView and then cast, failing if it isn't an ImageView.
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
    // btnDone gets a listener but no field, so only this binding holds it.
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
    AddGatewayCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
