package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;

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
}
