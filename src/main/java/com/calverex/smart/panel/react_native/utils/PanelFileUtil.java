/*
 * Helpers for downloaded panel files. They split a "uiId_version" key, check a file against an
 * expected MD5 in Base64 form and delete it on mismatch, and extract a tar.gz archive before
 * deleting it.
 */
package com.calverex.smart.panel.react_native.utils;

import android.util.Pair;

import com.calverex.smart.android.common.utils.FileUtil;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.stencil.global.model.TarGz;

import java.io.File;
import java.io.IOException;

/**
 * <p>文件操作工具类</p>
 */
public class PanelFileUtil {

    /**
     * 获取uiId和version
     *
     * @param key 传入的key "uiId_version"
     * @return 返回uiId和version
     */
    public static Pair<String,String> getUiInfos(String key) {
        // Splits on every underscore and keeps only the first two parts. "abc_1.0.2" gives ("abc",
        // "1.0.2"), but "a_b_1.0" gives ("a", "b"). A key without an underscore throws
        // ArrayIndexOutOfBoundsException.
        String[] split = key.split("_");
        String uiId = split[0];
        String version = split[1];
        return new Pair<>(uiId,version);
    }

    /**
     * <p>检查下载的文件的MD5一致性</p>
     * @param file 下载好的文件
     * @param expect 期望的md5
     */
    public static boolean isMD5Match(File file, String expect) {
        boolean result = false;
        try {
            String realMd5 = MD5Util.md5AsBase64(file);
            // Compares against the Base64 form of the digest, so the expected value must be Base64
            // as well, not hex.
            if (expect.equals(realMd5)) {
                result = true;
            } else {
                // A mismatched file is deleted. If reading throws an IOException, the file is kept
                // and the result is false.
                FileUtil.deleteFileSafely(file);
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * <p>解压文件到目标路径</p>
     *
     * @param srcPath 需要解压的文件路径, 包含文件名
     * @param dstPath 解压后的文件储存路径
     * @return 是否解压成功
     */
    private static boolean unZip(String srcPath, String dstPath) {
        return TarGz.unTargzFile(srcPath, dstPath);
    }

    public static boolean unZipAndDeleteSrcFile(String srcPath, String dstPath) {
        // Short-circuit evaluation deletes the archive only after extraction succeeds. True
        // requires both steps, so a failed delete returns false even when extraction worked.
        if (unZip(srcPath, dstPath) && FileUtil.deleteFileSafely(new File(srcPath))) {
            return true;
        }
        return false;
    }
}
