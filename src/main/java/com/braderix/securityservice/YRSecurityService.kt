/*
 * Exposes a security module through the middle-service framework, passing each call to
 * SecurityServiceController according to the function name in the protocol map. Registration
 * records the class under "yrsecurityservice", registers activity lifecycle tracking, and hands a
 * YRNative instance to SecurityEncryptHelper. Content decoding and encoding are served both
 * synchronously and asynchronously. The init-map query is only served synchronously, and the
 * environment check only asynchronously. File and stream work goes through listening, which
 * reports results by callback, and any unmatched function name gets errorNoFunctionResponse.
 */
package com.braderix.securityservice

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.YRActivityManager
import com.braderix.security.jni.YRNative
import com.braderix.securityservice.controller.SecurityEncryptHelper
import com.braderix.securityservice.controller.SecurityServiceController

/**
 *
 *描述: 安全服务
 *
 */
internal class YRSecurityService : YRMiddleService() {

    /**
     * Lifecycle registration runs even for a null application, but the native instance is only
     * created and set when the application is non-null.
     */
    private fun initMiddleService(application: Application?) {
        YRActivityManager.registerLifeCycle(application)
        application?.run {
            SecurityEncryptHelper.setNativeInstance(YRNative(application))
        }
    }


    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(
            "yrsecurityservice",
            YRSecurityService::class.java.name,
            "yrsecurityservice module"
        )
        // Runs after the class is registered with the manager, so setup happens once per
        // registerSelf call.
        initMiddleService(application)
    }


    override fun request(protocol: Map<String, String>?,parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        // Names are checked in order and the first match wins. The result of each controller call
        // is wrapped in okResponse without inspection, so a null or failed result still comes back
        // as an ok response.
        return if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_content",protocol)) {
            okResponse(SecurityServiceController.decrypt(parameters))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_content",protocol)) {
            okResponse(SecurityServiceController.encrypt(parameters))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getSecurityResult",protocol)) {
            // "getSecurityResult" exists only on this synchronous path; requestAsync answers that
            // name with errorNoFunctionResponse.
            okResponse(SecurityServiceController.getInitMap(parameters))
        }else {
            errorNoFunctionResponse()
        }
    }







    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_content",protocol)) {
            val data = SecurityServiceController.decrypt( parameters)
            // With a null listener the decryption still runs, but its result goes nowhere.
            listener?.onCall(okResponse(data))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_content",protocol)) {
            val data = SecurityServiceController.encrypt( parameters)
            listener?.onCall(okResponse(data))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("runSecurityCheck",protocol)) {
            // The check result is not used here; the caller is answered right away
            SecurityServiceController.checkEnvironment(parameters){

            }
            listener?.onCall(okResponse(true))
        }else {
            listener?.onCall(errorNoFunctionResponse())
        }
    }


    /**
     * Each branch answers through the controller's callback, so the listener is called whenever
     * the controller invokes it rather than before this method returns.
     */
    override fun listening(protocol: Map<String, String>?,lifeCycle: Any?,parameters: Map<String, Any?>?,listener: YRMiddleServiceListener?) {
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_file",protocol) -> {
                SecurityServiceController.decryptFile(parameters){
                    listener?.onCall(okResponse(it))
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file",protocol) -> {
                SecurityServiceController.encryptFile(parameters){
                    listener?.onCall(okResponse(it))
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_file_to_stream",protocol) -> {
                // The stream variants call the same controller methods as the plain file ones,
                // passing true as the extra argument.
                SecurityServiceController.decryptFile(parameters,true){
                    listener?.onCall(okResponse(it))
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file_to_stream",protocol) -> {
                SecurityServiceController.encryptFile(parameters,true){
                    listener?.onCall(okResponse(it))
                }
            }
            // Encodes supplied content into a file. Its result is wrapped in okResponse like the
            // other file operations.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file_from_content",protocol) -> {
                SecurityServiceController.encryptFileFromContent(parameters){
                    listener?.onCall(okResponse(it))
                }
            }
            else -> listener?.onCall(errorNoFunctionResponse())
        }
    }

}
