/*
 * Asks the server how many devices in a group carry a given standard data-point code. The answer
 * comes back to the listener as an Integer.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class GroupBussiness extends Business {

    public void standardDpCount(long groupId, String dpCode, ResultListener<Integer> resultListener){
        ThingApiParams apiParams = new ApiParams("thing.m.device.group.standard.dp.count", "1.0");
        apiParams.setSessionRequire(true);
        // groupId is posted as a long and dpCode as given.
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("dpCode", dpCode);
        asyncRequest(apiParams,Integer.class,resultListener);
    }
}
