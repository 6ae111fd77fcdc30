/*
 * Builds the view for one tab item. A tab style service, found by interface name, can supply the
 * view outright or supply a style name; "icon_style" selects the icon view and any other style
 * selects the mixed view.
 */
package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.bar.AbsTabStyleService;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.tab.widget.IconTabItemView;
import com.calverex.smart.tab.widget.MixedTabItemView;

public class DefaultTabItemProvider implements ITabItemProvider {
    /**
     * Set by setIconTabStyle, but replaced by the service's style whenever a service is found,
     * even if that style is null; the replaced value is kept for later calls.
     */
    private String tabStyle;

    @Override
    public ITabItemUi makeItem(Context activity) {
        AbsTabStyleService service = MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        if(service != null) {
            ITabItemUi itemUi = service.getTabItemUi(activity);
            if(itemUi != null) {
                LogUtil.d("TabConfig", "get custom tabItemUi: " + itemUi);
                return itemUi;
            }

            tabStyle = service.getTabStyle();
            LogUtil.d("TabConfig", "get custom style: " + tabStyle);
        }

        // With no service, the value from setIconTabStyle decides; for example, null or any other
        // name falls through to the mixed view.
        if("icon_style".equals(tabStyle)) {
            return new IconTabItemView(activity);
        }

        return new MixedTabItemView(activity);
    }

    @Override
    public void setIconTabStyle(String tabStyle) {
        this.tabStyle = tabStyle;
    }

    @Override
    public void skipConfig(TabConfig config) {

    }

}
