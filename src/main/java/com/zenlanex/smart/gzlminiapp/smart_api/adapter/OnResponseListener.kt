/*
 * The success and failure callbacks share one signature, so bizResult may be null in either.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnResponseListener<T : Any> {
    fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)
    fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)
}
