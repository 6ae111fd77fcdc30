/*
 * An object with no members. The APNG helper is the top-level loadApng.
 */
package com.braderix.yrxloading.util

object APngUtil {



}
