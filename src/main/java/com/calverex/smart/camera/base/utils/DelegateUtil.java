package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.GridListItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarItem;
import com.calverex.smart.camera.uiview.adapter.item.TextItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;

import java.util.List;

/**
 * Makes the rows of the camera settings lists.
 */
public class DelegateUtil {

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean isOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setOpen(isOpen);
        return item;
    }

    /** A row with a title, a value (subTitle) and a check state, opening its page when clickable. */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(clickable);
        return item;
    }

    /** As generateCheckClickItem(id, title, subTitle, locate, status, clickable), the arrow shown when showArrow. */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable, boolean showArrow) {
        CheckClickItem item = generateCheckClickItem(id, title, subTitle, locate, status, clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    /** As generateCheckClickItem(id, title, subTitle, locate, status, clickable, showArrow), its text selectable when textIsSelectable. */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable, boolean showArrow,
                                                        boolean textIsSelectable) {
        CheckClickItem item = generateCheckClickItem(id, title, subTitle, locate, status, clickable, showArrow);
        item.setTextIsSelectable(textIsSelectable);
        return item;
    }

    /** A choice row of a one-of list, ticked when checked. */
    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setChecked(checked);
        return item;
    }

    /** A choice row of a one-of list with subTitle under its title, ticked when checked. */
    public static CheckItem generateCheckItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean checked) {
        CheckItem item = generateCheckItem(id, title, locate, checked);
        item.setSubTitle(subTitle);
        return item;
    }

    /** A slider row titled title at progress. */
    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int progress) {
        return generateSeekBarWithTitleItem(id, title, null, progress);
    }

    /** A slider row titled title, with subTitle under it, at progress. */
    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, String subTitle, int progress) {
        SeekBarWithTitleItem item = new SeekBarWithTitleItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setProgress(progress);
        return item;
    }

    /** A text row heading or explaining the rows under it. */
    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    /** A full-width button row. */
    public static ButtonItem generateButtonItem(String id, String text) {
        return new ButtonItem(id, text);
    }

    /** A progress bar row (progress in percent) with its text. */
    public static ProgressItem generateProgressItem(String id, int progress, String text) {
        return new ProgressItem(id, progress, text);
    }

    /** A row that opens something when clicked: its title and tip line (subTitle). */
    public static ClickItem generateClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean clickable) {
        ClickItem item = new ClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setClickable(clickable);
        return item;
    }

    /** A switch row with a line under its title. */
    public static SwitchWithSubItem generateSwitchSubItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean isOpen) {
        SwitchWithSubItem item = new SwitchWithSubItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setOpen(isOpen);
        return item;
    }

    /** A row that opens something when clicked, with an icon: its title and tip line (subTitle). */
    public static ClickItem generateClickItem(String id, String title, String subTitle, String iconUrl, NormaItem.LOCATE locate,
                                              boolean clickable) {
        ClickItem item = generateClickItem(id, title, subTitle, locate, clickable);
        item.setIconUrl(iconUrl);
        return item;
    }

    /** A row with a title, a message under it and a button state, opening its page when clickable. */
    public static ButtonMessageItem generateButtonMessageItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                              ButtonMessageItem.CHECK_STATUS status, boolean clickable) {
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(status);
        item.setClickable(clickable);
        return item;
    }

    /** A row of plain text. */
    public static TextItem generateTextItem(String id, String text) {
        return new TextItem(id, text);
    }

    /** A slider row without a title. */
    public static SeekBarItem generateSeekBarItem(String id, int progress) {
        return new SeekBarItem(id, progress);
    }

    /** A row with a grid of third-party entries. */
    public static GridListItem generateGridListItem(String id, List<ThirdControlBean> list) {
        return new GridListItem(id, list);
    }

    /** The heading of a page's rows. */
    public static TitleItem generateMainTitleItem(String id, String title) {
        return generateTitleItem(id, title);
    }

    /** A row that opens something, with an icon and a red dot while there is something new behind it. */
    public static ClickAndIconWithRedDotItem generateClickAndIconWithRedDotItem(String id, String title, int iconResId,
                                                                                NormaItem.LOCATE locate, boolean showRedDot,
                                                                                boolean clickable, boolean showArrow) {
        ClickAndIconWithRedDotItem item = new ClickAndIconWithRedDotItem();
        item.setId(id);
        item.setTitle(title);
        item.setIconResId(iconResId);
        item.setLocate(locate);
        item.setShowRedDot(showRedDot);
        item.setClickable(clickable);
        item.setShowArrow(showArrow);
        return item;
    }
}
