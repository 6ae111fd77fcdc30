package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Files sent to a device are sealed with its upload key: AES-CBC, the random IV written before the cipher text. */
public final class EncryptUtils {
    private static final String TAG = "EncryptUtils";

    private EncryptUtils() {
    }

    /** The file sealed under the key, written at path; null when it cannot be read, sealed or written. */
    public static File encryptFile(byte[] key, File file, String path) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(Files.readAllBytes(file.toPath()));
            File out = new File(path);
            byte[] data = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(sealed, 0, data, iv.length, sealed.length);
            Files.write(out.toPath(), data);
            return out;
        } catch (Exception e) {
            L.e(TAG, "cannot encrypt " + file, e);
            return null;
        }
    }
}
