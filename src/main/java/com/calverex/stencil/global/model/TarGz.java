/*
 * Unpacks a gzip-compressed tar into a folder by reading 512-byte headers one after another from
 * the decompressed stream. Each header gives a name, an optional prefix, an octal size and an
 * entry type. Folders are made, regular files are copied out byte for byte, and other entries are
 * skipped; then the data is padded out to the next 512-byte boundary. The result is true when the
 * stream or the entries run out, and false on a read error, a bad size, or an entry resolving
 * outside the target.
 */
package com.calverex.stencil.global.model;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** Unpacks a panel package (a gzip-compressed tar of plain files and folders). */
public final class TarGz {
    private TarGz() {
    }

    public static boolean unTargzFile(String tarGzFile, String destDir) {
        File dest = new File(destDir);
        try (InputStream fileIn = new FileInputStream(tarGzFile);
             InputStream in = new GZIPInputStream(new BufferedInputStream(fileIn))) {
            // The canonical form resolves ".." and links, so entries are checked against the real
            // destination path.
            String destPath = dest.getCanonicalPath();
            byte[] header = new byte[512];
            // readFully returning false at the stream's end ends the loop normally, and so does a
            // header with an empty name, such as the zero blocks that close a tar.
            while (readFully(in, header)) {
                String name = field(header, 0, 100);
                if (name.isEmpty()) {
                    break;
                }
                // The prefix field holds the leading path of long names, and it is joined to the
                // name with "/".
                String prefix = field(header, 345, 155);
                if (!prefix.isEmpty()) {
                    name = prefix + "/" + name;
                }
                // The size is octal text, and an empty field counts as 0; for example
                // "00000001750" gives 1000 bytes.
                long size = Long.parseLong(field(header, 124, 12).trim().isEmpty() ? "0" : field(header, 124, 12).trim(), 8);
                char type = (char) header[156];
                File out = new File(dest, name);
                String outPath = out.getCanonicalPath();
                // Any entry resolving outside destDir, such as "../x", makes the whole call return
                // false, and entries written before it stay on disk.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    return false;
                }
                if (type == '5') {
                    out.mkdirs();
                } else if (type == '0' || type == 0) {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os, size);
                    }
                } else {
                    skip(in, size);
                }
                // Data fills whole 512-byte blocks, so a 1000-byte file is followed by 24 padding
                // bytes and a 1024-byte one by none.
                long pad = (512 - size % 512) % 512;
                skip(in, pad);
            }
            return true;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads text up to the first zero byte, or up to length bytes when there is none.
     */
    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) end++;
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    /**
     * Keeps reading across short reads, and returns false if the stream ends before the buffer is
     * full, even part-way through.
     */
    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) return false;
            read += n;
        }
        return true;
    }

    /**
     * Moves exactly size bytes, at most 8192 per read; a stream that ends early throws, which
     * makes unTargzFile return false.
     */
    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        long left = size;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) throw new IOException("truncated");
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    private static void skip(InputStream in, long size) throws IOException {
        copy(in, OutputStream.nullOutputStream(), size);
    }
}
