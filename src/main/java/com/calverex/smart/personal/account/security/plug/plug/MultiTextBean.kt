/*
 * Text list bean that adds description, isClick and subtitle strings; each is nullable and starts
 * as null.
 */
package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

class MultiTextBean:TextBean() {
    var descInfo: String? = null
    var isClick : String? = null
    var subTitle : String? = null
}
