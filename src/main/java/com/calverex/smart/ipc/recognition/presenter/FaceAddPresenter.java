/*
 * initList fetches the faces waiting for confirmation into AddFaceModel; with none the page
 * closes, otherwise the pager is built and position 0 is shown. initViewPager keeps the counter
 * and progress line in step with the selected page, and agreeOrRefuseAdd sends the decision for
 * the face at the model's current index. That index, set by showPosition, is the state paging and
 * confirming share.
 */
package com.calverex.smart.ipc.recognition.presenter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.recognition.adapter.FaceViewPagerAdapter;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;
import com.calverex.smart.ipc.recognition.business.AIBusiness;
import com.calverex.smart.ipc.recognition.model.AddFaceModel;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.ArrayList;

/**
 * The add-face page's presenter: it asks the cloud for the faces waiting for confirmation, pages through them, and
 * confirms or refuses the face in view (then the next one comes, the page closes after the last).
 */
public class FaceAddPresenter extends BasePresenter {
    private final IFaceAddView mView;
    private final AddFaceModel mModel;
    /**
     * Not final because onDestroy clears it; agreeOrRefuseAdd checks it so a decision after
     * destroy sends nothing.
     */
    private AIBusiness mAIBusiness = new AIBusiness();

    public FaceAddPresenter(Context context, IFaceAddView view) {
        super(context);
        mView = view;
        mModel = new AddFaceModel(context, mHandler);
    }

    public void initList() {
        mAIBusiness.getUnConfirmFaceList(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FacePhoto> result, String apiName) {
                mView.showError();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FacePhoto> result, String apiName) {
                // A null answer counts as no faces, which closes the page below instead of
                // failing.
                mModel.initFaceList(result == null ? new ArrayList<FacePhoto>() : result);
                if (mModel.getFaceSum() == 0) {
                    mView.closeActivity();
                    return;
                }
                mView.initViewPager();
                // The first page is shown by hand, because the page-change listener only reacts to
                // later selections.
                showPosition(0);
            }
        });
    }

    /**
     * Stores the index agreeOrRefuseAdd later uses and shows a 1-based count: with 4 faces,
     * position 1 shows 2 of 4 and progress 2*100/4 = 50; integer division rounds down, so 1 of 3
     * gives 33. initList never calls it for an empty list, so total is not 0 on that path.
     */
    private void showPosition(int position) {
        mModel.setCurIndex(position);
        int total = mModel.getFaceSum();
        mView.setStringCount(position + 1, total);
        mView.setLineProgress((position + 1) * 100 / total);
    }

    public void initViewPager(AddFaceItemViewPager viewPager, ProgressLine progressLine) {
        viewPager.setAdapter(new FaceViewPagerAdapter(mContext, mModel.getFaceViewPageItems()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /** Confirms (agree) or refuses the face in view; when the cloud took it the next face comes. */
    public void agreeOrRefuseAdd(boolean agree) {
        String faceId = mModel.getCurFaceItemId();
        // getCurFaceItemId must not return null, since isEmpty is called on it; an empty id or a
        // destroyed presenter skips the request.
        if (faceId.isEmpty() || mAIBusiness == null) {
            return;
        }
        mAIBusiness.confirmFace(FamilyManagerUtils.getCurrentHomeId(), faceId, agree, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The cloud's own message is shown when there is one; a missing response or a
                // blank message falls back to the generic error.
                String error = bizResponse == null ? null : bizResponse.getErrorMsg();
                if (error == null || error.isEmpty()) {
                    mView.showError();
                } else {
                    mView.showErrorStr(error);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The presenter does not advance the index here; it changes only through
                // showPosition when a page is selected.
                mView.scrollToNext();
            }
        });
    }

    public void closePage() {
        mView.closeActivity();
    }

    @Override
    public void onDestroy() {
        // Clearing the field makes a later agreeOrRefuseAdd return early instead of using a
        // released business.
        if (mAIBusiness != null) {
            mAIBusiness.onDestroy();
            mAIBusiness = null;
        }
        mModel.onDestroy();
        super.onDestroy();
    }
}
