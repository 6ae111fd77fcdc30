/*
 * Asks for the latest app version and tells the user the outcome in a dialog bound to one
 * activity. check() moves to an io executor, starts CheckVersionTask there and waits up to five
 * seconds for UpdateUtil.getUpdateInfo. The result then hops to the UI thread. If a package URL
 * came back, an upgrade dialog is shown whose confirm button opens that URL; otherwise a
 * single-button notice is shown. A failure, a null result or a finishing activity ends in a
 * system-error toast instead.
 */
package com.calverex.smart.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

public class ThingRCTUpdateUtil {

    private static final String TAG = "ThingRCTUpdateUtil";

    /**
     * Used for strings, dialogs, toasts, UI-thread hops and starting the view intent, and held for
     * the life of this object.
     */
    private Activity mActivity;

    public ThingRCTUpdateUtil(Activity activity) {
        this.mActivity = activity;

    }

    /**
     * Returns a new object on each call rather than a shared one.
     */
    public static ThingRCTUpdateUtil getInstance(Activity activity) {
        return new ThingRCTUpdateUtil(activity);
    }

    private void showDialog(final UpdateDOWrapper updateDOWrapper) {
        // Two-button dialog: confirm calls updateConfirm, while cancel does nothing further, and
        // both handlers return true.
        showDialog(mActivity, mActivity.getString(R.string.thing_app_upgrade_tips),
                mActivity.getString(R.string.upgrade_at_once),
                mActivity.getString(com.calverex.smart.base.R.string.not_upgrade), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object cancelParam) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object confirmParam) {
                        updateConfirm(updateDOWrapper);
                        return true;
                    }
                });
    }

    private void showKnoDialog() {
        // Passing null as the cancel text makes the helper build a footer with a single button.
        showDialog(mActivity, mActivity.getString(R.string.thing_app_upgrade_tips),
                mActivity.getString(com.calverex.smart.base.R.string.cancel_tip), null, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object cancelParam) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object confirmParam) {
                        return true;
                    }
                });

    }

    private void updateConfirm(UpdateDOWrapper updateDOWrapper) {
        // Without a bean there is no URL, so nothing is opened.
        if (updateDOWrapper == null || updateDOWrapper.getUpdateBean() == null)
            return;
        Uri uri = Uri.parse(updateDOWrapper.getUpdateBean().getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // ACTION_VIEW with the package URL hands the link to whichever app handles that URI.
        mActivity.startActivity(intent);
    }


    public void check() {
        // With no network the check ends silently, with no dialog or toast.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            return;
        }

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this io thread for up to 5 seconds; a timeout or any other failure
                    // lands in the catch, which logs it and shows the error toast.
                    final UpdateDOWrapper updateDOWrapper = new CheckVersionTask().execute().get(5, TimeUnit.SECONDS);
                    if (mActivity.isFinishing() || updateDOWrapper == null) {
                        ToastUtil.showToast(mActivity, com.calverex.smart.base.R.string.system_error);
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getUpdateInfo returns a wrapper even when no version is found.
                                // In that case its bean is null, pkgurl stays null and the
                                // single-button notice is shown; an empty URL takes the same path.
                                String pkgurl=updateDOWrapper.getUpdateBean()==null?null:updateDOWrapper.getUpdateBean().getUrl();
                                if(pkgurl!=null&&!pkgurl.isEmpty()) {
                                    showDialog(updateDOWrapper);
                                } else {
                                    showKnoDialog();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e(TAG,"CheckVersionTask error:"+e.getMessage());
                    if (!mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, com.calverex.smart.base.R.string.system_error);
                            }
                        });
                    }
                }
            }
        });
    }

    public class CheckVersionTask extends AsyncTask<Void, Void, UpdateDOWrapper> {
        /**
         * The private constructor means only this class creates tasks, and as an inner class each
         * task belongs to one ThingRCTUpdateUtil.
         */
        private CheckVersionTask() {}

        @Override
        public UpdateDOWrapper doInBackground(Void... voids) {
            return UpdateUtil.getUpdateInfo();
        }
    }

    private void showDialog(Context context, String message, String confirmMsg, String cancelMsg, BooleanConfirmAndCancelListener confirmAndCancelListener) {
        TitleManager titleManager = new TitleManager(context, message, true);
        // A null cancelMsg selects the confirm-only footer. Any other value gives confirm and
        // cancel buttons wired to the same listener.
        IFooterManager footerManager = cancelMsg == null ? new FooterConfirmManager(context, confirmAndCancelListener, confirmMsg) :
                new FooterConfirmAndCancelManager(context, cancelMsg, confirmMsg, confirmAndCancelListener);
        FamilyDialog.Builder builder = FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footerManager);
        // Both cancel flags are set to false on the builder before it is built and shown on the
        // given context.
        builder.CancelBuild(false).BackCancelBuild(false)
                .build()
                .show(context);
    }

}
