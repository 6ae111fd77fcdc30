package com.calverex.smart.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Camera pictures kept on the phone are encrypted with their camera's key: AES-CBC under the first 16 bytes of
 * the key's SHA-256, the random IV written before the cipher text.
 */
public final class ImageEncryptionUtil {
    private static final String TAG = "ImageEncryptionUtil";

    private ImageEncryptionUtil() {
    }

    /** The camera's key: its local key, or its id when the SDK holds none. */
    public static String getK(String devId) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return bean != null && bean.getLocalKey() != null ? bean.getLocalKey() : devId;
    }

    /** Encrypts the picture at path in place; a picture that cannot be read or written is left as it is. */
    public static void encryptImage(Context context, String key, String path) {
        try {
            File file = new File(path);
            Files.write(file.toPath(), encrypt(Files.readAllBytes(file.toPath()), key));
        } catch (Exception e) {
            L.e(TAG, "cannot encrypt " + path, e);
        }
    }

    /** The picture at path decrypted with key (as encryptImage sealed it); null when there is none or it cannot be read. */
    public static Bitmap decryptImage(String path, String key) {
        try {
            File file = new File(path);
            if (!file.isFile() || key == null) {
                return null;
            }
            byte[] sealed = Files.readAllBytes(file.toPath());
            if (sealed.length <= 16) {
                return null;
            }
            byte[] plain = decrypt(sealed, key);
            return BitmapFactory.decodeByteArray(plain, 0, plain.length);
        } catch (Exception e) {
            L.e(TAG, "cannot decrypt " + path, e);
            return null;
        }
    }

    /** The bytes sealed under the key: a random IV, then the cipher text. */
    public static byte[] encrypt(byte[] plain, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    /** What encryptImage sealed under the key (the IV first), opened again. */
    public static byte[] decrypt(byte[] sealed, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(sealed, 0, 16));
        return cipher.doFinal(sealed, 16, sealed.length - 16);
    }
}
