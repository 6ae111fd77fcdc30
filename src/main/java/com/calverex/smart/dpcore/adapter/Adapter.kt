/*
 * Supplies a RecyclerView adapter that shows nothing: getEmpty creates a new EmptyAdapter on each
 * call, and its item count of zero means RecyclerView has no positions to create or bind holders
 * for.
 */
package com.calverex.smart.dpcore.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * [Adapter]
 */
object Adapter {


    /**
     * Get the empty adapter
     */
    fun getEmpty(): RecyclerView.Adapter<*> = EmptyAdapter()


    /**
     * [EmptyAdapter] Empty adapter
     *
     * @constructor Create empty [EmptyAdapter]
     */
    class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        // A bare FrameLayout placeholder that only satisfies the return type.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder = AViewHolder(FrameLayout(parent.context))

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {}

        override fun getItemCount(): Int = 0

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

}
