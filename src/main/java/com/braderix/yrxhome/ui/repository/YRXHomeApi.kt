/*
 * Relative endpoint path constants for message, panel and promotion requests.
 */
package com.braderix.yrxhome.ui.repository

/**
 * The {type} segment is a placeholder that must be substituted before use.
 */
const val YR_HOME_API_PATH_MSG_UNREAD = "msg/unread/{type}"

//获取消息未读列表
const val YR_HOME_API_PATH_MSG_UNREAD_NEW = "msg/summary-list"

const val YR_HOME_API_PATH_UPDATE_MSG_STATUS = "msg/status"

//面板特定信息
const val YR_HOME_API_PATH_PANEL_INFO = "panel/bind-version"

//优惠检测
const val YR_HOME_API_PATH_CHARGEBEE_PROMOTION_CHECK = "chargebee/promotion/check"
