/*
 * Registers a middle-service under the key "yrsecurityservice" and routes calls to
 * SecurityServiceController by function name. During registration it installs a YRNative instance,
 * built from the Application, into SecurityEncryptHelper. request answers content encode/decode
 * synchronously. listening runs file operations that reply through the listener callback.
 * requestAsync adds JPEG decoding and an environment check. Any unmatched name gets
 * errorNoFunctionResponse.
 */
package com.braderix.security.service

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.braderix.security.jni.YRNative
import com.braderix.security.service.controller.SecurityEncryptHelper
import com.braderix.security.service.controller.SecurityServiceController

class YRSecurity : YRMiddleService() {

    /**
     * Main-looper handler, used only to post decode_jpeg results onto the main thread.
     */
    val handle = Handler(Looper.getMainLooper())

    /**
     * 初始化加解密方式
     */
    private fun initMiddleService(application: Application?) {
        // With a null application no native instance is installed.
        application?.let {
            SecurityEncryptHelper.setNativeInstance(YRNative(it))
        }
    }

    override fun registerSelf(application: Application?) {
        // Passes the lookup key, this class's fully qualified name and a description to the
        // manager.
        YRMiddleServiceManager.registerServiceClass("yrsecurityservice", YRSecurity::class.java.name, "yr security module")
        initMiddleService(application)
    }

    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {
        // Names are checked in order and the first match wins; "getSecurityResult" returns the
        // controller's getInitMap result.
        return if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_content", protocol)) {
                (okResponse(SecurityServiceController.decryptParams(parameters)))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_content", protocol)) {
            (okResponse(SecurityServiceController.encryptParams(parameters)))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getSecurityResult", protocol)) {
            (okResponse(SecurityServiceController.getInitMap(parameters)))
        } else {
            (errorNoFunctionResponse())
        }
    }

    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // The listener gets one okResponse for each time the controller invokes the callback; a
        // null listener silently drops the result.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_file", protocol)) {
            SecurityServiceController.decryptFile(parameters){
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file", protocol)) {
            SecurityServiceController.encryptFile(parameters){
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_file_to_stream", protocol)) {
            // The "_to_stream" names reuse the same controller methods and only add true as the
            // extra flag.
            SecurityServiceController.decryptFile(parameters, true){
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file_to_stream", protocol)) {
            SecurityServiceController.encryptFile(parameters,true){
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_file_from_content", protocol)) {
            SecurityServiceController.encryptContentToFile(parameters){
                listener?.onCall(okResponse(it))
            }
        } else {
            // Unknown function names are reported through the listener instead of being thrown.
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_content", protocol)) {
            // Content operations run on the calling thread and reply before requestAsync returns.
            val result = SecurityServiceController.decryptParams(parameters)
            listener?.onCall(okResponse(result))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("encode_content", protocol)) {
            val result = SecurityServiceController.encryptParams(parameters)
            listener?.onCall(okResponse(result))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("decode_jpeg", protocol)) {
            SecurityServiceController.decryptJpeg(parameters){ isOk, src, dest ->
                handle.post {
                    // The callback's three values are wrapped as a map with keys "result", "src"
                    // and "dest" and delivered on the main thread.
                    listener?.onCall(okResponse(mapOf("result" to isOk, "src" to src, "dest" to dest)))
                }
            }
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("runSecurityCheck", protocol)) {
            // The check's outcome is ignored by the empty callback; the listener receives
            // okResponse(true) as soon as the check has been started.
            SecurityServiceController.startEnvCheck(parameters) {

            }
            listener?.onCall(okResponse(true))
        } else {
            listener?.onCall(errorNoFunctionResponse())
        }
    }
}
