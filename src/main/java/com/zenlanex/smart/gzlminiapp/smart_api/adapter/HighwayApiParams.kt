package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** A restful call of the cloud's gateway (the highway): its path, HTTP method and parameters. */
class HighwayApiParams(val api: String, val method: String = "GET", val params: Map<String, Any> = emptyMap())
