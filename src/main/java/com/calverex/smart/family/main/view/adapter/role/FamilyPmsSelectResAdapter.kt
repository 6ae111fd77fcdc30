/*
 * Shows a list of IUIItemBean rows, diffed off the main thread through PmsRoleResourceDiffCallback
 * and drawn by whichever delegates the caller registers.
 */
package com.calverex.smart.family.main.view.adapter.role

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

class FamilyPmsSelectResAdapter : AsyncListDifferDelegationAdapter<IUIItemBean>(PmsRoleResourceDiffCallback()){


    // 初始化 delegate
    fun initDelegates(delegates: List<BaseUIDelegate<*, *>>) {
        // Delegates are added in list order, and the first one whose view-type check matches an
        // item renders it.
        delegates.forEach { delegate ->
            delegatesManager.addDelegate(delegate)
        }
    }
}
