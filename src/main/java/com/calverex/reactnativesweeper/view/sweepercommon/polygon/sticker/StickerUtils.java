/*
 * Reads the area data's box and content and hands them to the sticker held by the view, filling in
 * fixed defaults where the data leaves a border colour, text colour or text size unset.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.text.TextUtils;

import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaContentBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;

/** Gives a sticker the look its area data asks for: box colours and name. */
public final class StickerUtils {

    /**
     * Fallbacks used when the data leaves these values unset.
     */
    private static final String DEFAULT_BORDER_COLOR = "#FFFFFF";
    private static final String DEFAULT_TEXT_COLOR = "#DDDDDD";
    private static final int DEFAULT_TEXT_SIZE = 18;

    private StickerUtils() {
    }

    public static void buildAreaView(MapAreaData data, StickerView view) {
        // Returns without change when the data, the view or its sticker is missing.
        if (data == null || view == null || view.getSticker() == null) {
            return;
        }
        MapAreaBoxBean box = data.getBox();
        // The box is applied only when it has a background colour; an empty border colour then
        // falls back to white.
        if (box != null && !TextUtils.isEmpty(box.getBgColor())) {
            view.getSticker().setBoxColor(box.getBgColor(),
                    TextUtils.isEmpty(box.getBorderColor()) ? DEFAULT_BORDER_COLOR : box.getBorderColor());
        }
        MapAreaContentBean content = data.getContent();
        // Only a null text skips the content; a text size of 0 counts as unset, so it becomes 18.
        if (content != null && content.getText() != null) {
            view.getSticker().setContent(content.getText(),
                    TextUtils.isEmpty(content.getTextColor()) ? DEFAULT_TEXT_COLOR : content.getTextColor(),
                    content.getTextSize() == 0 ? DEFAULT_TEXT_SIZE : content.getTextSize());
        }
    }
}
