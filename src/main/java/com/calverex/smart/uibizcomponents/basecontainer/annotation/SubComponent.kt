package com.calverex.smart.uibizcomponents.basecontainer.annotation

/**
 * Marks a component view's field as its sub-view of the one-letter code `key` (looked up by CardViewHelper's
 * getViewByCode).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SubComponent(val key: String)
