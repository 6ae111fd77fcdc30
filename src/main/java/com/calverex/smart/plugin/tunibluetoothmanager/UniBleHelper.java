/*
 * Converts between byte arrays and hex or UTF-8 text, joins byte arrays, runs AES-CBC encryption
 * without padding, and keeps a map from a string key to a data-transfer listener. The listener map
 * is its only state: it is filled by cacheDevDataTransferListener, read by
 * getDevDataTransferListener and cleared per key by removeCacheDevDataTransferListener, and a
 * second put for the same key replaces the earlier listener.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import com.calverex.smart.android.ble.api.OnBleDataTransferListener;

import java.nio.charset.Charset;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UniBleHelper {
    /**
     * Created once in the static block, so getInstance returns the same object on every call.
     */
    private static final UniBleHelper mInstance;
    private final HashMap<String, OnBleDataTransferListener> transferListenerHashMap = new HashMap<String, OnBleDataTransferListener>();


    static {
        mInstance = new UniBleHelper();
    }

    /**
     * Maps an uppercase hex digit to its value; any other character gives indexOf's -1, which
     * casts to byte -1.
     */
    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static UniBleHelper getInstance() {
        return mInstance;
    }


    /**
     * Returns lowercase hex with two digits per byte, or null for a null or empty array; e.g. {10,
     * -1} masks to 10 and 255, giving "a" padded to "0a" then "ff", so "0aff".
     */
    public String bytesToHexString(byte[] byteArray) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (byteArray != null && byteArray.length > 0) {
            block4:
            {
                int n = 0;
                while (true) {
                    if (n < byteArray.length) {
                        String string = Integer.toHexString(byteArray[n] & 255);
                        if (string.length() < 2) {
                            stringBuilder.append(0);
                        }
                        stringBuilder.append(string);
                        ++n;
                        continue;
                    }
                    break block4;
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }



    public void cacheDevDataTransferListener(String string, OnBleDataTransferListener onBleDataTransferListener) {
        this.transferListenerHashMap.put(string, onBleDataTransferListener);
    }
    
    /**
     * Arguments are key, IV and data in that order, and mode 1 is Cipher.ENCRYPT_MODE; with
     * NoPadding the data length must be a multiple of 16 bytes, and any exception from key, IV or
     * data is printed and turned into a null return.
     */
    public byte[] encryptAESCBCNoPadding(byte[] byArray, byte[] byArray2, byte[] byArray3) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(byArray2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(byArray, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(1, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(byArray3);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public OnBleDataTransferListener getDevDataTransferListener(String string) {
        if (this.transferListenerHashMap.containsKey(string)) {
            return this.transferListenerHashMap.get(string);
        }
        return null;
    }


    /**
     * Uppercases first so the lowercase output of bytesToHexString parses back; each pair of
     * characters becomes one byte, e.g. "0aff" gives 0x0A, 0xFF. An odd last character is dropped
     * because the length is halved by integer division, and null or empty input gives null.
     */
    public byte[] hexStringToBytes(String string) {
        if (string != null && !string.equals("")) {
            string = string.toUpperCase();
            int n = string.length() / 2;
            char[] cArray = string.toCharArray();
            byte[] byArray = new byte[n];
            int n2 = 0;
            while (n2 < n) {
                int n3 = n2 * 2;
                byArray[n2] = (byte) (this.charToByte(cArray[n3]) << 4 | this.charToByte(cArray[n3 + 1]));
                ++n2;
            }
            return byArray;
        }
        return null;
    }

    /**
     * Both arrays must be non-null; the result holds the first array followed by the second.
     */
    public byte[] mergeBytes(byte[] byArray, byte[] byArray2) {
        byte[] byArray3 = new byte[byArray.length + byArray2.length];

        System.arraycopy(byArray, 0, byArray3, 0, byArray.length);

        System.arraycopy(byArray2, 0, byArray3, byArray.length, byArray2.length);
        return byArray3;
    }



    public void removeCacheDevDataTransferListener(String string) {
        this.transferListenerHashMap.remove(string);
    }




    public byte[] stringToByte(String input) {
        return input.getBytes(Charset.forName("UTF-8"));
    }



}
