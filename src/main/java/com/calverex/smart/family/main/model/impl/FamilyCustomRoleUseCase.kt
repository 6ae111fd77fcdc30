/*
 * Turns the callback-based home resource and custom role requests of FamilyCustomRoleBusiness into
 * Kotlin Flows. Each method opens a callbackFlow, starts one request on the shared business
 * object, and converts the listener's onSuccess or onFailure into a single ThingResult sent into
 * the channel. Failures carry the error code and message from the BusinessResponse. Successes
 * carry either the parsed result or a fixed true. Every awaitClose block is empty and nothing
 * calls close, so each flow stays open after its one emission until the collector cancels. Callers
 * must stop collecting themselves, for example by taking the first value.
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FamilyCustomRoleUseCase : IFamilyCustomRoleUseCase {
    /**
     * Created on the first request and then reused by every method of this instance, so all five
     * calls go through one FamilyCustomRoleBusiness.
     */
    private val business: FamilyCustomRoleBusiness by lazy { FamilyCustomRoleBusiness() }

    /**
     * The room, category and mode filter lists and noRoomFilter are passed through unchanged; the
     * code here does no filtering or null checks of its own.
     */
    override fun getHomeResourceList(
        homeId: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ): Flow<ThingResult<ArrayList<HomeResourceBean>>> {
        // callbackFlow gives the listener a channel it can write to from whatever thread the
        // business layer calls back on, and the request starts only when a collector begins
        // collecting.
        return callbackFlow {
            business.getHomeResourceList(
                homeId,
                classify,
                roomIds,
                categoryIds,
                modeIds,
                noRoomFilter,
                object :
                    Business.ResultListener<ArrayList<HomeResourceBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<HomeResourceBean>?,
                        apiName: String?
                    ) {
                        // trySend does not suspend, so it can be called from a plain callback; its
                        // result is ignored, so a value sent after the collector has gone is
                        // silently dropped. If bizResponse is null, both errorCode and errorMsg
                        // become null.
                        trySend(
                            ThingResult.Failure(
                                errorCode = bizResponse?.errorCode,
                                errorMsg = bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<HomeResourceBean>?,
                        apiName: String?
                    ) {
                        // bizResult is forwarded as is, so a success with no body reaches the
                        // collector as Success with null data rather than as a Failure.
                        trySend(
                            ThingResult.Success(
                                data = bizResult
                            )
                        )
                    }

                })
            // The empty awaitClose keeps the producer suspended so the channel is not closed
            // before the callback fires. It registers no cleanup, so cancelling the collector does
            // not stop the request already sent.
            awaitClose {
            }
        }
    }

    /**
     * Same flow shape as getHomeResourceList: one request per collection, a Failure built from the
     * response, and a Success holding the role info, which may be null.
     */
    override fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean>> {
        return callbackFlow {
            business.getHomeRoleList(
                homeId,
                object : Business.ResultListener<HomeRoleInfoBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: HomeRoleInfoBean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Failure(
                                errorCode = bizResponse?.errorCode,
                                errorMsg = bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: HomeRoleInfoBean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Success(
                                data = bizResult
                            )
                        )
                    }

                })
            awaitClose {

            }
        }
    }

    /**
     * The flow emits one result and stays open like the others.
     */
    override fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>> {
        return callbackFlow {
            business.removeRole(
                homeId,
                roleId,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Failure(
                                errorCode = bizResponse?.errorCode,
                                errorMsg = bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        // Success always reports true and ignores bizResult, so even a false or
                        // null Boolean from the server is shown as success; only onFailure yields
                        // a Failure.
                        trySend(
                            ThingResult.Success(
                                data = true
                            )
                        )
                    }

                })
            awaitClose {

            }
        }
    }

    /**
     * roleId and name are nullable and passed on unchanged to business.saveRole; this layer sets
     * no default for either.
     */
    override fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String
    ): Flow<ThingResult<Boolean>> {
        return callbackFlow {
            business.saveRole(
                homeId,
                roleId,
                name,
                permissionStr,
                object : Business.ResultListener<SaveRoleResultBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: SaveRoleResultBean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Failure(
                                errorCode = bizResponse?.errorCode,
                                errorMsg = bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: SaveRoleResultBean?,
                        apiName: String?
                    ) {
                        // A call can reach onSuccess and still count as failed. For example,
                        // resultCode -1 gives a Failure, while resultCode 0 or any positive value
                        // falls through to Success. A missing result body is also treated as
                        // failure.
                        if (bizResult == null || bizResult.resultCode < 0) {
                            // No BusinessResponse error is used here; the Failure carries a null
                            // code and the fixed message "error", so callers cannot tell this case
                            // apart by its code.
                            trySend(
                                ThingResult.Failure(
                                    errorCode = null,
                                    errorMsg = "error"
                                )
                            )
                            // The early return prevents a Success from also being sent after the
                            // Failure, so the collector gets only one result.
                            return
                        }
                        trySend(
                            ThingResult.Success(
                                data = true
                            )
                        )
                    }

                })
            awaitClose {

            }
        }
    }

    /**
     * Behaves like removeRole: any onSuccess is reported as true whatever the Boolean result
     * holds.
     */
    override fun updateRoleName(
        homeId: Long,
        roleId: Long,
        name: String
    ): Flow<ThingResult<Boolean>> {
        return callbackFlow {
            business.updateRoleName(
                homeId,
                roleId,
                name,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Failure(
                                errorCode = bizResponse?.errorCode,
                                errorMsg = bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Success(
                                data = true
                            )
                        )
                    }

                })
            // As in the other methods, the flow finishes only when the collector cancels, not when
            // the rename completes.
            awaitClose {

            }
        }
    }
}
