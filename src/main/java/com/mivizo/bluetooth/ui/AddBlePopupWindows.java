/*
 * Builds a full-screen PopupWindow from a layout and wires its add, not-now and scan controls and
 * its background touch to four small handler classes. The handlers reach back into the popup
 * through static accessors for the listener, the loading dialog, the device and the content view.
 * showDevice sets the device that the add handler needs, so it must run before the add button can
 * do anything beyond hiding the loader. The popup also implements AddBleListener with empty
 * methods, and openScanPage asks the middle service to open the native scan activity.
 */
package com.mivizo.bluetooth.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivizo.base.middleservice.YRMiddleServiceListener;
import com.mivizo.base.middleservice.YRMiddleServiceManager;
import com.mivizo.base.middleservice.YRMiddleServiceResponse;
import com.mivizo.bluetooth.bean.DeviceBleInfoBean;
import com.mivizo.bluetooth.bean.ScanResultBean;
import com.mivizo.bluetooth.listener.AddBleListener;
import com.mivizo.logger.YRLog;
import com.braderix.yrxloading.react.view.YRLoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBlePopupWindows extends PopupWindow implements AddBleListener {

    /**
     * Receives the popup's outcomes. It may stay null, in which case every handler skips its
     * callback, and the add button then does nothing but hide the loader.
     */
    public AddBleListener listener;
    public View contentView;
    public YRLoadingDialog loadingDialog;


    /**
     * Written by showDevice, including null, and read by the add handler.
     */
    public DeviceBleInfoBean bleInfo;

    /**
     * The popup of the native home that offers a nearby device: its picture and name, "add" (opens the
     * pairing panel), "not now" and "scan for more" (opens the scan screen). A touch above the content
     * cancels it.
     */
    public AddBlePopupWindows(Context context) {
        // Inflated with a null root, so the popup window, not a parent view, decides the size: it
        // matches its parent in both directions.
        super(LayoutInflater.from(context).inflate(R.layout.yrxbluetooth_popup_add_ble, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = getContentView();
        // One loader per popup, shown by the add handler and hidden by its callbacks.
        loadingDialog = new YRLoadingDialog(context);
        // Each handler gets its back reference before it is registered, because the handler
        // classes take no popup in a constructor.
        AddBleBindClickListener bind = new AddBleBindClickListener();
        bind.popupWindows = this;
        contentView.findViewById(R.id.btnBleBind).setOnClickListener(bind);
        AddBleCancelClickListener cancel = new AddBleCancelClickListener();
        cancel.popupWindows = this;
        contentView.findViewById(R.id.btnBleCancel).setOnClickListener(cancel);
        AddBleScanClickListener scan = new AddBleScanClickListener();
        scan.popupWindows = this;
        contentView.findViewById(R.id.tvBleScan).setOnClickListener(scan);
        AddBleOutsideTouchListener outside = new AddBleOutsideTouchListener();
        outside.popupWindows = this;
        // Registered on the root view, so the touch handler decides by the touch's y position
        // whether a release cancels the popup.
        contentView.setOnTouchListener(outside);
    }

    public void setListener(AddBleListener listener) {
        this.listener = listener;
    }

    /** Shows the device the scan found: its product picture and name. */
    public void showDevice(DeviceBleInfoBean deviceBleInfoBean) {
        // Stored before the null checks, so a bean without advertisement data can still be added,
        // because the add handler also accepts scan-only beans.
        bleInfo = deviceBleInfoBean;
        ScanResultBean device = deviceBleInfoBean == null ? null : deviceBleInfoBean.getBleDeviceBean();
        // Without advertisement data, the name and picture views keep what they showed before.
        // Otherwise the name view shows the product name, or the raw name when the product name is
        // null or empty.
        if (device == null) return;
        ((TextView) contentView.findViewById(R.id.tvBleName)).setText(
                device.getProductName() != null && !device.getProductName().isEmpty() ? device.getProductName() : device.getName());
        // A pic of 0 leaves the previous image in place.
        if (device.getPic() != 0) {
            ((ImageView) contentView.findViewById(R.id.ivBleDevice)).setImageResource(device.getPic());
        }
    }

    /**
     * Static accessors used by the handler classes. Each one dereferences windows, so it needs a
     * non-null popup.
     */
    public static AddBleListener getListener(AddBlePopupWindows windows) {
        return windows.listener;
    }

    public static void runOpenScanPage(AddBlePopupWindows windows) {
        windows.openScanPage();
    }

    public static YRLoadingDialog getLoadingDialog(AddBlePopupWindows windows) {
        return windows.loadingDialog;
    }

    public static DeviceBleInfoBean getBleInfo(AddBlePopupWindows windows) {
        return windows.bleInfo;
    }

    public static View getContentView(AddBlePopupWindows windows) {
        return windows.contentView;
    }

    /**
     * Empty callbacks: the handlers send outcomes to the listener field, not to the popup itself.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDeviceSelected(DeviceBleInfoBean deviceBleInfoBean) {
    }

    @Override
    public void onDevicesSelected(List<DeviceBleInfoBean> list) {
    }

    /**
     * Names the scan activity by its class name under "uiid" and wraps it as a "Native" page
     * request. The response is only logged, and nothing here tells the user about a failure.
     */
    public final void openScanPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("uiid", "com.mivizo.bluetooth.ui.BlueToothScanDeviceActivity");

        Map<String, Object> parame = new HashMap<>();
        parame.put("type", "Native");
        parame.put("page_parames", params);


        YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", parame, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                YRLog.a.log("AddTuYaBlePopupWindows", "response=" + response.toString());
            }
        });
    }

}
