/*
 * Holds a tag string and a tasks string together as one mutable value.
 */
package com.calverex.smart.outdoor.bean

data class ThirdPartTask(
    var taskTag: String,
    var tasks: String
)
