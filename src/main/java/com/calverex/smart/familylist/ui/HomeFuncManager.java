/*
 * Builds the family-switch popup content for one activity, choosing the pad or phone popup and
 * layout from landscape pad mode, and serves as the view for HomeFuncPresenter. show(anchor, hide)
 * stores the anchor, shows a full-page loader and asks the presenter for the list; the presenter
 * answers through showDialog, updateList or getListFailed. updateList fills the adapter only while
 * the popup is showing, so a list that arrives before showDialog is dropped. A non-null anchorView
 * blocks new requests until the popup is dismissed or the request fails. Tapping a family either
 * opens the invitation dialog or asks the presenter to switch to that family.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.util.StatUtil;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

public class HomeFuncManager implements IHomeFuncView {

    private HomeFuncPresenter mPresenter;

    private Activity activity;

    private View mContentView;

    private RecyclerView mFuncListView;

    private HomeFamilyAdapter mAdapter;

    private OnFuncChooseListener mOnFuncChooseListener;

    private HomeFamilyPopup mHomeFamilyPopup;

    private boolean isHideManager = false;

    /**
     * This field holds the anchor for the popup and also acts as the in-flight flag. It is cleared
     * in getListFailed and in the popup's dismiss callback.
     */
    private View anchorView;

    public final static String ACTIVITY_FAMILY_MANAGE = "family_manage";

    public interface OnFuncChooseListener {
        void onFamilyManagerClick();
    }

    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        boolean isPad= ThingPadUtil.isPadLandScapeMode();
        mHomeFamilyPopup = getContainer(isPad);
        // 初始化
        mContentView = LayoutInflater.from(activity).inflate(getLayout(isPad), null);
        mFuncListView = mContentView.findViewById(R.id.rv_func);
        // Tapping the manage row opens the family_manage route and records a stat event.
        mOnFuncChooseListener = () -> {
            UrlRouter.execute(UrlRouter.makeBuilder(activity,ACTIVITY_FAMILY_MANAGE));
            StatUtil.setStatEvent("4p2Dftn7A3FS9rgAcFgsc");
        };

        // Only clicked views whose tag is a FamilyItem are acted on. The popup is dismissed after
        // any tap.
        mAdapter = new HomeFamilyAdapter(activity, v -> {
            Object object = v.getTag();
            if (mOnFuncChooseListener != null && object instanceof com.calverex.smart.familylist.ui.bean.FamilyItem) {
                FamilyItem bean = (FamilyItem) object;

                // When dealStatus is 1, the item is a pending invitation and the dialog opens. Any
                // other value asks the presenter to switch families, and the loader is shown only
                // if familyChoosed returns true.
                if (bean.getDealStatus()==1){
                    showInvitationDialog(bean);
                }else {
                    if (updateIndex(bean)) {
                        ProgressUtils.showLoadingViewFullPage(activity);
                    }
                }
            }
            StatUtil.setStatEvent("4nkLHIXlRlUwpXPzZ8euM");
            mHomeFamilyPopup.dismiss();
        });

        mContentView.findViewById(R.id.rl_family_manager).setOnClickListener(v -> {
            if (mOnFuncChooseListener != null) {
                mOnFuncChooseListener.onFamilyManagerClick();
            }
            mHomeFamilyPopup.dismiss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mFuncListView.setAdapter(mAdapter);
        mFuncListView.setLayoutManager(linearLayoutManager);

        mPresenter = new HomeFuncPresenter(activity, this);
    }

    /**
     * A true argument picks the pad popup, and false picks the phone popup.
     */
    private HomeFamilyPopup getContainer(boolean angel){
        if (angel){
            return new PadFamilyPopup(activity);
        }else {
            return new HomePhonePopup(activity);
        }
    }

    private int getLayout(boolean isPad){
        if (isPad){
            return R.layout.homepage_dialog_family_shift_pad;
        }else {
            return R.layout.homepage_dialog_family_shift;
        }
    }

    private void showInvitationDialog(FamilyItem bean){
        AbsFamilyBusinessService absFamilyBusinessService= MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (absFamilyBusinessService!=null){
            // The family's id and title are passed as the home id and name; the fourth argument is
            // null.
            absFamilyBusinessService.showInviteDialog(activity,bean.getId() ,bean.getTitle(),null);
        }
    }

    // 更新homeIndex
    private boolean updateIndex(FamilyItem bean) {
        return mPresenter.familyChoosed(bean);
    }

    /**
     * This compares by reference, so only a different Activity instance counts as a change.
     */
    public boolean attachedActivityChanged(Activity activity){
        return this.activity!=activity;
    }

    @Override
    public void getListFailed(String errCode, String errMsg) {
        // Clearing the anchor lets the next show() request the list again, even when the activity
        // is gone.
        anchorView = null;
        if (!activity.isFinishing()
                &&!activity.isDestroyed()){
            ProgressUtils.hideLoadingViewFullPage();
            NetworkErrorHandler.showErrorTip(activity,errCode, errMsg);
        }
    }

    public void onDestroy() {
        mPresenter.onDestroy();
    }

    public void show(View anchorView){
        show(anchorView,false);
    }

    @Override
    public void showDialog() {
        ProgressUtils.hideLoadingViewFullPage();
        Boolean isShow = mHomeFamilyPopup.isShowing();
        // The popup opens only if it is not already showing. If it is showing, the call is only
        // logged.
        if (mContentView != null&&!isShow) {
            L.i("HomeFuncManager","show family list dialog");
            mContentView.forceLayout();
            // The manage row is hidden, and the list gets the window background, when
            // isHideManager is true; otherwise it gets the theme colour.
            mContentView.findViewById(R.id.rl_family_manager).setVisibility(isHideManager?View.GONE:View.VISIBLE);
           View mListView =  mContentView.findViewById(R.id.rv_func);
            mListView.setBackground(ContextCompat.getDrawable(activity,isHideManager?R.drawable.familylist_dialog_window_bg:com.calverex.smart.theme.R.color.thing_theme_color_b4));
            // On dismissal, the presenter is released and the anchor is cleared, which lets show()
            // run a new request.
            mHomeFamilyPopup.show(mContentView,anchorView,()->{
                mPresenter.onDestroy();
                anchorView=null;
            });
        } else if (isShow){
            L.i("HomeFuncManager","Don`t need show,now is showing family list dialog");
        }else {
            L.i("HomeFuncManager","can not show family list dialog");
        }
    }

    @Override
    public void updateList(List<FamilyItem> list) {
        L.i("HomeFuncManager", "update family list, item size:" + list.size());
        if (mHomeFamilyPopup.isShowing()) {
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(View anchorView,boolean isHideManager){
        L.i("HomeFuncManager","start requesting family list");
        // The request starts only when the popup is hidden and no earlier request still holds an
        // anchor, so repeated taps start one fetch.
        if (!mHomeFamilyPopup.isShowing()&&this.anchorView==null) {
            this.isHideManager=isHideManager;
            this.anchorView=anchorView;
            ProgressUtils.showLoadingViewFullPage(activity);
            mPresenter.familyRequest();
        }else {
            L.i("HomeFuncManager","now is showing list dialog, don't requesting");
        }
    }

}
