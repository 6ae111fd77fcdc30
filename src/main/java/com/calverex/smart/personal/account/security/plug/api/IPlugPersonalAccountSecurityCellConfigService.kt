package com.calverex.smart.personal.account.security.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * use this interface to change setting page
 *
 */
abstract class IPlugPersonalAccountSecurityCellConfigService: MicroService() {

    /**
     * Replace the config file
     *
     * @return the config file name
     */
    abstract fun replaceConfigFile(): String?

    /**
     * replace custom cells
     */
    abstract fun replaceCells(): List<CustomCell>

    /**
     * replace custom show config
     */
    abstract fun replaceShows(): List<ICellShow>
}
