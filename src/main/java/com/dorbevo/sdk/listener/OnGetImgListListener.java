package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.ImgItem;

/**
 * Callback that receives an int result code and an array of ImgItem entries.
 */
public interface OnGetImgListListener {
    void onGetImgs(int result, ImgItem[] imgItems);
}
