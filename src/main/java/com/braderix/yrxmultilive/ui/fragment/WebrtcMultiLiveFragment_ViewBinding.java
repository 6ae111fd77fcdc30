/*
 * Uses ButterKnife to wire the WebrtcMultiLiveFragment layout's views into the fragment's fields
 * and to route their clicks to its onViewClick method. The constructor looks up four numbered
 * slots, 0 to 3. Each slot has a container, a player area, a cover, a mantle, a play button, a
 * battery icon, a name text, a push container and a push text. After the slots it looks up four
 * extra views that only take clicks. Each clickable view is also kept in a field of this class so
 * that unbind can later remove its listener, and unbind may run only once.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxmultilive.R;

public class WebrtcMultiLiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null and treats that null as the sign
   * that the bindings were already cleared.
   */
  private WebrtcMultiLiveFragment target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; view0 to view3
   * have no matching field on the fragment, because they are bound for clicks alone.
   */
  private View view0Click;

  private View view1Click;

  private View view2Click;

  private View view3Click;

  private View container0Click;

  private View ivPlay0Click;

  private View container1Click;

  private View ivPlay1Click;

  private View container2Click;

  private View ivPlay2Click;

  private View container3Click;

  private View ivPlay3Click;

  /**
   * Must run on the UI thread, as it touches views; source is the root the ids are searched in. If
   * an id is absent, findRequiredView throws, and the quoted description names the field or method
   * in the message. A view of the wrong type makes castView or findRequiredViewAsType throw. So a
   * layout change that drops or retypes one of these views fails here rather than later.
   */
  @UiThread
  public WebrtcMultiLiveFragment_ViewBinding(final WebrtcMultiLiveFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because the found view has to be both cast into the fragment
    // field and kept in this class's click field.
    View view;
    view = Utils.findRequiredView(source, R.id.container0, "field 'container0' and method 'onViewClick'");
    target.container0 = Utils.castView(view, R.id.container0, "field 'container0'", ConstraintLayout.class);
    container0Click = view;
    // The debouncing listener ignores clicks that follow the first one until the main thread has
    // run its posted reset, so a quick double tap reaches onViewClick once. The clicked view
    // itself is passed, so one method serves every clickable view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.player0 = Utils.findRequiredViewAsType(source, R.id.player0, "field 'player0'", LinearLayout.class);
    target.ivCover0 = Utils.findRequiredViewAsType(source, R.id.ivCover0, "field 'ivCover0'", ImageView.class);
    target.ivMantle0 = Utils.findRequiredViewAsType(source, R.id.ivMantle0, "field 'ivMantle0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay0, "field 'ivPlay0' and method 'onViewClick'");
    target.ivPlay0 = Utils.castView(view, R.id.ivPlay0, "field 'ivPlay0'", ImageView.class);
    ivPlay0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivBattery0 = Utils.findRequiredViewAsType(source, R.id.ivBattery0, "field 'ivBattery0'", ImageView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tvName0, "field 'tvName0'", TextView.class);
    // The push container is bound as a plain View with no cast, so a view of any type with this id
    // is accepted.
    target.conatainerPush0 = Utils.findRequiredView(source, R.id.conatainerPush0, "field 'conatainerPush0'");
    target.tvPush0 = Utils.findRequiredViewAsType(source, R.id.tvPush0, "field 'tvPush0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container1, "field 'container1' and method 'onViewClick'");
    target.container1 = Utils.castView(view, R.id.container1, "field 'container1'", ConstraintLayout.class);
    container1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.player1 = Utils.findRequiredViewAsType(source, R.id.player1, "field 'player1'", LinearLayout.class);
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.ivCover1, "field 'ivCover1'", ImageView.class);
    target.ivMantle1 = Utils.findRequiredViewAsType(source, R.id.ivMantle1, "field 'ivMantle1'", ImageView.class);
    target.ivBattery1 = Utils.findRequiredViewAsType(source, R.id.ivBattery1, "field 'ivBattery1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay1, "field 'ivPlay1' and method 'onViewClick'");
    target.ivPlay1 = Utils.castView(view, R.id.ivPlay1, "field 'ivPlay1'", ImageView.class);
    ivPlay1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.conatainerPush1 = Utils.findRequiredView(source, R.id.conatainerPush1, "field 'conatainerPush1'");
    target.tvPush1 = Utils.findRequiredViewAsType(source, R.id.tvPush1, "field 'tvPush1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container2, "field 'container2' and method 'onViewClick'");
    target.container2 = Utils.castView(view, R.id.container2, "field 'container2'", ConstraintLayout.class);
    container2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.player2 = Utils.findRequiredViewAsType(source, R.id.player2, "field 'player2'", LinearLayout.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.ivCover2, "field 'ivCover2'", ImageView.class);
    target.ivMantle2 = Utils.findRequiredViewAsType(source, R.id.ivMantle2, "field 'ivMantle2'", ImageView.class);
    target.ivBattery2 = Utils.findRequiredViewAsType(source, R.id.ivBattery2, "field 'ivBattery2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay2, "field 'ivPlay2' and method 'onViewClick'");
    target.ivPlay2 = Utils.castView(view, R.id.ivPlay2, "field 'ivPlay2'", ImageView.class);
    ivPlay2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.conatainerPush2 = Utils.findRequiredView(source, R.id.conatainerPush2, "field 'conatainerPush2'");
    target.tvPush2 = Utils.findRequiredViewAsType(source, R.id.tvPush2, "field 'tvPush2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container3, "field 'container3' and method 'onViewClick'");
    target.container3 = Utils.castView(view, R.id.container3, "field 'container3'", ConstraintLayout.class);
    container3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.player3 = Utils.findRequiredViewAsType(source, R.id.player3, "field 'player3'", LinearLayout.class);
    target.ivCover3 = Utils.findRequiredViewAsType(source, R.id.ivCover3, "field 'ivCover3'", ImageView.class);
    target.ivMantle3 = Utils.findRequiredViewAsType(source, R.id.ivMantle3, "field 'ivMantle3'", ImageView.class);
    target.ivBattery3 = Utils.findRequiredViewAsType(source, R.id.ivBattery3, "field 'ivBattery3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay3, "field 'ivPlay3' and method 'onViewClick'");
    target.ivPlay3 = Utils.castView(view, R.id.ivPlay3, "field 'ivPlay3'", ImageView.class);
    ivPlay3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", TextView.class);
    target.conatainerPush3 = Utils.findRequiredView(source, R.id.conatainerPush3, "field 'conatainerPush3'");
    target.tvPush3 = Utils.findRequiredViewAsType(source, R.id.tvPush3, "field 'tvPush3'", TextView.class);
    // view0 to view3 are looked up for clicks only, so the message names just the method and no
    // fragment field receives them.
    view = Utils.findRequiredView(source, R.id.view0, "method 'onViewClick'");
    view0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClick'");
    view1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClick'");
    view2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "method 'onViewClick'");
    view3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebrtcMultiLiveFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above rejects any later call.
    this.target = null;

    target.container0 = null;
    target.player0 = null;
    target.ivCover0 = null;
    target.ivMantle0 = null;
    target.ivPlay0 = null;
    target.ivBattery0 = null;
    target.tvName0 = null;
    target.conatainerPush0 = null;
    target.tvPush0 = null;
    target.container1 = null;
    target.player1 = null;
    target.ivCover1 = null;
    target.ivMantle1 = null;
    target.ivBattery1 = null;
    target.ivPlay1 = null;
    target.tvName1 = null;
    target.conatainerPush1 = null;
    target.tvPush1 = null;
    target.container2 = null;
    target.player2 = null;
    target.ivCover2 = null;
    target.ivMantle2 = null;
    target.ivBattery2 = null;
    target.ivPlay2 = null;
    target.tvName2 = null;
    target.conatainerPush2 = null;
    target.tvPush2 = null;
    target.container3 = null;
    target.player3 = null;
    target.ivCover3 = null;
    target.ivMantle3 = null;
    target.ivBattery3 = null;
    target.ivPlay3 = null;
    target.tvName3 = null;
    target.conatainerPush3 = null;
    target.tvPush3 = null;

    // The click fields are read without null checks: the constructor sets all of them, and it
    // throws before returning if any view is missing.
    container0Click.setOnClickListener(null);
    container0Click = null;
    ivPlay0Click.setOnClickListener(null);
    ivPlay0Click = null;
    container1Click.setOnClickListener(null);
    container1Click = null;
    ivPlay1Click.setOnClickListener(null);
    ivPlay1Click = null;
    container2Click.setOnClickListener(null);
    container2Click = null;
    ivPlay2Click.setOnClickListener(null);
    ivPlay2Click = null;
    container3Click.setOnClickListener(null);
    container3Click = null;
    ivPlay3Click.setOnClickListener(null);
    ivPlay3Click = null;
    view0Click.setOnClickListener(null);
    view0Click = null;
    view1Click.setOnClickListener(null);
    view1Click = null;
    view2Click.setOnClickListener(null);
    view2Click = null;
    view3Click.setOnClickListener(null);
    view3Click = null;
  }
}
