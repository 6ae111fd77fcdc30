/*
 * Holds the pages for an add-face pager, built from FacePhoto records, and tracks which page is
 * current. initFaceList rebuilds the items in place. setCurIndex records the position.
 * getCurFaceItemId then returns that page's id, or "" when the index is out of range.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;

import java.util.ArrayList;
import java.util.List;

public class AddFaceModel extends BaseModel {
    private List<FaceViewPagerItem> faceViewPagerItemList;
    /**
     * Not reset by initFaceList, so after a shorter list is loaded it may point past the end until
     * set again.
     */
    private int curIndex = 0;

    public AddFaceModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        faceViewPagerItemList = new ArrayList<FaceViewPagerItem>();
    }

    /**
     * Returns 0 when the list is null, giving the same count as viewPagerSize.
     */
    public int getFaceSum(){
        if (faceViewPagerItemList==null) {
            return 0;
        }
        return faceViewPagerItemList.size();
    }

    public int viewPagerSize(){
        if (faceViewPagerItemList!=null) {
            return faceViewPagerItemList.size();
        }
        return 0;
    }

    /**
     * 初始化面孔列表
     */
    public void initFaceList(List<FacePhoto> faceRecordBeans){
        // The existing list is cleared rather than replaced, so anyone already holding it from
        // getFaceViewPageItems sees the new contents.
        if (faceViewPagerItemList==null) {
            faceViewPagerItemList = new ArrayList<FaceViewPagerItem>();
        } else {
            faceViewPagerItemList.clear();
        }

        // faceRecordBeans must be non-null; an empty list leaves the pager with no items.
        for (FacePhoto bean: faceRecordBeans
             ) {
            faceViewPagerItemList.add(convertFacePhotoToFaceViewPagerItem(bean));
        }
    }

    /**
     * bean转译
     */
    private FaceViewPagerItem convertFacePhotoToFaceViewPagerItem(FacePhoto faceRecord) {
        return new FaceViewPagerItem(faceRecord.getScenePath(), faceRecord.getFacePath(), faceRecord.getCreateTime(), faceRecord.getDevName(), faceRecord.getId(), faceRecord.getEncryption());
    }

    public void setCurIndex(int curIndex) {
        L.i("setCurIndex",curIndex+"");
        this.curIndex = curIndex;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public List<FaceViewPagerItem> getFaceViewPageItems(){
        return faceViewPagerItemList;
    }

    public String getCurFaceItemId(){
        // With 3 items, curIndex 3 yields "", and a null element at curIndex also yields "".
        if (curIndex < viewPagerSize()) {
            if (faceViewPagerItemList.get(curIndex) == null) {
                return "";
            }
            return faceViewPagerItemList.get(curIndex).getId();
        }
        return "";
    }

    @Override
    public void onDestroy() {

    }
}
