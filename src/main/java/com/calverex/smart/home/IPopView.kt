/*
 * Contract for queued pop views; category constants are spaced 0x10000 apart so that order,
 * category plus priority, ranks by category first while priorities stay under 0x10000.
 */
package com.calverex.smart.home

interface IPopView {
    /**
     * 显示弹窗
     * @param callback 完成回调
     */
    fun show(callback: () -> Unit)

    /**
     * 弹窗类型
     */
    fun category(): Int

    /**
     * 检查是否能展示, 内部实现
     */
    fun isCanShow(): Boolean = true

    /**
     * 打断后面的 step 页面
     */
    fun isInterruptEndStepPopView(): Boolean = true

    /**
     * true 前后打断
     *  false 之后打断
     */
    fun isInterruptType() = false


    /**
     * true 可以同时显示，一个页面
     */
    fun isCanMuliShow(): Boolean = true

    /**
     * 弹窗标识
     */
    fun tag(): String

    /**
     * 类型内的优先级
     */
    fun priority(): Int

    /**
     * E.g. POP_C_GUIDE with priority 5 gives 0x10005, still below POP_C_PERMISSION with priority 0
     * at 0x20000.
     */
    fun order(): Int {
        return category() + priority()
    }

    companion object {
        /**
         * Turns a bare category code into a log label; any other value, such as a code with
         * nonzero priority added, gives UNKNOWN.
         */
        fun Int.category2Desc(): String = when (this) {
            POP_C_AD -> "AD"
            POP_C_GUIDE -> "GUIDE"
            POP_C_PERMISSION -> "PERMISSION"
            POP_C_SCAN -> "SCAN"
            POP_C_FULL_SCREEN_PERMISSION -> "FULL_SCREEN_PERMISSION"
            POP_C_RECOMMEND_SCENE -> "RECOMMEND_SCENE"
            POP_C_DIY_GUIDE -> "DIY_GUIDE"
            else -> "UNKNOWN"
        }

        const val POP_C_DIY_GUIDE = 0x00000000
        const val POP_C_GUIDE = 0x00010000
        const val POP_C_PERMISSION = 0x00020000
        const val POP_C_FULL_SCREEN_PERMISSION = 0x00030000
        const val POP_C_AD = 0x00040000
        const val POP_C_SCAN = 0x00050000
        const val POP_C_RECOMMEND_SCENE = 0x00060000
    }
}
