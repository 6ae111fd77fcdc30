/*
 * Turns the loosely typed properties map of an AnimalModel into SD-card answers, using the
 * "Status", "TotalSizeK" and "UsedSizeK" entries, each parsed as a double and then truncated to
 * Int. Both converters return the same 0–3 state codes listed in the P2P function, and the webrtc
 * flag chooses which converter hasSDCard() and SDCardAbnormal() use. The remaining checks read the
 * raw "Status" value directly.
 */
@file:JvmName("AnimalModelKt")

package com.braderix.xplayer.bean

import com.mivizo.base.utils.DataFormatUtil

fun AnimalModel.convertToSdCardStateForP2p(): Int {
    //0 - 未检测到
    //1 - 正常
    //2 - 已满
    //3 - 异常

    var sdCardState = 0
    // A non-map or null properties value leaves the state at 0.
    val map = properties as? Map<String, Any>
    map?.let {
        val status = it["Status"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        }
        val totalSize = it["TotalSizeK"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        } ?: 0
        val usedSize = it["UsedSizeK"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        } ?: 0
        status?.let {
            // Missing size keys default to 0, so status 0 with both sizes absent gives 0 == 0 and
            // reports full (2). Because && binds before ||, status 5 with 100 and 40 still gives
            // 3.
            if (it == 0 || it == 1) {
                sdCardState = 1
                if (totalSize == usedSize) {
                    sdCardState = 2
                }
            } else if (it == 3 || totalSize > 0 && usedSize > 0) {
                sdCardState = 3
            }
        }
    }
    return sdCardState
}

/**
 * Status：SD卡状态，
 *  -0: 正常
 *  -1: 正在格式化
 *  -2: SD卡出错
 *  -4: SD卡未插入
 *  -8: SD卡欠压
 *  -0x10: 采集出错,
 *  -0x20: 卡异常
 */
fun AnimalModel.convertToSdCardStateForWebrtc(): Int {
    val map = properties as? Map<String, Any>
    var sdCardState: Int = 0

    // 无状态时视为未检测到
    val status =
        map?.get("Status")?.let { DataFormatUtil.parseDouble(it).toInt() } ?: return sdCardState
    // 欠压时视为未检测到
    if ((status and 0x08) <= 0) {
        sdCardState = 1 //正常
        if (status != 0 && status != 1) {
            // For example, 0x20 has bit 0x04 clear and bit 0x20 set, so it gives 2, while 2 has
            // bit 0x20 clear, so it gives 3.
            sdCardState = if ((status and 0x04) > 0 || (status and 0x20) <= 0) {
                3
            } else {
                2
            }
        }
    }

    return sdCardState
}

/**
 * Only the status argument is checked, and the receiver's properties are not read.
 */
fun AnimalModel.hasSDCard(status: Int): Boolean {
    return status == 0 || status == 1 || status == 2 || status == 4 || status == 32 || status == 3
}

fun AnimalModel.hasSDCard(): Boolean {
    val sdCardState = if (webrtc) {
        convertToSdCardStateForWebrtc()
    } else {
        convertToSdCardStateForP2p()
    }
    return sdCardState != 0
}

fun AnimalModel.SDCardAbnormal(): Boolean {
    val sdCardState = if (webrtc) {
        convertToSdCardStateForWebrtc()
    } else {
        convertToSdCardStateForP2p()
    }
    return sdCardState == 3
}

fun AnimalModel.SDCardFormatting(): Boolean {
    val map = properties as? Map<String, Any>
    var status = 0
    map?.let {
        status = it["Status"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        } ?: return@let
    }
    return status == 1
}

fun AnimalModel.SDCardError(): Boolean {
    val map = properties as? Map<String, Any>
    var status = 0
    map?.let {
        status = it["Status"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        } ?: return@let
    }
    return status == 2
}

fun AnimalModel.SDCardNormal(): Boolean {
    val map = properties as? Map<String, Any>
    // Starting from null rather than 0 means that a missing "Status" returns false here.
    var status: Int? = null
    map?.let {
        status = it["Status"]?.let { it1 ->
            DataFormatUtil.parseDouble(it1).toInt()
        } ?: return@let
    }
    return status == 0
}
