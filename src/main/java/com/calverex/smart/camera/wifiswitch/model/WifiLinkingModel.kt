package com.calverex.smart.camera.wifiswitch.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Moves the device to another network (wifiConnect) and hands its answer as message 103. The password goes
 * encrypted with the camera's key as its pictures are (AES-CBC under the first 16 bytes of the key's SHA-256,
 * a random IV sent beside it, both as hex).
 */
class WifiLinkingModel(context: Context, handler: SafeHandler, devId: String) :
    WifiSwitchModelBase(context, handler, devId) {

    fun startLinking(ssid: String, pwd: String, tId: String) {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = MessageDigest.getInstance("SHA-256").digest(ImageEncryptionUtil.getK(devId).toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 0, 16, "AES"), IvParameterSpec(iv))
        val sealed = HexUtil.bytesToHexString(cipher.doFinal(pwd.toByteArray()))
        request(tId, WifiSwitchUtils.parseUpConnectWifi(devId, ssid, sealed, tId, HexUtil.bytesToHexString(iv)))
    }

    override fun onAnswer(respType: String?, message: JSONObject) {
        resultSuccess(103, message)
    }
}
