package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

/** What a cell may ask of the container that lists it. */
interface IArcherContainerControl {
    fun showLoading()
    fun hideLoading()
    fun updateCell(cell: IArcherCell)
}
