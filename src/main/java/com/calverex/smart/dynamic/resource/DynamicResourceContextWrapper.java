/*
 * Unthemed counterpart of the themed wrapper: it wraps a context so that its resources come from
 * the given Resources through ThingResourceContextWrapper. Layout inflation goes through a single,
 * lazily created ThingLayoutInflater bound to the shared ViewTransformerManager. Every other
 * system service is passed on to the wrapped context.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

class DynamicResourceContextWrapper extends ContextWrapper {
    private ThingLayoutInflater layoutInflater;
    private Resources mAppRes;
    private Context origin;
    private ViewTransformerManager viewTransformerManager;

    private DynamicResourceContextWrapper(Context base, Resources appRes, ViewTransformerManager viewTransformerManager) {
        super(new ThingResourceContextWrapper(base, appRes));
        this.mAppRes = appRes;
        this.viewTransformerManager = viewTransformerManager;
        origin = base;
    }

    public static DynamicResourceContextWrapper wrap(Context base, Resources appRes, ViewTransformerManager viewTransformerManager) {
        return new DynamicResourceContextWrapper(base, appRes, viewTransformerManager);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Built on the first request from the base context's inflater, then returned on every
            // later request.
            if (layoutInflater == null) {
                layoutInflater = new ThingLayoutInflater(LayoutInflater.from(getBaseContext()), this,viewTransformerManager, true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
