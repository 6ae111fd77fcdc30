/*
 * Adapts the IDeviceMigrationManager calls onto one GatewayTransferBusiness instance. Listener
 * registration, the enabled-gateway query, the support check and teardown pass the caller's
 * arguments through unchanged. The status query and the transfer start instead wrap the caller's
 * listener in an adapter that turns the raw map result into a MigrationInfo. Every call is
 * null-checked on migrationApi, so while that field is null each method returns without invoking
 * any callback.
 */
package device.migration

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.IDeviceMigrationManager
import com.calverex.smart.device.migration.IMigratedStateListener
import com.calverex.smart.device.migration.bean.MigrationInfo

/**
 * [IDeviceMigrationManager] 接口的实现类。
 *
 * 在 init 阶段创建 [GatewayTransferBusiness] 并调用其 registerMqttListener，
 * 之后将所有公开方法委派给该实例。
 */
class MigrationManagerImpl : IDeviceMigrationManager {

    /**
     * 网关迁移业务实例，在 init 时创建。
     */
    @JvmField
    var migrationApi: GatewayTransferBusiness? = null

    /**
     * Registration runs as soon as the object is built, before any listener can be added through
     * addMigratedStateListener.
     */
    init {
        migrationApi = GatewayTransferBusiness().apply { registerMqttListener() }
    }

    override fun addMigratedStateListener(listener: IMigratedStateListener) {
        migrationApi?.addListener(listener)
    }

    override fun getEnableMigratedGatewayList(
        gwId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<String>>
    ) {
        migrationApi?.queryEnabledGateways(gwId, gid, listener)
    }

    override fun getMigratedGwState(
        gwId: String,
        listener: Business.ResultListener<MigrationInfo>
    ) {
        // The status result arrives as a string-keyed map, which MigratedGwStateListener converts
        // before the caller sees it.
        migrationApi?.queryTransferStatus(gwId, MigratedGwStateListener(listener))
    }

    override fun isSupportedMigrationWithGwId(
        gwId: String,
        listener: Business.ResultListener<Boolean>
    ) {
        migrationApi?.enableTransfer(gwId, listener)
    }

    /**
     * Only the business instance is torn down; migrationApi keeps its reference, so later calls
     * still reach it.
     */
    override fun onDestroy() {
        migrationApi?.onDestroy()
    }

    override fun removeMigratedStateListener(listener: IMigratedStateListener) {
        migrationApi?.removeListener(listener)
    }

    override fun startMigrateGateway(
        sourcesGwId: String,
        snOrGwId: String,
        gid: Long,
        listener: Business.ResultListener<MigrationInfo>
    ) {
        migrationApi?.transferGateway(sourcesGwId, snOrGwId, gid, MigrationGatewayListener(listener))
    }

    /**
     * 网关迁移结果监听器。
     *
     * 将 API 响应中的原始 Map 结构解析为 [MigrationInfo] 对象后回调给上层；
     * 结果为空或请求失败时回调 onFailure。
     */
    private class MigrationGatewayListener(
        listener: Business.ResultListener<*>
    ) : Business.ResultListener<Map<String, Any?>> {

        /**
         * The constructor accepts a star-projected listener, and this unchecked cast lets
         * onSuccess hand it a MigrationInfo.
         */
        @Suppress("UNCHECKED_CAST")
        private val listener = listener as Business.ResultListener<MigrationInfo>

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Map<String, Any?>?, apiName: String?) {
            // A null result map is reported as a failure, with the original response and a null
            // payload.
            if (bizResult == null) {
                listener.onFailure(bizResponse, null, apiName)
                return
            }
            val info = MigrationInfo()
            // Each field is read by key: a missing key gives null, and a value that is not a
            // String makes the cast throw. For example, {transferStatus="1", sourceGwId="A"}
            // yields status "1", sourceGwId "A" and targetGwId null.
            info.status = bizResult["transferStatus"] as String?
            info.sourceGwId = bizResult["sourceGwId"] as String?
            info.targetGwId = bizResult["targetGwId"] as String?
            listener.onSuccess(bizResponse, info, apiName)
        }

        /**
         * The raw failure map is dropped, so the caller gets only the response and apiName.
         */
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Map<String, Any?>?, apiName: String?) {
            listener.onFailure(bizResponse, null, apiName)
        }
    }

    /**
     * 迁移状态查询的结果监听器。
     *
     * 将 API 响应中的原始 Map 结构解析为 [MigrationInfo] 对象后回调给上层；
     * 结果为空或请求失败时回调 onFailure。
     */
    private class MigratedGwStateListener(
        listener: Business.ResultListener<*>
    ) : Business.ResultListener<Map<String, Any?>> {

        @Suppress("UNCHECKED_CAST")
        private val listener = listener as Business.ResultListener<MigrationInfo>

        /**
         * Same conversion as MigrationGatewayListener, used here for the status query rather than
         * the transfer start.
         */
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Map<String, Any?>?, apiName: String?) {
            if (bizResult == null) {
                listener.onFailure(bizResponse, null, apiName)
                return
            }
            val info = MigrationInfo()
            info.status = bizResult["transferStatus"] as String?
            info.sourceGwId = bizResult["sourceGwId"] as String?
            info.targetGwId = bizResult["targetGwId"] as String?
            listener.onSuccess(bizResponse, info, apiName)
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Map<String, Any?>?, apiName: String?) {
            listener.onFailure(bizResponse, null, apiName)
        }
    }
}
