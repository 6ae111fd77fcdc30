/*
 * Shown when the user has no home: it blurs the background, hides the remove controls and offers
 * two buttons that both open the add-home page. A NoFamilyPresenter is built with this page as its
 * view and calls back createSuc, createFail and showInvitationDialog. When the user declines an
 * invitation or leaves it unanswered, the page asks the presenter for the next one by calling
 * showInvitationDialog(true). On destroy the presenter is released, and the family business
 * service, if one is found, is told that the family page is no longer on top.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.NoFamilyPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.family.utils.BlurBehind;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The page over a blurred home page when the user has no home: it opens the add-home page, offers the homes that
 * invited the user one after the other, and closes itself (its presenter) as soon as a home becomes the current one.
 */
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    private NoFamilyPresenter presenter;

    @Override
    public String getPageName() {
        return "NoFamilyActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        BlurBehind.getInstance().setBackground(this);
        // On this page only the create controls are used, so the remove icon and its tip are
        // hidden.
        findViewById(R.id.iv_family_remove).setVisibility(View.GONE);
        findViewById(R.id.tv_family_remove_tips).setVisibility(View.GONE);
        // The icon and the retry text do the same thing: each opens the add-home page with empty
        // extras.
        ViewUtil.preventRepeatedClick(findViewById(R.id.iv_family_create),
                v -> UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle())));
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_family_create_retry),
                v -> UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle())));
        // This activity is both the context and the view, so the presenter's results arrive in the
        // callbacks below.
        presenter = new NoFamilyPresenter(this, this);
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
    }

    @Override
    public void createFail(String error, String errorCode) {
        // Only the error text is shown, as a short toast; the error code is not used.
        ToastUtil.shortToast(this, error);
    }

    /** A declined invitation (or one closed unanswered) gives way to the next home waiting. */
    @Override
    public void showInvitationDialog(FamilyBean familyBean) {
        // The dialog is built from the invited home's id and name, and the listener decides what
        // comes next.
        InvitationDialog.newBuilder().with(this).homeId(familyBean.getHomeId()).homeName(familyBean.getFamilyName())
                .listener(new InvitationResultListener() {
                    // After accepting, or after a failed accept or reject, the page asks for no
                    // further invitation.
                    @Override
                    public void onAcceptSuccess(long homeId) {
                    }

                    @Override
                    public void onAcceptFailed(long homeId) {
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        // A successful decline asks the presenter for the next waiting home, with
                        // the same true argument as a dismissed dialog.
                        presenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                    }

                    @Override
                    public void onDoNothing() {
                        presenter.showInvitationDialog(true);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the service flag is reset.
        presenter.onDestroy();
        // The service is looked up by the interface's class name and may be absent; in that case
        // only the flag reset is skipped.
        AbsFamilyBusinessService businessService =
                MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (businessService != null) {
            businessService.setFamilyActivityInTop(false);
        }
    }
}
