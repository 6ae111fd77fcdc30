package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The levels of the mini-app layer's log, as the host's log has them. */
enum class LogType { V, D, I, W, E }
