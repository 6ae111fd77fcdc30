package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.Typeface;

import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * The shortcut dialog's pages (switch, choice, seek bar, countdown, colour), made by
 * {@link ShortcutContentViewPagerAdapter}.
 * {@code isCenter}: the dialog is in the middle of the screen (not from the bottom); {@code iconFont}: the font of
 * the pages' icons (null: none); {@code isInlineTitle}: each page shows its title above its content.
 */
public class ShortcutContentViewpagerManager extends ContentViewpagerManager {
    protected final boolean isCenter;
    protected final Typeface iconFont;
    protected final boolean isInlineTitle;

    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> beans, boolean isCenter,
                                           IDialogListener listener, Typeface iconFont, boolean isInlineTitle) {
        super(context, beans, listener);
        this.isCenter = isCenter;
        this.iconFont = iconFont;
        this.isInlineTitle = isInlineTitle;
    }

    public boolean isInlineTitle() {
        return isInlineTitle;
    }

    @Override
    protected void adapterInit() {
        adapter = new ShortcutContentViewPagerAdapter(this);
    }

    /** The page at {@code position}, or null when the pages are not made or there is none there. */
    public IShortcutContentManager getPage(int position) {
        return adapter instanceof ShortcutContentViewPagerAdapter
                ? ((ShortcutContentViewPagerAdapter) adapter).getPage(position) : null;
    }
}
