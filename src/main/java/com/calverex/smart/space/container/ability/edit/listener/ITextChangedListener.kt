/*
 * Declares a callback that receives changed text, which may be null.
 */
package com.calverex.smart.space.container.ability.edit.listener

interface ITextChangedListener {
    fun onTextChanged(text: String?)
}
