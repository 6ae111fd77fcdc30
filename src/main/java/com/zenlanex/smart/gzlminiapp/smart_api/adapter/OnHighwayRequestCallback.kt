package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer to a highway call: its result (JSON text), or the cloud's error. */
interface OnHighwayRequestCallback {
    fun onSuccess(result: String?)
    fun onError(code: String?, msg: String?)
}
