/*
 * Reports whether a JSON file on disk has a given top-level key.
 */
package com.calverex.smart.panelcaller.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /** A product's language file (JSON by language) holds the language lang. */
    public static boolean isLangJsonRegionExists(String fileName, String lang) {
        File file = new File(fileName);
        // A missing path, a directory or a null lang gives false before the file is read.
        if (!file.isFile() || lang == null) {
            return false;
        }
        // The whole file is read as UTF-8 and parsed with fastjson; any read or parse failure
        // gives false rather than an exception.
        try {
            JSONObject json = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return json != null && json.containsKey(lang);
        } catch (Exception e) {
            return false;
        }
    }
}
