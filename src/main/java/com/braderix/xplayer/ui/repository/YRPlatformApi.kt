package com.braderix.xplayer.ui.repository

/**
 * These strings are wire names shared with the server. Changing one breaks the matching request or
 * response field.
 */
const val YR_PLATFORM_PARAM_KEY_MSG_ID = "msg_id"
const val YR_PLATFORM_PARAM_KEY_STATUS = "status"
const val YR_PLATFORM_PARAM_KEY_LOG = "log"
const val YR_PLATFORM_PARAM_KEY_UUID = "uuid"
const val YR_PLATFORM_PARAM_KEY_VERSION = "version"
const val YR_PLATFORM_PARAM_KEY_MODEL = "model"
const val YR_PLATFORM_PARAM_KEY_VERSION_CODE = "version_code"
const val YR_PLATFORM_PARAM_KEY_LEVEL = "level"
const val YR_PLATFORM_PARAM_KEY_ZONE = "zone"
const val YR_PLATFORM_PARAM_KEY_EXPIRATION_TIME = "expirationtime"
const val YR_PLATFORM_PARAM_KEY_NIKE_NAME = "nickname"
const val YR_PLATFORM_PARAM_KEY_STORAGE = "storage"
const val YR_PLATFORM_PARAM_KEY_FILE_DATE = "filedate"
const val YR_PLATFORM_PARAM_KEY_FILE_INFO = "fileinfo"
const val YR_PLATFORM_PARAM_KEY_FILE_TYPE = "filetype"
const val YR_PLATFORM_PARAM_KEY_IS_EVENT = "is_event"
const val YR_PLATFORM_PARAM_KEY_TIME = "time"
const val YR_PLATFORM_PARAM_KEY_END_TIME = "end_time"
const val YR_PLATFORM_PARAM_KEY_TYPE = "type"
const val YR_PLATFORM_PARAM_KEY_URL = "url"
const val YR_PLATFORM_PARAM_KEY_FILE_PREFIX = "file_prefix"
const val YR_PLATFORM_PARAM_KEY_FILE_TIME = "file_time"
const val YR_PLATFORM_PARAM_KEY_RATE_MESSAGE = "message"
const val YR_PLATFORM_PARAM_KEY_RATE_URL = "invite_comment_url"
const val YR_PLATFORM_PARAM_KEY_RATE_INFO_CONTENT = "content"
const val YR_PLATFORM_PARAM_KEY_RATE_INFO_ACCEPT = "accept_key"
const val YR_PLATFORM_PARAM_KEY_RATE_INFO_REJECT = "reject_key"
const val YR_PLATFORM_PARAM_KEY_RATE_INFO_TITLE = "title"
/**
 * Bind type values are sent as integers, so their numbers must stay as they are.
 */
const val YR_PLATFORM_VALUE_BIND_TYPE_OWNER = 1
const val YR_PLATFORM_VALUE_BIND_TYPE_SHARE = 2
/**
 * Paths are relative. Retrofit joins them to the base URL picked by the BaseUrlName header.
 */
const val YR_PLATFORM_PATH_QUICK_LIST = "quick/list"
const val YR_PLATFORM_PATH_QUICK_NOTICE = "quick/notice"
const val YR_PLATFORM_PATH_ACCESS_CHECK = "access/check"
const val YR_PLATFORM_PATH_ACCESS_LAST = "access/last"
const val YR_PLATFORM_PATH_ACCESS_STATUS = "access/status"
/**
 * These keys name entries in the maps handed to callers, and callers look them up by these
 * strings.
 */
const val YR_API_KEY_PARAM_RESULT_CODE = "result_code"
const val YR_API_KEY_PARAM_ERROR_MSG = "error_msg"
const val YR_API_KEY_PARAM_EXTRA = "extra"
const val YR_API_KEY_PARAM_RESP_CODE = "resp_code"

const val YR_API_KEY_PARAM_RESULT_DATA = "result_data"
/**
 * These are local result codes, separate from the server's success code 1000.
 */
const val YR_RESULT_CODE_SUCCESS = 100
const val YR_RESULT_CODE_FAIL = 102
