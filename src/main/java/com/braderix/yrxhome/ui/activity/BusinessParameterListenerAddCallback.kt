/*
 * When a business-parameter listener registration reports success, pushes the current uid and
 * token to the websocket configuration with an empty completion callback; a failed registration
 * does nothing.
 */
package com.braderix.yrxhome.ui.activity

import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.websocket.WebsocketProcessor

/**
 * ClassName: BusinessParameterListenerAddCallback
 */
class BusinessParameterListenerAddCallback: (Boolean) -> Unit{
    override fun invoke(isSuccess: Boolean) {
       if(isSuccess) {
           WebsocketProcessor.instance.updateConfigure(YRXHomeHelper.getUid(),
               YRXHomeHelper.getToken(),{

               })
       }
    }

}
