/*
 * Request body carrying one message_user_ids string, empty by default.
 */
package com.braderix.xuser.ui.repository.bean

data class YRUpdateActiveMsgStatusRequestBody(var message_user_ids: String = "")
