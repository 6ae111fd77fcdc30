package com.mivizo.yruibusiness.base

import androidx.lifecycle.ViewModel

/** Base of the screens' view models (presenters). */
open class BaseComponentViewModel : ViewModel()
