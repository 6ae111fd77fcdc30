package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer to a request for the highway's access token. */
interface OnHighwayTokenListener {
    fun onSuccess(token: String?)
    fun onFailure(code: String?, msg: String?)
}
