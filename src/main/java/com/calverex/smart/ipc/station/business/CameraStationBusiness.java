/*
 * Fetches cover pictures for a station's sub-devices, then attaches a secret key to each cover
 * whose decode type is 1 before passing the list to the caller. A cover request runs first, and
 * its success callback collects the ids that need keys. When no id needs one, the covers go
 * straight to the caller. Otherwise a single secret request fetches the keys, writes them into the
 * cover beans in place, and delivers the same list. A failed secret request still reports success
 * with the covers, just without keys, and the latch field is shared by every cover request made
 * through this object.
 */
package com.calverex.smart.ipc.station.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.bean.SubDeviceSecretBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CameraStationBusiness extends IPCBaseBusiness {
    private static final String API_REQUEST_SECRET_GET_LIST = "thing.m.ipc.storage.secret.get.list";
    private static final String API_REQUEST_CAMERA_GATEWAY_COVER = "thing.m.cover.get";

    /**
     * A new latch is assigned each time a cover reply contains covers that need keys, and both
     * secret callbacks read this field rather than a local copy.
     */
    private CountDownLatch countDownLatch;

    /**
     * Serializes the id list as a JSON array into the "devIds" post field and hands the call to
     * the base class's asyncArrayList, which reports a list of SubDeviceSecretBean to the
     * listener.
     */
    private void requestCameraGatewayCoverSecret(List<String> devIdList, Business.ResultListener<ArrayList<SubDeviceSecretBean>> listener) {
        String postData = JSON.toJSONString(devIdList);
        ApiParams apiParams = new ApiParams(API_REQUEST_SECRET_GET_LIST, "1.0");
        apiParams.putPostData("devIds", postData);
        asyncArrayList(apiParams, SubDeviceSecretBean.class, listener);
    }

    /**
     * devIds must already be a JSON array string, because it is posted unchanged. A failed cover
     * request is passed straight through to the listener, and a successful one reaches it only
     * after any key lookup has finished.
     */
    public void requestCameraGatewayCover(String devIds, Business.ResultListener<ArrayList<SubDeviceCoverBean>> listener) {

        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_GATEWAY_COVER, "3.0");
        apiParams.putPostData("devIds", devIds);

        asyncArrayList(apiParams, SubDeviceCoverBean.class, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String errMsg) {
                listener.onFailure(bizResponse, originCoverBeanResult, errMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String errMsg) {
                // For example, covers A (type 1) and B (type 0) give encodeDevIds = [A], so only A
                // is sent in the secret request.
                List<String> encodeDevIds = new ArrayList<>();
                for (SubDeviceCoverBean bean : originCoverBeanResult) {
                    if (bean.getDecodeType() == 1) { //需要进行密钥校验再解码
                        encodeDevIds.add(bean.getDevId());
                    }
                }

                if (encodeDevIds.isEmpty()) {
                    // 不需要进行密钥校验再解码
                    listener.onSuccess(bizResponse, originCoverBeanResult, errMsg);
                } else {
                    // All ids go out in a single secret request, so the latch starts at 1 whatever
                    // the id count.
                    countDownLatch = new CountDownLatch(1);
                    requestCameraGatewayCoverSecret(encodeDevIds, new Business.ResultListener<ArrayList<SubDeviceSecretBean>>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceSecretBean> devicePlayBeanArrayList, String errMsg) {
                            // On a failed key request the covers are still delivered through
                            // onSuccess, with no key attached, along with the secret request's
                            // response and message.
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                                listener.onSuccess(bizResponse, originCoverBeanResult, errMsg);
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceSecretBean> subSecretList, String errMsg) {
                            // Maps deviceId to secretKey; if an id appears twice, the later entry
                            // wins.
                            Map<String, String> kvPair = new HashMap<>();
                            for (SubDeviceSecretBean bean : subSecretList) {
                                kvPair.put(bean.getDeviceId(), bean.getSecretKey());
                            }
                            // Only covers of type 1 whose id came back with a key get an
                            // EncryptionBean. Any other cover is left untouched, and the beans are
                            // changed inside the caller's own list.
                            for (SubDeviceCoverBean coverBean : originCoverBeanResult) {
                                if (coverBean.getDecodeType() == 1 && kvPair.containsKey(coverBean.getDevId())) {
                                    SubDeviceCoverBean.EncryptionBean encryptionBean = new SubDeviceCoverBean.EncryptionBean();
                                    encryptionBean.setKey(kvPair.get(coverBean.getDevId()));
                                    coverBean.setEncryption(encryptionBean);
                                }
                            }
                            // The latch drops from 1 to 0, so the check below passes and the keyed
                            // covers are delivered.
                            countDownLatch.countDown();
                            if (countDownLatch.getCount() == 0) {
                                listener.onSuccess(bizResponse, originCoverBeanResult, errMsg);
                            }
                        }
                    });
                    // The key's answer is delivered on the main thread, as this callback is: waiting here for
                    // the latch would block the thread that must count it down, so the key's callback
                    // hands the covers on itself.
                }

            }
        });
    }

    /**
     * Adds no cleanup of its own beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
