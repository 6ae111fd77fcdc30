/*
 * Supplies a new row view for the parent; SimpleAdapter calls it for each created holder.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View
import android.view.ViewGroup

/**
 * 视图提供者
 */
interface ViewProvider {

    fun provideItemView(parentLayout: ViewGroup): View
}
