/*
 * Reads arguments out of a loosely typed parameter map through YRSecurityServiceUtil and forwards
 * them to SecurityEncryptHelper, so all validation and native calls happen there. A null or
 * incomplete map still goes to the util getters, and their results decide whether the helper
 * reaches native code or returns its empty or error result.
 */
package com.braderix.securityservice.controller

import com.braderix.securityservice.middleservice.YRSecurityServiceUtil

internal object SecurityServiceController {

    fun encrypt(parameters: Map<String, Any?>?): String {
        val data = YRSecurityServiceUtil.getData(parameters)
        val encrypt = YRSecurityServiceUtil.getEncrypt(parameters)
        return SecurityEncryptHelper.encrypt(data, encrypt)
    }

    fun decrypt(parameters: Map<String, Any?>?): String {
        val data = YRSecurityServiceUtil.getData(parameters)
        val encrypt = YRSecurityServiceUtil.getEncrypt(parameters)
        return SecurityEncryptHelper.decrypt(data, encrypt)
    }

    /**
     * The value from getKey goes in as the helper's encrypt argument; isStream defaults to false,
     * so dest is needed unless a caller asks for stream mode.
     */
    fun encryptFile(
        parameters: Map<String, Any?>?,
        isStream: Boolean = false,
        callback: (Map<String, Any>) -> Unit,
    ) {
        val src = YRSecurityServiceUtil.getSrc(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        SecurityEncryptHelper.encryptFile(src, dest, key, isStream, callback)
    }

    /**
     * The content is read with getData, the same getter encrypt uses for its input.
     */
    fun encryptFileFromContent(parameters: Map<String, Any?>?, callback: (Map<String, Any>) -> Unit) {
        val content = YRSecurityServiceUtil.getData(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        SecurityEncryptHelper.encryptFileFromContent(content, dest, key, callback)
    }

    fun decryptFile(
        parameters: Map<String, Any?>?,
        isStream: Boolean = false,
        callback: (Map<String, Any>) -> Unit,
    ) {
        val src = YRSecurityServiceUtil.getSrc(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        SecurityEncryptHelper.decryptFile(src, dest, key, isStream, callback)
    }

    /**
     * parameters is not read; the helper alone decides the value passed to callback.
     */
    fun checkEnvironment(parameters: Map<String, Any?>?, callback: (Boolean) -> Unit) {
        SecurityEncryptHelper.checkEnvironment(callback)
    }

    /**
     * parameters is not read here either.
     */
    fun getInitMap(parameters: Map<String, Any?>?): Map<String, Any>? {
        return SecurityEncryptHelper.getInitMap()
    }
}
