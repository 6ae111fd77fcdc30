/*
 * Immutable value holding an action type, byte payload, subcommand and packet-size limit.
 */
package com.calverex.smart.messagepush.scene.bean

data class BleIotData(val actionType:Int, val data:List<Byte>, val subCmd:Int, val packetMaxSize:Int)
