package com.zalnorel.osaio

//主工程服务 yrmainapp
//上报事件 main_operation
//申请事件回调/取消申请事件回调 main_receive_event
//事件回调主动推送 main_post_event
//设置密码 setpassword
//获取显示缓存大小 showcache
//清除缓存 clearcache
//登出 logout
//获取app渠道标识 getidentifier
//其他模块推送的设备状态变化通知 notifydeviceonchanged
//申请/取消 回调接口：主界面接收消息，用于接收其他模块通知的消息 deviceonchanged
//获取国家区号 countrycode
//获取国际区号 phonecountrycode
//设置页面是否可横竖屏切换 setorientations
//返回键 onbackpressed
const val MAIN_FRAME_SCHEME = "yrmainapp"
/**
 * These names must match the function part of incoming protocol URLs exactly; renaming one breaks
 * callers in other modules.
 */
const val ACTION_MAIN_FRAME_OPERATION = "main_operation"
/**
 * The add and remove forms share a prefix and differ only in their suffix, so both must be kept in
 * step when renamed.
 */
const val ACTION_MAIN_RECEIVE_EVENT_ADD = "main_receive_event/add"
const val ACTION_MAIN_RECEIVE_EVENT_REMOVE = "main_receive_event/remove"
const val ACTION_MAIN_POST_EVENT = "main_post_event"
const val ACTION_APP_SET_PASSWORD = "setpassword"
const val ACTION_APP_SHOW_CACHE = "showcache"
const val ACTION_APP_CLEAR_CACHE = "clearcache"
const val ACTION_APP_LOGOUT = "logout"
const val ACTION_APP_GET_IDENTIFIER = "getidentifier"
const val ACTION_MAIN_APP_ON_DEVICE_CHANGED = "notifydeviceonchanged"
const val ACTION_APP_ON_DEVICE_CHANGED_ADD = "deviceonchanged/add"
const val ACTION_APP_ON_DEVICE_CHANGED_REMOVE = "deviceonchanged/remove"
const val ACTION_COUNTRY_CODE = "countrycode"
const val ACTION_PHONE_COUNTRY_CODE = "phonecountrycode"
const val ACTION_APP_SET_ORIENTATIONS = "setorientations"
const val ACTION_BACK_PRESS_EXIT_APP = "onbackpressed"
const val ACTION_ROUTER_HELPER = "routerhelper"
const val ACTION_APP_HIDE_BAR = "hidebar"
