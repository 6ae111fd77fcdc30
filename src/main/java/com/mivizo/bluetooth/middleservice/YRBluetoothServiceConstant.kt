/*
 * String keys shared by the bluetooth bridge for reading request parameters and building result
 * maps.
 */
package com.mivizo.bluetooth.middleservice

const val PERIPHERAL_ID = "peripheralID"
const val SERVICE_ID = "serviceID"
const val CHARACTERISTIC_ID = "characteristicID"
const val BYTE_STRING = "byteString"
const val CHARACTERISTIC_PROPERTIES = "characteristicProperties"
const val PERIPHERAL_IDS = "peripheralIDs"
const val STATE = "state"
const val MSG = "msg"
