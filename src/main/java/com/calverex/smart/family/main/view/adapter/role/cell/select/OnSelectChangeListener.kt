package com.calverex.smart.family.main.view.adapter.role.cell.select

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean

/** A resource row was ticked or unticked (the bean holds the new state). */
interface OnSelectChangeListener {
    fun onSelectChange(dataBean: SelectTextBean)
}
