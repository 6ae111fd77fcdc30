/*
 * Creates and updates families and loads recommended rooms through the family and room use cases
 * obtained from FamilyManagerCoreKit. Each call runs asynchronously and reports back through
 * BaseModel's resultSuccess/resultError with one of the WHAT_ codes, which the SafeHandler owner
 * uses to tell the outcomes apart. Create and update show a loading dialog first and hide it in
 * both callbacks before reporting. On a successful update that completes the current home, a
 * family-complete event is also sent through AbsFamilyBusinessService.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IAddFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.utils.ProgressUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddFamilyModel extends BaseModel implements IAddFamilyModel {


    private final IFamilyRoomUseCase familyRoomUseCase;
    private final IFamilyUseCase familyUseCase;

    /**
     * Message codes run from 1 to 6 in success/failure pairs: room list 1/2, create 3/4, update
     * 5/6.
     */
    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_ROOM_LIST_FAIL = WHAT_ROOM_LIST + 1;
    public static final int WHAT_CREATE_SUC = WHAT_ROOM_LIST_FAIL + 1;
    public static final int WHAT_CREATE_FAIL = WHAT_CREATE_SUC + 1;
    public static final int WHAT_UPDATE_SUC = WHAT_CREATE_FAIL + 1;
    public static final int WHAT_UPDATE_FAIL = WHAT_UPDATE_SUC + 1;

    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
        familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
        familyRoomUseCase = FamilyManagerCoreKit.getRoomUseCase();
    }

    @Override
    public void createFamily(String familyName, double lon, double lat, String address, List<String> roomList) {
        // Without the use case nothing happens: no loading dialog is shown and no result is
        // posted.
        if (null == familyUseCase) {
            return;
        }
        ProgressUtil.showLoading(mContext, R.string.loading);
        // Coordinates are rounded to two decimals unless both are exactly 0, which is sent
        // unchanged. Example: 121.4745 becomes 121.47 and 31.2351 becomes 31.24 with HALF_UP.
        if (lon !=0|| lat!=0){
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyName, lon, lat, address, roomList);
        familyUseCase.createFamily(requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBean) {
                // Loading is hidden before the result is posted, so a handler that opens a new
                // screen does not leave the dialog behind.
                ProgressUtil.hideLoading();
                resultSuccess(WHAT_CREATE_SUC, familyBean.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                resultError(WHAT_CREATE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getRoomList() {
        if (null == familyUseCase) {
            return;
        }
        // Only the room list is reported, with no loading dialog; a failure posts
        // WHAT_ROOM_LIST_FAIL with the server's code and message.
        familyRoomUseCase.getRecommendRoomList(1, new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<RoomCheckBean>> bizResponseData) {
                resultSuccess(WHAT_ROOM_LIST, bizResponseData.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_ROOM_LIST_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * Releases both use cases; call this when the owning presenter is torn down so pending
     * callbacks are released.
     */
    @Override
    public void onDestroy() {
        if (familyRoomUseCase != null) {
            familyRoomUseCase.onDestroy();
        }

        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public void updateFamily(long id, String familyName, double lon, double lat, String address, List<String> roomList, boolean isForComplete) {
        if (null == familyUseCase) {
            return;
        }
        // Uses the same loading and two-decimal rounding rules as createFamily, so both paths send
        // coordinates in the same form.
        ProgressUtil.showLoading(mContext, R.string.loading);
        if (lon !=0|| lat!=0){
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyName, lon, lat, address, roomList);
        // Marked for-complete as the caller passed, so the completion branch below runs only
        // when requested.
        requestBean.setForComplete(isForComplete);
        familyUseCase.updateFamily(id, requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBean) {
                ProgressUtil.hideLoading();
                // WHAT_UPDATE_SUC is posted first; the completion event below is an extra step and
                // does not replace it.
                resultSuccess(WHAT_UPDATE_SUC, familyBean.data);
                if (requestBean.isForComplete()){
                    // The room names from the request are copied into a fresh list for the event;
                    // a null room list yields an empty list.
                    List<String> roomStrList=new ArrayList<>();
                    if (null!=requestBean.getRooms()){
                        List<String> rooms=new ArrayList<>();
                        for (String room:requestBean.getRooms()){
                            roomStrList.add(room);
                        }
                    }

                    // The completion event is sent only when the updated family is the current
                    // home. Updating any other family posts just the success result.
                    AbsFamilyService absFamilyService=MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    if (null!=absFamilyService){
                        if (absFamilyService.getCurrentHomeId()==id){
                            AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                            service.sendFamilyCompleteEvent(id,requestBean.getFamilyName(),requestBean.getLon(),requestBean.getLat(),requestBean.getAddress(),roomStrList);
                        }
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                resultError(WHAT_UPDATE_FAIL, errorCode, errorMsg);
            }
        });
    }
}
