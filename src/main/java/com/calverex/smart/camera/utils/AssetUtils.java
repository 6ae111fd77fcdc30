/*
 * Reads a text file from the app's assets into one string, joining its lines with no separator and
 * trimming the result.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AssetUtils {

    private AssetUtils() {
    }


    /**
     * Get json from assets directory
     *
     * @param context
     * @param fileName .json file name in the assets directory
     * @return
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line endings, so the lines "{", " 1" and "}" become "{ 1}".
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error any text already read is discarded, and an empty string is returned
            // instead of partial content.
            sb.delete(0, sb.length());
        } finally {
            // bf stays null when am.open throws, so only a stream that was actually opened is
            // closed.
            if (null != bf) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString().trim();
    }
}
