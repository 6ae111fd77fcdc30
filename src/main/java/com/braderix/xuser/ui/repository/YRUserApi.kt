package com.braderix.xuser.ui.repository

//获取全局baseurl
const val YR_USER_API_PATH_GLOBAL_BASE_URL = "account/get-baseurl"

//刷新token
const val YR_USER_API_PATH_USER_REFRESH = "user/refresh"

//获取服务器全局时间
const val YR_USER_API_PATH_GLOBAL_TIME = "global/time"

//注册
const val YR_USER_API_PATH_REGISTER = "register/register"

//登录
const val YR_USER_API_PATH_LOGIN = "login/login"

//注册校验验证码
const val YR_USER_API_PATH_REGISTER_VERIFY = "register/verify"

//注册发送验证码
const val YR_USER_API_PATH_REGISTER_SEND = "register/send"

//二次验证，验证码校验
const val YR_USER_API_PATH_LOGIN_AUTH = "login/two_auth"

//二次验证，发送验证码
const val YR_USER_API_PATH_LOGIN_AUTH_SEND = "login/two_auth/mail"

//更新活动消息状态
const val YR_USER_API_PATH_UPDATE_ACTIVITY_MSG_STATUS = "activity-msg/status"

//取消注销账号
const val YR_USER_API_PATH_CANCEL_ACCOUNT_DELETING = "delete_account/cancel"

//忘记密码-发送验证码
const val YR_USER_API_PATH_FORGOT_SEND = "login/send"

//忘记密码-校验验证码
const val YR_USER_API_PATH_FORGOT_VERIFY = "login/verify"

//忘记密码-重置密码
const val YR_USER_API_PATH_LOGIN_RESET = "login/reset"
