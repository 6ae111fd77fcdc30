package com.calverex.stencil.utils;

import android.text.TextUtils;

import java.io.File;

/** Where the RN panels and the products' language files are kept. */
public final class ThingRCTFileUtil {
    private ThingRCTFileUtil() {
    }

    public static String RNUIStoragePath() {
        return StorageUtil.getThingDeletableCacheDirectory() + File.separator + "rn" + File.separator;
    }

    public static String RNUIStoragePath(String sub) {
        return RNUIStoragePath() + sub;
    }

    /** The entry file (the JS bundle) of an RN panel unpacked in dir. */
    public static String RNUIStartPath(String dir) {
        return dir + File.separator + "index.android.bundle";
    }

    public static String generateRNFileDirName(String uiId, String uiVersion, String appRnVersion) {
        return uiId + "_" + uiVersion + (TextUtils.isEmpty(appRnVersion) ? "" : "_" + appRnVersion);
    }

    public static String getProductKey(String productId, String productVer) {
        return TextUtils.isEmpty(productVer) ? productId : productId + "_" + productVer;
    }

    public static String getI18nPath(String productId, String productVer) {
        return StorageUtil.getThingDeletableCacheDirectory() + File.separator + "i18n" + File.separator
                + getProductKey(productId, productVer);
    }

    public static String getI18nFileName(String productId, String productVer, long time) {
        return getI18nPath(productId, productVer) + File.separator + time + ".json";
    }

    public static boolean isI18nExists(String productId, String productVer, long time) {
        return new File(getI18nFileName(productId, productVer, time)).isFile();
    }

    /** Drops a panel folder left without its entry file by an interrupted download. */
    public static void checkTheUi(String uiFullName, boolean isRN) {
        if (uiFullName == null) return;
        File dir = new File(isRN ? RNUIStoragePath() : WebViewUtils.h5UIStoragePath(), uiFullName);
        File entry = isRN ? new File(RNUIStartPath(dir.getPath())) : new File(dir, "index.html");
        if (dir.isDirectory() && !entry.isFile()) {
            com.calverex.smart.utils.FileUtil.delete(dir);
        }
    }

    /** A product's language file of the given time, kept without a product version. */
    public static String getI18nFileName(String productId, long time) {
        return getI18nFileName(productId, null, time);
    }
}
