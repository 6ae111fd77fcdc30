package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;

/** Reads the system picker's (ACTION_PICK) answer: one item in its data or several in its clip data. */
public class ActionPickUtil {

    public static ActionPickResultBean getActionPickResult(Activity activity, Intent data) {
        ActionPickResultBean bean = new ActionPickResultBean();
        if (data == null) {
            return bean;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                add(activity, bean, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            add(activity, bean, data.getData());
        }
        return bean;
    }

    // The provider's type for a content URI, else the one its extension names; a video goes to
    // the videos and anything else to the images.
    private static void add(Activity activity, ActionPickResultBean bean, Uri uri) {
        if (uri == null) {
            return;
        }
        String type = activity.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (type != null && type.startsWith("video/")) {
            bean.videoUriList.add(uri);
        } else {
            bean.imageUriList.add(uri);
        }
    }
}
