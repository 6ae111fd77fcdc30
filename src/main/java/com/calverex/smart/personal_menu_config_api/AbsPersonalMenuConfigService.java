/*
 * Abstract service that looks up a MenuConfigBean by tag through the subclass's getCustomMenu and
 * hands it to MenuParseHelper, which builds either a stencil MenuBean card or a list-UI
 * IUIItemBean; subclasses supply the raw config, the lookup and click handling.
 */
package com.calverex.smart.personal_menu_config_api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.personal_menu_config_api.bean.MenuConfigBean;
import com.calverex.smart.personal_menu_config_api.util.MenuParseHelper;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.stencil.bean.MenuBean;

@Deprecated
public abstract class AbsPersonalMenuConfigService extends MicroService {

    public abstract String getMenuConfig();

    public abstract MenuConfigBean getCustomMenu(String tag);

    /**
     * 返回stencil菜单卡片
     */
    public MenuBean getMenuBean(String tag){
        MenuConfigBean menuConfigBean = getCustomMenu(tag);
        if (menuConfigBean == null){
            return null;
        }
        // Overwrites the bean's tag with the requested one before conversion, so the produced item
        // carries the caller's tag and convertBean builds its URI from it.
        menuConfigBean.setTag(tag);
        return MenuParseHelper.convertBean(menuConfigBean);
    }

    public IUIItemBean convertUIBean(String tag){
        MenuConfigBean menuConfigBean = getCustomMenu(tag);
        if (menuConfigBean == null){
            return null;
        }
        menuConfigBean.setTag(tag);
        return MenuParseHelper.convertUIBean(menuConfigBean);
    }

    public abstract boolean menuClicked(String menuTag);
}
