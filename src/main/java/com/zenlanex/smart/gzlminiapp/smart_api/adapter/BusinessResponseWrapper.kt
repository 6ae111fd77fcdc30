package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The host's answer to a cloud call, as the mini-app layer reads it: whether it succeeded, its error, its raw result. */
class BusinessResponseWrapper(
    val isSuccess: Boolean,
    val errorCode: String?,
    val errorMsg: String?,
    val result: String?,
    val apiName: String?
)
