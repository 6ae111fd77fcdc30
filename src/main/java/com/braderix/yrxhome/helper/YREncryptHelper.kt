/*
 * Declares an empty singleton object with no members.
 */
package com.braderix.yrxhome.helper

object YREncryptHelper {
}
