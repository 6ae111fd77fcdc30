/*
 * Holds the query-parameter key strings that the network interfaces and services put on web API
 * requests, so each key is spelled once and shared by the Retrofit declarations and the hand-built
 * parameter maps.
 */
package com.dorbevo.sdk.api.network.base.utils;

public class Constant {

    /**
     * web api request param filed
     */
    public static final String REQUEST_PARAM_FIELD_USER_ID = "userid";
    public static final String REQUEST_PARAM_FIELD_UUID = "uuid";
    public static final String REQUEST_PARAM_FIELD_DEVICE_ID = "deviceid";
    public static final String REQUEST_PARAM_FIELD_FILE_DATE = "filedate";
    public static final String REQUEST_PARAM_FIELD_START_TIME = "starttime";
    public static final String REQUEST_PARAM_FIELD_BIND_TYPE = "bindtype";
    public static final String REQUEST_PARAM_FIELD_FILE_TYPE = "filetype";
    public static final String REQUEST_PARAM_FIELD_FILE_PREFIX = "file_prefix";
    public static final String REQUEST_PARAM_FIELD_EXPIRATION = "expiration";
    public static final String REQUEST_PARAM_FIELD_ACCOUNT = "account";
    public static final String REQUEST_PARAM_FIELD_COUNTRY = "country";
    public static final String REQUEST_PARAM_FIELD_REGION = "region";
    public static final String REQUEST_PARAM_FIELD_USER_TYPE = "user_type";

    public static final String REQUEST_PARAM_FIELD_OPEN_ID = "open_id";


    public static final String REQUEST_PARAM_FIELD_FILE_MD5 = "file_md5";
    public static final String REQUEST_PARAM_FIELD_FILE_EXTENSION = "file_extension";
    public static final String REQUEST_PARAM_FIELD_FILE_NUM = "file_num";
    public static final String REQUEST_PARAM_FIELD_FILE_NAME = "file_name";
    public static final String REQUEST_PARAM_FIELD_UPLOAD_TARGET = "upload_target";
    /**
     * Key spelling varies between fields: the size key has no underscore while most other file
     * keys are snake_case, so check each field against its endpoint rather than inferring the
     * spelling.
     */
    public static final String REQUEST_PARAM_FIELD_FILE_SIZE = "filesize";
    public static final String REQUEST_PARAM_FIELD_USER_NAME = "username";
    public static final String REQUEST_PARAM_FIELD_TYPE_DEVICE = "type";
    public static final String REQUEST_PARAM_FIELD_PRODUCT = "product";
    public static final String REQUEST_PARAM_FIELD_VERSION = "version";
    public static final String REQUEST_PARAM_FIELD_PACKAGE = "package";
    public static final String REQUEST_PARAM_FIELD_ACL = "acl";


}
