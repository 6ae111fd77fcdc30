/*
 * Module name, function names and parameter keys for the yrxmultilive middle-service entry.
 */
@file:JvmName("YRXMultiLiveKt")

package com.braderix.yrxmultilive

const val YR_MODULE_XMULTILIVE="yrxmultilive"

/**
 * Function name that opens the multi-player screen through dealMiddleEvent.
 */
const val YR_XMULTILIVE_FUN_OPEN_PAGE="open_page"
/**
 * Function name whose async calls are passed to XMultiLiveController.moduleOperation.
 */
const val YR_XMULTILIVE_FUN_MODULE_OPERATION = "module_operation"



///////////////////////////////////////////////////////////////////////////
// key 业务
///////////////////////////////////////////////////////////////////////////

/**
 * 打开的界面的 key
 */
const val YR_XMULTILIVE_KEY_PAGEKEY="pageKey"

/**
 * 打开界面的数据的 key
 */
const val YR_XMULTILIVE_KEY_DATA="data"

/**
 *   设备列表
 */
const val YR_XMULTILIVE_KEY_DEVICELISTJSONSTR="deviceListJsonStr"

/**
 *  是否有4G设备
 */
const val YR_XMULTILIVE_KEY_ISHAVE4GDEVICE="isHave4gDevice"

/**
 *  设备id集合
 */
const val YR_XMULTILIVE_KEY_DEVICE_ID_LIST="deviceIdList"
