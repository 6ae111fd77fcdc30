package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** A blocking cloud call's answer and its result parsed as the caller asked. */
class BusinessResultWrapper<T>(val bizResponse: BusinessResponseWrapper?, val bizResult: T?)
