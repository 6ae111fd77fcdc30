package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The base of every TUNI plugin: built by the API manager with the container's context, told of
 * the container's life and of activity results.
 */
public class ThingBaseUniPlugin {

    private final TUNIContext uniContext;
    /** The page's context, as plugins name it. */
    protected final TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext uniContext) {
        this.uniContext = uniContext;
        this.context = uniContext;
    }

    public TUNIContext getUniContext() {
        return uniContext;
    }

    public Context getContext() {
        return uniContext == null ? null : uniContext.getContext();
    }

    public Activity getActivity() {
        return uniContext == null ? null : uniContext.getActivity();
    }

    public String getAppId() {
        return uniContext == null ? null : uniContext.getAppId();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onContainerPause() {
    }

    public void onContainerResume() {
    }

    public void onContainerDestroy() {
    }

    public void destroy() {
    }
}
