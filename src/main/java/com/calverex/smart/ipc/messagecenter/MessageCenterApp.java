/*
 * Routes a module path to one of the message-center media activities and starts it through
 * IntentUtils with the caller's bundle and request code. Most paths map straight to one activity.
 * The video path picks the MJPEG player when TypeParseUtil flags the media URL, and the
 * message-panel path picks a pad-layout subclass on large screens. The msg_media_play path first
 * copies loosely typed string fields from the bundle into the typed extras the media activities
 * read, then picks the activity from the numeric type.
 */
package com.calverex.smart.ipc.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter({
        "camera_video_panel",
        "camera_audio_panel",
        "camera_photo_panel",
        "camera_message_panel",
        "msg_media_play",
        "camera_mjpeg_panel"
})
public class MessageCenterApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Stays null when no branch matches, including msg_media_play with a null bundle, an empty
        // type, or a type outside 0 to 3; it is still passed to IntentUtils.startActivity below.
        Class<?> cls = null;
        if (TextUtils.equals(path, "camera_video_panel")) {
            if (TypeParseUtil.INSTANCE.isMTEPGMediaType(bundle.getString("message_media_url"))) {//mjpeg media
                cls = CameraMJEPGActivity.class;
            } else {
                cls = CameraVideoActivity.class;
            }
        } else if (TextUtils.equals(path, "camera_audio_panel")) {
            cls = CameraAudioActivity.class;
        } else if (TextUtils.equals(path, "camera_photo_panel")) {
            cls = CameraPhotoActivity.class;
        } else if (TextUtils.equals(path, "camera_message_panel")) {
            if (LargeScreenUtil.showAsPad(context)) {
                try {
                    // Loads the HD subclass by appending "HD" to the phone class name; if that
                    // class cannot be found, the phone activity is used instead.
                    cls = Class.forName(IPCCameraMessageCenterActivity.class.getName() + "HD");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    cls = IPCCameraMessageCenterActivity.class;
                }
            } else {
                cls = IPCCameraMessageCenterActivity.class;
            }
        } else if (TextUtils.equals(path, "camera_mjpeg_panel")) {
            cls = CameraMJEPGActivity.class;
        } else if (TextUtils.equals(path, "msg_media_play") && null != bundle) {
            String typeStr = bundle.getString("type");
            if (!TextUtils.isEmpty(typeStr)) {
                int type;
                try {
                    type = Integer.parseInt(typeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A non-numeric type ends routing here, so no activity is started.
                    return;
                }
                // Defaults are delete hidden, share shown and download hidden; each is written to
                // the bundle only when its matching string key is present.
                long date = 0;
                boolean deleteButtonIsShow = false;
                boolean shareButtonIsShow = true;
                boolean downloadButtonIsShow = false;
                // Renames the incoming keys to the extras the media activities read; a missing
                // source key is copied across as null.
                bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                bundle.putString("message_media_url", bundle.getString("mediaUrl"));
                bundle.putInt("message_media_type", type);
                String msgTime = bundle.getString("msgTime");
                if (!TextUtils.isEmpty(msgTime)) {
                    try {
                        date = Long.parseLong(msgTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Written whenever msgTime is non-empty, so an unparsable value such as "abc"
                    // stores 0, which the media activity treats as no date.
                    bundle.putLong("message_media_date", date);
                }

                bundle.putString("message_media_title", bundle.getString("msgTitle"));
                bundle.putString("message_media_id", bundle.getString("msgId"));
                String showDelete = bundle.getString("showDelete");
                if (!TextUtils.isEmpty(showDelete)) {
                    try {
                        deleteButtonIsShow = Boolean.parseBoolean(showDelete);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // message_obj is the inverse of showDelete: "true" stores false, which makes
                    // the media activity show its delete button.
                    bundle.putBoolean("message_obj", !deleteButtonIsShow);
                }
                String showShare = bundle.getString("showShare");
                if (!TextUtils.isEmpty(showShare)) {
                    try {
                        shareButtonIsShow = Boolean.parseBoolean(showShare);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("showShare", shareButtonIsShow);

                }

                String showDownload = bundle.getString("showDownload");
                if (!TextUtils.isEmpty(showDownload)) {
                    try {
                        downloadButtonIsShow = Boolean.parseBoolean(showDownload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("showDownload", downloadButtonIsShow);
                }
                // Types 0 to 3 map to video, audio, photo and MJPEG; for example, type "2" opens
                // CameraPhotoActivity.
                if (type == 0) {
                    cls = CameraVideoActivity.class;
                } else if (type == 1) {
                    cls = CameraAudioActivity.class;
                } else if (type == 2) {
                    cls = CameraPhotoActivity.class;
                } else if (type == 3) {
                    cls = CameraMJEPGActivity.class;
                }
            }
        }

        IntentUtils.startActivity(context, bundle, requestCode, cls);
    }
}
