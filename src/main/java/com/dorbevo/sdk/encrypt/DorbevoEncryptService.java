/*
 * Eagerly created singleton whose encryptUid hands a uid string to the DorbevoEncryptNative
 * singleton and returns whatever string the native call gives back.
 */
package com.dorbevo.sdk.encrypt;

import com.dorbevo.sdk.jni.DorbevoEncryptNative;

public class DorbevoEncryptService {

    public static DorbevoEncryptService instance;

    static {
        instance = new DorbevoEncryptService();
    }

    public static DorbevoEncryptService getInstance() {
        return instance;
    }

    public String encryptUid(String uid) {
        DorbevoEncryptNative dorbevoEncryptNative = DorbevoEncryptNative.getInstance();
        return dorbevoEncryptNative.nativeEncryptUID(uid);
    }
}
