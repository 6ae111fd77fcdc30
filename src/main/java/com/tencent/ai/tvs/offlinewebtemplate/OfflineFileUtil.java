/*
 * Static helpers for offline web template files: an existence check, a file's MD5 checksum,
 * recursive deletion of a folder and unpacking of a zip into a folder. Nothing is shared between
 * calls; each call opens and closes its own streams.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the offline web templates.
 */
public final class OfflineFileUtil {
    private OfflineFileUtil() {
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The file's MD5 as lower-case hex; null when it cannot be read. */
    public static String getFileMd5ByPath(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // For a non-empty buffer, read answers at least one byte or -1 at the end, so the > 0
            // test ends the loop exactly at end of file.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff makes the byte non-negative and %02x pads it, so 0x0a gives
                // "0a" and the 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null, so callers must check for null before
            // comparing checksums.
            return null;
        }
    }

    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File f) {
        // listFiles answers null for a plain file, which ends the recursion; children are removed
        // first because File.delete refuses a non-empty folder.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Unpacks the zip into the folder (entries that would leave it are skipped). */
    public static void unzipFile(File zip, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator makes the prefix test exact: with dest /data/t, an entry
        // resolving to /data/t2/x does not start with "/data/t/" and is skipped.
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." and symbolic links, so an entry named "../a.js"
                // resolves outside dest and never gets written.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // folder entry, or without one.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Reading a ZipInputStream stops at the end of the current entry, so each file
                    // receives only its own bytes.
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
