/*
 * Describes one control-panel button (type key, label, three icons, state, visibility, weight and
 * support flag) as mutable fields, so the panel edits its shared instances in place.
 */
package com.braderix.xplayer.widget

/**
 * The panel reads state as 1 on, 2 off, and anything else as disabled.
 */
data class YRPlayerControlItemModel(
    var type: String = "",
    var name: String = "",
    var onIconRes: Int = 0,// 正常图标
    var offIconRes: Int = 0,// 关闭图标
    var disableIconRes: Int = 0,//禁用图标
    var state: Int = 0,// 状态
    var visible: Boolean = false,// 是否显示
    var weight: Int = 1,
    var support: Boolean = false,
)
