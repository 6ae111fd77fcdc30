/*
 * Matches broadcast actions ignoring case. The gap-time action asks the presenter to sync server
 * time again. The login and logout global-data actions go to handleGlobalDataAction, which is
 * empty here.
 */
package com.dorbevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.receiver.listener.IUpdateShareDataListener;
import com.dorbevo.sdk.receiver.presenter.IUpdateShareDataPresenter;
import com.dorbevo.sdk.receiver.presenter.UpdateShareDataPresenter;

public class UpdateShareDataReceiver extends BroadcastReceiver implements IUpdateShareDataListener {
    /**
     * Built with this receiver as its listener, so each sync result code comes back through
     * onShareDataUpdated.
     */
    public IUpdateShareDataPresenter presenter = new UpdateShareDataPresenter(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }
        DorbevoLog.debugCaller("-->> UpdateShareDataReceiver onReceive action=" + intent.getAction());

        if("com.dorbevo.update_gap_time".equalsIgnoreCase(intent.getAction())) {
            if(presenter != null) {
                presenter.syncServerTime();
            }
        } else if("com.app.update_global_data_for_login".equalsIgnoreCase(intent.getAction())
                || "com.app.update_global_data_for_logout".equalsIgnoreCase(intent.getAction())) {
            handleGlobalDataAction(intent.getAction());
        }

    }

    /**
     * Gets 1 when the server offset was stored and 2 otherwise. It does nothing here.
     */
    @Override
    public void onShareDataUpdated(int result) {

    }

    public void handleGlobalDataAction(String action) {

    }
}
