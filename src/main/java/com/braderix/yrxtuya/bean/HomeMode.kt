/*
 * Holds an account string paired with a home id, both mutable with defaults.
 */
package com.braderix.yrxtuya.bean

data class HomeMode(var account:String = "",var homeId:Long = 0)
