/*
 * Attaches a WebrtcMultiLiveActivity's toolbar, device list, pager, indicator and push view to its
 * fields, and sends clicks on ivLeft and tvRight to onViewClicked. Each clicked view is kept both
 * as a typed field on the target and as a plain View here, so unbind can remove its listener after
 * the target's fields are cleared. The other views get no listener. unbind works once; a second
 * call throws.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.util.DorbevoMultiPushView;
import com.braderix.yrxmultilive.widget.LandscapeCircle;

public class WebrtcMultiLiveActivity_ViewBinding implements Unbinder {
    private WebrtcMultiLiveActivity target;

    private View view7f090117;
    private View view7f09019b;

    @UiThread
    public WebrtcMultiLiveActivity_ViewBinding(WebrtcMultiLiveActivity target) {
        // Searches the whole window from its decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebrtcMultiLiveActivity_ViewBinding(final WebrtcMultiLiveActivity target, View source) {
        this.target = target;

        View view;
        // Found without a type check and stored as a plain View; containerRotateScreen is handled
        // the same way.
        target.playerMenuBar = Utils.findRequiredView(source, R.id.playerMenuBar, "field 'playerMenuBar'");
        // The view is looked up once and reused, so the field and the listener refer to the same
        // object. The error text names both uses.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        // Throws if the view found for ivLeft is not an ImageView.
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        view7f090117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        view7f09019b = view;
        // Routes to the same onViewClicked as ivLeft; the handler has to tell them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rvDeviceList, "field 'rvDeviceList'", RecyclerView.class);
        target.containerRotateScreen = Utils.findRequiredView(source, R.id.containerRotateScreen, "field 'containerRotateScreen'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.landscapeCircle = Utils.findRequiredViewAsType(source, R.id.landscapeCircle, "field 'landscapeCircle'", LandscapeCircle.class);
        target.dorbevoMultiPushView = Utils.findRequiredViewAsType(source, R.id.dorbevoMultiPushView, "field 'dorbevoMultiPushView'", DorbevoMultiPushView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebrtcMultiLiveActivity target = this.target;
        // this.target is nulled below, so a second unbind fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerMenuBar = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvDeviceList = null;
        target.containerRotateScreen = null;
        target.mViewPager = null;
        target.landscapeCircle = null;
        target.dorbevoMultiPushView = null;

        // Clearing the listeners drops the anonymous classes' hold on the former target.
        view7f090117.setOnClickListener(null);
        view7f090117 = null;
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;
    }
}
