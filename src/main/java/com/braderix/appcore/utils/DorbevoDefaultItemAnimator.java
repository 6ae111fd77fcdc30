package com.braderix.appcore.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The list animator that tells its listener once each run of item animations has finished. */
public class DorbevoDefaultItemAnimator extends DefaultItemAnimator {

    public interface OnItemAnimatorListener {
        void OnAnimationsFinished();
    }

    private OnItemAnimatorListener listener;

    public void setOnAnimationsFinishedListener(OnItemAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (listener != null) {
            // Called at once when nothing runs, else when the last running animation ends.
            isRunning(() -> {
                if (listener != null) {
                    listener.OnAnimationsFinished();
                }
            });
        }
    }
}
