package com.calverex.smart.family.base.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calverex.smart.family.base.BaseViewModel;
import com.calverex.smart.family.base.bean.ThingResult;
import com.calverex.smart.family.bean.HomeRoleInfoBean;
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase;
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** A view model of a home's roles (the home set by setHomeId). */
public class BaseRoleViewModel extends BaseViewModel {
    private long homeId;

    private IFamilyCustomRoleUseCase customRoleUseCase;

    public BaseRoleViewModel(@NonNull Application application) {
        super(application);
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    protected IFamilyCustomRoleUseCase getCustomRoleUseCase() {
        if (customRoleUseCase == null) {
            customRoleUseCase = new FamilyCustomRoleUseCase();
        }
        return customRoleUseCase;
    }

    /** The home's custom roles: the cloud's one answer (the use case's flow stays open, so only the first is taken). */
    public Flow<ThingResult<HomeRoleInfoBean>> getFamilyRoleListFlow() {
        return FlowKt.take(getCustomRoleUseCase().getHomeRoleList(homeId), 1);
    }
}
