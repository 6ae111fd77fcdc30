package com.calverex.smart.camera.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import java.net.URLDecoder;

/** A camera push's page: the extras it opens with, and opening it for a push the system delivered. */
final class PushHelp {
    private PushHelp() {
    }

    /** The push's fields as the camera pages read them. */
    static Bundle getPushBundle(PushCenterBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", bean.getDevId());
        bundle.putString("extra_camera_uuid", bean.getDevId());
        bundle.putString("extra_camera_type", bean.getMessageType());
        bundle.putString("msgid", bean.getMsgId());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        bundle.putString("timestamp", bean.getTimestamp());
        bundle.putString("link", bean.getLink());
        return bundle;
    }

    /** A push the system delivered (not over MQTT): opens its link with its fields. */
    static void handleByOS(PushCenterBean bean) {
        String link = bean.getLink();
        if (TextUtils.isEmpty(link)) return;
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ignore) {
        }
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), link, getPushBundle(bean)));
    }
}
