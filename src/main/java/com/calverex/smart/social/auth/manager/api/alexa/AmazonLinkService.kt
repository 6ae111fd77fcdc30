package com.calverex.smart.social.auth.manager.api.alexa

import com.calverex.smart.api.service.MicroService

/** The Alexa link module's service: its account link. */
abstract class AmazonLinkService : MicroService() {
    abstract val amazonLoginInstance: IThingAmazonLogin
}
