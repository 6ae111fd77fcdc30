package com.braderix.xuser.ui.repository

import com.google.gson.reflect.TypeToken

// Gson type token for the user info response map
class GetUserInfoResponseType : TypeToken<Map<String, Any>>()
