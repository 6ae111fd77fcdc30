package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.graphics.Bitmap;

import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

/**
 * Encrypted pictures, as the cameras' pictures are kept (camera.utils.ImageEncryptionUtil): AES-CBC under the
 * first 16 bytes of the key's SHA-256, the IV before the cipher text. The RN panels' image plugins use it too.
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** Decrypts what the stream holds into the file (made anew) and returns the file. */
    public static File decryptFile(String key, InputStream in, File out) throws IOException {
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) sealed.write(buffer, 0, n);
        byte[] data = sealed.toByteArray();
        if (data.length < 16) throw new IOException("not an encrypted picture");
        try {
            byte[] plain = ImageEncryptionUtil.decrypt(data, key);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("cannot make " + parent);
            Files.write(out.toPath(), plain);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot decrypt with this key", e);
        }
    }

    /** The bitmap turned by the degrees (the same bitmap when there is nothing to turn). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return degrees % 360 == 0 ? bitmap : CompressHelperKt.rotatingImage(bitmap, degrees);
    }

    /** Saves the bitmap at the path as a JPEG. */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        try {
            CompressHelperKt.saveBitmap(new File(path), bitmap, 100);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + path, e);
        }
    }
}
