/*
 * Builds the bytes of one advertisement: MAC, random sequence number, command byte, encrypted
 * parameter block and a one-byte checksum. buildAdvData parses the normalized MAC, draws a
 * sequence number from nextSn, fills an 11-byte parameter area with the payload, encrypts that
 * area together with the sequence number and command, and then assembles the frame. lastSn carries
 * state across calls so that two consecutive frames never share a sequence number. Any exception
 * during the build is printed and turned into a null result.
 */
package com.calverex.sdk.ble.core.bw

import com.calverex.sdk.bluetooth.AdvEncryptor
import com.calverex.sdk.bluetooth.ByteAssembler
import com.calverex.sdk.bluetooth.ByteUtils
import com.calverex.sdk.bluetooth.ByteArrayGenerator
import com.calverex.smart.android.common.utils.L

import java.util.Locale
import java.util.Random

public class BWDataFactory {
    private val tag: String = "BWDataFactory"
    private final val key: String = "REPLACE_WITH_KEY"
    private final val iv = ByteArray(16)

    private final val random: Lazy<Random> = lazy {
        Random()
    }

    private final val byteAssembler: Lazy<ByteAssembler> = lazy {
        ByteAssembler()
    }

    private final val byteArrayGenerator: Lazy<ByteArrayGenerator> = lazy {
        ByteArrayGenerator()
    }

    fun getByteArrayGenerator(): ByteArrayGenerator = byteArrayGenerator.value

    fun getRandom(): Random = random.value

    var lastSn: Int = 0

    fun getByteAssembler(): ByteAssembler = byteAssembler.value

    /**
     * Draws a value in 0..32766 and draws again whenever it matches the previous one; because
     * lastSn starts at 0, the first result is never 0.
     */
    fun nextSn(): Int {
        val sn: Int = getRandom().nextInt(Short.MAX_VALUE.toInt())
        if (sn == lastSn) {
            return nextSn()
        }
        lastSn = sn
        return sn
    }

    /**
     * For example "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", which is the form hexToBytes is
     * given.
     */
    fun normalizeMac(value: String): String {
        return value.replace(":", "").lowercase(Locale.getDefault())
    }

    fun buildAdvData(mac: String, cmd: Int, data: ByteArray?): ByteArray? =
        try {
            val macBytes: ByteArray = ByteUtils.hexToBytes(normalizeMac(mac))
            val snBytes: ByteArray = ByteUtils.intToBytes(nextSn())

            val encryptBytes: ByteArray
            // Only the low 8 bits survive, so a cmd of 259 is sent as 3.
            val cmdByte: Byte = cmd.toByte()

            val leftBytes: ByteArray = getByteArrayGenerator().generate(11)
            // Payload bytes overwrite the generated bytes from index 0; a payload longer than 11
            // bytes throws out of bounds here, and the method then returns null.
            if (data != null && data.isNotEmpty()) {
                    var i = 0
                    var j = 0
                    while (i < data.size) {
                        leftBytes[j] = data[i]
                        i++
                        j++
                    }
                }

            // Replace the low nibble of the last byte with the low nibble of the fifth MAC byte
            leftBytes[10] = ((leftBytes[10].toInt() and 0xF.inv()) + (macBytes[4].toInt() and 0xF)).toByte()

            L.d(tag, "leftParamsBytes : ${ByteUtils.bytesToHex(leftBytes)}")
            // The plaintext is the 11 parameter bytes, followed by the sequence number bytes and
            // the command byte.
            val paramsBytes = getByteAssembler()
                .appendBytes(leftBytes)
                .appendBytes(snBytes)
                .appendByte(cmdByte)
                .toByteArray()

            L.d(tag, "paramsBytes : ${ByteUtils.bytesToHex(paramsBytes)}")



            encryptBytes = AdvEncryptor.encrypt(
                paramsBytes,
                key.toByteArray(),
                iv
            )

            L.i(
                tag, "macBytes:${ByteUtils.bytesToHex(macBytes)}, " +
                        "encryptData:${ByteUtils.bytesToHex(encryptBytes)}, cmd:$cmd, snBytes:${ByteUtils.bytesToHex(snBytes)}"
            )

            // The checksum adds the unsigned values of the command, MAC, ciphertext and sequence
            // bytes, then keeps the remainder mod 256; a total of 0x201, for example, gives 0x01.
            var sumByte = cmdByte.toInt() and 255

            for (b in macBytes) {
                sumByte += (b.toInt() and 255)
            }

            for (b in encryptBytes) {
                sumByte += (b.toInt() and 255)
            }

            for (b in snBytes) {
                sumByte += (b.toInt() and 255)
            }
            sumByte = sumByte % 256

            L.d(tag, "sumByte : $sumByte")

            // The final frame order is MAC, sequence number, command, ciphertext and checksum, so
            // the checksum covers every byte that comes before it.
            getByteAssembler()
                .appendBytes(macBytes)
                .appendBytes(snBytes)
                .appendByte(cmdByte)
                .appendBytes(encryptBytes)
                .appendByte(sumByte.toByte())
                .toByteArray()

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

}
