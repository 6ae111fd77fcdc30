/*
 * Declares a singleton object that has no members.
 */
package com.yalantis.ucrop.util

object UCropHelper {

}
