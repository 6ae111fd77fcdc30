/*
 * Bottom-sheet dialog that shows how many faces wait for confirmation, with a close icon and an
 * add row. The constructor inflates the layout at the caller's width, fills the title through
 * setFaceNum and wires both clicks. setFaceNum can be called again later to refresh the count
 * without rebuilding the dialog.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraDialogAddFaceListBinding;

/** The bottom sheet telling how many faces wait for confirmation; its add row hands on to the listener. */
public class FaceAddDialog extends Dialog {
    public interface OnAddListener {
        void onAdd();
    }

    private final CameraDialogAddFaceListBinding binding;

    public FaceAddDialog(Context context, int themeResId, int width, int faceNum, final OnAddListener listener) {
        super(context, themeResId);
        binding = CameraDialogAddFaceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFaceNum(faceNum);
        binding.ivConcealDialog.setOnClickListener(v -> dismiss());
        // The sheet is dismissed before onAdd runs, so whatever the listener opens appears over a
        // closed sheet; listener is called without a null check, so a null one throws on this tap.
        binding.tvAddFaceList.setOnClickListener(v -> {
            dismiss();
            listener.onAdd();
        });
    }

    public void setFaceNum(int faceNum) {
        binding.tvAddListTitle.setText(getContext().getString(R.string.ipc_ai_fr_new_faces, faceNum));
    }
}
