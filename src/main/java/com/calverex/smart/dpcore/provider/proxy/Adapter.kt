/*
 * Supplies a placeholder RecyclerView adapter with no items, for providers that have nothing to
 * show in a list slot.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import kotlin.ReplaceWith

object Adapter {

    /**
     * 创建空 Adapter
     */
    @Deprecated(
        "创建空 Adapter",
        replaceWith = ReplaceWith(
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty",
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty"
        )
    )
    /**
     * A new EmptyAdapter is built on every read, so two reads never return the same instance.
     */
    val empty: RecyclerView.Adapter<*>
        get() = EmptyAdapter()

    class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {
        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            return AViewHolder(FrameLayout(parent.context))
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {

        }

        // With a count of zero, RecyclerView asks for no holders, so the bare FrameLayout above is
        // not normally created.
        override fun getItemCount(): Int = 0
    }

}
