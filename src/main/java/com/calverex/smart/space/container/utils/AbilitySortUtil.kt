/*
 * Reorders layout items so that rows of a grid with spanSize columns (8 on a pad, 4 otherwise)
 * fill up, pulling a later single-span item forward when a row would overflow. resort puts
 * committed rows into calSortedList and tentative items into calEndList, and calls itself on what
 * remains after each swap. finalList joins the two lists in that order. Neither list is reset at
 * the start of resort, so calling it again on the same instance adds to earlier results.
 */
package com.calverex.smart.space.container.utils

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.room.SpacePage

class AbilitySortUtil {
    private val calSortedList = mutableListOf<ISpaceLayoutUIModel<*>>()
    private val calEndList = mutableListOf<ISpaceLayoutUIModel<*>>()

    private val isPad = LargeScreen.isPad()
    private val spanSize = if (isPad) 8 else 4

    fun finalList(): List<ISpaceLayoutUIModel<*>> = mutableListOf<ISpaceLayoutUIModel<*>>().apply {
        addAll(calSortedList)
        addAll(calEndList)
    }

    /**
     * 对能力点列表进行重新排序。
     * 遍历列表中的每个项目，累加其对应的跨列数（span size）。
     * 如果累计跨列数小于最大跨列数（spanSize），则继续向下遍历；如果达到或超过最大跨列数且无法整除，
     * 则从后续项目中找一个单跨项目补齐当前行，并对剩余项目递归排序。
     *
     * @param list 需要进行排序的ISpaceLayoutUIModel<*>类型的列表。
     */
    fun resort(list: List<ISpaceLayoutUIModel<*>>) {
        // 初始化一个临时列表，用于存储已经处理过的项目
        val sublist = mutableListOf<ISpaceLayoutUIModel<*>>()
        // 记录当前的总跨列数
        var total = 0
        // 遍历列表中的每个项目
        list.indices.forEach { i ->
            // 获取当前项目
            val item = list[i]
            // 根据当前项目的viewType获取其跨列数，如果没有则默认为1
            total += SpacePage.SPAN_SIZE_MAP[item.itemViewType] ?: 1
            // 如果当前总跨列数小于最大跨列数，则将项目添加到临时列表中，并加入末尾列表
            if (total < spanSize) {
                // Items stay tentative: sublist is committed only when a swap happens, otherwise
                // they remain only in calEndList.
                sublist.add(item)
                calEndList.add(item)
            } else {
                // 如果当前总跨列数达到最大跨列数，检查是否需要进一步处理
                if (total % spanSize != 0) {
                    // 尝试找到下一个单跨项目进行替换
                    val remainList = list.subList(i, list.size).toMutableList()
                    // With spans 2, 3, 1 and spanSize 4, the total reaches 5, so the span-1 item
                    // is pulled in after the span-2 item. Items missing from SPAN_SIZE_MAP count
                    // as 1 above but never match here.
                    val target = remainList.firstOrNull { SpacePage.SPAN_SIZE_MAP[it.itemViewType] == 1 }
                    // 如果找到单跨项目，则进行替换操作
                    if (target != null) {
                        sublist.add(target)
                        calSortedList.addAll(sublist)
                        remainList.remove(target)
                        // The tentative copies are already in calSortedList, and the recursion
                        // re-adds the items that remain.
                        calEndList.clear()
                        // 递归调用resort方法处理剩余的项目
                        resort(remainList)
                        // The recursive call has handled the rest of the list, so this loop must
                        // stop.
                        return
                    } else {
                        // 如果未找到单跨项目，则将当前项目添加到末尾列表中
                        calEndList.add(item)
                    }
                } else {
                    // 如果当前总跨列数正好能填满一行，则重置总跨列数并将项目添加到末尾列表中
                    total = 0
                    sublist.add(item)
                    calEndList.add(item)
                }
            }
        }
    }
}
