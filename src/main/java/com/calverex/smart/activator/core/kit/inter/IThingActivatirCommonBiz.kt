package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.android.network.Business

/** The pairing kit's common business operations (what compiled callers use). */
interface IThingActivatirCommonBiz {

    /** The pairing guide of a product (a ThingPidGuideInfoBean to the callback). */
    fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<*>)
}
