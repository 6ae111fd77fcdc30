/*
 * Loads and shows a device's information items: getData asks the model for the device id in the
 * launching Activity's intent, and the model, given the handler inherited from BasePresenter,
 * answers with messages that handleMessage turns into an error tip (what 1) or a new item list for
 * the view (what 2). changeItemUI edits one loaded item and redraws; clipDevInfo copies text to
 * the clipboard.
 */
package com.calverex.smart.device.info.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.model.DevInfoModel;
import com.calverex.smart.device.info.model.IDevInfoModel;
import com.calverex.smart.device.info.view.IDevInfoView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;

import java.util.ArrayList;

public class DevInfoPresenter extends BasePresenter {
    private Context mContext;
    private final IDevInfoView mView;
    private IDevInfoModel mModel;

    public DevInfoPresenter(Context context, IDevInfoView iDevInfoView) {
        mContext = context;
        mView = iDevInfoView;
        mModel = new DevInfoModel(context, mHandler);
    }

    /**
     * Scans the model's item list, skipping entries that are not BaseDeviceInfo, and sets the
     * subtitle only on the first one whose target matches; TextUtils.equals also treats two null
     * targets as equal. The view gets the whole list even when nothing matched.
     */
    public void changeItemUI(String target, String subTitle) {
        ArrayList<IThingItem> itemData = mModel.getItemData();
        for (int i=0;i<itemData.size();i++) {
            if (!(itemData.get(i) instanceof BaseDeviceInfo)) {
                continue;
            }

            BaseDeviceInfo info = (BaseDeviceInfo) itemData.get(i);
            if (TextUtils.equals(info.target, target)) {
                info.setSubTitle(subTitle);
                break;
            }
        }
        mView.updateData(itemData);
    }

    public void clipDevInfo(String content) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Thing", content);
        PersistableBundle bundle = new PersistableBundle();

        // Mark the copied text as sensitive so the system hides it in clipboard previews
        bundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
        mClipData.getDescription().setExtras(bundle);

        cm.setPrimaryClip(mClipData);
    }

    public void getData() {
        // The cast throws ClassCastException if the presenter was built with a non-Activity
        // Context; a null or empty id skips the load entirely.
        String devId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
        if (!TextUtils.isEmpty(devId)) {
            mModel.getData(devId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NetworkErrorHandler.showErrorTip(mContext,
                        ((Result) msg.obj).getErrorCode(),((Result) msg.obj).getError());
                break;
            case 2:
                // The Result payload for what 2 is cast unchecked to the item list; any other what
                // is ignored here before the base handler runs.
                mView.updateData(((ArrayList<IThingItem>) ((Result) msg.obj).getObj()));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
