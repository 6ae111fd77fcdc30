/*
 * Presenter and view contract for device operations: the presenter declares no methods, and the
 * view only accepts a presenter.
 */
package com.dorbevo.sdk.processor.device;

public interface DeviceApiContract {

    public interface Presenter {

    }

    public interface View {

        void setPresenter(Presenter presenter);

    }

}
