/*
 * Reads a text asset into one string and returns null for an empty path or a read error.
 */
package com.calverex.smart.dpcore.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TemplateUtils {
    @Nullable
    public static String getContent(Context context, String assetsPath) {
        if (TextUtils.isEmpty(assetsPath)) {
            return null;
        }

        AssetManager assetManager = context.getAssets();
        StringBuilder content = new StringBuilder();
        // Both readers are closed automatically, and InputStreamReader decodes with the platform
        // default charset.
        try (InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open(assetsPath));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so "a\nb" becomes "ab".
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return content.toString();
    }

}
