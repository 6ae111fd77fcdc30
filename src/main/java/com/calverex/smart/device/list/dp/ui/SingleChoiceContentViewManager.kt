/*
 * Single-choice shortcut content manager that marks the option matching the current DP value. It
 * uses the enum parser's range to find that option's position in the adapter.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentSingleChoiceManger

class SingleChoiceContentViewManager constructor(context: Context?,
                                                 bean: ContentTypeSingleChooseBean?, listener: IDialogListener?)
    : ShortcutContentSingleChoiceManger(context, bean, listener) {

    override fun setData(data: Any?, dpParseBean: IDpParser<*>?) {
        // Values without an enum parser, or null values, leave the current selection unchanged.
        if (data == null || dpParseBean !is IEnumDp) {
            return
        }
        for ((index, range) in dpParseBean.range.withIndex()) {
            // For example, a range of [low, mid, high] with data "mid" checks index 1. When
            // nothing matches, the previous check stays.
            if (data == range) {
                adapter.setCheckItem(index)
                adapter.notifyDataSetChanged()
                return
            }
        }
    }
}
