/*
 * Mutable data class pairing an integer type with a string id.
 */
package com.braderix.yrxhome.ui.repository

data class YRUpdateMsgStatusBody (var type: Int, var id: String = "")
