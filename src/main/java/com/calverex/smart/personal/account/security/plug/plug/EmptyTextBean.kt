/*
 * Text list bean that adds a height, a colour and optional content text.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

class EmptyTextBean : TextBean() {
    var heightDp = 0
    var color = 0
    var textContent: String? = null
}
