// Stand-in for ViewBindingKTX's SimpleListAdapter (DylanCaiCoding, com.dylanc.viewbinding.base), which no
// registry this build reaches serves. A ListAdapter whose rows are a ViewBinding of the subclass's type
// argument, inflated through that binding class's static inflate(LayoutInflater, ViewGroup, boolean).
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates each row by reflection: bindingClass walks up from the subclass to the first
 * ViewBinding type argument and calls its static inflate, throwing when none is found.
 */
abstract class SimpleListAdapter<T, VB : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
  ListAdapter<T, SimpleListAdapter.BindingViewHolder<VB>>(diffCallback) {

  class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
    @Suppress("UNCHECKED_CAST")
    val binding = bindingClass().getMethod(
      "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
    onBindViewHolder(holder.binding, getItem(position), position)
  }

  abstract fun onBindViewHolder(binding: VB, item: T, position: Int)

  private fun bindingClass(): Class<*> {
    var type: Class<*> = javaClass
    while (type.superclass != null) {
      val generic = type.genericSuperclass
      if (generic is ParameterizedType) {
        generic.actualTypeArguments.forEach { arg ->
          if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) return arg
        }
      }
      type = type.superclass
    }
    throw IllegalStateException("no ViewBinding type argument on ${javaClass.name}")
  }
}
