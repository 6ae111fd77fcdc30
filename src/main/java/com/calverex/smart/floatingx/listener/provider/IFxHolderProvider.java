/*
 * Single-method callback that receives a non-null FxViewHolder through apply.
 */
package com.calverex.smart.floatingx.listener.provider;

import androidx.annotation.NonNull;

import com.calverex.smart.floatingx.view.FxViewHolder;

public interface IFxHolderProvider {

    void apply(@NonNull FxViewHolder holder);

}
