package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

/** Told when a sticker takes the focus or one of its icons is tapped. */
public interface OnStickerActionListener {

    void onFocus(StickerView stickerView);

    void onRightTopClick(StickerView stickerView);

    void onCenterClick(StickerView stickerView);
}
