/*
 * Assembles and shows a ShortcutDialog from optional title, content and footer managers,
 * configured through the nested Builder. Builder.create makes a manager whose fields the chained
 * setters write, and build returns that manager. show inflates the dialog layout, adds each
 * present section's view or hides its container, attaches the view to the dialog and calls
 * setDialogSize. setDialogSize sizes the root for bottom or centered placement and gives the
 * remaining height to one section. Unless the content manager is a ContentViewpagerManager, it
 * also installs a layout listener that caps the height at two thirds of the screen; show then sets
 * gravity, animation, dim and cancel flags before returning the shown dialog.
 */
package com.calverex.smart.device.list.dp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calverex.basic.fold.FoldDevicesUtils;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.common.ktx.CommonKtxKt;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog;
import com.calverex.smart.uispecs.component.util.Utils;

public class ShortcutDialogManager {
    protected ITitleManager mTitleManager;
    protected IContentManager mContentManager;
    protected IFooterManager mFooterManager;
    /**
     * Chooses bottom-anchored placement (bottom gravity and animation, plus the width rules in
     * setDialogSize) over centered placement; it is passed inverted to ShortcutDialog.setIsCenter.
     */
    protected boolean isBottom = false;
    /**
     * Whether a tap outside dismisses the dialog; applied through setCanceledOnTouchOutside after
     * show.
     */
    protected boolean cancelable = false;
    /**
     * Whether the back key cancels the dialog; defaults to true, unlike outside taps.
     */
    protected boolean backCancelable = true;
    /**
     * True gives a bottom dialog an inset width (30 dp less than the available width) and a 15 dp
     * bottom margin, plus the center background; false makes it full width with the no-space
     * background.
     */
    protected boolean hasSpace = true;
    /**
     * Height in pixels written straight into the root's layout params; only values above zero are
     * applied, so the default -1 leaves the height unchanged.
     */
    protected int fixedHeight = -1;


    /**
     * Width of the resolved activity's decor view, which stays zero until that view has been laid
     * out.
     */
    private int getCurrentActivityWidth(Context currentActivity) {
        return CommonKtxKt.resolveActivity(currentActivity).getWindow().getDecorView().getWidth();
    }

    /**
     * Width and margin steps run in order, so later ones win; for example, in pad landscape the
     * popup width replaces the inset width even when hasSpace is true.
     */
    private void setDialogSize(View view, LinearLayout ll_content, LinearLayout ll_title) {
        boolean landScapeMode = ThingPadUtil.isPadLandScapeMode();
        final Context context = view.getContext();
        // This needs the view to be attached by dialog.setContentView first, which gives it margin
        // layout params; inflated with a null parent, it has none before then.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (isBottom) {
            if (hasSpace) {
                if (FoldDevicesUtils.isFoldDevice()) {
                    // Fold devices take the inset from the safe-area width instead of the decor
                    // width; for example, if 30 dp converts to 90 px, a 1080 px safe width gives
                    // 990 px.
                    layoutParams.width = ThingPadUtil.getSafeAreaSize(context)[0] - Utils.convertDpToPixel(context, 30);
                } else {
                    layoutParams.width = getCurrentActivityWidth(context) - Utils.convertDpToPixel(context, 30);
                }
                layoutParams.bottomMargin = Utils.convertDpToPixel(context, 15);
            } else {
                // -1 is MATCH_PARENT, so a bottom dialog without space spans the full width and
                // gets no bottom margin set here.
                layoutParams.width = -1;
            }
            if (isBottom && !hasSpace) {
                // Clears any minimum height so the full-width bottom dialog can be as short as its
                // content.
                view.setMinimumHeight(0);
            }
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
            // Checked last among the bottom rules, so the pad popup width and the 20 dp margin
            // override both hasSpace branches.
            if (landScapeMode) {
                layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20);
                //因为pad处于横屏情况下的显示
                layoutParams.width = ThingPadUtil.getPadPopupSizeSpec(context)[0];
            }
        } else {
            // Centered dialogs keep their width and only take the fixed height.
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight;
            }
        }
        view.setLayoutParams(layoutParams);


        // Exactly one section gets weight 1 so it absorbs the height the others leave: the content
        // when present, otherwise the title, otherwise the empty content container.
        if (mContentManager != null) {
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            contentLayoutParams.weight = 1;
            ll_content.setLayoutParams(contentLayoutParams);
        } else {
            if (mTitleManager != null) {
                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
                titleLayoutParams.weight = 1;
                titleLayoutParams.width = -1;

                ll_title.setLayoutParams(titleLayoutParams);
            } else {
                // With neither title nor content, the content container hidden in show is made
                // visible again as a full-width weighted body.
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                contentLayoutParams.weight = 1;
                contentLayoutParams.width = -1;

                ll_content.setLayoutParams(contentLayoutParams);
                ll_content.setVisibility(View.VISIBLE);
            }

        }
        // The height cap is skipped only for a ContentViewpagerManager; a null content manager
        // fails instanceof and still gets the listener.
        if (!(mContentManager instanceof ContentViewpagerManager)) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Runs on every layout of the root, so the cap is re-checked after content
                    // changes; once the height equals the cap, the condition is false and no
                    // further params are set.
                    int viewHeight = view.getHeight();
                    // Integer math multiplies before it divides; for example, a 2400 px screen
                    // gives 4800 / 3 = 1600 px.
                    int maxDialogHeight = Utils.getScreenHeight(view.getContext()) * 2 / 3;

                    if (viewHeight > maxDialogHeight) {
                        // 动态调整对话框高度为最大值
                        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                maxDialogHeight
                        );
                        view.setLayoutParams(webViewParams);
                        Log.d("ShortcutDialogManager", "onLayoutChange: ");
                        if (isBottom) {
                            {
                                // The cast holds because FrameLayout.LayoutParams extends
                                // MarginLayoutParams.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                                if (!hasSpace) {
                                    layoutParams.width = -1;
                                } else if (FoldDevicesUtils.isFoldDevice()) {
                                    layoutParams.width = ThingPadUtil.getSafeAreaSize(context)[0] - Utils.convertDpToPixel(context, 30);
                                } else {
                                    layoutParams.width = getCurrentActivityWidth(context) - Utils.convertDpToPixel(context, 30);
                                }
                                // The margins were lost with the new params, so the 15 dp gap is
                                // restored when hasSpace is true, and the landscape values then
                                // override it as in setDialogSize.
                                if (hasSpace) {
                                    layoutParams.bottomMargin = Utils.convertDpToPixel(view.getContext(), 15);
                                }
                                if (landScapeMode) {
                                    layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20);
                                    layoutParams.width = ThingPadUtil.getPadPopupSizeSpec(context)[0];
                                }
                                view.setLayoutParams(layoutParams);
                                view.requestLayout();
                            }

                        }
                        // Re-applies the section weight because the root's params were replaced.
                        if (mContentManager != null) {
                            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                            contentLayoutParams.weight = 1;
                            ll_content.setLayoutParams(contentLayoutParams);
                            ll_content.requestLayout();
                        } else {
                            if (mTitleManager != null) {
                                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
                                titleLayoutParams.weight = 1;
                                ll_title.setLayoutParams(titleLayoutParams);
                                ll_title.requestLayout();
                            } else {
                                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
                                contentLayoutParams.weight = 1;
                                ll_content.setLayoutParams(contentLayoutParams);
                                ll_content.setVisibility(View.VISIBLE);
                                ll_content.requestLayout();
                            }

                        }
                    }
                }
            });
        }
    }


    /**
     * Returns null without building anything when given a finishing Activity; any other context,
     * including non-Activity ones, goes on to create, fill and show the dialog, and the method
     * returns it.
     */
    public ShortcutDialog show(Context mContext) {
        // 判断 context 是否有效
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                // 如果 Activity 正在结束，则直接返回 null
                return null;
            }
        }
        // The dialog is created before the views because the content and footer managers take it
        // when producing theirs.
        ShortcutDialog dialog = new ShortcutDialog(mContext, R.style.FamilyDialog);

        @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.uipsecs_layout_family_dialog, null);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout ll_footer = (LinearLayout) view.findViewById(R.id.ll_footer);

        if (mTitleManager != null) {
            View titleView = mTitleManager.getContentView();
            // Params are read after addView, which supplies defaults when the view has none; the
            // height is then set to MATCH_PARENT so the view fills its container.
            ll_title.addView(titleView);
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(layoutParams);

        } else {
            // Hidden sections are GONE so they take no space; setDialogSize may make the content
            // container visible again.
            ll_title.setVisibility(View.GONE);
        }
        if (mContentManager != null) {
            View contentView = mContentManager.getContentView(dialog);
            ll_content.addView(contentView);
            // The dialog keeps a reference to the content manager.
            dialog.setContentViewPagerManager(mContentManager);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(layoutParams);
        } else {
            ll_content.setVisibility(View.GONE);
        }
        if (mFooterManager != null) {
            View footerView = mFooterManager.getContentView(dialog);
            ll_footer.addView(footerView);
            // Here the footer container, not the footer view, is set to wrap its content, leaving
            // the remaining height to the weighted section.
            ViewGroup.LayoutParams layoutParams = ll_footer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_footer.setLayoutParams(layoutParams);

            // Runs after the footer view exists and receives the content manager, which is null
            // when no content was set.
            mFooterManager.handleData(mContentManager);
        } else {
            ll_footer.setVisibility(View.GONE);
        }
        if (hasSpace) {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }else {
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);

        }
        dialog.setContentView(view);
        // Called after setContentView so the root already has layout params to edit.
        setDialogSize(view, ll_content, ll_title);
        //设置窗口
        if (isBottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialogBottomAnimation);
        } else {

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.dialogCenterAnimation);
        }
        // Uses the alpha byte of the theme's N8 color as the dim level; for example, alpha 0x80
        // (128) gives 128 / 255 ≈ 0.50. The unsigned shift keeps that byte positive even when the
        // color's top bit is set.
        dialog.getWindow().setDimAmount((ThingTheme.INSTANCE.B1().getN8() >>> 24) / 255f);
        dialog.setIsCenter(!isBottom);
        // The outside-tap and back-key cancel flags are applied once the dialog is showing.
        dialog.show();

        //设置点击外部是否消失
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(backCancelable);
        return dialog;
    }

    /**
     * Writes straight into one manager instance, and build returns that same instance, so setters
     * called after build still change it; each show builds a new dialog from the fields as they
     * are then.
     */
    public static class Builder {
        private ShortcutDialogManager shortcutDialogManager;

        /**
         * Builders must come from here, since init is the only place that sets the manager the
         * setters write to.
         */
        public static Builder create() {
            ShortcutDialogManager shortcutDialogManager = new ShortcutDialogManager();
            Builder builder = new Builder();
            builder.init(shortcutDialogManager);
            return builder;
        }


        private void init(ShortcutDialogManager shortcutDialogManager) {
            this.shortcutDialogManager = shortcutDialogManager;
        }

        public Builder BackCancelBuild(boolean backCancelable) {
            shortcutDialogManager.backCancelable = backCancelable;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            shortcutDialogManager.cancelable = cancelable;
            return this;
        }

        public Builder ContentBuild(IContentManager contentBuilder) {
            shortcutDialogManager.mContentManager = contentBuilder;
            return this;
        }

        public Builder FooterBuild(IFooterManager footerManager) {
            shortcutDialogManager.mFooterManager = footerManager;
            return this;
        }

        public Builder TitleBuild(ITitleManager titleManager) {
            shortcutDialogManager.mTitleManager = titleManager;
            return this;
        }

        public ShortcutDialogManager build() {
            return shortcutDialogManager;
        }

        /**
         * Changes width and margins only for bottom dialogs, but picks the background for both
         * placements.
         */
        public Builder hasSpace(boolean isHasSpace) {
            shortcutDialogManager.hasSpace = isHasSpace;
            return this;
        }

        /**
         * A value in pixels; only positive values take effect in setDialogSize.
         */
        public Builder setFixedHeight(int fixedHeight) {
            shortcutDialogManager.fixedHeight = fixedHeight;
            return this;
        }

        /**
         * True anchors the dialog at the bottom with the bottom animation and the hasSpace width
         * rules; false centers it.
         */
        public Builder isFromBottom(boolean isFromBottom) {
            shortcutDialogManager.isBottom = isFromBottom;
            return this;
        }
    }
}
