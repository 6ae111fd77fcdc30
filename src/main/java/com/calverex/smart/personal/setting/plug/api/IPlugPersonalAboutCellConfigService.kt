/*
 * Declares the contract for a service that supplies the personal About page's cell setup: an
 * optional replacement config file, replacement cells and replacement shows, which extends
 * MicroService.
 */
package com.calverex.smart.personal.setting.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

abstract class IPlugPersonalAboutCellConfigService : MicroService() {

    /**
     * 配置原始的配置文件
     * @return String?
     */
    abstract fun replaceConfigFile(): String?

    /**
     * 配置需要替换的Cell
     * @return List<CustomCell>
     */
    abstract fun replaceCells(): List<CustomCell>

    /**
     * 配置需要替换的Show的Cell
     * @return List<ICellShow>
     */
    abstract fun replaceShows(): List<ICellShow>

}
