package com.calverex.smart.personal.archer

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup

interface IArcherGroupDecorator {
    interface Item {
        val isHeaderOrFooter: Boolean
        val version: Int
        val groupName: String?
        val group: IArcherGroup?
        val isCell: Boolean
        val cellType: String
        val cell: IArcherCell
    }

    fun onCurrentListChanged(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previousList: List<Item>,
        currentList: List<Item>
    ) {

    }

    /**
     * 在绑定一个ViewHolder之前被调用
     */
    fun onPreBindViewHolder(
        items: List<Item>,
        holder: RecyclerView.ViewHolder, position: Int
    ) {

    }

    /**
     * 在绑定完一个ViewHolder之后被调用
     */
    fun onPostBindViewHolder(
        items: List<Item>,
        holder: RecyclerView.ViewHolder, position: Int
    ) {

    }

    /**
     * 获取指定的布局中真实占用的span size
     * @param items RecyclerView的adapter item 数据源
     * @param localPosition 在单元格中的id，如果是某个group的第一个cell 则 localPosition = 0, 以此类推
     * @param globalPosition 在当前页面中的绝对位置
     * @param spanCount 当前布局总span size
     * @return 表示当前cell 实际占用的span size
     */
    fun getSpanSize(items: List<Item>, localPosition: Int, globalPosition: Int, spanCount: Int): Int {
        // The default takes the whole row for every cell.
        return spanCount
    }
}
