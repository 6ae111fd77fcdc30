package com.calverex.smart.ipc.recognition.utils;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The face pages' pictures (plain, or opened with the key their encryption holds) and times. */
public final class WidgetUtil {
    private WidgetUtil() {
    }

    public static void setDecryptImage(FaceDetectItem item, DecryptImageView view) {
        setDecryptImage(item.getEncryption(), item.getAver(), view);
    }

    /** encryption: a JSON object; with a "key" the picture is opened with it, else shown as it is. */
    public static void setDecryptImage(Object encryption, String path, DecryptImageView view) {
        Object key = encryption instanceof Map ? ((Map<?, ?>) encryption).get("key") : null;
        if (key == null) {
            view.setImageURI(path);
        } else {
            view.setImageURI(path, key.toString().getBytes());
        }
    }

    /** A time in seconds as "yyyy-MM-dd HH:mm:ss" (the phone's zone). */
    public static String parseTime(int timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeStamp * 1000L));
    }
}
