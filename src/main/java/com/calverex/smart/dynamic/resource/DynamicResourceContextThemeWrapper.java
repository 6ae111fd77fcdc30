/*
 * Supplies a themed Android context whose resources and layout inflater come from the dynamic
 * resource layer. The base context is wrapped in ThingResourceContextWrapper with the given
 * Resources and gets an empty AppCompat theme. On its first call, getResources uses reflection to
 * copy the hidden ResourcesImpl of the superclass's resources into the base context's Resources
 * object. Layout inflation goes through one cached ThingLayoutInflater tied to the shared
 * ViewTransformerManager.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DynamicResourceContextThemeWrapper extends ContextThemeWrapper {
    /**
     * Set after the first attempt at the ResourcesImpl swap, whether the attempt succeeded or
     * failed, so the reflection runs at most once per wrapper.
     */
    private boolean hooked = false;

    private Resources mThingResource;
    private ThingLayoutInflater layoutInflater;
    private Context origin;

    private ViewTransformerManager viewTransformerManager;

    private DynamicResourceContextThemeWrapper(Context base, Resources resources, ViewTransformerManager viewTransformerManager) {
        super(new ThingResourceContextWrapper(base, resources), R.style.Base_Theme_AppCompat_Empty);
        this.mThingResource = resources;
        this.viewTransformerManager = viewTransformerManager;
        origin = base;
    }

    private Object getResourceImplInstance(Resources resources) throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException {
        // getImpl and setImpl are not public on Resources, so they are looked up by reflection and
        // made accessible; a platform without them makes the lookup throw NoSuchMethodException.
        Method getImpl = android.content.res.Resources.class.getDeclaredMethod("getImpl");
        getImpl.setAccessible(true);
        return getImpl.invoke(resources);
    }

    private void setResourceImplInstance(Resources resources, Object resourceImpl) throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException,
            ClassNotFoundException {
        Method setImpl = android.content.res.Resources.class.getDeclaredMethod("setImpl", new Class[]{Class.forName("android.content.res.ResourcesImpl")});
        setImpl.setAccessible(true);
        setImpl.invoke(resources, new Object[]{resourceImpl});
    }

    public static DynamicResourceContextThemeWrapper wrap(Context base, Resources resources, ViewTransformerManager viewTransformerManager) {
        return new DynamicResourceContextThemeWrapper(base, resources, viewTransformerManager);
    }

    /**
     * The AppCompat superclass accepts an override configuration only before its resources have
     * been created, so this must run before the first getResources call.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public Resources getResources() {
        Resources res = getBaseContext().getResources();
        Resources super_res = super.getResources();
        // The swap is skipped when the superclass already hands back ThingResources. Any
        // reflection failure is printed and then rethrown as a RuntimeException.
        if (!hooked && !(super_res instanceof ThingResources)) {
            // Point the base resources at the themed wrapper's ResourcesImpl, only once
            try {
                Object resImpl = getResourceImplInstance(super_res);
                setResourceImplInstance(res, resImpl);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                hooked = true;
            }
        }
        return res;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Created on the first request and reused after that, so every inflation through this
            // context shares one ThingLayoutInflater built from the base context's inflater.
            if (layoutInflater == null) {
                layoutInflater = new ThingLayoutInflater(LayoutInflater.from(getBaseContext()), this, viewTransformerManager, true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
