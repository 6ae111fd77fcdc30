/*
 * Request body for the device delete call, carrying one uuid field.
 */
package com.braderix.yrxipc.ui.repository

data class YRDeviceDeleteBody(var uuid: String = "")
