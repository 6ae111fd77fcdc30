package com.calverex.smart.camera.uiview.dialog;

/** Fills a dialog's views (found through the holder) when the dialog shows them. */
public interface IViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
