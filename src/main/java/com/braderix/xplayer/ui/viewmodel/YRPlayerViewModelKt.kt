/*
 * Extension functions on playback list responses: one checks for segments of given filter types,
 * and two copy response fields into a CloudFilePreSignRequest.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.bean.CloudFilePreSignRequest
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.braderix.xplayer.widget.timebar.bean.checkFilterTypeExist

// ==================== 扩展方法 ====================

/**
 * 检查列表中是否存在指定类型的片段
 */
fun PlaybackVideoListResponse.hasFilterType(filterTypes: List<Int>): Boolean {
    // Items that are not PeriodTime never match, and a null or empty videoList gives false.
    return videoList?.any { fileInfo ->
        (fileInfo as? PeriodTime)?.checkFilterTypeExist(filterTypes) == true
    } == true
}

/**
 * 由回放列表数据和 startTimeList 构建 CloudFilePreSignRequest
 */
fun PlaybackVideoListResponse.toCloudFilePreSignRequest(
    startTimeList: List<Long>,
    folderPath: String
): CloudFilePreSignRequest {
    // storage takes the response's storageLength, while the caller supplies the start times and
    // the folder path.
    return CloudFilePreSignRequest(
        deviceId = deviceId,
        userId = userId,
        fileType = fileType,
        filePrefix = filePrefix,
        storage = storageLength,
        bindType = bindType,
        startTimeList = startTimeList,
        folderPath = folderPath
    )
}

/**
 * 从消息中的回放数据构建 CloudFilePreSignRequest
 */
fun PlaybackVideoListResponseForMsg.toCloudFilePreSignRequestFromMsg(
    startTimeList: List<Long>,
    folderPath: String
): CloudFilePreSignRequest {
    // Uses the same field mapping as toCloudFilePreSignRequest, but reads from the message variant
    // of the response.
    return CloudFilePreSignRequest(
        deviceId = deviceId,
        userId = userId,
        fileType = fileType,
        filePrefix = filePrefix,
        storage = storageLength,
        bindType = bindType,
        startTimeList = startTimeList,
        folderPath = folderPath
    )
}
