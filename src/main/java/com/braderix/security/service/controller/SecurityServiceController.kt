/*
 * Unpacks a caller's parameter map into the strings SecurityEncryptHelper expects and forwards
 * each request to it, adding no logic of its own. YRSecurityServiceUtil does the extraction:
 * string calls read data and encrypt, and file calls read src, dest and key, with key passed as
 * the helper's encrypt argument. Results and callbacks pass through unchanged, so empty inputs
 * come back as the helper's "" or code-0 error.
 */
package com.braderix.security.service.controller

import com.braderix.security.service.middleservice.YRSecurityServiceUtil

internal object SecurityServiceController {

    /**
     * 加密参数
     * */
    fun encryptParams(
        parameters: Map<String, Any?>?
    ): String {
        val data = YRSecurityServiceUtil.getData(parameters)
        val encrypt = YRSecurityServiceUtil.getEncrypt(parameters)
        return SecurityEncryptHelper.encrypt(
            data,
            encrypt
        )
    }

    /**
     * 解密参数
     * */
    fun decryptParams(
        parameters: Map<String, Any?>?
    ): String {
        val data = YRSecurityServiceUtil.getData(parameters)
        val encrypt = YRSecurityServiceUtil.getEncrypt(parameters)
        return SecurityEncryptHelper.decrypt(
            data,
            encrypt
        )
    }

    /**
     * 加密文件
     * */
    fun encryptFile(
        parameters: Map<String, Any?>?,
        isStream: Boolean = false,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        // isStream defaults to false, so a caller that leaves it out must supply a non-empty dest.
        val src = YRSecurityServiceUtil.getSrc(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        return SecurityEncryptHelper.encryptFile(
            src,
            dest,
            key,
            isStream,
            callback
        )
    }

    /**
     * 加密内容到文件
     * */
    fun encryptContentToFile(
        parameters: Map<String, Any?>?,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        // The content to encrypt comes from the same data entry that encryptParams reads.
        val data = YRSecurityServiceUtil.getData(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        return SecurityEncryptHelper.encryptContentToFile(
            data,
            dest,
            key,
            callback
        )
    }

    /**
     * 解密文件
     * */
    fun decryptFile(
        parameters: Map<String, Any?>?,
        isStream: Boolean = false,
        callback: (result: Map<String, Any?>) -> Unit
    ) {
        // Same three values as encryptFile, so one parameter map can drive either direction.
        val src = YRSecurityServiceUtil.getSrc(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        val key = YRSecurityServiceUtil.getKey(parameters)
        return SecurityEncryptHelper.decryptFile(
            src,
            dest,
            key,
            isStream,
            callback
        )
    }

    /**
     * 获取 init map
     * */
    fun getInitMap(parameters: Map<String, Any?>?): Map<String, Any?>? {
        // The parameters are not read; the helper's copy of the native init map, or null, is
        // returned as is.
        return SecurityEncryptHelper.getInitMap()
    }

    fun startEnvCheck(parameters: Map<String, Any?>?, callback: (res: Boolean) -> Unit) {
        // The parameters are not read, and the helper always reports true to the callback.
        SecurityEncryptHelper.startEnvCheck(callback)
    }

    /**
     * 解码 jpeg
     * */
    fun decryptJpeg(
        parameters: Map<String, Any?>?,
        callback: (res: Boolean, src: String, dest: String) -> Unit
    ) {
        // No key is read here, because the helper's JPEG decryption takes only the two paths.
        val src = YRSecurityServiceUtil.getSrc(parameters)
        val dest = YRSecurityServiceUtil.getDest(parameters)
        return SecurityEncryptHelper.decryptJpeg(
            src,
            dest,
            callback
        )
    }
}
