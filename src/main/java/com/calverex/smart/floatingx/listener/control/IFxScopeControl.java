package com.calverex.smart.floatingx.listener.control;

import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;

/** A floating view inside one container (its scope): shown, moved, updated and taken away. */
public interface IFxScopeControl {

    void show();

    void cancel();

    /** Moves the view's top left corner to (x, y) in its container. */
    void move(float x, float y, boolean useAnimation);

    /** Runs the provider on the shown view's content (nothing when it is not shown). */
    void updateViewContent(IFxHolderProvider provider);

    IFxConfigControl getConfigControl();

    /** The shown view, null when it is not shown. */
    @Nullable
    View getView();
}
