package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver

/** A lifecycle observer whose callbacks all default to nothing; subclasses override what they need. */
open class SimpleLifecycleWrapper : DefaultLifecycleObserver
