package com.calverex.smart.panel.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * File reading helpers
 */
public class FileUtil {
    /**
     * Check that the language pack file contains the given region
     * @param path language pack file path
     * @param region language pack region name
     * @return true if the region exists and is not empty, otherwise false
     */
    public static boolean isLangJsonRegionExists(String path, @NonNull String region) {
        // A null or empty path or region always returns false without touching the file system.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(region)) {
            return false;
        }
        // An unreadable or missing file yields an empty or partial string, so it ends here as
        // false rather than throwing.
        String content = readStringFromFile(path);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null && jsonObject.containsKey(region)) {
                    // Throws ClassCastException, not JSONException, if the region maps to a
                    // non-object value; only JSONException is caught.
                    if (!TextUtils.isEmpty(jsonObject.getJSONObject(region).toJSONString())) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * Read content from files
     * @param filePath file path
     * @return the file's lines joined without separators, or what was read before an error
     */
    public static String readStringFromFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String temp;
            // readLine drops line breaks, so lines are joined with no separator; JSON still parses
            // since newlines are only whitespace.
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
            // The finally block closes the reader again; a second close on BufferedReader has no
            // effect.
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the outermost reader is closed, which also closes the wrapped streams; if the
            // reader was never built, the file stream stays open.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
