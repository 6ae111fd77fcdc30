package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * A dialog content of pages, one per bean. The pages' adapter is made by {@link #adapterInit()} when the dialog asks
 * for the content view; a content with no adapter shows no page.
 */
public class ContentViewpagerManager implements IContentManager {
    protected final Context mContext;
    protected final List<ContentViewPagerBean> beans;
    protected final IDialogListener listener;
    protected final LockableViewPager viewpager;
    protected PagerAdapter adapter;

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> beans, IDialogListener listener) {
        this.mContext = context;
        this.beans = beans;
        this.listener = listener;
        viewpager = new LockableViewPager(context);
        viewpager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public List<ContentViewPagerBean> getBeans() {
        return beans;
    }

    public LockableViewPager getViewpager() {
        return viewpager;
    }

    public IDialogListener getListener() {
        return listener;
    }

    public Context getContext() {
        return mContext;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Makes the pages' adapter; this plain content has none. */
    protected void adapterInit() {
    }

    @Override
    public View getContentView(Dialog dialog) {
        if (adapter == null) {
            adapterInit();
        }
        if (adapter != null && viewpager.getAdapter() != adapter) {
            viewpager.setAdapter(adapter);
        }
        return viewpager;
    }
}
