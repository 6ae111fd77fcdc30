/*
 * Enumerates engine kinds with integer codes; WrapperV8's next engine is J2V8, others have none.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

enum class JSEngineType(val next: JSEngineType?, val code: Int) {
    J2V8(null, 1),
    WrapperV8(J2V8, 2),
    IDE(null, 3),
    NONE(null, 0);
}
