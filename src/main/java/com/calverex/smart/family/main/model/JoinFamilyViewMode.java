/*
 * Holds the join-family screen's state and routes its requests. Joining by invite code and
 * checking whether the code belongs to a different region go to JoinFamlyRepository, which posts
 * results into the SingleLiveEvent fields that the screen reads through the getters. Region-switch
 * support and the switch-area guide go through AbsSwitchServiceAreaService, looked up once in the
 * constructor. A typical flow is onCheckDiffRegion, then isSupportSwitchServerArea with that
 * result, then gotoSwitchServiceArea or onJoinFamilyByCode.
 */
package com.calverex.smart.family.main.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.repository.JoinFamlyRepository;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

public class JoinFamilyViewMode extends BaseViewModel {


    /**
     * Created in the constructor; the repository writes results into the observers passed to it.
     */
    JoinFamlyRepository mRepo;

    /**
     * join a family
     */
    SingleLiveEvent<JoinFamilyResultBean> mAddFamilyResultObserver;

    /**
     * check different region
     */
    SingleLiveEvent<ServerDiffCheckResult> mCheckDiffRegionObserver;


    /**
     * Receives the same ServerDiffCheckResult given to isSupportSwitchServerArea, with its
     * support-switch flag filled in.
     */
    SingleLiveEvent<ServerDiffCheckResult> mIsSupportChangeRegionObserver;

    private AbsSwitchServiceAreaService mSwitchServiceAreaService;

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
        mAddFamilyResultObserver = new SingleLiveEvent<>();
        mCheckDiffRegionObserver = new SingleLiveEvent<>();
        mIsSupportChangeRegionObserver = new SingleLiveEvent<>();
        mRepo = new JoinFamlyRepository();
        // The lookup may return null; both methods that use the service check for this rather than
        // failing.
        mSwitchServiceAreaService = (AbsSwitchServiceAreaService) MicroContext.getServiceManager().findServiceByInterface(AbsSwitchServiceAreaService.class.getName());
    }

    public SingleLiveEvent<JoinFamilyResultBean> getAddFamilyObserver() {
        return mAddFamilyResultObserver;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getCheckDiffRegionObserver() {
        return mCheckDiffRegionObserver;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getIsSupportChangeRegionObserver() {
        return mIsSupportChangeRegionObserver;
    }

    /**
     * Does nothing when no switch-area service was found. The 0 argument is passed through
     * unchanged.
     */
    public void gotoSwitchServiceArea(Context context,String countryCode,String inviteCode){
        if (mSwitchServiceAreaService!=null){
            mSwitchServiceAreaService.gotoSwitchServiceAreaGuideActivity(context,0,countryCode,inviteCode);
        }
    }

    /**
     * Always posts exactly one result. A lookup error and a missing service both count as "not
     * supported", so observers never have to handle an error case.
     */
    public void isSupportSwitchServerArea(ServerDiffCheckResult diffCheckResult, String countryCode) {
        if (mSwitchServiceAreaService!=null){
            mSwitchServiceAreaService.isSupportSwitchServiceArea(countryCode, new ISwitchServiceResultListener<Boolean>() {
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // A failure reports unsupported instead of leaving observers waiting.
                    diffCheckResult.setSupportSwitch(false);
                    mIsSupportChangeRegionObserver.setValue(diffCheckResult);
                }

                @Override
                public void onSuccess(Boolean result) {
                    diffCheckResult.setSupportSwitch(result);
                    mIsSupportChangeRegionObserver.setValue(diffCheckResult);
                }
            });
        }else {
            // Without the service, the result is posted at once with the flag set to false.
            diffCheckResult.setSupportSwitch(false);
            mIsSupportChangeRegionObserver.setValue(diffCheckResult);
        }
    }

    /**
     * check region
     *
     * @param code
     */
    public void onCheckDiffRegion(String code) {
        // The result arrives asynchronously on mCheckDiffRegionObserver.
        mRepo.isDiffRegion(code,mCheckDiffRegionObserver);
    }

    /**
     * join family
     *
     * @param context
     * @param code
     */
    public void onJoinFamilyByCode(Context context,String code){
        // The outcome is delivered on mAddFamilyResultObserver, exposed by getAddFamilyObserver.
        mRepo.addFamilyByCode(context,code,mAddFamilyResultObserver);
    }
}
