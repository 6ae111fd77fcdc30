/*
 * A Dialog whose window draws under the system bars while its content is kept clear of them.
 * show() sets layout-fullscreen visibility and a transparent status bar, wraps the caller's
 * dismiss listener, calls super.show(), then runs setBar(). setBar() builds a system UI flag value
 * by passing it through initBarAboveLOLLIPOP, two flag steps and hideBar, applies it to the decor
 * view, and then sets vendor dark-mode flags. The fitting helpers pad the android.R.id.content
 * frame and add placeholder bar views to the decor view. They share mBarConfig, mBarParams and the
 * cached navigation bar sizes, which onNavigationBarChange also updates when the bar is shown or
 * hidden.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gyf.immersionbar.c_2;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.util.Constants;
import com.calverex.smart.familylist.ui.util.OSUtils;
import com.calverex.smart.familylist.ui.util.SpecialBarFontUtils;
import com.calverex.smart.familylist.ui.view.BarConfig;
import com.calverex.smart.familylist.ui.view.BarParams;
import com.calverex.smart.familylist.ui.view.EMUI3NavigationBarObserver;
import com.calverex.smart.familylist.ui.view.ImmersionCallback;

/**
 * Every cast of mContext to Activity here, and the BarConfig built in the constructor, require the
 * dialog to be created with an Activity context; any other Context fails with a
 * ClassCastException.
 */
public class FunListDialog extends Dialog implements ImmersionCallback {
    private int mActionBarHeight;
    @NonNull
    private final Context mContext;
    /**
     * Holds bar metrics for the host activity; onNavigationBarChange replaces it so that later
     * size reads reflect the current bar.
     */
    private BarConfig mBarConfig;
    @Nullable
    private final ViewGroup mContentView;

    @NonNull
    private final ViewGroup mDecorView;

    @NonNull
    private final BarParams mBarParams;
    private boolean mIsActionBarBelowLOLLIPOP = false;
    /**
     * Chooses the overlap fix in fitsLayoutOverlap: 1 for title bar height and padding, 2 for
     * title bar top margin, 3 for status bar view height, and anything else for nothing.
     */
    private int mFitsStatusBarType = 0;

    /**
     * The navigation bar height and width are cached: they are read from mBarConfig only while
     * still 0, so the first non-zero value is kept.
     */
    private int mNavigationBarHeight = 0;

    private int mNavigationBarWidth = 0;

    /**
     * The dismiss listener the caller set; show installs its own listener, which calls this one.
     */
    @Nullable
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * The window, decor view and content frame are looked up once here and reused by every later
     * step.
     */
    public FunListDialog(@NonNull Context context) {
        super(context);

        mActionBarHeight = 0;
        mNavigationBarHeight = 0;
        mNavigationBarWidth = 0;
        mContext = context;
        Window window = getWindow();
        if (window != null) {
            getWindow().requestFeature(1);
        }
        mBarParams = new BarParams();
        mBarConfig = new BarConfig((Activity) context);
        mDecorView = (ViewGroup) window.getDecorView();
        mContentView = mDecorView.findViewById(android.R.id.content);
    }

    /**
     * Returns true when the view itself, or any direct child, has fitsSystemWindows set. Only
     * DrawerLayout children are searched deeper, so a flag two levels down inside a plain
     * LinearLayout is not found. A null view returns false.
     */
    public static boolean checkFitsSystemWindows(@Nullable View view) {
        if (view == null) {
            return false;
        }
        if (view.getFitsSystemWindows()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = group.getChildAt(index);
                if ((childAt instanceof DrawerLayout) && checkFitsSystemWindows(childAt)) {
                    return true;
                }
                if (childAt.getFitsSystemWindows()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The offset is 0 unless fitsLayoutOverlapEnable is set. Passing 0 still matters, because each
     * helper applies only the difference from the height it last stored in the view's tag, so a 0
     * call undoes an earlier offset.
     */
    private void fitsLayoutOverlap() {
        int statusBarHeight = 0;
        if (mBarParams.fitsLayoutOverlapEnable) {
            statusBarHeight = getStatusBarHeight((Activity) mContext);
        }
        int fitsStatusBarType = mFitsStatusBarType;
        if (fitsStatusBarType != 1) {
            if (fitsStatusBarType != 2) {
                if (fitsStatusBarType == 3) {
                    setStatusBarView((Activity) mContext, statusBarHeight, mBarParams.statusBarView);
                    return;
                }
                return;
            }
            setTitleBarMarginTop((Activity) mContext, statusBarHeight, mBarParams.titleBarView);
            return;
        }
        setTitleBar((Activity) mContext, statusBarHeight, mBarParams.titleBarView);
    }

    /**
     * Only on API 28 and later are the window attributes passed through c_2.a and written back to
     * the window.
     */
    private void fitsNotchScreen() {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            c_2.a(attributes, 1);
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * The fitting branch is chosen by OSUtils.isEMUI3_x(), not by API level; the overlap fix runs
     * after either branch.
     */
    private void fitsWindows() {
        if (!OSUtils.isEMUI3_x()) {
            fitsWindowsAboveLOLLIPOP();
        } else {
            fitsWindowsBelowLOLLIPOP();
        }
        fitsLayoutOverlap();
    }

    private void fitsWindowsAboveLOLLIPOP() {
        updateBarConfig();
        if (checkFitsSystemWindows(mDecorView.findViewById(android.R.id.content))) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    private void fitsWindowsBelowLOLLIPOP() {
        mIsActionBarBelowLOLLIPOP = false;
        postFitsWindowsBelowLOLLIPOP();
    }

    private void fitsWindowsEMUI() {
        if (mDecorView.findViewById(Constants.IMMERSION_ID_NAVIGATION_BAR_VIEW) != null) {
            EMUI3NavigationBarObserver.getInstance().addOnNavigationBarListener(this);
            EMUI3NavigationBarObserver.getInstance().register(((Activity) mContext).getApplication());
        }
    }

    /**
     * When the content frame already fits system windows, its padding is cleared. Otherwise the
     * content is padded on the side where the navigation bar sits. For example, a bottom bar 126
     * px high gives padding (0, 0, 0, 126), and a side bar 90 px wide gives (0, 0, 90, 0).
     */
    private void fitsWindowsKITKAT() {
        int navigationBarWidth;
        int navigationBarHeight;
        if (checkFitsSystemWindows(mDecorView.findViewById(android.R.id.content))) {
            setPadding(0, 0, 0, 0);
            return;
        }
        if (mBarConfig.hasNavigationBar()) {
            if (mBarConfig.isNavigationAtBottom()) {
                navigationBarHeight = mBarConfig.getNavigationBarHeight();
                navigationBarWidth = 0;
            } else {
                navigationBarHeight = 0;
                navigationBarWidth = mBarConfig.getNavigationBarWidth();
            }
            if (!mBarConfig.isNavigationAtBottom()) {
                navigationBarWidth = mBarConfig.getNavigationBarWidth();
            }
        } else {
            navigationBarWidth = 0;
            navigationBarHeight = 0;
        }
        setPadding(0, 0, navigationBarWidth, navigationBarHeight);
    }

    public static int getStatusBarHeight(@NonNull Activity activity) {
        return new BarConfig(activity).getStatusBarHeight();
    }

    /**
     * Reads the static BarParams.barHide, so the mode is shared by every instance. Extra bits are
     * ORed in for each hide mode, and bit 4096 is added in every case, including the default.
     */
    private int hideBar(int flags) {
        switch (BarParams.barHide) {
            case FLAG_HIDE_BAR:
                flags = flags | 2 | 4 | 512;
                break;
            case FLAG_HIDE_STATUS_BAR:
                flags = flags | 4 | 1024;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags = flags | 2 | 512;
                break;
            default:
                break;
        }
        return flags | 4096;
    }

    /**
     * Before the navigation bar colour is overwritten, the current one is saved into
     * mBarParams.defaultNavigationBarColor. Bit 1024 is added to the caller's flags and the result
     * returned, while the window flags are changed directly on the window.
     */
    @RequiresApi(api = 21)
    private int initBarAboveLOLLIPOP(int flags) {
        mBarParams.defaultNavigationBarColor = getWindow().getNavigationBarColor();
        int result = flags | 1024;
        getWindow().clearFlags(67108864);
        // This second window flag is cleared only when BarConfig reports a navigation bar.
        if (mBarConfig.hasNavigationBar()) {
            getWindow().clearFlags(134217728);
        }
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(ColorUtils.blendARGB(-16777216, -16777216, 0.0f));
        getWindow().setNavigationBarColor(ColorUtils.blendARGB(-16777216, -16777216, 0.0f));
        return result;
    }

    /**
     * Adds a coloured status bar placeholder. The navigation flag and navigation placeholder are
     * added only when there is a navigation bar, or always on EMUI 3.
     */
    private void initBarBelowLOLLIPOP() {
        getWindow().addFlags(67108864);
        setupStatusBarView();

        if (mBarConfig.hasNavigationBar() || OSUtils.isEMUI3_x()) {
            getWindow().addFlags(134217728);
            if (mNavigationBarHeight == 0) {
                this.mNavigationBarHeight = this.mBarConfig.getNavigationBarHeight();
            }
            if (mNavigationBarWidth == 0) {
                this.mNavigationBarWidth = this.mBarConfig.getNavigationBarWidth();
            }
            setupNavBarView();
        }
    }

    /**
     * Also the body of run(), so the callback re-runs this whole pass: refresh config, pad the
     * content, and on EMUI 3 register with the navigation bar observer again.
     */
    private void postFitsWindowsBelowLOLLIPOP() {
        updateBarConfig();
        fitsWindowsKITKAT();
        if (OSUtils.isEMUI3_x()) {
            fitsWindowsEMUI();
        }
    }

    private void setPadding(int left, int top, int right, int bottom) {
        if (mContentView != null) {
            mContentView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * On MIUI 6 or later, both bar dark-mode extras are set to false. On Flyme 4 or later, a
     * non-zero flymeOSStatusBarFontColor is used as the icon colour; otherwise dark icons are
     * turned off, and the dismiss listener in show turns them back on.
     */
    private void setSpecialBarDarkMode() {
        if (OSUtils.isMIUI6Later()) {
            SpecialBarFontUtils.setMIUIBarDark(getWindow(), "EXTRA_FLAG_STATUS_BAR_DARK_MODE", false);
            SpecialBarFontUtils.setMIUIBarDark(getWindow(), "EXTRA_FLAG_NAVIGATION_BAR_DARK_MODE", false);
        }
        if (OSUtils.isFlymeOS4Later()) {
            int flymeOSStatusBarFontColor = mBarParams.flymeOSStatusBarFontColor;
            if (flymeOSStatusBarFontColor != 0) {
                SpecialBarFontUtils.setStatusBarDarkIcon((Activity) mContext, flymeOSStatusBarFontColor);
            } else {
                SpecialBarFontUtils.setStatusBarDarkIcon((Activity) mContext, false);
            }
        }
    }

    /**
     * Negative heights become 0. The height last applied is stored in the view's tag, so a repeat
     * call with the same height changes nothing. For example, with no tag (taken as 0) and height
     * 72, the view's layout height becomes 72 and the tag becomes 72.
     */
    public static void setStatusBarView(@Nullable Activity activity, int height, View... views) {
        if (activity == null) {
            return;
        }
        if (height < 0) {
            height = 0;
        }
        for (View view : views) {
            if (view != null) {
                Integer tag = (Integer) view.getTag(R.id.immersion_fits_layout_overlap);
                if (tag == null) {
                    tag = 0;
                }
                if (tag != height) {
                    view.setTag(R.id.immersion_fits_layout_overlap, height);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(-1, 0);
                    }
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Grows the view's height and top padding by the difference between the new height and the one
     * stored in its tag, so applying the same value twice does not stack. For example, a fixed 100
     * px bar with tag 0 and height 72 becomes 172 px high with 72 px more top padding, and a later
     * call with 0 takes both back.
     */
    public static void setTitleBar(@Nullable Activity activity, int height, @Nullable View... views) {
        if (activity != null) {
            if (height < 0) {
                height = 0;
            }
            for (final View view : views) {
                if (view != null) {
                    Integer tag = (Integer) view.getTag(R.id.immersion_fits_layout_overlap);
                    if (tag == null) {
                        tag = 0;
                    }
                    if (tag != height) {
                        view.setTag(R.id.immersion_fits_layout_overlap, height);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(-1, -2);
                        }
                        final ViewGroup.LayoutParams finalLayoutParams = layoutParams;
                        final int statusBarHeight = height;
                        final Integer finalFitsHeight = tag;
                        // When the height is one of the two negative sentinel sizes, no pixel
                        // height is known yet. The change is then posted to run after layout and
                        // is based on view.getHeight().
                        if (layoutParams.height == -2 || layoutParams.height == -1) {
                            view.post(new Runnable() {
                                @Override
                                public final void run() {
                                    finalLayoutParams.height = view.getHeight() + statusBarHeight - finalFitsHeight.intValue();
                                    View target = view;
                                    target.setPadding(target.getPaddingLeft(), view.getPaddingTop() + statusBarHeight - finalFitsHeight.intValue(), view.getPaddingRight(), view.getPaddingBottom());
                                    view.setLayoutParams(finalLayoutParams);
                                }
                            });
                        } else {
                            layoutParams.height += height - tag.intValue();
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height - tag.intValue(), view.getPaddingRight(), view.getPaddingBottom());
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts the top margin by the difference from the tagged height, using the same rule as
     * setTitleBar. The view's layout params must be MarginLayoutParams for the cast below.
     */
    public static void setTitleBarMarginTop(@Nullable Activity activity, int height, @Nullable View... views) {
        if (activity != null) {
            if (height < 0) {
                height = 0;
            }
            for (View view : views) {
                if (view != null) {
                    Integer tag = (Integer) view.getTag(R.id.immersion_fits_layout_overlap);
                    if (tag == null) {
                        tag = 0;
                    }
                    if (tag != height) {
                        view.setTag(R.id.immersion_fits_layout_overlap, height);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                        }
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin + height - tag.intValue(), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                        view.setLayoutParams(marginLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * Reuses the placeholder found by its id, or creates and adds one. It is sized full width by
     * the bar's height when the bar is at the bottom, or the bar's width by full height when it is
     * at the side. Colour and visibility are reset on every call.
     */
    private void setupNavBarView() {

        int res = Constants.IMMERSION_ID_NAVIGATION_BAR_VIEW;
        View findViewById = mDecorView.findViewById(res);
        if (findViewById == null) {
            findViewById = new View(mContext);
            findViewById.setId(res);
            mDecorView.addView(findViewById);
        }

        FrameLayout.LayoutParams layoutParams;
        if (mBarConfig.isNavigationAtBottom()) {
            layoutParams = new FrameLayout.LayoutParams(-1, mBarConfig.getNavigationBarHeight());
            layoutParams.gravity = 80;
        } else {
            layoutParams = new FrameLayout.LayoutParams(mBarConfig.getNavigationBarWidth(), -1);
            layoutParams.gravity = 8388613;
        }
        findViewById.setLayoutParams(layoutParams);
        findViewById.setBackgroundColor(ColorUtils.blendARGB(-16777216, -16777216, 0.0f));
        findViewById.setVisibility(View.VISIBLE);
    }

    /**
     * The status placeholder is created and sized only once; later calls only set its colour
     * again.
     */
    private void setupStatusBarView() {
        View findViewById = mDecorView.findViewById(Constants.IMMERSION_ID_STATUS_BAR_VIEW);
        if (findViewById == null) {
            findViewById = new View(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, mBarConfig.getStatusBarHeight());
            layoutParams.gravity = 48;
            findViewById.setLayoutParams(layoutParams);
            findViewById.setVisibility(View.VISIBLE);
            findViewById.setId(Constants.IMMERSION_ID_STATUS_BAR_VIEW);
            mDecorView.addView(findViewById);
        }

        findViewById.setBackgroundColor(ColorUtils.blendARGB(-16777216, -16777216, 0.0f));
    }

    private int setNavigationIconDark(int flags) {
        return flags;
    }

    private int setStatusBarDarkFont(int flags) {
        return flags;
    }

    /**
     * Refreshes mActionBarHeight only while mIsActionBarBelowLOLLIPOP is set.
     */
    private void updateBarConfig() {
        if (mIsActionBarBelowLOLLIPOP) {
            mActionBarHeight = mBarConfig.getActionBarHeight();
        }
    }

    /**
     * Runs only when the navigation placeholder exists. When the bar is hidden, the placeholder is
     * hidden and the right and bottom padding are cleared. When it is shown, the placeholder is
     * sized and the content padded on the bar's side, unless the content fits system windows. The
     * top padding is always kept.
     */
    @Override
    public void onNavigationBarChange(boolean z) {
        View findViewById = mDecorView.findViewById(Constants.IMMERSION_ID_NAVIGATION_BAR_VIEW);

        if (findViewById != null) {
            // The config is rebuilt so that isNavigationAtBottom reflects the current bar
            // position.
            mBarConfig = new BarConfig((Activity) mContext);
            int paddingBottom = mContentView.getPaddingBottom();
            int paddingRight = mContentView.getPaddingRight();
            if (!z) {
                findViewById.setVisibility(View.GONE);
                paddingBottom = 0;
                paddingRight = 0;
            } else {
                findViewById.setVisibility(View.VISIBLE);
                if (!checkFitsSystemWindows(mDecorView.findViewById(android.R.id.content))) {
                    if (mNavigationBarHeight == 0) {
                        mNavigationBarHeight = mBarConfig.getNavigationBarHeight();
                    }
                    if (mNavigationBarWidth == 0) {
                        mNavigationBarWidth = mBarConfig.getNavigationBarWidth();
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById.getLayoutParams();
                    if (mBarConfig.isNavigationAtBottom()) {
                        layoutParams.gravity = 80;
                        layoutParams.height = mNavigationBarHeight;
                        paddingBottom = mNavigationBarHeight;
                        paddingRight = 0;
                    } else {
                        layoutParams.gravity = 8388613;
                        layoutParams.width = mNavigationBarWidth;
                        paddingRight = mNavigationBarWidth;
                        paddingBottom = 0;
                    }
                    findViewById.setLayoutParams(layoutParams);
                } else {
                    paddingBottom = 0;
                    paddingRight = 0;
                }
            }
            setPadding(0, mContentView.getPaddingTop(), paddingRight, paddingBottom);
        }
    }

    /**
     * Makes the window transparent, full width and only as tall as its content each time the
     * dialog starts.
     */
    @Override
    public void onStart() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void run() {
        postFitsWindowsBelowLOLLIPOP();
    }

    /**
     * The flags start at 256 and are built inside out. setSystemUiVisibility replaces the whole
     * value, so this overwrites the visibility that show() set just before.
     */
    public void setBar() {
        fitsNotchScreen();
        int hideBar = hideBar(setNavigationIconDark(setStatusBarDarkFont(initBarAboveLOLLIPOP(256))));

        mDecorView.setSystemUiVisibility(hideBar);

        setSpecialBarDarkMode();
    }

    /**
     * The listener is kept so that show()'s wrapper can forward to it, because show() replaces
     * whatever listener is registered with super.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // On dismiss, Flyme dark status-bar icons are restored, but only when no custom font
        // colour was set; then the caller's own dismiss listener, if any, is told.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (OSUtils.isFlymeOS4Later()) {
                    BarParams barParams = mBarParams;
                    if (barParams.flymeOSStatusBarFontColor == 0) {
                        SpecialBarFontUtils.setStatusBarDarkIcon((Activity) mContext, true);
                    }
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
        // setBar runs after super.show(), so its window and visibility changes are the last ones
        // applied.
        super.show();
        setBar();
    }
}
