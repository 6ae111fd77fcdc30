/*
 * Shows scene UI models in a RecyclerView and diffs submitted lists with DefaultDiffCallback;
 * every row is a SpaceLargeCardSceneHolder built with the same long-click listener and edit-mode
 * flag.
 */
package com.calverex.smart.space.container.module

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel

class SceneAdapter(private val normalLongClickListener: ((View) -> Boolean)? = null,
                   private val isEditMode: Boolean)
    : ListAdapter<SpaceLargeCardSceneUIModel, RecyclerView.ViewHolder>(DefaultDiffCallback()) {

    /**
     * The cast holds because onCreateViewHolder only creates SpaceLargeCardSceneHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as SpaceLargeCardSceneHolder).bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SpaceLargeCardSceneHolder.instance(parent, normalLongClickListener, isEditMode)
}
