package com.calverex.smart.paneltab.viewmodel

/**
 * @param isSuccess 成功
 * @param errorCode 错误码
 * @param errorMsg 错误信息
 * @param params panel所需参数
 */
internal data class PanelTabResultBean(val isSuccess: Boolean, val errorCode: String? = null,
        val errorMsg: String? = null,
        val params: PanelSourceDataBean? = null)
