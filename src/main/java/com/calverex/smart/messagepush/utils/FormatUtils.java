/*
 * Builds the byte frames sent for phone, music, volume and general app notifications, and offers
 * hex, integer and binary-string helpers. parseNotice picks a builder by AppPackage. Most builders
 * hand their payload to setByteData, which adds one type byte from AppPackage.getValue() and a
 * two-byte big-endian length in front; parsePhone writes a similar header itself.
 * UnicodeUtils.getBytes turns text into payload bytes, two bytes per char. isAppPackageMessage
 * reads a 32-character switch string, and isRepeatData keeps one static timestamp shared by all
 * callers.
 */
package com.calverex.smart.messagepush.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.impl.AppPackage;
import com.calverex.smart.messagepush.impl.PhoneType;

import java.util.Formatter;
import java.util.Objects;

public class FormatUtils {

    /**
     * A switch string must have exactly this many characters. Index 0 is the master switch and
     * each AppPackage's getType() selects its own character, so getType() must stay within 0..31.
     */
    private static final int DP_VALUE_LENGTH = 32;
    private static final int TIME_MESSAGE_INTERVAL_REPEAT = 1000;
    private static final char SWITCH_OPEN = '1';
    private static final String CALL_STATE_IDLE = "0";//空闲
    private static final String CALL_STATE_RINGING = "1";//振铃
    private static final String CALL_STATE_OFFHOOK = "2";//摘机

    /**
     * bytes转换成16进制-加分隔符
     * @param bytes 需要转换的字节数据
     * @param seperator 连接字符串
     * @return
     */
    @NonNull
    public static String bytesToHexString(byte[] bytes,String seperator) {
        // Null or empty input gives an empty string instead of throwing.
        if(bytes == null || bytes.length == 0){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        // The first byte is written before the loop so the separator only falls between bytes:
        // {0x0A, 0xFF} with ":" gives "0A:FF". Negative bytes print as their unsigned value, so -1
        // becomes "FF".
        formatter.format("%02X", bytes[0]);
        for(int i = 1;i < bytes.length ; i++) {
            // A null or empty separator joins the hex pairs with nothing between them.
            if(seperator == null || seperator.equals("")){

            }else{
                builder.append(seperator);
            }

            formatter.format("%02X", bytes[i]);
        }
        formatter.flush();
        formatter.close();
        return builder.toString();
    }

    /**
     * Splits the int big-endian, most significant byte first: 258 becomes {0x00, 0x00, 0x01,
     * 0x02}, and -1 becomes four 0xFF bytes.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[] {
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF),
        };
    }

    /**
     * Null or wrong-length input gives false. Otherwise the master character and the package's own
     * character must both be '1'. With getType() 3, a string starting "1001" gives true and one
     * starting "0001" gives false.
     */
    public static boolean isAppPackageMessage(AppPackage appPackage, @Nullable String message) {
        boolean
                result = false;
        if (Objects.nonNull(message) && message.length() == DP_VALUE_LENGTH) {
            if(message.charAt(0) != SWITCH_OPEN) return false;
            result = message.charAt(appPackage.getType()) == SWITCH_OPEN;
        }
        return result;
    }

    /**
     * Starts at 0, so the first isRepeatData call always sees a huge gap and returns false.
     */
    private static long lastTime;

    /**
     * 防止一秒内重复发送
     * 如果返回true,则不发送
     *
     * @return true - 距上次调用不足1s
     */
    public static boolean isRepeatData() {
        long time = System.currentTimeMillis();
        boolean result = (time - lastTime) < TIME_MESSAGE_INTERVAL_REPEAT;
        L.d("MessagePush_TAG", "FormatUtils.isRepeatData: " + (time - lastTime));
        // lastTime is refreshed even when the call counts as a repeat, so calls arriving every 400
        // ms keep returning true. The window is measured from the latest call, not the last
        // accepted one.
        lastTime = System.currentTimeMillis();
        return result;
    }

    /**
     * phone is read only for PHONE. Any package other than PHONE, Music and Volume falls through
     * to the plain text encoder.
     */
    @NonNull
    public static byte[] parseNotice(String message, AppPackage appPackage, String phone) {
        if (appPackage == AppPackage.PHONE) {
            return parsePhone(message, appPackage, phone);
        } else if (appPackage == AppPackage.Music) {
            return parseMusic(message, appPackage);
        } else if (appPackage == AppPackage.Volume) {
            return parseVolume(message, appPackage);
        } else {
            return parseNotice(message, appPackage);
        }
    }

    /**
     * Expects "music:voice" as two decimal ints, and each becomes four big-endian bytes. "5:10"
     * gives payload 00 00 00 05 00 00 00 0A and an 11-byte frame with length 00 08. Fewer than two
     * parts returns an empty array with no header. Parts after the second are ignored, and
     * non-numeric parts throw NumberFormatException.
     */
    private static byte[] parseVolume(String message, AppPackage appPackage) {
        byte b = appPackage.getValue();
        String[] split = message.split(":");
        if(split.length < 2){
            return new byte[]{};
        }

        byte[] music = intToByteArray(Integer.parseInt(split[0]));//music
        byte[] voice = intToByteArray(Integer.parseInt(split[1]));//voice
        byte[] bytes = new byte[music.length + voice.length];
        System.arraycopy(music, 0, bytes, 0, music.length);
        System.arraycopy(voice, 0, bytes, music.length, voice.length);

        bytes = setByteData(bytes, b);
        return bytes;
    }

    @NonNull
    private static byte[] parseMusic(String message, AppPackage appPackage) {
        byte b = appPackage.getValue();
        // The first character is a play flag digit, and an empty message throws on this substring.
        // toBinary(x, 1) maps 0 to "0" and 1 to "1", so those inputs give a flag byte of 0 or 1.
        int isPlay = Integer.parseInt(message.substring(0, 1));
        byte[] type = {(byte) Integer.parseInt(toBinary(isPlay, 1))};

        // The remaining characters are the track text, so the payload is 1 + 2 × (message length −
        // 1) bytes.
        String content = message.substring(1);
        byte[] bytes = UnicodeUtils.getBytes(content);
        byte[] data = new byte[1 + bytes.length];
        System.arraycopy(type, 0, data, 0, 1);
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        data = setByteData(data, b);
        return data;
    }

    /**
     * Setting bit len forces at least len + 1 binary digits, and dropping the leading one leaves
     * num zero-padded to len digits. For toBinary(5, 4): 16 | 5 = 21, which is "10101", which
     * becomes "0101". This holds for num from 0 to 2^len − 1.
     */
    public static String toBinary(int num, int len) {
        num = (1 << len) | num;//补0
        String string = Integer.toBinaryString(num);
        return string.substring(1);
    }

    /**
     * The frame is the type byte, the length high byte, the length low byte, then the data. An
     * 8-byte payload gives {b, 0x00, 0x08, ...} in 11 bytes. Only the low 16 bits of the length
     * are kept.
     */
    private static byte[] setByteData(byte[] data, byte b) {
        byte[] dataLen = { (byte)((data.length >> 8)&0xFF), (byte)(data.length&0xFF)};
        byte[] bytes = new byte[3 + data.length];
        bytes[0] = b;
        System.arraycopy(dataLen,0,bytes,1, dataLen.length);
        System.arraycopy(data,0,bytes,3, data.length);
        return bytes;
    }

    /**
     * message must be a call state code "0", "1" or "2"; anything else, including null, returns an
     * empty array. The frame is the type byte, 0, a one-byte length counting the state byte plus
     * the number bytes, the state, then the number. Ringing with phone "123" gives 6 number bytes,
     * length 7 and a 10-byte frame.
     */
    @NonNull
    private static byte[] parsePhone(String message, AppPackage appPackage, String phone) {
        byte b = appPackage.getValue();

        byte phoneState = 0;
        byte phoneLength = 0;
        byte[] data = null;
        byte[] phoneNumByte = null;
        if (CALL_STATE_RINGING.equals(message)) {
            phoneState = PhoneType.CALL_STATE_RINGING.getValue();
            if (!TextUtils.isEmpty(phone) && phone.length() > 0) {
                phoneNumByte = UnicodeUtils.getBytes(phone);
                phoneLength = (byte) ((phoneNumByte.length + 1) & 0xFF);
                data = new byte[3 + phoneLength];//类型(1byte) + 长度(2byte) + 状态(1byte) + 号码
            } else {
                // Without a number, a ringing frame has the same 4-byte shape as the other states.
                phoneLength = 1;
                data = new byte[4];//类型(1byte) + 长度(2byte) + 状态(1byte)
            }
        } else if (CALL_STATE_OFFHOOK.equals(message)) {
            phoneState = PhoneType.CALL_STATE_OFFHOOK.getValue();
            phoneLength = 1;
            data = new byte[4];
        } else if (CALL_STATE_IDLE.equals(message)) {
            phoneState = PhoneType.CALL_STATE_IDLE.getValue();
            phoneLength = 1;
            data = new byte[4];
        }
        if (Objects.nonNull(data)) {
            data[0] = b;
            // The high length byte is always written as zero here, unlike in setByteData.
            data[1] = 0;
            data[2] = phoneLength;
            data[3] = phoneState;
            if (Objects.nonNull(phoneNumByte)) {
                System.arraycopy(phoneNumByte, 0, data, 4, phoneNumByte.length);
            }
        } else {
            data = new byte[0];
        }
        return data;
    }

    /**
     * Encodes the whole message and frames it: "Hi" becomes 4 payload bytes and a 7-byte frame.
     */
    @NonNull
    private static byte[] parseNotice(String message, AppPackage appPackage) {
        byte b = appPackage.getValue();

        byte[] bytes = UnicodeUtils.getBytes(message);
        byte[] data = new byte[bytes.length];
        System.arraycopy(bytes, 0, data, 0, data.length);
        data = setByteData(data, b);
        return data;
    }

    /**
     * The payload is the flag byte, a two-byte big-endian subject length, the subject bytes, a
     * two-byte artist length, then the artist bytes, all framed under MusicNew. Lengths count
     * bytes, not chars. subject and artist must not be null.
     */
    @NonNull
    public static byte[] parseMusic(int type, String subject, String artist) {
        byte b = AppPackage.MusicNew.getValue();

        byte[] bytes = {(byte) Integer.parseInt(toBinary(type, 1))};
        byte[] subjectLength = new byte[]{0x00, 0x00};
        byte[] artistLength = new byte[]{0x00, 0x00};
        // An empty subject sends both lengths as zero and drops the artist, even a non-empty one.
        if (subject.length() == 0) {
            byte[] data = new byte[5];
            System.arraycopy(bytes, 0, data, 0, 1);
            System.arraycopy(subjectLength, 0, data, 1, 2);
            System.arraycopy(artistLength, 0, data, 3, 2);
            data = setByteData(data, b);
            return data;
        }

        byte[] subjectBytes = UnicodeUtils.getBytes(subject);
        subjectLength[0] = (byte) ((subjectBytes.length >> 8) & 0xFF);
        subjectLength[1] = (byte) (subjectBytes.length & 0xFF);
        // An empty artist keeps the subject and sends a zero artist length. Subject "Hi" gives 1 +
        // 2 + 4 + 2 = 9 payload bytes and a 12-byte frame.
        if (artist.length() == 0) {
            byte[] data = new byte[5 + subjectBytes.length];
            System.arraycopy(bytes, 0, data, 0, 1);
            System.arraycopy(subjectLength, 0, data, 1, 2);
            System.arraycopy(subjectBytes, 0, data, 1 + 2, subjectBytes.length);
            System.arraycopy(artistLength, 0, data, 1 + 2 + subjectBytes.length, 2);
            data = setByteData(data, b);
            return data;
        }

        byte[] artistBytes = UnicodeUtils.getBytes(artist);
        artistLength[0] = (byte) ((artistBytes.length >> 8) & 0xFF);
        artistLength[1] = (byte) (artistBytes.length & 0xFF);
        byte[] data = new byte[5 + subjectBytes.length + artistBytes.length];
        System.arraycopy(bytes, 0, data, 0, 1);
        System.arraycopy(subjectLength, 0, data, 1, 2);
        System.arraycopy(subjectBytes, 0, data, 1 + 2, subjectBytes.length);
        System.arraycopy(artistLength, 0, data, 1 + 2 + subjectBytes.length, 2);
        System.arraycopy(artistBytes, 0, data, 1 + 2 + 2 + subjectBytes.length, artistBytes.length);
        data = setByteData(data, b);
        return data;
    }
}
