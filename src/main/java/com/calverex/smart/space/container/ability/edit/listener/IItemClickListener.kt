/*
 * Declares a callback that receives the View of a clicked item.
 */
package com.calverex.smart.space.container.ability.edit.listener

import android.view.View

interface IItemClickListener {
    fun itemClick(view: View)
}
