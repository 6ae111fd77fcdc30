/*
 * View side that shows the information rows it is handed.
 */
package com.calverex.smart.device.info.view;

import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.List;

public interface IDevInfoView {
    void updateData(List<IThingItem> list);
}
