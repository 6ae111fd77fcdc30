package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.nio.file.Files;

/**
 * Files encrypted for a device, as the cameras' pictures are kept (camera.utils.ImageEncryptionUtil): AES-CBC under
 * the first 16 bytes of the key's SHA-256, a random IV before the cipher text.
 */
public final class EncryptUtils {
    private static final String TAG = "EncryptUtils";

    private EncryptUtils() {
    }

    /** Writes the source encrypted under the key to destPath (made anew); null when it cannot be read or written. */
    public static File encryptFile(String key, File source, String destPath) {
        if (key == null || source == null || !source.isFile()) {
            return null;
        }
        try {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            Files.write(dest.toPath(), ImageEncryptionUtil.encrypt(Files.readAllBytes(source.toPath()), key));
            return dest;
        } catch (Exception e) {
            ThingLogUtil.e(TAG, "cannot encrypt " + source + ": " + e.getMessage());
            return null;
        }
    }
}
