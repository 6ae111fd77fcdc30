/*
 * Flattens grouped IMenuBean lists into one ordered MenuBean list for menu display. Each source
 * bean becomes a new MenuBean that keeps the source as its data and copies its fields one by one.
 * An optional ChangeToMenuBeans callback can then add extra properties. The last item of every
 * group except the final one gets a middle border to mark the group break. The single-list and
 * no-callback overloads both feed the same loop, and IPersonalMenuBeansChangeToMenuBeans repeats
 * that loop in its own copy.
 */
package com.calverex.smart.personal.account.security.plug.util;

import android.text.Html;
import android.text.TextUtils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {
    private MenuUtils() {
    }

    /**
     * Extension hook called once per converted item, after the standard fields are copied but
     * before the big icon fields are set. Any big icon it sets is therefore overwritten by the
     * source bean's values.
     */
    public interface ChangeToMenuBeans {
        void change(MenuBean to, IMenuBean from);
    }

    /**
     * Output keeps group order and item order, so its size is the sum of all group sizes. A null
     * outer list or null group throws, while empty groups add nothing.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> imenuBeans, ChangeToMenuBeans menuBeans) {
        List<MenuBean> menus = new ArrayList<>();
        int groupSize = imenuBeans.size();
        for (int k = 0; k < groupSize; k++) {
            List<IMenuBean> group = imenuBeans.get(k);

            int groupItemCount = group.size();

            for (int i = 0; i < groupItemCount; i++) {
                IMenuBean knowledge = group.get(i);

                MenuBean item = new MenuBean();
                item.setData(knowledge);

                item.setTag(knowledge.getTag());
                item.setTitle(knowledge.getTitle());
                // The subtitle is parsed as HTML only when non-empty. Otherwise setSubTitle is
                // never called and the item keeps its default subtitle.
                if (!TextUtils.isEmpty(knowledge.getSubTitle())) {
                    item.setSubTitle(Html.fromHtml(knowledge.getSubTitle()));
                }

                item.setSwitchSubTitle(knowledge.getSwitchSubTitle());

                item.setIcon(knowledge.getIcon());
                item.setIconResId(knowledge.getIconResId());

                item.setUri(knowledge.getTarget());
                item.setSwitchMode(knowledge.getSwitchMode());
                item.setSwitchBtnContentDesc(knowledge.getSwitchBtnContentDesc());
                item.setItemContentDesc(knowledge.getItemContentDesc());
                item.setSubTitleContentDesc(knowledge.getSubTitleContentDesc());
                item.setTitleSize(knowledge.getTitleSize());
                item.setTitleColor(knowledge.getTitleColor());
                //扩展属性
                if (menuBeans != null) {
                    // Runs after the standard copies, so the callback can override any of them
                    // except the big icon fields set below.
                    menuBeans.change(item, knowledge);
                }


                /**
                 * 大图标
                 */
                item.setBigIconResId(knowledge.getBigIconResId());
                item.setBigIcon(knowledge.getBigIcon());

                menus.add(item);
            }

            // Marks a group boundary on the last item produced so far. For example, groups of
            // sizes 2, 0 and 3 mark index 1 after group 0 and again after the empty group 1, while
            // the final item at index 4 gets no border.
            if (k != groupSize - 1) {
                // Guards leading empty groups, where there is no earlier item to mark yet.
                if (menus.size() > 0) {
                    menus.get(menus.size() - 1).setBorderBean(BorderBean.middle());
                }
            }
        }

        return menus;
    }

    /**
     * Wraps the list as the only group, so no middle border is ever added and no callback runs.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> iMenuBeans) {
        List<List<IMenuBean>> lists = new ArrayList<>();
        lists.add(iMenuBeans);
        return IMenuBeansChangeToMenuBeans(lists);
    }

    /**
     * Performs the same conversion, field for field, as the two-argument
     * IMenuBeansChangeToMenuBeans. A change to one method is not picked up by the other.
     */
    public static List<MenuBean> IPersonalMenuBeansChangeToMenuBeans(List<List<IMenuBean>> imenuBeans, ChangeToMenuBeans menuBeans) {
        List<MenuBean> menus = new ArrayList<>();

        int groupSize = imenuBeans.size();

        for (int k = 0; k < groupSize; k++) {
            List<IMenuBean> group = imenuBeans.get(k);

            int groupItemCount = group.size();

            for (int i = 0; i < groupItemCount; i++) {
                IMenuBean knowledge = group.get(i);

                MenuBean item = new MenuBean();
                item.setData(knowledge);

                item.setTag(knowledge.getTag());
                item.setTitle(knowledge.getTitle());
                if (!TextUtils.isEmpty(knowledge.getSubTitle())) {
                    item.setSubTitle(Html.fromHtml(knowledge.getSubTitle()));
                }

                item.setSwitchSubTitle(knowledge.getSwitchSubTitle());

                item.setIcon(knowledge.getIcon());
                item.setIconResId(knowledge.getIconResId());

                item.setUri(knowledge.getTarget());
                item.setSwitchMode(knowledge.getSwitchMode());
                item.setSwitchBtnContentDesc(knowledge.getSwitchBtnContentDesc());
                item.setItemContentDesc(knowledge.getItemContentDesc());
                item.setSubTitleContentDesc(knowledge.getSubTitleContentDesc());
                item.setTitleSize(knowledge.getTitleSize());
                item.setTitleColor(knowledge.getTitleColor());
                //扩展属性
                if (menuBeans != null) {
                    menuBeans.change(item, knowledge);
                }


                /**
                 * 大图标
                 */
                item.setBigIconResId(knowledge.getBigIconResId());
                item.setBigIcon(knowledge.getBigIcon());

                menus.add(item);
            }

            if (k != groupSize - 1) {
                if (menus.size() > 0) {
                    menus.get(menus.size() - 1).setBorderBean(BorderBean.middle());
                }
            }
        }

        return menus;
    }


    /**
     * Converts with no callback, so only the standard fields and the big icons are copied.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> imenuBeans) {
        return IMenuBeansChangeToMenuBeans(imenuBeans, null);
    }
}
