package com.calverex.smart.personal.account.info.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * replace the API of personal information list
 */
abstract class IPlugPersonalAccountInfoCellConfigService : MicroService() {

    /**
     * you can define your own jsonFile
     * @return your own jsonFile's name
     */
    abstract fun replaceConfigFile(): String?

    /**
     * you can customize your own cell
     * @return A list of customized cells
     */
    abstract fun replaceCells(): List<CustomCell>

    /**
     * you can customize your own cell show
     * @return A list of customized cell shows
     */
    abstract fun replaceShows(): List<ICellShow>

}
