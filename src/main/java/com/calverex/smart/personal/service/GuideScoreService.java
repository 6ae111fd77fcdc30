/*
 * Runs an in-app rating prompt. checkGuideScore asks GuideScoreUtil whether a prompt is due; if
 * so, it shows a satisfaction dialog that cannot be cancelled and then calls
 * GuideScoreUtil.resetGuideTime. A satisfied answer leads to a second dialog that opens the app's
 * store page. An unsatisfied answer leads to a dialog that routes to the feedback screen. Cancel
 * in either follow-up dialog does nothing, and the single instance lives as a constant in the
 * nested factory interface.
 */
package com.calverex.smart.personal.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.R;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.app.GlobalConfig;

public class GuideScoreService {

    public static String TAG = "GuideScoreService";

    /**
     * Interface fields are implicitly static and final and are set when the interface is first
     * used, so the one instance is created on the first call here.
     */
    public static GuideScoreService getInstance() {
        return GuideScoreService.GuideScoreServiceFactory.mInstance;
    }

    private GuideScoreService() {

    }

    public void checkGuideScore(Context context) {
        if (GuideScoreUtil.checkNeedGuide(context)) {
            L.e(TAG, "showGuideSatisDialog");
            showGuideSatisDialog(context);
            // The reset runs as soon as the dialog is shown, not when a button is chosen, so it
            // does not depend on the user's answer.
            GuideScoreUtil.resetGuideTime();
        }
    }

    private void showGuideSatisDialog(final Context context) {
        Dialog guideDialog = DialogUtil.customDialog(context, context.getString(R.string.app_guide_satis_title),
                context.getString(R.string.app_guide_satis_content),
                context.getString(R.string.app_guide_satis_ok),
                context.getString(R.string.app_guide_satis_bad),
                null,
                (dialog, which) -> {
                    L.e(TAG, "choose:" + which);
                    // Positive chains to the store-rating dialog and negative to the feedback
                    // dialog; any other button value is only logged and then ignored.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        showGuideScoreDialog(context);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        showGuideFeedbackDialog(context);
                    }
                });
        // Not cancelable, so neither the back key nor a tap outside can dismiss it; the user has
        // to pick a button for the flow to continue.
        guideDialog.setCancelable(false);
        guideDialog.show();
    }

    private void showGuideScoreDialog(final Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.app_guide_comment_title),
                context.getString(R.string.app_guide_comment_content),
                context.getString(R.string.app_guide_comment_ok),
                context.getString(com.calverex.smart.base.R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + GlobalConfig.getApplication().getPackageName());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // Needed because the context may not be an Activity, and starting an
                            // activity from a non-Activity context requires a new task.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showGuideFeedbackDialog(final Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.app_guide_feedback_title),
                context.getString(R.string.app_guide_feedback_content),
                context.getString(R.string.app_guide_feedback_ok),
                context.getString(com.calverex.smart.base.R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Hands navigation to the router under the route name chooseFeedbackType;
                        // which screen opens is resolved by the router.
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "chooseFeedbackType"));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public interface GuideScoreServiceFactory {
        GuideScoreService mInstance = new GuideScoreService();
    }

}
