package com.calverex.smart.device.migration

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.migration.bean.MigrationInfo
import java.util.ArrayList

@Keep
interface IDeviceMigrationManager {

    /**
     * Migration state values; strings, not an enum, so they can pass through String-based status
     * fields.
     */
    companion object Holder {
        const val NONE = "NONE"
        const val OS_CONFIG_INIT = "OS_CONFIG_INIT"
        const val DEVICE_CONFIG_INIT = "DEVICE_CONFIG_INIT"
        const val DEVICE_DATA_INIT = "DEVICE_DATA_INIT"
        const val FAILED = "FAILED"
        const val FINISH = "FINISH"
    }

    /**
     * Clears whatever the manager holds; call it when the owner goes away.
     */
    fun onDestroy()

    /**
     * Gets the migration status of the given gateway
     *
     * @param gwId Gateway gwId
     * @param listener [Business.ResultListener] listener
     */
    fun getMigratedGwState(gwId: String, listener: Business.ResultListener<MigrationInfo>)

    /**
     * Migrates a given gateway
     *
     * @param sourcesGwId Gateway sourcesGwId
     * @param snOrGwId Gateway snOrGwId
     * @param gid current home id
     * @param listener [Business.ResultListener] listener
     */
    fun startMigrateGateway(
        sourcesGwId: String,
        snOrGwId: String,
        gid: Long,
        listener: Business.ResultListener<MigrationInfo>
    )

    /**
     * Gets the list of gateways under a home that can be migrated
     *
     * @param gwId Gateway gwId
     * @param gid Home id
     * @param listener result listener
     */
    fun getEnableMigratedGatewayList(
        gwId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<String>>
    )

    /**
     * Determines whether migration is supported for a given gateway
     *
     * @param gwId Gateway gwId
     * @param listener [Business.ResultListener] listener
     */
    fun isSupportedMigrationWithGwId(
        gwId: String,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * Adds a listener for migration status events
     *
     * @param listener See [IMigratedStateListener]
     */
    fun addMigratedStateListener(listener: IMigratedStateListener)

    /**
     * Removes a listener for migration state events
     *
     * @param listener See [IMigratedStateListener]
     */
    fun removeMigratedStateListener(listener: IMigratedStateListener)
}
