/*
 * Shows a family-list panel as a dimmed popup just below an anchor view, and hides it again. On
 * the first show, the given content view is adjusted once: the manager row's background is
 * removed, list dividers are added and the divider margins are set. That view is then wrapped in a
 * focusable PopupWindow, which is reused on every later show. Each show re-registers a pre-draw
 * observer that keeps the container's padding equal to its background's padding, places the window
 * from the anchor's on-screen location and dims what lies behind it. The dismiss listener removes
 * the dim and clears the showing flag.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.Utils;

public class PadFamilyPopup implements HomeFamilyPopup {

    /**
     * Draws a one-pixel separator under list rows, starting at each row's title rather than at the
     * row's left edge.
     */
    public final static class ItemDivider extends RecyclerView.ItemDecoration {

        private Paint mPaint;
        /**
         * Read from the theme once, when each decoration instance is created, so later theme
         * changes do not reach an existing decoration.
         */
        private final int color = ThingTheme.INSTANCE.B4().getN7();

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The loop stops before the last child, so the bottom row gets no line; with 3 visible
            // children, lines go under children 0 and 1 only.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                final View childView = parent.getChildAt(i);
                drawLine(childView, parent, c);
            }
        }

        private void drawLine(View childView, RecyclerView parent, Canvas c) {
            // The paint is built on the first draw and reused for every later line and frame.
            if (mPaint == null) {
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStrokeWidth(1.0F);
                mPaint.setColor(color);
            }
            // Each row layout must contain tv_title. The line starts at the title's x position
            // inside the row, runs to the list's full width, and sits at bottom - 1 so it stays
            // inside the row's own bounds.
            final View titleView = childView.findViewById(R.id.tv_title);
            c.drawLine(
                    childView.getLeft() + titleView.getLeft(),
                    childView.getBottom() - 1,
                    parent.getWidth(),
                    childView.getBottom() - 1,
                    mPaint);
        }
    }

    /**
     * Keeps a view's padding equal to the padding its background drawable reports, checked before
     * every draw of the view tree.
     */
    public static class PaddingObserver implements ViewTreeObserver.OnPreDrawListener {

        private Rect mRect;
        private View mView;

        public PaddingObserver(View view) {
            mView = view;
            mRect = new Rect();
        }

        @Override
        public boolean onPreDraw() {
            L.d("PaddingObserver", "onPreDraw -> " + hashCode());
            // The watched view needs a background, because its padding is read into the reused
            // rect on each pre-draw pass.
            mView.getBackground().getPadding(mRect);
            if (mRect.left != mView.getPaddingLeft()
                    || mRect.top != mView.getPaddingTop()
                    || mRect.right != mView.getPaddingRight()
                    || mView.getPaddingBottom() != mRect.bottom) {
                L.d("PaddingObserver", "adjust padding to -> " + mRect.toShortString());
                mView.setPadding(mRect.left, mRect.top, mRect.right, mRect.bottom);
                // Returning false cancels this frame's draw so the next pass lays out with the new
                // padding; once the values match, it returns true and drawing goes ahead.
                return false;
            }
            return true;
        }
    }

    private PopupWindow mPopWindow;
    private Activity mActivity;
    private PaddingObserver mPaddingObserver;

    public PadFamilyPopup(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void dismiss() {
        isShowing = false;
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Set true only after the window is shown, and cleared both by dismiss() and by the window's
     * own dismiss listener, which covers outside taps too.
     */
    private Boolean isShowing = false;

    @Override
    public Boolean isShowing() {
        return isShowing;
    }

    @Override
    public void show(@NonNull View view, @Nullable View anchorView, @Nullable OnPopDismissListener listener) {
        // One-time setup: the content view is changed and wrapped only on the first show, and
        // later calls reuse the same window and ignore any new view passed in.
        if (mPopWindow == null) {
            view.findViewById(R.id.rl_family_manager).setBackground(null);
            addRecyclerDivider(view.findViewById(R.id.rv_func));
            clearDividerPadding(view.findViewById(R.id.divider));
            // The last argument makes the window focusable, so it takes key and back events while
            // open.
            mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View container = mPopWindow.getContentView().findViewById(R.id.container);
        // One listener is kept; it is removed before being added again so shows never stack
        // observers.
        if (mPaddingObserver == null) {
            mPaddingObserver = new PaddingObserver(container);
        }
        container.getViewTreeObserver().removeOnPreDrawListener(mPaddingObserver);
        container.getViewTreeObserver().addOnPreDrawListener(mPaddingObserver);
        // An absent or not-yet-measured anchor returns without showing anything, although the
        // padding observer is already registered.
        if (anchorView == null || anchorView.getWidth() <= 0 || anchorView.getHeight() <= 0) {
            L.e("HomeFuncManager", "can not find anchor view");
            return;
        }
        Rect rect = new Rect();
        Drawable bg = container.getBackground();
        if (bg != null) {
            // The rect stays all zeros when the container has no background, so no inset
            // correction is applied below.
            bg.getPadding(rect);
        }
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int margin = mActivity.getResources().getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowing = false;
                animateWindowAlpha(true);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // x = margin - rect.left moves the window left by the background's transparent inset, so
        // the visible edge lands margin pixels from the left (margin 16, left padding 6 → x 10); y
        // puts the top of the window at the anchor's bottom edge.
        mPopWindow.showAtLocation(mActivity.findViewById(android.R.id.content), Gravity.TOP | Gravity.START,
                margin - rect.left,
                location[1] + anchorView.getHeight());
        // The dim runs after showAtLocation because the popup's window, and so its decor view,
        // exists only once it is shown.
        animateWindowAlpha(false);
        isShowing = true;
    }

    private void addRecyclerDivider(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new ItemDivider());
    }

    /**
     * Walks up from the content's root to the first view whose layout params are WindowManager
     * params, which is the popup's top-level window view, or null if none is attached.
     */
    private @Nullable View findDecorView() {
        View decorView = mPopWindow.getContentView().getRootView();
        while (decorView != null) {
            if (decorView.getLayoutParams() instanceof WindowManager.LayoutParams) {
                return decorView;
            }
            decorView = (View) decorView.getParent();
        }
        return null;
    }

    /**
     * Adds or removes FLAG_DIM_BEHIND on the popup's own window, so the system dims everything
     * behind it at 0.3 while it is open; it does nothing when no window view is found.
     */
    private void animateWindowAlpha(boolean restore) {
        View decor = findDecorView();
        if (decor == null) {
            return;
        }
        WindowManager wm = (WindowManager) mPopWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) decor.getLayoutParams();
        if (restore) {
            p.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;
        }
        wm.updateViewLayout(decor, p);
    }

    /**
     * Sets the divider's left margin to 4dp and its right margin to 0; its layout params must be
     * margin params, or the cast fails.
     */
    private void clearDividerPadding(View divider) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        layoutParams.leftMargin = Utils.convertDpToPixel(divider.getContext(), 4);
        layoutParams.rightMargin = 0;
        divider.setLayoutParams(layoutParams);
    }

}
