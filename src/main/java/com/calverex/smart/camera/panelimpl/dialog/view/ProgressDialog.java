/*
 * Wraps CircularProgressBar in a dialog that implements IProgressDialog and forwards each
 * setProgress overload to the view, either directly or animated. Touching outside or pressing back
 * does not dismiss it. The cancel text is its built-in way out: it goes to the dialog's own
 * OnCancelListener if one was set, otherwise to cancel().
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

public class ProgressDialog extends Dialog implements IProgressDialog {
    /**
     * Looked up once from camera_progress_layout in the constructor; the setters null-check it
     * before forwarding.
     */
    protected CircularProgressBar mCircleProgressView;
    protected TextView cancelTxt;
    private OnCancelListener onCancelListener;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.progressDialog);
        setContentView(R.layout.camera_progress_layout);
        mCircleProgressView = (CircularProgressBar) findViewById(R.id.circleView);
        cancelTxt = findViewById(R.id.tv_cancel);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default entirely, so the dialog stays open unless
                // the listener closes it.
                if (onCancelListener != null) {
                    onCancelListener.onCancel(ProgressDialog.this);
                } else {
                    ProgressDialog.this.cancel();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key so it never dismisses the dialog; other
                // keys fall through to default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows on the view's next redraw and also re-centres the circle when the text is hidden.
     */
    public void hideProgressTxt(boolean hideProgressTxt) {
        if (null != mCircleProgressView) {
            mCircleProgressView.hideProgressText(hideProgressTxt);
        }
    }

    public void isShowCancel(boolean isShowCancel) {
        if (null != cancelTxt) {
            cancelTxt.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (null != mCircleProgressView) {
            mCircleProgressView.setProgress(progress);
        }
    }

    @Override
    public void setProgress(int progress, String text) {
        if (null != mCircleProgressView) {
            // The text is set before the progress because setProgress triggers the redraw that
            // shows the new label.
            mCircleProgressView.setText(text);
            mCircleProgressView.setProgress(progress);
        }
    }

    @Override
    public void setProgress(int progress, long duration) {
        if (null != mCircleProgressView) {
            // Goes through the view's one-argument setProgressWithAnimation, which animates from
            // the value currently shown.
            mCircleProgressView.setProgressWithAnimation(progress);
        }
    }

    @Override
    public void setProgress(int progress, String text, long duration) {
        if (null != mCircleProgressView) {
            mCircleProgressView.setText(text);
            mCircleProgressView.setProgressWithAnimation(progress);
        }
    }

    @Override
    public Dialog getDialog() {
        return this;
    }

    /**
     * Separate from DialogInterface.OnCancelListener; it fires only from the cancel text, not from
     * cancel() calls elsewhere.
     */
    public interface OnCancelListener{
        void onCancel(Dialog dialog);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        // Passing null restores the default, where the cancel text calls cancel().
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void setTitle(String text) {
        super.setTitle(text);
    }
}
