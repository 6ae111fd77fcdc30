package com.calverex.smart.family.callback

/** Told of changes of the user's homes. */
interface FamilyChangeListener
