package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Where downloaded firmware packages are kept, and whether a package matches its MD5. */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String getOtaPackageDir() {
        return new File(MicroContext.getApplication().getFilesDir(), "ota").getAbsolutePath() + File.separator;
    }

    /** True when the file is there and its MD5 (hex, either case) is the given one. */
    public static boolean verifyPackageFile(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) return false;
        File file = new File(path);
        if (!file.isFile()) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
