/*
 * Static helpers for the P2P upload flow: file and thumbnail deletion, id generation, progress
 * percentages, a same-day-and-title check, and writing upload history rows. The image save methods
 * build a P2PHistoryInfo with a thumbnail named thumb_<name> under the app's external Image
 * directory. They tag the row with the signed-in user's uid when one exists and skip the insert
 * when the same file URI was already stored in the last 3 seconds. The video save methods reuse
 * the bean's own thumbnail and always insert a new row.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.DbHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.ImageUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.RealPathUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class P2PUploadUtil {

    private static final String TAG = "P2PUploadUtil";
    private static final int THUMB_IMAGE_WIDTH = 300;
    private static final int THUMB_IMAGE_HEIGHT = 300;
    /**
     * Starts at 1 and is shared by all callers; getAndIncrement gives each call a distinct value
     * across threads until the int wraps.
     */
    private static final AtomicInteger UNIQUE_ID_GENERATOR = new AtomicInteger(1);

    /**
     * Returns false for an empty path, a directory or a missing file; otherwise returns the result
     * of File.delete.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!(file.isFile() && file.exists())) {
            return false;
        }
        return file.delete();
    }

    /**
     * Looks under the same thumb_ name that saveThumbImage writes, so the thumbnail can be deleted
     * from the source File alone; returns false when the Image directory or the thumbnail is
     * missing.
     */
    public static boolean deleteThumbImage(ReactApplicationContext reactApplicationContext, File file) {
        File fileDir = reactApplicationContext.getExternalFilesDir("Image");
        if (fileDir.exists()) {
            String thumbPath = fileDir.getAbsolutePath() + "/thumb_" + file.getName();
            File thumbFile = new File(thumbPath);
            if (!(thumbFile.isFile() && thumbFile.exists())) {
                return false;
            }
            return thumbFile.delete();
        }
        return false;
    }

    public static long generateId() {
        // Masking off the sign bit keeps the random high half of a UUID non-negative; a negative
        // value x becomes x + 2^63.
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    public static String getImagePath(ReactApplicationContext activity, Uri uri) {
        return RealPathUtil.getRealPathFromURI(activity, uri);
    }

    /**
     * Rounds the ratio to two decimals first, then scales it: current 1 and total 3 give 0.333…,
     * HALF_DOWN makes 0.33, and the result is 33. With total 0 the division yields NaN or
     * Infinity, BigDecimal rejects it, and the raw current value is returned instead.
     */
    public static int getProgress(int current, int total) {
        int ret = 0;
        float mCurrent = (float) current;
        float mTotal = (float) total;
        double temp = mCurrent / (mTotal * 1.0f);
        try {
            ThingLogUtil.i(TAG, String.valueOf(temp));
            BigDecimal bigNumber = new BigDecimal(temp);
            bigNumber = bigNumber.setScale(2, RoundingMode.HALF_DOWN);
            ret = bigNumber.multiply(BigDecimal.valueOf(100)).intValue();

        } catch (Exception e) {
            e.printStackTrace();
            ret = current;
        }

        return ret;
    }

    public static int getUniqueId() {
        return UNIQUE_ID_GENERATOR.getAndIncrement();
    }

    /**
     * Compares calendar year, month and day in the device's default time zone, so two timestamps
     * minutes apart across local midnight count as different days; titles are compared
     * null-safely.
     */
    public static boolean isSameDayAndTitle(P2PHistoryInfo last, P2PHistoryInfo now) {
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(last.getTimestamp());
        int lastYear = lastCal.get(Calendar.YEAR);
        int lastMonth = lastCal.get(Calendar.MONTH);
        int lastDay = lastCal.get(Calendar.DAY_OF_MONTH);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now.getTimestamp());
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        return lastYear == nowYear && lastMonth == nowMonth && lastDay == nowDay && TextUtils.equals(last.getTitle(),
                now.getTitle());
    }

    /**
     * Writes at quality 100; a path ending in .png is saved as PNG and every other path as JPEG,
     * and the stream is closed in finally even when compress throws.
     */
    private static void saveFile(Bitmap bm, String path) {
        FileOutputStream fos = null;
        try {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (!path.toLowerCase().endsWith(".png") && !path.toLowerCase().endsWith(".jpg")
                    && path.toLowerCase().endsWith(".jpeg")) {
                path = path + ".jpg";
            } else if (path.toLowerCase().endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }

            File file = new File(path);
            fos = new FileOutputStream(file);
            bm.compress(format, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Returns the id of the row for this file: a fresh UUID when a new row is inserted, or the
     * existing row's id when one with the same file URI has a timestamp between timeStamp - 3000
     * and timeStamp, for example 7,000 to 10,000 at time 10,000. The thumbnail is written before
     * that check, so it is produced in both cases.
     */
    public static String saveImageFileInDb(ReactApplicationContext reactContext, ImageOldBean bean, File file, String deviceId) {
        ThingLogUtil.i(TAG, "saveImageFileInDb file:" + file);
        Uri path = Uri.fromFile(file);
        String uriPath = path.toString();
        long timeStamp = System.currentTimeMillis();
        P2PHistoryInfo info = new P2PHistoryInfo();
        info.setType("image");
        // With no Image directory the path is empty and the row keeps no thumbnail.
        String thumbPath = saveThumbImage(reactContext, file);
        if (!TextUtils.isEmpty(thumbPath)) {
            Uri thumbUri = Uri.fromFile(new File(thumbPath));
            info.setThumbPath(thumbUri.toString());
        }
        info.setTimestamp(timeStamp);
        info.setPath(uriPath);
        info.setSize(bean.fileSize);
        info.setTitle(bean.title);
        info.setDeviceId(deviceId);
        String uuid = UUID.randomUUID().toString();
        info.setId(uuid);
        // The uid stays unset when the user plugin or the signed-in user is missing.
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (thingUserPlugin != null) {
            User user = thingUserPlugin.getUserInstance().getUser();
            if (user != null) {
                info.setUId(user.getUid());
            }
        }
        P2PHistoryInfo dbInfo = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryByFileAndTime(uriPath, timeStamp - 3000L, timeStamp);
        if (dbInfo != null) {
            ThingLogUtil.w(TAG, "already have data");
            return dbInfo.getId();
        }
        DbHelper.INSTANCE.getDb().getHistoryInfoDao().insertHistoryInfo(info);
        return uuid;
    }

    /**
     * Same steps and duplicate check as saveImageFileInDb, plus the error code on the new row; a
     * duplicate returns the earlier row's id without recording this error code.
     */
    public static String saveImageFileAndErrorInDb(ReactApplicationContext reactContext, ImageOldBean bean, File file, String deviceId, String errorCode) {
        ThingLogUtil.i(TAG, "saveImageFileAndErrorInDb file:" + file);
        Uri path = Uri.fromFile(file);
        String uriPath = path.toString();
        long timeStamp = System.currentTimeMillis();
        P2PHistoryInfo info = new P2PHistoryInfo();
        info.setType("image");
        String thumbPath = saveThumbImage(reactContext, file);
        if (!TextUtils.isEmpty(thumbPath)) {
            Uri thumbUri = Uri.fromFile(new File(thumbPath));
            info.setThumbPath(thumbUri.toString());
        }
        info.setTimestamp(timeStamp);
        info.setPath(uriPath);
        info.setSize(bean.fileSize);
        info.setTitle(bean.title);
        info.setDeviceId(deviceId);
        info.setErrorCode(errorCode);
        String uuid = UUID.randomUUID().toString();
        info.setId(uuid);
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (thingUserPlugin != null) {
            User user = thingUserPlugin.getUserInstance().getUser();
            if (user != null) {
                info.setUId(user.getUid());
            }
        }
        P2PHistoryInfo dbInfo = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryByFileAndTime(uriPath, timeStamp - 3000L, timeStamp);
        if (dbInfo != null) {
            ThingLogUtil.w(TAG, "already have data");
            return dbInfo.getId();
        }
        DbHelper.INSTANCE.getDb().getHistoryInfoDao().insertHistoryInfo(info);
        return uuid;
    }

    /**
     * Passes the source path and the thumb_<name> target path to ImageUtil.rotaingDegreeImage and
     * returns the path of the Uri it gives back, or an empty string when the Image directory is
     * missing.
     */
    private static String saveThumbImage(ReactApplicationContext reactContext, File file) {
        String newPath = "";

        File fileDir = reactContext.getExternalFilesDir("Image");
        if (fileDir.exists()) {
            Uri uri = ImageUtil.rotaingDegreeImage(file.getPath(), fileDir.getAbsolutePath() + "/thumb_" + file.getName());
            newPath = uri.getPath();
            return newPath;
        }
        return newPath;
    }

    /**
     * Unlike the image methods, no thumbnail is generated and no duplicate check is made: each
     * call inserts a new row with a random UUID, using the bean's existing video thumbnail path.
     */
    public static void saveVideoFileInDb(VideoBean bean, File file, String deviceId) {
        ThingLogUtil.i(TAG, "saveVideoFileInDb file:" + file);
        P2PHistoryInfo info = new P2PHistoryInfo();
        info.setType("video");
        Uri thumbPath = Uri.fromFile(new File(bean.getVideoThumb().getVideoThumbUriToPath()));
        info.setThumbPath(thumbPath.toString());
        info.setTimestamp(System.currentTimeMillis());
        info.setPath(Uri.fromFile(file).toString());
        info.setSize(bean.getSize());
        info.setDuration(bean.getDuration());
        info.setWidth(bean.getVideoWidth());
        info.setHeight(bean.getVideoHeight());
        info.setDeviceId(deviceId);
        info.setTitle(bean.getName());
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (thingUserPlugin != null) {
            User user = thingUserPlugin.getUserInstance().getUser();
            if (user != null) {
                info.setUId(user.getUid());
            }
        }
        info.setId(UUID.randomUUID().toString());
        DbHelper.INSTANCE.getDb().getHistoryInfoDao().insertHistoryInfo(info);
    }

    /**
     * Same steps as saveVideoFileInDb, with the error code also stored on the new row.
     */
    public static void saveVideoFileAndErrorInDb(VideoBean bean, File file, String deviceId, String errorCode) {
        ThingLogUtil.i(TAG, "saveVideoFileAndErrorInDb file:" + file);
        P2PHistoryInfo info = new P2PHistoryInfo();
        info.setType("video");
        Uri thumbPath = Uri.fromFile(new File(bean.getVideoThumb().getVideoThumbUriToPath()));
        info.setThumbPath(thumbPath.toString());
        info.setTimestamp(System.currentTimeMillis());
        info.setPath(Uri.fromFile(file).toString());
        info.setSize(bean.getSize());
        info.setDuration(bean.getDuration());
        info.setWidth(bean.getVideoWidth());
        info.setHeight(bean.getVideoHeight());
        info.setDeviceId(deviceId);
        info.setTitle(bean.getName());
        info.setErrorCode(errorCode);
        IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (thingUserPlugin != null) {
            User user = thingUserPlugin.getUserInstance().getUser();
            if (user != null) {
                info.setUId(user.getUid());
            }
        }
        info.setId(UUID.randomUUID().toString());
        DbHelper.INSTANCE.getDb().getHistoryInfoDao().insertHistoryInfo(info);
    }
}
