/*
 * Copies a FlexboxBean field by field. The copy gets its own map and typeList containers, but the
 * entries inside them are shared with the source.
 */
@file:JvmName("YREventTypeDialogFragmentKt")

package com.braderix.xplayer.widget.dialog

import com.mivizo.quickui.flexbox.bean.FlexboxBean

fun FlexboxBean.deepCopy(): FlexboxBean {
    val item = FlexboxBean(this.tag, this.color, this.textSelectedColor, this.textUnSelectedColor, this.icon, this.detectType)
    item.isSelect = this.isSelect
    item.type = this.type
    item.mode = this.mode
    item.map.putAll(this.map)
    this.typeList?.let { item.typeList = it.toList() }
    return item
}
