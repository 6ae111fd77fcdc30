/*
 * Declares an empty singleton object with no members.
 */
package com.braderix.util

object HttpCode
