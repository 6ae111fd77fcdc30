/*
 * Update screen for NB devices. It builds its own presenter and checks update info right away.
 * Starting an update calls confirm on the presenter instead of taking the parent's gateway or
 * Wi-Fi signal path.
 */
package com.calverex.smart.panel.newota.activity;

import android.os.Bundle;

import com.calverex.smart.panel.newota.presenter.NBDeviceOTAPresenter;

public class NBDeviceOTAActivity extends OTAUpdateActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startOTA(){
        otaNormalPresenter.confirm();
    }

    @Override
    public void initPresenter() {
        if(devId==null){
            return;
        }
        otaNormalPresenter =new NBDeviceOTAPresenter(this,devId,this);
        otaNormalPresenter.checkOTAInfo();
    }




}
