package com.zalnorel.osaio.smart.electrician.adapter

/**
 * Marker interface with no members; it bounds the item type MultiChoiceAdapter accepts.
 */
interface ICheckable
