/*
 * Singleton object; it declares no members or state.
 */
package com.braderix.appcore.utils

object NotificationsUtil {
}
