package com.calverex.smart.basic.wrapper.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/** A page's lifecycle handed on as it is: observers added and removed on the wrapped one. */
public class ThingWrapperLifecycle extends Lifecycle {
    private final Lifecycle lifecycle;

    public ThingWrapperLifecycle(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return lifecycle.getCurrentState();
    }
}
