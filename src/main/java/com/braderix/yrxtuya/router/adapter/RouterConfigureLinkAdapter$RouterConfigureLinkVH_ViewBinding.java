/*
 * Butter Knife binding that fills the link row holder's two view fields from the inflated item
 * view and clears them on unbind. The constructor looks each view up by id and fails at once if a
 * required view is missing from the layout. unbind may run only once, because target is nulled on
 * the first call.
 */
package com.braderix.yrxtuya.router.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class RouterConfigureLinkAdapter$RouterConfigureLinkVH_ViewBinding implements Unbinder {
    private RouterConfigureLinkAdapter.RouterConfigureLinkVH target;

    @UiThread
    public RouterConfigureLinkAdapter$RouterConfigureLinkVH_ViewBinding(RouterConfigureLinkAdapter.RouterConfigureLinkVH target, View source) {
        this.target = target;

        target.vRouterLinkContainer = Utils.findRequiredView(source, R.id.vRouterLinkContainer, "field 'vRouterLinkContainer'");
        target.tvRouterLink = Utils.findRequiredViewAsType(source, R.id.tvRouterLink, "field 'tvRouterLink'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouterConfigureLinkAdapter.RouterConfigureLinkVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw instead of clearing fields twice.
        this.target = null;

        target.vRouterLinkContainer = null;
        target.tvRouterLink = null;
    }
}
