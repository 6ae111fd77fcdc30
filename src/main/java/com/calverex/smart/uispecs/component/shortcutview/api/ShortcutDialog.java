/*
 * A Dialog that holds its content manager and routes device data to a page by index. page resolves
 * the index through the view-pager manager when there is one, or treats a single-page manager as
 * the page for any index; setData and setCountDownTimer do nothing when no page is found.
 */
package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager;
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentCountDownManager;
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager;

/** The quick-control dialog: its pages' content, through which a data point's new value reaches its page. */
public class ShortcutDialog extends Dialog {
    private IContentManager contentManager;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isCenter;

    public ShortcutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentViewPagerManager(IContentManager contentManager) {
        this.contentManager = contentManager;
    }

    public IContentManager getContentViewPagerManager() {
        return contentManager;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public boolean isCenter() {
        return isCenter;
    }

    private IShortcutContentManager page(int index) {
        if (contentManager instanceof ShortcutContentViewpagerManager) {
            return ((ShortcutContentViewpagerManager) contentManager).getPage(index);
        }
        // A single page answers for every index; any other manager gives null.
        return contentManager instanceof IShortcutContentManager ? (IShortcutContentManager) contentManager : null;
    }

    /** The page at {@code index} shows {@code value} of its data point. */
    public void setData(int index, Object value, IDpParser<?> parser) {
        IShortcutContentManager page = page(index);
        if (page != null) page.setData(value, parser);
    }

    /** The countdown page at {@code index} shows {@code seconds} left. */
    public void setCountDownTimer(int index, int seconds) {
        IShortcutContentManager page = page(index);
        // Any other page type, or no page, is left alone.
        if (page instanceof ShortcutContentCountDownManager) {
            ((ShortcutContentCountDownManager) page).setCountDown(seconds);
        }
    }
}
