package com.calverex.smart.auto.page.track.api

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/**
 * 自动打点服务接口
 */
abstract class AutoPageTrackService : MicroService() {

    /**
     * 通用打点方法
     *
     * @param pageType 页面类型
     * @param pageName 页面名称
     * @param firstAppear 页面是否首次出现
     */
    abstract fun event(pageType: PageType, pageName: String, firstAppear: Boolean)

    /**
     * 页面自定义id
     */
    abstract val pageId: String

    /**
     * 以 Fragment 打点
     *
     * @param fragment
     * @param firstAppear
     */
    abstract fun event(fragment: Fragment, firstAppear: Boolean)
}
