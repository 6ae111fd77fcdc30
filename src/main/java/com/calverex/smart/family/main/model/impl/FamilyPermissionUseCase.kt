/*
 * Wraps the callback-based FamilyPermissionBusiness calls for reading, verifying and closing a
 * home's permission setting into Flows of ThingResult. Each method returns a cold callbackFlow:
 * the request is sent only when the flow is collected, and every new collection sends another
 * request. onSuccess becomes ThingResult.Success with the possibly null result, and onFailure
 * becomes ThingResult.Failure with the response's error code and message. The flow stays open
 * after emitting, so a collector that needs one value must stop itself, for example with first().
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.business.FamilyPermissionBusiness
import com.calverex.smart.family.main.model.IFamilyPermissionUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FamilyPermissionUseCase : IFamilyPermissionUseCase {

    /**
     * Created on first access, then shared by every flow this instance returns.
     */
    private val business by lazy { FamilyPermissionBusiness() }

    override fun getFamilyPermissionType(homeId: Long): Flow<ThingResult<FamilyPermissionBean?>> =
        callbackFlow {
            business.getFamilyPermissionType(
                homeId,
                object : Business.ResultListener<FamilyPermissionBean?> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: FamilyPermissionBean?,
                        apiName: String?
                    ) {
                        // errorCode and errorMsg are null when bizResponse is null, and the
                        // bizResult passed to onFailure is dropped. The result of trySend is
                        // ignored, so a value sent after the collector has cancelled is lost
                        // without an exception.
                        trySend(
                            ThingResult.Failure(
                                bizResponse?.errorCode,
                                bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: FamilyPermissionBean?,
                        apiName: String?
                    ) {
                        trySend(
                            ThingResult.Success(bizResult)
                        )
                    }
                })
            // awaitClose keeps the callbackFlow open until the collector cancels; without it the
            // block would return before the listener fires and callbackFlow would throw. The empty
            // block means nothing is unregistered on close.
            awaitClose {
            }
        }

    override fun verifyFamilyPermission(homeId: Long, pwd: String): Flow<ThingResult<Boolean?>> =
        callbackFlow {
            business.verifyFamilyPermission(homeId, pwd, object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // Same failure mapping as in getFamilyPermissionType.
                    trySend(
                        ThingResult.Failure(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    trySend(
                        ThingResult.Success(bizResult)
                    )
                }

            })
            // Held open the same way, so this flow also ends only when its collector cancels.
            awaitClose {
            }
        }

    override fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean?>> =
        callbackFlow {
            business.closeFamilyPermission(homeId, object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    trySend(
                        ThingResult.Failure(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    trySend(
                        ThingResult.Success(bizResult)
                    )
                }

            })
            // As with the other two methods, this flow never completes by itself and ends only on
            // cancellation.
            awaitClose {
            }
        }
}
