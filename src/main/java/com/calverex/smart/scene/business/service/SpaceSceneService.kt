package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.interfaces.SpaceSceneApi

/**
 * Biz codes key the registry of SpaceSceneApi presenters. Each code names one place where a
 * presenter may be registered.
 */
abstract class SpaceSceneService : MicroService() {

    companion object {
        /**
         * The codes run in a row from 0 to 6, so a new code should take a value that is not
         * already used.
         */
        const val SCENE_BIZ_CODE_HOME_MENU_ADD = 0
        const val SCENE_BIZ_HOME_SCENE_LIST_FILTER = 1
        const val SCENE_BIZ_LEGACY_RECOMMEND_LIST = 2
        const val SCENE_BIZ_RECOMMEND_TAB = 3
        const val SCENE_BIZ_CONSTRUCT_TYPE_LIST = 4
        const val SCENE_BIZ_CONDITION_TYPE_LIST = 5
        const val SCENE_BIZ_ACTION_TYPE_LIST = 6
    }


    /**
     * Register a space scene presenter
     *
     * @param sceneBizCode the biz code
     * @param spaceSceneApi presenter pass into
     */
    abstract fun registerSpaceSceneApi(sceneBizCode: Int, spaceSceneApi: SpaceSceneApi)

    /**
     * Get a registered space scene presenter
     *
     * @param sceneBizCode the biz code
     * @return spaceSceneApi presenter has registered
     */
    abstract fun getSpaceSceneApi(sceneBizCode: Int): SpaceSceneApi

}
