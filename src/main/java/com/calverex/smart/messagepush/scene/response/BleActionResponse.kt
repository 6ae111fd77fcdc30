/*
 * Holds a response's status code and success flag as plain fields and hands them out as big-endian
 * byte arrays built by BleActionUtil, so a status set through the setters comes back as 4 bytes
 * and the flag as 1 byte.
 */
package com.calverex.smart.messagepush.scene.response

import com.calverex.smart.messagepush.scene.utils.BleActionUtil
import java.nio.ByteOrder

open class BleActionResponse {
    private var statusCode : Int = 0x00
    private var success : Byte = 0x00

    companion object{
        const val STATUS_SUCCESS : Int = 0x00
        const val STATUS_FAILURE : Int = 0x01
        const val STATUS_UNSUPPORTED_VERSION  : Int = 0x02
        const val STATUS_HOME_NOT_MATCHED  : Int = 0x03
        const val STATUS_SCENE_NOT_EXIST  : Int = 0x04
        const val STATUS_DEVICE_NOT_FOUND  : Int = 0x05
        const val STATUS_DEVICES_ALL_OFFLINE  : Int = 0x06
        const val STATUS_EXECUTE_FAILURE  : Int = 0x07
    }

    /**
     * Status STATUS_DEVICE_NOT_FOUND (0x05) yields the bytes 00 00 00 05.
     */
    fun getStatusCode() : ByteArray{
        return BleActionUtil.int2bytes(statusCode, ByteOrder.BIG_ENDIAN)
    }

    fun getSuccess() : ByteArray{
        return BleActionUtil.byte2bytes(success, ByteOrder.BIG_ENDIAN)
    }

    fun setStatusCode(statusCode : Int){
        this.statusCode = statusCode
    }
    /**
     * Only the low 8 bits are kept, so 0x101 is stored as 0x01.
     */
    fun setSuccess(success : Int){
        this.success = success.toByte()
    }

}
