/*
 * On construction, stores the view and registers itself with it through setPresenter; a null view
 * throws NullPointerException.
 */
package com.dorbevo.sdk.processor.device;

public class DeviceApiPresenter implements DeviceApiContract.Presenter {

    public DeviceApiContract.View view;

    public DeviceApiPresenter(DeviceApiContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

}
