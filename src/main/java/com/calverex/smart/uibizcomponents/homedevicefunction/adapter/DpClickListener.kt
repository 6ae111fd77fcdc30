package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/**
 * A quick function item's tap: hands the item to the card's listener (none set: the tap does nothing).
 */
class DpClickListener(
    private val bean: HomeDeviceFunctionDataBean,
    private val listener: OnDeviceFunctionClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onItemClick(bean)
    }
}
