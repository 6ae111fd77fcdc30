/*
 * A dialog that tracks whether its host is in the foreground. When the context is a
 * LifecycleOwner, the dialog observes its lifecycle: ON_PAUSE clears the flag, and ON_RESUME sets
 * it and calls the registered listener's onRefresh. The owner should call removeObserver when
 * finished, or the lifecycle keeps this dialog registered.
 */
package com.calverex.smart.permission.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.smart.android.common.utils.L;

public class PermissionUIDialog extends Dialog implements LifecycleObserver {

    public interface onWindowFocusChangedListener{
        void onRefresh();
    }

    private Context mContext;
    private boolean isFront=false;

    private onWindowFocusChangedListener listener;

    /**
     * Other contexts are never observed, so isFront stays false and onRefresh is never called.
     */
    public PermissionUIDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        if (context instanceof LifecycleOwner) {
            L.d("thingpermission-ui", "PermissionUIDialog: getLifecycle.addObserver");
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause(){
        L.d("thingpermission-ui", "PermissionUIDialog: lifecycle onResume false");
        isFront=false;
    }

    /**
     * Runs on every resume, including ones after the dialog was shown, so the listener can
     * re-check state whenever the host returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(){
        L.d("thingpermission-ui", "PermissionUIDialog: lifecycle onResume true");
        isFront=true;
        if (listener!=null){
            L.d("thingpermission-ui", "PermissionUIDialog: listener.onRefresh");
            listener.onRefresh();
        }
    }

    /**
     * Reflects the last lifecycle event seen. It is false until the first ON_RESUME.
     */
    public boolean isActivityFront(){
        return isFront;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void removeObserver(){
        if (mContext != null && mContext instanceof LifecycleOwner) {
            L.d("thingpermission-ui", "PermissionUIDialog: getLifecycle.removeObserver");
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Despite its name, this listener is called only from ON_RESUME, not from
     * onWindowFocusChanged.
     */
    public void setOnWindowFocusChangedListener(onWindowFocusChangedListener listener) {
        this.listener = listener;
    }


}
