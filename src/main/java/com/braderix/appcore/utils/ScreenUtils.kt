/*
 * Plain class with no members, so its instances carry no state.
 */
package com.braderix.appcore.utils

class ScreenUtils {
}
