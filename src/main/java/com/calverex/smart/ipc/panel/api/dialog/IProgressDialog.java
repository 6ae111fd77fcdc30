package com.calverex.smart.ipc.panel.api.dialog;

/** A dialog showing a progress (0-100), with an optional text. */
public interface IProgressDialog extends IDialog {
    void setProgress(int progress);

    void setProgress(int progress, String text);

    void setProgress(int progress, long duration);

    void setProgress(int progress, String text, long duration);

    void setTitle(String text);
}
