/*
 * Static helpers for the alarm and motion-region screens. alarmParam builds a two-option
 * AlarmDpBean, and nativeToRegion and regionToNative scale a rectangle between device coordinates
 * and a region bean. startAlarmActivity opens the page routed as "newAlarm", the same route this
 * class declares in its annotation.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

@ThingRequireRoute("newAlarm")
public final class PanelMoreUtils {

    private PanelMoreUtils() {
    }

    /**
     * Range keys true and false pair by position with showStTxt and showEdTxt, so true shows
     * showStTxt; value is stored unchanged as the selection.
     */
    public static AlarmDpBean alarmParam(String id, String name, String showStTxt, String showEdTxt,int value) {
        AlarmDpBean alarmDpBean = new AlarmDpBean();
        alarmDpBean.setDpId(id);
        alarmDpBean.setDpName(name);
        List<Object> out=new ArrayList<>();
        out.add(true);
        out.add(false);
        alarmDpBean.setRangeKeys(out);
        List<String> in=new ArrayList<>();
        in.add(showStTxt);
        in.add(showEdTxt);
        alarmDpBean.setSelected(value);
        alarmDpBean.setRangeValues(in);
        return alarmDpBean;
    }

    /**
     * Each coordinate is scaled by native/max and rounded, and the size is clamped so that x plus
     * width and y plus height do not exceed 100. Example: start_x 100, end_x 300, nativeWidth 100
     * and maxWidth 640 give x 16 (15.625 rounded) and width 31 (31.25 rounded); a point of 80 with
     * width 30 is cut to width 20.
     */
    public static CameraMotionDesignatedScreenBean.Region nativeToRegion(int start_x, int start_y, int end_x, int end_y, float nativeWidth, float nativeHeigth, float maxWidth, float maxHeight) {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        float point_x = Math.round(start_x * nativeWidth / maxWidth);
        float point_y = Math.round(start_y * nativeHeigth / maxHeight);
        float rect_length = Math.round((end_x - start_x) * nativeWidth / maxWidth);
        float rect_height = Math.round((end_y - start_y) * nativeHeigth / maxHeight);
        if (point_x + rect_length >= 100) {
            rect_length = 100 - point_x;
        }

        if (point_y + rect_height >= 100) {
            rect_height = 100 - point_y;
        }

        region.setX(point_x);
        region.setY(point_y);
        region.setXlen(rect_length);
        region.setYlen(rect_height);
        return region;
    }

    /**
     * Returns the corners [x0, y0, x1, y1], where the far corner is position plus size, each
     * scaled by native/max and truncated by the int cast. With maxWidth 100 and nativeWidth 640, x
     * 16 and width 31 give 102 and 300.
     */
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region
            , float maxWidth, float maxHeight
            , float nativeWidth, float nativeHeigth) {
        int para[] = {0, 0, 0, 0};
        para[0] = (int) (region.getX() * nativeWidth / maxWidth);
        para[1] = (int) (region.getY() * nativeHeigth / maxHeight);
        para[2] = (int) ((region.getXlen() + region.getX()) * nativeWidth / maxWidth);
        para[3] = (int) ((region.getYlen() + region.getY()) * nativeHeigth / maxHeight);
        return para;
    }

    /**
     * The device id fills both the gateway and device extras, and repeat mode and title colour are
     * always sent as 0.
     */
    public static void startAlarmActivity(Context context, String devID,String dp,String label) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devID);
        bundle.putString("extra_devid", devID);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", label);
        bundle.putInt("extra_repeat_mode", 0);
        bundle.putInt("extra_title_background_color", 0);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "newAlarm", bundle));

    }
}
