/*
 * Connects a four-tile multi-live fragment to its layout. For each tile index from 0 to 3, the
 * constructor binds a container, a media player, and the cover, mantle, play, battery, name and
 * push views, then binds four screen views last. Clicks on each tile's container, player and play
 * button, twelve views in all, go to the fragment's single onViewClick handler, which receives the
 * tapped view as its argument. unbind sets all forty fragment fields to null, removes the twelve
 * listeners, and may run only once per binding.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.yrxmultilive.R;

public class DorbevoMultiLiveFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private DorbevoMultiLiveFragment target;

  /**
   * Twelve ...ClickView fields, three per tile, keep the views that got listeners. unbind uses
   * them to remove those listeners after it has set the matching fragment fields to null.
   */
  private View container0ClickView;

  private View player0ClickView;

  private View ivPlay0ClickView;

  private View container1ClickView;

  private View player1ClickView;

  private View ivPlay1ClickView;

  private View container2ClickView;

  private View player2ClickView;

  private View ivPlay2ClickView;

  private View container3ClickView;

  private View player3ClickView;

  private View ivPlay3ClickView;

  /**
   * Binding runs in order from tile 0 to tile 3. The first missing or mistyped id throws
   * IllegalStateException, and every later fragment field is left unassigned.
   */
  @UiThread
  public DorbevoMultiLiveFragment_ViewBinding(final DorbevoMultiLiveFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same three steps: find it by id, cast it into the fragment
    // field, and store it in its ClickView field before attaching the listener.
    view = Utils.findRequiredView(source, R.id.container0, "field 'container0' and method 'onViewClick'");
    target.container0 = Utils.castView(view, R.id.container0, "field 'container0'", ConstraintLayout.class);
    container0ClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // pending, until the main thread enables clicks again. The same one-click-at-a-time limit
    // applies across all twelve clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The player view is itself clickable and is cast to DorbevoMediaPlayer.
    view = Utils.findRequiredView(source, R.id.player0, "field 'player0' and method 'onViewClick'");
    target.player0 = Utils.castView(view, R.id.player0, "field 'player0'", DorbevoMediaPlayer.class);
    player0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The cover and mantle images get no listener. In each tile, only the container, player and
    // play views react to clicks.
    target.ivCover0 = Utils.findRequiredViewAsType(source, R.id.ivCover0, "field 'ivCover0'", ImageView.class);
    target.ivMantle0 = Utils.findRequiredViewAsType(source, R.id.ivMantle0, "field 'ivMantle0'", ImageView.class);
    // Tile 0 binds its play button before its battery icon, while tiles 1 to 3 bind the battery
    // first. The order only changes which fields are already set when a later lookup throws.
    view = Utils.findRequiredView(source, R.id.ivPlay0, "field 'ivPlay0' and method 'onViewClick'");
    target.ivPlay0 = Utils.castView(view, R.id.ivPlay0, "field 'ivPlay0'", ImageView.class);
    ivPlay0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivBattery0 = Utils.findRequiredViewAsType(source, R.id.ivBattery0, "field 'ivBattery0'", ImageView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tvName0, "field 'tvName0'", TextView.class);
    // conatainerPush0 is kept as a plain View because no cast is requested, while tvPush0 is typed
    // as TextView.
    target.conatainerPush0 = Utils.findRequiredView(source, R.id.conatainerPush0, "field 'conatainerPush0'");
    target.tvPush0 = Utils.findRequiredViewAsType(source, R.id.tvPush0, "field 'tvPush0'", TextView.class);
    // Tile 1 repeats tile 0's pattern with its own ids and ClickView fields, and tiles 2 and 3 do
    // the same. Adding a tile means adding matching fields, lookups and unbind lines for it.
    view = Utils.findRequiredView(source, R.id.container1, "field 'container1' and method 'onViewClick'");
    target.container1 = Utils.castView(view, R.id.container1, "field 'container1'", ConstraintLayout.class);
    container1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player1, "field 'player1' and method 'onViewClick'");
    target.player1 = Utils.castView(view, R.id.player1, "field 'player1'", DorbevoMediaPlayer.class);
    player1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.ivCover1, "field 'ivCover1'", ImageView.class);
    target.ivMantle1 = Utils.findRequiredViewAsType(source, R.id.ivMantle1, "field 'ivMantle1'", ImageView.class);
    target.ivBattery1 = Utils.findRequiredViewAsType(source, R.id.ivBattery1, "field 'ivBattery1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay1, "field 'ivPlay1' and method 'onViewClick'");
    target.ivPlay1 = Utils.castView(view, R.id.ivPlay1, "field 'ivPlay1'", ImageView.class);
    ivPlay1ClickView = view;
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
    container2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player2, "field 'player2' and method 'onViewClick'");
    target.player2 = Utils.castView(view, R.id.player2, "field 'player2'", DorbevoMediaPlayer.class);
    player2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.ivCover2, "field 'ivCover2'", ImageView.class);
    target.ivMantle2 = Utils.findRequiredViewAsType(source, R.id.ivMantle2, "field 'ivMantle2'", ImageView.class);
    target.ivBattery2 = Utils.findRequiredViewAsType(source, R.id.ivBattery2, "field 'ivBattery2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay2, "field 'ivPlay2' and method 'onViewClick'");
    target.ivPlay2 = Utils.castView(view, R.id.ivPlay2, "field 'ivPlay2'", ImageView.class);
    ivPlay2ClickView = view;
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
    container3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player3, "field 'player3' and method 'onViewClick'");
    target.player3 = Utils.castView(view, R.id.player3, "field 'player3'", DorbevoMediaPlayer.class);
    player3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivCover3 = Utils.findRequiredViewAsType(source, R.id.ivCover3, "field 'ivCover3'", ImageView.class);
    target.ivMantle3 = Utils.findRequiredViewAsType(source, R.id.ivMantle3, "field 'ivMantle3'", ImageView.class);
    target.ivBattery3 = Utils.findRequiredViewAsType(source, R.id.ivBattery3, "field 'ivBattery3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlay3, "field 'ivPlay3' and method 'onViewClick'");
    target.ivPlay3 = Utils.castView(view, R.id.ivPlay3, "field 'ivPlay3'", ImageView.class);
    ivPlay3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", TextView.class);
    target.conatainerPush3 = Utils.findRequiredView(source, R.id.conatainerPush3, "field 'conatainerPush3'");
    target.tvPush3 = Utils.findRequiredViewAsType(source, R.id.tvPush3, "field 'tvPush3'", TextView.class);
    // The four screen views are bound last and get no listener. They are found as plain Views, so
    // any view type at these ids is accepted.
    target.vScreen0 = Utils.findRequiredView(source, R.id.vScreen0, "field 'vScreen0'");
    target.vScreen1 = Utils.findRequiredView(source, R.id.vScreen1, "field 'vScreen1'");
    target.vScreen2 = Utils.findRequiredView(source, R.id.vScreen2, "field 'vScreen2'");
    target.vScreen3 = Utils.findRequiredView(source, R.id.vScreen3, "field 'vScreen3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DorbevoMultiLiveFragment target = this.target;
    // A second unbind fails here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset, including those without listeners, so the
    // fragment no longer refers to the old layout's views after unbind.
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
    target.vScreen0 = null;
    target.vScreen1 = null;
    target.vScreen2 = null;
    target.vScreen3 = null;

    // Each anonymous listener holds the fragment through the captured target parameter. Removing
    // all twelve listeners stops the views from keeping the fragment reachable.
    container0ClickView.setOnClickListener(null);
    container0ClickView = null;
    player0ClickView.setOnClickListener(null);
    player0ClickView = null;
    ivPlay0ClickView.setOnClickListener(null);
    ivPlay0ClickView = null;
    container1ClickView.setOnClickListener(null);
    container1ClickView = null;
    player1ClickView.setOnClickListener(null);
    player1ClickView = null;
    ivPlay1ClickView.setOnClickListener(null);
    ivPlay1ClickView = null;
    container2ClickView.setOnClickListener(null);
    container2ClickView = null;
    player2ClickView.setOnClickListener(null);
    player2ClickView = null;
    ivPlay2ClickView.setOnClickListener(null);
    ivPlay2ClickView = null;
    container3ClickView.setOnClickListener(null);
    container3ClickView = null;
    player3ClickView.setOnClickListener(null);
    player3ClickView = null;
    ivPlay3ClickView.setOnClickListener(null);
    ivPlay3ClickView = null;
  }
}
