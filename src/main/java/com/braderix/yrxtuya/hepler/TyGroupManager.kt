/*
 * Declares an empty singleton object with no members.
 */
package com.braderix.yrxtuya.hepler

object TyGroupManager
