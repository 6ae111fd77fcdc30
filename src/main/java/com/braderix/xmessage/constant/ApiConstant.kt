/*
 * Declares an empty object with no API constants or members.
 */
package com.braderix.xmessage.constant

object ApiConstant {

}
