/*
 * Maps a notification's source app to the type and byte codes sent for it, plus entries for phone,
 * messages, order, music and volume. Lookups hash the given package name with Constant.md5. They
 * compare the result with each entry's packageName string in declaration order.
 */
package com.calverex.smart.messagepush.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.utils.Constant

/**
 * type and value are equal for most entries but differ for Music, MusicNew and Volume. QQ and
 * QQ_TIM share 0x03, so both report the same codes.
 */
enum class AppPackage(var type: Int, var value: Byte, var packageName: String) {
    NONE(0x00, 0x00,""),//未知，无意义

    /**
     * 电话
     */
    PHONE(0x01, 0x01,""),

    /**
     * 消息
     */
    MMS(0x02,0x02,""),

    /**
     * QQ
     */
    QQ(0x03,0x03,"9d26c6446fd7bb8e41d99b6262b17def"),

    /**
     * TIM
     */
    QQ_TIM(0x03,0x03,"cb819d8fa60af39fdbc84f6c72b4cf1c"),

    /**
     * 微信
     */
    WeChat(0x04,0x04,"e39d2c7de19156b0683cd93e8735f348"),

    /**
     * FaceBook
     */
    FaceBook(0x05,0x05,"a23b203fd3aafc6dcb84e438dda678b6"),

    /**
     * Messenger
     */
    Messenger(0x06,0x06,"be80aec1db9a2b53c9d399db0c602181"),

    /**
     * Twitter
     */
    Twitter(0x07,0x07,"b2fce7a16bf2b728d6ffa28c8d60efb"),

    /**
     * WhatsApp
     */
    WhatsApp(0x08,0x08,"6012fa4d4ddec268fc5c7112cbb265e7"),

    /**
     * Instagram
     */
    Instagram(0x09,0x09,"1c337646f29875672b5a61192b9010f9"),

    /**
     * LinkedIn
     */
    LinkedIn(0x0A,0x0A,"254de13a4bc8758c9908fff1f73e3725"),

    /**
     * Viber
     */
    Viber(0x0B,0x0B,"7ce04c763914e01b61700c480fb34db2"),

    /**
     * Line
     */
    Line(0x0C,0x0C,"94c3c0214f41e8559bec03caf75c21c7"),

    /**
     * Skype
     */
    Skype(0x0D,0x0D,"b1f7bbf91b565db9420d418963bac8aa"),

    /**
     * OutLook
     */
    OutLook(0x0E,0x0E,"45e686c594768066ad9911d54d96f72b"),

    /**
     * 订单
     */
    Order(0x0F,0x0F,"thing.message.order"),

    /**
     * 音乐
     */
    Music(0x2710, 0x10,"thing.message.music"),

    /**
     * Has the same packageName as Music, which is declared first, so getAppPackage stops at Music
     * and never returns MusicNew.
     */
    MusicNew(0x271A, 0x12,"thing.message.music"),

    /**
     * 音量
     */
    Volume(0x2711,0x11,"thing.volume");

    companion object {

        /**
         * Logs the name and its digest, then returns true at the first entry whose packageName
         * equals the digest. getAppPackage runs the same search but returns that entry, or NONE
         * when nothing matches.
         */
        fun containsKey(packageName: String): Boolean {
            val md5 = Constant.md5(packageName)
            L.i("MessagePush_TAG","getAppPackage() packageName:$packageName, md5:$md5")
            for (mValue in values()) {
                if (mValue.packageName == md5) {
                    return true
                }
            }
            return false
        }

        fun getAppPackage(packageName : String): AppPackage {
            val md5 = Constant.md5(packageName)
            L.i("MessagePush_TAG","getAppPackage() packageName:$packageName, md5:$md5")
            for (mValue in values()) {
                if (mValue.packageName == md5) {
                    return mValue
                }
            }

            return NONE
        }

    }
}
