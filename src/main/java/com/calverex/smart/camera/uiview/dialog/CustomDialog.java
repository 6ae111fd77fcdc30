package com.calverex.smart.camera.uiview.dialog;

/** A dialog whose views are filled by the listener given (setmViewConvertListener). */
public class CustomDialog extends BaseDialog {
    private IViewConvertListener mViewConvertListener;

    public CustomDialog setmViewConvertListener(IViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}
