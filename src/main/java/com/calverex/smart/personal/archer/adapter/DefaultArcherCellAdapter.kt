/*
 * Assigns each distinct cell type a view type number on first sight and keeps that type's cell for
 * creating views. It also forwards binding and list changes to an optional decorator around the
 * base adapter's work.
 */
package com.calverex.smart.personal.archer.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.personal.archer.IArcherGroupDecorator

open class DefaultArcherCellAdapter(private val groupDecorator: IArcherGroupDecorator? = null) : ArcherCellAdapter() {

    /**
     * This is the next free view type number. It only grows, and numbers are local to this adapter
     * instance.
     */
    private var index = 0
    private val cellTypeToViewType = mutableMapOf<String, Int>()
    private val viewTypeToCell = mutableMapOf<Int, IArcherCell>()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // For item types "a", "b", "a", the view types are 0, 1, 0. The stored cell comes from the
        // first item seen of each type.
        return cellTypeToViewType.getOrPut(item.cellType) {
            index.also {
                index++
                viewTypeToCell[it] = item.cell
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The pre-bind hook runs before the base binding and the post-bind hook runs after it.
        groupDecorator?.onPreBindViewHolder(currentList, holder, position)
        super.onBindViewHolder(holder, position)
        groupDecorator?.onPostBindViewHolder(currentList, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type with no stored cell, or a null view, falls back to an empty View.
        val view: View = viewTypeToCell[viewType]?.onCreateView(parent) ?: View(parent.context)
        return view.let { ArcherCellViewHolder(view) }
    }

    override fun onCurrentListChanged(
        previousList: MutableList<IArcherGroupDecorator.Item>,
        currentList: MutableList<IArcherGroupDecorator.Item>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // The decorator is notified only after the base adapter has handled the change.
        groupDecorator?.onCurrentListChanged(this, previousList, currentList)
    }
}
