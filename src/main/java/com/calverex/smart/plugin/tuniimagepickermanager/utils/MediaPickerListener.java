package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;

/** What MediaManager's camera capture ends in: the picked media or an error. */
public interface MediaPickerListener {
    void onSuccess(ChooseMediaCB cb);

    void onFail(TUNIPluginError error);
}
