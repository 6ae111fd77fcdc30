/*
 * Shows a bottom-anchored picker dialog built from an AlertPickBean and reports the result through
 * AlertPickCallBack. showAlertPickDialog creates the dialog, installs a custom layout, wires the
 * confirm and cancel buttons, sets the labels and title, and then calls initData to fill the
 * picker. The picker works by index, and confirm looks that index up in the bean's range keys, so
 * the keys and the range values must line up position by position.
 */
package com.calverex.smart.panel_webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.smart.base.R;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.stencil.bean.AlertPickBean;

public class AlertPickDialog {
    private static final String TAG = "ChooseDialog";


    /**
     * Loads the range values as the wheel's labels, so the pickable indices run from 0 to size-1;
     * three values give a maximum of 2. The bean also supplies the preselected index and whether
     * the wheel wraps.
     */
    private static void initData(NumberPicker np_choose, AlertPickBean alertPickBean) {
        String[] arr = new String[alertPickBean.getRangeValues().size()];
        String[] rangeValues = alertPickBean.getRangeValues().toArray(arr);
        np_choose.setDisplayedValues(rangeValues);
        np_choose.setMaxValue(rangeValues.length - 1);
        np_choose.setValue(alertPickBean.getSelected());
        np_choose.setWrapSelectorWheel(alertPickBean.isLoop());
    }

    public static void showAlertPickDialog(Activity activity, AlertPickBean alertPickBean, AlertPickCallBack alertPickCallBack) {
        final NumberPicker numberPicker;
        TextView tvSure;
        TextView tvCancel;
        TextView tvTitle;
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_alert).create();
        // Tapping outside closes the dialog without calling either callback method, because no
        // cancel listener is set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window is configured after show(); the views looked up below only exist once
        // setContentView has run on this window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(com.calverex.smart.panel_webview.R.layout.panel_dialog_action_item);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_style);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        numberPicker = (NumberPicker) dialog.findViewById(com.calverex.smart.panel_webview.R.id.np_choose);
        tvSure = (TextView) dialog.findViewById(com.calverex.smart.panel_webview.R.id.tv_sure);
        tvCancel = (TextView) dialog.findViewById(com.calverex.smart.panel_webview.R.id.tv_cancel);
        tvTitle = (TextView) dialog.findViewById(com.calverex.smart.panel_webview.R.id.tv_title);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker index selects from the range keys, not the shown values: with values
                // Low, High and keys 0, 1, choosing High passes 1.
                alertPickCallBack.confirm(alertPickBean.getRangeKeys().get(numberPicker.getValue()));
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPickCallBack.cancel();
                dialog.cancel();
            }
        });
        tvSure.setText(alertPickBean.getConfirmText());
        tvCancel.setText(alertPickBean.getCancelText());
        tvTitle.setText(alertPickBean.getTitle());

        initData(numberPicker, alertPickBean);
    }


    public interface AlertPickCallBack {
        void confirm(String selectedValue);

        void cancel();
    }

}
