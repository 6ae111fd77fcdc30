package com.calverex.smart.camera.base.callback;

/** Told when the user agrees to go on (a running recording was stopped first, or there was none). */
public interface RecordDialogConfirmCallback {
    void onConfirm();
}
