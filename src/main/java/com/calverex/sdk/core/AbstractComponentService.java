package com.calverex.sdk.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An SDK component (a plugin): names the plugins it needs, then is initialised with the application. */
public abstract class AbstractComponentService {
    private final List<Class<?>> dependencies = new ArrayList<>();

    /** Declares the plugins this one needs, through dependsOn. */
    public abstract void dependencies();

    public void init(Application app) {
    }

    protected void dependsOn(Class<?> api) {
        dependencies.add(api);
    }

    public List<Class<?>> getDependencies() {
        return Collections.unmodifiableList(dependencies);
    }
}
