package com.calverex.smart.upgrade.update;

import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.upgrade.UpdateBusiness;
import com.calverex.smart.upgrade.bean.UpdateBean;

/** Asks the cloud whether a newer app version is offered (UpdateBusiness, on the calling thread). */
public final class InstallPackageManager {
    private static final InstallPackageManager INSTANCE = new InstallPackageManager();

    private InstallPackageManager() {
    }

    public static InstallPackageManager getInstance() {
        return INSTANCE;
    }

    /** The version offered, or null when there is none or the cloud can't be asked. */
    public UpdateBean checkNewVersion() {
        BusinessResult<UpdateBean> result = new UpdateBusiness().checkVersionUpgrade();
        return result.getBizResponse().isSuccess() ? result.getBizResult() : null;
    }
}
