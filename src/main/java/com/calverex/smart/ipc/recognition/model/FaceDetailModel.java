/*
 * A running offset is the only state shared between fetching and deleting: each successful fetch
 * reports its page to the handler through resultSuccess and moves the offset on by that page's
 * size, and a successful delete moves it back by the number of removed ids. Every call is
 * asynchronous, and failures are only logged.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.ipc.recognition.business.AIBusiness;

import java.util.ArrayList;

/**
 * One face's sightings a page at a time (the first page as MSG_FIRST_PAGE, later ones as MSG_MORE_PAGE), removing
 * some, and renaming the face (MSG_RENAMED with the new name).
 */
public class FaceDetailModel extends BaseFaceModel {
    public static final int MSG_MORE_PAGE = 100;
    public static final int MSG_FIRST_PAGE = 101;
    public static final int MSG_RENAMED = 102;
    private static final int PAGE_SIZE = 50;
    private static final String TAG = "FaceDetailModel";

    private AIBusiness aiBusiness = new AIBusiness();
    /**
     * How many sightings are loaded so far; 0 means the next page is the first.
     */
    private int offset = 0;

    public FaceDetailModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public void getMoreRecord(String faceId) {
        aiBusiness.getFaceRecordList(FamilyManagerUtils.getCurrentHomeId(), faceId, offset, PAGE_SIZE,
                new Business.ResultListener<ArrayList<FaceRecordAllBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<FaceRecordAllBean> result, String apiName) {
                        L.i(TAG, "getMoreRecord failed");
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<FaceRecordAllBean> result, String apiName) {
                        // A null answer counts as an empty page, so the offset stays put and an
                        // empty list is still reported.
                        ArrayList<FaceRecordAllBean> records = result == null ? new ArrayList<>() : result;
                        // The message kind is chosen before the offset moves: from 0, a 50-record
                        // page goes out as MSG_FIRST_PAGE and the offset becomes 50, so the next
                        // call reports MSG_MORE_PAGE.
                        int what = offset == 0 ? MSG_FIRST_PAGE : MSG_MORE_PAGE;
                        offset += records.size();
                        resultSuccess(what, records);
                    }
                });
    }

    public void deleteFaceRecord(final String recordIds) {
        aiBusiness.deleteFaceRecord(FamilyManagerUtils.getCurrentHomeId(), recordIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                L.i(TAG, "deleteFaceRecord failed");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                L.i(TAG, "deleteFaceRecord done");
                // The ids are counted by commas, so three ids move the offset back by 3; it is
                // kept at 0 or above so a later fetch never asks with a negative offset. No
                // message reaches the handler here.
                offset = Math.max(0, offset - recordIds.split(",").length);
            }
        });
    }

    public void renameFace(final String name, String faceId) {
        aiBusiness.renameAquaintanceFace(FamilyManagerUtils.getCurrentHomeId(), faceId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                L.i(TAG, "renameFace failed");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The name reported is the one the caller passed, not one read from the cloud's
                // answer.
                resultSuccess(MSG_RENAMED, name);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The business's requests are released before the base model is torn down.
        aiBusiness.onDestroy();
        super.onDestroy();
    }
}
