package com.calverex.smart.space.container.ability.more

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Rows of the more-edit list (and the edit page's icon grid) are the same row, and show the same, when their models are equal. */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
