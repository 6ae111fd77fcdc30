/*
 * Wraps a keyed group and a keyed cell as an adapter list item. By default it is a cell, not a
 * header or footer, and its cell type is the cell's key.
 */
package com.calverex.smart.personal.archer.adapter

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator

/**
 * As a data class, equals and hashCode include the mutable show and version fields, so changing
 * them changes equality.
 */
internal data class ArcherCellEntry(
    val groupPair: Pair<String, IArcherGroup>,
    val cellPair: Pair<String, IArcherCell>,
    override val isCell: Boolean = true,
    var show: Boolean = false,
    override var version: Int = 0,
    override val isHeaderOrFooter: Boolean = !isCell,
    override val group: IArcherGroup? = groupPair.second,
    override val cellType: String = cellPair.first
) : IArcherGroupDecorator.Item {

    override val groupName: String?
        get() = if (groupPair.second != null) groupPair.first else null

    /**
     * A DelegateCell is unwrapped, so readers get the inner cell rather than the delegate.
     */
    override val cell: IArcherCell
        get() = when (val tempCell = cellPair.second) {
            is DelegateCell -> {
                tempCell.cell
            }
            else -> {
                tempCell
            }
        }
}
