package com.calverex.smart.commonbiz.iconfont;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Where the downloaded icon font is kept, and its icon names: the names come with the font (kept as
 * "fonts_icon_name" once the font is verified), each to its character's code in hex.
 */
public class IconFontUtils {

    public static String getFontsDirectory() {
        return new File(MicroContext.getApplication().getFilesDir(), "iconfont").getAbsolutePath();
    }

    public static String getFontsAllPath() {
        return new File(getFontsDirectory(), "iconfont.ttf").getAbsolutePath();
    }

    public static void deleteFontsFile() {
        new File(getFontsAllPath()).delete();
    }

    /** A downloaded font is used once one was verified (its version is kept only then). */
    public static boolean needUseDownloadIconFont() {
        return !TextUtils.isEmpty(ThingSecurityPreferenceGlobalUtil.getString("fonts_ttf_version"));
    }

    public static String getIconFontMap() {
        return ThingSecurityPreferenceGlobalUtil.getString("fonts_icon_name");
    }

    /** The character drawn for the icon [name], or "" for a name the font's map does not hold. */
    public static String getIconFontContent(String name) {
        String map = getIconFontMap();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(map)) {
            return "";
        }
        JSONObject names = JSON.parseObject(map);
        String code = names == null ? null : names.getString(name);
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return new String(Character.toChars(Integer.parseInt(code, 16)));
    }
}
