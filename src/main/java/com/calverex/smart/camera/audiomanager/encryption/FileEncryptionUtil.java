package com.calverex.smart.camera.audiomanager.encryption;

import android.content.Context;

import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

/**
 * Audio clips sent to and fetched from the cloud are encrypted with the key the cloud hands with them, as the
 * camera pictures are (ImageEncryptionUtil: AES-CBC, the IV before the cipher text). The copies are made in the
 * app's cache folder.
 */
public final class FileEncryptionUtil {
    private static final String TAG = "FileEncryptionUtil";

    private FileEncryptionUtil() {
    }

    /** An encrypted copy of the file, for uploading (the caller deletes it after). */
    public static File encryptFile(Context context, File file, String key) {
        try {
            File out = new File(folder(context, "audio_encrypt"), file.getName());
            Files.write(out.toPath(), ImageEncryptionUtil.encrypt(Files.readAllBytes(file.toPath()), key));
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot encrypt " + file, e);
        }
    }

    /** The file decrypted with the key into a copy; null when it cannot be read or opened with that key. */
    public static File decryptFile(Context context, File file, String key) {
        try {
            File out = new File(folder(context, "audio_decrypt"), file.getName());
            Files.write(out.toPath(), ImageEncryptionUtil.decrypt(Files.readAllBytes(file.toPath()), key));
            return out;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            L.e(TAG, "cannot decrypt " + file, e);
            return null;
        }
    }

    private static File folder(Context context, String name) {
        File folder = new File(context.getCacheDir(), name);
        folder.mkdirs();
        return folder;
    }
}
