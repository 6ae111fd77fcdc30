/*
 * Abstracts a JavaScript engine over a runtime type T and a value type V. Implementers create and
 * destroy runtimes, inspect, convert and release values, call functions, and run scripts or byte
 * arrays against a runtime.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

interface JSHelper<T, V> {
    /**
     * create JS engine runtime
     */
    fun createJSRuntime(): T
    /**
     * release the runtime instance
     */
    fun destroyJSRuntime(runtime: T?)
    fun getJSArraySize(jsArray: V?):Int
    fun isJSArray(from:V?):Boolean
    fun getWindowObject(runtime: T?): V?
    fun isEngineRunning(runtime: T?):Boolean
    fun stringify(value: V?):String?
    fun getValue(from: V?, key:String):Any?
    fun isReleased(value: V?):Boolean
    /**
     * This index form returns Any?, while the same-named String form below returns a V?.
     */
    fun getFromArrayWithIndex(from: V?, index:Int):Any?
    fun getFromArrayWithIndex(from: V?, objectName: String): V?
    fun releaseObject(jsObject: Any?)
    fun getObjectProperties(from: V?):Array<String>?
    fun callFunction(runtime: T?, jsObject: V?, vararg args: Any): Any?
    /**
     * compile a js string to code in byte array
     */
    fun compileJS2ByteArray(runtime: T?, js:String?, fileName: String?):ByteArray? = null
    /**
     * execute a js code.
     */
    fun executeVoidScript(runtime: T?, script: String?, tagName: String?)
    fun executeScript(runtime: T?, script: JsScript)
    /**
     * The default body does nothing, so precompiled bytes run only on engines that override it.
     */
    fun executeByteArray(runtime: T?, byteArray: ByteArray?){}

    fun toJSArray(runtime: T, array: Array<Any>): V?

    fun toJSObject(runtime: T, map: Map<String, Any>): V?

    fun initConsole(runtime: T){}

    /**
     * Takes a non-null V and returns a V of the same type.
     */
    fun twin(jsObject: V): V

    fun isJSFunction(v: V?):Boolean
}
