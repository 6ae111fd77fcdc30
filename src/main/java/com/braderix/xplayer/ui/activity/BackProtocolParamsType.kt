package com.braderix.xplayer.ui.activity

import com.google.gson.reflect.TypeToken

/** Gson type token for back-protocol parameter parsing. */
class BackProtocolParamsType : TypeToken<Map<String, Any>>()
