/*
 * Describes whether an add-on runs in a mini app or in an RN app. Equality and hashing use only
 * the subclass and the token, so two MiniApp values with the same token but different isPanel are
 * equal.
 */
package com.calverex.smart.panel.common.api.addon

/**
 * add on 运行的上下文环境
 */
sealed class AddOnEnv {

    abstract val token: Any

    abstract val isPanel: Boolean

    class MiniApp(override val token: Any, override val isPanel: Boolean) : AddOnEnv() {

        override fun equals(other: Any?): Boolean {
            return this.token == (other as? MiniApp)?.token
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }
    }

    class RnApp(override val token: Any) : AddOnEnv() {

        /**
         * An RN environment is always a panel.
         */
        override val isPanel: Boolean = true


        override fun equals(other: Any?): Boolean {
            return this.token == (other as? RnApp)?.token
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }
    }
}
