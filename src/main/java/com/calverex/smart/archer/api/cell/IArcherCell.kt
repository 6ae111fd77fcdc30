/*
 * Defines a pluggable cell that also receives lifecycle and activity callbacks. onCreateView
 * defaults to no view, onBindView must return the cell's data, and show defaults to true.
 */
package com.calverex.smart.archer.api.cell

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.lifecycle.IActivityCallback
import com.calverex.smart.archer.api.lifecycle.IArcherLifecycle

/**
 *   cell 的基本逻辑抽象接口, 实现这个接口, 插拔式地架设 cell
 */
interface IArcherCell: IArcherLifecycle, IActivityCallback {
    /**
     * 对外的友好/基础层初始化 cell 的接口
     */
    fun onCreateView(parent: ViewGroup): View? = null
    fun onBindView(view: View): IThingBaseData?
    suspend fun show(): Boolean = true
}
