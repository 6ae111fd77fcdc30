/*
 * Confirmation dialog for deleting the chosen faces: the cancel text only dismisses, and the
 * delete text dismisses and then calls the listener, which does the deleting.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.ipc.camera.ui.databinding.CameraDialogSureDeleteFaceBinding;

/** Asks whether to delete the chosen faces: delete hands on to the listener, cancel only closes. */
public class ShowTipsDialog extends Dialog {
    public interface OnAffirmListener {
        void onAffirm();
    }

    public ShowTipsDialog(Context context, int themeResId, final OnAffirmListener listener) {
        super(context, themeResId);
        CameraDialogSureDeleteFaceBinding binding = CameraDialogSureDeleteFaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvCameraConcealDeleteWarning.setOnClickListener(v -> dismiss());
        // The listener is called after dismiss and without a null check, so a null listener throws
        // on the delete tap.
        binding.tvCameraAffirmDelete.setOnClickListener(v -> {
            dismiss();
            listener.onAffirm();
        });
    }
}
