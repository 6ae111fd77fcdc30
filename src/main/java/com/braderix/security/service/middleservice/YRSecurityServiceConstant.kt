/*
 * Parameter keys and one request path used when building and reading requests for the security
 * service.
 */
package com.braderix.security.service.middleservice

const val DATA: String = "data"
const val DECODE_CONTENT: String = "decode_content"
const val DEST: String = "dest"
const val ENCRYPT: String = "encrypt"
const val KEY: String = "key"
const val SRC: String = "src"

/**
 * Request path that AppEncryptHelper sends its decode requests to.
 */
const val YR_SECURITY_SERVICE_DECODE_CONTENT: String = "yrcx://yrsecurityservice/decode_content"
