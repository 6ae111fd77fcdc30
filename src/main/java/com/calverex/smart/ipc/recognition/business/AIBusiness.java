package com.calverex.smart.ipc.recognition.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

/**
 * The home's face recognition on the smart cloud: its known faces (list, rename, merge, delete), each face's
 * sightings, the faces seen but not confirmed yet (count, list, confirm or refuse), and the AI service's state.
 * Face ids go as a JSON array text ("[1,2]"). The API names are this class's choice: no file of the tree names them.
 */
public class AIBusiness extends IPCBaseBusiness {
    private static final String API_FACE_LIST = "thing.m.ipc.ai.face.list";
    private static final String API_FACE_DELETE = "thing.m.ipc.ai.face.delete";
    private static final String API_FACE_MERGE = "thing.m.ipc.ai.face.merge";
    private static final String API_FACE_RENAME = "thing.m.ipc.ai.face.rename";
    private static final String API_FACE_RECORD_LIST = "thing.m.ipc.ai.face.record.list";
    private static final String API_FACE_RECORD_DELETE = "thing.m.ipc.ai.face.record.delete";
    private static final String API_UNCONFIRMED_COUNT = "thing.m.ipc.ai.face.unconfirmed.count";
    private static final String API_UNCONFIRMED_LIST = "thing.m.ipc.ai.face.unconfirmed.list";
    private static final String API_CONFIRM = "thing.m.ipc.ai.face.confirm";
    private static final String API_SERVICE_STATUS = "thing.m.ipc.ai.service.status";
    private static final String API_SERVICE_PLAN = "thing.m.ipc.ai.service.plan.get";

    private static ApiParams params(String api, long homeId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        return params;
    }

    /** The home's known faces from the offset on. */
    public void getAquaintanceFace(int offset, long homeId, Business.ResultListener<ArrayList<AquaintanceFaceBean>> listener) {
        ApiParams params = params(API_FACE_LIST, homeId);
        params.putPostData("offset", offset);
        asyncArrayList(params, AquaintanceFaceBean.class, listener);
    }

    public void deleteAquaintanceFace(long homeId, String faceIds, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_FACE_DELETE, homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequestBoolean(params, listener);
    }

    /** Makes the faces one (the first keeps its name; the others' sightings become its own). */
    public void megreAquaintanceFace(long homeId, String faceIds, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_FACE_MERGE, homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequestBoolean(params, listener);
    }

    public void renameAquaintanceFace(long homeId, String faceId, String name, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_FACE_RENAME, homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("name", name);
        asyncRequestBoolean(params, listener);
    }

    /** A face's sightings, newest first, a page (offset, limit) at a time. */
    public void getFaceRecordList(long homeId, String faceId, int offset, int limit,
                                  Business.ResultListener<ArrayList<FaceRecordAllBean>> listener) {
        ApiParams params = params(API_FACE_RECORD_LIST, homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        asyncArrayList(params, FaceRecordAllBean.class, listener);
    }

    public void deleteFaceRecord(long homeId, String recordIds, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_FACE_RECORD_DELETE, homeId);
        params.putPostData("recordIds", recordIds);
        asyncRequestBoolean(params, listener);
    }

    /** How many faces wait for confirmation: {"count": n}. */
    public void getUnConfirmFaceCount(long homeId, Business.ResultListener<JSONObject> listener) {
        asyncRequest(params(API_UNCONFIRMED_COUNT, homeId), listener);
    }

    public void getUnConfirmFaceList(long homeId, Business.ResultListener<ArrayList<FacePhoto>> listener) {
        asyncArrayList(params(API_UNCONFIRMED_LIST, homeId), FacePhoto.class, listener);
    }

    /** Agree: the face becomes a known face of the home; refuse: it is dropped. */
    public void confirmFace(long homeId, String faceId, boolean agree, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_CONFIRM, homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("agree", agree);
        asyncRequestBoolean(params, listener);
    }

    /** The camera's AI service in use or not (serveStatus). */
    public void getAIServiceStatue(String devId, Business.ResultListener<FaceServiceStatueBean> listener) {
        ApiParams params = new ApiParams(API_SERVICE_STATUS, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, FaceServiceStatueBean.class, listener);
    }

    /** The camera's AI service plan (servedStatus, name, end) by its product and uuid. */
    public void getOldAIServiceStatue(String productId, String uuid, Business.ResultListener<FaceServiceStatueBean> listener) {
        ApiParams params = new ApiParams(API_SERVICE_PLAN, "1.0");
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        params.putPostData("uuid", uuid);
        asyncRequest(params, FaceServiceStatueBean.class, listener);
    }
}
