/*
 * Lists the video layout options the camera reports as check items, and turns a tap into a handler
 * message with what 17020. Each option id is "FuncVideoLayoutChoose" followed by the raw DP value
 * string from the camera's range. The option whose value equals the camera's current layout value
 * is checked. onOperate strips the prefix and runs Integer.parseInt on the rest, so it relies on
 * the layout DP values being numeric strings. Support comes from the camera manager.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

//Video layout
public class FuncVideoLayoutChoose extends DpFunc {
    private static final String TAG = "FuncVideoLayoutChoose";

    public FuncVideoLayoutChoose(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        List<String> videoLayoutRanges = mIThingSmartCamera.getVideoLayoutRange();
        // A null range gives an empty list.
        if (videoLayoutRanges != null) {
            // The range is expected to hold at most three entries, which take start, middle and
            // end in order; entry i uses locates[i].
            NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};

            String fun;
            for (int i = 0; i < videoLayoutRanges.size(); i++) {
                if (VideoLayoutMode.ALL.getDpValue().equals(videoLayoutRanges.get(i))) {
                    fun = context.getString(R.string.ipc_settings_video_layout_panozoom);
                } else if (VideoLayoutMode.FULL.getDpValue().equals(videoLayoutRanges.get(i))) {
                    fun = context.getString(R.string.ipc_settings_video_layout_pano);
                } else if (VideoLayoutMode.ZOOM.getDpValue().equals(videoLayoutRanges.get(i))) {
                    fun = context.getString(R.string.ipc_settings_video_layout_zoom);
                } else {
                    // An unknown value still gets a row, with an empty label, and it can still be
                    // chosen.
                    fun = "";
                }
                // equals is called on the range entry, so a null current layout value just leaves
                // every option unchecked.
                data.add(DelegateUtil.generateCheckItem(getId() + videoLayoutRanges.get(i), fun, locates[i], videoLayoutRanges.get(i).equals(mIThingSmartCamera.getVideoLayoutValue())));
            }
        }
        return data;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // For example, the id "FuncVideoLayoutChoose1" gives "1", and msg.obj becomes Integer 1.
        String id = funcId.substring(getId().length());
        Message msg = new Message();
        // Receivers must check for this same what value to pick up a layout choice.
        msg.what = 17020;
        msg.obj = Integer.parseInt(id);
        handler.sendMessage(msg);
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera != null) {
            return mIThingSmartCamera.isSupportVideoLayout();
        } else {
            return false;
        }
    }
}
