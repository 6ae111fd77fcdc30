/*
 * Reads and writes the camera's single detection rectangle. getScreenNapShot parses the stored
 * area and sends it to the handler. setScreenNapShot converts a rectangle drawn on screen and
 * keeps it in mRegion, and publishScreenNapshot publishes that kept rectangle. The expected order
 * is set and then publish. Without a kept rectangle, as before any set or after cancelSnapshot,
 * publishing sends 10001 at once and changes nothing on the camera.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils;

/**
 * The single-rectangle detection area over the camera's motion_area data point ({"num":1,"region0":{x,y,xlen,ylen}},
 * in percent of the picture). The area read: 10002 (arg1 0 with the area, -1 when the camera holds none); the moved
 * rectangle published (or none moved): 10001.
 */
public class ScreenNapShotModel extends BasePanelMoreModel implements IScreenNapShotModel {
    private static final String DP_MOTION_AREA = "motion_area";

    /**
     * Stays null until setScreenNapShot runs and becomes null again after cancelSnapshot.
     */
    private CameraMotionDesignatedScreenBean.Region mRegion;

    public ScreenNapShotModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void getScreenNapShot() {
        String area = mMQTTCamera.queryValueByDPCode(DP_MOTION_AREA, String.class);
        CameraMotionDesignatedScreenBean bean = null;
        // An empty or unparsable value leaves bean null, so the message goes out with arg1 -1 and
        // a null obj. A parsed area without region0 also gets -1, but it still carries the bean.
        if (!TextUtils.isEmpty(area)) {
            try {
                bean = JSON.parseObject(area, CameraMotionDesignatedScreenBean.class);
            } catch (RuntimeException e) {
                bean = null;
            }
        }
        Message msg = Message.obtain();
        msg.what = 10002;
        msg.arg1 = bean != null && bean.getRegion0() != null ? 0 : -1;
        msg.obj = bean;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setScreenNapShot(int left, int top, int right, int bottom) {
        // Converts the screen rectangle with the display's scale factors and fixed factors through
        // PanelMoreUtils.nativeToRegion. Each call replaces the previous rectangle, so only the
        // last one drawn gets published.
        mRegion = PanelMoreUtils.nativeToRegion(left, top, right, bottom,
                DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2f, 10.8f);
    }

    @Override
    public void publishScreenNapshot() {
        if (mRegion == null) {
            mHandler.sendEmptyMessage(10001);
            return;
        }
        // The published area always has num set to 1 and only region0 filled in.
        CameraMotionDesignatedScreenBean bean = new CameraMotionDesignatedScreenBean();
        bean.setNum(1);
        bean.setRegion0(mRegion);
        mMQTTCamera.publishDP(DP_MOTION_AREA, JSON.toJSONString(bean), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                // refused: the editor stays open with the rectangle the user drew
            }
        });
    }

    @Override
    public void cancelSnapshot() {
        mRegion = null;
    }
}
