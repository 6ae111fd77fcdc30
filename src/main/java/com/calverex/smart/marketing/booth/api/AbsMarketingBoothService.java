package com.calverex.smart.marketing.booth.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

/** Marketing pop-ups shown over a device's panel once it has drawn. */
public abstract class AbsMarketingBoothService extends MicroService {

    public abstract void showMarketingBoothPop(Activity activity, View anchor, long homeId, String devId,
                                               long groupId, String pid, String uiId);
}
