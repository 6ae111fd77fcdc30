/*
 * Declares a MicroService whose implementations must supply a non-null scene energy AI Fragment.
 */
package com.calverex.smart.scene.business.service

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

abstract class SceneEnergyService : MicroService() {
    abstract fun providerSceneEnergyAiFragment(): Fragment
}
