/*
 * A PagerAdapter that builds every page once, in its constructor, from the manager's beans, then
 * only adds and removes those same views as the pager asks. For each bean it stamps the index on
 * the bean's content, picks a content manager by content type in makePage, and wraps that
 * manager's view in a column, with the title above it when the manager asks for inline titles or
 * when there is no content. getPage lets the dialog reach a page's manager by index to pass it
 * device data.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a shortcut dialog's pages, one per bean, by its content type; each page's bean is told its position. A
 * page of a type with no content shows only its title.
 */
public class ShortcutContentViewPagerAdapter extends PagerAdapter {
    private final ContentViewpagerManager manager;
    /**
     * Both lists follow bean order; pages holds null where a bean has no content manager.
     */
    private final List<IShortcutContentManager> pages = new ArrayList<>();
    private final List<View> views = new ArrayList<>();

    public ShortcutContentViewPagerAdapter(ContentViewpagerManager manager) {
        this.manager = manager;
        Context context = manager.getContext();
        IDialogListener listener = manager.getListener();
        boolean inlineTitle = manager instanceof ShortcutContentViewpagerManager
                && ((ShortcutContentViewpagerManager) manager).isInlineTitle();
        List<ContentViewPagerBean> beans = manager.getBeans();
        for (int i = 0; i < beans.size(); i++) {
            ContentViewPagerBean bean = beans.get(i);
            AbsContentTypeViewBean data = bean.getContentTypeViewBean();
            // Set before the page is made, because pages read this position whenever they report a
            // value.
            if (data != null) data.setPosition(i);
            IShortcutContentManager page = makePage(context, bean, data, listener);
            pages.add(page);
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            // A page with no manager would otherwise be an empty column, so it gets at least its
            // title.
            if (inlineTitle || page == null) {
                TextView title = new TextView(context);
                title.setText(bean.getTitle());
                view.addView(title);
            }
            // These pages ignore the dialog argument and return the view they built in their
            // constructor.
            if (page != null) view.addView(page.getContentView(null));
            views.add(view);
        }
    }

    private static IShortcutContentManager makePage(Context context, ContentViewPagerBean bean,
                                                    AbsContentTypeViewBean data, IDialogListener listener) {
        // A null type or null content gives a title-only page; content of the wrong class for its
        // type throws ClassCastException in the casts below.
        if (bean.getContentType() == null || data == null) return null;
        switch (bean.getContentType()) {
            case TYPE_SWITCH:
                return new ShortcutContentSwitchManager(context, (ContentTypeSwitchBean) data, listener);
            case TYPE_SINGLECHOOSE:
                return new ShortcutContentSingleChoiceManger(context, (ContentTypeSingleChooseBean) data, listener);
            case TYPE_SEEKBAR:
                return new ShortcutContentSeekBarManager(context, (ContentTypeSeekBarBean) data, listener);
            // Both countdown kinds share one page class, as do both colour kinds below.
            case TYPE_COUNT_DOWN:
            case TYPE_COUNT_DOWN_HM:
                return new ShortcutContentCountDownManager(context, (ContentTypeCountDownBean) data, listener);
            case TYPE_LIGHT_COLOR_NEW:
            case TYPE_LIGHT_COLOR_OLD:
                return new ShortcutContentLightManager(context, (ContentTypeLightBean) data, listener);
            default:
                return null;
        }
    }

    public IShortcutContentManager getPage(int position) {
        // An index outside the pages returns null instead of throwing, so callers simply skip the
        // update.
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /** The page's icon (its icon font code point) when it has one, else its title. */
    @Override
    public CharSequence getPageTitle(int position) {
        ContentViewPagerBean bean = manager.getBeans().get(position);
        if (bean.getIconFont() != null) {
            try {
                // The icon font value is read as a hex code point: "41" gives 0x41, the single
                // character "A".
                return new String(Character.toChars(Integer.parseInt(bean.getIconFont(), 16)));
            } catch (IllegalArgumentException e) {
                return bean.getTitle();
            }
        }
        return bean.getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The prebuilt view is reused; destroyItem removes it from the container first, which lets
        // it be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The objects handed to the pager are the page views themselves, so identity is enough.
        return view == object;
    }
}
