/*
 * Base for list adapters whose items implement ICheckable; it passes the diff callback to
 * SimpleListAdapter and keeps limitNumber, 0 by default, for subclasses.
 */
package com.zalnorel.osaio.smart.electrician.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.SimpleListAdapter

abstract class MultiChoiceAdapter<T : ICheckable, VB : ViewBinding>(
    diffCallback: DiffUtil.ItemCallback<T>,
    protected val limitNumber: Int = 0
) : SimpleListAdapter<T, VB>(diffCallback)
