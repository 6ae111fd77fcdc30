/*
 * Turns push-center messages into incoming screen-camera calls. Both entry points share
 * parseParams: the push link is URL-decoded, its "param" query value is read as JSON and converted
 * to an event message, and only messages whose extra map has bizType "screen_ipc" produce a
 * ScreenCameraPushBean. onReceive hands a parsed call straight to ScreenCameraCallModule. parser
 * handles pushes that did not arrive over MQTT by opening the screen-camera route in an activity,
 * carrying the call and its event value. One shared instance comes from getInstance.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.RTCMessageReceiverListener;
import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.camera.panelimpl.screen.bean.ScreenCameraPushBean;
import com.calverex.smart.camera.panelimpl.screen.util.PushMsgUtilKt;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

@Keep
public class RTCPushMessageReceiver implements RTCMessageReceiverListener {

    private static final String TAG = "RTCPushMessageReceiver";

    public static final String PUSH_MSG_IPC = "screen_ipc";

    public static final String CALL_MODULE_ROUTER = "rtcCall";

    public static final String PUSH_SCREEN_CAMERA_ROUTER = "screen_camera_rtc";

    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static RTCPushMessageReceiver rtcMessageReceiver;

    public static synchronized RTCPushMessageReceiver getInstance() {
        if (rtcMessageReceiver == null) {
            rtcMessageReceiver = new RTCPushMessageReceiver();
        }
        return rtcMessageReceiver;
    }

    /**
     * Returns true for any non-null bean, even when parsing fails or bizType is not "screen_ipc";
     * only a null bean returns false.
     */
    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        if (pushCenterBean != null) {
            L.i(TAG, "onReceive:" + pushCenterBean.toString());

            ScreenCameraPushBean parse = parseParams(pushCenterBean);
            if (parse != null) {
                // callIn errors are only logged.
                ScreenCameraCallModule.INSTANCE.callIn(parse.getCall(), () -> null,
                        thingCallError -> {
                            L.e(TAG, "thingCallError:" + thingCallError);
                            return null;
                        });
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean parser(Object o, IPushSpec iPushSpec) {
        if (o instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) o;
            L.i(TAG, "parser:" + o.toString());
            ScreenCameraPushBean parse = parseParams(pushCenterBean);
            // Pushes flagged as from MQTT are skipped here and make parser return false.
            if (parse != null && !pushCenterBean.isFromMQTT()) {
                return handleByHome(parse);
            }
        }
        return false;
    }

    /**
     * Starts the matching router activity inside this app's own package, with the route URL and a
     * "params" bundle holding the call and event value; FLAG_ACTIVITY_NEW_TASK is needed because
     * the application context, not an activity, starts it.
     */
    private boolean handleByHome(ScreenCameraPushBean screenPushBean) {
        if (screenPushBean != null) {
            Intent intent = new Intent("com.calverex.smart.action.router");
            intent.putExtra("url", UrlRouter.getScheme() + "://" + PUSH_SCREEN_CAMERA_ROUTER);

            Bundle bundle = new Bundle();
            bundle.putParcelable("thing_call", screenPushBean.getCall());
            bundle.putString("thing_call_event", screenPushBean.getEvent().getValue());
            intent.putExtra("params", bundle);
            intent.putExtra("killOther", "true");
            intent.setPackage(MicroContext.getApplication().getPackageName());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MicroContext.getApplication().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Any failure along the chain, such as a null link or a missing or malformed "param", is
     * caught and logged and gives null, just like a non-matching bizType.
     */
    private ScreenCameraPushBean parseParams(PushCenterBean pushCenterBean) {
        try {
            String decoder = getUrlDecoder(pushCenterBean);
            Uri uri = Uri.parse(decoder);
            JSONObject json = JSON.parseObject(uri.getQueryParameter("param"));
            EventMessage eventMessage = PushMsgUtilKt.toMessage(json);
            Map extra = eventMessage.getExtra();
            if (extra != null && PUSH_MSG_IPC.equals(extra.get("bizType"))) {
                return new ScreenCameraPushBean(decoder, PushMsgUtilKt.toCall(eventMessage), eventMessage.getEvent());
            }
        } catch (Exception e) {
            L.e(TAG, "push parseParams error");
        }
        return null;
    }

    private String getUrlDecoder(PushCenterBean pushCenterBean) throws UnsupportedEncodingException {
        String decoder = pushCenterBean.getLink();
        L.i(TAG, "Push link:" + decoder);
        return URLDecoder.decode(decoder, "UTF-8");
    }
}
