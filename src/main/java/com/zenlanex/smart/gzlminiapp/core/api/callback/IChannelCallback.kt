package com.zenlanex.smart.gzlminiapp.core.api.callback

/** The answer channel a mini app page's navigation call is told its outcome on. */
interface IChannelCallback
