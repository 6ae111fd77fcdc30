package unnamed

import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.chains.InterceptorChain
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

/**
 * Runs one pairing at a time: starting one stops the chain still running, then runs the chain of the builder's mode
 * (InterceptorChain) with the builder as its request. A mode with no step in this build is reported to the builder's
 * listener as INVALID_PARAMETER.
 */
class ActiveManagerImpl : IThingActiveManager {

    private var chain: IChain? = null

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        stopActive()
        logi("startActive --- mode = ${builder.activeModel}", "ActiveManagerImpl")
        val chain = try {
            InterceptorChain.createChain(builder.activeModel, null, null)
        } catch (e: UnsupportedOperationException) {
            loge("startActive --- ${e.message}", "ActiveManagerImpl")
            builder.listener?.onActiveError(ThingDeviceActiveErrorBean().apply {
                errCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
                errMsg = e.message
                mode = builder.activeModel
            })
            return
        }
        this.chain = chain
        chain.proceed(object : IRequest {
            override fun getBuilder(): ThingDeviceActiveBuilder = builder
        })
    }

    override fun stopActive() {
        chain?.stop()
        chain = null
    }
}
