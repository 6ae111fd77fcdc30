/*
 * Builds the view to show from a possibly null Context, and must return a non-null View.
 */
package com.calverex.smart.floatingx.listener.provider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IFxContextProvider {

    @NonNull
    View build(@Nullable Context context);

}
