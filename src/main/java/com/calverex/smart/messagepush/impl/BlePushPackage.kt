/*
 * Decodes a two-byte command code, a group and then a sub-command, into a phone, music or volume
 * action.
 */
package com.calverex.smart.messagepush.impl

enum class BlePushPackage(var value: Byte, var subValue: Byte, var data: Byte){
    PHONE(0x01,0x01,0x00),
    MUSIC_PREVIOUS(0x02,0x01,0x00),
    MUSIC_NEXT(0x02,0x02,0x00),
    MUSIC_STOP(0x02,0x03,0x00),
    MUSIC_PLAY(0x02,0x04,0x00),
    MUSIC_PLAY_PAUSE(0x02,0x05,0x00),

    MUSIC_PLAY_FOR_PHONE_SPEAKER(0x02,0x06,0x00),//手机后台音乐
    MUSIC_PLAY_FOR_BT(0x02,0x07,0x00),//手机后台音乐FOR蓝牙

    VOLUME_UP(0x03,0x01,0x00),//音量加
    VOLUME_DOWN(0x03,0x02,0x00);//音量减

    companion object{
        /**
         * Matches data[0] to value and data[1] to subValue, ignoring any further bytes and the
         * data field. Fewer than two bytes or no match gives null.
         */
        fun getBleType(data: ByteArray?): BlePushPackage? {

            for (mValue in values()) {
                if (data?.size!! >= 2 && mValue.value == data[0] && mValue.subValue == data[1]) {
                    return mValue
                }
            }
            return null
        }
    }
}
