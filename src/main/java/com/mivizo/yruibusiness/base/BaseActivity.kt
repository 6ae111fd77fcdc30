package com.mivizo.yruibusiness.base

import androidx.viewbinding.ViewBinding

/** Screen on a ViewBinding; the same base as [BaseComponentActivity]. */
abstract class BaseActivity<VB : ViewBinding> : BaseComponentActivity<VB>()
