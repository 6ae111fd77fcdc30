/*
 * A (Boolean) -> Unit callback whose body takes no action for either value.
 */
package com.braderix.yrxmultilive.ui.activity

internal class PauseStateCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
