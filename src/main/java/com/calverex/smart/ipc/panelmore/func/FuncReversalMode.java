/*
 * Builds the mirror/flip choice list for a camera settings panel and turns a tapped choice into a
 * handler message. The isAppPlayer flag picks one of two sources. The app-player path reads the
 * range, current value and support flag through the "ipc_player_flip" data point. The other path
 * uses the manager's dedicated mirror-flip queries. Each choice item's id is getId() plus its raw
 * mode value, and onOperate strips that prefix off again, so both methods must keep the same id;
 * the value goes to the caller's handler under msgWhat and is not published here.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for：镜像翻转
 */
public class FuncReversalMode extends DpFunc {

    /**
     * Class simple name, returned by getId() and used as the item id prefix; renaming the class
     * changes every item id.
     */
    private static final String TAG = FuncReversalMode.class.getSimpleName();
    /**
     * Message code given by the creator and set on every message onOperate sends.
     */
    private int msgWhat;

    public FuncReversalMode(IThingMqttCameraDeviceManager iThingSmartCamera, int msgWhat, boolean isAppPlayer) {
        super(iThingSmartCamera);
        this.msgWhat = msgWhat;
        this.isAppPlayer = isAppPlayer;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Stays empty when the range lookup returns null, so the panel then shows no flip choices.
        List<IDisplayableItem> result = new ArrayList<>();
        List<String> stringList = getMirrorFlipModeRange();
        IDisplayableItem normaItem;
        if (stringList != null) {
            for (int i = 0; i < stringList.size(); i++) {
                String info = stringList.get(i);
                String descInfo = "";
                // Mode values outside the six known ones keep an empty label but still get an
                // item.
                if (CameraFlipMode.CLOSE.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_status_off);
                } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_flip_horizontal);
                } else if (CameraFlipMode.VERTICAL.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_flip_vertical);
                } else if (CameraFlipMode.ROTATE90.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_flip_rotate_90);
                } else if (CameraFlipMode.ROTATE180.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_flip_rotate);
                } else if (CameraFlipMode.ROTATE270.getDpValue().equals(info)) {
                    descInfo = context.getString(R.string.ipc_settings_flip_rotate_270);
                }
                // Checked only for the entry equal to the current mode string; e.g. range value
                // "1" gets id "FuncReversalMode1".
                normaItem = DelegateUtil.generateCheckItem(getId() + info, descInfo, NormaItem.LOCATE.MIDDLE, info.equals(getMirrorFlipMode()));
                result.add(normaItem);
            }
        }
        return result;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera == null) {
            return false;
        }
        // Same branch as in the two private getters, so support, range and current value all come
        // from one source.
        if (isAppPlayer) {
            return mIThingSmartCamera.querySupportByDPCode("ipc_player_flip");
        } else {
            return mIThingSmartCamera.isSupportMirrorFlip();
        }
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // Recovers the mode value by dropping the id prefix: "FuncReversalMode1" minus its first
        // 16 characters gives "1".
        String value = operate.substring(getId().length());
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = value;
        handler.sendMessage(msg);
    }

    private String getMirrorFlipMode() {
        if (mIThingSmartCamera == null) {
            return null;
        }
        if (isAppPlayer) {
            return mIThingSmartCamera.queryValueByDPCode("ipc_player_flip", String.class);
        } else {
            // String.valueOf turns the manager's value into text so it can be compared with the
            // range strings when items are built.
            return String.valueOf(mIThingSmartCamera.getMirrorFlipMode());
        }
    }

    private List<String> getMirrorFlipModeRange() {
        if (mIThingSmartCamera == null) {
            return null;
        }
        if (isAppPlayer) {
            EnumSchemaExBean schemaExBean = mIThingSmartCamera.querySchemaPropertyByDPCode("ipc_player_flip", EnumSchemaExBean.class);
            // Without a schema or its range there is nothing to list, so null is returned and the
            // list stays empty.
            if (schemaExBean != null && schemaExBean.getRange() != null) {
                return schemaExBean.getRange();
            } else {
                return null;
            }
        } else {
            return mIThingSmartCamera.getMirrorFlipModeRange();
        }
    }

    /**
     * Fixed at construction; true selects the data-point path over the dedicated mirror-flip
     * calls.
     */
    private final boolean isAppPlayer;
}
