package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean

/**
 * Supplies reset-guide content for each device activation mode. Every mode-taking method expects
 * the same mode value.
 */
interface ResetDataProvider {

    /**
     * 判断是否使用整页复位流程
     */
    fun isUseFullReset(mode: Int): Boolean

    /**
     * 判断是否支持分步复位流程
     */
    fun isHasStepReset(mode: Int): Boolean

    /**
     * 是否显示全部页面电子操作手册
     */
    fun isShowFullPageElectronicManual(): Boolean

    /**
     * 是否显示准备页面电子操作手册
     */
    fun isShowStepPageElectronicManual(): Boolean

    /**
     * Used when one of the electronic-manual flags is true.
     */
    fun getElectronicManualUrl(): String

    /**
     * 整页复位描述信息
     * @param mode 复位模式
     */
    fun getFullDesc(mode: Int): String

    /**
     * 整页复位按钮文案
     * @param mode 复位模式
     */
    fun getBtnText(mode: Int): String

    /**
     * 获取分步复位数据
     * @param mode 复位模式
     */
    fun getStepData(mode: Int): List<LinkModeStepBean>

    /**
     * 整页复位icon
     * @param mode 复位模式
     */
    fun getFullIconUrl(mode: Int): String

    /**
     * 整页复位 视频
     * @param mode 复位模式
     */
    fun getVideoUrl(mode: Int): String?

    fun getOldH5Url(mode: Int): String

    /**
     * 操作引导
     */
    fun getSingleLead(linkmode: Int): SingleLeadBean?

    /**
     * 是否使用扫码激活新流程
     */
    fun isScanActiveShowNewGuideData(mode: Int): Boolean
}
