/*
 * Handles doorbell call pushes: each push is checked against the device's ring timeout, recorded
 * as a call model in the SDK doorbell manager, and then shown as a call screen, either directly or
 * through DoorBellCallService. parser is the entry for pushes parsed by the push center. It
 * chooses between OS handling, a routed notification, silent handoff to registered observers, or
 * launching the call UI. onReceive takes the service path whenever the call is still live. The
 * start time read from the push timestamp feeds both the timeout check and the call model, so both
 * see the same millisecond value.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.TimeStampManager;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.net.URLDecoder;

@Keep
public class AcDoorBellRegister extends AbstractPushSpec {

    private static final String TAG = "AcDoorBellRegister";

    /**
     * 生成callModel并添加到watchManager，转发给所有人
     *
     * @param bean
     */
    private void addCallModelIntoManager(PushCenterBean bean) {
        // The device ID is read from the extra map, while isPushCallTimeout uses bean.getDevId();
        // the cast expects a String value.
        String deviceId = (String) bean.getExtra().get("devId");
        String msgType = bean.getMessageType();
        String msgId = bean.getMsgId();
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            doorbell.getIPCDoorBellManagerInstance()
                    .generateCallModel(deviceId, msgType, msgId, getDoorBellStartTime(bean), getCid(bean));
        }
    }

    /**
     * url中获取cid
     *
     * @param bean
     * @return cid
     */
    private String getCid(PushCenterBean bean) {
        // Empty only when parsing throws; a link without a cid parameter makes getQueryParameter
        // return null, so callers may get either value.
        String cid = "";
        try {
            Uri uri = Uri.parse(bean.getLink());
            cid = uri.getQueryParameter("cid");
        } catch (Exception e) {
            L.e("PushCenterBean", "link parse error in AcDoorBellRegister");
        }
        return cid;
    }

    /**
     * 门铃响铃时间,毫秒级别
     *
     * <p>
     * 可能存在10位时间戳（秒），13位时间戳(毫秒）
     *
     * @param bean
     * @return 毫秒
     */
    private long getDoorBellStartTime(PushCenterBean bean) {
        long startTime = System.currentTimeMillis();
        try {
            String timestamp = bean.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                // Length decides the unit: "1234567890" (10 chars) becomes 1234567890000 ms, and a
                // 13-char value is used as is. Any other length is also taken as milliseconds. An
                // empty, missing or non-numeric value keeps the current time, so such a push
                // counts as just started.
                if (timestamp.length() == 10) {//时间戳是秒
                    startTime = Long.parseLong(timestamp) * 1000L;
                } else {
                    startTime = Long.parseLong(timestamp);
                }
            }
        } catch (Exception ignore) {
        }
        return startTime;
    }

    /**
     * 音符转义解码
     *
     * @param bean
     */
    private String getUrlDecoder(PushCenterBean bean) {
        String link = bean.getLink();
        L.i(TAG, "link:" + link);
        String decode = link;
        try {
            // If decoding throws, the raw link is returned unchanged.
            decode = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ignore) {
        }
        return decode;
    }

    /**
     * 检查是否超时
     *
     * @param bean
     * @return true 超时
     * false 没超时
     */
    private boolean isPushCallTimeout(PushCenterBean bean) {
        long startTime = getDoorBellStartTime(bean);
        long timeoutSecond = DeviceInfoUtils.getDoorbellRingOutTimeMillis(bean.getDevId());
        long currentTime = TimeStampManager.currentTimeMillis();
        long costTime = currentTime - startTime;
        // The ring budget and the elapsed time are compared in milliseconds. With a budget of
        // 30000 and a push started 12000 ms ago, leftTime is 18000 and the call is still live. At
        // 30000 ms or more elapsed, leftTime is zero or below and the push counts as expired.
        long leftTime = timeoutSecond - costTime;
        if (leftTime <= 0) {
            L.e(TAG, "call time out: " + leftTime);
            return true;
        }
        L.i(TAG, "call countdown: " + leftTime);
        return false;
    }

    /**
     * Packs the push fields into one bundle, then shows the call through DoorBellCallService when
     * forceService is set. Otherwise it goes through showDoorBellDirectCalling, which routes only
     * after the device record is found.
     */
    private void startDoorBellCallActivity(PushCenterBean pushCenterBean, boolean forceService) {
        String deviceId = (String) pushCenterBean.getExtra().get("devId"); //设备ID
        long doorBellStartTime = getDoorBellStartTime(pushCenterBean);// 出仓需要毫秒
        String eventType = pushCenterBean.getMessageType();//事件类型
        String msgId = pushCenterBean.getMsgId();
        Bundle bundle = new Bundle();
        bundle.putString("devId", deviceId);
        //兼容IPC中心
        bundle.putString("extra_camera_uuid", deviceId);
        bundle.putString("extra_camera_type", eventType);
        bundle.putString("msgid", msgId);
        bundle.putString("title", pushCenterBean.getTitle());
        bundle.putString("content", pushCenterBean.getContent());
        bundle.putLong("doorbell_start_time", doorBellStartTime);
        if (forceService) {
            L.i(TAG, "startDoorBellCallActivity service");
            Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            intent.setAction("com.calverex.smart.action.router");
            // The service path also gets a router URL that carries the camera UUID and start time
            // as query parameters, next to the full bundle under params.
            intent.putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell?extra_camera_uuid=" + deviceId + "&doorbell_start_time=" + doorBellStartTime);
            intent.putExtra("params", bundle);
            DoorBellCallService.startDoorBellCallService(intent);
        } else {
            L.i(TAG, "startDoorBellCallActivity activity");
            CameraNotifactionManager.showDoorBellDirectCalling(deviceId, bundle);
        }
    }

    @Override
    public boolean onReceive(PushCenterBean pushBean) {
        // A null push or one past its ring timeout returns false. Otherwise the call model is
        // created before the service starts, and true is returned.
        if (pushBean == null)
            return false;
        L.i(TAG, "onReceive: " + pushBean.toString());

        //检查超时问题
        if (isPushCallTimeout(pushBean))
            return false;
        //生成接听列表，转发给所有人
        addCallModelIntoManager(pushBean);

        //开启门铃界面
        startDoorBellCallActivity(pushBean, true);
        return true;
    }

    @Override
    public CommonMeta parser(Object object, IPushSpec pushSpec) {
        if (object instanceof PushCenterBean) {
            PushCenterBean pushBean = (PushCenterBean) object;
            // Pushes not delivered over MQTT go to PushHelp.handleByOS and produce no meta.
            if (!pushBean.isFromMQTT()) {
                L.i(TAG, "isFromMQTT false");
                PushHelp.handleByOS(pushBean);
                return null;
            }
            L.i(TAG, "isFromMQTT true");
            // An expired call is not shown as a call; it falls back to the superclass's default
            // parsing.
            if (isPushCallTimeout(pushBean)) {
                return super.parser(object, pushSpec);
            }

            // Runs later on the main thread, so the call model may be created after the branches
            // below have already been taken.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> addCallModelIntoManager(pushBean));

            //用户当前界面无Activity
            if (!ActivityUtils.isAttachActivity()) {
                // With no activity attached, the superclass meta gets an intent for the app's
                // router action. The intent carries the decoded link and the push bundle and is
                // restricted to this app's package.
                CommonMeta commonMeta = super.parser(object, pushSpec);
                Intent intent = new Intent("com.calverex.smart.action.router");
                intent.putExtra("url", getUrlDecoder(pushBean));

                intent.putExtra("params", PushHelp.getPushBundle(pushBean));
                intent.setPackage(MicroContext.getApplication().getPackageName());
                commonMeta.setIntent(intent);
                return commonMeta;
            }

            //用户当前界面有Activity
            // 拦截注册门铃
            if (ThingIPCSdk.getDoorbell() != null &&
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getAllObservers().size() > 0) {
                L.i(TAG, "push is consume by addCallModelIntoManager");
                return null;
            }

            //Android Q及以上且应用在后台时走前台Service
            boolean isQMobile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            // Android Q and above with the app in the background uses the service path; otherwise
            // the call screen is routed directly. Both cases return null, so no notification meta
            // is produced.
            boolean forceService = isQMobile && AppUtils.isAppOnBackground();
            startDoorBellCallActivity(pushBean, forceService);

            return null;
        } else {
            return super.parser(object, pushSpec);
        }
    }

    @Override
    public String setMessageType() {
        return "ac_doorbell";
    }
}
