package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

/** The host's side of the mini-app layer: the adapters (MiniAppConfig) through which it reaches the app. */
abstract class AbsMiniAppConfigInjectService : MicroService() {
    abstract fun injectAdapterConfig(): MiniAppConfig?
}
