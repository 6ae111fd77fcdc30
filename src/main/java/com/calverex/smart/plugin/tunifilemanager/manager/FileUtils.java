/*
 * Static helpers that do the file manager's disk work: hashing, copying, Base64 and text writes,
 * ranged reads, and size and stat collection. The stream write path, writeFile(File, InputStream,
 * boolean), creates the parent folder through makeDirs and getFolderName before streaming bytes,
 * and copyFile feeds it a source stream. getStats walks a tree depth first and calls getFileStats
 * for each entry, which in turn uses getFileWR and either getFileSize or the recursive
 * getFileSizes. The class holds no state, so calls may come in any order.
 */
package com.calverex.smart.plugin.tunifilemanager.manager;

import android.os.Build;
import android.system.Os;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStats;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class FileUtils {

    /**
     * Streams the file through the named MessageDigest in 1 KB chunks and renders each digest byte
     * as two lowercase hex digits, so a 16-byte MD5 digest becomes a 32-character string. An
     * unknown algorithm or an unreadable file yields null instead of throwing.
     */
    public static String calculateFileDigest(File file, String algorithm) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, bytesRead);
            }
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // %02x applied to a Byte treats negative values as unsigned, so -1 prints as ff
                // rather than as a sign-extended int.
                stringBuilder.append(String.format("%02x", b));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites toFile with the contents of fileName and creates toFile's parent folder. A
     * missing source surfaces as a RuntimeException rather than a false return, and writeFile
     * closes the source stream it is handed.
     */
    public static boolean copyFile(String fileName, String toFile) {
        FileInputStream fosfrom;
        try {
            fosfrom = new FileInputStream(fileName);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        return writeFile(toFile, fosfrom);
    }

    /**
     * Replaces targetPath with the Base64-decoded bytes of base64Code. An existing regular file is
     * deleted first, and the whole decoded buffer is written in one call. Any decoding or I/O
     * failure propagates to the caller.
     */
    public static void decoderBase64File(String base64Code,String targetPath) throws Exception {
        File file = new File(targetPath);
        if(file.isFile() && file.exists()) {
            file.delete();
        }
        byte[] buffer = Base64.decode(base64Code,Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /**
     * 获取文件的最后访问时间(单位为秒)
     * @param file
     * @return
     */
    public static Long getFileLastAccessTime(File file) {
        // Reaches the platform's internal lstat through reflection on libcore.io.Libcore.os and
        // reads st_atime from the returned structure. lstat describes a symbolic link itself
        // rather than its target. Any failure along the way, such as a missing class, field or
        // method, returns Long.MIN_VALUE as a sentinel.
        try {
            Class libcore = Class.forName("libcore.io.Libcore");
            Field osField = libcore.getDeclaredField("os");
            if (!osField.isAccessible()) {
                osField.setAccessible(true);
            }
            Object os = osField.get(null);
            Method lstat = os.getClass().getMethod("lstat", String.class);

            Object structStat = lstat.invoke(os, file.getAbsolutePath());

            Field atime = structStat.getClass().getDeclaredField("st_atime");
            if (!atime.isAccessible()) {
                atime.setAccessible(true);
            }
            return atime.getLong(structStat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Reports the byte length of a regular file through its channel. A missing path, or anything
     * ThingFileUtils does not treat as a file, gives 0.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists() && ThingFileUtils.isFile(file)) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.getChannel().size();
            }
        }
        return size;
    }

    /**
     * Sums the sizes of all regular files beneath file, recursing into subdirectories. A
     * non-directory, an unlistable directory or an empty one contributes 0, so a folder holding
     * one 10-byte file and an empty subfolder gives 10.
     */
    public static long getFileSizes(File file) throws Exception {
        File[] files = file.listFiles();
        long size = 0;
        if (files != null && files.length > 0) {
            for (File temp : files) {
                if (temp.isDirectory()) {
                    size = size + getFileSizes(temp);
                } else {
                    size = size + getFileSize(temp);
                }
            }
        }
        return size;
    }

    /**
     * Fills a FileStats for one entry. The mode is set only on API 26 and later and keeps its
     * default otherwise. The size is the recursive total for a directory or the byte length for a
     * file, and both timestamps are recorded.
     */
    public static FileStats getFileStats(File file) throws Exception {
        FileStats fileStats = new FileStats();
        if (Build.VERSION.SDK_INT >= 26) {
            fileStats.mode = getFileWR(file);
        }
        fileStats.size = ThingFileUtils.isDir(file) ? getFileSizes(file) : getFileSize(file);
        fileStats.lastModifiedTime = ThingFileUtils.getFileLastModified(file);
        // Os.lstat gives the access time in seconds, so it is scaled to milliseconds. An lstat
        // failure throws ErrnoException out of this method.
        fileStats.lastAccessedTime = Os.lstat(file.getAbsolutePath()).st_atime * 1000L;
        fileStats.isDirectory = ThingFileUtils.isDir(file);
        fileStats.isFile = ThingFileUtils.isFile(file);
        return fileStats;
    }

    /**
     * Builds a short mode string: D for a directory or - otherwise, then r and w when the entry is
     * readable and writable. A readable, writable folder gives "Drw", and a file that is writable
     * but not readable gives "-w". Below API 26 only the first character is produced.
     */
    public static String getFileWR(File file) {
        StringBuilder sb = new StringBuilder();
        sb.append(ThingFileUtils.isDir(file) ? "D" : "-");
        if (Build.VERSION.SDK_INT >= 26) {
            if (Files.isReadable(file.toPath())) {
                sb.append("r");
            }
            if (Files.isWritable(file.toPath())) {
                sb.append("w");
            }
        }
        return sb.toString();
    }

    /**
     * Returns everything before the last separator. "/data/a/b.txt" gives "/data/a", a bare
     * "b.txt" gives "", and "/b.txt" also gives "" because the separator sits at index 0. Null or
     * empty input is returned unchanged.
     */
    public static String getFolderName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return filePath;
        int filePos = filePath.lastIndexOf(File.separator);
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }

    /**
     * Collects stats depth first: the entry itself comes first, then each child, with a
     * subdirectory's own entry followed immediately by its contents. A null or missing file yields
     * an empty list.
     */
    public static ArrayList<FileStats> getStats(File file) throws Exception {
        ArrayList<FileStats> sizeList = new ArrayList<>();
        if (file != null && file.exists()) {
            sizeList.add(getFileStats(file));
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File temp : files) {
                    if (temp.isDirectory()) {
                        sizeList.addAll(getStats(temp));
                    } else {
                        sizeList.add(getFileStats(temp));
                    }
                }
            }
        }
        return sizeList;
    }

    /**
     * Ensures the parent folder of filePath exists, returning true if it is already a directory or
     * if mkdirs creates it. A path with no separator, or whose only separator is the leading one,
     * gives an empty folder name and returns false.
     */
    public static boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) return false;
        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    public static byte[] readFileBytes(String filePath, @Nullable Long position, @Nullable Long length)
            throws IOException {
        File file = ThingFileUtils.getFileByPath(filePath);
        int BUFFER_SIZE = 1024 * 512; //buffer size default 512kb
        // A null, zero or negative length means read to the end, which is represented by
        // Long.MAX_VALUE as the target size. Likewise, a null or negative position below means
        // start from the beginning.
        long expectedLength = (length != null && length > 0) ? length : Long.MAX_VALUE;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
            long skipLength = (position != null && position >= 0) ? position : 0;
            if(skipLength > 0){
                inputStream.skip(skipLength);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            // Each read asks for at most the bytes still missing. With a length of 1,000,000, the
            // first read requests 524,288 bytes; the next sees that 524,288 + 524,288 exceeds the
            // target and requests 475,712. The loop stops once the output size equals the target
            // or the stream ends. The int cast only happens when the remainder is below the buffer
            // size, so it cannot overflow.
            while (byteArrayOutputStream.size() != expectedLength && (len = inputStream.read(buffer, 0, byteArrayOutputStream.size() + BUFFER_SIZE > expectedLength ? (int) (expectedLength - byteArrayOutputStream.size()) : BUFFER_SIZE)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // The whole requested range is held in memory before it is returned.
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean writeFile(String filePath, InputStream inputStream) {
        return writeFile(filePath, inputStream, false);
    }

    public static boolean writeFile(String file, InputStream inputStream, boolean append) {
        return writeFile(file != null ? new File(file) : null, inputStream, append);
    }

    /**
     * Copies inputStream into file in 1 KB chunks after creating its parent folder, truncating the
     * file unless append is true. It returns true on success and otherwise throws a
     * RuntimeException wrapping the I/O error, so it never returns false. The finally block closes
     * the output stream and then the caller's input stream.
     */
    public static boolean writeFile(File file, InputStream inputStream, boolean append) {
        OutputStream outputStream = null;
        try {
            try {
                makeDirs(file.getAbsolutePath());
                outputStream = new FileOutputStream(file, append);
                byte data[] = new byte[1024];
                int length;
                while ((length = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, length);
                }
                outputStream.flush();
                return true;
            } catch (FileNotFoundException ex) {
                throw new RuntimeException("FileNotFoundException occurred. ", ex);
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }

    public static boolean writeFileFromStringWithEncoding(String filePath, String content, String encoding) {
        return writeFileFromStringWithEncoding(filePath, content, encoding, false);
    }

    /**
     * For the encoding "base64", the content is decoded and written as bytes, which always
     * replaces the file regardless of append. Any other value is used as a charset name, and an
     * unsupported name or an I/O error is reported as false. Unlike writeFile, this method creates
     * no parent folder.
     */
    public static boolean writeFileFromStringWithEncoding(String filePath, String content, String encoding, boolean append) {
        if(TextUtils.equals(encoding, "base64")){
            try {
                decoderBase64File(content,filePath);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
        OutputStream fos = null;
        BufferedWriter w = null;
        try {
            fos = new FileOutputStream(filePath, append);
            w = new BufferedWriter(new OutputStreamWriter(fos, encoding));
            w.write(content);
            w.flush();
            w.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally releases the streams even when a failure happens between
            // the write and the close. Closing an already closed writer or stream has no effect.
            if (w != null) {
                try {
                    w.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
